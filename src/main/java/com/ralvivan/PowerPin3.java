/*
 * Controls output pins through PinFile entries under BASE_PATH, one per constant. set writes the
 * requested level directly for every pin except XT_VBAT_OUT_EN. For that pin, a per-pin
 * ProcessCounter records whether this process holds it, and the line is driven low only when
 * countStaleFiles reports no other holder.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

 enum PowerPin3 implements BaseSystemControl.Pin, BaseSystemControl.Pin.Setter {
	XT_DC_IN_EN(PowerPin3.BASE_PATH, "xt_dc_in_en"),
	XT_GPIO_112(PowerPin3.BASE_PATH, "xt_gpio_112"), 
	XT_GPIO_114(PowerPin3.BASE_PATH, "xt_gpio_114"),
	XT_GPIO_118(PowerPin3.BASE_PATH, "xt_gpio_118"),
	XT_GPIO_119(PowerPin3.BASE_PATH, "xt_gpio_119"),
	XT_GPIO_49(PowerPin3.BASE_PATH, "xt_gpio_49"),
	XT_LF_EN(PowerPin3.BASE_PATH, "xt_lf_en"),
	XT_UART1_START(PowerPin3.BASE_PATH, "xt_uart1_start"),
	XT_VBAT_OUT_EN(PowerPin3.BASE_PATH, "xt_vbat_out_en"),
	XT_VCC_3V3_EN(PowerPin3.BASE_PATH, "xt_vcc_3v3_en"),
	XT_SCAN_EN(PowerPin3.BASE_PATH, "xt_scan_en"),
	xt_uart_a(PowerPin3.BASE_PATH, "xt_uart_a"),
	xt_uart_b(PowerPin3.BASE_PATH, "xt_uart_b");
	private static final String TAG = "Pin8916/Pin8939";
	private static final String BASE_PATH = "/sys/devices/soc.0/xt_dev.68/";
	private final BaseSystemControl.Pin.PinFile driver;
	private final ProcessCounter lockCounter;

	PowerPin3(String path, String shortName) {
		driver = BaseSystemControl.Pin.PinFile.of(path, shortName);
		
		lockCounter = ProcessCounter.open(
				ProcessCounter.CounterZone.Data2,"pin_"+shortName);
	}

	@Override
	public synchronized String getPath() {
		return driver.getFullPath();
	}

	@Override
	public synchronized void set(boolean enabled) {
		if(this!=XT_VBAT_OUT_EN){
			if(DebugLog.isEnabled()){DebugLog.debug(TAG,getPath()+" enabled:"+enabled);}
		driver.set(enabled);
		}else{
		// this pin is shared between processes, so its state is reference counted
		int lockCount=-1;
		// Read before lockOperations, so it reflects this process's hold on entry; it must be 0 or
		// 1.
		final int localCount = lockCounter.size();
		CommandTransceiver.Preconditions.checkState(localCount == 0 || localCount == 1,
		 "localCount!=0&&localCount!=1 current value:" + localCount);
		try {
		// lockCount starts at -1, so if lockOperations throws, the finally block skips
		// unlockOperations.
		lockCount= BlockingCalls.runUninterruptibly(new BlockingCalls.InterruptibleTask<Integer>() {

		 @Override
		 public Integer call() throws InterruptedException {
		 return lockCounter.lockOperations();
		 }
		 });
		if (enabled) {
		// Enabling while already held here (localCount 1) takes no second hold but still writes
		// true.
		if (localCount == 0) {
		 BlockingCalls.runUninterruptibly(new BlockingCalls.Action() {
		 @Override
		 public void run() throws InterruptedException {
		 lockCounter.lock();
		 }
		 });
		 }
		driver.set(enabled);
		} else {
		// Disabling writes false only when countStaleFiles is 0. With a count of 1 the line stays
		// high, while this process still gives up its own hold below.
		if ( BlockingCalls.runUninterruptibly(new BlockingCalls.InterruptibleTask<Integer>() {
		 @Override
		 public Integer call() throws InterruptedException {
		 return lockCounter.countStaleFiles();
		 }
		}) == 0) {
		 
		driver.set(enabled);
		 
		}
		 if (localCount > 0)
		 BlockingCalls.runUninterruptibly(new BlockingCalls.Action() {
		 @Override
		 public void run() throws InterruptedException {
		 lockCounter.unlock();
		 }
		 });
		 }
		} finally {
		 if (lockCount > 0) {
		 lockCounter.unlockOperations();
		 }
		 }
		}
	}
	

	 

}
