/*
 * Accepts a value only if it passes the base validator check and is then null, empty, or one of
 * the special values given to the constructor.
 */
package com.ibm.watson.policy.validation;

import com.ibm.watson.policy.schema.AttributeValueValidator;

public class SpecialStringValidator extends AttributeValueValidator {

	public SpecialStringValidator(boolean compulsory, String[] specialValues) {
		super(compulsory);
		super.setSpecialValues(specialValues);
	}

	public boolean isValid(String value) {
		if (!super.isValid(value))
			return false;

		if (value == null || value.equals(""))
			return true;
		if (super.isSpecialValue(value))
			return true;

		return false;
	}

}
