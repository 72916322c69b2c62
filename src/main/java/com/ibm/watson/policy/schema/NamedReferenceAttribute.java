package com.ibm.watson.policy.schema;

/**
 * A type of SchemaAttribute that references a record of a particular type.  
 * 
 * For a policy to be valid, it must refer to an instance of the specified
 * type if such a reference is specified.
 * 
 */
public class NamedReferenceAttribute  extends SchemaAttribute {
	/**
	 * The Type to be referenced.
	 */
	String type;

	public String getType() {
		return type;
	}

	/**
	 * Constructor
	 * @param type type for the named reference attribute
	 * @param av attribute value validator for the attribute
	 * @param multipleInstances true if the attribute can have multiple instances
	 */
	public NamedReferenceAttribute(String type, AttributeValueValidator av, 
			boolean multipleInstances)
	{
		// Every instance gets the same name "NameReference"; only the display name carries the
		// type, e.g. type "host" gives "NameReference : host".
		super("NameReference", "NameReference : " + type, av, multipleInstances);
		this.type = type;
	}
	
	/**
	 * @see com.ibm.watson.policy.schema.NamedReferenceAttribute#NamedReferenceAttribute(String, AttributeValueValidator, boolean)
	 * @param type type for the named reference attribute
	 * @param av attribute value validator for the attribute
	 */
	public NamedReferenceAttribute(String type, AttributeValueValidator av)
	{
		this(type, av, false);
	}
	
	/**
	 * The referenced type is the only dependency, returned in a new one-element array on each
	 * call.
	 */
	public String[] getOtherRecordDependencies()
	{
		String[] retval = new String[1];
		retval[0]= type;
		return retval;
	}
		
	/**
	 * It throws a RunTimeException when called
	 */
	public void setOtherRecordDependencies(String[] ords)
	{		
			// Dependencies are fixed by the type given to the constructor, so replacing them is
			// refused.
			throw new RuntimeException("Other record dependencies cannot be set for Named Reference Attributes.");
	}
	
	
	/**
	 * It throws a RunTimeException when called
	 */
	public void setSpecialValues(String[] spVals)
	{
		// Overridden so the inherited setter never reaches the validator.
		throw new RuntimeException ("Name Reference Attribute cannot have special values");		
	}
	
	/**
	 * It throws a RunTimeException when called
	 */
	public String[] getSpecialValues()
	{
		throw new RuntimeException ("Name Reference Attribute cannot have special values");
	}
	
	/**
	 * It throws a RunTimeException when called
	 */
	public void setAvoidableValues(String[] avoidableValues)
	{
		throw new RuntimeException ("Name Reference Attribute cannot have avoidable values");
	}
}
