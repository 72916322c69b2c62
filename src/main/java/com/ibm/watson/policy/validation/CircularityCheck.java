package com.ibm.watson.policy.validation;

import com.ibm.watson.policy.schema.SchemaTable;
import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.Utilities;

import java.util.Vector;

/**
 * Walks each configured group type as a directed graph whose edges are the Members references of
 * the same type, and throws on the first cycle found.
 */
public class CircularityCheck implements SpecialCheck {
	
	private SchemaTable[] groupRecords;
	/**
	 * Records not yet proven free of cycles. A record leaves this list only after everything
	 * reachable from it has been walked, so it is empty whenever checkType returns normally.
	 */
	private Vector allGroupsToBeChecked=new Vector();
	
	public CircularityCheck(SchemaTable[] groupRecords){
		this.groupRecords=groupRecords;
	}
	
	/**
	 * Checks for cycles in a given type
	 * @param type
	 * @param root
	 * @throws SpecialCheckException When a cycle is found
	 */
	private void checkType(String type, TXElement root) throws SpecialCheckException {

		 
		TXElement[] allRecords=root.searchChildrenAll(type);
		
		if(allRecords==null || allRecords.length==0){
			return;
		}
		
		for(int i=0;i<allRecords.length;i++){
			allGroupsToBeChecked.addElement(allRecords[i]);
		}
		
		//For tracking out cycles its like a DFS so we need to  maitain  list of elements
		//we have visited so far
		Vector visitedSoFar=new Vector();
		
		// Each pass starts from the first unchecked record. checkGroupNode either removes it or
		// throws, so the loop always ends.
		while(allGroupsToBeChecked.size()>0){
			//With a recursive procedure check for cycles
			//Also remove the nodes that do not have a cycle from the allGroupsToBeChecked vector
			checkGroupNode((TXElement)allGroupsToBeChecked.elementAt(0), visitedSoFar, allRecords, type);
		}
	}
	
	/**
	 * Linear search by Name. Returns the first match, or null when no record in the set has that
	 * name.
	 */
	private TXElement getRecordFromSet(String name,TXElement[] allRecords){
		
		for (int i=0;i<allRecords.length;i++){
			if (Utilities.getRecordAttributeValue(allRecords[i],"Name").equals(name)){
				return allRecords[i];
			}
		}
		return null;
	}
		
	
	//Perform a dfs like search to detect a cycle 		
	private void checkGroupNode(TXElement record, Vector visitedSoFar, TXElement[] allRecords, String type) throws SpecialCheckException {
			
		// The finished-record check must come before the path check. Otherwise a record reached
		// again by a second branch would look like a cycle.
		if(Utilities.isExists(record, allGroupsToBeChecked)==false){
			//This means this group has been already checked and there is no cycle in it so just return
			return;
		}
	
		if(Utilities.isExists(record,visitedSoFar)){
			//We have found a cycle so throw an exception to notify about this
			
			throw new SpecialCheckException(
				new CyclicGroupException(),
				new TXElement[] {record}
				);
		}
		
		visitedSoFar.addElement(record);
		
		//Go to all the group nodes it references
		TXElement se=record.getElementNamed("Members");
		
		if(se!=null){
			// Only references of the same record type are followed.
			TXElement[] n=Utilities.getTypeNamedReferenceAttributes(se, type);
			if(n!=null){
				for (int i=0;i<n.length;i++){
					TXElement s=getRecordFromSet(Utilities.getAttributeValue(n[i]), allRecords);
					checkGroupNode(s, visitedSoFar, allRecords, type);
				}
			}
		}
		//Since all the group nodes that this node references have been now cheked  for cycles
		//they can be removed safely
		
		allGroupsToBeChecked.removeElement(record);
		// Popping the record from the path on return is what keeps shared descendants from being
		// reported as cycles.
		visitedSoFar.removeElement(record);
	}
	
	public void perform(TXElement root) throws SpecialCheckException {
		//go through each of the group record types and check for cycles 
		for (int i=0;i<groupRecords.length;i++){
			// Only the section named after each group table is searched; tables with no section
			// are skipped.
			TXElement se=root.getElementNamed(groupRecords[i].name);
			if (se!=null){
				 checkType(groupRecords[i].lowerGroupName, se);
			}
		}
	}
}
