/*
 * Switches the ONU's red light on or off through the ModemMonitor singleton, using one eagerly
 * created instance.
 */
package com.ralvivan.support.openapi;

import com.ralvivan.ModemMonitor;

/**
 * 设置ONU的红灯
 */
public final class StRedLight {
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private final static StRedLight SINGLTON = new StRedLight();

    /**
     * 获取 StRedLight实例
     *
     * @return StRedLight实例
     */
    public final static StRedLight getInstance() {
        return SINGLTON;
    }

    private StRedLight() {
    }

    /**
     * 让ONU上的红灯长亮
     */
    public void powerOn() {
        ModemMonitor.getInstance().powerOnRedLight();
    }

    /**
     * 让ONU上的红灯关闭
     */
    public void powerOff() {
        ModemMonitor.getInstance().powerOffRedLight();
    }
}
