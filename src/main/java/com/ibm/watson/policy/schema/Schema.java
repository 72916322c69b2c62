package com.ibm.watson.policy.schema;

import com.ibm.watson.policy.consistency.BlockCollector;
import com.ibm.watson.policy.validation.GenericORV;
import com.ibm.watson.policy.validation.OneOfOtherRecordsValidator;
import com.ibm.watson.policy.validation.SpecialCheck;
import com.ibm.watson.policy.validation.SpecialIDValidator;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class contains the DTD for the policy language.
 * It is also responsible for checking some of the 
 * "other-record" dependencies more generally for other records. 
 * 
 * A particular implementation of the Schema class should be completely "stateless"
 * in that there should not be anything particular to a document that it reads in anywhere.
 *  
 */
public abstract class Schema { 
	/**
	 * Holds SchemaTable entries only; the lookups below cast every element to SchemaTable.
	 */
	Vector v;
	String name;

	SpecialIDValidator s;
	
	/**
	 * Constructor
	 * @param name a name to assign to the schema
	 */
	public Schema(String name)
	{
		this.name = name;
		v = new Vector();
		// The validator receives this schema while a subclass constructor has not yet run, so
		// subclass fields are still unset at this point.
		s = new SpecialIDValidator(this);
	}

	/**
	 * add an attribute to the list of attributes in a schema
	 * @param t attribute to be added
	 */
	public void addAttribute(SchemaTable t)
	{
		v.addElement(t);
	}
	
	/**
	 * get the list of attributes in a schema
	 * @return an enumeration containing all attributes in the schema
	 */
	public Enumeration attributeList()
	{
		return v.elements();
	}
	
	/**
	 * find an attribute in a schema, given the attribute's name. This function should be used 
	 * only when the attribute's group name is not known
	 * @param attrName the attribute's name for which we are searching
	 * @return the formal schema attribute (i.e. a SchemaTable), which has attrnmae 
	 * name, or null if not found
	 * 
	 */
	public SchemaTable findAttribute(String attrName)
	{
		Enumeration elemEnum = attributeList();
		// A null name finds nothing. Otherwise the match is exact and case-sensitive, and the
		// first of any duplicate names wins.
		if (null == attrName) return null;
		while (elemEnum.hasMoreElements())
		{
			SchemaTable elem = (SchemaTable)elemEnum.nextElement();
			if (elem.name.compareTo(attrName) == 0) return elem;
		}
		return null;
	}

	/**
	 * find an attribute in a schema, given its lowercase group name
	 * @param attrName the lowercase group name for which we are searching
	 * @return the matching SchemaTable, or null if not found
	 */
	public SchemaTable findLowerNameAttribute(String attrName)
	{
		Enumeration elemEnum = attributeList();
		if (null == attrName) return null;
		while (elemEnum.hasMoreElements())
		{
			SchemaTable elem = (SchemaTable)elemEnum.nextElement();
			// No case folding happens, so callers must pass the group name already in lowercase.
			if (elem.lowerGroupName.compareTo(attrName) == 0) return elem;
		}
		return null;
	}

	/**
	 * @return a count of the number of attributes in schema
	 */
	public int numAttributes()
	{
		return v.size();
	}
	
	/**
	 * Takes in a group of "things" that should have hierarchical prefix
	 * names in order from top to lower.  Then creates validation rules
	 * for all longer than the first name to refer to earlier names prefixing
	 * it.<p>
	 * If a name does not refer to anything above it, then it is valid.
	 * 
	 * @param specialIDNames The given "things" for which there should 
	 * be the given validation rules
	 * @param errorMsg The error message for the given set of things
	 * @param id The id of the group of things given
	 */
	public void addSpecialIDGroup(String[] specialIDNames, String errorMsg, String id)
	{
		// Groups accumulate in the one validator that getSpecialIDValidator hands out, so they
		// apply to every document checked against this schema.
		s.addSpecialIDGroup(specialIDNames, errorMsg, id);
	}
	
	

	/**
	 * This function gets the special id validator for a particular schema.
	 *
	 */
	public SpecialIDValidator getSpecialIDValidator()
	{
		return s;
	}
	
	/**
	 * Retrieve the Special Check delegates for additional checks.
	 * @return an array of special checks, never null.
	 */
	public SpecialCheck[] getAllSpecialChecks()
	{
		// By default there are no extra checks; the empty array keeps callers free of null tests.
		return new SpecialCheck[0];
	}
	
	/**
	 * This retrieves the Block Collector for this schema.
	 * @param consistencyParam the consistency check to run
	 * @return the block collector for this schema on the consistency param
	 */
	public abstract BlockCollector getBlockCollector (String consistencyParam);

	/**
	 * Get the ORV validator for checking errors for a particular record type
	 *       
	 * @param orvName the name of the orv 
	 * @return the desired orv
	 */
	public OneOfOtherRecordsValidator getORV(String orvName)
	{
		// A new validator is built on each call; nothing is cached.
		return new GenericORV(orvName,this);
	}
	
	/**
	 * return array of consistency parameters for a particular schema
	 * @return String array containing consistency parameters
	 */
	public String[] getConsistencyParams()
	{
		// With this empty default, BusinessTransformer runs verification only and no consistency
		// checks.
		return new String[]{};
	}
	
	/**
	 * get interface attributes -- in simple schemas, this just returns the 
	 * empty array
	 * @return the array of interface attributes for this schema
	 */
	public SchemaTable [] getInterfaceAttributes()
	{
		// A fresh empty array on each call.
		return new SchemaTable[] {};
	}
}
