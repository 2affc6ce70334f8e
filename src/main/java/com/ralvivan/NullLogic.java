/*
 * Parser that ignores its input and always reports parse failure.
 */
package com.ralvivan;

import java.util.List;

public class NullLogic extends BaseInfoParser {

	@Override
	public boolean parse(List<String> oriInfo) {

		return false;

	}

}
