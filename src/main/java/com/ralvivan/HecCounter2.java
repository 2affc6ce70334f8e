/*
 * Sets the label and the HEC Up and Down keys for PhyRowBase.
 */
package com.ralvivan;

class HecCounter2 extends PhyRowBase {

    public HecCounter2() {
        name = "NameVl_HEC";
        upSourceKey = "HEC Up";
        downSourceKey = "HEC Down";
    }
    //end method

} //end class
