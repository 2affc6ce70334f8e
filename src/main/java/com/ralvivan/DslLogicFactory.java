/*
 * Maps text orders to parser instances that are created lazily and kept in static fields, so each
 * order kind has one shared parser. getLogic creates a parser on the first request and hands back
 * the cached one after that. getLogicById only looks up parsers that already exist. Other classes
 * use it to reach the config parser without creating one. clearLogics resets the cache, and the
 * next getLogic calls then build new parsers bound to whatever result list they are given.
 */
package com.ralvivan;

import java.util.List;
import java.util.Map;

public class DslLogicFactory {

    private static final String ORDER_PARAMS      = "get dsl params";
    private static final String ORDER_STATS_CNTRS = "get dsl stats cntrs";
    private static final String ORDER_CONFIG      = "get dsl config";
    private static final String ORDER_ROUTE       = "get dsl route";
    private static final String ORDER_ATM_VC_INTF = "get atm vc intf";

    private static ModemParamsInfo paramsLogic = null;
    private static StatsLogic          statsLogic  = null;
    private static RouteLogic          routeLogic  = null;
    private static ModemConditionInfo      configLogic = null;
    private static AtmVcParser         atmVcLogic  = null;

    /**
     * destResult is used only when the parser is first created. Later calls passing a different
     * list still get the parser built with the first list. An unknown order returns null, and a
     * null order throws NullPointerException from equals.
     */
    public static BaseInfoParser getLogic(String order,
                                          List<Map<String, Object>> destResult) {
        if (order.equals(ORDER_PARAMS)) {
            if (null == paramsLogic)
                paramsLogic = new ModemParamsInfo(destResult);
            return paramsLogic;
        } else if (order.equals(ORDER_STATS_CNTRS)) {
            if (null == statsLogic)
                statsLogic = new StatsLogic(destResult);
            return statsLogic;
        } else if (order.equals(ORDER_CONFIG)) {
            if (null == configLogic)
                configLogic = new ModemConditionInfo(destResult);
            return configLogic;
        } else if (order.equals(ORDER_ROUTE)) {
            if (null == routeLogic)
                routeLogic = new RouteLogic(destResult);
            return routeLogic;
        } else if (order.equals(ORDER_ATM_VC_INTF)) {
            if (null == atmVcLogic)
                atmVcLogic = new AtmVcParser(destResult);
            return atmVcLogic;
        }

        return null;
    }

    /**
     * Drops every cached parser. Until getLogic is called again, getLogicById returns null for
     * every id.
     */
    public static void clearLogics() {
        routeLogic = null;
        paramsLogic = null;
        statsLogic = null;
        configLogic = null;
        atmVcLogic = null;
    }

    public enum LogicId {
        idDslConfig,
        idDslParams,
        idDslStatsSntrs,
        idDslStatsFlrs,
        idGetAtmVcIntf
    }

    /**
     * Never creates a parser. It returns null when the matching getLogic order has not been
     * requested since the last clearLogics.
     */
    public static BaseInfoParser getLogicById(LogicId id) {
        BaseInfoParser retLogic;
        switch (id) {
            case idDslConfig:
                retLogic = configLogic;
                break;
            case idDslParams:
                retLogic = paramsLogic;
                break;
            case idDslStatsSntrs:
                retLogic = statsLogic;
                break;
            // No cached parser is mapped to these ids, and routeLogic cannot be reached through
            // any id.
            case idDslStatsFlrs:
            case idGetAtmVcIntf:
            default:
                retLogic = null;
                break;
        }
        return retLogic;
    }

}
