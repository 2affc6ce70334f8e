/*
 * Sets the label and the SFErr Up and Down keys for PhyRowBase.
 */
package com.ralvivan;

class SferrCounter extends PhyRowBase {

    public SferrCounter() {
        name = "NameVl_SFERR";
        upSourceKey = "SFErr Up";
        downSourceKey = "SFErr Down";
    }
    //end method

} //end class
