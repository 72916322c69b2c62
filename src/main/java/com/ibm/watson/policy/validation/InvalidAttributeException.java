package com.ibm.watson.policy.validation;

import com.ibm.watson.policy.schema.SchemaAttribute;
import com.ibm.watson.policy.util.TXElement;

/**
 *
 * InvalidAttributeExceptions are thrown when an attribute in a record
 * is not allowed to take a given type.
 * 
 */
 

public class InvalidAttributeException extends VerificationException{


	/**
	 * May differ from the element reported to the superclass, which is se.
	 */
	TXElement wrongElement; 
	SchemaAttribute defaultingAttribute;
	/**
	 * Instantiate with a TXElement, the attribute at fault, the element
	 * holding it and the type it is not allowed to be.
	 * @param se The TXElement in which this exception occured
	 * @param defaultedAttribute the attribute at fault
	 * @param wrongElement the element in which the invalid type occured
	 * @param type the type the attribute is not allowed to be
	 */
	public InvalidAttributeException(
		TXElement se,
		SchemaAttribute defaultedAttribute,
		TXElement wrongElement,
		String type) {
			// Gives "Attribute <name> in records of type <tag of se> is not allowed to be <type>".
			this(new StringBuffer("Attribute ").append(defaultedAttribute.name)
				.append(" in records of type ")
				.append(se.getTagName())
				.append(" is not allowed to be ")
				.append(type).toString(),se,defaultedAttribute,wrongElement);
	}

	/**
	 * Instantiate with an exception message, the TXElement in which the
	 * exception occured, the attribute at fault and the element in which
	 * the invalid type occured.
	 * @param message Exception message
	 * @param se The TXElement in which this exception has occured
	 * @param defaultedAttribute the attribute at fault
	 * @param wrongElement the element in which the invalid type occured
	 */
	public InvalidAttributeException(
		String message,
		TXElement se,
		SchemaAttribute defaultedAttribute,
		TXElement wrongElement) {
		// Only se is reported as the offending element; wrongElement is kept apart and returned by
		// getInvalidElement.
		super(message, new TXElement[]{se});
		this.defaultingAttribute=defaultedAttribute;
		this.wrongElement=wrongElement;
	}
	
	/**
	 * Gives the TXElement in which the type of the attribute returned by
	 * {@link #getInvalidAttribute()} occured.
	 */
	public TXElement getInvalidElement(){
		return wrongElement;
	}
	
	/**
	 * Gets the attribute whose "type" caused the exception to occur
	 * @return The defaulting SchemaAttribute
	 */
	public SchemaAttribute getInvalidAttribute(){
		return defaultingAttribute;
	}
}
