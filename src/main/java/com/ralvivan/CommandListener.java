/*
 * Turns a parameter map into a command string; encoding may throw.
 */
package com.ralvivan;

import java.util.Map;

public interface CommandListener {
	public String encode(Map<String, Object> params) throws Exception;
}
