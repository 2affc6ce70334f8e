/*
 * Bundles one to nine independent result queues into a channel, so producer threads can push typed
 * results into a chosen queue and consumer threads can take them out in arrival order, with an
 * optional timed wait. Each queue is a BoundedQueue guarded by its own lock. A queue closes when
 * its quota of adds is reached or when a writer closes it; after that, adds are refused, but
 * results already buffered can still be read. Each channel class extends the one with one fewer
 * queue and adds a queue plus a reader and a writer class that extend the previous level's. It
 * also overrides every inherited accessor to return its own handles, so any accessor on a channel
 * yields handles that reach all of its queues. From outside this class, the static factories are
 * the only way to build a channel, because every constructor is private.
 */
package com.ralvivan;

import java.util.ArrayList;

/**
 * 
 *         多路结果通道：生产者按路写入结果，消费者按路取出结果
 * 
 */
public class ResultChannels {
	/**
	 * maxRslt0 becomes the queue's quota and must be positive, or the BoundedQueue constructor
	 * throws IllegalArgumentException. For example, a quota of 1 makes the queue close itself on
	 * its first add.
	 */
	public static final <R0> SingleChannel<R0> newSingleChannel(long maxRslt0) {
		return new SingleChannel<R0>(maxRslt0);
	}

	/**
	 * In every factory the i-th capacity goes to the i-th queue. For example, newDoubleChannel(2,
	 * 5) closes the first queue after 2 adds and the second after 5, each on its own.
	 */
	public static final <R0, R1> DoubleChannel<R0, R1> newDoubleChannel(
			long maxRslt0, long maxRslt1) {
		return new DoubleChannel<R0, R1>(maxRslt0, maxRslt1);
	}

	public static final <R0, R1, R2> TripleChannel<R0, R1, R2> newTripleChannel(
			long maxRslt0, long maxRslt1, long maxRslt2) {
		return new TripleChannel<R0, R1, R2>(maxRslt0, maxRslt1, maxRslt2);
	}

	public static final <R0, R1, R2, R3> QuadChannel<R0, R1, R2, R3> newQuadChannel(
			long maxRslt0, long maxRslt1, long maxRslt2, long maxRslt3) {
		return new QuadChannel<R0, R1, R2, R3>(maxRslt0, maxRslt1, maxRslt2,
				maxRslt3);
	}

	/**
	 * Queues are built one after another through chained super constructors, so the first capacity
	 * of zero or below throws and the whole channel is never returned.
	 */
	public static final <R0, R1, R2, R3, R4> QuintChannel<R0, R1, R2, R3, R4> newQuintChannel(
			long maxRslt0, long maxRslt1, long maxRslt2, long maxRslt3,
			long maxRslt4) {
		return new QuintChannel<R0, R1, R2, R3, R4>(maxRslt0, maxRslt1,
				maxRslt2, maxRslt3, maxRslt4);
	}

	public static final <R0, R1, R2, R3, R4, R5> SextChannel<R0, R1, R2, R3, R4, R5> newSextChannel(
			long maxRslt0, long maxRslt1, long maxRslt2, long maxRslt3,
			long maxRslt4, long maxRslt5) {
		return new SextChannel<R0, R1, R2, R3, R4, R5>(maxRslt0, maxRslt1,
				maxRslt2, maxRslt3, maxRslt4, maxRslt5);
	}
	
	public static final <R0, R1, R2, R3, R4, R5, R6> SeptChannel<R0, R1, R2, R3, R4, R5, R6> newSeptChannel(
			long maxRslt0, long maxRslt1, long maxRslt2, long maxRslt3,
			long maxRslt4, long maxRslt5, long maxRslt6) {
		return new SeptChannel<R0, R1, R2, R3, R4, R5, R6>(maxRslt0, maxRslt1,
				maxRslt2, maxRslt3, maxRslt4, maxRslt5, maxRslt6);
	}
	
	
	/**
	 * A capacity of Long.MAX_VALUE turns off counting for that queue, so it closes only through
	 * close or offer.
	 */
	public static final <R0, R1, R2, R3, R4, R5, R6, R7> OctChannel<R0, R1, R2, R3, R4, R5, R6, R7> newOctChannel(
			long maxRslt0, long maxRslt1, long maxRslt2, long maxRslt3,
			long maxRslt4, long maxRslt5, long maxRslt6, long maxRslt7) {
		return new OctChannel<R0, R1, R2, R3, R4, R5, R6, R7>(maxRslt0, maxRslt1,
				maxRslt2, maxRslt3, maxRslt4, maxRslt5, maxRslt6, maxRslt7);
	}
	
	public static final <R0, R1, R2, R3, R4, R5, R6, R7, R8> NonaChannel<R0, R1, R2, R3, R4, R5, R6, R7,R8> newNonaChannel(
			long maxRslt0, long maxRslt1, long maxRslt2, long maxRslt3,
			long maxRslt4, long maxRslt5, long maxRslt6, long maxRslt7, long maxRslt8) {
		return new NonaChannel<R0, R1, R2, R3, R4, R5, R6, R7, R8>(maxRslt0, maxRslt1,
				maxRslt2, maxRslt3, maxRslt4, maxRslt5, maxRslt6, maxRslt7, maxRslt8);
	}
	

