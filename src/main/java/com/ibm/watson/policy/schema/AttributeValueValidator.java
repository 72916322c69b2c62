package com.ibm.watson.policy.schema;

/**
 * Class identifying the value constraints on a SchemaAttribute.
 * An AttributeValueValidator is associated with a SchemaAttribute.
 * isValid ensures that the value of that SchemaAttribute is allowed within our DTD.
 */
public class AttributeValueValidator {

	boolean isNoValValid = false;
	String[] spVals = null;
	String[] avVals = null;

	/**
	 * Constructor of the AttributeValueValidator class
	 * @param isNoValValid true if having empty value attribute
	 */
	public AttributeValueValidator(boolean isNoValValid)
	{
		this.isNoValValid = isNoValValid;
	}

	/**
	 * Constructor of the AttributeValueValidator class
	 */
	public AttributeValueValidator ()
	{
		this(false);	
	}

	/**
	 * to set the special values of the attribute so that attributes of those values are not validated
	 * @param spVals - special values
	 */
	public void setSpecialValues(String[] spVals)
	{
		this.spVals = spVals;
	}
	
	/**
	 * to set the avoidable values of the attribute so that attributes of those values can be avoided
	 * @param avVals - avoidable values
	 */
	public void setAvoidableValues(String[] avVals)
	{
		this.avVals = avVals;
	}
	
	/**
	 * to check whether the attribute value is valid or not
	 * @param value - attribute value
	 * @return true if value is valid
	 */
	public boolean isValid(String value)
	{
		// A null value throws NullPointerException here. The empty string is rejected unless the
		// validator was built with isNoValValid true.
		if (value.equals("") && (!this.isNoValValid))
			return false;
		// The empty string skips the avoidable check, so an allowed empty value passes even if
		// listed as avoidable.
		if ((!value.equals("")) && isAvoidableValue(value))
			return false;
		// Special values play no part in this result; isSpecialValue is a separate check.
		return true;
	}

	/**
	 * This function checks whether a value is a "special" value or not,
	 * ignoring case.
	 * @param value value in the policy to check
	 * @return true if value is a special value
	 */
	public boolean isSpecialValue(String value)
	{
		if (spVals == null)
			return false;
		// Matching ignores case, so "ANY" in the list matches "any" in the policy.
		for (int i = 0; i < spVals.length; i++)
			if (spVals[i].compareToIgnoreCase(value) == 0)
				return true;
		return false;
	}
	
	/**
	 * to check whether the attribute value is an avoidable value
	 * @param value - attribute value
	 * @return true if the value is an avoidable value
	 */
	public boolean isAvoidableValue(String value)
	{
		if (avVals == null)
			return false;
		// Same case-insensitive match as isSpecialValue; a null list means nothing is avoidable.
		for (int i = 0; i < avVals.length; i++)
			if (avVals[i].compareToIgnoreCase(value) == 0)
				return true;
		return false;
		
	}
}
