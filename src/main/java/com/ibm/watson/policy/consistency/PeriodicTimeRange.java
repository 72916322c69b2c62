/*
 * Represents a recurring calendar window parsed from Month, Day, Date and TimeRange child
 * elements, and decides whether two such windows can ever coincide. The constructor fills each
 * array only when matching children exist and leaves it null otherwise, and a null array means
 * that criterion is unrestricted. isOverlap tests months, then day names, then whether a shared
 * date can exist in the shared months, then clock ranges. It returns false at the first criterion
 * with no common value and hands clock comparisons to TimeRange.isOverlap.
 */
package com.ibm.watson.policy.consistency;

import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.Utilities;

public class PeriodicTimeRange implements Range
{
    /**
     * When true, isOverlap returns true without looking at any other field; only the no-argument
     * constructor sets it.
     */
    boolean    allPeriods = false;
    String[]   months     = null;
    String[]   days       = null;
    int[]      dates      = null;
    TimeRange[] timeRanges = null;

    /**
     * Builds an unrestricted range that overlaps any other PeriodicTimeRange.
     */
    public PeriodicTimeRange()
    {
	allPeriods = true;
    }

    public PeriodicTimeRange(TXElement  element)
    {
	TXElement[]  elements;
	String     value;

	// get all the Month elements
	elements = element.searchChildrenAll("Month");
	if (elements != null && elements.length != 0) {
	    months = new String[elements.length];
	    for (int i = 0; i < elements.length; i++) {
		months[i] = Utilities.getAttributeValue(elements[i]);
	    }
	}

	// get all the Day elements
	elements = element.searchChildrenAll("Day");
	if (elements != null && elements.length != 0) {
	    days = new String[elements.length];
	    for (int i = 0; i < elements.length; i++) {
		days[i] = Utilities.getAttributeValue(elements[i]);
	    }
	}

	// get all the Date elements
	elements = element.searchChildrenAll("Date");
	if (elements != null && elements.length != 0) {
	    dates = new int[elements.length];
	    for (int i = 0; i < elements.length; i++) {
		value = Utilities.getAttributeValue(elements[i]);
		// Integer.parseInt throws NumberFormatException for a non-numeric Date value, which aborts
		// construction.
		dates[i] = Integer.parseInt(value);
	    }
	}

	// get all the TimeRange elements
	elements = element.searchChildrenAll("TimeRange");
	if (elements != null && elements.length != 0) {
	    timeRanges = new TimeRange[elements.length];
	    for (int i = 0; i < elements.length; i++) {
		timeRanges[i] = new TimeRange(elements[i]);
	    }
	}
    }

    /**
     * Returns true when some entry is below threshold and false for an empty array; isOverlap
     * passes 30 or 31 to ask whether a listed date can occur in the chosen kind of month.
     */
    private boolean hasLesserDate(int[] sdates, int threshold)
    {
	for (int i = 0; i < sdates.length; i++) {
	    if (sdates[i] < threshold) {
		return true;
	    }
	}

	return false;
    }

