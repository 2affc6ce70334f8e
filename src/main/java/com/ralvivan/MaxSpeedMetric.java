/*
 * Row of Tx (up) and Rx (down) line capability readings.
 */
package com.ralvivan;

class MaxSpeedMetric extends DslMetricBase {
	public MaxSpeedMetric() {
		nameValueKey = "NameVl_MaxSpeed";
		upSourceKey = "Tx Line Capability";
		downSourceKey = "Rx Line Capability";
	}
}
