/*
 * Points DslRateInfoBase at the SFErr Up and SFErr Down entries under the NameVl_SFERR display
 * key.
 */
package com.ralvivan;

class SfErrInfo extends DslRateInfoBase {
    public SfErrInfo() {
        displayName = "NameVl_SFERR";
        upSourceKey = "SFErr Up";
        downSourceKey = "SFErr Down";
    }
}
