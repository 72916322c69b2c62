/*
 * Names a group of client ranges, copying them from the given Vector into a new array at
 * construction; getAllClientRanges returns that array itself.
 */
package com.ibm.watson.policy.discipline.qos;

import java.util.Vector;

public class ClientRangeGroup {
	String name;
	private ClientRange[] allClientRanges  = null;
	ClientRangeGroup (String name, Vector ranges) {
		this.name = name;
		allClientRanges = new ClientRange[ranges.size()];
		for(int i = 0;i < ranges.size(); i++) {
			allClientRanges[i] = (ClientRange) ranges.elementAt(i);
			}	
		}
	public String getName() {
		return name;
		}
	public ClientRange[] getAllClientRanges() {
		return allClientRanges;
		}	
}
