package com.ralvivan;

import android.net.LocalServerSocket;
import android.os.SystemClock;

import com.ralvivan.support.util.DebugLog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 进程锁 <br>
 * 可重入的进程锁.换言之，当前进程锁锁定了，如果没有取消锁定，会一直锁定<br>
 */
public abstract class ProcessLock {

    /**
     * 进程加锁
     * <p>
     * 进程锁定成功，此函数才返回<br>
     * 如果其他进程已经锁定，此函数将夯函数直到当前线程或其它进程解锁过 ，自己进行锁定 ，此函数才返回。<br>
     * </p>
     * <p>
     * 当前进程锁定了，如果没有取消锁定，会一直锁定<br>
     * </p>
     * <p>
     * 此函数无限等待直到锁定成功<br>
     * </p>
     */
    public abstract void lock();

    /**
     * 进程加锁
     * <p>
     * 进程锁定成功，此函数才返回<br>
     * 如果其他进程已经锁定，此函数将夯函数直到当前线程或其它进程解锁过 ，自己进行锁定 ，此函数才返回。<br>
     * </p>
     * <p>
     * 当前进程锁定了，如果没有取消锁定，会一直锁定，直到超时<br>
     * </p>
     * <p>
     * 此函数等待时间超过正数timeoutByMs成功则成功，超时即放弃<br>
     * </p>
     * 
     * @param timeoutByMs
     *            超时时间
     * @return 成功返回true，超时返回false
     */
    public abstract boolean tryLock(long timeoutByMs);

    /**
     * 进程加锁，此锁可被中断
     * <p>
     * 进程锁定成功，此函数才返回<br>
     * 如果其他进程已经锁定，此函数将夯函数直到当前线程或其它进程解锁过 ，自己进行锁定 ，此函数才返回。<br>
     * </p>
     * <p>
     * 当前进程锁定了，如果没有取消锁定，会一直锁定<br>
     * </p>
     * <p>
     * 此函数无限等待直到锁定成功<br>
     * </p>
     * <p>
     * <b>注意：此函数与lock函数不同的是，它可以被外部中断</b><br>
     * </p>
     * 
     * @throws InterruptedException
     */
    public abstract void lockInterruptibly() throws InterruptedException;

    /**
     * 进程加锁，此锁可被中断，必须捕获异常
     * <p>
     * 进程锁定成功，此函数才返回<br>
     * 如果其他进程已经锁定，此函数将夯函数直到当前线程或其它进程解锁过 ，自己进行锁定 ，此函数才返回。<br>
     * </p>
     * <p>
     * 当前进程锁定了，如果没有取消锁定，会一直锁定<br>
     * </p>
     * <p>
     * 此函数等待时间超过正数timeoutByMs成功则成功，超时即放弃<br>
     * </p>
     * <p>
     * <b>注意：此函数与lock函数不同的是，它可以被外部中断</b><br>
     * </p>
     * 
     * @param timeoutByMs
     *            超时时间
     * @return 成功返回true，超时返回false
     * @throws InterruptedException
     */
    public abstract boolean tryLockInterruptibly(long timeoutByMs)
	    throws InterruptedException;

    /**
     * 进程解锁
     */
    public abstract void unlock();

    /**
     * 本进程或其他进程是否有锁
     * 
     * @return true时已经被锁定 
     */
    public abstract boolean isLocked();

    /**
     * 查询是否已被本进程锁定
     * <p>
     * 此函数虽然是锁信息的一个类，但是多线程，系统资源等因素，返回将不一定准确 在一个进程一个线程中，返回准确
     * </p>
     * 
     * @return 已被本进程锁定，返回true，没有被本进程锁定，返回false
     */
    public abstract boolean isLockedHere();

    /**
     * 查询是否其他进程有锁定
     * <p>
     * 此函数虽然是锁信息的一个类，但是多线程，系统资源等因素，返回将不一定准确 在一个进程一个线程中，返回准确
     * </p>
     * 
     * @return 已被其他进程锁定，返回true，没有被其他进程锁定，返回false
     */
    public abstract boolean isLockedByOthers();

