/*
 * Exposes a fingerprint sensor module to the app through a lazily created FingerprintB singleton,
 * whose getModuleAs builds one of two operation classes and then keeps returning that same object.
 * ModuleMode1 drives the native android060 proxy directly, switches module power through the
 * ProductSdk module registry, and keeps the last integer status in a shared errorCode field.
 * ModuleMode1Api2 forwards each request to the FingerprintModelB singleton, turns its error
 * numbers into an ErrorCode enum, and turns IOException or TimeoutException into CommErr. In both
 * classes the device methods are synchronized on their instance, init opens the device and uninit
 * releases it, and the result objects carry a status plus an optional payload.
 */
package com.ralvivan.function.openapi.unstable;

import android.os.SystemClock;

import com.ralvivan.ProductSdk;
import com.ralvivan.FingerprintModelB;
import com.ralvivan.FingerprintModelB.CharacterResult;
import com.ralvivan.FingerprintModelB.CountResult;
import com.ralvivan.FingerprintModelB.DeleteAllTemplatesError;
import com.ralvivan.FingerprintModelB.DeleteTemplatesError;
import com.ralvivan.FingerprintModelB.ErrorNumber;
import com.ralvivan.FingerprintModelB.GenerateCharacterError;
import com.ralvivan.FingerprintModelB.GetImageError;
import com.ralvivan.FingerprintModelB.ImageResult;
import com.ralvivan.FingerprintModelB.FingerprintImpls.CharacterImpl;
import com.ralvivan.FingerprintModelB.FingerprintImpls.ImageImpl;
import com.ralvivan.FingerprintModelB.FingerprintImpls.LibraryStorageInfoImpl;
import com.ralvivan.FingerprintModelB.FingerprintImpls.NotePageImpl;
import com.ralvivan.FingerprintModelB.FingerprintImpls.PasswordImpl;
import com.ralvivan.FingerprintModelB.LibraryStorageResult;
import com.ralvivan.FingerprintModelB.LoadCharacterCallerError;
import com.ralvivan.FingerprintModelB.LoadCharacterLibraryError;
import com.ralvivan.FingerprintModelB.LoadImageError;
import com.ralvivan.FingerprintModelB.MatchResult;
import com.ralvivan.FingerprintModelB.MergeError;
import com.ralvivan.FingerprintModelB.RandomResult;
import com.ralvivan.FingerprintModelB.ReadNotePageResult;
import com.ralvivan.FingerprintModelB.SaveCharacterFileError;
import com.ralvivan.FingerprintModelB.SaveToLibraryError;
import com.ralvivan.FingerprintModelB.SearchResult;
import com.ralvivan.FingerprintModelB.SetPasswordError;
import com.ralvivan.FingerprintModelB.SetSystemParametersError;
import com.ralvivan.FingerprintModelB.VerifyPasswordError;
import com.ralvivan.FingerprintModelB.WriteNotePageError;
import com.ralvivan.DebugLog;
import com.ralvivan.support.util.CommandTransceiver;
import com.za.android060;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeoutException;

/**
 * 指纹驱动
 */
public final class FingerprintB {

	/**
	 * Builds the single FingerprintB on the first call, always in ModuleMode1, and returns the
	 * cached one afterwards. The method is static synchronized, so it locks on the class, and two
	 * threads making the first call at once still share one instance.
	 */
	public static final synchronized FingerprintB getInstance() {
		if (null != singlton)
			return singlton;
		return singlton = new FingerprintB(ModuleMode.ModuleMode1);
	}

	/**
	 * Holds the instance created by getInstance. It stays null until the first getInstance call
	 * and is never cleared afterwards.
	 */
	private static FingerprintB singlton;

	/**
	 * Private, so getInstance is the only caller, and it always passes ModuleMode1. A null mode is
	 * logged, when logging is enabled, and then rejected with IllegalArgumentException before any
	 * field is set.
	 */
	private FingerprintB(ModuleMode moduleMode) {
		if (null == moduleMode) {
			if (DebugLog.isEnabled())
				DebugLog.error(FingerprintB.TAG, "当前传入的参数为null：");
			throw new IllegalArgumentException();
		}

		this.moduleMode = moduleMode;
	}

	/**
	 * getModuleAs switches on these constants. With a single constant, its default branch is
	 * reached only if a constant is added without a matching case.
	 */
	public enum ModuleMode {
		ModuleMode1,
	}

	// 当前应该只可能支持一种模式
	private final ModuleMode moduleMode;

	/**
	 * Depends on call order: until getModuleAs has created the operation object this throws
	 * IllegalStateException. After that it always answers ModuleMode1, whichever of the two
	 * operation classes was chosen.
	 */
	public final synchronized ModuleMode getModuleMode() {
		if (null == mode1Object)
			throw new IllegalStateException();

		return ModuleMode.ModuleMode1;
	}

	private static final String TAG = "FingerprintB";

	/**
	 * 获取指定的Module进行操作
	 *
	 * @param model 预期获取的Module 建议在App或者库中仅使用ModuleMode1Api2的Module
	 *
	 * @return 若当前的Module是指定即可参数返回，否则抛出异常
	 *
	 * @throws IllegalArgumentException 若不能返回指定参会抛出该异常,或者参数为null
	 */
	@SuppressWarnings("unchecked")
	public final <ModuleModeX> ModuleModeX getModuleAs(Class<ModuleModeX> model) {
		// The first successful call fixes which operation class this singleton serves, and later
		// calls must pass exactly the same Class. Example: getModuleAs(ModuleMode1Api2.class)
		// creates and returns a ModuleMode1Api2; a later getModuleAs(ModuleMode1.class) then
		// throws, because mode1Object.getClass() is ModuleMode1Api2.
		if (null == model)
			throw new IllegalArgumentException("model must not be null");

		if (null != mode1Object) {
			// Compares classes with ==, not isAssignableFrom. Both candidate classes are final, so
			// for them the two tests give the same answer.
			if (mode1Object.getClass() == model)
				return (ModuleModeX) mode1Object;
			else
				throw new IllegalArgumentException("argument model must be as same as before");
		} else {
			switch (moduleMode) {
			case ModuleMode1:
				// Only these two classes are accepted in ModuleMode1. Any other Class falls
				// through to the exception, and mode1Object stays null, so a later call may still
				// choose either class.
				if (model == ModuleMode1.class)
					mode1Object = new ModuleMode1();
				else if (model == ModuleMode1Api2.class)
					mode1Object = new ModuleMode1Api2();
				else
					throw new IllegalArgumentException("Current devcie does not support the specified interface");
				return (ModuleModeX) mode1Object;
			default:
				throw new IllegalArgumentException("Unknown module mode:" + moduleMode);
			}
		}
	}

	/**
	 * Holds whichever operation object getModuleAs created, typed Object because the two classes
	 * share no supertype. Nothing resets it, so the first choice lasts as long as the singleton.
	 */
	private Object mode1Object;

	/**
	 * 模式1时的模块操作类
	 */
	@Deprecated
	public static final class ModuleMode1 {

		/**
		 * Private, so instances come only from FingerprintB.getModuleAs and there is at most one
		 * per singleton.
		 */
		private ModuleMode1() {}

		/**
		 * Native proxy created along with this object; every device request in this class goes
		 * through it.
		 */
		private final android060 proxy = new android060();

		/**
		 * Passed as the address argument of each proxy call except open, close, image size and the
		 * BMP conversions. As a Java int literal, 0xffffffff equals -1.
		 */
		private static final int DEV_ADDR = 0xffffffff;

		public final static class FingerprintImageSize {

			/**
			 * Values meant for setImageSize, which passes them to the native call unchanged.
			 */
			public static final int ImageSize256x288 = 0x00;

			public static final int ImageSize256x360 = 0x01;

		}

		/**
		 * 错误码
		 */
		public final class ErrorCode {
			/**
			 * Integer statuses that the proxy results are compared against; the number 22 is not
			 * assigned to any name. init maps the open result onto Ok or CommErr only, while the
			 * other methods store the proxy's number as returned.
			 */
			public static final int Ok = 0,
			CommErr = 1,
			NoFinger = 2,
			GetImgErr = 3,
			FpTooDry = 4,
			FpTooWet = 5,
			FpDisorder = 6,
			LittleFeature = 7,
			NotMatch = 8,
			NotSearched = 9,
			MergeErr = 10,
			AddressOver = 11,
			ReadErr = 12,
			UpTempErr = 13,
			RecvErr = 14,
			UpImgErr = 15,
			DelTempErr = 16,
			ClearTempErr = 17,
			SleepErr = 18,
			InvalidPassword = 19,
			ResetErr = 20,
			InvalidImage = 21,
			HangoverUnremove = 23;
		}

		public final static class FingerprintCharacterBuffer {

			static void checkFingerprintCharacterBuffer(int destinationCharacterBuffer) {
			}

			/**
			 * Buffer numbers passed unchanged to the proxy as its character buffer argument.
			 */
			public static final int CharacterBufferA = 1,
			CharacterBufferB = 2,
			ModelBuffer = 3;

		}

		/**
		 * Status of the most recent call that records one, starting at Ok. It is shared by all
		 * methods, guarded by this object's lock, and read back through errorCode() and errorOk().
		 */
		private int errorCode = ErrorCode.Ok;

		@Deprecated
		public synchronized int errorCode() {
			return errorCode;
		}

		@Deprecated
		public synchronized boolean errorOk() {
			return errorCode == ErrorCode.Ok;
		}

