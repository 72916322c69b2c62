package com.ibm.watson.policy.validation;

import com.ibm.watson.policy.util.TXElement;

/**
 *
 * This class defines an Attributes value can be only one of the 
 * other strings which exist in that config.
 * 
 */
public interface OneOfOtherRecordsValidator {
	
	/**
	 * Returns whether value is acceptable against the records in s. GenericORV accepts null or
	 * empty.
	 */
	public boolean validate(String value,TXElement s);

}
