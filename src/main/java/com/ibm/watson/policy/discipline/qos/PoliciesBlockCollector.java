/*
 * Turns every policy of the model built from a root element into blocks for conflict checking. For
 * each policy, createBlocks builds one list of ranges per dimension, eight in all, and emits one
 * Block for every combination of them, tagged with the policy record. Missing criteria become a
 * single wildcard range. blocks is shared state: getAllBlocks resets it and then lets createBlocks
 * append to it, so createBlocks must only run from there. Two overlapping blocks count as an
 * unresolvable conflict only when their records name different classes of service.
 */
package com.ibm.watson.policy.discipline.qos;

import com.ibm.watson.policy.consistency.AddressRange;
import com.ibm.watson.policy.consistency.Block;
import com.ibm.watson.policy.consistency.BlockCollector;
import com.ibm.watson.policy.consistency.FixedNumberRange;
import com.ibm.watson.policy.consistency.FixedStringRange;
import com.ibm.watson.policy.consistency.LifeSpanRange;
import com.ibm.watson.policy.consistency.PRRange;
import com.ibm.watson.policy.consistency.PeriodicTimeRange;
import com.ibm.watson.policy.consistency.Range;
import com.ibm.watson.policy.discipline.common.PortRange;
import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.Utilities;

import java.util.Vector;

class PoliciesBlockCollector implements BlockCollector {

    /**
     * Null until the first getAllBlocks call, then reset by each call so that blocks from an
     * earlier root aren't carried over.
     */
    Vector/*<Block>*/ blocks;

    /**
     * Matches the eight ranges placed in every block, at indices 0 to 7.
     */
    public int getMaxDimensions() {
        return 8;
    }

