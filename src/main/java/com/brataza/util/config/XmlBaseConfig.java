package com.brataza.util.config;

import com.brataza.service.core.IXmlBaseConfiguration;
import com.miratra.xml.DomHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Configuration read from an XML stream. A path names elements below the document element,
 * separated by dots: "Errors.Error" is &lt;Errors&gt;&lt;Error&gt; under the root. A null or empty
 * name takes the first element at the path, any other name the one whose Name attribute equals
 * it.
 */
public class XmlBaseConfig extends BaseConfigTemplate implements IXmlBaseConfiguration {

    private static final String NAME = "Name";

    private Document document;

    /** Elements by path, kept until clearCash */
    private HashMap<String, Element> cache = new HashMap<String, Element>();

    /**
     * The whole stream is parsed here; later lookups only read the in-memory document.
     */
    public XmlBaseConfig(InputStream stream) throws ParserConfigurationException, SAXException,
            IOException {
        document = DomHelper.readFromStream(stream);
    }

    public Document getDocument() {
        return document;
    }

    public void clearCash() {
        cache.clear();
    }

    public Element getElement(String path) {
        // containsKey rather than a null check, so a path with no element caches null and is not
        // searched again until clearCash.
        if (!cache.containsKey(path))
            cache.put(path, DomHelper.findElement(document.getDocumentElement(), path));
        return cache.get(path);
    }

    /**
     * @return all elements at the path, or null when there is none
     */
    public NodeList getElements(String path) {
        // For "Errors.Error" the parent is the element at "Errors" and its "Error" children are
        // taken; with no dot, dot is -1 and the whole path names children of the document element.
        int dot = path.lastIndexOf('.');
        Element parent = dot < 0 ? document.getDocumentElement() : getElement(path.substring(0, dot));
        final Element[] elements = DomHelper.getElements(parent, path.substring(dot + 1));
        // Callers must test for null; an empty list is never returned.
        if (elements.length == 0)
            return null;
        return new NodeList() {
            public Node item(int index) {
                // An index past the end gives null, as NodeList specifies.
                return index < elements.length ? elements[index] : null;
            }

            public int getLength() {
                return elements.length;
            }
        };
    }

    /**
     * Named lookups bypass the cache; "Errors.Error" with name "undefined" becomes the selector
     * Errors.Error[Name=undefined].
     */
    private Element getElement(String path, String name, String keyAttribute) {
        if (name == null || name.length() == 0)
            return getElement(path);
        return DomHelper.findElement(document.getDocumentElement(), path + "[" + keyAttribute + "="
                + name + "]");
    }

    public boolean isPresent(String path, String name) {
        return getElement(path, name, NAME) != null;
    }

    public String getString(String path, String name, String def) {
        return getString(path, name, def, NAME);
    }

    /**
     * Like getString, but the name is matched against keyAttribute instead of Name.
     */
    public String getString(String path, String name, String def, String keyAttribute) {
        Element element = getElement(path, name, keyAttribute);
        String value = element == null ? null : DomHelper.getElementValue(element);
        return value == null ? def : value;
    }

    public Integer getInteger(String path, String name, Integer def) {
        try {
            // A missing value reaches Integer.valueOf as null, which throws NumberFormatException,
            // so missing and non-numeric both give def.
            return Integer.valueOf(getString(path, name, null));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public Boolean getBoolean(String path, String name, Boolean def) {
        String value = getString(path, name, null);
        // Compared ignoring case; a missing value or any other text gives def.
        if (DomHelper.TRUE.equalsIgnoreCase(value))
            return Boolean.TRUE;
        if (DomHelper.FALSE.equalsIgnoreCase(value))
            return Boolean.FALSE;
        return def;
    }

    public String getParameter(String path, String name, String parameter, String def) {
        Element element = getElement(path, name, NAME);
        // A missing element gives def; a missing attribute is left to DomHelper with the same def.
        return element == null ? def : DomHelper.getAttribute(element, parameter, def);
    }
}
