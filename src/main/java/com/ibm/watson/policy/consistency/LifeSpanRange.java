package com.ibm.watson.policy.consistency;

import com.ibm.watson.policy.discipline.common.LifeSpanValidator;
import com.ibm.watson.policy.util.TXElement;

/**
 * The span of a rule's life, as two instants with inclusive ends. The times are read the way
 * LifeSpanValidator reads them: each end in its own time zone.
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
	startMillis = LifeSpanValidator.getCalendar(lifeSpan.getElementNamed("StartTime")).getTimeInMillis();
	endMillis   = LifeSpanValidator.getCalendar(lifeSpan.getElementNamed("EndTime")).getTimeInMillis();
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
