/*
 * Switches measurement modules (PON, ONU, xDSL modem, DMM, cable tester, telephone line tester,
 * red light, locator, barcode) on and off by writing 1 or 0 to sysfs GPIO files through the shell,
 * and stops modules whose pins clash from running together. Each module is a
 * FunctionPowerStatement that holds one switch mode per GPIO and a named flag lock, and a static
 * relation table says which pairs of modules may coexist. obtain checks that no clashing module is
 * active and then takes the flag; turnOn obtains the flag and drives the pins; turnOff lowers the
 * pins that no other active module needs and then releases the flag. Every check and change runs
 * inside CheckLocker, which pairs an in-process lock with a file lock so that each sequence runs
 * alone across threads and processes. The outer class maps the platform interface onto these
 * modules and also drives the scanner, reports serial port paths, starts network services and
 * manages dhcpcd.
 */
package com.ralvivan;

import static com.ralvivan.PlatformSystemControl.ControlledSwitch.SwitchMode.Direct;
import static com.ralvivan.PlatformSystemControl.ControlledSwitch.SwitchMode.ForcedOn;
import static com.ralvivan.PlatformSystemControl.ControlledSwitch.SwitchMode.Inverted;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ralvivan.PlatformSystemControl.ControlledSwitch.SwitchMode;
import com.ralvivan.SystemManager.DeviceDriver;
import com.ralvivan.SystemManager.ModuleFunction;
import com.ralvivan.support.util.CommShell;
import com.ralvivan.support.util.LogUtil;
import com.ralvivan.support.util.SystemProperties;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.FileLockInterruptionException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 
 * 功能管理器
 * 
 * 
 */

class Msm8916SystemCtl extends PlatformSystemControl {
	private static final String logTag = "SystemCtlMSM8916";

	public Msm8916SystemCtl() {
	}

	/**
	 * 普通Linux所支持的Gpio控制功能接口。 地址为：/sys/devices/soc.0/xt_dev.68/
	 */
	private static enum XtGpioPin implements ControlledSwitch {
		/**
		 * Each constant maps to a file under /sys/devices/soc.0/xt_dev.68/ named by its short
		 * name. Declaration order matters: applyGpioCpu2 and applyAllExceptGpioCpu2 find
		 * XT_GPIO_CPU2 by its ordinal 5, so adding or moving a constant ahead of it changes which
		 * pin those methods pick.
		 */
		XT_OUT_5V_EN("xt_out_5v_en"), XT_ID_GPIO2("xt_id_gpio2"), XT_ADSL_EN("xt_adsl_en"), XT_TRACKER_EN(
				"xt_tracker_en"), XT_VBAT_OUT_EN("xt_vbat_out_en"), XT_GPIO_CPU2(
				"xt_gpio_cpu2"), XT_GPIO_REDLIGHT("xt_gpio_redlight"), XT_GPIO_CPU1(
				"xt_gpio_cpu1"), XT_DSL_VBAT_EN("xt_dsl_vbat_en"), XT_GPIO_SWITCH(
				"xt_gpio_switch"), XT_TRACKER_POWER_EN(
				"xt_tracker_power_en"), XT_ID_5V_EN("xt_id_5v_en"), XT_ID_GPIO1(
				"xt_id_gpio1");

		/**
		 * isGpioHigh searches for shortName in the debugfs lines, and setEnabled writes to path.
		 */
		final private String shortName;
		final private String path;

		XtGpioPin(String shortName) {
			this.path = "/sys/devices/soc.0/xt_dev.68/" + shortName;
			this.shortName = shortName;
		}

		/**
		 * Returns the full sysfs path, not the short name, and setEnabled uses it as the echo
		 * target.
		 */
		@Override
		public synchronized String getName() {
			return this.path;
		}

		/**
		 * 在最近一次读取的GPIO状态列表中查询指定GPIO是否为高电平
		 */
		static boolean isGpioHigh(String keyGPIO) {
			// Status comes from the snapshot taken by refreshGpioList, which must have run within
			// the last 3000 ms of elapsedRealtime. lastRefreshTime starts at 0, so if no refresh
			// has run, this throws once the device has been up for more than 3 s.
			if ((SystemClock.elapsedRealtime() - lastRefreshTime) > 3000) {
				/* 三秒以上的历史记录，就认为是 无效 的了。 */
				throw new IllegalStateException(
						"please update gpio status info first");
			}
			for (int i = 0; i < gpioList.size(); i++) {
				String tempStr = gpioList.get(i);
				// The match is by substring, so any snapshot line that contains the key and ends
				// in hi counts. The first match returns true, and no match is reported as low.
				if (!TextUtils.isEmpty(tempStr) && tempStr.contains(keyGPIO)
						&& tempStr.endsWith("hi")) {
					LogUtil.warn("SDK GPIO", "GPIO [" + keyGPIO
							+ "] is hi");
					return true;
				}
			}
			LogUtil.warn("SDK GPIO", "GPIO [" + keyGPIO + "] is lo");
			return false;
		}

