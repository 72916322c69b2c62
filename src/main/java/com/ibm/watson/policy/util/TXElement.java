/*
 * Holds an XML fragment as one plain string, and finds, reads and edits elements in it by
 * searching for literal tag text rather than by parsing. The searches build the tag text through
 * the private helpers, cut the matched span out with indexOf and substring, and wrap each span in
 * a new TXElement through setSection. The append and insert methods rebuild the string around the
 * last closing tag of TagName, so TagName must be set by a constructor or by setTagName before
 * they are called. Nesting is not tracked: a match runs from the first start tag found to the
 * first end tag found.
 */
package com.ibm.watson.policy.util;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * TXElement wraps a String representing an XML section.
 * It has some functions such as searchChildrenAll(), getText() and getAttribute()
 * to locate a particular Element and get the attribute value within the
 * element easily.
 *
 */

public class TXElement{
	/**
	 * The full markup of this element, including its own start and end tags; every search and edit
	 * works on this one string.
	 */
	private String Section;
	/**
	 * Used to build the closing tag when appending or inserting; the no-argument constructor
	 * leaves it null.
	 */
	private String TagName;

	//	No argument constructor
    public TXElement() {
		// Starting empty lets the searches return nothing instead of failing on a null string.
		Section = new String("");
    }

	//	Constructor
    public TXElement(String tag_name) {
		TagName = new String(tag_name);
		String startTag = getStartTag(tag_name);
		String endTag = getEndTag(tag_name);
		// For tag_name "item" the section becomes "<item></item>".
		Section = new String("");
		Section = Section.concat(startTag);
		Section = Section.concat(endTag);
	}

	//	Constructor for name attribute with Type attribute
    public TXElement(String tag_name, String type) {
		TagName = new String(tag_name);
		// For tag "Ref" and type "Host" the start tag is <Ref Type="Host"> and the end tag is the
		// bare </Ref>, so only the "<Ref" form used by searchChildrenAll finds this start tag.
		String attributedTagName = new String(tag_name + " Type=\"" + type + "\"");
		String startTag = getStartTag(attributedTagName);
		String endTag = getEndTag(tag_name);
		Section = new String("");
		Section = Section.concat(startTag);
		Section = Section.concat(endTag);
	}

    public String toString() {
		return Section;
	}

	/**
	 * Replaces the markup without checking it against TagName; the searches use this to fill in
	 * each result.
	 */
	public void setSection(String section) {
		Section = section;
	}

	public void setTagName(String tagName) {
		TagName = tagName;
	}

	/* ======================================================================
	 *  The following function returns descendant XML Elements within a
     *  particular Element for the given tagName.
	 * ======================================================================*/
    public TXElement[] searchDescendantsAll(String tagName) {
		Vector descendants = new Vector();
		String startTag = getStartTag(tagName);
		String endTag = getEndTag(tagName);
		String sectionText = new String("");
		int base = 0;
		sectionText = new String(Section);
		// Each pass keeps the span from the first start tag to the first end tag in the remaining
		// text, then drops everything up to that end tag. For "<a><b>1</b><b>2</b></a>" and "b",
		// the first pass yields "<b>1</b>" and leaves "<b>2</b></a>"; the second yields
		// "<b>2</b>"; the third finds no start tag and stops.
		while (base < Section.length()) {
			int startTagPos = sectionText.indexOf(startTag);
			int endTagPos = sectionText.indexOf(endTag);
			if (startTagPos == -1 || endTagPos == -1) {
				break;
			}
			String matchSection = sectionText.substring(startTagPos, endTagPos + endTag.length());
			TXElement matchElement = new TXElement(tagName);
			matchElement.setSection(matchSection);
			descendants.addElement(matchElement);
			base = endTagPos + endTag.length();
			sectionText = sectionText.substring(base);
		}
		// An empty array, never null, is returned when nothing matches.
		TXElement result[] = new TXElement[descendants.size()];
		for (int i = 0; i < result.length; i++)
			result[i] = (TXElement)descendants.elementAt(i);
		return result;
	}

