package com.ralvivan.support.openapi;
import com.ralvivan.iot.support.openapi.uhf.UhfD2;
import com.ralvivan.iot.support.openapi.uhf.UhfF;
import com.ralvivan.ky;

/**
 * 超高频接口
 */
public class StUhf {
	/**
	 * UHF query protocol's Q parameter
	 */
	public enum Q {
		/**
		 * Q值为0
		 */
		Q0(0),
		/**
		 * Q值为1
		 */
		Q1(1),
		/**
		 * Q值为2
		 */
		Q2(2),
		/**
		 * Q值为3
		 */
		Q3(3),
		/**
		 * Q值为4
		 */
		Q4(4),
		/**
		 * Q值为5
		 */
		Q5(5),
		/**
		 * Q值为6
		 */
		Q6(6),
		/**
		 * Q值为7
		 */
		Q7(7),
		/**
		 * Q值为8
		 */
		Q8(8),
		/**
		 * Q值为9
		 */
		Q9(9),
		/**
		 * Q值为10
		 */
		Q10(10),
		/**
		 * Q值为11
		 */
		Q11(11),
		/**
		 * Q值为12
		 */
		Q12(12),
		/**
		 * Q值为13
		 */
		Q13(13),
		/**
		 * Q值为14
		 */
		Q14(14),
		/**
		 * Q值为15
		 */
		Q15(15);
		/**
		 * Q value
		 */
		byte mBankId;

		/**
		 * constructor
		 * 
		 * @param bankId
		 *            Q value
		 */
		private Q(int bankId) {
			mBankId = (byte) bankId;
		}

		/**
		 * get Q instance
		 * 
		 * @param q
		 *            wished Q value
		 * @return Q instance
		 */
		static public Q ValueOf(final int q) {
			// The range is checked before indexing so that an out-of-range value fails with
			// IllegalArgumentException instead of ArrayIndexOutOfBoundsException. For example, 16
			// and -1 are both rejected.
			if (q < 0 || 15 < q)
				throw new IllegalArgumentException("Q must in range [0,15]");

			// Indexing values() works only because the constants are declared in ascending order,
			// Q0 through Q15, so position q holds Qq. Inserting or reordering a constant would
			// silently return the wrong Q.
			return Q.values()[q];
		}

		/**
		 * get Q value
		 * 
		 * @return Q value
		 */
		public byte getByte() {
			return mBankId;
		}
	}

	/**
	 * Tag UID, 8 bytes long.
	 */
	public static final class UID {
		 private final byte[] mUid;

		private UID(final byte[] uid) {
			// Null is rejected with IllegalArgumentException, not NullPointerException. Only
			// exactly 8 bytes are accepted.
			if (uid == null || uid.length != 8)
				throw new IllegalArgumentException();

			// The input is copied so later changes to the caller's array cannot alter this UID.
			// getBytes copies again on the way out.
			mUid = uid.clone();
		}
		/**
		 * 获取Uid的字节数组
		 * 
		 * @return 复制出来的Uid的字节数组
		 */
		public byte[] getBytes() {
			return mUid.clone();
		}
		/**
		 * get a new instance of UID
		 *
		 * @param uid Wished UID, byte array must be 8 length
		 * @return  new instance of UID
		 */
		public static final UID newUidInstance(final byte[] uid) {
			return new UID(uid);
		}
	}
	/**
	 * 
	 * Tag's kill password
	 * 
	 *
	 */
	static public final class KillPassword extends Password {
		private KillPassword(byte b0, byte b1, byte b2, byte b3) {
			// Each instance owns a fresh 4-byte array built from the separate bytes.
			super(new byte[] { b0, b1, b2, b3 });
		}
		/**
	     * 获取杀死密码
	     * 
	     * @param bytes 密码值 length must be 4
	     * @return 密码实例
	     */
		static public KillPassword getNewInstance(byte[] bytes) {
			// Null gets NullPointerException and a wrong length gets IllegalArgumentException, so
			// callers can tell the two apart.
			if (bytes == null) {
				throw new NullPointerException(
						"KillPassword cannt be build by null");
			}

			if (bytes.length != 4) {
				throw new IllegalArgumentException("bytes's length must be 4");
			}

			// Only the four checked bytes are used; the passed array is not kept.
			return new KillPassword(bytes[0], bytes[1], bytes[2], bytes[3]);
		}
		/**
	     * 获取杀死密码
	     * @param b0 密码字节0
	     * @param b1 密码字节1
	     * @param b2 密码字节2
	     * @param b3 密码字节3
	     * @return KillPassword 密码实例
	     */
		static public KillPassword getNewInstance(byte b0, byte b1, byte b2,
				byte b3) {
			return new KillPassword(b0, b1, b2, b3);
		}

