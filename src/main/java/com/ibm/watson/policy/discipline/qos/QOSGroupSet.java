package com.ibm.watson.policy.discipline.qos;

import com.ibm.watson.policy.discipline.common.EntityGroup;
import com.ibm.watson.policy.util.TXElement;

import java.util.Vector;

/**
 * A class to represent the QOSGroupSet.
 * Inherits most of the code from EntityGroup class.
 */
public class QOSGroupSet extends EntityGroup {

   // Private variables

   private QOSGroup[] allQoSGroups = null;

   public QOSGroupSet(TXElement groupRecord, Vector immediate, Vector reverse) {
      super(groupRecord, immediate, reverse);
   }

   /**
    * Return a list of all groups (including sub-groups) represented by
    * this QOSGroupSet.
    * @return an array of all groups represented by this QOSGroupSet
    */
   public QOSGroup[] getAllQoSGroups() {
      // Built on first call from getAllElements and cached; later calls return the same array.
      // Each element must be a QOSGroup or the cast throws.
      if (this.allQoSGroups == null) {
         Object[] tmpArray = super.getAllElements();
         this.allQoSGroups = new QOSGroup[tmpArray.length];
         for (int i = 0; i < tmpArray.length; i++) {
            this.allQoSGroups[i] = (QOSGroup)(tmpArray[i]);
         }
      }
      return this.allQoSGroups;
   }

}
