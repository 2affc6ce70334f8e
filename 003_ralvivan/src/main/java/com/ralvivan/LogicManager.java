/*
 * Hands out one parser per command string, created lazily and cached in static fields so later
 * calls get the same instance and its results list. reset drops every cached parser, and
 * getLogicById reads the cache without creating anything.
 */
package com.ralvivan;

import java.util.List;
import java.util.Map;

public class LogicManager {

	public static final String CMD_WAN = "wan show";
	public static final String CMD_BITS = "adsl info --Bits";
	public static final String CMD_STATS = "adsl info --stats";
	public static final String MODEM_KEY = "BROADCOM_COMM_DSL_MODEM_CONDITION";
	public static final String ERR_KEY = "BROADCOM_COMM_DSL_ERR";

	private static DslStatsLogic statsLogic = null;
	private static DslBitsLogic bitsLogic = null;
	private static DslErrorLogic errLogic = null;
	private static DslModemLogic modemLogic = null;
	private static DslPvcLogic wanLogic = null;

	/**
	 * destResult is used only when a parser is first created and is ignored on later calls until
	 * reset; unknown commands give null.
	 */
	public static DslLogic getLogic(String order,List<Map<String, Object>> destResult) {
		if(order.equals(CMD_STATS)){
			if(statsLogic == null){
				statsLogic = new DslStatsLogic(destResult);
			}
			return statsLogic;
		}else if(order.equals(ERR_KEY)){
			if(errLogic == null){
				errLogic = new DslErrorLogic(destResult);
			}
			return errLogic;
		} else if (order.equals(MODEM_KEY)) {
			if(modemLogic == null){
				modemLogic = new DslModemLogic(destResult);
			}
			return modemLogic;
		} else if (order.equals(CMD_BITS)) {
			if(bitsLogic == null){
				bitsLogic = new DslBitsLogic(destResult);
			}
			return bitsLogic;
		}else if(order.equals(CMD_WAN)){
			if(wanLogic==null){
				wanLogic=new DslPvcLogic(destResult);
			}
			return wanLogic;
		}
		else
			return null;

	}

	/**
	 * After this, the next getLogic call for each command builds a new parser around the list it
	 * is given.
	 */
	public static void reset(){
		wanLogic = null;
		bitsLogic = null;
		statsLogic = null;
		modemLogic = null;
		errLogic = null;
	}
	
	public enum LogicId {
		idDslBit, idDslParams, idDslConfig, idDslParamsErr,idGetAtmVcIntf
	};

	/**
	 * Returns null for any id whose parser has not been created yet. idGetAtmVcIntf always gives
	 * null, and no id returns the PVC parser.
	 */
	public static DslLogic getLogicById(LogicId id) {
		DslLogic retLogic = null;
		switch (id) {
		case idDslBit:
			retLogic = bitsLogic;
			break;

		case idDslParams:
			retLogic = statsLogic;
			break;

		case idDslConfig:
			retLogic = modemLogic;
			break;
			
		case idDslParamsErr:
			retLogic = errLogic;
			break;
			
		case idGetAtmVcIntf:
			retLogic = null;
			break; 
		}
		
		return retLogic;

	}
}