		@Override
		public Type getType() {
			return Type.KillPassword;
		}
	}
	/**
	 * 
	 * Tag's access password
	 */
	static public final class AccessPassword extends Password {
		private AccessPassword(byte b0, byte b1, byte b2, byte b3) {
			super(new byte[] { b0, b1, b2, b3 });
		}
		/**
		 * 获取访问密码
		 * @param b0 密码字节0
		 * @param b1 密码字节1
		 * @param b2 密码字节2
		 * @param b3 密码字节3
		 * @return AccessPassword 密码实例
		 */
		static public AccessPassword getNewInstance(byte b0, byte b1, byte b2,
				byte b3) {
			return new AccessPassword(b0, b1, b2, b3);
		}		
		/**
		 * 获取访问密码
		 * @param bytes 密码字节 length must be 4
		 * @return AccessPassword 密码实例
		 */
		static public AccessPassword getNewInstance(byte[] bytes) {
			if (bytes == null) {
				throw new NullPointerException(
						"AccessPassword cannt be build by null");
			}

			if (bytes.length != 4) {
				throw new IllegalArgumentException("bytes's length must be 4");
			}

			return new AccessPassword(bytes[0], bytes[1], bytes[2], bytes[3]);
		}

		@Override
		public Type getType() {
			return Type.AccessPassword;
		}
	}


	public static final class InterrogatorModelDs {

		public static final class InterrogatorModelD2 {
			/**
			 * 
			 * 功能说明:rfid 2.0 18000-6b标签锁定
			 * @param uid uid
			 * @param lockAddress 锁定地址
			 */
			public UmdIso18k6bLockResult iso18k6bLock(UID uid, int lockAddress) {
				// uid must not be null. Its bytes are read through getBytes, which returns a copy,
				// and rebuilt as a UhfD2.UID.
				UhfD2.UmdIso18k6bLockResult uhfResult = UhfD2.getInstance()
						.iso18k6bLock(
								UhfD2.UID.newUidInstance(uid.getBytes()),
								lockAddress);
				if (uhfResult == null) {
					return null;// 操作失败，Tag未返回有效响应
				}

				// The error code is checked before the lock status. If a result carries both, the
				// caller gets only the error form.
				if (uhfResult.getErrorCode() != null) {
					return new UmdIso18k6bLockResult(UmdErrorCode.ValueOf(uhfResult.getErrorCode().getErrorCodeAsByte()));
				}

				if (uhfResult.getLockStatus() != null) {
					// getAntId() is unboxed here, so it must be non-null whenever a lock status is
					// present. The lock status bytes pick the LockResultStatus.
					return new UmdIso18k6bLockResult(uhfResult.getAntId().intValue(),UmdIso18k6bLockResult.LockResultStatus.ValueOf(uhfResult.getLockStatus().getBytes()));
				}

				// If the result has neither an error code nor a lock status, the caller gets the
				// same null as when no response came back.
				return null;
			}
			/**
			 * 
			 * 功能说明:查询rfid标签锁定
			 * @param uid uid
			 * @param lockAddress  锁定地址
			 */
			public UmdIso18k6bQueryLockResult iso18k6bQueryLock(UID uid,
					int lockAddress) {
				UhfD2.UmdIso18k6bQueryLockResult uhfResult = UhfD2.getInstance()
						.iso18k6bQueryLock(
								UhfD2.UID.newUidInstance(uid.getBytes()),
								lockAddress);
				if (uhfResult == null) {
					return null;// 操作失败，Tag未返回有效响应
				}

				// The error code takes precedence over the lock status, with the same ordering as
				// iso18k6bLock.
				if (uhfResult.getErrorCode() != null) {
					return new UmdIso18k6bQueryLockResult(UmdErrorCode.ValueOf(uhfResult.getErrorCode().getErrorCodeAsByte()));
				}

				if (uhfResult.getLockStatus() != null) {
					// getAntId() is unboxed and must be non-null when a lock status is present.
					return new UmdIso18k6bQueryLockResult(uhfResult.getAntId().intValue(),
							UmdIso18k6bQueryLockResult.AddressLockStatus.ValueOf(uhfResult.getLockStatus().getBytes()));
				}

				return null;
			}
		}
	}

	public static final class InterrogatorModelF {


		/**
		 * 
		 * Tag's password permission value
		 * 
		 *
		 */
		static public enum UmfTagPwdPerm {
			/**
			 * 权限值0 [成功写入]
			 */
			Accessible, //
			/**
			 * 权限值1 [总是可以写入]
			 */
			AlwaysAccessible, //
			/**
			 * 权限值2 [如果访问密码已解锁(访问密码不为00000000)则密码可以写入]
			 */
			SecuredAccessible, //
			/**
			 * 权限值3 [由于读写器权限被禁止，所以对标签密码的写入权限被拒绝]
			 */
			AlwaysNotAccessible,
			/**
			 * 权限值4 [无更改]
			 */
			NoChange;

