/*
 * Checked exception that carries the records affected by a failed verification; getAffectedRecords
 * returns the array passed to the constructor.
 */
package com.ibm.watson.policy.validation;

import com.ibm.watson.policy.util.TXElement;

public class VerificationException extends Exception {
	private TXElement[] recordRoots;

	public VerificationException(TXElement[] roots) {
		this("Verification exception occured.", roots);
	}

	public VerificationException(String message, TXElement[] roots) {
		super(message);
		recordRoots = roots;
	}

	public TXElement[] getAffectedRecords() {
		return recordRoots;
	}
}
