/*
 * Groups the interrogator model enumeration with the lookups that go with it. UmfErrorCode pairs
 * each module error constant with a ky value, and once the enum is loaded it builds a read-only
 * map from ky value back to constant for reverse lookup. InterrogatorModelHelper pairs each
 * InterrogatorModel with one bw.d.l.c constant, so a module value can be turned into a model.
 * OptionalInterrogatorMode computes the read-only set of selectable models once, on first use of
 * its class. That set holds all six models for the nine listed results of bw.a().c(), only the
 * helper-matched model for case g, and initialization fails for any other result.
 */
package com.ralvivan.support.openapi;

import com.ralvivan.bw;
import com.ralvivan.ky;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Serves only as an outer holder with no state or methods of its own; every nested type is static,
 * so nothing here needs an instance.
 */
public class StUhf {

    /**
     * 读写器类型
     */
    public enum InterrogatorModel {
        /**
         * Six models, listed in the order values() returns them; each one has exactly one matching
         * InterrogatorModelHelper constant below.
         */
        InterrogatorModelA, InterrogatorModelB, InterrogatorModelC, InterrogatorModelD1,
        InterrogatorModelD2, InterrogatorModelF
    }
    /**
     * Declares no fields of its own and is used just as a namespace for UmfErrorCode.
     */
    public static final class InterrogatorModelF {
        /**
         * 模块错误代码
         */
        public enum UmfErrorCode {
            /**
             * OperationInterrupted is the one constant built with null, so it never enters
             * IdMapCache and cannot be reached through ValueOf. Every other constant carries a ky
             * value, the RESERVED_ entries included, and is looked up by it like any other code.
             */
            OperationInterrupted(null), Success(ky.MACERR_SUCCESS), CsmErrUnknownCmd(
                ky.CSM_ERR_UNKNOWNCMD), CsmErrPreExecProc(
                ky.CSM_ERR_PREEXECPROC), CsmErrPostExecProc(
                ky.CSM_ERR_POSTEXECPROC), CsmErrBadEngTestSubCmd(
                ky.CSM_ERR_BADENGTESTSUBCMD), CsmErrMbpRdAddr(ky.CSM_ERR_MBPRDADDR), CsmErrMbpWrAddr(
                ky.CSM_ERR_MBPWRADDR), CsmErrSubSysInitCpu(
                ky.CSM_ERR_SUBSYSINIT_CPU), CsmErrSubSysInitDbg(
                ky.CSM_ERR_SUBSYSINIT_DBG), CsmErrSubSysInitCsm(
                ky.CSM_ERR_SUBSYSINIT_CSM), CsmErrSubSysInitOemCfg(
                ky.CSM_ERR_SUBSYSINIT_OEMCFG), CsmErrSubSysInitHostIf(
                ky.CSM_ERR_SUBSYSINIT_HOSTIF), CsmErrSubSysInitTilIf(
                ky.CSM_ERR_SUBSYSINIT_TILIF), CsmErrSubSysInitBist(
                ky.CSM_ERR_SUBSYSINIT_BIST), CsmErrSubSysInitGpio(
                ky.CSM_ERR_SUBSYSINIT_GPIO), CsmErrSubSysInitRftc(
                ky.CSM_ERR_SUBSYSINIT_RFTC), CsmErrSubSysInitProt(
                ky.CSM_ERR_SUBSYSINIT_PROT), CsmErrProtSchedUnkSt(
                ky.CSM_ERR_PROTSCHED_UNKST), CsmErrProtSchedAmBant(
                ky.CSM_ERR_PROTSCHED_AMBANT), CsmErrProtSchedNoDesc(
                ky.CSM_ERR_PROTSCHED_NODESC), CsmErrProtSchedPortDef(
                ky.CSM_ERR_PROTSCHED_PORTDEF), CsmErrProtSchedNoFrqCh(
                ky.CSM_ERR_PROTSCHED_NOFRQCH), CsmErrProtSchedBadRegion(
                ky.CSM_ERR_PROTSCHED_BADREGION), CsmErrProtSchedBadFTime(
                ky.CSM_ERR_PROTSCHED_BADFTIME), CsmErrProtSchedFTUNETO(
                ky.CSM_ERR_PROTSCHED_FTUNETO), CsmErrSubSysInitOemHwOpts(
                ky.CSM_ERR_SUBSYSINIT_OEMHWOPTS), CsmErrSubSysInitNvMemUpd(
                ky.CSM_ERR_SUBSYSINIT_NVMEMUPD), CsmErrBadResetKey(
                ky.CSM_ERR_BAD_RESET_KEY), CsmErrDevResetFailed(
                ky.CSM_ERR_DEV_RESET_FAILED), CsmErrNvMemUpdAbortMacErrNo(
                ky.CSM_ERR_NVMEMUPD_ABORT_MACERRNO), CsmErrNvMemUpdIntMemBnds(
                ky.CSM_ERR_NVMEMUPD_INT_MEMBNDS), CsmErrNvMemUpdEntryKey(
                ky.CSM_ERR_NVMEMUPD_ENTRYKEY), CsmErrNvMemUpdNvFlush(
                ky.CSM_ERR_NVMEMUPD_NVFLUSH), CsmErrNvMemUpdWrVerFail(
                ky.CSM_ERR_NVMEMUPD_WRVERFAIL), CsmErrInvalStartChan(
                ky.CSM_ERR_INVAL_START_CHAN), CsmErrProtSchedUnkAlgo(
                ky.CSM_ERR_PROTSCHED_UNK_ALGO), CsmErrInvalPwrMode(
                ky.CSM_ERR_INVAL_PWRMODE), CsmErrPwrModeCorrupt(
                ky.CSM_ERR_PWRMODE_CORRUPT), CsmErrNvMemUpdTxFail(
                ky.CSM_ERR_NVMEMUPD_TXFAIL), CsmErrNvMemUpdUpdBounds(
                ky.CSM_ERR_NVMEMUPD_UPD_BOUNDS), CsmErrNvMemUpdUnknown(
                ky.CSM_ERR_NVMEMUPD_UNKNOWN), CsmErrNvMemUpdRxTO(
                ky.CSM_ERR_NVMEMUPD_RXTO), CsmErrGpioNotAvail(
                ky.CSM_ERR_GPIO_NOTAVAIL), CsmErrAntNotAvail(
                ky.CSM_ERR_ANT_NOTAVAIL), CsmErrCmdNotAvailable(
                ky.CSM_ERR_CMDNOTAVAILABLE), CsmErrNoCordicDef(
                ky.CSM_ERR_NOCORDICDEF), CsmErrSubSysInitDebug(
                ky.CSM_ERR_SUBSYSINIT_DEBUG), CsmErrSubSysInitTrace(
                ky.CSM_ERR_SUBSYSINIT_TRACE), CsmErrBuildTargetDeviceMismatch(
                ky.CSM_ERR_BUILD_TARGET_DEVICE_MISMATCH), CsmErrDiagnostics(
                ky.CSM_ERR_DIAGNOSTICS), CsmErrSubSysInitHostIfRegsInit(
                ky.CSM_ERR_SUBSYSINIT_HOSTIFREGS_INIT), CsmErrSubSysInitHandshake(
                ky.CSM_ERR_SUBSYSINIT_HANDSHAKE), CsmErrNvMemUpdInvalidMode(
                ky.CSM_ERR_NVMEMUPD_INVALID_MODE), CsmErrInvalidCmdWhileInCritError(
                ky.CSM_ERR_INVALID_CMD_WHILE_IN_CRIT_ERROR), CsmErrCriticalErrorUnknown(
                ky.CSM_ERR_CRITICAL_ERROR_UNKNOWN), RESERVED_0x0101(
                ky.RESERVED_0x0101), HostIfErrUsbDesc(ky.HOSTIF_ERR_USBDESC), HostIfErrUsbDescIdx(
                ky.HOSTIF_ERR_USBDESCIDX), HostIfErrUsbTxEp0(
                ky.HOSTIF_ERR_USBTXEP0), RESERVED_0x0105(ky.RESERVED_0x0105), HostIfErrUsbRxBuffSz(
                ky.HOSTIF_ERR_USBRXBUFFSZ), HostIfErrRxUnknown(
                ky.HOSTIF_ERR_RXUNKNOWN), HostIfErrTxUnknown(
                ky.HOSTIF_ERR_TXUNKNOWN), HostIfErrBadIfState(
                ky.HOSTIF_ERR_BADIFSTATE), RESERVED_0x010A(
                ky.RESERVED_0x010A), HostIfErrRegAddr(ky.HOSTIF_ERR_REGADDR), RESERVED_0x010C(
                ky.RESERVED_0x010C), HostIfErrUsbDescInit(
                ky.HOSTIF_ERR_USBDESCINIT), HostIfErrSelectorBnds(
                ky.HOSTIF_ERR_SELECTORBNDS), RESERVED_0x010F(
                ky.RESERVED_0x010F), HostIfErrPktAlign(
                ky.HOSTIF_ERR_PKTALIGN), HostIfErrBadRawMode(
                ky.HOSTIF_ERR_BADRAWMODE), HostIfErrUnkLnkState(
                ky.HOSTIF_ERR_UNKLNKSTATE), HostIfErrUnkUsbSetup(
                ky.HOSTIF_ERR_UNKUSBSETUP), HostIfErrUartRxBuffSz(
                ky.HOSTIF_ERR_UARTRXBUFFSZ), HostIfErrRawModeCtl(
                ky.HOSTIF_ERR_RAWMODECTL), HostIfErrUnkHostIf(
                ky.HOSTIF_ERR_UNKHOSTIF), HostIfErrUnkRegStd(
                ky.HOSTIF_ERR_UNKREGSTD), HostIfErrDebugId(
                ky.HOSTIF_ERR_DEBUGID), HostIfErrDebugOverFlow(
                ky.HOSTIF_ERR_DEBUGOVERFLOW), HostIfErrRegReadOnly(
                ky.HOSTIF_ERR_REGREADONLY), HostIfErrRegWriteOnly(
                ky.HOSTIF_ERR_REGWRITEONLY), HostIfErrBadRegionInitValues(
                ky.HOSTIF_ERR_BADREGIONINITVALUES), HostIfErrInvalidEngtestArg(
                ky.HOSTIF_ERR_INVALIDENGTESTARG), HostIfErrInvalidSetFreqArg(
                ky.HOSTIF_ERR_INVALIDSETFREQARG), HostIfErrInvalidRssiFiltering(
                ky.HOSTIF_ERR_INVALID_RSSI_FILTERING), HostIfErrInvalidTagAccCnt(
                ky.HOSTIF_ERR_INVALID_TAGACC_CNT), HostIfErrInvalidBwMode(
                ky.HOSTIF_ERR_INVALID_BW_MODE), HostIfErrOemMacRegInitCtrlError(
                ky.HOSTIF_ERR_OEM_MAC_REG_INIT_CTRL_ERROR), HostIfErrOemMacRegInitWriteError(
                ky.HOSTIF_ERR_OEM_MAC_REG_INIT_WRITE_ERROR), ProtocolErrTruncationUnsupported(
                ky.PROTOCOL_ERR_TRUNCATION_UNSUPPORTED), RftcErrBadFrqChan(
                ky.RFTC_ERR_BADFRQCHAN), RftcErrBadHopMode(
                ky.RFTC_ERR_BADHOPMODE), RftcErrPllFailedToLock(
                ky.RFTC_ERR_PLLFAILEDTOLOCK), RftcErrXcvrAdcTimedOut(
                ky.RFTC_ERR_XCVRADC_TIMEDOUT), RftcErrFiltTuneTimeout(
                ky.RFTC_ERR_FILTTUNE_TIMEOUT), RftcErrAmbientTempTooHot(
                ky.RFTC_ERR_AMBIENTTEMPTOOHOT), RftcErrXcvrTempTooHot(
                ky.RFTC_ERR_XCVRTEMPTOOHOT), RftcErrPaTempTooHot(
                ky.RFTC_ERR_PATEMPTOOHOT), RftcErrPaDeltaTempTooBig(
                ky.RFTC_ERR_PADELTATEMPTOOBIG), RftcErrRevPwrLevTooHigh(
                ky.RFTC_ERR_REVPWRLEVTOOHIGH), RftcErrBadIflnaGain(
                ky.RFTC_ERR_BADIFLNAGAIN), RftcErrTxRfBitFailed(
                ky.RFTC_ERR_TXRF_BIT_FAILED), RftcErrTxRfByteFailed(
                ky.RFTC_ERR_TXRF_BYTE_FAILED), RftcErrTxRfEotFailed(
                ky.RFTC_ERR_TXRF_EOT_FAILED), RftcErrTxRfPreamFailed(
                ky.RFTC_ERR_TXRF_PREAM_FAILED), RftcErrTxRfFsyncFailed(
                ky.RFTC_ERR_TXRF_FSYNC_FAILED), RftcErrRxRfIsrTimeout(
                ky.RFTC_ERR_RXRF_ISR_TIMEOUT), RftcErrInvalidLinkParms(
                ky.RFTC_ERR_INVALIDLINKPARMS), RftcErrRxRfInterPktTimeout(
                ky.RFTC_ERR_RXRF_INTERPKTTIMEOUT), RftcErrNoLinkProfHdr(
                ky.RFTC_ERR_NO_LINKPROFHDR), RftcErrProfileInvalid(
                ky.RFTC_ERR_PROFILE_INVALID), RftcErrDbmValOutOfRange(
                ky.RFTC_ERR_DBMVALOUTOFRANGE), RftcErrFwdPwrLevTooHigh(
                ky.RFTC_ERR_FWDPWRLEVTOOHIGH), RftcErrNoGrossPwrEntry(
                ky.RFTC_ERR_NO_GROSSPWRENTRY), RftcErrTargetPwrTooHigh(
                ky.RFTC_ERR_TARGETPWRTOOHIGH), RESERVED_0x0318(
                ky.RESERVED_0x0318), RftcErrAntennaDisconnected(
                ky.RFTC_ERR_ANTENNADISCONNECTED), RftcErrUnrecHwOptFormat(
                ky.RFTC_ERR_UNREC_HWOPTFORMAT), RftcErrHwOptBadFwdPwrOpt(
                ky.RFTC_ERR_HWOPT_BADFWDPWROPT), RftcErrHwOptBadRevPwrOpt(
                ky.RFTC_ERR_HWOPT_BADREVPWROPT), RftcErrHwOptBadDrmFiltOpt(
                ky.RFTC_ERR_HWOPT_BADDRMFILTOPT), RftcErrHwOptBadAmbTempOpt(
                ky.RFTC_ERR_HWOPT_BADAMBTEMPOPT), RftcErrHwOptBadPaTempOpt(
                ky.RFTC_ERR_HWOPT_BADPATEMPOPT), RftcErrHwOptBadXcvrTempOpt(
                ky.RFTC_ERR_HWOPT_BADXCVRTEMPOPT), RftcErrHwOptBadAntSensOpt(
                ky.RFTC_ERR_HWOPT_BADANTSENSOPT), RftcErrBadIfLnaAgcRange(
                ky.RFTC_ERR_BADIFLNAAGCRANGE), RftcErrLprofBadSelector(
                ky.RFTC_ERR_LPROFBADSELECTOR), RftcErrBadXcvrAddr(
                ky.RFTC_ERR_BADXCVRADDR), RftcErrXcvrAddrNotInList(
                ky.RFTC_ERR_XCVRADDRNOTINLIST), RftcErrBadRflnaGainReq(
                ky.RFTC_ERR_BAD_RFLNA_GAIN_REQ), RftcErrBadIflnaGainReq(
                ky.RFTC_ERR_BAD_IFLNA_GAIN_REQ), RftcErrBadAgcMixGainReq(
                ky.RFTC_ERR_BAD_AGCMIX_GAIN_REQ), RftcErrHwOptBadFwdPwrCompOpt(
                ky.RFTC_ERR_HWOPT_BADFWDPWRCOMPOPT), RftcErrInvalidPllDividerValue(
                ky.RFTC_ERR_INVALID_PLL_DIVIDER_VALUE), RftcErrSjcExternalLoTooLow(
                ky.RFTC_ERR_SJC_EXTERNALLOTOOLOW), RftcErrSjcExternalLoNotSelected(
                ky.RFTC_ERR_SJC_EXTERNALLONOTSELECTED), RftcErrBadLoSource(
                ky.RFTC_ERR_BADLOSOURCE), RftcErrGeneralRandomData(
                ky.RFTC_ERR_GENERALRANDOMDATA), RftcErrXvcrHealthCheckFail(
                ky.RFTC_ERR_XVCR_HEALTH_CHECK_FAIL), RftcErrInvalidOemProfileHeader(
                ky.RFTC_ERR_INVALID_OEM_PROFILE_HEADER), RftcErrAutoReadRxFifo(
                ky.RFTC_ERR_AUTO_READ_RX_FIFO), RftcErrDcOffsetCalibration(
                ky.RFTC_ERR_DC_OFFSET_CALIBRATION), RftcErrLbtRssiCalibration(
                ky.RFTC_ERR_LBT_RSSI_CALIBRATION), RftcErrPaBiasCalConfig(
                ky.RFTC_ERR_PA_BIAS_CAL_CONFIG), RftcErrFwdPwrLevError(
                ky.RFTC_ERR_FWDPWRLEVERROR), RftcErrHwOptBadPaBiasDacCtl(
                ky.RFTC_ERR_HWOPT_BADPABIASDACCTL), RftcErrPaBiasCalMeasurement(
                ky.RFTC_ERR_PA_BIAS_CAL_MEASUREMENT), RftcErrPaBiasCalNotFound(
                ky.RFTC_ERR_PA_BIAS_CAL_NOT_FOUND), RftcErrGrossGainConfigInvalid(
                ky.RFTC_ERR_GROSSGAIN_CONFIG_INVALID), RftcErrSjcNotAvailableR500(
                ky.RFTC_ERR_SJC_NOT_AVAILABLE_R500), RftcErrGrossGainCalibration(
                ky.RFTC_ERR_GROSSGAIN_CALIBRATION), IoInvalRdMask(
                ky.IO_INVAL_RDMASK), IoInvalWrMask(ky.IO_INVAL_WRMASK), IoInvalPtrRam(
                ky.IO_INVAL_PTR_RAM), IoInvalPtrNv(ky.IO_INVAL_PTR_NV), IoInvalPtrNvAlign(
                ky.IO_INVAL_PTR_NV_ALIGN), IoNvLockErr(ky.IO_NV_LOCK_ERR), IoNvProgErr(
                ky.IO_NV_PROG_ERR), IoOemCfgAddrBounds(ky.IO_OEMCFG_ADDR_BOUNDS), IoOemCfgNvBounds(
                ky.IO_OEMCFG_NV_BOUNDS), IoOemCfgFmtKey(ky.IO_OEMCFG_FMT_KEY), IoOemCfgFlush(
                ky.IO_OEMCFG_FLUSH), IoOemCfgFormat(ky.IO_OEMCFG_FORMAT), IoInvalIoRsvd(
                ky.IO_INVAL_IORSVD), IoOemCfgStringType(
                ky.IO_OEMCFG_STRING_TYPE), IoOemCfgStringLength(
                ky.IO_OEMCFG_STRING_LENGTH), IoOemCfgStringCharacter(
                ky.IO_OEMCFG_STRING_CHARACTER), IoOemCfgStringCurrentInvalid(
                ky.IO_OEMCFG_STRING_CURRENT_INVALID), IoOemCfgFormatKeyInvalid(
                ky.IO_OEMCFG_FORMAT_KEY_INVALID), IoOemCfgFormatConfigurationInvalid(
                ky.IO_OEMCFG_FORMAT_CONFIGURATION_INVALID), IoInvalNvSector(
                ky.IO_INVAL_NV_SECTOR), TildenIfErrAddrMismat(
                ky.TILDENIF_ERR_ADDRMISMAT), TildenIfErrRdFailSafe(
                ky.TILDENIF_ERR_RDFAILSAFE), TildenIfErrInvalPwrSt(
                ky.TILDENIF_ERR_INVALPWRST), TildenIfErrInvalidSettingR500(
                ky.TILDENIF_ERR_INVALID_SETTING_R500), BistErrRfIoRegChk(
                ky.BIST_ERR_RF_IO_REG_CHK), BistErrRfRegBits(
                ky.BIST_ERR_RF_REG_BITS);

