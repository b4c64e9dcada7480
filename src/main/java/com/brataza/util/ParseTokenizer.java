/*
 * Splits a string into tokens on one separator character and returns them in an SVector. A
 * backslash escapes the following character. prepare adds those escapes, so prepare of a non-empty
 * value reads back as a single token.
 */
package com.brataza.util;

/******************************************************************************************
* This class separated tokens from a string .
* The separator can be defined in the constructor
* The result is a SVector with tokens
*
* ************************************************************************************ */
public class ParseTokenizer
{

  public static final char resolutor = '\\';

  char separator = ' ';

  public ParseTokenizer(char lim)
  {
    this.separator = lim;
  }

  public String prepare(String value)
  {
    char v[] = value.toCharArray();
    int max = v.length;
    StringBuffer ret = new StringBuffer(max);
    for (int i = 0; i < max; i++)
    {
      // Both backslashes and separators are escaped, so both survive getTokens. For example, with
      // ',' as the separator, "a,b" becomes "a\,b".
      if ((v[i] == resolutor) || (v[i] == separator))
        ret.append(resolutor);
      ret.append(v[i]);
    }
    return ret.toString();
  }

  public SVector getTokens(String param)
  {
    SVector ret = new SVector();

    char v[] = param.toCharArray();
    int max = v.length;

    StringBuffer token = new StringBuffer();
    char ch = 0;
    for (int i = 0; i < max; i++)
    {
      ch = v[i];
      if (ch == resolutor)
      {
        // Skips the backslash itself and appends the next character literally, even when it is the
        // separator.
        i++;
        token.append(v[i]);
      } else if (ch == separator)
      {
        // Adjacent separators produce empty tokens. For example, "a,,b" gives "a", "", "b".
        ret.addElement(token.toString());
        token.setLength(0);
      } else
      {
        token.append(ch);
      }
    }

    // Adds the final token. A trailing separator yields one last empty token, so "1,2,3," gives
    // "1","2","3","". Empty input gives no tokens.
    if (token.length() > 0)
      ret.addElement(token.toString());
    else if ((max > 0) && (ch == separator))
    {
      ret.addElement("");
    }

    return ret;
  }

  public static void main(String[] args)
  {
    SVector v = (new ParseTokenizer(',')).getTokens("1,2,3,");
    for (int i = 0; i < v.size(); i++)
    {
      System.out.print(v.At(i) + ":");
    }
    System.out.println();
  }

}
