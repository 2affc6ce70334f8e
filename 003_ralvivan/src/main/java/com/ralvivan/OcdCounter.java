/*
 * Reports raw OCD upstream and downstream counts through buildCounterMap.
 */
package com.ralvivan;

class OcdCounter extends DslRateInfoBase
{
    public OcdCounter()
    {
        this.displayName = "NameVl_OCD";
        this.upSourceKey = "OCD Up";
        this.downSourceKey = "OCD Down";
    }
    
}
