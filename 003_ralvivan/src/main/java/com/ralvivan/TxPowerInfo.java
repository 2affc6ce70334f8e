package com.ralvivan;

class TxPowerInfo extends InfoItemBase {		// 发射功率

	// NameVl_TxPower
	// Remote Tx.Power(dB)
	// Local Tx. Power(dB)
	// phy_up phy_down
	public TxPowerInfo() {
		name = "NameVl_TxPower";
		// Local power fills upstream and remote power downstream, the reverse of the other items.
		upSourceKey = "Local Tx. Power(dB)";
		downSourceKey = "Remote Tx.Power(dB)";
		unit = "dBm";
	}
}
