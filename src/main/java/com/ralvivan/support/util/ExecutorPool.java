/*
 * Shares one cached thread pool of daemon threads for background work. submit hands a task to the
 * pool and returns its Future. runAllAndWait submits a batch, blocks until every future has
 * finished, and then logs the elapsed time.
 */
package com.ralvivan.support.util;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池 供外部调用
 */
public class ExecutorPool {

    private final static String TAG = "ExampleExecutorService";

    /**
     * A cached pool creates threads on demand and reuses idle ones, with no fixed upper bound on
     * their number.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {

        private final AtomicInteger poolNumber;
        private final ThreadGroup group;
        private final AtomicInteger threadNumber;
        private final String namePrefix;

        {
            poolNumber = new AtomicInteger(1);
            threadNumber = new AtomicInteger(1);
            SecurityManager s = System.getSecurityManager();
            group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            // poolNumber is a fresh counter inside this single factory, so the prefix is always
            // commshell-pool-1-thread-. Threads are then numbered 1, 2, 3 in creation order.
            namePrefix = "commshell-pool-" + poolNumber.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 lets the VM use its default.
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0 /* 栈尺寸 */);
            // Daemon threads do not keep the process alive, so tasks still running at exit can be
            // cut off.
            t.setDaemon(true);
            // A new thread inherits its creator's priority. Only when that priority differs from
            // NORM_PRIORITY is it raised to MAX_PRIORITY; otherwise it stays normal.
            if (t.getPriority() != Thread.NORM_PRIORITY)
                t.setPriority(Thread.MAX_PRIORITY);
            return t;
        }
    });

    public static Future<?> submit(Runnable task) {
        return executor.submit(task);
    }

    public static <T> Future<T> submit(Callable<T> task) {
        return executor.submit(task);
    }

    /**
     * 提交多个Executors，等待所有完成后，再返回<br>
     * 当前阻塞线程在interrupt时不会被中断
     */
    public static void runAllAndWait(Runnable... task) {
        if (task == null)
            throw new IllegalArgumentException();
        // Every entry is checked before any is submitted, so a null anywhere throws and no task
        // from the batch runs.
        for (int i = 0; i < task.length; i++) {
            if (task[i] == null)
                throw new IllegalArgumentException();
        }

        long begainTime = SystemClock.elapsedRealtime();
        ArrayList<Future<?>> futureList = new ArrayList<Future<?>>();

        // submit
        for (int i = 0; i < task.length; i++) {
            futureList.add(executor.submit(task[i]));
        }

        // waiting all done
        boolean isInterrupted = Thread.currentThread().isInterrupted();

        // An interrupt during get retries the same future instead of moving on, which is why the
        // loop repeats. A task that threw has its trace printed and ends its wait, and the batch
        // continues.
        for (int i = 0; i < futureList.size(); i++) {
            while (true) {
                try {
                    futureList.get(i).get();
                    break;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    isInterrupted = true;
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }

        // Restores the interrupt status, covering both one pending at entry and one caught during
        // the waits, so callers still see it.
        if (isInterrupted)
            Thread.currentThread().interrupt();

        // Logs the time from before submission until the last future finished, in milliseconds.
        LogUtil.verbose(TAG, new StringBuilder(" completed:expensed ").append(SystemClock.elapsedRealtime() - begainTime).append("ms").toString());
    }

}
