/*
 * Sets the label and the FEC Up and Down keys for PhyRowBase.
 */
package com.ralvivan;

class FecCounter2 extends PhyRowBase {

    public FecCounter2() {
        name = "NameVl_FEC";
        upSourceKey = "FEC Up";
        downSourceKey = "FEC Down";
    }
    //end method

} //end class
