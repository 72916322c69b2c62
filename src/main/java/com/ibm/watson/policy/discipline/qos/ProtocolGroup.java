package com.ibm.watson.policy.discipline.qos;

import java.util.Vector;

/**
 * A class to hide the details of a QoS ProtocolGroup.
 * Since a protocol group can have an arbitrary number of
 * protocols in it, it can get complicated... and since
 * they are fixed, we can afford to use a Vector object
 * while creating, but finally convert that into an array.
 */
public class ProtocolGroup {

    // data	
    String name;

    // private data
    private Protocol[] allProtocolsInGroup = null;

    /**
     * The constructor.
     * @param groupName The name of the ProtocolGroup.
     * @param v A Vector representing a list of Protocols in this group.
     */
    ProtocolGroup(String groupName, Vector v) {
        // The Vector is copied into an array once. Later changes to v are not reflected.
        this.name = groupName;

        // allocate space for allProtocolsInGroup
        this.allProtocolsInGroup = new Protocol[v.size()];

        // fill up allProtocolsInGroup
        for (int i = 0; i < v.size(); i++) {
            // Every element must be a Protocol or this cast throws ClassCastException. An empty
            // Vector gives an empty array.
            allProtocolsInGroup[i] = (Protocol)(v.elementAt(i));
        }

    }

    /**
     * Return the name of this ProtocolGroup.
     * @return the name of this ProtocolGroup.
     */
    public String getName() {
        return this.name;
    }

    /**
     * Return an array of all the Protocols in this ProtocolGroup.
     * @return an array of all the Protocols in this ProtocolGroup.
     */
    public Protocol[] getAllProtocols() {
        // Returns the internal array itself, so writes by a caller change this group.
        return this.allProtocolsInGroup;
    }

}
