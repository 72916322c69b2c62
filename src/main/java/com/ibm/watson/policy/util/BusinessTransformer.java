package com.ibm.watson.policy.util;

import com.ibm.watson.policy.consistency.ConsistencyException;
import com.ibm.watson.policy.consistency.UltraSimpleConsistencyChecker;
import com.ibm.watson.policy.schema.Schema;
import com.ibm.watson.policy.validation.VerificationException;
import com.ibm.watson.policy.validation.Verifier;

/**
 * This class controls the "nuts and bolts" of Validation
 * for all types of data.
 * 
 */
public class BusinessTransformer {
	
	Schema s;
	
	/**
	 * Constructor
	 * @param s the schema to validate against
	 */
	public BusinessTransformer(Schema s) {
		super();
		this.s = s;
	}

	/**
	 * This takes as input the Document (d).
	 * It first Verifies the document for Generic issues.
	 * Then it checks consistency for all consistency parameters.
	 * It currently throws a Verification Exception for Verification
	 * problems, and a Consistency Exception for Consistency problems.
	 * @param d the document to validate
	 * @throws VerificationException
	 * @throws ConsistencyException
	 */
	public void Validate(TXDocument d) 
			throws VerificationException, ConsistencyException
	{
		// Verification and consistency checks both work on this one element.
		TXElement documentElement = d.getDocumentElement();
		Verifier ver = new Verifier(s, documentElement);
		// Verification runs first; a VerificationException ends the call before any consistency
		// check.
		ver.verify();
		UltraSimpleConsistencyChecker con = 
			new UltraSimpleConsistencyChecker(
					documentElement, s);
		// Parameters run in schema order, and the first failure stops the rest. An empty list
		// means verification only.
		String[] conDiscrep = s.getConsistencyParams();
		for (int i = 0; i < conDiscrep.length; i++)
		{
			con.checkConsistency(conDiscrep[i]);
		}
		
	}
}
