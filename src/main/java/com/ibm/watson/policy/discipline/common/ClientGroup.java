/*
 * Presents a group's members as Client objects and gathers the subnets attached to this group and
 * to each nested group. Both arrays are built on first call and cached. getAllSubnets recurses
 * through allGroupsInGroup and casts each entry to ClientGroup.
 */
package com.ibm.watson.policy.discipline.common;

import com.ibm.watson.policy.util.TXElement;

import java.util.Vector;

public class ClientGroup extends EntityGroup {
	private Client[] allClients = null;

	private Subnet[] allSubnetsHere = null;

	private Subnet[] returnableSubnets = null;

	public ClientGroup(TXElement groupElement, Vector allElementsInGroup, Vector allGroupsInGroup,
			Subnet[] allSubnetsHere) {
		super(groupElement, allElementsInGroup, allGroupsInGroup);
		this.allSubnetsHere = allSubnetsHere;
	}

	public Client[] getAllClients() {
		if (allClients == null) {
			Object[] allElements = super.getAllElements();
			allClients = new Client[allElements.length];

			for (int i = 0; i < allElements.length; i++)
				allClients[i] = (Client) allElements[i];
		}

		return allClients;
	}

	public Subnet[] getAllSubnets() {
		if (returnableSubnets == null) {
			Vector allSubnets = new Vector();

			// Subnets of nested groups are added first, then this group's own, with no duplicate
			// check, so a subnet reached by two paths appears twice.
			for (int i = 0; i < allGroupsInGroup.size(); i++) {
				Subnet[] subnets = ((ClientGroup) allGroupsInGroup.elementAt(i)).getAllSubnets();

				for (int j = 0; j < subnets.length; j++)
					allSubnets.addElement(subnets[j]);
			}

			// A null allSubnetsHere adds nothing, leaving only the nested groups' subnets.
			if (allSubnetsHere != null) {
				for (int i = 0; i < allSubnetsHere.length; i++)
					allSubnets.addElement(allSubnetsHere[i]);
			}

			returnableSubnets = new Subnet[allSubnets.size()];

			for (int i = 0; i < allSubnets.size(); i++)
				returnableSubnets[i] = (Subnet) allSubnets.elementAt(i);
		}

		return returnableSubnets;
	}
}
