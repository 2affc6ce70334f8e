package com.ralvivan;

/**
 * Only sets the label and the "ES Up"/"ES Down" source keys.
 */
class EsCounter extends PhyRowBase {

    public EsCounter() {
        name = "NameVl_ES";
        upSourceKey = "ES Up";
        downSourceKey = "ES Down";
    }
    //end method

} //end class
