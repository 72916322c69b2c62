/*
 * Exposes the elements of an EntityGroup as PolicyKeyWord objects.
 */
package com.ibm.watson.policy.discipline.common;

import com.ibm.watson.policy.util.TXElement;

import java.util.Vector;

public class PolicyKeyWordGroup extends EntityGroup
{
	private PolicyKeyWord[] allKeywords = null;

	public PolicyKeyWordGroup( TXElement groupRecord, Vector expandKeywords, Vector expandUsers )
	{
		super( groupRecord, expandKeywords, expandUsers );
	}

	public PolicyKeyWord[] getAllKeywords()
	{
		// The first call casts each element from getAllElements to PolicyKeyWord and caches the
		// array, and later calls return that same array. An element of any other type throws
		// ClassCastException.
		if( allKeywords == null )
		{
			Object[] allElements = super.getAllElements();
			allKeywords = new PolicyKeyWord[allElements.length];
			for( int i = 0; i < allElements.length; i++ )
			{
				allKeywords[i] = (PolicyKeyWord)allElements[i];
			}
		}
		return allKeywords;
	}
}
