/*
 * Filter that rejects every input by always returning false.
 */
package com.ralvivan;

import java.util.List;

public class NoOpInfoFilter extends InfoFilter {

	@Override
	public boolean accept(List<String> oriInfo) {
		boolean bRet = false;
		return bRet;
	}

}
