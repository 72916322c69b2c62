/*
 * Checks one network-level record so that an RSVPSubType is accepted only when the record's Type
 * is RSVP, compared without regard to case. A record without RSVPSubType passes. Any mismatch is
 * reported as an InterAttributeException that carries the Type and RSVPSubType schema attributes
 * and their values.
 */
package com.ibm.watson.policy.discipline.qos;

import com.ibm.watson.policy.schema.InterAttributeValidator;
import com.ibm.watson.policy.schema.SchemaAttribute;
import com.ibm.watson.policy.schema.SchemaTable;
import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.Utilities;
import com.ibm.watson.policy.validation.InterAttributeException;

public class NetworkLevelRecordValidator implements InterAttributeValidator {

    public NetworkLevelRecordValidator() {
    }

    public void validateRecord(TXElement record, SchemaAttribute subToSet) throws InterAttributeException {
        // The schema must be a table, because both attributes are looked up in it by name;
        // anything else throws an unchecked exception.
        if (!(subToSet instanceof SchemaTable)) {
            throw new RuntimeException();
        }
        SchemaTable schemaNetworkLevel = (SchemaTable) subToSet;
        TXElement attributeElement = record.getElementNamed("RSVPSubType");
        if (attributeElement == null) {
            return;
        }
        String legalType = "RSVP";
        String typeValue = Utilities.getRecordAttributeValue(record, "Type");
        // For example, Type "rsvp" passes, while Type "Other" with an RSVPSubType falls through
        // and throws.
        if (typeValue.compareToIgnoreCase(legalType) == 0) {
            return;
        }
        SchemaAttribute[] schemaAttributes = new SchemaAttribute[2];
        schemaAttributes[0] = schemaNetworkLevel.getAttribute("Type");
        schemaAttributes[1] = schemaNetworkLevel.getAttribute("RSVPSubType");
        String[] values = new String[2];
        values[0] = typeValue;
        values[1] = Utilities.getAttributeValue(attributeElement);

        InterAttributeException iae = new InterAttributeException(record, schemaAttributes, values);

        throw (iae);
    }
}
