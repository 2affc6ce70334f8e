/*
 * Keeps a count shared by several processes: each increase creates a temporary file in the counter
 * directory and holds an exclusive FileLock on it, and each decrease releases and deletes the
 * newest such file held here. An operation-lock file in the same directory serialises changes and
 * listings across processes, with a hold count that makes it reentrant inside one counter.
 * getInstance returns one cached counter per target path within a process, so all threads share
 * its list of held files. While listing, any file this process does not hold whose lock can still
 * be taken is treated as an orphan and deleted.
 */
package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.support.util.DebugLog;
import com.ralvivan.support.util.ShellExecutor;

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

/**
 * 多进程计数器 <br>
 * 他的作用与Semaphore类似，但是它支持多进程 <br>
 * 每一次计数对应计数目录下一个被本进程锁定的文件 <br>
 */
public class ProcessCounter {

    private final static String TAG = "ProcessCounter";

    /**
     * One unit of the count: a temporary file together with the open stream, channel and exclusive
     * lock that keep it held for as long as the instance has not been released.
     */
    static final class CounterFile {
	private final File file;

	private final FileOutputStream stream;

	private final FileChannel channel;

	private final FileLock lock;

	boolean isLocked() {
	    // Turns false once release has run, because a released FileLock reports itself invalid;
	    // checkCounters treats any such entry in the list as a broken state.
	    return null != this.lock && this.lock.isValid();
	}

	/**
	 * 创建一个安全的计数文件<br>
	 * 
	 * @param counterPathFile
	 * @return CounterFile
	 */
	public final static CounterFile create(final File counterPathFile) {

	    return new CounterFile(counterPathFile);
	}

	/**
	 * @param counterPathFile
	 *            为一个有读取、想写的目录
	 * @throws IllegalStateException
	 */
	private CounterFile(final File counterPathFile) {

	    // createTempFile puts a random part between the prefix and the pid_uid suffix, so files
	    // from different processes in one directory get distinct names; a failure to create
	    // becomes IllegalStateException.
	    try {
		// 创建临时文件
		this.file = File.createTempFile("counter_",
			"" + android.os.Process.myPid() + "_"
				+ android.os.Process.myUid(), counterPathFile);
	    } catch (final IOException e1) {
		if (DebugLog.isEnabled()) {
		    DebugLog.warn(
			    TAG, "在" + counterPathFile + "创建临时文件失败，详情如下");
		}
		e1.printStackTrace();
		throw new IllegalStateException();
	    }

	    // 只有虚拟机的关闭的钩子上才删除文件
	    this.file.deleteOnExit();

	    // 尝试尽量确保刚才创建文件的权限是都可以的
	    if (!(this.file.setExecutable(true, false)
		    && this.file.setReadable(true, false) && this.file
		    .setWritable(true, false))) {
		// Falls back to a shell chmod when any permission setter returns false, because other
		// processes open this file for writing when they probe its lock.
		ShellExecutor.execute(" chmod 777 "
			+ this.file.getAbsolutePath());
	    }

	    try {
		// The stream must stay open: the lock taken below is valid only while its channel is open.
		this.stream = new FileOutputStream(this.file);
	    } catch (final FileNotFoundException e1) {
		e1.printStackTrace();
		throw new IllegalStateException();
	    }

	    this.channel = this.stream.getChannel();

	    try {
		// The non-blocking tryLock over the whole range returns null instead of waiting when
		// another holder has the lock; a null here is turned into IllegalStateException below.
		this.lock = this.channel.tryLock(0, Long.MAX_VALUE, false);
	    } catch (final IOException e1) {
		e1.printStackTrace();

		throw new IllegalStateException();
	    }

	    // 上锁不成功
	    if (null == this.lock)
		throw new IllegalStateException();
	}

	/**
	 * 释放资源，释放完后类就销毁了
	 */
	public void release() {

	    // 释放进程锁
	    try {
		// Lock, channel and stream are released in that order before the file is deleted; each
		// failure is only printed, so the later steps still run.
		this.lock.release();
	    } catch (final Exception e1) {
		e1.printStackTrace();
	    }
	    /*
	     * 关闭通道
	     */
	    try {
		this.channel.close();
	    } catch (final Exception e1) {
		e1.printStackTrace();
	    }
	    /*
	     * 关闭文件流
	     */
	    try {
		this.stream.close();
	    } catch (final Exception e1) {
		e1.printStackTrace();
	    }

	    /*
	     * 删除文件
	     */
	    final boolean deleted = this.file.delete();

	    if (!deleted) {
		// The lock is already gone when this throws; decrease has removed the entry from the list
		// before calling release.
		throw new IllegalStateException();
	    }
	}

