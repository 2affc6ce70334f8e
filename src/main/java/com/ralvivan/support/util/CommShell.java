/*
 * Runs a command line in a child process and collects each line it prints on standard output and
 * standard error, optionally forwarding each line to an Android Handler as it arrives. Each call
 * picks a launcher, starts the process, hands the two output streams to two tasks on ExecutorPool,
 * then blocks until both tasks end and returns stdout lines followed by stderr lines. Per-thread
 * flags in one static map decide whether a call logs the command, each line and the elapsed time;
 * a thread sets its flag before calling and clears it afterwards.
 */
package com.ralvivan.support.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.ralvivan.BarcodeControl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

public class CommShell {
	/**
	 * Per-thread detail-logging override keyed by the Thread object; an entry stays until that
	 * same thread calls clearThreadLogDetail, and a thread with no entry gets the default of
	 * whichever exec method it calls.
	 */
	private static final ConcurrentHashMap<Thread, Boolean> threadDetailFlags = new ConcurrentHashMap<Thread, Boolean>();
	private final static boolean logEnabled = true;
	private final static String TAG = "CommShell";

	public final static void setThreadLogDetail(boolean enable) {
		threadDetailFlags.put(Thread.currentThread(), enable);
	}

	public final static void clearThreadLogDetail() {
		threadDetailFlags.remove(Thread.currentThread());
	}

	/**
	 * 执行shell
	 * 
	 * @param strCommand
	 *            :执行参数
	 * @return 结果输出
	 */
	public final static List<String> execShell(String strCommand) {
		// Same as passing a null handler: lines are only collected into the returned list.
		return execShell(strCommand, null);
	}

