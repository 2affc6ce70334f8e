/*
 * Bridges this package's public RFID types to the UhfB and UhfC singletons. Enums and passwords
 * are turned into their UhfB or UhfC twins through byte codes (getByte, then the twin's ValueOf or
 * getNewInstance), the singleton is called, and each result is rebuilt from its fields into this
 * package's Result, UII or settings types. A null result from a singleton is returned as null.
 * InterrogatorModelB covers tag reads, writes, locking, kill, erase and selection filters, while
 * InterrogatorModelC covers cancelling and reading reader settings.
 */
package com.ralvivan.support.openapi;
import com.ralvivan.iot.support.openapi.uhf.UhfB;
import com.ralvivan.iot.support.openapi.uhf.UhfC;
import com.ralvivan.lf;

public class StUhf {
	/**
	 * 读取时标签数据所在的BANK（分区）
	 */
	public static enum Bank {
		/**
		 * Each id equals the constant's ordinal, which ValueOf relies on when it indexes values().
		 */
		Reserved(0), UII(1), TID(2), User(3);

		/**
		 * Alias for the same constant, so Bank.Epc == Bank.UII and Bank.Epc.getByte() is 1.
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
		 * @param enumId
		 * @return if id not in [0,3] throws IllegalArgumentException
		 * 
		 */
		public final static Bank ValueOf(int enumId) {
			// The range check must come before indexing values(), whose order matches the ids:
			// ValueOf(2) returns TID, and ValueOf(4) or ValueOf(-1) throws.
			if (0 <= enumId && 3 >= enumId) {
				return Bank.values()[enumId];
			} else {
				throw new IllegalArgumentException("id must in [0-3]");
			}
		}
	}

	/**
	 * 存放销毁密码信息
	 */
	public static final class KillPassword extends Password {
		/**
		 * Only the factories call this, so every KillPassword carries exactly four bytes in b0..b3
		 * order.
		 */
		private KillPassword(byte b0, byte b1, byte b2, byte b3) {
			super(new byte[] { b0, b1, b2, b3 });
		}

		/**
		 * Null throws NullPointerException, and any length other than exactly 4 throws
		 * IllegalArgumentException, so a 3-byte or 5-byte array is rejected rather than padded or
		 * cut.
		 */
		public static KillPassword getNewInstance(byte[] bytes) {
			if (bytes == null) {
				throw new NullPointerException("KillPassword cannt be build by null");
			}
			if (bytes.length != 4) {
				throw new IllegalArgumentException("bytes's length must be 4");
			}
			return new KillPassword(bytes[0], bytes[1], bytes[2], bytes[3]);
		}

		/**
		 * Needs no checks because the signature fixes the count at four bytes.
		 */
		public static KillPassword getNewInstance(byte b0, byte b1, byte b2, byte b3) {
			return new KillPassword(b0, b1, b2, b3);
		}

		@Override
		public Password.Type getType() {
			return Password.Type.KillPassword;
		}
	}

	/**
	 * 存放访问密码信息
	 */
	public static final class AccessPassword extends Password {
		private AccessPassword(byte b0, byte b1, byte b2, byte b3) {
			super(new byte[] { b0, b1, b2, b3 });
		}

		public static AccessPassword getNewInstance(byte b0, byte b1, byte b2, byte b3) {
			return new AccessPassword(b0, b1, b2, b3);
		}

		/**
		 * Same checks as KillPassword.getNewInstance: null throws NullPointerException and any
		 * length but 4 throws IllegalArgumentException.
		 */
		public static AccessPassword getNewInstance(byte[] bytes) {
			if (bytes == null) {
				throw new NullPointerException("AccessPassword cannt be build by null");
			}
			if (bytes.length != 4) {
				throw new IllegalArgumentException("bytes's length must be 4");
			}
			return new AccessPassword(bytes[0], bytes[1], bytes[2], bytes[3]);
		}

		@Override
		public Password.Type getType() {
			return Password.Type.AccessPassword;
		}
	}

	/**
	 * Sixteen Q values whose ids equal their ordinals, so ValueOf indexes values() directly.
	 */
	public static enum Q {
		Q0(0), Q1(1), Q2(2), Q3(3), Q4(4), Q5(5), Q6(6), Q7(7), Q8(8), Q9(9), Q10(10), Q11(11), Q12(12), Q13(13), Q14(14), Q15(15);

