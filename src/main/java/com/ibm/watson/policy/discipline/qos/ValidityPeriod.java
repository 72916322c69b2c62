/*
 * Builds a validity period from a policy record's Name, TimeRange, TimeMask and TimeZone
 * attributes, then answers time-condition queries by delegating to a TimeRange and a TimeMask.
 * Those two objects are not looked up here and are attached later through setTimeRange and
 * setTimeMask. Until each is attached, its getters return null, or zero intervals.
 */
package com.ibm.watson.policy.discipline.qos;

import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.Utilities;

/**
 * The ValidityPeriod class is used to describe the period of time to which a
 * policy does or does not apply.
 */
public class ValidityPeriod{

    String name;
    String timeRangeName;
    String timeMaskName;
    String timeZone;

    private TXElement validityPeriodRecord;
    private TimeRange timeRangeRecord = null;
    private TimeMask timeMaskRecord = null;

ValidityPeriod (TXElement aVPPRCPT)
{
    validityPeriodRecord = aVPPRCPT;
    name         = Utilities.getRecordAttributeValue(aVPPRCPT,"Name");
    // Only the referenced names are read here, and nothing in this class resolves them. The
    // matching records arrive only through the setters below.
    timeRangeName = Utilities.getRecordAttributeValue(aVPPRCPT,"TimeRange");
    timeMaskName  = Utilities.getRecordAttributeValue(aVPPRCPT,"TimeMask");
    timeZone      = Utilities.getRecordAttributeValue(aVPPRCPT,"TimeZone");
}

    public void setTimeMask (TimeMask timeMaskRecord)
    {
	this.timeMaskRecord = timeMaskRecord;
    }

    public void setTimeRange (TimeRange timeRangeRecord)
    {
	this.timeRangeRecord = timeRangeRecord;
    }

    public String getName ()
    {
	return name;
    }

    public String getValidityPeriod ()
    {
	// Without an attached range, this returns null rather than an empty condition string.
	return timeRangeRecord!=null?timeRangeRecord.getConditionTime():(String)null;
    }

    public String getMonthOfYearMask ()
    {
	return timeMaskRecord!=null?timeMaskRecord.getMonthOfYearMask():(String)null;
    }

    public String getDayOfMonthMask ()
    {
	return timeMaskRecord!=null?timeMaskRecord.getDayOfMonthMask():(String)null;
    }

    public String getDayOfWeekMask ()
    {
	return timeMaskRecord!=null?timeMaskRecord.getDayOfWeekMask():(String)null;
    }

    public int getNumberOfTimeIntervals ()
    {
	// Zero with no mask, so a loop calling getTimeInterval up to this count runs no times.
	return timeMaskRecord!=null?timeMaskRecord.getTimeIntervalCount():0;
    }

    public String getTimeInterval (int i)
    {
	// The index is passed unchecked to the mask. With no mask, any index yields null.
	return timeMaskRecord!=null?timeMaskRecord.getTimeInterval(i):(String)null;
    }

    // 2 if the time zone is UTC, otherwise 1
    public int getTimeZone ()
    {
	// A missing attribute also gives 1. The match ignores case, so "utc" gives 2, while "UTC+1"
	// gives 1.
	return (timeZone!=null?(timeZone.compareToIgnoreCase("UTC")==0?2:1):1);
    }
}