		/**
		 * Powers the module on through the registry, waits, then opens it natively. The open is
		 * treated as successful only when it returns 1; any other value becomes CommErr.
		 */
		private synchronized int init() {
			ProductSdk.getInstance().getModuleRegistry().getFingerPrintModule()
			.powerOn();

			// Blocks for 2000 ms while holding this object's lock, so every other synchronized
			// call on this instance waits too.
			SystemClock.sleep(2000);

			int err = proxy.ZAZOpenDeviceEx(0, 1, 21, 12, 0, 0);
			if (DebugLog.isEnabled()) {
				DebugLog.debug(FingerprintB.TAG, "openDevice:ZAZOpenDeviceEx:err:" + err);
			}
			// the native open call reports success with 1
			errorCode = (1 == err) ? ErrorCode.Ok : ErrorCode.CommErr;

			// Undoes the power-on above when the open failed, so a failed init leaves the module
			// unpowered. On success the power stays on until uninit.
			if (!errorOk())
				ProductSdk.getInstance().getModuleRegistry().getFingerPrintModule().powerOff();
			return errorCode;
		}

		@Deprecated
		public synchronized boolean init(Password password) {
			// Returns true only when both the open and the password check report Ok. A failed
			// password check closes and powers down through uninit, which also resets errorCode to
			// Ok; a failed open has already powered down inside init().
			if (ErrorCode.Ok == init()) {
				if (ErrorCode.Ok == verifyPassword(password))
					return true;
				else
					uninit();
			}
			return false;
		}

		@Deprecated
		public synchronized int setImageSize(int imagesize) {
			// Takes a FingerprintImageSize value; the status is both stored and returned.
			return errorCode = proxy.ZAZSetImageSize(imagesize);
		}

		@Deprecated
		public synchronized int uninit() {
			// Powers off before closing the native device, then clears errorCode to Ok. It returns
			// Ok whatever the close did, since the close result is not read.
			ProductSdk.getInstance().getModuleRegistry().getFingerPrintModule()
			.powerOff();

			proxy.ZAZCloseDeviceEx();
			errorCode = ErrorCode.Ok;
			return ErrorCode.Ok;
		}

		@Deprecated
		public synchronized int tryCaptureFingerprintOnSensor() {
			// The capture status is both stored in errorCode and returned.
			errorCode = proxy.ZAZGetImage(DEV_ADDR);
			return errorCode;
		}

		@Deprecated
		public synchronized int generateCharacterByImageOnChip(int destinationCharacterBuffer) {
			FingerprintCharacterBuffer.checkFingerprintCharacterBuffer(destinationCharacterBuffer);
			// Returns the proxy's status without storing it in errorCode, so errorOk() afterwards
			// still reports the previous call's result.
			return proxy.ZAZGenChar(DEV_ADDR, destinationCharacterBuffer);
		}

		public static final class Result {
			private Result() {}

			/**
			 * Immutable pair of the match status and the score read from the native call.
			 */
			public static final class ResultOfMatchCharacterBufferAAndB {
				private final int errorCode;
				private final int score;

				private ResultOfMatchCharacterBufferAAndB(int errorCode, int score) {
					this.errorCode = errorCode;
					this.score = score;
				}

				public int errorCode() {
					return errorCode;
				}

				public int score() {
					return score;
				}
			}

		}

		@Deprecated
		public synchronized Result.ResultOfMatchCharacterBufferAAndB matchCharacterBufferAAndB() {

			// Two-slot array that the native match fills. Only slot 0 is returned as the score;
			// slot 1 is only logged.
			int[] iScore = { 0, 0 };
			errorCode = proxy.ZAZMatch(DEV_ADDR, iScore);

			if (DebugLog.isEnabled())
				DebugLog.info("060", "match:" + iScore[0] + " : " + iScore[1]);
			// The score comes from slot 0 even on a failed match, where it is 0 unless the proxy
			// wrote to it, so check errorCode() first.
			return new Result.ResultOfMatchCharacterBufferAAndB(errorCode, iScore[0]);
		}

		/**
		 * Library slots are numbered 0 to 999. Index checks use MaxTemplateIndex, while range
		 * checks use MaxTemplateCount, which is 1000.
		 */
		private static final int MaxTemplateIndex = 999;
		private static final int MaxTemplateCount = MaxTemplateIndex + 1;

		@Deprecated
		public synchronized Integer search(int characterBufferOfSample, int templateIndexOfLibrary,
		int templateCount) {

			FingerprintCharacterBuffer.checkFingerprintCharacterBuffer(characterBufferOfSample);

			// Accepts a range that ends at or before slot 1000. Start 990 with count 10 passes,
			// since 990 + 10 = 1000; count 11 fails at 1001; count 0 is allowed.
			if (!(templateCount >= 0 && templateIndexOfLibrary >= 0 && MaxTemplateCount >= templateIndexOfLibrary + templateCount))
				throw new IllegalArgumentException();

			// Slot 0 receives the index of the matching template; slot 1 is only logged.
			int[] iMbAddress = new int[2];
			errorCode = proxy.ZAZSearch(DEV_ADDR, characterBufferOfSample, templateIndexOfLibrary, templateCount, iMbAddress);
			if (DebugLog.isEnabled())
				DebugLog.info("060", "search:" + iMbAddress[0] + " : " + iMbAddress[1]);
			// Returns null on any non-Ok status, and errorCode() then gives the reason.
			if (ErrorCode.Ok == errorCode)
				return iMbAddress[0];

			return null;
		}

		@Deprecated
		public synchronized int mergeCharacterBufferAAndBToModelBuffer() {
			// Stores and returns the native status of the merge of buffers A and B.
			return errorCode = proxy.ZAZRegModule(DEV_ADDR);
		}

		@Deprecated
		public synchronized int saveCharacter(int sourceCharacterBuffer,
		int destinationTemplateIndexInLibrary) {
			FingerprintCharacterBuffer.checkFingerprintCharacterBuffer(sourceCharacterBuffer);
			// The index must be 0 to 999 inclusive; 1000 and negative values throw before the
			// device is reached.
			if (!(0 <= destinationTemplateIndexInLibrary && MaxTemplateIndex >= destinationTemplateIndexInLibrary))
				throw new IllegalArgumentException();

			return errorCode = proxy.ZAZStoreChar(DEV_ADDR, sourceCharacterBuffer,
			destinationTemplateIndexInLibrary);
		}

		@Deprecated
		public synchronized int loadCharacter(int destinationCharacterBuffer,
		int sourceTemplateIndexInLibrary) {
			FingerprintCharacterBuffer.checkFingerprintCharacterBuffer(destinationCharacterBuffer);
			// Same 0 to 999 index rule as saveCharacter.
			if (!(0 <= sourceTemplateIndexInLibrary && MaxTemplateIndex >= sourceTemplateIndexInLibrary))
				throw new IllegalArgumentException();

			return errorCode = proxy.ZAZLoadChar(DEV_ADDR, destinationCharacterBuffer,
			sourceTemplateIndexInLibrary);
		}

		@Deprecated
		public synchronized FingerprintCharacter getCharacter(int sourceCharacterBuffer) {

			FingerprintCharacterBuffer.checkFingerprintCharacterBuffer(sourceCharacterBuffer);

			// The native upload writes into a fixed 512-byte array, which is the exact length
			// FingerprintCharacter demands. The length the proxy reports in iTempletLength is not
			// read.
			int[] iTempletLength = { 0, 0 };
			byte[] pTemplet = new byte[512];

			errorCode = proxy.ZAZUpChar(DEV_ADDR, sourceCharacterBuffer
			, pTemplet, iTempletLength);

			// Wraps all 512 bytes only on Ok. The constructor copies them, so pTemplet is not
			// shared with the result.
			if (ErrorCode.Ok == errorCode)
				return new FingerprintCharacter(pTemplet);
			else
				return null;
		}

		@Deprecated
		public synchronized int loadCharacter(int destinationCharacterBuffer,
		FingerprintCharacter sourceTemplate) {
			FingerprintCharacterBuffer.checkFingerprintCharacterBuffer(destinationCharacterBuffer);
			if (!(null != sourceTemplate))
				throw new IllegalArgumentException();

			// Sends the template's whole 512-byte array and its length, read from the private
			// field without cloning.
			return errorCode = proxy.ZAZDownChar(DEV_ADDR, destinationCharacterBuffer,
			sourceTemplate.bytes, sourceTemplate.bytes.length);
		}

		@Deprecated
		public synchronized FingerprintImage getImage() {

			int[] iTempletLength = { 0, 0 };
			// Native image buffer of 256 * 360 = 92160 chars. On Ok the new FingerprintImage
			// clones it.
			char[] pImageData = new char[256 * 360];

			errorCode = proxy.ZAZUpImage(DEV_ADDR, pImageData, iTempletLength);

			if (ErrorCode.Ok == errorCode)
				return new FingerprintImage(pImageData);
			else
				return null;

		}

		@Deprecated
		public synchronized int loadImage(FingerprintImage sourceImage) {
			if (!(null != sourceImage))
				throw new IllegalArgumentException();

			// Passes the image's internal array with its own length, so an image made by
			// newIntance from an array of any size is sent as it is.
			return errorCode = proxy.ZAZDownImage(DEV_ADDR, sourceImage.chars, sourceImage.chars.length);
		}

		@Deprecated
		public synchronized int saveImage(FingerprintImage sourceImage, File destinationBmpFile) {
			if (!(null != sourceImage))
				throw new IllegalArgumentException();

			// Writes the char image data as a BMP at the file's absolute path and records the
			// native status.
			return errorCode = proxy.ZAZImgData2BMP(sourceImage.chars, destinationBmpFile.getAbsolutePath());

		}