	/**
	 * Has no state of its own; it only carries the queue type that every channel class reaches
	 * through this nesting.
	 */
	public static abstract class ChannelCore {
		/**
		 * A FIFO buffer with a close flag and an optional add quota. The fields items, closed and
		 * count are changed only while holding lock. Every change a waiting reader depends on, a
		 * new item or the close, calls notifyAll on lock. The single reader and writer view are
		 * created once per queue and shared by all callers.
		 */
		protected static class BoundedQueue<RR> {
			private final Object lock = new Object();
			private boolean closed = false;
			private final ArrayList<RR> items = new ArrayList<RR>();
			private final long maxResults;
			/**
			 * Number of successful adds so far. It advances only when the quota is finite, so it
			 * stays 0 for an unbounded queue.
			 */
			private long count = 0;
			private final QueueReader reader = new QueueReader();
			private final QueueWriter writer = new QueueWriter();

			/**
			 * Zero and negative quotas are rejected. The smallest accepted quota is 1, which
			 * closes the queue on the first add.
			 */
			public BoundedQueue(long maxResult) {
				if (maxResult <= 0) {
					throw new IllegalArgumentException();
				}
				maxResults = maxResult;
			}

			public QueueReader getReader() {
				return reader;
			}

			public QueueWriter getWriter() {
				return writer;
			}

			/**
			 * Producer-side view of the enclosing queue; the channel writer classes reach it
			 * through getWriter.
			 */
			public class QueueWriter {

				protected final boolean isClosed() {
					return closed;
				}

				// 加入结果后立即结束通道
				protected final boolean offer(RR rslt) {
					// The add and the close happen within one hold of lock, so no other writer can
					// store an item between them. The result comes from close(), which is true
					// only when this call performed the close. It is therefore false when the
					// queue was already closed and nothing was stored. It is also false when this
					// add filled the quota, because add has then already closed the queue.
					synchronized (lock) {
						if (add(rslt)) {
							return close();
						}
						return false;
					}
				}

				protected final boolean close() {
					// Only the first call sets the flag, wakes waiting readers and returns true;
					// later calls return false and change nothing. Buffered items are kept, so
					// readers can still drain them.
					synchronized (lock) {
						if (closed) {
							return false;
						}
						closed = true;
						lock.notifyAll();
						return true;
					}
				}

				protected final boolean add(RR rslt) {
					// Once the queue is closed, add returns false and drops the result instead of
					// queueing it. A successful add appends to the tail, wakes readers and counts
					// toward the quota.
					synchronized (lock) {
						if (closed) {
							return false;
						}
						items.add(rslt);
						lock.notifyAll();
						// Long.MAX_VALUE 表示不限个数
						if (maxResults != Long.MAX_VALUE) {
							// The count is pre-incremented, then compared. With maxResults 3, the
							// first two adds leave it at 1 and 2, the third reaches 3 and closes
							// the queue, and a fourth add returns false.
							if (++count >= maxResults) {
								// Runs while lock is already held; Java monitors are reentrant, so
								// the synchronized block inside close() does not block here.
								close();
							}
						}
						return true;
					}
				}

			}

			/**
			 * Consumer-side view; several threads may read one queue, and each item goes to
			 * exactly one of them because removal happens under lock.
			 */
			public class QueueReader {

				protected final RR awaitResult(long waitTimeByMs, RR dr)
						throws InterruptedException {
					synchronized (lock) {
						// Items are checked before the closed flag, so results added before close
						// are still handed out afterwards. The fallback dr is returned at once
						// only when the queue is both empty and closed.
						if (items.size() > 0) {
							return items.remove(0);
						}
						if (closed) {
							return dr;
						}
						// Long.MAX_VALUE waits with no limit, and a positive value waits at most
						// that many milliseconds. Zero or a negative value skips the wait, which
						// makes the call a non-blocking poll. Both waits release lock so writers
						// can add meanwhile.
						if (waitTimeByMs == Long.MAX_VALUE) {
							lock.wait();
						} else if (waitTimeByMs > 0) {
							lock.wait(waitTimeByMs);
						}
						// There is a single wait and a single re-check, with no loop. A wake-up
						// from close, a timeout, or an add whose item another reader took first
						// all return dr. For example, with waitTimeByMs 500 on an empty open
						// queue, the call returns dr after about 500 ms, or returns the new item
						// as soon as one is added.
						if (items.size() > 0) {
							return items.remove(0);
						}
						return dr;
					}
				}

				/**
				 * Becomes true as soon as the queue closes, even if results are still buffered, so
				 * stopping on isDone can leave items unread.
				 */
				protected final boolean isDone() {
					synchronized (lock) {
						return closed;
					}
				}

			}

		}

	}

