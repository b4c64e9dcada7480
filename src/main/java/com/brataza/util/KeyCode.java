/*
 * Converts keystroke descriptions such as "Ctrl+Shift+Q" into AWT virtual key codes and a modifier
 * bit mask. All members are static, and no state is shared between calls. getKeyCode first reduces
 * the text to its final key with getKeyString, then matches that against a fixed set of key names.
 * getKeyMask reads the same text separately and sums one bit for each recognised modifier before
 * the key. A caller needs both results to rebuild the full keystroke.
 */
package com.brataza.util;

import java.awt.event.KeyEvent;

/**
 * Class for getting numeric key codes for keystroke strings.<BR>
 * For general keys and Shift+general key combinations numeric key code
 * correspond to Virtual key code.<BR>
 * For Ctrl+general, Alt+general key combinations and for combinations of two or
 * more modifiers with general key numeric key code correspond to numeric key
 * code of correspondent key without modifiers.<BR>
 */
public class KeyCode
{
  /**
   * Get numeric key code for representation of key stroke like
   * <code>Shift+Q</code> etc.
   * 
   * @param keyString
   *          description of the keyStroke
   * @return numeric key code of this keyStroke
   */
  public static int getKeyCode(String keyString)
  {
    // Stays 0xFFFF when no name below matches, so an unknown key such as "F13" or "Ctrl+NUMLOCK"
    // returns 0xFFFF rather than throwing.
    int keyCode = 0xFFFF;
    // Modifiers are dropped and the rest is upper-cased here, so "ctrl+q", "Alt+Q" and "q" all
    // reach the comparisons below as "Q". That makes every comparison effectively
    // case-insensitive.
    keyString = getKeyString(keyString);

    // Letters and digits map to the AWT constants of the same name. The chain is tested in order,
    // and the first equal string wins.
    if (keyString.equals("A"))
    {
      keyCode = KeyEvent.VK_A;
    } else if (keyString.equals("B"))
    {
      keyCode = KeyEvent.VK_B;
    } else if (keyString.equals("C"))
    {
      keyCode = KeyEvent.VK_C;
    } else if (keyString.equals("D"))
    {
      keyCode = KeyEvent.VK_D;
    } else if (keyString.equals("E"))
    {
      keyCode = KeyEvent.VK_E;
    } else if (keyString.equals("F"))
    {
      keyCode = KeyEvent.VK_F;
    } else if (keyString.equals("G"))
    {
      keyCode = KeyEvent.VK_G;
    } else if (keyString.equals("H"))
    {
      keyCode = KeyEvent.VK_H;
    } else if (keyString.equals("I"))
    {
      keyCode = KeyEvent.VK_I;
    } else if (keyString.equals("J"))
    {
      keyCode = KeyEvent.VK_J;
    } else if (keyString.equals("K"))
    {
      keyCode = KeyEvent.VK_K;
    } else if (keyString.equals("L"))
    {
      keyCode = KeyEvent.VK_L;
    } else if (keyString.equals("M"))
    {
      keyCode = KeyEvent.VK_M;
    } else if (keyString.equals("N"))
    {
      keyCode = KeyEvent.VK_N;
    } else if (keyString.equals("O"))
    {
      keyCode = KeyEvent.VK_O;
    } else if (keyString.equals("P"))
    {
      keyCode = KeyEvent.VK_P;
    } else if (keyString.equals("Q"))
    {
      keyCode = KeyEvent.VK_Q;
    } else if (keyString.equals("R"))
    {
      keyCode = KeyEvent.VK_R;
    } else if (keyString.equals("S"))
    {
      keyCode = KeyEvent.VK_S;
    } else if (keyString.equals("T"))
    {
      keyCode = KeyEvent.VK_T;
    } else if (keyString.equals("U"))
    {
      keyCode = KeyEvent.VK_U;
    } else if (keyString.equals("V"))
    {
      keyCode = KeyEvent.VK_V;
    } else if (keyString.equals("W"))
    {
      keyCode = KeyEvent.VK_W;
    } else if (keyString.equals("X"))
    {
      keyCode = KeyEvent.VK_X;
    } else if (keyString.equals("Y"))
    {
      keyCode = KeyEvent.VK_Y;
    } else if (keyString.equals("Z"))
    {
      keyCode = KeyEvent.VK_Z;
    } else if (keyString.equals("0"))
    {
      keyCode = KeyEvent.VK_0;
    } else if (keyString.equals("1"))
    {
      keyCode = KeyEvent.VK_1;
    } else if (keyString.equals("2"))
    {
      keyCode = KeyEvent.VK_2;
    } else if (keyString.equals("3"))
    {
      keyCode = KeyEvent.VK_3;
    } else if (keyString.equals("4"))
    {
      keyCode = KeyEvent.VK_4;
    } else if (keyString.equals("5"))
    {
      keyCode = KeyEvent.VK_5;
    } else if (keyString.equals("6"))
    {
      keyCode = KeyEvent.VK_6;
    } else if (keyString.equals("7"))
    {
      keyCode = KeyEvent.VK_7;
    } else if (keyString.equals("8"))
    {
      keyCode = KeyEvent.VK_8;
    } else if (keyString.equals("9"))
    {
      keyCode = KeyEvent.VK_9;
    } else if (keyString.equals("F1"))
    {
      keyCode = KeyEvent.VK_F1;
    } else if (keyString.equals("F2"))
    {
      keyCode = KeyEvent.VK_F2;
    } else if (keyString.equals("F3"))
    {
      keyCode = KeyEvent.VK_F3;
    } else if (keyString.equals("F4"))
    {
      keyCode = KeyEvent.VK_F4;
    } else if (keyString.equals("F5"))
    {
      keyCode = KeyEvent.VK_F5;
    } else if (keyString.equals("F6"))
    {
      keyCode = KeyEvent.VK_F6;
    } else if (keyString.equals("F7"))
    {
      keyCode = KeyEvent.VK_F7;
    } else if (keyString.equals("F8"))
    {
      keyCode = KeyEvent.VK_F8;
    } else if (keyString.equals("F9"))
    {
      keyCode = KeyEvent.VK_F9;
    } else if (keyString.equals("F10"))
    {
      keyCode = KeyEvent.VK_F10;
    } else if (keyString.equals("F11"))
    {
      keyCode = KeyEvent.VK_F11;
    } else if (keyString.equals("F12"))
    {
      keyCode = KeyEvent.VK_F12;
    } else if (keyString.equals("ENTER"))
    {
      keyCode = KeyEvent.VK_ENTER;
    } else if (keyString.equals("INSERT"))
    {
      keyCode = KeyEvent.VK_INSERT;
    } else if (keyString.equals("DELETE"))
    {
      keyCode = KeyEvent.VK_DELETE;
    } else if (keyString.equals("BACKSPACE"))
    {
      keyCode = KeyEvent.VK_BACK_SPACE;
    } else if (keyString.equals("HOME"))
    {
      keyCode = KeyEvent.VK_HOME;
    } else if (keyString.equals("END"))
    {
      keyCode = KeyEvent.VK_END;
    } else if (keyString.equals("PGUP"))
    {
      keyCode = KeyEvent.VK_PAGE_UP;
    } else if (keyString.equals("PGDN"))
    {
      keyCode = KeyEvent.VK_PAGE_DOWN;
    } else if (keyString.equals("+"))
    {
      keyCode = KeyEvent.VK_ADD;
    } else if (keyString.equals("`"))
    {
      keyCode = KeyEvent.VK_BACK_QUOTE;
    } else if (keyString.equals("\\"))
    {
      keyCode = KeyEvent.VK_BACK_SLASH;
    } else if (keyString.equals(")"))
    {
      keyCode = KeyEvent.VK_CLOSE_BRACKET;
    } else if (keyString.equals(","))
    {
      keyCode = KeyEvent.VK_COMMA;
    } else if (keyString.equals("."))
    {
      keyCode = KeyEvent.VK_DECIMAL;
    } else if (keyString.equals("/"))
    {
      keyCode = KeyEvent.VK_DIVIDE;
    } else if (keyString.equals("DOWN"))
    {
      keyCode = KeyEvent.VK_DOWN;
    } else if (keyString.equals("="))
    {
      keyCode = KeyEvent.VK_EQUALS;
    } else if (keyString.equals("ESC"))
    {
      keyCode = KeyEvent.VK_ESCAPE;
    } else if (keyString.equals("LEFT"))
    {
      keyCode = KeyEvent.VK_LEFT;
    } else if (keyString.equals("*"))
    {
      keyCode = KeyEvent.VK_MULTIPLY;
    } else if (keyString.equals("("))
    {
      keyCode = KeyEvent.VK_OPEN_BRACKET;
    } else if (keyString.equals("PAUSE"))
    {
      keyCode = KeyEvent.VK_PAUSE;
    } else if (keyString.equals("\""))
    {
      keyCode = KeyEvent.VK_QUOTE;
    } else if (keyString.equals("RIGHT"))
    {
      keyCode = KeyEvent.VK_RIGHT;
    } else if (keyString.equals(";"))
    {
      keyCode = KeyEvent.VK_SEMICOLON;
    } else if (keyString.equals(" "))
    {
      // A single space is accepted as the key text. For example, "Ctrl+ " reduces to " " and gives
      // VK_SPACE.
      keyCode = KeyEvent.VK_SPACE;
    } else if (keyString.equals("-"))
    {
      keyCode = KeyEvent.VK_SUBTRACT;
    } else if (keyString.equals("TAB"))
    {
      keyCode = KeyEvent.VK_TAB;
    } else if (keyString.equals("UP"))
    {
      keyCode = KeyEvent.VK_UP;
    }

    // The result carries no modifier information. "Ctrl+A" and "A" both return VK_A, and
    // getKeyMask supplies the modifiers.
    return keyCode;
  }