		/**
		 * 读取 /d/gpio 中 xt_ 开头的GPIO状态行
		 */
		private static synchronized void refreshGpioList() {
			// Refills the shared snapshot with only those lines of cat /d/gpio that mention xt_
			// and end in lo or hi, then records the time that isGpioHigh checks for freshness.
			gpioList.clear();
			LogUtil.warn("SDK", "initGpioStateList");
			List<String> temp = CommShell.execShell("cat /d/gpio");
			int resultIndex = 0;
			for (int i = 0; i < temp.size(); i++) {
				String tempStr = temp.get(i);
				if (!TextUtils.isEmpty(tempStr)
						&& tempStr.contains("xt_")
						&& (tempStr.endsWith("lo") || tempStr
								.endsWith("hi"))) {
					LogUtil.info("SDK GPIO", "cat gpio res[" + resultIndex++
							+ "]-->" + tempStr);
					gpioList.add(tempStr);
				}

			}
			lastRefreshTime = SystemClock.elapsedRealtime();
		}

		/**
		 * All pins share this one snapshot of matching debugfs lines and the elapsedRealtime at
		 * which it was taken.
		 */
		final static List<String> gpioList = new ArrayList<String>();
		static long lastRefreshTime;

		@Override
		public synchronized Boolean getState() {
			// Answers from the shared snapshot, so it throws IllegalStateException unless
			// refreshGpioList has run within the last 3 s.
			return isGpioHigh(shortName);
		}

		@Override
		public synchronized void setEnabled(final boolean enabled) {
			// XT_VBAT_OUT_EN is only ever written with 1: a request to disable it returns before
			// the shell call, so releasePins never lowers it.
			switch (this) {
			case XT_VBAT_OUT_EN:
				if (!enabled)
					return;
				break;
			default:
				break;
			}
			// The shell result is not checked, so a failed write goes unnoticed here.
			if (enabled) {
				CommShell.execShell("echo 1 > " + getName());
			} else {
				CommShell.execShell("echo 0 > " + getName());
			}
		}
	}

	private static enum FunctionPowerStatement {
		/**
		 * Each row gives one switch mode per GPIO in the constructor's parameter order, which
		 * differs from the XtGpioPin declaration order. Direct means turnOn writes 1 and Inverted
		 * means it writes 0. ForcedOn means neither turnOn nor releasePins touches that pin for
		 * this module; Barcode is ForcedOn everywhere, so its turnOn writes no GPIO at all.
		 */
		Pon(ModuleFunction.Pon, //
				ForcedOn, //
				ForcedOn, //
				ForcedOn, //
				ForcedOn, //
				ForcedOn, //
				ForcedOn, //
				Direct, //
				Direct, //
				ForcedOn, //
				ForcedOn, //
				ForcedOn, //
				ForcedOn, //
				ForcedOn, //
				"Pon"),//
		//
		//
		CableTester(ModuleFunction.CableTester, //
				ForcedOn, //
				ForcedOn, //
				ForcedOn, //
				ForcedOn, //
				ForcedOn, //
				ForcedOn, //
				Direct, //
				Direct, //
				ForcedOn, //
				ForcedOn, //
				ForcedOn, //
				ForcedOn, //
				ForcedOn, //
				"CableTester"), //
		//
		//
		RedLight(ModuleFunction.RedLight, //
				ForcedOn, //
				ForcedOn, //
				ForcedOn, //
				ForcedOn, //
				ForcedOn, //
				Direct, //
				ForcedOn, //
				Direct, //
				ForcedOn, //
				ForcedOn, //
				ForcedOn, //
				ForcedOn, //
				ForcedOn, //
				"RedLight"), //
		//
		//
		Lookfor(ModuleFunction.Lookfor, //
				Inverted, //
				Direct, //
				Direct, //
				Inverted, //
				Inverted, //
				ForcedOn, //
				ForcedOn, //
				Direct, //
				ForcedOn, //
				ForcedOn, //
				Direct, //
				ForcedOn, //
				ForcedOn, //
				"Lookfor"), //
		//
		//
		Xdsl(ModuleFunction.Xdsl, //
				Direct, //
				Inverted, //
				Direct, //
				Inverted, //
				Inverted, //
				ForcedOn, //
				ForcedOn, //
				Direct, //
				Inverted, //
				ForcedOn, //
				Inverted, //
				ForcedOn, //
				ForcedOn, //
				"Xdsl"), //
		//
		//
		Onu(ModuleFunction.Onu, //
				Direct, //
				ForcedOn, //
				Direct, //
				ForcedOn, //
				ForcedOn, //
				ForcedOn, //
				ForcedOn, //
				Direct, //
				Direct, //
				ForcedOn, //
				ForcedOn, //
				ForcedOn, //
				ForcedOn, //
				"Onu"), //
		//
		//
		Barcode(ModuleFunction.Barcode, //
				ForcedOn, //
				ForcedOn, //
				ForcedOn, //
				ForcedOn, //
				ForcedOn, //
				ForcedOn, //
				ForcedOn, //
				ForcedOn, //
				ForcedOn, //
				ForcedOn, //
				ForcedOn, //
				ForcedOn, //
				ForcedOn, //
				"Barcode"), //
		//
		//
		TelePhone(ModuleFunction.TelephoneLineTester, //
				Inverted, //
				Direct, //
				Direct, //
				Direct, //
				Direct, //
				ForcedOn, //
				ForcedOn, //
				Direct, //
				ForcedOn, //
				ForcedOn, //
				Inverted, //
				ForcedOn, //
				ForcedOn, //
				"TelephoneLineTester"), //
		//
		//
		Dmm(ModuleFunction.Dmm, //
				Inverted, //
				Direct, //
				Direct, //
				Direct, //
				Direct, //
				ForcedOn, //
				ForcedOn, //
				Direct, //
				ForcedOn, //
				ForcedOn, //
				Inverted, //
				ForcedOn, //
				ForcedOn, //
				"Dmm"); //

