package com.ralvivan.support.openapi;

import com.ralvivan.UhfInterrogatorBase;
import com.ralvivan.UhfRmu900PlusInterrogator;
import com.ralvivan.UhfTagOperator;
import com.ralvivan.UhfModelCDriver;
import com.ralvivan.InterrogatorD1Reader;
import com.ralvivan.InterrogatorD2Reader;
import com.ralvivan.InterrogatorFReader;
import com.ralvivan.support.util.DebugLog;
import java.io.IOException;
import java.util.ArrayList;

public abstract class StUhf {

	/**
	 * Shared by both getUhfInstance overloads and written only under the class lock. Once non-null
	 * it is never reset.
	 */
	private static StUhf mSingltonUhf = null;

	public static final class Version {

		byte[] hardwareVersion;
		byte[] softwareVersion;

		/**
		 * Arrays are stored as given and the getters return clones. A null array therefore makes
		 * the matching getter throw NullPointerException.
		 */
		protected Version(byte[] hardV, byte[] softV) {
			this.hardwareVersion = hardV;
			this.softwareVersion = softV;
		}

		public byte[] getHardwareVersion() {
			return hardwareVersion.clone();
		}

		public byte[] getSoftwareVersion() {
			return softwareVersion.clone();
		}

	}

	/**
	 * 电子标签的存储区
	 */
	public enum Bank {
		Reserved(0x00), // 保留分区. 即密码区
		UII(0x01), // EPC分区. 即存放UII的分区
		TID(0x02), // ID分区. 即存放TID的分区
		User(0x03); // 用户数据分区

		/**
		 * Alias for UII, so Bank.Epc == Bank.UII and its getByte() gives 0x01.
		 */
		public static Bank Epc = UII;
		private final byte mBankId;

		private Bank(int bankId) {
			mBankId = (byte) bankId;
		}

		public byte getByte() {
			return mBankId;
		}

		/**
		 * Relies on the constants being declared in id order 0..3, so values()[index] carries id
		 * index. Reordering them breaks this lookup.
		 */
		public static Bank ValueOf(int index) {
			if (index >= 0 && 3 >= index)
				return Bank.values()[index];
			throw new IllegalArgumentException("id must in [0-3]");
		}

	}


	/**
	 * Q值
	 */
	public enum Q {
		Q0(0x00),
		Q1(0x01),
		Q2(0x02),
		Q3(0x03),
		Q4(0x04),
		Q5(0x05),
		Q6(0x06),
		Q7(0x07),
		Q8(0x08),
		Q9(0x09),
		Q10(0x0a),
		Q11(0x0b),
		Q12(0x0c),
		Q13(0x0d),
		Q14(0x0e),
		Q15(0x0f);

		byte mBankId;

		private Q(int bankId) {
			mBankId = (byte) bankId;
		}

		/**
		 * Same ordering rule: Q0..Q15 must stay in ascending order. For example, ValueOf(10)
		 * returns values()[10], which is Q10 with byte 0x0a.
		 */
		public static Q ValueOf(int q) {
			if (q >= 0 && 15 >= q)
				return Q.values()[q];
			throw new IllegalArgumentException("Q must in range [0,15]");
		}

		public byte getByte() {
			return mBankId;
		}
	}

	/**
	 * <p>
	 *     某种密码<br/>
	 *     {@link KillPassword}是一种密码{@link AccessPassword}是另一种密码。 本类主要用于准确指明某种密码。
	 */
	public static abstract class Password {

		/**
		 * 密码类型
		 */
		public enum Type {
			AccessPassword((byte) 0x00), // 访问密码
			KillPassword((byte) 0x01);// 销毁密码

			byte mId;

			private Type(byte id) {
				mId = id;
			}

			protected byte getByte() {
				return mId;
			}

			/**
			 * Linear search over the two types. An id matching neither 0x00 nor 0x01 returns null
			 * rather than throwing.
			 */
			public static Type ValueOf(byte id) {

				final StUhf.Password.Type[] ps = StUhf.Password.Type.values();
				for (int i = 0; i < ps.length; i++) {
					if (ps[i].getByte() == id) {
						return ps[i];
					}
				}
				return null;
			}
		}

