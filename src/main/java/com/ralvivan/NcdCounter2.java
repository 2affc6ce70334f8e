/*
 * Sets the label and the NCD Up and Down keys for PhyRowBase.
 */
package com.ralvivan;

class NcdCounter2 extends PhyRowBase {

    public NcdCounter2() {
        name = "NameVl_NCD";
        upSourceKey = "NCD Up";
        downSourceKey = "NCD Down";
    }
    //end method

} //end class