    /**
     * 生成组合锁
     * 
     * @param onlyPathInDemain
     *            在多进程锁域中的唯一路径
     * @return 新的
     */
    public final static CombinedLock newCombinedLock(
	    final String onlyPathInDemain) {

	// Each call builds a new object. Reentrancy and the thread lock belong to that object, not to
	// the path.
	return new CombinedLock(onlyPathInDemain);
    }

    /**
     * 生成进程锁定
     * 
     * @param onlyPathInDemain
     *            在多进程锁域中的唯一路径
     * @return 新的
     */
    public final static ReentrantProcessLock newProcessLock(
	    final String onlyPathInDemain) {

	// Holds are counted per object. A second object on the same path in this process finds the
	// socket name taken and waits as another process would.
	return new ReentrantProcessLock(onlyPathInDemain);
    }

    /**
     * 组合锁,功能是线程锁+进程锁
     * <p>
     * 拥有超时锁定/可中断超时锁定
     * </p>
     * <p>
     * 此锁是线程锁+可重入类进程锁
     * </p>
     * <p>
     * 此锁仅在一个进程中可重入<br>
     * </p>
     */
    private static class CombinedLock extends ProcessLock {

	/**
	 * threadLock orders the threads of this process. processLock is taken only on a thread's
	 * outermost hold and stays held until that thread's last unlock.
	 */
	private final ReentrantLock threadLock;

	private final ReentrantProcessLock processLock;

	private CombinedLock(final String onlyPathInDemain) {

	    super();

	    // 线程锁，打开fair选项
	    this.threadLock = new ReentrantLock(true);

	    this.processLock = new ReentrantProcessLock(onlyPathInDemain);
	}

	/**
	 * 进程加锁
	 * <p>
	 * 进程锁定成功，此函数才返回<br>
	 * 如果其他进程已经锁定，此函数将夯函数直到当前线程或其它进程解锁过 ，自己进行锁定 ，此函数才返回。<br>
	 * </p>
	 * <p>
	 * 当前进程锁定了，如果没有取消锁定，会一直锁定<br>
	 * </p>
	 * <p>
	 * 此函数无限等待直到锁定成功<br>
	 * </p>
	 */
	@Override
	public void lock() {

	    // 直接调tryLock函数
	    this.tryLock(Long.MAX_VALUE);
	}

	/**
	 * 进程加锁
	 * <p>
	 * 进程锁定成功，此函数才返回<br>
	 * 如果其他进程已经锁定，此函数将夯函数直到当前线程或其它进程解锁过 ，自己进行锁定 ，此函数才返回。<br>
	 * </p>
	 * <p>
	 * 当前进程锁定了，如果没有取消锁定，会一直锁定，直到超时<br>
	 * </p>
	 * <p>
	 * 此函数等待时间超过正数timeoutByMs成功则成功，超时即放弃<br>
	 * </p>
	 * 
	 * @param timeoutByMs
	 *            超时时间
	 * @return 成功返回true，超时返回false
	 */
	@Override
	public boolean tryLock(final long timeoutByMs) {

	    // The interrupt flag is cleared first so tryLockInterruptibly does not throw at once.
	    // Interrupts during the wait are remembered and set again in finally, so callers still see
	    // them.
	    final long begain = SystemClock.elapsedRealtime();

	    // 当前线程是否已被打断
	    boolean isCurrentThreadInterrupted = Thread.interrupted();

	    // After an interrupt the loop retries with the time left. For example, a 1000 ms timeout
	    // interrupted at 300 ms retries with 700 ms.
	    long timeoutLeftByMs = timeoutByMs;

	    try {
		while (true) {
		    try {
			return this.tryLockInterruptibly(timeoutLeftByMs);
		    } catch (final InterruptedException e) {
			if (DebugLog.isEnabled()) {
			    e.printStackTrace();
			}
			isCurrentThreadInterrupted = true;
			Thread.interrupted();// 清除中断状态
		    }

		    // 已经超时
		    timeoutLeftByMs = timeoutByMs
			    - (SystemClock.elapsedRealtime() - begain);
		    if (timeoutLeftByMs <= 0) {
			return false;
		    }
		}
	    } finally {
		if (isCurrentThreadInterrupted) {
		    Thread.currentThread().interrupt();
		}
	    }
	}