		/**
		 * 功能之间的共存关系：0 为冲突，1 为可共存，8 为未指定；
		 * 列的顺序为 Barcode, Onu, CableTester, Pon, RedLight, TelePhone, Dmm, Lookfor, Xdsl
		 */
		private static enum FunctionRelation {
			/**
			 * Each row pairs its module with the columns Barcode, Onu, CableTester, Pon, RedLight,
			 * TelePhone, Dmm, Lookfor, Xdsl. The diagonal entry is 0 in every row, so each module
			 * conflicts with itself. Example for Dmm: P3 makes Dmm–Lookfor and Dmm–Xdsl false, P4
			 * makes TelePhone–Dmm false, P5 to P8 make RedLight, Pon, CableTester and Onu true,
			 * and P9 makes Barcode false.
			 */
			P1(FunctionPowerStatement.Xdsl, 8, 8, 8, 8, 8, 8, 8, 8, 0), //
			P2(FunctionPowerStatement.Lookfor, 8, 8, 8, 8, 8, 8, 8, 0, 0), //
			P3(FunctionPowerStatement.Dmm, 8, 8, 8, 8, 8, 8, 0, 0, 0), //
			P4(FunctionPowerStatement.TelePhone, 8, 8, 8, 8, 8, 0, 0, 0, 0), //
			P5(FunctionPowerStatement.RedLight, 8, 8, 8, 8, 0, 1, 1, 1, 1), //
			P6(FunctionPowerStatement.Pon, 8, 8, 8, 0, 1, 1, 1, 1, 1), //
			P7(FunctionPowerStatement.CableTester, 8, 8, 0, 0, 1, 1, 1, 1, 1), //
			P8(FunctionPowerStatement.Onu, 8, 0, 1, 1, 1, 1, 1, 1, 0), //
			P9(FunctionPowerStatement.Barcode, 0, 1, 0, 0, 1, 0, 0, 1, 1); //
			//
			//
			private final int[] relations;
			private final FunctionPowerStatement function;

			private FunctionRelation(FunctionPowerStatement function,
					final int... relations) {
				this.function = function;
				this.relations = relations;
			}

			public final static Map<FunctionPowerStatement, Map<FunctionPowerStatement, Boolean>> relationMap;
			static {
				Map<FunctionPowerStatement, Map<FunctionPowerStatement, Boolean>> info2Set = new HashMap<FunctionPowerStatement, Map<FunctionPowerStatement, Boolean>>();

				// fpsUtil fixes the column order, so a row with more than nine values would index
				// past it while the class initializes.
				final FunctionPowerStatement fpsUtil[] = new FunctionPowerStatement[] {//
				Barcode, Onu, CableTester, Pon, RedLight, //
						TelePhone, Dmm, Lookfor, Xdsl }; //

				for (FunctionPowerStatement e : FunctionPowerStatement.values()) {
					info2Set.put(e,
							new HashMap<FunctionPowerStatement, Boolean>());
				}
				for (FunctionRelation e : values()) {
					final FunctionPowerStatement baseFunction = e.function;
					final int[] relations = e.relations;
					for (int i = 0; i < relations.length; ++i) {
						Boolean rec = null;
						// 0 becomes false and 1 becomes true. 8 leaves the pair out of the map,
						// and collisionsOf reads a missing pair as no constraint. Any other number
						// fails class initialization.
						if (relations[i] == 0) {
							rec = false;
						} else if (relations[i] == 1) {
							rec = true;
						} else if (relations[i] == 8) {
						} else {
							throw new IllegalArgumentException();
						}
						if (rec != null) {
							// Both directions are filled, so a pair needs only one entry that is
							// not 8, and a later row overwrites an earlier one for the same pair.
							info2Set.get(baseFunction).put(fpsUtil[i], rec);
							info2Set.get(fpsUtil[i]).put(baseFunction, rec);
						}
					}
				}

				// Every module got an inner map above, even an empty one, so lookups in
				// relationMap never return null for a known module.
				for (FunctionPowerStatement e : FunctionPowerStatement.values()) {
					info2Set.put(e, Collections.unmodifiableMap(info2Set.get(e)));
				}

				relationMap = Collections.unmodifiableMap(info2Set);
			}

			/**
			 * Returns the one shared read-only map; collisionsOf copies the entry it needs before
			 * iterating.
			 */
			public static final synchronized Map<//
			FunctionPowerStatement, //
					Map<FunctionPowerStatement, Boolean>//
			> getRelationMap() {
				return relationMap;
			}

		}

		private final SystemManager.ModuleFunction powerType;
		private final Map<XtGpioPin, SwitchMode> pinStates = new HashMap<XtGpioPin, SwitchMode>();
		/**
		 * The state of this named lock alone decides whether the module counts as active or
		 * obtained.
		 */
		private final MockMutexLock flag;