            /**
             * MAC 错误Code.
             */
            private final ky macError;

            /**
             * MAC错误代码到错误枚举的映射
             */
            private final static Map<ky, UmfErrorCode> IdMapCache;
            static {
                // The map is built inside an anonymous Callable that is invoked at once, which
                // keeps the temporary HashMap local; because call() is declared without throws, no
                // checked exception has to be handled. This static block runs after every enum
                // constant has been constructed, which is why macError is already set on each
                // element read from values(); IdMapCache is still null while the constructors run.
                IdMapCache = new Callable<Map<ky, UmfErrorCode>>() {
                    @Override
                    public Map<ky, UmfErrorCode> call() {
                        HashMap<ky, UmfErrorCode> ret = new HashMap<ky, UmfErrorCode>();
                        // Visits constants in declaration order; if two constants carried an equal
                        // ky value, put would keep the later one.
                        for (UmfErrorCode ele : UmfErrorCode.values()) {
                            // Skipping null keeps OperationInterrupted out and leaves the map
                            // without a null key.
                            if (ele.macError != null) {
                                ret.put(ele.macError, ele);
                            }
                        }
                        // The wrapper makes IdMapCache read-only, so no lookup path can alter the
                        // shared table.
                        return Collections.unmodifiableMap(ret);
                    }
                }.call();
            }

