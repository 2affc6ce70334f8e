/*
 * Points DslRateInfoBase at the UAS Up and UAS Down entries under the NameVl_UAS display key.
 */
package com.ralvivan;

class UasInfo extends DslRateInfoBase {
    public UasInfo() {
        displayName = "NameVl_UAS";
        upSourceKey = "UAS Up";
        downSourceKey = "UAS Down";
    }
}
