/*
 * Works out which device model the code runs on from Android system properties. detect looks first
 * at pt.label and, only when that property is empty, at ro.product.name, consulting
 * ro.product.brand for one naming pattern. A null result means no rule matched and is logged as an
 * error in Chinese and English, so callers have to handle null.
 */
package com.ralvivan;

import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

public class PlatformDetector
{
	public static enum PlatformType
	{
		ST306B, //
		ST307, //
		ST317, //
		ST327, //
		ST327A,
		ST327V2,
		ST327V3, //
		ST327V4, //
		ST327V5, //
		ST327V6 //
	}

	public static synchronized PlatformType detect()
	{

		PlatformType platformType = null;

		{// try get the platform type by PTLabel.
			String ptLabel = SystemProperties.get("pt.label");
			if (TextUtils.isEmpty(ptLabel))
			{
				ptLabel = "";
			} else
			{
				ptLabel = ptLabel.trim().toUpperCase(Locale.ENGLISH);
			}
			// A non-empty label that matches none of the substrings leaves the result null,
			// because the product-name branch sits in the else and is not tried. Tests run in
			// order, so the first matching substring wins.
			if (!TextUtils.isEmpty(ptLabel))
			{
				if (ptLabel.contains("ST-3"))
				{
					platformType = PlatformType.ST317;
				} else if (ptLabel.contains("ST-4"))
				{
					platformType = PlatformType.ST327;
				} else if (ptLabel.contains("ST-P005"))
				{
					platformType = PlatformType.ST327A;
				} else if (ptLabel.contains("ST-P006"))
				{
					platformType = PlatformType.ST327V2;
				} else if (ptLabel.contains("ST-P007"))
				{
					platformType = PlatformType.ST327V3;
				} else if (ptLabel.contains("ST-P008"))
				{
					platformType = PlatformType.ST327V4;
				} else if (ptLabel.contains("ST-P009"))
				{
					platformType = PlatformType.ST327V5;
				} else if (ptLabel.contains("ST-P010"))
				{
					platformType = PlatformType.ST327V6;
				}
			} else
			{

				{// try get the platform type by product name.

					String productName = SystemProperties.get("ro.product.name");
					if (TextUtils.isEmpty(productName))
					{
						productName = "";
					} else
					{
						productName = productName.toUpperCase(Locale.ENGLISH);
					}

					// The first two names must be prefixes while the rest may appear anywhere, and
					// three different names all map to the same constant.
					if (productName.startsWith("ST306B"))
					{
						platformType = PlatformType.ST306B;
					} else if (productName.startsWith("ST307"))
					{
						platformType = PlatformType.ST307;
					} else if (productName.contains("ST308"))
					{
						platformType = PlatformType.ST317;
					} else if (productName.contains("ST309"))
					{
						platformType = PlatformType.ST317;
					} else if (productName.contains("ST317"))
					{
						platformType = PlatformType.ST317;
					} else if (productName.contains("PDA_"))
					{
						// Names containing PDA_ count only when the brand check passes; otherwise
						// the result stays null even if a later rule would have matched the name.
						if (isVendorBrand())
							platformType = PlatformType.ST327;
						else
							platformType = null;
					} else if (productName.contains("ST327"))
					{
						platformType = PlatformType.ST327;
					}
				}
			}
		}

		if (null == platformType)
		{
			logUnknownProduct();
		}

		return platformType;

	}

	private static boolean isVendorBrand()
	{
		String brand = SystemProperties.get("ro.product.brand");
		brand = brand.trim().toUpperCase(Locale.ENGLISH);
		// Case-insensitive substring test: both sides are uppercased with the English locale
		// before contains.
		return brand.contains(("Senter").toUpperCase(Locale.ENGLISH));
	}
	private static void logUnknownProduct()
	{
		final String LOG_TAG = "SDK";
		/**
		 * 無法檢測到當前運行的產品型號，請聯系公司更新SDK
		 */
		String CN = "无法检测到当前运行的产品型号，请联系公司更新SDK";
		Log.e(LOG_TAG, CN);
		String EN = "Unable to detect the current product model,please contact company for updating the SDK";
		Log.e(LOG_TAG, EN);
	}
}
