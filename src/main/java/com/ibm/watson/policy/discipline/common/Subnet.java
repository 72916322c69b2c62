/*
 * Turns a subnet record's Network and PrefixLength into an inclusive numeric address range,
 * startip to endip, for membership and overlap tests. A network containing ':' is treated as
 * 128-bit, otherwise as 32-bit.
 */
package com.ibm.watson.policy.discipline.common;

import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.Utilities;

import java.math.BigInteger;

public class Subnet
{
	private TXElement subnetRecord;

	String network = null;

	int prefixLength;

	public BigInteger startip;

	public BigInteger endip;

	public Subnet( TXElement subnetRecord )
	{
		this.subnetRecord = subnetRecord;
		this.network = Utilities.getRecordAttributeValue( subnetRecord, "Network" );
		this.prefixLength = Integer.parseInt( Utilities.getRecordAttributeValue( subnetRecord, "PrefixLength" ) );
		this.startip = Utilities.getBigIntegerIP( network );
		int hostMask = ( network.indexOf( ':' ) >= 0 ? 128 : 32 ) - prefixLength;
		// 2^hostMask - 1
		BigInteger diff = BigInteger.ONE.shiftLeft( hostMask ).subtract( BigInteger.ONE );
		this.endip = startip.add( diff );
	}

	public boolean contains( String address )
	{
		BigInteger theip = Utilities.getBigIntegerIP( address );
		if( theip.compareTo( startip ) >= 0 && theip.compareTo( endip ) <= 0 )
			return true;
		return false;
	}

	public boolean intersects( Subnet subnet )
	{
		// Two inclusive ranges overlap when the one starting first ends at or after the other's
		// start. For example, 10–20 and 15–30 overlap because 20 >= 15.
		if( startip.compareTo( subnet.startip ) <= 0 )
		{
			if( endip.compareTo( subnet.startip ) >= 0 )
				return true;
			return false;
		}
		else
		{
			if( startip.compareTo( subnet.endip ) <= 0 )
				return true;
			return false;
		}
	}

	public TXElement getLowLevelXML()
	{
		return subnetRecord.getClone();
	}

	public String getNetwork()
	{
		return network;
	}

	public int getPrefixLength()
	{
		return prefixLength;
	}

}