		@Deprecated
		public synchronized FingerprintImage getImage(File sourceBmpFile) {
			// The file must be non-null, must exist and must not be a directory before its path
			// reaches the native reader; each failed check throws IllegalArgumentException.
			if (!(null != sourceBmpFile))
				throw new IllegalArgumentException();

			if (!sourceBmpFile.exists())
				throw new IllegalArgumentException();

			if (sourceBmpFile.isDirectory())
				throw new IllegalArgumentException();

			int[] iTempletLength = { 0, 0 };
			char[] pImageData = new char[256 * 360];

			// Fills the 92160-char buffer from the BMP file; the result is null unless the status
			// is Ok.
			errorCode = proxy.ZAZGetImgDataFromBMP(sourceBmpFile.getAbsolutePath(), pImageData, iTempletLength);

			if (ErrorCode.Ok == errorCode)
				return new FingerprintImage(pImageData);
			else
				return null;
		}

		@Deprecated
		public synchronized int deleteTemplatesOnChip(int templateStartIndex, int count) {
			// The three checks together allow, for example, start 999 with count 1, since 999 + 1
			// = 1000. Start 999 with count 2 passes the first two checks but fails the third,
			// because 1001 is over 1000. A count of 0 passes all three.
			if (!(0 <= templateStartIndex && MaxTemplateIndex >= templateStartIndex))
				throw new IllegalArgumentException();

			if (!(0 <= count && MaxTemplateCount >= count))
				throw new IllegalArgumentException();

			if (!(templateStartIndex + count <= MaxTemplateCount))
				throw new IllegalArgumentException();

			return errorCode = proxy.ZAZDelChar(DEV_ADDR, templateStartIndex, count);
		}

		@Deprecated
		public synchronized int deleteAllTemplatesOnChip() {
			// Clears the whole library in a single native call and records its status.
			return errorCode = proxy.ZAZEmpty(DEV_ADDR);
		}

		@Deprecated
		protected synchronized int readParTable(char[] pParTable) {
			return errorCode = proxy.ZAZReadParTable(DEV_ADDR, pParTable);
		}

		@Deprecated
		public synchronized Integer searchFast(int characterBufferOfSample, int templateIndexOfLibrary,
		int templateCount) {
			FingerprintCharacterBuffer.checkFingerprintCharacterBuffer(characterBufferOfSample);
			// Same range rule as search: the start must be non-negative and start + count must be
			// at most 1000.
			if (!(templateCount >= 0 && templateIndexOfLibrary >= 0 && MaxTemplateCount >= templateIndexOfLibrary + templateCount))
				throw new IllegalArgumentException();

			// Slot 0 holds the template index returned on Ok; slot 1 is only logged.
			int[] id_iscore = new int[2];
			errorCode =
			proxy.ZAZHighSpeedSearch(DEV_ADDR, characterBufferOfSample, templateIndexOfLibrary, templateCount,
			id_iscore);

			if (DebugLog.isEnabled())
				DebugLog.info("060", "search:" + id_iscore[0] + " : " + id_iscore[1]);
			if (ErrorCode.Ok == errorCode)
				return id_iscore[0];
			return null;
		}

		@Deprecated
		public synchronized Integer getCountOfTemplatesInLibrary() {
			// Four-slot array filled by the native count. All four slots are logged, but only slot
			// 0 is returned as the count, and only when the status is Ok.
			int[] iMbNum = new int[4];
			errorCode = proxy.ZAZTemplateNum(DEV_ADDR, iMbNum);
			if (errorOk()) {
				if (DebugLog.isEnabled())
					DebugLog.info(FingerprintB.TAG, "templateNum:" + iMbNum[0] + ":" + iMbNum[1] + ":" + iMbNum[2] + ":" + iMbNum[3]);
				return iMbNum[0];
			}
			return null;
		}

		@Deprecated
		public synchronized int setPassword(Password password) {
			if (!(null != password))
				throw new IllegalArgumentException();

			// Sends a fresh four-char copy from toCharArray, so the native side never holds the
			// password's own array.
			return errorCode = proxy.ZAZSetPwd(DEV_ADDR, password.toCharArray());
		}

		@Deprecated
		public synchronized int verifyPassword(Password password) {
			if (!(null != password))
				throw new IllegalArgumentException();

			return errorCode = proxy.ZAZVfyPwd(DEV_ADDR, password.toCharArray());
		}

		@Deprecated
		public synchronized NotePage readNotePage(int sourceUserInfoIndex) {
			// Accepts 0 to 511, that is 16 * 32 exclusive, which is much wider than
			// ModuleMode1Api2.readNotePage and its 0 to 15.
			if (!(0 <= sourceUserInfoIndex && 16 * 32 > sourceUserInfoIndex))
				throw new IllegalArgumentException();

			// A 16-char buffer, the exact size a NotePage holds, so newIntance never rejects it.
			char[] chars = new char[0x10];
			errorCode = proxy.ZAZReadInfo(DEV_ADDR, sourceUserInfoIndex, chars);
			if (errorOk())
				return NotePage.newIntance(chars);
			else
				return null;
		}

		@Deprecated
		public synchronized int writeNotePage(int destinationNotePageIndex, NotePage userInfo) {
			// Same 0 to 511 range as readNotePage; a null page is rejected before the device is
			// reached.
			if (!(0 <= destinationNotePageIndex && 16 * 32 > destinationNotePageIndex))
				throw new IllegalArgumentException();

			if (!(null != userInfo))
				throw new IllegalArgumentException();

			return errorCode = proxy.ZAZWriteInfo(DEV_ADDR, destinationNotePageIndex, userInfo.toCharArray());
		}

		protected synchronized int setBaudrate(int nBaudNum) {
			// The baud value goes to the native call as given; the status is stored.
			return errorCode = proxy.ZAZSetBaud(DEV_ADDR, nBaudNum);
		}

		@Deprecated
		public synchronized int setSecurityLevel(int securityLevel) {
			// Only levels 1 to 5 inclusive are accepted; 0 or 6 throw before the device is
			// reached.
			if (!(1 <= securityLevel && 5 >= securityLevel))
				throw new IllegalArgumentException();

			return errorCode = proxy.ZAZSetSecurLevel(DEV_ADDR, securityLevel);
		}

		protected synchronized int setPacketSize(int nSize) {
			return errorCode = proxy.ZAZSetPacketSize(DEV_ADDR, nSize);
		}

		@Deprecated
		public synchronized int saveCharacter(int sourceCharacterBuffer, File destinationCharacterFile) {
			FingerprintCharacterBuffer.checkFingerprintCharacterBuffer(sourceCharacterBuffer);

			// The absolute path goes to the native call as a zero-terminated char array built by
			// charsOf.
			String path = destinationCharacterFile.getAbsolutePath();
			char[] fn = charsOf(path);

			return errorCode = proxy.ZAZUpChar2File(DEV_ADDR, sourceCharacterBuffer, fn);

		}

		// copies the string into a char array ending with a 0 char
		private char[] charsOf(String s) {
			// Example: "/a" gives a length 3 array {'/', 'a', 0}. The last slot is never written
			// and keeps Java's default zero char.
			char[] ret = new char[s.length() + 1];
			for (int i = 0; i < s.length(); i++) {
				ret[i] = s.charAt(i);
			}
			return ret;
		}

		@Deprecated
		public synchronized int loadCharacter(int destinationCharacterBuffer, File sourceCharacterFile) {
			FingerprintCharacterBuffer.checkFingerprintCharacterBuffer(destinationCharacterBuffer);

			if (null == sourceCharacterFile)
				throw new IllegalArgumentException();

			// A null file is rejected above; the path is then handed over zero-terminated, as in
			// saveCharacter.
			char[] fn = charsOf(sourceCharacterFile.getAbsolutePath());
			return errorCode = proxy.ZAZDownCharFromFile(DEV_ADDR, destinationCharacterBuffer, fn);

		}

		@Deprecated
		public synchronized Integer generateARandomNumber() {
			char[] pRandom = new char[4];
			errorCode = proxy.ZAZGetRandomData(DEV_ADDR, pRandom);
			if (errorOk()) {
				// Packs the first two chars into one int, high half first: 0x1234 and 0xABCD give
				// 0x1234ABCD. A first char of 0x8000 or more makes the result negative. Chars 2
				// and 3 are ignored, and null is returned on any non-Ok status.
				return ((pRandom[0] & 0xffff) << 16) | (pRandom[1] & 0xffff);
			}
			return null;
		}

		public static final class Password {
			/**
			 * Always four chars. A shorter input leaves the tail at zero, though both factories
			 * pass exactly four.
			 */
			private final char[] chars = new char[4];

			private Password(char[] chars) {
				// Throws for more than four chars; arraycopy then fills from index 0.
				if (chars.length > this.chars.length)
					throw new IllegalArgumentException();
				System.arraycopy(chars, 0, this.chars, 0, chars.length);
			}

			/**
			 * @return A char array whose length is 4
			 */
			public char[] toCharArray() {
				// Returns a copy, so callers cannot change the stored password.
				return chars.clone();
			}

			public static Password newIntance(char char0, char char1, char char2, char char3) {
				return new Password(new char[] { char0, char1, char2, char3 });
			}

