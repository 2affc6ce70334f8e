/*
 * Reports raw LOF upstream and downstream counts through buildCounterMap.
 */
package com.ralvivan;

class LofCounter extends DslRateInfoBase
{
    public LofCounter()
    {
        this.displayName = "NameVl_LOF";
        this.upSourceKey = "LOF Up";
        this.downSourceKey = "LOF Down";
    }
    
}
