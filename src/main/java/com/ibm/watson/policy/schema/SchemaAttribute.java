package com.ibm.watson.policy.schema;

/**
 * Class for identifying a SchemaAttribute.
 * A Policy Contains Records, each of which has many components (or SchemaAttributes).
 * A SchemaAttribute has a name and a validation rule for the inputs for that SchemaAttribute.
 * For example, a SchemaAttribute may have an IP-Address named attribute value validator.
 */
public class SchemaAttribute {
	/** 
	 * The name of the attribute
	 */
	public String name;
	/**
	 * The displayName of the attribute.
	 * <p>
	 * The name and the displayName handle the multiple products issue.
	 * E.g. a server and  client have different terms for "Target IP"
	 */
	String displayName;
	/**
	 * The validator class for the values of the attribute.
	 */
	AttributeValueValidator av;
	
	/**
	 * Currently, we allow OtherRecordDependencies, for determining Internal Records.
	 * <p>
	 * NOTE: This reference is to the Name + GroupName lowercase!!!
	 */
	String[] ords=null;

	/**
	 * This variable declares special values for this attribute that must be handled specially
	 */
	String[] spVals = null;
	/**
	 * Stays false unless the four-argument constructor sets it.
	 */
	boolean multipleInstances=false;
	
	/**
	 * Constructor of a SchemaAttribute class. 
	 * Note the same object may also be used for StructuredAttribute instances.
	 * @param name name of the Schema attribute
	 * @param displayName the displayed name of the Schema attribute
	 * @param av attribute value validator for the schema attribute
	 */
	public SchemaAttribute(String name, String displayName, AttributeValueValidator av)
	{
		this.name = name;
		this.displayName = displayName;
		// av may be null; SchemaTable and StructuredAttribute pass null, which is why they
		// override every method that uses av.
		this.av = av;
	}

	/**
	 * Constructor of a SchemaAttribute class. 
	 * Note the same object may also be used for StructuredAttribute instances.
	 * @param name name of the Schema attribute
	 * @param displayName the displayed name of the Schema attribute
	 * @param av attribute value validator for the schema attribute
	 * @param multipleInstances true if the schema attribute can have multiple instances
	 */
	public SchemaAttribute(String name, String displayName, AttributeValueValidator av, boolean multipleInstances)
	{
		this(name,displayName,av);
		this.multipleInstances = multipleInstances;
	}
	/**
	 * set the special values for the schema attribute so that the attribute's values equal to any of the
	 * special values are not validated
	 * @param spVals array containing the special values of the schema attribute
	 */
	public void setSpecialValues(String[] spVals)
	{
		// Kept here and passed to the validator, so getSpecialValues and isSpecialValue see the
		// same array. The array is shared, not copied.
		this.spVals = spVals;
		av.setSpecialValues(spVals);
	}
	
	/**
	 * get the special values of this schema attributes...those to which it is not validated
	 * @return the special value string array
	 */
	public String[] getSpecialValues()
	{
		return spVals;
	}
	
	/**
	 * avoidable values are set which should be avoided for this schema attribute 
	 * @param avoidableValues array containing the avoidable values
	 */
	public void setAvoidableValues(String[] avoidableValues)
	{
		// Only the validator holds avoidable values; read them back through
		// getAttributeValueValidator.
		av.setAvoidableValues(avoidableValues);
	}
	
	/** 
	 * This method is used to find out whether this attribute has any other record dependencies.
	 * Such dependent records must be internal.
	 * @return Array of "Other Record Dependencies"
	 */	
	public String[] getOtherRecordDependencies()
	{
		// Null until setOtherRecordDependencies is called; returns the array exactly as it was
		// set.
		return ords;
	}
	
	/**
	 * This method is used to find out whether this attribute has any other record dependencies.
	 * Such dependent records must be internal.
	 * Currently, we allow OtherRecordDependencies, for determining Internal Records.
	 * NOTE: This reference is to the Name + GroupName lowercase!!!
	 * @param ords array of records on which the schema attribute is dependent
	 */
	public void setOtherRecordDependencies(String[] ords)
	{
		// Entries are expected as name plus lowercase group name.
		this.ords=ords;
	}

	/** 
	 * See if this is a multiple instance attribute.
	 * @return whether the SchemaAttribute can occur multiple times in Schema
	 */
	public boolean isMultipleInstances() {
		return multipleInstances;
	}
	
	/**
	 * get the name of the schema attribute
	 * @return name
	 */
	public String getName() {
		// name is also public and read directly by the Schema and table lookups.
		return name;
	}
	
	/**
	 * get the displayed name of the schema attribute
	 * @return name
	 */
	public String getDisplayName() {
		return displayName;
	}
	
	/**
	 * get the attribute value validator of the attribute
	 * @return attribute value validator 
	 */
	public AttributeValueValidator getAttributeValueValidator() {
		return av;
	}
}