	//	The following function returns first matched descendant XML Element
	public TXElement searchDescendants(String tagName) {
		String startTag = getStartTag(tagName);
		String endTag = getEndTag(tagName);
		String matchSection = new String("");
		// Only the first occurrence of each tag is used, so with nested same-named tags the span
		// ends at the inner close.
		int startTagPos = Section.indexOf(startTag);
		int endTagPos = Section.indexOf(endTag);
		if (startTagPos == -1 || endTagPos == -1) {
			return null;
		} else {
			matchSection = Section.substring(startTagPos, endTagPos + endTag.length());
		}
		TXElement descendant = new TXElement(tagName);
		descendant.setSection(matchSection);
		return descendant;
	}

	/* ======================================================================
	 *  The following function returns child XML Elements within a
	 *  particular Element or starting with white spaces for the given tagName.
	 * ======================================================================*/
    public TXElement[] searchChildrenAll(String tagName) {
        Vector children = new Vector();
		String startTag = getStartTag(tagName);
		// Without the closing '>', this also matches start tags that carry attributes, such as
		// <Ref Type="Host">, and any longer name beginning with the same text.
		String startTag2 = getStartTag2(tagName);
		String endTag = getEndTag(tagName);
		String sectionText = new String("");
		int base = 0;
		sectionText = new String(Section);
		while (base < Section.length()) {
			int startTagPos = sectionText.indexOf(startTag);
			int startTag2Pos = sectionText.indexOf(startTag2);
			int endTagPos = sectionText.indexOf(endTag);
			// The loop stops once neither start form or no end tag remains in the text still to be
			// searched.
			if ((startTagPos == -1 && startTag2Pos == -1) || endTagPos == -1) {
				break;
			}
			String matchSection;
			// The exact "<name>" form is used only when it comes before the end tag; otherwise the
			// span starts at the "<name" position.
			if (startTagPos != -1 && startTagPos < endTagPos)
				matchSection = sectionText.substring(startTagPos, endTagPos + endTag.length());
			else
				matchSection = sectionText.substring(startTag2Pos, endTagPos + endTag.length());
			TXElement matchElement = new TXElement(tagName);
			matchElement.setSection(matchSection);
			children.addElement(matchElement);

			base = endTagPos + endTag.length();
			sectionText = sectionText.substring(base);
		}
        TXElement result[] = new TXElement[children.size()];
        for (int i = 0; i < result.length; i++)
            result[i] = (TXElement)children.elementAt(i);
        return result;
    }

	/* ======================================================================
	 *  The following function returns attribute value within XML Element
	 * ======================================================================*/
	public String getAttribute(String attributeName) {
		String startTag = getStartTag(attributeName);
		String endTag = getEndTag(attributeName);
		String sectionText = new String(Section);
		// A child element <name>value</name> is tried first; if there is none, the first place the
		// bare name appears is read as name="value".
		int startTagPos = Section.indexOf(startTag);
		int namePos = Section.indexOf(attributeName);
		int endTagPos = Section.indexOf(endTag);
		// Null when neither form is found, or when the child start tag has no closing tag.
		if (startTagPos == -1) {
			if (namePos == -1)
				return null;
		} else {
			if (endTagPos == -1)
				return null;
		}

		String contents;
		if (startTagPos != -1)
			contents = Section.substring(startTagPos + startTag.length(), endTagPos);
		else {
			// Splitting on quotes makes the first token the text before the opening quote and the
			// second the value: for '<Ref Type="Host">' and "Type" the tokens are 'Type=', 'Host',
			// '>'.
			StringTokenizer values = new StringTokenizer(Section.substring(namePos), "\"", false);
			values.nextToken();
			// If no quote follows the name, there is no value, so null is returned.
			if (!values.hasMoreTokens())
				return null;
			contents = values.nextToken();
		}

		return contents.trim();
	}

