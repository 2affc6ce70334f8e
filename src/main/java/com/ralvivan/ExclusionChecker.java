/*
 * Builds a conflict report: a Callback supplies the function types that block a start, and check
 * joins their enum names with commas, giving an empty string when the set is empty.
 */
package com.ralvivan;

import java.util.Set;

/**
 * Conflict check of the network tester's device layer before a function starts: check returns
 * the names of the functions now running that exclude it, comma separated, or "" when it may
 * start.
 */
public class ExclusionChecker {

	public abstract static class Callback {
		/**
		 * The functions that exclude the one being started.
		 */
		public abstract Set<BarcodeControl.FunctionType> getConflicts();

		/**
		 * Asks BarcodeControl which functions exclude the given one.
		 */
		public static class DeviceCallback extends Callback {
			private final BarcodeControl.FunctionType function;

			public DeviceCallback(BarcodeControl.FunctionType function) {
				this.function = function;
			}

			@Override
			public Set<BarcodeControl.FunctionType> getConflicts() {
				return BarcodeControl.getInstance().getFunctionDevices(function);
			}
		}
	}

	public String check(BarcodeControl.FunctionType function, Callback callback) {
		StringBuilder names = new StringBuilder();
		// Names follow the set's iteration order. Conflicts A and B give "A,B", because a comma is
		// added only before the second and later names.
		for (BarcodeControl.FunctionType conflict : callback.getConflicts()) {
			if (names.length() > 0) {
				names.append(',');
			}
			names.append(conflict.name());
		}
		return names.toString();
	}
}
