package com.ibm.watson.policy.discipline.qos;

import com.ibm.watson.policy.discipline.common.Interface;
import com.ibm.watson.policy.discipline.common.MultiInterfaceMachine;

import java.util.Vector;

/**
 * This class represents a single Interface and provides
 * access to information necessary to make the recommendations.
 * An Interface represents one NIC, and has an IP address.
 */
abstract class QOSInterface extends Interface implements Comparable {


    // variables for COSMappings
    Vector allCOSMappings = new Vector();
    /**
     * Holds Integer positions that getPolicyDistinguisher joins with dots.
     */
    Vector llpPositions = new Vector();
    int lastEntry = 0;

    /**
     * Cached on the first getPolicyDistinguisher call; positions added after that are not
     * reflected.
     */
    private String policyDistinguisher = null;

    /**
     * Constructor.
     * @param ipAddress IP address the corresponding Interface
     */
    QOSInterface(String ipAddress, MultiInterfaceMachine mim) {
        super(ipAddress, mim);
    }

    public abstract boolean isAffectsSubnet(QOSSubnet qs);

    public abstract boolean isAffectsIP(String ipv4);

    // IMPLEMENTING THE Comparable INTERFACE

    /**
     * Compares this QOSInterface to the specified object by their
     * policy distinguishers.
     * Throws ClassCastException if the argument is not a QOSInterface.
     */
    public int compareTo(Object otherQOSInterface) {
        // compareTo and equals both look only at the policy distinguisher, so ordering agrees with
        // equality.
        if (!(otherQOSInterface instanceof QOSInterface)) {
            throw new ClassCastException();
        }

        String otherPD = ((QOSInterface) otherQOSInterface).getPolicyDistinguisher();
        String myPD = this.getPolicyDistinguisher();
        int result = myPD.compareTo(otherPD);

        return result;
    }

    /**
     * Two QOSInterfaces are equal when their policy distinguishers are equal.
     * Anything that is not a QOSInterface, including null, returns false.
     */
    public boolean equals(Object otherQOSInterface) {
        if (!(otherQOSInterface instanceof QOSInterface)) {
            return false;
        }

        String otherPD = ((QOSInterface) otherQOSInterface).getPolicyDistinguisher();
        String myPD = this.getPolicyDistinguisher();
        boolean result = myPD.equals(otherPD);

        return result;
    }

    /**
     * Hash code based on the policy distinguisher, consistent with equals.
     */
    public int hashCode() {
        return this.getPolicyDistinguisher().hashCode();
    }

    // INTERNAL METHODS

    /**
     * Return a "policy distinguisher" built from the dot-separated
     * llpPositions of this QOSInterface.
     */
    String getPolicyDistinguisher() {
        // Example: positions [2, 0, 5] give "2.0.5", and an empty list gives "". The loop writes
        // every position but the last with a trailing dot; the last one is appended without it.
        if (this.policyDistinguisher == null) {
            String myPD = "";
            for (int i = 0; i < llpPositions.size() - 1; i++) {
                int llpPos = ((Integer) llpPositions.elementAt(i)).intValue();
                myPD += (new Integer(llpPos)).toString() + ".";
            }
            if (llpPositions.size() != 0) {
                int llpPos = ((Integer) llpPositions.lastElement()).intValue();
                myPD += (new Integer(llpPos)).toString();
            }
            this.policyDistinguisher = myPD;
        }

        return this.policyDistinguisher;
    }

    /**
     * Linear search in insertion order. When two mappings share a class of service, the first one
     * added wins. Returns null when none match.
     */
    COSMapping getCOSMapping(String classCOS) {
        for (int i = 0; i < allCOSMappings.size(); i++) {
            COSMapping m = (COSMapping)allCOSMappings.elementAt(i);
            if (m.getclassOfService().equals(classCOS))
                return m;
        }

        return null;
    }

    /**
     * Appends without checking for an existing mapping of the same class of service, and logs each
     * assignment to stdout.
     */
    public void addCOSMapping(COSMapping m) {
        System.out.println("COSMapping for " + m.getclassOfService() +
            " assigned to " + ipAddress);
        this.allCOSMappings.addElement(m);
    }

}
