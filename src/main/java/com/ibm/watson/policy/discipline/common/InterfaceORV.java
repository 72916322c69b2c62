/*
 * Decides whether a given address belongs to any interface described under root. For each
 * interface table the schema lists, it finds that element in root and resolves each child's
 * idAttributeName1 value through DNS. It stops with true on the first resolved address that equals
 * the given one. A null or empty address is accepted without any search.
 */
package com.ibm.watson.policy.discipline.common;

import com.ibm.watson.policy.schema.Schema;
import com.ibm.watson.policy.schema.SchemaTable;
import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.Utilities;
import com.ibm.watson.policy.validation.OneOfOtherRecordsValidator;

import java.net.UnknownHostException;

public class InterfaceORV implements OneOfOtherRecordsValidator {
	TXElement root;
	Schema schema;

	public InterfaceORV(Schema schema) {
		this.schema = schema;
	}

	/**
	 * root is kept in a field as well as used locally. The match uses String.equals, so the
	 * address must have exactly the same text as a resolved entry.
	 */
	public boolean validate(String hclOfTheDecision, TXElement root) {
		this.root = root;

		if ((hclOfTheDecision == null) || hclOfTheDecision.equals("")) {
			return true;
		}

		SchemaTable[] interfaceAttributes = schema.getInterfaceAttributes();

		for (int j = 0; j < interfaceAttributes.length; j++) {
			// A table whose element is absent from root, or that has no lowerGroupName children,
			// is skipped.
			TXElement interfaceElement = root.getElementNamed(interfaceAttributes[j].name);

			if (interfaceElement != null) {
				TXElement[] interfaceChildren = interfaceElement.searchChildrenAll(interfaceAttributes[j].
																				   lowerGroupName);

				if ((interfaceChildren == null) || (interfaceChildren.length == 0))
					continue;

				for (int i = 0; i < interfaceChildren.length; i++) {
					TXElement interfaceSet = interfaceChildren[i];
					String value = Utilities.getRecordAttributeValue(interfaceSet,
																	 interfaceAttributes[j].
																	 idAttributeName1);
					String[] interfaceAddresses = null;

					try {
						interfaceAddresses = Utilities.dnsQuery(value);
					} catch (UnknownHostException unkhe) {
						// An unresolvable name is reported and its record adds nothing to the search.
						System.out.println("Machine unknown in ORV stage");
						unkhe.printStackTrace();
						continue;
					}

					for (int k = 0; k < interfaceAddresses.length; k++)
						if (hclOfTheDecision.equals(interfaceAddresses[k])) {
							return true;
						}
				}
			}
		}

		// Reaching here means no resolved address of any listed interface equals hclOfTheDecision.
		return false;
	}
}
