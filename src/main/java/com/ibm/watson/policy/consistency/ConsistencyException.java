package com.ibm.watson.policy.consistency;

import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.Utilities;

/**
 * Two records that cover a common case and disagree. The message names both records and is shown
 * to the user as it is, so it is never null and its own text holds no colon, which the caller could
 * take for a server address.
 */
public class ConsistencyException extends Exception
{
    public ConsistencyException(Block block1, Block block2)
    {
	super(describe(block1.corrRecord) + " and " + describe(block2.corrRecord)
	      + " apply to the same case but do not agree. Change one of them so that they no longer"
	      + " overlap or so that they agree.");
    }

    /**
     * The record's tag and name, for example Policy "Gold". The name is the PolicyName, or else the
     * Name, of the record.
     */
    private static String describe(TXElement record)
    {
	String  tag, name;

	if (record == null) return "a record";

	tag = record.getTagName();
	if (tag == null) tag = "record";

	name = Utilities.getRecordAttributeValue(record, "PolicyName");
	if (name == null) {
	    name = Utilities.getRecordAttributeValue(record, "Name");
	}
	if (name == null) return tag + " (unnamed)";

	return tag + " \"" + name + "\"";
    }
}
