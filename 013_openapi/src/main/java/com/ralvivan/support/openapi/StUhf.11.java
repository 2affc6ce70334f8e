/*
 * Public-side types for a UHF RFID reader: a memory-bank enum, four-byte kill and access password
 * wrappers, lock field and lock type enums, an RSSI holder, abstract callback classes, and
 * InterrogatorModelD2, which forwards every request to UhfD2.getInstance(). Arguments are
 * converted into UhfD2's parallel types by their byte ids or raw bytes, and each result or
 * callback value is converted back the same way before the caller sees it. Every forwarding
 * listener checks the caller's callback for null before converting anything, so a null callback
 * drops results instead of throwing. Synchronous queries return UhfD2's value either unchanged or
 * rebuilt from its bytes.
 */
package com.ralvivan.support.openapi;

import com.ralvivan.iot.support.openapi.uhf.UhfD2;

public class StUhf {

    /**
     * Memory banks of a tag, declared so each constant's ordinal equals its id; ValueOf depends on
     * that order staying as it is.
     */
    public enum Bank {
		Reserved(0x00),//
		UII(0x01),//
		TID(0x02),//
		User(0x03);//

		/**
		 * Refers to the same constant as UII, so Bank.Epc == Bank.UII holds and either name
		 * selects bank id 1.
		 */
		public static Bank Epc = Bank.UII;

		private final byte mBankId;

		Bank(int id) {
			mBankId = (byte) id;
		}

		/**
		 * Narrows the id to a byte; it is what InterrogatorModelD2 passes to UhfD2.Bank.ValueOf to
		 * reach the matching bank there.
		 */
		public byte getByte() {
			return mBankId;
		}

		public static Bank ValueOf(int id) throws IllegalArgumentException {
			// Only ids 0 to 3 pass, and each indexes values() directly, e.g. ValueOf(2) returns
			// TID while ValueOf(4) or ValueOf(-1) throws IllegalArgumentException.
			if (id >= 0 && 3 >= id) {
				return Bank.values()[id];
			}
			throw new IllegalArgumentException("id must in [0-3]");
		}
	}

    public static final class KillPassword extends Password {

		/**
		 * Rejects null with NullPointerException and any length other than 4 with
		 * IllegalArgumentException, so a built password always holds exactly four bytes.
		 */
		public static KillPassword getNewInstance(byte[] bytes) {
			if (null == bytes)
				throw new NullPointerException(
						"KillPassword cannt be build by null");
			else if (4 != bytes.length)
				throw new IllegalArgumentException("bytes's length must be 4");
			// The four bytes are copied into a fresh array by the private constructor, so later
			// changes to the caller's array do not reach this password.
			return new KillPassword(bytes[0], bytes[1], bytes[2], bytes[3]);
		}

		public static KillPassword getNewInstance(byte b0, byte b1, byte b2, byte b3) {
			return new KillPassword(b0, b1, b2, b3);
		}

		private KillPassword(byte b0, byte b1, byte b2, byte b3) {
			super(new byte[] { b0, b1, b2, b3 });
		}

		/**
		 * Lets code that holds only a Password tell a kill password from an access password.
		 */
		@Override
		public Type getType() {
			return Type.KillPassword;
		}
	}

    public static final class AccessPassword extends Password {

		/**
		 * Private so the static getNewInstance methods are the only way to build one, and each
		 * builds a new four-byte array.
		 */
		private AccessPassword(byte b0, byte b1, byte b2, byte b3) {
			super(new byte[] { b0, b1, b2, b3 });
		}

		public static AccessPassword getNewInstance(byte b0, byte b1, byte b2, byte b3) {
			return new AccessPassword(b0, b1, b2, b3);
		}

		/**
		 * Same checks as KillPassword's array factory: null throws NullPointerException, a length
		 * other than 4 throws IllegalArgumentException.
		 */
		public static AccessPassword getNewInstance(byte[] bytes) {
			if (null == bytes)
				throw new NullPointerException(
						"AccessPassword cannt be build by null");
			else if (4 != bytes.length)
				throw new IllegalArgumentException("bytes's length must be 4");
			return new AccessPassword(bytes[0], bytes[1], bytes[2], bytes[3]);
		}

