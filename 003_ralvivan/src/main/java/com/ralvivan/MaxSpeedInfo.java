package com.ralvivan;

class MaxSpeedInfo extends InfoItemBase {	// 最大速率

	// NameVl_MaxSpeed
	// Tx Line Capability
	// Rx Line Capability
	// phy_up phy_down
	public MaxSpeedInfo() {
		name = "NameVl_MaxSpeed";
		// Tx capability fills the upstream value and Rx the downstream; no unit.
		upSourceKey = "Tx Line Capability";
		downSourceKey = "Rx Line Capability";
	}
}