			/**
			 * 获取Tag's password permission value
			 * 
			 * @param index
			 *            permission value
			 * @return Tag's password permission instance
			 */
			static public UmfTagPwdPerm ValueOf(int index) {
				// There is no range check here: any index outside 0..4 throws
				// ArrayIndexOutOfBoundsException. lockMemSingleTag passes ordinal() into
				// UhfF.UmfTagPwdPerm.ValueOf, so this declaration order decides which permission
				// is sent.
				return values()[index];
			}
		}
		/**
		 * 
		 * Tag's memory parameter value
		 * 
		 *
		 */
		static public enum UmfTagMemPerm {
			/**
			 * 权限值0 [成功写入]
			 */
			Writeable, //
			/**
			 * 权限值1 [总是可以写入]
			 */
			AlwaysWriteable, //
			/**
			 * 权限值2 [如果访问密码已解锁(访问密码不为00000000)则可以写入(密码解锁)]
			 */
			SecuredWriteable, //
			/**
			 * 权限值3 [此区域不允许写入]
			 */
			AlwaysNotWriteable,
			/**
			 * 权限值4 [无更改]
			 */
			NoChange;

			/**
			 * 获取Tag's memory parameter value
			 * 
			 * @param index
			 *            permission value
			 * @return Tag's memory parameter 
			 */
			static public UmfTagMemPerm ValueOf(int index) {
				// Any index outside 0..4 throws ArrayIndexOutOfBoundsException. As with
				// UmfTagPwdPerm, lockMemSingleTag converts by ordinal(), so reordering these
				// constants changes what is sent for each memory area.
				return values()[index];
			}
		}
		/**
		 * 
		 * 功能说明:tid user data read result
		 */
		public static final class UmfTidUserReadResult {
			private final boolean mIsSuccessed;
			/**
			 * UII
			 */
			private final UII mUii;
			/**
			 * user data bytes,null if not successfully
			 */
			private final byte[] mData;
			
			private final byte[] mTid;

			/**
			 * The arrays are stored as given. getData hands out copies of mData.
			 */
			private UmfTidUserReadResult(boolean isSuccessed, UII uii,
					byte[] bytes,byte[] tid) throws IllegalArgumentException {
				this.mIsSuccessed = isSuccessed;
				this.mUii = uii;
				this.mData = bytes;
				this.mTid=tid;
			}

			/**
			 * if successful to read data from Tag
			 * 
			 * @return true if successful,or false
			 */
			public boolean isSuccessful() {
				return mIsSuccessed;
			}
			/**
			 * get Tag's UII
			 * 
			 * @return UII
			 */
			public UII getUii() {
				return mUii;
			}
			/**
			 * Tag's user data bytes
			 * 
			 * @return data
			 */
			public byte[] getData() {
				// The three cases are distinct. Null data on success gives an empty array, null
				// data on failure gives null, and otherwise a copy is returned so callers cannot
				// change the stored bytes.
				if (mData == null) {
					if (isSuccessful()) {
						return new byte[0];
					}
					return null;
				}
				return mData.clone();
			}
			
			
			public byte[] getTid(){
				return  this.mTid;
			}
		}
			

		/**
		 * 
		 * 功能说明:parameter lisener for
		 * {@link InterrogatorModelF#readUserDataAndTid(AccessPassword, int, int, UmfTidUserReadResultLisener)}
		 */
		static public abstract class UmfTidUserReadResultLisener {
			
			/**
			 * 
			 * 功能说明:call back when receiving UmfTidUserReadResult
			 * ({@link UmfTidUserReadResult})
			 *
			 * @param result
			 *            ({@link UmfTidUserReadResult})
			 */
			public abstract void onNewUmfTidUserReadResult(UmfTidUserReadResult result);
		}


		/**
		 * 
		 * 功能说明:information about a tag inventoried
		 *
		 */
		public static abstract class UmfInventoriedTagInfo {

			/**
			 * A private constructor limits subclasses to anonymous classes inside StUhf, like
			 * those in inventory and inventorySingleTag.
			 */
			private UmfInventoriedTagInfo() {
			}
			/**
			 * get inventory Tag's UII
			 * 
			 * @return UII
			 */
			public abstract UII getUii();
		}
		/**
		 * 
		 * parameter lisener for
		 * {@link InterrogatorModelF#inventory(UmfOnNewUiiInventoried)}
		 */
		static public abstract class UmfOnNewUiiInventoried {