		/**
		 * This initial array is replaced by the constructor. Both subclasses always pass exactly
		 * four bytes, so getBytes() always has length 4.
		 */
		private byte[] mPassword = new byte[4];

		/**
		 * Private, so only classes nested in StUhf can extend Password. The varargs array is kept
		 * without copying, and getBytes() hands out copies.
		 */
		private Password(byte... bytes) {
			mPassword = bytes;
		}

		public byte[] getBytes() {
			return mPassword.clone();
		}

		public abstract Type getType();

	}


	/**
	 * 模块型号
	 */
	public enum InterrogatorModel {
		InterrogatorModelA,
		InterrogatorModelB,
		InterrogatorModelC,
		InterrogatorModelD1,
		InterrogatorModelD2,
		InterrogatorModelF;

	}



	public static class LockParameter {
		private final Boolean killPwdRW;
		private final Boolean killPermaLock;
		private final Boolean accessPwdRw;
		private final Boolean accessPermaLock;
		private final Boolean uiiPwdW;
		private final Boolean uiiPermaLock;
		private final Boolean tidPwdW;
		private final Boolean tidPermaLock;
		private final Boolean userPwdW;
		private final Boolean userPermaLock;

		/**
		 * Stores each Boolean as given, null included. From outside, getNewInstance is the only
		 * way to build one.
		 */
		private LockParameter(Boolean killPwdRW, Boolean killPermaLock, Boolean accessPwdRw, Boolean accessPermaLock, Boolean uiiPwdW, Boolean uiiPermaLock, Boolean tidPwdW, Boolean tidPermaLock, Boolean userPwdW, Boolean userPermaLock) {
			super();
			this.killPwdRW = killPwdRW;
			this.killPermaLock = killPermaLock;
			this.accessPwdRw = accessPwdRw;
			this.accessPermaLock = accessPermaLock;
			this.uiiPwdW = uiiPwdW;
			this.uiiPermaLock = uiiPermaLock;
			this.tidPwdW = tidPwdW;
			this.tidPermaLock = tidPermaLock;
			this.userPwdW = userPwdW;
			this.userPermaLock = userPermaLock;
		}

		public final static LockParameter getNewInstance(Boolean killPwdRW, Boolean killPermaLock, Boolean accessPwdRw,
				Boolean accessPermaLock, Boolean uiiPwdW, Boolean uiiPermaLock, Boolean tidPwdW, Boolean tidPermaLock,
				Boolean userPwdW, Boolean userPermaLock) {
			return new LockParameter(killPwdRW, killPermaLock, accessPwdRw, accessPermaLock, uiiPwdW, uiiPermaLock,
					tidPwdW, tidPermaLock, userPwdW, userPermaLock);
		}

	}


	public static final class KillPassword extends Password {

		private KillPassword(byte b0, byte b1, byte b2, byte b3) {
			super(b0, b1, b2, b3);
		}

		/**
		 * Null throws NullPointerException and any length other than 4 throws
		 * IllegalArgumentException. The bytes are taken one by one, so later changes to the
		 * caller's array do not reach the password.
		 */
		public final static KillPassword getNewInstance(byte[] bytes) {
			if (null == bytes)
				throw new NullPointerException("KillPassword cannt be build by null");
			if (4 != bytes.length)
				throw new IllegalArgumentException("bytes's length must be 4");

			return new KillPassword(bytes[0], bytes[1], bytes[2], bytes[3]);
		}

		public static final KillPassword getNewInstance(byte b0, byte b1, byte b2, byte b3) {
			return new KillPassword(b0, b1, b2, b3);
		}

		@Override
		public final Type getType() {
			return Type.KillPassword;
		}
	}


	/**
	 * 接入密码
	 */
	public static final class AccessPassword extends Password {
		private AccessPassword(byte b0, byte b1, byte b2, byte b3) {
			super(b0, b1, b2, b3);
		}

		public static final AccessPassword getNewInstance(byte b0, byte b1, byte b2, byte b3) {
			return new AccessPassword(b0, b1, b2, b3);
		}

