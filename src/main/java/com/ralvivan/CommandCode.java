/*
 * Enumerates command codes by numeric id. The engineering-test entries share id 0x04 and are told
 * apart by a sub id, and a few entries carry no id at all. A static lookup is built once while the
 * class initialises and maps each id to its single top-level constant. fromId resolves incoming
 * ids through that lookup.
 */
package com.ralvivan;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

enum CommandCode {

	/**
	 * A null subId marks a top-level command, and only such entries with a non-null id enter the
	 * lookup.
	 */
	CMD_NONE(0x00, null), 
	CMD_NV_MEM_UPDATE(0x01, null), 
	CMD_WROEM(0x02, null), 
	CMD_RDOEM(0x03, null), 
	CMD_ENGTEST(0x04, null), 
	/**
	 * Sub-commands reuse the parent id 0x04, so they never enter the id lookup, and id 0x04
	 * resolves to CMD_ENGTEST above.
	 */
	CMD_ENGTEST_PACKETS(0x04, 0x0), 
	CMD_ENGTEST_INV_PACKETS(0x04, 0x1), 
	CMD_ENGTEST_RESERVED_02(0x04, 0x2), 
	CMD_ENGTEST_DEBUG_SHELL(0x04, 0x3), 
	CMD_ENGTEST_POWER_CYCLE_INDY(0x04, 0x4), 
	CMD_ENGTEST_RSSI_TEST(0x04, 0x5), 
	CMD_ENGTEST_PLL_LOCK(0x04, 0x6), 
	CMD_ENGTEST_IFFILTER_TUNE(0x04, 0x7), 
	CMD_ENGTEST_RESERVED_08(0x04, 0x8), 
	CMD_ENGTEST_SSP_CONTROL(0x04, 0x9), 
	CMD_ENGTEST_BER_PER_TEST(0x04, 0xa), 
	CMD_ENGTEST_READ_SENSORS(0x04, 0xb), 
	CMD_ENGTEST_ANTENNA(0x04, 0xc), 
	CMD_ENGTEST_SJC_TEST(0x04, 0xd), 
	CMD_ENGTEST_TX_COMMAND(0x04, 0xe), 
	CMD_ENGTEST_DEBUG_PACKET(0x04, 0xf), 
	CMD_ENGTEST_MEMORY_DUMP(0x04, 0x10), 
	CMD_ENGTEST_SENSOR_INTERPOLATE(0x04, 0x11), 
	CMD_ENGTEST_LBT_TEST(0x04, 0x12), 
	CMD_ENGTEST_UART_TEST(0x04, 0x13), 
	CMD_ENGTEST_LED_TEST(0x04, 0x14), 
	CMD_ENGTEST_GPIO_CONTROL(0x04, 0x15), 
	CMD_ENGTEST_TX_CONTROL(0x04, 0x16), 
	CMD_ENGTEST_DAC_CONTROL(0x04, 0x17), 
	CMD_ENGTEST_DRM_FILTER(0x04, 0x18), 
	CMD_ENGTEST_RECEIVER_TEST(0x04, 0x19), 
	CMD_ENGTEST_RSSI_MEASUREMENT(0x04, 0x1a),
	CMD_ENGTEST_SSP_STRESS(0x04, 0x1b), 
	CMD_MBPRDREG(0x05, null), 
	CMD_MBPWRREG(0x06, null), 
	CMD_RESERVED_07(0x07, null), 
	CMD_RESERVED_08(0x08, null), 
	CMD_RESERVED_09(0x09, null), 
	CMD_RESERVED_0A(0x0A, null), 
	CMD_RESERVED_0B(0x0B, null), 
	CMD_RDGPIO(0x0C, null), 
	CMD_WRGPIO(0x0D, null), 
	CMD_CFGGPIO(0x0E, null), 
	CMD_18K6CINV(0x0F, null), 
	CMD_18K6CREAD(0x10, null), 
	CMD_18K6CWRITE(0x11, null), 
	CMD_18K6CLOCK(0x12, null), 
	CMD_18K6CKILL(0x13, null), 
	CMD_SETPWRMGMTCFG(0x14, null), 
	CMD_CLRERR(0x15, null), 
	CMD_RESERVED_16(0x16, null), 
	CMD_CWON(0x17, null), 
	CMD_CWOFF(0x18, null), 
	CMD_UPDATELINKPROFILE(0x19, null), 
	CMD_RESERVED_1A(0x1a, null), 
	CMD_CALIBRATE_GG(0x1b, null), 
	CMD_LPROF_RDXCVRREG(0x1c, null), 
	CMD_LPROF_WRXCVRREG(0x1d, null), 
	CMD_18K6CBLOCKERASE(0x1e, null), 
	CMD_18K6CBLOCKWRITE(0x1f, null), 
	CMD_POP_SPURWATABLE(0x20, null), 
	CMD_UPDATESENSORCOEFF(0x21, null), 
	CMD_TX_RANDOM_DATA(0x22, null), 
	CMD_18K6CQT(0x23, null), 
	CMD_CALIBRATE_DC_OFFSET(0x24, null), 
	CMD_OEM_STRING_READ(0x25, null), 
	CMD_OEM_STRING_WRITE(0x26, null), 
	CMD_SET_FREQUENCY(0x27, null), 
	CMD_FLUSH_OEM(0x28, null), 
	CMD_KEY_GEN(0x29, null), 
	CMD_FORMAT_OEM(0x2A, null), 
	CMD_CALIBRATE_LBT_RSSI(0x2b, null), 
	CMD_CALIBRATE_PA_BIAS(0x2c, null), 
	CMD_INJECT_RANDOM_TX(0x2d, null), 
		
