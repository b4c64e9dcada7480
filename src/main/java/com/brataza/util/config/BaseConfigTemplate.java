package com.brataza.util.config;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 *<p>Template for configuration access by key and section</p>
 * 
 */
public abstract class BaseConfigTemplate {

    public abstract Element getElement(String name);
    
    public abstract NodeList getElements(String name);
    
    /** 
     * look, if the section contain the key.
     * @param key          key, what you search
     * @param section      section, in that to search (mark-abbreviation, at example gui)
     * @return boolean
     */
    public abstract boolean isPresent(String key, String section);
    
    /**
     * A null section is passed on; what that means depends on the subclass.
     */
    public boolean isPresent(String key) {
        return isPresent(key, null);
    }
    
    /**
     * Get the boolean from section at keys place.
     * @param key          key, what boolean is demanded
     * @param section      section, in that to search (mark-abbreviation, at example gui)
     * @param defValue
     * @return boolean
     */
    protected abstract Boolean getBoolean(String key, String section, Boolean defValue);

    /**
     * Get the boolean from section at keys place.
     * @param key          key, what boolean is demanded
     * @param section      section, in that to search (mark-abbreviation, at example gui)
     *@return boolean
     */
    public Boolean getBoolean(String key, String section) {
        return getBoolean(key, section, null);
    }
    
    /**
     * Get the boolean from section at keys place.
     * @param key          key, what boolean is demanded
     *@return boolean
     */
    public Boolean getBoolean(String key) {
        return getBoolean(key, null, null);
    }
    
    protected abstract String getString(String key, String section, String defValue);
    
    /**
     * Get the String from section at keys place.
     * @param key          key, what String is demanded
     * @param section      section, in that to search
     *@return String
     */
    public String getString(String key, String section) {
        return getString(key, section, null);
    }
    
    /**
     * Get the String from section at keys place.
     * @param key          key, what String is demanded
     *@return String
     */
    public String getString(String key) {
        return getString(key, null, null);
    }
    
    protected abstract Integer getInteger(String key, String section, Integer defValue);
    
    /**
     * Get the integer from section at keys place.
     * @param key          key, what integer is demanded
     *@return Integer
     */
    public Integer getInteger(String key, String section) {
        return getInteger(key, section, null);
    }
    
    /**
     * Get the integer from section at keys place.
     * @param key          key, what integer is demanded
     * @return Integer
     */
    public Integer getInteger(String key) {
        return getInteger(key, null, null);
    }
    
    
    /**
     * Reads the attribute or sub-value named by tag for the entry at key.
     */
    protected abstract String getParameter(String key, String section, String tag, String defValue);
     
    /**
     * Get the parameter from section at keys place.
     * @param key          key, what parameter is demanded
     * @param tag          parameter name
     * @return String
     */
    public String getParameter(String key, String section, String tag) {
        return getParameter(key, section, tag, null);
    }
    
    /**
     * Get the parameter from section at keys place.
     * @param key          key, what parameter is demanded
     * @param tag          parameter name
     * @return String
     */
    public String getParameter(String key, String tag) {
        return getParameter(key, null, tag, null);
    }


}
