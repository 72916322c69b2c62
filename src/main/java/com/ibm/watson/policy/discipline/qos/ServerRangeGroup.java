package com.ibm.watson.policy.discipline.qos;

import java.util.Vector;

/**
 * A class to hide the details of a QoS ServerRangeGroup.
 * Since a server range group can have an arbitrary number
 * of server ranges in it, it can get complicated... and since
 * they are fixed, we can afford to use a Vector object
 * while creating, but finally convert that into an array.
 */
public class ServerRangeGroup {

    // data 
    String name;

    // private data
    private ServerRange[] allServerRanges = null;

  /**
    * The constructor.
    * @param groupName The name of the ServerRangeGroup.
    * @param v A Vector representing a list of ServerRanges in this group.
    */
    ServerRangeGroup(String groupName, Vector v) {
        // The Vector is copied into an array once. Later changes to v are not reflected.
        this.name = groupName;

        // allocate space for allServerRanges
        this.allServerRanges = new ServerRange[v.size()];

        // fill up allServerRanges
        for (int i = 0; i < v.size(); i++) {
            // Every element must be a ServerRange or this cast throws ClassCastException. An empty
            // Vector gives an empty array.
            allServerRanges[i] = (ServerRange)(v.elementAt(i));
        }
    }

    /**
    * Return the name of this ServerRangeGroup.
    * @return the name of this ServerRangeGroup.
    */
    public String getName() {
        return this.name;
    }

    /**
    * Return an array of all the ServerRanges in this group
    * @return an array of all the ServerRanges in this group
    */
    public ServerRange[] getAllServerRanges() {
        // Returns the internal array itself, so writes by a caller change this group.
        return this.allServerRanges;
    }

}
