package com.ibm.watson.policy.discipline.common;

import com.ibm.watson.policy.util.TXDocument;
import com.ibm.watson.policy.util.TXElement;

/**
 * Callers must check the result of translate for null before using the document.
 */
public interface Translator
{
	/**
	 * Translates objectElement (High_Level_XML) into its equivalent Low_Level_XML.
	 * 
	 * @param objectElement The High_Level_XML that should be translated to Low_Level_XML
	 * @return the equivalent Low_Level_XML of the passed high level XML or null if there exists no equivalent
	 *         Low_Level_XML for the high level XML.
	 */
	public TXDocument translate( TXElement objectElement );
}
