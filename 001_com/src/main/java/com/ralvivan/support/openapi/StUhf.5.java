package com.ralvivan.support.openapi;

import com.ralvivan.MacError;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public abstract class StUhf {


    /**
     * Container for the error codes of this interrogator model. It is abstract, so it is never
     * instantiated directly.
     */
    abstract public static class InterrogatorModelC {


        /**
         * Each constant wraps one MacError value. The declaration order sets ordinal() and the
         * order of values(), so add new constants at the end unless ordinals are known to be
         * unused.
         */
        public enum UmcErrorCode {


            /**
             * This is the only constant with no MacError. It stands for an operation that stopped
             * before the device returned a code, so a numeric code can never map back to it.
             */
            OperationInterrupted(null),
            Success(MacError.MACERR_SUCCESS),
            CsmErrUnknownCmd(MacError.CSM_ERR_UNKNOWNCMD),
            CsmErrPreExecProc(MacError.CSM_ERR_PREEXECPROC),
            CsmErrPostExecProc(MacError.CSM_ERR_POSTEXECPROC),
            CsmErrBadEngTestSubCmd(MacError.CSM_ERR_BADENGTESTSUBCMD),
            CsmErrMbpRdAddr(MacError.CSM_ERR_MBPRDADDR),
            CsmErrMbpWrAddr(MacError.CSM_ERR_MBPWRADDR),
            CsmErrSubSysInitCpu(MacError.CSM_ERR_SUBSYSINIT_CPU),
            CsmErrSubSysInitDbg(MacError.CSM_ERR_SUBSYSINIT_DBG),
            CsmErrSubSysInitCsm(MacError.CSM_ERR_SUBSYSINIT_CSM),
            CsmErrSubSysInitOemCfg(MacError.CSM_ERR_SUBSYSINIT_OEMCFG),
            CsmErrSubSysInitHostIf(MacError.CSM_ERR_SUBSYSINIT_HOSTIF),
            CsmErrSubSysInitTilIf(MacError.CSM_ERR_SUBSYSINIT_TILIF),
            CsmErrSubSysInitBist(MacError.CSM_ERR_SUBSYSINIT_BIST),
            CsmErrSubSysInitGpio(MacError.CSM_ERR_SUBSYSINIT_GPIO),
            CsmErrSubSysInitRftc(MacError.CSM_ERR_SUBSYSINIT_RFTC),
            CsmErrSubSysInitProt(MacError.CSM_ERR_SUBSYSINIT_PROT),
            CsmErrProtSchedUnkSt(MacError.CSM_ERR_PROTSCHED_UNKST),
            CsmErrProtSchedAmBant(MacError.CSM_ERR_PROTSCHED_AMBANT),
            CsmErrProtSchedNoDesc(MacError.CSM_ERR_PROTSCHED_NODESC),
            CsmErrProtSchedPortDef(MacError.CSM_ERR_PROTSCHED_PORTDEF),
            CsmErrProtSchedNoFrqCh(MacError.CSM_ERR_PROTSCHED_NOFRQCH),
            CsmErrProtSchedBadRegion(MacError.CSM_ERR_PROTSCHED_BADREGION),
            CsmErrProtSchedBadFTime(MacError.CSM_ERR_PROTSCHED_BADFTIME),
            CsmErrProtSchedFTUNETO(MacError.CSM_ERR_PROTSCHED_FTUNETO),
            CsmErrSubSysInitOemHwOpts(MacError.CSM_ERR_SUBSYSINIT_OEMHWOPTS),
            CsmErrSubSysInitNvMemUpd(MacError.CSM_ERR_SUBSYSINIT_NVMEMUPD),
            CsmErrBadResetKey(MacError.CSM_ERR_BAD_RESET_KEY),
            CsmErrDevResetFailed(MacError.CSM_ERR_DEV_RESET_FAILED),
            CsmErrNvMemUpdAbortMacErrNo(MacError.CSM_ERR_NVMEMUPD_ABORT_MACERRNO),
            CsmErrNvMemUpdIntMemBnds(MacError.CSM_ERR_NVMEMUPD_INT_MEMBNDS),
            CsmErrNvMemUpdEntryKey(MacError.CSM_ERR_NVMEMUPD_ENTRYKEY),
            CsmErrNvMemUpdNvFlush(MacError.CSM_ERR_NVMEMUPD_NVFLUSH),
            CsmErrNvMemUpdWrVerFail(MacError.CSM_ERR_NVMEMUPD_WRVERFAIL),
            CsmErrInvalStartChan(MacError.CSM_ERR_INVAL_START_CHAN),
            CsmErrProtSchedUnkAlgo(MacError.CSM_ERR_PROTSCHED_UNK_ALGO),
            CsmErrInvalPwrMode(MacError.CSM_ERR_INVAL_PWRMODE),
            CsmErrPwrModeCorrupt(MacError.CSM_ERR_PWRMODE_CORRUPT),
            CsmErrNvMemUpdTxFail(MacError.CSM_ERR_NVMEMUPD_TXFAIL),
            CsmErrNvMemUpdUpdBounds(MacError.CSM_ERR_NVMEMUPD_UPD_BOUNDS),
            CsmErrNvMemUpdUnknown(MacError.CSM_ERR_NVMEMUPD_UNKNOWN),
            CsmErrNvMemUpdRxTO(MacError.CSM_ERR_NVMEMUPD_RXTO),
            CsmErrGpioNotAvail(MacError.CSM_ERR_GPIO_NOTAVAIL),
            CsmErrAntNotAvail(MacError.CSM_ERR_ANT_NOTAVAIL),
            CsmErrCmdNotAvailable(MacError.CSM_ERR_CMDNOTAVAILABLE),
            CsmErrNoCordicDef(MacError.CSM_ERR_NOCORDICDEF),
            CsmErrSubSysInitDebug(MacError.CSM_ERR_SUBSYSINIT_DEBUG),
            CsmErrSubSysInitTrace(MacError.CSM_ERR_SUBSYSINIT_TRACE),
            CsmErrBuildTargetDeviceMismatch(MacError.CSM_ERR_BUILD_TARGET_DEVICE_MISMATCH),
            CsmErrDiagnostics(MacError.CSM_ERR_DIAGNOSTICS),
            CsmErrSubSysInitHostIfRegsInit(MacError.CSM_ERR_SUBSYSINIT_HOSTIFREGS_INIT),
            CsmErrSubSysInitHandshake(MacError.CSM_ERR_SUBSYSINIT_HANDSHAKE),
            CsmErrNvMemUpdInvalidMode(MacError.CSM_ERR_NVMEMUPD_INVALID_MODE),
            CsmErrInvalidCmdWhileInCritError(MacError.CSM_ERR_INVALID_CMD_WHILE_IN_CRIT_ERROR),
            CsmErrCriticalErrorUnknown(MacError.CSM_ERR_CRITICAL_ERROR_UNKNOWN),
            /**
             * The RESERVED constants are mapped like any other entry, so their codes resolve to
             * these names and do not come back as null from ValueOf.
             */
            RESERVED_0x0101(MacError.RESERVED_0x0101),
            HostIfErrUsbDesc(MacError.HOSTIF_ERR_USBDESC),
            HostIfErrUsbDescIdx(MacError.HOSTIF_ERR_USBDESCIDX),
            HostIfErrUsbTxEp0(MacError.HOSTIF_ERR_USBTXEP0),
            RESERVED_0x0105(MacError.RESERVED_0x0105),
            HostIfErrUsbRxBuffSz(MacError.HOSTIF_ERR_USBRXBUFFSZ),
            HostIfErrRxUnknown(MacError.HOSTIF_ERR_RXUNKNOWN),
            HostIfErrTxUnknown(MacError.HOSTIF_ERR_TXUNKNOWN),
            HostIfErrBadIfState(MacError.HOSTIF_ERR_BADIFSTATE),
            RESERVED_0x010A(MacError.RESERVED_0x010A),
            HostIfErrRegAddr(MacError.HOSTIF_ERR_REGADDR),
            RESERVED_0x010C(MacError.RESERVED_0x010C),
            HostIfErrUsbDescInit(MacError.HOSTIF_ERR_USBDESCINIT),
            HostIfErrSelectorBnds(MacError.HOSTIF_ERR_SELECTORBNDS),
            RESERVED_0x010F(MacError.RESERVED_0x010F),
            HostIfErrPktAlign(MacError.HOSTIF_ERR_PKTALIGN),
            HostIfErrBadRawMode(MacError.HOSTIF_ERR_BADRAWMODE),
            HostIfErrUnkLnkState(MacError.HOSTIF_ERR_UNKLNKSTATE),
            HostIfErrUnkUsbSetup(MacError.HOSTIF_ERR_UNKUSBSETUP),
            HostIfErrUartRxBuffSz(MacError.HOSTIF_ERR_UARTRXBUFFSZ),
            HostIfErrRawModeCtl(MacError.HOSTIF_ERR_RAWMODECTL),
            HostIfErrUnkHostIf(MacError.HOSTIF_ERR_UNKHOSTIF),
            HostIfErrUnkRegStd(MacError.HOSTIF_ERR_UNKREGSTD),
            HostIfErrDebugId(MacError.HOSTIF_ERR_DEBUGID),
            HostIfErrDebugOverFlow(MacError.HOSTIF_ERR_DEBUGOVERFLOW),
            HostIfErrRegReadOnly(MacError.HOSTIF_ERR_REGREADONLY),
            HostIfErrRegWriteOnly(MacError.HOSTIF_ERR_REGWRITEONLY),
            HostIfErrBadRegionInitValues(MacError.HOSTIF_ERR_BADREGIONINITVALUES),
            HostIfErrInvalidEngtestArg(MacError.HOSTIF_ERR_INVALIDENGTESTARG),
            HostIfErrInvalidSetFreqArg(MacError.HOSTIF_ERR_INVALIDSETFREQARG),
            HostIfErrInvalidRssiFiltering(MacError.HOSTIF_ERR_INVALID_RSSI_FILTERING),
            HostIfErrInvalidTagAccCnt(MacError.HOSTIF_ERR_INVALID_TAGACC_CNT),
            HostIfErrInvalidBwMode(MacError.HOSTIF_ERR_INVALID_BW_MODE),
            HostIfErrOemMacRegInitCtrlError(MacError.HOSTIF_ERR_OEM_MAC_REG_INIT_CTRL_ERROR),
            HostIfErrOemMacRegInitWriteError(MacError.HOSTIF_ERR_OEM_MAC_REG_INIT_WRITE_ERROR),
            ProtocolErrTruncationUnsupported(MacError.PROTOCOL_ERR_TRUNCATION_UNSUPPORTED),
            RftcErrBadFrqChan(MacError.RFTC_ERR_BADFRQCHAN),
            RftcErrBadHopMode(MacError.RFTC_ERR_BADHOPMODE),
            RftcErrPllFailedToLock(MacError.RFTC_ERR_PLLFAILEDTOLOCK),
            RftcErrXcvrAdcTimedOut(MacError.RFTC_ERR_XCVRADC_TIMEDOUT),
            RftcErrFiltTuneTimeout(MacError.RFTC_ERR_FILTTUNE_TIMEOUT),
            RftcErrAmbientTempTooHot(MacError.RFTC_ERR_AMBIENTTEMPTOOHOT),
            RftcErrXcvrTempTooHot(MacError.RFTC_ERR_XCVRTEMPTOOHOT),
            RftcErrPaTempTooHot(MacError.RFTC_ERR_PATEMPTOOHOT),
            RftcErrPaDeltaTempTooBig(MacError.RFTC_ERR_PADELTATEMPTOOBIG),
            RftcErrRevPwrLevTooHigh(MacError.RFTC_ERR_REVPWRLEVTOOHIGH),
            RftcErrBadIflnaGain(MacError.RFTC_ERR_BADIFLNAGAIN),
            RftcErrTxRfBitFailed(MacError.RFTC_ERR_TXRF_BIT_FAILED),
            RftcErrTxRfByteFailed(MacError.RFTC_ERR_TXRF_BYTE_FAILED),
            RftcErrTxRfEotFailed(MacError.RFTC_ERR_TXRF_EOT_FAILED),
            RftcErrTxRfPreamFailed(MacError.RFTC_ERR_TXRF_PREAM_FAILED),
            RftcErrTxRfFsyncFailed(MacError.RFTC_ERR_TXRF_FSYNC_FAILED),
            RftcErrRxRfIsrTimeout(MacError.RFTC_ERR_RXRF_ISR_TIMEOUT),
            RftcErrInvalidLinkParms(MacError.RFTC_ERR_INVALIDLINKPARMS),
            RftcErrRxRfInterPktTimeout(MacError.RFTC_ERR_RXRF_INTERPKTTIMEOUT),
            RftcErrNoLinkProfHdr(MacError.RFTC_ERR_NO_LINKPROFHDR),
            RftcErrProfileInvalid(MacError.RFTC_ERR_PROFILE_INVALID),
            RftcErrDbmValOutOfRange(MacError.RFTC_ERR_DBMVALOUTOFRANGE),
            RftcErrFwdPwrLevTooHigh(MacError.RFTC_ERR_FWDPWRLEVTOOHIGH),
            RftcErrNoGrossPwrEntry(MacError.RFTC_ERR_NO_GROSSPWRENTRY),
            RftcErrTargetPwrTooHigh(MacError.RFTC_ERR_TARGETPWRTOOHIGH),
            RESERVED_0x0318(MacError.RESERVED_0x0318),
            RftcErrAntennaDisconnected(MacError.RFTC_ERR_ANTENNADISCONNECTED),
            RftcErrUnrecHwOptFormat(MacError.RFTC_ERR_UNREC_HWOPTFORMAT),
            RftcErrHwOptBadFwdPwrOpt(MacError.RFTC_ERR_HWOPT_BADFWDPWROPT),
            RftcErrHwOptBadRevPwrOpt(MacError.RFTC_ERR_HWOPT_BADREVPWROPT),
            RftcErrHwOptBadDrmFiltOpt(MacError.RFTC_ERR_HWOPT_BADDRMFILTOPT),
            RftcErrHwOptBadAmbTempOpt(MacError.RFTC_ERR_HWOPT_BADAMBTEMPOPT),
            RftcErrHwOptBadPaTempOpt(MacError.RFTC_ERR_HWOPT_BADPATEMPOPT),
            RftcErrHwOptBadXcvrTempOpt(MacError.RFTC_ERR_HWOPT_BADXCVRTEMPOPT),
            RftcErrHwOptBadAntSensOpt(MacError.RFTC_ERR_HWOPT_BADANTSENSOPT),
            RftcErrBadIfLnaAgcRange(MacError.RFTC_ERR_BADIFLNAAGCRANGE),
            RftcErrLprofBadSelector(MacError.RFTC_ERR_LPROFBADSELECTOR),
            RftcErrBadXcvrAddr(MacError.RFTC_ERR_BADXCVRADDR),
            RftcErrXcvrAddrNotInList(MacError.RFTC_ERR_XCVRADDRNOTINLIST),
            RftcErrBadRflnaGainReq(MacError.RFTC_ERR_BAD_RFLNA_GAIN_REQ),
            RftcErrBadIflnaGainReq(MacError.RFTC_ERR_BAD_IFLNA_GAIN_REQ),
            RftcErrBadAgcMixGainReq(MacError.RFTC_ERR_BAD_AGCMIX_GAIN_REQ),
            RftcErrHwOptBadFwdPwrCompOpt(MacError.RFTC_ERR_HWOPT_BADFWDPWRCOMPOPT),
            RftcErrInvalidPllDividerValue(MacError.RFTC_ERR_INVALID_PLL_DIVIDER_VALUE),
            RftcErrSjcExternalLoTooLow(MacError.RFTC_ERR_SJC_EXTERNALLOTOOLOW),
            RftcErrSjcExternalLoNotSelected(MacError.RFTC_ERR_SJC_EXTERNALLONOTSELECTED),
            RftcErrBadLoSource(MacError.RFTC_ERR_BADLOSOURCE),
            RftcErrGeneralRandomData(MacError.RFTC_ERR_GENERALRANDOMDATA),
            RftcErrXvcrHealthCheckFail(MacError.RFTC_ERR_XVCR_HEALTH_CHECK_FAIL),
            RftcErrInvalidOemProfileHeader(MacError.RFTC_ERR_INVALID_OEM_PROFILE_HEADER),
            RftcErrAutoReadRxFifo(MacError.RFTC_ERR_AUTO_READ_RX_FIFO),
            RftcErrDcOffsetCalibration(MacError.RFTC_ERR_DC_OFFSET_CALIBRATION),
            RftcErrLbtRssiCalibration(MacError.RFTC_ERR_LBT_RSSI_CALIBRATION),
            RftcErrPaBiasCalConfig(MacError.RFTC_ERR_PA_BIAS_CAL_CONFIG),
            RftcErrFwdPwrLevError(MacError.RFTC_ERR_FWDPWRLEVERROR),
            RftcErrHwOptBadPaBiasDacCtl(MacError.RFTC_ERR_HWOPT_BADPABIASDACCTL),
            RftcErrPaBiasCalMeasurement(MacError.RFTC_ERR_PA_BIAS_CAL_MEASUREMENT),
            RftcErrPaBiasCalNotFound(MacError.RFTC_ERR_PA_BIAS_CAL_NOT_FOUND),
            RftcErrGrossGainConfigInvalid(MacError.RFTC_ERR_GROSSGAIN_CONFIG_INVALID),
            RftcErrSjcNotAvailableR500(MacError.RFTC_ERR_SJC_NOT_AVAILABLE_R500),
            RftcErrGrossGainCalibration(MacError.RFTC_ERR_GROSSGAIN_CALIBRATION),
            IoInvalRdMask(MacError.IO_INVAL_RDMASK),
            IoInvalWrMask(MacError.IO_INVAL_WRMASK),
            IoInvalPtrRam(MacError.IO_INVAL_PTR_RAM),
            IoInvalPtrNv(MacError.IO_INVAL_PTR_NV),
            IoInvalPtrNvAlign(MacError.IO_INVAL_PTR_NV_ALIGN),
            IoNvLockErr(MacError.IO_NV_LOCK_ERR),
            IoNvProgErr(MacError.IO_NV_PROG_ERR),
            IoOemCfgAddrBounds(MacError.IO_OEMCFG_ADDR_BOUNDS),
            IoOemCfgNvBounds(MacError.IO_OEMCFG_NV_BOUNDS),
            IoOemCfgFmtKey(MacError.IO_OEMCFG_FMT_KEY),
            IoOemCfgFlush(MacError.IO_OEMCFG_FLUSH),
            IoOemCfgFormat(MacError.IO_OEMCFG_FORMAT),
            IoInvalIoRsvd(MacError.IO_INVAL_IORSVD),
            IoOemCfgStringType(MacError.IO_OEMCFG_STRING_TYPE),
            IoOemCfgStringLength(MacError.IO_OEMCFG_STRING_LENGTH),
            IoOemCfgStringCharacter(MacError.IO_OEMCFG_STRING_CHARACTER),
            IoOemCfgStringCurrentInvalid(MacError.IO_OEMCFG_STRING_CURRENT_INVALID),
            IoOemCfgFormatKeyInvalid(MacError.IO_OEMCFG_FORMAT_KEY_INVALID),
            IoOemCfgFormatConfigurationInvalid(MacError.IO_OEMCFG_FORMAT_CONFIGURATION_INVALID),
            IoInvalNvSector(MacError.IO_INVAL_NV_SECTOR),
            TildenIfErrAddrMismat(MacError.TILDENIF_ERR_ADDRMISMAT),
            TildenIfErrRdFailSafe(MacError.TILDENIF_ERR_RDFAILSAFE),
            TildenIfErrInvalPwrSt(MacError.TILDENIF_ERR_INVALPWRST),
            TildenIfErrInvalidSettingR500(MacError.TILDENIF_ERR_INVALID_SETTING_R500),
            BistErrRfIoRegChk(MacError.BIST_ERR_RF_IO_REG_CHK),
            BistErrRfRegBits(MacError.BIST_ERR_RF_REG_BITS);

            /**
             * This is null only for OperationInterrupted. Code reading this field must allow for
             * that case.
             */
            private final MacError macError;

            /**
             * Accepts null. A null value keeps the constant out of the code lookup map.
             */
            UmcErrorCode(MacError macErrorCode) {
                this.macError = macErrorCode;
            }


            /**
             * Looks up a constant by its numeric MAC error code. This is separate from the
             * implicit valueOf(String), which matches constant names. Returns null for any code
             * without an entry, including a code that would only fit OperationInterrupted, because
             * that constant carries no MacError and is never put in the map.
             */
            public static final UmcErrorCode ValueOf(int macError) {
                return IdMapCache.get(macError);
            }


            /**
             * This is filled in the static block below rather than in the constructor. An enum
             * constructor may not touch non-constant static fields, and values() is only complete
             * once every constant has been created, which happens before this block runs.
             */
            private final static Map<Integer, UmcErrorCode> IdMapCache;

            // Maps each numeric MAC error code to its enum constant; entries without a code are skipped.
            static {
                // The anonymous Callable only lets the map be built in a single expression
                // assigned to the final field. call() runs at once, and because it declares no
                // checked exception, no try block is needed.
                IdMapCache = new Callable<Map<Integer, UmcErrorCode>>() {
                    @Override
                    public Map<Integer, UmcErrorCode> call() {


                        HashMap<Integer, UmcErrorCode> ret = new HashMap<Integer, UmcErrorCode>();
                        for (UmcErrorCode ele : UmcErrorCode.values()) {
                            // Constants built with a null MacError, currently only
                            // OperationInterrupted, are left out. Calling getCode() on them would
                            // throw while the class is being initialized, and no numeric code
                            // could reach them anyway.
                            if (ele.macError != null) {
                                // If two constants ever report the same code, the later one in
                                // declaration order replaces the earlier one. ValueOf then never
                                // returns the earlier constant, so reordering the list can change
                                // which one a code resolves to.
                                ret.put(ele.macError.getCode(), ele);
                            }
                        }
                        // The map is wrapped read-only and never changes after class
                        // initialization. Lookups from several threads therefore need no locking,
                        // since class initialization completes before any thread can call ValueOf.
                        return Collections.unmodifiableMap(ret);
                    }
                }.call();
            }
        }

    }
}
