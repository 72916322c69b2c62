/*
 * Checks that a record's EndTime is not earlier than its StartTime. getCalendar builds a Calendar
 * from a Time child's year, month name, date, hour, minute, seconds and time zone. isValidStartEnd
 * compares the two resulting instants. validateRecord raises an InterAttributeException naming
 * both attributes when the end comes first; getCalendar is public and static, so it can also be
 * used on its own.
 */
package com.ibm.watson.policy.discipline.common;

import com.ibm.watson.policy.schema.InterAttributeValidator;
import com.ibm.watson.policy.schema.SchemaAttribute;
import com.ibm.watson.policy.schema.StructuredAttribute;
import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.Utilities;
import com.ibm.watson.policy.validation.InterAttributeException;

import java.util.Calendar;
import java.util.TimeZone;

public class LifeSpanValidator implements InterAttributeValidator {
	/**
	 * Same mapping as in DateRecordValidator: a case-insensitive English month name becomes the
	 * zero-based Calendar constant, and an unknown name gives January.
	 */
	private static int getMonthInt(String monthStringValue) {
		if (monthStringValue.compareToIgnoreCase("January") == 0)
			return Calendar.JANUARY;
		else if (monthStringValue.compareToIgnoreCase("FEBRUARY") == 0)
			return Calendar.FEBRUARY;
		else if (monthStringValue.compareToIgnoreCase("MARCH") == 0)
			return Calendar.MARCH;
		else if (monthStringValue.compareToIgnoreCase("APRIL") == 0)
			return Calendar.APRIL;
		else if (monthStringValue.compareToIgnoreCase("MAY") == 0)
			return Calendar.MAY;
		else if (monthStringValue.compareToIgnoreCase("JUNE") == 0)
			return Calendar.JUNE;
		else if (monthStringValue.compareToIgnoreCase("JULY") == 0)
			return Calendar.JULY;
		else if (monthStringValue.compareToIgnoreCase("AUGUST") == 0)
			return Calendar.AUGUST;
		else if (monthStringValue.compareToIgnoreCase("SEPTEMBER") == 0)
			return Calendar.SEPTEMBER;
		else if (monthStringValue.compareToIgnoreCase("OCTOBER") == 0)
			return Calendar.OCTOBER;
		else if (monthStringValue.compareToIgnoreCase("NOVEMBER") == 0)
			return Calendar.NOVEMBER;
		else if (monthStringValue.compareToIgnoreCase("DECEMBER") == 0)
			return Calendar.DECEMBER;

		return Calendar.JANUARY;
	}

	/**
	 * Reads the fields from the Time child of the given element, not from the element itself; any
	 * non-numeric year, date, hour, minute or seconds throws NumberFormatException.
	 */
	public static Calendar getCalendar(TXElement timeElement) {
		// Go down to time element
		TXElement currentTimeElement = timeElement.getElementNamed("Time");

		// Get the record attributes
		String yearString = Utilities.getRecordAttributeValue(currentTimeElement, "Year");
		String monthString = Utilities.getRecordAttributeValue(currentTimeElement, "Month");
		String dateString = Utilities.getRecordAttributeValue(currentTimeElement, "Date");
		String hourString = Utilities.getRecordAttributeValue(currentTimeElement, "Hour");
		String minutesString = Utilities.getRecordAttributeValue(currentTimeElement, "Minute");
		String secondString = Utilities.getRecordAttributeValue(currentTimeElement, "Seconds");
		String timeZoneString = Utilities.getRecordAttributeValue(currentTimeElement, "TimeZone");

		int yearInt = Integer.parseInt(yearString); //Set year
		int monthInt = getMonthInt(monthString); //Set month
		int dateInt = Integer.parseInt(dateString); //Set date
		int hourInt = Integer.parseInt(hourString); //Set hour
		int minuteInt = Integer.parseInt(minutesString); //Set minute
		int secondInt = Integer.parseInt(secondString); //Set second
		// TimeZone.getTimeZone returns GMT for an ID it does not recognise, so a misspelt zone
		// becomes GMT rather than an error.
		TimeZone timeZone = TimeZone.getTimeZone(timeZoneString);

		Calendar currentCal = Calendar.getInstance();
		// clear() removes the current instant's fields, milliseconds included, so equal inputs
		// give equal instants; the zone is set before the fields so they are read as local time in
		// that zone.
		currentCal.clear();
		currentCal.setTimeZone(timeZone);

		// Values are not range-checked here: the lenient Calendar normalises them, e.g. hour 24
		// becomes 00 on the next day.
		currentCal.set(yearInt, monthInt, dateInt, hourInt, minuteInt, secondInt);

		return currentCal;
	}

	private boolean isValidStartEnd(TXElement record, String[] errorValueStrings) {
		// Get start time element
		TXElement startElement = record.getElementNamed("StartTime");
		Calendar startCal = getCalendar(startElement);

		// Get end time element
		TXElement endElement = record.getElementNamed("EndTime");
		Calendar endCal = getCalendar(endElement);

		// Calendar.toString() gives a long dump of internal fields rather than a formatted date,
		// and these strings are what the error report carries.
		errorValueStrings[0] = startCal.toString();
		errorValueStrings[1] = endCal.toString();

		// Only an end strictly before the start fails, so equal times pass. Each Calendar keeps
		// its own zone, so the comparison is by instant: 10:00 in GMT+2 is 08:00 GMT and comes
		// before 09:00 in GMT.
		if (endCal.before(startCal))
			return false;
		else
			return true;
	}

	public void validateRecord(TXElement contextRecord, SchemaAttribute att)
														throws InterAttributeException {
		// Only a StructuredAttribute can supply the StartTime and EndTime sub-attributes used for
		// the error report; anything else is rejected with an unchecked exception.
		if (!(att instanceof StructuredAttribute))
			throw new RuntimeException();
		StructuredAttribute recAtt = (StructuredAttribute) att;

		String[] errorStrings = new String[2];

		if (!isValidStartEnd(contextRecord, errorStrings)) {
			SchemaAttribute[] errorAtts = new SchemaAttribute[2];
			errorAtts[0] = recAtt.getAttribute("StartTime");
			errorAtts[1] = recAtt.getAttribute("EndTime");

			throw new InterAttributeException(contextRecord, errorAtts, errorStrings);
		}
	}
}
