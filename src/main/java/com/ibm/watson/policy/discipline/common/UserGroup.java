/*
 * Exposes the elements of an EntityGroup as User objects.
 */
package com.ibm.watson.policy.discipline.common;

import com.ibm.watson.policy.util.TXElement;

import java.util.Vector;

public class UserGroup extends EntityGroup
{
	private User[] allUsers = null;

	public UserGroup( TXElement groupRecord, Vector expandKeywords, Vector expandUsers )
	{
		super( groupRecord, expandKeywords, expandUsers );
	}

	public User[] getAllUsers()
	{
		// The first call casts each element from getAllElements to User and caches the array, and
		// later calls return that same array. Any non-User element throws ClassCastException.
		if( allUsers == null )
		{
			Object[] allElements = super.getAllElements();
			allUsers = new User[allElements.length];
			for( int i = 0; i < allElements.length; i++ )
			{
				allUsers[i] = (User)allElements[i];
			}
		}
		return allUsers;
	}
}
