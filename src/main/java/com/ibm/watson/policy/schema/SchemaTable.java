package com.ibm.watson.policy.schema;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class maps to the "Table" structure inside the 
 * schemas.
 * 
 * It is itself a schema attribute.
 */
public class SchemaTable extends SchemaAttribute
{

	/**
	 * Child attributes in insertion order; there is no removal.
	 */
	private Vector v; 
	public String lowerGroupName;
	/**
	 * idAttributeName2 is used only for compound ids and may be null.
	 */
	public String idAttributeName1, idAttributeName2;
	/**
	 * The inter attribute validator of this table, set in the constructor.
	 */
	InterAttributeValidator iav = null;

	/**
	 * Constructor for the Schema Table
	 * @param name name for the schema table in the schema
	 * @param displayName textual display name for the schema table
	 * @param lowerGroupName group name in all lowercase
	 * @param idAttributeName1 the id attribute name
	 * @param idAttributeName2 if compound id, name of the second component of the id
	 * @param iav an inter attribute validator for the table
	 */
	public SchemaTable(String name, String displayName, String lowerGroupName, 
			String idAttributeName1, String idAttributeName2,	InterAttributeValidator iav) {
		// A table has no value validator and is single-instance. The null av is never handed out
		// because the getter below throws.
		super(name, displayName, null, false);
		this.lowerGroupName = lowerGroupName;
		this.idAttributeName1 = idAttributeName1;
		this.idAttributeName2 = idAttributeName2;
		v = new Vector();
		this.iav = iav;
	}

	public InterAttributeValidator getInterAttributeValidator (){
		return iav;
	}
	
	public boolean hasID()
	{
		// Only the first id name decides; a null or empty first name means no id, whatever the
		// second holds.
		return (idAttributeName1 != null) && (! idAttributeName1.equals(""));
	}
	
	/** 
	 * This method is overridden by the SchemaTable class to
	 * make sure that it is not expecting any AttributeValueValidator,
	 * since it is merely a grouping of Attributes.
	 */
	public AttributeValueValidator getAttributeValueValidator (){
		// Throws instead of returning the null stored by the constructor.
		throw new RuntimeException ("No attribute value validator can be associated with a nested schema attribute");
	}
	
	/**
	 * This method attaches a schemaattribute to this schematable
	 * @param sa the schemaattribute which is added.
	 */
	public void addAttribute (SchemaAttribute sa)
	{
		// No duplicate check; getAttribute returns the first attribute added under a name.
		v.addElement(sa);
	}
	
	/**
	 * Retrieves the group name of the SchemaTable
	 * @return the lowerGroupName of this Table
	 */
	public String getLowerGroupName ()
	{
		return lowerGroupName;
	}
	
	/** 
	 * This method retrieves the number of attributes in the Table 
	 * @return the num attributes for this table.
	 */
	public int numAttributes ()
	{
		return v.size();
	}
	
	/**
	 * This function gets the list of attributes of the table
	 * @return enumeration of elements in the vector v, an enumeration of attributes of the table
	 */
	public Enumeration attributeList()
	{
		return v.elements();
	}

	/**
	 * get the attributes of this table in array form
	 * @return array of attributes in the table 
	 */
	public SchemaAttribute[] attributeArray()
	{
		// A new array on each call, so changing it leaves the table untouched.
		SchemaAttribute[] retval = new SchemaAttribute[this.numAttributes()];
		for (int i = 0; i < v.size(); i++)
			retval[i] = (SchemaAttribute)v.elementAt(i);
		return retval;
	}
	
	/**
	 * get a particular attribute from the table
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
	 * to set special values of the schema table type does 
	 * not make any sense. Only schema attribute can have special values
	 */
	public void setSpecialValues(String[] spVals)
	{
		// Overridden because the inherited version would call the null validator.
		throw new RuntimeException ("Nested Schema Attribute cannot have special values");
	}
	
	/**
	 * to get special values of the schema table type does
	 *  not make any sense. Only schema attribute can have special values
	 */
	public String[] getSpecialValues()
	{
		throw new RuntimeException ("Nested Schema Attribute cannot have special values");
	}
	
	/**
	 * avoidable values are not allowed like special values
	 */
	public void setAvoidableValues(String[] avoidableValues)
	{
		throw new RuntimeException ("Nested Schema Attribute cannot have avoidable values");
	}

}