		/**
		 * Marks this Password as the access kind, as KillPassword.getType does for the kill kind.
		 */
		@Override
		public Type getType() {
			return Type.AccessPassword;
		}
	}

	/**
	 * UHF相关接口类
	 */
	public static final class InterrogatorModelDs {

		/**
		 * Receives per-tag results of a read; InterrogatorModelD2 calls it with values already
		 * converted from UhfD2's types.
		 */
		public abstract  static class UmdOnIso18k6cRead {
			public abstract void onTagRead(int tagCountInThisInvRound, UII uii,
                                           byte[] readData, UmdFrequencyPoint frequencyPoint,
                                           Integer ambientTemperature,
                                           int ordinalNum);

			public abstract void onFailed(UmdErrorCode error);
		}


		/**
		 * Receives per-tag write outcomes, where the error argument carries that tag's result
		 * code, plus onFailed for a failure reported without a tag.
		 */
		public abstract  static class UmdOnIso18k6cWrite {
			public abstract void onTagWrite(int tagCountInThisInvRound,
                                            UII uii, UmdErrorCode error, UmdFrequencyPoint frequencyPoint,
                                            Integer ambientTemperature,
                                            int ordinalNum);

			public abstract void onFailed(UmdErrorCode error);
		}

		/**
		 * Lockable areas of a tag. Ids run from 5 down to 1, the reverse of declaration order, so
		 * ordinals do not equal ids here and no ordinal lookup is offered.
		 */
		public enum UmdLockField {
			/**
			 * killpsw
			 */
			KillPassword(0x05),
			/**
			 * accpsw
			 */
			AccessPassword(0x04),
			/**
			 * epcmem
			 */
			EpcBank(0x03),
			/**
			 * tidmem
			 */
			TidBank(0x02),
			/**
			 * usrmem
			 */
			UserBank(0x01);

			UmdLockField(int id) {
				this.id = (byte) id;
			}

			private final byte id;

			public byte getByte() {
				return id;
			}
		}

		/**
		 * Lock actions whose ids equal their ordinals, which ValueOf relies on.
		 */
		public enum UmdLockType {
			Open(0x00),
			Lock(0x01),
			PermaOpen(0x02),
			PermaLock(0x03);

			UmdLockType(int id) {
				this.id = id;
			}

			private final int id;

			public byte getByte() {
				return (byte) id;
			}

			public static final UmdLockType ValueOf(boolean lock, boolean perma) {
				// Lock adds 1 and perma adds 2, so (false,false)=0 Open, (true,false)=1 Lock,
				// (false,true)=2 PermaOpen and (true,true)=3 PermaLock.
				int index = (lock ? 1 : 0) + (perma ? 2 : 0);
				return UmdLockType.values()[index];
			}
		}

		/**
		 * Receives per-tag lock outcomes, each with its own error code, plus onFailed for a
		 * failure not tied to a tag.
		 */
		public abstract static  class UmdOnIso18k6cLock {
			public abstract void onTagLock(int tagCountInThisInvRound,
                                           UII uii, UmdErrorCode error, UmdFrequencyPoint frequencyPoint,
                                           Integer ambientTemperature,
                                           int ordinalNum);

			public abstract void onFailed(UmdErrorCode error);
		}


		/**
		 * Receives per-tag kill outcomes in the same shape as the lock callback.
		 */
		public abstract static  class UmdOnIso18k6cKill {
			public abstract void onTagKill(int tagCountInThisInvRound, UII uii,
                                           UmdErrorCode error, UmdFrequencyPoint frequencyPoint,
                                           Integer ambientTemperature,
                                           int ordinalNum);

			public abstract void onFailed(UmdErrorCode error);
		}


		/**
		 * Gets one onTagInventory per tag seen, then one of the two finishing calls, which report
		 * the temperature and counts on success or an error code otherwise.
		 */
		public abstract  static class UmdOnIso18k6cRealTimeInventory {
			public abstract void onTagInventory(UII uii,
                                                UmdFrequencyPoint freq, Integer temp, UmdRssi rssi);

