/*
 * Rejects a user group record that has no Members child element by throwing an
 * InterAttributeException with a message and the table's Members attribute. The attribute passed
 * in must be a SchemaTable; otherwise a bare RuntimeException is thrown.
 */
package com.ibm.watson.policy.discipline.common;

import com.ibm.watson.policy.schema.InterAttributeValidator;
import com.ibm.watson.policy.schema.SchemaAttribute;
import com.ibm.watson.policy.schema.SchemaTable;
import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.validation.InterAttributeException;

public class UserGroupRecordValidator implements InterAttributeValidator
{
	@Override
	public void validateRecord( TXElement ugRecord, SchemaAttribute attribute ) throws InterAttributeException
	{
		if( !( attribute instanceof SchemaTable ) )
			throw new RuntimeException();
		SchemaTable sa = (SchemaTable)attribute;
		// Only the element's presence is checked, so an empty Members element passes.
		if( ugRecord.getElementNamed( "Members" ) == null )
		{
			SchemaAttribute[] invalidAttributes = new SchemaAttribute[1];
			invalidAttributes[0] = sa.getAttribute( "Members" );
			throw new InterAttributeException( "No members are specified for a UserGroup ", ugRecord, invalidAttributes );
		}
	}
}