		/**
		 * Holds the Q number 0..15 as a byte, despite the field name.
		 */
		byte mBankId;

		private Q(int bankId) {
			mBankId = (byte) bankId;
		}

		/**
		 * ValueOf(4) returns Q4, while 16 or -1 throws instead of clamping.
		 */
		public static final Q ValueOf(int q) {
			if (0 <= q && 15 >= q) {
				return Q.values()[q];
			}
			throw new IllegalArgumentException("Q must in range [0,15]");
		}

		public byte getByte() {
			return mBankId;
		}
	}

	/** 模块B的接口 */
	public static final class InterrogatorModelB {

		public static abstract class UmbUserTidReadDataLisener {
			public abstract void onNewUserTidDataRead(
					UmbUserTidReadData epcUserTidData);
		}

		/**
		 * The private constructor lets only code inside StUhf subclass this, so instances come
		 * from the adapter built in startReadUserAndTidData.
		 */
		public static abstract class UmbUserTidReadData {

			private UmbUserTidReadData() {
			}

			public abstract UII getUii();

			public abstract byte[] getData1();

			public abstract byte[] getData2();

		}

		/**
		 * 
		 * 开始不断循环读取EPC标签下由bank1,index1,length1指定的标签数据和 由bank2,index2,length2指定的标签数据,
		 * 每次读到的数据回调给lisener. 成功开始返回true,失败返回false
		 * 
		 */
		public boolean startReadUserAndTidData(Bank bank1,
				int index1, int length1, Bank bank2, Integer index2,
				Integer length2, Q q,
				UmbUserTidReadDataLisener lisener) {

			// bank1, bank2 and q must be non-null because getByte is called on them before UhfB
			// runs. The caller's listener is wrapped in a UhfB listener, so each UhfB read event
			// is re-exposed as this package's UmbUserTidReadData.
			return UhfB.getInstance().startReadUserAndTidData(
					UhfB.Bank.ValueOf(bank1.getByte()), index1, length1,
					UhfB.Bank.ValueOf(bank2.getByte()), index2, length2,
					UhfB.Q.ValueOf(q.getByte()),
					new UhfB.UmbUserTidReadDataLisener() {

						@Override
						public void onNewUserTidDataRead(
								UhfB.UmbUserTidReadData userTidData) {
							// With a null listener, read events from UhfB are dropped without
							// error.
							if (lisener != null) {
								lisener.onNewUserTidDataRead(new UmbUserTidReadData() {
									
									// The adapter calls userTidData again on every access instead
									// of caching, and makes no copy of the array itself.
									@Override
									public byte[] getData2() {
										return userTidData.getData2() == null ? null
												: userTidData.getData2();
									}
									
									@Override
									public byte[] getData1() {
										return userTidData.getData1() == null ? null
												: userTidData.getData1();
									}
									
									// The UII is rebuilt from its bytes starting at offset 0, and
									// a null UII stays null.
									@Override
									public UII getUii() {
										return userTidData.getUii() == null ? null
												: UII.getNewInstanceByBytes(userTidData.getUii().getBytes(),0);
									}
								});
							}

						}
					});

		}

		/**
		 * Keeps its own clone of the bytes, so later changes to the caller's array do not reach
		 * it, and null input is stored as null.
		 */
		public static final class UmbUniqueIdentifier {
			byte[] mUid;

			private UmbUniqueIdentifier(byte[] bytes) {
				if (bytes == null) {
					mUid = null;
				} else {
					mUid = bytes.clone();
				}
			}

			/**
			 * Never returns null: a null id gives an empty array, otherwise a fresh clone that
			 * callers may modify freely.
			 */
			public byte[] getBytes() {
				if (mUid == null) {
					return new byte[0];
				}
				return mUid.clone();
			}
		}

		/**
		 * 读取标签唯一值
		 */
		public UmbUniqueIdentifier readUniqueIdentifier() {
			UhfB.UmbUniqueIdentifier identifier = UhfB.getInstance().readUniqueIdentifier();
			return new UmbUniqueIdentifier(identifier.getBytes());
		}

