package com.ibm.watson.policy.schema;

import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.validation.InterAttributeException;

/**
 * Interface defined for validating attribute relations of different attributes 
 * defined in a schema.
 */
public interface InterAttributeValidator {
	/**
	 * Override this function to validate any relationship between the attributes
	 * @param recordElement the record to be validated
	 * @param attr the attribute that this validator is set to
	 * @throws InterAttributeException if there is an error
	 */
	public void validateRecord(TXElement recordElement, SchemaAttribute attr) throws InterAttributeException;
}
