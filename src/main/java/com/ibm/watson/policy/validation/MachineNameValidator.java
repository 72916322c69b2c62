package com.ibm.watson.policy.validation;

import com.ibm.watson.policy.schema.AttributeValueValidator;
import com.ibm.watson.policy.util.Utilities;

import java.net.UnknownHostException;

/**
 * This class validates a Machine Name attribute type. The validations
 * made are that that machine name can be looked up in DNS (to check 
 * a valid host name).
 */
public class MachineNameValidator extends AttributeValueValidator{
	
	public MachineNameValidator(boolean allowSpecialValues){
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
			return true;
		}
		if(super.isSpecialValue(s)){
			return true;
		}
		try{
			// The result depends on a live lookup, so it can change with network state. Only
			// UnknownHostException counts as invalid.
			Utilities.dnsQuery(s);
		}catch(UnknownHostException e){
			return false;
		}
		return true;
	}
}
