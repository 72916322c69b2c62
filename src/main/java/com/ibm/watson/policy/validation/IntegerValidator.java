package com.ibm.watson.policy.validation;

import com.ibm.watson.policy.schema.AttributeValueValidator;

/**
 * The IntegerValidator validates an integer.
 * It can also put ranges on the integers with the maxVal and minVal
 * specified
 * 
 * 
 */
public class IntegerValidator extends AttributeValueValidator {

	private Integer minVal=null;
	private Integer maxVal=null;
	
	/** 
	 * Constructor to create an integer validator
	 * @param val1 The minimum Integer that can be allowed
	 * @param val2 The maximum Integer that can be allowed
	 * @param allowSpecialValues set if special values are to be allowed
	 */
	public IntegerValidator(Integer val1,Integer val2,boolean allowSpecialValues){
		// Either bound may be null for an open side; bounds are inclusive. A minimum above the
		// maximum throws IllegalArgumentException.
		super(allowSpecialValues);
		if (val1!=null && val2!=null){
			if (val1.intValue()>val2.intValue()){
				throw new IllegalArgumentException();
			}
		}
		minVal=val1;
		maxVal=val2;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.watson.policy.schema.AttributeValueValidator#isValid(java.lang.String)
	 */
	public boolean isValid(String s) {
		// Order: superclass check, then empty counts as valid, then special values bypass parsing
		// and the range.
		if(super.isValid(s)==false){
			return false;
		}
		if(s==null || s.equals("")){
			//nothing specified treat as valid
			return true;
		}
		if(super.isSpecialValue(s)){
			return true;
		}
		int i=0;
		try{
			 // Values outside the int range fail here as NumberFormatException, e.g. "3000000000".
			 i= Integer.parseInt(s);
		}catch(NumberFormatException e){
			return false;
		}
		if(minVal!=null){
			if(i<minVal.intValue()){
				return false;
			}
		}
		if(maxVal!=null){
			if(i>maxVal.intValue()){
				return false;
			}
		}
		return true;
	}
}
