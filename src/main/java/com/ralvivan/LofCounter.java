/*
 * Sets the label and the LOF Up and Down keys for PhyRowBase.
 */
package com.ralvivan;

class LofCounter extends PhyRowBase {

    public LofCounter() {
        name = "NameVl_LOF";
        upSourceKey = "LOF Up";
        downSourceKey = "LOF Down";
    }
    //end method

} //end class