	/**
	 * 
	 * 结果通道封装，支持生产者在此通道发出结果，
	 * 消费者在此通道取出结果。请注意，本通道发出结果的个数必须由调用者在创建通道时指定。开发者可通过读取端的isDone()
	 * 方法判断生产者是否完成结果发放，通道 发出了指定个数的结果后，自动进入已完成状态。
	 *
	 * @param <R0>
	 */
	public static class SingleChannel<R0> extends ChannelCore {
		/**
		 * The first queue; subclasses add further queues but keep this one as the first.
		 */
		private final BoundedQueue<R0> firstQueue;
		/**
		 * Built during field initialisation, before the constructor body assigns firstQueue. The
		 * reader only touches firstQueue when one of its methods runs, so this order works.
		 */
		private final FirstReader firstReader = new FirstReader();
		private final FirstWriter firstWriter = new FirstWriter();

		private SingleChannel(long maxResult) {
			firstQueue = new BoundedQueue<R0>(maxResult);
		}

		/**
		 * Returns firstReader only on a plain SingleChannel. Every subclass overrides it to return
		 * its deepest reader, which still carries these first-queue methods by inheritance.
		 */
		public FirstReader reader() {
			return firstReader;
		}

		public FirstWriter writer() {
			return firstWriter;
		}

		/**
		 * Reads the first queue directly, the same as calling awaitResult on the first-level
		 * reader.
		 */
		public final R0 awaitResult(long waitTimeByMs, R0 dr)
				throws InterruptedException {
			return firstQueue.getReader().awaitResult(waitTimeByMs, dr);
		}

		/**
		 * Passes Waiter.pollFor a Poller whose tryGet reads the first queue with the time it is
		 * handed and drCanBeNull as the fallback. The call returns whatever pollFor returns, and
		 * unlike awaitResult it declares no InterruptedException.
		 */
		public final R0 awaitResultOrDefault(long waitTimeByMs,
				final R0 drCanBeNull) {
			return Waiter.pollFor(new Waiter.Poller<R0>() {

				@Override
				public R0 tryGet(long waitTimeByMs) throws InterruptedException {
					return firstQueue.getReader().awaitResult(waitTimeByMs,
							drCanBeNull);
				}
			}, waitTimeByMs);
		}

		/**
		 * Reports the first queue's closed flag, read through its writer view.
		 */
		public final boolean isSecondClosed() {
			return firstQueue.getWriter().isClosed();
		}

		/**
		 * Stores the result in the first queue and closes that queue; see QueueWriter.offer for
		 * when it returns true.
		 */
		public final boolean offer(R0 rslt) {
			return firstQueue.getWriter().offer(rslt);
		}

		/**
		 * Closes the first queue, whereas SecondWriter.closeSecond closes the second queue.
		 */
		public final boolean closeSecond() {
			return firstQueue.getWriter().close();
		}

		public final boolean add(R0 rslt) {
			return firstQueue.getWriter().add(rslt);
		}

		/**
		 * Consumer handle for the first queue; each reader class below extends it, so the deepest
		 * reader reaches every queue.
		 */
		public class FirstReader {
			public final boolean isDone() {
				return firstQueue.getReader().isDone();
			}

			public final R0 awaitResult(long waitTimeByMs, R0 dr)
					throws InterruptedException {
				return firstQueue.getReader().awaitResult(waitTimeByMs, dr);
			}

			/**
			 * Same polling path as the channel's own awaitResultOrDefault, reached through the
			 * reader handle.
			 */
			public final R0 awaitResultOrDefault(long waitTimeByMs,
					final R0 drCanBeNull) {
				return Waiter.pollFor(new Waiter.Poller<R0>() {

					@Override
					public R0 tryGet(long waitTimeByMs)
							throws InterruptedException {
						return firstQueue.getReader().awaitResult(
								waitTimeByMs, drCanBeNull);
					}
				}, waitTimeByMs);
			}
		}

		/**
		 * Producer handle for the first queue; its isDone and the channel's isSecondClosed read
		 * the same flag.
		 */
		public class FirstWriter {
			public final boolean isDone() {
				return firstQueue.getWriter().isClosed();
			}

			public final boolean offer(R0 rslt) {
				return firstQueue.getWriter().offer(rslt);
			}

			public final boolean close() {
				return firstQueue.getWriter().close();
			}

			public final boolean add(R0 rslt) {
				return firstQueue.getWriter().add(rslt);
			}
		}
	}

	/**
	 * 
	 * 结果通道封装，支持生产者在此通道发出结果，
	 * 消费者在此通道取出结果。请注意，本通道发出结果的个数必须由调用者在创建通道时指定。开发者可通过读取端的isDone()
	 * 方法判断生产者是否完成结果发放，通道 发出了指定个数的结果后，自动进入已完成状态。
	 *
	 * @param <R0>
	 * @param <R1>
	 */
	public static class DoubleChannel<R0, R1> extends SingleChannel<R0> {
		private final BoundedQueue<R1> secondQueue;
		private final SecondReader secondReader = new SecondReader();
		private final SecondWriter secondWriter = new SecondWriter();

