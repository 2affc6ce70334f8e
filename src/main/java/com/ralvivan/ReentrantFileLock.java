/*
 * Counts nested acquires on one SingleInstanceLock file so only the last release unlocks it; for
 * example, acquire, acquire, release leaves holdCount at 1 and the file locked.
 */
package com.ralvivan;

import android.os.SystemClock;

/**
 * 独占文件，不可重入,重入后计数+1
 */

final class ReentrantFileLock {
	private SingleInstanceLock lockFile;
	private int holdCount = 0;

	ReentrantFileLock(String absolutePath) {
		this.lockFile = new SingleInstanceLock(absolutePath);
	}

	synchronized void acquire() {
		if (holdCount > 0) {
			holdCount++;
			return;
		} else {
			while (!lockFile.tryLock()) {
				// Retries after a random 0 to 99 ms pause until tryLock succeeds, with no timeout.
				SystemClock.sleep((int) (Math.random() * 100));
			}
			holdCount++;
		}
	}

	public synchronized void release() {
		if (!lockFile.isHeldByUs()) {
			return;
		}
		if (holdCount == 0) {
			return;
		}
		if (holdCount > 0) {
			holdCount--;
		}
		if (holdCount > 0) {
			return;
		}
		lockFile.unlock();
	}

}