            /**
             * 构造器
             *
             * @param macErrorCode
             *            ：MAC错误代码
             */
            UmfErrorCode(ky macErrorCode) {
                // Stored as given, including null for OperationInterrupted; the field is final, so
                // the pairing never changes after class loading.
                this.macError = macErrorCode;
            }

            /**
             * 通过MAC错误代码得到UmfErrorCode
             */
            private final static UmfErrorCode ValueOf(ky macError) {
                // A null argument is rejected instead of being looked up, so null cannot be used
                // to get OperationInterrupted back.
                if (macError == null) {
                    throw new IllegalArgumentException();
                }
                // Matching goes through the HashMap, so it relies on ky's equals and hashCode. For
                // example, ky.MACERR_SUCCESS gives Success, while a ky value that no constant
                // carries gives null rather than an exception.
                return IdMapCache.get(macError);
            }

        }

    }

    /**
     * Private bridge between the public InterrogatorModel values and bw.d.l.c values;
     * OptionalInterrogatorMode uses it to turn the module value read in case g into a model.
     */
    private static enum InterrogatorModelHelper {
        /**
         * Pairs run one to one: model A with b, B with c, C with d, D1 with e, D2 with f and F
         * with g, so each InterrogatorModel appears exactly once.
         */
        InterrogatorModelAHelper(InterrogatorModel.InterrogatorModelA,
            bw.d.l.c.b), InterrogatorModelBHelper(
            InterrogatorModel.InterrogatorModelB,
            bw.d.l.c.c), InterrogatorModelCHelper(
            InterrogatorModel.InterrogatorModelC,
            bw.d.l.c.d), InterrogatorModelD1Helper(
            InterrogatorModel.InterrogatorModelD1,
            bw.d.l.c.e), InterrogatorModelD2Helper(
            InterrogatorModel.InterrogatorModelD2,
            bw.d.l.c.f), InterrogatorModelFHelper(
            InterrogatorModel.InterrogatorModelF,
            bw.d.l.c.g);

