package com.ralvivan;

class SnrMarginInfo extends InfoItemBase {		// 信噪比

	// NameVl_SnrMargin Remote SNR Margin(dB) Local SNR Margin(dB) phy_up phy_down
	public SnrMarginInfo() {
		name = "NameVl_SnrMargin";
		// Remote margin fills the upstream value and local margin the downstream.
		upSourceKey = "Remote SNR Margin(dB)";
		downSourceKey = "Local SNR Margin(dB)";
		unit = "dB";
	}
}
