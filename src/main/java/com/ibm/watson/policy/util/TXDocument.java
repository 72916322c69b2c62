package com.ibm.watson.policy.util;

import java.io.PrintWriter;

public class TXDocument {
	/**
	 * The whole document is kept as raw text and is never parsed.
	 */
	private String Section;
		
	public TXDocument()
	{
		Section = new String("");
	}
	
	public TXDocument(String line)
	{
		Section = line;
	}

	public String toString()
	{
		String tmp = Section;

		return tmp;

	}
	
	public TXElement getDocumentElement()
	{
		TXElement tmp = new TXElement();
		// The element receives the full document text, not a parsed root. Its tag name is the
		// root's, from the last end tag, so that appendChild and insertLast find the root's end.
		tmp.setSection(this.Section);
		int end = Section.lastIndexOf("</");
		int close = Section.indexOf(">", end);
		if (end != -1 && close != -1)
			tmp.setTagName(Section.substring(end + 2, close).trim());
		return tmp;
	}
	
	public void appendChild(TXElement e)
	{
		// Appends the element's text at the end. Section must not be null; a document built from a
		// null string throws here.
		this.Section = Section.concat(e.toString());
	}
	
	public void printWithFormat(PrintWriter out)
	{
		out.print(Section);
	}
	
	public void printWithFormat(PrintWriter out, String charset)
	{
		// The charset and indent arguments are ignored; every overload prints the same text.
		out.print(Section);
	}
	
	public void printWithFormat(PrintWriter out, String charset, int indent)
	{
		out.print(Section);
	}
	
	private String getStartTag(String tag)
	{
		return new String("<"+tag+">");
	}

	private String getEndTag(String tag)
	{
		return new String("</"+tag+">");
	}
}