		/**
		 * Each named parameter is stored under its own pin, so the positional order in the table
		 * must follow this parameter list.
		 */
		private FunctionPowerStatement(//
				ModuleFunction powerType, //
				SwitchMode xtIdGpio2, //
				SwitchMode xtAdslEn, //
				SwitchMode xtOut5vEn, //
				SwitchMode xtTrackerEn, //
				SwitchMode xtGpioCpu2, //
				SwitchMode xtGpioRedLight, //
				SwitchMode xtGpioCpu1, //
				SwitchMode xtVbatOutEn, //
				SwitchMode xtDslVbatEn, //
				SwitchMode xtGpioSwitch, //
				SwitchMode xtTrackerPowerEn, //
				SwitchMode xtId5vEn, //
				SwitchMode xtIdGpio1, //
				String identifierId) {
			this.powerType = powerType;
			pinStates.put(XtGpioPin.XT_ID_GPIO2, xtIdGpio2);
			pinStates.put(XtGpioPin.XT_ADSL_EN, xtAdslEn);
			pinStates.put(XtGpioPin.XT_OUT_5V_EN, xtOut5vEn);
			pinStates.put(XtGpioPin.XT_TRACKER_EN, xtTrackerEn);
			pinStates.put(XtGpioPin.XT_GPIO_CPU2, xtGpioCpu2);
			pinStates.put(XtGpioPin.XT_GPIO_REDLIGHT, xtGpioRedLight);
			pinStates.put(XtGpioPin.XT_GPIO_CPU1, xtGpioCpu1);
			pinStates.put(XtGpioPin.XT_VBAT_OUT_EN, xtVbatOutEn);
			pinStates.put(XtGpioPin.XT_DSL_VBAT_EN, xtDslVbatEn);
			pinStates.put(XtGpioPin.XT_GPIO_SWITCH, xtGpioSwitch);
			pinStates.put(XtGpioPin.XT_TRACKER_POWER_EN, xtTrackerPowerEn);
			pinStates.put(XtGpioPin.XT_ID_5V_EN, xtId5vEn);
			pinStates.put(XtGpioPin.XT_ID_GPIO1, xtIdGpio1);
			this.flag = new MockMutexLock("FunctionPowerStatementFlag."
					+ identifierId);
			// The map must hold exactly one entry per pin before the module is usable.
			if (pinStates.size() != XtGpioPin.values().length) {
				throw new IllegalArgumentException();// 某个GPIO没有填写相应的状态
			}
		}

		/**
		 * 当使用此功能时,存在的，将其关闭，才能避免电源冲突的功能（忽略那些不存在的）
		 * 
		 * @param newFunctionPowerStatement
		 * @return 必知的功能项
		 */
		static public Set<FunctionPowerStatement> collisionsOf(
				final FunctionPowerStatement newFunctionPowerStatement) {
			// Returns the modules that clash with the argument and are active now. The set is
			// empty when the argument is already obtained in this process.
			Set<FunctionPowerStatement> collisionSet = new HashSet<FunctionPowerStatement>();

			try {
				checkLocker.lock();

				if (newFunctionPowerStatement.isObtained()) {
					return Collections
							.unmodifiableSet(new HashSet<FunctionPowerStatement>());
				}

				Map<FunctionPowerStatement, Boolean> parallellMapForParameterFunctionStatement = new HashMap<FunctionPowerStatement, Boolean>();
				parallellMapForParameterFunctionStatement
						.putAll(FunctionRelation.getRelationMap().get(
								newFunctionPowerStatement));

				Set<FunctionPowerStatement> skyset = parallellMapForParameterFunctionStatement
						.keySet();

				// Pairs marked 8 (null) or 1 (true) are skipped. Example: asking for Dmm while Onu
				// and Lookfor are active gives {Lookfor}, because Dmm–Onu is true and Dmm–Lookfor
				// is false.
				for (FunctionPowerStatement e : skyset) {
					if (parallellMapForParameterFunctionStatement.get(e) == null) {
						continue;
					}
					if (parallellMapForParameterFunctionStatement.get(e)) {
						continue;
					}
					if (e == newFunctionPowerStatement && e.isObtained()) {
						continue;
					}

					// The module's own diagonal entry is false, so the module itself is reported
					// here when its flag reads locked while isObtained was false.
					if (e.isActive()) {
						collisionSet.add(e);
					}
				}
			} finally {
				checkLocker.unlock();
			}

			return Collections.unmodifiableSet(collisionSet);
		}

		/**
		 * Takes a snapshot of the modules whose flag reads locked; releasePins uses it to decide
		 * which pins must stay high.
		 */
		private static final Set<FunctionPowerStatement> activeStatements() {
			Set<FunctionPowerStatement> retVal = new HashSet<FunctionPowerStatement>();
			for (FunctionPowerStatement s : values()) {
				if (s.isActive()) {
					retVal.add(s);
				}
			}
			return Collections.unmodifiableSet(retVal);
		}

