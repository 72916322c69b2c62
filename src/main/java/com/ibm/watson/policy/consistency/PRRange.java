package com.ibm.watson.policy.consistency;

import com.ibm.watson.policy.discipline.common.PortRange;

/**
 * A port interval with inclusive ends and one protocol. A null protocol stands for every protocol.
 */
public class PRRange implements Range
{
    boolean  allPorts = false;
    int      startPort, endPort;
    String   protocol = null;

    /**
     * Matches every port and protocol.
     */
    public PRRange()
    {
	allPorts = true;
    }

    /**
     * A null end is read as the start port alone. A protocol name is turned into its number by
     * PortRange.getProtocolIntVal, so "TCP" and "6" are the same protocol; a name it does not know
     * is kept as it is. Throws NumberFormatException if a port is not an integer.
     */
    public PRRange(PortRange portRange)
    {
	startPort = Integer.parseInt(portRange.start.trim());
	if (portRange.end == null) {
	    endPort = startPort;
	} else {
	    endPort = Integer.parseInt(portRange.end.trim());
	}

	if (portRange.protocol != null) {
	    portRange.getProtocolIntVal();
	    if (portRange.protocolIntVal != null) {
		protocol = portRange.protocolIntVal;
	    } else {
		protocol = portRange.protocol;
	    }
	}
    }

    /**
     * The ports must share at least one value and the protocols must match, a null protocol
     * matching any. Unknown protocol names are compared ignoring case. Throws RuntimeException for
     * any other Range type.
     */
    public boolean isOverlap(Range r)
    {
	if (!(r instanceof PRRange)) throw new RuntimeException();

	PRRange priv = (PRRange)r;

	if (allPorts || priv.allPorts) return true;

	if (startPort > priv.endPort || priv.startPort > endPort) return false;

	if (protocol == null || priv.protocol == null) return true;

	return protocol.equalsIgnoreCase(priv.protocol);
    }
}