			public abstract void onFinishedSuccessfully(Integer temp,
                                                        int CountPerMinute, int TotalUhfTagCount);

			public abstract void onFinishedWithError(UmdErrorCode error);
		}

		
		/**
		 * Receives the tags held in the reader's inventory buffer, one onTagReceived each, or
		 * onFailed on error.
		 */
		public abstract static  class UmdOnGetInventoryBuffer {
			public abstract void onTagReceived(int tagCountInThisInvRound,
                                               UII uii, UmdRssi rssi, UmdFrequencyPoint freq,
                                               Integer temp, int ordinalNum);

			public abstract void onFailed(UmdErrorCode error);
		}

		/**
		 * Holds the raw RSSI value as received; InterrogatorModelD2 fills it from
		 * UhfD2.UmdRssi.getRssi().
		 */
		public static final class UmdRssi {

			private final int rssi;

			public UmdRssi(int rssi) {
				this.rssi = rssi;
			}

			/**
			 * 返回RSSI数值
			 * 
			 * @return <b>dbm</b>
			 */
			public int getRssiByDbm() {
				// Subtracts a fixed 129 from the raw value, e.g. raw 60 gives -69 dBm and raw 129
				// gives 0.
				return rssi - 129;
			}

			/**
			 * 返回RSSI原始数据
			 */
			@Deprecated
			public byte getByte() {
				// Narrowing keeps only the low eight bits, so a raw 200 comes back as the byte
				// -56.
				return (byte) rssi;
			}

			/**
			 * Raw value with no offset; use getRssiByDbm for dBm.
			 */
			public int getRssi() {
				return rssi;
			}
		}

        /**
         * Has no fields of its own: every method reaches the reader through UhfD2.getInstance(),
         * so all instances act on whatever that call returns.
         */
        public static final class InterrogatorModelD2 {

			/**
			 * 读操作
			 */
			public void iso18k6cReadFor16BitsAddress(Bank bank, int wordAdd,
                                                     int wordCount, final UmdOnIso18k6cRead on18k6cRead) {
				// The bank crosses over by its byte id. The wrapping listener rebuilds the UII
				// from its bytes starting at offset 0 and the frequency point from its byte, while
				// readData is passed on as the same array reference.
				UhfD2.getInstance().iso18k6cReadFor16BitsAddress(
						UhfD2.Bank.ValueOf(bank.getByte()), wordAdd, wordCount,
						new com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdOnIso18k6cRead() {
					@Override
					public void onTagRead(int tagCountInThisInvRound, com.ralvivan.iot.support.openapi.uhf.UhfD2.UII uii,
							byte[] readData, com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdFrequencyPoint frequencyPoint,
							Integer ambientTemperature, int ordinalNum) {
						// The listener is registered with UhfD2 even when the caller's callback is
						// null; the check only decides whether the converted values are delivered.
						if (on18k6cRead != null)
							on18k6cRead.onTagRead(tagCountInThisInvRound,
									UII.getNewInstanceByBytes(uii.getBytes(), 0), readData,
									UmdFrequencyPoint.ValueOf(frequencyPoint.getByte()), ambientTemperature,
									ordinalNum);
					}

					@Override
					public void onFailed(com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdErrorCode error) {
						// Error codes cross back by their byte value through UmdErrorCode.ValueOf,
						// the same conversion used in every listener below.
						if (on18k6cRead != null)
							on18k6cRead.onFailed(UmdErrorCode.ValueOf(error.getErrorCodeAsByte()));
					}
				});

			}

