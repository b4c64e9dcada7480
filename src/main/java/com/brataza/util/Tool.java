/*
 * Static helpers for parsing ints, ending directory paths with the separator, placing and sizing
 * AWT windows, and checking digit strings.
 */
package com.brataza.util;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;

public class Tool {

	/**
	 * Converts a String to an int.
	 * 
	 * @param s a <code>String</code> value
	 * @return an <code>int</code> value if s is a number, otherwise <code>0</code>
	 */
	public static final int toInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Appends the platform file separator only when the path does not already end with it.
	 */
	public final static String getTermDirname(String s) {
		if (!s.endsWith(System.getProperty("file.separator"))) {
			s += System.getProperty("file.separator");
		}
		return s;
	}

	public static void centerOnScreen(Window w) {
		Dimension s = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension d = w.getSize();
		// Centers by setting the top-left corner to half the leftover screen space in each
		// direction.
		int deltax = (s.width - d.width) / 2;
		int deltay = (s.height - d.height) / 2;
		w.setLocation(deltax, deltay);
	}

	public static void centerOnWindow(Window w, Window parent) {
		Dimension s = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension d = w.getSize();
		Dimension dp = parent.getSize();
		Point pLoc = parent.getLocationOnScreen();

		// limit the parent size to the screen size
		if (dp.height > s.height) {
			dp.height = s.height;
		}
		if (dp.width > s.width) {
			dp.width = s.width;
		}

		// Places the window's center on the parent's center, using parent dimensions clamped to
		// the screen.
		int deltax = pLoc.x + (dp.width / 2) - (d.width / 2);
		int deltay = pLoc.y + (dp.height / 2) - (d.height / 2);
		w.setLocation(deltax, deltay);
	}
	/**
	 * After pack, raises each dimension to at least the minimum size. For example, preferred
	 * 200x50 with minimum 100x80 gives 200x80. When both preferred dimensions already reach the
	 * minimum, the size is left as pack set it.
	 */
	public static void pack(Window w) {

		w.pack();
		Dimension mini = w.getMinimumSize();
		Dimension d = w.getPreferredSize();
		int dw, dh;

		if (d.width < mini.width) {
			if (d.height < mini.height) {
				dw = mini.width;
				dh = mini.height;
			} else {
				dw = mini.width;
				dh = d.height;
			}
		} else {
			if (d.height < mini.height) {
				dw = d.width;
				dh = mini.height;
			} else {
				return;
			}
		}
		w.setSize(dw, dh);

	}
	public static boolean isNumber(String s) {
		boolean res = true;
		for (int i = 0; i < s.length(); i++) {
			// Only digits and '-' pass; a lone "-" passes too.
			res = res && ((s.charAt(i) >= '0' && s.charAt(i) <= '9') || s.charAt(i) == '-');
		}
		// Allows at most one '-' anywhere, so "1-2" also passes. An empty string passes as well.
		return (res && StrUtil.countChar(s, '-') <= 1);
	}
}