	private boolean isSameFile(final File f) {

	    // File.compareTo compares path strings, so a listed file matches only when its path equals
	    // the one createTempFile returned; both are built from the same basePath.
	    return this.file.compareTo(f) == 0;
	}
    }

    /**
     * 进程锁来保证多线程多进程对计数文件的访问
     */
    static final class OperationLocker {

	/**
	 * 操作锁的文件
	 */
	private final File lockFile;

	/**
	 * 操作锁的文件流
	 */
	FileOutputStream stream;
	/**
	 * 操作锁的通道
	 */
	FileChannel channel;
	/**
	 * 操作锁的进程锁
	 */
	FileLock lock;

	/**
	 * 本操作锁的上锁次数，对上锁的可能性进行检测
	 */
	int holdCount = 0;

	/**
	 * Opens the lock file once and keeps its channel for the counter's lifetime; acquire and
	 * release only lock and unlock this channel.
	 */
	OperationLocker(final String lockersPath) {

	    this.lockFile = new File(lockersPath);
	    try {
		this.stream = new FileOutputStream(this.lockFile);
	    } catch (final FileNotFoundException e1) {
		e1.printStackTrace();
		throw new IllegalStateException();
	    }
	    this.channel = this.stream.getChannel();
	}

	/**
	 * 加锁
	 * 
	 * @return int 加锁的总数 ; 如果已经上锁，则此函数总是成功
	 * @throws InterruptedException
	 */
	public int acquire() throws InterruptedException {

	    // holdCount makes the lock reentrant within this object: only the 0 to 1 step touches the
	    // file lock, and e.g. at holdCount 2 a call just returns 3. A negative count is a broken
	    // state.
	    if (this.holdCount < 0) {
		throw new IllegalStateException();
	    } else if (this.holdCount == 0) {// 0 ~ 1
		final Thread currentThread = Thread.currentThread();

		// Spins on tryLock, yielding with a zero sleep between tries, until the lock is taken or
		// the thread's interrupt flag is seen; an IOException counts as one failed try.
		while (true) {
		    if (currentThread.isInterrupted()) {
			throw new InterruptedException();
		    }

		    try {
			this.lock = this.channel.tryLock();
		    } catch (final IOException e1) {
			this.lock = null;
			if (DebugLog.isEnabled()) {
			    e1.printStackTrace();
			}
		    }

		    if (null != this.lock) {// 成功上锁
			break;
		    }

		    // not return ,while test thread.isInterrupted()

		    /**
		     * 没有上锁成功，让步
		     */
		    SystemClock.sleep(0);
		}
	    }

	    /*
	     * 上锁次数加一
	     */
	    return ++this.holdCount;
	}// acquire()

	/**
	 * 释放锁
	 * 
	 * 
	 * @return int 当前上锁的总数
	 */
	public int release() {

	    // Only the 1 to 0 step unlocks the file, and releasing with no holds throws, so each
	    // release must follow an acquire; e.g. a count of 1 returns 0.
	    if (this.holdCount < 0) {
		throw new IllegalStateException();
	    } else if (this.holdCount == 0) {
		throw new IllegalStateException();
	    } else if (this.holdCount == 1) {
		try {
		    this.lock.release();
		} catch (final IOException e1) {
		    if (DebugLog.isEnabled()) {
			e1.printStackTrace();
		    }
		    throw new IllegalStateException();
		}
	    }

	    /*
	     * 减少上锁次数一
	     */
	    return --this.holdCount;
	}// release()

	public final static OperationLocker create(final String lockersPath) {

	    return new OperationLocker(lockersPath);
	}
    }// OperationLocker

    /**
     * Name of the operation-lock file in each counter directory; listCounterFiles leaves it out of
     * the count.
     */
    private final static String LOCKER_FILE_NAME = "operation_locker";

    private final File basePath;

    private final OperationLocker operationLocker;

    /**
     * Counter files held by this process in creation order; decrease takes from the end, so the
     * newest is released first.
     */
    private final ArrayList<CounterFile> counterFiles = new ArrayList<CounterFile>();

    /**
     * 只由getInstance调用此函数
     * 
     * @param counterBasePath
     * @throws IOException
     */
    private ProcessCounter(final String counterBasePath) throws IOException {

	this.basePath = new File(counterBasePath);

	// The lock path is joined with a plain slash; getInstance calls FileConfirmer.ensureFile on
	// this same path before constructing.
	this.operationLocker = OperationLocker.create(counterBasePath + "/"
		+ LOCKER_FILE_NAME);
    }

    /**
     * @return int 当前计数的数量
     */
    public synchronized int getCount() {

	// 只是简单的返回计数的文件
	checkCounters();

	// Counts only the files held by this process and takes no cross-process lock.
	return this.counterFiles.size();
    }

