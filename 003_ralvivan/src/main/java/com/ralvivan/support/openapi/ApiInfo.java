/*
 * Reports the version of this API and whether the running device is a recognised product model, a
 * check that gates the barcode and UHF entry points.
 */
package com.ralvivan.support.openapi;

import com.ralvivan.SystemManager;

public final class ApiInfo {
	private ApiInfo() {
	}

	@Deprecated
	private static final float Ver = 2.7f;

	@Deprecated
	public static float getVer() {
		return Ver;
	}

	public static final class Version {
		private Version() {
		}

		// <major>.<minor>.<patch>.<revision>
		private static int major = 2;

		private static int minor = 1;

		private static int patch = 2;

		private static int revision = 59;

		public int getMajor() {
			return major;
		}

		public int getMinor() {
			return minor;
		}

		public int getPatch() {
			return patch;
		}

		public int getReversion() {
			return revision;
		}

		@Override
		public String toString() {
			return major + "." + minor + "." + patch + "." + revision;
		}
	}

	/**
	 * Each call returns a new Version, but all instances read the same static fields.
	 */
	public static Version getVersion() {
		return new Version();
	}

	/**
	 * False when SystemManager has no instance or reports the Unknown model.
	 */
	public static boolean isPlatformCompatible() {
		if (null == SystemManager.getInstance()
				|| SystemManager.ProductModel.Unknown == SystemManager
						.getInstance().getProductModel()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Returns exactly what isPlatformCompatible returns.
	 */
	static boolean mayBarcodeExits() {
		if (!isPlatformCompatible())
			return false;

		return true;
	}

	static boolean mayUhfExits() {
		if (!isPlatformCompatible())
			return false;

		return true;
	}
}
