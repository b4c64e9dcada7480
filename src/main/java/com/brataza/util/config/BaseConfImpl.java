/*
 * Abstract base for configuration access backed by an IXmlBaseConfiguration parsed from an XML
 * file. loadContent, loadFileByName or setXmlBaseConfig must run first, because getDocument,
 * clearCash, getSubKeys and the element lookups dereference conf. The key-only getters pass
 * section "gui" and fixed defaults (null, -1, false) to the abstract section-aware getBase
 * methods, which do the real lookups in subclasses. Static helpers parse a rectangle from text and
 * append text-bearing child elements to a DOM tree.
 */
package com.brataza.util.config;

import com.brataza.service.core.IBaseConfiguration;
import com.brataza.service.core.IXmlBaseConfiguration;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Implementierung des Interfaces IBaseConfiguration<br>
 * Enthält Default-Implementierungen von IBaseConfiguration.<br>
 * Stellen, die dort nicht implementiert werden können, sollen abstract bleiben<br>
 */
public abstract class BaseConfImpl implements IBaseConfiguration {

    /**
     * Left empty, this makes loadContent return without loading anything.
     */
    protected String filename = "";
    /**
     * Null until loadContent succeeds or setXmlBaseConfig supplies a value.
     */
    protected IXmlBaseConfiguration conf;

    /**
     * @param filename complete path name 
     */
    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilename() {
        return this.filename;
    }

    /**
     * Opens filename as a classpath resource when the class loader finds one, and otherwise as a
     * file path, then parses the stream into a new XmlBaseConfig. Any failure is printed and
     * rethrown as an IOException carrying only the message, and conf keeps its earlier value.
     */
    public void loadContent() throws IOException {

        // A null or empty filename is a silent no-op that leaves conf unchanged.
        if (this.filename == null || this.filename.length() <= 0) {
        	return;
        }
        
        InputStream fis = null;
        try {
        	System.out.println ("Currently working directory: "+System.getProperty("user.dir"));
        	System.out.println("LoadContent: " + this.filename);
	
            // classpath resource first, file system as fallback
            if (this.getClass().getClassLoader().getResource(this.filename) != null) {
                fis = this.getClass().getClassLoader().getResourceAsStream(this.filename);
	    }
            else {
                fis = new FileInputStream(this.filename);
            }
            
            conf = new XmlBaseConfig(fis);
            
        } 
        catch (Exception e) {
        	e.printStackTrace();
            throw new IOException(e.getMessage());
        } 
        finally {
            // fis is still null here when the FileInputStream constructor or the classpath lookup
            // threw.
            if (fis != null) {
                fis.close();
                fis = null;
            }
        }

    }

    public void loadFileByName(String fileName) throws IOException {
        setFilename(fileName);
        loadContent();
    }

    
    public Document getDocument() {
        return conf.getDocument();
    }
    
    public IXmlBaseConfiguration getXmlBaseConfig() {
        return conf;
    }

    /**
     * Null is ignored, so this cannot clear a configuration that is already set.
     */
    public void setXmlBaseConfig(IXmlBaseConfiguration conf) {
        if (conf != null) {
            this.conf = conf;
        }
    }

    public void clearCash() {
        conf.clearCash();
    }
    
    public String getString(String key) {
        return this.getString(key, null);
    }

    public String getString(String key, String defValue) {
        return getBaseString("gui", key, defValue);
    }

    public String getBaseString(String section, String key) {
        return getBaseString(section, key, null);
    }

    abstract public String getBaseString(String section, String key, String defValue);

    public int getInt(String key) {
        return getInt(key, -1);
    }

    public int getInt(String key, int defValue) {
        return getBaseInt("gui", key, defValue);
    }

    public int getBaseInt(String section, String key) {
        return getBaseInt(section, key, -1);
    }

