/*
 * Sets the label and the OCD Up and Down keys for PhyRowBase.
 */
package com.ralvivan;

class OcdCounter2 extends PhyRowBase {

    public OcdCounter2() {
        name = "NameVl_OCD";
        upSourceKey = "OCD Up";
        downSourceKey = "OCD Down";
    }
    //end method

} //end class
