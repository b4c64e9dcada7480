/*
 * Checks StrUtil's string helpers. Parameter tokens like "%1" are replaced whole. Rectangles,
 * colours and fonts written to text read back equal. The tests also cover padding and character
 * removal, line breaking at a width in plain text and HTML, and "&" mnemonics in labels.
 */
package com.brataza.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;

import org.junit.jupiter.api.Test;

class StrUtilTest {

  @Test
  void replaceParameterReplacesTheWholeToken() {
    // "%10" is replaced as one token rather than as "%1" followed by "0".
    assertEquals("a X b", StrUtil.replaceParameter("a %10 b", "X", 10));
    // Only the first of two matching tokens is replaced.
    assertEquals("Y and %1", StrUtil.replaceParameter("%1 and %1", "Y", 1));
    assertEquals("none", StrUtil.replaceParameter("none", "Y", 1));
  }

  @Test
  void rectanglesColoursAndFontsReadBackWhatIsWritten() {
    Rectangle rectangle = new Rectangle(1, 2, 3, 4);
    // A rectangle is written as "(x,y,width,height)" and parsed back to an equal rectangle.
    assertEquals("(1,2,3,4)", StrUtil.RectangleToString(rectangle));
    assertEquals(rectangle, StrUtil.StringToRectangle(StrUtil.RectangleToString(rectangle)));

    Color color = new Color(10, 20, 30);
    assertEquals(color, StrUtil.stringToColor(StrUtil.colorToString(color)));
    // Colour text with fewer than three parts, or null, gives null.
    assertNull(StrUtil.stringToColor("1,2"));
    assertNull(StrUtil.stringToColor(null));

    Font font = StrUtil.StringToFont(StrUtil.FontToString(new Font("Dialog", Font.BOLD
        | Font.ITALIC, 12)));
    assertEquals("Dialog", font.getName());
    assertEquals(Font.BOLD | Font.ITALIC, font.getStyle());
    assertEquals(12, font.getSize());
    // A font string with only a name and a size reads as plain style.
    assertEquals(Font.PLAIN, StrUtil.StringToFont("Serif,10").getStyle());
  }

  @Test
  void paddingAndCutting() {
    // strzero pads the number with leading zeros up to width 3.
    assertEquals("007", StrUtil.strzero(7, 3));
    assertEquals("  ab", StrUtil.padL("ab", 4));
    assertEquals("ab--", StrUtil.padR("ab", 4, '-'));
    // padL does not cut a string that is longer than the width.
    assertEquals("abcd", StrUtil.padL("abcd", 2));
    // A run of separators such as "//" or "///" collapses to one.
    assertEquals("this /is /not", StrUtil.compressString("this //is ///not", '/'));
    // The expected result keeps only the part after the last "-".
    assertEquals("c", StrUtil.deleteStr("a-b-c", "-"));
    assertEquals("abc", StrUtil.deleteChar("-a-b-c", '-'));
    // Every occurrence is counted, including the trailing one.
    assertEquals(3, StrUtil.countChar("a-b-c-", '-'));
    // The text is cut from the last '.' onward.
    assertEquals("a.b", StrUtil.cutLastChar("a.b.c", '.'));
    assertEquals("x", StrUtil.stripQuotes("\"x\""));
  }

  @Test
  void breakupLineBreaksAtSpaces() {
    // Each line ends with a newline. "aaa bbb" would be 7 characters, more than 6, so every word
    // goes on its own line. A word longer than the width is split hard: "abcdef" at 4 becomes
    // "abcd" and "ef".
    assertEquals("aaa\nbbb\nccc\n", StrUtil.breakupLine("aaa bbb ccc", 6));
    assertEquals("abcd\nef\n", StrUtil.breakupLine("abcdef", 4));
    assertEquals("hello\nworld\n", StrUtil.breakupLine("hello world", 5));
    // "the quick" is 9 characters and fits in 10, but adding " brown" would exceed the width, so
    // the line breaks there.
    assertEquals("the quick\nbrown fox\njumps\n", StrUtil.breakupLine(
        "the quick brown fox jumps", 10));
    assertEquals("ab<br>cd<br>", StrUtil.breakupHtmlLine("ab cd", 3));
    // Text that fits comes back unchanged with no trailing newline, and null comes back as the
    // string "null".
    assertEquals("short", StrUtil.breakupLine("short", 10));
    assertEquals("null", StrUtil.breakupLine(null, 10));
  }

  @Test
  void mnemonics() {
    // The character after '&' is the mnemonic, and 0 means none was found.
    assertEquals('F', StrUtil.getMnemonicChar("&File"));
    assertEquals(0, StrUtil.getMnemonicChar("File"));
    assertEquals("File", StrUtil.stripMnemonicChar("&File"));
  }
}
