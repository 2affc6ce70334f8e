/*
 * Sets the label and the LCD Up and Down keys for PhyRowBase.
 */
package com.ralvivan;

class LcdCounter extends PhyRowBase {

    public LcdCounter() {
        name = "NameVl_LCD";
        upSourceKey = "LCD Up";
        downSourceKey = "LCD Down";
    }
    //end method

} //end class
