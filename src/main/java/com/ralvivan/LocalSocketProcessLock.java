/*
 * Implements a reentrant lock shared between processes by binding LocalServerSocket names: holding
 * the lock means keeping a socket bound to mutexPath, stored in lockSocket. A second name,
 * guardPath, stored in mutexSocket, is bound only briefly around each attempt to take, test or
 * free the lock name, so those steps from different processes don't interleave.
 * tryLockInterruptibly holds the acquire loop; lock, tryLock and lockInterruptibly wrap it. All
 * instance methods are synchronized and share holdCount and the two references, which must agree;
 * the checks throw IllegalStateException when they don't.
 */
package com.ralvivan;

import android.net.LocalServerSocket;
import android.os.SystemClock;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

class LocalSocketProcessLock extends ProcessLock {
    private static final String TAG = "ReentrantProcessLock";

    /**
     * Counts nested acquisitions per instance, not per thread: any thread calling a lock method
     * while lockSocket is set just increments it, and the name is freed only when it returns to
     * zero.
     */
    private int holdCount = 0;

    /**
     * Each reference is non-null only while this instance has the matching name bound; the helpers
     * throw IllegalArgumentException when asked to bind into a reference already set.
     */
    private final AtomicReference<LocalServerSocket> mutexSocket = new AtomicReference<LocalServerSocket>();
    private final AtomicReference<LocalServerSocket> lockSocket = new AtomicReference<LocalServerSocket>();

    private final String mutexPath;
    private final String guardPath;

    private final String lockName;

    /**
     * Both names derive only from the lock name, so instances using the same name in different
     * processes contend for the same two sockets.
     */
    private LocalSocketProcessLock(final String onlyPathInDemain) {
        mutexPath = "MockMutexByLsc." + onlyPathInDemain;
        guardPath = "MockMutexByLscG." + onlyPathInDemain;
        lockName = onlyPathInDemain;
    }

    private static final HashMap<String, LocalSocketProcessLock> instances = new HashMap<String, LocalSocketProcessLock>();

    static synchronized LocalSocketProcessLock getInstance(
            String onlyPathInDemain) {
        // Trimming makes " x" and "x" share one cached instance and one pair of socket names; a
        // null name fails here with NullPointerException.
        onlyPathInDemain = onlyPathInDemain.trim();
        LocalSocketProcessLock lock = instances.get(onlyPathInDemain);
        if (lock == null) {
            lock = new LocalSocketProcessLock(onlyPathInDemain);
            instances.put(onlyPathInDemain, lock);
        }
        return lock;
    }

    @Override
    public synchronized void lock() {
        tryLock(Long.MAX_VALUE);
        if (DebugLog.isEnabled()) DebugLog.debug(TAG, lockName + " lock");
    }

