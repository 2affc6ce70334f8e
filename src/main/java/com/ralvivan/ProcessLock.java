/*
 * Declares the contract for cross-process locks: blocking, timed and interruptible acquisition
 * with timeouts in milliseconds, release, and three state queries; the factories delegate to each
 * implementation's getInstance with the given name.
 */
package com.ralvivan;

public abstract class ProcessLock {


    public abstract void lockInterruptibly() throws InterruptedException;

    public abstract void lock();

    public abstract boolean tryLock(final long timeoutByMs);

    public abstract boolean tryLockInterruptibly(final long timeoutByMs)
            throws InterruptedException;

    public abstract void unlock();

    public abstract boolean isLocked();

    public abstract boolean isLockedHere();

    public abstract boolean isLockedByOthers();


    public static final CrossProcessLock createFileLock(
            final String onlyPathInDemain) {
        return CrossProcessLock.getInstance(onlyPathInDemain);
    }

    /**
     * The socket variant trims the name and returns one shared instance per name.
     */
    public static final LocalSocketProcessLock createSocketLock(
            final String onlyPathInDemain) {
        return LocalSocketProcessLock.getInstance(onlyPathInDemain);
    }
}
