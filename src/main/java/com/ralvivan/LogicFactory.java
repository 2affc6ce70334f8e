/*
 * Maps a command or key string to one cached parser instance per kind. Each instance is created on
 * first request and kept in a static field until reset. The result list passed on that first
 * request becomes the parser's output list. Later calls return the same instance and ignore the
 * list they pass.
 */
package com.ralvivan;

import java.util.List;
import java.util.Map;

public class LogicFactory {
	public static final String statsCommand = "adsl info --stats";
	public static final String bitsCommand = "adsl info --Bits";
	public static final String wanCommand = "wan show";
	public static final String errKey = "BROADCOM_COMM_DSL_ERR";
	public static final String conditionKey = "BROADCOM_COMM_DSL_MODEM_CONDITION";

	private static DslStatsLogic statsLogic = null;
	private static ChannelRateLogic bitsLogic = null;
	private static ErrorCounterLogic errLogic = null;
	private static DslStatusLogic conditionLogic = null;
	private static PvcLogic wanLogic = null;

	/**
	 * Unknown strings return null, and a null order throws NullPointerException from equals.
	 */
	public static DslLogic getLogic(String order, List<Map<String, Object>> destResult) {
		if (order.equals(statsCommand)) {
			if (null == statsLogic) {
				statsLogic = new DslStatsLogic(destResult);
			}
			return statsLogic;
		} else if (order.equals(errKey)) {
			if (null == errLogic) {
				errLogic = new ErrorCounterLogic(destResult);
			}
			return errLogic;
		} else if (order.equals(conditionKey)) {
			if (null == conditionLogic) {
				conditionLogic = new DslStatusLogic(destResult);
			}
			return conditionLogic;
		} else if (order.equals(bitsCommand)) {
			if (null == bitsLogic) {
				bitsLogic = new ChannelRateLogic(destResult);
			}
			return bitsLogic;
		} else if (order.equals(wanCommand)) {
			if (null == wanLogic) {
				wanLogic = new PvcLogic(destResult);
			}
			return wanLogic;
		}
		return null;
	}

	/**
	 * After reset, the next getLogic call builds fresh instances bound to the list given then.
	 */
	public static void reset() {
		wanLogic = null;
		bitsLogic = null;
		statsLogic = null;
		conditionLogic = null;
		errLogic = null;
	}

	public enum LogicId {
		idDslBit, idDslParams, idDslConfig, idDslParamsErr, idGetAtmVcIntf,
	}

	/**
	 * Returns only instances that already exist, so the result is null before getLogic has run for
	 * that kind. idGetAtmVcIntf always gives null.
	 */
	public static DslLogic getLogicById(LogicId id) {
		DslLogic retLogic;
		switch (id) {
		case idDslConfig:
			retLogic = conditionLogic;
			break;
		case idDslParams:
			retLogic = statsLogic;
			break;
		case idDslBit:
			retLogic = bitsLogic;
			break;
		case idDslParamsErr:
			retLogic = errLogic;
			break;
		case idGetAtmVcIntf:
			retLogic = null;
			break;
		default:
			retLogic = null;
			break;
		}

		return retLogic;
	}

}
