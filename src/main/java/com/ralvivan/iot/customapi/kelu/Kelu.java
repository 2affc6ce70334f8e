/*
 * A singleton front for the registry's UHF module, which holds all power and ownership state.
 * powerOn first claims the module with obtain, which returns the conflicting function types, and
 * powers it only when that set is empty. powerOff powers down and then relinquishes the claim, but
 * only if the module is powered.
 */
package com.ralvivan.iot.customapi.kelu;

import com.ralvivan.DebugLog;
import com.ralvivan.ProductSdk;
import com.ralvivan.support.util.CommandTransceiver;

import java.util.Set;

public final class Kelu {
   private static final String TAG = "Kelu";

   private Kelu() {
   }

   private static final Kelu singlton = new Kelu();

   public static final Kelu getInstance() {
      return singlton;
   }

   public boolean powerOn() {
      // Calling this while already powered fails the precondition check instead of returning
      // false.
      CommandTransceiver.Preconditions.checkState(!isPowered(), "device already inited");

      Set<ProductSdk.FunctionType> conflicts = ProductSdk.getInstance().getModuleRegistry()
            .getUhfModule().obtain();

      // A non-empty set means another function holds the module, so power stays off and false is
      // returned.
      if (conflicts.size() != 0) {
         if (DebugLog.isEnabled())
            DebugLog.log(TAG, "uhfH init failed: " + conflicts);
         return false;// 上电失败，存在冲突的占用
      } else {
         // 成功
         ProductSdk.getInstance().getModuleRegistry().getUhfModule().powerOn();
         // Returns the module's state read after power-on, so false means the power-on did not
         // take effect.
         return ProductSdk.getInstance().getModuleRegistry().getUhfModule().isPowered();
      }
   }

   public void powerOff() {
      if (ProductSdk.getInstance().getModuleRegistry().getUhfModule().isPowered()) {
         ProductSdk.getInstance().getModuleRegistry().getUhfModule().powerOff();
         // Gives back the claim made by obtain so another function can claim the module.
         ProductSdk.getInstance().getModuleRegistry().getUhfModule().relinquish();
      }
   }

   public boolean isPowered() {
      return ProductSdk.getInstance().getModuleRegistry().getUhfModule().isPowered();
   }

   /** 返回该模块使用的串口路径 */
   public String serialportPath() {
      return ProductSdk.getInstance().getModuleRegistry().getUhfModule().getPath();
   }

}