		/**
		 * Same checks and copying as KillPassword.getNewInstance(byte[]).
		 */
		public static final AccessPassword getNewInstance(byte[] bytes) {
			if (null == bytes)
				throw new NullPointerException("AccessPassword cannt be build by null");
			if (4 != bytes.length)
				throw new IllegalArgumentException("bytes's length must be 4");
			return new AccessPassword(bytes[0], bytes[1], bytes[2], bytes[3]);
		}

		@Override
		public final Type getType() {
			return Type.AccessPassword;
		}

	}


	public static final class Result {

		/**
		 * Private constructor, so only result types nested in Result can extend it. Each carries a
		 * success flag, an error code and the target UII.
		 */
		private static abstract class ResultAbstract {

			protected final boolean mIsSuccessed;
			protected final Integer mEcodeCode;
			protected final UII mUii;

			private ResultAbstract(boolean isOk, Integer ec, UII uii) {
				this.mIsSuccessed = isOk;
				this.mEcodeCode = ec;
				this.mUii = uii;
			}

			/**
			 * @return is succeessed
			 */
			public boolean isSucceeded() {
				return mIsSuccessed;
			}

			/**
			 * @return error code if fail
			 */
			public Integer getErrorCode() {
				return mEcodeCode;
			}

			/**
			 * @return operated target UII
			 */
			public UII getUii() {
				return mUii;
			}
		}

		public static final class EraseResult extends ResultAbstract {

			protected EraseResult(boolean isOk, Integer ec, UII uii) {
				super(isOk, ec, uii);
			}
		}

		public static final class LockResult extends ResultAbstract {

			protected LockResult(boolean isOk, Integer ec, UII uii) {
				super(isOk, ec, uii);
			}
		}

		public static final class KillResult extends ResultAbstract {

			protected KillResult(boolean isOk, Integer ec, UII uii) {
				super(isOk, ec, uii);
			}

		}

		public static final class ReadResult {
			private final boolean mIsSuccessed;
			private final Integer mDataOperationEcode;
			private final UII mUii;
			private final byte[] mData;

			private ReadResult(boolean isOk, Integer ec, UII uii, byte[] bytes) throws IllegalArgumentException {
				this.mIsSuccessed = isOk;
				this.mDataOperationEcode = ec;
				this.mUii = uii;
				this.mData = bytes;
			}

			/**
			 * @return is succeessed
			 */
			public boolean isSucceeded() {
				return mIsSuccessed;
			}

			/**
			 * @return error code if fail
			 */
			public Integer getErrorCode() {
				return mDataOperationEcode;
			}

			/**
			 * @return operated target UII
			 */
			public UII getUii() {
				return mUii;
			}


			/**
			 * @return data read
			 */
			public byte[] getData() {
				// A successful read with no data yields an empty array, while a failed one yields
				// null. Otherwise the caller gets a copy.
				if (null == mData) {
					return isSucceeded() ? new byte[0] : null;
				}
				return mData.clone();
			}

		}

		public static final class WriteResult {

			/**
			 * The constructor always overwrites this default.
			 */
			boolean mIsSuccessed = true;
			Integer mEcodeCode;
			int mWritedWordsNum;
			UII mUii;

			protected WriteResult(boolean isOk, Integer errorCdoe, int writtenWordsNum, UII uii) {
				this.mIsSuccessed = isOk;
				this.mEcodeCode = errorCdoe;
				this.mWritedWordsNum = writtenWordsNum;
				this.mUii = uii;
			}

			/**
			 * @return true is succeessed, false is failed
			 */
			public boolean isSucceeded() {
				return mIsSuccessed;
			}

			/**
			 * @return error code if fail
			 */
			public Integer getErrorCode() {
				return mEcodeCode;
			}

			/**
			 * @return operated target UII
			 */
			public UII getUii() {
				return mUii;
			}

			/**
			 * num of words operated with
			 */
			public int getWrittenWordsNum() {
				return mWritedWordsNum;
			}

		}


		public final static class GetAccessPasswordResult {
			private final boolean mIsSuccessed;
			private final Integer mDataOperationEcode;
			private final UII mUii;
			private final byte[] mData;

