/*
 * Drives an RFID MAC over a serial FrameChannel. connect registers one command object per
 * CommandCode and installs a parser that cuts incoming bytes into RfidFrame objects, which the
 * channel then routes to those commands. A register read attaches an address-filtered listener to
 * the shared register-read command, sends the request and waits up to 3000 ms for a value. A
 * register write only sends a frame. A full MAC command is started by writing its id into the
 * host-command register; frames are then polled and forwarded to a ResponseHandler until
 * CommandEnd, with cancel or abort requests sent when asked or on timeout.
 */
package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.RegisterAddress.Register;
import com.ralvivan.RfidFrame.CommandBeginFrame;
import com.ralvivan.RfidFrame.CommandEndFrame;
import com.ralvivan.RfidFrame.FrameType;
import com.ralvivan.RfidFrame.OemConfigReadFrame;
import com.ralvivan.RfidFrame.RegResponseFrame;
import com.ralvivan.RfidFrame.RegResponseFrame.RegInfo;
import com.ralvivan.support.util.ArgChecker;
import com.ralvivan.support.util.CommandRunner;
import com.ralvivan.support.util.DebugLog;
import com.ralvivan.support.util.FrameChannel;
import com.ralvivan.support.util.SerialSettings;

import java.io.IOException;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

class MacCommander {

	private static final String TAG = "__MacCommander";

	/**
	 * Shared by every command; connect registers all commands and the frame parser on it, keyed by
	 * CommandCode.
	 */
	private final FrameChannel<CommandCode, FrameType, RfidFrame> link;

	private final CancelCommand cancelCommand; // 取消运行中的指令
	AbortCommand abortCommand = new AbortCommand(); // 中止运行中的指令

	MacCommander() {
		// The port path is read from the DeviceSession settings once, here in the constructor. The
		// link runs at 115200 baud with no flow control and no parity.
		link = FrameChannel.create(FrameChannel.Config.of(50,
				DeviceSession.getInstance().getSettings().getSelectedPort().getPath(), 115200, 384 + 2,
				null, SerialSettings.Option.FLOW_NONE.value,
				SerialSettings.Option.PARITY_NONE.value));
		cancelCommand = new CancelCommand();
	}

