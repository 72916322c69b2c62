/*
 * Checks the identifying attributes of every record of one schema table type under a given root.
 * Each id value is first checked by that attribute's own value validator, and only then are all
 * record pairs compared for duplicates. When the table defines a second id attribute, two records
 * clash only if both ids match; otherwise the first id alone decides.
 */
package com.ibm.watson.policy.validation;

import com.ibm.watson.policy.schema.AttributeValueValidator;
import com.ibm.watson.policy.schema.SchemaTable;
import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.Utilities;

class DefaultIDValidator {

	public static void validateID(TXElement root, SchemaTable nsa) 
		throws DuplicateIDException, InvalidIDException {
		//Check the identifying attributes of all records of this type
		TXElement[] allRecords=root.searchChildrenAll(nsa.lowerGroupName);
		if(allRecords==null || allRecords.length==0){
			return ;
		}	
		String[] ids1=new String[allRecords.length];
		// ids2 stays null when the table has a single id attribute, and that null later selects
		// the single-key duplicate scan.
		String[] ids2=nsa.idAttributeName2==null?null:new String[allRecords.length];
		for (int i=0;i<ids1.length;i++){
			ids1[i]=Utilities.getRecordAttributeValue(allRecords[i],nsa.idAttributeName1);
			if (ids2!=null){
				ids2[i]=Utilities.getRecordAttributeValue(allRecords[i],nsa.idAttributeName2);
			}
		}
		AttributeValueValidator av1Valid=nsa.getAttribute(nsa.idAttributeName1).getAttributeValueValidator();
		AttributeValueValidator av2Valid=null;
		if(nsa.idAttributeName2!=null){
			av2Valid=nsa.getAttribute(nsa.idAttributeName2).getAttributeValueValidator();
		}
		// The first invalid value ends the check with an exception, so every value is valid before
		// any duplicate search starts.
		for (int i=0;i<ids1.length;i++){
			if (av1Valid.isValid(ids1[i])==false){
				throw new InvalidIDException(nsa,allRecords[i],nsa.idAttributeName1,ids1[i]);
			}
			else if (ids2!=null){
				if (av2Valid.isValid(ids2[i])==false){
					throw new InvalidIDException(nsa,allRecords[i],nsa.idAttributeName2,ids2[i]);
				}
			}
		}
		if (ids2==null){
			// Each pair i<j is compared once. With first ids A, B, A, the pair (0,2) throws and
			// reports the first id.
			for (int i=0;i<ids1.length-1;i++){
				for (int j=i+1;j<ids1.length;j++){
					if (ids1[i].equals(ids1[j])){
						throw new DuplicateIDException(nsa,allRecords[i], allRecords[j],ids1[i]);
					}
				}
			}
		}
		else {
			for (int i=0;i<ids1.length-1;i++){
				for (int j=i+1;j<ids1.length;j++){
					if (ids1[i].equals(ids1[j])){
						// Records (A,x) and (A,y) share only the first id and pass; (A,x) and
						// (A,x) throw, and the message uses the second id.
						if (ids2[i].equals(ids2[j])){
							throw new DuplicateIDException(nsa,allRecords[i], allRecords[j],ids2[i]);
						}
					}
				}
			}
		}
	}
}
