/*
 * Holds nested types for two interrogator models. The first maps MAC error identifiers, taken from
 * ky constants, to named error codes, with a lookup map built once at class initialization. The
 * second holds a firmware version value and lock field and lock type enums with byte encodings. It
 * also holds abstract callbacks that report per-tag results or a failure for ISO 18000-6C
 * inventory, read, write, lock and kill operations. StUhf keeps no state of its own, and each
 * nested type stands alone except that the lookup map depends on the enum constants already
 * existing.
 */
package com.ralvivan.support.openapi;
import com.ralvivan.ky;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Only a namespace for the model-specific nested classes; it declares no fields or methods of its
 * own.
 */
public class StUhf {
	/**
	 * Contains only the error-code enum, so its lookup is reached as
	 * InterrogatorModelC.UmcErrorCode.ValueOf.
	 */
	public static final class InterrogatorModelC {
		/**
		 * Each constant wraps one ky value, except the first, and ValueOf finds a constant by the
		 * integer that value's a() returns; declaration order also fixes ordinal() and the order
		 * values() reports.
		 */
		public enum UmcErrorCode {
			/**
			 * Built with a null MAC error, so the lookup map skips it and ValueOf can never return
			 * it; code that needs this code must name the constant directly.
			 */
			OperationInterrupted(null),
			Success(ky.MACERR_SUCCESS),
			CsmErrUnknownCmd(ky.CSM_ERR_UNKNOWNCMD),
			CsmErrPreExecProc(ky.CSM_ERR_PREEXECPROC),
			CsmErrPostExecProc(ky.CSM_ERR_POSTEXECPROC),
			CsmErrBadEngTestSubCmd(ky.CSM_ERR_BADENGTESTSUBCMD),
			CsmErrMbpRdAddr(ky.CSM_ERR_MBPRDADDR),
			CsmErrMbpWrAddr(ky.CSM_ERR_MBPWRADDR),
			CsmErrSubSysInitCpu(ky.CSM_ERR_SUBSYSINIT_CPU),
			CsmErrSubSysInitDbg(ky.CSM_ERR_SUBSYSINIT_DBG),
			CsmErrSubSysInitCsm(ky.CSM_ERR_SUBSYSINIT_CSM),
			CsmErrSubSysInitOemCfg(ky.CSM_ERR_SUBSYSINIT_OEMCFG),
			CsmErrSubSysInitHostIf(ky.CSM_ERR_SUBSYSINIT_HOSTIF),
			CsmErrSubSysInitTilIf(ky.CSM_ERR_SUBSYSINIT_TILIF),
			CsmErrSubSysInitBist(ky.CSM_ERR_SUBSYSINIT_BIST),
			CsmErrSubSysInitGpio(ky.CSM_ERR_SUBSYSINIT_GPIO),
			CsmErrSubSysInitRftc(ky.CSM_ERR_SUBSYSINIT_RFTC),
			CsmErrSubSysInitProt(ky.CSM_ERR_SUBSYSINIT_PROT),
			CsmErrProtSchedUnkSt(ky.CSM_ERR_PROTSCHED_UNKST),
			CsmErrProtSchedAmBant(ky.CSM_ERR_PROTSCHED_AMBANT),
			CsmErrProtSchedNoDesc(ky.CSM_ERR_PROTSCHED_NODESC),
			CsmErrProtSchedPortDef(ky.CSM_ERR_PROTSCHED_PORTDEF),
			CsmErrProtSchedNoFrqCh(ky.CSM_ERR_PROTSCHED_NOFRQCH),
			CsmErrProtSchedBadRegion(ky.CSM_ERR_PROTSCHED_BADREGION),
			CsmErrProtSchedBadFTime(ky.CSM_ERR_PROTSCHED_BADFTIME),
			CsmErrProtSchedFTUNETO(ky.CSM_ERR_PROTSCHED_FTUNETO),
			CsmErrSubSysInitOemHwOpts(ky.CSM_ERR_SUBSYSINIT_OEMHWOPTS),
			CsmErrSubSysInitNvMemUpd(ky.CSM_ERR_SUBSYSINIT_NVMEMUPD),
			CsmErrBadResetKey(ky.CSM_ERR_BAD_RESET_KEY),
			CsmErrDevResetFailed(ky.CSM_ERR_DEV_RESET_FAILED),
			CsmErrNvMemUpdAbortMacErrNo(ky.CSM_ERR_NVMEMUPD_ABORT_MACERRNO),
			CsmErrNvMemUpdIntMemBnds(ky.CSM_ERR_NVMEMUPD_INT_MEMBNDS),
			CsmErrNvMemUpdEntryKey(ky.CSM_ERR_NVMEMUPD_ENTRYKEY),
			CsmErrNvMemUpdNvFlush(ky.CSM_ERR_NVMEMUPD_NVFLUSH),
			CsmErrNvMemUpdWrVerFail(ky.CSM_ERR_NVMEMUPD_WRVERFAIL),
			CsmErrInvalStartChan(ky.CSM_ERR_INVAL_START_CHAN),
			CsmErrProtSchedUnkAlgo(ky.CSM_ERR_PROTSCHED_UNK_ALGO),
			CsmErrInvalPwrMode(ky.CSM_ERR_INVAL_PWRMODE),
			CsmErrPwrModeCorrupt(ky.CSM_ERR_PWRMODE_CORRUPT),
			CsmErrNvMemUpdTxFail(ky.CSM_ERR_NVMEMUPD_TXFAIL),
			CsmErrNvMemUpdUpdBounds(ky.CSM_ERR_NVMEMUPD_UPD_BOUNDS),
			CsmErrNvMemUpdUnknown(ky.CSM_ERR_NVMEMUPD_UNKNOWN),
			CsmErrNvMemUpdRxTO(ky.CSM_ERR_NVMEMUPD_RXTO),
			CsmErrGpioNotAvail(ky.CSM_ERR_GPIO_NOTAVAIL),
			CsmErrAntNotAvail(ky.CSM_ERR_ANT_NOTAVAIL),
			CsmErrCmdNotAvailable(ky.CSM_ERR_CMDNOTAVAILABLE),
			CsmErrNoCordicDef(ky.CSM_ERR_NOCORDICDEF),
			CsmErrSubSysInitDebug(ky.CSM_ERR_SUBSYSINIT_DEBUG),
			CsmErrSubSysInitTrace(ky.CSM_ERR_SUBSYSINIT_TRACE),
			CsmErrBuildTargetDeviceMismatch(ky.CSM_ERR_BUILD_TARGET_DEVICE_MISMATCH),
			CsmErrDiagnostics(ky.CSM_ERR_DIAGNOSTICS),
			CsmErrSubSysInitHostIfRegsInit(ky.CSM_ERR_SUBSYSINIT_HOSTIFREGS_INIT),
			CsmErrSubSysInitHandshake(ky.CSM_ERR_SUBSYSINIT_HANDSHAKE),
			CsmErrNvMemUpdInvalidMode(ky.CSM_ERR_NVMEMUPD_INVALID_MODE),
			CsmErrInvalidCmdWhileInCritError(ky.CSM_ERR_INVALID_CMD_WHILE_IN_CRIT_ERROR),
			CsmErrCriticalErrorUnknown(ky.CSM_ERR_CRITICAL_ERROR_UNKNOWN),
			/**
			 * Reserved entries are built like any other code, so ValueOf returns them for their
			 * ids instead of null.
			 */
			RESERVED_0x0101(ky.RESERVED_0x0101),
			HostIfErrUsbDesc(ky.HOSTIF_ERR_USBDESC),
			HostIfErrUsbDescIdx(ky.HOSTIF_ERR_USBDESCIDX),
			HostIfErrUsbTxEp0(ky.HOSTIF_ERR_USBTXEP0),
			RESERVED_0x0105(ky.RESERVED_0x0105),
			HostIfErrUsbRxBuffSz(ky.HOSTIF_ERR_USBRXBUFFSZ),
			HostIfErrRxUnknown(ky.HOSTIF_ERR_RXUNKNOWN),
			HostIfErrTxUnknown(ky.HOSTIF_ERR_TXUNKNOWN),
			HostIfErrBadIfState(ky.HOSTIF_ERR_BADIFSTATE),
			RESERVED_0x010A(ky.RESERVED_0x010A),
			HostIfErrRegAddr(ky.HOSTIF_ERR_REGADDR),
			RESERVED_0x010C(ky.RESERVED_0x010C),
			HostIfErrUsbDescInit(ky.HOSTIF_ERR_USBDESCINIT),
			HostIfErrSelectorBnds(ky.HOSTIF_ERR_SELECTORBNDS),
			RESERVED_0x010F(ky.RESERVED_0x010F),
			HostIfErrPktAlign(ky.HOSTIF_ERR_PKTALIGN),
			HostIfErrBadRawMode(ky.HOSTIF_ERR_BADRAWMODE),
			HostIfErrUnkLnkState(ky.HOSTIF_ERR_UNKLNKSTATE),
			HostIfErrUnkUsbSetup(ky.HOSTIF_ERR_UNKUSBSETUP),
			HostIfErrUartRxBuffSz(ky.HOSTIF_ERR_UARTRXBUFFSZ),
			HostIfErrRawModeCtl(ky.HOSTIF_ERR_RAWMODECTL),
			HostIfErrUnkHostIf(ky.HOSTIF_ERR_UNKHOSTIF),
			HostIfErrUnkRegStd(ky.HOSTIF_ERR_UNKREGSTD),
			HostIfErrDebugId(ky.HOSTIF_ERR_DEBUGID),
			HostIfErrDebugOverFlow(ky.HOSTIF_ERR_DEBUGOVERFLOW),
			HostIfErrRegReadOnly(ky.HOSTIF_ERR_REGREADONLY),
			HostIfErrRegWriteOnly(ky.HOSTIF_ERR_REGWRITEONLY),
			HostIfErrBadRegionInitValues(ky.HOSTIF_ERR_BADREGIONINITVALUES),
			HostIfErrInvalidEngtestArg(ky.HOSTIF_ERR_INVALIDENGTESTARG),
			HostIfErrInvalidSetFreqArg(ky.HOSTIF_ERR_INVALIDSETFREQARG),
			HostIfErrInvalidRssiFiltering(ky.HOSTIF_ERR_INVALID_RSSI_FILTERING),
			HostIfErrInvalidTagAccCnt(ky.HOSTIF_ERR_INVALID_TAGACC_CNT),
			HostIfErrInvalidBwMode(ky.HOSTIF_ERR_INVALID_BW_MODE),
			HostIfErrOemMacRegInitCtrlError(ky.HOSTIF_ERR_OEM_MAC_REG_INIT_CTRL_ERROR),
			HostIfErrOemMacRegInitWriteError(ky.HOSTIF_ERR_OEM_MAC_REG_INIT_WRITE_ERROR),
			ProtocolErrTruncationUnsupported(ky.PROTOCOL_ERR_TRUNCATION_UNSUPPORTED),
			RftcErrBadFrqChan(ky.RFTC_ERR_BADFRQCHAN),
			RftcErrBadHopMode(ky.RFTC_ERR_BADHOPMODE),
			RftcErrPllFailedToLock(ky.RFTC_ERR_PLLFAILEDTOLOCK),
			RftcErrXcvrAdcTimedOut(ky.RFTC_ERR_XCVRADC_TIMEDOUT),
			RftcErrFiltTuneTimeout(ky.RFTC_ERR_FILTTUNE_TIMEOUT),
			RftcErrAmbientTempTooHot(ky.RFTC_ERR_AMBIENTTEMPTOOHOT),
			RftcErrXcvrTempTooHot(ky.RFTC_ERR_XCVRTEMPTOOHOT),
			RftcErrPaTempTooHot(ky.RFTC_ERR_PATEMPTOOHOT),
			RftcErrPaDeltaTempTooBig(ky.RFTC_ERR_PADELTATEMPTOOBIG),
			RftcErrRevPwrLevTooHigh(ky.RFTC_ERR_REVPWRLEVTOOHIGH),
			RftcErrBadIflnaGain(ky.RFTC_ERR_BADIFLNAGAIN),
			RftcErrTxRfBitFailed(ky.RFTC_ERR_TXRF_BIT_FAILED),
			RftcErrTxRfByteFailed(ky.RFTC_ERR_TXRF_BYTE_FAILED),
			RftcErrTxRfEotFailed(ky.RFTC_ERR_TXRF_EOT_FAILED),
			RftcErrTxRfPreamFailed(ky.RFTC_ERR_TXRF_PREAM_FAILED),
			RftcErrTxRfFsyncFailed(ky.RFTC_ERR_TXRF_FSYNC_FAILED),
			RftcErrRxRfIsrTimeout(ky.RFTC_ERR_RXRF_ISR_TIMEOUT),
			RftcErrInvalidLinkParms(ky.RFTC_ERR_INVALIDLINKPARMS),
			RftcErrRxRfInterPktTimeout(ky.RFTC_ERR_RXRF_INTERPKTTIMEOUT),
			RftcErrNoLinkProfHdr(ky.RFTC_ERR_NO_LINKPROFHDR),
			RftcErrProfileInvalid(ky.RFTC_ERR_PROFILE_INVALID),
			RftcErrDbmValOutOfRange(ky.RFTC_ERR_DBMVALOUTOFRANGE),
			RftcErrFwdPwrLevTooHigh(ky.RFTC_ERR_FWDPWRLEVTOOHIGH),
			RftcErrNoGrossPwrEntry(ky.RFTC_ERR_NO_GROSSPWRENTRY),
			RftcErrTargetPwrTooHigh(ky.RFTC_ERR_TARGETPWRTOOHIGH),
			RESERVED_0x0318(ky.RESERVED_0x0318),
			RftcErrAntennaDisconnected(ky.RFTC_ERR_ANTENNADISCONNECTED),
			RftcErrUnrecHwOptFormat(ky.RFTC_ERR_UNREC_HWOPTFORMAT),
			RftcErrHwOptBadFwdPwrOpt(ky.RFTC_ERR_HWOPT_BADFWDPWROPT),
			RftcErrHwOptBadRevPwrOpt(ky.RFTC_ERR_HWOPT_BADREVPWROPT),
			RftcErrHwOptBadDrmFiltOpt(ky.RFTC_ERR_HWOPT_BADDRMFILTOPT),
			RftcErrHwOptBadAmbTempOpt(ky.RFTC_ERR_HWOPT_BADAMBTEMPOPT),
			RftcErrHwOptBadPaTempOpt(ky.RFTC_ERR_HWOPT_BADPATEMPOPT),
			RftcErrHwOptBadXcvrTempOpt(ky.RFTC_ERR_HWOPT_BADXCVRTEMPOPT),
			RftcErrHwOptBadAntSensOpt(ky.RFTC_ERR_HWOPT_BADANTSENSOPT),
			RftcErrBadIfLnaAgcRange(ky.RFTC_ERR_BADIFLNAAGCRANGE),
			RftcErrLprofBadSelector(ky.RFTC_ERR_LPROFBADSELECTOR),
			RftcErrBadXcvrAddr(ky.RFTC_ERR_BADXCVRADDR),
			RftcErrXcvrAddrNotInList(ky.RFTC_ERR_XCVRADDRNOTINLIST),
			RftcErrBadRflnaGainReq(ky.RFTC_ERR_BAD_RFLNA_GAIN_REQ),
			RftcErrBadIflnaGainReq(ky.RFTC_ERR_BAD_IFLNA_GAIN_REQ),
			RftcErrBadAgcMixGainReq(ky.RFTC_ERR_BAD_AGCMIX_GAIN_REQ),
			RftcErrHwOptBadFwdPwrCompOpt(ky.RFTC_ERR_HWOPT_BADFWDPWRCOMPOPT),
			RftcErrInvalidPllDividerValue(ky.RFTC_ERR_INVALID_PLL_DIVIDER_VALUE),
			RftcErrSjcExternalLoTooLow(ky.RFTC_ERR_SJC_EXTERNALLOTOOLOW),
			RftcErrSjcExternalLoNotSelected(ky.RFTC_ERR_SJC_EXTERNALLONOTSELECTED),
			RftcErrBadLoSource(ky.RFTC_ERR_BADLOSOURCE),
			RftcErrGeneralRandomData(ky.RFTC_ERR_GENERALRANDOMDATA),
			RftcErrXvcrHealthCheckFail(ky.RFTC_ERR_XVCR_HEALTH_CHECK_FAIL),
			RftcErrInvalidOemProfileHeader(ky.RFTC_ERR_INVALID_OEM_PROFILE_HEADER),
			RftcErrAutoReadRxFifo(ky.RFTC_ERR_AUTO_READ_RX_FIFO),
			RftcErrDcOffsetCalibration(ky.RFTC_ERR_DC_OFFSET_CALIBRATION),
			RftcErrLbtRssiCalibration(ky.RFTC_ERR_LBT_RSSI_CALIBRATION),
			RftcErrPaBiasCalConfig(ky.RFTC_ERR_PA_BIAS_CAL_CONFIG),
			RftcErrFwdPwrLevError(ky.RFTC_ERR_FWDPWRLEVERROR),
			RftcErrHwOptBadPaBiasDacCtl(ky.RFTC_ERR_HWOPT_BADPABIASDACCTL),
			RftcErrPaBiasCalMeasurement(ky.RFTC_ERR_PA_BIAS_CAL_MEASUREMENT),
			RftcErrPaBiasCalNotFound(ky.RFTC_ERR_PA_BIAS_CAL_NOT_FOUND),
			RftcErrGrossGainConfigInvalid(ky.RFTC_ERR_GROSSGAIN_CONFIG_INVALID),
			RftcErrSjcNotAvailableR500(ky.RFTC_ERR_SJC_NOT_AVAILABLE_R500),
			RftcErrGrossGainCalibration(ky.RFTC_ERR_GROSSGAIN_CALIBRATION),
			IoInvalRdMask(ky.IO_INVAL_RDMASK),
			IoInvalWrMask(ky.IO_INVAL_WRMASK),
			IoInvalPtrRam(ky.IO_INVAL_PTR_RAM),
			IoInvalPtrNv(ky.IO_INVAL_PTR_NV),
			IoInvalPtrNvAlign(ky.IO_INVAL_PTR_NV_ALIGN),
			IoNvLockErr(ky.IO_NV_LOCK_ERR),
			IoNvProgErr(ky.IO_NV_PROG_ERR),
			IoOemCfgAddrBounds(ky.IO_OEMCFG_ADDR_BOUNDS),
			IoOemCfgNvBounds(ky.IO_OEMCFG_NV_BOUNDS),
			IoOemCfgFmtKey(ky.IO_OEMCFG_FMT_KEY),
			IoOemCfgFlush(ky.IO_OEMCFG_FLUSH),
			IoOemCfgFormat(ky.IO_OEMCFG_FORMAT),
			IoInvalIoRsvd(ky.IO_INVAL_IORSVD),
			IoOemCfgStringType(ky.IO_OEMCFG_STRING_TYPE),
			IoOemCfgStringLength(ky.IO_OEMCFG_STRING_LENGTH),
			IoOemCfgStringCharacter(ky.IO_OEMCFG_STRING_CHARACTER),
			IoOemCfgStringCurrentInvalid(ky.IO_OEMCFG_STRING_CURRENT_INVALID),
			IoOemCfgFormatKeyInvalid(ky.IO_OEMCFG_FORMAT_KEY_INVALID),
			IoOemCfgFormatConfigurationInvalid(ky.IO_OEMCFG_FORMAT_CONFIGURATION_INVALID),
			IoInvalNvSector(ky.IO_INVAL_NV_SECTOR),
			TildenIfErrAddrMismat(ky.TILDENIF_ERR_ADDRMISMAT),
			TildenIfErrRdFailSafe(ky.TILDENIF_ERR_RDFAILSAFE),
			TildenIfErrInvalPwrSt(ky.TILDENIF_ERR_INVALPWRST),
			TildenIfErrInvalidSettingR500(ky.TILDENIF_ERR_INVALID_SETTING_R500),
			BistErrRfIoRegChk(ky.BIST_ERR_RF_IO_REG_CHK),
			BistErrRfRegBits(ky.BIST_ERR_RF_REG_BITS)
			;
			/**
			 * Null only for OperationInterrupted; every other constant keeps the ky value passed
			 * in its declaration.
			 */
			final private ky macError;
			UmcErrorCode(ky error){
				macError=error;
			}
			// MAC error id -> code, built once from all codes that carry a MAC error
			private static final Map<Integer, UmcErrorCode> IdMapCache=new Callable<Map<Integer, UmcErrorCode>>() {public Map<Integer,UmcErrorCode> call(){
				// Runs while the enum's static fields are set up, after every constant above has
				// been constructed, because enum constants are initialized first; values() is
				// therefore complete here.
				HashMap<Integer, UmcErrorCode> ret=new HashMap<Integer, UmcErrorCode>();
				for(UmcErrorCode ele:UmcErrorCode.values()){
					// The null check is what leaves out OperationInterrupted; if two constants
					// report the same a() value, the later one in declaration order overwrites the
					// earlier and is the one ValueOf returns.
					if(null!=ele.macError) ret.put(ele.macError.a(), ele);
				}
				// The map is not written after this point, so the cache stays exactly as built for
				// the life of the class.
				return Collections.unmodifiableMap(ret);
			}}.call();
			/**
			 * The int is boxed to an Integer key for the lookup; any id that no constant carries
			 * gives null, so callers must handle null. For example, passing ky.MACERR_SUCCESS.a()
			 * returns Success.
			 */
			public static final UmcErrorCode ValueOf(int macError){
				return IdMapCache.get(macError);
			}
		}
	}
	/**
	 * Private constructor below means this class is never instantiated; it only groups the types
	 * that follow.
	 */
	public static final class InterrogatorModelDs {
		private InterrogatorModelDs() {}
		/**
		 * Immutable pair of version bytes; the private constructor lets only code inside StUhf
		 * create instances.
		 */
		public static final class UmdFirmwareVersion {
			final private byte major;
			final private byte minor;
			private UmdFirmwareVersion(byte major,byte minor){this.major=major;this.minor=minor;}
			public byte major(){return major;}
			public byte minor(){return minor;}
		}
		/**
		 * Inventory callback pair. The antenna is a boxed Integer and so may arrive as null. Tag
		 * count, slot and timestamp come as primitives.
		 */
		public static abstract class UmdOnIso18k6cInventory{
			abstract public void onSuccessed(Integer antenna, int tagCount, int slot, long timestamp);
			abstract public void onFailed(UmdErrorCode error);
		}
		public static abstract class UmdOnIso18k6cRead{
			/**
			 * Per-tag read result: index, the tag's UII, the bytes read, the frequency point, the
			 * antenna (nullable Integer) and an int RSSI value.
			 */
			abstract public void onTagRead(int index, UII tag, byte[] data, UmdFrequencyPoint frequency, Integer antenna, int rssi);
			abstract public void onFailed(UmdErrorCode error);
		}
		public static abstract class UmdOnIso18k6cReadMulti{
			/**
			 * Same shape as the single read callback but carries three separate data arrays for
			 * one tag in one call.
			 */
			abstract public void onTagRead(int index, UII tag, byte[] data1, byte[] data2, byte[] data3, UmdFrequencyPoint frequency, Integer antenna, int rssi);
			abstract public void onFailed(UmdErrorCode error);
		}
		public static abstract class UmdOnIso18k6cWrite{
			/**
			 * The per-tag outcome arrives as the result argument here, separate from onFailed,
			 * which gets only an error code and no tag.
			 */
			abstract public void onTagWrite(int index, UII tag, UmdErrorCode result, UmdFrequencyPoint frequency, Integer antenna, int rssi);
			abstract public void onFailed(UmdErrorCode error);
		}
		/**
		 * Each lock target carries a fixed id from 5 down to 1, read back as a byte through
		 * getByte.
		 */
		public enum UmdLockField{
			KillPassword(5),
			AccessPassword(4),
			EpcBank(3),
			TidBank(2),
			UserBank(1);
			final private byte id;
			/**
			 * The narrowing cast keeps every value unchanged because all ids here lie between 1
			 * and 5.
			 */
			private UmdLockField(int id){this.id=(byte) id;}
			public byte getByte(){return id;}
		}
		/**
		 * The id encodes two flags: bit 0 set means locked and bit 1 set means permanent, giving
		 * ids 0 to 3.
		 */
		public enum UmdLockType{
			Open(0),
			Lock(1),
			PermaOpen(2),
			PermaLock(3);
			final private int id;
			private UmdLockType(int id){this.id=id;}
			public byte getByte(){return (byte) id;}
			/**
			 * Builds the id from the two flags and picks the constant at that index. For example,
			 * lock=true and perma=true give 1+2=3 and return PermaLock, while lock=false and
			 * perma=true give 2 and return PermaOpen.
			 */
			public static final UmdLockType ValueOf(boolean lock,boolean perma){
				int id=0;
				if(lock) ++id;
				if(perma) id+=2;
				// A new array is created on each call, listed so that each constant's position
				// equals its id; changing either the ids or this order would make ValueOf return
				// the wrong type.
				return new UmdLockType[]{Open,Lock,PermaOpen,PermaLock}[id];
			}
		}
		/**
		 * Lock callback with the same argument layout as the write callback: per-tag outcome in
		 * result, and a whole-operation error in onFailed.
		 */
		public static abstract class UmdOnIso18k6cLock{
			abstract public void onTagLock(int index, UII tag, UmdErrorCode result, UmdFrequencyPoint frequency, Integer antenna, int rssi);
			abstract public void onFailed(UmdErrorCode error);
		}
		/**
		 * Kill callback, again with the per-tag outcome passed as result and a separate onFailed
		 * that receives only an error code.
		 */
		public static abstract class UmdOnIso18k6cKill{
			abstract public void onTagKill(int index, UII tag, UmdErrorCode result, UmdFrequencyPoint frequency, Integer antenna, int rssi);
			abstract public void onFailed(UmdErrorCode error);
		}
	}
}