	/**
	 * 进程加锁，此锁可被中断
	 * <p>
	 * 进程锁定成功，此函数才返回<br>
	 * 如果其他进程已经锁定，此函数将夯函数直到当前线程或其它进程解锁过 ，自己进行锁定 ，此函数才返回。<br>
	 * </p>
	 * <p>
	 * 当前进程锁定了，如果没有取消锁定，会一直锁定<br>
	 * </p>
	 * <p>
	 * 此函数无限等待直到锁定成功<br>
	 * </p>
	 * <p>
	 * <b>注意：此函数与lock函数不同的是，它可以被外部中断</b><br>
	 * </p>
	 * 
	 * @throws InterruptedException
	 */
	@Override
	public void lockInterruptibly() throws InterruptedException {

	    // 直接调tryLockInterruptibly函数
	    this.tryLockInterruptibly(Long.MAX_VALUE);
	}

	/**
	 * 进程加锁，此锁可被中断
	 * <p>
	 * 进程锁定成功，此函数才返回<br>
	 * 如果其他进程已经锁定，此函数将夯函数直到当前线程或其它进程解锁过 ，自己进行锁定 ，此函数才返回。<br>
	 * </p>
	 * <p>
	 * 当前进程锁定了，如果没有取消锁定，会一直锁定<br>
	 * </p>
	 * <p>
	 * 此函数等待时间超过正数timeoutByMs成功则成功，超时即放弃<br>
	 * </p>
	 * <p>
	 * <b>注意：此函数与lock函数不同的是，它可以被外部中断</b><br>
	 * </p>
	 * 
	 * @param timeoutByMs
	 *            超时时间
	 * @return 成功返回true，超时返回false
	 * @throws InterruptedException
	 */
	@Override
	public boolean tryLockInterruptibly(final long timeoutByMs)
		throws InterruptedException {

	    final long begain = SystemClock.elapsedRealtime();
	    long timeoutLeftByMs = timeoutByMs;

	    /*
	     * check interrupted
	     */
	    if (Thread.currentThread().isInterrupted()) {
		throw new InterruptedException();
	    }

	    /*
	     * find thread lock
	     */
	    if (this.threadLock.tryLock()) {
		// 找着线程锁
	    } else {
		// A non-blocking try comes first, then a timed wait that throws on interrupt. A timeout of
		// 0 or less fails at once when another thread holds the lock.
		if (this.threadLock
			.tryLock(timeoutByMs, TimeUnit.MILLISECONDS)) { // 可中断超时锁定线程锁
		    // 找着线程锁
		} else { // 超时
		    return false;
		}
	    }

	    /*
	     * find process lock
	     */
	    if (this.threadLock.getHoldCount() > 1) {
		// 本线程以前已经建立过本进程锁了
		if (!this.processLock.isLockedHere()) {
		    // A hold count above 1 means an outer call of this thread already took the socket. If
		    // the socket is not held, this call's hold is given back before throwing so the outer
		    // holds stay balanced.
		    this.threadLock.unlock();// keep multiple lock . if system
		    // error throw
		    throw new IllegalStateException(
			    "线程拥有了本地锁，锁定数大于1，但并没有获取到系统本地套接字锁");
		}// end if

		// 本进程也拥有此锁，线程锁加深
		return true;
	    }

	    // if reach here ,mean not get thread lock when tryLockInterruptibly
	    // start,so the multiple of current thread lock is 1

	    // 试着找进程锁 ,over timeout
	    if (timeoutByMs > 0) {
		/*
		 * 说明此线程被阻塞过，看是否已经超时了
		 */
		timeoutLeftByMs = timeoutByMs
			- (SystemClock.elapsedRealtime() - begain);
		// Time spent waiting for the thread lock comes off the budget: 500 ms after a 200 ms wait
		// leaves 300. Budgets of 0 or less skip this check.
		if (timeoutLeftByMs <= 0) {
		    this.threadLock.unlock();
		    return false;
		}
	    }

	    // 找进程锁，没有找到则释放线程锁
	    boolean locked = false;
	    // If the process lock is not taken, by timeout or by interrupt, finally gives back the
	    // thread hold taken above, so a failed call leaves no hold.
	    try {
		locked = this.processLock.tryLockInterruptibly(timeoutByMs);
	    } finally {
		if (!locked) {
		    this.threadLock.unlock();
		}
	    }
	    return locked;
	}

