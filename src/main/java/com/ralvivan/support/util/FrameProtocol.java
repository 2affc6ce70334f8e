/*
 * Provides the parts for reading response frames and for running command tasks on
 * CommandTransceiver. ResponseFrameParser links ChainedField matchers into a chain: each field
 * checks the start of a byte list and passes the remaining bytes to the next field. FrameAnalyzers
 * does the same job with a flat list of FrameFieldAnalyzer steps. AbortableTask adds an abort flag
 * that a parent task can set on the child tasks it has registered. BlockingTask queues responses
 * from onResponse and waits for them in 10 ms steps, checking that flag at each step; DelayedTask
 * and DelayedRequestTask build on it to send an encoded request and decode whatever arrives within
 * a fixed delay.
 */
package com.ralvivan.support.util;

import com.ralvivan.DebugLog;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class FrameProtocol {

	/**
	 * Parses a response by matching a chain of fields against the received bytes; chain() must be
	 * called before parse().
	 */
	public static abstract class ResponseFrameParser<MyResponseFrameAutoParseType>
			extends CommandTransceiver.Response<MyResponseFrameAutoParseType> {

		private static abstract class FrameElement<MyFieldInfo> {
			public abstract int getLength();

			public abstract byte[] getBytes();

			/**
			 * Writes each element's getBytes() into one array in argument order; for the field
			 * classes shown, getBytes() throws unless that field is parsed.
			 */
			protected static byte[] concat(final FrameElement<?>... frameAbstracts) {
				final ByteArrayOutputStream baos = new ByteArrayOutputStream();
				for (int i = 0; i < frameAbstracts.length; i++) {
					try {
						baos.write(frameAbstracts[i].getBytes());
					} catch (final IOException e) {
						e.printStackTrace();
					}
				}
				return baos.toByteArray();
			}
		}

		private static abstract class SizedFrameElement<MyFieldInfo> extends
				FrameElement<MyFieldInfo> {
			public abstract MyFieldInfo getValue();
		}

		private static abstract class FieldMatcher<MyFieldInfo> extends
				SizedFrameElement<MyFieldInfo> {

			/**
			 * Returns whether the element accepts the front of the given list.
			 */
			abstract boolean matches(List<Byte> bytes);
		}

		/*
		 * 链式字段：本字段匹配成功后，由下一个字段继续匹配剩余的字节
		 */
		public static abstract class ChainedField<MyFieldInfo> extends
				FieldMatcher<MyFieldInfo> {
			/**
			 * Next field in the chain, or null for the last one; set by setNext when
			 * ResponseFrameParser.chain runs.
			 */
			ChainedField<?> nextField;

			/**
			 * True only after this field and every field after it matched in the last matches
			 * call; the length and byte getters of the subclasses throw while it is false.
			 */
			boolean parsed = false;

			/**
			 * Checks only this field against the start of the list and may store what it read;
			 * matches handles the rest of the chain.
			 */
			public abstract boolean matchContent(List<Byte> bytes);

			@Override
			final boolean matches(final List<Byte> bytes) {
				try {
					// Reset first so that a failed match never leaves a result from an earlier
					// frame.
					this.parsed = false;
					if (this.matchContent(bytes)) {
						// Set before the next field runs because getLength throws for unparsed
						// fields. It is then overwritten with the rest of the chain's result, so a
						// failing later field marks this field unparsed too. Example: a 2-byte
						// header, then a 4-byte field, on a 5-byte list: the header matches,
						// subList(2,5) has only 3 bytes, the second field fails, and the header's
						// parsed becomes false.
						this.parsed = true;

						if (null != this.nextField) {
							this.parsed = this.nextField.matches(bytes
									.subList(this.getLength(), bytes.size()));
						}
					}
					return this.parsed;
				} catch (final Exception e) {
					/* to avoid IndexOutOfBoundException etc... */
					e.printStackTrace();
					// Any exception, such as an index out of range from subList, counts as no
					// match.
					return this.parsed = false;
				}
			}

			/**
			 * Links the given field after this one and returns it, so calls can be written as
			 * a.setNext(b).setNext(c).
			 */
			final <NextResponseFieldAutoParse extends ChainedField<?>> NextResponseFieldAutoParse setNext(
					final NextResponseFieldAutoParse nextFiled) {
				this.nextField = nextFiled;
				return nextFiled;
			}
		}

		/**
		 * Matches an exact byte sequence at the front of the list. The pattern is copied on
		 * construction, and a null argument gives an empty pattern of length zero.
		 */
		public final static class FixedBytesField extends ChainedField<byte[]> {
			private final byte[] pattern;

			public FixedBytesField(final byte... bytes) {
				super();
				if (null == bytes) {
					this.pattern = new byte[0];
				} else {
					this.pattern = bytes.clone();
				}
			}

			@Override
			public final boolean matchContent(final List<Byte> bytes) {
				if (bytes.size() < this.pattern.length) {
					return false;
				}
				for (int i = 0; i < this.pattern.length; i++) {
					// The Byte is unboxed here, so values are compared, not objects; a null
					// element throws, and matches turns that into a failure.
					if (bytes.get(i) != this.pattern[i]) {
						return false;
					}
				}
				return true;
			}

			public final byte[] getParsedBytes() {
				if (this.parsed) {
					return this.getBytes();
				} else {
					throw new IllegalStateException("not parsed");
				}
			}

			/**
			 * The length is the pattern length, and it can only be read after a successful match.
			 */
			@Override
			public final int getLength() {
				if (this.parsed) {
					return this.pattern.length;
				} else {
					throw new IllegalStateException("not parsed");
				}
			}

			@Override
			public final byte[] getBytes() {
				if (this.parsed) {
					return this.pattern.clone();
				} else {
					throw new IllegalStateException("not parsed");
				}
			}

			@Override
			public byte[] getValue() {
				return this.getParsedBytes();
			}
		}

		/**
		 * Accepts any bytes of a fixed, positive length and keeps a copy of them as the value.
		 */
		public final static class FixedLengthField extends
				ChainedField<byte[]> {
			private final int length;
			private byte[] data;

			public FixedLengthField(final int length) {
				if (length <= 0) {
					throw new IllegalArgumentException();
				}
				this.length = length;
			}

			@Override
			public boolean matchContent(final List<Byte> bytes) {
				if (bytes.size() < this.length) {
					return false;
				}
				// Each successful matchContent replaces data with the newest bytes. Example:
				// length 3 on [1,2,3,4] stores [1,2,3], and the next field starts at the 4.
				this.data = new byte[this.length];
				for (int i = 0; i < this.data.length; i++) {
					this.data[i] = bytes.get(i);
				}
				return true;
			}

			public byte[] getParsedBytes() {
				if (this.parsed) {
					return this.getBytes();
				} else {
					throw new IllegalStateException("not parsed");
				}
			}

			@Override
			public int getLength() {
				if (this.parsed) {
					if (null != this.data) {
						return this.data.length;
					} else {
						throw new IllegalStateException();
					}
				} else {
					throw new IllegalStateException("not parsed");
				}
			}

			@Override
			public byte[] getBytes() {
				if (this.parsed) {
					if (null != this.data) {
						return this.data.clone();
					} else {
						throw new IllegalStateException();
					}
				} else {
					throw new IllegalStateException("not parsed");
				}
			}

			@Override
			public byte[] getValue() {
				return this.getParsedBytes();
			}
		}

		/**
		 * 两个或两个以上的候选字段，匹配其中之一即可
		 */
		@Deprecated
		public final static class AlternativesField extends
				ChainedField<byte[]> {
			private final byte[][] patterns;
			private byte[] matched;

			/**
			 * Needs at least one pattern and rejects any null or empty pattern; each pattern is
			 * copied.
			 */
			public AlternativesField(final byte[]... alternatives) {
				super();
				if (null == alternatives || 0 == alternatives.length) {
					throw new IllegalArgumentException();
				}

				this.patterns = new byte[alternatives.length][];
				for (int i = 0; i < alternatives.length; i++) {
					if (null == alternatives[i]
							|| 0 == alternatives[i].length) {
						throw new IllegalArgumentException();
					}
					this.patterns[i] = alternatives[i].clone();
				}

				final int len = this.patterns[0].length;
				for (int i = 1; i < alternatives.length - 1; i++) {
					if (this.patterns[i].length != len) {
						throw new IllegalArgumentException();
					}
				}
			}

			/**
			 * Copies as many bytes as the first pattern is long, then succeeds if
			 * CommandTransceiver.ByteUtils.indexOf reports a non-negative index for any pattern in
			 * them. matched keeps those bytes even when nothing is found, but the getters still
			 * throw because parsed is false.
			 */
			@Override
			public boolean matchContent(final List<Byte> bytes) {
				if (bytes.size() < this.patterns[0].length) {
					return false;
				}
				this.matched = new byte[this.patterns[0].length];
				for (int i = 0; i < this.matched.length; i++) {
					this.matched[i] = bytes.get(i);
				}
				for (int i = 0; i < this.patterns.length; i++) {
					if (0 <= CommandTransceiver.ByteUtils.indexOf(this.matched, this.patterns[i])) {
						return true;
					}
				}
				return false;
			}

			public byte[] getParsedBytes() {
				if (this.parsed) {
					return this.getBytes();
				} else {
					throw new IllegalStateException("not parsed");
				}
			}

			@Override
			public int getLength() {
				if (this.parsed) {
					if (null != this.matched) {
						return this.matched.length;
					} else {
						throw new IllegalStateException();
					}
				} else {
					throw new IllegalStateException("not parsed");
				}
			}

			@Override
			public byte[] getBytes() {
				if (this.parsed) {
					if (null != this.matched) {
						return this.matched.clone();
					} else {
						throw new IllegalStateException();
					}
				} else {
					throw new IllegalStateException("not parsed");
				}
			}

			@Override
			public byte[] getValue() {
				return this.getParsedBytes();
			}
		}

		/**
		 * Head of the chain; null until chain() is called, and parse throws IllegalStateException
		 * while it is null.
		 */
		private ChainedField<?> firstField;

		public ResponseFrameParser() {
			super();
		}

		/**
		 * Runs the whole chain on the data and returns true only when every field matched. Values
		 * are then read from the field objects that were passed to chain.
		 */
		public boolean parse(final List<Byte> data) {
			if (null == this.firstField) {
				throw new IllegalStateException();
			}
			try {
				return this.firstField.matches(data);
			} catch (final Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		public abstract int getLength();

		/**
		 * Makes fields[0] the head and links each field to the next one in array order. Calling it
		 * again replaces the head and relinks the fields; the last field's own next link is left
		 * as it was.
		 */
		public ResponseFrameParser<MyResponseFrameAutoParseType> chain(
				final ChainedField<?>... fields) {
			if (null == fields || 0 == fields.length) {
				throw new IllegalArgumentException();
			}
			this.firstField = fields[0];
			for (int i = 0; i < fields.length - 1; i++) {
				fields[i].setNext(fields[i + 1]);
			}
			return this;
		}
	}

	/**
	 * 尽可以中止的任务
	 * 
	 */
	public static abstract class AbortableTask<ResponseTypeE extends Enum<ResponseTypeE>, MyResponseE extends CommandTransceiver.Response<ResponseTypeE>, ParameterE, ResultE>
			extends CommandTransceiver.CommandExecutor<ResponseTypeE, MyResponseE, ParameterE, ResultE> {

		/**
		 * Unchecked exception that the waiting methods of BlockingTask throw to end a wait once
		 * the task is aborted.
		 */
		public final static class AbortException extends RuntimeException {

			private static final long serialVersionUID = 1939086313614498127L;

			public AbortException() {
				super();
			}

			public AbortException(Throwable throwable) {
				super(throwable);
			}

			public AbortException(String detailMessage, Throwable throwable) {
				super(detailMessage, throwable);
			}

			public AbortException(String detailMessage) {
				super(detailMessage);
			}

		}

		public enum AbortMode {
			/** 能够作为父任务，中止子任务 */
			Abort,
			/** 不需要，不能够中止子任务 */
			Unabort;
		}

		/** 是否能够被中止 */
		public enum AbortableMode {
			/** 能够被中止 */
			Abotable,
			/** 不能被中止 */
			Unabortable;
		}

		/**
		 * abortMode decides whether this task may abort others; abortableMode decides whether
		 * others may abort it.
		 */
		private final AbortMode abortMode;
		private final AbortableMode abortableMode;
		/**
		 * Children set by setAbortTargets and aborted together by abortChildren; null until set.
		 */
		private AbortableTask<ResponseTypeE, MyResponseE, ParameterE, ResultE>[] executors;
		/**
		 * Abort flag, used only when abortableMode is Abotable; prepareExecution clears it at the
		 * start of each execute.
		 */
		private boolean aborted;

		protected abstract ResultE doExecute(ParameterE parameter)
				throws IOException, InterruptedException, Exception;

		/**
		 * Runs prepareExecution before doExecute, so an abort left over from the last run does not
		 * end this one.
		 */
		@Override
		public ResultE execute(ParameterE parameter) throws IOException,
				InterruptedException, Exception {
			this.prepareExecution();
			return this.doExecute(parameter);
		}

		/**
		 * The response types go to CommandExecutor; both modes must be non-null.
		 */
		@SuppressWarnings("unchecked")
		public AbortableTask(final AbortMode abortMode,
				final AbortableMode abortableMode,
				final ResponseTypeE... responseTypes) {
			super(responseTypes);
			if (null == abortMode || null == abortableMode) {
				throw new IllegalArgumentException("必须明确两个中止模式");
			} else {
				this.abortMode = abortMode;
				this.abortableMode = abortableMode;
			}
		}

		/**
		 * 设置所有可中止的子任务
		 * 
		 * @param abortsE
		 *            如果本处设置的是不可中止的任务，则抛出异常
		 */
		@SuppressWarnings("unchecked")
		public final void setAbortTargets(
				final AbortableTask<ResponseTypeE, MyResponseE, ParameterE, ResultE>... abortsE) {
			// Only Abort-mode tasks may have targets, and every target must be Abotable. This way
			// abortChildren never reaches a task whose abort would throw.
			if (this.abortMode == AbortMode.Unabort) {
				throw new IllegalStateException();
			} else if (null == abortsE || 0 == abortsE.length) {
				throw new IllegalArgumentException("没有找到任何本执行器可以中止的其它执行器");
			} else {
				for (int i = 0; i < abortsE.length; i++) {
					if (null == abortsE[i]) {
						throw new NullPointerException("what it's means null?");
					}
					if (abortsE[i].abortableMode != AbortableMode.Abotable) {
						throw new IllegalArgumentException(
								"发现不允许被中止的执行器");
					}
				}

				// Copies the array so that later changes to the caller's array do not change the
				// targets.
				this.executors = (AbortableTask[]) abortsE.clone();
			}
		}

		/**
		 * 执行前的准备：可被中止时清除中止标志
		 */
		protected void prepareExecution() {
			// Unabortable tasks skip the reset because isAborted and clearAborted throw for them.
			if (this.isAbortable()) {
				this.aborted = false;
			}
			this.createHandler();
		}

		/**
		 * 是否能够被中止
		 */
		protected final boolean isAbortable() {
			return this.abortableMode == AbortableMode.Abotable;
		}

		/**
		 * 告诉线程需要退出
		 */
		protected final void abort() {
			// Sets the flag and calls onAborted() only on the first request. Repeated requests do
			// nothing until clearAborted() or the next execute clears the flag.
			if (!this.isAbortable()) {
				throw new IllegalStateException();
			} else {
				if (!this.isAborted()) {
					this.aborted = true;
					this.onAborted();
				}
			}
		}

		/**
		 * 被中止时调用
		 */
		protected void onAborted() {
			/* 公开让子类重载 */
		}

		/**
		 * 判断自己是否被中止
		 */
		protected final boolean isAborted() {
			// Throws for Unabortable tasks, so callers check isAbortable first, as
			// pollResponse does.
			if (!this.isAbortable()) {
				throw new IllegalStateException();
			} else {
				return this.aborted;
			}
		}

		/**
		 * 恢复中断，返回是否有中断<br>
		 * 
		 * @return 有中断返回true
		 */
		protected final boolean clearAborted() {
			// Returns whether the flag was set and clears it in the same call. Example: after
			// abort() it returns true once, then false.
			if (this.abortableMode == AbortableMode.Unabortable) {
				throw new IllegalStateException();
			} else if (this.aborted) {
				this.aborted = false;
				return true;
			} else {
				return false;
			}
		}

		/**
		 * 中止所有子任务
		 */
		protected final void abortChildren() {
			// Throws for Unabort tasks and does nothing when no targets are set. Each child's
			// abort() sets that child's flag only if it is not already set.
			if (this.abortMode == AbortMode.Unabort) {
				throw new IllegalStateException();
			} else if (null != this.executors && this.executors.length > 0) {
				for (final AbortableTask<ResponseTypeE, MyResponseE, ParameterE, ResultE> asyncExecutor : this.executors) {
					asyncExecutor.abort();
				}
			}
		}
	}

	/**
	 * 阻塞等待收到响应的任务
	 */
	public static abstract class BlockingTask<ResponseTypeEQ extends Enum<ResponseTypeEQ>, MyResponseEQ extends CommandTransceiver.Response<ResponseTypeEQ>, ParameterEQ, ResultEQ>
			extends AbortableTask<ResponseTypeEQ, MyResponseEQ, ParameterEQ, ResultEQ> {

		public BlockingTask(AbortMode abortMode,
				AbortableMode abortableMode, ResponseTypeEQ... responseTypeEs) {
			super(abortMode, abortableMode, responseTypeEs);
		}

		@Override
		public ResultEQ execute(ParameterEQ parameter) throws IOException,
				InterruptedException, Exception {
			this.prepareExecution();
			return this.doExecute(parameter);
		}

		/**
		 * Filled by onResponse and drained by pollResponse and waitResponse. It has no size limit,
		 * so responses nobody takes stay until clearResponses.
		 */
		private final LinkedBlockingQueue<MyResponseEQ> responseQueue = new LinkedBlockingQueue<MyResponseEQ>();

		@Override
		protected final void onResponse(MyResponseEQ response) {
			responseQueue.add(response);
		}

		/**
		 * Waits up to timeout milliseconds, in 10 ms polls, for the next queued response. Returns
		 * null on timeout, or at once when hasResponseTypes is false. The abort check runs before
		 * each poll, so an abort ends the wait within about 10 ms by throwing AbortException; an
		 * interrupt comes out as InterruptedException. Example: timeout 35 gives about four polls
		 * before the deadline.
		 */
		protected final MyResponseEQ pollResponse(final long timeout)
				throws InterruptedException, AbortException {
			MyResponseEQ ret = null;
			if (this.hasResponseTypes) {
				final long dst = SystemClock.elapsedRealtime() + timeout;
				while (null == ret) {
					if (this.isAbortable() && this.isAborted()) {
						throw new AbortException();
					}
					final long now = SystemClock.elapsedRealtime();
					if (now >= dst) {
						break;
					}
					ret = this.responseQueue.poll(10L, TimeUnit.MILLISECONDS);
				}
			}
			return ret;
		}

		/**
		 * Works like pollResponse, but an interrupt does not end the wait. The exception is
		 * recorded, polling goes on until a response, the deadline or an abort, and the thread's
		 * interrupt flag is set again before returning or throwing.
		 */
		protected final MyResponseEQ waitResponse(final long timeout)
				throws AbortException {
			boolean isCurrentThreadInterupted = false;
			MyResponseEQ ret = null;
			if (this.hasResponseTypes) {
				final long dst = SystemClock.elapsedRealtime() + timeout;
				while (null == ret) {
					if (this.isAbortable() && this.isAborted()) {
						if (isCurrentThreadInterupted) {
							/* 恢复中断标志 */
							Thread.currentThread().interrupt();
						}
						throw new AbortException();
					}

					final long now = SystemClock.elapsedRealtime();
					if (now >= dst) {
						break;
					}

					try {
						ret = this.responseQueue.poll(10L,
								TimeUnit.MILLISECONDS);
					} catch (final InterruptedException e) {
						if (DebugLog.isEnabled()) {
							e.printStackTrace();
						}
						isCurrentThreadInterupted = true;
					}
				}
			}
			if (isCurrentThreadInterupted) {
				Thread.currentThread().interrupt();
			}
			return ret;
		}

		protected final void clearResponses() {
			this.responseQueue.clear();
		}

		protected final void onStart() {
		}
	}

	/**
	 * 独立于线程，纯粹的队列处理
	 */
	public static abstract class QueuedResponseTask<ResponseTypeEAQ extends Enum<ResponseTypeEAQ>, MyResponseEAQ extends CommandTransceiver.Response<ResponseTypeEAQ>, ParameterEAQ, ResultEAQ>
			extends
			CommandTransceiver.CommandExecutor<ResponseTypeEAQ, MyResponseEAQ, ParameterEAQ, ResultEAQ> {

		public QueuedResponseTask(final ResponseTypeEAQ... responseTypes) {
			super(responseTypes);
		}

		/**
		 * Filled by onResponse; the caller takes items out with pollResponse or waitResponse, or
		 * empties it with clearResponses.
		 */
		private final LinkedBlockingQueue<MyResponseEAQ> responseQueue = new LinkedBlockingQueue<MyResponseEAQ>();

		@Override
		protected final void onResponse(MyResponseEAQ response) {
			responseQueue.add(response);
		}

		/**
		 * Returns the head of the queue, or null, at once without waiting; throws when the
		 * executor has no response types.
		 */
		public final MyResponseEAQ pollResponse() {
			if (!this.hasResponseTypes) {
				throw new IllegalStateException();
			}
			return this.responseQueue.poll();
		}

		public final MyResponseEAQ pollResponse(final long timeout)
				throws InterruptedException {
			MyResponseEAQ ret = null;
			if (this.hasResponseTypes) {
				// A timeout of 10 ms or less becomes a single 10 ms poll, so the wait can be
				// longer than asked.
				if (timeout <= 10L) {
					return this.responseQueue.poll(10L,
							TimeUnit.MILLISECONDS);
				}
				final long dst = SystemClock.elapsedRealtime() + timeout;
				// The poll runs before the deadline check, so the loop always polls at least once.
				// Example: timeout 25 polls about three times and returns the first response, or
				// null.
				while (null == ret) {
					ret = this.responseQueue.poll(10L,
							TimeUnit.MILLISECONDS);
					final long now = SystemClock.elapsedRealtime();
					if (now >= dst) {
						break;
					}
				}
			}
			return ret;
		}

		/**
		 * Waits like pollResponse(long) but keeps polling through interrupts and restores the
		 * thread's interrupt flag before returning; with no response types it returns null at
		 * once.
		 */
		public final MyResponseEAQ waitResponse(final long timeout) {
			boolean isCurrentThreadInterupted = false;
			MyResponseEAQ ret = null;
			if (this.hasResponseTypes) {
				final long dst = SystemClock.elapsedRealtime() + timeout;
				while (null == ret) {
					try {
						ret = this.responseQueue.poll(10L,
								TimeUnit.MILLISECONDS);
					} catch (final InterruptedException e) {
						if (DebugLog.isEnabled()) {
							e.printStackTrace();
						}
						isCurrentThreadInterupted = true;
					}

					final long now = SystemClock.elapsedRealtime();
					if (now >= dst) {
						break;
					}
				}
			}
			if (isCurrentThreadInterupted) {
				Thread.currentThread().interrupt();
			}
			return ret;
		}

		public final void clearResponses() {
			this.responseQueue.clear();
		}
	}

	/**
	 * 必须提供监听器，收到的响应交给监听器处理
	 */
	public static abstract class ListenerTask<ResponseTypeEQ extends Enum<ResponseTypeEQ>, MyResponseEQ extends CommandTransceiver.Response<ResponseTypeEQ>, ParameterEQ, ResultEQ>
			extends
			CommandTransceiver.CommandExecutor<ResponseTypeEQ, MyResponseEQ, ParameterEQ, ResultEQ> {
		public static abstract class ResponseListener<MyResponseEQ> {
			protected abstract void onResponse(MyResponseEQ response);
		}

		public ListenerTask(ResponseTypeEQ[] responseTypes) {
			super(responseTypes);
		}

		/**
		 * Receives every response; while it is null, responses are dropped.
		 */
		private ResponseListener<MyResponseEQ> listener;

		/**
		 * Sets or replaces the listener; passing null stops the forwarding.
		 */
		public final void createFromAttribution(
				ResponseListener<MyResponseEQ> lisener) {
			this.listener = lisener;
		}

		@Override
		protected final void onResponse(MyResponseEQ response) {
			// Read into a local once, so the null check and the call see the same listener even if
			// it is replaced in between.
			final ResponseListener<MyResponseEQ> lisener = this.listener;
			if (null != lisener) {
				lisener.onResponse(response);
			}
		}
	}

	/**
	 * 已经是约定好的延时<br>
	 * 发送请求后，在延时时间内轮询等待响应
	 */
	public static abstract class DelayedTask<ResponseTypeEQI extends Enum<ResponseTypeEQI>, MyResponseEQI extends CommandTransceiver.Response<ResponseTypeEQI>, ParameterEQI, ResultEQI>
			extends
			BlockingTask<ResponseTypeEQI, MyResponseEQI, ParameterEQI, ResultEQI> {

		public DelayedTask(long delay, AbortMode abortMode,
				AbortableMode abortableMode, ResponseTypeEQI... responseTypes) {
			super(abortMode, abortableMode, responseTypes);
			this.delay = delay;
		}

		/**
		 * Milliseconds to wait for a response after sending.
		 */
		private final long delay;

		@Override
		public final ResultEQI execute(ParameterEQI parameter)
				throws IOException, InterruptedException {
			this.prepareExecution();
			return this.doExecute(parameter);
		}

		/**
		 * Sends the encoded request and decodes whatever arrives within delay; decodeResponse gets
		 * null when nothing arrives. An abort during the wait yields null, while an interrupt
		 * propagates as InterruptedException.
		 */
		@Override
		protected final ResultEQI doExecute(ParameterEQI parameter)
				throws IOException, InterruptedException {
			try {
				this.send(this.encodeRequest(parameter));
				return this.decodeResponse(this.pollResponse(this.delay));
			} catch (final AbortException e) {
				e.printStackTrace();
				return null;
			}
		}

		protected abstract byte[] encodeRequest(ParameterEQI para);

		protected abstract ResultEQI decodeResponse(MyResponseEQI resp);

		/**
		 * Clears the queue after the abort reset, so a response left from an earlier request is
		 * not taken as the answer to this one.
		 */
		@Override
		protected void prepareExecution() {
			super.prepareExecution();
			this.clearResponses();
		}

	}

	/**
	 * 
	 * 延时请求是指，<br>
	 * 每个请求需要，最大的延时时间是固定的<br>
	 * 这个延时，是发送请求后等待响应的时长
	 */
	public static abstract class DelayedRequestTask<ResponseTypeEQUi extends Enum<ResponseTypeEQUi>, MyResponseEQUi extends CommandTransceiver.Response<ResponseTypeEQUi>, ParameterEQUi, ResultEQUi>
			extends
			BlockingTask<ResponseTypeEQUi, MyResponseEQUi, ParameterEQUi, ResultEQUi> {

		public DelayedRequestTask(final long delay,
				final AbortMode abortMode, final AbortableMode abortableMode,
				final ResponseTypeEQUi... responseTypes) {
			super(abortMode, abortableMode, responseTypes);
			this.delay = delay;
		}

		public long getDelay() {
			return this.delay;
		}

		@Override
		public final ResultEQUi execute(final ParameterEQUi parameter)
				throws IOException {
			this.prepareExecution();
			return this.doExecute(parameter);
		}

		/**
		 * Sends and decodes in the same way as DelayedTask, but waits through waitResponse, so an
		 * interrupt does not cut the wait short; an abort still returns null.
		 */
		@Override
		protected final ResultEQUi doExecute(final ParameterEQUi parameter)
				throws IOException {
			try {
				this.send(this.encodeRequest(parameter));
				return this.decodeResponse(this.waitResponse(this.delay));
			} catch (final AbortException e) {
				e.printStackTrace();
				return null;
			}
		}

		private final long delay;

		protected abstract byte[] encodeRequest(ParameterEQUi para);

		protected abstract ResultEQUi decodeResponse(MyResponseEQUi re);
	}

	/**
	 * 帧解析器
	 */
	public final static class FrameAnalyzers {

		/**
		 * Runs a fixed sequence of field analyzers over a frame, each one starting where the
		 * previous one ended.
		 */
		public final static class FrameAnalyzer {

			/**
			 * Static factory, since the constructor is private.
			 */
			protected final static FrameAnalyzer create(
					final FrameFieldAnalyzer... frameFieldAnalyzers) {
				return new FrameAnalyzer(frameFieldAnalyzers);
			}

			private final ArrayList<FrameFieldAnalyzer> fieldAnalyzers = new ArrayList<FrameFieldAnalyzer>();

			/**
			 * Attaches every analyzer to this frame before storing it, so each can find its
			 * siblings through getAnalyzer; the argument order is the parse order.
			 */
			private FrameAnalyzer(final FrameFieldAnalyzer... analyzers) {
				for (int i = 0; i < analyzers.length; i++) {
					analyzers[i].attach(this);
					this.fieldAnalyzers.add(analyzers[i]);
				}
			}

			/**
			 * Works on a copy, so the subList views never touch the caller's list, and stops at
			 * the first analyzer that fails. Example: analyzers of length 2 and 4 on 8 bytes: the
			 * first sees all 8, the second sees bytes 2 to 7, and the last 2 bytes are never
			 * checked, yet it still returns true.
			 */
			public final boolean parse(List<Byte> orgBs) {
				List<Byte> copiedBs = new ArrayList<Byte>();
				copiedBs.addAll(orgBs);
				for (int i = 0; i < this.fieldAnalyzers.size(); i++) {
					if (!this.fieldAnalyzers.get(i).parse(copiedBs)) {
						return false;
					}
					copiedBs = copiedBs.subList(this.fieldAnalyzers.get(i)
							.getLength(), copiedBs.size());
				}
				return true;
			}

			/**
			 * Returns the first analyzer that is an instance of the class, so when two share a
			 * type the earlier one wins; throws IllegalArgumentException when none matches.
			 */
			@SuppressWarnings("unchecked")
			public final <TypeOfFrameFiledAnalyzer> TypeOfFrameFiledAnalyzer getAnalyzer(
					final Class<TypeOfFrameFiledAnalyzer> typeOfFrameFiledAnalyzer) {
				for (int i = 0; i < this.fieldAnalyzers.size(); i++) {
					if (typeOfFrameFiledAnalyzer
							.isInstance(this.fieldAnalyzers.get(i))) {
						return (TypeOfFrameFiledAnalyzer) this.fieldAnalyzers
								.get(i);
					}
				}
				throw new IllegalArgumentException();
			}

			public abstract static class FrameFieldAnalyzer {
				/**
				 * Owning frame analyzer, set by the FrameAnalyzer constructor; it is null before
				 * that, so getAnalyzer would throw.
				 */
				FrameAnalyzer analyzer;

				/**
				 * Parses the front of the list; getLength must then give the number of bytes used,
				 * so the next analyzer starts in the right place.
				 */
				protected abstract boolean parse(List<Byte> bytes);

				public abstract int getLength();

				public abstract byte[] getBytes();

				private final void attach(final FrameAnalyzer frameAnalyzer) {
					this.analyzer = frameAnalyzer;
				}

				protected final <TypeOfFrameFiledAnalyzer> TypeOfFrameFiledAnalyzer getAnalyzer(
						final Class<TypeOfFrameFiledAnalyzer> typeOfFrameFiledAnalyzer) {
					return this.analyzer.getAnalyzer(typeOfFrameFiledAnalyzer);
				}
			}
		}
	}
}