    private synchronized void checkCounters() {

	// Throws IllegalStateException if any held entry is null or has lost its lock; it changes
	// nothing.
	for (int i = this.counterFiles.size() - 1; i >= 0; i--) {
	    final CounterFile ce = this.counterFiles.get(i);
	    if (null == ce) {
		throw new IllegalStateException();
	    } else if (!ce.isLocked()) {
		throw new IllegalStateException();
	    }
	}

    }

    /**
     * 增加1。
     * 
     * @throws InterruptedException
     */
    public synchronized void increase() throws InterruptedException {

	// Creation runs under the operation lock, so another process's listing, which takes the same
	// lock, cannot probe and delete the new file between its creation and its locking.
	final int lockedTimes = this.operationLocker.acquire();

	try {

	    this.counterFiles.add(CounterFile.create(this.basePath));

	} finally {

	    // release must return one less than acquire did, e.g. acquire 1 and release 0; otherwise
	    // this throws, replacing any exception from the try block.
	    if (lockedTimes != this.operationLocker.release() + 1) {
		throw new IllegalStateException();
	    }
	}
    }

    /**
     * 给操作锁加锁，可重入
     * 
     * @throws IllegalStateException
     * 
     * @return int 当前加锁的总数
     * @throws InterruptedException
     */
    public synchronized int lock() throws InterruptedException {

	return this.operationLocker.acquire();
    }

    /**
     * 给操作锁解锁
     * 
     * @throws IllegalStateException 如果上锁次数已经为0，则此函数抛出此异常
     * 
     * @return int 剩余加锁的总数
     */
    public synchronized int unlock() {

	return this.operationLocker.release();
    }

    /**
     * 减去1线程阻塞、进程阻塞安全。
     * 
     * @throws InterruptedException
     */
    public synchronized void decrease() throws InterruptedException {

	checkCounters();

	// An empty count throws at once instead of waiting for the operation lock.
	if (this.counterFiles.size() <= 0) {
	    throw new IllegalStateException();
	}

	final int lockedTimes = this.operationLocker.acquire();
	try {
	    final int lastest = this.counterFiles.size() - 1;

	    // The entry leaves the list before release, so a failing release does not leave a lockless
	    // entry for checkCounters to reject.
	    final CounterFile ce = this.counterFiles.remove(lastest);

	    ce.release();

	} finally {
	    if (lockedTimes != this.operationLocker.release() + 1) {
		throw new IllegalStateException();
	    }
	}// finally

    }

    /**
     * 
     * <b>注意，此函数只提供测试与调试，实际不要调用此函数</b> <br>
     * <p>
     * 获取计数文件总数，获取前会删除由于进程异常终止而残留的孤文件<br>
     * </p>
     * 
     * @return 文件总数
     * @throws InterruptedException
     */
    public synchronized int getFileCount() throws InterruptedException {

	// Listing under the operation lock also deletes orphan files; the result includes this
	// process's own files.
	int lockedTimes = this.operationLocker.acquire();
	try {

	    final File[] fs = listCounterFiles();

	    return fs.length;

	} finally {
	    if (lockedTimes != this.operationLocker.release() + 1) {
		throw new IllegalStateException();
	    }
	}// finally
    }

    /**
     * <b>注意，此函数只提供测试与调试，实际不要调用此函数</b> <br>
     * 获取计数文件总数减去本进程拥有的文件数<br>
     * 获取前会删除由于进程异常终止而残留的孤文件<br>
     * 
     * @return 其他进程持有的计数文件数量
     * @throws InterruptedException
     */
    public synchronized int getStaleCount() throws InterruptedException {

	int lockedTimes = this.operationLocker.acquire();
	try {
	    final File[] fs = listCounterFiles();

	    // Files on disk minus files held here, e.g. 5 listed and 2 held gives 3 held by other
	    // processes.
	    return fs.length - this.counterFiles.size();

	} finally {
	    if (lockedTimes != this.operationLocker.release() + 1) {
		throw new IllegalStateException();
	    }
	}// finally
    }

    /**
     * Cache keyed by the full target path, guarded by the class monitor that getInstance holds.
     */
    private final static HashMap<String, ProcessCounter> INSTANCES = new HashMap<String, ProcessCounter>();

    /**
     * 函数支持多线程多进程
     * 
     * @param zone
     * @param name
     * @return ProcessCounter
     */
    public synchronized static ProcessCounter getInstance(
	    final CounterZone zone, String name) {

	if (null == zone) {
	    throw new IllegalArgumentException();
	} else if (null == name) {
	    throw new IllegalArgumentException();
	}

	// 自动过滤掉多余空格
	name = name.trim();

	// 生成。。。操作标识文件
	String targetPath = zone.getCounterRoot() + "/" + name;

	try {
	    // This runs on every call, even when a cached instance exists. An IOException here throws
	    // IllegalStateException.
	    FileConfirmer.ensureFile(new File(targetPath + "/"
		    + LOCKER_FILE_NAME));
	} catch (IOException e1) {
	    e1.printStackTrace();
	    throw new IllegalStateException(e1);
	}

	// Keyed by the whole path, so the same name in two zones gives two separate counters.
	ProcessCounter pc = INSTANCES.get(targetPath);
	if (null != pc) {
	    return pc;
	}

	try {
	    pc = new ProcessCounter(targetPath);
	    INSTANCES.put(targetPath, pc);

	    return pc;
	} catch (IOException e1) {
	    e1.printStackTrace();
	    throw new IllegalStateException(e1);
	}
    }

