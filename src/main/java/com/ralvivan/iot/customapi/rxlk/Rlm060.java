/*
 * A singleton over the registry's UHF module. powerOn claims the module with obtain and powers it
 * only if no conflicting function types come back, then reports the module's actual power state.
 * powerOff is a no-op unless powered; otherwise it powers down and relinquishes the claim. Every
 * read goes to the registry module, so this class holds no state of its own besides the instance.
 */
package com.ralvivan.iot.customapi.rxlk;

import com.ralvivan.DebugLog;
import com.ralvivan.ProductSdk;
import com.ralvivan.support.util.CommandTransceiver;

import java.util.Set;

public final class Rlm060 {
   private static final String TAG = "Rlm060";

   private Rlm060() {
   }

   private static final Rlm060 singlton = new Rlm060();

   public static final Rlm060 getInstance() {
      return singlton;
   }

   public boolean powerOn() {
      // Powering on twice is an error raised by the precondition check, not a false return.
      CommandTransceiver.Preconditions.checkState(!isPowered(), "device already inited");

      Set<ProductSdk.FunctionType> conflicts = ProductSdk.getInstance().getModuleRegistry()
            .getUhfModule().obtain();

      // Any conflicting owner aborts the attempt without powering the module.
      if (conflicts.size() != 0) {
         if (DebugLog.isEnabled())
            DebugLog.log(TAG, "uhfH init failed: " + conflicts);
         return false;// 上电失败，存在冲突的占用
      } else {
         // 成功
         ProductSdk.getInstance().getModuleRegistry().getUhfModule().powerOn();
         // Reports the module's state after power-on rather than assuming success.
         return ProductSdk.getInstance().getModuleRegistry().getUhfModule().isPowered();
      }
   }

   public void powerOff() {
      if (ProductSdk.getInstance().getModuleRegistry().getUhfModule().isPowered()) {
         ProductSdk.getInstance().getModuleRegistry().getUhfModule().powerOff();
         // Relinquish follows power-off so the claim from obtain is released.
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
