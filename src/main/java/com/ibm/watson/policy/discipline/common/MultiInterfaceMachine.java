/*
 * Builds the interface list of a named machine from its record. The addresses that
 * Utilities.dnsQuery returns for the record's Name decide how many interfaces there are and in
 * what order. Entries under InterfaceList supply prebuilt Interface objects for the addresses they
 * match. The constructor must set name before calling initialise_Interfaces, because the lookup
 * uses it. isAllInterfaces later checks a caller's vector against this list by IP address.
 */
package com.ibm.watson.policy.discipline.common;

import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.Utilities;

import java.net.UnknownHostException;
import java.util.Vector;

public class MultiInterfaceMachine
{
	public String name;

	protected TXElement mcRecord;

	protected Interface[] allInterfaces;

	public MultiInterfaceMachine( TXElement mcRecord )
	{
		this.mcRecord = mcRecord;
		this.name = Utilities.getRecordAttributeValue( mcRecord, "Name" );
		initialise_Interfaces();
	}

	public Interface[] getAllInterfaces()
	{
		return allInterfaces;
	}

	// checks if the passed interfaces represent all the
	// interfaces of this machine
	public boolean isAllInterfaces( Vector interfaces )
	{
		for( int i = 0; i < allInterfaces.length; i++ )
		{
			if( getInterface( allInterfaces[i].ipAddress, interfaces ) == null )
				return false;
		}
		return true;
	}

	private Interface getInterface( String ipAddress, Vector interfaces )
	{
		for( int i = 0; i < interfaces.size(); i++ )
		{
			Interface toCheck = (Interface)interfaces.elementAt( i );
			if( toCheck.ipAddress.equals( ipAddress ) )
				return toCheck;
		}
		return null;
	}

	protected void initialise_Interfaces()
	{
		String[] ipAddresses = null;
		try
		{
			// An unresolvable name ends the whole process with status 1, so ipAddresses is
			// non-null below.
			ipAddresses = Utilities.dnsQuery( name );
		}
		catch( UnknownHostException uhe )
		{
			System.out.println( "The machine " + name + " is unknown. Quitting." );
			System.exit( 1 );
		}

		TXElement interfaceList = mcRecord.getElementNamed( "InterfaceList" );
		allInterfaces = new Interface[ipAddresses.length];
		if( interfaceList == null )
		{
			for( int i = 0; i < ipAddresses.length; i++ )
			{
				allInterfaces[i] = getNewInterface( ipAddresses[i], this );
			}
		}
		else
		{
			Vector interfacesList = new Vector();
			TXElement[] interfaces = interfaceList.searchChildrenAll( "Interface" );
			for( int i = 0; i < interfaces.length; i++ )
			{
				interfacesList.addElement( getNewInterface( interfaces[i], this ) );
			}

			// Each resolved address takes the first listed interface with that IPAddress, or a
			// fresh one if none matches. Listed interfaces whose address was not returned are
			// dropped.
			for( int i = 0; i < ipAddresses.length; i++ )
			{
				Interface theInterface = getInterfaceFromVector( ipAddresses[i], interfacesList );
				if( theInterface == null )
					theInterface = getNewInterface( ipAddresses[i], this );
				allInterfaces[i] = theInterface;
			}
		}
	}

	private Interface getInterfaceFromVector( String ipAddress, Vector interfacesList )
	{
		for( int i = 0; i < interfacesList.size(); i++ )
		{
			Interface toCheck = (Interface)interfacesList.elementAt( i );
			if( toCheck.ipAddress.equals( ipAddress ) )
			{
				// Removing the match means two equal resolved addresses never share one listed
				// Interface; the second one gets a new Interface.
				interfacesList.removeElementAt( i );
				return toCheck;
			}
		}
		return null;
	}

	protected Interface getNewInterface( TXElement ifRecord, MultiInterfaceMachine mc )
	{
		String ipAddress = Utilities.getRecordAttributeValue( ifRecord, "IPAddress" );
		return new Interface( ipAddress, mc );
	}

	protected Interface getNewInterface( String ipAddress, MultiInterfaceMachine mc )
	{
		return new Interface( ipAddress, mc );
	}
}
