/*
 * Wraps a user record and reads its Name attribute once, at construction. getLowLevelXML returns
 * the record's getClone() result rather than the stored element.
 */
package com.ibm.watson.policy.discipline.common;

import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.Utilities;

public class User
{
	public String name;

	protected TXElement userRecord;

	public User( TXElement userRecord )
	{
		this.userRecord = userRecord;
		this.name = Utilities.getRecordAttributeValue( userRecord, "Name" );
	}

	public TXElement getLowLevelXML()
	{
		return userRecord.getClone();
	}
}
