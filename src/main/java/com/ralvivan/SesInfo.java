/*
 * Points DslRateInfoBase at the SES Up and SES Down entries under the NameVl_SES display key.
 */
package com.ralvivan;

class SesInfo extends DslRateInfoBase {
    public SesInfo() {
        displayName = "NameVl_SES";
        upSourceKey = "SES Up";
        downSourceKey = "SES Down";
    }
}
