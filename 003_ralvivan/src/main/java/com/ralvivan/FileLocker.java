/*
 * Guards a file across threads and processes by pairing a fair ReentrantLock with an exclusive
 * FileLock on it. lock() takes the thread lock, and the outermost hold also takes the file lock.
 * unlock() releases the file lock when that outermost hold ends, then the thread lock, so each
 * lock() needs exactly one unlock() on the same thread.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommShell;
import com.ralvivan.support.util.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.FileLockInterruptionException;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

final class FileLocker {
	private static final String TAG = "FileLocker";

	private final File file;
	FileOutputStream outputStream;
	FileChannel channel;
	FileLock fileLock;

	public final ReentrantLock threadLock = new ReentrantLock(true);

    FileLocker(final String fullPathName) {
		this.file = new File(fullPathName);
		ensureFileExists();
	}

	private final void ensureFileExists() {
		if (!file.exists()) {
			// Missing ancestors are found innermost first but each is inserted at index 0, so
			// mkdir runs outermost first. For /a/b/c/f with only /a present the list is [/a/b,
			// /a/b/c].
			ArrayList<String> parents = new ArrayList<String>();
			File p = file.getParentFile();
			while (!p.exists()) {
				parents.add(0, p.getAbsolutePath());
				p = p.getParentFile();
			}
			for (int i = 0; i < parents.size(); i++) {
				CommShell.execShell("mkdir " + parents.get(i));
			}
			CommShell.execShell("touch " + file.getAbsolutePath());
		}
        if(!file.canWrite()){
            CommShell.execShell("chown system:1000 " + file.getAbsolutePath());
            CommShell.execShell("chmod -R 777 " + file.getAbsolutePath());
        }
	}


	public void lock() {
		LogUtil.verbose(TAG, "CheckLocker lock:");
		threadLock.lock();
		// Nested holds on this thread already own the file lock, so only the first hold opens the
		// stream and takes the file lock.
		if (threadLock.getHoldCount() == 1) {
			boolean isInterrupted = false;
			if (fileLock != null) {
				throw new IllegalStateException("fileLock!=null");
			}
			// The interrupt flag is cleared before channel.lock(), which fails on an interrupted
			// thread. It is set again once the lock is held.
			isInterrupted = Thread.interrupted();
			while (true) {
				try {
					if (outputStream == null) {
						outputStream = new FileOutputStream(file);
					}
					if (channel == null || !channel.isOpen()) {
						channel = outputStream.getChannel();
					}
					fileLock = channel.lock();
					break;
				} catch (FileLockInterruptionException e) {
					e.printStackTrace();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// On any failure the channel and stream are closed and the file is recreated
					// if needed, and the loop tries again until a lock is obtained.
					if (fileLock == null) {
						ensureFileExists();
						if (Thread.interrupted()) {
							isInterrupted = true;
						}
						try {
							if (channel != null) {
								channel.close();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						channel = null;
						try {
							if (outputStream != null) {
								outputStream.close();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						outputStream = null;
					} else {
						if (isInterrupted) {
							Thread.currentThread().interrupt();
						}
					}
				}
			}
		}
	}

	public synchronized void unlock() {
		LogUtil.verbose(TAG, "CheckLocker release:");
		// The hold count is read before unlocking, so the file lock goes only when this thread's
		// last hold ends.
		if (((threadLock.getHoldCount() == 1) && (fileLock != null))) {
			while (fileLock.isValid()) {
				try {
					fileLock.release();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			fileLock = null;
		}
		threadLock.unlock();
	}

}