			/**
			 * 写操作
			 */
			public void iso18k6cWrite(AccessPassword password, Bank bank,
                                      int wordAdd, byte[] data, final UmdOnIso18k6cWrite on18k6cWrite) {
				// The access password is copied byte for byte into a UhfD2.AccessPassword; a null
				// password throws NullPointerException at getBytes() before UhfD2 is called.
				UhfD2.getInstance().iso18k6cWrite(
						UhfD2.AccessPassword.getNewInstance(password.getBytes()),
						UhfD2.Bank.ValueOf(bank.getByte()),
						wordAdd, data,
						new com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdOnIso18k6cWrite() {
							@Override
							public void onTagWrite(
									int tagCountInThisInvRound,
									com.ralvivan.iot.support.openapi.uhf.UhfD2.UII uii,
									com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdErrorCode error,
									com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdFrequencyPoint frequencyPoint,
									Integer ambientTemperature, int ordinalNum) {
								// The per-tag error is converted alongside the UII and frequency
								// point, so a caller sees one onTagWrite per tag with that tag's
								// own result code.
								if (on18k6cWrite != null)
									on18k6cWrite.onTagWrite(
											tagCountInThisInvRound,
											UII.getNewInstanceByBytes(uii.getBytes(), 0),
											UmdErrorCode.ValueOf(error.getErrorCodeAsByte()),
											UmdFrequencyPoint.ValueOf(frequencyPoint.getByte()),
											ambientTemperature, ordinalNum);
							}

							@Override
							public void onFailed(com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdErrorCode error) {
								if (on18k6cWrite != null)
									on18k6cWrite.onFailed(UmdErrorCode.ValueOf(error.getErrorCodeAsByte()));
							}
						});
			}

			/**
			 * 写操作16位地址模式
			 */
			public void iso18k6cWriteFor16BitsAddress(AccessPassword password,
                                                      Bank bank, int wordAdd, byte[] data,
                                                      final UmdOnIso18k6cWrite on18k6cWrite) {
				// Converts arguments and results exactly as iso18k6cWrite does, but calls UhfD2's
				// 16-bit-address write variant.
				UhfD2.getInstance().iso18k6cWriteFor16BitsAddress(
						UhfD2.AccessPassword.getNewInstance(password.getBytes()),
						UhfD2.Bank.ValueOf(bank.getByte()),
						wordAdd, data,
						new com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdOnIso18k6cWrite() {
							@Override
							public void onTagWrite(
									int tagCountInThisInvRound,
									com.ralvivan.iot.support.openapi.uhf.UhfD2.UII uii,
									com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdErrorCode error,
									com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdFrequencyPoint frequencyPoint,
									Integer ambientTemperature, int ordinalNum) {
								if (on18k6cWrite != null)
									on18k6cWrite.onTagWrite(
											tagCountInThisInvRound,
											UII.getNewInstanceByBytes(uii.getBytes(), 0),
											UmdErrorCode.ValueOf(error.getErrorCodeAsByte()),
											UmdFrequencyPoint.ValueOf(frequencyPoint.getByte()),
											ambientTemperature, ordinalNum);
							}

							@Override
							public void onFailed(com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdErrorCode error) {
								if (on18k6cWrite != null)
									on18k6cWrite.onFailed(UmdErrorCode.ValueOf(error.getErrorCodeAsByte()));
							}
						});
			}

			/**
			 * 锁标签操作
			 */
			public void iso18k6cLock(AccessPassword password,
                                     UmdLockField umdLockField, UmdLockType umdLockType,
                                     final UmdOnIso18k6cLock on18k6cLock) {
				// Lock field and lock type are each passed by their byte id. For UmdLockField that
				// id is 1 to 5 and does not match the ordinal, so the conversion must go through
				// getByte.
				UhfD2.getInstance().iso18k6cLock(
						UhfD2.AccessPassword.getNewInstance(password.getBytes()),
						UhfD2.UmdLockField.ValueOf(umdLockField.getByte()),
						UhfD2.UmdLockType.ValueOf(umdLockType.getByte()),
						new com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdOnIso18k6cLock() {
							@Override
							public void onTagLock(
									int tagCountInThisInvRound,
									com.ralvivan.iot.support.openapi.uhf.UhfD2.UII uii,
									com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdErrorCode error,
									com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdFrequencyPoint frequencyPoint,
									Integer ambientTemperature, int ordinalNum) {
								if (on18k6cLock != null)
									on18k6cLock.onTagLock(
											tagCountInThisInvRound,
											UII.getNewInstanceByBytes(uii.getBytes(), 0),
											UmdErrorCode.ValueOf(error.getErrorCodeAsByte()),
											UmdFrequencyPoint.ValueOf(frequencyPoint.getByte()),
											ambientTemperature, ordinalNum);
							}

							@Override
							public void onFailed(com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdErrorCode error) {
								if (on18k6cLock != null)
									on18k6cLock.onFailed(UmdErrorCode.ValueOf(error.getErrorCodeAsByte()));
							}
						});
			}

