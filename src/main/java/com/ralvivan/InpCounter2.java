/*
 * Sets the label and the INP Up and Down keys for PhyRowBase.
 */
package com.ralvivan;

class InpCounter2 extends PhyRowBase {

    public InpCounter2() {
        name = "NameVl_INP";
        upSourceKey = "INP Up";
        downSourceKey = "INP Down";
    }
    //end method

} //end class
