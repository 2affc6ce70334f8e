/*
 * Reports upstream and downstream transmit power from the Pwr(dBm) keys, suffixed with "dBm" when
 * numeric.
 */
package com.ralvivan;

class TxPower extends DslInfoBase
{
    public TxPower()
    {
        this.displayName = "NameVl_TxPower";
        this.upSourceKey = "Pwr(dBm) Up";
        this.downSourceKey = "Pwr(dBm) Down";
        this.unitSuffix = "dBm";
    }
    
}
