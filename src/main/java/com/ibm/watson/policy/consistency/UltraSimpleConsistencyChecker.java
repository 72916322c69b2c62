/*
 * Checks that blocks collected for an element label do not conflict. It gathers the blocks from
 * the document root, tests pairs for complete overlap, and throws ConsistencyException for the
 * first pair the collector reports as unresolvable.
 */
package com.ibm.watson.policy.consistency;

import com.ibm.watson.policy.schema.Schema;
import com.ibm.watson.policy.util.TXElement;

public class UltraSimpleConsistencyChecker extends ConsistencyChecker
{
    public UltraSimpleConsistencyChecker(TXElement  doc, Schema schema)
    {
	super(doc, schema);
    }

    public void checkConsistency(String elementLabel) throws ConsistencyException
    {
	BlockCollector bc = schema.getBlockCollector(elementLabel);
	Block[] objects = bc.getAllBlocks(docRoot);
	checkOverlap(objects, bc);
    }

    private void checkOverlap(Block[] objects, BlockCollector bc) throws ConsistencyException
    {
	// With fewer than two blocks, there is no pair to check.
	if (objects.length < 2) return;
	for (int i = 0; i < objects.length-1; i++) {
	    for (int j = 0; j < objects.length; j++) {
		if (objects[i].isCompleteOverlap(objects[j])) {
				if (bc.isConflictUnresolvable(objects[i], objects[j])) {
						throw new ConsistencyException(objects[i], objects[j]);
				}
		}
	    }
	}
    }
}
