/*
 * Dispatches XML-wrapped commands to device tests and returns each answer as a SERVICE XML
 * document that declares GBK encoding. executeCommand pulls the CALL_METHOD text out of the
 * request and routes it to the ADSL monitor, the optical-power reader or the barcode scanner.
 * Unknown commands and a missing ModemMonitor instance produce error XML built from ErrorCode. The
 * ADSL path keeps one static AdslRateMonitor whose caches persist between calls, so later reads
 * build on values from earlier ones. Line stats reach XML either through PhyParamTable (bundles
 * from XdslManager) or AdslStatsCache (typed StXdsl readings), and both map readings to the same
 * PARAM_ID and PARAM_NAME pairs.
 */
package com.ralvivan;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.ralvivan.support.openapi.StBarcodeScanner;
import com.ralvivan.support.openapi.StPonTest;
import com.ralvivan.support.openapi.StXdsl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class OpenApiClient {

	/**
	 * 标准执行程序
	 */
	public static final String STANDARD = "standerd";

	public static final String VERSION = "1.0";

	/**
	 * Command names are matched exactly, after trimming, against the CALL_METHOD text; XmlBuilder
	 * declares the same four strings.
	 */
	public static final String CMD_GET_ADSL_RATE = "getADSLRate";
	public static final String CMD_CLOSE_ADSL_RATE = "closeADSLRate";
	public static final String CMD_GET_SCANNER = "getScanner";
	public static final String CMD_GET_LIGHT_DATA = "getLightData";

	/**
	 * Shared by every getADSLRate and closeADSLRate request, so the parameter table and stats
	 * cache it owns keep readings from one call to the next.
	 */
	private static AdslRateMonitor adslMonitor = new AdslRateMonitor(null);
	private static final String LOG_TAG = "com.ralvivan.function.openapi.Client";

	/**
	 * Never throws for an unknown command: every branch yields an XML string, success or error,
	 * built by the helpers below.
	 */
	public static String executeCommand(String cmdXml) {
		String retValue;
		// Without a ModemMonitor instance the request is rejected before the command is parsed,
		// and the whole request text is echoed as SERVICE_NAME.
		if (ModemMonitor.getInstance() == null) {
			return XmlBuilder.buildErrorXml(cmdXml, ErrorCode.UnknownPlatform.getCode(), ErrorCode.UnknownPlatform.getMessage());
		}
		String cmd = XmlBuilder.extractCommand(cmdXml);
		// A request without a CALL_METHOD tag becomes this placeholder name, which matches no
		// command and so ends in the UnknownCmd error.
		if (cmd == null) {
			cmd = "unknown cmd";
		}
		cmd = cmd.trim();
		retValue = null;
		if (cmd.equals(CMD_GET_ADSL_RATE)) {

			// Re-creates the monitor if the static field has been cleared.
			if (adslMonitor == null) {
				adslMonitor = new AdslRateMonitor(null);
			}

			// Reads go through the typed StXdsl path; the method is synchronized, so concurrent
			// reads on the one monitor run one after another.
			retValue = adslMonitor.queryViaPhy(cmd);

			Log.e("com.ralvivan.function.openapi.Client","executeXML2:" + retValue);
		}
		
		else if (cmd.equals(CMD_CLOSE_ADSL_RATE)) {
			// Close goes through the XdslManager path, whose close branch stops that source and
			// reports code 0.
			retValue = adslMonitor.queryViaDataSource(cmd);
		} 
		
		else if (cmd.equals(CMD_GET_LIGHT_DATA)) {// 光功率值
			retValue = readLightPower(cmd);
		} 
		
		else if (cmd.equals(CMD_GET_SCANNER)) {
			retValue = scanBarcode(cmd);
		} 
		
		else {
			// Echoes the trimmed command name, not the whole request, as SERVICE_NAME.
			retValue = XmlBuilder.buildErrorXml(cmd, ErrorCode.UnknownCmd.getCode(), ErrorCode.UnknownCmd.getMessage());
		}
		return retValue;
	}

	/**
	 * Reads xDSL line statistics and renders them as getADSLRate XML, either from XdslManager
	 * bundles into PhyParamTable or from StXdsl readings into AdslStatsCache; both public query
	 * methods lock the monitor, so one query runs at a time per instance.
	 */
	public static class AdslRateMonitor {

		/**
		 * A fixed table of ADSL parameters indexed by ParamId; each entry pairs an output PARAM_ID
		 * and display name with the bundle name and bundle key that supply its value.
		 */
		public static class PhyParamTable {
			List<ParamEntry> entries = new ArrayList<ParamEntry>();

			/**
			 * Positions in the entries list: the constructor places each entry at its id, so these
			 * numbers are also list indices and the COLNUM values in PhyParamTable.toXml.
			 */
			public static class ParamId {
				public static final Integer UP_SPEED = 1;
				public static final Integer DOWN_SPEED = 2;
				public static final Integer UP_SNR = 3;
				public static final Integer DOWN_SNR = 4;
				public static final Integer MAX_DOWN_SPEED = 5;
				public static final Integer MAX_UP_SPEED = 6;
				public static final Integer DOWN_ATTN = 7;
				public static final Integer UP_ATTN = 8;
				public static final Integer DOWN_FAST = 9;
				public static final Integer UP_FAST = 10;
				public static final Integer DOWN_INTERLEAVED = 11;
				public static final Integer UP_INTERLEAVED = 12;
				public static final Integer DOWN_POWER = 13;
				public static final Integer UP_POWER = 14;
				public static final Integer DOWN_HEC = 15;
				public static final Integer UP_HEC = 16;
				public static final Integer DOWN_FEC = 17;
				public static final Integer UP_FEC = 18;
				public static final Integer DOWN_SFERR = 19;
				public static final Integer UP_SFERR = 20;
			}

			public PhyParamTable() {
				// Slot 0 is a blank placeholder so ids start at 1; entries must be added in
				// ascending id order, because List.add(index, ...) throws when the index exceeds
				// the current size.
				entries.clear();
				entries.add(0, new ParamEntry("", "", "", ""));
				// Several entries share a bundle name: the four rate entries read
				// NameVl_FastChannelRate and the HEC and SFErr pairs read NameVl_HEC, differing
				// only in the up or down key. UP_SPEED and DOWN_SPEED are later overwritten by
				// updateFromBundles.
				entries.add(ParamId.UP_SPEED, new ParamEntry("UPSPEED", "当前上行速率","NameVl_FastChannelRate", "phy_up"));
				entries.add(ParamId.DOWN_SPEED, new ParamEntry("DWSPEED", "当前下行速率","NameVl_FastChannelRate", "phy_down"));
				entries.add(ParamId.UP_SNR, new ParamEntry("UPSNR", "当前上行噪声余度","NameVl_SnrMargin", "phy_up"));
				entries.add(ParamId.DOWN_SNR, new ParamEntry("DOWNSNR", "当前下行噪声余度","NameVl_SnrMargin", "phy_down"));
				entries.add(ParamId.MAX_DOWN_SPEED, new ParamEntry("MAXDWSPEED","最大下行速率", "NameVl_MaxSpeed", "phy_down"));
				entries.add(ParamId.MAX_UP_SPEED, new ParamEntry("MAXUPSPEED","最大上行速率", "NameVl_MaxSpeed", "phy_up"));
				entries.add(ParamId.DOWN_ATTN, new ParamEntry("DOWNATTN", "下行线路衰减","NameVl_LineAttn", "phy_down"));
				entries.add(ParamId.UP_ATTN, new ParamEntry("UPATTN", "上行线路衰减","NameVl_LineAttn", "phy_up"));
				entries.add(ParamId.DOWN_FAST, new ParamEntry("DOWNFAST", "下行配置快速速率","NameVl_FastChannelRate", "phy_down"));
				entries.add(ParamId.UP_FAST, new ParamEntry("UPFAST", "上行配置快速速率","NameVl_FastChannelRate", "phy_up"));
				entries.add(ParamId.DOWN_INTERLEAVED, new ParamEntry("DOWNSTINTV", "下行配置交织速率","NameVl_InterleavedRate", "phy_down"));
				entries.add(ParamId.UP_INTERLEAVED, new ParamEntry("UPSTINTV", "上行配置交织速率","NameVl_InterleavedRate", "phy_up"));
				entries.add(ParamId.DOWN_POWER, new ParamEntry("DOWNPWR", "下行线路功率","NameVl_TxPower", "phy_down"));
				entries.add(ParamId.UP_POWER, new ParamEntry("UPPWR", "上行线路功率","NameVl_TxPower", "phy_up"));

				entries.add(ParamId.DOWN_HEC, new ParamEntry("DOWNHEC", "下行HEC","NameVl_HEC", "phy_down"));
				entries.add(ParamId.UP_HEC, new ParamEntry("UPHEC", "上行HEC","NameVl_HEC", "phy_up"));
				entries.add(ParamId.DOWN_FEC, new ParamEntry("DOWNFEC", "下行RSCorr","NameVl_FEC", "phy_down"));
				entries.add(ParamId.UP_FEC, new ParamEntry("UPFEC", "上行RSCorr","NameVl_FEC", "phy_up"));
				entries.add(ParamId.DOWN_SFERR, new ParamEntry("DOWNSFErr", "下行SFErr","NameVl_HEC", "phy_down"));
				entries.add(ParamId.UP_SFERR, new ParamEntry("UPSFErr", "上行SFErr","NameVl_HEC", "phy_up"));
			}

			/**
			 * value starts at "0", so a parameter that no bundle supplies reports 0.
			 */
			public static class ParamEntry {
				String id = "";
				String script = "";
				String value = "0";
				String name = "";
				String phyKey = "";

				public ParamEntry(String strId, String strScript, String name, String k4v) {
					this.id = strId;
					this.script = strScript;
					this.name = name;
					this.phyKey = k4v;
				}

				public String getId() {
					return id;
				}

				public String getScript() {
					return script;
				}

				public String getValue() {
					return value;
				}

				public String getName() {
					return name;
				}

				public String getPhyKey() {
					return phyKey;
				}

				public void setValue(String str) {
					this.value = str;
				}
			}

			/**
			 * Returns null for index 0, the placeholder, and for anything outside 1..size-1; with
			 * 21 entries, getEntry(0) and getEntry(21) are both null.
			 */
			public ParamEntry getEntry(int i) {
				if (i > 0 && i < entries.size())
					return entries.get(i);
				else
					return null;
			}

			/**
			 * Builds the success document while holding the entries lock, with a single ROW of
			 * columns.
			 */
			public String toXml() {
				String result;
				synchronized (entries) {
					StringBuilder retStringBuilder = new StringBuilder("<?xml version=\"1.0\"  encoding=\"GBK\"?>").append("<SERVICE>")
							.append("<SERVICE_NAME>").append(CMD_GET_ADSL_RATE).append("</SERVICE_NAME>").append("<OUTPUTDATAS>")
							.append("<RESULTCODE>").append(String.valueOf(ErrorCode.Success.getCode())).append("</RESULTCODE>").append("<REASON>")
							.append("Succeed").append("</REASON>").append("<RESULTS SETS=\"结果集数\">")
							.append("<RESULT ROWS=\"1\" COLS=\"N\">").append("<ROW ROWNUM=\"1\">");

					// Emits ids 1 through UP_POWER, i.e. 14 columns; entries 15 to 20 (HEC, FEC,
					// SFErr) are filled but not written here.
					for (int i = 1; i <= ParamId.UP_POWER; i++)
						appendColumn(retStringBuilder, i);

					retStringBuilder.append("</ROW>").append("</RESULT>").append("</RESULTS>").append("</OUTPUTDATAS>").append("</SERVICE>");

					result = retStringBuilder.toString().toString();
				}
				return result;
			}

			/**
			 * Writes one COL element with the entry index as COLNUM, the entry id as PARAM_ID and
			 * its display text as PARAM_NAME.
			 */
			private StringBuilder appendColumn(StringBuilder stringBuilder, int i) {
				stringBuilder.append(String.format("<COL COLNUM=\"%d\" ", i))
						.append(String.format("PARAM_ID =\"%s\" ", entries.get(i).getId()))
						.append(String.format("PARAM_NAME=\"%s\">", entries.get(i).getScript())).append(entries.get(i).getValue()).append("</COL>");
				return stringBuilder;
			}

		}

		/**
		 * Holds StXdsl readings in values, keyed by the StXdsl type enums plus two string keys for
		 * the derived current speeds, and renders them as getADSLRate XML.
		 */
		public static class AdslStatsCache {
			StXdsl.PhyParams.PhyParamsType availableTypes[] = {};
			/**
			 * Fixes the column order of toXml; a key whose value or descriptor is missing is left
			 * out of the output.
			 */
			Object statKeys[] = { "CurrentSpeedUp", "CurrentSpeedDw", StXdsl.PhyParams.PhyParamsType.SNRMarginUp, StXdsl.PhyParams.PhyParamsType.SNRMarginDw,
					StXdsl.PhyParams.PhyParamsType.MaxSpeedDw, StXdsl.PhyParams.PhyParamsType.MaxSpeedUp, StXdsl.PhyParams.PhyParamsType.LineAttnDw, StXdsl.PhyParams.PhyParamsType.LineAttnUp,
					StXdsl.PhyParams.PhyParamsType.FastChannelRateDw, StXdsl.PhyParams.PhyParamsType.FastChannelRateUp, StXdsl.PhyParams.PhyParamsType.InterleavedRateDw,
					StXdsl.PhyParams.PhyParamsType.InterleavedRateUp, StXdsl.PhyParams.PhyParamsType.TxPowerDw, StXdsl.PhyParams.PhyParamsType.TxPowerUp,
					StXdsl.ErrorStats.ErrorStatsType.HecDw, StXdsl.ErrorStats.ErrorStatsType.HecUp, StXdsl.ErrorStats.ErrorStatsType.FecDw,
					StXdsl.ErrorStats.ErrorStatsType.FecUp, StXdsl.ErrorStats.ErrorStatsType.SFErrDw,
					StXdsl.ErrorStats.ErrorStatsType.SFErrUp };

			/**
			 * Private, but the enclosing AdslRateMonitor can still construct it because nested
			 * classes share access.
			 */
			private AdslStatsCache() {
			}

			/**
			 * Merges the types reported by params into values under the map lock, keeping earlier
			 * entries for types not reported this time, then derives the two current-speed keys.
			 */
			public void updatePhy(StXdsl.PhyParams params) {
				synchronized (values) {
					StXdsl.PhyParams.PhyParamsType pts[] = params.getAvailableTypes();
					if (pts != null) {
						for (StXdsl.PhyParams.PhyParamsType pt : pts) {
							if (pt != null)
								values.put(pt, params.getData(pt));
						}
					}
					boolean isFast = true;
					String strFast = values.get(StXdsl.PhyParams.PhyParamsType.FastChannelRateDw);
					// The line counts as fast unless the downstream fast rate is missing, blank,
					// or starts with 0 or a minus sign; e.g. "8000" selects the fast rates, while
					// "0", "0kbps" or "-1" select the interleaved ones.
					if (strFast == null || strFast.trim().length() == 0 || strFast.trim().startsWith("0") || strFast.trim().startsWith("-"))
						isFast = false;

					if (isFast) {
						values.put("CurrentSpeedUp", values.get(StXdsl.PhyParams.PhyParamsType.FastChannelRateUp));
						values.put("CurrentSpeedDw", values.get(StXdsl.PhyParams.PhyParamsType.FastChannelRateDw));
					} else {
						values.put("CurrentSpeedUp", values.get(StXdsl.PhyParams.PhyParamsType.InterleavedRateUp));
						values.put("CurrentSpeedDw", values.get(StXdsl.PhyParams.PhyParamsType.InterleavedRateDw));
					}

				}
			}

			/**
			 * Copies the reported error counters into the same map; statKeys lists them last, so
			 * toXml writes them after the physical parameters.
			 */
			public void updateErrorStats(StXdsl.ErrorStats params) {
				synchronized (values) {
					StXdsl.ErrorStats.ErrorStatsType pts[] = params.getAvailableTypes();
					if (pts != null) {
						for (StXdsl.ErrorStats.ErrorStatsType pt : pts) {
							if (pt != null)
								values.put(pt, params.getData(pt));
						}
					}
				}
			}

			public void clear() {
				synchronized (values) {
					values.clear();
				}

			}

			/**
			 * Treats the line as up only when the upstream max speed is present and is neither "0"
			 * nor "0kbps"; matches is a whole-string regex, so for this literal it acts like
			 * equals.
			 */
			public boolean isActive() {
				String maxUpSpeed = values.get(StXdsl.PhyParams.PhyParamsType.MaxSpeedUp);
				if (maxUpSpeed == null)
					return false;
				if (maxUpSpeed.equals("0") || maxUpSpeed.matches("0kbps"))
					return false;
				else
					return true;
			}

			public String toXml() {
				String result;
				synchronized (values) {
					StringBuilder retStringBuilder = new StringBuilder("<?xml version=\"1.0\"  encoding=\"GBK\"?>").append("<SERVICE>")
							.append("<SERVICE_NAME>").append(CMD_GET_ADSL_RATE).append("</SERVICE_NAME>").append("<OUTPUTDATAS>")
							.append("<RESULTCODE>").append(String.valueOf(ErrorCode.Success.getCode())).append("</RESULTCODE>").append("<REASON>")
							.append("Succeed").append("</REASON>").append("<RESULTS SETS=\"结果集数\">")
							.append("<RESULT ROWS=\"1\" COLS=\"N\">").append("<ROW ROWNUM=\"1\">");

					// col counts only the columns actually emitted, so COLNUM stays contiguous
					// when keys are absent: if values holds the two current speeds and MaxSpeedDw
					// but no SNR margins, those three get COLNUM 1, 2 and 3.
					int col = 1;
					for (int i = 0; i < statKeys.length; i++) {
						if (values.containsKey(statKeys[i])) {
							String value = values.get(statKeys[i]);
							ParamMapping.ParamDescriptor descriptor = descriptors.getDescriptor(statKeys[i]);
							if (value != null && descriptor != null) {
								retStringBuilder.append(String.format("<COL COLNUM=\"%d\" ", col++))
										.append(String.format("PARAM_ID =\"%s\" ", descriptor.getParamId()))
										.append(String.format("PARAM_NAME=\"%s\">", descriptor.getParamName()))

										.append(value).append("</COL>");
							}
						}
					}
					retStringBuilder.append("</ROW>").append("</RESULT>").append("</RESULTS>").append("</OUTPUTDATAS>").append("</SERVICE>");

					result = retStringBuilder.toString().toString();
				}
				return result;
			}

			/**
			 * Declared after the methods but still initialized before the constructor body runs;
			 * keys are PhyParamsType, ErrorStatsType or the two current-speed strings.
			 */
			public HashMap<Object, String> values = new HashMap<Object, String>();
			private ParamMapping descriptors = new ParamMapping();

			/**
			 * Maps each statKeys key to the PARAM_ID and display name written by toXml; the pairs
			 * match those in PhyParamTable.
			 */
			private static class ParamMapping {
				private static final String KEY_SPEED_UP = "CurrentSpeedUp";
				private static final String KEY_SPEED_DOWN = "CurrentSpeedDw";
				HashMap<Object, ParamDescriptor> descriptors = new HashMap<Object, AdslRateMonitor.AdslStatsCache.ParamMapping.ParamDescriptor>();

				private static class ParamDescriptor {
					String paramId = "";
					String paramName = "";

					/**
					 * Only the first two arguments are kept; the bundle name and key are ignored.
					 */
					public ParamDescriptor(String strId, String strScript, String name, String k4v) {
						this.paramId = strId;
						this.paramName = strScript;
					}

					public String getParamId() {
						return paramId;
					}

					public String getParamName() {
						return paramName;
					}

				}

				public ParamMapping() {
					descriptors.put(KEY_SPEED_UP, new ParamDescriptor("UPSPEED", "当前上行速率", "NameVl_FastChannelRate", "phy_up"));
					descriptors.put(KEY_SPEED_DOWN, new ParamDescriptor("DWSPEED", "当前下行速率", "NameVl_FastChannelRate", "phy_down"));
					descriptors.put(StXdsl.PhyParams.PhyParamsType.SNRMarginUp, new ParamDescriptor("UPSNR", "当前上行噪声余度", "NameVl_SnrMargin", "phy_up"));
					descriptors.put(StXdsl.PhyParams.PhyParamsType.SNRMarginDw, new ParamDescriptor("DOWNSNR", "当前下行噪声余度", "NameVl_SnrMargin",
							"phy_down"));
					descriptors.put(StXdsl.PhyParams.PhyParamsType.MaxSpeedDw, new ParamDescriptor("MAXDWSPEED", "最大下行速率", "NameVl_MaxSpeed",
							"phy_down"));
					descriptors.put(StXdsl.PhyParams.PhyParamsType.MaxSpeedUp, new ParamDescriptor("MAXUPSPEED", "最大上行速率", "NameVl_MaxSpeed", "phy_up"));
					descriptors.put(StXdsl.PhyParams.PhyParamsType.LineAttnDw, new ParamDescriptor("DOWNATTN", "下行线路衰减", "NameVl_LineAttn", "phy_down"));
					descriptors.put(StXdsl.PhyParams.PhyParamsType.LineAttnUp, new ParamDescriptor("UPATTN", "上行线路衰减", "NameVl_LineAttn", "phy_up"));
					descriptors.put(StXdsl.PhyParams.PhyParamsType.FastChannelRateDw, new ParamDescriptor("DOWNFAST", "下行配置快速速率",
							"NameVl_FastChannelRate", "phy_down"));
					descriptors.put(StXdsl.PhyParams.PhyParamsType.FastChannelRateUp, new ParamDescriptor("UPFAST", "上行配置快速速率", "NameVl_FastChannelRate",
							"phy_up"));
					descriptors.put(StXdsl.PhyParams.PhyParamsType.InterleavedRateDw, new ParamDescriptor("DOWNSTINTV", "下行配置交织速率",
							"NameVl_InterleavedRate", "phy_down"));
					descriptors.put(StXdsl.PhyParams.PhyParamsType.InterleavedRateUp, new ParamDescriptor("UPSTINTV", "上行配置交织速率", "NameVl_InterleavedRate",
							"phy_up"));
					descriptors.put(StXdsl.PhyParams.PhyParamsType.TxPowerDw, new ParamDescriptor("DOWNPWR", "下行线路功率", "NameVl_TxPower", "phy_down"));
					descriptors.put(StXdsl.PhyParams.PhyParamsType.TxPowerUp, new ParamDescriptor("UPPWR", "上行线路功率", "NameVl_TxPower", "phy_up"));

					descriptors.put(StXdsl.ErrorStats.ErrorStatsType.HecDw, new ParamDescriptor("DOWNHEC", "下行HEC", "NameVl_HEC", "phy_down"));
					descriptors.put(StXdsl.ErrorStats.ErrorStatsType.HecUp, new ParamDescriptor("UPHEC", "上行HEC", "NameVl_HEC", "phy_up"));
					descriptors.put(StXdsl.ErrorStats.ErrorStatsType.FecDw, new ParamDescriptor("DOWNFEC", "下行RSCorr", "NameVl_FEC", "phy_down"));
					descriptors.put(StXdsl.ErrorStats.ErrorStatsType.FecUp, new ParamDescriptor("UPFEC", "上行RSCorr", "NameVl_FEC", "phy_up"));
					descriptors.put(StXdsl.ErrorStats.ErrorStatsType.SFErrDw, new ParamDescriptor("DOWNSFErr", "下行SFErr", "NameVl_HEC", "phy_down"));
					descriptors.put(StXdsl.ErrorStats.ErrorStatsType.SFErrUp, new ParamDescriptor("UPSFErr", "上行SFErr", "NameVl_HEC", "phy_up"));

				}

				/**
				 * Returns null for a key without a descriptor, which makes toXml skip that key.
				 */
				public ParamDescriptor getDescriptor(Object object) {
					return descriptors.get(object);
				}
			}

		}

		/**
		 * Filled by queryViaDataSource through updateFromBundles and read by isLineActive.
		 */
		PhyParamTable paramTable = new PhyParamTable();
		/**
		 * Filled by queryViaPhy and kept across calls, since updatePhy merges rather than
		 * replaces.
		 */
		AdslStatsCache statsCache = new AdslStatsCache();
		XdslManager dataSource;

		/**
		 * The context argument is not used; the data source is the XdslManager singleton.
		 */
		public AdslRateMonitor(Context context) {
			this.dataSource = XdslManager.getInstance();
		}

		/**
		 * For getADSLRate this starts the XdslManager source, reads parameter bundles, copies them
		 * into paramTable and returns its XML if the line is active; for closeADSLRate it stops
		 * the source.
		 */
		public synchronized String queryViaDataSource(String cmd) {
			List<Bundle> retData = null;
			if (cmd.equals(CMD_GET_ADSL_RATE)) {
				try {
					//打开XDSL端口
					dataSource.start();
				} catch (InterruptedException e) {
					// An interrupted start is only printed, and the read below still goes ahead.
					e.printStackTrace();
				}
				//获取XDSL传输信息参数
				retData = dataSource.getData(DslConstants.DataKind.Params);
				// A missing or empty result gets one retry after a blocking 5 s sleep, taken while
				// this monitor's lock is held.
				if (retData == null || retData.size() <= 0) {
					SystemClock.sleep(5000);
					retData = dataSource.getData(DslConstants.DataKind.Params);
				}
				// Only null fails here; an empty list after the retry reaches updateFromBundles,
				// which changes nothing, so the check and output use values from earlier calls
				// (all "0" on the first call, giving DslHavntActived).
				if (retData == null) {
					return XmlBuilder.buildErrorXml(cmd, ErrorCode.DslDataReadFail.getCode(), ErrorCode.DslDataReadFail.getMessage());
				}
				updateFromBundles(retData);
				if (!isLineActive()) {
					return XmlBuilder.buildErrorXml(cmd, ErrorCode.DslHavntActived.getCode(), ErrorCode.DslHavntActived.getMessage());
				}
				return paramTable.toXml();
			}
			else if (cmd.equals(CMD_CLOSE_ADSL_RATE)) {
				dataSource.stop();
				return XmlBuilder.buildErrorXml(cmd, ErrorCode.Success.getCode(), ErrorCode.Success.getMessage());
			}

			// Any other command returns the current table without reading.
			return paramTable.toXml();
		}

		/**
		 * Reads typed physical parameters from StXdsl into statsCache and returns its XML, or an
		 * error code at the first failed step.
		 */
		public synchronized String queryViaPhy(String cmd) {
			if (cmd.equals(CMD_GET_ADSL_RATE)) {
				// start is retried once before giving up
				try {
					// start is tried at most twice; two failures give InnerError, and an interrupt
					// gives OperationBeenCancelled.
					boolean isSucessed = StXdsl.getInstance().start();
					if (!isSucessed) {
						isSucessed = StXdsl.getInstance().start();
						if (!isSucessed) {
							return XmlBuilder.buildErrorXml(cmd, ErrorCode.InnerError.getCode(), ErrorCode.InnerError.getMessage());
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					return XmlBuilder.buildErrorXml(cmd, ErrorCode.OperationBeenCancelled.getCode(), ErrorCode.OperationBeenCancelled.getMessage());
				}
				StXdsl.PhyParams params = StXdsl.getInstance().getPhyParams();
				// Fewer than four reported types counts as not ready: the call waits 5 s and reads
				// once more, failing with DslDataReadFail if the count is still below four.
				if (params.getAvailableTypes().length < 4) {
					SystemClock.sleep(5000);
					params = StXdsl.getInstance().getPhyParams();
					if (params.getAvailableTypes().length < 4) {
						return XmlBuilder.buildErrorXml(cmd, ErrorCode.DslDataReadFail.getCode(), ErrorCode.DslDataReadFail.getMessage());
					}
				}

				statsCache.updatePhy(params);

				// Activity is judged on the merged cache, so a MaxSpeedUp kept from an earlier
				// call counts if this read lacks it.
				if (!statsCache.isActive()) {
					return XmlBuilder.buildErrorXml(cmd, ErrorCode.DslHavntActived.getCode(), ErrorCode.DslHavntActived.getMessage());
				}
				return statsCache.toXml();
			}
			else if (cmd.equals(CMD_CLOSE_ADSL_RATE)) {
				// Closing here stops the XdslManager data source and answers with code 0.
				dataSource.stop();
				return XmlBuilder.buildErrorXml(cmd, ErrorCode.Success.getCode(), ErrorCode.Success.getMessage());
			}
			return paramTable.toXml();
		}

		/**
		 * Reads the MAX_UP_SPEED entry; its default "0" marks the line inactive until a bundle
		 * supplies another value.
		 */
		private boolean isLineActive() {
			String maxUpSpeed = paramTable.getEntry(PhyParamTable.ParamId.MAX_UP_SPEED).getValue();
			if (maxUpSpeed == null)
				return false;

			if (maxUpSpeed.equals("0"))
				return false;
			else
				return true;
		}

		/**
		 * Each bundle names one parameter group in phy_name, and every table entry with that name
		 * takes its value from the bundle under its own up or down key, so one NameVl_SnrMargin
		 * bundle fills both UPSNR and DOWNSNR. Returns false, changing nothing, for a null or
		 * empty list.
		 */
		private boolean updateFromBundles(List<Bundle> primData) {
			if (primData == null || primData.size() == 0)
				return false;
			for (int i = 0; i < primData.size(); i++) {
				Bundle primEle = primData.get(i);
				String titleString;
				titleString = (String) primEle.get("phy_name");
				for (int j = 1; j < paramTable.entries.size(); j++) {
					PhyParamTable.ParamEntry sv = paramTable.entries.get(j);
					if (titleString.equals(sv.getName())) {
						sv.setValue((String) primEle.get(sv.getPhyKey()));
					}

				}
			}
			{
				// Same fast-or-interleaved rule as AdslStatsCache.updatePhy; it runs after the
				// bundle copy, so it overwrites the UP_SPEED and DOWN_SPEED values written from
				// the NameVl_FastChannelRate bundle.
				boolean isFast = true;
				String strFast = paramTable.getEntry(PhyParamTable.ParamId.DOWN_FAST).getValue();
				if (strFast == null || strFast.trim().length() == 0 || strFast.trim().startsWith("0") || strFast.trim().startsWith("-"))
					isFast = false;

				if (isFast) {
					paramTable.getEntry(PhyParamTable.ParamId.UP_SPEED).setValue(paramTable.getEntry(PhyParamTable.ParamId.UP_FAST).getValue());
					paramTable.getEntry(PhyParamTable.ParamId.DOWN_SPEED).setValue(paramTable.getEntry(PhyParamTable.ParamId.DOWN_FAST).getValue());
				} else {
					paramTable.getEntry(PhyParamTable.ParamId.UP_SPEED).setValue(paramTable.getEntry(PhyParamTable.ParamId.UP_INTERLEAVED).getValue());
					paramTable.getEntry(PhyParamTable.ParamId.DOWN_SPEED).setValue(paramTable.getEntry(PhyParamTable.ParamId.DOWN_INTERLEAVED).getValue());
				}
			}
			// getEntry(0) returns null, so the first pass throws and the empty catch swallows it;
			// entries 1 to 20 are logged.
			for (int i = 0; i < paramTable.entries.size(); i++) {
				try {
					Log.e("ccssfotClient",paramTable.getEntry(i).getScript() + ":" + paramTable.getEntry(i).getValue());
				} catch (Exception ex) {
				}
			}
			return true;
		}

	}

	/**
	 * Builds response XML and parses the command out of requests; the documents built here declare
	 * GBK encoding and share the SERVICE and OUTPUTDATAS layout.
	 */
	public static class XmlBuilder {
		public static final String CMD_GET_ADSL_RATE = "getADSLRate";
		public static final String CMD_CLOSE_ADSL_RATE = "closeADSLRate";
		public static final String CMD_GET_SCANNER = "getScanner";
		public static final String CMD_GET_LIGHT_DATA = "getLightData";

		/**
		 * Produces a result without a RESULTS block, carrying only the code and reason; callers
		 * also use it for plain success replies with code 0.
		 */
		public static String buildErrorXml(String functionName, int iErrorId, String result) {

			StringBuilder retStringBuilder = new StringBuilder("<?xml version=\"1.0\"  encoding=\"GBK\"?>").append("<SERVICE>").append("<SERVICE_NAME>")
					.append(functionName).append("</SERVICE_NAME>").append("<OUTPUTDATAS>").append("<RESULTCODE>").append(String.valueOf(iErrorId))
					.append("</RESULTCODE>").append("<REASON>").append(result).append("</REASON>").append("</OUTPUTDATAS>").append("</SERVICE>");

			return retStringBuilder.toString().toString();
		}

		public static String buildResultXml(HashMap<String, String> resultSet) {
			return null;
		}

		public static String buildDataXml(HashMap<String, String> resultSet) {
			return null;
		}

		/**
		 * Wraps one barcode as a single-column result with PARAM_ID scannerno and result code 0;
		 * trim only strips whitespace at the ends before the closing SERVICE tag is added.
		 */
		public static String buildScannerXml(String barcode) {

			String xml = new StringBuilder(String.valueOf("<?xml version=\"1.0\"  encoding=\"GBK\"?><SERVICE><SERVICE_NAME>getScanner</SERVICE_NAME>"))
					.append("<OUTPUTDATAS><RESULTCODE>").append(ErrorCode.Success.getCode()).append("</RESULTCODE>").append("<REASON></REASON>")
					.append("<RESULTS SETS=\"1\"><RESULT ROWS=\"1\" COLS=\"1\">").append("<ROW ROWNUM=\"1\">")
					.append("<COL COLNUM=\"1\" PARAM_ID =\"scannerno\" PARAM_NAME=\"条形码\">").append(barcode).append("</COL>").append("</ROW>")
					.append("</RESULT></RESULTS></OUTPUTDATAS>").toString().trim() + "</SERVICE>";
			return xml;
		}

		/**
		 * Returns the trimmed text between the first opening and first closing CALL_METHOD tags,
		 * e.g. "<CALL_METHOD> getScanner </CALL_METHOD>" gives "getScanner"; returns null when the
		 * opening tag is absent.
		 */
		public static String extractCommand(String xml) {
			String cmdString = null;
			String preString = "<CALL_METHOD>";
			String sufString = "</CALL_METHOD>";
			int ip = xml.indexOf(preString);
			int is = xml.indexOf(sufString);
			if (ip >= 0) {
				cmdString = xml.substring(ip + preString.length(), is);
				cmdString = cmdString.trim();
			}
			return cmdString;
		}

	};

	/**
	 * barcode: 扫描条形码
	 **/
	private static synchronized String scanBarcode(String cmd) {
		// The method is static synchronized, so it and readLightPower share the OpenApiClient
		// class lock and never run at the same time.
		String barcode = null;

		try {
			barcode = StBarcodeScanner.getInstance().scan();
		} catch (InterruptedException e) {
			e.printStackTrace();
			// The interrupt flag is restored and barcode stays null, so an interrupted scan is
			// reported as BarcodeCantBeFound.
			Thread.currentThread().interrupt(); // 相应标准中断规
		}

		if (barcode == null)
			return XmlBuilder.buildErrorXml(cmd, ErrorCode.BarcodeCantBeFound.getCode(), ErrorCode.BarcodeCantBeFound.getMessage());
		else
			return XmlBuilder.buildScannerXml(barcode);
	}

	/** 读取光功率值 **/
	private static synchronized String readLightPower(String cmd) {
		// pr stays null unless a valid reading is formatted, and null leads to the CantMeasureOP
		// error.
		String pr= null;
		try {
			
			StPonTest.OpticalPower opv = null;
			// Up to five attempts; an attempt counts only if start succeeds and the reading
			// reports the same wavelength that was requested.
			for (int i = 0; i < 1*5; i++) {
				if (StPonTest.getInstance().start(StPonTest.WaveLength.WL1490nm))
				{
					opv = StPonTest.getInstance().getPower();
					if (opv != null && opv.getWaveLenth() == StPonTest.WaveLength.WL1490nm)
					{
						// Locale.ENGLISH forces a dot as the decimal separator; e.g. a power of
						// -18.456 becomes "-18.46dBm".
						pr= String.format(Locale.ENGLISH, "%.2fdBm", opv.getPowerByDbm());
						break;
					}
	
				}
			}
			// Runs once after the loop, whether or not a reading was found.
			StPonTest.getInstance().stop();
		} catch (Exception e) {
			// Any exception is logged and swallowed; if stop threw after a reading was formatted,
			// pr is kept and the reading is still returned.
			Log.e(LOG_TAG, "读取光功率值出现导常：" + e.getMessage());
		}
		
		
		if (pr==null)
			return XmlBuilder.buildErrorXml(cmd, ErrorCode.CantMeasureOP.getCode(), ErrorCode.CantMeasureOP.getMessage());
		
		// RESULTCODE is written as the literal 0, the same value as ErrorCode.Success.
		StringBuilder sBuilder = new StringBuilder(
        "<?xml version=\"1.0\"  encoding=\"GBK\"?><SERVICE><SERVICE_NAME>getLightData</SERVICE_NAME><OUTPUTDATAS><RESULTCODE>0</RESULTCODE><REASON></REASON><RESULTS SETS=\"1\"><RESULT ROWS=\"1\" COLS=\"1\"><ROW ROWNUM=\"1\"><COL COLNUM=\"1\" PARAM_ID =\"light_power\" PARAM_NAME=\"光功率\">"
        +pr+"</COL></ROW></RESULT></RESULTS></OUTPUTDATAS></SERVICE>"
        );

        return sBuilder.toString().toString();
	}

	/**
	 * Codes go into RESULTCODE and messages into REASON; 0 means success, and each failure has its
	 * own negative code from -1 to -8.
	 */
	private enum ErrorCode {
		Success(0, "成功"),
		UnknownCmd(-1, "unknown Cmd to excute"), 
		BarcodeCantBeFound(-2, "Barcode Cann't be found"), 
		CantMeasureOP(-3,"Cann't Messure Optical Power"), 
		DslDataReadFail(-4, "xDSL数据读取失败"), 
		DslHavntActived(-5, "DSL线路未激活"), 
		UnknownPlatform(-6, "unknown platform,please update interface Jar"), 
		OperationBeenCancelled(-7, "操作被取消"), 
		InnerError(-8, "内部错误");

		int code;
		String message;

		ErrorCode(int id, String msg) {
			this.code = id;
			this.message = msg;
		}

		public int getCode() {
			return code;
		}

		public String getMessage() {
			return message;
		}
	}

}
