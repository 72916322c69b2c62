/*
 * Checks the ID attributes of document records against groups of schema tables that share one ID
 * space. addSpecialIDGroup registers each group: its member table names, the attribute holding the
 * first ID, and an optional second ID attribute. verifySpecialIDs builds working vectors for each
 * group and sends every top-level schema table through the recursive collectids. That step gathers
 * records and ID values for grouped tables and passes other ID tables to DefaultIDValidator.
 * verifyDuplication then compares the collected IDs within each group.
 */
package com.ibm.watson.policy.validation;

import com.ibm.watson.policy.schema.AttributeValueValidator;
import com.ibm.watson.policy.schema.Schema;
import com.ibm.watson.policy.schema.SchemaAttribute;
import com.ibm.watson.policy.schema.SchemaTable;
import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.Utilities;

import java.util.Enumeration;
import java.util.Vector;

public class SpecialIDValidator {

	Schema schema;

	/**
	 * Parallel vectors indexed by group number: member table-name arrays, first-ID attribute
	 * names, and second-ID attribute names (null for a group with only one ID).
	 */
	Vector specialIDGroups = new Vector();
	Vector firstidNames = new Vector();
	Vector secondidNames = new Vector();

	// working vectors, only set while verifySpecialIDs runs
	Vector corrRecordVectors = null;
	/**
	 * One vector per group, at the same index as the registration vectors; secondIDVectors holds
	 * null for a group whose second ID name is null.
	 */
	Vector firstIDVectors = null;
	Vector secondIDVectors = null;

	public SpecialIDValidator(Schema schema) {
		this.schema = schema;
	}

	/**
	 * getGroupIndex returns the first matching group, so a table name listed in two groups is
	 * always handled by the earlier one.
	 */
	public void addSpecialIDGroup(String[] groupMembers, String nameOfFirstID, String nameOfSecondID) {
		specialIDGroups.addElement(groupMembers);
		firstidNames.addElement(nameOfFirstID);
		secondidNames.addElement(nameOfSecondID);
	}

	/**
	 * Looks for a child named after the table under root, then that element's records named
	 * lowerGroupName; if either is missing, nothing is collected and no nested tables below are
	 * visited. Records of a grouped table go into the shared group vectors, so IDs from different
	 * tables in the same group are compared later.
	 */
	private void collectids(TXElement root, SchemaTable table) throws InvalidIDException, DuplicateIDException {
		int groupIndex = getGroupIndex(table.name);
		TXElement parent = root.getElementNamed(table.name);
		if (parent == null) {
			return;
		}
		TXElement[] childRecords = parent.searchChildrenAll(table.lowerGroupName);
		if (childRecords == null || childRecords.length == 0) {
			return;
		}
		if (table.hasID()) {
			// has special ID?
			if (groupIndex != -1) {
				// 1. collect records and its firstID and
				// secondID
				Vector records = (Vector) (corrRecordVectors.elementAt(groupIndex));
				Vector firstIDs = (Vector) (firstIDVectors.elementAt(groupIndex));
				Vector secondIDs = (Vector) (secondIDVectors.elementAt(groupIndex));

				String firstIDName = (String) (firstidNames.elementAt(groupIndex));
				String secondIDName = (String) (secondidNames.elementAt(groupIndex));

				// The ID validators come from the table's own schema attributes for the group's ID
				// names.
				AttributeValueValidator firstIDValidator = table.getAttribute(firstIDName).getAttributeValueValidator();

				AttributeValueValidator secondIDValidator = null;

				if (secondIDName != null) {
					secondIDValidator = table.getAttribute(secondIDName).getAttributeValueValidator();
				}

				for (int i = 0; i < childRecords.length; i++) {
					// Each record and its IDs are appended together, so index k of records,
					// firstIDs and secondIDs always describes the same record.
					records.addElement(childRecords[i]);
					String firstID = Utilities.getRecordAttributeValue(childRecords[i], firstIDName);
					firstIDs.addElement(firstID);

					if (!firstIDValidator.isValid(firstID))
						throw new InvalidIDException(table, childRecords[i], firstIDName, firstID);

					if (secondIDName != null) {
						String secondID = Utilities.getRecordAttributeValue(childRecords[i], secondIDName);
						secondIDs.addElement(secondID);

						if (!secondIDValidator.isValid(secondID))
							throw new InvalidIDException(table, childRecords[i], secondIDName, secondID);
					}
				}
			} else {
				// 2. verify ID as regular attribute
				DefaultIDValidator.validateID(parent, table);
			}
		}

		// Nested tables are searched under every record, whether or not this table has an ID, with
		// the record as the new root.
		SchemaAttribute[] attrs = table.attributeArray();

		for (int i = 0; i < childRecords.length; i++) {
			for (int j = 0; j < attrs.length; j++) {
				if (attrs[j] instanceof SchemaTable) {
					collectids(childRecords[i], (SchemaTable) (attrs[j]));
				}
			}
		}
	}

