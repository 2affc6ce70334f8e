/*
 * Implements a lock that works across processes by binding a LocalServerSocket named after the
 * given path: holding the bound socket means holding the lock, and closing it releases the lock.
 * Every method synchronizes on the instance.
 */
package com.ralvivan;

import android.net.LocalServerSocket;

import com.ralvivan.support.util.LogUtil;

import java.io.IOException;

/**
 * 锁
 */
final class MockMutexLock {
	private static final String TAG = "MockMutexByLsc";

	MockMutexLock(String pathOfMutexFile) {
		this.path = pathOfMutexFile;
	}

	private final String path;
	private LocalServerSocket lockSocket = null;

	public synchronized boolean tryLock() {
		if (lockSocket != null) {
			LogUtil.verbose(TAG,
					"mutex relock:" + path + " relock false,because locked already ");
			return false;
		} else {
			try {
				// A second bind of the same name, from this or another process, throws
				// IOException, which keeps the name exclusive.
				lockSocket = new LocalServerSocket(TAG + "." + this.path);
				LogUtil.verbose(TAG,
						"mutex relock:" + path + " relock success ");
				return true;
			} catch (IOException e) {
				LogUtil.verbose(TAG,
						"mutex relock:" + path + " relock failed ");
				LogUtil.verbose(TAG,
						"mutex relock:" + path + " relock failed ");
				return false;
			}
		}
	}

	public synchronized boolean isLocked() {
		if (isHeldHere() || isLockedByOther()) {
			return true;
		} else {
			return false;
		}
	}

	public synchronized boolean isHeldHere() {
		if (lockSocket != null) {
			return true;
		} else {
			return false;
		}
	}

	public synchronized boolean isLockedByOther() {
		if (isHeldHere()) {
			return false;
		} else {
			// Probes by briefly taking and releasing the name; a successful bind proves nobody
			// else holds it.
			if (tryLock()) {
				unlock();
				return false;
			} else {
				return true;
			}
		}
	}

	public synchronized void unlock() {
		LogUtil.verbose(TAG,
				"mutex unLock:" + path);
		if (lockSocket == null) {
			return;
		}
		try {
			lockSocket.close();
			lockSocket = null;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
