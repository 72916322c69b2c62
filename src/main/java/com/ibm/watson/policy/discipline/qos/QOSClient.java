/*
 * Extends Client with the ServerInterfaces this client affects. They are collected through
 * addAffectedServerInterface and turned into an array by the first getAffectedServerInterfaces
 * call. Any later add throws a RuntimeException, so all additions must come before the first read.
 */
package com.ibm.watson.policy.discipline.qos;

import com.ibm.watson.policy.discipline.common.Client;
import com.ibm.watson.policy.util.TXElement;

import java.util.Vector;

class QOSClient extends Client {

   // a list to hold all the affected ServerInterfaces
   Vector affectedServerInterfaces = new Vector();
   /**
    * Null until the first read, then the cached array returned by every later call.
    */
   ServerInterface[] asi_array = null;

   QOSClient(TXElement r) {
      super(r);
   }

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
      if (asi_array != null) {
         throw new RuntimeException("Wrong usage of addAffectedServerInterface");
      }
      affectedServerInterfaces.addElement(asi);
   }

}
