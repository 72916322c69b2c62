package com.ibm.watson.policy.consistency;

import com.ibm.watson.policy.schema.Schema;
import com.ibm.watson.policy.util.TXElement;

/**
 * Holds the document and the schema whose block collectors a checker asks for.
 */
public abstract class ConsistencyChecker
{
    protected TXElement  docRoot;
    protected Schema     schema;

    public ConsistencyChecker(TXElement doc, Schema schema)
    {
	this.docRoot = doc;
	this.schema = schema;
    }
}
