/*
 * Holds a port range with an optional protocol and renders it as low-level XML. The output is a
 * PortRange element with StartPort, plus EndPort if end is set, followed by a Protocol element
 * when a protocol was given. getLLPXML builds these once, caches them in llpXML, and hands back
 * getClone() results on each call.
 */
package com.ibm.watson.policy.discipline.common;

import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.TXText;

public class PortRange
{
	public String start;

	public String end;

	public String protocol = null;

	public String protocolIntVal = null;

	private TXElement llpXML[] = null;

	public PortRange( String startPort, String endPort )
	{
		this.start = startPort;
		this.end = endPort;
	}

	public PortRange( String startPort, String endPort, String protocolVal )
	{
		this.start = startPort;
		this.end = endPort;
		this.protocol = protocolVal;
	}

	/**
	 * Numeric protocol strings pass through unchanged, so "17" stays "17". Otherwise a
	 * case-insensitive name is mapped, so "TCP" becomes "6".
	 */
	public void getProtocolIntVal()
	{
		try
		{
			Integer.parseInt( protocol );
			protocolIntVal = protocol;
			return;
		}
		catch( NumberFormatException nfe )
		{
			if( protocol.compareToIgnoreCase( "icmp" ) == 0 )
				protocolIntVal = "1";
			else
				if( protocol.compareToIgnoreCase( "igmp" ) == 0 )
					protocolIntVal = "2";
				else
					if( protocol.compareToIgnoreCase( "ipinip" ) == 0 )
						protocolIntVal = "3";
					else
						if( protocol.compareToIgnoreCase( "tcp" ) == 0 )
							protocolIntVal = "6";
						else
							if( protocol.compareToIgnoreCase( "egp" ) == 0 )
								protocolIntVal = "8";
							else
								if( protocol.compareToIgnoreCase( "pup" ) == 0 )
									protocolIntVal = "12";
								else
									if( protocol.compareToIgnoreCase( "udp" ) == 0 )
										protocolIntVal = "17";
		}
	}

	public TXElement[] getLLPXML()
	{
		if( llpXML == null )
		{
			if( protocol == null )
				llpXML = new TXElement[1];
			else
			{
				llpXML = new TXElement[2];
				// The protocol number must be resolved before it is written into the Protocol
				// element.
				getProtocolIntVal();
				llpXML[1] = new TXElement( "Protocol" );
				llpXML[1].appendChild( new TXText( protocolIntVal ) );
			}
			llpXML[0] = new TXElement( "PortRange" );
			TXElement temp = new TXElement( "StartPort" );
			temp.appendChild( new TXText( start ) );
			llpXML[0].appendChild( temp );
			if( end != null )
			{
				temp = new TXElement( "EndPort" );
				temp.appendChild( new TXText( end ) );
				llpXML[0].appendChild( temp );
			}
		}
		// The cached array itself is never returned; each call builds a new array from getClone()
		// of every cached element.
		TXElement[] result = new TXElement[llpXML.length];
		for( int i = 0; i < llpXML.length; i++ )
		{
			result[i] = llpXML[i].getClone();
		}
		return result;
	}

	public String getRangeString()
	{
		return start + ":" + end;
	}
}