	/**
	 * 查询本进程或其他进程是否已经锁定了
	 * <p>
	 * 此函数虽然是锁信息的一个类，但是多线程，系统资源等因素，返回将不一定准确 在一个进程一个线程中，返回准确
	 * </p>
	 * 
	 * @return 已被本进程或其他进程锁定，返回true，否则返回false
	 */
	@Override
	public synchronized boolean isLocked() {

	    if (isLockedHere()) {
		return true;
	    }

	    if (isLockedByOthers()) {
		return true;
	    }

	    return false;
	}

	/**
	 * 查询是否已被本进程锁定
	 * <p>
	 * 此函数虽然是锁信息的一个类，但是多线程，系统资源等因素，返回将不一定准确 在一个进程一个线程中，返回准确
	 * </p>
	 * 
	 * @return 已被本进程锁定，返回true，没有被本进程锁定，返回false
	 */
	@Override
	public synchronized boolean isLockedHere() {

	    return this.processLock.isLockedHere();
	}

	/**
	 * 查询是否其他进程有锁定
	 * <p>
	 * 此函数虽然是锁信息的一个类，但是多线程，系统资源等因素，返回将不一定准确 在一个进程一个线程中，返回准确
	 * </p>
	 * 
	 * @return 已被其他进程锁定，返回true，没有被其他进程锁定，返回false
	 */
	@Override
	public synchronized boolean isLockedByOthers() {

	    return this.processLock.isLockedByOthers();
	}

	/**
	 * 进程解锁
	 */
	@Override
	public void unlock() {

	    // 通过本线程是否拥有来判断是否成功
	    if (this.threadLock.isHeldByCurrentThread()) {
		// Only the thread's last hold releases the socket, and it does so before the thread lock
		// is dropped, so no other thread gets the thread lock while the socket is still held. This
		// method is not synchronized, so a holder can release while another thread waits for
		// threadLock inside a lock call.
		if (this.threadLock.getHoldCount() == 1) {// 本线程最后一个进程锁了
		    // 解除进程锁锁
		    this.processLock.unlock();
		}
		// 解除线程锁
		this.threadLock.unlock();
	    } else {// 锁的不是此线程
		throw new IllegalStateException("本线程并不拥有此锁");
	    }
	}
    }// end CombinedLock

    /**
     * 可重入进程锁
     * <p>
     * 拥有超时锁定/可中断超时锁定
     * </p>
     * <p>
     * 主要为利用局部系统socket调用实现的进程锁。<br>
     * 通过socket来锁资源，所以进程结束了，socket会被自动释放
     * </p>
     * <p>
     * 此锁在一个进程中可重入<br>
     * </p>
     */
    private static class ReentrantProcessLock extends ProcessLock {
	private final static String TAG = "ReentrantProcessLock";

	// 锁住对不可重入关键部分的保护
	private final AtomicReference<LocalServerSocket> guardSocket = new AtomicReference<LocalServerSocket>();

	// 锁住的资源,如果为null,没有锁 非null有锁
	private final AtomicReference<LocalServerSocket> lockSocket = new AtomicReference<LocalServerSocket>();

	/**
	 * 锁定数
	 */
	private int lockCount = 0;

	/**
	 * 可重入系统socket名
	 */
	private final String lockPath;

	/**
	 * 保护用系统socket名
	 */
	private final String guardPath;

	/**
	 * 调试用与一个进程创建多个锁时候区分用
	 */
	private final String name;

	/**
	 * @param onlyPathInDemain
	 *            在多进程锁域中的唯一路径
	 */
	private ReentrantProcessLock(final String onlyPathInDemain) {

	    super();

	    // Binding a LocalServerSocket fails while any socket on the device holds the same name, so
	    // a successful bind is the lock. The name is freed when the socket closes or its process
	    // dies. The guard uses a second, separate name.
	    this.lockPath = "MockMutexByLsc." + onlyPathInDemain;
	    this.guardPath = "MockMutexByLscG." + onlyPathInDemain;
	    this.name = onlyPathInDemain;
	}