			/**
			 * new tag inventoried call back
			 * 
			 * @param tagInfo
			 *            tag's information
			 */
			public abstract void onNewTagInventoried(
					UmfInventoriedTagInfo tagInfo);
		}
		/**
		 * 构造方法
		 */
		private InterrogatorModelF() {
		}

		/**
		 * cancel an inventory operation. if not in inventory, do nothing
		 * 取消当前调用的函数
		 */
		public void cancel() {
			UhfF.getInstance().cancel();
		}

		/**
		 * 获取天线配置
		 * 
		 * @return 天线配置，{@link UmfAntennaConfig}
		 */
		public UmfAntennaConfig getAntennaConfig() {
			UhfF.UmfAntennaConfig result = UhfF.getInstance().getAntennaConfig();
			if (result == null)
				return null;

			// The antenna ID read back is kept here, but setAntennaConfig sends only power, dwell
			// time and inventory cycles.
			return new UmfAntennaConfig(result.getAntennaId(), result.getPower(), result.getDwellTimeByMs(), result.getNumberInventoryCycles());
		}

		/**
		 * 获取 Query 参数，包括 Session,sessionTarget,Selected
		 * @return Query 参数，{@link UmfQueryTagGroup}
		 */
		public UmfQueryTagGroup getQueryTagGroup() {
			UhfF.UmfQueryTagGroup tagGroup  =UhfF.getInstance().getQueryTagGroup();
			
			 // Each field is converted by ordinal(), so these enums must keep the same constant
			 // order as their UhfF counterparts.
			 return UmfQueryTagGroup.newInstanceOf(UmfQueryTagGroup.QuerySelected.ValueOf(tagGroup.selected().ordinal()), UmfQueryTagGroup.QuerySession.ValueOf(tagGroup.session().ordinal()), UmfQueryTagGroup.QuerySessionTarget.ValueOf(tagGroup.sessionTarget().ordinal()));
		}

		/**
		 * 获取 后置匹配器
		 * 
		 * @return 后置匹配器({@link UmfPostMatchCriteria})，null means failed
		 */
		public UmfPostMatchCriteria getPostMatchCriteriaAvailable() {
			UhfF.UmfPostMatchCriteria result = UhfF.getInstance().getPostMatchCriteriaAvailable();

			if (result == null) {
				return null;// 未知错误
			}

			// Only the first criterion is carried over, and any further ones are dropped.
			final UhfF.UmfPostMatchCriteria.PostMatchCriterion[] criteria = result.postMatchCriteria();

			// A null or empty list maps to an empty criteria set, not to null. Null is kept for a
			// failed query.
			if (criteria == null || criteria.length == 0) {
				return UmfPostMatchCriteria.newInstance();
			}

			final UhfF.UmfPostMatchCriteria.PostMatchCriterion c0 = criteria[0];

			return UmfPostMatchCriteria.newInstance(UmfPostMatchCriteria.PostMatchCriterion.getInstanceToMatchEpcInEpcBank(
					UmfPostMatchCriteria.PostMatchCriterion.MaskMode.ValueOf(c0.getMaskMode().ordinal()),
					c0.getIndex(),
					c0.getMaskLength(),
					c0.getMaskValue()));
		}