	public synchronized boolean connect() {
		try {
			// Closing first lets connect be called again on an open link and rebuild all
			// registrations from scratch.
			link.close();

			link.register(CommandCode._ControlCmdAbort, abortCommand);
			link.register(CommandCode._ControlCmdCancel, cancelCommand);
			link.register(CommandCode._RegRead, new RegReadCommand());
			link.register(CommandCode._RegWrite, new RegWriteCommand());
			// Every code except the four handled by dedicated classes above gets a CommandExecutor
			// accepting every FrameType. Without the removals, this loop would also register
			// executors under the abort, cancel, register-read and register-write codes.
			EnumSet<CommandCode> macCommands = EnumSet.allOf(CommandCode.class);
			macCommands.remove(CommandCode._ControlCmdAbort);
			macCommands.remove(CommandCode._ControlCmdCancel);
			macCommands.remove(CommandCode._RegRead);
			macCommands.remove(CommandCode._RegWrite);
			for (CommandCode mc : macCommands) {
				link.register(mc,
						new CommandExecutor(this, mc, FrameType.values()));
			}

			// Consumes complete frames from the front of fromBuffer and leaves an incomplete tail
			// for the next call. The first byte picks the frame kind: 0x40 is an abort reply, 0x00
			// is a header-only frame of headerSize bytes, and 0x01 is a full frame whose length is
			// read from its header. Any other first byte leaves no frame boundary to resync on, so
			// the whole buffer is discarded.
			link.setParser(new FrameChannel.Parser<RfidFrame>() {
				private int offset = 0;

				@Override
				public void parse(final List<Byte> fromBuffer,
						List<RfidFrame> outputBuffer) {

					Logger.debug(
							"UhfModelR2000.InnerCommand.peeker",
							"当前待解析数据："
									+ FrameChannel.ByteUtil.toHex(fromBuffer));

					try {

						List<Byte> frame;

						// Each pass removes exactly one frame. A return inside the loop either
						// leaves a partial frame waiting for more bytes or follows a full clear.
						while (fromBuffer.size() != 0) {

							// byteValue sign-extends, but all three accepted header values are
							// below 0x80, so the int comparisons still match them.
							int byte0 = fromBuffer.get(0).byteValue();

							if (byte0 != 0x00 && byte0 != 0x01
									&& byte0 != 0x40) {
								Logger.warn(
										"UhfModelR2000.InnerCommand.peeker",
										"收到的数据头不是0，也不是1,也不是0x40，有问题，清除所有数据");
								Logger.warn(
										"UhfModelR2000.InnerCommand.peeker",
										"当前要清除的待解析数据长度:"
												+ fromBuffer.size()
												+ ""
												+ FrameChannel.ByteUtil
														.toHex(fromBuffer));
								fromBuffer.clear();
								return;
							} else if (byte0 == (byte) 0x40) {
								// 需要八个字节，最短
								if (fromBuffer.size() < 8) {
									Logger.info(
											"UhfModelR2000.InnerCommand.peeker",
											"0x40,收到的数据量不够，返回");
									return;
								}

								// 判断是否为中止指令的成功或失败回复
								frame = fromBuffer.subList(0, 8);
								// frame is a subList view, so clearing it on a match removes just
								// these 8 bytes from fromBuffer. The loop then continues with
								// whatever follows the abort reply.
								byte[] fram = FrameChannel.ByteUtil
										.toBytes(frame);
								if (Arrays.equals(fram,
										AbortCommand.successHeader)) {
									frame.clear();
									Logger.info(
											"UhfModelR2000.InnerCommand.peeker",
											"收到的数据头是0x40，为成功中止回复，继续");
									continue;
								} else if (Arrays.equals(fram,
										AbortCommand.failureHeader)) {
									frame.clear();
									Logger.info(
											"UhfModelR2000.InnerCommand.peeker",
											"收到的数据头是0x40，为失败中止回复，继续");
									continue;
								} else {
									Logger.warn(
											"UhfModelR2000.InnerCommand.peeker",
											"收到的数据头是0x40，但后续数据即不是成功回复，也不是失败的回复，有问题，清除所有数据");
									Logger.warn(
											"UhfModelR2000.InnerCommand.peeker",
											"当前要清除的待解析数据长度:"
													+ fromBuffer.size()
													+ ""
													+ FrameChannel.ByteUtil
															.toHex(fromBuffer));
									fromBuffer.clear();
									return;
								}
							} else if (byte0 == 0x00) {
								// A 0x00 frame is parsed from its header alone; fewer than
								// headerSize bytes means wait for more.
								if (fromBuffer.size() < RfidFrame.headerSize()) {
									Logger.info(
											"UhfModelR2000.InnerCommand.peeker",
											"收到的数据量不够，返回");
									return;
								}

								// sl is a view over the header; the sl.clear below drops it from
								// fromBuffer only after parsing succeeded.
								List<Byte> sl = fromBuffer.subList(0,
										RfidFrame.headerSize());
								try {
									outputBuffer.add(RfidFrame
											.parse(FrameChannel.ByteUtil
													.toBytes(sl)));
								} catch (Exception e) {
									// After a malformed frame the position of the next frame is
									// unknown, so all pending bytes are dropped rather than
									// skipped past.
									e.printStackTrace();
									Logger.info(
											"UhfModelR2000.InnerCommand.peeker",
											"抽取到一个帧数据有误,清除所有数据");
									Logger.info(
											"UhfModelR2000.InnerCommand.peeker",
											"重新显示当前待解析数据长度:"
													+ fromBuffer.size()
													+ ""
													+ FrameChannel.ByteUtil
															.toHex(fromBuffer));
									fromBuffer.clear();
									return;
								}

								sl.clear();
							} else if (byte0 == 0x01) {
								// The total length is encoded in the first minLength bytes, so
								// nothing can be decided before they arrive.
								if (fromBuffer.size() < RfidFrame
										.minLength()) {
									Logger.info(
											"UhfModelR2000.InnerCommand.peeker",
											"收到的数据量不够最小限度："
													+ RfidFrame
															.minLength());
									return;
								}

								// Length of the whole frame, derived only from its leading
								// minLength bytes.
								int newFrameLength = RfidFrame.totalLength(
										FrameChannel.ByteUtil.toBytes(fromBuffer.subList(0, RfidFrame.minLength())));

								// An incomplete frame normally waits for more data. If its
								// declared length is over 256, the buffer is cleared instead of
								// waiting for bytes that would have to fill that length. For
								// example, a declared 300 with 100 buffered is cleared, while a
								// declared 40 with 20 buffered returns and waits.
								if (fromBuffer.size() < newFrameLength) {
									
									//这里对数据进行出错判断
									if(newFrameLength > 256)
									{
										Logger.warn(
												"UhfModelR2000.InnerCommand.peeker",
												"收到的数据量不够，应有数据帧"+newFrameLength +"长度太长，判定数据有错，清除所有数据");
										Logger.warn(
												"UhfModelR2000.InnerCommand.peeker",
												"当前要清除的待解析数据长度:"
														+ fromBuffer.size()
														+ ""
														+ FrameChannel.ByteUtil
																.toHex(fromBuffer));
										fromBuffer.clear();
										return;
									}
									
									
									Logger.info(
											"UhfModelR2000.InnerCommand.peeker",
											"收到的数据量不够，返回，应有"
													+ newFrameLength
													+ ""
													+ fromBuffer.size());
									Logger.info(
											"UhfModelR2000.InnerCommand.peeker",
											"重新显示当前待解析数据长度:"
													+ fromBuffer.size()
													+ ""
													+ FrameChannel.ByteUtil
															.toHex(fromBuffer));
									return;
								}

								
								// View over exactly one frame; the clear after a successful parse
								// removes it and leaves any following bytes for the next pass.
								frame = fromBuffer.subList(0, newFrameLength);
								Logger.info("UhfModelR2000.InnerCommand.peeker",
										"抽取到一个帧数据："
												+ FrameChannel.ByteUtil
														.toHex(frame));
								try {
									RfidFrame hostResponse = RfidFrame
											.parse(FrameChannel.ByteUtil
													.toBytes(frame));
									outputBuffer.add(hostResponse);
									Logger.info(
											"UhfModelR2000.InnerCommand.peeker",
											"抽取到一个帧数据："
													+ hostResponse.toString());
									frame.clear();
								} catch (Exception e) {
									e.printStackTrace();
									Logger.info(
											"UhfModelR2000.InnerCommand.peeker",
											"抽取到一个帧数据有误,清除所有数据");
									Logger.info(
											"UhfModelR2000.InnerCommand.peeker",
											"重新显示当前待解析数据长度:"
													+ fromBuffer.size()
													+ ""
													+ FrameChannel.ByteUtil
															.toHex(fromBuffer));
									fromBuffer.clear();
									return;
								}
							}
						}
					} catch (Exception e) {
						// Any unexpected failure while parsing leaves the buffer state unknown, so
						// it is emptied.
						e.printStackTrace();
						Logger.error("UhfModelR2000.InnerCommand.peeker",
								e.getMessage());
						// 清除所有数据
						fromBuffer.clear();
					} finally {
						offset = fromBuffer.size();
					}
				}
			});
			// The port is opened only after every command and the parser are in place. Only an
			// IOException makes connect return false.
			link.open();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	public synchronized void disconnect() {
		// 关闭连接
		link.close();
	}

	/**
	 * Base for commands whose replies go to per-FrameType listeners instead of a return value. The
	 * EnumMap holds at most one listener per type, so adding another listener for the same type
	 * replaces the previous one.
	 */
	abstract static class ListeningCommand<TOfParamter>
			extends
			FrameChannel.ResponseCommand<FrameType, RfidFrame, TOfParamter, Void> {

		private final EnumMap<FrameType, ResponseListener<? extends RfidFrame>> listeners = new EnumMap<FrameType, ResponseListener<? extends RfidFrame>>(
				FrameType.class);

		DebugLog.Printer logger = DebugLog.create();

		public ListeningCommand(FrameType... responseTypes) {
			super(responseTypes);
		}

		/**
		 * Not supported by default; subclasses expose their own request methods, such as
		 * requestRead and requestWrite.
		 */
		public Void perform(TOfParamter parameter) throws IOException,
				InterruptedException, Exception {
			throw new IllegalStateException();
		}

		@Override
		protected final void onResponse(RfidFrame response) {

			// The simple class name only chooses the log level and text; dispatch below uses
			// getType.
			String simpleName = ((Object) response).getClass().getSimpleName();

			if (simpleName.equals("CommandBegin")) {
				if (DebugLog.isEnabled()) {
					logger.info(new Object[] { "received new response:", simpleName });
				}
			} else {
				if (simpleName.equals("CommandEnd")) {
					if (DebugLog.isEnabled()) {
						logger.info(new Object[] { "received new response:", simpleName });
					}
				} else {
					if (DebugLog.isEnabled()) {

						logger.debug(new Object[] { "received new response:", simpleName
								+ " content:" + response });

					}
				}
			}

			// Frames with no listener for their type are dropped. A _HostRegResp frame is cast to
			// RegResponseFrame; other frames are passed as RfidFrame. Both casts are unchecked and
			// rely on the listener having been keyed by the matching frame class.
			ResponseListener<? extends RfidFrame> listener = listeners
					.get(response.getType());
			if (listener != null) {
				if (response.getType() == FrameType._HostRegResp) {
					@SuppressWarnings("unchecked")
					ResponseListener<RegResponseFrame> typedListener = (ResponseListener<RegResponseFrame>) listener;
					typedListener
							.onResponse((RegResponseFrame) response);
				} else {
					@SuppressWarnings("unchecked")
					ResponseListener<RfidFrame> typedListener = (ResponseListener<RfidFrame>) listener;
					typedListener.onResponse(response);
				}
			}
		}

		/**
		 * Removes every registered listener.
		 */
		protected final void fire() {
			listeners.clear();
		}

		protected final void addListener(
				ResponseListener<? extends RfidFrame> listener) {
			if (listener == null)
				throw new IllegalArgumentException();
			// The key comes from the listener's frame class, so the listener only receives frames
			// of that type.
			listeners.put(listener.responseType(), listener);
		}

		@SuppressWarnings("unchecked")
		public Void call(Object arg) throws IOException,
				InterruptedException, Exception {
			// The cast is unchecked because of erasure; a wrong argument type fails only where
			// perform uses the value.
			return perform((TOfParamter) arg);
		}
	}

	/**
	 * Maps its frame class to a FrameType through fromFrameClass; ListeningCommand uses that
	 * FrameType as the listener key.
	 */
	public static abstract class ResponseListener<TyepOfListener extends RfidFrame> {

		private final Class<TyepOfListener> responseType;

		public ResponseListener(Class<TyepOfListener> responseClass) {
			this.responseType = responseClass;
		}

		public RfidFrame.FrameType responseType() {
			return RfidFrame.FrameType.fromFrameClass(responseType);
		}

		protected abstract void onResponse(TyepOfListener response);

	}

	/**
	 * Accepts only _HostRegResp frames. Results reach callers through listeners added by
	 * readRegister and readRegisterInfo, never through perform.
	 */
	private static final class RegReadCommand extends ListeningCommand<Void> {

		public RegReadCommand() {
			super(FrameType._HostRegResp);
		}

		@Override
		public final Void perform(Void parameter) throws IOException,
				InterruptedException, Exception {
			throw new IllegalStateException();
		}

		/**
		 * When waitForReply is set, clearPending runs before the new request is sent. regInfoReq
		 * is false for a plain value read and true for a register-info read. The method returns as
		 * soon as the frame is sent; the reply arrives through the listener.
		 */
		public Void requestRead(int macRegisterAddress, boolean regInfoReq)
				throws IOException {
			if (waitForReply)
				clearPending();
			send(HostCommand.getInstanceForRead(
					macRegisterAddress,regInfoReq).getFrame());
			return null;
		}
	}

	/**
	 * Registered with no response types, so the write gets no reply handling here.
	 */
	private static final class RegWriteCommand extends ListeningCommand<Void> {

		public RegWriteCommand() {
			super();
		}

		@Override
		public final Void perform(Void parameter) {
			throw new IllegalStateException();
		}

		public Void requestWrite(int macRegisterAddress, int regData)
				throws IOException {
			// The host-command register is refused here. MAC commands are started only through
			// CommandExecutor, which writes that register itself.
			if (macRegisterAddress == RegisterAddress.OxF000HostCommandBlock_HST_CMD
					.getRegister())
				throw new IllegalArgumentException();
			if (waitForReply)
				clearPending();
			send(HostCommand.getInstanceForWrite(
					macRegisterAddress, regData).getFrame());
			return null;
		}
	}

	/**
	 * Runs one MAC command, the one fixed by its CommandCode, and streams every frame it produces
	 * to a ResponseHandler until CommandEnd.
	 */
	private static final class CommandExecutor
			extends
			CommandRunner.ExecutableCommand<FrameType, RfidFrame, ResponseHandler, Void> {

		private final CommandCode command;

		private final MacCommander owner;

		public CommandExecutor(MacCommander _macCommander, CommandCode macCommand,
				FrameType... responseTypes) {
			super(responseTypes);
			this.owner = _macCommander;
			this.command = macCommand;
			if (macCommand.getSubId() != null) {
			}
		}

		@Override
		public final Void perform(ResponseHandler processor)
				throws MacErrorException, IOException, TimeoutException,
				InterruptedException, UhfOperationException {

			// The token comes from the caller's handler; it is checked after each poll to detect a
			// cancel or abort request.
			final ResponseHandler.Cancellation stopHandle = processor
					.createCancelToken();

			try {
				if (waitForReply)
					clearPending();
				reset();

				// Writing the command id into the host-command register is what starts the command
				// on the MAC.
				send(HostCommand.getInstanceForWrite(
						RegisterAddress.OxF000HostCommandBlock_HST_CMD,
						command.getId()).getFrame());
				// Its constructor hands the router to the processor. Its fire sends a cancel
				// request through the owning MacCommander.
				final ResponseRouter ws = new ResponseRouter(processor) {
					@Override
					public void fire() {
						// 发送取消请求
						try {
							owner.cancel();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				};

				// preCancelSend is the time of the last cancel request sent. preCancelTimes counts
				// the polls that found the token cancelled.
				long preCancelSend = 0, preCancelTimes = 0;

				RfidFrame hr;
				for (;;) {
					hr = null;

					// Polls in 10 ms steps until a frame arrives or 10 000 ms (5 × 2000) pass. The
					// deadline restarts for every frame, not once per command.
					if (waitForReply) {
						final long dst = SystemClock.elapsedRealtime()
								+ (5L * 2000);
						for (;;) {
							if (null != hr)
								break;
							hr = (RfidFrame) poll(10L);
							if (null != stopHandle && stopHandle.isCancelled()) {
								Logger.error("MyExcutorHostCmdNormal",
										"execute:stopHandle:preCancelTimes:"
												+ preCancelTimes);
								// Cancel requests are throttled: a send is only considered on
								// every tenth cancelled poll (counts 0, 10, 20 and so on), and
								// happens only if more than 200 ms have passed since the last
								// send.
								if ((preCancelTimes % 10L) == 0) {
									final long now = SystemClock
											.elapsedRealtime();
									if ((now - preCancelSend) > 200L) {
										preCancelSend = now;
										Logger.error(
												"MyExcutorHostCmdNormal",
												"execute:stopHandle:preCancelSend:"
														+ preCancelSend);
										// Cancel sends a cancel request and keeps polling, so the
										// command can still end with a normal CommandEnd. Abort
										// sends two abort requests 100 ms apart, resets, and
										// throws UhfOperationException without waiting for
										// CommandEnd.
										switch (stopHandle.getAction()) {
										case Cancel:
											owner.cancel();
											preCancelSend = SystemClock
													.elapsedRealtime();
											Logger.error(
													"MyExcutorHostCmdNormal",
													"execute:Cancel");
											break;
										case Abort:
											owner.abort();
											SystemClock.sleep(100);
											owner.abort();
											reset();
											Logger.error(
													"MyExcutorHostCmdNormal",
													"execute: throw new MacCommandAbortException()");
											throw new UhfOperationException();
										default:
											break;
										}
									}
								}
								preCancelTimes++;
							}
							if (null != hr)
								break;
							{
								final long now = SystemClock.elapsedRealtime();
								if (now < dst) {
								} else
									break;
							}
						}
					}

					// No frame before the deadline: the MAC is told to abort before the timeout is
					// reported.
					if (null == hr) {

						// 超时，发送中止
						owner.abort();

						throw new TimeoutException();
					}

					// Every frame, including CommandBegin and CommandEnd, goes to the processor
					// before the end check.
					if (null != processor) {
						ws.dispatch(hr);
					}
					if (hr.getType() == FrameType.CommandEnd)
						break;
				}

				// hr is the CommandEnd frame here; any status other than MACERR_SUCCESS becomes a
				// MacErrorException.
				final MacError macError = hr
						.cast(CommandEndFrame.class).getMacError();
				if (macError != MacError.MACERR_SUCCESS)
					throw new MacErrorException(macError);

				return null;

			} catch (InterruptedException e) {
				// On interruption, the same double-abort and reset sequence as the Abort action
				// runs before the exception is rethrown.
				e.printStackTrace();
				owner.abort();
				SystemClock.sleep(100);
				owner.abort();
				reset();
				throw e;
			} finally {
				// Runs on every exit, whether normal, timeout, abort or error, so the token is
				// always notified when it exists.
				if (null != stopHandle)
					stopHandle.onCancel();
			}

		}

		/**
		 * Casts each frame to the class for its FrameType and calls the matching processor
		 * overload. Types without a case, such as _HostRegResp, are ignored. Subclasses supply
		 * fire.
		 */
		public static abstract class ResponseRouter extends ResponseHandler.CancelStub {

			private final ResponseHandler processor;

			public ResponseRouter(ResponseHandler processor) {
				// A null processor is rejected. The processor is then given this router before any
				// frame is dispatched.
				this.processor = (ResponseHandler) ArgChecker.assertNotNull(processor);
				this.processor.onResponse(this);
			}

			public void dispatch(RfidFrame resp) {

				switch (resp.getType()) {
				case AntennaBegin:
					processor.onResponse((RfidFrame.AntennaBeginFrame) resp);
					break;
				case AntennaCycleBegin:
					processor.onResponse((RfidFrame.AntennaCycleBeginFrame) resp);
					break;
				case AntennaCycleEnd:
					processor.onResponse((RfidFrame.AntennaCycleEndFrame) resp);
					break;
				case AntennaEnd:
					processor.onResponse((RfidFrame.AntennaEndFrame) resp);
					break;
				case CarrierInfo:
					processor.onResponse((RfidFrame.CarrierInfoFrame) resp);
					break;
				case CommandActive:
					processor.onResponse((RfidFrame.CommandActiveFrame) resp);
					break;
				case CommandBegin:
					processor.onResponse((CommandBeginFrame) resp);
					break;
				case CommandEnd:
					processor.onResponse((CommandEndFrame) resp);
					break;
				case Debug:
					processor.onResponse((RfidFrame.DebugFrame) resp);
					break;
				case GPIRead:
					processor.onResponse((RfidFrame.GpiReadFrame) resp);
					break;
				case Inventory:
					processor.onResponse((RfidFrame.InventoryFrame) resp);
					break;
				case InventoryCycleBegin:
					processor.onResponse((RfidFrame.InventoryCycleBeginFrame) resp);
					break;
				case InventoryCycleDiagnostics:
					processor.onResponse((RfidFrame.InventoryCycleDiagFrame) resp);
					break;
				case InventoryCycleEnd:
					processor.onResponse((RfidFrame.InventoryCycleEndFrame) resp);
					break;
				case InventoryResponseDiagnostics:
					processor.onResponse((RfidFrame.InventoryResponseDiagFrame) resp);
					break;
				case InventoryRoundBegin:
					processor.onResponse((RfidFrame.InventoryRoundBeginFrame) resp);
					break;
				case InventoryRoundBeginDiagnostics:
					processor.onResponse((RfidFrame.InventoryRoundBeginDiagFrame) resp);
					break;
				case InventoryRoundEnd:
					processor.onResponse((RfidFrame.InventoryRoundEndFrame) resp);
					break;
				case InventoryRoundEndDiagnostics:
					processor.onResponse((RfidFrame.InventoryRoundEndDiagFrame) resp);
					break;
				case LinkProfileXCVRRegisterRead:
					processor.onResponse((RfidFrame.LinkProfileRegisterReadFrame) resp);
					break;
				case MACBypassRead:
					processor.onResponse((RfidFrame.MacBypassReadFrame) resp);
					break;
				case NonCriticalFault:
					processor.onResponse((RfidFrame.NonCriticalFaultFrame) resp);
					break;
				case NVMemoryUpdateConfiguration:
					processor.onResponse((RfidFrame.NvMemoryUpdateConfigFrame) resp);
					break;
				case OEMConfigRead:
					processor.onResponse((OemConfigReadFrame) resp);
					break;
				case ProtocolSchedulerLBTStatus:
					processor.onResponse((RfidFrame.LbtStatusFrame) resp);
					break;
				case ProtocolSchedulerStateMachineStatus:
					processor.onResponse((RfidFrame.SchedulerStateFrame) resp);
					break;
				case SJCScanResult:
					processor.onResponse((RfidFrame.SjcScanResultFrame) resp);
					break;
				case TagAccess:
					processor.onResponse((RfidFrame.TagAccessFrame) resp);
					break;
				case TestBER_PERResult:
					processor.onResponse((RfidFrame.BerPerResultFrame) resp);
					break;
				case TestInventoryStatistics:
					processor.onResponse((RfidFrame.InventoryStatisticsFrame) resp);
					break;
				case TestPatternBoundsCheck:
					processor.onResponse((RfidFrame.BoundsCheckPatternFrame) resp);
					break;
				case TestPatternFFs:
					processor.onResponse((RfidFrame.FFsPatternFrame) resp);
					break;
				case TestPatterns00s:
					processor.onResponse((RfidFrame.Zeros00PatternFrame) resp);
					break;
				case TestPatternWalking0s:
					processor.onResponse((RfidFrame.Walking0sPatternFrame) resp);
					break;
				case TestPatternWalking1s:
					processor.onResponse((RfidFrame.Walking1sPatternFrame) resp);
					break;
				case TestRSSI:
					processor.onResponse((RfidFrame.RssiFrame) resp);
					break;
				case TestXYPair:
					processor.onResponse((RfidFrame.TestXYPairFrame) resp);
					break;
				case TxRandomDataStatus:
					processor.onResponse((RfidFrame.TxRandomDataFrame) resp);
					break;
				default:
					break;
				}
			}
		}

	}

	/**
	 * Base for commands that take no parameter and register no response types; perform throws
	 * unless overridden.
	 */
	private abstract static class VoidCommand extends ListeningCommand<Void> {

		public VoidCommand() {
			super();
		}

		@Override
		public Void perform(Void parameter) throws IOException,
				InterruptedException, Exception {
			throw new IllegalStateException();
		}
	}

	private static final class AbortCommand extends VoidCommand {
		/**
		 * The parser compares the first 8 bytes of a 0x40-led frame against these two arrays to
		 * recognise abort replies, then discards them.
		 */
		static final byte[] successHeader = {}, failureHeader = {};

		@Override
		public Void perform(Void parameter) throws IOException {
			send(new byte[] {});
			return null;
		}
	}

	private static final class CancelCommand extends VoidCommand {

		@Override
		public Void perform(Void parameter) throws IOException {
			send(new byte[] {});
			return null;
		}
	}

	

	/**
	 * Deliberately not synchronized, so it can run while execute holds the instance lock;
	 * CommandExecutor calls it from inside perform.
	 */
	public void cancel() throws IOException {
		// 向MAC发送
		cancelCommand.perform(null);
		DebugLog.log(TAG, new Object[] { "cancel operation execute" });
	}

	/**
	 * Called from within execute, which already holds this lock; Java monitors are reentrant, so
	 * the call does not block.
	 */
	synchronized private void abort() throws IOException {
		abortCommand.perform(null);
	}

	public synchronized int readRegister(RegisterAddress macReg)
			throws IOException, TimeoutException {
		return readRegister(macReg.getRegister());
	}

	public synchronized <T extends Register> T readRegister(
			Class<T> clazz) throws IOException, TimeoutException {
		// The class determines the address; the raw value is wrapped by createFromRegister and
		// cast back to the requested type.
		RegisterAddress addr = RegisterAddress.cast(clazz);
		int value = readRegister(addr.getRegister());
		return RegisterAddress.Register.createFromRegister(addr, (value))
				.cast(clazz);
	}

	public synchronized int readRegister(final int macRegAddress)
			throws IOException, TimeoutException {

		// A fresh one-slot channel per call, so a late reply to an earlier read cannot fill this
		// one.
		final ResultChannels.SingleChannel<Integer> box = ResultChannels
				.newSingleChannel(1);
		final ResultChannels.SingleChannel<Integer>.FirstReader reader = box
				.reader();
		final ResultChannels.SingleChannel<Integer>.Writer writer = box
				.writer();

		RegReadCommand executor = (RegReadCommand) link
				.lookup(CommandCode._RegRead);
		// Replies for other addresses are ignored. The listener replaces any earlier _HostRegResp
		// listener on the shared command.
		ResponseListener<RegResponseFrame> listener = new ResponseListener<RegResponseFrame>(
				RegResponseFrame.class) {

					@Override
					protected void onResponse(RegResponseFrame response) {
						if (macRegAddress == (response.getAddress())) {
							response.getAddress();
							byte[] bs = response.getData();
							writer.offer(FrameChannel.ByteUtil.toInt(bs));
						}
					}
				};
		// The listener is installed before the request is sent, so a fast reply already has a
		// receiver.
		executor.addListener(listener);
		executor.requestRead(macRegAddress,false);
		
		// Waits up to 3000 ms; no matching reply in that time becomes a TimeoutException.
		Integer ret = reader.awaitResultOrDefault(3000, null);
		
		if (null == ret)
			throw new TimeoutException();
		else
			return ret;
	}
	
	
	public synchronized RegInfo readRegisterInfo(RegisterAddress macRegAddress)
			throws IOException, TimeoutException {
		return readRegisterInfo(macRegAddress.getRegister());
	}
	
	public synchronized RegInfo readRegisterInfo(final int macRegAddress)
			throws IOException, TimeoutException {

		final ResultChannels.SingleChannel<RegInfo> box = 
				ResultChannels.newSingleChannel(1);
		final ResultChannels.SingleChannel<RegInfo>.FirstReader reader = 
				box.reader();
		final ResultChannels.SingleChannel<RegInfo>.Writer writer = 
				box.writer();

		// Same flow as readRegister, but it requests register info (regInfoReq true) and hands
		// back the RegInfo from the reply.
		RegReadCommand executor = (RegReadCommand) link
				.lookup(CommandCode._RegRead);
		ResponseListener<RegResponseFrame> listener = new ResponseListener<RegResponseFrame>(
				RegResponseFrame.class) {

					@Override
					protected void onResponse(RegResponseFrame response) {
						if (macRegAddress == (response.getAddress())){
							response.getAddress();
							RegInfo regInfo = response.getRegInfo();
							writer.offer(regInfo);
						}
					}
				};
		executor.addListener(listener);
		
		executor.requestRead(macRegAddress,true);
		// Waits up to 3000 ms for a reply with a matching address; otherwise throws
		// TimeoutException.
		RegInfo ret = reader.awaitResultOrDefault(3000, null);
		
		if (null == ret)
			throw new TimeoutException();
		else
			return ret;
		
		
	}

	public synchronized void writeRegister(Register register)
			throws IOException {
		writeRegister(register.getRegister(), register.getValue());
	}

	public synchronized void writeRegister(RegisterAddress macRegister,
			int regData) throws IOException {
		writeRegister(macRegister.getRegister(), regData);
	}

	public synchronized void writeRegister(int macRegisterAddress,
			int regData) throws IOException {
		// Sends the write and returns without waiting for any reply. The host-command address is
		// refused by requestWrite.
		RegWriteCommand executor = (RegWriteCommand) link
				.lookup(CommandCode._RegWrite);
		executor.requestWrite(macRegisterAddress, regData);
	}

	public final synchronized byte[] readBits(
			RegisterAddress macRegisterOfFirst, int bitCount)
			throws IOException, TimeoutException {

		final int REG_FOR_FIRST = macRegisterOfFirst.getRegister();

		final int byteCount;
		final int BITS_PER_BYTE = 8;

		{
			final int int32uBitCount = bitCount;
			// Rounds up to whole bytes: 44 bits give (44 + 7) / 8 = 6 bytes, and 0 bits give an
			// empty array with no reads.
			byteCount = (int32uBitCount + BITS_PER_BYTE - 1) / BITS_PER_BYTE;
		}

		final byte[] ret = new byte[byteCount];

		final int BYTES_PER_REGISTER = 4;

		int int16uRegisterAddress = REG_FOR_FIRST;
		int int32uBytesRemained = byteCount;
		{
			int uOfRet = 0;
			// Reads consecutive registers starting at the first address and takes up to 4 bytes
			// from each, lowest byte first. For 6 bytes, register A fills bytes 0–3 and A+1 fills
			// bytes 4–5 from its bits 0–15.
			while (int32uBytesRemained > 0) {
				int r = readRegister(int16uRegisterAddress++);

				int u;
				{
					int bytesInRegister;
					bytesInRegister = (int32uBytesRemained > BYTES_PER_REGISTER) ? BYTES_PER_REGISTER
							: int32uBytesRemained;
					int32uBytesRemained = int32uBytesRemained - bytesInRegister;

					u = 0;
					while (bytesInRegister > 0) {
						ret[uOfRet] = (byte) ((r >> u) & ((1 << 8) - 1));
						bytesInRegister = bytesInRegister - 1;
						u = u + BITS_PER_BYTE;
						uOfRet = uOfRet + 1;
					}
				}
			}
		}

		// 最后一个字节只保留有效的高位
		int mask;
		// Keeps only the high bitCount % 8 bits of the last byte. For 44 bits the remainder is 4,
		// so the mask is 0xff << 4, whose low byte is 0xF0.
		if (0 != (bitCount % 8)) {
			mask = 0xff << (8 - (bitCount % 8));
			ret[byteCount - 1] = (byte) (ret[byteCount - 1] & mask);
		}

		return ret;
	}

	/**
	 * Inverse of readBits. pMask must hold at least ceil(bitCount / 8) bytes; they are packed
	 * lowest byte first, four per register, into consecutive registers.
	 */
	public final synchronized void writeBits(RegisterAddress macRegisterOfFirst,
			int int32uBitCount, byte[] pMask) throws IOException {

		int int16uRegisterAddress;
		{
			int16uRegisterAddress = macRegisterOfFirst.getRegister();
		}

		final int BITS_PER_BYTE = 8;
		final int BYTES_PER_REGISTER = 4;
		final int BITS_PER_REGISTER = BYTES_PER_REGISTER * BITS_PER_BYTE;

		final int byteCount;
		{
			byteCount = (int32uBitCount + BITS_PER_BYTE - 1)
					/ BITS_PER_BYTE;
		}

		int int32uBytesRemained = byteCount;
		int indexOfMask = 0;

		while (int32uBytesRemained > 0) {
			int int32uRegisterValue = 0;
			int int32uLeftShift = 0;

			{
				final int int32uLoopCount;
				{
					int32uLoopCount = (int32uBytesRemained > BYTES_PER_REGISTER) ? BYTES_PER_REGISTER
							: int32uBytesRemained;
				}

				int32uBytesRemained = int32uBytesRemained - int32uLoopCount;

				int int32uLoopCountI = int32uLoopCount;
				// Each byte is masked to 8 bits before shifting, so sign extension cannot set
				// higher bits of the register value.
				while (int32uLoopCountI > 0) {
					int32uRegisterValue |= (((((pMask[indexOfMask])) & 0xffL) << int32uLeftShift));
					int32uLoopCountI--;
					int32uLeftShift += BITS_PER_BYTE;
					indexOfMask++;
				}

			}

			// Only the last register is masked, and only when bitCount is not a multiple of 8. For
			// 12 bits with bytes {0xCD, 0xAB}: the value is 0xABCD, the mask becomes 0xF0000000
			// >>> 20 = 0x00000F00, and the written value is 0xA0CD. This keeps the high 4 bits of
			// the last byte, matching readBits.
			if ((0 == int32uBytesRemained)
					&& (0 != (int32uBitCount % BITS_PER_BYTE))) {
				int int32uMask;
				{
					int32uMask = ~0;
					int32uMask = int32uMask << (BITS_PER_REGISTER - (BITS_PER_BYTE - (int32uBitCount % BITS_PER_BYTE)));
					int32uMask = int32uMask & ~0;
					int32uMask = (int32uMask >>> (BITS_PER_REGISTER - (int32uLeftShift - (int32uBitCount % BITS_PER_BYTE))));
				}
				int32uRegisterValue = int32uRegisterValue & ~int32uMask;
			}

			// Each register is written with writeRegister, so no write waits for a reply.
			writeRegister(int16uRegisterAddress++, int32uRegisterValue);
		}
	}

	public synchronized void execute(CommandCode macCommand,
			ResponseHandler processor) throws IOException, TimeoutException,
			InterruptedException, MacErrorException, UhfOperationException {
		// macCommand must be a code registered with a CommandExecutor in connect, meaning none of
		// the abort, cancel, register-read or register-write codes.
		CommandExecutor executor = (CommandExecutor) link.lookup(macCommand);
		executor.perform(processor);
	}

	/**
	 * 运行指定的无返回特定帧的指令
	 */
	public synchronized void run(CommandCode macCommand) throws IOException,
			TimeoutException, InterruptedException, MacErrorException {
		try {
			// The null handler ignores every frame, so only completion, a MAC error, a timeout or
			// an interruption matters. UhfOperationException surfaces as IllegalStateException.
			execute(macCommand, new ResponseHandler.NullResponseHandler());
		} catch (UhfOperationException e) {
			e.printStackTrace();
			throw new IllegalStateException();
		}
	}

	/**
	 * 写入OEM资料
	 */
	public synchronized void writeOem(int macRegisterAddress, int regData)
			throws IOException, TimeoutException, InterruptedException,
			MacErrorException {
		// Order matters: the address register, then the data register, must both be set before
		// CMD_WROEM runs.
		writeRegister(
				RegisterAddress.Register.createOemAddr(
						macRegisterAddress, 0));
		writeRegister(RegisterAddress.Register
				.createOemData(regData));
		run(CommandCode.CMD_WROEM);
	}

	/**
	 * 读取OEM资料
	 */
	public synchronized int readOem(final int macRegisterAddress)
			throws IOException, TimeoutException, InterruptedException,
			MacErrorException {
		// The address register is set before CMD_RDOEM runs; the value comes back in an
		// OemConfigReadFrame.
		writeRegister(RegisterAddress.Register
				.createOemAddr(macRegisterAddress, 0));
		// Holds the value set from inside the handler, which can only capture effectively final
		// locals.
		final AtomicReference<Integer> ret = new AtomicReference<Integer>();
		try {
			execute(CommandCode.CMD_RDOEM, new ResponseHandler.ResponseAdapter() {
				@Override
				public void onResponse(CommandBeginFrame resp) {
				}

				@Override
				public void onResponse(CommandEndFrame resp) {
				}

				@Override
				public void onResponse(OemConfigReadFrame resp) {
					// Frames for another address, or frames with no data, leave the result unset.
					if ((macRegisterAddress) != resp.getAddress())
						return;
					byte[] data = resp.getData();
					if ((null == data) || (0 == data.length))
						return;
					ret.set(FrameChannel.ByteUtil.toInt(data));
				}
			});
		} catch (UhfOperationException e) {
			e.printStackTrace();
			throw new IllegalStateException("此异常暂不会在此处抛出");
		}

		// If the command finishes without a matching OEM frame, the missing value is reported as a
		// TimeoutException.
		if (null == ret.get())
			throw new TimeoutException();
		else
			return ret.get();
	}

	public synchronized int readMacError() throws IOException, TimeoutException {
		// Returns the raw error code; getMacError maps the same register to a MacError.
		int ec = readRegister(RegisterAddress.Ox0005GeneralBlock_MAC_ERROR_Ro);
		return ec;
	}

	
	
	public synchronized MacError getMacError()
			throws IOException, TimeoutException {
		int ec = readRegister(RegisterAddress.Ox0005GeneralBlock_MAC_ERROR_Ro);
		return MacError.fromErrorCode(ec);
	}

	public synchronized void clearError() throws IOException,
			TimeoutException, InterruptedException, MacErrorException {
		// Runs CMD_CLRERR as an ordinary MAC command and waits for its CommandEnd status.
		run(CommandCode.CMD_CLRERR);
	}

}
