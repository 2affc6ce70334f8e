/*
 * Base for rows built from a parsed key/value map. buildRow stores the map, runs the prepare hook,
 * then reads the up and down values through the source keys that subclasses set. Bare numbers get
 * the unit appended, and any missing key reads as "0".
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

abstract class DslRowBase
{

	public HashMap<String, Object> buildRow(Map<String, Object> infoCollectedMap)
	{
		infoMap = infoCollectedMap;
		prepare();
		HashMap<String, Object> tempMap = new HashMap<String, Object>();
		tempMap.put(nameKey, name);
		tempMap.put(upKey, formatValue(getUpValue()));
		tempMap.put(downKey, formatValue(getDownValue()));
		return tempMap;
	}

	/**
	 * 为值添加单位
	 */
	public Object formatValue(Object str)
	{
		if (str == null)
			return "0" + unit;
		String text = (String) str;
		// Digits and dots are stripped; if nothing remains, the value is a bare number. So "6.5"
		// with unit dB becomes "6.5dB", while "6.5 dB" is returned unchanged.
		String nonNumeric = text.replaceAll("[0-9\\.]*", "").trim(); // 提取字符串时去除数字和“.”两种符号
		if ("".equals(nonNumeric))
		{
			return text + unit;
		}
		return str;
	}

	/**
	 * 在获取行数据前做准备工作
	 */
	public void prepare()
	{

	};

	public String defaultValue = "0";

	/**
	 * Builds a row with "0" on both sides, without a map lookup or unit.
	 */
	public HashMap<String, Object> buildZeroRow()
	{
		HashMap<String, Object> tempMap = new HashMap<String, Object>();
		tempMap.put(nameKey, name);
		tempMap.put(upKey, defaultValue);
		tempMap.put(downKey, defaultValue);
		return tempMap;
	}

	public Object getUpValue()
	{
		return getValue(upSourceKey);
	}

	public Object getDownValue()
	{
		return getValue(downSourceKey);
	}

	public Object getValue(String keyString)
	{
		if (infoMap != null)
		{
			if (infoMap.containsKey(keyString))
			{
				return infoMap.get(keyString);
			} else
			{
				return "0";
			}

		} else
		{
			return "0";
		}
	}

	protected Float getSnrDown()
	{
		String string = (String) getValue("SNR (dB) Down");
		return parseFloat(string);
	}

	protected Float getAttnDown()
	{
		String lineAttenDown = (String) getValue("Attn(dB) Down");
		return parseFloat(lineAttenDown);
	}

	protected String trimKbps(String str)
	{
		if (str == null)
		{
			return null;
		}
		str = str.trim();
		// Only lowercase "kbps" is removed here.
		str = str.replace("kbps", "");
		return str;
	}

	protected Float parseFloat(String str)
	{
		str = trimKbps(str);
		if (str == null)
		{
			return null;
		}
		// A remainder that is not numeric makes new Float throw NumberFormatException.
		return new Float(str);
	}

	protected boolean isShowtime()
	{
		// A missing Oper_Status reads as "0", which gives false.
		String sStatus = (String) getValue("Oper_Status");
		if (sStatus.contains("Showtime"))
		{
			return true;
		} else
		{
			return false;
		}
	}

	// 被赋值项
	Map<String, Object> infoMap;
	String upKey = "phy_up";
	String downKey = "phy_down";
	String nameKey = "phy_name";
	String upSourceKey;
	String downSourceKey;
	String altKey;
	String name;
	String altName;
	String unit;
}
