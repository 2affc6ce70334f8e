/*
 * Counts how many holders a named counter has across processes, using a directory of files under a
 * root path. open caches one instance per directory path and calls FileConfirmer.ensureFile on the
 * operation_locker file before building the ReentrantFileLock2 on it; lock, unlock, countFiles and
 * countStaleFiles all run while holding that lock. lock stores a CounterFileLock created in the
 * directory and unlock releases the newest one. Listing deletes counter files whose file lock can
 * be taken, so countFiles reflects held counters, while size counts only this instance's entries.
 * ProcessCounterHandle wraps the same calls for callers that don't want InterruptedException.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommShell;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class ProcessCounter {
	private static final String TAG_NAME = "ProcessCounter";

	private final File counterDir;

	private final ReentrantFileLock2 operationLock;

	/**
	 * Counters taken by this instance in lock order; unlock removes from the end, so releases are
	 * last-in first-out.
	 */
	private final ArrayList<CounterFileLock> entries = new ArrayList<CounterFileLock>();

	/**
	 * One handle per counter, so getHandle returns the same object each time.
	 */
	private final ProcessCounterHandle handle = new ProcessCounterHandle();

	private ProcessCounter(final String counterBasePath) throws IOException {
		counterDir = new File(counterBasePath);
		operationLock = ReentrantFileLock2.create(counterBasePath
				+ "/" + LOCKER_FILE_NAME);
	}

	private static final String LOCKER_FILE_NAME = "operation_locker";

	/**
	 * Counts only this instance's counters, and throws IllegalStateException if any no longer
	 * reports itself locked.
	 */
	public synchronized int size() {
		verifyEntries();
		return entries.size();
	}

	private synchronized void verifyEntries() {
		for (int i = entries.size() - 1; i >= 0; i--) {
			final CounterFileLock ent = entries.get(i);
			if (ent == null)
				throw new IllegalStateException();
			if (!ent.isLocked())
				throw new IllegalStateException();
		}
	}

	public synchronized void lock() throws InterruptedException {
		final int lockedTimes = operationLock.lock();
		try {
			// Created under the operation lock, so a listCounterFiles call made under the same
			// lock can't probe or delete it halfway.
			final CounterFileLock counter = CounterFileLock.create(counterDir);
			entries.add(counter);
		} finally {
			// operationLock.unlock() must return exactly one less than lock() did. Any other value
			// means the operation lock was taken or released elsewhere during this call.
			if (lockedTimes != operationLock.unlock() + 1)
				throw new IllegalStateException();
		}
	}

	/**
	 * Takes the operation lock and keeps it, so each call needs a matching unlockOperations().
	 */
	public synchronized int lockOperations() throws InterruptedException {
		return operationLock.lock();
	}

	public synchronized int unlockOperations() {
		return operationLock.unlock();
	}

	public synchronized void unlock() throws InterruptedException {
		verifyEntries();
		// Checked before the operation lock is taken, so an empty counter fails fast.
		if (entries.size() <= 0)
			throw new IllegalStateException();
		final int lockedTimes = operationLock.lock();
		try {
			// Releases the most recent counter: after two lock calls, index 1 goes first.
			final int lastest = entries.size() - 1;
			final CounterFileLock ent = entries.remove(lastest);
			ent.release();
		} finally {
			if (lockedTimes != operationLock.unlock() + 1)
				throw new IllegalStateException();
		}
	}

	public synchronized int countFiles() throws InterruptedException {
		final int lockedTimes = operationLock.lock();
		try {
			// Listing also deletes unheld counter files, so the count includes only files still
			// held.
			final File[] files = listCounterFiles();
			return files.length;
		} finally {
			if (lockedTimes != operationLock.unlock() + 1)
				throw new IllegalStateException();
		}
	}

	public synchronized int countStaleFiles() throws InterruptedException {
		final int lockedTimes = operationLock.lock();
		try {
			final File[] files = listCounterFiles();
			// Files left after pruning minus this instance's entries: 5 files and 2 entries give
			// 3, the counters held outside this instance.
			return files.length - entries.size();
		} finally {
			if (lockedTimes != operationLock.unlock() + 1)
				throw new IllegalStateException();
		}
	}

	public synchronized ProcessCounterHandle getHandle() {
		return handle;
	}

	/**
	 * Lets callers skip InterruptedException: lock, unlock and the counts go through
	 * runUninterruptibly.
	 */
	public class ProcessCounterHandle {
		private ProcessCounterHandle() {
		}

		/**
		 * size and unlockOperations throw no InterruptedException, so the handle calls them
		 * directly.
		 */
		public synchronized int size() {
			return ProcessCounter.this.size();
		}

		public synchronized void lock() {
			BlockingCalls.runUninterruptibly(new BlockingCalls.Action() {
				@Override
				public void run() throws InterruptedException {
					ProcessCounter.this.lock();
				}
			});
		}

		public synchronized int lockOperations() {
			return BlockingCalls.runUninterruptibly(
					new BlockingCalls.InterruptibleTask<Integer>() {
						public Integer lockOperationsInterruptibly()
								throws InterruptedException {
							return ProcessCounter.this.lockOperations();
						}

						@Override
						public Integer call() throws InterruptedException {
							return lockOperationsInterruptibly();
						}

					}).intValue();
		}

		public synchronized int unlockOperations() {
			return ProcessCounter.this.unlockOperations();
		}

		public synchronized void unlock() {
			BlockingCalls.runUninterruptibly(new BlockingCalls.Action() {
				@Override
				public void run() throws InterruptedException {
					ProcessCounter.this.unlock();
				}
			});
		}

		public synchronized int countFiles() {
			return BlockingCalls.runUninterruptibly(
					new BlockingCalls.InterruptibleTask<Integer>() {
						public Integer readCountFiles()
								throws InterruptedException {
							return ProcessCounter.this.countFiles();
						}

						@Override
						public Integer call() throws InterruptedException {

							return readCountFiles();
						}

					}).intValue();
		}

		public synchronized int countStaleFiles() {
			return BlockingCalls.runUninterruptibly(
					new BlockingCalls.InterruptibleTask<Integer>() {
						public Integer readStaleCount()
								throws InterruptedException {
							return ProcessCounter.this.countStaleFiles();
						}

						@Override
						public Integer call() throws InterruptedException {
							return readStaleCount();
						}

					}).intValue();
		}
	}

	/**
	 * Each zone pairs a root with counterPath, the root plus COUNTER_SUFFIX.
	 */
	public enum CounterZone {
		Data("/data"),

		Data2("/data2"),

		MntData2Media("/mnt/data2/media"),

		MntSdcard("/mnt/sdcard"),
		;

		private static final String COUNTER_SUFFIX = "/senter/private/sdk/platform/counter";

		CounterZone(final String base) {
			this.basePath = base;
			this.counterPath = base + COUNTER_SUFFIX;
		}

		private final String basePath;
		private final String counterPath;

		String getBasePath() {
			return basePath;
		}

		String getCounterPath() {
			return counterPath;
		}
	}

	public synchronized static ProcessCounter open(final CounterZone zone,
			final String name) {
		// Data with name "x" opens the directory /data/senter/private/sdk/platform/counter/x.
		return open(zone.basePath, name);
	}

	public synchronized static ProcessCounter open(final String rootPath,
			String name) {
		if (rootPath == null)
			throw new IllegalArgumentException();
		if (name == null)
			throw new IllegalArgumentException();
		// Trimming makes " x" and "x" share one instance; the cache key is the full path, so equal
		// names under different roots stay separate.
		name = name.trim();

		final String targetPath = rootPath
				+ CounterZone.COUNTER_SUFFIX
				+ "/" + name;
		final ProcessCounter counter = instances.get(targetPath);
		if (counter != null)
			return counter;

		try {
			// The instance is cached only after both the locker file step and
			// ReentrantFileLock2.create succeed.
			FileConfirmer.ensureFile(new File(targetPath + "/" + LOCKER_FILE_NAME));

			final ProcessCounter newCounter = new ProcessCounter(targetPath);
			instances.put(targetPath, newCounter);
			return newCounter;
		} catch (final IOException e) {
			e.printStackTrace();
			// Thrown like the other failures to create the directory or the locker file.
			throw new IllegalStateException(e);
		}
	}

	private static final HashMap<String, ProcessCounter> instances = new HashMap<String, ProcessCounter>();

	private boolean isLockedByUs(final File f) {
		for (int i = 0; i < entries.size(); i++) {
			final CounterFileLock ent = entries.get(i);
			// Matching by file keeps this instance's own counters from being probed or deleted
			// while listing.
			if (ent.matchesFile(f))
				return true;
		}
		return false;
	}

	// Lists the counter files, deleting those no live process holds a lock on.
	private final File[] listCounterFiles() {
		final FileFilter filter = new FileFilter() {
			@Override
			public boolean accept(final File pathname) {
				// The locker file shares the directory and is never counted.
				return !pathname.getName().equals(LOCKER_FILE_NAME);
			}
		};
		final File[] files = counterDir.listFiles(filter);
		final ArrayList<File> retRaw = new ArrayList<File>(Arrays.asList(files));

		for (int i = retRaw.size() - 1; i >= 0; i--) {
			final File f = retRaw.get(i);

			if (isLockedByUs(f))
				continue;

			// Files lacking read, write or execute permission for this process get chmod 777
			// through CommShell before their lock is probed.
			if (!f.canExecute() || !f.canRead() || !f.canWrite()) {
				CommShell.execShell("chmod 777 " + f.getAbsolutePath());
			}
			// A file whose lock can be taken has no holder, so it is deleted and dropped; files
			// that fail the probe stay counted.
			if (isFileUnlocked(f)) {
				f.delete();
				retRaw.remove(i);
			}
		}
		return retRaw.toArray(new File[0]);
	}

	// True if the file lock could be taken, i.e. no process holds it.
	private boolean isFileUnlocked(final File f) {
		final FileOutputStream fos;
		try {
			// FileOutputStream truncates the file to zero length; a file that can't be opened
			// makes the listing throw IllegalStateException.
			fos = new FileOutputStream(f);
		} catch (final FileNotFoundException e) {
			e.printStackTrace();
			throw new IllegalStateException();
		}
		final FileChannel fc = fos.getChannel();
		FileLock fl = null;
		try {
			// An IOException leaves fl null, so the file is reported as locked and kept.
			fl = fc.tryLock();
		} catch (final IOException e) {
		}
		if (fl != null) {
			try {
				// The probe lock is released at once, and both branches close the channel and
				// stream.
				fl.release();
			} catch (final IOException e) {
				e.printStackTrace();
			}
			try {
				fc.close();
			} catch (final IOException e) {
				e.printStackTrace();
			}
			try {
				fos.close();
			} catch (final IOException e) {
				e.printStackTrace();
			}
			return true;
		} else {
			try {
				fc.close();
			} catch (final IOException e) {
				e.printStackTrace();
			}
			try {
				fos.close();
			} catch (final IOException e) {
				e.printStackTrace();
			}
			return false;
		}
	}
}
