package com.ibm.watson.policy.discipline.qos;

import com.ibm.watson.policy.discipline.common.User;
import com.ibm.watson.policy.util.TXElement;

/**
 * A class to represent the QOSGroup.
 * Inherits most of the code from User class.
 */
public class QOSGroup extends User {

   /**
    * All record parsing is done by User; nothing is added here.
    */
   QOSGroup(TXElement groupRecord) {
      super(groupRecord);
   }

}
