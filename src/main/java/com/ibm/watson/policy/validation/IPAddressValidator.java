/*
 * Validates dotted-quad IPv4 text, checking each of four parts as an integer from 0 to 255.
 */
package com.ibm.watson.policy.validation;

import com.ibm.watson.policy.schema.AttributeValueValidator;

import java.util.StringTokenizer;

public class IPAddressValidator extends AttributeValueValidator{

	/**
	 * Special values are disabled here, so each octet must parse as a number.
	 */
	private IntegerValidator iv=new IntegerValidator(new Integer(0), new Integer(255),false);
	public IPAddressValidator(boolean allowSpecialValues){
		super(allowSpecialValues);
	}	
	/* (non-Javadoc)
	 * @see com.ibm.watson.policy.schema.AttributeValueValidator#isValid(java.lang.String)
	 */
	public boolean isValid(String s) {
		if(super.isValid(s)==false){
			return false;
		}
		if (s==null || s.equals("")){
			//nothing specified treat as valid
			return true;
		}
		if(super.isSpecialValue(s)){
			return true;
		}
		StringTokenizer st=new StringTokenizer(s,".",false);
		// StringTokenizer skips empty tokens, so "1..2.3.4" still gives four tokens; the dot
		// checks catch such input.
		if(st.countTokens()!=4 || s.startsWith(".") || s.endsWith(".") || s.indexOf("..")>=0){
			return false;
		}
		for(int i=0;i<4;i++){
			String m=st.nextToken();
			if(iv.isValid(m)==false){
				return false;
			}			
		}
		return true;
	}
}
