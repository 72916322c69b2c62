package com.ibm.watson.policy.consistency;

import com.ibm.watson.policy.util.TXElement;

/**
 * One range per dimension, and the record they were read from. A record whose dimensions hold
 * several values gives several blocks.
 */
public class Block
{
    int      dimensions;
    Range[]  ranges;
    public TXElement  corrRecord;

    /**
     * ranges must hold at least dimensions entries, in the order its collector fixes.
     */
    public Block(int dimensions, Range[] ranges, TXElement record)
    {
	this.dimensions = dimensions;
	this.ranges = ranges;
	this.corrRecord = record;
    }

    /**
     * True when the ranges overlap in every dimension, so some case falls in both blocks. Throws
     * RuntimeException when the two blocks differ in their number of dimensions.
     */
    public boolean isCompleteOverlap(Block other)
    {
	if (dimensions != other.dimensions) throw new RuntimeException();

	for (int d = 0; d < dimensions; d++) {
	    if (!ranges[d].isOverlap(other.ranges[d])) {
		return false;
	    }
	}

	return true;
    }
}
