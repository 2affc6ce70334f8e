/*
 * Sets the row label, Max rate keys and Kbps unit for maximum speed.
 */
package com.ralvivan;

class MaxSpeed extends DslRowBase {

    public MaxSpeed() {
        name = "NameVl_MaxSpeed";
        upSourceKey = "Upstream Max rate";
        downSourceKey = "Downstream Max rate";
        unit = " Kbps";
    } //end method

} //end class