		public Result.WriteResult writeBlockDataByUii(
				AccessPassword apwd, Bank bank, int ptr,
				byte[] data, UII epcdata) {
			// apwd, bank and epcdata are dereferenced for conversion, so none may be null, while
			// ptr and data go through unchanged.
			UhfB.Result.WriteResult result = UhfB.getInstance().writeBlockDataByUii(
					UhfB.AccessPassword.getNewInstance(apwd.getBytes()),
					UhfB.Bank.ValueOf(bank.getByte()),
					ptr,
					data,
					UhfB.UII.getNewInstanceByBytes(epcdata.getBytes(), 0));
			// A null from UhfB is passed on, so callers must null-check before calling
			// isSucceeded.
			if (result == null) {
				return null;
			}
			// Copies success flag, error code and written word count as-is, and converts only the
			// tag's UII.
			return new Result.WriteResult(
					result.isSucceeded(),
					result.getErrorCode(),
					result.getWrittenWordsNum(),
					result.getUii()==null?null:UII.getNewInstanceByBytes(result.getUii().getBytes(), 0));

		}

		/**
		 * Same conversion as writeBlockDataByUii, but without naming a target UII.
		 */
		public Result.WriteResult writeBlockDataToSingleTag(
				AccessPassword apwd, Bank bank, int ptr,
				byte[] data) {
			UhfB.Result.WriteResult result = UhfB.getInstance().writeBlockDataToSingleTag(
					UhfB.AccessPassword.getNewInstance(apwd.getBytes()),
					UhfB.Bank.ValueOf(bank.getByte()),
					ptr,
					data);
			if (result == null) {
				return null;
			}
			return new Result.WriteResult(
					result.isSucceeded(),
					result.getErrorCode(),
					result.getWrittenWordsNum(),
					result.getUii()==null?null:UII.getNewInstanceByBytes(result.getUii().getBytes(), 0));

		}

		public Result.ReadResult readDataByUiiAfterIndex(
				AccessPassword apwd, Bank bank,
				int ptr, UII uii) {
			// Reads the bank from ptr onward on the tag whose UII matches, with UII converted in
			// and out through its bytes at offset 0.
			UhfB.Result.ReadResult result = UhfB.getInstance()
					.readDataByUiiAfterIndex(
							UhfB.AccessPassword.getNewInstance(apwd.getBytes()), 
							UhfB.Bank.ValueOf(bank.getByte()), 
							ptr, 
							UhfB.UII.getNewInstanceByBytes(uii.getBytes(), 0));
			if (result == null) {
				return null;
			}
			return new Result.ReadResult(
					result.isSucceeded(), 
					result.getErrorCode(), 
					result.getUii()==null?null:UII.getNewInstanceByBytes(result.getUii().getBytes(),0), 
					result.getData());
		}
		
		public Result.ReadResult readDataFromSingleTagAfterIndex(
				AccessPassword apwd, 
				Bank bank,
				int index){
			// Same as readDataByUiiAfterIndex without a UII filter, and the returned data array is
			// passed through unconverted.
			UhfB.Result.ReadResult result = UhfB.getInstance()
					.readDataFromSingleTagAfterIndex(
							UhfB.AccessPassword.getNewInstance(apwd.getBytes()), 
							UhfB.Bank.ValueOf(bank.getByte()), 
							index);
			if (result == null) {
				return null;
			}
			return new Result.ReadResult(
					result.isSucceeded(), 
					result.getErrorCode(), 
					result.getUii()==null?null:UII.getNewInstanceByBytes(result.getUii().getBytes(),0), 
					result.getData());
		}

		public Result.LockResult lockMemFromSingleTag(
				AccessPassword apwd, LockParameter lockdata) {
			// The ten lock flags are passed as kill, access, UII, TID and User, each as an access
			// flag then a perma-lock flag, and must stay in the order
			// UhfB.LockParameter.getNewInstance expects.
			UhfB.Result.LockResult result = UhfB.getInstance().lockMemFromSingleTag(
					UhfB.AccessPassword.getNewInstance(apwd.getBytes()),
					UhfB.LockParameter
					.getNewInstance(

							lockdata.getKillPwdRW(),
							lockdata.getKillPermaLock(), 
							lockdata.getAccessPwdRw(),
							lockdata.getAccessPermaLock(),
							lockdata.getUiiPwdW(), 
							lockdata.getUiiPermaLock(),
							lockdata.getTidPwdW(), 
							lockdata.getTidPermaLock(), 
							lockdata.getUserPwdW(), 
							lockdata.getUserPermaLock()));
			if (result == null) {
				return null;
			}
			return new Result.LockResult( 
					result.isSucceeded(),
					result.getErrorCode(), 
					result.getUii()==null?null:UII.getNewInstanceByBytes(result.getUii().getBytes(), 0));
		}