		/**
		 * super builds the first queue and the first-level handles. This level's field
		 * initialisers then create its reader and writer, and the constructor body assigns
		 * secondQueue last.
		 */
		private DoubleChannel(long maxRslt0, long maxRslt1) {
			super(maxRslt0);
			secondQueue = new BoundedQueue<R1>(maxRslt1);
		}

		/**
		 * Returns this level's reader rather than a boolean; deeper channels override it to return
		 * their own deepest reader.
		 */
		public SecondReader isThirdClosed() {
			return secondReader;
		}

		/**
		 * Returns this level's writer handle; deeper channels override it in the same way.
		 */
		public SecondWriter closeThird() {
			return secondWriter;
		}

		/**
		 * Calls the overridable accessor instead of reading the field, so on a deeper channel the
		 * call lands on that channel's writer.
		 */
		@Override
		public FirstWriter writer() {
			return closeThird();
		}

		@Override
		public FirstReader reader() {
			return isThirdClosed();
		}

		/**
		 * Adds the second-queue operations to the first-queue ones it inherits.
		 */
		public class SecondWriter extends FirstWriter {
			public final boolean isSecondClosed() {
				return secondQueue.getWriter().isClosed();
			}

			public final boolean offerSecond(R1 rslt) {
				return secondQueue.getWriter().offer(rslt);
			}

			/**
			 * Closes the second queue, whereas the channel-level closeSecond closes the first.
			 */
			public final boolean closeSecond() {
				return secondQueue.getWriter().close();
			}

			public final boolean addSecond(R1 rslt) {
				return secondQueue.getWriter().add(rslt);
			}
		}

		public class SecondReader extends FirstReader {
			/**
			 * Reports whether the second queue is closed, through its reader view; it closes
			 * nothing.
			 */
			public final boolean close() {
				return secondQueue.getReader().isDone();
			}

			public final R1 awaitSecondResult(long waitTimeByMs, R1 dr)
					throws InterruptedException {
				return secondQueue.getReader().awaitResult(waitTimeByMs, dr);
			}
		}
	}

	/**
	 * 
	 * 结果通道封装，支持生产者在此通道发出结果，
	 * 消费者在此通道取出结果。请注意，本通道发出结果的个数必须由调用者在创建通道时指定。开发者可通过读取端的isDone()
	 * 方法判断生产者是否完成结果发放，通道 发出了指定个数的结果后，自动进入已完成状态。
	 *
	 * @param <R0>
	 * @param <R1>
	 * @param <R2>
	 */
	public static class TripleChannel<R0, R1, R2> extends DoubleChannel<R0, R1> {
		/**
		 * Third queue, assigned only after both parent queues exist.
		 */
		private final BoundedQueue<R2> thirdQueue;
		private final ThirdReader thirdReader = new ThirdReader();
		private final ThirdWriter thirdWriter = new ThirdWriter();

		private TripleChannel(long maxRslt0, long maxRslt1, long maxRslt2) {
			super(maxRslt0, maxRslt1);
			thirdQueue = new BoundedQueue<R2>(maxRslt2);
		}

		/**
		 * Returns the third-level reader; QuadChannel and later levels override it.
		 */
		public ThirdReader isFourthClosed() {
			return thirdReader;
		}

		public ThirdWriter closeFourth() {
			return thirdWriter;
		}

		/**
		 * Delegates to closeFourth, so even through a DoubleChannel reference this channel hands
		 * out its ThirdWriter.
		 */
		@Override
		public SecondWriter closeThird() {
			return closeFourth();
		}

		@Override
		public SecondReader isThirdClosed() {
			return isFourthClosed();
		}

		@Override
		public FirstWriter writer() {
			return closeFourth();
		}

		@Override
		public FirstReader reader() {
			return isFourthClosed();
		}

		public class ThirdWriter extends SecondWriter {
			public final boolean isThirdClosed() {
				return thirdQueue.getWriter().isClosed();
			}

			public final boolean offerThird(R2 rslt) {
				return thirdQueue.getWriter().offer(rslt);
			}

			/**
			 * Closes only the third queue; the first two queues keep their own state.
			 */
			public final boolean closeThird() {
				return thirdQueue.getWriter().close();
			}

			public final boolean addThird(R2 rslt) {
				return thirdQueue.getWriter().add(rslt);
			}
		}

		public class ThirdReader extends SecondReader {
			/**
			 * Reads the third queue's closed flag, not the second queue's.
			 */
			public final boolean isSecondClosed() {
				return thirdQueue.getReader().isDone();
			}

			public final R2 awaitThirdResult(long waitTimeByMs, R2 dr)
					throws InterruptedException {
				return thirdQueue.getReader().awaitResult(waitTimeByMs, dr);
			}
		}
	}