			/**
			 * 销毁标签操作
			 */
			public void iso18k6cKill(KillPassword password,
                                     final UmdOnIso18k6cKill on18k6cKill) {
				// Only the four password bytes cross over, into a new UhfD2.KillPassword; the
				// callback wrapping follows the same pattern as lock and write.
				UhfD2.getInstance().iso18k6cKill(
						UhfD2.KillPassword.getNewInstance(password.getBytes()),
						new com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdOnIso18k6cKill() {
							@Override
							public void onTagKill(
									int tagCountInThisInvRound,
									com.ralvivan.iot.support.openapi.uhf.UhfD2.UII uii,
									com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdErrorCode error,
									com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdFrequencyPoint frequencyPoint,
									Integer ambientTemperature, int ordinalNum) {
								if (on18k6cKill != null)
									on18k6cKill.onTagKill(
											tagCountInThisInvRound,
											UII.getNewInstanceByBytes(uii.getBytes(), 0),
											UmdErrorCode.ValueOf(error.getErrorCodeAsByte()),
											UmdFrequencyPoint.ValueOf(frequencyPoint.getByte()),
											ambientTemperature, ordinalNum);
							}

							@Override
							public void onFailed(com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdErrorCode error) {
								if (on18k6cKill != null)
									on18k6cKill.onFailed(UmdErrorCode.ValueOf(error.getErrorCodeAsByte()));
							}
						});
			}

			/**
			 * 实时扫描标签
			 */
			public void iso18k6cRealTimeInventory(int maximumTheoryRounds,
                                                  final UmdOnIso18k6cRealTimeInventory on18k6cRealTimeInventory) {
				// maximumTheoryRounds is forwarded unchanged. Each tag's RSSI is copied through
				// its raw value into a new UmdRssi, so getRssiByDbm applies the same 129 offset to
				// it.
				UhfD2.getInstance().iso18k6cRealTimeInventory(
						maximumTheoryRounds,
						new com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdOnIso18k6cRealTimeInventory() {

							@Override
							public void onTagInventory(
									com.ralvivan.iot.support.openapi.uhf.UhfD2.UII uii,
									com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdFrequencyPoint freq, Integer temp,
									com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdRssi rssi) {
								if (on18k6cRealTimeInventory != null)
									on18k6cRealTimeInventory.onTagInventory(UII.getNewInstanceByBytes(uii.getBytes(), 0),
											UmdFrequencyPoint.ValueOf(freq.getByte()), temp, new UmdRssi(rssi.getRssi()));

							}

							@Override
							public void onFinishedSuccessfully(Integer temp,
                                                               int CountPerMinute, int TotalUhfTagCount) {
								// Temperature and the two counts are forwarded unchanged; there is
								// no conversion on the success path.
								if (on18k6cRealTimeInventory != null)
									on18k6cRealTimeInventory.onFinishedSuccessfully(temp, CountPerMinute, TotalUhfTagCount);

							}

							@Override
							public void onFinishedWithError(com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdErrorCode error) {
								if (on18k6cRealTimeInventory != null)
									on18k6cRealTimeInventory.onFinishedWithError(
											UmdErrorCode.ValueOf(error.getErrorCodeAsByte()));

							}
						});
			}

