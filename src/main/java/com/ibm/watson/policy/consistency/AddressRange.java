package com.ibm.watson.policy.consistency;

import com.ibm.watson.policy.discipline.common.Interface;
import com.ibm.watson.policy.discipline.common.Subnet;

import java.math.BigInteger;

/**
 * Addresses from start to end, both inclusive, as the BigIntegers of Utilities.getBigIntegerIP.
 */
public class AddressRange implements Range
{
    boolean     allAddresses = false;
    BigInteger  start = null;
    BigInteger  end   = null;

    /**
     * Matches every address.
     */
    public AddressRange()
    {
	allAddresses = true;
    }

    /**
     * The interface's own address alone.
     */
    public AddressRange(Interface anInterface)
    {
	start = anInterface.getBigIntegerIP();
	end   = start;
    }

    /**
     * The subnet's addresses, startip to endip.
     */
    public AddressRange(Subnet subnet)
    {
	start = subnet.startip;
	end   = subnet.endip;
    }

    /**
     * Ends are inclusive, so ranges sharing one address overlap. Throws RuntimeException for any
     * other Range type.
     */
    public boolean isOverlap(Range r)
    {
	if (!(r instanceof AddressRange)) throw new RuntimeException();

	AddressRange priv = (AddressRange)r;

	if (allAddresses || priv.allAddresses) return true;

	return start.compareTo(priv.end) <= 0 && priv.start.compareTo(end) <= 0;
    }
}
