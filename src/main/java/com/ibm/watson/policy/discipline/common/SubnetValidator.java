/*
 * Checks that a subnet record's Network has no bits set beyond its PrefixLength, meaning it is a
 * proper network address. validateRecord reports a failure as an InterAttributeException naming
 * the Network and PrefixLength schema attributes, with the raw values that isValidNetworkPrefix
 * stored. Non-numeric prefix text makes parseInt throw NumberFormatException.
 */
package com.ibm.watson.policy.discipline.common;

import com.ibm.watson.policy.schema.InterAttributeValidator;
import com.ibm.watson.policy.schema.SchemaAttribute;
import com.ibm.watson.policy.schema.StructuredAttribute;
import com.ibm.watson.policy.util.Constants;
import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.Utilities;
import com.ibm.watson.policy.validation.InterAttributeException;

import java.math.BigInteger;

public class SubnetValidator implements InterAttributeValidator
{
	private boolean isValidNetworkPrefix( TXElement subnetRecord, String[] invalidAttributeValues )
	{
		String prefixLengthRaw = Utilities.getRecordAttributeValue( subnetRecord, "PrefixLength" );
		int prefixLength = Integer.parseInt( prefixLengthRaw );
		String networkRaw = Utilities.getRecordAttributeValue( subnetRecord, "Network" );
		// An IPv4 prefix of 32 is accepted without further checks, leaving invalidAttributeValues
		// empty.
		if( prefixLength == 32 && Utilities.determineIPVersion( networkRaw ) == 4 )
			return true;
		invalidAttributeValues[0] = networkRaw;
		invalidAttributeValues[1] = prefixLengthRaw;
		BigInteger network = Utilities.getBigIntegerIP( networkRaw );
		// Prefix 0 takes its own branch, in which only the all-zero network is accepted.
		if( prefixLength == 0 )
		{
			if( network.compareTo( BigInteger.ZERO ) == 0 )
				return true;
			return false;
		}
		BigInteger twoPreFix = new BigInteger( "2", Constants.BASE10 );
		int version = 0;
		BigInteger zMask = BigInteger.ZERO;
		BigInteger fMask = BigInteger.ZERO;
		switch( Utilities.determineIPVersion( networkRaw ) )
		{
			case 4 :
				// zMask has the host bits set; for prefix 24 it is 2^8 - 1 = 255.
				zMask = twoPreFix.pow( 32 - prefixLength ).subtract( BigInteger.ONE );
				fMask = Constants.MAX_IPv4_ADDR_BIGINTEGER;
				break;
			case 6 :
				zMask = twoPreFix.pow( 128 - prefixLength ).subtract( BigInteger.ONE );
				fMask = Constants.MAX_IPv6_ADDR_BIGINTEGER;
				break;
		}
		BigInteger subnetmask = fMask.subtract( zMask );
		BigInteger theNetwork = network.and( subnetmask );
		if( theNetwork.compareTo( network ) == 0 )
			return true;
		return false;
	}

	@Override
	public void validateRecord( TXElement subnetRecord, SchemaAttribute attribute ) throws InterAttributeException
	{
		if( !( attribute instanceof StructuredAttribute ) )
			throw new RuntimeException();
		StructuredAttribute subnetSA = (StructuredAttribute)attribute;
		String[] invalidAttributeValues = new String[2];
		if( !isValidNetworkPrefix( subnetRecord, invalidAttributeValues ) )
		{
			SchemaAttribute[] invalidAttribute = new SchemaAttribute[2];
			invalidAttribute[0] = subnetSA.getAttribute( "Network" );
			invalidAttribute[1] = subnetSA.getAttribute( "PrefixLength" );
			throw new InterAttributeException( subnetRecord, invalidAttribute, invalidAttributeValues );
		}
	}
}
