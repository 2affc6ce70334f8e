/*
 * Scans modem interface output for ATM virtual circuits. A "LowIf : atm-0" line supplies VPI and
 * VCI from fixed columns, and a later "VC IfName" line supplies the name. When all three are held,
 * one map with keys name, VPI and VCI is added to the list given to the constructor, and the held
 * values are reset for the next pair. The result is true only when at least six circuits were
 * found.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AtmVcParser extends BaseInfoParser {

	public AtmVcParser(List<Map<String, Object>> info)
	{
		super(info);
	}

	/**
	 * "LowIf           : atm-0-0" LineSpec"VPI         : 0           VCI         :34"
	 * "LowIf           : ethOAM-00-0" LineSpec"ATM is not supported"
	 * "VC IfName       :atm-0-0-34"
	 */
	@Override
	public boolean parse(List<String> oriInfo) {
		boolean bRet = false;
		resultList.clear();

		int iCount = oriInfo.size();
		String strTemp = "";

		String strVPI = "";
		String strVCI = "";
		String strIfName = "";

		int i = 0;
		for (i = 0; i < iCount; ++i) {
			strTemp = oriInfo.get(i);
			// Lines shorter than 47 characters are skipped, except "VC IfName" lines.
			if (strTemp.length() < 47 && !strTemp.startsWith("VC IfName       :")) {
				continue;
			}
			if (strTemp.startsWith("LowIf           : atm-0")) {
				strTemp.replace("\r\n", "");

				if (strTemp.length() > 47) {
					// VPI sits in columns 41 to 46, so a line of exactly 47 characters passes the
					// skip check but yields no VPI.
					strVPI = strTemp.substring(41, 47);
					strVPI = strVPI.trim();
				}
				if (strTemp.length() > 63) {
					// VCI is the rest of the line from column 63 on.
					strVCI = strTemp.substring(63);
					strVCI = strVCI.trim();
				}

			} else if (strTemp.startsWith("VC IfName       :")) {
				if (strTemp.length() > 17) {
					// The interface name is read from column 17 up to column 29, such as
					// "atm-0-0-34".
					strIfName = strTemp.substring(17, Math.min(strTemp.length(), 30));
					strIfName = strIfName.trim();

					// A name line with no VPI and VCI held adds nothing, and a second LowIf line
					// before a name line overwrites the first pair.
					if (strVPI.length() > 0 && strVCI.length() > 0
							&& strIfName.length() > 0) {
						Map<String, Object> mapTemp = new HashMap<String, Object>();
						mapTemp.clear();
						mapTemp.put("name", strIfName.trim());
						mapTemp.put("VPI", strVPI.trim());
						mapTemp.put("VCI", strVCI.trim());
						resultList.add(mapTemp);

						strVPI = "";
						strVCI = "";
						strIfName = "";
					}
				}

			}
		}

		// With fewer than six entries false is returned, though the list still holds them.
		if (resultList.size() >= 6) {
			bRet = true;
		} else {
			bRet = false;
		}
		return bRet;
	}

}
