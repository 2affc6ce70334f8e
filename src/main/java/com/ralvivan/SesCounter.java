/*
 * Sets the label and the SES Up and Down keys for PhyRowBase.
 */
package com.ralvivan;

class SesCounter extends PhyRowBase {

    public SesCounter() {
        name = "NameVl_SES";
        upSourceKey = "SES Up";
        downSourceKey = "SES Down";
    }
    //end method

} //end class
