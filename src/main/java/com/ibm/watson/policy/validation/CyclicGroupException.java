package com.ibm.watson.policy.validation;

/**
 * Thrown when a cycle is found to exist in a group.
 *
 */
public class CyclicGroupException extends Exception {
	/**
	 * Instantiate with the default message
	 */
	public CyclicGroupException() {
		// This text becomes the SpecialCheckException message, since that class copies
		// getMessage().
		this("A cycle was found to exist in a group.");
	}
	/**
	 * @param message Exception message
	 */
	public CyclicGroupException(String message) {
		super(message);
	}
	
}
