/*
 * GuiConfig fills in BaseConfImpl's abstract getters by reading the text of the element at
 * "section.key" through XmlBaseConfig. The tests load config/gui.xml from the class path and from
 * a file path. They read strings, a rectangle, an int, sub keys and elements, and check
 * convertRectangle on good and bad input.
 */
package com.brataza.util.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

class BaseConfImplTest {

  /** A configuration whose values sit in elements below the section. */
  static class GuiConfig extends BaseConfImpl {
    public String getBaseString(String section, String key, String defValue) {
      // The cast expects the loaded configuration to be an XmlBaseConfig, which holds when an XML
      // file has been loaded first.
      return ((XmlBaseConfig) conf).getString(section + "." + key, null, defValue);
    }

    public int getBaseInt(String section, String key, int defValue) {
      return ((XmlBaseConfig) conf).getInteger(section + "." + key, null, defValue);
    }

    public boolean getBaseBoolean(String section, String key, boolean defValue) {
      return ((XmlBaseConfig) conf).getBoolean(section + "." + key, null, defValue);
    }

    public Rectangle getBaseRectangle(String section, String key, Rectangle defValue) {
      // convertRectangle gives null for text it cannot read, and the default is used then.
      Rectangle rectangle = convertRectangle(getBaseString(section, key));
      return rectangle == null ? defValue : rectangle;
    }

    public Color getBaseColor(String section, String key, Color defValue) {
      return defValue;
    }

    public Element getBaseElement(String section, String name) {
      return getElement(section + "." + name);
    }
  }

  @Test
  void loadsFromTheClassPathAndTheFileSystem() throws Exception {
    GuiConfig config = new GuiConfig();
    // The name is first resolved as a class-path resource.
    config.loadFileByName("config/gui.xml");
    assertEquals("Main", config.getString("title"));
    assertEquals(new Rectangle(10, 20, 300, 200), config.getRectangle("bounds"));
    // "title" holds "Main", which is not a number, so the int getter gives -1.
    assertEquals(-1, config.getInt("title"));

    // Turning the resource URL into a File makes the second load go through the file system.
    File file = new File(getClass().getClassLoader().getResource("config/gui.xml").toURI());
    config.loadFileByName(file.getPath());
    assertEquals("Main", config.getString("title"));
    // A name found neither on the class path nor on disk is expected to throw IOException.
    assertThrows(IOException.class, () -> config.loadFileByName("no/such/file.xml"));
  }

  @Test
  void subKeysAndElements() throws IOException {
    GuiConfig config = new GuiConfig();
    config.loadFileByName("config/gui.xml");
    Map<String, String> expected = new HashMap<String, String>();
    expected.put("a", "first");
    expected.put("b", "second");
    expected.put("c", "c");
    // For key c the expected value is its own name "c", while a and b map to their texts.
    assertEquals(expected, config.getSubKeys("gui.Key"));
    // getBaseElement looks below the given section, getElement takes a full path, and a missing
    // path gives null.
    assertEquals("bounds", config.getBaseElement("bounds").getTagName());
    assertEquals("gui", config.getElement("gui").getTagName());
    assertNull(config.getElement("gui.none"));
  }

  @Test
  void convertRectangleReadsFourIntegers() {
    // A fifth part is ignored. A non-integer part, fewer than four parts, or null gives null.
    assertEquals(new Rectangle(1, 2, 3, 4), BaseConfImpl.convertRectangle("1,2,3,4,5"));
    assertNull(BaseConfImpl.convertRectangle("1,2,x,4"));
    assertNull(BaseConfImpl.convertRectangle("1,2,3"));
    assertNull(BaseConfImpl.convertRectangle(null));
  }
}
