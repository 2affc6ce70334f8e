/*
 * Bounded waits timed with SystemClock.elapsedRealtime. awaitCondition waits on a monitor and
 * rechecks a Condition after each wake-up, while pollFor calls a Poller repeatedly with the time
 * that remains. Both return the first non-null result, or null once the deadline passes. Both also
 * clear the interrupt flag while waiting and set it again before returning.
 */
package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.support.util.CommandTransceiver.Preconditions;

public class Waiter {

	private static long now(){
		return SystemClock.elapsedRealtime();
	}
	
	public static <T> T awaitCondition(Object objectForWait,long waitTimeByMs,
			Condition<T> postcondition){
		Preconditions.requireNonNullArg(objectForWait);
		Preconditions.requireNonNullArg(postcondition);
		Preconditions.checkArgument(waitTimeByMs>0);
		
		synchronized (objectForWait) {
			// Clears and remembers any pending interrupt so that wait() does not throw at once,
			// and the flag is restored before every return.
			boolean isInterrupted = Thread.interrupted();
			final long srcT = now();
			final long dstT = srcT + waitTimeByMs;
			for (;;) {
				long gap = dstT - now();
				// This holds only if now() reads less than srcT, and capping keeps any single wait
				// within waitTimeByMs.
				if (gap > waitTimeByMs) {
					//间隔超过总等待时间时，截断为总等待时间
					if(DebugLog.isEnabled()){
						DebugLog.warn("excuteInner", "waitTimeByMs error,gap:" + gap
								+ " waitTimeByMs" + waitTimeByMs);
					}
					gap = waitTimeByMs;
				}	
				if (gap <= 0) {
					break;
				}
				try {
					// Ends on notify, on timeout or spuriously. Each pass recomputes the gap from
					// the fixed deadline, so with 1000 ms in total and a wake after 300 ms, the
					// next wait is about 700 ms.
					objectForWait.wait(gap);
					if(DebugLog.isEnabled()){
						DebugLog.debug("excuteInner", "结束等待");
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					isInterrupted = true;
				}

				T retT = null;
				// The check runs while the monitor is held, and a null result means keep waiting.
				if((retT = postcondition.check())!=null){
					if(isInterrupted){
						Thread.currentThread().interrupt();
					}
					return retT;
				}
			}
			if(isInterrupted){
				Thread.currentThread().interrupt();
			}
			return null;
		}
	}
	
	public static abstract class Condition<T>{
		public abstract T check();
	}

    public static <T> T pollFor(com.ralvivan.Waiter.Poller<T> poller,long waitTimeByMs){
        boolean  isInterrupted = Thread.interrupted();
        final long srcT = now();
        final long dstT = srcT + waitTimeByMs;
        for (;;) {
        	long  gap = dstT - now();
            if(gap>waitTimeByMs){
                if(DebugLog.isEnabled()){
                    DebugLog.warn("excuteInner", "waitTimeByMs error,gap:" + gap
                            + " waitTimeByMs" + waitTimeByMs);
                }
                gap = waitTimeByMs;
            }
            // If waitTimeByMs is zero or less, the loop ends here before the first tryGet, and
            // pollFor returns null.
            if(gap<=0){
                break;
            }
           T retT = null;
            try {
                // Each call gets only the time left before the deadline, and a null result loops
                // again with a smaller gap.
                retT = poller.tryGet(gap);
            } catch (InterruptedException e) {
                e.printStackTrace();
                isInterrupted = true;
            }
            if(retT!=null){
                if(isInterrupted){
                    Thread.currentThread().interrupt();
                }
                return retT;
            }
        }
        if(isInterrupted){
            Thread.currentThread().interrupt();
        }
        return null;
    }
    /**
     * A null from tryGet means the result is not yet available, and any non-null value ends the
     * poll.
     */
    public static abstract class Poller<T>{
        public abstract T tryGet(long timeoutMs) throws InterruptedException;
    }

}
