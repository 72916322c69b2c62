/*
 * Holds one outbound address record, reading its Name, LowIpAddress and HighIpAddress once at
 * construction; the getters return those cached strings and never read the record again.
 */
package com.ibm.watson.policy.discipline.qos;

import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.Utilities;

public class OutboundAddress implements Cloneable {

    String name;
    private TXElement outboundAddrRecord = null;
    private String lowIpAddress = null;
    private String highIpAddress = null;

    /**
     * Later edits to the record don't show in the getters, since the values are read only here.
     */
    OutboundAddress(TXElement xml) {
        outboundAddrRecord = xml;
        name = Utilities.getRecordAttributeValue(outboundAddrRecord, "Name");
        highIpAddress = Utilities.getRecordAttributeValue(outboundAddrRecord, "HighIpAddress");
        lowIpAddress = Utilities.getRecordAttributeValue(outboundAddrRecord, "LowIpAddress");
    }

    public String getName() {
        return name;
    }

    public String getLowIpAddress() {
        return lowIpAddress;
    }

    public String getHighIpAddress() {
        return highIpAddress;
    }
}
