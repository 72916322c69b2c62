/*
 * Checks the inter-attribute rule of a port range record: when an EndPort is present, StartPort
 * must not exceed it. validateRecord reports a failure as an InterAttributeException. The
 * exception carries the StartPort and EndPort schema attributes and the raw values that
 * isValidPortRangeStartEnd filled into a two-slot array.
 */
package com.ibm.watson.policy.discipline.common;

import com.ibm.watson.policy.schema.InterAttributeValidator;
import com.ibm.watson.policy.schema.SchemaAttribute;
import com.ibm.watson.policy.schema.StructuredAttribute;
import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.Utilities;
import com.ibm.watson.policy.validation.InterAttributeException;

public class PortRangeValidator implements InterAttributeValidator
{
	private boolean isValidPortRangeStartEnd( TXElement portRangeRecord, String[] invalidAttributesValues )
	{
		TXElement endPortElement = portRangeRecord.getElementNamed( "EndPort" );
		// A range without EndPort is a single port and passes, leaving both value slots null.
		if( endPortElement == null )
			return true;
		String startRange = Utilities.getRecordAttributeValue( portRangeRecord, "StartPort" );
		String endRange = Utilities.getAttributeValue( endPortElement );
		invalidAttributesValues[0] = startRange;
		invalidAttributesValues[1] = endRange;
		int startRangeValue = Integer.parseInt( startRange );
		int endRangeValue = Integer.parseInt( endRange );
		// Equal bounds pass, as 80 to 80 does, while 443 to 80 fails. Non-numeric text makes
		// parseInt throw NumberFormatException before this comparison.
		if( startRangeValue > endRangeValue )
			return false;
		return true;
	}

	@Override
	public void validateRecord( TXElement portRangeRecord, SchemaAttribute attribute ) throws InterAttributeException
	{
		if( !( attribute instanceof StructuredAttribute ) )
			throw new RuntimeException();
		StructuredAttribute portRangeSA = (StructuredAttribute)attribute;
		String[] invalidAttributeValues = new String[2];
		if( !isValidPortRangeStartEnd( portRangeRecord, invalidAttributeValues ) )
		{
			SchemaAttribute[] invalidAttribute = new SchemaAttribute[2];
			invalidAttribute[0] = portRangeSA.getAttribute( "StartPort" );
			invalidAttribute[1] = portRangeSA.getAttribute( "EndPort" );
			throw new InterAttributeException( portRangeRecord, invalidAttribute, invalidAttributeValues );
		}
	}
}
