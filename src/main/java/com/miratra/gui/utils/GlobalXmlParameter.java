/*
 * Expands text wrapped in braces into looked-up strings. A single {key} has its braces removed,
 * and the key is passed to NLS.getNLS. Text holding several braced keys is cut at each closing
 * brace, each piece is resolved by this same method, and the plain text between the pieces is
 * copied through unchanged.
 */
package com.miratra.gui.utils;

import com.brataza.util.nls.NLS;

public abstract class GlobalXmlParameter {
	private static final String OPEN_BRACE = "{";
	private static final String CLOSE_BRACE = "}";

	static {
		// Runs once when the class is initialized, so the property source is registered before
		// getValue can run a lookup.
		NLS.addPropertySource("com/brataza/brokerage/startrader/gui/language",
				GlobalXmlParameter.class.getClassLoader());
	}

	private static boolean isWrapped(String text) {
		return text.startsWith(OPEN_BRACE) && text.endsWith(CLOSE_BRACE);
	}

	public static String getValue(String text) {
		if (isWrapped(text)) {
			String interpretation = null;
			int lastIndex = text.indexOf(CLOSE_BRACE);
			int first = lastIndex;
			int last = text.lastIndexOf(CLOSE_BRACE);
			// There is only one closing brace, so every brace is stripped: "{a}" becomes the key
			// "a".
			if (first == last) {
				interpretation = text.replaceAll("\\"+OPEN_BRACE,"");
				interpretation = interpretation.replaceAll("\\"+CLOSE_BRACE,"");
				interpretation = NLS.getNLS(interpretation);
			} else {
				// Example "{a}-{b}": the piece "{a}" is resolved, then "-" (from index 3 up to the
				// next opening brace at 4) is copied as is, then "{b}" is resolved. The loop ends
				// when no further opening brace follows.
				interpretation = "";
				int followIndex = 0;
				while (lastIndex <= last) {
					String part = text.substring(followIndex, lastIndex + 1);
					interpretation += getValue(part);
					followIndex = lastIndex + 1;
					int nextIndex = text.indexOf(OPEN_BRACE, followIndex);
					if (nextIndex == -1) {
						break;
					}
					if (followIndex < nextIndex) {
						interpretation += text.substring(followIndex,
								nextIndex);
					}
					followIndex = nextIndex;
					lastIndex = text.indexOf(CLOSE_BRACE, followIndex);
				}
			}
			return interpretation;
		} else {
			return text;
		}
	}
}
