/*
 * Wraps a time period record and formats its span as "start:end". getConditionTime reads the Year,
 * Month, Date, Hour and Minute attributes of the Time element under StartTime and under EndTime.
 * It turns each month name into two digits with getMonthInt, appends "00" seconds and joins the
 * two stamps with a colon. When the record has no StartTime, the result is the empty string.
 */
package com.ibm.watson.policy.discipline.qos;

import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.Utilities;

/**
 * A class to hide the details of a QoS TimeRange.
 */
public class TimeRange {

    // data	
    String name;

    // private data
    private TXElement timePeriodRecord;

  // constructor
    TimeRange(TXElement timePeriodRecord) {
        // Kept because getConditionTime searches this record on every call.
        this.timePeriodRecord = timePeriodRecord;

        // Name
        this.name = Utilities.getRecordAttributeValue(timePeriodRecord, "Name");
    }

    /**
    * Return the name of this TimeRange.
    * @return the name of this TimeRange.
    */
    public String getName() {
        return this.name;
    }

    /**
    * Return the time span in <StartTime>:<EndTime> format
    * @return the time span in <StartTime>:<EndTime> format
    */
    public String getConditionTime() {
        // Stays empty when no StartTime is found.
        String retVal = new String("");

        TXElement startTimeElement = this.timePeriodRecord.searchDescendants("StartTime");

        if (startTimeElement != null) {
            String ss = "00";
            TXElement startTimeTimeElement = startTimeElement.searchDescendants("Time");
            String startTimeYear = Utilities.getRecordAttributeValue(startTimeTimeElement, "Year");
            String sM = Utilities.getRecordAttributeValue(startTimeTimeElement, "Month");
            String startTimeMonth = getMonthInt(sM);
            String startTimeDate = Utilities.getRecordAttributeValue(startTimeTimeElement, "Date");
            String startTimeHour = Utilities.getRecordAttributeValue(startTimeTimeElement, "Hour");
            String startTimeMinute = Utilities.getRecordAttributeValue(startTimeTimeElement, "Minute");
            // The parts are joined with no separators and no padding, so Hour 9 and Minute 5
            // contribute "95", not "0905"; the stamp is only fixed-width if the attributes already
            // are.
            String startTime = startTimeYear + startTimeMonth + startTimeDate + startTimeHour + startTimeMinute + ss;

            // EndTime is looked up only once StartTime exists and is dereferenced without a check,
            // so a record with a start must also have an end.
            TXElement endTimeElement = this.timePeriodRecord.searchDescendants("EndTime");
            TXElement endTimeTimeElement = endTimeElement.searchDescendants("Time");

            String endTimeYear = Utilities.getRecordAttributeValue(endTimeTimeElement, "Year");
            String eM = Utilities.getRecordAttributeValue(endTimeTimeElement, "Month");
            String endTimeMonth = getMonthInt(eM);
            String endTimeDate = Utilities.getRecordAttributeValue(endTimeTimeElement, "Date");
            String endTimeHour = Utilities.getRecordAttributeValue(endTimeTimeElement, "Hour");
            String endTimeMinute = Utilities.getRecordAttributeValue(endTimeTimeElement, "Minute");
            String endTime = endTimeYear + endTimeMonth + endTimeDate + endTimeHour + endTimeMinute + ss;

            // The result is startTime, a colon, then endTime, each ending in the fixed "00".
            retVal = startTime.concat(":" + endTime);
        }

        return retVal;
    }

    // private method to convert Month string to Month int
    private String getMonthInt(String month) {
        // Matches only full English month names, ignoring case, so "march" and "MARCH" both give
        // "03". Any other text gives null, which the caller concatenates as the text "null". A
        // null month throws NullPointerException here.
        if (month.compareToIgnoreCase("JANUARY") == 0) {
            return "01";
        } else if (month.compareToIgnoreCase("FEBRUARY") == 0) {
            return "02";
        } else if (month.compareToIgnoreCase("MARCH") == 0) {
            return "03";
        } else if (month.compareToIgnoreCase("APRIL") == 0) {
            return "04";
        } else if (month.compareToIgnoreCase("MAY") == 0) {
            return "05";
        } else if (month.compareToIgnoreCase("JUNE") == 0) {
            return "06";
        } else if (month.compareToIgnoreCase("JULY") == 0) {
            return "07";
        } else if (month.compareToIgnoreCase("AUGUST") == 0) {
            return "08";
        } else if (month.compareToIgnoreCase("SEPTEMBER") == 0) {
            return "09";
        } else if (month.compareToIgnoreCase("OCTOBER") == 0) {
            return "10";
        } else if (month.compareToIgnoreCase("NOVEMBER") == 0) {
            return "11";
        } else if (month.compareToIgnoreCase("DECEMBER") == 0) {
            return "12";
        } else {
            return null;
        }
    }

}
