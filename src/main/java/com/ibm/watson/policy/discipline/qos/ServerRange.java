package com.ibm.watson.policy.discipline.qos;

import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.Utilities;

/**
 * A class to hide the details of a QoS ServerRange.
 */
public class ServerRange implements Cloneable {

    // data	
    String name;

    // private data
    private TXElement serverRangeRecord = null;
    /**
     * Each field stays null when the record lacks the matching child element or attribute.
     */
    private String lowIPAddress = null;
    private String highIPAddress = null;
    private String mask = null;
    private String lowPort = null;
    private String highPort = null;

    /**
    * The constructor.
    * @param serverRangeRecord A Transformation XML TXElement representing a Server Range Record
    */
    ServerRange(TXElement serverRangeRecord) {
        this.serverRangeRecord = serverRangeRecord;

        // Name
        this.name = Utilities.getRecordAttributeValue(serverRangeRecord, "Name");

        // IPAddressRange
        TXElement[] allIpAddressRanges = serverRangeRecord.searchChildrenAll("IPAddressRange");
        // Only the first IPAddressRange is read and any further ones are ignored. Note the "Ip"
        // casing in the attribute names.
        if (allIpAddressRanges.length > 0) {
            this.lowIPAddress = Utilities.getRecordAttributeValue(allIpAddressRanges[0], "LowIpAddress");
            this.highIPAddress = Utilities.getRecordAttributeValue(allIpAddressRanges[0], "HighIpAddress");
            this.mask = Utilities.getRecordAttributeValue(allIpAddressRanges[0], "Mask");
        }

        // Port Range
        TXElement[] allPortRanges = serverRangeRecord.searchChildrenAll("PortRange");
        // Only the first PortRange is read. The ports are kept as strings and are not checked for
        // order or range.
        if (allPortRanges.length > 0) {
            this.lowPort = Utilities.getRecordAttributeValue(allPortRanges[0], "LowPort");
            this.highPort = Utilities.getRecordAttributeValue(allPortRanges[0], "HighPort");
        }
    }

    /**
    * Return the name of this ServerRange.
    * @return the name of this ServerRange
    */
    public String getName() {
        return this.name;
    }

    /**
    * Return the lowest IP Address in this range.
    * @return the lowest IP Address in this range
    */
    public String getLowIpAddress() {
        return this.lowIPAddress;
    }

    /**
    * Return the highest IP Address in this range.
    * @return the highest IP Address in this range
    */
    public String getHighIpAddress() {
        return this.highIPAddress;
    }

    /**
    * Return the mask to be used to compute ranges
    * @return the mask to be used to compute ranges
    */
    public String getMask() {
        // The mask is returned unparsed, just as read from the record.
        return this.mask;
    }

    /**
    * Return the highest port number in this range.
    * @return the highest port number in this range
    */
    public String getHighPort() {
        return this.highPort;
    }

    /**
    * Return the lowest port number in this range.
    * @return the lowest port number in this range
    */
    public String getLowPort() {
        return this.lowPort;
    }

}
