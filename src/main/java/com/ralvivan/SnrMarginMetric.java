/*
 * Row of remote (up) and local (down) SNR margin, suffixed dB.
 */
package com.ralvivan;

class SnrMarginMetric extends DslMetricBase {
	public SnrMarginMetric() {
		nameValueKey = "NameVl_SnrMargin";
		upSourceKey = "Remote SNR Margin(dB)";
		downSourceKey = "Local SNR Margin(dB)";
		unitSuffix = "dB";
	}
}
