package com.ibm.watson.policy.discipline.qos;

import com.ibm.watson.policy.discipline.common.User;
import com.ibm.watson.policy.util.TXElement;

/**
 * A class to represent the QOSUser.
 * Inherits most of the code from User class.
 */
public class QOSUser extends User {

	/**
	 * All record parsing is done by User; nothing is added here.
	 */
	QOSUser(TXElement userRecord) {
		super(userRecord);
	}


}
