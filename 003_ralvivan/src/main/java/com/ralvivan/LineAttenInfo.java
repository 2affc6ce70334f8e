package com.ralvivan;

class LineAttenInfo extends InfoItemBase { // 线路衰减

	// NameVl_LineAttn
	// Remote Line Atten(dB)
	// Local Line Atten(dB)
	// phy_up phy_down
	public LineAttenInfo() {
		name = "NameVl_LineAttn";
		// Remote attenuation fills the upstream value and local attenuation the downstream.
		upSourceKey = "Remote Line Atten(dB)";
		downSourceKey = "Local Line Atten(dB)";
		unit = "dB";
	}
}