		/**
		 * When the flag is not already held, turnOn obtains it and throws IllegalStateException if
		 * a clash or the flag refuses. After success the flag stays held until release.
		 */
		public synchronized void turnOn() {
			try {
				checkLocker.lock();
				LogUtil.debug(logTag, "takeEffectOn:" + this.powerType.name());
				if (!this.isObtained()) {
					if (!obtain()) {
						throw new IllegalStateException();
					}
				}

				// The telephone module stops once it has its flag; telePhoneOnChannel0 or
				// telePhoneOnChannel1 then set a chosen subset of its pins.
				if (ModuleFunction.TelephoneLineTester == this.powerType) {
					return;
				}

				// Example for Lookfor: writes 1 to xt_adsl_en, xt_out_5v_en, xt_vbat_out_en and
				// xt_tracker_power_en, writes 0 to xt_id_gpio2, xt_tracker_en and xt_gpio_cpu2,
				// and leaves the ForcedOn pins alone.
				for (XtGpioPin e : XtGpioPin.values()) {
					SwitchMode state = pinStates.get(e);
					if (state == ControlledSwitch.SwitchMode.Direct) {
						e.setEnabled(true);
					} else if (state == ControlledSwitch.SwitchMode.Inverted) {
						e.setEnabled(false);
					}
				}
			} finally {
				checkLocker.unlock();
			}
		}

		public synchronized void turnOff() {
			try {
				checkLocker.lock();
				LogUtil.debug(logTag,
						"takeEffectOff:" + this.powerType.name());
				// releasePins must come first: once release drops the flag, isObtained is false
				// and releasePins would return without lowering anything.
				releasePins();
				release();
			} finally {
				checkLocker.unlock();
			}
		}

		/**
		 * 
		 * 
		 * 释放此功能占用的GPIO等硬件资源
		 * 
		 * ，之后此功能相关的GPIO将处于安全状态
		 * 
		 * if(了解相关原理)
		 * <p>
		 * 忽略方向-inv
		 * <p>
		 * 如果非此功能所单独占用，则不进行操作
		 * <p>
		 * 将此功能要求的GPIO操作到安全电平
		 * <p>
		 * else
		 * <p>
		 * 不释放任何GPIO
		 * <p>
		 * 
		 */
		public synchronized void releasePins() {

			try {
				checkLocker.lock();

				// Only prints a stack trace and returns; it does not throw and touches no pins.
				if (!isObtained()) {
					new IllegalStateException("function is not obtained here")
							.printStackTrace();
					return;
				}

				Set<FunctionPowerStatement> runnings = new HashSet<FunctionPowerStatement>(
						activeStatements());
				runnings.remove(this);

				// Only Direct pins are lowered, so Inverted pins stay at 0. Example: turning Pon
				// off while RedLight is active lowers xt_gpio_cpu1, which RedLight marks ForcedOn,
				// and keeps xt_vbat_out_en, which RedLight also marks Direct.
				for (XtGpioPin pin : XtGpioPin.values()) {

					if (pinStates.get(pin) == Direct) {

						boolean retainPinState = false;
						for (FunctionPowerStatement running : runnings) {
							if (running.pinStates.get(pin) == Direct) {
								retainPinState = true;
								break;
							}
						}

						if (!retainPinState) {
							pin.setEnabled(false);
						}

					}
				}
			} finally {
				checkLocker.unlock();
			}

		}

		/**
		 * 
		 * 申请此功能所使用的GPIO,并使之处于占用状态
		 * 
		 * if(了解相关原理)
		 * <p>
		 * 忽略方向-inv
		 * <p>
		 * 检查此功能与单例的关系
		 * <p>
		 * 成功，使用此功能所需的GPIO进入占用状态，并返回true
		 * <p>
		 * 失败，返回false
		 * <p>
		 * else
		 * <p>
		 * 检查在未被锁定的该功能与其他功能的关系
		 * <p>
		 * 成功，使用此功能所需的GPIO进入占用状态，并返回true
		 * <p>
		 * 失败，返回false
		 * 
		 */
		public synchronized boolean obtain() {

			try {
				checkLocker.lock();

				// collisionsOf returns an empty set when this module is already held here, so a
				// repeat obtain falls through to the isHeldHere branch.
				Set<FunctionPowerStatement> fpss = collisionsOf(this);

				if (fpss.size() > 0) {
					StringBuilder sb = new StringBuilder();
					for (FunctionPowerStatement fps : fpss) {
						sb.append(" " + fps.name());
					}
					LogUtil.debug(logTag, "obtain:" + this.powerType.name()
							+ " failed with collision :" + sb.toString());
					return false;
				}

				if (flag.isHeldHere()) {
					LogUtil.debug(logTag, "obtain:" + this.powerType.name()
							+ " is locked here");
					return true;
				}

				LogUtil.verbose(logTag, "obtain:" + this.powerType.name()
						+ " is not locked here");
				// The result of tryLock is the final answer; false leaves the module unobtained
				// even though no clash was found.
				boolean obtained = flag.tryLock();

				LogUtil.debug(logTag, "obtain:" + this.powerType.name()
						+ " relock success? " + obtained);

				return obtained;
			} finally {
				checkLocker.unlock();
			}
		}

		/** 此键锁定是否被占用（被其他进程） */
		public synchronized boolean isHeldHere() {
			try {
				checkLocker.lock();
				return flag.isLockedByOther();
			} finally {
				checkLocker.unlock();
			}
		}

		/** 此功能是否激活 */
		public boolean isActive() {
			// Takes only checkLocker and not this module's monitor, so collisionsOf can ask about
			// other modules without locking each of them.
			try {
				checkLocker.lock();
				return flag.isLocked();
			} finally {
				checkLocker.unlock();
			}
		}

