/*
 * Row of remote (up) and local (down) line attenuation, suffixed dB.
 */
package com.ralvivan;

class LineAttenMetric extends DslMetricBase {
	public LineAttenMetric() {
		nameValueKey = "NameVl_LineAttn";
		upSourceKey = "Remote Line Atten(dB)";
		downSourceKey = "Local Line Atten(dB)";
		unitSuffix = "dB";
	}
}
