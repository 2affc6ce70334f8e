/*
 * Sets the label, the Pwr(dBm) up and down keys and the dBm unit.
 */
package com.ralvivan;

class TxPower2 extends DslRowBase {

    public TxPower2() {
        name = "NameVl_TxPower";
        upSourceKey = "Pwr(dBm) Up";
        downSourceKey = "Pwr(dBm) Down";
        unit = "dBm";
    } //end method

} //end class
