/*
 * Checks that every IP address listed under a record's InterfaceList is among the addresses a DNS
 * query returns for the record's Name. Addresses are compared as the BigInteger values that
 * Utilities.getBigIntegerIP produces. validateRecord runs the check and, on failure, throws an
 * InterAttributeException naming the Name and InterfaceList attributes together with the host name
 * and the unmatched address.
 */
package com.ibm.watson.policy.discipline.common;

import com.ibm.watson.policy.schema.InterAttributeValidator;
import com.ibm.watson.policy.schema.SchemaAttribute;
import com.ibm.watson.policy.schema.SchemaTable;
import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.Utilities;
import com.ibm.watson.policy.validation.InterAttributeException;

import java.math.BigInteger;
import java.net.UnknownHostException;

public class InterfaceListChecker implements InterAttributeValidator {
	/**
	 * Linear scan using compareTo, so two BigIntegers match by numeric value rather than by object
	 * identity.
	 */
	private boolean isExists(BigInteger interfaceIP, BigInteger[] resolvedInterfaces) {
		for (int j = 0; j < resolvedInterfaces.length; j++) {
			int comparisonResult = resolvedInterfaces[j].compareTo(interfaceIP);

			if (comparisonResult == 0)
				return true;
		}

		return false;
	}

	private boolean isValidNameInterfaceList(TXElement record, String[] errorArray) {
		TXElement iListElt = record.getElementNamed("InterfaceList");

		// A record with no InterfaceList, or one without Interface entries, has nothing to verify
		// and passes without any DNS lookup.
		if (iListElt == null)
			return true;

		TXElement[] interfaceChildren = iListElt.searchChildrenAll("Interface");

		if ((interfaceChildren == null) || (interfaceChildren.length == 0))
			return true;

		BigInteger[] configuredInterfaces = new BigInteger[interfaceChildren.length];

		for (int i = 0; i < interfaceChildren.length; i++) {
			TXElement interfaceElt = interfaceChildren[i];
			String String = Utilities.getRecordAttributeValue(interfaceElt, "IPAddress");
			BigInteger integerIP = Utilities.getBigIntegerIP(String);
			configuredInterfaces[i] = integerIP;
		}

		// Get name
		String name = Utilities.getRecordAttributeValue(record, "Name");

		// The name is stored before the lookup so the error report has it even when resolution
		// fails.
		errorArray[0] = name;

		// Evaluate name, and get resolved interface array
		String[] resolvedInterfaces = null;

		// An unresolvable name fails the check with only errorArray[0] set, leaving errorArray[1]
		// null.
		try {
			resolvedInterfaces = Utilities.dnsQuery(name);
		} catch (UnknownHostException unkhe) { //This error will show up in Name error group
			return false;
		}

		BigInteger[] resolvedInterfaceIPs = new BigInteger[resolvedInterfaces.length];

		for (int i = 0; i < resolvedInterfaces.length; i++)
			resolvedInterfaceIPs[i] = Utilities.getBigIntegerIP(resolvedInterfaces[i]);

		// The first configured address missing from the resolved set ends the scan; e.g. if the
		// list holds A and B but the name resolves only to A, errorArray[1] becomes B.
		for (int i = 0; i < configuredInterfaces.length; i++)
			if (!isExists(configuredInterfaces[i], resolvedInterfaceIPs)) {
				TXElement interfaceElt = interfaceChildren[i];
				// The address is read again as text so the error shows it as written in the record
				// rather than as a BigInteger.
				String interfaceIP = Utilities.getRecordAttributeValue(interfaceElt, "IPAddress");
				errorArray[1] = interfaceIP;

				return false;
			}

		return true;
	}

	public void validateRecord(TXElement contextRecord, SchemaAttribute att)
														throws InterAttributeException {
		if (!(att instanceof SchemaTable))
			throw new RuntimeException();
		SchemaTable table = (SchemaTable) att;

		String[] errorStrings = new String[2];

		if (!isValidNameInterfaceList(contextRecord, errorStrings)) {
			SchemaAttribute[] errorAtts = new SchemaAttribute[2];
			errorAtts[0] = table.getAttribute("Name");
			errorAtts[1] = table.getAttribute("InterfaceList");

			throw new InterAttributeException(contextRecord, errorAtts, errorStrings);
		}
	}
}