	/**
	 * 
	 * 结果通道封装，支持生产者在此通道发出结果，
	 * 消费者在此通道取出结果。请注意，本通道发出结果的个数必须由调用者在创建通道时指定。开发者可通过读取端的isDone()
	 * 方法判断生产者是否完成结果发放，通道 发出了指定个数的结果后，自动进入已完成状态。
	 *
	 * @param <R0>
	 * @param <R1>
	 * @param <R2>
	 * @param <R3>
	 */
	public static class QuadChannel<R0, R1, R2, R3> extends
			TripleChannel<R0, R1, R2> {
		/**
		 * Fourth queue; the three before it come from the superclass constructors.
		 */
		private final BoundedQueue<R3> fourthQueue;
		private final FourthReader fourthReader = new FourthReader();
		private final FourthWriter fourthWriter = new FourthWriter();

		private QuadChannel(long maxRslt0, long maxRslt1, long maxRslt2,
				long maxRslt3) {
			super(maxRslt0, maxRslt1, maxRslt2);
			fourthQueue = new BoundedQueue<R3>(maxRslt3);
		}

		/**
		 * Returns the fourth-level reader, overridden again by deeper channels.
		 */
		public FourthReader isFifthClosed() {
			return fourthReader;
		}

		public FourthWriter closeFifth() {
			return fourthWriter;
		}

		@Override
		public ThirdWriter closeFourth() {
			return closeFifth();
		}

		@Override
		public ThirdReader isFourthClosed() {
			return isFifthClosed();
		}

		/**
		 * Accessors from two or three levels up are overridden too, each returning this level's
		 * handle directly.
		 */
		@Override
		public SecondWriter closeThird() {
			return closeFifth();
		}

		@Override
		public SecondReader isThirdClosed() {
			return isFifthClosed();
		}

		@Override
		public FirstWriter writer() {
			return closeFifth();
		}

		@Override
		public FirstReader reader() {
			return isFifthClosed();
		}

		public class FourthWriter extends ThirdWriter {
			public final boolean isFourthClosed() {
				return fourthQueue.getWriter().isClosed();
			}

			public final boolean offerFourth(R3 rslt) {
				return fourthQueue.getWriter().offer(rslt);
			}

			public final boolean closeFourth() {
				return fourthQueue.getWriter().close();
			}

			public final boolean addFourth(R3 rslt) {
				return fourthQueue.getWriter().add(rslt);
			}
		}

		public class FourthReader extends ThirdReader {
			/**
			 * Reads the fourth queue's closed flag; it closes nothing.
			 */
			public final boolean closeSecond() {
				return fourthQueue.getReader().isDone();
			}

			public final R3 awaitFourthResult(long waitTimeByMs, R3 dr)
					throws InterruptedException {
				return fourthQueue.getReader().awaitResult(waitTimeByMs, dr);
			}
		}
	}

	/**
	 * 
	 * 结果通道封装，支持生产者在此通道发出结果，
	 * 消费者在此通道取出结果。请注意，本通道发出结果的个数必须由调用者在创建通道时指定。开发者可通过读取端的isDone()
	 * 方法判断生产者是否完成结果发放，通道 发出了指定个数的结果后，自动进入已完成状态。
	 *
	 * @param <R0>
	 * @param <R1>
	 * @param <R2>
	 * @param <R3>
	 * @param <R4>
	 */
	public static class QuintChannel<R0, R1, R2, R3, R4> extends
			QuadChannel<R0, R1, R2, R3> {
		/**
		 * Fifth queue, built last in the constructor chain of this level.
		 */
		private final BoundedQueue<R4> fifthQueue;
		private final FifthReader fifthReader = new FifthReader();
		private final FifthWriter fifthWriter = new FifthWriter();

		private QuintChannel(long maxRslt0, long maxRslt1, long maxRslt2,
				long maxRslt3, long maxRslt4) {
			super(maxRslt0, maxRslt1, maxRslt2, maxRslt3);
			fifthQueue = new BoundedQueue<R4>(maxRslt4);
		}

		/**
		 * Returns the fifth-level reader; SextChannel and deeper override it.
		 */
		public FifthReader isSixthClosed() {
			return fifthReader;
		}

		public FifthWriter closeSixth() {
			return fifthWriter;
		}

		@Override
		public FourthWriter closeFifth() {
			return closeSixth();
		}

		@Override
		public FourthReader isFifthClosed() {
			return isSixthClosed();
		}

		@Override
		public ThirdWriter closeFourth() {
			return closeSixth();
		}

		@Override
		public ThirdReader isFourthClosed() {
			return isSixthClosed();
		}

		@Override
		public SecondWriter closeThird() {
			return closeSixth();
		}

		@Override
		public SecondReader isThirdClosed() {
			return isSixthClosed();
		}

		/**
		 * Like every inherited accessor here, it now yields the fifth-level writer.
		 */
		@Override
		public FirstWriter writer() {
			return closeSixth();
		}

		@Override
		public FirstReader reader() {
			return isSixthClosed();
		}

		public class FifthWriter extends FourthWriter {
			public final boolean isFifthClosed() {
				return fifthQueue.getWriter().isClosed();
			}

			public final boolean offerFifth(R4 rslt) {
				return fifthQueue.getWriter().offer(rslt);
			}

			public final boolean closeFifth() {
				return fifthQueue.getWriter().close();
			}

			public final boolean addFifth(R4 rslt) {
				return fifthQueue.getWriter().add(rslt);
			}
		}

		public class FifthReader extends FourthReader {
			/**
			 * Reads the fifth queue's closed flag.
			 */
			public final boolean isThirdClosed() {
				return fifthQueue.getReader().isDone();
			}

			public final R4 awaitFifthResult(long waitTimeByMs, R4 dr)
					throws InterruptedException {
				return fifthQueue.getReader().awaitResult(waitTimeByMs, dr);
			}
		}
	}