			public static Password newIntance(char[] password) {
				if (null == password)
					throw new IllegalArgumentException();
				// Exactly four chars are required here, stricter than the constructor, which
				// accepts four or fewer.
				if (4 != password.length)
					throw new IllegalArgumentException();
				return new Password(password);
			}

		}

		public static final class NotePage {
			/**
			 * 32 / 2 = 16 chars. An input longer than 16 throws, and a shorter one is zero-padded
			 * at the end.
			 */
			private final char[] chars = new char[32 / 2];

			private NotePage(char[] chars) {
				if (chars.length > this.chars.length)
					throw new IllegalArgumentException();
				System.arraycopy(chars, 0, this.chars, 0, chars.length);
			}

			public static NotePage newIntance(char[] chars) {
				return new NotePage(chars);
			}

			/**
			 * @return A char array whose length is 16
			 */
			public char[] toCharArray() {
				// A copy, so callers cannot change the stored page.
				return chars.clone();
			}

		}

		public static final class FingerprintImage {
			/**
			 * Holds a clone of the input, whatever its length; no image size is enforced.
			 */
			private final char[] chars;

			private FingerprintImage(char[] bytes) {
				this.chars = bytes.clone();
			}

			public char[] toCharArray() {
				return chars.clone();
			}

			public static FingerprintImage newIntance(char[] chars) {
				return new FingerprintImage(chars);
			}
		}

		public static final class FingerprintCharacter {
			/**
			 * Exactly 512 bytes. Any other length throws, with the given length in the message.
			 */
			private final byte[] bytes = new byte[512];

			private FingerprintCharacter(byte[] bytes) {
				if (bytes.length != this.bytes.length)
					throw new IllegalArgumentException("parameter length:" + bytes.length);
				System.arraycopy(bytes, 0, this.bytes, 0, this.bytes.length);
			}

			public static FingerprintCharacter newIntance(byte[] bytes) {
				return new FingerprintCharacter(bytes);
			}

			public byte[] toByteArray() {
				return bytes.clone();
			}

		}

	}

	/**
	 * 模式1时的模块操作类
	 */
	public static final class ModuleMode1Api2 {

		private static final String TAG = FingerprintB.TAG + ".ModuleMode1";

		private static final boolean useOldImpl = false;

		private ModuleMode1Api2() {}

		/**
		 * Shared FingerprintModelB singleton that carries out every device request of this class.
		 */
		private final FingerprintModelB proxyBImpl = FingerprintModelB.getInstance();

		private final android060 proxy = null;

		/**
		 * 错误码
		 */
		public enum ErrorCode {

			Ok,
			PackageError,
			NoFinger,
			GetImgErr,
			FpTooDry,
			FpTooWet,
			FpDisorder,
			LittleFeature,
			NotMatch,
			NotSearched,
			MergeErr,
			AddressOver,
			ReadErr,
			UpTempErr,
			RecvErr,
			UpImgErr,
			DelTempErr,
			ClearTempErr,
			SleepErr,
			InvalidPassword,
			ResetErr,
			InvalidImage,
			HangoverUnremove,
			FlashRwErr,
			UnDefined,
			InvalidRegister,
			InvalidRegisterContent,
			InvalidNoteIndex,
			PortAccessFailed,
			VerifyPasswordPlease,
			/**
			 * Returned by each wrapper in this class when FingerprintModelB throws IOException or
			 * TimeoutException, and by init() when initialize() returns false.
			 */
			CommErr,
			Unknown;

			/**
			 * Maps a raw device number through ErrorNumber.fromNumber and its getErrorCode. A null
			 * argument throws NullPointerException when it is unboxed.
			 */
			public static ErrorCode ValueOf(Integer i){
				return ErrorNumber.fromNumber(i.intValue()).getErrorCode();
			}

			public boolean isOk() {
				if (this == Ok)
					return true;
				return false;
			}
		}

		public final static class FingerprintCharacterBuffer {

			/**
			 * Throws IllegalArgumentException, with the rejected value in its message, for any
			 * buffer number below 1, such as 0 or -1.
			 */
			static void checkFingerprintCharacterBuffer(int destinationCharacterBuffer) {
				if (1 <= destinationCharacterBuffer) {

				} else {
					throw new IllegalArgumentException("destinationCharacterBuffer[" + 1 + "," + 3 + "]:" + destinationCharacterBuffer);
				}
			}

			/**
			 * Buffer numbers passed unchanged to FingerprintModelB as its buffer argument.
			 */
			public static final int CharacterBufferA = 1,
			CharacterBufferB = 2;

		}

		@Deprecated
		public synchronized ErrorCode init() {

			// Turns the boolean from FingerprintModelB.initialize() into Ok or CommErr, so no
			// finer error is available.
			boolean initialized = proxyBImpl.initialize();
			if(initialized)
				return ErrorCode.Ok;
			else
				return ErrorCode.CommErr;
		}

		/**
		 * <strong>如果成功打开该设备，则务必在退出界面前调用该接口关闭设别</strong><br>
		 * <br>
		 * 初始化指纹设备
		 * 
		 * @param password 若设备有密码，则需要提供，否则会失败
		 * @return <strong>完全成功</strong>返回ErrorCode.Ok，否则返回对应的错误码
		 */
		public synchronized ErrorCode init(Password password) {

			// A null password fails here, before any device work is started.
			CommandTransceiver.Preconditions.checkArgument(password != null);
			{
				if (DebugLog.isEnabled()) {
					DebugLog.info(TAG, "init");
				}
			}

			ErrorCode errorCode;
			// Any failure, from init() or from the password check, runs uninit before that code is
			// returned. So only an Ok result leaves the device open, and the caller must close it
			// later.
			if (ErrorCode.Ok != (errorCode = init())) {
				uninit();
				return errorCode;
			}
			{
				if (ErrorCode.Ok != (errorCode = verifyPassword(password))) {
					uninit();
					return errorCode;
				}
			}
			// Both steps passed, so this is always Ok.
			return errorCode;
		}

		/**
		 * uninit和init必须成对使用
		 */
		public synchronized void uninit() {

			if (DebugLog.isEnabled()) {
				DebugLog.info(TAG, "uninit");
			}

			// Calls release() on the shared FingerprintModelB whether or not init succeeded.
			proxyBImpl.release();
		}

		/**
		 * 检测指纹输入，并生成指纹图像数据
		 * 
		 * @return 若返回"ok"则表示成功获得了指纹图像数据，否则是失败。
		 */
		public synchronized ErrorCode tryCaptureFingerprintOnSensor() {

			GetImageError result;
			// Both exception types print their stack trace and become CommErr. Otherwise the
			// device error number is turned into an ErrorCode through
			// getErrorNumber().getErrorCode(), and most wrappers below follow this same pattern.
			try {
				result = proxyBImpl.tryCaptureFingerprintOnSensor();
			} catch (IOException e) {
				e.printStackTrace();
				return ErrorCode.CommErr;
			} catch (TimeoutException e) {
				e.printStackTrace();
				return ErrorCode.CommErr;
			}
			return result.getErrorNumber().getErrorCode();
		}

		/**
		 * 转换某个BUFFER的原始指纹图像为指纹特征数据
		 * 
		 * @param destinationCharacterBuffer
		 *            必须是FingerprintCharacterBuffer中的变量之一
		 * @return <strong>完全成功</strong>返回ErrorCode.Ok，否则返回对应的错误码
		 */
		public synchronized ErrorCode generateCharacterByImageOnChip(int destinationCharacterBuffer) {

			// The buffer number is checked before any device traffic, so a bad value throws
			// instead of returning an ErrorCode.
			FingerprintCharacterBuffer.checkFingerprintCharacterBuffer(destinationCharacterBuffer);

			GenerateCharacterError result;
			try {
				result = proxyBImpl.generateCharacterByImageOnChip(destinationCharacterBuffer);
			} catch (IOException e1) {
				e1.printStackTrace();
				return ErrorCode.CommErr;
			} catch (TimeoutException e1) {
				e1.printStackTrace();
				return ErrorCode.CommErr;
			}
			return result.getErrorNumber().getErrorCode();
		}

		public static final class Result {
			private Result() {}

			/**
			 * Pairs the match status with a score that is null when the call failed with an
			 * exception.
			 */
			public static final class ResultOfMatchCharacterBufferAAndB {

				private final ErrorCode errorCode;

				@Override
				public String toString() {
					// Gives the field dump only while DebugLog is enabled, otherwise Object's
					// default text; the same holds for each result class below.
					if (DebugLog.isEnabled())
						return "ResultOfMatchCharacterBufferAAndB[errorCode:" + errorCode + " score:" + score;
					return super.toString();
				}

				private final Integer score;

				ResultOfMatchCharacterBufferAAndB(MatchResult result) {

					// Turns the device error number into an ErrorCode the same way the wrappers
					// do, and copies the score as given.
					this.errorCode = result.errorCode.getErrorNumber().getErrorCode();
					this.score = result.score;
				}

				ResultOfMatchCharacterBufferAAndB(ErrorCode errorCode, Integer score) {
					this.errorCode = errorCode;
					this.score = score;
				}

				/**
				 * 获得配置结果的错误码信息
				 * 
				 */
				public ErrorCode errorCode() {
					return errorCode;
				}

				/**
				 * 获得匹配得到的分数<br>
				 * 若函数调用失败，该位置将是null
				 * 
				 */
				public Integer score() {
					return score;
				}
			}

			public static final class ResultOfSearch {

				private final ErrorCode errorCode;
				private final Integer indexOfTemplateInLibrary;
				private final Integer score;

