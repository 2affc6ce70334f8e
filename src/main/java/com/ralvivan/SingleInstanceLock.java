/*
 * Holding the lock means owning the bound socket in the socket field. tryLock binds it, unlock
 * closes it and clears the field, and isLockedByOther probes by binding and releasing at once.
 * Every method synchronizes on the instance, so the field changes only under that one monitor.
 */
package com.ralvivan;

import android.net.LocalServerSocket;

import java.io.IOException;

/**
 * 互斥锁类；<br>
 * 以LocalServerSocket的名称作为锁，同一名称在多线程或不同进程间只能被一方持有。<br>
 */
public final class SingleInstanceLock {

    private static final String TAG = "MockMutexByLsc";
    private final String lockPath;
    private LocalServerSocket socket;

    public SingleInstanceLock(String absolutePath) {
        lockPath = absolutePath;
    }

    public synchronized boolean tryLock() {
        // The lock is not reentrant: a second tryLock on the same instance returns false and does
        // not nest.
        if (this.socket != null) {
            if (DebugLog.isEnabled()) {
                DebugLog.info(TAG, "mutex relock:" + lockPath + " relock" +
                        " false,because locked already ");
            }
            return false;

        }
        try {
            // The socket name is the tag plus the path, for example MockMutexByLsc./data/x.lock.
            // Binding throws IOException while another holder owns that name.
            socket = new LocalServerSocket(TAG + "." + lockPath);
            if (DebugLog.isEnabled()) {
                DebugLog.info(TAG, "mutex relock:" + lockPath + " relock" +
                        " success ");
            }
            return true;
        } catch (IOException e) {
            if (DebugLog.isEnabled()) {
                e.printStackTrace();
            }
            if (DebugLog.isEnabled()) {
                DebugLog.warn(TAG, "mutex relock:" + lockPath + " relock failed ");
            }
            if (DebugLog.isEnabled()) {
                DebugLog.info(TAG, "mutex relock:" + lockPath + " relock failed ");
            }
            return false;
        }

    }

    public synchronized boolean isLocked() {
        return isHeldByUs() || isLockedByOther();
    }

    public synchronized boolean isHeldByUs() {
        return socket != null;
    }

    public synchronized boolean isLockedByOther() {
        if (isHeldByUs()) {
            return false;
        }

        // If the probe binds, nobody else held the lock, so it is released at once. During that
        // short hold a competing tryLock elsewhere fails.
        if (!tryLock()) {
            return true;
        }

        unlock();
        return false;
    }

    public synchronized void unlock() {
        if (DebugLog.isEnabled()) {
            DebugLog.info(TAG, "mutex unLock:" + this.lockPath);
        }
        // Unlocking when nothing is held only logs. If close throws, socket stays set, and
        // isHeldByUs keeps returning true.
        if (socket == null)
            return;

        try {
            socket.close();
            this.socket = null;
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

}
