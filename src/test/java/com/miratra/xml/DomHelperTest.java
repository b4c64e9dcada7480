/*
 * Checks the DOM helper on a small document with two a elements told apart by Id. Its c element
 * holds an int, a long beyond int range, a double, a colour and two booleans as attributes. Tests
 * cover opening streams, serialising and reparsing, dotted path lookup with attribute filters, and
 * typed attribute reading with defaults. They also cover copying selected attributes and colour
 * encoding.
 */
package com.miratra.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class DomHelperTest {

  private static final String XML = "<root><a Id='x'><b>one</b></a><a Id='y' Kind='k'><b>two</b>"
      + "<b>three</b></a><c n='5' l='9000000000' d='1.5' col='#0a0b0c' t='TRUE' f='false'/></root>";

  @Test
  void readInputStreamReturnsAnOpenStream(@TempDir Path dir) throws IOException {
    // config/gui.xml is read from the class path. The next read opens a file path, and a missing
    // path throws IOException.
    try (InputStream resource = DomHelper.readInputStream("config/gui.xml")) {
      assertTrue(new String(resource.readAllBytes()).startsWith("<Config>"));
    }
    Path file = dir.resolve("f.txt");
    Files.writeString(file, "abc");
    try (InputStream in = DomHelper.readInputStream(file.toString())) {
      assertEquals("abc", new String(in.readAllBytes()));
    }
    assertThrows(IOException.class, () -> DomHelper.readInputStream(dir.resolve("no").toString()));
  }

  @Test
  void writtenDocumentsReadBackTheSame() throws Exception {
    Document doc = DomHelper.readFromString(XML);
    // Serialising and then parsing again must give the same string form and the same lookups.
    Document again = DomHelper.readFromString(DomHelper.nodeToString(doc));
    assertEquals("three", DomHelper.getElements(again, "a[y]", "b")[1].getTextContent());
    assertEquals("k", DomHelper.findElement(again, "a[y]").getAttribute("Kind"));
    assertEquals(DomHelper.toString(doc), DomHelper.toString(again));
    // Even with UTF-16 as the encoding, the returned string still holds the markup.
    assertTrue(DomHelper.toString(doc, "UTF-16").contains("<b>three</b>"));
  }

  @Test
  void findElementFollowsDottedPathsAndAttributes() throws Exception {
    Document doc = DomHelper.readFromString(XML);
    // A dotted path steps from a parent to a child name and takes the first match: here, the b
    // under the a with Id x.
    assertEquals("one", DomHelper.getElementValue(DomHelper.findElement(doc, "a.b")));
    assertEquals("two", DomHelper.getElementValue(DomHelper.findElement(doc, "a[Id=y].b")));
    assertEquals("two", DomHelper.getElementValue(DomHelper.findElement(doc, "a[Kind=k].b")));
    // A bracket with a bare value matches the Id attribute, so a[y] finds the same element as
    // a[Id=y].
    assertEquals("two", DomHelper.getElementValue(DomHelper.findElement(doc, "a[y].b")));
    assertNull(DomHelper.findElement(doc, "a[z].b"));
    assertNull(DomHelper.findElement(doc, "a.none"));
    // The first path finds the parent, and the second argument names the children collected.
    assertEquals(2, DomHelper.getElements(doc, "a[y]", "b").length);
    assertEquals(2, DomHelper.getElements(doc, "a").length);
  }

  @Test
  void typedAttributesFallBackToTheDefault() throws Exception {
    Element c = DomHelper.findElement(DomHelper.readFromString(XML), "c");
    assertEquals(5, DomHelper.getAttribute(c, "n", 0));
    // 9000000000 exceeds the int range, so it needs the long overload.
    assertEquals(9000000000L, DomHelper.getAttribute(c, "l", 0L));
    assertEquals(1.5, DomHelper.getAttribute(c, "d", 0.0));
    assertEquals(new Color(10, 11, 12), DomHelper.getAttribute(c, "col", Color.black));
    // "TRUE" is read as true regardless of case.
    assertTrue(DomHelper.getAttribute(c, "t", false));
    assertFalse(DomHelper.getAttribute(c, "f", true));
    assertEquals(7, DomHelper.getAttribute(c, "missing", 7));
    // "1.5" cannot be read as an int, so the default 3 comes back.
    assertEquals(3, DomHelper.getAttribute(c, "d", 3));
    // With a boolean default of true, "5" yields true.
    assertTrue(DomHelper.getAttribute(c, "n", true));
    assertEquals("dflt", DomHelper.getAttribute(c, "missing", "dflt"));
  }

  @Test
  void copyDataCopiesTheChosenAttributesAndTheText() throws Exception {
    Document doc = DomHelper.readFromString(XML);
    Element target = DomHelper.createElement("copy");
    Set<String> attrs = new HashSet<String>();
    attrs.add("Kind");
    // Only the attributes named in the set are copied: Kind stays and Id is dropped, while the b
    // children keep their text.
    DomHelper.copyData(DomHelper.findElement(doc, "a[y]"), target, (HashSet) attrs, null);
    Element copy = DomHelper.getElement(target, "a");
    assertEquals("k", copy.getAttribute("Kind"));
    assertFalse(copy.hasAttribute("Id"));
    assertEquals("three", DomHelper.getElements(copy, "b")[1].getTextContent());
  }

  @Test
  void encodeColorPadsToSixDigits() {
    assertEquals("#0000ff", DomHelper.encodeColor(Color.blue));
    // An int is encoded as six hex digits, keeping leading zeros as with blue.
    assertEquals("#102030", DomHelper.encodeColor(0x102030));
  }
}