				/**
				 * Copies the status, index and score from the FingerprintModelB result.
				 */
				ResultOfSearch(SearchResult result) {
					this.errorCode = result.errorCode.getErrorNumber().getErrorCode();
					this.indexOfTemplateInLibrary = result.index;
					this.score = result.score;
				}

				ResultOfSearch(ErrorCode errorCode, Integer indexOfTemplatesInLibrary, Integer score) {
					this.errorCode = errorCode;
					this.indexOfTemplateInLibrary = indexOfTemplatesInLibrary;
					this.score = score;

				}

				/**
				 * Failure form: both the index and the score are left null.
				 */
				ResultOfSearch(ErrorCode errorCode) {
					this.errorCode = errorCode;
					this.indexOfTemplateInLibrary = null;
					this.score = null;
				}

				@Override
				public String toString() {
					if (DebugLog.isEnabled())
						return "ResultOfSearch[errorCode:" + errorCode + " indexOfTemplatesInLibrary:" + indexOfTemplateInLibrary + " score:" + score;
					return super.toString();
				}

				/**
				 * 获得配置结果的错误码信息
				 * 
				 */
				public ErrorCode errorCode() {
					return errorCode;
				}

				/**
				 * 获得匹配得到的模板编号(从0开始)<br>
				 * 若函数调用失败，该位置将是null
				 * 
				 */
				public Integer indexOfTemplateInLibrary() {
					return indexOfTemplateInLibrary;
				}

				/**
				 * 获得匹配得到的分数<br>
				 * 若函数调用失败，该位置将是null
				 * 
				 */
				public Integer score() {
					return score;
				}

			}

			public static final class ResultOfSearchFast {

				private final ErrorCode errorCode;
				private final Integer indexOfTemplateInLibrary;
				private final Integer score;

				/**
				 * Same conversion as ResultOfSearch, kept as a separate type for searchFast.
				 */
				ResultOfSearchFast(SearchResult result) {
					this.errorCode = result.errorCode.getErrorNumber().getErrorCode();
					this.indexOfTemplateInLibrary = result.index;
					this.score = result.score;
				}

				ResultOfSearchFast(ErrorCode errorCode, Integer indexOfTemplatesInLibrary, Integer score) {
					this.errorCode = errorCode;
					this.indexOfTemplateInLibrary = indexOfTemplatesInLibrary;
					this.score = score;

				}

				/**
				 * Failure form used by searchFast, with the index and score null.
				 */
				ResultOfSearchFast(ErrorCode errorCode) {
					this.errorCode = errorCode;
					this.indexOfTemplateInLibrary = null;
					this.score = null;
				}

				@Override
				public String toString() {
					if (DebugLog.isEnabled())
						return "ResultOfSearchFast[errorCode:" + errorCode + " indexOfTemplatesInLibrary:" + indexOfTemplateInLibrary + " score:" + score;
					return super.toString();
				}

				/**
				 * 获得配置结果的错误码信息
				 * 
				 */
				public ErrorCode errorCode() {
					return errorCode;
				}

				/**
				 * 获得匹配得到的模板编号(从0开始)<br>
				 * 若函数调用失败，该位置将是null
				 * 
				 */
				public Integer indexOfTemplateInLibrary() {
					return indexOfTemplateInLibrary;
				}

				/**
				 * 获得匹配得到的分数<br>
				 * 若函数调用失败，该位置将是null
				 * 
				 */
				public Integer score() {
					return score;
				}

			}

			public static final class ResultOfGetCountOfTemplatesInLibrary {
				private final ErrorCode errorCode;
				private final Integer countOfTemplatesInLibrary;

				@Override
				public String toString() {
					if (DebugLog.isEnabled())
						return "ResultOfGetCountOfTemplatesInLibrary[errorCode:" + errorCode + " countOfTemplatesInLibrary:" + countOfTemplatesInLibrary;
					return super.toString();
				}

				/**
				 * Failure form: the count is null.
				 */
				ResultOfGetCountOfTemplatesInLibrary(ErrorCode errorCode) {
					this(errorCode, null);
				}

				/**
				 * Success form: the status is fixed at Ok.
				 */
				ResultOfGetCountOfTemplatesInLibrary(Integer countOfTemplatesInLibrary) {
					this(ErrorCode.Ok, countOfTemplatesInLibrary);
				}

				ResultOfGetCountOfTemplatesInLibrary(ErrorCode errorCode, Integer countOfTemplatesInLibrary) {
					this.errorCode = errorCode;
					this.countOfTemplatesInLibrary = countOfTemplatesInLibrary;
				}

				ResultOfGetCountOfTemplatesInLibrary(CountResult result) {
					this.errorCode = result.errorCode.getErrorNumber().getErrorCode();
					this.countOfTemplatesInLibrary = result.count;
				}

				/**
				 * 获得配置结果的错误码信息
				 * 
				 */
				public ErrorCode errorCode() {
					return errorCode;
				}

				/**
				 * 获得匹配得到的模板数量<br>
				 * 
				 */
				public Integer countOfTemplatesInLibrary() {
					return countOfTemplatesInLibrary;
				}

			}

			public static final class ResultOfGenerateARandomNumber {
				private final ErrorCode errorCode;
				private final Integer randomNumber;

				@Override
				public String toString() {
					if (DebugLog.isEnabled())
						return "ResultOfGenerateARandomNumber[errorCode:" + errorCode + " randomNumber:" + randomNumber;
					return super.toString();
				}

				/**
				 * Failure form: randomNumber is null.
				 */
				ResultOfGenerateARandomNumber(ErrorCode errorCode) {
					this(errorCode, null);
				}

				ResultOfGenerateARandomNumber(Integer countOfTemplatesInLibrary) {
					this(ErrorCode.Ok, countOfTemplatesInLibrary);
				}

				ResultOfGenerateARandomNumber(ErrorCode errorCode, Integer countOfTemplatesInLibrary) {
					this.errorCode = errorCode;
					this.randomNumber = countOfTemplatesInLibrary;
				}

				ResultOfGenerateARandomNumber(RandomResult result) {
					this.errorCode = result.errorCode.getErrorNumber().getErrorCode();
					this.randomNumber = result.randomNumber;
				}

				/**
				 * 获得配置结果的错误码信息
				 * 
				 */
				public ErrorCode errorCode() {
					return errorCode;
				}

				/**
				 * 获得一个随机数<br> 错误的时候为null
				 * 
				 */
				public Integer randomNumber() {
					return randomNumber;
				}

			}

			public static final class ResultOfGetImage {
				private final ErrorCode errorCode;
				private final FingerprintImage fingerprintImage;

				@Override
				public String toString() {
					if (DebugLog.isEnabled())
						return "ResultOfGetCharacter[errorCode:" + errorCode + " fingerprintImage:" + fingerprintImage;
					return super.toString();
				}

				/**
				 * Failure form with a null image; the FingerprintImage constructor marks success
				 * with Ok.
				 */
				ResultOfGetImage(ErrorCode errorCode) {
					this.errorCode = errorCode;
					this.fingerprintImage = null;
				}

				ResultOfGetImage(FingerprintImage fingerprintCharacter) {
					this.errorCode = ErrorCode.Ok;
					this.fingerprintImage = fingerprintCharacter;
				}

				ResultOfGetImage(ImageResult result) {
					this.errorCode = result.errorCode.getErrorNumber().getErrorCode();
					this.fingerprintImage = result.image;
				}

				/**
				 * 获得配置结果的错误码信息
				 * 
				 */
				public ErrorCode errorCode() {
					return errorCode;
				}

				/**
				 * 控制台获取图像实例<br> 错误的时候为null
				 * 
				 */
				public FingerprintImage fingerprintImage() {
					return fingerprintImage;
				}

			}

			public static final class ResultOfGetCharacter {
				private final ErrorCode errorCode;
				private final FingerprintCharacter fingerprintCharacter;

				@Override
				public String toString() {
					if (DebugLog.isEnabled())
						return "ResultOfGetCharacter[errorCode:" + errorCode + " fingerprintCharacter:" + fingerprintCharacter;
					return super.toString();
				}

				/**
				 * Failure form with a null character; the next constructor marks success with Ok.
				 */
				ResultOfGetCharacter(ErrorCode errorCode) {

					this.errorCode = errorCode;
					this.fingerprintCharacter = null;
				}

				ResultOfGetCharacter(FingerprintCharacter fingerprintCharacter) {
					this.errorCode = ErrorCode.Ok;
					this.fingerprintCharacter = fingerprintCharacter;
				}

				ResultOfGetCharacter(CharacterResult result) {
					this.errorCode = result.errorCode.getErrorNumber().getErrorCode();
					this.fingerprintCharacter = result.character;
				}

				/**
				 * 获得配置结果的错误码信息
				 * 
				 */
				public ErrorCode errorCode() {
					return errorCode;
				}

				/**
				 * 控制台获取特征文件实例<br> 错误的时候为null
				 * 
				 */
				public FingerprintCharacter fingerprintCharacter() {
					return fingerprintCharacter;
				}

			}

			public static final class ResultOfReadNotePage {
				private final ErrorCode errorCode;
				private final NotePage notePage;

				@Override
				public String toString() {
					if (DebugLog.isEnabled())
						return "ResultOfReadNotePage[errorCode:" + errorCode + " notePageImpl:" + notePage;
					return super.toString();
				}

				/**
				 * Failure form with a null page.
				 */
				ResultOfReadNotePage(ErrorCode errorCode) {
					this(errorCode, null);
				}

