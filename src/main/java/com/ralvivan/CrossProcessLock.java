/*
 * Guards one resource so that a single thread across all processes holds it, by pairing a fair
 * in-process ReentrantLock with a LocalSocketProcessLock for the same path. getInstance hands out
 * one instance per trimmed path, so every thread of a process contends on the same in-process
 * lock. Locking takes the in-process lock first, and takes the socket lock only on the first hold.
 * Unlock releases the socket lock only when the outermost hold ends, so the two stay in step.
 * Timed calls spend one time budget across both waits.
 */
package com.ralvivan;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

class CrossProcessLock extends ProcessLock {

	private CrossProcessLock(String onlyPathInDemain) {
		this.socketLock = LocalSocketProcessLock.getInstance(onlyPathInDemain);
	}

	// 在自己的进程内，保证当前访问此资源的线程只有唯一一个
	private final ReentrantLock reentrantLock = new ReentrantLock(true);
	// 跨进程同步
	private final LocalSocketProcessLock socketLock;

	/**
	 * One lock per trimmed path, guarded by the synchronized getInstance.
	 */
	private static final HashMap<String, CrossProcessLock> instances = new HashMap<String, CrossProcessLock>();

	static synchronized CrossProcessLock getInstance(String onlyPathInDemain) {
		// Trimming makes " a " and "a" share one instance.
		onlyPathInDemain = onlyPathInDemain.trim();
		CrossProcessLock lock = instances.get(onlyPathInDemain);
		if (lock == null) {
			lock = new CrossProcessLock(onlyPathInDemain);
			instances.put(onlyPathInDemain, lock);
		}
		return lock;
	}

	@Override
	public void lock() {
		tryLock(Long.MAX_VALUE);
	}

	@Override
	public boolean tryLock(final long timeoutByMs) {
		final long begin = android.os.SystemClock.elapsedRealtime();
		// The interrupt flag is cleared first so the interruptible attempt is not refused at once;
		// the finally block restores it.
		boolean isCurrentThreadInterrupted = Thread.interrupted();
		try {
			for (long timeoutLeftByMs = timeoutByMs;;) {
				try {
					return tryLockInterruptibly(timeoutLeftByMs);
				} catch (InterruptedException e) {
					if (DebugLog.isEnabled())
						e.printStackTrace();
					Thread.interrupted();
					isCurrentThreadInterrupted = true;
					// Retries with what is left of the budget. For example, with a 500 ms budget
					// interrupted after 200 ms, the next try gets 300 ms.
					timeoutLeftByMs = timeoutByMs - (SystemClock.elapsedRealtime() - begin);
					if (timeoutLeftByMs <= 0)
						return false;
				}
			}
		} finally {
			if (isCurrentThreadInterrupted)
				Thread.currentThread().interrupt();
		}
	}
	@Override
	public void lockInterruptibly() throws InterruptedException {
		tryLockInterruptibly(Long.MAX_VALUE);
	}
	@Override
	public boolean tryLockInterruptibly(final long timeoutByMs) throws InterruptedException {
		final long begin = android.os.SystemClock.elapsedRealtime();
		long timeoutLeftByMs = timeoutByMs;
		if (Thread.currentThread().isInterrupted())
			throw new InterruptedException();
		//////////////////////////////////////////////////////////////////////////////////获取当前进程下的共享锁
		if (!reentrantLock.tryLock()) {
			// The untimed tryLock above may succeed at once even on a fair lock; only when it
			// fails does this timed, fair wait spend the budget.
			if (!reentrantLock.tryLock(timeoutByMs, TimeUnit.MILLISECONDS))// 尝试加锁
				return false;
		}
		//////////////////////////////////////////////////////////////////////////////////获取跨进程套接字锁
		if (reentrantLock.getHoldCount() > 1) {
			// 说明当前线程已重入持有此锁
			// 一定要确保本线程这回给上锁时已经锁过了
			if (!socketLock.isLockedHere()) {// 真不应该啊
				// Releases the hold just taken so the throw leaves the hold count unchanged.
				reentrantLock.unlock();// 先解开当前进程共享锁
				throw new IllegalStateException("线程拥有了本地锁，锁定数大于1，但并没有获取到系统本地套接字锁");
			}
			// A reentrant hold already owns the socket lock from the outer acquisition, so nothing
			// more is taken.
			return true;
		} else {
			if (timeoutByMs > 0) {
				// Time spent on the in-process lock is deducted, e.g. 1000 ms budget with 400 ms
				// waited leaves 600 ms for the socket lock. Non-positive budgets skip this and
				// pass through unchanged.
				timeoutLeftByMs = timeoutByMs - (SystemClock.elapsedRealtime() - begin);
				if (timeoutLeftByMs <= 0) {
					reentrantLock.unlock();// 先解开当前进程共享锁
					return false;
				}
			}
			// 按剩余时间等待跨进程锁，未拿到时先解开当前进程共享锁
			boolean locked = false;
			try {
				locked = socketLock.tryLockInterruptibly(timeoutLeftByMs);
				return locked;
			} finally {
				// If the socket lock is refused or throws, the in-process hold is undone so a
				// failed call leaves no hold behind.
				if (!locked)
					reentrantLock.unlock();
			}
		}
	}

	@Override
	public synchronized boolean isLocked() {
		if (isLockedHere()) // 本进程内某个线程获取了锁,
			return true;
		if (isLockedByOthers()) { // 其他进程内某个线程获取了锁,
			return true;
		}
		return false;
	}

	@Override
	public synchronized boolean isLockedHere() {
		return socketLock.isLockedHere();
	}

	@Override
	public synchronized boolean isLockedByOthers() {
		return socketLock.isLockedByOthers();
	}

	@Override
	public void unlock() {
		if (!reentrantLock.isHeldByCurrentThread())
			throw new IllegalStateException("本线程并不拥有此锁");
		if (reentrantLock.getHoldCount() == 1) {
			// The socket lock is released before the in-process lock, so no other local thread can
			// take the in-process lock while this process still holds the socket lock.
			socketLock.unlock();
		}
		reentrantLock.unlock();
	}

}
