/*
 * Tests ProcessLock in its file and socket forms, and SingleInstanceLock. A single-thread executor
 * acts as the second claimant, and locks belong to the thread that took them. A lock held by one
 * thread refuses the other thread, the same thread can take it again without blocking, and only
 * the holding thread releases it. The interrupted-wait cases occupy the name with a
 * LocalServerSocket called "MockMutexByLsc." plus the name, then free it.
 */
package com.ralvivan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.LocalServerSocket;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Cross-process locks over LocalServerSocket names (the LocalSocket shadow). */
@RunWith(RobolectricTestRunner.class)
public class ProcessLockTest {
    /**
     * A single thread makes every onOtherThread call run on the same thread. That lets one call
     * take the lock and a later call release it as that holder.
     */
    private final ExecutorService other = Executors.newSingleThreadExecutor();

    @After
    public void stop() {
        // shutdownNow interrupts a task still waiting, so no claimant outlives its test.
        other.shutdownNow();
    }

    private boolean onOtherThread(Callable<Boolean> call) throws Exception {
        return other.submit(call).get();
    }

    @Test
    public void aSecondClaimIsRefusedUntilTheHolderReleases() throws Exception {
        final ProcessLock lock = ProcessLock.createFileLock("/data2/senter/private/sdk/uhf");
        lock.lock();
        assertTrue(lock.isLockedHere());
        // The other thread gives up after 200 ms while this thread holds the lock.
        assertFalse(onOtherThread(() -> lock.tryLock(200)));
        lock.unlock();
        assertTrue(onOtherThread(() -> lock.tryLock(200)));
        assertTrue(lock.isLocked());
        // Roles are now reversed: this thread is the one refused.
        assertFalse(lock.tryLock(100));
        // Only the other thread holds the lock, so the release runs there.
        onOtherThread(() -> {
            lock.unlock();
            return true;
        });
        assertFalse(lock.isLocked());
    }

    @Test
    public void theHolderGoesOnWhileAnotherThreadWaits() throws Exception {
        final ProcessLock lock = ProcessLock.createFileLock("/data2/senter/private/sdk/lf");
        lock.lock();
        // The waiter may wait up to 3000 ms, which is longer than this thread holds the lock
        // below.
        Future<Boolean> waiter = other.submit(() -> lock.tryLock(3000));
        // The pause lets the waiter start waiting before this thread locks again.
        Thread.sleep(200);
        long start = System.currentTimeMillis();
        lock.lock();
        assertTrue(lock.isLocked());
        // Taking the lock again on the holding thread returns at once instead of queuing behind
        // the waiter.
        assertTrue(System.currentTimeMillis() - start < 1000);
        lock.unlock();
        // Two unlocks match the two locks; only then is the lock free for the waiter.
        lock.unlock();
        assertTrue(waiter.get());
        // The waiter's thread holds the lock now, so it releases it.
        onOtherThread(() -> {
            lock.unlock();
            return true;
        });
    }

    @Test
    public void aNameHeldElsewhereIsRefusedUntilFreed() {
        // Two objects on one path stand for two claimants of the same name.
        SingleInstanceLock holder = new SingleInstanceLock("/data2/senter/flag");
        SingleInstanceLock claimant = new SingleInstanceLock("/data2/senter/flag");
        assertTrue(holder.tryLock());
        assertFalse(claimant.tryLock());
        assertTrue(claimant.isLockedByOther());
        holder.unlock();
        assertFalse(claimant.isLockedByOther());
        assertTrue(claimant.tryLock());
        claimant.unlock();
    }

    @Test(timeout = 20000)
    public void anInterruptedWaitTakesTheLockOnceItIsFree() throws Exception {
        assertAnInterruptedWaitTakesTheLock(ProcessLock.createSocketLock("interrupted.wait"), "interrupted.wait");
    }

    @Test(timeout = 20000)
    public void anInterruptedFileLockWaitTakesTheLockOnceItIsFree() throws Exception {
        assertAnInterruptedWaitTakesTheLock(ProcessLock.createFileLock("interrupted.file.wait"), "interrupted.file.wait");
    }

    /** A waiter interrupted while another holds the name still takes the lock once it is freed. */
    private static void assertAnInterruptedWaitTakesTheLock(ProcessLock lock, String name) throws Exception {
        // The socket occupies the name the lock claims, so the waiter cannot get it until this
        // socket closes.
        LocalServerSocket holder = new LocalServerSocket("MockMutexByLsc." + name);
        final boolean[] got = new boolean[1];
        Thread waiter = new Thread(() -> {
            got[0] = lock.tryLock(10000);
            // The unlock runs on the waiter thread that took the lock.
            if (got[0])
                lock.unlock();
        });
        // As a daemon, a waiter that stays stuck cannot keep the JVM alive, and the test timeout
        // still ends the test.
        waiter.setDaemon(true);
        waiter.start();
        // Both sleeps make the interrupt land while the waiter is waiting and leave the name held
        // for a while after it, so the wait must survive the interrupt.
        Thread.sleep(200);
        waiter.interrupt();
        Thread.sleep(200);
        holder.close();
        waiter.join();
        // True shows the interrupted wait went on and took the lock once the socket closed, within
        // its 10 s limit.
        assertTrue(got[0]);
    }
}
