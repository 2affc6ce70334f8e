/*
 * Reports raw NCD upstream and downstream counts through buildCounterMap.
 */
package com.ralvivan;

class NcdCounter extends DslRateInfoBase
{
    public NcdCounter()
    {
        this.displayName = "NameVl_NCD";
        this.upSourceKey = "NCD Up";
        this.downSourceKey = "NCD Down";
    }
    
}
