package com.ibm.watson.policy.validation;

import com.ibm.watson.policy.schema.Schema;
import com.ibm.watson.policy.schema.SchemaTable;
import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.Utilities;

/**
 *
 * This class is a special case of OneOfOtherRecordsValidator.
 * In this, an Attribute can have one of the values from the id field
 * of a Schema Table.
 * 
 */
public class GenericORV implements OneOfOtherRecordsValidator {


	/**
	 * name is the lower group name of the table whose ids are the allowed values; the table is
	 * looked up on each validate call.
	 */
	public GenericORV(String name,Schema ns) {
		this.schema=ns;
		this.ord=name;
	}

	Schema schema;
	TXElement root;
	String ord;
	public boolean validate(String value,TXElement tree) {
		// Each call stores its tree, so an instance holds the last tree it validated.
		root=tree;
		if (value==null || value.equals("")){
			//it is ok to be null
			return true;
		}
		//else do the generic search
		SchemaTable nsa=schema.findLowerNameAttribute(ord);
		TXElement gy=root.getElementNamed(nsa.name);
		// With no section or no records nothing can match, so any non-empty value fails.
		if (gy==null) return false;
		TXElement[] allRecords=gy.searchChildrenAll(nsa.lowerGroupName);
		if (allRecords==null || allRecords.length==0){
			return false;			
		}
		// These throw only after records were found; an empty table has already returned false.
		if(nsa.idAttributeName2!=null){
			throw new RuntimeException("GenericORV can search in NSAs with only one id");
		}
		if(nsa.hasID()==false){
			throw new RuntimeException("GenericORV cannot find id in NSA to search for records");
		}
		for(int i=0;i<allRecords.length;i++){
			String id1=Utilities.getRecordAttributeValue(allRecords[i],nsa.idAttributeName1);
			// Exact, case-sensitive match against the first identifying attribute.
			if (id1.equals(value)){
				return true;
			}
		}
		return false;
	}
}
