/*
 * Builds one PROTECT element of the low-level XML from a source, a destination, their subnets and
 * an optional port range. Every constructor takes the destination interface and picks its subnet
 * element, using the subnet declared with the interface when there is one and otherwise a /32
 * subnet built from its address. The source comes from a second interface or a QOSSubnet, or is
 * left empty by the "ANY" constructor. toLowLevelXML then writes SRC, SRCSUBNET, DEST, DESTSUBNET,
 * MIRROR, PORTRANGE and PROTOCOL in that order, with zero or "All" defaults where data is absent.
 * It renames the stored subnet elements in place before appending them.
 */
package com.ibm.watson.policy.discipline.qos;

import com.ibm.watson.policy.discipline.common.Interface;
import com.ibm.watson.policy.discipline.common.PortRange;
import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.TXText;

/**
 * A class to represent a Protect Record in the Low Level XML.
 */
class ProtectRecord {
    /**
     * Only the two-interface constructor sets srcRI; the other two constructors leave it null.
     * Every constructor sets destRI.
     */
    Interface srcRI = null;
    /**
     * Read without a null check in toLowLevelXML for the DEST address.
     */
    Interface destRI = null;
    /**
     * Null only after the "ANY" constructor, which makes toLowLevelXML write a 0/0 source subnet
     * in its place.
     */
    TXElement srcSubnet = null;
    TXElement destSubnet = null;
    String secRef;
    /**
     * True only when a non-null PortRange was passed; the two-interface constructor never sets it,
     * so those records get port range "0:0" and protocol "All".
     */
    boolean isPortRangeThere = false;
    /**
     * May be null; toLowLevelXML reads it only when isPortRangeThere is true.
     */
    PortRange pr;

    // Constructor for a protect record which does not have port range info
    public ProtectRecord(ServerInterface srcRI, ServerInterface destRI, String secRef) {
        this.secRef = secRef;
        this.srcRI = srcRI;
        this.destRI = destRI;
        TXElement srcInterfaceSubnetElement = srcRI.getXMLForInterfaceSubnet();
        if (srcInterfaceSubnetElement == null) {
            this.srcSubnet = srcRI.getSubnetBasedXML();
        } else {
            this.srcSubnet = srcInterfaceSubnetElement;
        }

        TXElement destInterfaceSubnetElement = destRI.getXMLForInterfaceSubnet();
        if (destInterfaceSubnetElement == null) {
            this.destSubnet = destRI.getSubnetBasedXML();
        } else {
            this.destSubnet = destInterfaceSubnetElement;
        }
    }

    // Constructor for a protect record which has port range info
    public ProtectRecord(QOSSubnet subnet, ServerInterface serverInterface, PortRange portRange, String secRef) {
        this.secRef = secRef;
        this.destRI = serverInterface;
        // srcRI stays null here, so SRC is written as an empty element and the subnet alone
        // describes the source.
        this.srcSubnet = subnet.getLowLevelXML();

        TXElement interfaceSubnetElement = serverInterface.getXMLForInterfaceSubnet();
        if (interfaceSubnetElement == null) {
            this.destSubnet = serverInterface.getSubnetBasedXML();
        } else {
            this.destSubnet = interfaceSubnetElement;
        }

        if (portRange != null) {
            isPortRangeThere = true;
        }
        this.pr = portRange;
    }

    // Constructor for a protect record which has port range info,
    // but source is just "ANY"
    public ProtectRecord(ServerInterface serverInterface, PortRange portRange, String secRef) {
        // srcRI and srcSubnet both stay null, so the output has an empty SRC and a SRCSUBNET of
        // network 0 with prefix length 0.
        this.secRef = secRef;
        this.destRI = serverInterface;

        TXElement interfaceSubnetElement = serverInterface.getXMLForInterfaceSubnet();
        if (interfaceSubnetElement == null) {
            this.destSubnet = serverInterface.getSubnetBasedXML();
        } else {
            this.destSubnet = interfaceSubnetElement;
        }

        if (portRange != null) {
            isPortRangeThere = true;
        }
        this.pr = portRange;
    }