		/**
		 * 获取动态抗碰撞算法
		 * 
		 * @return 动态抗碰撞算法，{@link UmfSingluationAlgorithm}
		 */
		public UmfSingluationAlgorithm getSingulationAlgorithm() {
			final UhfF.UmfSingluationAlgorithm result = UhfF.getInstance().getSingulationAlgorithm();

			if (result == null)
				return null;

			// The enums are mapped by their byte value, not their ordinal. Q.ValueOf throws if the
			// device reports a Q outside 0..15, and absent fields stay null.
			return new UmfSingluationAlgorithm(
					result.getAlgorithm() == null ? null : UmfSingluationAlgorithm.AlgorithmType.ValueOf(result.getAlgorithm().getByte()), 
					result.getStartQ() == null ? null : Q.ValueOf(result.getStartQ().getByte()), 
					result.getRetryTimes(), 
					result.toggleTarget(), 
					result.repeatUntilNoTagsInStatic(), 
					result.minQValueInDynamic() == null ? null : Q.ValueOf(result.minQValueInDynamic().getByte()), 
					result.maxQValueInDynamic() == null ? null : Q.ValueOf(result.maxQValueInDynamic().getByte()), 
					result.thresholdMultipliterInDynamic());
		}
		/**
		 *  读取User区域数据和TID数据
		 * 
		 * @param apwd
		 *            Access password of Tag.if the tag's access password is
		 *            00000000H,then any 4 bytes is available.<br>
		 * @param index
		 *            user index
		 * @param userLen
		 *            user data length
		 * @return is null if failed
		 */
		public UmfTidUserReadResult readUserDataAndTidFromSingleTag(
				AccessPassword apwd, int index, int userLen) {
			UhfF.UmfTidUserReadResult result = UhfF
					.getInstance()
					.readUserDataAndTidFromSingleTag(
							UhfF.AccessPassword.getNewInstance(apwd.getBytes()), index,
							userLen);
			if (result == null) {
				return null;
			}

			// The UII is rebuilt from its bytes starting at offset 0, and a missing UII stays
			// null.
			return new UmfTidUserReadResult(result.isSuccessful(),
					result.getUii() == null ? null : UII.getNewInstanceByBytes(
							result.getUii().getBytes(), 0), result.getData(),result.getTid());
		}
		/**
		 *  读取User区域数据和TID数据
		 * @param apwd
		 *            Tag's Access password .If it's value is 00000000H,then any value is available.
		 * @param index user data area start index
		 * @param userLen user data length
		 * @param lisener callback listener
		 */
		public void readUserDataAndTid(AccessPassword apwd, int index, int userLen, final UmfTidUserReadResultLisener lisener) {
			// apwd must not be null, because its bytes are copied into the UhfF password type.
			UhfF.getInstance().readUserDataAndTid(
			UhfF.AccessPassword.getNewInstance(apwd.getBytes()), index, userLen, new UhfF.UmfTidUserReadResultLisener() {

				@Override
				public void onNewUmfTidUserReadResult(UhfF.UmfTidUserReadResult umfTidUserReadResult) {
					// With a null listener the read still runs, but results are dropped. A null
					// result is forwarded as null rather than wrapped.
					if (lisener != null) {
						lisener.onNewUmfTidUserReadResult(
								umfTidUserReadResult == null ? null : new UmfTidUserReadResult(
														umfTidUserReadResult.isSuccessful(),
														umfTidUserReadResult.getUii() == null ? null
																: UII.getNewInstanceByBytes(
																		umfTidUserReadResult
																				.getUii()
																				.getBytes(),
																		0),
														umfTidUserReadResult.getData(),umfTidUserReadResult.getTid()));
					}
				}

			});
		}
		/**
		 * 设置发射功率
		 * 
		 * @param powerInDbm
		 *            发射功率,单位：dBm
		 * @return 返回 <code>null</code> 表示未知错误,<code>true</code>表示设置成功，<code>false</code>
		 *         表示设置失败
		 */
		public Boolean setPower(float powerInDbm) {
			// The Boolean has three states: null is an unknown error, true is success and false is
			// a refusal.
			return UhfF.getInstance().setPower(powerInDbm);
		}
		/**
		 * 
		 * 标签区域加锁
		 * @param accesspwd
		 * @param kpwdLockParamter
		 * @param apwdLockParamter
		 * @param epcLockParamter
		 * @param tidLockParamter
		 * @param userLockParamter
		 * @return ({@link UmfResults.ResultOfLocking}) may be <code>null</code> ,if tag error
		 */
	 
		public UmfResults.ResultOfLocking lockMemSingleTag(

		AccessPassword accesspwd,
				UmfTagPwdPerm kpwdLockParamter,
				UmfTagPwdPerm apwdLockParamter, UmfTagMemPerm epcLockParamter,
				UmfTagMemPerm tidLockParamter, UmfTagMemPerm userLockParamter) {
			// Null permission arguments are forwarded as null, and the others are matched by
			// ordinal().
			UhfF.UmfResults.ResultOfLocking uhfResult = UhfF.getInstance().lockMemSingleTag(
					UhfF.AccessPassword.getNewInstance(accesspwd.getBytes()),
					kpwdLockParamter == null ? null : UhfF.UmfTagPwdPerm.ValueOf(kpwdLockParamter.ordinal()),
					apwdLockParamter == null ? null : UhfF.UmfTagPwdPerm.ValueOf(apwdLockParamter.ordinal()),
					epcLockParamter == null ? null : UhfF.UmfTagMemPerm.ValueOf(epcLockParamter.ordinal()),
					tidLockParamter == null ? null : UhfF.UmfTagMemPerm.ValueOf(tidLockParamter.ordinal()),
					userLockParamter == null ? null : UhfF.UmfTagMemPerm.ValueOf(userLockParamter.ordinal())
					);
			if (uhfResult == null) {
				return null;// 未知错误
			}

			return new UmfResults.ResultOfLocking(
					uhfResult.isSuccessful(),
					uhfResult.getUii() == null ? null : UII.getNewInstanceByBytes(
							uhfResult.getUii().getBytes(), 0));
		}
		/**
		 * 设置天线配置
		 * 
		 * @param antennaParam
		 *            天线配置
		 * @return <code>null</code>未知错误，值为<code>true</code>表示设置成功，值为<code>false</code>表示设置失败
		 */
		public Boolean setAntennaConfig(UmfAntennaConfig antennaParam) {
			return UhfF.getInstance().setAntennaConfig(
					UhfF.UmfAntennaConfig.newInstance(antennaParam.getPower(), antennaParam.getDwellTimeByMs(), antennaParam.getNumberInventoryCycles()));
		}

