/*
 * Holds the TXElement document root given at construction and returns it unchanged on request.
 */
package com.ibm.watson.policy.discipline.qos;

import com.ibm.watson.policy.util.TXElement;

class Model {
	protected TXElement docRoot;
	
	public Model(TXElement docRoot) {
		this.docRoot = docRoot;
	}
	
	public TXElement getDocumentElement() {
		return docRoot;
	}
}
