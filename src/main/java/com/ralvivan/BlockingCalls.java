package com.ralvivan;

import android.os.SystemClock;

import java.util.concurrent.TimeoutException;

/**
 * 抽象阻塞调用 
 * 查询方法可阻塞的时间
 * 所有方法是可中断的。
 * 
 */
public  final class BlockingCalls {
	
	/**
	 *
	 * 定义 可中断阻塞 的调用
	 *
	 * @param <T>
	 */
	public interface InterruptibleTask<T>{
		/**
		 * 调用该方法的线程可随时中断，当线程被中断时该方法必须抛出 InterruptedException
		 * 
		 * @return
		 * @throws InterruptedException
		 */
		public T call() throws InterruptedException;
	}

	/**
	 * 动作
	 * 
	 */
	public interface Action {
		public abstract void run() throws InterruptedException; // 具体动作
	}
	/**
	 * 不可被中断的 阻塞调用
	 * 在调用期间用户不能调用 interrupt
	 * 
	 * @param task
	 * @param <T>
	 * @return
	 */
	public static <T> T runUninterruptibly(final InterruptibleTask<T> task){
		// Long.MAX_VALUE makes the remaining time Long.MAX_VALUE minus the elapsed ms. The
		// intermediate sum wraps and cancels out, so the value stays positive.
		try {
			return runWithTimeout(task, Long.MAX_VALUE);
		} catch (InterruptedException e) {
			throw new AssertionError("should not run to here");
		} catch (TimeoutException e) {
			throw new AssertionError("should not run to here");
		}
	}
	/**
	 * 不可被中断的 阻塞调用
	 * 在调用期间用户不能调用 interrupt
	 *
	 * @param action
	 */
	public static void runUninterruptibly(final Action action){
		try {
			runWithTimeout(new InterruptibleTask<Object>() {
				public Object call() throws InterruptedException {
					action.run();
					return null;
				}
			}, Long.MAX_VALUE);
		} catch (InterruptedException e) {
			throw new AssertionError("should not run to here");
		} catch (TimeoutException e) {
			throw new AssertionError("should not run to here");
		}
	}

	/**
	 * 运行可中断 可限时 的阻塞调用
	 *
	 * @param task
	 * @param waitTimeByMs  毫秒
	 * @param <T>
	 * @return
	 * @throws InterruptedException
	 * @throws TimeoutException
	 */
	public static <T> T runWithTimeout(InterruptibleTask<T> task,long waitTimeByMs) throws InterruptedException,TimeoutException {

		// Cleared on entry so the task starts uninterrupted. It is restored in finally when the task
		// returns or throws, if an interrupt was seen.
		boolean isCurrentThreadInterrupted = Thread.interrupted();

		final long srcT = elapsedRealtime();
		// The remaining time is recomputed each round. For example, with 1000 ms allowed and 300
		// ms elapsed, gap is 700.
		for(long gap = (waitTimeByMs)+ srcT - elapsedRealtime();;gap = (waitTimeByMs) + srcT - elapsedRealtime()){
			// gap exceeds the limit only if the clock reads earlier than at start.
			if(gap>waitTimeByMs){
				if(DebugLog.isEnabled())DebugLog.error("excuteInner","waitTimeByMs error,gap:"+gap +" waitTimeByMs"+waitTimeByMs);
				gap = waitTimeByMs;//避免时间误差，
			}
			// With waitTimeByMs of zero or less the task never runs. The call throws
			// TimeoutException, or InterruptedException if the flag was set on entry.
			if(gap>0){
				boolean retry = false;
				try {
					return task.call();
				} catch (InterruptedException e) {
					if(DebugLog.isEnabled()) e.printStackTrace();
					// Retries the task while time remains.
					isCurrentThreadInterrupted = true;
					retry = true;
					continue;//重试
				} finally{
					if(isCurrentThreadInterrupted && !retry){
						Thread.currentThread().interrupt();//避免吞咽检断
					}
				}
			}
			if(isCurrentThreadInterrupted){
				throw new InterruptedException();
			}else{
				throw new TimeoutException();
			}
		}
	}

	/**
	 * 获取当前时间
	 *
	 * @return
	 */
	private static long elapsedRealtime() {
		return SystemClock.elapsedRealtime();
	}
}