		/**
		 * 设置Query参数，包括 Session,sessionTarget,Selected 
		 * @param queryTagGroup Query参数
		 * @return <code>null</code>未知错误，值为<code>true</code>表示设置成功，值为<code>false</code>表示设置失败
		 */
		public Boolean setQueryTagGroup(UmfQueryTagGroup queryTagGroup) {
			return UhfF.getInstance().setQueryTagGroup(
					 UhfF.UmfQueryTagGroup.newInstanceOf(
								queryTagGroup.selected() ==null ? null :UhfF. UmfQueryTagGroup.QuerySelected.ValueOf(queryTagGroup.selected().ordinal()),
								queryTagGroup.session() ==null ? null :UhfF.UmfQueryTagGroup.QuerySession.ValueOf(queryTagGroup.session().ordinal()),
								queryTagGroup.sessionTarget()==null ? null :UhfF.UmfQueryTagGroup.QuerySessionTarget.ValueOf(queryTagGroup.sessionTarget().ordinal())
							));
		}

		/**
		 * 设置后置匹配器
		 * 
		 * <pre>
		 * 参数null表示清空所有后置匹配器 
		 * 注意，此处仅使用第一个匹配条件
		 * </pre>
		 * 
		 * @param mask
		 *            指定的后置匹配器
		 * @return <code>null</code>未知错误，值为<code>true</code>表示设置成功，值为<code>false</code>表示设置失败
		 */
		public Boolean setPostMatchCriteriaAvailable(UmfPostMatchCriteria mask) {

			// Null is forwarded as null, which the doc comment describes as clearing all criteria.
			// This differs from the empty-list case below, which sends an empty criteria instance.
			if (mask == null) {
				return UhfF.getInstance().setPostMatchCriteriaAvailable(null);
			}

			if (mask.postMatchCriteria() == null || mask.postMatchCriteria().length == 0) {
				return UhfF.getInstance().setPostMatchCriteriaAvailable(UhfF.UmfPostMatchCriteria.newInstance());
			}

			// Only the first criterion is sent; later entries are ignored.
			final UmfPostMatchCriteria.PostMatchCriterion criterion = mask.postMatchCriteria()[0];


			return UhfF.getInstance().
					setPostMatchCriteriaAvailable(
							UhfF.UmfPostMatchCriteria.newInstance(
									UhfF.UmfPostMatchCriteria.PostMatchCriterion.getInstanceToMatchEpcInEpcBank(
											criterion.getMaskMode() == null ? null : UhfF.UmfPostMatchCriteria.PostMatchCriterion.MaskMode.ValueOf(
													criterion.getMaskMode().ordinal()), 
											criterion.getIndex(),
											criterion.getMaskLength(),
											criterion.getMaskValue()
											)
							));																	
		}

		/**
		 * 设置动态抗碰撞算法
		 * @param algorithm
		 *            动态抗碰撞算法，{@link UmfSingluationAlgorithm}
		 * 
		 * @return <code>null</code>未知错误，值为<code>true</code>表示设置成功，值为<code>false</code>表示设置失败
		 */
		public Boolean setSingulationAlgorithm(UmfSingluationAlgorithm algorithm) {

			// algorithm must not be null. Q values and the algorithm type are mapped by byte
			// value, and nulls pass through as null.
			return UhfF.getInstance().setSingulationAlgorithm(
					UhfF.UmfSingluationAlgorithm.getInstance(
							algorithm.getAlgorithm() == null ? null : UhfF.UmfSingluationAlgorithm.AlgorithmType.ValueOf(algorithm.getAlgorithm().getByte()),
							algorithm.getStartQ() == null ? null : UhfF.Q.ValueOf(algorithm.getStartQ().getByte()),
							algorithm.getRetryTimes(),
							algorithm.toggleTarget(),
							algorithm.repeatUntilNoTagsInStatic(),
							algorithm.minQValueInDynamic() == null ? null : UhfF.Q.ValueOf(algorithm.minQValueInDynamic().getByte()),
							algorithm.maxQValueInDynamic() == null ? null : UhfF.Q.ValueOf(algorithm.maxQValueInDynamic().getByte()),
							algorithm.thresholdMultipliterInDynamic()
					));
		}

