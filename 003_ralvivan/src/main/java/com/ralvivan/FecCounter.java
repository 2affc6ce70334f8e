/*
 * Reports raw FEC upstream and downstream counts through buildCounterMap.
 */
package com.ralvivan;

class FecCounter extends DslRateInfoBase
{
    public FecCounter()
    {
        this.displayName = "NameVl_FEC";
        this.upSourceKey = "FEC Up";
        this.downSourceKey = "FEC Down";
    }
    
}
