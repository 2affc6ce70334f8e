/*
 * Parses a raw result string into a key-to-value map; parsing may throw.
 */
package com.ralvivan;

import java.util.HashMap;

public interface MapParser {
	public HashMap<String, Object> parseResult(String result) throws Exception;
}
