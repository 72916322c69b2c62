package com.ibm.watson.policy.consistency;

/**
 * A single name, such as a user name or a class of service. The empty string matches every name,
 * and so does null, which a record without that name gives.
 */
public class FixedStringRange implements Range
{
    String  value;

    public FixedStringRange(String value)
    {
	this.value = value;
    }

    private boolean isWildcard()
    {
	return value == null || value.length() == 0;
    }

    /**
     * True when either side is a wildcard or both names are equal, letter case included. Throws
     * RuntimeException for any other Range type.
     */
    public boolean isOverlap(Range r)
    {
	if (!(r instanceof FixedStringRange)) throw new RuntimeException();

	FixedStringRange priv = (FixedStringRange)r;

	if (isWildcard() || priv.isWildcard()) return true;

	return value.equals(priv.value);
    }
}
