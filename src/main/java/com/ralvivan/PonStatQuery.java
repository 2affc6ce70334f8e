/*
 * Queues a "ctwan showstats" command and totals six traffic counters from its reply. execute
 * registers this object as both command builder and parser of the OnuCmd. parseResult walks each
 * CRLF-separated line, picks the first label the line contains, and adds the value
 * CmdUtils.extractValue takes with ":" to that label's running long via accumulateCount. The six
 * totals are returned as decimal strings.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * runs ctwan showstats and totals packet and byte counters over every matching line
 */
class PonStatQuery implements OnuCommand {

    @Override
    public void execute(OnuCmdManager onuCmdManager) throws Exception {
        // A null manager queues nothing and raises no error.
        if (onuCmdManager != null) {
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(CmdId.EG_GET_PON_STAT.ordinal());
            cmd.setCmdName(CmdId.EG_GET_PON_STAT.toString());
            // No wait time is set, so whatever OnuCmd holds by default applies.
            cmd.setCmdAttr(196865);
            cmd.setCmdComb(this);
            cmd.setCmdParser(this);
            try {
                onuCmdManager.addBean(cmd);
            } catch (Exception e) {
                // The command name is appended so the failing query can be told apart.
                throw new Exception(e.toString()+":"+cmd.getCmdName());
            }
        }
    }

    @Override
    public String buildCommand(Map<String, Object> paramsMap) {
        return "ctwan showstats";
    }

    @Override
    public HashMap<String, Object>  parseResult(String result) throws ParseException {
        HashMap<String, Object> ret = new HashMap<String, Object>();
        // Totals start at zero, which is what a label absent from the reply reports.
        long packetSend = 0l;
        long packetRec = 0l;
        long packetDropRx = 0l;
        long packetDropTx = 0l;
        long byteRec = 0l;
        long byteSend = 0l;
        // These hold only the last text extracted per label and serve only as input to
        // accumulateCount.
        String packetSends = "";
        String packetRecs = "";
        String packetDropRxs = "";
        String packetDropTxs = "";
        String byteRecs = "";
        String byteSends = "";
        if (!TextUtils.isEmpty(result)) {
            String line[] = result.split("\r\n");
            for (String t : line) {
                // Blank lines are skipped before label matching.
                if (!TextUtils.isEmpty(t)) {
                    // The else-if chain counts each line toward at most one label, the first one
                    // it contains in this order.
                    if (t.contains("TxPackets")) {
                        packetSends = CmdUtils.extractValue(t, ":");
                        // every line matching a label is added to the total, so repeated blocks
                        // sum up
                        packetSend = accumulateCount(packetSend, packetSends);
                    } else if (t.contains("RxPackets")) {
                        packetRecs = CmdUtils.extractValue(t, ":");
                        packetRec = accumulateCount(packetRec, packetRecs);
                    } else if (t.contains("RxDropPackets")) {
                        packetDropRxs = CmdUtils.extractValue(t, ":");
                        packetDropRx = accumulateCount(packetDropRx, packetDropRxs);
                    } else if (t.contains("TxDropPackets")) {
                        packetDropTxs = CmdUtils.extractValue(t, ":");
                        packetDropTx = accumulateCount(packetDropTx, packetDropTxs);
                    } else if (t.contains("RxBytes")) {
                        byteRecs = CmdUtils.extractValue(t, ":");
                        byteRec = accumulateCount(byteRec, byteRecs);
                    } else if (t.contains("TxBytes")) {
                        byteSends = CmdUtils.extractValue(t, ":");
                        byteSend = accumulateCount(byteSend, byteSends);
                    }
                }
            }
        } else {
            // Null or empty output is an error, while a reply with no matching line still yields
            // six zeros.
            throw new ParseException("命令没有返回", 0);
        }
        // all six keys are always set, as "0" when no line matched; key names must match their
        // readers exactly as spelled
        ret.put("key_param_packets_sent", String.valueOf(packetSend));
        ret.put("key_param_apckets_received", String.valueOf(packetRec));
        ret.put("key_param_packets_droped_RX", String.valueOf(packetDropRx));
        ret.put("key_param_packets_droped_TX", String.valueOf(packetDropTx));
        ret.put("key_param_bytes_received", String.valueOf(byteRec));
        ret.put("key_param_bytes_sent", String.valueOf(byteSend));
        return ret;
    }

    /**
     * adds the parsed value to srcNum; empty or non-numeric text leaves srcNum unchanged
     */
    private long accumulateCount(long srcNum, String strAddNum) {
        // Starting from srcNum means rejected text returns the previous total, so 150 plus "n/a"
        // stays 150 when isNumeric rejects it.
        long returnNum = srcNum;
        if (!TextUtils.isEmpty(strAddNum) && CmdUtils.isNumeric(strAddNum)) {
            // the double sum is narrowed back to long, truncating fractions: 10 plus "2.7" gives
            // 12; counts above 2^53 lose precision
            returnNum += Double.parseDouble(strAddNum);
        }
        // A sum beyond Long.MAX_VALUE saturates there, since narrowing a double to long clamps
        // rather than wraps.
        return returnNum;
    }



}
