/*
 * Models a named group whose membership is its directly listed elements plus, recursively, the
 * members of each nested group. getAllElements flattens that tree once, adds an element only when
 * Utilities.isExists does not find it already collected, and caches the array. Typed subclasses
 * cast their members from that array.
 */
package com.ibm.watson.policy.discipline.common;

import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.Utilities;

import java.util.Vector;

public class EntityGroup {
	public String name;

	protected TXElement groupElement;

	Vector allElementsInGroup;

	Vector allGroupsInGroup;

	Object[] returnableElements = null;

	public EntityGroup(TXElement groupElement, Vector allElementsInGroup, Vector allGroupsInGroup) {
		String nameString = Utilities.getRecordAttributeValue(groupElement, "Name");
		name = nameString;
		this.groupElement = groupElement;
		this.allElementsInGroup = allElementsInGroup;
		this.allGroupsInGroup = allGroupsInGroup;
	}

	public Object[] getAllElements() {
		// The cache is never reset, so changes made to the member Vectors after the first call do
		// not show up in later results.
		if (returnableElements == null) {
			Vector allElements = new Vector();

			// Nested groups are expanded before direct members, so their members come first; an
			// element reached by two paths keeps only its first position.
			for (int i = 0; i < allGroupsInGroup.size(); i++) {
				Object[] elements = ((EntityGroup) allGroupsInGroup.elementAt(i)).getAllElements();

				for (int j = 0; j < elements.length; j++)
					if (!Utilities.isExists(elements[j], allElements))
						allElements.addElement(elements[j]);
			}

			for (int i = 0; i < allElementsInGroup.size(); i++) {
				Object element = allElementsInGroup.elementAt(i);

				if (!Utilities.isExists(element, allElements))
					allElements.addElement(element);
			}

			returnableElements = new Object[allElements.size()];

			for (int i = 0; i < allElements.size(); i++)
				returnableElements[i] = allElements.elementAt(i);
		}

		return returnableElements;
	}
}