    public TXElement toLowLevelXML() {
        TXElement mainElement = new TXElement("PROTECT");

        // Holds the source interface's address, or no text when the source is a subnet or ANY.
        TXElement src = new TXElement("SRC");
        if (this.srcRI != null) {
            TXText srcText = new TXText(this.srcRI.ipAddress);
            src.appendChild(srcText);
        }
        mainElement.appendChild(src);

        if (this.srcSubnet != null) {
            // Turns the input tags Subnet, Network and PrefixLength into the upper-case output
            // tags on the stored element itself; the element is assumed to have Network and
            // PrefixLength children.
            this.srcSubnet.setTagName("SRCSUBNET");
            TXElement network = this.srcSubnet.getElementNamed("Network");
            network.setTagName("NETWORK");
            TXElement prefixLength = this.srcSubnet.getElementNamed("PrefixLength");
            prefixLength.setTagName("PREFIXLENGTH");
            mainElement.appendChild(srcSubnet);
        } else {
            // No source subnet: an all-zero network with prefix length 0 is written instead.
            TXElement srcSubnetElement = new TXElement("SRCSUBNET");
            TXElement networkElement = new TXElement("NETWORK");
            srcSubnetElement.appendChild(networkElement);
            TXElement prefixLengthElement = new TXElement("PREFIXLENGTH");
            srcSubnetElement.appendChild(prefixLengthElement);
            TXText network = new TXText("0");
            TXText prefixLength = new TXText("0");
            networkElement.appendChild(network);
            prefixLengthElement.appendChild(prefixLength);
            mainElement.appendChild(srcSubnetElement);
        }

        TXElement dest = new TXElement("DEST");
        // Every constructor sets destRI, so DEST always carries an address.
        TXText destText = new TXText(this.destRI.ipAddress);
        dest.appendChild(destText);
        mainElement.appendChild(dest);

        if (this.destSubnet != null) {
            this.destSubnet.setTagName("DESTSUBNET");
            TXElement network = this.destSubnet.getElementNamed("Network");
            network.setTagName("NETWORK");
            TXElement prefixLength = this.destSubnet.getElementNamed("PrefixLength");
            prefixLength.setTagName("PREFIXLENGTH");
            mainElement.appendChild(destSubnet);
        } else {
            TXElement destSubnetElement = new TXElement("DESTSUBNET");
            TXElement networkElement = new TXElement("NETWORK");
            destSubnetElement.appendChild(networkElement);
            TXElement prefixLengthElement = new TXElement("PREFIXLENGTH");
            destSubnetElement.appendChild(prefixLengthElement);
            TXText network = new TXText("0");
            TXText prefixLength = new TXText("0");
            networkElement.appendChild(network);
            prefixLengthElement.appendChild(prefixLength);
            mainElement.appendChild(destSubnetElement);
        }

        // MIRROR is written as "Yes" on every record.
        TXElement mirror = new TXElement("MIRROR");
        TXText mirrorText = new TXText("Yes");
        mirror.appendChild(mirrorText);
        mainElement.appendChild(mirror);

        // Without a port range the record carries port range "0:0" and protocol "All".
        if (isPortRangeThere == false) {
            TXElement portRange = new TXElement("PORTRANGE");
            TXText portRangeText = new TXText("0:0");
            portRange.appendChild(portRangeText);
            mainElement.appendChild(portRange);

            TXElement protocol = new TXElement("PROTOCOL");
            TXText protocolText = new TXText("All");
            protocol.appendChild(protocolText);
            mainElement.appendChild(protocol);
        } else {
            TXElement portRange = new TXElement("PORTRANGE");
            // The range text comes from the PortRange itself.
            TXText portRangeText = new TXText(pr.getRangeString());
            portRange.appendChild(portRangeText);
            mainElement.appendChild(portRange);

            TXElement protocol = new TXElement("PROTOCOL");
            // A range with no protocol still falls back to "All".
            if (pr.protocol == null) {
                TXText protocolText = new TXText("All");
                protocol.appendChild(protocolText);
            } else {
                // Called before protocolIntVal is read on the next line; its return value is not
                // used here.
                pr.getProtocolIntVal();
                TXText protocolText = new TXText(pr.protocolIntVal);
                protocol.appendChild(protocolText);
            }
            mainElement.appendChild(protocol);
        }

        return mainElement;

    }
}