			public void iso18k6cCustomizedSessionTargetInventory(
					UmdSession umdSession, UmdTarget umdTarget,
					final UmdOnIso18k6cCustomizedSessionTargetInventory onIso18k6cCustomizedSessionTargetInventory) {
				// Session and target are converted by their byte ids. Results are delivered
				// through the same three-method shape as the real-time inventory.
				UhfD2.getInstance().iso18k6cCustomizedSessionTargetInventory(
						UhfD2.UmdSession.ValueOf(umdSession.getByte()),
						UhfD2.UmdTarget.ValueOf(umdTarget.getByte()),
						new com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdOnIso18k6cCustomizedSessionTargetInventory() {
							@Override
							public void onTagInventory(
									com.ralvivan.iot.support.openapi.uhf.UhfD2.UII uii,
									com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdFrequencyPoint freq, Integer temp,
									com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdRssi rssi) {
								if (onIso18k6cCustomizedSessionTargetInventory != null)
									onIso18k6cCustomizedSessionTargetInventory.onTagInventory(
											UII.getNewInstanceByBytes(uii.getBytes(), 0), UmdFrequencyPoint.ValueOf(freq.getByte()),
											temp, new UmdRssi(rssi.getRssi()));

							}

							@Override
							public void onFinishedSuccessfully(Integer temp,
                                                               int CountPerMinute, int TotalUhfTagCount) {
								if (onIso18k6cCustomizedSessionTargetInventory != null)
									onIso18k6cCustomizedSessionTargetInventory
											.onFinishedSuccessfully(temp,
													CountPerMinute,
													TotalUhfTagCount);

							}

							@Override
							public void onFinishedWithError(com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdErrorCode error) {
								if (onIso18k6cCustomizedSessionTargetInventory != null)
									onIso18k6cCustomizedSessionTargetInventory
											.onFinishedWithError(UmdErrorCode.ValueOf(error.getErrorCodeAsByte()));

							}
						});

			}

			public void inventoryBufferGet(
					final UmdOnGetInventoryBuffer onGetInventoryBuffer) {
				// Each buffered tag is converted the same way as inventory results: UII from
				// bytes, a new UmdRssi from the raw value, and the frequency point from its byte.
				UhfD2.getInstance().inventoryBufferGet(new com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdOnGetInventoryBuffer() {
					@Override
					public void onTagReceived(int tagCountInThisInvRound,
                                              com.ralvivan.iot.support.openapi.uhf.UhfD2.UII uii, com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdRssi rssi,
                                              com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdFrequencyPoint freq, Integer temp,
                                              int ordinalNum) {
						if (onGetInventoryBuffer != null)
							onGetInventoryBuffer.onTagReceived(
									tagCountInThisInvRound, UII.getNewInstanceByBytes(uii.getBytes(), 0),
									new UmdRssi(rssi.getRssi()), UmdFrequencyPoint.ValueOf(freq.getByte()), temp,
									ordinalNum);
					}

					@Override
					public void onFailed(com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdErrorCode umdErrorCode) {
						if (onGetInventoryBuffer != null)
							onGetInventoryBuffer.onFailed(UmdErrorCode.ValueOf(umdErrorCode.getErrorCodeAsByte()));
					}
				});

			}

			public void inventoryBufferGetAndReset(
					final UmdOnGetInventoryBuffer onGetInventoryBuffer) {
				// Same conversions as inventoryBufferGet, but it calls UhfD2's get-and-reset
				// variant.
				UhfD2.getInstance().inventoryBufferGetAndReset(new com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdOnGetInventoryBuffer() {
					@Override
					public void onTagReceived(
							int tagCountInThisInvRound,
							com.ralvivan.iot.support.openapi.uhf.UhfD2.UII uii,
							com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdRssi rssi,
							com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdFrequencyPoint freq,
							Integer temp,
							int ordinalNum) {
						if (onGetInventoryBuffer != null)
							onGetInventoryBuffer.onTagReceived(
									tagCountInThisInvRound, UII.getNewInstanceByBytes(uii.getBytes(), 0),
									new UmdRssi(rssi.getRssi()), UmdFrequencyPoint.ValueOf(freq.getByte()), temp,
									ordinalNum);

					}

					@Override
					public void onFailed(
							com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdErrorCode umdErrorCode) {
						if (onGetInventoryBuffer != null)
							onGetInventoryBuffer.onFailed(UmdErrorCode.ValueOf(umdErrorCode.getErrorCodeAsByte()));

					}
				});
			}