		public Result.KillResult killSingleTagWithKillPassword(
				KillPassword killPwd) {
			// The kill password is rebuilt by its four bytes, so a null killPwd fails before UhfB
			// is called.
			UhfB.Result.KillResult result = UhfB.getInstance().killSingleTagWithKillPassword(
					UhfB.KillPassword.getNewInstance(killPwd.getBytes()) );
			if (result == null) {
				return null;
			}
			return new Result.KillResult(
					result.isSucceeded(),
					result.getErrorCode(), 
					result.getUii()==null?null:UII.getNewInstanceByBytes(result.getUii().getBytes(), 0));
		}

		public Result.SetAccessPasswordResult setAccessPasswordToSingleTag(
				AccessPassword apwd, AccessPassword newApwd) {
			// Both the current and the new password are converted by their bytes, and the result
			// also reports how many words were written.
			UhfB.Result.SetAccessPasswordResult result = UhfB.getInstance().setAccessPasswordToSingleTag(
					UhfB.AccessPassword.getNewInstance(apwd.getBytes()),
					UhfB.AccessPassword.getNewInstance(newApwd.getBytes()));
			if (result == null) {
				return null;
			}
			return new Result.SetAccessPasswordResult(
					result.isSucceeded(),
					result.getErrorCode(),
					result.getWrittenWordsNum(),
					result.getUii()==null?null:UII.getNewInstanceByBytes(result.getUii().getBytes(), 0));
		}

		public Result.SetKillPasswordResult setKillPasswordToSingleTag(
				AccessPassword apwd, KillPassword kpwd) {
			
			// The access password authorises the write, while kpwd is the kill password being
			// written.
			UhfB.Result.SetKillPasswordResult result = UhfB.getInstance().setKillPasswordToSingleTag(UhfB.AccessPassword.getNewInstance(apwd.getBytes()),
					UhfB.KillPassword.getNewInstance(kpwd.getBytes()));
			if (result == null) {
				return null;
			}
			return new Result.SetKillPasswordResult(
					result.isSucceeded(),
					result.getErrorCode(), 
					result.getWrittenWordsNum(),
					result.getUii()==null?null:UII.getNewInstanceByBytes(result.getUii().getBytes(), 0));
		}

		public Result.GetKillPasswordResult getKillPasswordFromSingleTag(
				AccessPassword apwd) {
			UhfB.Result.GetKillPasswordResult result = UhfB.getInstance().getKillPasswordFromSingleTag(
					UhfB.AccessPassword.getNewInstance(apwd.getBytes()));
			if (result == null) {
				return null;
			}
			// The kill password read from the tag is handed back as raw bytes, or null if UhfB
			// returned none.
			return new Result.GetKillPasswordResult(
					result.isSucceeded(),
					result.getErrorCode(),
					result.getUii()==null?null:UII.getNewInstanceByBytes(result.getUii().getBytes(), 0),
					result.getKillPassword()==null?null:result.getKillPassword().getBytes());
		}

		public Result.EraseResult eraseDataFromSingleTag(
				AccessPassword apwd, Bank bank,
				int ptr, byte byteSize) {
			// byteSize is a byte, so sizes are limited to -128..127 by the signature.
			UhfB.Result.EraseResult result = UhfB.getInstance().eraseDataFromSingleTag(
					UhfB.AccessPassword.getNewInstance(apwd.getBytes()), 
					UhfB.Bank.ValueOf(bank.getByte()), 
					ptr,
					byteSize);
			if (result == null) {
				return null;
			}
			return new Result.EraseResult(
					result.isSucceeded(),
					result.getErrorCode(), 
					result.getUii()==null?null:UII.getNewInstanceByBytes(result.getUii().getBytes(), 0));
		}

		public boolean enterSleepMode() throws IllegalStateException {
			return UhfB.getInstance().enterSleepMode();
		}

