/*
 * Reports raw INP upstream and downstream values through buildCounterMap.
 */
package com.ralvivan;

class InpCounter extends DslRateInfoBase
{
    public InpCounter()
    {
        this.displayName = "NameVl_INP";
        this.upSourceKey = "INP Up";
        this.downSourceKey = "INP Down";
    }
    
}
