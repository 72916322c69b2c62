package com.ibm.watson.policy.discipline.qos;

import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.Utilities;

/**
 * The ValidityTime class is used to describe collectively the periods of time
 * to which a policy does or does not apply.
 */
public class ValidityTime{

    String name;

    private TXElement validityTimeRecord;
    private TXElement [] returnableTPs=null;

ValidityTime (TXElement aVTRCPT)
{
    validityTimeRecord = aVTRCPT;
    name         = Utilities.getRecordAttributeValue(aVTRCPT,"Name");
}

    TXElement toLowLevelXML(){

	return validityTimeRecord.getClone();
    }

    public TXElement [] getAllTimePeriodElements(){
	// The children are searched only on the first call. Later calls return that same array, so
	// later changes to the record are not seen.
	if (returnableTPs==null)
	    returnableTPs=validityTimeRecord.searchChildrenAll("TimePeriod");
	return returnableTPs;
    }

    public String getName ()
    {
	return name;
    }
}
