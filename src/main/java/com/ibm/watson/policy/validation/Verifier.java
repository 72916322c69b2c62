/*
 * Checks a document tree against a schema in three stages run by verify: IDs through the schema's
 * SpecialIDValidator, then every attribute of every top-level table record, then each special
 * check. verifyNestedAttribute and verifyStructuredAttribute send each schema attribute to the
 * verify method for its kind. They recurse into tables and structured attributes and apply any
 * inter-attribute validator per record. Ordinary and named-reference values go through their value
 * validator and, where required, through checkORD, which evaluates a schema-named validator over
 * the whole root. The first failure ends verification with an exception.
 */
package com.ibm.watson.policy.validation;

import com.ibm.watson.policy.schema.AttributeValueValidator;
import com.ibm.watson.policy.schema.InterAttributeValidator;
import com.ibm.watson.policy.schema.NamedReferenceAttribute;
import com.ibm.watson.policy.schema.Schema;
import com.ibm.watson.policy.schema.SchemaAttribute;
import com.ibm.watson.policy.schema.SchemaTable;
import com.ibm.watson.policy.schema.StructuredAttribute;
import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.Utilities;

import java.util.Enumeration;

public class Verifier {

	/**
	 * Fixed at construction; all stages read the same schema and root.
	 */
	Schema schema;
	TXElement root;

	SpecialIDValidator siv;

	public Verifier(Schema schema, TXElement root) {
		this.schema = schema;
		this.root = root;
	}

	/**
	 * Only the first child named table.name is searched for records; its lowerGroupName children
	 * are the records. A missing group or an empty group passes.
	 */
	private void verifyNestedAttribute(TXElement parent, SchemaTable table) throws InvalidAttributeException,
			InterAttributeException {

		int i, j;
		SchemaAttribute[] attrs = table.attributeArray();
		InterAttributeValidator iav = table.getInterAttributeValidator();
		
		TXElement[] subparents = parent.searchChildrenAll(table.name);
		if (subparents == null || subparents.length == 0) {
			return;	// no such group, it is allowd
		}
		TXElement[] records = subparents[0].searchChildrenAll(table.lowerGroupName);
		if (records == null || records.length == 0) {
			return;
		}

		for (i = 0; i < records.length; i++) {
			for (j = 0; j < attrs.length; j++) {
				if (attrs[j] instanceof SchemaTable) {
					verifyNestedAttribute(records[i], (SchemaTable) (attrs[j]));
				} else if (attrs[j] instanceof StructuredAttribute) {
					verifyStructuredAttribute(records[i], (StructuredAttribute) (attrs[j]));
				} else if (attrs[j] instanceof NamedReferenceAttribute) {
					verifyNamedReferenceAttribute(records[i], (NamedReferenceAttribute) (attrs[j]));					
				} else {
					verifyOrdinaryAttribute(records[i], attrs[j]);
				}
			}
			// validate the inter attribute constraints if any.
			if(iav != null) {
				// Runs after every single attribute of the record has passed, so the
				// inter-attribute validator sees individually valid values.
				iav.validateRecord(records[i], table);
			}
		}
	}

	/**
	 * Unlike a table, a structured attribute has no group wrapper: every child with the
	 * attribute's name is treated as a record.
	 */
	private void verifyStructuredAttribute(TXElement parent, StructuredAttribute sattr) throws InterAttributeException,
			InvalidAttributeException {

		int i, j;
		SchemaAttribute[] attrs = sattr.attributeArray();
		InterAttributeValidator iav = sattr.getInterAttributeValidator();
		TXElement[] records = parent.searchChildrenAll(sattr.name);
		if (records == null || records.length == 0) {
			return; // no such structured attribute, it is allowed
		}

		for (i = 0; i < records.length; i++) {
			for (j = 0; j < attrs.length; j++) {
				if (attrs[j] instanceof SchemaTable) {
					verifyNestedAttribute(records[i], (SchemaTable) (attrs[j]));
				} else if (attrs[j] instanceof StructuredAttribute) {
					verifyStructuredAttribute(records[i], (StructuredAttribute) (attrs[j]));
				} else if (attrs[j] instanceof NamedReferenceAttribute) {
					verifyNamedReferenceAttribute(records[i], (NamedReferenceAttribute) (attrs[j]));
				} else {
					verifyOrdinaryAttribute(records[i], attrs[j]);
				}
			}
			// validate the inter attribute constraints if any.
			if(iav != null) {
				iav.validateRecord(records[i], sattr);
			}
		}
	}

