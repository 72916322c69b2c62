/*
 * Presents the flattened member list of an EntityGroup as Application objects, building the typed
 * array on the first call and keeping it for later calls.
 */
package com.ibm.watson.policy.discipline.common;

import com.ibm.watson.policy.util.TXElement;

import java.util.Vector;

public class ApplicationGroup extends EntityGroup {
	private Application[] allApplications = null;

	public ApplicationGroup(TXElement groupElement, Vector allElementsInGroup, Vector allGroupsInGroup) {
		super(groupElement, allElementsInGroup, allGroupsInGroup);
	}

	public Application[] getAllApplications() {
		if (allApplications == null) {
			Object[] allElements = super.getAllElements();
			allApplications = new Application[allElements.length];

			// The cast expects every member, including those pulled in from nested groups, to be
			// an Application; any other type throws ClassCastException here.
			for (int i = 0; i < allElements.length; i++)
				allApplications[i] = (Application) allElements[i];
		}

		return allApplications;
	}
}