    // ////////////////////////////////////////////////////////////
    public enum CounterZone {
	/**
	 * Each zone roots its counters at its base path plus a fixed subpath; getInstance appends the
	 * trimmed name to that root.
	 */
	Data("/data"), Data2("/data2");

	private final static String COUNTER_SUBPATH = "/senter/private/sdk/platform/counter";

	private final String basePath;
	private final String counterRoot;

	CounterZone(String base) {
	    this.basePath = base;
	    this.counterRoot = base + COUNTER_SUBPATH;
	}

	String getBasePath() {
	    return this.basePath;
	}

	String getCounterRoot() {
	    return this.counterRoot;
	}
    }

    // ////////////////////////////////////////////////////////////

    /**
     * 判断文件是否为本进程持有的计数文件
     * 
     * @param f
     * @return 是本进程持有的返回true,否则返回false
     */
    private boolean hasCounterFile(final File f) {

	// Linear scan, so listing costs one pass over the held files for each directory entry.
	for (int i = 0; i < this.counterFiles.size(); i++) {
	    if (this.counterFiles.get(i).isSameFile(f)) {
		return true;
	    }
	}
	return false;
    }

    /**
     * 
     * @return 真正的计数文件
     */
    private final File[] listCounterFiles() {

	// Every directory entry except the operation-lock file is kept, including subdirectories.
	final File[] files = this.basePath.listFiles(new FileFilter() {

	    public boolean accept(final File pathname) {

		final String name = pathname.getName();
		// 返回不是"操作锁"名字的文件

		return !name.equals(LOCKER_FILE_NAME);
	    }
	});

	final ArrayList<File> retRaw = new ArrayList<File>(
		Arrays.asList(files));

	// Walks backwards so that remove(i) does not shift entries still to be visited.
	for (int i = retRaw.size() - 1; i >= 0; i--) {
	    final File f = retRaw.get(i);

	    // 本进程占用的文件，不处理
	    if (hasCounterFile(f)) {
		continue;
	    }

	    // 确保执行权限
	    if (!(f.canExecute() && f.canRead() && f.canWrite())) {
		// Permissions are fixed before probing because isOrphan opens the file for writing.
		ShellExecutor.execute("chmod 777 " + f.getAbsolutePath());
	    }

	    // 文件不是本进程的计数文件，判断它是否是孤文件
	    final boolean isOrphan = isOrphan(f);
	    // A file whose lock can be taken here has no holder and is deleted; a file locked
	    // elsewhere stays in the result.
	    if (isOrphan) {
		f.delete();
		retRaw.remove(i);
	    }
	}

	return retRaw.toArray(new File[0]);
    }

    /**
     * 判断文件是否为孤文件
     * 
     * @param f
     * @return 孤立返回true ，被锁定，不是孤立，返回false
     */
    private boolean isOrphan(final File f) {

	FileOutputStream fos = null;
	try {
	    // Opening for writing truncates the file; a file that cannot be opened throws
	    // IllegalStateException out of the listing.
	    fos = new FileOutputStream(f);
	} catch (final FileNotFoundException e1) {
	    e1.printStackTrace();
	    throw new IllegalStateException();
	}
	final FileChannel fc = fos.getChannel();

	FileLock fl = null;

	try {
	    // tryLock returns null when another process holds the lock; an IOException leaves fl null
	    // and gives the same not-orphan result.
	    fl = fc.tryLock();
	} catch (final IOException e1) {
	    // 锁定失败，是正常现象
	}

	if (null == fl) {
	    try {
		fc.close();
	    } catch (final IOException e1) {
		e1.printStackTrace();
	    }
	    try {
		fos.close();
	    } catch (final IOException e1) {
		e1.printStackTrace();
	    }
	    // 本文件未被能锁定，是被其他进程锁了，返回false
	    return false;

	} else { // 成功

	    try {
		fl.release();
	    } catch (final IOException e1) {
		e1.printStackTrace();
	    }
	    try {
		fc.close();
	    } catch (final IOException e1) {
		e1.printStackTrace();
	    }
	    try {
		fos.close();
	    } catch (final IOException e1) {
		e1.printStackTrace();
	    }

	    return true;
	}

    }
}