	/**
	 * An attribute without a value validator is skipped entirely. Each occurrence must pass the
	 * validator. When dependencies exist, a special value bypasses them, otherwise at least one
	 * dependency must accept it. Example: special {"none"} with dependencies {"T1","T2"}: "none"
	 * passes with no lookup, and "x" passes only if T1's or T2's validator accepts it.
	 */
	private void verifyOrdinaryAttribute(TXElement parent, SchemaAttribute attr) throws InvalidAttributeException {
		AttributeValueValidator avv =  attr.getAttributeValueValidator();
		if(null == avv) return;
		
		TXElement[] attrs = parent.searchChildrenAll(attr.name);
		if (attrs == null || attrs.length == 0) {
			return; 
		}

		String[] otherRecordDependencies = attr.getOtherRecordDependencies();

		for (int i = 0; i < attrs.length; i++) {
			String attrValue = Utilities.getAttributeValue(attrs[i]); 

			if (!avv.isValid(attrValue)) {
				throw new InvalidAttributeException(parent, attr, attrs[i], attrValue);
			}

			String[] specialValues = attr.getSpecialValues();
			boolean matched = false;
			if (specialValues != null) {
				for (int j = 0; j < specialValues.length && !matched; j++) {
					if (attrValue.equals(specialValues[j])) {
						matched = true;
					}
				}
			}

			if (otherRecordDependencies != null) {
				for (int j = 0; j < otherRecordDependencies.length && (!matched); j++) {
					if (checkORD(attrValue, otherRecordDependencies[j])) {
						matched = true;
					}
				}
				if (!matched) {
					throw new InvalidAttributeException(parent, attr, attrs[i], attrValue);
				}
			}
		}
	}
	
	/**
	 * Every value must pass both the value validator and the validator named by the attribute's
	 * type; no special-value bypass applies here.
	 */
	private void verifyNamedReferenceAttribute(TXElement parent, NamedReferenceAttribute attr) throws InvalidAttributeException {
		AttributeValueValidator avv =  attr.getAttributeValueValidator();
		
		TXElement[] attrs = Utilities.getNamedReferenceAttributes(parent, attr);
		if (attrs == null || attrs.length == 0) {
			return; 
		}
		
		String type = attr.getType();
		for (int i = 0; i < attrs.length; i++) {
			String attrValue = Utilities.getAttributeValue(attrs[i]); 

			if (!avv.isValid(attrValue)) {
				throw new InvalidAttributeException(parent, attr, attrs[i], attrValue);
			}
			if (!checkORD(attrValue, type)) {
				throw new InvalidAttributeException(parent, attr, attrs[i], attrValue);
			}
		}
	}

	/**
	 * Looks up the named validator in the schema on each call and evaluates the value against the
	 * whole document root.
	 */
	private boolean checkORD(String value, String name) {
		return schema.getORV(name).validate(value, root);
	}

	private void validateIDs() throws DuplicateIDException, InvalidIDException {
		// Stored in siv as well as used at once.
		siv = schema.getSpecialIDValidator();
		siv.verifySpecialIDs(root);
	}

	private void validateNestedAttributes() throws InterAttributeException, InvalidAttributeException {

		// loop through each top structured attributes
		Enumeration et = schema.attributeList();
		while (et.hasMoreElements()) {
			SchemaTable table = (SchemaTable) (et.nextElement());
			verifyNestedAttribute(root, table);
		}
	}

	/**
	 * The stages run in order, and any exception stops the rest, so special checks run only after
	 * all ID and attribute checks have passed. Each check reports failure by throwing.
	 */
	public void verify() throws DuplicateIDException, InvalidIDException, InvalidAttributeException, InterAttributeException,
			SpecialCheckException {

		// 1. Verify reserved IDs
		validateIDs();

		// 2. Verify other attributes
		validateNestedAttributes();

		// 3. Verify special constraints
		SpecialCheck[] checks = schema.getAllSpecialChecks();

		for (int i = 0; i < checks.length; i++) {
			checks[i].perform(root);
			// if there is any error, it will throw SpecialCheckException automatically
		}
	}
}
