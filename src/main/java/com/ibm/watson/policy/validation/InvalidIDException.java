package com.ibm.watson.policy.validation;

import com.ibm.watson.policy.schema.SchemaTable;
import com.ibm.watson.policy.util.TXElement;

/**
 *
 * Exceptions of this type are thrown when ids take invalid values
 * 
 * 
 */
public class InvalidIDException extends VerificationException {

	/**
	 * Public as well as exposed through the getters below.
	 */
	public SchemaTable nsa;
	public String idAttributeName;
	/**
	 * Instantiate with the SchemaTable of the record, the TXElement in which the
	 * invalid id was seen and the name of the identifying attribute
	 * @param nsa The SchemaTable representing the record
	 * @param s The TXElement in which this exception occured.
	 * @param invalidIDName The name of the identifying attribute
	 */
	public InvalidIDException(
		SchemaTable nsa,
		TXElement s,
		String invalidIDName) {
		// Names only the attribute. The four-argument form puts the rejected value first: "<value>
		// is not a valid value of <idattribute> for a <lowerGroupName>".
		super(new StringBuffer("A value taken by identifying attribute ")
			.append(invalidIDName)
			.append(" in a record of type ")
			.append(nsa.lowerGroupName)
			.append(" is invalid").toString(),new TXElement[]{s});
		this.nsa=nsa;
		this.idAttributeName=invalidIDName;
	}

	/**
	 * Instantiate with the SchemaTable of the record, the TXElement in which the
	 * invalid id was seen, the identifying attribute and its invalid value
	 * @param nsa The SchemaTable representing the record
	 * @param s The TXElement in which this exception occured.
	 * @param idattribute The name of the identifying attribute
	 * @param value The invalid value
	 */
	public InvalidIDException(
		SchemaTable nsa,
		TXElement s,
		String idattribute,
		String value) {
		// This is the form DefaultIDValidator throws.
		super(new StringBuffer(value)
			.append(" is not a valid value of ")
			.append(idattribute)
			.append(" for a ")
			.append(nsa.lowerGroupName).toString(),new TXElement[]{s});
		this.nsa=nsa;
		this.idAttributeName=idattribute;
	}
	
	/**
	 * Returns the SchemaTable representing the record 
	 * in which the ID value was found to be invalid.
	 * @return The SchemaTable representing the record
	 */
	public SchemaTable getRecordTable(){
		return nsa;
	}
	
	/**
	 * Returns the invalid ID name
	 * @return The invalid ID name
	 */
	public String getInvalidIDName(){
		return idAttributeName;
	}

}
