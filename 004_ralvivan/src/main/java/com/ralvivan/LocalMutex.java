/*
 * Acts as a lock shared across processes by binding an Android LocalServerSocket to the name
 * MUTEX_TAG + "." + path. While one socket holds that name, another bind to it fails, so a
 * successful bind means this instance holds the lock and closing the socket releases it. Every
 * method synchronizes on the instance.
 */
package com.ralvivan;

import android.net.LocalServerSocket;

import com.ralvivan.support.util.DebugLog;

import java.io.IOException;

final class LocalMutex {

	LocalMutex(String path) {
		this.path = path;
	}

	private final String path;

	private final static String MUTEX_TAG = "MockMutexByLsc";

	private LocalServerSocket socket;

	/**
	 * Not reentrant: a second call on the instance that already holds the lock returns false, and
	 * any bind failure also yields false.
	 */
	public synchronized boolean tryLock() {
		if (socket != null) {
			if (com.ralvivan.support.util.DebugLog.isEnabled())
				com.ralvivan.support.util.DebugLog.info(MUTEX_TAG, "mutex relock:" + path + " relock false,because locked already ");

			return false;
		}
		try {
			socket = new LocalServerSocket(MUTEX_TAG + "." + path);
			if (com.ralvivan.support.util.DebugLog.isEnabled())
				com.ralvivan.support.util.DebugLog.info(MUTEX_TAG, "mutex relock:" + path + " relock success ");
			return true;
		} catch (IOException e) {
			if (DebugLog.isEnabled())
				e.printStackTrace();
			if (DebugLog.isEnabled())
				DebugLog.error(MUTEX_TAG, "mutex relock:" + path + " relock failed ");
			if (com.ralvivan.support.util.DebugLog.isEnabled())
				com.ralvivan.support.util.DebugLog.info(MUTEX_TAG, "mutex relock:" + path + " relock failed ");

			return false;
		}
	}

	public synchronized boolean isLocked() {
		return isHeld() || isLockedElsewhere();
	}

	public synchronized boolean isHeld() {
		return socket != null;
	}

	/**
	 * Probes by briefly taking and then releasing the lock, so its answer describes only that
	 * moment.
	 */
	public synchronized boolean isLockedElsewhere() {
		if (isHeld())
			return false;
		if (tryLock()) {
			unlock();
			return false;
		}
		return true;
	}

	public synchronized void unlock() {
		if (com.ralvivan.support.util.DebugLog.isEnabled())
			com.ralvivan.support.util.DebugLog.info(MUTEX_TAG, "mutex unLock:" + path);

		if (socket == null)
			return;
		try {
			socket.close();
			socket = null;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
