/*
 * Validates float-valued attributes against optional inclusive bounds, accepting empty and special
 * values.
 */
package com.ibm.watson.policy.validation;

import com.ibm.watson.policy.schema.AttributeValueValidator;

public class FloatValidator extends AttributeValueValidator {

	private Float minVal=null;
	private Float maxVal=null;
	
	public FloatValidator(Float val1,Float val2,boolean allowSpecialValues){
		super(allowSpecialValues);
		// A null bound leaves that side open, so the order check runs only when both bounds are
		// given.
		if (val1!=null && val2!=null){
			if (val1>val2){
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
		if (super.isValid(s)==false){
			return false;
		}
		if(s==null || s.equals("")){
			//nothing specified treat as valid
			return true;
		}

		if(super.isSpecialValue(s)){
			return true;
		}

		float f=0;
   		try {
	     	f=Float.parseFloat(s);
		} catch(NumberFormatException e){
		 	return false;
		}
		// Bounds are inclusive: with min 1.0, "1.0" passes and "0.5" fails.
		if(minVal!=null){
		 	if(f<minVal.floatValue()){
		       	return false;
		    }
		}
		if(maxVal!=null){
	      	if(f>maxVal.floatValue()){
	         	return false;
	      	}
		}
		return true;
	}
}
