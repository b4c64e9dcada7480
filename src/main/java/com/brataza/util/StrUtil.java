/*
 * String helpers for padding, trimming, counting and deleting characters, "%n" parameter
 * substitution, word wrapping, '&' mnemonic captions, and text round-trips for Color, Font and
 * Rectangle. The parsers stringToColor, StringToFont and StringToRectangle split their input with
 * Tokenizer and read numbers through Tool, so they accept the formats that colorToString,
 * FontToString and RectangleToString write. All methods are static and keep no state.
 */
package com.brataza.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.StringTokenizer;

public class StrUtil {

  public final static char MNEMONIC_CHAR = '&';

  /**
   * Each pass removes one character of the first doubled c until no pair is left, so any run
   * shrinks to a single c: "a///b" with '/' gives "a/b".
   */
  public static String compressString(String s, char c) {
    String sub = "" + c + c;
    int i;

    while (s.indexOf(sub) != -1) {
      i = s.indexOf(sub);
      s = s.substring(0, i) + s.substring(i + 1, s.length());
    }
    return s;

  }
  /**
   * Each match cuts away everything up to and including sub, so the result is the text after the
   * last occurrence: deleteStr("x-y-z", "-") gives "z". Text without sub comes back unchanged.
   */
  public static String deleteStr(String text, String sub) {

    int i = text.indexOf(sub);
    while (i != -1) {
      text = text.substring(i + sub.length());
      i = text.indexOf(sub);
    }
    return text;

  }
  /**
   * Removes every occurrence of ch and keeps the other characters in order.
   */
  public static String deleteChar(String text, char ch) {

    int i = text.indexOf(ch);

    while (i != -1) {
      if (i > 0) {
        text = text.substring(0, i) + text.substring(i + 1);
      } else {
        text = text.substring(i + 1);
      }
      i = text.indexOf(ch);
    }
    return text;

  }
  /**
   * Pads the decimal text, so strzero(7, 3) gives "007". A minus sign counts toward the width, so
   * -5 with width 3 gives "0-5".
   */
  public static String strzero(int value, int width) {

    return padL("" + value, width, '0');

  }
  /**
   * Text that already has at least width characters is returned as is and is never truncated.
   */
  public static String padL(String text, int width, char ch) {

    int len = text.length();

    if (len < width) {
      for (int i = len; i < width; i++) {
        text = ch + text;
      }

    }
    return text;

  }
  public static String padL(String text, int width) {

    return padL(text, width, ' ');

  }
  public static String padR(String text, int width, char ch) {

    int len = text.length();
    if (len < width) {
      for (int i = len; i < width; i++) {
        text += ch;
      }
    }
    return text;
  }
  public final static String padR(String s, int l) {
    return padR(s, l, ' ');
  }
  public static int countChar(String text, char ch) {

    int res = 0;

    for (int i = text.length() - 1; i > -1; i--) {
      if (text.charAt(i) == ch) {
        res++;
      }
    }
    return res;

  }
  /**
   * Replaces only the first "%index".
   */
  public static String replaceParameter(String s, String param, int index) {
    // Only the first match of the token is replaced: "Hello %1" with "world" and index 1 gives
    // "Hello world".
    String token = "%" + index;
    String result = s;
    int position = result.indexOf(token);

    if (position != -1) {
      result = result.substring(0, position) + param
          + result.substring(position + token.length(), result.length());
    }
    return result;
  }
  /**
   * Keeps the text before the last ch, so "a.b.c" with '.' gives "a.b". Without ch the input is
   * returned unchanged.
   */
  public static String cutLastChar(String s, char ch) {
    String result = s;
    int position = result.lastIndexOf("" + ch);

    if (position != -1) {
      result = result.substring(0, position);
    }
    return result;
  }
  public static String cutLastString(String s, String sub) {
    String result = s;
    int position = result.lastIndexOf(sub);

    if (position != -1) {
      result = result.substring(0, position);
    }
    return result;
  }
  public static String colorToString(Color color) {

    String s = "" + color.getRed() + "," + color.getGreen() + ","
        + color.getBlue();
    return s;

  }
  /**
   * Needs exactly three comma-separated parts and otherwise returns null. Tool.toInt turns a
   * non-numeric part into 0, and values outside 0..255 make the Color constructor throw
   * IllegalArgumentException.
   */
  public static Color stringToColor(String s) {

    if (s == null)
      return null;

    Tokenizer t = new Tokenizer(s);
    SVector v = t.Tokens(',');
    int r, g, b;

    if (v.size() == 3) {
      r = Tool.toInt(v.At(0));
      g = Tool.toInt(v.At(1));
      b = Tool.toInt(v.At(2));
      return new Color(r, g, b);
    } else {
      return null;
    }

  }
  /**
   * Returns the character after the first '&', or 0 when there is no '&'.
   */
  public static char getMnemonicChar(String sstr) {

    char mnemonic = 0;
    int pos;

    // A trailing '&' has no mnemonic after it and gives 0.
    if (sstr.indexOf(MNEMONIC_CHAR) >= 0
        && sstr.indexOf(MNEMONIC_CHAR) < sstr.length() - 1) { // get mnemonic following the &
      pos = sstr.indexOf(MNEMONIC_CHAR);
      mnemonic = sstr.charAt(pos + 1);
    }
    return mnemonic;

  }
  public static String stripMnemonicChar(String sstr) {
    if (sstr.indexOf(MNEMONIC_CHAR) >= 0) { // delete & from caption
      return deleteChar(sstr, StrUtil.MNEMONIC_CHAR);
    } else {
      return sstr;
    }
  }
  /**
   * Writes "name,[bold,][italic,]size", for example "Dialog,bold,12".
   */
  public static String FontToString(Font f) {

    String sname = f.getName() + ",";
    int size = f.getSize();

    if (f.isBold()) {
      sname += "bold,";
    }

    if (f.isItalic()) {
      sname += "italic,";
    }

    sname += size;
    return sname;

  }
  /**
   * "bold" adds 1 and "italic" adds 2, matching Font.BOLD and Font.ITALIC. A numeric token sets
   * the size and any other token sets the name, with the last one winning. So "Dialog,bold,12"
   * becomes Dialog, BOLD, 12.
   */
  public static Font StringToFont(String s) {

    Tokenizer t = new Tokenizer(s);
    SVector v = t.Tokens(',');
    Enumeration enumer = v.elements();
    String name = "";
    String token;
    int style = 0;
    int size = 0;

    while (enumer.hasMoreElements()) {
      token = (String) enumer.nextElement();

      if (token.equalsIgnoreCase("bold")) {
        style++;
      } else if (token.equalsIgnoreCase("italic")) {
        style += 2;
      } else if (Tool.isNumber(token)) {
        size = Integer.parseInt(token);
      } else {
        name = token;
      }
    }

    return new Font(name, style, size);

  }
  public static String SafeStr(String s) {

    if (s == null)
      return "NULL";
    else
      return s;

  }
  public static String SafeStr(BigDecimal d) {

    if (d == null)
      return "NULL";
    else
      return d.toString();

  }
  /**
   * A null value gives the fallback number p as text.
   */
  public static String SafeStr(BigDecimal d, long p) {

    if (d == null)
      return "" + p;
    else
      return d.toString();

  }
  public static String RectangleToString(Rectangle rect) {

    return "(" + rect.x + "," + rect.y + "," + rect.width + ","
        + rect.height + ")";

  }
  /**
   * Expects "(x,y,w,h)" with integer values, as RectangleToString writes them.
   */
  public static Rectangle StringToRectangle(String s) {

    String cstring;
    int[] ai;
    Tokenizer t;

    // Drops the first and last characters, the parentheses, before splitting on commas. With fewer
    // than four numbers, the indexing that follows throws.
    cstring = s.substring(1, s.length() - 1);
    t = new Tokenizer(cstring);
    ai = t.intTokens(',');
    return new Rectangle(ai[0], ai[1], ai[2], ai[3]);

  }
  public static String stripQuotes(String s) {
    if (s.startsWith("\"") && s.endsWith("\"")) {
      s = s.substring(1, s.length() - 1);
    }
    return s;
  }
  public static String breakupHtmlLine(String line, int maxLetters) {
    return breakupLine(line, maxLetters, "<br>");
  }
  public static String breakupLine(String line, int maxLetters) {
    return breakupLine(line, maxLetters, "\n");
  }
  /**
   * A line no longer than maxLetters comes back unchanged. A longer line is wrapped piece by piece
   * at its newlines, and every output line, the last one included, ends with lineBreak.
   */
  public static String breakupLine(String line, int maxLetters,
                                   String lineBreak) {
    /**
     * if string length is greater than maxLetters insert the linebreak (default
     * is '\n')
     */
    if (line == null)
      return "null";

    if (line.length() > maxLetters) {
      StringBuffer result = new StringBuffer();
      // StringTokenizer skips empty tokens, so blank lines between consecutive newlines are
      // dropped.
      StringTokenizer str = new StringTokenizer(line, "\n");

      if (str.countTokens() > 0) {
        while (str.hasMoreTokens())
          appendLines(str.nextToken(), result, maxLetters, lineBreak);
      } else
        appendLines(line, result, maxLetters, lineBreak);

      return result.toString();
    }
    return line;
  }

