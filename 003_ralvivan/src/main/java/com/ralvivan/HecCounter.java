/*
 * Reports raw HEC upstream and downstream counts through buildCounterMap.
 */
package com.ralvivan;

class HecCounter extends DslRateInfoBase
{
    public HecCounter()
    {
        this.displayName = "NameVl_HEC";
        this.upSourceKey = "HEC Up";
        this.downSourceKey = "HEC Down";
    }
    
}