    abstract public int getBaseInt(String section, String key, int defValue);

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getBaseBoolean("gui", key, defValue);
    }

    public boolean getBaseBoolean(String section, String key) {
        return getBaseBoolean(section, key, false);
    }

    abstract public boolean getBaseBoolean(String section, String key, boolean defValue);

    /**
     * Expects four comma-separated integers x,y,width,height; for example, "10,20,300,200" gives
     * Rectangle(10,20,300,200). A null value, fewer than four tokens, or a token with spaces or
     * non-digits yields null because every exception is swallowed. Tokens after the fourth are
     * ignored.
     */
    public static Rectangle convertRectangle(String value) {
        Rectangle rectangle = null;
        try {
            StringTokenizer stringT = new StringTokenizer(value, ",");
            rectangle = new Rectangle(Integer.parseInt(stringT.nextToken()), 
                    Integer.parseInt(stringT.nextToken()), 
                    Integer.parseInt(stringT.nextToken()),
                    Integer.parseInt(stringT.nextToken()));
        }
        catch (Exception e) {
        }
        return rectangle;
    }

    public Rectangle getRectangle(String key) {
        return getRectangle(key, null);
    }

    public Rectangle getRectangle(String key, Rectangle defValue) {
        return getBaseRectangle("gui", key, defValue);
    }

    public Rectangle getBaseRectangle(String section, String key) {
        return getBaseRectangle(section, key, null);
    }
    
    abstract public Rectangle getBaseRectangle(String section, String key, Rectangle defValue);

    public Color getColor(String key) {
        return getColor(key, null);
    }

    public Color getColor(String key, Color defValue) {
        return getBaseColor("gui", key, defValue);
    }

    public Color getBaseColor(String section, String key) {
        return getBaseColor(section, key, null);
    }

    abstract public Color getBaseColor(String section, String key, Color defValue);

    public HashMap getSubKeys(String elementName) {
        return getSubKeys(elementName, "Name");
    }

    /**
     * Maps each element named elementName to its attribute value and the value of its first child
     * node. An element with no child maps its key to itself. The entry is skipped when that node's
     * value is null, as it is for a nested element under DOM rules.
     */
    public HashMap getSubKeys(String elementName, String attributName) {
        HashMap hashMap = new HashMap();
        NodeList nodeList = conf.getElements(elementName);
        if (nodeList != null) {
            Node node;
            // Walking backwards lets earlier elements overwrite later ones, so for duplicate keys
            // the first in document order wins.
            for (int i = nodeList.getLength() - 1; i > -1; i--) {
                if ((node = nodeList.item(i)) instanceof Element) {
                    Element element = (Element) node;
                    String key = element.getAttribute(attributName);
                    Node key_element = element.getFirstChild();
                    if (key_element == null || key == null) {
                        hashMap.put(key, key);
                    }
                    else {
                        String value = key_element.getNodeValue();
                        if (value != null) {
                            hashMap.put(key, value);
                        }
                    }
                }
            }
        }
        return hashMap;
    }
    
    public Element getElement(String element) {
        return conf.getElement(element);
    }
    
    /**
     * Performs the same conf.getElement lookup as getElement.
     */
    public Element getStrictPathElement(String element) {
        return conf.getElement(element);
    }
    
    /**
     * Passes "gui" as the section and the argument as the name.
     */
    public Element getBaseElement(String section) {
        return getBaseElement("gui", section);
    }
    
    abstract public Element getBaseElement(String section, String name);

    /**
     * The new element is attached under root only when cData is non-empty. With empty cData it is
     * returned detached, and a null or empty tagName returns null without changing the tree.
     */
    public static Element addElement(Document doc, Element root, String tagName, String cData) {

        Element child = null;
        Text text;

        if ((tagName != null) && (tagName.length() > 0)) {
            child = doc.createElement(tagName);
            if ((cData != null) && (cData.length() > 0)) {
                text = doc.createTextNode(cData);
                child.appendChild(text);
                root.appendChild(child);
            }
        }

        return child;
    }
}
