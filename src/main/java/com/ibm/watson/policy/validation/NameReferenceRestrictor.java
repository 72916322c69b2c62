package com.ibm.watson.policy.validation;

import com.ibm.watson.policy.schema.InterAttributeValidator;
import com.ibm.watson.policy.schema.SchemaAttribute;
import com.ibm.watson.policy.schema.StructuredAttribute;
import com.ibm.watson.policy.util.TXElement;

/**
 * This class ensures that NameReference elements of a Structured Attribute 
 * have permissable values.
 * 
 */
public class NameReferenceRestrictor implements InterAttributeValidator {
	
	String[] validRefs;

	/**
	 * Constructs a NameReferenceRestrictor which only allows 
	 * <code>NameReference</code> elements of the listed types to be present
	 * in the structured attribute
	 * @param refs A list of legitimate <code>NameReference</code> <code>Type</code> at
	 * which this validator may operate
	 */
	public NameReferenceRestrictor(String[] refs) {
		// At least one permitted type is required; a null or empty list throws RuntimeException.
		if(refs==null || refs.length==0){
			throw new RuntimeException();
		}
		validRefs=refs;
	}

	private boolean isValidType(String type){
		
		for(int i=0;i< validRefs.length;i++){
			// Exact, case-sensitive comparison.
			if(validRefs[i].equals(type)){
				return true;
			}
		}
		return false;
		
	}
	/* (non-Javadoc)
	 * @see com.ibm.watson.policy.schema.InterAttributeValidator#validateRecord(com.ibm.watson.policy.util.TXElement, com.ibm.watson.policy.schema.SchemaAttribute)
	 */
	public void validateRecord(TXElement s, SchemaAttribute sa)
		throws InterAttributeException {
		if (sa instanceof StructuredAttribute) {
			// Searches the record s, not sa. Every NameReference found is checked, and the first
			// with an unlisted Type throws.
			TXElement[] sts = s.searchChildrenAll("NameReference");
			if (sts == null || sts.length==0) {
				//no NameReference elements to check
				return;
			} else {
				for (int i = 0; i < sts.length; i++) {
					String type=sts[i].getAttribute("Type");
					//Ensure that this is a permitted type
					if(isValidType(type)==false){
						//Found an invalid type.
						//Generate an exception
						throw new InterAttributeException(
							new StringBuffer("NameReference can not be of type ").append(type).toString(),
							s,
							null);
					}
				}
			}
		} else {
			// Only a StructuredAttribute is supported; anything else throws.
			throw new RuntimeException();
		}
	}
	


}
