package com.ibm.watson.policy.schema;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This is a class of Structured attributes.
 * These attributes are lists of simple attributes.
 * This Structured attributes also have a validation rule.
 * Each of their subcomponents may be validated on its own.
 */
public class StructuredAttribute extends SchemaAttribute
{
	/**
	 * Sub-attributes in insertion order; there is no removal.
	 */
	private Vector v; 
	/**
	 * The inter attribute validator of this attribute, set in the constructor.
	 */
	InterAttributeValidator iav = null;

	/** 
	 * Constructor for the Structured Attribute
	 * @param name name of the structured schema attribute
	 * @param displayName display name of the attribute
	 * @param iav interattribute validator to validate relationship between the structures in the 
	 * attribute
	 * @param multipleInstances - true if the structured attribute can have multiple instances
	 */
	public StructuredAttribute(String name, String displayName, InterAttributeValidator iav, boolean multipleInstances) {
		// No value validator is stored. Unlike SchemaTable, multiplicity comes from the caller.
		super(name, displayName, null, multipleInstances);
		v = new Vector();
		this.iav = iav;
	}

	public InterAttributeValidator getInterAttributeValidator (){
		return iav;
	}
	/** 
	 * This method is overridden by the StructuredAttribute class to
	 * make sure that it is not expecting any AttributeValueValidator,
	 * since it is merely a grouping of Attributes.
	 */
	public AttributeValueValidator getAttributeValueValidator (){
		// Throws instead of returning the null stored by the constructor.
		throw new RuntimeException ("No attribute value validator can be associated with a structured schema attribute");
	}
	
	/**
	 * This method attaches a schemaattribute to this structured schemaattribute
	 * @param sa the schemaattribute which is added.
	 */
	public void addAttribute (SchemaAttribute sa)
	{
		// No duplicate check; getAttribute returns the first attribute added under a name.
		v.addElement(sa);
	}
	
	/** 
	 * This method retrieves the number of attributes in this structure 
	 * @return the num attributes for this structure.
	 */
	public int numAttributes ()
	{
		return v.size();
	}
	
	/**
	 * This function gets the list of attributes of the structure
	 * @return an Enumeration of elements of this structured attribute
	 */
	public Enumeration attributeList()
	{
		return v.elements();
	}
	
	/**
	 * get the attributes of this Structured in array form
	 * @return array of attributes in the structure 
	 */
	public SchemaAttribute[] attributeArray()
	{
		// A new array on each call, so changing it leaves the structure untouched.
		SchemaAttribute[] retval = new SchemaAttribute[numAttributes()];
		for (int i = 0; i < v.size(); i++)
			retval[i] = (SchemaAttribute)v.elementAt(i);
		return retval;
	}
	
	/**
	 * get a particular attribute from the structure
	 * @param nm name of the attribute
	 * @return the schema attribute
	 */
	public SchemaAttribute getAttribute(String nm)
	{
		SchemaAttribute[] all = attributeArray();
		for (int i = 0; i < all.length; i++)
		{
			// Exact, case-sensitive match; a null nm matches nothing and returns null.
			if (all[i].name.equals(nm))
				return all[i];
		}
		return null;
	}
		
	/**
	 * to set special values of the structured attribute 
	 * does not make any sense. Only atomic schema attribute
	 *  can have special values
	 */
	public void setSpecialValues(String[] spVals)
	{
		// Overridden because the inherited version would call the null validator.
		throw new RuntimeException ("Structured Attribute cannot have special values");
	}
	
	/**
	 * to get special values of the structured attribute
	 *  does not make any sense. Only atomic schema attribute 
	 * can have special values
	 */
	public String[] getSpecialValues()
	{
		throw new RuntimeException ("Structured Attribute cannot have special values");
	}

	/**
	 * avoidable values are not allowed like special value
	 */
	public void setAvoidableValues(String[] avoidableValues)
	{
		throw new RuntimeException ("Structured Attribute cannot have avoidable values");
	}	
}