				ResultOfReadNotePage(NotePage notePage) {
					this(ErrorCode.Ok, notePage);
				}

				ResultOfReadNotePage(ErrorCode errorCode, NotePage notepage) {
					this.errorCode = errorCode;
					this.notePage = notepage;
				}

				ResultOfReadNotePage(ReadNotePageResult result) {
					this.errorCode = result.errorCode.getErrorNumber().getErrorCode();
					this.notePage = result.notePage;
				}

				/**
				 * 获得配置结果的错误码信息
				 * 
				 */
				public ErrorCode errorCode() {
					return errorCode;
				}

				/**
				 * 获取读出的记事内容<br> 错误的时候为null
				 * 
				 */
				public NotePage notePage() {
					return notePage;
				}

			}

			public static final class ResultOfGetLibraryStorageInfo {
				private final ErrorCode errorCode;
				private final LibraryStorageInfo info;

				@Override
				public String toString() {
					if (DebugLog.isEnabled())
						return "ResultOfSearch[errorCode:" + errorCode + " info:" + info;
					return super.toString();
				}

				/**
				 * Failure form with null storage info.
				 */
				ResultOfGetLibraryStorageInfo(ErrorCode errorCode) {
					this(errorCode, null);
				}

				ResultOfGetLibraryStorageInfo(LibraryStorageInfo info) {
					this(ErrorCode.Ok, info);
				}

				ResultOfGetLibraryStorageInfo(ErrorCode errorCode, LibraryStorageInfo info) {
					this.errorCode = errorCode;
					this.info = info;
				}

				ResultOfGetLibraryStorageInfo(LibraryStorageResult result) {
					this.errorCode = result.errorCode.getErrorNumber().getErrorCode();
					this.info = result.info;
				}

				/**
				 * 获得配置结果的错误码信息
				 * 
				 */
				public ErrorCode errorCode() {
					return errorCode;
				}

				/**
				 * 获取指纹库的存储信息<br> 错误的时候为null
				 * 
				 */
				public LibraryStorageInfo libraryStorageInfo() {
					return info;
				}
			}

		}

		/**
		 * 尝试将特征缓冲区A和B中的特征文件进行精确比对，并返回比对得分
		 * 
		 * @return errorCode为Ok表示执行精确错误成功，然后result的score含有分数值。<br>
		 *         若函数调用失败，score将是null
		 */
		public synchronized Result.ResultOfMatchCharacterBufferAAndB matchCharacterBufferAAndB() {

			try {
				// The score is passed through from MatchResult, while both exception paths give
				// CommErr with a null score.
				MatchResult result = proxyBImpl.matchCharacterBufferAAndB();

				return new Result.ResultOfMatchCharacterBufferAAndB(result.errorCode.getErrorNumber().getErrorCode(), result.score);
			} catch (IOException e) {
				e.printStackTrace();
				return new Result.ResultOfMatchCharacterBufferAAndB(ErrorCode.CommErr, null);
			} catch (TimeoutException e) {
				e.printStackTrace();
				return new Result.ResultOfMatchCharacterBufferAAndB(ErrorCode.CommErr, null);
			}
		}

		private static final int MaxTemplateIndex = 999;
		private static final int MaxTemplateCount = MaxTemplateIndex + 1;

		/**
		 * 在特征数据库中精确搜索特征缓冲区中的某个模板
		 * 
		 * @param characterBufferOfSample
		 *            必须是FingerprintCharacterBuffer中的变量之一
		 * @param templateIndexOfLibrary
		 *            搜索的起始模板编号
		 * @param templateCount
		 *            搜索的模板数量
		 * @return 返回搜索结果，通过errorCode()、indexOfTemplateInLibrary()和score()分别获得错误码、模板编号和分数
		 */
		public synchronized Result.ResultOfSearch search(int characterBufferOfSample, int templateIndexOfLibrary, int templateCount) {

			// Only the buffer number is checked here; the start index and count go to
			// FingerprintModelB.search as given.
			FingerprintCharacterBuffer.checkFingerprintCharacterBuffer(characterBufferOfSample);

			SearchResult result;
			try {
				result = proxyBImpl.search(characterBufferOfSample, templateIndexOfLibrary, templateCount);
			} catch (IOException e) {
				e.printStackTrace();
				return new Result.ResultOfSearch(ErrorCode.CommErr, null, null);
			} catch (TimeoutException e) {
				e.printStackTrace();
				return new Result.ResultOfSearch(ErrorCode.CommErr, null, null);
			}
			// On a normal return the result keeps the converted status together with the index and
			// score from the device.
			return new Result.ResultOfSearch(result);

		}

		/**
		 * 将两个字符缓冲区中的特征文件合并成模板存于模板缓冲区
		 * 
		 * @return 若函数调用成功，则返回ErrorCode.Ok
		 */
		public synchronized ErrorCode mergeCharacterBufferAAndB() {

			MergeError result;
			try {
				// Merges character buffers A and B; both exceptions become CommErr as usual.
				result = proxyBImpl.mergeCharacterBufferAAndBToModelBuffer();
			} catch (IOException e) {
				e.printStackTrace();
				return ErrorCode.CommErr;
			} catch (TimeoutException e) {
				e.printStackTrace();
				return ErrorCode.CommErr;
			}
			return result.getErrorNumber().getErrorCode();
		}

		/**
		 * 将性征文件盘保存到flash指纹库中
		 * 
		 * @param sourceCharacterBuffer
		 *            必须是FingerprintCharacterBuffer中的变量之一
		 * @param destinationTemplateIndexInLibrary
		 *            [0,1000)的一个值
		 * @return 若函数调用成功，则返回ErrorCode.Ok
		 */
		public synchronized ErrorCode saveCharacter(int sourceCharacterBuffer,
		int destinationTemplateIndexInLibrary) {
			FingerprintCharacterBuffer.checkFingerprintCharacterBuffer(sourceCharacterBuffer);
			// The index must be 0 to 999 inclusive, the [0,1000) of the doc comment.
			if (!(0 <= destinationTemplateIndexInLibrary && MaxTemplateIndex >= destinationTemplateIndexInLibrary))
				throw new IllegalArgumentException();

			SaveToLibraryError result;
			try {
				result = proxyBImpl.saveCharacterToLibrary(sourceCharacterBuffer, destinationTemplateIndexInLibrary);
			} catch (IOException e) {
				e.printStackTrace();
				return ErrorCode.CommErr;
			} catch (TimeoutException e) {
				e.printStackTrace();
				return ErrorCode.CommErr;
			}
			return result.getErrorNumber().getErrorCode();
		}

		/**
		 * 从指纹数据库中读出模板到特征缓冲区
		 * 
		 * @param destinationCharacterBuffer
		 *            必须是FingerprintCharacterBuffer中的变量之一
		 * @param sourceTemplateIndexInLibrary
		 *            [0,1000)的一个值
		 * @return 若函数调用成功，则返回ErrorCode.Ok
		 */
		public synchronized ErrorCode loadCharacter(int destinationCharacterBuffer,
		int sourceTemplateIndexInLibrary) {
			FingerprintCharacterBuffer.checkFingerprintCharacterBuffer(destinationCharacterBuffer);
			// Same 0 to 999 rule as saveCharacter.
			if (!(0 <= sourceTemplateIndexInLibrary && MaxTemplateIndex >= sourceTemplateIndexInLibrary))
				throw new IllegalArgumentException();

			LoadCharacterLibraryError result;
			try {
				result = proxyBImpl.loadCharacterFromLibrary(destinationCharacterBuffer, sourceTemplateIndexInLibrary);
			} catch (IOException e) {
				e.printStackTrace();
				return ErrorCode.CommErr;
			} catch (TimeoutException e) {
				e.printStackTrace();
				return ErrorCode.CommErr;
			}
			return result.getErrorNumber().getErrorCode();
		}

		/**
		 * 控制台或上位机获取某缓冲区中的特征数据
		 * 
		 * @param sourceCharacterBuffer
		 *            必须是FingerprintCharacterBuffer中的变量之一
		 * @return 返回结果，若函数调用成功，则其errorCode()为ErrorCode.Ok
		 */
		public synchronized Result.ResultOfGetCharacter getCharacter(int sourceCharacterBuffer) {
			FingerprintCharacterBuffer.checkFingerprintCharacterBuffer(sourceCharacterBuffer);

			CharacterResult result;
			try {
				// On success the character comes from FingerprintModelB inside CharacterResult.
				result = proxyBImpl.getCharacter(sourceCharacterBuffer);
			} catch (IOException e) {
				e.printStackTrace();
				return new Result.ResultOfGetCharacter(ErrorCode.CommErr);
			} catch (TimeoutException e) {
				e.printStackTrace();
				return new Result.ResultOfGetCharacter(ErrorCode.CommErr);
			}
			return new Result.ResultOfGetCharacter(result);
		}

		/**
		 * 控制台或上位机下载特征数据到某缓冲区中
		 * 
		 * @param destinationCharacterBuffer
		 *            必须是FingerprintCharacterBuffer中的变量之一
		 * @return 若函数调用成功，则返回ErrorCode.Ok
		 */
		@Deprecated
		public synchronized ErrorCode loadCharacter(int destinationCharacterBuffer,
		FingerprintCharacter sourceTemplate) {
			FingerprintCharacterBuffer.checkFingerprintCharacterBuffer(destinationCharacterBuffer);
			// A null template throws before FingerprintModelB is reached.
			if (!(null != sourceTemplate))
				throw new IllegalArgumentException();

			LoadCharacterCallerError result;
			try {
				result = proxyBImpl.loadCharacterFromCaller(destinationCharacterBuffer, sourceTemplate);
			} catch (IOException e) {
				e.printStackTrace();
				return ErrorCode.CommErr;
			} catch (TimeoutException e) {
				e.printStackTrace();
				return ErrorCode.CommErr;
			}
			return result.getErrorNumber().getErrorCode();
		}

