package com.ibm.watson.policy.consistency;

import com.ibm.watson.policy.util.TXElement;

/**
 * Turns the records of one kind into blocks and judges the pairs that overlap completely.
 */
public interface BlockCollector
{
    /**
     * One block per combination of the ranges a record expands into. Every block has
     * getMaxDimensions() ranges in the same dimension order, and none or several may come from the
     * same record.
     */
    public Block[] getAllBlocks(TXElement root);

    /**
     * Called only for two completely overlapping blocks. True when their records disagree, so the
     * document cannot be used.
     */
    public boolean isConflictUnresolvable(Block block1, Block block2);

    public int getMaxDimensions();
}