		/**
		 * Boolean is returned boxed, so a null from UhfB reaches the caller as null.
		 */
		public Boolean selectFilterByIndex(int sIndex, int sNum) {
			return UhfB.getInstance().selectFilterByIndex(sIndex, sNum);
		}

		public Boolean deleteFilterByIndex(int sIndex) {
			return UhfB.getInstance().deleteFilterByIndex(sIndex);
		}

		/**
		 * Pairs a filter slot index with its selection command, which may be null.
		 */
		public static final class UmbSelectionRecord {
			int sIndex;
			SelectionCommand mSc;

			private UmbSelectionRecord() {
			}

			public int getIndex() {
				return sIndex;
			}

			public SelectionCommand getCommand() {
				return mSc;
			}

			public static UmbSelectionRecord getNewInstance(int sIndex,
					SelectionCommand sCmd) {
				UmbSelectionRecord ret = new UmbSelectionRecord();
				ret.sIndex = sIndex;
				ret.mSc = sCmd;
				return ret;
			}

			/**
			 * Stores every field except the pointer and mask as a single byte, in the order
			 * getBytes writes them.
			 */
			public static final class SelectionCommand {
				private byte target;
				private byte action;
				private byte bank;
				private lf ptr;
				private byte len;
				private byte[] mask;
				private byte truncate;

				private SelectionCommand() {
				}

				/**
				 * Protected, so outside callers build commands through the four-argument factory.
				 * masklen is cast to byte, so 200 is stored as -56 and getMaskLength then returns
				 * -56.
				 */
				protected static SelectionCommand getNewInstance(Target target, Action action, Bank bank, int ptr,
						int masklen, byte[] mask, boolean truncate) {
					if (target != null && action != null && bank != null && mask != null) {
						SelectionCommand sr = new SelectionCommand();
						sr.target = target.getByte();
						sr.action = action.getByte();
						sr.bank = bank.getByte();
						sr.ptr = lf.a(ptr);
						sr.len = (byte) masklen;
						sr.mask = mask.clone();
						sr.truncate = (byte) (truncate ? 1 : 0);
						return sr;
					}
					throw new IllegalArgumentException("target,action,bank,mask must not be null");
				}

				/**
				 * Fills in fixed defaults of target 0, action 4 and no truncation. Only bank and
				 * mask are checked for null.
				 */
				public static SelectionCommand getNewInstance(Bank bank, int ptr, int masklen, byte[] mask) {
					if (bank != null && mask != null) {
						SelectionCommand sr = new SelectionCommand();
						sr.target = 0;
						sr.action = 4;
						sr.truncate = 0;
						sr.bank = bank.getByte();
						sr.ptr = lf.a(ptr);
						sr.len = (byte) masklen;
						sr.mask = mask.clone();
						return sr;
					}
					throw new IllegalArgumentException("target,action,bank,mask must not be null");
				}

				public static enum Action {
					Action0(0), Action1(1), Action2(2), Action3(3), Action4(4), Action5(5), Action6(6), Action7(7);

					byte mByte;

					private Action(int b) {
						mByte = (byte) b;
					}

					public byte getByte() {
						return mByte;
					}

					/**
					 * Any bit above the low three rejects the value, so 5 gives Action5, while 8
					 * or -1 (0xFF) throws. After the check, the 0x07 mask leaves the value
					 * unchanged.
					 */
					public static Action ValueOf(byte value) {
						if ((value & 0xF8) != 0) {
							throw new IllegalArgumentException(
									"the action MUST one of 0 1 2 3 4 5 6 7");
						}
						value = (byte) (value & 0x07);
						return Action.values()[value];
					}
				}

				public static enum Target {
					Target0(0), Target1(1), Target2(2), Target3(3), Target4(4), Target5(5), Target6(6), Target7(7);

					byte mByte;

					private Target(int b) {
						mByte = (byte) b;
					}

					public byte getByte() {
						return mByte;
					}

					/**
					 * Same bit test as Action.ValueOf: 7 gives Target7 and 8 throws.
					 */
					public static Target ValueOf(byte value) {
						if ((value & 0xF8) != 0) {
							throw new IllegalArgumentException(
									"the target MUST in [0,7]");
						}
						value = (byte) (value & 0x07);
						return Target.values()[value];
					}
				}

