/*
 * Enumerates controller command codes, each with a numeric command id and an optional sub id. The
 * engineering-test entries all reuse CMD_ENGTEST's id and differ only by sub id, and four entries
 * carry no ids at all. During class initialisation, a static map indexes every entry that has an
 * id but no sub id. fromCommandId resolves a raw id through that map and rejects ids that are not
 * in it.
 */
package com.ralvivan;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

enum CommandCode {
    CMD_NONE(0,null),
    CMD_NV_MEM_UPDATE(1,null),
    CMD_WROEM(2,null),
    CMD_RDOEM(3,null),
    CMD_ENGTEST(4,null),
        /**
         * Referring to CMD_ENGTEST.getId() here is legal because enum constants are built in
         * declaration order, so CMD_ENGTEST already exists. Every entry in this group therefore
         * has id 4 and a sub id from 0 to 27. Because their sub id is non-null, they are kept out
         * of the lookup map, and fromCommandId(4) returns CMD_ENGTEST itself.
         */
        CMD_ENGTEST_PACKETS(CMD_ENGTEST.getId(),0),
        CMD_ENGTEST_INV_PACKETS(CMD_ENGTEST.getId(),1),
        CMD_ENGTEST_RESERVED_02(CMD_ENGTEST.getId(),2),
        CMD_ENGTEST_DEBUG_SHELL(CMD_ENGTEST.getId(),3),
        CMD_ENGTEST_POWER_CYCLE_INDY(CMD_ENGTEST.getId(),4),
        CMD_ENGTEST_RSSI_TEST(CMD_ENGTEST.getId(),5),
        CMD_ENGTEST_PLL_LOCK(CMD_ENGTEST.getId(),6),
        CMD_ENGTEST_IFFILTER_TUNE(CMD_ENGTEST.getId(),7),
        CMD_ENGTEST_RESERVED_08(CMD_ENGTEST.getId(),8),
        CMD_ENGTEST_SSP_CONTROL(CMD_ENGTEST.getId(),9),
        CMD_ENGTEST_BER_PER_TEST(CMD_ENGTEST.getId(),10),
        CMD_ENGTEST_READ_SENSORS(CMD_ENGTEST.getId(),11),
        CMD_ENGTEST_ANTENNA(CMD_ENGTEST.getId(),12),
        CMD_ENGTEST_SJC_TEST(CMD_ENGTEST.getId(),13),
        CMD_ENGTEST_TX_COMMAND(CMD_ENGTEST.getId(),14),
        CMD_ENGTEST_DEBUG_PACKET(CMD_ENGTEST.getId(),15),
        CMD_ENGTEST_MEMORY_DUMP(CMD_ENGTEST.getId(),16),
        CMD_ENGTEST_SENSOR_INTERPOLATE(CMD_ENGTEST.getId(),17),
        CMD_ENGTEST_LBT_TEST(CMD_ENGTEST.getId(),18),
        CMD_ENGTEST_UART_TEST(CMD_ENGTEST.getId(),19),
        CMD_ENGTEST_LED_TEST(CMD_ENGTEST.getId(),20),
        CMD_ENGTEST_GPIO_CONTROL(CMD_ENGTEST.getId(),21),
        CMD_ENGTEST_TX_CONTROL(CMD_ENGTEST.getId(),22),
        CMD_ENGTEST_DAC_CONTROL(CMD_ENGTEST.getId(),23),
        CMD_ENGTEST_DRM_FILTER(CMD_ENGTEST.getId(),24),
        CMD_ENGTEST_RECEIVER_TEST(CMD_ENGTEST.getId(),25),
        CMD_ENGTEST_RSSI_MEASUREMENT(CMD_ENGTEST.getId(),26),
        CMD_ENGTEST_SSP_STRESS(CMD_ENGTEST.getId(),27),
    CMD_MBPRDREG(5,null),
    CMD_MBPWRREG(6,null),
    CMD_RESERVED_07(7,null),
    CMD_RESERVED_08(8,null),
    CMD_RESERVED_09(9,null),
    CMD_RESERVED_0A(10,null),
    CMD_RESERVED_0B(11,null),
    CMD_RDGPIO(12,null),
    CMD_WRGPIO(13,null),
    CMD_CFGGPIO(14,null),
    CMD_18K6CINV(15,null),
    CMD_18K6CREAD(16,null),
    CMD_18K6CWRITE(17,null),
    CMD_18K6CLOCK(18,null),
    CMD_18K6CKILL(19,null),
    CMD_SETPWRMGMTCFG(20,null),
    CMD_CLRERR(21,null),
    CMD_RESERVED_16(22,null),
    CMD_CWON(23,null),
    CMD_CWOFF(24,null),
    CMD_UPDATELINKPROFILE(25,null),
    CMD_RESERVED_1A(26,null),
    CMD_CALIBRATE_GG(27,null),
    CMD_LPROF_RDXCVRREG(28,null),
    CMD_LPROF_WRXCVRREG(29,null),
    CMD_18K6CBLOCKERASE(30,null),
    CMD_18K6CBLOCKWRITE(31,null),
    CMD_POP_SPURWATABLE(32,null),
    CMD_UPDATESENSORCOEFF(33,null),
    CMD_TX_RANDOM_DATA(34,null),
    CMD_18K6CQT(35,null),
    CMD_CALIBRATE_DC_OFFSET(36,null),
    CMD_OEM_STRING_READ(37,null),
    CMD_OEM_STRING_WRITE(38,null),
    CMD_SET_FREQUENCY(39,null),
    CMD_FLUSH_OEM(40,null),
    CMD_KEY_GEN(41,null),
    CMD_FORMAT_OEM(42,null),
    CMD_CALIBRATE_LBT_RSSI(43,null),
    CMD_CALIBRATE_PA_BIAS(44,null),
    CMD_INJECT_RANDOM_TX(45,null),

    /**
     * These entries have a null id and a null sub id, so they never enter the lookup map.
     * fromCommandId cannot return them.
     */
    _ControlCmdAbort(null, null),
    _ControlCmdCancel(null, null),
    _RegRead(null,null),
    _RegWrite(null,null),

    ;
    private final Integer commandId;
    private final Integer subCommandId;
    CommandCode(Integer id, Integer subId) {
        this.commandId = id;
        this.subCommandId = subId;
    }
    public Integer getId(){return commandId;}
    public Integer getSubId(){return subCommandId;}
    // only top-level commands (with an id and without a sub id) are looked up by id
    private static final Map<Integer,CommandCode> commandsById = new Callable<Map<Integer, CommandCode>>() {
        public Map<Integer, CommandCode> buildCommandMap() {
            HashMap<Integer, CommandCode> ret = new HashMap<Integer, CommandCode>();
            for (CommandCode c : CommandCode.values()) {
                if (c.getId() != null && c.getSubId() == null) {
                    ret.put(c.commandId, c);
                }
            }
            return Collections.unmodifiableMap(ret);
        }

        @Override
        public Map<Integer, CommandCode> call() throws Exception {
            return this.buildCommandMap();
        }
    }.buildCommandMap();


    /**
     * The int argument is autoboxed to an Integer for the lookup. An id with no top-level entry,
     * such as 46 or -1, throws IllegalArgumentException instead of returning null.
     */
    public static final CommandCode fromCommandId(int cmdId) {
        CommandCode ret = commandsById.get(cmdId);
        if(ret==null){
            throw new IllegalArgumentException();
        }
        return ret;
    }


}