		/**
		 * 识别标签
		 * 
		 * @param lisener
		 *            callback lisener
		 * @return 识别结果，{@link UmfResults.ResultOfInventory}，返回<code>null</code>属于异常情况
		 */
		public UmfResults.ResultOfInventory inventory(final UmfOnNewUiiInventoried lisener) {

			final UhfF.UmfResults.ResultOfInventory result = UhfF.getInstance().inventory(new UhfF.UmfOnNewUiiInventoried() {
				
				@Override
				public void onNewTagInventoried(UhfF.UmfInventoriedTagInfo tagInfo) {
					// With a null listener the inventory still runs, but every tag found is
					// dropped.
					if (lisener != null) {
						
						// A null tagInfo is forwarded as null. The wrapper keeps a reference to
						// tagInfo and builds a fresh UII on every getUii() call.
						lisener.onNewTagInventoried(tagInfo == null ? null : new UmfInventoriedTagInfo() {
							
							@Override
							public UII getUii() {
								return tagInfo.getUii() == null ? null :UII.getNewInstanceByBytes(tagInfo.getUii().getBytes(), 0);
							}
						});

					}

				}
			});
			
			// A null from UhfF is passed on as null. Otherwise the error code is computed on each
			// call of errorCode() rather than once.
			return result == null ? null : new UmfResults.ResultOfInventory() {
				
				@Override
				public UmfErrorCode errorCode() {
					// A missing error code is reported as OperationInterrupted rather than null.
					// Otherwise the MAC error value, passed through ky.a, selects the
					// UmfErrorCode.
					return result.errorCode()==null?UmfErrorCode.OperationInterrupted : UmfErrorCode.ValueOf(ky.a(result.errorCode().getMacError().a()));
				}
			};

		}

