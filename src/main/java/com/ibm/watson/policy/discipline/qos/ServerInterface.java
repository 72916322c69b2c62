package com.ibm.watson.policy.discipline.qos;

import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.TXText;
import com.ibm.watson.policy.util.Utilities;

/**
 * This class represents a single Interface of a server and provides
 * access to information necessary to make the recommendations.
 * An Interface represents one NIC, and has an IP address.
 */
public class ServerInterface extends QOSInterface {


   // private stuff

   // stores the subnet representation of this Interface
   private TXElement subnetBasedXML = null;
   /**
    * Set only when the interface record has a Subnet child; otherwise it stays null.
    */
   private QOSSubnet allSubnetsHere = null;


   // SOME PUBLIC METHODS
   public boolean isAffectsIP(String svrIP) {
      String uddiIP = this.ipAddress;

      boolean result;

      // Exact string comparison, so the same address written in another form does not match.
      if (uddiIP.equals(svrIP)) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public boolean isAffectsSubnet(QOSSubnet ex) {
      String ip = this.ipAddress;
      boolean result;

      // Whether the subnet covers this interface is decided by Subnet.contains on this interface's
      // address.
      if (ex.contains(ip)) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }


   /**
     * Constructor.
     * @param ipAddress IP address the corresponding Interface
     */
   ServerInterface(String ipAddress, Server parentServer) {
      super(ipAddress, parentServer);
   }

   ServerInterface(TXElement ite, Server parentServer) {
      // The address comes from the IPAddress attribute. A nested Subnet element becomes this
      // interface's QOSSubnet.
      super(Utilities.getRecordAttributeValue(ite, "IPAddress"), parentServer);
      TXElement subnetElement = ite.getElementNamed("Subnet");
      if (subnetElement != null) {
         this.allSubnetsHere = new QOSSubnet(subnetElement);
      }
   }

   // builds a /32 subnet for this Interface's address and returns a copy of it
   TXElement getSubnetBasedXML() {
      if (this.subnetBasedXML == null) {
         this.subnetBasedXML = new TXElement("Subnet");
         TXElement networkElement = new TXElement("Network");
         this.subnetBasedXML.appendChild(networkElement);
         TXText network = new TXText(this.ipAddress);
         networkElement.appendChild(network);
         TXElement prefixLengthElement = new TXElement("PrefixLength");
         this.subnetBasedXML.appendChild(prefixLengthElement);
         TXText prefixLength = new TXText("32");
         prefixLengthElement.appendChild(prefixLength);

      }
      return subnetBasedXML.getClone();
   }

   // internal methods
   Server getParentServer() {
      // mim is the machine given to the constructor; Server passes itself, so the cast holds.
      return (Server) mim;
   }

   QOSSubnet getSubnet() {
      return allSubnetsHere;
   }

   TXElement getXMLForInterfaceSubnet() {
      // Returns null when the record had no Subnet; callers then fall back on getSubnetBasedXML.
      if (allSubnetsHere != null) {
         return allSubnetsHere.getLowLevelXML();
      } else {
         return null;
      }

   }



}