	/**
	 * 执行shell
	 * 
	 * @param strCommand
	 *            :执行参数
	 * @param handler
	 *            :事务处理句柄
	 * @return 结果输出
	 */
	public final static List<String> execShell(String strCommand, Handler handler) {
		// The flag is read here on the caller's thread by calling readLogDetail directly, so pool
		// threads never look up their own entry; call() only delegates. With no entry for this
		// thread, execShell logs by default, whereas execSh defaults to off.
		final boolean shouldLogDetail = new Callable<Boolean>() {
			public Boolean readLogDetail() {
				Boolean b = threadDetailFlags.get(Thread.currentThread());
				if (b == null) {
					return logEnabled;
				} else {
					return b;
				}
			}

			@Override
			public Boolean call() throws Exception {
				return readLogDetail();
			}
		}.readLogDetail();
		if (shouldLogDetail) {
			LogUtil.debug(TAG, "postShellComm :" + strCommand);
		}
		// Stays 0 when detail logging is off; it is only read in the final timing log, which runs
		// under the same flag.
		final long begainTime = shouldLogDetail ? SystemClock.elapsedRealtime() : 0;
		// Shared by both reader tasks; it holds the caller's handler, which may be null.
		final AtomicReference<Handler> atomicHandler = new AtomicReference<Handler>(handler);
		String[] strComm = new String[3];
		// The launcher depends on the product model. Some models go through senteragent with a
		// fresh random UUID before the command; the rest go through "sh -c". The ST917 and ST908
		// models of BarcodeControl, newer than this switch, take the agent as the network code groups
		// them with ST327.
		final BarcodeControl tester = BarcodeControl.getInstance();
		if (tester == null) {
			// none of the network testers (a handheld that ProductSdk drives): plain "sh -c"
			strComm[0] = "sh";
			strComm[1] = "-c";
		} else switch (tester.getProduct()) {
		case Unknown:
		case ST327:
		case ST917:
		case ST917Os51WithSeiralportExpander:
		case ST917Os51WithoutSeiralportExpander:
		case ST908:
			strComm[0] = "/system/bin/senteragent";
			// A new random UUID is made for each call and passed as the first argument, with the
			// command as the second, e.g. senteragent <uuid> "ls /data".
			strComm[1] = UUID.randomUUID().toString();
			break;
		case ST317:
		case ST307:
		case ST306B:
		case ST907:
			strComm[0] = "sh";
			strComm[1] = "-c";
			break;
		// Throws before any process is started, so every execShell call on such a product fails.
		default:
			/**
			 * 发生在编写该情况枚举新增第三方制造厂商产品的时候，在此处并没有及时更新，先找到并更新本地调用
			 */
			throw new IllegalStateException();
		}
		// The command is passed as one argument, so the shell or agent, not Runtime.exec, splits
		// it into words.
		strComm[2] = strCommand;
		Process p = null;
		final List<String> listShellRet = new ArrayList<String>();
		final List<String> inList = new ArrayList<String>();
		final List<String> errList = new ArrayList<String>();
		try {
			// If the launcher cannot be started, the IOException is caught below and an empty list
			// is returned.
			p = Runtime.getRuntime().exec(strComm);
			final BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
			final BufferedReader inError = new BufferedReader(new InputStreamReader(p.getErrorStream()));
			// stdout and stderr are drained by separate tasks at the same time, so the child
			// cannot stall on a full pipe for one stream while this code waits on the other.
			final Future<?> futureIn = ExecutorPool.submit(new Runnable() {
				@Override
				public void run() {
					try {
						String line = null;
						while ((line = in.readLine()) != null) {
							if (line != null) {
								if (logEnabled && shouldLogDetail) {
									LogUtil.verbose(TAG, "postShellComm :" + strCommand + ":" + line);
								}
								Handler h = atomicHandler.get();
								if (h != null) {
									// Lines from both streams go out with what=1 under the key
									// Result, so a receiving handler cannot tell stdout from
									// stderr.
									Message msg = new Message();
									msg.what = 1;
									Bundle b = new Bundle();
									b.putString("Result", line);
									msg.setData(b);
									h.sendMessage(msg);
								}
								// inList is written only by this task and read by the caller only
								// after futureIn.get() returns, which orders these writes before
								// that read.
								inList.add(line);
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
						if (logEnabled && shouldLogDetail) {
							LogUtil.error(TAG, "postShellComm :" + strCommand + ":" + e.toString());
						}
					}
				}
			});
			final Future<?> futureErr = ExecutorPool.submit(new Runnable() {
				@Override
				public void run() {
					try {
						String line = null;
						while ((line = inError.readLine()) != null) {
							if (line != null) {
								if (logEnabled && shouldLogDetail) {
									LogUtil.verbose(TAG, "postShellComm :err:" + strCommand + ":" + line);
								}
								Handler h = atomicHandler.get();
								if (h != null) {
									Message msg = new Message();
									msg.what = 1;
									Bundle b = new Bundle();
									b.putString("Result", line);
									msg.setData(b);
									h.sendMessage(msg);
								}
								errList.add(line);
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
						if (logEnabled && shouldLogDetail) {
							LogUtil.error(TAG, "postShellComm :err:" + strCommand + ":" + e.toString());
						}
					}
				}
			});
			// wait for both readers; retry after an interrupt and restore the interrupt flag at the end
			boolean interruped = false;
			// A restart calls futureIn.get() again, which returns at once if that task already
			// ended, so an interrupt never lets the method return before both readers have
			// finished or failed.
			while (true) {
				try {
					futureIn.get();
				} catch (InterruptedException e) {
					e.printStackTrace();
					interruped = true;
					continue;
				} catch (ExecutionException e) {
					// A failed reader is only printed; the lines it gathered before failing are
					// still returned.
					e.printStackTrace();
				}
				try {
					futureErr.get();
				} catch (InterruptedException e) {
					e.printStackTrace();
					interruped = true;
					continue;
				} catch (ExecutionException e) {
					e.printStackTrace();
				}
				if (interruped) {
					Thread.currentThread().interrupt();
				}
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (logEnabled && shouldLogDetail) {
				LogUtil.error(TAG, "postShellComm :err:" + strCommand + ":" + e.toString());
			}
		}

		// The result holds all stdout lines, then all stderr lines, not the order they were
		// printed; e.g. stdout a, stderr x, stdout b gives [a, b, x]. No output gives an empty
		// list.
		listShellRet.addAll(inList);
		listShellRet.addAll(errList);

		if (shouldLogDetail) {
			LogUtil.verbose(TAG, "postShellComm :" + strCommand + " completed:expensed " + (SystemClock.elapsedRealtime() - begainTime) + "ms");
		}
		return listShellRet;
	}

	/**
	 * 执行sh命令
	 * 
	 * @param strCommand
	 *            执行参数
	 * @param handler
	 *            事务处理句柄
	 * @return 结果输出
	 */
	public final static List<String> execSh(String strCommand, Handler handler) {
		// Unlike execShell, a thread with no flag gets no detail logging here.
		final boolean shouldLogDetail = new Callable<Boolean>() {
			public Boolean readLogDetail() {
				Boolean b = threadDetailFlags.get(Thread.currentThread());
				if (b == null) {
					return false;
				} else {
					return b;
				}
			}

			@Override
			public Boolean call() throws Exception {
				return readLogDetail();
			}
		}.readLogDetail();
		if (shouldLogDetail) {
			LogUtil.debug(TAG, "postShellComm :" + strCommand);
		}
		final long begainTime = shouldLogDetail ? SystemClock.elapsedRealtime() : 0;
		final AtomicReference<Handler> atomicHandler = new AtomicReference<Handler>(handler);
		String[] strComm = new String[3];
		// Always sh -c, whatever the product, so no BarcodeControl lookup is made.
		strComm[0] = "sh";
		strComm[1] = "-c";
		strComm[2] = strCommand;
		Process p = null;
		final List<String> listShellRet = new ArrayList<String>();
		final List<String> inList = new ArrayList<String>();
		final List<String> errList = new ArrayList<String>();
		try {
			p = Runtime.getRuntime().exec(strComm);
			final BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
			final BufferedReader inError = new BufferedReader(new InputStreamReader(p.getErrorStream()));
			final Future<?> futureIn = ExecutorPool.submit(new Runnable() {
				@Override
				public void run() {
					try {
						String line = null;
						while ((line = in.readLine()) != null) {
							if (line != null) {
								if (logEnabled && shouldLogDetail) {
									LogUtil.verbose(TAG, "postShellComm :" + strCommand + ":" + line);
								}
								Handler h = atomicHandler.get();
								if (h != null) {
									Message msg = new Message();
									msg.what = 1;
									Bundle b = new Bundle();
									b.putString("Result", line);
									msg.setData(b);
									h.sendMessage(msg);
								}
								inList.add(line);
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
						if (logEnabled && shouldLogDetail) {
							LogUtil.error(TAG, "postShellComm :" + strCommand + ":" + e.toString());
						}
					}
				}
			});
			final Future<?> futureErr = ExecutorPool.submit(new Runnable() {
				@Override
				public void run() {
					try {
						String line = null;
						while ((line = inError.readLine()) != null) {
							if (line != null) {
								if (logEnabled && shouldLogDetail) {
									LogUtil.verbose(TAG, "postShellComm :err:" + strCommand + ":" + line);
								}
								Handler h = atomicHandler.get();
								if (h != null) {
									Message msg = new Message();
									msg.what = 1;
									Bundle b = new Bundle();
									b.putString("Result", line);
									msg.setData(b);
									h.sendMessage(msg);
								}
								errList.add(line);
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
						if (logEnabled && shouldLogDetail) {
							LogUtil.error(TAG, "postShellComm :err:" + strCommand + ":" + e.toString());
						}
					}
				}
			});
			// wait for both readers; retry after an interrupt and restore the interrupt flag at the end
			boolean interruped = false;
			while (true) {
				try {
					futureIn.get();
				} catch (InterruptedException e) {
					e.printStackTrace();
					interruped = true;
					continue;
				} catch (ExecutionException e) {
					e.printStackTrace();
				}
				try {
					futureErr.get();
				} catch (InterruptedException e) {
					e.printStackTrace();
					interruped = true;
					continue;
				} catch (ExecutionException e) {
					e.printStackTrace();
				}
				if (interruped) {
					Thread.currentThread().interrupt();
				}
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (logEnabled && shouldLogDetail) {
				LogUtil.error(TAG, "postShellComm :err:" + strCommand + ":" + e.toString());
			}
		}
		// Same ordering as execShell: stdout lines first, then stderr lines.
		listShellRet.addAll(inList);
		listShellRet.addAll(errList);
		if (shouldLogDetail) {
			LogUtil.verbose(TAG, "postShellComm :" + strCommand + " completed:expensed " + (SystemClock.elapsedRealtime() - begainTime) + "ms");
		}
		return listShellRet;
	}

}
