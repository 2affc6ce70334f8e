/*
 * Raises ONU_RUN_TIME_CAUTION to its notify target each time the running time reaches a multiple
 * of the caution period. Running time is counted in whole minutes since the given start. It checks
 * every 5 s until stopMonitor is called.
 */
package com.ralvivan;

import com.ralvivan.support.util.LogUtil;

public class RunTimeMonitor extends Thread {

	private static final String logTag = RunTimeMonitor.class.getSimpleName();

	private static final int DEFAULT_CAUTION_TIME = 15 * 60 * 1000;

	private int cautionMinutes = 0;

	private boolean stopped = false;

	private OnuNotify notify = null;

	private long startDate = 0;

	/**
	 * time is in milliseconds. Values outside (0, 40 min) fall back to 15 minutes, and the result
	 * is kept in whole minutes, at least 1, e.g. 600000 ms becomes 10.
	 */
	public RunTimeMonitor(OnuNotify notify, int time, long startDate) {
		this.notify = notify;
		LogUtil.info(logTag, "ONU 运行时长：" + time);
		if (time > 0 && time < 40 * 60 * 1000) {
			this.cautionMinutes = time;
		} else {
			this.cautionMinutes = DEFAULT_CAUTION_TIME;
		}
		this.cautionMinutes = this.cautionMinutes / (60 * 1000);
		if (this.cautionMinutes < 1) {
			this.cautionMinutes = 1;
		}
		this.startDate = startDate;
	}

	@Override
	public void run() {
		LogUtil.info(logTag, "Thread starting..............");

		stopped = false;
		long timeDiff = 0l;
		// Starting as true holds back an event until a minute that is not a multiple has been
		// seen. With a period of 10, minutes 1 to 9 clear the flag and minute 10 fires once and
		// sets it. The 5 s checks within minute 10 then stay quiet until minute 11 clears it
		// again.
		boolean bCaution = true;
		long mod = 0;
		while (!stopped) {
			timeDiff = System.currentTimeMillis() - startDate;
			timeDiff = timeDiff / (1000 * 60);
			if (timeDiff < 1) {
				timeDiff = 1;
			}
			LogUtil.info(logTag, "timeDiff:" + timeDiff + ",mCurOnuCautionTImes:"
					+ cautionMinutes);
			mod = timeDiff % cautionMinutes;
			if (mod == 0 && !bCaution) {
				if (this.notify != null) {
					LogUtil.info(logTag, "运行时长到达提醒时间");
					this.notify.onEvent(OnuNotify.OnuEvent.ONU_RUN_TIME_CAUTION, true);
					bCaution = true;
				}
			} else if (mod > 0) {
				bCaution = false;
			}

			try {
				LogUtil.info(logTag, "检查是否到提醒时间。。。。");
				Thread.sleep(5 * 1000);
			} catch (InterruptedException e) {
				// only the stopped flag ends the loop
			}

		}

		LogUtil.info(logTag, "退出线程..........");

	}

	public void stopMonitor() {
		stopped = true;
	}

}
