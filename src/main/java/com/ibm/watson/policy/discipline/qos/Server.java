package com.ibm.watson.policy.discipline.qos;

import com.ibm.watson.policy.discipline.common.Interface;
import com.ibm.watson.policy.discipline.common.MultiInterfaceMachine;
import com.ibm.watson.policy.util.TXElement;

/**
 * A class to represent a Server from our Constraint Language.
 * Each Server has one or more Interfaces (IP addresses).
 */
class Server extends MultiInterfaceMachine {

   // constructor
   Server(TXElement s) {
      super(s);
   }

   /**
    * Factory hook used by MultiInterfaceMachine so that every interface of a Server is a
    * ServerInterface.
    */
   protected Interface getNewInterface(TXElement ite, MultiInterfaceMachine serverToAssign) {
	   return new ServerInterface(ite, (Server) serverToAssign);
   }
   
   protected Interface getNewInterface(String address, MultiInterfaceMachine serverToAssign) {
		   return new ServerInterface(address, (Server) serverToAssign);
   }


   /**
    * Gives the mapping to every interface of this server. The same COSMapping object is shared
    * among them.
    */
   void addCOSMapping(COSMapping m) {
      for (int i=0; i < this.allInterfaces.length; i++) {
         ServerInterface si = (ServerInterface)this.allInterfaces[i];
         si.addCOSMapping(m);
      }
   }
}