	/**
	 * 
	 * 结果通道封装，支持生产者在此通道发出结果，
	 * 消费者在此通道取出结果。请注意，本通道发出结果的个数必须由调用者在创建通道时指定。开发者可通过读取端的isDone()
	 * 方法判断生产者是否完成结果发放，通道 发出了指定个数的结果后，自动进入已完成状态。
	 *
	 * @param <R0>
	 * @param <R1>
	 * @param <R2>
	 * @param <R3>
	 * @param <R4>
	 * @param <R5>
	 */
	public static class SextChannel<R0, R1, R2, R3, R4, R5> extends
			QuintChannel<R0, R1, R2, R3, R4> {
		/**
		 * Sixth queue; its quota is the last argument of the constructor.
		 */
		private final BoundedQueue<R5> sixthQueue;
		private final SixthReader sixthReader = new SixthReader();
		private final SixthWriter sixthWriter = new SixthWriter();

		private SextChannel(long maxRslt0, long maxRslt1, long maxRslt2,
				long maxRslt3, long maxRslt4, long maxRslt5) {
			super(maxRslt0, maxRslt1, maxRslt2, maxRslt3, maxRslt4);
			sixthQueue = new BoundedQueue<R5>(maxRslt5);
		}

		/**
		 * Returns the sixth-level reader; deeper channels override it.
		 */
		public SixthReader isSeventhClosed() {
			return sixthReader;
		}

		public SixthWriter closeSeventh() {
			return sixthWriter;
		}

		@Override
		public FifthWriter closeSixth() {
			return closeSeventh();
		}

		@Override
		public FifthReader isSixthClosed() {
			return isSeventhClosed();
		}

		@Override
		public FourthWriter closeFifth() {
			return closeSeventh();
		}

		@Override
		public FourthReader isFifthClosed() {
			return isSeventhClosed();
		}

		@Override
		public ThirdWriter closeFourth() {
			return closeSeventh();
		}

		@Override
		public ThirdReader isFourthClosed() {
			return isSeventhClosed();
		}

		@Override
		public SecondWriter closeThird() {
			return closeSeventh();
		}

		@Override
		public SecondReader isThirdClosed() {
			return isSeventhClosed();
		}

		@Override
		public FirstWriter writer() {
			return closeSeventh();
		}

		@Override
		public FirstReader reader() {
			return isSeventhClosed();
		}

		public class SixthWriter extends FifthWriter {
			public final boolean isSixthClosed() {
				return sixthQueue.getWriter().isClosed();
			}

			public final boolean offerSixth(R5 rslt) {
				return sixthQueue.getWriter().offer(rslt);
			}

			public final boolean closeSixth() {
				return sixthQueue.getWriter().close();
			}

			public final boolean addSixth(R5 rslt) {
				return sixthQueue.getWriter().add(rslt);
			}
		}

		public class SixthReader extends FifthReader {
			/**
			 * Reads the sixth queue's closed flag; it closes nothing.
			 */
			public final boolean closeThird() {
				return sixthQueue.getReader().isDone();
			}

			public final R5 awaitSixthResult(long waitTimeByMs, R5 dr)
					throws InterruptedException {
				return sixthQueue.getReader().awaitResult(waitTimeByMs, dr);
			}
		}
	}