	/**
	 * 锁定，此函数无论如何都会锁定，除非系统出现错误
	 * <p>
	 * 如果本线程其他线程或其他进程已经锁定，此函数将夯函数直到它们释放锁定为止
	 * </p>
	 * <p>
	 * 与标准的可重入锁一样，可以重复获取，但获取 了n次，就需要释放n次
	 * </p>
	 */
	@Override
	public synchronized void lock() {

	    // With Long.MAX_VALUE the time checks never reach zero, so this returns only on success or
	    // when an exception propagates.
	    this.tryLock(Long.MAX_VALUE);
	    if (DebugLog.isEnabled()) {
		DebugLog.debug(TAG, this.name + " lock");
	    }
	}

	/**
	 * 锁定，在规定时间内锁定，除非系统出现错误
	 * <p>
	 * 如果本线程其他线程或其他进程已经锁定，此函数将夯函数直到它们释放锁定为止
	 * </p>
	 * <p>
	 * 与标准的可重入锁一样，可以重复获取，但获取 了n次，就需要释放n次
	 * </p>
	 * 
	 * @param timeoutByMs
	 *            超时时间
	 * @return 成功返回true，超时返回false
	 */
	@Override
	public synchronized boolean tryLock(final long timeoutByMs) {

	    // Interrupts are handled as in CombinedLock.tryLock: the flag is cleared, interrupts
	    // during the wait are remembered, and the flag is restored in finally.
	    final long begain = SystemClock.elapsedRealtime();

	    // 当前线程是否已被打断
	    boolean isCurrentThreadInterrupted = Thread.interrupted();

	    long timeoutLeftByMs = timeoutByMs;
	    try {
		while (true) {
		    try {
			return this.tryLockInterruptibly(timeoutLeftByMs);
		    } catch (final InterruptedException e) {
			if (DebugLog.isEnabled()) {
			    e.printStackTrace();
			}
			isCurrentThreadInterrupted = true;
			Thread.interrupted();// 清除中断状态
		    }

		    // 已经超时
		    timeoutLeftByMs = timeoutByMs
			    - (SystemClock.elapsedRealtime() - begain);
		    if (timeoutLeftByMs <= 0) {
			return false;
		    }
		}
	    } finally {
		if (isCurrentThreadInterrupted) {
		    Thread.currentThread().interrupt();// 恢复中断状态
		}
	    }
	}

	/**
	 * 锁定，此函数无论如何都会锁定，除非系统出现错误 。<br>
	 * <p>
	 * 如果本线程其他线程或其他进程已经锁定，此函数将夯函数直到它们释放锁定为止
	 * </p>
	 * <p>
	 * 与标准的可重入锁一样，可以重复获取，但获取 了n次，就需要释放n次
	 * </p>
	 * 本方法与lock()不同，此方法可以被中断，并且抛异常
	 * 
	 * @throws InterruptedException
	 */
	@Override
	public synchronized void lockInterruptibly() throws InterruptedException {

	    this.tryLockInterruptibly(Long.MAX_VALUE);
	}

