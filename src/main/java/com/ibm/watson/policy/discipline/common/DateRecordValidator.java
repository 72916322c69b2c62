/*
 * Validates that a record's Year, Month and Date attributes name a day that exists. isValidDate
 * lets a lenient Calendar normalise the three values and compares what it reads back with what
 * went in. validateRecord turns a mismatch into an InterAttributeException that names the three
 * attributes and carries their values.
 */
package com.ibm.watson.policy.discipline.common;

import com.ibm.watson.policy.schema.InterAttributeValidator;
import com.ibm.watson.policy.schema.SchemaAttribute;
import com.ibm.watson.policy.schema.StructuredAttribute;
import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.Utilities;
import com.ibm.watson.policy.validation.InterAttributeException;

import java.util.Calendar;

public class DateRecordValidator implements InterAttributeValidator {
	/**
	 * Maps an English month name, in any letter case, to Calendar's zero-based month constant; an
	 * unrecognised name falls back to January instead of failing.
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

	private boolean isValidDate(TXElement record, String[] errorValueStrings) {
		Calendar currentCal = Calendar.getInstance();

		// Get the record attributes
		String yearString = Utilities.getRecordAttributeValue(record, "Year");
		String monthString = Utilities.getRecordAttributeValue(record, "Month");
		String dateString = Utilities.getRecordAttributeValue(record, "Date");

		// A non-numeric Year or Date throws NumberFormatException, which is not caught here.
		int yearInt = Integer.parseInt(yearString); //Set year
		int monthInt = getMonthInt(monthString); //Set month
		int dateInt = Integer.parseInt(dateString);

		// clear() drops the current time fields so only the parsed values count; the default
		// lenient Calendar then rolls out-of-range values over, e.g. February 30 in a non-leap
		// year reads back as March 2.
		currentCal.clear();
		currentCal.set(yearInt, monthInt, dateInt);

		int actualYear = currentCal.get(Calendar.YEAR);
		int actualMonth = currentCal.get(Calendar.MONTH);
		int actualDate = currentCal.get(Calendar.DATE);

		// Set the error values
		errorValueStrings[0] = " " + yearInt;
		errorValueStrings[1] = " " + monthInt;
		errorValueStrings[2] = " " + dateInt;

		// Any field that differs from its read-back value means the input was rolled over.
		// Example: February 30 comes back with month 2 and date 2, which do not match 1 and 30, so
		// the date does not exist.
		if ((yearInt != actualYear) || (monthInt != actualMonth) || (dateInt != actualDate))
			return false;
		else
			return true;
	}

	public void validateRecord(TXElement contextRecord, SchemaAttribute att)
														throws InterAttributeException {
		// Only a StructuredAttribute can supply the Year, Month and Date sub-attributes used for
		// the error report; anything else is rejected with an unchecked exception.
		if (!(att instanceof StructuredAttribute))
			throw new RuntimeException();
		StructuredAttribute recAtt = (StructuredAttribute) att;

		String[] errorValueStrings = new String[3];

		if (!isValidDate(contextRecord, errorValueStrings)) {
			SchemaAttribute[] errorAttributes = new SchemaAttribute[3];
			errorAttributes[0] = recAtt.getAttribute("Year");
			errorAttributes[1] = recAtt.getAttribute("Month");
			errorAttributes[2] = recAtt.getAttribute("Date");

			throw new InterAttributeException(contextRecord, errorAttributes, errorValueStrings);
		}
	}
}
