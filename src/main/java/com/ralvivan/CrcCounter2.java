/*
 * Sets the label and the CRC Up and Down keys for PhyRowBase.
 */
package com.ralvivan;

class CrcCounter2 extends PhyRowBase {

    public CrcCounter2() {
        name = "NameVl_CRC";
        upSourceKey = "CRC Up";
        downSourceKey = "CRC Down";
    }
    //end method

} //end class
