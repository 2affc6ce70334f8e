/*
 * Sets the label and the LOS Up and Down keys for PhyRowBase.
 */
package com.ralvivan;

class LosCounter extends PhyRowBase {

    public LosCounter() {
        name = "NameVl_LOS";
        upSourceKey = "LOS Up";
        downSourceKey = "LOS Down";
    }
    //end method

} //end class
