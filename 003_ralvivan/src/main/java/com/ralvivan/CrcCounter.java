/*
 * Reports raw CRC upstream and downstream counts through buildCounterMap.
 */
package com.ralvivan;

class CrcCounter extends DslRateInfoBase
{
    public CrcCounter()
    {
        this.displayName = "NameVl_CRC";
        this.upSourceKey = "CRC Up";
        this.downSourceKey = "CRC Down";
    }
    
}
