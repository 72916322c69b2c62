package com.ibm.watson.policy.discipline.qos;

import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.Utilities;

/**
 * A class to hide the details of a QoS Protocol.
 */
public class Protocol implements Cloneable {

    // data
    String name;

    // private data
    private TXElement protocolRecord = null;
    /**
     * The range bounds are kept as the attribute strings, unparsed, and no check is made that low
     * is not above high.
     */
    private String lowProtocol = null;
    private String highProtocol = null;

    /**
     * The constructor.
     * @param protocolRecord An Transformation XML TXElement representing the Protocol Record.
     */
    Protocol(TXElement protocolRecord) {
        // Name, LowProtocol and HighProtocol are read once, here; later changes to the record are
        // not picked up.
        this.protocolRecord = protocolRecord;

        // Name
        this.name = Utilities.getRecordAttributeValue(protocolRecord, "Name");

        // LowProtocol
        this.lowProtocol = Utilities.getRecordAttributeValue(protocolRecord, "LowProtocol");

        // HighProtocol
        this.highProtocol = Utilities.getRecordAttributeValue(protocolRecord, "HighProtocol");

    }

    /**
     * Return the name of this Protocol.
     * @return the name of this Protocol.
     */
    public String getName() {
        return this.name;
    }

    /**
     * Return the highest protocol in this range.
     * @return the highest protocol in this range.
     */
    public String getHighProtocol() {
        return this.highProtocol;
    }

    /**
     * Return the lowest protocol in this range.
     * @return the lowest protocol in this range.
     */
    public String getLowProtocol() {
        return this.lowProtocol;
    }

}