			private GetAccessPasswordResult(boolean isOk, Integer ec, UII uii, byte[] bytes)
					throws IllegalArgumentException {
				this.mIsSuccessed = isOk;
				this.mDataOperationEcode = ec;
				this.mUii = uii;
				this.mData = bytes;
			}

			/**
			 * @return is succeessed
			 */
			public boolean isSucceeded() {
				return mIsSuccessed;
			}

			/**
			 * @return error code if fail
			 */
			public Integer getErrorCode() {
				return mDataOperationEcode;
			}

			/**
			 * @return operated target UII
			 */
			public UII getUii() {
				return mUii;
			}

			/**
			 * @return data read
			 */
			public AccessPassword getAccessPassword() {
				// Returns null whenever the data is absent or not exactly 4 bytes, regardless of
				// isSucceeded().
				if (null == mData) {
					return null;
				}
				if (4 != mData.length)
					return null;
				return AccessPassword.getNewInstance(mData.clone());
			}
		}

		public final static class GetKillPasswordResult {
			private final boolean mIsSuccessed;
			private final Integer mDataOperationEcode;
			private final UII mUii;
			private final byte[] mData;

			private GetKillPasswordResult(boolean isOk, Integer ec, UII uii, byte[] bytes)
					throws IllegalArgumentException {
				this.mIsSuccessed = isOk;
				this.mDataOperationEcode = ec;
				this.mUii = uii;
				this.mData = bytes;
			}

			/**
			 * @return is succeessed
			 */
			public boolean isSucceeded() {
				return mIsSuccessed;
			}

			/**
			 * @return error code if fail
			 */
			public Integer getErrorCode() {
				return mDataOperationEcode;
			}

			/**
			 * @return operated target UII
			 */
			public UII getUii() {
				return mUii;
			}

			/**
			 * @return data read
			 */
			public KillPassword getKillPassword() {
				// Returns null whenever the data is absent or not exactly 4 bytes, regardless of
				// isSucceeded().
				if (null == mData) {
					return null;
				}
				if (4 != mData.length)
					return null;
				return KillPassword.getNewInstance(mData.clone());
			}
		}


		public final static class SetAccessPasswordResult {
			private final boolean mIsSuccessed;
			private final Integer mEcodeCode;
			private final Integer mWritedWordsNum;
			private final UII mUii;

			protected SetAccessPasswordResult(boolean isOk, Integer errorCdoe, Integer writtenWordsNum,
					UII uii) {
				this.mIsSuccessed = isOk;
				this.mEcodeCode = errorCdoe;
				this.mWritedWordsNum = writtenWordsNum;
				this.mUii = uii;
			}

			/**
			 * @return true is succeessed, false is failed
			 */
			public boolean isSucceeded() {
				return mIsSuccessed;
			}

			/**
			 * @return error code if fail
			 */
			public Integer getErrorCode() {
				return mEcodeCode;
			}

			/**
			 * @return operated target UII
			 */
			public UII getUii() {
				return mUii;
			}

			/**
			 * num of words operated with
			 */
			public Integer getWrittenWordsNum() {
				return mWritedWordsNum;
			}

		}

		public final static class SetKillPasswordResult {
			/**
			 * The constructor always overwrites this default.
			 */
			private boolean mIsSuccessed = true;
			private Integer mEcodeCode;
			private Integer mWritedWordsNum;
			private UII mUii;

			protected SetKillPasswordResult(boolean isOk, Integer errorCdoe, Integer writtenWordsNum,
					UII uii) {
				this.mIsSuccessed = isOk;
				this.mEcodeCode = errorCdoe;
				this.mWritedWordsNum = writtenWordsNum;
				this.mUii = uii;
			}

			/**
			 * @return true is succeessed, false is failed
			 */
			public boolean isSucceeded() {
				return mIsSuccessed;
			}

			/**
			 * @return error code if fail
			 */
			public Integer getErrorCode() {
				return mEcodeCode;
			}

			/**
			 * @return operated target UII
			 */
			public UII getUii() {
				return mUii;
			}

