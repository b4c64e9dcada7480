/*
 * Splits a string on a single character into trimmed tokens and can parse them as ints. Tokens
 * consumes the stored text, so a second call, or getString afterwards, sees an empty string.
 */
package com.brataza.util;

public class Tokenizer {

  private String text = "";

  public Tokenizer(String s) {

    text = s;

  }
  public String getString() {
    return text;
  }
  public SVector Tokens(char key) {

    SVector result = new SVector();
    boolean lastWasKey = false;
    // A trailing key adds a final empty token: "a,b," gives "a", "b", "". Adjacent keys also give
    // an empty token: "a,,b" gives "a", "", "b".
    if (text.endsWith("" + key))
      lastWasKey = true;
    while (text.length() > 0) {
      if (text.indexOf(key) >= 0) {
        result.addElement(text.substring(0, text.indexOf(key)).trim());
        text = text.substring(text.indexOf(key) + 1);
      } else {
        if (text.length() > 0)
          result.addElement(text.trim());
        text = "";
      }
    }
    if (lastWasKey)
      result.addElement("");
    return result;

  }
  public int[] intTokens(char key) {

    SVector result = Tokens(key);
    int[] list = new int[result.size()];

    for (int i = 0; i < result.size(); i++) {
      // Any token that is not an integer makes parseInt throw NumberFormatException.
      list[i] = Integer.parseInt((String) (result.At(i)));
    }
    return list;

  }
}