    /**
     * The number of blocks per policy is the product of the eight list sizes. For example, 2
     * server interfaces and 3 client subnets, with no port ranges, no validity time and one user,
     * give 2*3*1*1*1*1*1*1 = 6 blocks.
     */
    private void createBlocks(Policy policy) {

        Vector/*<PRRange>*/ pRanges = new Vector();
        Vector/*<FixedNumberRange>*/ pPrioRanges = new Vector();
        Vector/*<PeriodicTimeRange>*/ ptRanges = new Vector();
        Vector/*<LifeSpanRange>*/ sRanges = new Vector();
        Vector/*<AddressRange>*/ daRanges = new Vector();
        Vector/*<AddressRange>*/ saRanges = new Vector();
        Vector/*<FixedNumberRange>*/ aRanges = new Vector();
        Vector/*<FixedStringRange>*/ uRanges = new Vector();

        QOSUser[] users = policy.getAllClientUsers();
        QOSSubnet[] subnet = policy.getAllClientSubnets();
        ServerInterface[] si = policy.getAllServerInterfaces();
        PortRange[] pr = policy.getAllPortRanges();
        // Two different priorities: priority is the application priority and goes to index 6,
        // while prio is the policy's own Priority value and goes to index 3.
        int priority = policy.getAppPriority();
        int prio = policy.priority;
        ValidityTime validityTime = policy.getValidityTime();
        TXElement lifeSpan = policy.getLifeSpanElement();
        TXElement policyRecord = policy.policyRecord;

        //PORTRANGE
        if (pr == null || pr.length == 0) {
            pRanges.addElement(new PRRange());
        }//no port range means wildcard
        else {
            for (int i = 0; i < pr.length; i++) {
                PRRange range = new PRRange(pr[i]);
                pRanges.addElement(range);
            }//loop ports
        }//no port range set?

        //COS PRIO
        FixedNumberRange PrioRange = new FixedNumberRange(prio);
        pPrioRanges.addElement(PrioRange);

        //PeriodicTimeRange 
        if (validityTime == null) {
            PeriodicTimeRange range = new PeriodicTimeRange();
            ptRanges.addElement(range);
        }//no validity time means wildcard
        else {
            // Otherwise each time period element gets its own range, and each one yields a
            // separate set of blocks.
            TXElement[] tpElements = validityTime.getAllTimePeriodElements();
            for (int i = 0; i < tpElements.length; i++) {
                PeriodicTimeRange range = new PeriodicTimeRange(tpElements[i]);
                ptRanges.addElement(range);
            }//loop times
        }//validity time?

        //LIFE SPAN RANGE
        if (lifeSpan == null) {
            LifeSpanRange range = new LifeSpanRange();
            sRanges.addElement(range);
        }//no lifespan means eternal
        else {
            LifeSpanRange range = new LifeSpanRange(lifeSpan);
            sRanges.addElement(range);
        }//life span given ...

        //SERVER ADDRESS RANGE
        if (si.length == 0) {
            AddressRange sr = new AddressRange();
            daRanges.addElement(sr);
        }//wildcarded
        else {
            for (int i = 0; i < si.length; i++) {
                AddressRange sr = new AddressRange(si[i]);
                daRanges.addElement(sr);
            }//loop server interfaces
        }//normal configuration

        //CLIENT ADDRESS RANGE
        if (subnet.length == 0) {
            AddressRange cr = new AddressRange();
            saRanges.addElement(cr);
        }//wildcarded
        else {
            for (int i = 0; i < subnet.length; i++) {
                AddressRange cr = new AddressRange(subnet[i]);
                saRanges.addElement(cr);
            }//loop client subnets
        }//normal configuration

        //APPLICATION PRIORITY RANGE
        FixedNumberRange PriorityRange = new FixedNumberRange(priority);
        aRanges.addElement(PriorityRange);

        //USER RANGE
        if (users == null || users.length == 0) {
            uRanges.addElement(new FixedStringRange(""));
        }//no user means wildcard
        else {
            for (int i = 0; i < users.length; i++) {
                FixedStringRange range = new FixedStringRange(users[i].name);
                uRanges.addElement(range);
            }//loop users
        }//user?

        //now that we have collected the ranges, we need to assemble them into a block
        for (int daLoop = 0; daLoop < daRanges.size(); daLoop++) {
            Range daRange = (Range) daRanges.elementAt(daLoop);
            for (int saLoop = 0; saLoop < saRanges.size(); saLoop++) {
                Range saRange = (Range) saRanges.elementAt(saLoop);
                for (int pLoop = 0; pLoop < pRanges.size(); pLoop++) {
                    Range pRange = (Range) pRanges.elementAt(pLoop);
                    for (int pPLoop = 0; pPLoop < pPrioRanges.size(); pPLoop++) {
                        Range pPRange = (Range) pPrioRanges.elementAt(pPLoop);
                        for (int ptLoop = 0; ptLoop < ptRanges.size(); ptLoop++) {
                            Range ptRange = (Range) ptRanges.elementAt(ptLoop);
                            for (int sLoop = 0; sLoop < sRanges.size(); sLoop++) {
                                Range sRange = (Range) sRanges.elementAt(sLoop);
                                for (int aLoop = 0; aLoop < aRanges.size(); aLoop++) {
                                    Range priorityRange = (Range) aRanges.elementAt(aLoop);
                                    for (int uLoop = 0; uLoop < uRanges.size(); uLoop++) {
                                        Range userRange = (Range) uRanges.elementAt(uLoop);
                                        Range[] ranges = new Range[8];
                                        ranges[0] = daRange;
                                        ranges[1] = saRange;
                                        ranges[2] = pRange;
                                        ranges[3] = pPRange;
                                        ranges[4] = ptRange;
                                        ranges[5] = sRange;
                                        ranges[6] = priorityRange;
                                        ranges[7] = userRange;
                                        // The policy record is passed along with the ranges;
                                        // isConflictUnresolvable reads CoSReference from each
                                        // block's corrRecord.
                                        Block block = new Block(8, ranges, policyRecord);
                                        blocks.addElement(block);
                                    }//loop users                    
                                }//loop application priority
                            }//loop life spans
                        }//loop periodic times
                    }//loop policy priorities
                }//loop port ranges
            }//loop client addresses
        }//loop server addresses
    }

    /**
     * Returns an empty array without touching blocks when the model has no policies; otherwise the
     * blocks come back grouped by policy, in policy order.
     */
    public Block[] getAllBlocks(TXElement root) {
        Policy[] policies = ModelFactory.getModel(root).getAllPolicies();
        if (policies == null || policies.length == 0) {
            return new Block[0];
        }

        blocks = new Vector();
        for (int loop = 0; loop < policies.length; loop++) {
            createBlocks(policies[loop]);
        }//loop policies
        Block[] array = new Block[blocks.size()];
        for (int loop = 0; loop < blocks.size(); loop++) {
            array[loop] = (Block) blocks.elementAt(loop);
        }
        return array;
    }

    /**
     * Only the class of service decides the result: the same CoSReference on both sides means the
     * overlap is tolerated. The comparison is case-sensitive, so "Gold" against "Gold" gives
     * false, while "Gold" against "gold" gives true.
     */
    public boolean isConflictUnresolvable(Block block1, Block block2) {
        //the only thing that is an error are two different sets of filter rules for the same
        //criteria..
        TXElement record1 = block1.corrRecord;
        TXElement record2 = block2.corrRecord;
        String cos1 = Utilities.getRecordAttributeValue(record1, "CoSReference");
        String cos2 = Utilities.getRecordAttributeValue(record2, "CoSReference");
        if (!cos1.equals(cos2)) {
            return true;
        }
        return false;
    }
}