    /**
     * Returns true only when the month, day, date and time checks all find common ground; an
     * argument that is not a PeriodicTimeRange, null included, raises a RuntimeException.
     */
    public boolean isOverlap(Range r)
    {
	int i, j;

	if (!(r instanceof PeriodicTimeRange)) throw new RuntimeException();

	boolean isMonth31days = false;
	boolean isMonth30days = false;
	boolean isMonthFeb = false;
	boolean isThereCommonDay = false;
	boolean isThereCommonDate = false;
	boolean isThereCommonTime = false;
	PeriodicTimeRange priv = (PeriodicTimeRange)r;

	// If either side is unrestricted, the two ranges overlap at once.
	if (allPeriods || priv.allPeriods) return true;

	// check month
	if (months == null && priv.months == null) {
	    // Neither side limits months, so 31-day months are possible and every date passes the
	    // later date check.
	    isMonth31days = true;
	} else if (months == null) {
	    // Only the other side lists months, so its list is classified alone; the loop stops at the
	    // first 31-day month. Any name outside the 30- and 31-day lists, February included, sets
	    // isMonthFeb unless a 30-day month was already seen, and a later 30-day month clears it.
	    // At most one flag ends up true, with 31 ranking above 30 and 30 above the rest.
	    for (j = 0; j < priv.months.length; j++) {
		if (isMonth31days) break;
		if (0 == priv.months[j].compareToIgnoreCase("January") ||
		    0 == priv.months[j].compareToIgnoreCase("March") ||
		    0 == priv.months[j].compareToIgnoreCase("May") ||
		    0 == priv.months[j].compareToIgnoreCase("July") ||
		    0 == priv.months[j].compareToIgnoreCase("August") ||
		    0 == priv.months[j].compareToIgnoreCase("October") ||
		    0 == priv.months[j].compareToIgnoreCase("December"))
		{
		    isMonth31days = true;
		    isMonth30days = isMonthFeb = false;
		} else if (0 == priv.months[j].compareToIgnoreCase("April") ||
			   0 == priv.months[j].compareToIgnoreCase("June") ||
			   0 == priv.months[j].compareToIgnoreCase("September") ||
			   0 == priv.months[j].compareToIgnoreCase("November"))
		{
		    isMonth30days = true;
		    isMonth31days = isMonthFeb = false;
		} else {
		    if (!isMonth30days) isMonthFeb = true;
		}
	    }
	} else if (priv.months == null) {
	    // Mirrors the branch above for the case where only this range lists months.
	    for (i = 0; i < months.length; i++) {
		if (isMonth31days) break;
		if (0 == months[i].compareToIgnoreCase("January") ||
		    0 == months[i].compareToIgnoreCase("March") ||
		    0 == months[i].compareToIgnoreCase("May") ||
		    0 == months[i].compareToIgnoreCase("July") ||
		    0 == months[i].compareToIgnoreCase("August") ||
		    0 == months[i].compareToIgnoreCase("October") ||
		    0 == months[i].compareToIgnoreCase("December"))
		{
		    isMonth31days = true;
		    isMonth30days = isMonthFeb = false;
		} else if (0 == months[i].compareToIgnoreCase("April") ||
			   0 == months[i].compareToIgnoreCase("June") ||
			   0 == months[i].compareToIgnoreCase("September") ||
			   0 == months[i].compareToIgnoreCase("November"))
		{
		    isMonth30days = true;
		    isMonth31days = isMonthFeb = false;
		} else {
		    if (!isMonth30days) isMonthFeb = true;
		}
	    }
	} else {
	    // Both sides list months, so only names present on both, compared ignoring case, are
	    // classified; {April} against {May} sets no flag and the method returns false.
	    for (i = 0; i < months.length; i++) {
		if (isMonth31days) break;
		for (j = 0; j < priv.months.length; j++) {
		    if (isMonth31days) break;
		    if (0 == months[i].compareToIgnoreCase(priv.months[j])) {
			if (0 == months[i].compareToIgnoreCase("January") ||
			    0 == months[i].compareToIgnoreCase("March") ||
			    0 == months[i].compareToIgnoreCase("May") ||
			    0 == months[i].compareToIgnoreCase("July") ||
			    0 == months[i].compareToIgnoreCase("August") ||
			    0 == months[i].compareToIgnoreCase("October") ||
			    0 == months[i].compareToIgnoreCase("December"))
			{
			    isMonth31days = true;
			    isMonth30days = isMonthFeb = false;
			} else if (0 == months[i].compareToIgnoreCase("April") ||
				   0 == months[i].compareToIgnoreCase("June") ||
				   0 == months[i].compareToIgnoreCase("September") ||
				   0 == months[i].compareToIgnoreCase("November"))
			{
			    isMonth30days = true;
			    isMonth31days = isMonthFeb = false;
			} else {
			    if (!isMonth30days) isMonthFeb = true;
			}
		    }
		}
	    }
	}
	if (!isMonth31days && !isMonth30days && !isMonthFeb) return false;

	// check day
	if (days != null && priv.days != null) {
	    // Day names are compared ignoring case; if either side omits days, this check passes.
	    for (i = 0; i < days.length; i++) {
		if (isThereCommonDay) break;
		for (j = 0; j < priv.days.length; j++) {
		    if (isThereCommonDay) break;
		    if (0 == days[i].compareToIgnoreCase(priv.days[j])) {
			isThereCommonDay = true;
		    }
		}
	    }
	} else isThereCommonDay = true;
	if (!isThereCommonDay) return false;

	// check date
	if (dates == null && priv.dates == null) {
	    isThereCommonDate = true;
	} else if (dates == null) {
	    // only the second range restricts dates
	    if (isMonth31days) {
		// A 31-day month admits every listed date.
		isThereCommonDate = true;
	    } else if (isMonthFeb) {
		// With neither a 30- nor a 31-day month, some date below 30 must be listed: {29, 30}
		// passes and {30, 31} fails.
		isThereCommonDate = hasLesserDate(priv.dates, 30);
	    } else {
		// With a 30-day month, any listed date below 31 passes, so only a list made entirely of
		// 31s fails.
		isThereCommonDate = hasLesserDate(priv.dates, 31);
	    }
	} else if (priv.dates == null) {
	    // only the first range restricts dates
	    if (isMonth31days) {
		isThereCommonDate = true;
	    } else if (isMonthFeb) {
		isThereCommonDate = hasLesserDate(dates, 30);
	    } else {
		isThereCommonDate = hasLesserDate(dates, 31);
	    }
	} else {
	    // Both sides list dates. A shared date counts if it is below 30, or if a 31-day month is
	    // present, or if it is exactly 30 with a 30-day month. Shared 30 with April passes, shared
	    // 30 with February fails, and shared 31 passes only with a 31-day month.
	    for (i = 0; i < dates.length; i++) {
		if (isThereCommonDate) break;
		for (j = 0; j < priv.dates.length; j++) {
		    if (isThereCommonDate) break;
		    if (dates[i] == priv.dates[j]) {
			if (dates[i] < 30 || isMonth31days) {
			    isThereCommonDate = true;
			} else if (dates[i] == 30 && isMonth30days) {
			    isThereCommonDate = true;
			}
		    }
		}
	    }
	}
	if (!isThereCommonDate) return false;

	// check time
	if (timeRanges != null && priv.timeRanges != null) {
	    // One overlapping pair of clock ranges is enough; if either list is absent, this check
	    // passes.
	    for (i = 0; i < timeRanges.length; i++) {
		if (isThereCommonTime) break;
		for (j = 0; j < priv.timeRanges.length; j++) {
		    if (isThereCommonTime) break;
		    if (timeRanges[i].isOverlap(priv.timeRanges[j])) {
			isThereCommonTime = true;
		    }
		}
	    }
	} else isThereCommonTime = true;
	if (!isThereCommonTime) return false;

	return true;
    }
}