		/**
		 * 控制台或上位机获取指纹图象数据
		 * 
		 * @return 返回结果，若函数调用成功，则其errorCode()为ErrorCode.Ok
		 */
		public synchronized Result.ResultOfGetImage getImage() {
			ImageResult result;
			try {
				// On a normal return the image comes from FingerprintModelB inside ImageResult.
				result = proxyBImpl.getImage();
			} catch (IOException e) {
				e.printStackTrace();
				return new Result.ResultOfGetImage(ErrorCode.CommErr);
			} catch (TimeoutException e) {
				e.printStackTrace();
				return new Result.ResultOfGetImage(ErrorCode.CommErr);
			}
			return new Result.ResultOfGetImage(result);
		}

		/**
		 * 加载指纹图像到设备
		 * 
		 * @param sourceImage
		 *            来自getImage()的返回值的成员或者saveImage(...)的参数
		 * @return 若函数调用成功，则返回ErrorCode.Ok
		 */
		@Deprecated
		public synchronized ErrorCode loadImage(FingerprintImage sourceImage) {
			// A null image throws before FingerprintModelB is reached.
			if (!(null != sourceImage))
				throw new IllegalArgumentException();

			LoadImageError result;
			try {
				result = proxyBImpl.loadImage(sourceImage);
			} catch (IOException e) {
				e.printStackTrace();
				return ErrorCode.CommErr;
			} catch (TimeoutException e) {
				e.printStackTrace();
				return ErrorCode.CommErr;
			}
			return result.getErrorNumber().getErrorCode();
		}

		/**
		 * 保存指纹图像
		 * 
		 * @param sourceImage
		 *            来自getImage()的返回值,或者去loadImage(...)的参数
		 * @return 若函数调用成功，则返回ErrorCode.Ok
		 */
		public synchronized ErrorCode saveImage(FingerprintImage sourceImage, File destinationBmpFile) throws IOException {
			if (!(null != sourceImage))
				throw new IllegalArgumentException();
			// Returns Ok whenever saveImage returns normally. An IOException here propagates to
			// the caller, as the signature declares, instead of becoming CommErr.
			proxyBImpl.saveImage(sourceImage, destinationBmpFile);
			return ErrorCode.Ok;
		}

		/**
		 * 获取指纹图像
		 * 
		 * @param sourceBmpFile
		 *            保存指纹图像的bmp文件
		 * @return 若函数调用成功，则返回FingerprintImage的实例, 否则返回null
		 */
		public synchronized FingerprintImage getImage(File sourceBmpFile) {
			// Same three file checks as ModuleMode1.getImage(File): non-null, existing, not a
			// directory.
			if (!(null != sourceBmpFile))
				throw new IllegalArgumentException();

			if (!sourceBmpFile.exists())
				throw new IllegalArgumentException();

			if (sourceBmpFile.isDirectory())
				throw new IllegalArgumentException();

			// A null from readImage is returned as null; there is no ErrorCode for the failure.
			FingerprintImage result = proxyBImpl.readImage(sourceBmpFile);
			if (null != result) {
				return result;
			}
			return null;
		}

		/**
		 * 删除指定范围内的模板(所有的模板从0开始编号)
		 * 
		 * @param templateStartIndex
		 *            [0,1000)的值
		 * @param count
		 *            [0,1000]的值 templateStart+count<=1000
		 * @return 若函数调用成功，则返回ErrorCode.Ok
		 */
		public synchronized ErrorCode deleteTemplatesOnChip(int templateStartIndex, int count) {
			// Start 999 with count 1 is accepted; start 999 with count 2 fails the third check,
			// because 999 + 2 = 1001 is over 1000. A count of 0 passes.
			if (!(0 <= templateStartIndex && MaxTemplateIndex >= templateStartIndex))
				throw new IllegalArgumentException();

			if (!(0 <= count && MaxTemplateCount >= count))
				throw new IllegalArgumentException();

			if (!(templateStartIndex + count <= MaxTemplateCount))
				throw new IllegalArgumentException();

			DeleteTemplatesError result;
			try {
				result = proxyBImpl.deleteTemplatesOnChip(templateStartIndex, count);
			} catch (IOException e) {
				e.printStackTrace();
				return ErrorCode.CommErr;
			} catch (TimeoutException e) {
				e.printStackTrace();
				return ErrorCode.CommErr;
			}
			return result.getErrorNumber().getErrorCode();
		}

		/**
		 * 删除指纹库中所有的模板
		 * 
		 * @return 若函数调用成功，则返回ErrorCode.Ok
		 */
		public synchronized ErrorCode deleteAllTemplatesOnChip() {

			DeleteAllTemplatesError result;
			try {
				// Clears the whole library; both exceptions become CommErr.
				result = proxyBImpl.deleteAllTemplatesOnChip();
			} catch (IOException e) {
				e.printStackTrace();
				return ErrorCode.CommErr;
			} catch (TimeoutException e) {
				e.printStackTrace();
				return ErrorCode.CommErr;
			}
			return result.getErrorNumber().getErrorCode();
		}

		/**
		 * 高速搜索指纹库
		 * 
		 * @param characterBufferOfSample
		 *            必须是FingerprintCharacterBuffer中的变量之一
		 * @param templateIndexOfLibrary
		 *            [0,1000)的值
		 * @param templateCount
		 *            [0,1000]的值 templateIndexOfLibrary+templateCount<=1000
		 * @return 返回搜索结果，若函数调用成功，则其errorCode()为ErrorCode.Ok
		 */
		public synchronized Result.ResultOfSearchFast searchFast(int characterBufferOfSample, int templateIndexOfLibrary, int templateCount) {
			FingerprintCharacterBuffer.checkFingerprintCharacterBuffer(characterBufferOfSample);
			// Start 990 with count 10 passes (sum 1000); count 11 throws (sum 1001). Negative
			// values throw too.
			if (!(templateCount >= 0 && templateIndexOfLibrary >= 0 && MaxTemplateCount >= templateIndexOfLibrary + templateCount))
				throw new IllegalArgumentException();

			SearchResult result;
			try {
				result = proxyBImpl.searchFast(characterBufferOfSample, templateIndexOfLibrary, templateCount);
			} catch (IOException e) {
				e.printStackTrace();
				return new Result.ResultOfSearchFast(ErrorCode.CommErr);
			} catch (TimeoutException e) {
				e.printStackTrace();
				return new Result.ResultOfSearchFast(ErrorCode.CommErr);
			}
			// On a normal return the result keeps the converted status, index and score.
			return new Result.ResultOfSearchFast(result);
		}

		public synchronized Result.ResultOfGetCountOfTemplatesInLibrary getCountOfTemplatesInLibrary() {

			CountResult result;
			try {
				// On a normal return the count comes from CountResult; on an exception it is null.
				result = proxyBImpl.getCountOfTemplatesInLibrary();
			} catch (IOException e) {
				e.printStackTrace();
				return new Result.ResultOfGetCountOfTemplatesInLibrary(ErrorCode.CommErr);
			} catch (TimeoutException e) {
				e.printStackTrace();
				return new Result.ResultOfGetCountOfTemplatesInLibrary(ErrorCode.CommErr);
			}
			return new Result.ResultOfGetCountOfTemplatesInLibrary(result);
		}

		/**
		 * 设置口令
		 * 
		 * @param password
		 * @return 若函数调用成功，则返回ErrorCode.Ok
		 */
		public synchronized ErrorCode setPassword(Password password) {
			// A null password throws before FingerprintModelB is reached.
			if (!(null != password))
				throw new IllegalArgumentException();

			SetPasswordError result;
			try {
				result = proxyBImpl.setPassword(password);
			} catch (IOException e) {
				e.printStackTrace();
				return ErrorCode.CommErr;
			} catch (TimeoutException e) {
				e.printStackTrace();
				return ErrorCode.CommErr;
			}
			return result.getErrorNumber().getErrorCode();
		}

		/**
		 * 验证口令
		 * 
		 * @param password
		 * @return 若函数调用成功，则返回ErrorCode.Ok
		 */
		public synchronized ErrorCode verifyPassword(Password password) {
			if (!(null != password))
				throw new IllegalArgumentException();

			VerifyPasswordError result;
			try {
				// init(Password) depends on this: any non-Ok value here makes it call uninit.
				result = proxyBImpl.verifyPassword(password);
			} catch (IOException e) {
				e.printStackTrace();
				return ErrorCode.CommErr;
			} catch (TimeoutException e) {
				e.printStackTrace();
				return ErrorCode.CommErr;
			}
			return result.getErrorNumber().getErrorCode();
		}

		/**
		 * 读指纹模块中的记事内容
		 * 
		 * @param sourceUserInfoIndex
		 *            数据种类编号 [0,16)
		 * @return 返回读取结果，若函数调用成功，则其errorCode()为ErrorCode.Ok
		 */
		public synchronized Result.ResultOfReadNotePage readNotePage(int sourceUserInfoIndex) {
			// Accepts 0 to 15 inclusive, the [0,16) of the doc comment.
			if (!(0 <= sourceUserInfoIndex && 15 >= sourceUserInfoIndex))
				throw new IllegalArgumentException();

			ReadNotePageResult result;
			try {
				result = proxyBImpl.readNotePage(sourceUserInfoIndex);
			} catch (IOException e) {
				e.printStackTrace();
				return new Result.ResultOfReadNotePage(ErrorCode.CommErr);
			} catch (TimeoutException e) {
				e.printStackTrace();
				return new Result.ResultOfReadNotePage(ErrorCode.CommErr);
			}
			return new Result.ResultOfReadNotePage(result);
		}

