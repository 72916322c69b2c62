/*
 * Checks one record across two attributes: ResponseTimeDuration, or 360 when that element is
 * absent, must be at least ten times ResponseTime. If it is not, an InterAttributeException names
 * both schema attributes and their values.
 */
package com.ibm.watson.policy.discipline.qos;

import com.ibm.watson.policy.schema.InterAttributeValidator;
import com.ibm.watson.policy.schema.SchemaAttribute;
import com.ibm.watson.policy.schema.SchemaTable;
import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.Utilities;
import com.ibm.watson.policy.validation.InterAttributeException;

class COSRecordValidator implements InterAttributeValidator{
	public COSRecordValidator() {}

	private String getDefaultResponseTimeDuration()
	{
		// Example: a ResponseTime of 40 with no duration gives 360 < 400, which fails; a
		// ResponseTime of 36 gives 360, which passes exactly.
		return "360";
	}
	// the duration must be at least ten times the response time
	private boolean isValidRespTimeRespTimeDuration(TXElement corrRecord,String []value)
	{
		String responseTimeValue=Utilities.getRecordAttributeValue(corrRecord,"ResponseTime");
		TXElement responseTimeDurationElement=corrRecord.getElementNamed("ResponseTimeDuration");
		String responseTimeDurationValue=null;
		if(responseTimeDurationElement==null)
			responseTimeDurationValue=getDefaultResponseTimeDuration();
		else
		responseTimeDurationValue=Utilities.getAttributeValue(responseTimeDurationElement);
		// Both raw strings go back through the caller's array before parsing, so the exception can
		// report them.
		value[0]=responseTimeValue;
		value[1]=responseTimeDurationValue;
		// Non-numeric text throws NumberFormatException here rather than the validation exception.
		float rt=Float.parseFloat(responseTimeValue);
		float rtd=Float.parseFloat(responseTimeDurationValue);
		if(rtd<rt*10)
			return false;
		return true;
	}
	public void validateRecord(TXElement corrRecord, SchemaAttribute schemaConstruct) throws InterAttributeException {
	// Only a SchemaTable can supply the two attributes looked up below; anything else throws an
	// unchecked exception with no message.
	if (!(schemaConstruct instanceof SchemaTable))
		throw new RuntimeException();
	SchemaTable schemaTable=(SchemaTable)schemaConstruct;
	String []value=new String[2];
	if(!isValidRespTimeRespTimeDuration(corrRecord,value))
	{
		SchemaAttribute []schemaAttributes=new SchemaAttribute[2];
		schemaAttributes[0]=schemaTable.getAttribute("ResponseTime");
		schemaAttributes[1]=schemaTable.getAttribute("ResponseTimeDuration");
		throw new InterAttributeException(corrRecord,schemaAttributes,value);
	}

    }
}
