package com.ibm.watson.policy.discipline.qos;

import com.ibm.watson.policy.discipline.common.Subnet;
import com.ibm.watson.policy.util.TXElement;

import java.util.Vector;

/**
 * A class to represent the Subnet in the Transformation XML.
 * Each Subnet has a network number and a prefix length.
 */
public class QOSSubnet extends Subnet {


    // a list to hold all the affected ServerInterfaces
    Vector affectedServerInterfaces = new Vector();
    /**
     * Snapshot built on the first getAffectedServerInterfaces call and reused after that.
     */
    ServerInterface[] asi_array = null;

    /**
     * The constructor.
     * @param subnetRecord A Transformation XML TXElement representing the
     * Subnet Record.
     */
    QOSSubnet(TXElement subnetRecord) {
        super(subnetRecord);
    }

    /**
     * Returns the list of ServerInterfaces affected by this Subnet.
     * @return an array of ServerInterfaces affected by this Subnet.
     */
    ServerInterface[] getAffectedServerInterfaces() {
        if (asi_array == null) {
            asi_array = new ServerInterface[affectedServerInterfaces.size()];
            for (int i = 0; i < affectedServerInterfaces.size(); i++) {
                asi_array[i] = (ServerInterface) affectedServerInterfaces.elementAt(i);
            }
        }
        return asi_array;
    }

    void addAffectedServerInterface(ServerInterface asi) {
        // Adding after the snapshot exists would leave asi_array out of date, so it throws. Every
        // add must happen before the first read.
        if (asi_array != null) {
            throw new RuntimeException("Wrong usage of addAffectedServerInterface");
        }
        affectedServerInterfaces.addElement(asi);
    }

}
