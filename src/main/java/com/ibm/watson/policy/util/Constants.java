/*
 * Constants for IP address handling: delimiters as chars and strings, bit widths, IP type codes,
 * maximum text lengths and the largest address values as BigIntegers.
 */
package com.ibm.watson.policy.util;

import java.math.BigInteger;

/**
 * Usage: To store constants
 */
public class Constants implements Cloneable {
	public static int BASE10 = 10;
	/**
	 * BASE16 is not final, so it is set in textual order; it must stay above the BigInteger fields
	 * that parse with it.
	 */
	public static int BASE16 = 16;
	
	// IP address constants
	public final static char IPV6_DELIMITER = ':';
	public final static char IPV4_DELIMITER = '.';
	public final static String IPV6_DELIMITER_S = new Character(IPV6_DELIMITER).toString();
	public final static String IPV4_DELIMITER_S = new Character(IPV4_DELIMITER).toString();

	public static final int NUM_BITS_IN_IPv6 = 128;
	public static final int NUM_BITS_IN_IPv4 = 32;
	
	// The ipType variable will take values in
	// IP_UNKNOWN (0), IPv6 (6), IPV4 (4)

	public static final int IP_UNKNOWN = 0;
	public static final int IPv6 = 6;
	public static final int IPv4 = 4;

	public static final int MAX_IPV4_LENGTH = 16;
	/**
	 * 39 fits eight four-digit hex groups plus seven colons (8*4+7).
	 */
	public static final int MAX_IPV6_LENGTH = 39;

	public static final String MAX_IPv4_ADDR_STRING = "ffffffff";
	public static final String MAX_IPv6_ADDR_STRING = "ffffffffffffffffffffffffffffffff";

	/**
	 * Eight f digits give 2^32-1, thirty-two give 2^128-1, matching the bit widths above.
	 */
	public final static BigInteger MAX_IPv4_ADDR_BIGINTEGER = new BigInteger(MAX_IPv4_ADDR_STRING, BASE16);
	public final static BigInteger MAX_IPv6_ADDR_BIGINTEGER = new BigInteger(MAX_IPv6_ADDR_STRING, BASE16);

	public static final int MASK_LENGTH = 3;

}