  private static void appendLines(String line, StringBuffer res, int maxLetters,
                                  String lineBreak) {
    int length = line.length();
    int lastIndex = 0;
    int start = maxLetters;

    if (length == 0)
      res.append(lineBreak);

    // Trace for "hello world foo" with 5: the first break is at the space at 5, giving "hello",
    // then "world", then "foo", each followed by lineBreak.
    while (lastIndex < length) {
      int end = (start < length) ? findSpace(line, lastIndex, start) : length;
      res.append(line.substring(lastIndex, end)).append(lineBreak);
      // Steps over the space at the break so that the next line does not start with it.
      lastIndex = (end < length && line.charAt(end) == ' ') ? end + 1 : end;
      start = lastIndex + maxLetters;
    }
  }
  /**
   * Scans back from end down to start+1 for a space. If there is none it returns end, which cuts a
   * long word hard at maxLetters.
   */
  private static int findSpace(String line, int start, int end) {
    for (int k = end; k > start; --k) {
      char thisChar = line.charAt(k);

      if (thisChar == ' ') {
        return k;
      }
    }
    return end;
  }

  public static void main(String[] args) {
    // Prints "this /is /not a lovesong", since each "//" collapses to "/".
    System.out.println(StrUtil.compressString("this //is //not a lovesong",
        '/'));
  }
}
