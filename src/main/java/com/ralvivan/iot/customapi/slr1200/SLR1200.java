/*
 * A singleton over the registry's UHF module that claims it with obtain, powers it, and returns
 * the module's power state afterwards. On most products a non-empty conflict set from obtain stops
 * power-on. On S917V18_GMS that set is ignored. powerOff acts only while the module is powered; it
 * powers down and relinquishes the claim. isPowered and serialportPath read straight from the same
 * module.
 */
package com.ralvivan.iot.customapi.slr1200;

import com.ralvivan.DebugLog;
import com.ralvivan.ProductSdk;
import com.ralvivan.support.util.CommandTransceiver;

import java.util.Set;

public class SLR1200 {
    private static final String TAG = "SLR1200";

    private SLR1200() {
    }

    private static final SLR1200 singlton = new SLR1200();

    public static final SLR1200 getInstance() {
        return singlton;
    }

    public boolean powerOn() {
        // Calling powerOn while powered fails the precondition check.
        CommandTransceiver.Preconditions.checkState(!isPowered(), "device already inited");

        // obtain runs before the product check, so a claim is attempted on every product,
        // including the one that ignores its result.
        Set<ProductSdk.FunctionType> conflicts = ProductSdk.getInstance().getModuleRegistry()
                .getUhfModule().obtain();
        // S917V18_GMS型号不检查冲突，直接上电
        if (ProductSdk.getInstance().getProduct() == ProductSdk.ProductModel.S917V18_GMS) {
            // On S917V18_GMS this branch returns before the conflict set is looked at.
            ProductSdk.getInstance().getModuleRegistry().getUhfModule().powerOn();
            return ProductSdk.getInstance().getModuleRegistry().getUhfModule().isPowered();
        }
        // For other products, conflicts abort with false and the module stays unpowered.
        if (conflicts.size() != 0) {
            if (DebugLog.isEnabled())
                DebugLog.log(TAG, "uhfH init failed: " + conflicts);
            return false;// 上电失败，存在冲突的占用
        } else {
            // 成功
            ProductSdk.getInstance().getModuleRegistry().getUhfModule().powerOn();
            return ProductSdk.getInstance().getModuleRegistry().getUhfModule().isPowered();
        }
    }

    public void powerOff() {
        if (ProductSdk.getInstance().getModuleRegistry().getUhfModule().isPowered()) {
            ProductSdk.getInstance().getModuleRegistry().getUhfModule().powerOff();
            // Releases the claim taken in powerOn after the power is cut.
            ProductSdk.getInstance().getModuleRegistry().getUhfModule().relinquish();
        }
    }

    public boolean isPowered() {
        return ProductSdk.getInstance().getModuleRegistry().getUhfModule().isPowered();
    }

    /**
     * 返回该模块使用的串口路径
     */
    public String serialportPath() {
        return ProductSdk.getInstance().getModuleRegistry().getUhfModule().getPath();
    }
}
