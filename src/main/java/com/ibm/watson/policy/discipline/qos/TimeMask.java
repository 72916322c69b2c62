package com.ibm.watson.policy.discipline.qos;

import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.Utilities;

/**
 * A class to hide the details of a QoS TimeMask.
 */
public class TimeMask {

    // data
    String name;
    /**
     * The month, day and date masks are kept as raw attribute strings, unparsed.
     */
    String months;
    String days;
    String dates;
    /**
     * Stays null when the record has no TimeInterval children; timeIntervalCount is then 0.
     */
    String[] timeIntervals = null;
    int timeIntervalCount = 0;

    // private data
    private TXElement timeMaskRecord;

  // constructor
    TimeMask(TXElement timeMaskRecord) {
        this.timeMaskRecord = timeMaskRecord;

        // Name
        this.name = Utilities.getRecordAttributeValue(timeMaskRecord, "Name");

        // MonthOfYear Mask
        this.months = Utilities.getRecordAttributeValue(timeMaskRecord, "Months");

        // Day Of Week Mask
        this.days = Utilities.getRecordAttributeValue(timeMaskRecord, "Days");

        // Dates
        this.dates = Utilities.getRecordAttributeValue(timeMaskRecord, "Dates");

        // Time Interval
        _getAllTimeInterval();
    }

    // private method to get all the Time Intervals
    private void _getAllTimeInterval() {
        TXElement[] timeIntervalsElement = timeMaskRecord.searchChildrenAll("TimeInterval");

        // With no intervals the method returns early and leaves timeIntervals null.
        // getTimeInterval then returns null for any index of 0 or more.
        if (timeIntervalsElement == null || timeIntervalsElement.length == 0) {
            this.timeIntervalCount = 0;
            return;
        }

        this.timeIntervalCount = timeIntervalsElement.length;
        this.timeIntervals = new String[timeIntervalsElement.length];

        for (int i = 0; i < timeIntervalsElement.length; i++) {
            String start = Utilities.getRecordAttributeValue(timeIntervalsElement[i], "StartTime");
            String end = Utilities.getRecordAttributeValue(timeIntervalsElement[i], "EndTime");
            // Example: StartTime "0800" and EndTime "1700" give "0800:1700". The colon is the only
            // separator, so a start or end value that already holds a colon makes the pair
            // ambiguous.
            String val = start + ":" + end;
            this.timeIntervals[i] = val;
        }
    }

    /**
      * Return the name of this TimeMask.
      * @return the name of this TimeMask.
      */
    public String getName() {
        return this.name;
    }

    /**
      * Return the Mask of the months
      * @return the Mask of the months.
      */
    public String getMonthOfYearMask() {
        return this.months;
    }

    /**
      * Return the Mask of the days
      * @return the Mask of the days.
      */
    public String getDayOfWeekMask() {
        return this.days;
    }

    /**
      * Return the Mask of the Dates
      * @return the Mask of the dates.
      */
    public String getDayOfMonthMask() {
        return this.dates;
    }

    /**
      * Return the number Time Intervals
      * @return the number of Time Intervals
      */
    public int getTimeIntervalCount() {
        return this.timeIntervalCount;
    }

    /**
      * Return the Time Interval specified by the index
      * @param index The index of the required TimeInterval
      * @return the Time Interval specified by the index
      */
    public String getTimeInterval(int index) {
        String retVal = null;

        // An index at or past the count returns null. Below the count, the index goes straight to
        // the array.
        if (index < this.timeIntervalCount) {
            retVal = this.timeIntervals[index];
        }

        return retVal;
    }

}
