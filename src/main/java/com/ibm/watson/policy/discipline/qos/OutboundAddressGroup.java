/*
 * Names a group of outbound addresses, copying them from a Vector into an array at construction.
 */
package com.ibm.watson.policy.discipline.qos;

import java.util.Vector;

public class OutboundAddressGroup implements Cloneable {

    String name;
    private OutboundAddress[] allOutboundAddresses = null;

    /**
     * Every element must be an OutboundAddress or the cast throws; an empty vector gives an empty
     * group.
     */
    OutboundAddressGroup(String groupName, Vector addrs) {
        name = groupName;
        allOutboundAddresses = new OutboundAddress[addrs.size()];
        for (int i = 0; i < addrs.size(); i++) {
            allOutboundAddresses[i] = (OutboundAddress) addrs.elementAt(i);
        }
    }

    public String getName() {
        return name;
    }

    public OutboundAddress[] getAllOutboundAddresses() {
        return allOutboundAddresses;
    }
}
