/*
 * Reports upstream and downstream maximum rates, with " Kbps" appended by formatValue to numeric
 * values.
 */
package com.ralvivan;

class MaxSpeed extends DslInfoBase
{
    public MaxSpeed()
    {
        this.displayName = "NameVl_MaxSpeed";
        this.upSourceKey = "Upstream Max rate";
        this.downSourceKey = "Downstream Max rate";
        this.unitSuffix = " Kbps";
    }
    
}