			/**
			 * num of words operated with
			 */
			public Integer getWrittenWordsNum() {
				return mWritedWordsNum;
			}

		}

	}


	public abstract static class OnNewUiiInventoried {

		/**
		 * called every time a new <code>uii</code> is received
		 */
		public abstract void onNewUiiReceived(UII uii);

	}

	/**
	 * Empty in the base class, so isFunctionSupported() is false for everything until entries are
	 * added.
	 */
	protected ArrayList<Function> mSupportedFunctions = new ArrayList<Function>();
	/**
	 * CRC stays off until setCrcEnabled(true) succeeds on a module that supports it.
	 */
	protected boolean mIsCrcEnabled = false;// 默认关闭。
	protected boolean mIsCrcSupportable = false;

	/**
	 * Returns null when ApiInfo reports no module, when recognition yields no model, or when
	 * recognition throws IOException. In each case the singleton stays null and the next call
	 * repeats recognition. Once it is set, later calls return it without probing.
	 */
	public final static synchronized StUhf getUhfInstance() {

		if (!ApiInfo.mayUhfExits()) {
			return null;
		}

		if (null == mSingltonUhf) {
			try {
				InterrogatorModel model = (new UhfInterrogatorBase.ModelRecognizer()).recognize();
				if (null != model) {
					// Calls the overload while already holding the class lock. Static synchronized
					// locks are reentrant, so this does not deadlock.
					mSingltonUhf = getUhfInstance(model);
				}
				final String name = (null != model ? model.name() : "null");
				if (DebugLog.isEnabled()) {
					DebugLog.log("!!!!!!!!!!!!!!!!", new Object[]{"当前检查到的模块为：" + name});
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return mSingltonUhf;
		}
		return mSingltonUhf;

	}

	/**
	 * A null model throws even when no module may exist. The first successful call fixes the
	 * singleton, and later calls with a different model throw. A model with no matching case
	 * leaves the result null, so the next call can try again.
	 */
	public static synchronized StUhf getUhfInstance(InterrogatorModel interrogatorModel) {

		if (null == interrogatorModel) {
			throw new NullPointerException();
		}

		if (!ApiInfo.mayUhfExits()) {
			return null;
		}

		if (null == mSingltonUhf) {
			switch (interrogatorModel) {
				case InterrogatorModelA: {
					mSingltonUhf = UhfRmu900PlusInterrogator.getInstance();
					break;
				}
				case InterrogatorModelB: {
					mSingltonUhf = UhfTagOperator.getInstance();
					break;
				}
				case InterrogatorModelC: {
					mSingltonUhf = UhfModelCDriver.getInstanceWithoutInit();
					break;
				}
				case InterrogatorModelD1: {
					mSingltonUhf = InterrogatorD1Reader.getInstance();
					break;
				}
				case InterrogatorModelD2: {
					mSingltonUhf = InterrogatorD2Reader.getInstance();
					break;
				}
				case InterrogatorModelF: {
					mSingltonUhf = InterrogatorFReader.getInstance();
					break;
				}
				default:
					break;
			}
		} else if (mSingltonUhf.getInterrogatorModel() != interrogatorModel) {
			// The model cannot change for the rest of the process, because mSingltonUhf is never
			// cleared.
			throw new IllegalStateException("you must specify interrogator model correctly all the time");
		}
		return mSingltonUhf;
	}

	/**
	 * Only the six listed reader classes may be constructed. Any other subclass fails here, so a
	 * new model class must be added to this check as well as to the switch in
	 * getUhfInstance(InterrogatorModel). The empty branch is the accepted case.
	 */
	protected StUhf() {
		if (this instanceof
				UhfRmu900PlusInterrogator // A
				|| this instanceof
				UhfTagOperator // B
				|| this instanceof
				UhfModelCDriver // C
				|| this instanceof
				InterrogatorD1Reader // D1
				|| this instanceof
				InterrogatorD2Reader // D2
				|| this instanceof
				InterrogatorFReader) { // F
		} else {
			throw new UnsupportedOperationException(
				"for the compatibility between versions,please do not extend StUhf");
		}
	}

	/**
	 * Returns a fresh array on each call, so changing it does not alter the supported list.
	 */
	public final Function[] getSupportedFunctions() {
		return mSupportedFunctions.toArray(new Function[0]);
	}

	/**
	 * Compares by reference, not equals(). A null argument gives false rather than an exception.
	 */
	public final boolean isFunctionSupported(Function function) {
		if (null == function)
			return false;
		for (int i = 0; i < mSupportedFunctions.size(); i++) {
			if (mSupportedFunctions.get(i) == function) {
				return true;
			}
		}
		return false;
	}

	public final boolean isCrcSupportable() {
		return mIsCrcSupportable;
	}

	/**
	 * Throws even when disabling if the module cannot do CRC. mIsCrcEnabled therefore changes only
	 * on a module that supports it.
	 */
	public final synchronized void setCrcEnabled(boolean enable) {
		if (!isCrcSupportable()) {
			throw new IllegalStateException("当前模块不支持CRC校验");
		} else {
			mIsCrcEnabled = enable;
		}
	}

	/**
	 * Boxed from a primitive, so it is never null.
	 */
	public final Boolean isCrcEnabled() {
		return mIsCrcEnabled;
	}



	/**
	 * 初始化模块
	 *
	 * @return true on success, false on fail
	 */
	public synchronized boolean init() {
		// Default for every operation in this class: it throws unless the model class overrides
		// the method.
		throw new IllegalStateException("this function is not supported");
	}

	/**
	 * 关闭硬件
	 */
	public synchronized void uninit() {
		throw new IllegalStateException("this function is not supported");
	}

	/**
	 * 检测硬件是否就绪
	 *
	 * @return true if ready, otherwise false
	 */
	public synchronized boolean isReady() {
		throw new IllegalStateException("this function is not supported");
	}

	/**
	 * 获取读模块射频输出功率
	 */
	public synchronized Integer getPower() {
		throw new IllegalStateException("this function is not supported");
	}

	/**
	 * 设置读模块射频功率
	 */
	public synchronized boolean setPower(int power) {
		throw new IllegalStateException("this function is not supported");
	}

	/**
	 * 读取当前频点
	 */
	@Deprecated
	public synchronized Frequency getFrequency() {
		throw new IllegalStateException("this function is not supported");
	}


	/**
	 * 设置频点
	 *
	 * @return true: 设置成功, false: 设置失败
	 */
	@Deprecated
	public synchronized boolean setFrequency(Frequency frequency) {
		throw new IllegalStateException("this function is not supported");
	}


	/**
	 * 获取读模块的软硬件版本信息
	 */
	@Deprecated
	public synchronized Version getVersion() {
		throw new IllegalStateException("this function is not supported");
	}

	/**
	 * 启动单次盘存模式
	 *
	 * @param lisener
	 *            ：盘存回调函数
	 */
	public synchronized boolean startInventorySingleTag(OnNewUiiInventoried lisener) {
		throw new IllegalStateException("this function is not supported");
	}


	/**
	 * 启动连续盘存模式
	 *
	 * @param lisener
	 *            ：盘存回调函数
	 */
	public synchronized boolean startInventoryWithAntiCollision(Q startQ, OnNewUiiInventoried lisener) {
		throw new IllegalStateException("this function is not supported");
	}


	public synchronized boolean stopOperation() {
		throw new IllegalStateException("this function is not supported");
	}

	public synchronized Result.ReadResult readDataByUii(AccessPassword apwd, Bank bank, int offset, byte length,
			UII uii) {
		throw new IllegalStateException("this function is not supported");
	}

	public synchronized Result.WriteResult writeWordDataByUii(AccessPassword apwd, Bank bank, int offset, byte[] data,
			UII uii) {
		throw new IllegalStateException("this function is not supported");
	}

	public synchronized Result.EraseResult eraseDataByUii(AccessPassword apwd, Bank bank, int offset, byte length,
			UII uii) {
		throw new IllegalStateException("this function is not supported");
	}

	public synchronized Result.LockResult lockMemByUii(AccessPassword apwd, LockParameter lockdata, UII uii) {
		throw new IllegalStateException("this function is not supported");
	}

	/**
	 * 销毁标签。 使用 killTagByUiiWithKillPassword 函数替代
	 */
	@Deprecated
	public final synchronized Result.KillResult killTagByUii(KillPassword killPwd, UII uii) {
		// Final and delegating, so a model changes kill behaviour by overriding
		// killTagByUiiWithKillPassword, not this method.
		return this.killTagByUiiWithKillPassword(killPwd, uii);
	}

	/**
	 * 单标签模式下，尝试寻卡。
	 *
	 * @return 返回刚盘存到的标签
	 */
	public synchronized UII inventorySingleStep() {
		throw new IllegalStateException("this function is not supported");
	}

	/**
	 * 把指定uii的电子标签作为操作对象，块方式写
	 *
	 * @param bank  写入目标的存储区域
	 * @param offset 偏移量
	 * @param data 要写入的数据
	 */
	public synchronized Result.WriteResult writeBlockDataByUii(AccessPassword apwd, Bank bank, int offset, byte[] data,
			UII uii) {
		throw new IllegalStateException("this function is not supported");
	}

	/**
	 * 把当前天线上唯一的标签作为操作对象，作读操作
	 */
	public synchronized Result.ReadResult readDataFromSingleTag(AccessPassword apwd, Bank bank, int offset, int length) {
		throw new IllegalStateException("this function is not supported");
	}

	/**
	 * 把当前天线上唯一的标签作为操作对象，作写操作
	 */
	public synchronized Result.WriteResult writeWordDataToSingleTag(AccessPassword apwd, Bank bank, int offset,
			byte[] data) {
		throw new IllegalStateException("this function is not supported");
	}

	/**
	 * 把当前天线上唯一的标签作为操作对象，作数据清除操作。
	 */
	public synchronized Result.EraseResult eraseDataFromSingleTag(AccessPassword apwd, Bank bank, int offset,
			byte length) {
		throw new IllegalStateException("this function is not supported");
	}

	/**
	 * 把当前天线上唯一的标签作为操作对象，锁定标签
	 */
	public synchronized Result.LockResult lockMemFromSingleTag(AccessPassword apwd, LockParameter lockdata) {
		throw new IllegalStateException("this function is not supported");
	}

	/**
	 * 发送标签销毁命令
	 */
	@Deprecated
	public final synchronized Result.KillResult killSingleTag(KillPassword killPwd) {
		// Final and delegating, so a model changes single-tag kill behaviour by overriding
		// killSingleTagWithKillPassword.
		return this.killSingleTagWithKillPassword(killPwd);
	}

	/**
	 * 把当前天线上唯一的标签作为操作对象，作块写
	 */
	public synchronized Result.WriteResult writeBlockDataToSingleTag(AccessPassword apwd, Bank bank, int offset,
			byte[] data) {
		throw new IllegalStateException("this function is not supported");
	}

	/**
	 * 在盘存过程中加入过滤器配置
	 *
	 * @param sIndex
	 *            在过滤表中的位置索引
	 * @param sCommand
	 *            指定某位过滤器的具体内容
	 * @return 操作是否成功
	 */
	@Deprecated
	public synchronized boolean addFilter(int sIndex, InterrogatorModelB.UmbSelectionRecord.SelectionCommand sCommand) {
		throw new IllegalStateException("this function is not supported");
	}

	/**
	 * 删除某位过滤器。
	 *
	 * @param sIndex
	 *            指定要删除的过滤器
	 * @return 操作是否成功
	 */
	@Deprecated
	public synchronized Boolean deleteFilterByIndex(int sIndex) {
		throw new IllegalStateException("this function is not supported");
	}

	/**
	 * 获取过滤器配置
	 *
	 * @param offset
	 *            起始索引
	 * @param length
	 *            要获取的过滤器个数
	 * @return 返回的过滤器列表
	 */
	@Deprecated
	public synchronized InterrogatorModelB.UmbSelectionRecord[] getFilterByIndex(int offset, int length) {
		throw new IllegalStateException("this function is not supported");
	}

}