  /**
   * Get part of command key with key character
   * 
   * @param keyString
   *          Java string description of key combination, like "Ctrl+A"
   * @return command key's main key description (i.e. part of full keystroke
   *         description with key character without modifiers)
   */
  public static String getKeyString(String keyString)
  {
    // Uses the last '+' before the final character, so "Ctrl+Shift+A" gives "A" and "Ctrl++"
    // gives "+".
    int i = keyString.lastIndexOf('+', keyString.length() - 2);
    // The search starts at length - 2, so a '+' that is itself the last character is treated as
    // the key. When no '+' is found, the whole string is the key. For example, "Alt+F4" finds '+'
    // at index 3 and returns "F4", while "+" alone returns "+".
    if (i >= 0)
      return keyString.substring(i + 1).toUpperCase();
    else
      return keyString.toUpperCase();
  }

  /**
   * Get modifier mask of a key combination like "Ctrl+Shift+A"
   * (Shift = 1, Ctrl = 2, Alt = 8).
   */
  public static int getKeyMask(String keyString)
  {
    // Bits are added, not OR-ed, so a modifier repeated in the text counts twice. For example,
    // "Ctrl+Ctrl+A" gives 4.
    int keyMask = 0;

    // Each pass takes the text before the first '+' as a modifier name and then drops it together
    // with the '+'. For example, "Ctrl+Shift+A" gives "Ctrl" (+2) and then "Shift" (+1), leaving
    // "A", for a total of 3. For "Ctrl++", "Ctrl" gives 2, then an empty prefix matches nothing,
    // and the loop ends.
    for (int i = keyString.indexOf('+'); i >= 0; i = keyString.indexOf('+'))
    {
      String mask = keyString.substring(0, i);
      // Each modifier is accepted either by its fixed English name or by the name Toolkit reports
      // for the platform. Both comparisons ignore case, and unrecognised prefixes add nothing.
      if (mask.equalsIgnoreCase("ALT")
          || mask.equalsIgnoreCase(java.awt.Toolkit.getProperty("AWT.alt", "Alt")))
        keyMask += 8;
      else if (mask.equalsIgnoreCase("CTRL")
          || mask.equalsIgnoreCase(java.awt.Toolkit.getProperty("AWT.control", "Ctrl")))
        keyMask += 2;
      else if (mask.equalsIgnoreCase("SHIFT")
          || mask.equalsIgnoreCase(java.awt.Toolkit.getProperty("AWT.shift", "Shift")))
        keyMask += 1;
      // The string shrinks on every pass, so the loop ends once no '+' remains.
      keyString = keyString.substring(i + 1);
    }

    return keyMask;
  }
}
