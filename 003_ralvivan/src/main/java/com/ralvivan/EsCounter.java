/*
 * Reports raw ES upstream and downstream counts through buildCounterMap.
 */
package com.ralvivan;

class EsCounter extends DslRateInfoBase
{
    public EsCounter()
    {
        this.displayName = "NameVl_ES";
        this.upSourceKey = "ES Up";
        this.downSourceKey = "ES Down";
    }
    
}
