/*
 * Pulls raw byte chunks from a shared queue on a background thread and rebuilds them into frames
 * that begin with 0xDD and end with 0xEE 0xFF. Each frame is checked with
 * PacketUtil.verifyChecksum, and those that pass go to the PacketCallback. The constructor writes
 * the callback, queue and protocol-byte index into static fields, so every instance shares one set
 * and one parse thread. PacketUtil.running must already be true when startParsing is called, or
 * the thread's loop exits at once. pauseParsing and resumeParsing only flip the local running
 * flag.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import com.ralvivan.support.util.LogUtil;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * 用于组帧的类 注意:组帧虽然在单独的线程中,但组帧后对数据的处理还是在此线程中,处理如果过长,必须启动新线程,否则会造成数据拥堵.
 */
public class FrameDispatcher
{

	public static String logTag = "ProtocolsJointPackageTool";

	private static PacketCallback callback;
	public static ArrayBlockingQueue<byte[]> frameQueue;

	/**
	 * While this is false the parse thread sleeps and clears the queue every 100 ms, so bytes
	 * queued during a pause are dropped.
	 */
	public static boolean running = false;

	// 用于封装帧的线程
	private static FrameParseThread parseThread = null;

	// 帧中协议类型字节的下标
	public static int protocolIndex;

	/**
	 * Constructing another instance overwrites the callback, queue and index that an already
	 * running thread reads.
	 */
	public FrameDispatcher(PacketCallback notifyCallback,
			ArrayBlockingQueue<byte[]> queue, int index)
	{
		callback = notifyCallback;
		frameQueue = queue;
		protocolIndex = index;
	}

	public void startParsing()
	{
		// Only the first call starts a thread; calling again before stopParsing does nothing.
		if (parseThread == null)
		{
			// 组帧线程启动
			parseThread = new FrameParseThread();
			parseThread.start();
			running = true;
		}
	}

	public void pauseParsing()
	{
		running = false;
	}

	public void resumeParsing()
	{
		running = true;
	}

	public void stopParsing()
	{
		if (parseThread != null)
		{
			// The loop ends either through isInterrupted or through the InterruptedException
			// thrown from sleep; clearing the field lets a later startParsing create a fresh
			// thread.
			parseThread.interrupt();
			parseThread = null;
			running = false;
		}
	}

	/**
	 * 用于组帧的线程
	 */
	public static class FrameParseThread extends Thread
	{

		public void run()
		{
			// 这次剩余的数据
			byte[] lastRemainBytes = new byte[0];
			int headrIndex = -1;
			int tailIndex = -1;
			byte[] frame_head = new byte[]
			{ (byte) 0xDD };

			byte[] frame_tail = new byte[]
			{ (byte) 0xEE, (byte) 0xFF };

			byte[] bufferzhongzhuan = null;

			while (PacketUtil.running && !isInterrupted())
			{
				if (FrameDispatcher.running == true)
				{
					LogUtil.debug(logTag, "run flag-->" + PacketUtil.running);

					bufferzhongzhuan = frameQueue.poll();
					LogUtil.debug(logTag, "收到数据-->" + CommandTransceiver.ByteUtils.toHexDump(bufferzhongzhuan));
					if (bufferzhongzhuan != null)
					{
						// Bytes saved from the previous chunk always start at a frame head, so
						// prefixing them rebuilds a frame that was split across two chunks.
						if (lastRemainBytes.length != 0)
						{
							bufferzhongzhuan = PacketUtil.concatArrays(lastRemainBytes,
									bufferzhongzhuan);
						}
						// 在缓存区内解析
						while (PacketUtil.running && !isInterrupted())
						{
							headrIndex = CommandTransceiver.ByteUtils.indexOf(bufferzhongzhuan, frame_head);
							if (headrIndex == -1)
							{
								// 缓存区内无帧头,丢弃数据
								lastRemainBytes = new byte[0];
								break;
							}
							else
							{
								// 缓存区内有头,寻找尾
								tailIndex = CommandTransceiver.ByteUtils.indexOf(bufferzhongzhuan, frame_tail);
								if (tailIndex == -1)
								{
									// 缓存区内有头,无尾,保存从帧头开始的数据,与下次数据合并
									lastRemainBytes = CommandTransceiver.ByteUtils.subBytes(bufferzhongzhuan,
											headrIndex, bufferzhongzhuan.length);
									break;
								}
								else
								{
									// Example: buffer DD 01 FF 22 EE FF 05 gives head 0 and tail
									// 4, so the frame is bytes 0 to 5 and its checksum FF 22
									// matches; 05 is then searched again, has no head and is
									// dropped.
									if (tailIndex > headrIndex)
									{
										// 缓存区内有头,有尾,解包并继续
										byte[] curFrame = CommandTransceiver.ByteUtils.subBytes(bufferzhongzhuan,
												headrIndex, tailIndex + frame_tail.length);
										if (PacketUtil.verifyChecksum(curFrame))
										{
											// The callback runs on this thread, so slow handling
											// stalls parsing; the type is the byte at
											// protocolIndex, widened to int with its sign.
											callback.onPacket(curFrame[protocolIndex],
													curFrame.length, 0, curFrame);
											// 显示包
											LogUtil.info(logTag, "得到一个有效数据-->" + CommandTransceiver.ByteUtils.toHexDump(curFrame));
										}
										else
										{
											LogUtil.warn(logTag, "得到一个无效数据帧-->" + CommandTransceiver.ByteUtils.toHexDump(curFrame));
										}
										bufferzhongzhuan = CommandTransceiver.ByteUtils.subBytes(bufferzhongzhuan,
												tailIndex + frame_tail.length, bufferzhongzhuan.length);
										LogUtil.verbose(logTag, "解析完第一帧后的数据-->" + CommandTransceiver.ByteUtils.toHexDump(bufferzhongzhuan));

									}
									else if (tailIndex < headrIndex)
									{
										// 由尾到头数据,不处理,从头查下一帧
										bufferzhongzhuan = CommandTransceiver.ByteUtils.subBytes(bufferzhongzhuan,
												headrIndex, bufferzhongzhuan.length);
										LogUtil.verbose(logTag, "扔掉上一帧结尾后的数据-->" + CommandTransceiver.ByteUtils.toHexDump(bufferzhongzhuan));

									}
									else if (tailIndex == headrIndex)
									{
										throw new RuntimeException("帧头尾的标识不能相同");
									}
								}
							}
						}
					}
					else
					{
						try
						{
							sleep(100);
						} catch (InterruptedException e)
						{
							e.printStackTrace();
							break;
						}
					}
				}
				else
				{
					try
					{
						sleep(100);
						// The clear comes after the sleep, so anything that arrived while paused
						// is thrown away.
						frameQueue.clear();
					} catch (InterruptedException e)
					{
						e.printStackTrace();
						break;
					}
				}
			}
		}

		@Override
		public void interrupt()
		{
			super.interrupt();
		}
	}

}
