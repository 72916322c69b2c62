/*
 * Static helpers used alongside TXElement: converting IP address strings between text and numeric
 * forms, reading record values and typed name references from TXElement trees, resolving addresses
 * through a DummyDNS instance fetched on first use, and writing a TXDocument to a file.
 * getBigIntegerIP relies on determineIPVersion to choose how to parse, while getDottedIPv6 and
 * getDottedIPv4 turn numbers back into text. Record lookups chain searchChildrenAll,
 * getElementNamed and getText, so a record field is the trimmed text of its first matching child
 * element.
 */
package com.ibm.watson.policy.util;

import com.ibm.watson.policy.schema.NamedReferenceAttribute;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Module name: Utilities.java
 * Description: this class implements utility functions which are necessary to
 *              perform validation checking and other processings.
 */

public class Utilities {

    /**
     * Fetched on first use by dnsQuery or getIPAddress and reused after that.
     */
    private static DummyDNS dummyDNS = null;
	
    private static long getLongIP(String strIP) {
        StringTokenizer st = new StringTokenizer(strIP, ".", false);
        long longIP = 0;
        for (int i = 0; i < 4; i++) {
            longIP = longIP * 256 + Integer.parseInt(st.nextToken());
        }
        return longIP;
    }

	public static BigInteger getBigIntegerIP(String strIP) {
		switch (determineIPVersion(strIP)) {
			case 0: // human readable name
				return new BigInteger(strIP, Constants.BASE16);
			case 4:
				Long tmpln = new Long(getLongIP(strIP));
				return new BigInteger(tmpln.toString(), Constants.BASE10);
			case 6:
				String inetAddress = null;
				try {
					// Java prints a resolved IPv6 address with all eight groups and no "::"
					// compression, which the loop below relies on.
					inetAddress = InetAddress.getByName(strIP).getHostAddress();
				} catch (UnknownHostException ignored) {}
				StringTokenizer separatedIPv6 = new StringTokenizer(inetAddress, Constants.IPV6_DELIMITER_S, false);
				StringBuffer result = new StringBuffer();
				// Each group is left-padded to four hex digits and the groups are joined into one
				// 32-digit hex number, so "0:0:0:0:0:0:0:1" becomes 31 zeros followed by 1.
				while (separatedIPv6.hasMoreTokens()) {	
					String tmpStr = separatedIPv6.nextToken();
					StringBuffer tmpSB = new StringBuffer();
					tmpSB.append(tmpStr);
					// zero-fill each component to four hex digits
					if(tmpStr.length() < 4) {
						int zeroFillBase = 4 - tmpStr.length();
						for(int i = 0; i < zeroFillBase; i++) {
							tmpSB.insert(0, "0");
						}					
					}
					result.append(tmpSB);		
				}
				return new BigInteger(result.toString(), Constants.BASE16);
			default:
				return null;
		}
	}

	public static String getDottedIPv6(BigInteger bigIP) {
		// InetAddress needs exactly 16 bytes, but toByteArray gives 17 when a leading sign byte is
		// present, or fewer than 16 for small values.
		byte[] addrBytes = new byte[16];
		int byteNumber = bigIP.toByteArray().length;
		byte[] tmpBA = bigIP.toByteArray();

		// keeps the bitLength % 8 low bits of the first byte (none of a sign byte)
		int mask = 255 >> (8 - bigIP.bitLength() % 8);
		int tmpInt = new Byte(tmpBA[0]).intValue();
        tmpInt = tmpInt & mask;
        tmpBA[0] = new Integer(tmpInt).byteValue();

		// A 17-byte array loses its sign byte, and shorter arrays are right-aligned so the leading
		// bytes stay zero. For the value 1, the mask is 255 >> 7 = 1, the single byte lands in
		// addrBytes[15], and the result is "0:0:0:0:0:0:0:1".
		if(byteNumber >= 17 ) {
			System.arraycopy(tmpBA, 1, addrBytes, 17 - byteNumber , byteNumber - 1);		
		} else {
			System.arraycopy(tmpBA, 0, addrBytes, 16 - byteNumber , byteNumber);
		}

		InetAddress addr = null;
		try {
			 addr = InetAddress.getByAddress(addrBytes);
		} catch (UnknownHostException ignored) {
			System.out.println("length: " + bigIP.toByteArray().length);
			System.out.println("Unknown host: " + bigIP.toString());
			return null;
 		}
		return addr.getHostAddress();
	}

	public static String getDottedIPv4(long ip) {
		return "" + ((ip & 0xFF000000) >> 24) + "." +
					((ip & 0x00FF0000) >> 16) + "." +
					((ip & 0x0000FF00) >> 8) + "." +
					 (ip & 0x000000FF);
	}

    public static int[] getIPComponents(String strIP) {
        StringTokenizer st = new StringTokenizer(strIP, ".", false);
        int ip[] = new int[4];
        for (int i = 0; i < 4; i++) {
            // Parses the same way as getLongIP but keeps the four parts separate.
            ip[i] = Integer.parseInt(st.nextToken());
        }
        return ip;
    }
     