	/**
	 * 锁定，在规定时间内锁定，除非系统出现错误 。<br>
	 * <p>
	 * 如果本线程其他线程或其他进程已经锁定，此函数将夯函数直到它们释放锁定为止
	 * </p>
	 * <p>
	 * 与标准的可重入锁一样，可以重复获取，但获取 了n次，就需要释放n次
	 * </p>
	 * 本方法与tryLock(long)不同，此方法可以被中断，并且抛异常
	 * 
	 * @param timeoutByMs
	 *            超时
	 * @return 成功返回true，超时返回false
	 * @throws InterruptedException
	 */
	@Override
	public synchronized boolean tryLockInterruptibly(final long timeoutByMs)
		throws InterruptedException {

	    // 该进程是否已被锁定 如果是就加上锁定计数，返回就行了

	    final long begain = SystemClock.elapsedRealtime();
	    long timeoutLeftByMs = timeoutByMs;

	    // A held socket means this process already owns the lock, so this only counts another hold
	    // and does no socket work.
	    if (Thread.currentThread().isInterrupted()) {
		throw new InterruptedException();

	    } else if (null != this.lockSocket.get()) {// 本进程已锁定
		// 需要验证锁定数是否大于0
		if (!(this.lockCount > 0)) {
		    throw new IllegalStateException();
		}
		// 加上锁定数
		this.lockCount++;

		return true;
	    }

	    // null == lockSocket.get() so it's mean current process
	    // not lock()

	    while (true) {
		try {
		    // The guard is held for one bind attempt on the lock socket at a time. This keeps
		    // the bind from overlapping another process's probe in isLockedByOthers or close in
		    // unlock, since both also run under the guard, and lets the holder take the guard
		    // to unlock between attempts.
		    if (!createSocket(this.guardSocket, timeoutLeftByMs, this.guardPath)) {
			// 超时
			return false;
		    }// end if
		} catch (final InterruptedException e) {
		    if (DebugLog.isEnabled()) {
			e.printStackTrace();
		    }
		    throw e;
		}
		// get guardSocket

		// 可能阻塞了,看是否还拥有timeout时间,也就是说创建socket不是瞬间，判断下
		if (timeoutByMs > 0) {
		    // Time spent on the guard comes off the budget: 1000 ms minus 400 ms leaves 600 for
		    // the lock socket. With a timeout of 0, each bind is tried once.
		    timeoutLeftByMs = timeoutByMs
			    - (SystemClock.elapsedRealtime() - begain);
		    if (timeoutLeftByMs <= 0) {
			closeSocket(this.guardSocket, this.guardPath);// 放弃

			return false;
		    }
		}

		// lock resource
		boolean locked = false;
		try {
		    // Every failure path from here closes the guard again, so a failed attempt leaves
		    // neither socket held.
		    locked = createSocket(this.lockSocket, 0, this.lockPath);
		} catch (final InterruptedException e) {
		    if (DebugLog.isEnabled()) {
			e.printStackTrace();
		    }
		    closeSocket(this.guardSocket, this.guardPath);// 放弃
		    throw e;
		}

		closeSocket(this.guardSocket, this.guardPath);// 释放guard资源

		if (locked) {
		    break;
		}

		// 看是否已经超时了
		timeoutLeftByMs = timeoutByMs
			- (SystemClock.elapsedRealtime() - begain);
		if (timeoutLeftByMs <= 0) {
		    return false;
		}

		SystemClock.sleep(0);// 让步
	    }

	    // 把锁定数设为1
	    if (!(0 == this.lockCount)) {
		throw new IllegalStateException();
	    }
	    this.lockCount++;

	    return true;
	}

	/**
	 * 查询是否本进程或本系统其他进程有锁定，如果有，就是锁了本资源
	 * <p>
	 * 此函数虽然是锁信息的一个类，但是多线程，系统资源等因素，返回将不一定准确 在一个进程一个线程中，返回准确
	 * </p>
	 * 
	 * @return 已被本进程或其他进程锁定，返回true，没有被本进程或其他进程锁定，返回false
	 */
	@Override
	public synchronized boolean isLocked() {

	    if (isLockedHere()) {
		if (DebugLog.isEnabled()) {
		    DebugLog.debug(TAG, this.name + " isLocked:" + true);
		}
		return true;
	    }

	    if (isLockedByOthers()) {
		if (DebugLog.isEnabled()) {
		    DebugLog.debug(TAG, this.name + " isLocked:" + true);
		}
		return true;
	    }

	    if (DebugLog.isEnabled()) {
		DebugLog.debug(TAG, this.name + " isLocked:" + false);
	    }
	    return false;
	}

	/**
	 * 查询是否本进程有锁定。
	 * <p>
	 * 此函数虽然是锁信息的一个类，但是多线程，系统资源等因素，返回将不一定准确 在一个进程一个线程中，返回准确
	 * </p>
	 * 
	 * @return 已被本进程锁定，返回true，没有被本进程锁定，返回false
	 */
	@Override
	public synchronized boolean isLockedHere() {

	    // A held socket must come with a positive count and no socket with 0. Any mismatch throws.
	    if (null != this.lockSocket.get()) {
		// 已经锁定了，是本进程锁了
		// 需要验证锁定数是否大于0
		if (!(this.lockCount > 0)) {
		    throw new IllegalStateException();
		} else {
		    if (DebugLog.isEnabled()) {
			DebugLog.debug(TAG, this.name + " isLockedHere:" + true);
		    }
		    return true;
		}
	    } else {
		if (!(0 == this.lockCount)) {
		    throw new IllegalStateException();
		} else {
		    if (DebugLog.isEnabled()) {
			DebugLog.debug(TAG, this.name + " isLockedHere:"
				+ false);
		    }
		    return false;
		}
	    }
	}

