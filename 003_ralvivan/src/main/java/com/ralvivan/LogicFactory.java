/*
 * Hands out one parser per command string, kept in static fields and created on first request.
 * getLogic matches the order against the command constants. It builds the matching parser with the
 * caller's result list the first time and returns the same instance afterwards, or null for an
 * unknown command. resetLogics clears every cached parser so the next getLogic builds new ones.
 * getLogicById returns an already built parser by enum, or null if that parser has not been
 * requested since the last reset.
 */
package com.ralvivan;

import java.util.List;
import java.util.Map;

public class LogicFactory {

    /**
     * Ids for getLogicById; each maps to one cached parser field. QLN has no id and is reached
     * only through getLogic.
     */
    public enum LogicId{
        idDslBit,
        idDslParams,
        idDslConfig,
        idDslParamsErr,
        idGetAtmVcIntf,
        idGetDSLmode,
        idDslSNR,
        idGetDslam,
        idPbParams ,
        idDslHlog
    }

    /**
     * These strings are also passed as orderType to parse. parseInput compares them to choose its
     * reader, so Bits, SNR, Hlog and QLN get the plain key/value reader and the rest get section
     * parsing.
     */
    public final static String cmdStats  =     "adsl info --stats";
    public final static String cmdBits   =     "adsl info --Bits";
    
    
    public final static String cmdWan   =     "wan show";
    public final static String cmdDslErr   =     "BROADCOM_COMM_DSL_ERR";
    public final static String cmdDslCondition   =     "BROADCOM_COMM_DSL_MODEM_CONDITION";
    public final static String cmdPbParams   =     "adsl info --pbParams";
    public final static String cmdSnr   =     "adsl info --SNR";
    public final static String cmdVendor   =     "adsl info --vendor";
    public final static String cmdProfile   =     "adsl profile --show";
    public final static String cmdHlog         =         "adsl info --Hlog";
    public final static String cmdQln          = "adsl info --QLN";
    
    /**
     * Cached parsers shared by all callers; each is null until first requested and again after
     * resetLogics.
     */
    private static StatsLogic statsLogic = null;
    private static ToneInfoParser bitsLogic = null;
    
    private static DslErrorLogic2 dslErrLogic;
    private static ConditionSectionPart dslCondLogic;
    private static PvcLogic wanLogic;
    private static DslamInfoParser vendorLogic;
    private static ModemModeParser profileLogic;
    private static SnrSectionPart snrLogic;
    private static PbParamsLogic pbParamsLogic;
    private static BitLoadLogic hlogLogic;  //Hlog
    private static QlnLogic qlnLogic; //QLN
 
    /**
     * order must not be null. destResult is used only when a parser is first built; later calls
     * return the instance still bound to that first list, whatever list they pass.
     */
    public static BaseLogic getLogic(String order, List<Map<String, Object>> destResult){
    	//ADSL info --Stats命令
        if(order.equals(cmdStats)){
        	if(statsLogic == null)
        		statsLogic = new StatsLogic(destResult);
            return statsLogic;
        }
        //BROADCOM_COMM_DSL_ERR命令
        if(order.equals(cmdDslErr)){
            	if(dslErrLogic == null)
            		dslErrLogic = new DslErrorLogic2(destResult);
                return dslErrLogic;
        }
        //BROADCOM_COMM_DSL_MODEM_CONDITION命令
        if(order.equals(cmdDslCondition)){
            if(dslCondLogic == null)
                dslCondLogic = new ConditionSectionPart(destResult);
            return dslCondLogic;
        }
        
        if(order.equals(cmdBits)){
        	if(bitsLogic == null)
                bitsLogic = new ToneInfoParser(destResult);
            return bitsLogic;
        }
        
        if(order.equals(cmdWan)){
            if(wanLogic == null)
                wanLogic = new PvcLogic(destResult);
            return wanLogic;
        }
        

        if(order.equals(cmdVendor)){
            if(vendorLogic == null)
                vendorLogic = new DslamInfoParser(destResult);
            return vendorLogic;
        }
        if(order.equals(cmdSnr)){
            if(snrLogic == null)
                snrLogic = new SnrSectionPart(destResult);
            return snrLogic;
        }
        if(order.equals(cmdPbParams)){
            if(pbParamsLogic == null)
                pbParamsLogic = new PbParamsLogic(destResult);
            return pbParamsLogic;
        }
        
        if(order.equals(cmdProfile)){
            if(profileLogic == null)
            	profileLogic = new ModemModeParser(destResult);
            return profileLogic;
        }
       
        
        if(order.equals(cmdHlog)){
            if(hlogLogic == null)
                hlogLogic = new BitLoadLogic(destResult);
            return hlogLogic;
        }
        
        if(order.equals(cmdQln)){
        	if(qlnLogic == null)
        		qlnLogic = new QlnLogic(destResult);
        	return qlnLogic;
        }
        
        // Matching is exact and case-sensitive; any other string gives null.
        return null;
    }
    
    /**
     * After this, the next getLogic call for each command builds a new parser bound to the list
     * given in that call.
     */
    public static void resetLogics(){
        wanLogic = null;
        bitsLogic = null;
        statsLogic = null;
        dslCondLogic = null;
        dslErrLogic = null;
        vendorLogic = null;
        profileLogic = null;
        pbParamsLogic = null;
        snrLogic = null;
        hlogLogic = null;
        qlnLogic = null;
    }
 
    /**
     * Returns only what getLogic already built; before that, or after resetLogics, the result is
     * null.
     */
    public static BaseLogic getLogicById(LogicId enm){
        BaseLogic retLogic=null;
        switch (enm){
            case idDslBit:
                retLogic = bitsLogic;
                break ;
            case idDslParams:
                retLogic = statsLogic;
                break;
            case idDslConfig:
                retLogic = dslCondLogic;
                break;
            case idDslParamsErr:
                retLogic = dslErrLogic;
                break;
            case idGetAtmVcIntf:
                retLogic = wanLogic;
                break;
            case idGetDSLmode:
                retLogic = profileLogic;
                break;
            case idDslSNR:
                retLogic = snrLogic;
                break;
            case idGetDslam:
                retLogic = vendorLogic;
                break;
            case idPbParams :
                retLogic = pbParamsLogic;
                break;
            case idDslHlog:
        		retLogic = hlogLogic;
            	break;

        }
        return retLogic;
    }


}
