package com.ibm.watson.policy.consistency;

import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.Utilities;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The span of a rule's life, as two instants with inclusive ends. The times are read the way
 * LifeSpanValidator reads them, whose own conversion is private: each end in its own time zone.
 */
public class LifeSpanRange implements Range
{
    boolean  eternal = false;
    long     startMillis, endMillis;

    /**
     * Matches every span, so isOverlap returns true against any other LifeSpanRange.
     */
    public LifeSpanRange()
    {
	eternal = true;
    }

    /**
     * Reads StartTime/Time and EndTime/Time. Throws NumberFormatException if Year, Date, Hour,
     * Minute or Seconds is not an integer.
     */
    public LifeSpanRange(TXElement lifeSpan)
    {
	startMillis = getMillis(lifeSpan.getElementNamed("StartTime"));
	endMillis   = getMillis(lifeSpan.getElementNamed("EndTime"));
    }

    /**
     * A full English month name in any case gives Calendar's zero-based month, and any other string
     * gives JANUARY.
     */
    private static int getMonthInt(String month)
    {
	String[] names = {
	    "January", "February", "March", "April", "May", "June",
	    "July", "August", "September", "October", "November", "December"
	};

	for (int i = 0; i < names.length; i++) {
	    if (names[i].equalsIgnoreCase(month)) {
		return Calendar.JANUARY + i;
	    }
	}

	return Calendar.JANUARY;
    }

    /**
     * The instant of the Time child of a StartTime or EndTime element. The fields are local time in
     * the record's TimeZone (GMT for an unknown ID), and values out of range roll over.
     */
    private static long getMillis(TXElement element)
    {
	TXElement  timeElement;
	Calendar   cal;
	int        year, month, date, hour, minute, second;

	timeElement = element.getElementNamed("Time");

	year   = Integer.parseInt(Utilities.getRecordAttributeValue(timeElement, "Year"));
	month  = getMonthInt(Utilities.getRecordAttributeValue(timeElement, "Month"));
	date   = Integer.parseInt(Utilities.getRecordAttributeValue(timeElement, "Date"));
	hour   = Integer.parseInt(Utilities.getRecordAttributeValue(timeElement, "Hour"));
	minute = Integer.parseInt(Utilities.getRecordAttributeValue(timeElement, "Minute"));
	second = Integer.parseInt(Utilities.getRecordAttributeValue(timeElement, "Seconds"));

	cal = Calendar.getInstance();
	cal.clear();
	cal.setTimeZone(TimeZone.getTimeZone(
		Utilities.getRecordAttributeValue(timeElement, "TimeZone")));
	cal.set(year, month, date, hour, minute, second);

	return cal.getTimeInMillis();
    }

    /**
     * Ends are inclusive, so a span ending at the instant another starts overlaps it. Throws
     * RuntimeException for any other Range type.
     */
    public boolean isOverlap(Range r)
    {
	if (!(r instanceof LifeSpanRange)) throw new RuntimeException();

	LifeSpanRange priv = (LifeSpanRange)r;

	if (eternal || priv.eternal) return true;

	return startMillis <= priv.endMillis && priv.startMillis <= endMillis;
    }
}