		public synchronized boolean isObtained() {
			try {
				checkLocker.lock();
				return flag.isHeldHere();
			} finally {
				checkLocker.unlock();
			}
		}

		/**
		 * 
		 * 释放此功能占用的GPIO等硬件资源
		 * 
		 * if(了解相关原理)
		 * <p>
		 * 忽略方向-inv
		 * <p>
		 * 如果非此功能所单独占用，则不进行操作
		 * <p>
		 * 允许其他功能进入激活使用状态
		 * 
		 */
		public synchronized void release() {
			// Unlocks only when the flag is held here, so a second call, or a call from a holder
			// that does not own the flag, does nothing.
			try {
				checkLocker.lock();

				if (flag.isHeldHere()) {
					flag.unlock();
				}
			} finally {
				checkLocker.unlock();
			}

		}

		/** 只应用 XT_GPIO_CPU2（序号5）的状态 */
		private void applyGpioCpu2() {
			// Ordinal 5 is XT_GPIO_CPU2. For TelePhone that pin is Direct, so channel 0 writes 1
			// to xt_gpio_cpu2 and leaves every other pin as it was.
			final int len = XtGpioPin.values().length;
			for (int i = 0; i < len; ++i) {
				if (i != 5) {
					continue;
				}
				XtGpioPin target = XtGpioPin.values()[i];
				SwitchMode state = pinStates.get(target);
				if (state == ControlledSwitch.SwitchMode.Direct) {
					target.setEnabled(true);
				} else if (state == ControlledSwitch.SwitchMode.Inverted) {
					target.setEnabled(false);
				}
				break;
			}
		}

		/** 应用除 XT_GPIO_CPU2（序号5）之外所有GPIO的状态 */
		private void applyAllExceptGpioCpu2() {
			// For TelePhone this writes 0 to xt_id_gpio2 and xt_tracker_power_en, writes 1 to
			// xt_adsl_en, xt_out_5v_en, xt_tracker_en and xt_vbat_out_en, skips the ForcedOn pins,
			// and leaves xt_gpio_cpu2 unchanged.
			final int len = XtGpioPin.values().length;
			for (int i = 0; i < len; ++i) {
				if (i == 5) {
					continue;
				}
				XtGpioPin target = XtGpioPin.values()[i];
				SwitchMode state = pinStates.get(target);
				if (state == ControlledSwitch.SwitchMode.Direct) {
					target.setEnabled(true);
				} else if (state == ControlledSwitch.SwitchMode.Inverted) {
					target.setEnabled(false);
				}
			}
		}
	}

	/**
	 * All modules share this single instance, and creating it at class load runs ensureLockFile.
	 */
	private static final CheckLocker checkLocker = new CheckLocker();

	private static final class CheckLocker {

		private static final File lockFile = new File(
				"/data2/sdk/FunctionPowerStatementCheck");

		/**
		 * Creates the directory and file through the shell when they are missing, and widens
		 * ownership and modes when the file is not writable. Shell results are not checked, and
		 * lock calls this again after each failed attempt.
		 */
		private static final void ensureLockFile() {
			if (!lockFile.exists())
			{
				CommShell.execShell("mkdir /data2/sdk/");
				CommShell.execShell("touch /data2/sdk/FunctionPowerStatementCheck");
			}
			if (!lockFile.canWrite())
			{
				CommShell.execShell("chown system:1000 /data2/sdk /data2/sdk/FunctionPowerStatementCheck");
				CommShell.execShell("chmod 755 /data2/sdk");
				CommShell.execShell("chmod -R 777 /data2/sdk/FunctionPowerStatementCheck");
			}
		}

		/** 用于约束当前进程需要串行执行 */
		private final static ReentrantLock mutex = new ReentrantLock(true);
		/** 文件锁 */
		private FileLock lock;
		/**
		 * The stream and channel are reused across lock calls until a failed attempt closes them.
		 * lock is non-null only while the outermost holder has the file lock.
		 */
		private FileOutputStream lockStream;
		private FileChannel lockChannel;

		CheckLocker() {
			ensureLockFile();
		}

