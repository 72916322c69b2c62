/*
 * Holds a start and an end clock time read from StartTime and EndTime elements and tests two such
 * spans for inclusive overlap. compareTwoTimes orders two times, and isOverlap uses it to compare
 * one span's start with the other span's bounds.
 */
package com.ibm.watson.policy.consistency;

import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.Utilities;

public class TimeRange implements Range
{
    int  startHour, startMin, startSec;
    int  endHour, endMin, endSec;

    public TimeRange(TXElement element)
    {
	TXElement  timeElement;
	String     hourStr, minuteStr, secondStr;

	timeElement = element.getElementNamed("StartTime").getElementNamed("Time");

	hourStr = Utilities.getRecordAttributeValue(timeElement, "Hour");
	minuteStr = Utilities.getRecordAttributeValue(timeElement, "Minute");
	// Seconds are not read from the element and are always zero.
	secondStr = "00";
	// Integer.parseInt throws NumberFormatException for a non-numeric Hour or Minute.
	startHour = Integer.parseInt(hourStr);
	startMin  = Integer.parseInt(minuteStr);
	startSec  = Integer.parseInt(secondStr);

	timeElement = element.getElementNamed("EndTime").getElementNamed("Time");

	hourStr = Utilities.getRecordAttributeValue(timeElement, "Hour");
	minuteStr = Utilities.getRecordAttributeValue(timeElement, "Minute");
	secondStr = "00";
	endHour = Integer.parseInt(hourStr);
	endMin  = Integer.parseInt(minuteStr);
	endSec  = Integer.parseInt(secondStr);
    }

    private int compareStartTimes(TimeRange priv)
    {
	return compareTwoTimes(
		startHour, startMin, startSec,
		priv.startHour, priv.startMin, priv.startSec);
    }

    private int compareEndTimes(TimeRange priv)
    {
	return compareTwoTimes(
		endHour, endMin, endSec,
		priv.endHour, priv.endMin, priv.endSec);
    }

    /**
     * Orders two times by hour, then minute, then second, returning -1, 0 or 1.
     */
    private int compareTwoTimes(
        int h1, int m1, int s1,
	int h2, int m2, int s2
    )
    {
        if (h1 < h2) {
	    return -1;
	} else if (h1 > h2) {
	    return 1;
	} else {
	    if (m1 < m2) {
	        return -1;
	    } else if (m1 > m2) {
	        return 1;
	    } else {
	        if (s1 < s2) {
		    return -1;
		} else if (s1 > s2) {
		    return 1;
		} else {
		    return 0;
		}
	    }
	}
    }

    /**
     * The span that starts first overlaps the other when its end is not before the other's start.
     * Equal endpoints count, so 09:00–10:00 and 10:00–11:00 overlap. An argument that is not a
     * TimeRange raises a RuntimeException.
     */
    public boolean isOverlap(Range r)
    {
	if (!(r instanceof TimeRange)) throw new RuntimeException();

	TimeRange priv = (TimeRange)r;

	if (compareStartTimes(priv) <= 0) {
	    if (compareTwoTimes(
	        endHour, endMin, endSec,
		priv.startHour, priv.startMin, priv.startSec) >= 0) {

		return true;
	    } else {
	        return false;
	    }
	} else {
	    // startTime > priv.startTime

	    if (compareTwoTimes(
	        startHour, startMin, startSec,
		priv.endHour, priv.endMin, priv.endSec) <= 0) {

		return true;
	    } else {
	        return false;
	    }
	}
    }
}