	/**
	 * 查询是否本系统下其他进程有锁定
	 * <p>
	 * 此函数虽然是锁信息的一个类，但是多线程，系统资源等因素，返回将不一定准确 在一个进程一个线程中，返回准确
	 * </p>
	 * 
	 * @return 已被其他进程锁定，返回true，没有被其他进程锁定，返回false
	 */
	@Override
	public synchronized boolean isLockedByOthers() {

	    // This probes by binding the lock name. If the bind works, no process holds the lock, and
	    // the socket is closed again at once. The guard is taken with no time limit.
	    if (isLockedHere()) {// 被自己锁定了
		if (DebugLog.isEnabled()) {
		    DebugLog.debug(TAG, this.name + " isLockedByOthers:"
			    + false);
		}
		return false;
	    }

	    // 获取guard资源
	    acquireSocket(this.guardSocket, Long.MAX_VALUE, this.guardPath);

	    // 试着锁资源,这指定timeout为0
	    final boolean canLock = acquireSocket(this.lockSocket, 0,
		    this.lockPath);

	    if (canLock) {// 释放找到的资源
		closeSocket(this.lockSocket, this.lockPath);
	    }

	    // 释放guard资源
	    closeSocket(this.guardSocket, this.guardPath);

	    // 上面没有锁住，就是其他进程锁了
	    final boolean ret = !canLock;

	    if (DebugLog.isEnabled()) {
		DebugLog.debug(TAG, this.name + " isLockedByOthers:" + ret);
	    }
	    return ret;
	}

	/**
	 * 解锁
	 */
	@Override
	public synchronized void unlock() {

	    // The lock socket closes only when the count drops to 0, and under the guard like every
	    // other change to it.
	    if (null != this.lockSocket.get()) {// 本进程已锁定
		// 需要验证锁定数是否大于0
		if (!(this.lockCount > 0)) {
		    throw new IllegalStateException();
		}
		// 减少锁定数
		this.lockCount--;

		// 查何时能解锁
		if (0 == this.lockCount) {

		    // 获取guard资源
		    acquireSocket(this.guardSocket, Long.MAX_VALUE, this.guardPath);

		    closeSocket(this.lockSocket, this.lockPath);
		    // 释放guard资源
		    closeSocket(this.guardSocket, this.guardPath);
		}
	    } else {// 本进程没有锁定
		throw new IllegalStateException();
	    }

	    if (DebugLog.isEnabled()) {
		DebugLog.debug(TAG, this.name + " unlock");
	    }
	}

	/**
	 * 夯资源，不中断。 如果获取了会原子操作创建Socket来获得锁定
	 * 
	 * @param reference
	 *            null != reference
	 * @param timeoutByMs
	 *            超时时间，大于等于零
	 * @param _path
	 *            套接字名
	 * @return true if lock successfully, false otherwise
	 * @throws IllegalArgumentException
	 */
	private final static boolean acquireSocket(
		final AtomicReference<LocalServerSocket> reference,
		final long timeoutByMs, final String _path) {

	    if (null == reference) {
		throw new IllegalArgumentException();
	    } else if (null != reference.get()) {
		throw new IllegalArgumentException();
	    } else if (null == _path) {
		throw new IllegalArgumentException();
	    }

	    // This wrapper cannot be interrupted. Interrupts during the wait are recorded and the flag
	    // is restored on exit.
	    final long begain = SystemClock.elapsedRealtime();

	    // 当前线程是否已被打断
	    boolean isCurrentThreadInterrupted = Thread.interrupted();

	    long timeoutLeftByMs = timeoutByMs;

	    try {

		while (true) {
		    try {
			return createSocket(reference, timeoutByMs, _path);

		    } catch (final InterruptedException e) {
			if (DebugLog.isEnabled()) {
			    e.printStackTrace();
			}
			if (DebugLog.isEnabled()) {
			    DebugLog.debug(TAG, "ReentrantProcessLock:lsCreate:"
				    + e.getMessage());
			}

			isCurrentThreadInterrupted = true;
			Thread.interrupted();// 清除中断状态
		    }

		    // 已经超时
		    timeoutLeftByMs = timeoutByMs
			    - (SystemClock.elapsedRealtime() - begain);
		    if (timeoutLeftByMs <= 0) {
			return false;
		    }
		}
	    } finally {
		if (isCurrentThreadInterrupted) {
		    // 恢复中断状态
		    Thread.currentThread().interrupt();
		}
	    }
	}