        /**
         * The public model this helper stands for; it is what case g adds to the selectable set.
         */
        private final InterrogatorModel interrogatorModel;
        /**
         * Compared by reference in ValueOf, so it must be the identical object the module query
         * returns, not merely an equal one.
         */
        private final bw.d.l.c uhfModuleModel;

        /**
         * Both arguments are stored as given, and neither field changes afterwards.
         */
        private InterrogatorModelHelper(
            InterrogatorModel interrogatorModel, bw.d.l.c uhfModuleModel) {
            this.interrogatorModel = interrogatorModel;
            this.uhfModuleModel = uhfModuleModel;
        }

        /**
         * Linear scan over the six helpers in declaration order, comparing with ==; the first
         * helper whose uhfModuleModel is the same object is returned.
         */
        static InterrogatorModelHelper ValueOf(
            bw.d.l.c uhfModuleModel) {
            for (InterrogatorModelHelper ele : InterrogatorModelHelper.values()) {
                if (ele.uhfModuleModel == uhfModuleModel) {
                    return ele;
                }
            }

            // No match yields null rather than an exception, so callers must check the result, as
            // case g does.
            return null;
        }
    }

    /**
     * Its static initializer runs once, the first time the class is used. The result is fixed for
     * the life of the class, so later changes in what bw.a() returns are not seen here.
     */
    private final static class OptionalInterrogatorMode {
        private static final Set<InterrogatorModel> optionalInterrogatorModel;

