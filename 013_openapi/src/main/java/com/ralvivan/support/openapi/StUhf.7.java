/*
 * Value types for configuring and reporting UHF tag inventory: a 0–15 Q setting, an EPC filter
 * mask, a singulation-algorithm parameter set, a session choice, a TID/user-bank read result and
 * callback bases. Each enum maps its constants to a byte through getByte. Reverse lookups by byte
 * return null for an unknown code, while Q.ValueOf takes an int and throws instead. The mask and
 * algorithm classes turn their fields into payload byte arrays in a fixed field order. The
 * algorithm class can also rebuild itself from a 9-byte reply whose first byte is a status flag.
 */
package com.ralvivan.support.openapi;

import com.ralvivan.ld;
import com.ralvivan.lj;
import com.ralvivan.lv;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class StUhf
{
	/**
	 * 用来配置盘算法用参数的q值，一次多标签盘存时，相当于量子化的Q0至Q15。
	 */
	static public enum Q
	{
		/**
		 * 盘存时Q值为0。
		 * 表示一个算法中Q的数值为0。
		 */
		Q0(0),
		/**
		 * 盘存时Q值为1。
		 * 表示一个算法中Q的数值为1。参照Q0。
		 */
		Q1(1),
		/**
		 * 盘存时Q值为2。
		 * 表示一个算法中Q的数值为2。参照Q0。
		 */
		Q2(2),
		/**
		 * 盘存时Q值为3。
		 * 表示一个算法中Q的数值为3。参照Q0。
		 */
		Q3(3),
		/**
		 * 盘存时Q值为4。
		 * 表示一个算法中Q的数值为4。参照Q0。
		 */
		Q4(4),
		/**
		 * 盘存时Q值为5。
		 * 表示一个算法中Q的数值为5。参照Q0。
		 */
		Q5(5),
		/**
		 * 盘存时Q值为6。
		 * 表示一个算法中Q的数值为6。参照Q0。
		 */
		Q6(6),
		/**
		 * 盘存时Q值为7。
		 * 表示一个算法中Q的数值为7。参照Q0。
		 */
		Q7(7),
		/**
		 * 盘存时Q值为8。
		 * 表示一个算法中Q的数值为8。参照Q0。
		 */
		Q8(8),
		/**
		 * 盘存时Q值为9。
		 * 表示一个算法中Q的数值为9。参照Q0。
		 */
		Q9(9),
		/**
		 * 盘存时Q值为10。
		 * 表示一个算法中Q的数值为10。参照Q0。
		 */
		Q10(10),
		/**
		 * 盘存时Q值为11。
		 * 表示一个算法中Q的数值为11。参照Q0。
		 */
		Q11(11),
		/**
		 * 盘存时Q值为12。
		 * 表示一个算法中Q的数值为12。参照Q0。
		 */
		Q12(12),
		/**
		 * 盘存时Q值为13。
		 * 表示一个算法中Q的数值为13。参照Q0。
		 */
		Q13(13),
		/**
		 * 盘存时Q值为14。
		 * 表示一个算法中Q的数值为14。参照Q0。
		 */
		Q14(14),
		/**
		 * 盘存时Q值为15。
		 * 表示一个算法中Q的数值为15。参照Q0。
		 */
		Q15(15),
	;
		// 本枚举项代表的数值
		byte mBankId;

		/**
		 * The int is narrowed to a byte; every declared value is in 0–15, so nothing is lost.
		 */
		Q(int bankId)
		{
			mBankId = (byte) bankId;
		}

		/**
		 * 根据[0,15]内的整数,返回一个Q枚举对象,否则抛出非法参数异常
		 * 
		 * @param q
		 *            数值必须在[0,15]之内
		 * @return
		 */
		static public Q ValueOf(int q)
		{
			// The index is used as an ordinal, so this works only while constants stay declared in
			// order Q0..Q15. For example, ValueOf(7) returns values()[7], which is Q7, and -1 or
			// 16 falls through to the exception.
			if (0 <= q && 15 >= q)
				return values()[q];
			throw new IllegalArgumentException("Q must in range [0,15]");
		}

		/**
		 * 列举的Q枚举所代表的字节值
		 * 
		 * @return
		 */
		public byte getByte()
		{
			return mBankId;
		}
	};

	/**
	 * Groups the mask, algorithm, session, read-result and listener types.
	 */
	static public final class InterrogatorModelC
	{
		/**
		 * 对电子标签的epc进行过滤的掩码。
		 */
		static public final class UmcMask
		{
			/**
			 * 
			 * 匹配模式
			 */
			static public enum MaskMode
			{
				/**
				 * 只有匹配过滤条件的标签会响应操作。
				 */
				Match((byte) 0X01),

				/**
				 * 
				 * 只有不匹配过滤条件的标签会响应操作。
				 */
				Dismatch((byte) 0X00),;
				private final byte mMode;

				MaskMode(byte mode)
				{
					mMode = mode;
				}

				protected byte getByte()
				{
					return mMode;
				}

				/**
				 * Linear scan over both constants; any byte other than 0x00 or 0x01 gives null
				 * rather than an exception.
				 */
				static private MaskMode ValueOf(byte maskMode)
				{
					MaskMode[] ms = MaskMode.values();
					for (int i = 0; i < ms.length; i++)
					{
						if (ms[i].getByte() == maskMode)
							return ms[i];
					}
					return null;
				}
			}

			private MaskMode mMaskMode;
			private Long mIndex;
			private Long mMaskLength;
			private byte[] mMaskValue;

			/**
			 * Stores the caller's mask array as given, without copying it.
			 */
			private UmcMask(MaskMode mode, Long index, Long length, byte[] mask)
			{
				this.mMaskMode = mode;
				this.mIndex = index;
				mMaskLength = length;
				mMaskValue = mask;
			}

			/**
			 * 生成一个和epc匹配的mask。
			 * 
			 * @param mode
			 *            mask匹配的模式。
			 * @param indexAfterPC
			 *            从哪一位(从0开始，含)开始跟电子标签片上的epc比较。[0,496]
			 * @param length
			 *            连续（从indexAfterPC位开始)的多少位为跟电子标签比较的项。[0,496]
			 * @param mask
			 *            跟电子标签相匹配的位。
			 * @return
			 */
			static public UmcMask getInstanceToMatchEpcInEpcBank(
					MaskMode mode, long indexAfterPC, long length, byte[] mask)
			{
				// The conditions use inclusive bounds, so index 0 and 496 both satisfy them.
				// Nothing here relates the mask array's size to length, and mask is not tested for
				// null.
				lv.a(mode != null, "mode cannt be null");
				lv.a(0 <= indexAfterPC && indexAfterPC <= 496,
						"index must be in [0,496]");
				lv.a(0 <= length && length <= 496,
						"length must be in [16,512]");
				return new UmcMask(mode, indexAfterPC, length, mask);
			}

			/**
			 * 获取这个mask的载荷域。<br>
			 * 
			 * @return
			 * @throws IOException
			 */
			private byte[] getPayloadFieldBytes() throws IOException
			{
				// Writes the mode byte first, then index and length each passed through ld.a with
				// 4, then the raw mask bytes. A null mask makes write(byte[]) throw
				// NullPointerException.
				ByteArrayOutputStream bo = new ByteArrayOutputStream(71);
				bo.write(mMaskMode.getByte());
				bo.write(ld.a(4, mIndex));
				bo.write(ld.a(4, mMaskLength));
				bo.write(mMaskValue);
				return bo.toByteArray();
			}

			/**
			 * 获取匹配模式。<br>
			 * 
			 * 包含两种模式：<br>
			 * 1. {@code MaskMode.Dismatch}:这表示反选。<br>
			 * 2.{@code MaskMode.Match}:这表示正选。<br>
			 * 
			 * @return
			 */
			public MaskMode getMaskMode()
			{
				return mMaskMode;
			}

			/**
			 * 在电子标签的Epc区域，从哪一位开始对比。[0,496]
			 * 
			 * @return
			 */
			public Long getIndex()
			{
				return mIndex;
			}

			/**
			 * 返回对比长度。[0,496]
			 * 
			 * @return
			 */
			public Long getMaskLength()
			{
				return mMaskLength;
			}

			public byte[] getMaskValue()
			{
				if (mMaskValue == null)
					return null;
				// Returns a copy, so a caller editing the result does not change this mask.
				return mMaskValue.clone();
			}

			@Override
			public String toString()
			{
				// Mode is printed by name only when present, so a null mode prints null instead of
				// throwing.
				return new lj("Mask")
						.a("getMaskMode", getMaskMode() != null ? getMaskMode()
								.name() : null).a("getIndex", getIndex())
						.a("getMaskLength", getMaskLength())
						.a("getMaskValue", ld.b(getMaskValue())).toString();
			}

		}

		/**
		 * Holds one immutable set of inventory-algorithm parameters. getPayloadFieldBytes
		 * serialises it, and fromAck rebuilds it from a reply using the same field order after a
		 * leading status byte.
		 */
		static public final class UmcSingluationAlgorithm
		{
			/**
			 * 多标签盘点算法的类型。
			 */
			public static enum AlgorithmType
			{
				/**
				 * 静态机制。
				 */
				Static((byte) 0X00),
				/**
				 * 动态机制：Q值在用户指定的最小和最大Q值之间调整。
				 */
				Dynamic((byte) 0X01),
				;

				private byte mId;

				private AlgorithmType(byte id)
				{
					mId = id;
				}

				private byte getByte()
				{
					return mId;
				}

				/**
				 * 这个方法请确认和对模块解析的协议一致。
				 * 
				 * @param id
				 * @return
				 */
				static protected AlgorithmType ValueOf(byte id)
				{
					AlgorithmType[] as = AlgorithmType.values();
					for (int i = 0; i < as.length; i++)
					{
						if (as[i].getByte() == id)
							return as[i];
					}
					return null;
				}
			}

			private final AlgorithmType mAlgorithm;
			/**
			 * 开始盘点时的Q值设置。
			 */
			private final Q mStartQ;
			/**
			 * 重试次数。
			 */
			private final Integer mRetryTimes;
			/**
			 * 决定是否一直翻转目标。
			 */
			private final Boolean mToggleTarget;
			/**
			 * 仅跟staticmode一起结合使用。 true为一直盘存直到没有新标签出现。
			 */
			private final Boolean mRepeatUntilNoTagsInStaticMode;
			private final Q mMinQValueInDynamic;
			private final Q mMaxQValueInDynamic;
			private final Integer mThresholdMultipliterInDynamic;

			/**
			 * Accepts nulls for every field; fromAck relies on this to build its all-null result
			 * for unusable replies.
			 */
			private UmcSingluationAlgorithm(AlgorithmType algorithm,
					Q startQValueInDynamic, Integer retryTimes,
					Boolean toggleTarget, Boolean repeatUntilNoTagsInFixed,
					Q minQValueInDynamic, Q maxQValueInDynamic,
					Integer thresholdMultipliterInDynamic)
			{
				this.mAlgorithm = algorithm;
				this.mStartQ = startQValueInDynamic;
				this.mRetryTimes = retryTimes;
				this.mToggleTarget = toggleTarget;
				this.mRepeatUntilNoTagsInStaticMode = repeatUntilNoTagsInFixed;
				this.mMinQValueInDynamic = minQValueInDynamic;
				this.mMaxQValueInDynamic = maxQValueInDynamic;
				this.mThresholdMultipliterInDynamic = thresholdMultipliterInDynamic;
			}

			/**
			 * Emits eight bytes: algorithm, start Q, retries, toggle, repeat flag, min Q, max Q,
			 * threshold. Every field is dereferenced or unboxed, so an all-null object from
			 * fromAck throws NullPointerException here. Retries and threshold keep only their low
			 * 8 bits; for example, 300 becomes 44.
			 */
			private byte[] getPayloadFieldBytes()
			{
				ByteArrayOutputStream bo = new ByteArrayOutputStream();
				bo.write(mAlgorithm.getByte());
				bo.write(mStartQ.getByte());
				bo.write(mRetryTimes.byteValue());
				bo.write(mToggleTarget ? (byte) 0x01 : (byte) 0x00);
				// The encoding is inverted: true writes 0x00 and false writes 0x01. fromAck undoes
				// this by reading any byte other than 0x01 as true.
				bo.write(mRepeatUntilNoTagsInStaticMode ? (byte) 0x00
						: (byte) 0x01);
				bo.write(mMinQValueInDynamic.getByte());
				bo.write(mMaxQValueInDynamic.getByte());
				bo.write(mThresholdMultipliterInDynamic.byteValue());
				return bo.toByteArray();
			}

			/**
			 * 
			 * @param algorithmType
			 *            算法类型
			 * @param initQ
			 *            初始盘点Q值
			 * @param retryTimes
			 *            重试次数
			 * @param revert
			 *            true为一直翻转目标盘点。
			 * @param retryUntilNoTag
			 *            true为一直盘存直至没有标签响应为止，仅静态算法有效。
			 * @param minQ
			 *            最小Q值，只有动态算法有效。
			 * @param maxQ
			 *            最大Q值，只有动态算法有效。
			 * @param threshold
			 *            只有动态算法才有的参数。
			 * @return
			 */
			static public UmcSingluationAlgorithm getInstance(
					AlgorithmType algorithmType, Q initQ, int retryTimes,
					boolean revert, boolean retryUntilNoTag, Q minQ, Q maxQ,
					int threshold)
			{
				// No argument is checked, so a null type or Q surfaces only later, when the
				// payload is built.
				return new UmcSingluationAlgorithm(algorithmType, initQ,
						retryTimes, revert, retryUntilNoTag, minQ, maxQ,
						threshold);
			}

			@Override
			public String toString()
			{
				// Q values are shown as numbers because getByte() + 0 promotes the byte to int;
				// Q12, for example, prints as 12.
				return new lj("SingluationAlgorithm")
						.a("mAlgorithm",
								getAlgorithm() != null ? getAlgorithm().name()
										: null)
						.a("getStartQValueInDynamic",
								getStartQ() != null ? getStartQ().getByte() + 0
										: null)
						.a("getRetryTimes", getRetryTimes())
						.a("toggleTarget", toggleTarget())
						.a("repeatUntilNoTagsInFixed", repeatUntilNoTagsInStatic())
						.a("minQValueInDynamic",
								minQValueInDynamic() != null ? minQValueInDynamic().getByte() + 0
										: null)
						.a("maxQValueInDynamic",
								maxQValueInDynamic() != null ? maxQValueInDynamic().getByte() + 0
										: null)
						.a("thresholdMultipliterInDynamic",
								thresholdMultipliterInDynamic()).toString();
			}

			/**
			 * Expects exactly 9 bytes: a status byte of 0x01, then the same eight fields
			 * getPayloadFieldBytes writes. For example, {01,01,04,03,01,00,02,0F,05} gives
			 * Dynamic, Q4, 3 retries, toggle true, repeat true, min Q2, max Q15 and threshold 5.
			 */
			static private final UmcSingluationAlgorithm fromAck(byte[] payload)
			{
				byte[] pl = payload;
				// 无法解析时返回各项都为null的对象
				UmcSingluationAlgorithm ret = new UmcSingluationAlgorithm(null,
						null, null, null, null, null, null, null);
				if (pl.length != 9)
					return ret;
				// 未成功返回，不解析
				if (pl[0] != (byte) 0x01)
					return ret;

				// An algorithm byte other than 0x00 or 0x01 yields a null type rather than
				// failing.
				AlgorithmType algorithm = AlgorithmType.ValueOf(pl[1]);
				// Masking with 0xFF reads the byte as unsigned. A value above 15 (for example
				// 0x10, which is 16) makes Q.ValueOf throw IllegalArgumentException out of
				// fromAck.
				Q startQ = Q.ValueOf(pl[2] & 0x000000FF);
				// Unsigned read, so 0xC8 becomes 200 instead of -56.
				Integer retryTimes = pl[3] & 0x000000FF;
				Boolean toggleTarget = pl[4] == (byte) 0x01;
				// Inverse of the serialised flag: only 0x01 means false.
				Boolean repeatUntilNoTagsInStaticMode = pl[5] != (byte) 0x01;
				Q minQValueInDynamic = Q.ValueOf(pl[6] & 0x000000FF);
				Q maxQValueInDynamic = Q.ValueOf(pl[7] & 0x000000FF);
				Integer thresholdMultipliterInDynamic = pl[8] & 0x000000FF;
				return new UmcSingluationAlgorithm(algorithm, startQ,
						retryTimes, toggleTarget, repeatUntilNoTagsInStaticMode,
						minQValueInDynamic, maxQValueInDynamic,
						thresholdMultipliterInDynamic);
			}

			public AlgorithmType getAlgorithm()
			{
				return mAlgorithm;
			}

			/**
			 * 获取初始盘点Q值。
			 * 
			 * @return
			 */
			public Q getStartQ()
			{
				return mStartQ;
			}

			/**
			 * 获取复盘点次数。
			 * 
			 * @return
			 */
			public Integer getRetryTimes()
			{
				return mRetryTimes;
			}

			/**
			 * 一直翻盘点否
			 * 
			 * @return
			 */
			public Boolean toggleTarget()
			{
				return mToggleTarget;
			}

			/**
			 * 静态模式下，是否盘点到无标签返回为止
			 * 
			 * @return
			 */
			public Boolean repeatUntilNoTagsInStatic()
			{
				return mRepeatUntilNoTagsInStaticMode;
			}

			/**
			 * 动态模式下，适应的最小的q值
			 * 
			 * @return
			 */
			public Q minQValueInDynamic()
			{
				return mMinQValueInDynamic;
			}

			/**
			 * 动态模式下，适应的最大的q值
			 * 
			 * @return
			 */
			public Q maxQValueInDynamic()
			{
				return mMaxQValueInDynamic;
			}

			/**
			 * 动态模式下的阈值倍数
			 * 
			 * @return
			 */
			public Integer thresholdMultipliterInDynamic()
			{
				return mThresholdMultipliterInDynamic;
			}
		}
		
		/**
		 * 电子标签和读写器之间通信的会话选择。
		 * 
		 */
		static public enum UmcSession
		{
			/**
			 * 会话S0
			 */
			S0(0),
			S1(1),
			S2(2),
			S3(3),
			;
			private final int id;

			private UmcSession(int id)
			{
				this.id = id;
			}

			/**
			 * The int id is cast to a byte; ids 0–3 are unchanged.
			 */
			protected byte getByte()
			{
				return (byte) id;
			}

			/**
			 * Returns null for any byte outside 0–3.
			 */
			static protected UmcSession ValueOf(byte session)
			{
				UmcSession[] ss = UmcSession.values();
				for (int i = 0; i < ss.length; i++)
				{
					if (ss[i].getByte() == session)
						return ss[i];
				}
				return null;
			}
		}

		/**
		 * Immutable result of one TID or user-bank read on one tag.
		 */
		static public final class UmcTidUserReadResult
		{
			private final boolean mIsSuccessed;
			private final Integer mDataOperationEcode;
			private final UII mUii;
			private final byte[] mData;
			private final byte[] mTid;

			private UmcTidUserReadResult(boolean isSuccessed, Integer ec,
					UII uii, byte[] bytes, byte[] tid)
					throws IllegalArgumentException
			{
				mIsSuccessed = isSuccessed;
				mDataOperationEcode = ec;
				mUii = uii;
				mData = bytes;
				mTid = tid;
			}

			/**
			 * 用户区块读取是否成功。<br>
			 * 如果要获取对电子标签的操作结果，请调用{@link #getErrorCode()}。
			 * 
			 * @return
			 */
			public boolean isSucceeded()
			{
				return mIsSuccessed;
			}

			/**
			 * 获取电子标签返回的操作错误号。
			 * 
			 * 可以透过{@link #isSucceeded()}辨别操作是否成功。
			 * 
			 * @return
			 */
			public Integer getErrorCode()
			{
				return mDataOperationEcode;
			}

			/**
			 * 返回被操作的电子标签的UII。
			 * 
			 * @return
			 */
			public UII getUii()
			{
				return mUii;
			}

			/**
			 * 获取read tid、user区域的结果。<br>
			 * 
			 * 没有数据时，读取成功返回new byte[0]，否则返回null。
			 * 
			 * @return
			 */
			public byte[] getData()
			{
				// Tells the two null cases apart by the success flag: a successful read with no
				// data gives an empty array, and a failed read gives null. Stored data is returned
				// as a copy.
				if (mData == null)
				{
					if (isSucceeded())
						return new byte[0];
					else
						return null;
				}
				else
					return mData.clone();
			}

			/**
			 * 获取本次操作的目标标签的Tid bank值。
			 * 
			 * @return can be null.
			 */
			public byte[] getTid()
			{
				// Unlike getData, returns the stored array itself, so changes made by the caller
				// reach this result.
				return mTid;
			}
		}

		/**
		 * Both methods are abstract, so a subclass must handle each result and the end code.
		 */
		static public abstract class UmcTidUserReadResultLisener
		{
			/**
			 * 侦听到新的结果时候调用,给出的这个新结果包含读取错误或读取成功两种。
			 * 
			 * @param newRet
			 *            新的结果。
			 */
			public abstract void onNewUmcTidUserReadResult(UmcTidUserReadResult newRet);

			/**
			 * 
			 * @param byCode
			 *            结束原因码。
			 */
			public abstract void onEnd(int byCode);
		}

		/**
		 * 多标签盘点时的回调
		 * 
		 */
		static public abstract class UmcOnNewUiiInventoried
		{
			/**
			 * 盘点到新标签时调用。
			 * 
			 * @param uii
			 */
			public void onNewTagInventoried(UII uii)
			{
			}

			/**
			 * 
			 * 盘点到新标签时调用。
			 * 
			 * @param uii
			 * @param rssi
			 */
			public abstract void onNewTagInventoried(UII uii, int rssi);

			/**
			 * 盘点到新标签及其tid时调用。
			 * 
			 * @param uii
			 * @param tid
			 * @param rssi
			 */
			public void onNewTagInventoried(UII uii, byte[] tid, int rssi)
			{
			}

			/**
			 * 盘点结束时调用。
			 * 
			 * @param byCode
			 *            结束原因码。
			 **/
			public abstract void onEnd(int byCode);

			/**
			 * 
			 * 发生错误时调用。
			 * 
			 * @param eCode
			 * @param umcEcode
			 */
			public void onNewErrorReport(int eCode, UmcErrorCode umcEcode)
			{
			}
		}
	}
}