	/**
	 * Compares every pair once. With one ID, equal first IDs are duplicates; with two, both IDs
	 * must match: (A,1),(A,2) passes, (A,1),(A,1) throws with both records. The table argument is
	 * null because a group can span tables.
	 */
	private void verifyDuplication(int groupIndex) throws DuplicateIDException {
		Vector records = (Vector) (corrRecordVectors.elementAt(groupIndex));
		Vector firstIDs = (Vector) (firstIDVectors.elementAt(groupIndex));
		Vector secondIDs = (Vector) (secondIDVectors.elementAt(groupIndex));

		if (secondIDs == null) {
			// An empty group gives a bound of -1, so the loop never runs.
			for (int i = 0; i < firstIDs.size() - 1; i++) {
				for (int j = i + 1; j < firstIDs.size(); j++) {
					if (((String) (firstIDs.elementAt(i))).equals((String) (firstIDs.elementAt(j)))) {
						throw new DuplicateIDException(null, (TXElement) (records.elementAt(i)), (TXElement) (records
								.elementAt(j)), (String) (firstIDs.elementAt(i)));
					}
				}
			}
		} else { // need to verify both first and second IDs
			for (int i = 0; i < firstIDs.size() - 1; i++) {
				for (int j = i + 1; j < firstIDs.size(); j++) {
					if (((String) (firstIDs.elementAt(i))).equals((String) (firstIDs.elementAt(j)))) {
						if (((String) (secondIDs.elementAt(i))).equals((String) (secondIDs.elementAt(j)))) {
							throw new DuplicateIDException(null, (TXElement) (records.elementAt(i)),
									(TXElement) (records.elementAt(j)), (String) (firstIDs.elementAt(i)));
						}
					}
				}
			}
		}
	}

	public void verifySpecialIDs(TXElement root) throws DuplicateIDException, InvalidIDException {
		int i;

		// Fresh vectors on each call keep IDs from earlier verifications out of the comparison.
		corrRecordVectors = new Vector();
		firstIDVectors = new Vector();
		secondIDVectors = new Vector();

		for (i = 0; i < specialIDGroups.size(); i++) {
			Vector records = new Vector();
			corrRecordVectors.addElement(records);

			Vector firstIDs = new Vector();
			firstIDVectors.addElement(firstIDs);

			// The null entry keeps indexes aligned and makes verifyDuplication compare first IDs
			// only.
			if (secondidNames.elementAt(i) != null) {
				Vector secondIDs = new Vector();
				secondIDVectors.addElement(secondIDs);
			} else {
				secondIDVectors.addElement(null);
			}
		}

		try {
			Enumeration et = schema.attributeList();
			while (et.hasMoreElements()) {
				// Every top-level schema attribute is cast to SchemaTable.
				SchemaTable table = (SchemaTable) (et.nextElement());
				collectids(root, table);
			}

			// 3. Verify no duplication for special IDs
			for (i = 0; i < corrRecordVectors.size(); i++) {
				// Runs only after all tables are collected, so duplicates across different tables
				// of one group are caught.
				verifyDuplication(i);
			}
		} finally {
			// Cleared even when an exception is thrown, so the working state never outlives the
			// call.
			corrRecordVectors = null;
			firstIDVectors = null;
			secondIDVectors = null;
		}
	}

	/**
	 * Exact, case-sensitive match against any member name of any group.
	 */
	boolean isSpecialIDAttribute(String Aname) {
		for (int i = 0; i < specialIDGroups.size(); i++) {
			String[] names = (String[]) (specialIDGroups.elementAt(i));
			for (int j = 0; j < names.length; j++) {
				if (names[j].equals(Aname))
					return true;
			}
		}
		return false;
	}

	/**
	 * Returns -1 when no group lists the name; collectids then validates the ID through
	 * DefaultIDValidator.
	 */
	int getGroupIndex(String Aname) {
		for (int i = 0; i < specialIDGroups.size(); i++) {
			String[] names = (String[]) (specialIDGroups.elementAt(i));
			for (int j = 0; j < names.length; j++) {
				if (names[j].equals(Aname))
					return i;
			}
		}
		return -1;
	}
}
