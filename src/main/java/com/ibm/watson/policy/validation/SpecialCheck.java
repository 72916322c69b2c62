package com.ibm.watson.policy.validation;

import com.ibm.watson.policy.util.TXElement;

/**
 * Defines a method that must exist in all Special Checks
 */
public interface SpecialCheck {
	/**
	 * Allows a special check to be performed on the entire tree
	 */
	public void perform(TXElement root)
		throws SpecialCheckException;
}
