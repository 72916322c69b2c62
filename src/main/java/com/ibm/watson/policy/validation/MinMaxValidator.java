/*
 * Rejects records whose MIN attribute is numerically greater than MAX, reporting both attributes
 * and their values.
 */
package com.ibm.watson.policy.validation;

import com.ibm.watson.policy.schema.InterAttributeValidator;
import com.ibm.watson.policy.schema.SchemaAttribute;
import com.ibm.watson.policy.schema.SchemaTable;
import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.Utilities;

public class MinMaxValidator
	implements InterAttributeValidator {
	/**
	 * Checks that the MIN attribute of the record is not greater than MAX
	 * 
	 * @param s
	 * @return
	 */
	private boolean isValidMinMax(
		TXElement s,
		String[] values) {

		// Both values are parsed with Integer.parseInt, so a missing or non-numeric value ends in
		// a NumberFormatException instead of an InterAttributeException.
		String minval = Utilities.getRecordAttributeValue(s, "MIN");
		String maxval =
			Utilities.getRecordAttributeValue(s, "MAX");
		// The values go into the caller's array before the comparison, so both can appear in the
		// exception message.
		values[0] = minval;
		values[1] = maxval;

		//check max and min value
		if (Integer.parseInt(minval) > Integer.parseInt(maxval)) {
			return false;
		}
		return true;
	}

	/* (non-Javadoc)
	 * @see com.ibm.watson.policy.schema.InterAttributeValidator#validateRecord(com.ibm.watson.policy.util.TXElement, com.ibm.watson.policy.schema.SchemaAttribute)
	 */
	public void validateRecord(TXElement s, SchemaAttribute sa)
		throws InterAttributeException {
		// Only a SchemaTable can supply the MIN and MAX attributes, so any other kind of attribute
		// raises a RuntimeException.
		if(sa instanceof SchemaTable){
			SchemaTable allrec=(SchemaTable)sa;
			String[] values=new String[2];
			if(isValidMinMax(s, values)==false){
				// The attribute order MIN then MAX matches the order in values, which the message
				// builder pairs by index.
				SchemaAttribute[] sas=new SchemaAttribute[2];
				sas[0]=allrec.getAttribute("MIN");
				sas[1]=allrec.getAttribute("MAX");
				throw new InterAttributeException(s,sas,values);
			}
			else {
				return;
			}
		}
		else {
			throw new RuntimeException();
		}
	}

}