	/* ======================================================================
	 *  The following function returns  XML Element for the target Element
	 * ======================================================================*/
	public TXElement getElementNamed(String tagName) {
		String startTag = getStartTag(tagName);
		String endTag = getEndTag(tagName);
		String matchSection = new String("");
		// Returns the same result as searchDescendants.
		int startTagPos = Section.indexOf(startTag);
		int endTagPos = Section.indexOf(endTag);
		if (startTagPos == -1 || endTagPos == -1) {
			return null;
		} else {
			matchSection = Section.substring(startTagPos, endTagPos + endTag.length());
		}
		TXElement descendant = new TXElement(tagName);
		descendant.setSection(matchSection);
		return descendant;
	}

	/* ======================================================================
	 *  The following function returns the text content within XML Element
	 * ======================================================================*/
	public String getText() {
		String startMark = new String(">");
		// Takes the text between the first '>' and the first '</'. For "<v> 42 </v>" it returns
		// "42"; when child elements come first, any markup before the first closing tag is
		// included.
		int startTagPos = Section.indexOf(startMark);
		int endTagPos = Section.indexOf("</");
		if (startTagPos == -1 || endTagPos == -1) {
			return null;
		}
		String contents =
			Section.substring(startTagPos + startMark.length(), endTagPos);
		return contents.trim();
	}

	/* ======================================================================
	 *  The following function appends XML section to the end of child list
	 * ======================================================================*/
    public void appendChild(TXElement elm) {
		String endTag = getEndTag(TagName);
		// Anything after the last closing tag is dropped when the section is rebuilt.
		int pos = Section.lastIndexOf(endTag);
		String newSection = Section.substring(0, pos);
		// A newline is added if needed so the child starts on its own line.
		if (newSection.charAt(pos -1) != '\n') 
			newSection = newSection.concat("\n");
		String contents = elm.toString();
		// Each line of the child is indented by two spaces and ends with a newline; empty lines
		// vanish because StringTokenizer skips empty tokens.
		StringTokenizer tokens = new StringTokenizer(contents, "\n");
		while (tokens.hasMoreTokens()) {
			newSection += "  " + tokens.nextToken() + "\n";
		}
		newSection = newSection.concat(endTag);
		Section = newSection;
	}

	public void appendChild(TXText text) {
		String endTag = getEndTag(TagName);
		int pos = Section.lastIndexOf(endTag);
		// The text goes in directly before the closing tag, with no newline or indent.
		String newSection = Section.substring(0, pos);
		newSection = newSection.concat(text.toString());
		newSection = newSection.concat(endTag);
		Section = newSection;
	}

	/* ======================================================================
	 *  The following functions insert Elements 
	 * ======================================================================*/
    public void insertFirst(TXElement elm) {
		// Inserts directly after the first '>', the end of this element's own start tag; when
		// there is no '>', indexOf gives -1 and the child goes in at position 0.
		int startTagEnd = Section.indexOf(">") + 1;
		Section = Section.substring(0, startTagEnd).concat(elm.toString()).concat(Section.substring(startTagEnd));
	}

	public void insertLast(TXElement elm) {
		String endTag = getEndTag(TagName);
		// Like appendChild, but the child's markup is added unchanged, with no newline or indent.
		int pos = Section.lastIndexOf(endTag);
		String newSection = Section.substring(0, pos);
		newSection = newSection.concat(elm.toString());
		newSection = newSection.concat(endTag);
		Section = newSection;
	}

	public String getTagName() {
		return TagName;
	}

	public TXElement getClone() {
		// The clone starts with the same immutable String, so a later edit on either object
		// replaces only that object's Section.
		TXElement clone = new TXElement(TagName);
		clone.setSection(Section);
		return clone;
	}

	//--------------------------------------- private functions -------------------------//
    private String getStartTag(String tag_name){
        String tage = new String("<" + tag_name + ">");
        return tage;
    }
    /**
     * Has no closing bracket, so it matches any start tag that begins with this text, with or
     * without attributes.
     */
    private String getStartTag2(String tag_name){
        String tage = new String("<" + tag_name);
        return tage;
    }

    private String getEndTag(String tag_name){
        String tage = new String("</" + tag_name + ">");
        return tage;
    }
}
