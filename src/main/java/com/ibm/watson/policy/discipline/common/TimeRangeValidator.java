/*
 * Checks that a time range record does not end before it starts. Hour and Minute are read from the
 * Time child of StartTime and EndTime, seconds are fixed at "00", and compareTwoTimes orders the
 * two times. validateRecord reports a failure as an InterAttributeException naming the StartTime
 * and EndTime attributes, with both values formatted as hour:minute:second.
 */
package com.ibm.watson.policy.discipline.common;

import com.ibm.watson.policy.schema.InterAttributeValidator;
import com.ibm.watson.policy.schema.SchemaAttribute;
import com.ibm.watson.policy.schema.StructuredAttribute;
import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.Utilities;
import com.ibm.watson.policy.validation.InterAttributeException;

public class TimeRangeValidator implements InterAttributeValidator
{
	/**
	 * @return < 0 if time1 < time2;= 0 if time1 == time2;> 0 if time1 > time2
	 */
	private int compareTwoTimes( int hour1, int min1, int second1, int hour2, int min2, int second2 )
	{
		// Compares hour first, then minute, then second, so the first differing field decides. For
		// example, 10:05:00 is after 09:59:00 because the hours already differ.
		if( hour1 < hour2 )
			return -1;
		else
			if( hour1 > hour2 )
				return 1;
		if( min1 < min2 )
			return -1;
		else
			if( min1 > min2 )
				return 1;
		if( second1 < second2 )
			return -1;
		else
			if( second1 > second2 )
				return 1;
		return 0;
	}

	private boolean isValidStartEndTime( TXElement timeRangeRecord, String[] invalidAttributesValues )
	{
		TXElement timeRangeStartTime = timeRangeRecord.getElementNamed( "StartTime" ).getElementNamed( "Time" );
		TXElement timeRangeEndTime = timeRangeRecord.getElementNamed( "EndTime" ).getElementNamed( "Time" );

		String startHour = Utilities.getRecordAttributeValue( timeRangeStartTime, "Hour" );
		String startMin = Utilities.getRecordAttributeValue( timeRangeStartTime, "Minute" );
		String startSecond = "00";

		String endHour = Utilities.getRecordAttributeValue( timeRangeEndTime, "Hour" );
		String endMin = Utilities.getRecordAttributeValue( timeRangeEndTime, "Minute" );
		String endSecond = "00";

		// These strings are built before parsing so the exception carries the input as written,
		// such as "9:30:00" for hour 9 and minute 30.
		invalidAttributesValues[0] = startHour + ":" + startMin + ":" + startSecond;
		invalidAttributesValues[1] = endHour + ":" + endMin + ":" + endSecond;

		int startHourValue = Integer.parseInt( startHour );
		int startMinValue = Integer.parseInt( startMin );
		int startSecondValue = Integer.parseInt( startSecond );
		// The end time is passed first, so a negative result means the range ends before it
		// starts; equal times pass. Start 09:30 and end 09:15 give -1 and fail.
		int comparison = compareTwoTimes( Integer
				.parseInt( endHour ), Integer.parseInt( endMin ), Integer.parseInt( endSecond ), startHourValue, startMinValue, startSecondValue );
		if( comparison < 0 )
			return false;
		return true;
	}

	public void validateRecord( TXElement timeRangeRecord, SchemaAttribute attribute ) throws InterAttributeException
	{
		if( !( attribute instanceof StructuredAttribute ) )
			throw new RuntimeException();
		StructuredAttribute timeRangeSA = (StructuredAttribute)attribute;
		String[] invalidAttributeValues = new String[2];
		if( !isValidStartEndTime( timeRangeRecord, invalidAttributeValues ) )
		{
			SchemaAttribute[] invalidAttribute = new SchemaAttribute[2];
			invalidAttribute[0] = timeRangeSA.getAttribute( "StartTime" );
			invalidAttribute[1] = timeRangeSA.getAttribute( "EndTime" );
			throw new InterAttributeException( timeRangeRecord, invalidAttribute, invalidAttributeValues );
		}
	}
}
