/*
 * Turns a model's class-of-service mappings into two-dimensional consistency blocks and judges
 * whether two blocks can be reconciled. getAllBlocks rebuilds the shared blocks vector on each
 * call. createBlocks appends one block per interface of each mapping, pairing the interface IP as
 * a fixed number range with the class-of-service name as a fixed string range and attaching the
 * mapping's XML record. isConflictUnresolvable reads the limits back from the two blocks' records
 * through private getters that turn numeric text into ints, then compares them field by field.
 */
package com.ibm.watson.policy.discipline.qos;

import com.ibm.watson.policy.consistency.Block;
import com.ibm.watson.policy.consistency.BlockCollector;
import com.ibm.watson.policy.consistency.FixedNumberRange;
import com.ibm.watson.policy.consistency.FixedStringRange;
import com.ibm.watson.policy.consistency.Range;
import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.Utilities;

import java.util.Vector;

class COSMappingsBlockCollector implements BlockCollector {
    /**
     * Filled by createBlocks during a getAllBlocks call; replaced with a new Vector at the start
     * of each call that has mappings.
     */
    Vector blocks;

	public int getMaxDimensions(){
		// Matches the two ranges each block carries: the interface first and the class of service
		// second.
		return 2;
	}

	private void createBlocks(COSMapping cosm){
		Vector interfaceVector=new Vector();
		Vector averageVector=new Vector();

		QOSInterface interfaces[]=cosm.getAllInterfaces();
		String average=cosm.getclassOfService();
        TXElement srvRecord = cosm.getCoSXML();
		int i;
		for(i=0;i<interfaces.length;i++){
			// A mapping with no interfaces produces no blocks at all.
			FixedNumberRange interfaceRange=new FixedNumberRange(interfaces[i].getBigIntegerIP());
			interfaceVector.addElement(interfaceRange);
		}
		// This vector only ever holds this one name range, so the inner loop below runs once and a
		// mapping with three interfaces yields exactly three blocks.
		FixedStringRange averageRange=new FixedStringRange(average);
		averageVector.addElement(averageRange);
		// one block per (interface, class of service) pair
		for(i=0;i<interfaceVector.size();i++){
			Range interfaceRange=(Range)interfaceVector.elementAt(i);
			int j;
			for(j=0;j<averageVector.size();j++){
				Range averageRange1=(Range)averageVector.elementAt(j);
				Range ranges[]=new Range[2];
				ranges[0]=interfaceRange;
				ranges[1]=averageRange1;
				// Every block of one mapping carries the same record, so isConflictUnresolvable
				// returns false for any two of them.
				Block block=new Block(2,ranges,srvRecord);
				blocks.addElement(block);
			}
		}
		
	}

	public Block []getAllBlocks(TXElement model){
		COSMapping cosm[]=ModelFactory.getModel(model).getAllCOSMappings();
		// A null or empty mapping list returns an empty array and leaves blocks as it was.
		if(cosm==null || cosm.length==0 ){
			return new Block[0];
		}
		else{
			blocks=new Vector();
			int i;
			for(i=0;i<cosm.length;i++){
				createBlocks(cosm[i]);
			}
			Block cosb[]=new Block[blocks.size()];
			for(i=0;i<blocks.size();i++){
			   cosb[i]=(Block)blocks.elementAt(i);	
			}
			return 	cosb;	
		}
	}

	/**
	 * NOLIMIT in any letter case and an absent element both give -1, so they compare as equal, and
	 * an explicit "-1" matches them too. Any other text must parse as a whole int: "0100" gives
	 * 100, while "1.5" or "10k" throws NumberFormatException.
	 */
	private int getMaxRate(TXElement cosRec){
	  TXElement w = cosRec.getElementNamed("MaxRate");
      if (w == null) return -1;
	  String temp = Utilities.getAttributeValue(w);
	  if (temp.compareToIgnoreCase("NOLIMIT") == 0)
	    return -1;
	  else { 
		int i = Integer.parseInt(temp);
        return i;
	  }
	}

