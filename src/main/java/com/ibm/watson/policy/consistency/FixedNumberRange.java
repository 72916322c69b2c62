package com.ibm.watson.policy.consistency;

import java.math.BigInteger;

/**
 * A single number, such as a priority or an interface address.
 */
public class FixedNumberRange implements Range
{
    BigInteger  value;

    public FixedNumberRange(int value)
    {
	this.value = BigInteger.valueOf(value);
    }

    public FixedNumberRange(BigInteger value)
    {
	this.value = value;
    }

    /**
     * True only for an equal value. Throws RuntimeException for any other Range type.
     */
    public boolean isOverlap(Range r)
    {
	if (!(r instanceof FixedNumberRange)) throw new RuntimeException();

	FixedNumberRange priv = (FixedNumberRange)r;

	return value.equals(priv.value);
    }
}
