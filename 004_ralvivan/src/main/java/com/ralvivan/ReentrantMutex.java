package com.ralvivan;

import android.os.SystemClock;

final class ReentrantMutex {

	ReentrantMutex(String starCode) {
		mutex = new LocalMutex(starCode);
	}

	private LocalMutex mutex;

	private int holdCount = 0;

	synchronized void lock() {
		if (holdCount > 0) {
			holdCount++;
			return;
		}
		// Retries forever, pausing 0–99 ms at random so competing callers don't retry in lockstep.
		while (!mutex.tryLock()) {
			SystemClock.sleep((int) (Math.random() * 100));
		}
		holdCount++;
		return;
	}

	public synchronized void unlock() {

		if (!mutex.isHeld())
			return;
		// Extra unlock calls are ignored and never drive the count below zero.
		if (holdCount == 0)
			return;
		if (holdCount > 0)
			holdCount--;
		if (holdCount > 0)
			return;
		mutex.unlock();
	}
}
