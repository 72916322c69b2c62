/*
 * Contract for a range that can be tested for overlap with another range.
 */
package com.ibm.watson.policy.consistency;

public interface Range 
{
    public boolean isOverlap(Range priv);
    public String toString();
}
