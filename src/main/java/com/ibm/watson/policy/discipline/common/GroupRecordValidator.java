/*
 * Rejects a group record that has neither a Subnet nor a Members child, reporting the table's
 * Members attribute as the error. entityKind, set only by the second constructor, is used just in
 * the message text.
 */
package com.ibm.watson.policy.discipline.common;

import com.ibm.watson.policy.schema.InterAttributeValidator;
import com.ibm.watson.policy.schema.SchemaAttribute;
import com.ibm.watson.policy.schema.SchemaTable;
import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.validation.InterAttributeException;

public class GroupRecordValidator implements InterAttributeValidator {
	private String entityKind = null;

	public GroupRecordValidator() {
	}

	public GroupRecordValidator(String entityKind) {
		this.entityKind = entityKind;
	}

	public void validateRecord(TXElement contextRecord, SchemaAttribute att)
														throws InterAttributeException {
		if (!(att instanceof SchemaTable))
			throw new RuntimeException();
		SchemaTable table = (SchemaTable) att;

		// Either child alone is enough, and only its presence is checked, not its contents.
		TXElement subnetChild = contextRecord.getElementNamed("Subnet");

		if (subnetChild != null) {
			return;
		}

		TXElement memberChild = contextRecord.getElementNamed("Members");

		if (memberChild != null) {
			return;
		}

		TXElement attChild = contextRecord.getElementNamed("Name");
		SchemaAttribute[] errorAtts = new SchemaAttribute[1];
		errorAtts[0] = table.getAttribute("Members");

		// The message joins entityKind and the record's Name text, e.g. entityKind ClientGroup and
		// Name g1 give "No members are specified for ClientGroup g1".
		throw new InterAttributeException("No members are specified for " + entityKind + " " + attChild.getText(),
											contextRecord, errorAtts);
	}
}
