/*
 * Describes one ONU command and, once it has run, its outcome: an id and name, two OnuCommand
 * references (a parser and a combined command), a wait time, a list of result rows and a success
 * flag. The class holds state only. Nothing here sends or parses anything, so whatever runs the
 * command must set and read these fields.
 */
package com.ralvivan.support.onu.bean;

import com.ralvivan.OnuCommand;

import java.util.List;
import java.util.Map;

public class OnuCmd {

    /**
     * Both constants are 17000. Only DEFAULT_WAIT_TIME is used here, as the starting value of
     * waitTime.
     */
    public static final int DEFAULT_WAIT_TIME = 17000;
    public static final int DEFAULT_TIMEOUT = 17000;
    private int cmdID;//命令ID
    private String cmdName;//命令name
    private OnuCommand cmdParser;//命令解析器
    private OnuCommand cmdComb;//组合命令
    private int waitTime = DEFAULT_WAIT_TIME;//等待超时时间
    /**
     * Each map is one result row keyed by string; the list is null until setResCont is called.
     */
    private List<Map<String, Object>> resCont;//执行结果集
    /**
     * False until setExecRes(true) is called, so a command that was never run reads as failed.
     */
    private boolean execRes;
    private int cmdAttr;//命令属性

    public int getCmdID() {
        return cmdID;
    }

    public void setCmdID(int cmdID) {
        this.cmdID = cmdID;
    }

    public String getCmdName() {
        return cmdName;
    }

    public void setCmdName(String cmdName) {
        this.cmdName = cmdName;
    }

    public OnuCommand getCmdParser() {
        return cmdParser;
    }

    public void setCmdParser(OnuCommand cmdParser) {
        this.cmdParser = cmdParser;
    }

    /**
     * @return 获取组合命令
     */
    public OnuCommand getCmdComb() {
        return cmdComb;
    }

    /**
     * 设置组合命令
     */
    public void setCmdComb(OnuCommand cmdComb) {
        this.cmdComb = cmdComb;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    public List<Map<String, Object>> getResCont() {
        return resCont;
    }

    public void setResCont(List<Map<String, Object>> resCont) {
        this.resCont = resCont;
    }

    /**
     * 获取执行结果
     */
    public boolean isExecRes() {
        return execRes;
    }

    public void setExecRes(boolean execRes) {
        this.execRes = execRes;
    }

    public int getCmdAttr() {
        return cmdAttr;
    }

    /**
     * 设置命令属性
     */
    public void setCmdAttr(int cmdAttr) {
        this.cmdAttr = cmdAttr;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object o) {
        // Delegates to Object, as hashCode below does, so equality and hashing go by identity: two
        // commands with identical fields are unequal and hash apart, which matters if they are
        // used as map keys or in sets.
        return super.equals(o);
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
        // The label printed is BeanOnuCmd, so search logs for that text.
        return "BeanOnuCmd{" +
                "cmdID=" + cmdID +
                ", cmdName='" + cmdName + '\'' +
                ", cmdParser=" + cmdParser +
                ", cmdComb=" + cmdComb +
                ", waitTime=" + waitTime +
                ", resCont=" + resCont +
                ", execRes=" + execRes +
                ", cmdAttr=" + cmdAttr +
                '}';
    }
}
