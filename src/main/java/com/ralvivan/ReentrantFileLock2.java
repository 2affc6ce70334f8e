/*
 * Counts nested holds of an operating-system lock on one file shared by processes. The first lock
 * call polls a non-blocking tryLock until the file lock is gained, and later calls only raise
 * holdCount. unlock releases the file lock only when the count goes from 1 to 0. The constructor
 * opens the file for writing, creating or truncating it, and keeps that stream and its channel for
 * every later lock attempt.
 */
package com.ralvivan;

import android.os.SystemClock;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

/** 支持跨虚拟机的(同一uid程序队列间)可重入锁。Java本身未提供现成跨虚拟机可重入锁模型 */
final class ReentrantFileLock2 {

    FileLock lock;

    FileChannel fileChannel;

    FileOutputStream fileStream;

    private final java.io.File lockFile;

    /**
     * Lock calls not yet matched by unlock; the file lock is held exactly while this is above 0.
     */
    int holdCount = 0;

    ReentrantFileLock2(String filePath) {
        super();
        lockFile = new File(filePath);
        try {
            this.fileStream = new FileOutputStream(this.lockFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new IllegalStateException();
        }
        this.fileChannel = fileStream.getChannel();
    }

    public  int lock() throws InterruptedException {
        if (holdCount < 0) {
            throw new IllegalStateException();
        }
        if (holdCount == 0) {// 原无锁
            final Thread currentThread = Thread.currentThread();
            // Interruption is checked on each pass and throws without touching holdCount; an
            // IOException from tryLock is treated like a busy lock and retried.
            while (true) {
                if (currentThread.isInterrupted()) {
                    throw new InterruptedException();
                }
                try {
                    lock = fileChannel.tryLock();
                } catch (IOException e) {
                    lock = null;
                    if (DebugLog.isEnabled())
                        e.printStackTrace();
                }
                if (lock != null)
                    break;
                // Sleeping 0 ms makes this a tight poll; interruption is only noticed through the
                // isInterrupted check at the top of the loop.
                SystemClock.sleep(0);
            }
        }
        holdCount++;
        return holdCount;
    }

    public  int unlock() {
        if (holdCount < 0) {
            throw new IllegalStateException();
        }
        // Unlock with no matching lock is rejected, so holdCount never goes below 0 from here.
        if (holdCount == 0) {
            throw new IllegalStateException();
        }
        // Only the outermost unlock touches the file lock: after two lock calls, the first unlock
        // returns 1 and keeps the file locked, and the second releases it and returns 0; if
        // release throws, holdCount stays 1.
        if (holdCount == 1) {
            try {
                lock.release();
            } catch (IOException e) {
                if (DebugLog.isEnabled())
                    e.printStackTrace();
                throw new IllegalStateException();
            }
        }
        holdCount--;
        return holdCount;
    }

    public static final ReentrantFileLock2 create(String filePath) {
        return new ReentrantFileLock2(filePath);
    }
}