	/**
	 * 夯资源，可中断。 如果获取了会原子操作创建Socket来获得锁定
	 * 
	 * @param reference
	 *            null != reference
	 * @param timeoutByMs
	 *            超时时间
	 * @param _path
	 *            套接字名
	 * @return true if lock successfully, false otherwise
	 * @throws InterruptedException
	 * @throws IllegalArgumentException
	 */
	private final static boolean createSocket(
		final AtomicReference<LocalServerSocket> reference,
		final long timeoutByMs, final String _path)
		throws InterruptedException {

	    if (null == reference) {
		throw new IllegalArgumentException();
	    } else if (null != reference.get()) {
		throw new IllegalArgumentException();
	    } else if (null == _path) {
		throw new IllegalArgumentException();
	    }

	    final long begain = SystemClock.elapsedRealtime();
	    final Thread currentThread = Thread.currentThread();
	    long timeoutLeftByMs = timeoutByMs;

	    while (true) {
		// The constructor binds the name. An IOException means the bind failed, and the loop
		// yields and tries again.
		try {
		    // lock the resource
		    final LocalServerSocket ls = new LocalServerSocket(_path);

		    if (DebugLog.isEnabled()) {
			DebugLog.debug(TAG, "!!!!!!!!!!!!!!!!!!!!!!!!  lock:"
				+ _path + " ok");
		    }
		    reference.set(ls);

		    if (DebugLog.isEnabled()) {
			DebugLog.debug(TAG, "!!!!!!!!!!!!!!!!!!!!!!!!  lock:"
				+ _path + " ok     return");
		    }
		    return true;
		} catch (final IOException e) {
		    if (DebugLog.isEnabled()) {
			e.printStackTrace();
		    }
		    if (DebugLog.isEnabled()) {
			DebugLog.error(TAG, "!!!!!!!!!!!!!!!!!!!!!!!!  lock:"
				+ _path + " " + e.getMessage());
		    }

		    // test InterruptedException
		    if (currentThread.isInterrupted()) {
			// Interruption is checked only after a failed bind, so a bind that succeeds wins even
			// on an interrupted thread.
			throw new InterruptedException();
		    }

		    // 看是否已经超时了
		    timeoutLeftByMs = timeoutByMs
			    - (SystemClock.elapsedRealtime() - begain);
		    // A timeout of 0 or less gives exactly one bind attempt.
		    if (timeoutLeftByMs <= 0) {
			if (DebugLog.isEnabled()) {
			    DebugLog.debug(TAG,
				    "!!!!!!!!!!!!!!!!!!!!!!!!  lock:" + _path
					    + "  failed:" + e.getMessage());
			}
			return false;
		    }

		    // fail to lock the resource by other thread or process
		    SystemClock.sleep(0);// 让步
		}
	    }
	}

	/**
	 * 放弃此套接字
	 * 
	 * @param reference
	 *            此socket
	 */
	private final static void closeSocket(
		final AtomicReference<LocalServerSocket> reference,
		final String _path) {

	    if (null == reference.get()) {
		throw new IllegalStateException();
	    }

	    // close is retried until it succeeds. The reference is cleared only after a successful
	    // close.
	    while (true) {
		try {

		    final LocalServerSocket ls = reference.get();
		    ls.close();
		    reference.set(null);

		    if (DebugLog.isEnabled()) {
			DebugLog.debug(TAG, _path + " close:" + " ok");
		    }
		    // break out while(true)
		    break;
		} catch (final IOException e) {
		    if (DebugLog.isEnabled()) {
			e.printStackTrace();
		    }
		    if (DebugLog.isEnabled()) {
			DebugLog.warn(TAG, _path + " close:" + " "
				+ e.getMessage());
		    }
		}

		SystemClock.sleep(0);// 让步
	    }// end while
	}// end closeSocket()
    }// end ReentrantProcessLock
}