		public void lock() {
			LogUtil.verbose(logTag, "CheckLocker lock:");
			mutex.lock();
			// A nested lock by the same thread only raises the hold count; the file lock is taken
			// once, by the outermost call.
			if (mutex.getHoldCount() != 1) {
				return;
			}

			if (lock != null) {
				throw new IllegalStateException("fileLock!=null");
			}

			// Clears the interrupt flag before FileChannel.lock, because an interrupted thread
			// makes that call fail and closes the channel. The flag is set again once the lock is
			// held.
			boolean pisr = Thread.interrupted();

			// Retries until the file lock is held, and FileChannel.lock blocks while another
			// process holds it. After each failure the stream and channel are closed and nulled,
			// so the next pass opens fresh ones.
			while (true) {
				try {

					if (lockStream == null) {
						lockStream = new FileOutputStream(lockFile);
					}

					if (lockChannel == null || !lockChannel.isOpen())// 销毁后不可使用
					{
						lockChannel = this.lockStream.getChannel();
					}
					this.lock = lockChannel.lock();
					if (pisr) {
						// restore the interrupt flag now that the lock is held
						Thread.currentThread().interrupt();
					}
					break;
				} catch (FileLockInterruptionException e) {
					e.printStackTrace();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// This finally also runs after a success, but lock is non-null then, so only
					// failed attempts are cleaned up.
					if (this.lock == null) {
						ensureLockFile();
						// lock failure
						if (Thread.interrupted()) {
							pisr = true;
						}
						try {
							if (lockChannel != null) {
								lockChannel.close();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						lockChannel = null;

						try {
							if (lockStream != null) {
								lockStream.close();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						lockStream = null;
					}
				}
			}

		}

		/**
		 * 释放锁
		 */
		public void unlock() {
			// Throws unless the current thread holds the mutex. Each call drops one hold, and the
			// file lock is released only when the count reaches 0, matching the single acquisition
			// in lock.
			LogUtil.verbose(logTag, "CheckLocker release:");
			if (!mutex.isLocked()) {
				throw new IllegalStateException("此锁定对象未被锁定，却有线程要对其进行释放");
			}

			if (!mutex.isHeldByCurrentThread()) {
				throw new IllegalStateException("当前线程未获取到此锁定对象，却要对其进行释放");
			}

			mutex.unlock();

			if (mutex.getHoldCount() != 0 || lock == null) {
				return;
			}

			while (lock.isValid()) {
				try {
					lock.release();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			this.lock = null;
		}

	}

	@Override
	public Set<ModuleFunction> collisionFunctionsOf(ModuleFunction powerType) {
		Set<ModuleFunction> retVal = new HashSet<ModuleFunction>();
		for (FunctionPowerStatement fps : FunctionPowerStatement.values()) {
			if (fps.powerType == powerType) {
				for (FunctionPowerStatement statement : FunctionPowerStatement.collisionsOf(fps)) {
					retVal.add(statement.powerType);
				}
			}
		}
		return Collections.unmodifiableSet(retVal);
	}

	@Override
	public void dmmPowerOn() {
		// Throws IllegalStateException when Dmm cannot be obtained.
		FunctionPowerStatement.Dmm.turnOn();
	}

	@Override
	public void dmmPowerOff() {
		FunctionPowerStatement.Dmm.turnOff();
	}

	@Override
	public void fsmPowerOn() {
		// Always throws UnsupportedOperationException, and fsmPowerOff does the same.
		throw new UnsupportedOperationException("当前ST327暂未实现本功能");
	}

	@Override
	public void fsmPowerOff() {
		throw new UnsupportedOperationException("当前ST327暂未实现本功能");
	}

	@Override
	public boolean isReady() {
		// Reports whether the Onu module's flag reads locked.
		return FunctionPowerStatement.Onu.isActive();
	}

	@Override
	public boolean isSupported() {
		// Reports whether the Xdsl module's flag reads locked.
		return FunctionPowerStatement.Xdsl.isActive();
	}

	@Override
	public void lookforOn() {
		FunctionPowerStatement.Lookfor.turnOn();
	}

	@Override
	public void lookforOff() {
		FunctionPowerStatement.Lookfor.turnOff();
	}

	@Override
	public void modemPowerOn() {
		FunctionPowerStatement.Xdsl.turnOn();
	}

	@Override
	public void modemPowerOff() {
		FunctionPowerStatement.Xdsl.turnOff();
	}

	@Override
	public void onuPowerOn() {
		FunctionPowerStatement.Onu.turnOn();
	}

	@Override
	public void onuPowerOff() {
		FunctionPowerStatement.Onu.turnOff();
	}

	@Override
	public void ponPowerOn() {
		FunctionPowerStatement.Pon.turnOn();
	}

	@Override
	public void ponPowerOff() {
		FunctionPowerStatement.Pon.turnOff();
	}

	@Override
	public void redLightOn() {
		FunctionPowerStatement.RedLight.turnOn();
	}

	@Override
	public void redLightOff() {
		FunctionPowerStatement.RedLight.turnOff();
	}

	@Override
	public void cableTesterOn() {
		FunctionPowerStatement.CableTester.turnOn();
	}

	@Override
	public void cableTesterOff() {
		FunctionPowerStatement.CableTester.turnOff();
	}

	@Override
	public String getCableTesterSerialPortPath() {
		// Uses the same device as PON, /dev/ttyHSL0.
		return this.getPonSerialPortPath();
	}

	@Override
	public void telePhoneOnChannel0() {
		// turnOn throws if the module cannot be obtained, so the pins are set only once the flag
		// is held.
		FunctionPowerStatement.TelePhone.turnOn();
		FunctionPowerStatement.TelePhone.applyGpioCpu2();
	}

	@Override
	public void telePhoneOnChannel1() {
		FunctionPowerStatement.TelePhone.turnOn();
		FunctionPowerStatement.TelePhone.applyAllExceptGpioCpu2();
	}

	@Override
	public void telePhoneOff() {
		FunctionPowerStatement.TelePhone.turnOff();
	}

	/**
	 * Drives the scanner through its own sysfs files rather than the GPIO table, and uses the
	 * Barcode module only for the clash check and the flag.
	 */
	SystemManager.DeviceDriver scanner2 = new SystemManager.DeviceDriver() {

		// 为true时，开始扫描前需先停止扫描触发
		private boolean needsReset = true;

		@Override
		public String getPortPath() {
			return "/dev/ttyHSL1";
		}

		@Override
		public int getBaudRate() {
			return 9600;
		}

		@Override
		public void powerOn() {
			// Clears the trigger before power is applied, which also clears needsReset.
			stopScan();
			CommShell.execSh(
					"echo on > /sys/devices/soc.0/scan_se955.69/power_status",
					null);
		}

		@Override
		public void powerOff() {
			CommShell.execSh(
					"echo off > /sys/devices/soc.0/scan_se955.69/power_status",
					null);
			needsReset = true;
		}

		@Override
		public void startScan() {
			// After a start or a power-off, the trigger is switched off and given 20 ms before it
			// is switched on again; after a stopScan this step is skipped.
			if (needsReset) {
				stopScan();
				SystemClock.sleep(20);
			}
			CommShell.execSh(
					"echo on > /sys/devices/soc.0/scan_se955.69/start_scan",
					null);
			needsReset = true;
		}

		@Override
		public void stopScan() {
			CommShell
					.execSh("echo off >/sys/devices/soc.0/scan_se955.69/start_scan",
							null);
			// Marks the trigger as already off, so the next startScan can switch it on straight
			// away.
			needsReset = false;
		}

		@Override
		public Set<ModuleFunction> obtainFunctions() {
			// A failed obtain returns the functions that block it; an empty set means obtained.
			if (!FunctionPowerStatement.Barcode.obtain()) {
				// Barcode's monitor first, in the same order as obtain takes the locks.
				synchronized (FunctionPowerStatement.Barcode) {
					return collisionFunctionsOf(ModuleFunction.Barcode);
				}
			}
			return new HashSet<ModuleFunction>();
		}

		@Override
		public boolean isObtained() {
			// The answer comes from the flag of the Barcode module.
			return FunctionPowerStatement.Barcode.isObtained();
		}

		@Override
		public void release() {
			FunctionPowerStatement.Barcode.release();
		}
	};

	@Override
	public DeviceDriver getBarcodeScannerHandle() {
		return this.scanner2;
	}

	@Override
	public String getPonSerialPortPath() {
		return "/dev/ttyHSL0";
	}

	@Override
	public String getTelePhoneSerialPortPath() {
		// Uses the same device as the scanner port, /dev/ttyHSL1.
		return "/dev/ttyHSL1";
	}

	@Override
	public void startNetcard() {
		// Starts the init service named openlan. stopNetcard also uses start, with the service
		// closelan.
		CommShell.execShell("start openlan");
	}

	@Override
	public void stopNetcard() {
		CommShell.execShell("start closelan");
	}

	@Override
	public void prepare(Context context) {

		String res = SystemProperties.getProp("persist.ethdhcp.enabled");
		String dhcpTargetSetting = "0";
		// Writes the property only when its trimmed value is not already 0.
		if (!res.trim().equals(dhcpTargetSetting)) {
			CommShell.execShell("setprop persist.ethdhcp.enabled  "
					+ dhcpTargetSetting);
		}
	}

	@Override
	public void startDHCP() {
		LogUtil.verbose(logTag, "startDHCP in");
		// Kills any dhcpcd found by ps first, so the new client on eth0 does not run next to an
		// earlier one.
		killDhcpProcesses();
		CommShell.execShell("dhcpcd -L eth0");
	}

	@Override
	public void shutdown() {
		killDhcpProcesses();
	}

	private static void killDhcpProcesses() {
		LogUtil.verbose(logTag, "removeAllDhcpProcess in");
		for (String s : listDhcpProcesses()) {
			LogUtil.verbose(logTag, "removeAllDhcpProcess kill " + s);

			// Each entry is a PID column taken from ps; the result of kill is not checked.
			CommShell.execShell("kill " + s);
		}
	}

	private static String[] listDhcpProcesses() {
		LogUtil.verbose(logTag, "getAllDhcpProcess in");
		String[] retVal = new String[0];
		List<String> ss;
		{
			ss = CommShell.execShell("ps |grep dhcp");
			if (ss.size() == 0) {
				LogUtil.verbose(logTag, "ps |grep dhcp没有结果");
				return retVal;
			}

			ArrayList<String> retList = new ArrayList<String>();

			String sp[];
			for (int i = 0; i < ss.size(); ++i) {
				String s = ss.get(i);
				LogUtil.verbose(logTag, "ps |grep dhcp结果:" + i + " " + s);
				if (s == null || s.trim().isEmpty()) {
					continue;
				}

				s = s.trim();
				// Only lines with exactly nine whitespace-separated columns whose ninth is dhcpcd
				// count, and the second column is taken as the PID. Example: root 812 1 2000 500 0
				// 0 S dhcpcd gives 812, and the grep line itself is dropped because its name
				// column differs.
				sp = s.split("\\s+");
				if (sp.length != 9)
				{
					LogUtil.verbose(logTag, "ps |grep dhcp结果:" + i + " " + s
							+ " sp.length!=9");
				} else {

					if (sp[8].equals("dhcpcd")) {
						LogUtil.verbose(logTag, "ps |grep dhcp结果:" + i + " " + s
								+ " add:" + sp[1]);
						retList.add(sp[1]);
					}
				}
			}

			retVal = retList.toArray(new String[0]);
		}
		return retVal;
	}

}