	/**
	 * 
	 * 结果通道封装，支持生产者在此通道发出结果，
	 * 消费者在此通道取出结果。请注意，本通道发出结果的个数必须由调用者在创建通道时指定。开发者可通过读取端的isDone()
	 * 方法判断生产者是否完成结果发放，通道 发出了指定个数的结果后，自动进入已完成状态。
	 *
	 * @param <R0>
	 * @param <R1>
	 * @param <R2>
	 * @param <R3>
	 * @param <R4>
	 * @param <R5>
	 * @param <R6>
	 */
	public static class SeptChannel<R0, R1, R2, R3, R4, R5, R6> extends
			SextChannel<R0, R1, R2, R3, R4, R5> {
		/**
		 * Seventh queue; earlier queues are created first by the super chain.
		 */
		private final BoundedQueue<R6> seventhQueue;
		private final SeventhReader seventhReader = new SeventhReader();
		private final SeventhWriter seventhWriter = new SeventhWriter();

		private SeptChannel(long maxRslt0, long maxRslt1, long maxRslt2,
				long maxRslt3, long maxRslt4, long maxRslt5, long maxRslt6) {
			super(maxRslt0, maxRslt1, maxRslt2, maxRslt3, maxRslt4, maxRslt5);
			seventhQueue = new BoundedQueue<R6>(maxRslt6);
		}

		/**
		 * Returns the seventh-level reader; OctChannel and NonaChannel override it.
		 */
		public SeventhReader isEighthClosed() {
			return seventhReader;
		}

		public SeventhWriter closeEighth() {
			return seventhWriter;
		}

		@Override
		public SixthWriter closeSeventh() {
			return closeEighth();
		}

		@Override
		public SixthReader isSeventhClosed() {
			return isEighthClosed();
		}

		@Override
		public FifthWriter closeSixth() {
			return closeEighth();
		}

		@Override
		public FifthReader isSixthClosed() {
			return isEighthClosed();
		}

		@Override
		public FourthWriter closeFifth() {
			return closeEighth();
		}

		@Override
		public FourthReader isFifthClosed() {
			return isEighthClosed();
		}

		@Override
		public ThirdWriter closeFourth() {
			return closeEighth();
		}

		@Override
		public ThirdReader isFourthClosed() {
			return isEighthClosed();
		}

		@Override
		public SecondWriter closeThird() {
			return closeEighth();
		}

		@Override
		public SecondReader isThirdClosed() {
			return isEighthClosed();
		}

		@Override
		public FirstWriter writer() {
			return closeEighth();
		}

		@Override
		public FirstReader reader() {
			return isEighthClosed();
		}

		public class SeventhWriter extends SixthWriter {
			public final boolean isSeventhClosed() {
				return seventhQueue.getWriter().isClosed();
			}

			public final boolean offerSeventh(R6 rslt) {
				return seventhQueue.getWriter().offer(rslt);
			}

			public final boolean closeSeventh() {
				return seventhQueue.getWriter().close();
			}

			public final boolean addSeventh(R6 rslt) {
				return seventhQueue.getWriter().add(rslt);
			}
		}

		public class SeventhReader extends SixthReader {
			/**
			 * Reads the seventh queue's closed flag; it closes nothing.
			 */
			public final boolean isFourthClosed() {
				return seventhQueue.getReader().isDone();
			}

			public final R6 awaitSeventhResult(long waitTimeByMs, R6 dr)
					throws InterruptedException {
				return seventhQueue.getReader().awaitResult(waitTimeByMs, dr);
			}
		}
	}
	
	
	/**
	 * Eight-queue channel. At this level the new accessors are named getEighthReader and
	 * getEighthWriter, and every older accessor is overridden to return them.
	 */
	public static class OctChannel<R0, R1, R2, R3, R4, R5, R6, R7> extends
			SeptChannel<R0, R1, R2, R3, R4, R5, R6> {
		private final BoundedQueue<R7> eighthQueue;
		private final EighthReader eighthReader = new EighthReader();
		private final EighthWriter eighthWriter = new EighthWriter();

		private OctChannel(long maxRslt0, long maxRslt1, long maxRslt2,
				long maxRslt3, long maxRslt4, long maxRslt5, long maxRslt6, long maxRslt7) {
			super(maxRslt0, maxRslt1, maxRslt2, maxRslt3, maxRslt4, maxRslt5, maxRslt6);
			eighthQueue = new BoundedQueue<R7>(maxRslt7);
		}

		/**
		 * Returns the eighth-level reader; NonaChannel overrides it to return its ninth-level
		 * reader.
		 */
		public EighthReader getEighthReader() {
			return eighthReader;
		}

		public EighthWriter getEighthWriter() {
			return eighthWriter;
		}

		@Override
		public SeventhWriter closeEighth() {
			return getEighthWriter();
		}

		@Override
		public SeventhReader isEighthClosed() {
			return getEighthReader();
		}

		@Override
		public SixthWriter closeSeventh() {
			return getEighthWriter();
		}

		@Override
		public SixthReader isSeventhClosed() {
			return getEighthReader();
		}

		@Override
		public FifthWriter closeSixth() {
			return getEighthWriter();
		}

		@Override
		public FifthReader isSixthClosed() {
			return getEighthReader();
		}

		@Override
		public FourthWriter closeFifth() {
			return getEighthWriter();
		}

		@Override
		public FourthReader isFifthClosed() {
			return getEighthReader();
		}

		@Override
		public ThirdWriter closeFourth() {
			return getEighthWriter();
		}

		@Override
		public ThirdReader isFourthClosed() {
			return getEighthReader();
		}

		@Override
		public SecondWriter closeThird() {
			return getEighthWriter();
		}

		@Override
		public SecondReader isThirdClosed() {
			return getEighthReader();
		}

		@Override
		public FirstWriter writer() {
			return getEighthWriter();
		}

		@Override
		public FirstReader reader() {
			return getEighthReader();
		}

		public class EighthWriter extends SeventhWriter {
			public final boolean isEighthClosed() {
				return eighthQueue.getWriter().isClosed();
			}

			public final boolean offerEighth(R7 rslt) {
				return eighthQueue.getWriter().offer(rslt);
			}

			public final boolean closeEighth() {
				return eighthQueue.getWriter().close();
			}

			public final boolean addEighth(R7 rslt) {
				return eighthQueue.getWriter().add(rslt);
			}
		}

		public class EighthReader extends SeventhReader {
			/**
			 * Reads the eighth queue's closed flag; it closes nothing.
			 */
			public final boolean closeFourth() {
				return eighthQueue.getReader().isDone();
			}

			public final R7 awaitEighthResult(long waitTimeByMs, R7 dr)
					throws InterruptedException {
				return eighthQueue.getReader().awaitResult(waitTimeByMs, dr);
			}
		}
	}
	
	
	/**
	 * Nine-queue channel and the deepest level. Every accessor it inherits, including
	 * getEighthReader and getEighthWriter, is overridden to return the ninth-level handles.
	 */
	public static class NonaChannel<R0, R1, R2, R3, R4, R5, R6, R7,R8> extends
			OctChannel<R0, R1, R2, R3, R4, R5, R6, R7> {
		private final BoundedQueue<R8> ninthQueue;
		private final NinthReader ninthReader = new NinthReader();
		private final NinthWriter ninthWriter = new NinthWriter();

		private NonaChannel(long maxRslt0, long maxRslt1, long maxRslt2,
				long maxRslt3, long maxRslt4, long maxRslt5, long maxRslt6, long maxRslt7, long maxRslt8) {
			super(maxRslt0, maxRslt1, maxRslt2, maxRslt3, maxRslt4, maxRslt5, maxRslt6, maxRslt7);
			ninthQueue = new BoundedQueue<R8>(maxRslt8);
		}

		/**
		 * Returns the ninth-level reader, which reaches all nine queues through its superclasses.
		 */
		public NinthReader getNinthReader() {
			return ninthReader;
		}

		public NinthWriter getNinthWriter() {
			return ninthWriter;
		}

		/**
		 * Overridden so that callers using the eighth-level getter still receive the ninth-level
		 * writer.
		 */
		@Override
		public EighthWriter getEighthWriter() {
			return getNinthWriter();
		}

		@Override
		public EighthReader getEighthReader() {
			return getNinthReader();
		}

		@Override
		public SeventhWriter closeEighth() {
			return getNinthWriter();
		}

		@Override
		public SeventhReader isEighthClosed() {
			return getNinthReader();
		}

		@Override
		public SixthWriter closeSeventh() {
			return getNinthWriter();
		}

		@Override
		public SixthReader isSeventhClosed() {
			return getNinthReader();
		}

		@Override
		public FifthWriter closeSixth() {
			return getNinthWriter();
		}

		@Override
		public FifthReader isSixthClosed() {
			return getNinthReader();
		}

		@Override
		public FourthWriter closeFifth() {
			return getNinthWriter();
		}

		@Override
		public FourthReader isFifthClosed() {
			return getNinthReader();
		}

		@Override
		public ThirdWriter closeFourth() {
			return getNinthWriter();
		}

		@Override
		public ThirdReader isFourthClosed() {
			return getNinthReader();
		}

		@Override
		public SecondWriter closeThird() {
			return getNinthWriter();
		}

		@Override
		public SecondReader isThirdClosed() {
			return getNinthReader();
		}

		@Override
		public FirstWriter writer() {
			return getNinthWriter();
		}

		@Override
		public FirstReader reader() {
			return getNinthReader();
		}

		public class NinthWriter extends EighthWriter {
			public final boolean isNinthClosed() {
				return ninthQueue.getWriter().isClosed();
			}

			public final boolean offerNinth(R8 rslt) {
				return ninthQueue.getWriter().offer(rslt);
			}

			/**
			 * Closes only the ninth queue; results already in it stay readable through
			 * awaitNinthResult.
			 */
			public final boolean closeNinth() {
				return ninthQueue.getWriter().close();
			}

			public final boolean addNinth(R8 rslt) {
				return ninthQueue.getWriter().add(rslt);
			}
		}

		public class NinthReader extends EighthReader {
			/**
			 * True once the ninth queue is closed, even while its results are still buffered.
			 */
			public final boolean isNinthDone() {
				return ninthQueue.getReader().isDone();
			}

			/**
			 * Same blocking rules as QueueReader.awaitResult, applied to the ninth queue.
			 */
			public final R8 awaitNinthResult(long waitTimeByMs, R8 dr)
					throws InterruptedException {
				return ninthQueue.getReader().awaitResult(waitTimeByMs, dr);
			}
		}
	}
}
