package com.ralvivan;

import android.os.SystemClock;

/**
 * 计数锁
 */
final class CountedMutex {
	private MockMutexLock mutex = null;
	private int lockCount = 0;
	private Thread owner = null;
	
	CountedMutex(String pathOfMutexFile) {
		this.mutex = new MockMutexLock(pathOfMutexFile);
	}

	/**
	 * Only the first lock spins on tryLock, sleeping 0 to 99 ms between tries; nested calls of the
	 * holding thread just count. Another thread waits until the holder's last unlock.
	 */
	synchronized void lock() {
		if (this.lockCount > 0 && this.owner == Thread.currentThread()) {
			this.lockCount++;
			return;
		}
		boolean interrupted = false;
		while (this.lockCount > 0) {
			try {
				wait();
			} catch (InterruptedException e) {
				interrupted = true;
			}
		}
		if (interrupted)
			Thread.currentThread().interrupt();
		while (true) {
			if (this.mutex.tryLock())
				break;
			SystemClock.sleep((int) (100 * Math.random()));
		}
		this.owner = Thread.currentThread();
		this.lockCount++;
	}

	public synchronized void unlock() {
		if (!this.mutex.isHeldHere())
			return;
		if (this.lockCount == 0)
			return;
		if (this.lockCount > 0)
			this.lockCount--;
		if (this.lockCount > 0)
			return;
		// Released only when the count is back to zero.
		this.owner = null;
		this.mutex.unlock();
		notifyAll();
	}
}
