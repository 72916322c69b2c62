/*
 * Wraps one network-level record together with a ToS encoding supplied from outside the record,
 * and turns it into a lower-level NetworkLevel element. That element is built on the first
 * toLowLevelXML call, cached, and after that handed out only as clones.
 */
package com.ibm.watson.policy.discipline.qos;

import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.TXText;
import com.ibm.watson.policy.util.Utilities;

class NetworkLevel {

    String name;
    TXElement networkLevelRecord;
    private String TOSEncoding;
    private TXElement lowLevelXML = null;

    NetworkLevel(TXElement xml, String TOS) {
        name = Utilities.getRecordAttributeValue(xml, "Name");
        networkLevelRecord = xml;
        TOSEncoding = TOS;
    }

    /**
     * Only the name DROP is accepted, and any other name throws; no record or ToS encoding is set
     * by this constructor.
     */
    NetworkLevel(String nname) {
        if (!nname.equals("DROP")) {
            throw new RuntimeException("A special network level of only DROP is known....");
        }
        name = nname;
    }

    /**
     * Children are appended in a fixed order: Type, then the optional RSVPSubType, then a
     * ToSEncoding element holding the constructor's TOS text, then the optional AggregateRateLimit
     * and PerFlowRateLimit. Type is cloned without a null check, so the record must contain it.
     */
    TXElement toLowLevelXML() {

        TXElement temp = null;
        if (lowLevelXML == null) {
            lowLevelXML = new TXElement("NetworkLevel");

            // add Type
            temp = networkLevelRecord.getElementNamed("Type");
            lowLevelXML.appendChild(temp.getClone());

            // add RSVPSubType
            temp = networkLevelRecord.getElementNamed("RSVPSubType");
            if (temp != null) {
                lowLevelXML.appendChild(temp.getClone());
            }

            // add ToS
            temp = new TXElement("ToSEncoding");
            temp.appendChild(new TXText(TOSEncoding));
            lowLevelXML.appendChild(temp);

            // add AggregateRateLimit
            temp = networkLevelRecord.getElementNamed("AggregateRateLimit");
            if (temp != null) {
                lowLevelXML.appendChild(temp.getClone());
            }

            // add PerFlowRateLimit
            temp = networkLevelRecord.getElementNamed("PerFlowRateLimit");
            if (temp != null) {
                lowLevelXML.appendChild(temp.getClone());
            }
        }
        return lowLevelXML.getClone();
    }
}
