/*
 * Holds a string that appendChild(TXText) places unchanged before an element's closing tag.
 */
package com.ibm.watson.policy.util;

public class TXText {
	private String text;

	public TXText() {
		text = null;
	}

	public TXText(String str) {
		text = str;
	}

	public String toString() {
		return text;
	}
}
