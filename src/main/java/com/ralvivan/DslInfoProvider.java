/*
 * Hands out one shared parser per DSL command text, creating it lazily and keeping it in a static
 * field until clearCache drops them all. Callers first fetch a parser by command with
 * getParser(String, List), which binds it to the result list passed on that first call. Later
 * fetches by the same command, or by ParserId, return that same object. The ParserId lookup never
 * creates anything, so it only finds parsers already built by a command lookup since the last
 * clearCache. Every member is static, so the cache is shared by the whole process.
 */
package com.ralvivan;

import java.util.List;
import java.util.Map;

public class DslInfoProvider
{
    /**
     * Command texts double as lookup keys for getParser and are compared with equals, so case and
     * spacing must match exactly.
     */
    public static final String CMD_STATS = "adsl info --stats";
    public static final String CMD_BITS = "adsl info --Bits";
    public static final String CMD_WAN_SHOW = "wan show";
    public static final String CMD_DSL_ERR = "BROADCOM_COMM_DSL_ERR";
    public static final String CMD_MODEM_CONDITION = "BROADCOM_COMM_DSL_MODEM_CONDITION";
    public static final String CMD_PB_PARAMS = "adsl info --pbParams";
    public static final String CMD_SNR = "adsl info --SNR";
    public static final String CMD_VENDOR = "adsl info --vendor";
    public static final String CMD_PROFILE_SHOW = "adsl profile --show";
    public static final String CMD_HLOG = "adsl info --Hlog";
    public static final String CMD_QLN = "adsl info --QLN";
    /**
     * Cached parsers, one per command; null means not built yet or cleared by clearCache.
     */
    private static StatsParser statsParser = null;
    private static ToneTable bitsParser = null;
    private static ErrorCounters errParser = null;
    private static DslStatusLogic2 conditionParser = null;
    private static PvcParser wanParser = null;

    private static DslamInfo vendorParser = null;
    private static ModulationStandard profileParser = null;
    private static PbParamsParser pbParamsParser = null;
    private static SnrParser snrParser = null;
    private static HlogParser hlogParser = null;
    private static QlnParser qlnParser = null;


    /**
     * The first call for a command builds its parser around destResult, and every later call
     * returns the cached one and ignores the destResult it is given, so the parser keeps filling
     * the first list. An unknown command returns null, and a null order throws
     * NullPointerException.
     */
    public static DslResultParser getParser(String order, List<Map<String, Object>> destResult)
    {

            if (order.equals(CMD_STATS))
            {
                if (null == statsParser)
                {
                    statsParser = new StatsParser(destResult);
                }
                return statsParser;
            }
            else if (order.equals(CMD_DSL_ERR))
            {
                if (null == errParser)
                {
                    errParser = new ErrorCounters(destResult);
                }
                return errParser;
            }
            else if (order.equals(CMD_MODEM_CONDITION))
            {
                if (null == conditionParser)
                {
                    conditionParser = new DslStatusLogic2(destResult);
                }
                return conditionParser;
            }
            else if (order.equals(CMD_BITS))
            {
                if (null == bitsParser)
                {
                    bitsParser = new ToneTable(destResult);
                }
                return bitsParser;
            }
            else if (order.equals(CMD_WAN_SHOW))
            {
                if (null == wanParser)
                {
                    wanParser = new PvcParser(destResult);
                }
                return wanParser;
            }
            else if (order.equals(CMD_VENDOR))
            {
                if (null == vendorParser)
                {
                    vendorParser = new DslamInfo(destResult);
                }
                return vendorParser;
            }
            else if (order.equals(CMD_SNR))
            {
                if (null == snrParser)
                {
                    snrParser = new SnrParser(destResult);
                }
                return snrParser;
            }
            else if (order.equals(CMD_PB_PARAMS))
            {
                if (null == pbParamsParser)
                {
                    pbParamsParser = new PbParamsParser(destResult);
                }
                return pbParamsParser;
            }
            else if (order.equals(CMD_PROFILE_SHOW))
            {
                if (null == profileParser)
                {
                    profileParser = new ModulationStandard(destResult);
                }
                return profileParser;
            }
            else if (order.equals(CMD_HLOG))
            {
                if (null == hlogParser)
                {
                    hlogParser = new HlogParser(destResult);
                }
                return hlogParser;
            }
            else if (order.equals(CMD_QLN))
            {
                if (null == qlnParser)
                {
                    qlnParser = new QlnParser(destResult);
                }
                return qlnParser;
            }
        return null;
    }

    /**
     * Forgets every cached parser, so the next getParser(String, List) call builds a fresh one
     * bound to the list passed then; parser references that callers already hold keep working on
     * their old lists.
     */
    public static void clearCache()
    {
        wanParser       = null;
        bitsParser      = null;
        statsParser     = null;
        conditionParser = null;
        errParser       = null;
        vendorParser    = null;
        profileParser   = null;
        pbParamsParser    = null;
        snrParser    = null;
        hlogParser    = null;
        qlnParser     = null;
    }

    /**
     * Lookup keys for getParser(ParserId); each maps to one cached field, and none maps to the QLN
     * parser.
     */
    public enum ParserId
    {
        idDslBit,
        idDslParams,
        idDslConfig,
        idDslParamsErr,
        idGetAtmVcIntf,
        idGetDSLmode,
        idDslSNR,
        idGetDslam,
        idPbParams,

        idDslHlog,
    }

    /**
     * Reads the cache only, e.g. idDslHlog gives null until CMD_HLOG has been requested by
     * command, and null again after clearCache.
     */
    public static DslResultParser getParser(ParserId id)
    {
        DslResultParser retLogic;

        switch (id)
        {
            case idDslBit:
                retLogic = bitsParser;
                break;

            case idDslParams:
                retLogic = statsParser;
                break;

            case idDslConfig:
                retLogic = conditionParser;
                break;

            case idDslParamsErr:
                retLogic = errParser;
                break;

            case idGetAtmVcIntf:
                retLogic = wanParser;
                break;

            case idGetDSLmode:
                retLogic = profileParser;
                break;

            case idDslSNR:
                retLogic = snrParser;
                break;

            case idGetDslam:
                retLogic = vendorParser;
                break;

            case idPbParams:
                retLogic = pbParamsParser;
                break;

            case idDslHlog:
                retLogic = hlogParser;
                break;

            default:
                retLogic = null;
                break;
        }

        return retLogic;
    }
}
