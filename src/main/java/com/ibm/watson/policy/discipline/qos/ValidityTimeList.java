package com.ibm.watson.policy.discipline.qos;

import com.ibm.watson.policy.util.TXElement;

/**
 * The ValidityTimeList class is used to bundle each ValidityTime class that
 * has been instantiated.
 */

class ValidityTimeList{

    ValidityTime [] avts;

    /**
     * Keeps the caller's array itself, not a copy. A null array makes toLowLevelXML throw.
     */
    public ValidityTimeList(ValidityTime [] anAVTA){
	avts=anAVTA;
    }

    public TXElement toLowLevelXML(){
	TXElement vtl = new TXElement("ValidityTimeList");
	// Children are appended in array order.
	for (int i=0;i<avts.length;i++)
	    vtl.appendChild(avts[i].toLowLevelXML());
	return vtl;
    }
}
