/*
 * Abstract network-configuration order that subclasses turn into a byte packet and a text
 * description, usable wherever a Netconfigurate is expected.
 */
package com.ralvivan;

import com.ralvivan.support.openapi.SpeedTestOpenApi;

public abstract class NetConfigOrder extends SpeedTestOpenApi.Netconfigurate {
	public abstract byte[] buildOrder();

	public abstract String describe();
}
