/*
 * Wraps a keyword's record and reads its Name attribute once, at construction. getLowLevelXML
 * returns the record's getClone() result rather than the stored element.
 */
package com.ibm.watson.policy.discipline.common;

import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.Utilities;

public class PolicyKeyWord
{
	public String name;

	protected TXElement keywordRecord;

	public PolicyKeyWord( TXElement keywordRecord )
	{
		this.keywordRecord = keywordRecord;
		name = Utilities.getRecordAttributeValue( keywordRecord, "Name" );
	}

	public TXElement getLowLevelXML()
	{
		return keywordRecord.getClone();
	}
}
