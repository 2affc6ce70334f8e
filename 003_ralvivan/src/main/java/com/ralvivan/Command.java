/*
 * Carries one command's settings and outcome: identifier, name, parser, listener, wait time, an
 * attribute value, response rows and a success flag. Every field is a plain get/set pair with no
 * checks. The wait time starts at DEFAULT_WAIT_MS, and the success flag starts false.
 */
package com.ralvivan;

import java.util.List;
import java.util.Map;

public class Command {

    private int cmdId;
    private String cmdName;
    private CommandParser cmdParser;
    private CommandListener cmdComb;
    /**
     * Milliseconds; starts at 5000.
     */
    private int waitTime = DEFAULT_WAIT_MS;//ms
    /**
     * Response rows, each a map with string keys; null until set.
     */
    private List<Map<String, Object>> resContent;

    private boolean execRes = false;


    private int cmdAttr;

    /**
     * 15000 ms, three times the default wait.
     */
    public final static int MAX_WAIT_MS = 15000;//ms
    public final static int DEFAULT_WAIT_MS = 5000;//ms



    public int getCmdId() {
        return cmdId;
    }

    public void setCmdId(int cmdId) {
        this.cmdId = cmdId;
    }

    public String getCmdName() {
        return cmdName;
    }

    public void setCmdName(String cmdName) {
        this.cmdName = cmdName;
    }

    public CommandParser getCmdParser() {
        return cmdParser;
    }

    public void setCmdParser(CommandParser cmdParser) {
        this.cmdParser = cmdParser;
    }

    public CommandListener getCmdComb() {
        return cmdComb;
    }

    public void setCmdComb(CommandListener cmdComb) {
        this.cmdComb = cmdComb;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    public List<Map<String, Object>> getResContent() {
        return resContent;
    }

    public void setResContent(List<Map<String, Object>> resContent) {
        this.resContent = resContent;
    }

    public boolean isExecRes() {
        return execRes;
    }

    public void setExecRes(boolean execRes) {
        this.execRes = execRes;
    }

    public int getCmdAttr() {
        return cmdAttr;
    }

    public void setCmdAttr(int cmdAttr) {
        this.cmdAttr = cmdAttr;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * equals and hashCode stay identity-based, so two commands with identical fields are still
     * unequal and hash differently.
     */
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }



    @Override
    public String toString() {
        // Omits the parser, the listener and the response rows.
        String ret = "CMD_ID:" + cmdId + ",cmd_name:" + cmdName + ",waitTIme:" + waitTime + ",exec_Res:" + execRes + ",CMD_ATTR:" + cmdAttr;
        return ret;
    }
}
