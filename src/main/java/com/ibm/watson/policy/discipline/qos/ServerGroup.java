package com.ibm.watson.policy.discipline.qos;

import com.ibm.watson.policy.discipline.common.EntityGroup;
import com.ibm.watson.policy.util.TXElement;

import java.util.Vector;

/**
 * A class to represent the ServerGroup.
 * Inherits most of the code from EntityGroup class.
 */
class ServerGroup extends EntityGroup {

	// Private variables
	
	private Server[] allServers = null;

	ServerGroup(TXElement groupRecord, Vector immediate, Vector reverse) {
		super(groupRecord, immediate, reverse);
	}
	
	/**
	 * Return a list of all Servers (including sub-groups) represented by
	 * this ServerGroup.
	 * @return an array of Servers represented by this ServerGroup
	 */
	Server[] getAllServers() {
		// Built on first call from getAllElements and cached. Each element must be a Server or the
		// cast throws.
		if (this.allServers == null) {
			Object[] tmpArray = super.getAllElements();
			this.allServers = new Server[tmpArray.length];
			for (int i=0; i<tmpArray.length; i++) {
				this.allServers[i] = (Server)(tmpArray[i]);
			}
		}
		return this.allServers;
	}
    
	/**
	 * addCOSMapping goes through all the Servers in this group
	 * and calls their addCOSMapping with the given mapping.
	 */
	void addCOSMapping(COSMapping m) {
			// Reaches servers in sub-groups as well, because getAllServers covers them.
			Server[] allServers = getAllServers();
			for (int i=0; i<allServers.length; i++) {
				allServers[i].addCOSMapping(m);
			}
	}
	
	
}
