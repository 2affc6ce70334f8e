package com.ralvivan;

import android.os.SystemClock;

final class ReentrantMutex {

	ReentrantMutex(String starCode) {
		mutex = new LocalMutex(starCode);
	}

	private LocalMutex mutex;

	private int holdCount = 0;

	private Thread owner = null;

	synchronized void lock() {
		if (holdCount > 0 && owner == Thread.currentThread()) {
			holdCount++;
			return;
		}
		// Another thread of this process waits until the holder's last unlock.
		boolean interrupted = false;
		while (holdCount > 0) {
			try {
				wait();
			} catch (InterruptedException e) {
				interrupted = true;
			}
		}
		if (interrupted)
			Thread.currentThread().interrupt();
		// Retries forever, pausing 0–99 ms at random so competing callers don't retry in lockstep.
		while (!mutex.tryLock()) {
			SystemClock.sleep((int) (Math.random() * 100));
		}
		owner = Thread.currentThread();
		holdCount++;
		return;
	}

	public synchronized void unlock() {

		if (!mutex.isHeld())
			return;
		// Extra unlock calls, and calls from a thread that does not hold it, are ignored and never
		// drive the count below zero.
		if (holdCount == 0 || owner != Thread.currentThread())
			return;
		if (holdCount > 0)
			holdCount--;
		if (holdCount > 0)
			return;
		owner = null;
		mutex.unlock();
		notifyAll();
	}
}