			/**
			 * Returns UhfD2's boxed count unchanged.
			 */
			public Integer inventoryBufferGetCount() {
				return UhfD2.getInstance().inventoryBufferGetCount();
			}


			/**
			 * Returns UhfD2's Boolean unchanged.
			 */
			public Boolean inventoryBufferReset() {
				return UhfD2.getInstance().inventoryBufferReset();
			}


			public Boolean iso18k6cSetAccessEpcMatch(
					UmdEpcMatchSetting umdEpcMatchSetting) {
				// Only the EPC bytes of the given setting cross over: UhfD2 receives a new setting
				// built from them by newInstanceOfMatchingEpcFieldInUii.
				return UhfD2.getInstance().iso18k6cSetAccessEpcMatch(com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdEpcMatchSetting.newInstanceOfMatchingEpcFieldInUii(umdEpcMatchSetting.getEpc().getBytes()));
			}


			public UmdEpcMatchSetting iso18k6cGetAccessEpcMatch() {
				// The setting returned by UhfD2 is turned back into this package's type by copying
				// its EPC bytes into a new setting built the same way as on the set path.
				com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdEpcMatchSetting setting = UhfD2.getInstance().iso18k6cGetAccessEpcMatch();
				return UmdEpcMatchSetting.newInstanceOfMatchingEpcFieldInUii(setting.getEpc().getBytes());
			}


			/**
			 * Returns UhfD2's temperature reading unchanged.
			 */
			public Integer getReadersTemperature() {
				return UhfD2.getInstance().getReadersTemperature();
			}


			/**
			 * dm is passed straight through to UhfD2, with no range check on this side.
			 */
			public Boolean setOutputPowerTemporarily(int dm) {
				return UhfD2.getInstance().setOutputPowerTemporarily(dm);
			}


			public Integer getSwr(UmdFrequencyPoint freqPoint) {
				// The frequency point reaches UhfD2 through UmdFrequencyPoint.ValueOfId on its
				// byte, while results coming back are converted with ValueOf.
				return UhfD2.getInstance().getSwr(UhfD2.UmdFrequencyPoint.ValueOfId(freqPoint.getByte()));
			}


			public UmdLinkProfile getLinkProfile() {
				// The profile returned by UhfD2 is mapped back to this package's enum by its byte.
				com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdLinkProfile profile = UhfD2.getInstance().getLinkProfile();
				return UmdLinkProfile.ValueOf(profile.getByte());
			}


			public Boolean setLinkProfile(UmdLinkProfile profile) {
				// Reads the profile's id field directly rather than through a getter, then maps it
				// to UhfD2's profile with ValueOf.
				return UhfD2.getInstance().setLinkProfile(UhfD2.UmdLinkProfile.ValueOf(profile.id));
			}


			public void iso18k6cReadForMulti(AccessPassword psw, int resAdd,
                                             int resLen, int tidAdd, int tidLen, int userAdd,
                                             int userLen, UmdSession session, UmdTarget target,
                                             UmdReadMode readMode, final UmdOnIso18k6cReadMulti on18k6cRead) {
				// Address and length pairs for the reserved, TID and user banks are forwarded
				// unchanged, while the password, session, target and read mode are converted by
				// bytes. Each tag's three data arrays are passed on as the same references.
				UhfD2.getInstance().iso18k6cReadForMulti(UhfD2.AccessPassword.getNewInstance(psw.getBytes()), resAdd, resLen, tidAdd, tidLen, userAdd,
						userLen, UhfD2.UmdSession.ValueOf(session.getByte()), UhfD2.UmdTarget.ValueOf(target.getByte()),
						UhfD2.UmdReadMode.ValueOf(readMode.getByte()),
						new com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdOnIso18k6cReadMulti() {

							@Override
							public void onTagRead(int tagCountInThisInvRound,
                                                  com.ralvivan.iot.support.openapi.uhf.UhfD2.UII uii, byte[] resData, byte[] tidData,
                                                  byte[] userData, com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdFrequencyPoint frequencyPoint,
                                                  Integer ambientTemperature, int ordinalNum) {
								if (on18k6cRead != null)
									on18k6cRead.onTagRead(tagCountInThisInvRound,
											UII.getNewInstanceByBytes(uii.getBytes(), 0), resData,
											tidData, userData, UmdFrequencyPoint.ValueOf(frequencyPoint.getByte()),
											ambientTemperature, ordinalNum);

							}

							@Override
							public void onFailed(com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdErrorCode error) {
								if (on18k6cRead != null)
									on18k6cRead.onFailed(UmdErrorCode.ValueOf(error.getErrorCodeAsByte()));

							}
						});

			}


