/*
 * Sets the label and the UAS Up and Down keys for PhyRowBase.
 */
package com.ralvivan;

class UasCounter extends PhyRowBase {

    public UasCounter() {
        name = "NameVl_UAS";
        upSourceKey = "UAS Up";
        downSourceKey = "UAS Down";
    }
    //end method

} //end class