	/**
	 * There is no NOLIMIT case here: an absent element gives -1, but the text NOLIMIT throws
	 * NumberFormatException.
	 */
	private int getMinRate(TXElement cosRec){
	  TXElement w = cosRec.getElementNamed("MinRate");
	  if (w == null) return -1;
	  String temp = Utilities.getAttributeValue(w);
	  int i = Integer.parseInt(temp);
	  return i; 
	}
	private int getMaxDelay(TXElement cosRec){
	  TXElement w = cosRec.getElementNamed("MaxDelay");
	  if (w == null) return -1;
	  String temp = Utilities.getAttributeValue(w);
	  if (temp.compareToIgnoreCase("NOLIMIT") == 0)
	    return -1;
	  else { 
		int i = Integer.parseInt(temp);
        return i;
	  }		
	}
	/**
	 * String fields become an empty string when absent and are compared ignoring case, so "EF" and
	 * "ef" match.
	 */
	private String getInProfileToS(TXElement cosRec){
	  TXElement w = cosRec.getElementNamed("InProfileToS");
      if (w == null) return "";
	  return Utilities.getAttributeValue(w);
	}
	private int getMaxConnections(TXElement cosRec){
	  TXElement w = cosRec.getElementNamed("MaxConnections");
      if (w == null) return -1;
	  String temp = Utilities.getAttributeValue(w);
	  if (temp.compareToIgnoreCase("NOLIMIT") == 0)
	    return -1;
	  else { 
		int i = Integer.parseInt(temp);
        return i;
	  }		
	}
	private int getInProfileRate(TXElement cosRec){
	  TXElement w = cosRec.getElementNamed("InProfileRate");
      if (w == null) return -1;
	  String temp = Utilities.getAttributeValue(w);

	  if (temp.compareToIgnoreCase("NOLIMIT") == 0)
	    return -1;
	  else { 
		int i = Integer.parseInt(temp);
        return i;
	  }		
	}
	private int getInProfilePeakRate(TXElement cosRec){
	  TXElement w = cosRec.getElementNamed("InProfilePeakRate");
      if (w == null) return -1;
	  String temp = Utilities.getAttributeValue(w);
	  if (temp.compareToIgnoreCase("NOLIMIT") == 0)
  	    return -1;
	  else { 
		int i = Integer.parseInt(temp);
        return i;
	  }		
	}
	private int getInProfileTokenBucket(TXElement cosRec){
	  TXElement w = cosRec.getElementNamed("InProfileTokenBucket");
      if (w == null) return -1;
	  String temp = Utilities.getAttributeValue(w);
	  if (temp.compareToIgnoreCase("NOLIMIT") == 0)
		return -1;
	  else { 
		int i = Integer.parseInt(temp);
        return i;
	  }
	}
	private int getInProfileMaxPacketSize(TXElement cosRec){
	  TXElement w = cosRec.getElementNamed("InProfileMaxPacketSize");
      if (w == null) return -1;
	  String temp = Utilities.getAttributeValue(w);
	  if (temp.compareToIgnoreCase("NOLIMIT") == 0)
  	    return -1;
	  else { 
		int i = Integer.parseInt(temp);
        return i;
	  }		
	}
	private String getOutProfileToS(TXElement cosRec){
	  TXElement w = cosRec.getElementNamed("OutProfileToS");
      if (w == null) return "";
	  return Utilities.getAttributeValue(w);
	}
	private String getExcessTrafficTreatment(TXElement cosRec){
	  TXElement w = cosRec.getElementNamed("ExcessTrafficTreatment");
      if (w == null) return "";
	  return Utilities.getAttributeValue(w);
	}
	private String getFlowServiceType(TXElement cosRec){
	  TXElement w = cosRec.getElementNamed("FlowServiceType");
      if (w == null) return "";
	  return Utilities.getAttributeValue(w);
	}
	private int getMaxRatePerFlow(TXElement cosRec){
	  TXElement w = cosRec.getElementNamed("MaxRatePerFlow");
	  if (w == null) return -1;
	  String temp = Utilities.getAttributeValue(w);

      if (temp.compareToIgnoreCase("NOLIMIT") == 0)
        return -1;
      else { 
		int i = Integer.parseInt(temp);
        return i;
	  }
	}
	private int getMaxTokenBucketPerFlow(TXElement cosRec){
	  TXElement w = cosRec.getElementNamed("MaxTokenBucketPerFlow");
	  if (w == null) return -1;
	  String temp = Utilities.getAttributeValue(w);
	  if (temp.compareToIgnoreCase("NOLIMIT") == 0) {
        return -1;
	  } else { 
		int i = Integer.parseInt(temp);
        return i;
	  }
	}
	private int getMaxFlows(TXElement cosRec){
	  TXElement w = cosRec.getElementNamed("MaxFlows");
      if (w == null) return -1;
	  String temp = Utilities.getAttributeValue(w);

	  if (temp.compareToIgnoreCase("NOLIMIT") == 0) {
		  return -1;
	  }
	  else { 
		int i = Integer.parseInt(temp);
	    return i;
      }
	}

	/**
	 * Returns true at the first field whose values differ, and false only when all fifteen
	 * compared fields agree. Name and Permission are not read, just as in COSMapping.equals, but
	 * numbers are compared here after parsing.
	 */
	public boolean isConflictUnresolvable(Block block1,Block block2) {

		// Each getter call searches and parses its element again from these records, so every
		// comparison reparses both values.
		TXElement record1 =	block1.corrRecord;
		TXElement record2 =	block2.corrRecord;

				// Example: a MaxRate of NOLIMIT against a missing MaxRate gives -1 and -1, so
				// there is no conflict; 100 against 200 returns true at once.
				if (getMaxRate(record1) != getMaxRate(record2))
					 return true;
					  
				if (getMinRate(record1) != getMinRate(record2))
					 return true;
						  
				if (getMaxDelay(record1) != getMaxDelay(record2))
					 return true;
							 
				if (getInProfileToS(record1).compareToIgnoreCase(getInProfileToS(record2))!=0)
					 return true;
								
				if (getMaxConnections(record1) != getMaxConnections(record2))
					 return true;
									   
				if (getInProfileRate(record1) != getInProfileRate(record2))
					 return true;
										 
				if (getInProfilePeakRate(record1) != getInProfilePeakRate(record2))
					 return true;
										  
				if (getInProfileTokenBucket(record1) != getInProfileTokenBucket(record2))
					 return true;

				if (getInProfileMaxPacketSize(record1) != getInProfileMaxPacketSize(record2))
					 return true;

				if (getOutProfileToS(record1).compareToIgnoreCase(getOutProfileToS(record2))!=0)
					 return true;

				if (getExcessTrafficTreatment(record1).compareToIgnoreCase(getExcessTrafficTreatment(record2))!=0)
					 return true;

				if (getFlowServiceType(record1).compareToIgnoreCase(getFlowServiceType(record2))!=0)
					 return true;

				if (getMaxRatePerFlow(record1) != getMaxRatePerFlow(record2))
					 return true;

				if (getMaxTokenBucketPerFlow(record1) != getMaxTokenBucketPerFlow(record2))
					 return true;

				if (getMaxFlows(record1) != getMaxFlows(record2))
					 return true;

		// Reached only when every compared field matches, including fields that are absent or
		// NOLIMIT on both sides.
		return false;
	}
}