	/**
	 * Entries with both values null have no numeric id and cannot be reached through fromId.
	 */
	_ControlCmdAbort(null,null),
	_ControlCmdCancel(null,null),
	_RegRead(null, null), 
	_RegWrite(null, null)
	;

	/**
	 * Boxed so that null can mean no id or no sub id, which means getId and getSubId may return
	 * null.
	 */
	private final Integer id;
	private final Integer subId;

	CommandCode(Integer id,Integer subId) {
		this.id = id;
		this.subId = subId;
	}

	public Integer getId() {
		return id;
	}
	public Integer getSubId() {
		return subId;
	}

	// lookup of top-level commands (with an id and without a sub id) by id
	private static final Map<Integer, CommandCode> byId = new Callable<Map<Integer, CommandCode>>() {

		// Runs through the trailing buildLookup() call while the class initialises. The enum
		// constants are created before this static field, so values() is already complete. Ids are
		// unique among the top-level entries, so no put replaces another.
		public Map<Integer, CommandCode> buildLookup() {

			HashMap<Integer, CommandCode> ret = new HashMap<Integer, CommandCode>();
			for (CommandCode command : CommandCode.values()) {
				if (command.getId() == null)
					continue;
				if (command.getSubId() != null) {
					continue;
				}
				ret.put(command.id, command);
			}
			// The unmodifiable view is the only reference kept, so the shared lookup cannot change
			// after initialisation.
			return Collections.unmodifiableMap(ret);

		}

		// The field is filled by the trailing buildLookup() call, not through call().
		@Override
		public Map<Integer, CommandCode> call() throws Exception {
			return buildLookup();
		}
	}.buildLookup();

	/**
	 * For example, fromId(0x17) returns CMD_CWON and fromId(0x04) returns CMD_ENGTEST. An id with
	 * no top-level entry, such as 0x2e, throws IllegalArgumentException rather than returning
	 * null.
	 */
	public static final CommandCode fromId(int cmdId) {
		CommandCode ret = byId.get((Integer) cmdId);
		if (ret == null) {
			throw new IllegalArgumentException();
		}
		return ret;
	}
}