        static {
            // Filled by exactly one switch branch below and then wrapped read-only; it is never
            // handed out while still mutable.
            Set<InterrogatorModel> optionalInterrogatorModelRaw = new HashSet<InterrogatorModel>();
            InterrogatorModelHelper helper;
            // The nine listed cases share one branch through fall-through, so their order here has
            // no effect; only g takes a different path.
            switch (bw.a().c()) {
                case a:
                case b:
                case d:
                case h:
                case c:
                case f:
                case e:
                case i:
                case j:
                    // Adds all six models for any of the nine listed cases; because this is a
                    // HashSet, the result's iteration order does not follow the order of these
                    // adds.
                    optionalInterrogatorModelRaw
                        .add(InterrogatorModel.InterrogatorModelA);
                    optionalInterrogatorModelRaw
                        .add(InterrogatorModel.InterrogatorModelB);
                    optionalInterrogatorModelRaw
                        .add(InterrogatorModel.InterrogatorModelC);
                    optionalInterrogatorModelRaw
                        .add(InterrogatorModel.InterrogatorModelD1);
                    optionalInterrogatorModelRaw
                        .add(InterrogatorModel.InterrogatorModelD2);
                    optionalInterrogatorModelRaw
                        .add(InterrogatorModel.InterrogatorModelF);
                    // Without this break, control would fall into case g and also read the
                    // installed module.
                    break;
                case g:
                    // only the model of the installed module is available
                    bw.d.l.c moduleModel = bw.a().u().a().g().b().a();
                    // For example, if the chain returns bw.d.l.c.e, helper becomes
                    // InterrogatorModelD1Helper and the set ends up as {InterrogatorModelD1}.
                    helper = InterrogatorModelHelper.ValueOf(moduleModel);
                    // When no helper matches, nothing is added and the result is an empty set
                    // rather than an error.
                    if (helper != null) {
                        optionalInterrogatorModelRaw.add(helper.interrogatorModel);
                    }
                    break;
                default:
                    // Any other switch value fails class initialization; the JVM wraps this in
                    // ExceptionInInitializerError, and later uses of the class then fail with
                    // NoClassDefFoundError.
                    throw new IllegalStateException();
            }

            // Wrapping the local set means every caller shares one read-only view; add or remove
            // on it throws UnsupportedOperationException.
            optionalInterrogatorModel = Collections
                .unmodifiableSet(optionalInterrogatorModelRaw);
        }

        /**
         * Returns the same shared set on every call; it holds six models, one model or none,
         * depending on the branch taken during initialization.
         */
        public static Set<InterrogatorModel> getOptionalInterrogatorModel() {
            return optionalInterrogatorModel;
        }

    }

}