				/**
				 * 按 target, action, bank, 指针, 掩码长度, 掩码, truncate 的顺序组成字节数组
				 */
				public byte[] getBytes() {
					// Length is 3 header bytes, plus the pointer bytes, plus 1 length byte, plus
					// the mask, plus 1 truncate byte. With a 2-byte pointer encoding and a 4-byte
					// mask that is 3+2+1+4+1 = 11.
					int rlen = 3;
					byte[] ePtr = ptr.a();
					rlen += ePtr.length;
					rlen++;
					rlen += mask.length;
					rlen++;
					byte[] ret = new byte[rlen];
					int rI = 0;
					ret[rI++] = target;
					ret[rI++] = action;
					ret[rI++] = bank;
					for (int i = 0; i < ePtr.length; i++) {
						ret[rI++] = ePtr[i];
					}
					ret[rI++] = len;
					for (int i = 0; i < mask.length; i++) {
						ret[rI++] = mask[i];
					}
					ret[rI++] = truncate;
					return ret;
				}

				/**
				 * Decodes the stored byte back through Target.ValueOf, which throws for values
				 * outside 0..7.
				 */
				public Target getTarget() {
					return Target.ValueOf(target);
				}

				public Action getAction() {
					return Action.ValueOf(action);
				}

				public Bank getBank() {
					return Bank.ValueOf(bank);
				}

				/**
				 * The pointer is read back from ptr and narrowed to int.
				 */
				public int getPointer() {
					return (int) ptr.c();
				}

				/**
				 * Returns the stored byte sign-extended, so a length cast from 200 comes back as
				 * -56.
				 */
				public int getMaskLength() {
					return len;
				}

				public byte[] getMask() {
					return mask.clone();
				}

				public boolean isTruncate() {
					return truncate == 1;
				}
			}
		}

		
		/**
		 * 如果返回null表示获取失败，否则获取成功
		 */
		public UmbSelectionRecord[] getFilterByIndex(int sIndex, int sNum) {

			// A null list gives null, which the comment above treats as failure, and an empty list
			// gives an empty array.
			UhfB.UmbSelectionRecord[] list = UhfB.getInstance().getFilterByIndex(sIndex, sNum);
			if (list == null) {
				return null;
			}
			UmbSelectionRecord[] realList = new UmbSelectionRecord[list.length];
			for (int i = 0; i < list.length; i++) {
				UhfB.UmbSelectionRecord tmp = list[i];
				// Each record's command is rebuilt field by field through the protected
				// seven-argument factory, while a null command stays null.
				UmbSelectionRecord record = UmbSelectionRecord.getNewInstance(
						tmp.getIndex(),
						tmp.getCommand()==null?null:UmbSelectionRecord.SelectionCommand.getNewInstance(
								UmbSelectionRecord.SelectionCommand.Target.ValueOf(
										tmp.getCommand().getTarget().getByte()
										), 
								UmbSelectionRecord.SelectionCommand.Action.ValueOf(
										tmp.getCommand().getAction().getByte()
										), 
								Bank.ValueOf(
										tmp.getCommand().getBank().getByte()
										), 
								tmp.getCommand().getPointer(), 
								tmp.getCommand().getMaskLength(), 
								tmp.getCommand().getMask(), 
								tmp.getCommand().isTruncate()));
				realList[i] = record;
			}
			return realList;

		}

		public boolean addFilter(int sIndex,
				UmbSelectionRecord.SelectionCommand sCommand) {
			// Picks the UhfB factory by whether the decoded target is null: the first branch
			// copies all seven fields, the second only bank, pointer, mask length and mask.
			if (sCommand.getTarget() != null) {
				return UhfB.getInstance().addFilter(sIndex, UhfB.UmbSelectionRecord.SelectionCommand.getNewInstance(
						UhfB.UmbSelectionRecord.SelectionCommand.Target.ValueOf(sCommand.getTarget().getByte()), 
						UhfB.UmbSelectionRecord.SelectionCommand.Action.ValueOf(sCommand.getAction().getByte()), 
						UhfB.Bank.ValueOf(sCommand.getBank().getByte()), 
						sCommand.getPointer(), 
						sCommand.getMaskLength(), 
						sCommand.getMask(), 
						sCommand.isTruncate()));
			} else {
				return UhfB.getInstance().addFilter(sIndex, UhfB.UmbSelectionRecord.SelectionCommand.getNewInstance(
						UhfB.Bank.ValueOf(sCommand.getBank().getByte()), 
						sCommand.getPointer(), 
						sCommand.getMaskLength(), 
						sCommand.getMask()));
			}			
		}

	}