    @Override
    public synchronized boolean tryLock(final long timeoutByMs) {
        final long begin = SystemClock.elapsedRealtime();
        // The flag is cleared first so tryLockInterruptibly's entry check doesn't throw at once;
        // finally restores it if it was set on entry or arrived while waiting.
        boolean isCurrentThreadInterrupted = Thread.interrupted();
        long timeoutLeftByMs = timeoutByMs;
        try {
            while (true) {
                try {
                    return tryLockInterruptibly(timeoutLeftByMs);
                } catch (final InterruptedException e) {
                    if (DebugLog.isEnabled()) e.printStackTrace();
                    Thread.interrupted();
                    isCurrentThreadInterrupted = true;
                    // Each retry gets only the time left: a 500 ms timeout interrupted after 200
                    // ms retries with 300 ms.
                    timeoutLeftByMs = timeoutByMs
                            - (SystemClock.elapsedRealtime() - begin);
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
    public synchronized void lockInterruptibly() throws InterruptedException {
        tryLockInterruptibly(Long.MAX_VALUE);
    }

    @Override
    public synchronized boolean tryLockInterruptibly(final long timeoutByMs)
            throws InterruptedException {
        if (Thread.currentThread().isInterrupted())
            throw new InterruptedException();

        // Reentrant path: this instance already holds the name, so no socket work is needed.
        if (lockSocket.get() != null) {
            if (holdCount <= 0)
                throw new IllegalStateException();
            holdCount++;
            return true;
        }

        // With Long.MAX_VALUE this sum wraps negative, but endTime minus the current time wraps
        // back, so the remaining time is still correct.
        final long endTime = SystemClock.elapsedRealtime() + timeoutByMs;
        long timeoutLeftByMs = timeoutByMs;
        int retryTimes = 0;

        // With timeoutByMs 0 the body runs once: guard and lock name are each tried once, and a
        // failure sleeps 10 ms, leaving about -10 ms so the loop exits and false is returned.
        while (timeoutLeftByMs >= 0) {
            try {
                final boolean mutexOk = tryAcquireSocket(mutexSocket,
                        timeoutLeftByMs, guardPath);
                if (!mutexOk)
                    return false;
            } catch (final InterruptedException e) {
                if (DebugLog.isEnabled()) e.printStackTrace();
                throw e;
            }
            // Zero means a single-shot attempt and skips recomputing; otherwise the wait for the
            // guard is deducted, and the guard is freed before giving up.
            if (timeoutLeftByMs > 0) {
                timeoutLeftByMs = endTime - SystemClock.elapsedRealtime();
                if (timeoutLeftByMs < 0) {
                    releaseSocket(mutexSocket, guardPath);
                    return false;
                }
            }

            try {
                // Tried once, without waiting, while the guard is held; on failure the guard is
                // freed so the holder elsewhere can take it to unlock, then this loop sleeps 10 ms
                // and retries.
                final boolean lockOk = tryAcquireSocket(lockSocket, 0,
                        mutexPath);
                if (!lockOk) {
                    releaseSocket(mutexSocket, guardPath);
                    if (DebugLog.isEnabled()) DebugLog.debug(TAG, "!!!!!!!!!!!!!!!!!!!!!!!!  尝试获取锁失败" + (retryTimes++) + "，释放锁保护，重新尝试获取 lock:" + mutexPath);
                    SystemClock.sleep(10);

                    timeoutLeftByMs = endTime - SystemClock.elapsedRealtime();
                } else {
                    break;
                }
            } catch (final InterruptedException e) {
                if (DebugLog.isEnabled()) e.printStackTrace();
                // The guard must not stay bound after an abort, or other processes would block on
                // it in lock, unlock and isLockedByOthers.
                releaseSocket(mutexSocket, guardPath);
                throw e;
            }
        }

        // Only the timed-out exit gets here negative; after the break the value is at least zero.
        if (timeoutLeftByMs < 0)
            return false;

        // The bound lock name is what keeps others out; the guard was needed only during the
        // attempt.
        releaseSocket(mutexSocket, guardPath);
        if (holdCount != 0)
            throw new IllegalStateException();
        holdCount++;
        return true;
    }

    @Override
    public synchronized boolean isLocked() {
        if (isLockedHere()) {
            if (DebugLog.isEnabled()) DebugLog.debug(TAG, lockName + " isLocked:" + true);
            return true;
        }
        if (isLockedByOthers()) {
            if (DebugLog.isEnabled()) DebugLog.debug(TAG, lockName + " isLocked:" + true);
            return true;
        }
        if (DebugLog.isEnabled()) DebugLog.debug(TAG, lockName + " isLocked:" + false);
        return false;
    }

    @Override
    public synchronized boolean isLockedHere() {
        // Enforces the invariant both ways: a bound socket needs a positive count, an empty one a
        // zero count.
        if (lockSocket.get() != null) {
            if (holdCount <= 0)
                throw new IllegalStateException();
            if (DebugLog.isEnabled()) DebugLog.debug(TAG, lockName + " isLockedHere:" + true);
            return true;
        }
        if (holdCount != 0)
            throw new IllegalStateException();
        if (DebugLog.isEnabled()) DebugLog.debug(TAG, lockName + " isLockedHere:" + false);
        return false;

    }

    @Override
    public synchronized boolean isLockedByOthers() {
        // Probing while this instance holds the name would fail to bind and misreport it as held
        // elsewhere.
        if (isLockedHere()) {
            if (DebugLog.isEnabled()) DebugLog.debug(TAG, lockName + " isLockedByOthers:" + false);
            return false;
        }
        // Holding the guard makes the probe wait out any acquire or unlock in progress; a free
        // lock name is bound and closed at once, so true means another socket holds it.
        lockWithTimeout(mutexSocket, Long.MAX_VALUE, guardPath);
        final boolean canLock = lockWithTimeout(lockSocket, 0, mutexPath);
        if (canLock)
            releaseSocket(lockSocket, mutexPath);
        releaseSocket(mutexSocket, guardPath);
        final boolean ret = !canLock;
        if (DebugLog.isEnabled()) DebugLog.debug(TAG, lockName + " isLockedByOthers:" + ret);
        return ret;
    }

    @Override
    public synchronized void unlock() {
        if (lockSocket.get() == null) {
            throw new IllegalStateException();
        }
        if (holdCount <= 0)
            throw new IllegalStateException();

        holdCount--;
        // Only the outermost unlock frees the name; after lock, lock, unlock the count is 1 and
        // the socket stays bound.
        if (holdCount == 0) {
            // Taking the guard first frees the name only while no other process is between its
            // guard and lock-name steps.
            lockWithTimeout(mutexSocket, Long.MAX_VALUE, guardPath);
            releaseSocket(lockSocket, mutexPath);
            releaseSocket(mutexSocket, guardPath);
        }

        if (DebugLog.isEnabled()) DebugLog.debug(TAG, lockName + " unlock");
    }

    /**
     * Blocking wrapper: interrupts are cleared and the attempt repeated, with the flag restored in
     * finally.
     */
    private static final boolean lockWithTimeout(
            final AtomicReference<LocalServerSocket> reference,
            long timeoutByMs, final String _path) {
        if (reference == null)
            throw new IllegalArgumentException();
        if (reference.get() != null)
            throw new IllegalArgumentException();
        if (_path == null)
            throw new IllegalArgumentException();

        final long begin = SystemClock.elapsedRealtime();
        boolean isCurrentThreadInterrupted = Thread.interrupted();
        long timeoutLeftByMs = timeoutByMs;
        try {
            while (true) {
                try {
                    return tryAcquireSocket(reference, timeoutByMs, _path);
                } catch (final InterruptedException e) {
                    if (DebugLog.isEnabled()) e.printStackTrace();
                    if (DebugLog.isEnabled()) DebugLog.debug(TAG, "ReentrantProcessLock:lsCreate:" + e.getMessage());
                    Thread.interrupted();
                    isCurrentThreadInterrupted = true;
                    timeoutLeftByMs = timeoutByMs
                            - (SystemClock.elapsedRealtime() - begin);
                    if (timeoutLeftByMs <= 0)
                        return false;
                }
            }
        } finally {
            if (isCurrentThreadInterrupted)
                Thread.currentThread().interrupt();
        }
    }

    // A bound LocalServerSocket name serves as a system-wide mutex.
    private static final boolean tryAcquireSocket(
            final AtomicReference<LocalServerSocket> reference,
            final long timeoutByMs, final String _path)
            throws InterruptedException {
        if (reference == null)
            throw new IllegalArgumentException();
        if (reference.get() != null)
            throw new IllegalArgumentException();
        if (_path == null)
            throw new IllegalArgumentException();

        final long begin = SystemClock.elapsedRealtime();
        final Thread currentThread = Thread.currentThread();
        long timeoutLeftByMs = timeoutByMs;
        while (true) {
            try {
                // Either binds the name, kept until releaseSocket closes it, or throws IOException
                // while another socket holds it.
                final LocalServerSocket ls = new LocalServerSocket(_path);
                if (DebugLog.isEnabled()) DebugLog.debug(TAG, "!!!!!!!!!!!!!!!!!!!!!!!!  lock:" + _path + " ok");
                reference.set(ls);
                if (DebugLog.isEnabled()) DebugLog.debug(TAG, "!!!!!!!!!!!!!!!!!!!!!!!!  lock:" + _path + " ok     return");
                return true;
            } catch (final IOException e) {
                if (DebugLog.isEnabled()) DebugLog.debug(TAG, e);
                if (DebugLog.isEnabled()) DebugLog.debug(TAG, "!!!!!!!!!!!!!!!!!!!!!!!!  lock:" + _path + " " + e.getMessage());

                // Checked only after a failed bind and not cleared, so callers see both the
                // exception and the set flag.
                if (currentThread.isInterrupted())
                    throw new InterruptedException();

                // Zero means one attempt; otherwise binding is retried in a busy loop, yielding
                // with sleep(0), until the timeout elapses.
                if (timeoutByMs == 0) {
                    if (DebugLog.isEnabled()) DebugLog.debug(TAG, "!!!!!!!!!!!!!!!!!!!!!!!! try lock:" + _path + "  failed:" + e.getMessage());
                    return false;
                } else {
                    timeoutLeftByMs = timeoutByMs
                            - (SystemClock.elapsedRealtime() - begin);
                    if (timeoutLeftByMs <= 0) {
                        if (DebugLog.isEnabled()) DebugLog.debug(TAG, "!!!!!!!!!!!!!!!!!!!!!!!!  lock:" + _path + "  failed:" + e.getMessage());
                        return false;
                    } else {
                        SystemClock.sleep(0);
                    }
                }
            }
        }
    }

    /**
     * The reference is cleared only after close succeeds, and close is retried indefinitely;
     * releasing an empty reference throws IllegalStateException.
     */
    private static final void releaseSocket(
            final AtomicReference<LocalServerSocket> reference,
            final String _path) {
        if (reference.get() == null)
            throw new IllegalStateException();
        while (true) {
            try {
                final LocalServerSocket ls = reference.get();
                ls.close();
                reference.set(null);

                if (DebugLog.isEnabled()) DebugLog.debug(TAG, _path + " close: ok");
                return;
            } catch (final IOException e) {
                if (DebugLog.isEnabled()) e.printStackTrace();
                if (DebugLog.isEnabled()) DebugLog.warn(TAG, _path + " close: " + e.getMessage());
                SystemClock.sleep(0);
            }
        }
    }
}