			/**
			 * Handles ISO 18000-6B inventory: antenna ids and the found-tag count pass through
			 * unchanged.
			 */
			public void iso18k6bInventory(final UmdOnIso18k6bInventory iso18k6bInventory) {
				UhfD2.getInstance().iso18k6bInventory(new com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdOnIso18k6bInventory() {
					@Override
					public void onTagInventory(com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdOnIso18k6bInventory.Iso18k6bInventoryResult rslt, int antId) {
						if (iso18k6bInventory != null) {
							// Wraps a new UID, built from the result's UID bytes, in a new
							// Iso18k6bInventoryResult for the caller.
							iso18k6bInventory.onTagInventory(new UmdOnIso18k6bInventory.Iso18k6bInventoryResult(UID.newUidInstance(rslt.getUid().getBytes())), antId);
						}
					}

					@Override
					public void onFinishedSuccessfully(int antId, int tagFound) {
						if (iso18k6bInventory != null) {
							iso18k6bInventory.onFinishedSuccessfully(antId, tagFound);
						}
					}

					@Override
					public void onFinishedWithError(com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdErrorCode error) {
						if (iso18k6bInventory != null) {
							iso18k6bInventory.onFinishedWithError(UmdErrorCode.ValueOf(error.getErrorCodeAsByte()));
						}
					}
				});
			}


			public UmdIso18k6bReadResult iso18k6bRead(UID uid, int start, int numByte) {
				// The UID crosses over by its bytes, and start and numByte are forwarded
				// unchanged.
				com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdIso18k6bReadResult result = UhfD2.getInstance().iso18k6bRead(com.ralvivan.iot.support.openapi.uhf.UhfD2.UID.newUidInstance(uid.getBytes()), start, numByte);
				if (result == null) {
					return null;
				}
				// An error code takes priority: if UhfD2 set one, an error result is returned even
				// when read data is also present. Otherwise data with its antenna id is returned,
				// and when neither is set the method returns null, as it does for a null result.
				if (result.getErrorCode() != null) {
					return new UmdIso18k6bReadResult(UmdErrorCode.ValueOf(result.getErrorCode().getErrorCodeAsByte()));
				} else if (result.getReadData() != null) {
					return new UmdIso18k6bReadResult(result.getAntId(), result.getReadData());
				} else {
					return null;
				}
			}


			public UmdIso18k6bWriteResult iso18k6bWrite(UID uid, int start, byte[] data) {
				// The UID crosses over by its bytes, and start and data are forwarded unchanged.
				com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdIso18k6bWriteResult result = UhfD2.getInstance().iso18k6bWrite(com.ralvivan.iot.support.openapi.uhf.UhfD2.UID.newUidInstance(uid.getBytes()), start, data);
				if (result == null) {
					return null;
				}
				// Unlike iso18k6bRead there is no third case: any non-null result without an error
				// code becomes a success result carrying the antenna id and the written count.
				if (result.getErrorCode() != null) {
					return new UmdIso18k6bWriteResult(UmdErrorCode.ValueOf(result.getErrorCode().getErrorCodeAsByte()));
				} else {
					return new UmdIso18k6bWriteResult(result.getAntId(), result.getWrittenCount());
				}
			}
		}
	}
}
