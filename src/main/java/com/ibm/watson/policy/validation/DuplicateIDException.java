package com.ibm.watson.policy.validation;

import com.ibm.watson.policy.schema.SchemaTable;
import com.ibm.watson.policy.util.TXElement;

/**
 *
 * Applications can read these exceptions when a duplicate id is found
 * 
 * 
 */

public class DuplicateIDException extends VerificationException{

	SchemaTable nsa;

	/**
	 * Instantiate with nsa indicating the type of the record in which the duplicate ID was seen
	 * @param nsa The type of the record in which the duplicate ID was found
	 */
	public DuplicateIDException(
		SchemaTable nsa,
		TXElement se1,
		TXElement se2,
		String dupID) {
			// Gives "The identifier <dupID> is used for two or more <lowerGroupName> entries ",
			// with a trailing space.
			this(new StringBuffer("The identifier ").append(dupID)
				.append(" is used for two or more ")
				.append(nsa.getLowerGroupName())
				.append(" entries ").toString(),nsa,se1,se2);
	}

	/**
	 * Instantiate with nsa indicating the type of the record in which the duplicate ID was seen
	 * @param message Exception message
	 * @param nsa The type of the record in which the duplicate ID was found
	 */
	public DuplicateIDException(
		String message,
		SchemaTable nsa, 
		TXElement se1,
		TXElement se2
		) {
		// Both records are reported, in the order given, earlier record first as
		// DefaultIDValidator passes them.
		super(message, new TXElement[]{se1,se2});
		this.nsa=nsa;
	}
	
	
	public SchemaTable getRecordTable(){
		return nsa;
	}
}
