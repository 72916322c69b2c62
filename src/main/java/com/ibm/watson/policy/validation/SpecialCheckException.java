package com.ibm.watson.policy.validation;

import com.ibm.watson.policy.util.TXElement;

/**
 * Exceptions of this type are created when a special check fails
 */
 
public class SpecialCheckException extends VerificationException {

	/**
	 * The exception that occured
	 */
	public Exception occuredException;

	public SpecialCheckException(Exception e, TXElement[] tc){
		// The message is copied from e, so e must not be null; e is also kept for
		// getOccuredException.
		this (e.getMessage(),e,tc);
	}
	/**
	 * Instantiate with an exception message and the exception that occured
	 * @param m The message to be placed in the exception
	 * @param e the exception that occured
	 */
	public SpecialCheckException(String m, Exception e,TXElement[] tc) {
		// tc goes to VerificationException as the offending elements.
		super(m,tc);
		this.occuredException=e;
	}
	/**
	 * Get the exception that occured
	 * @return the exception that occured
	 */
	public Exception getOccuredException(){
		return occuredException;
	}
}