	public static String getAttributeValue(TXElement record) {
		return record.getText();
	}

	public static String getRecordAttributeValue(TXElement record, String attributeName) {
		// Null when the record has no such child; otherwise the trimmed text of the first one.
		TXElement attribute = record.getElementNamed(attributeName);
		if (attribute == null)
			return null;
		String value = getAttributeValue(attribute);
		return value;
	}

	public static TXElement[] getNamedReferenceAttributes(TXElement record, NamedReferenceAttribute schemaAttribute) {
		// Children are found by prefix start-tag matching on schemaAttribute.name and kept only
		// when their Type attribute equals the schema type.
		TXElement[] elements = record.searchChildrenAll(schemaAttribute.name);
		if (elements == null)
			return null;
		Vector typedElements = new Vector();
		String objectType = schemaAttribute.getType();
		for (int i = 0; i < elements.length; i++) {
			if (elements[i].getAttribute("Type").equals(objectType)) {
				typedElements.addElement(elements[i]);
			}
		}
		TXElement[] refElements = new TXElement[typedElements.size()];
		for (int i = 0; i < refElements.length; i++) {
			refElements[i] = (TXElement)typedElements.elementAt(i);
		}
		return refElements;
	}

	public static TXElement getIDRecord(TXElement IDRecords, String IDSection, String IDName, String ID) {
		// Returns the first IDSection child whose IDName field equals ID, or null when none match.
		TXElement[] idRecords = IDRecords.searchChildrenAll(IDSection);
		for (int i = 0; i < idRecords.length; i++) {
			String tmpString = getRecordAttributeValue(idRecords[i], IDName);
			if (tmpString.equals(ID)) {
				return idRecords[i];
			}
		}
		return null;
	}

	public static TXElement[] getTypeNamedReferenceAttributes(TXElement record, String objectType) {
		// Uses the same filter as getNamedReferenceAttributes, but over NameReference children and
		// with the type given directly.
		TXElement[] elements = record.searchChildrenAll("NameReference");
		if (elements == null)
			return null;
		Vector typedElements = new Vector();
		for (int i = 0; i < elements.length; i++) {
			if (elements[i].getAttribute("Type").equals(objectType)) {
				typedElements.addElement(elements[i]);
			}
		}
		TXElement[] refElements = new TXElement[typedElements.size()];
		for (int i = 0; i < refElements.length; i++) {
			refElements[i] = (TXElement)typedElements.elementAt(i);
		}
		return refElements;
	}

	public static String[] dnsQuery(String strIP) throws UnknownHostException {
		if (dummyDNS == null) {
			dummyDNS = DummyDNS.getInstance();
		}
		return dummyDNS.dnsQuery(strIP);	
	}

	public static String getIPAddress(String FQDN) throws UnknownHostException{
		if (dummyDNS == null) {
			dummyDNS = DummyDNS.getInstance();
		}
		return dummyDNS.getIPAddress(FQDN);	
	}

	public static boolean isExists(Object check, Vector array) {
		for (int i = 0; i < array.size(); i++) {
			// Compares by reference, so an equal but distinct object is not found.
			if (array.elementAt(i) == check) {
				return true;
			}
		}
		return false;
	}

	public static void save(String fileName,  TXDocument document) throws IOException {
		document.getDocumentElement();
		String encode = "";
		PrintWriter pw = null;
		FileOutputStream fos = new FileOutputStream(fileName);
		try {
			// An encoding name the writer rejects ends the whole process through System.exit(1).
			pw = new PrintWriter(new OutputStreamWriter(fos, encode));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			System.exit(1);
		}
		document.printWithFormat(pw, encode);			
		pw.close();
		fos.close();
	}

	/**
	 *  check the specified IP string format to determine the version and return
	 */
	public static int determineIPVersion(String strIP) {
		// determine if the input is IPv4 address, IPv6 address or 
		// human readable format full qualified domain name(FQDN).
		if(strIP.length() > 16) {
			// Any string longer than 16 characters is classed as version 6 without being
			// inspected.
			return 6;
		} else {
			// check the IP address string & determine it's type
			for(int i = 0; i < strIP.length(); i++) {
				// The first deciding character wins: a dot gives 4, and a colon or a character
				// whose Character.digit value in base Constants.BASE16 is at least
				// Constants.BASE10 gives 6.
				if(strIP.charAt(i) == '.') {
					return 4;
				} else if(strIP.charAt(i) == ':'){
					return 6;
				} else {
					if(Character.digit(strIP.charAt(i), Constants.BASE16) <= Constants.BASE16 && Character.digit(strIP.charAt(i), Constants.BASE16) >= Constants.BASE10){
						return 6;
					}
				}
			}
		} 
		// Reached when no character decides, including for an empty string.
		return 0;
	}
}