		/**
		 * 写指纹模块中的记事内容
		 * 
		 * @param destinationNotePageIndex
		 *            数据种类编号 [0,16)
		 * @param userInfo
		 *            写出的记事的内容
		 * @return 若函数调用成功，则返回ErrorCode.Ok
		 */
		public synchronized ErrorCode writeNotePage(int destinationNotePageIndex, NotePage userInfo) {
			// Same 0 to 15 range as readNotePage, and userInfo must not be null; checkArgument
			// enforces both.
			CommandTransceiver.Preconditions.checkArgument(0 <= destinationNotePageIndex && destinationNotePageIndex <= 15);
			CommandTransceiver.Preconditions.checkArgument(userInfo != null);

			WriteNotePageError result;
			try {
				result = proxyBImpl.writeNotePage(destinationNotePageIndex, userInfo);
			} catch (IOException e) {
				e.printStackTrace();
				return ErrorCode.CommErr;
			} catch (TimeoutException e) {
				e.printStackTrace();
				return ErrorCode.CommErr;
			}
			return result.getErrorNumber().getErrorCode();
		}

		/**
		 * 设置安全等级(1级别最低, 5级别最高)
		 * 
		 * @param securityLevel
		 * @return 若函数调用成功，则返回ErrorCode.Ok
		 */
		public synchronized ErrorCode setSecurityLevel(int securityLevel) {
			// Levels 1 to 5 inclusive, as in the doc comment; other values throw.
			if (!(1 <= securityLevel && 5 >= securityLevel))
				throw new IllegalArgumentException();

			SetSystemParametersError result;
			try {
				result = proxyBImpl.setSecurityLevel(securityLevel);
			} catch (IOException e) {
				e.printStackTrace();
				return ErrorCode.CommErr;
			} catch (TimeoutException e) {
				e.printStackTrace();
				return ErrorCode.CommErr;
			}
			return result.getErrorNumber().getErrorCode();
		}

		/**
		 * 将特征缓冲区中的特征文件盘上传至上位机保存为文件
		 * 
		 * @param sourceCharacterBuffer
		 *            特征缓冲区
		 * @param destinationCharacterFile
		 *            要保存文件
		 * @return 若函数调用成功，则返回ErrorCode.Ok
		 */
		public synchronized ErrorCode saveCharacter(int sourceCharacterBuffer, File destinationCharacterFile) {
			// Only the buffer number is checked; the file goes to
			// FingerprintModelB.saveCharacterToFile as given.
			FingerprintCharacterBuffer.checkFingerprintCharacterBuffer(sourceCharacterBuffer);

			SaveCharacterFileError result;
			try {
				result = proxyBImpl.saveCharacterToFile(sourceCharacterBuffer,destinationCharacterFile);
			} catch (IOException e) {
				e.printStackTrace();
				return ErrorCode.CommErr;
			} catch (TimeoutException e) {
				e.printStackTrace();
				return ErrorCode.CommErr;
			}
			return result.getErrorNumber().getErrorCode();
		}

		/**
		 * 将上位机中保存的特征文件下传到特征缓冲区
		 * 
		 * @param destinationCharacterBuffer
		 *            特征缓冲区
		 * @param sourceCharacterFile
		 *            要下载的文件
		 * @return 若函数调用成功，则返回ErrorCode.Ok
		 */
		@Deprecated
		public synchronized ErrorCode loadCharacter(int destinationCharacterBuffer, File sourceCharacterFile) {
			FingerprintCharacterBuffer.checkFingerprintCharacterBuffer(destinationCharacterBuffer);

			// A null file throws before FingerprintModelB is reached.
			if (null == sourceCharacterFile)
				throw new IllegalArgumentException();

			LoadCharacterCallerError result;
			try {
				result = proxyBImpl.loadCharacterFromFile(destinationCharacterBuffer,sourceCharacterFile);
			} catch (IOException e) {
				e.printStackTrace();
				return ErrorCode.CommErr;
			} catch (TimeoutException e) {
				e.printStackTrace();
				return ErrorCode.CommErr;
			}
			return result.getErrorNumber().getErrorCode();
		}

		public synchronized Result.ResultOfGenerateARandomNumber generateARandomNumber() {

			RandomResult result;
			try {
				// On a normal return the number comes from RandomResult; on an exception it is
				// null.
				result = proxyBImpl.generateARandomNumber();
			} catch (IOException e) {
				e.printStackTrace();
				return new Result.ResultOfGenerateARandomNumber(ErrorCode.CommErr);
			} catch (TimeoutException e) {
				e.printStackTrace();
				return new Result.ResultOfGenerateARandomNumber(ErrorCode.CommErr);
			}
			return new Result.ResultOfGenerateARandomNumber(result);
		}

		/**
		 * 设备内部的指纹模板数据<br>
		 * <br>
		 * <strong>不使用new 而通过指定方法获得不同模式对应的实例</strong>
		 */
		public static abstract class FingerprintCharacter {
			protected FingerprintCharacter() {
				// checkState makes construction fail for any subclass other than CharacterImpl, so
				// instances come only from factories such as newIntance.
				CommandTransceiver.Preconditions.checkState(this instanceof CharacterImpl, "not a CharacterImpl");
			}

			public static FingerprintCharacter newIntance(byte[] bytes) {
				// Builds the instance through CharacterImpl.fromBytes; the byte array is handed
				// over unchanged.
				return CharacterImpl.fromBytes(bytes);
			}

			public abstract byte[] toByteArray();
		}

		/**
		 * 设备内部的指纹图像数据<br>
		 * <br>
		 * <strong>不使用new 而通过指定方法获得不同模式对应的实例</strong>
		 */
		public static abstract class FingerprintImage {
			protected FingerprintImage() {
				// Only ImageImpl may extend this class, so images come from newIntance or from
				// FingerprintModelB.
				CommandTransceiver.Preconditions.checkState(this instanceof ImageImpl, "not a ImageImpl");
			}

			public static FingerprintImage newIntance(byte[] bytes) {
				// Builds the instance through ImageImpl.fromBytes.
				return ImageImpl.fromBytes(bytes);
			}

			public abstract byte[] toByteArray();
		}

		/**
		 * 笔记本数据<br>
		 * <br>
		 * <strong>不使用new 而通过指定方法获得不同模式对应的实例</strong>
		 */
		public static abstract class NotePage {
			protected NotePage() {
				// Only NotePageImpl may extend this class; other subclasses fail at construction.
				CommandTransceiver.Preconditions.checkState(this instanceof NotePageImpl, "not a NotePageImpl");
			}

			public static NotePage newIntance(byte[] chars) {
				// Builds the page through NotePageImpl.fromBytes.
				return NotePageImpl.fromBytes(chars);
			}

			public abstract byte[] toByteArray();
		}

		/**
		 * 设备访问密码<br>
		 * <br>
		 * <strong>不使用new 而通过指定方法获得不同模式对应的实例</strong>
		 */
		public static abstract class Password {

			protected Password() {
				// Only PasswordImpl may extend this class, so passwords come from the factories
				// below.
				CommandTransceiver.Preconditions.checkState(this instanceof PasswordImpl, "not a PasswordImpl");
			}

			public static Password newInstanceOfDefaultPassword1() {
				// Four bytes of 0xff, wrapped by PasswordImpl.fromBytes.
				byte[] bs = { (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff };
				return PasswordImpl.fromBytes(bs);
			}

			public static Password newInstanceOfDefaultPassword2() {
				byte[] bs = { (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00 };
				return PasswordImpl.fromBytes(bs);
			}

			/**
			 * The four bytes are stored in argument order and wrapped by PasswordImpl.fromBytes.
			 */
			public static Password newInstance(byte byte0, byte byte1, byte byte2, byte byte3) {
				byte[] bs = { byte0, byte1, byte2, byte3 };
				return PasswordImpl.fromBytes(bs);
			}

		}

		public abstract static class LibraryStorageInfo {
			protected LibraryStorageInfo() {
				// Only LibraryStorageInfoImpl may extend this class; it supplies the used and
				// unused slot index arrays.
				CommandTransceiver.Preconditions.checkState(this instanceof LibraryStorageInfoImpl, "not a LibraryStorageInfoImpl");
			}

			public abstract int[] indexesUsedInLibrary();

			public abstract int[] indexesUnusedInLibrary();
		}

		public synchronized Result.ResultOfGetLibraryStorageInfo getLibraryStorageInfo() {
			LibraryStorageResult result;
			try {
				// On a normal return the storage info comes from LibraryStorageResult; both
				// exceptions give CommErr with null info.
				result = proxyBImpl.getLibraryStorageInfo();
			} catch (IOException e) {
				e.printStackTrace();
				return new Result.ResultOfGetLibraryStorageInfo(ErrorCode.CommErr);
			} catch (TimeoutException e) {
				e.printStackTrace();
				return new Result.ResultOfGetLibraryStorageInfo(ErrorCode.CommErr);
			}
			return new Result.ResultOfGetLibraryStorageInfo(result);
		}
	}
}