		/**
		 * 从单个标签读取AccessPassword
		 * 
		 * @param apwd
		 *            访问密码
		 * @return 从标签读取到的密码，null表示未知错误
		 */
		public UmfResults.ResultOfGettingAccessPassword getAccessPasswordFromSingleTag(AccessPassword apwd) {
			UhfF.UmfResults.ResultOfGettingAccessPassword result = UhfF.getInstance()
					.getAccessPasswordFromSingleTag(UhfF.AccessPassword.getNewInstance(apwd.getBytes()));
			if (result == null) {
				return null;
			}

			return new UmfResults.ResultOfGettingAccessPassword(
					result.isSuccessful(),
					result.getUii() == null ? null : UII.getNewInstanceByBytes(
							result.getUii().getBytes(), 0), result
							.getAccessPassword() == null ? null : result
							.getAccessPassword().getBytes());
		}		
		/**
		 * 从单个标签读取KillPassword
		 * 
		 * @param apwd
		 *            访问密码
		 * @return 从标签读取到的密码，null表示未知错误
		 */
		public UmfResults.ResultOfGettingKillPassword getKillPasswordFromSingleTag(
				AccessPassword apwd) {
			UhfF.UmfResults.ResultOfGettingKillPassword result = UhfF.getInstance()
					.getKillPasswordFromSingleTag(UhfF.AccessPassword.getNewInstance(apwd.getBytes()));
			if (result == null) {
				return null;
			}

			return new UmfResults.ResultOfGettingKillPassword(
					result.isSuccessful(),
					result.getUii() == null ? null : UII.getNewInstanceByBytes(
							result.getUii().getBytes(), 0), result
							.getKillPassword() == null ? null : result
							.getKillPassword().getBytes());
		}
		/**
		 * 将访问密码写入单个标签
		 * 
		 * @param accesspwdOld
		 *            旧访问密码
		 * @param accesspwdNew
		 *            新访问密码
		 * @return 写入密码结果，null表示Tag从未返回响应,其他异常
		 */
		public UmfResults.ResultOfSettingAccessPassword setAccessPasswordToSingleTag(
				AccessPassword accesspwdOld, AccessPassword accesspwdNew) {
			UhfF.UmfResults.ResultOfSettingAccessPassword result = UhfF.getInstance()
					.setAccessPasswordToSingleTag(
							UhfF.AccessPassword.getNewInstance(accesspwdOld.getBytes()),
							UhfF.AccessPassword.getNewInstance(accesspwdNew.getBytes()));
			if (result == null) {
				return null;
			}

			return new UmfResults.ResultOfSettingAccessPassword(
					result.isSuccessful(),
					result.getWrittenWordsNum(),
					result.getUii() == null ? null : UII.getNewInstanceByBytes(
							result.getUii().getBytes(), 0));
		}		
		/**
		 * 识别单个标签
		 * 
		 * @return 识别结果，null表示未知错误
		 */
		public UmfInventoriedTagInfo inventorySingleTag() {

			final UhfF.UmfInventoriedTagInfo result = UhfF.getInstance().inventorySingleTag();
			if (result == null) {
				return null;
			}

			return new UmfInventoriedTagInfo() {

				@Override
				public UII getUii() {
					// A new UII is built on every call; a missing UII gives null.
					return result.getUii() == null ? null : UII
							.getNewInstanceByBytes(result.getUii().getBytes(), 0);
				}
			};
		}
		/**
		 * Kill单个标签
		 * 
		 * @param apwd
		 *            访问密码
		 * @param kpwd
		 *            杀死密码
		 * @return Kill标签，null表示未知错误
		 */
		public UmfResults.ResultOfKilling killSingleTag(AccessPassword apwd, KillPassword kpwd) {
			// Both passwords are copied byte for byte into the UhfF types, so neither argument may
			// be null.
			UhfF.UmfResults.ResultOfKilling result = UhfF.getInstance().killSingleTag(
					UhfF.AccessPassword.getNewInstance(
							apwd.getBytes()),
					UhfF.KillPassword.getNewInstance(kpwd.getBytes()));
			if (result == null) {
				return null;
			}

			return new UmfResults.ResultOfKilling(
					result.isSuccessful(),
					result.getUii() == null ? null : UII.getNewInstanceByBytes(
							result.getUii().getBytes(), 0));
		}
		/**
		 * 从单个标签bank区域读取数据
		 * 
		 * @param apwd
		 *             If it's value is 00000000H,then any value is available.
		 * @param bank
		 *            读取的目标区域
		 * @param index
		 *            读取的起始下标
		 * @param len
		 *            读取的数据长度
		 * @return 从标签读取数据结果
		 */
		public UmfResults.ResultOfReading readDataFromSingleTag(AccessPassword apwd,
				Bank bank, int index, int len) {
			// apwd and bank must not be null, since both are dereferenced before the call.
			UhfF.UmfResults.ResultOfReading result = UhfF.getInstance().readDataFromSingleTag(
					UhfF.AccessPassword.getNewInstance(apwd.getBytes()),
					UhfF.Bank.ValueOf(bank.getByte()),
					index, len);
			if (result == null) {
				return null;
			}

			return new UmfResults.ResultOfReading(
					result.isSuccessful(),
					result.getUii() == null ? null : UII.getNewInstanceByBytes(
							result.getUii().getBytes(), 0), result.getData());
		}
		/**
		 * 将KillPassword写入单个标签
		 *  
		 * @param apwd  If it's value is 00000000H,then any value is available.
		 * @param kpwd 新的KillPassword
		 * @return 写入密码结果，null表示Tag从未返回响应，或是其他异常
		 */
		public UmfResults.ResultOfSettingKillPassword setKillPasswordToSingleTag(
				AccessPassword apwd, KillPassword kpwd) {
			UhfF.UmfResults.ResultOfSettingKillPassword result = UhfF.getInstance()
					.setKillPasswordToSingleTag(UhfF.AccessPassword.getNewInstance(apwd.getBytes()),
							UhfF.KillPassword.getNewInstance(kpwd.getBytes()));
			if (result == null) {
				return null;
			}
			return new UmfResults.ResultOfSettingKillPassword(
					result.isSuccessful(),
					result.getWrittenWordsNum(),
					result.getUii() == null ? null : UII.getNewInstanceByBytes(
							result.getUii().getBytes(), 0));

		}
	 
		/**
		 * 向单个标签bank区域写入数据
		 * 
		 * @param apwd
		 *            访问密码If it's value is 00000000H,then any value is available.
		 * @param bank
		 *            bank区域
		 * @param index 开始下标
		 * @param data  写入数据
		 * @return 写入数据结果，<code>null</code>表示Tag从未返回响应，或是其他异常
		 */
		public UmfResults.ResultOfWriting writeDataToSingleTag(AccessPassword apwd,
				Bank bank, int index, byte[] data) {
			UhfF.UmfResults.ResultOfWriting result = UhfF.getInstance().writeDataToSingleTag(
					UhfF.AccessPassword.getNewInstance(apwd.getBytes()),
					UhfF.Bank.ValueOf(bank.getByte()),
					index, data);
			// Null means no response from the tag; any reply, even a failed one, is wrapped.
			if (result == null) {
				return null;// Tag never anwser command
			}
			return new UmfResults.ResultOfWriting(
					result.isSuccessful(),
					result.getWrittenWordsNum(),
					result.getUii() == null ? null : UII.getNewInstanceByBytes(
							result.getUii().getBytes(), 0));
		}		

	}
}
