/*
 * Reports raw LOS upstream and downstream counts through buildCounterMap.
 */
package com.ralvivan;

class LosCounter extends DslRateInfoBase
{
    public LosCounter()
    {
        this.displayName = "NameVl_LOS";
        this.upSourceKey = "LOS Up";
        this.downSourceKey = "LOS Down";
    }
    
}