	public static final class InterrogatorModelC {

		public static enum UmcSession {
			S0(0), S1(1), S2(2), S3(3);

			private final int id;

			private UmcSession(int id) {
				this.id = id;
			}

			protected byte getByte() {
				return (byte) id;
			}

			/**
			 * Returns null for an unknown byte instead of throwing, unlike Bank.ValueOf and
			 * Q.ValueOf.
			 */
			protected static UmcSession ValueOf(byte session) {
				UmcSession[] ss = values();
				for (int i = 0; i < ss.length; i++) {
					if (ss[i].getByte() == session) {
						return ss[i];
					}
				}
				return null;
			}
		}
	
		/**
		 * Protected, so code outside this package and its subclasses cannot create a model C.
		 */
		protected InterrogatorModelC() {
		}

		/**
		 * 
		 * 取消正在进行的操作。
		 */
		public void cancel() {
			UhfC.getInstance().cancel();
		}

		/**
		 * UMC存储器天线参数
		 */
		public UmcAntennaParamResult getAntennaParam() {
			// Returns null both when UhfB returns nothing and when the result holds no parameters.
			// Otherwise power, dwell time and cycle count are copied as bytes.
			UhfC.UmcAntennaParamResult result = UhfC.getInstance().getAntennaParam();
			if (result == null) {
				return null;
			}
			if (result.getAntennaParam() == null) {
				return null;
			}
			UhfC.UmcAntennaParam param = result.getAntennaParam();
			byte power = param.getPower();
			byte dwellTimeByMs = param.getDwellTimeByMs();
			byte numberInventoryCycles = param.getNumberInventoryCycles();
			return new UmcAntennaParamResult(UmcAntennaParam.getInstance(
					power, dwellTimeByMs, numberInventoryCycles));
			
		}

		/**
		 * 
		 * 获取标签的Session
		 */
		public UmcSession getGroupSession() {
			UhfC.UmcSession session = UhfC.getInstance().getGroupSession();
			if (session == null) {
				return null;
			}
			// Converts by byte code through UmcSession.ValueOf, which yields null for a byte
			// outside 0..3.
			return UmcSession.ValueOf(session.getByte());
		}

		/**
		 * UMC存储器Mask设置
		 */
		public UmcMaskResult getMaskSetting() {
			UhfC.UmcMaskResult result = UhfC.getInstance().getMaskSetting();
			if (result == null) {
				return null;
			}
			UhfC.UmcMask mask = result.getMask();
			// Keeps the enabled flag even when the mask itself is absent.
			if (mask == null) {
				
				return new UmcMaskResult(result.isEnabled(), null);
			}
			// The mask mode is converted by its byte, and index, length and value are copied into
			// a mask matched against the EPC bank.
			return new UmcMaskResult(result.isEnabled(),
					UmcMask.getInstanceToMatchEpcInEpcBank(
							UmcMask.MaskMode.ValueOf(mask.getMaskMode()
									.getByte()), mask.getIndex(),
							mask.getMaskLength(), mask.getMaskValue()));
		}

		/**
		 * 防冲突算法配置
		 */
		public UmcSingluationAlgorithm getSingulationAlgorithm() {
			UhfC.UmcSingluationAlgorithm algorithm  = UhfC.getInstance().getSingulationAlgorithm();
			if (algorithm == null) {
				return null;
			}
			// Each Q setting goes through Q.ValueOf, so a byte outside 0..15 from UhfC throws
			// IllegalArgumentException instead of being returned.
			return new UmcSingluationAlgorithm(
					UmcSingluationAlgorithm.AlgorithmType.ValueOf(algorithm.getAlgorithm().getByte()),
					Q.ValueOf(algorithm.getStartQ().getByte()),
					algorithm.getRetryTimes(), 
					algorithm.toggleTarget(),
					algorithm.repeatUntilNoTagsInStatic(),
					Q.ValueOf(algorithm.minQValueInDynamic().getByte()),
					Q.ValueOf(algorithm.maxQValueInDynamic().getByte()),
					algorithm.thresholdMultipliterInDynamic());

		}
	}
}
