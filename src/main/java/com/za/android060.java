/*
 * Wraps a native fingerprint library through JNI. The static block loads the library when the
 * class is first initialised. Each public wrapper calls one deprecated native ZAZ method and turns
 * its int status into a FingerprintB.ModuleMode1Api2.ErrorCode or a FingerprintModelB result
 * object. Data crosses the boundary in caller-allocated arrays: int arrays for scores and counts,
 * char arrays for images, passwords, note pages and paths, converted to and from byte arrays by
 * FingerprintImpls helpers. The wrappers read only final constants, so any state kept between
 * calls lives on the native side.
 */
package com.za;

import com.ralvivan.FingerprintModelB;
import com.ralvivan.function.openapi.unstable.FingerprintB;
import com.ralvivan.DebugLog;

import java.io.File;

public class android060 {
	/**
	 * Private constants named after their values; openDevice uses valueZero, valueOne and
	 * valueTwelve, and match uses valueZero to seed its score array.
	 */
	private final int valueZero = 0;
	private final int valueOne = 0x01;
	private final int valueTwo = 0x02;
	private final int valueThree = 0x03;
	private final int valueFour = 0x04;
	private final int valueFive = 0x05;
	private final int valueSix = 0x06;
	private final int valueSeven = 0x07;
	private final int valueEight = 0x08;
	private final int valueNine = 0x09;
	private final int valueTen = 0x0A;
	private final int valueEleven = 0x0B;
	private final int valueTwelve = 0x0C;
	private final int valueThirteen = 0x0D;
	private final int valueFourteen = 0x0E;
	private final int valueFifteen = 0x0F;
	private final int valueSixteen = 0x10;
	private final int valueSeventeen = 0x11;
	private final int valueEighteen = 0x12;
	private final int valueNineteen = 0x13;
	private final int valueTwenty = 0x14;
	private final int valueTwentyOne = 0x15;
	private final int valueTwentyThree = 0x17;
	private final int valueOneAgain = 0x01;
	private final int valueTwoAgain = 0x02;
	private final int valueThreeAgain = 0x03;
	/**
	 * Passed as the first, iComNo, argument of every wrapper's native call, except openDevice and
	 * the two BMP wrappers, whose natives take no such argument.
	 */
	private static final int noBuffer = -1;

	static {
		// Runs once at class initialisation, so a missing library fails the first use of
		// android060 itself rather than a later native call.
		try {
			System.loadLibrary("FingerprintB");
		} catch (UnsatisfiedLinkError e) {
			// The new error carries a hint message, and copying the original stack trace keeps the
			// location of the failed loadLibrary call.
			UnsatisfiedLinkError e2 = new UnsatisfiedLinkError(
					"Please use FingerprintB.ModuleMode1Api2 "
							+ "instead of FingerprintB.ModuleMode1,"
							+ "or put libFingerprintB.so into "
							+ "your {project path}/libs/armeabi/");

			e2.setStackTrace(e.getStackTrace());

			throw e2;
		}
	}

	public native String init();

	@Deprecated
	private native int card_power_on();

	@Deprecated
	private native int card_power_off(int val0, int val2);
	
	/* 打开指纹电源 */
	@Deprecated
	private native int finger_power_on();
	/* 关闭指纹电源 */
	@Deprecated
	private native int finger_power_off();

	/* 开始采像 */
	@Deprecated
	public native int ZAZOpenDeviceEx(int iComNo, int val, int ubImageType,
			int iIndexOfTimeOut, int ubLedTurnON, int ubLedTurnOFF);
	/**
	 * Calls the native open with fixed arguments and inverts its status convention: a native 1
	 * becomes ValueOf(0), and any other value becomes ValueOf(1), e.g. native 0 or -3 both give
	 * ValueOf(1).
	 */
	public FingerprintB.ModuleMode1Api2.ErrorCode openDevice() {
		// 开始抓指纹图像
		int err = ZAZOpenDeviceEx(valueZero, valueOne, 0x15, valueTwelve, valueZero, valueZero);
		return FingerprintB.ModuleMode1Api2.ErrorCode.ValueOf(err == valueOne ? valueZero : valueOne);
	}

	public native int ZAZSetImageSize(int ubImageSize);
	/* 结束采像 */
	public native int ZAZCloseDeviceEx();

	/* 采像 */
	@Deprecated
	public native int ZAZGetImage(int iComNo);

	/**
	 * The native status goes straight to ErrorCode.ValueOf, unlike generateCharacter, which maps
	 * it through ErrorNumber first.
	 */
	public FingerprintB.ModuleMode1Api2.ErrorCode captureImage() {
		return FingerprintB.ModuleMode1Api2.ErrorCode.ValueOf(ZAZGetImage(noBuffer));
	}

	/* 生成指纹特征 */
	@Deprecated
	public native int ZAZGenChar(int iComNo, int iBufferID);

	/**
	 * Maps the status through ErrorNumber.fromNumber and then getErrorCode, the same route
	 * deleteCharacters and emptyLibrary use.
	 */
	public FingerprintB.ModuleMode1Api2.ErrorCode generateCharacter(int iBufferID) {
		return FingerprintModelB.ErrorNumber.fromNumber(ZAZGenChar(noBuffer, iBufferID)).getErrorCode();
	}

	/* 将文件特征1与文件特征2精密比对，返回比对分数 */
	@Deprecated
	public native int ZAZMatch(int iComNo, int[] iScore);

	/**
	 * The native call fills a two-slot array; slot 0 becomes the score in MatchResult, and slot 1
	 * appears only in the debug log. Both slots start at 0, so if nothing is written the score is
	 * 0.
	 */
	public FingerprintModelB.MatchResult match() {
		int[] iScore = new int[] { valueZero, valueZero };
		int errorCode = ZAZMatch(noBuffer, iScore);
		// Guarded so the log string is only built when debug logging is enabled.
		if (DebugLog.isEnabled()) {
			DebugLog.log("060", new Object[] { "match:" + iScore[0] + " : "
					+ iScore[1] });
		}
		return new FingerprintModelB.MatchResult(
				FingerprintModelB.MatchError
						.fromErrorNumber(FingerprintModelB.ErrorNumber
								.fromNumber(errorCode)), iScore[0]);
	}

	@Deprecated
	public native int ZAZSearch(int iComNo, int iBufferID, int iStartPageID,
			int nMbNum, int[] id_iScore);

	/**
	 * The two-int output array is passed to SearchResult in order, slot 0 then slot 1. It starts
	 * zeroed, so a failed search still yields two numbers alongside the SearchError.
	 */
	public FingerprintModelB.SearchResult search(int characterBufferOfSample,
			int templateIndexOfLibrary, int templateCount) {
		int[] iMbAddress = new int[2];
		int errorCode = ZAZSearch(noBuffer, characterBufferOfSample,
				templateIndexOfLibrary, templateCount, iMbAddress);
		return new FingerprintModelB.SearchResult(
				FingerprintModelB.SearchError
						.fromErrorNumber(FingerprintModelB.ErrorNumber
								.fromNumber(errorCode)), iMbAddress[0],
				iMbAddress[1]);
	}

	/* 注册模具 */
	@Deprecated
	public native int ZAZRegModule(int iComNo);
	public FingerprintB.ModuleMode1Api2.ErrorCode registerModule() {
		return FingerprintB.ModuleMode1Api2.ErrorCode.ValueOf(ZAZRegModule(noBuffer));
	}

	@Deprecated
	public native int ZAZStoreChar(int iComNo, int iBufferID, int iPageID);

	public FingerprintB.ModuleMode1Api2.ErrorCode storeCharacter(
			int sourceCharacterBuffer, int destinationTemplateIndexInLibrary) {
		return FingerprintB.ModuleMode1Api2.ErrorCode
				.ValueOf(ZAZStoreChar(noBuffer, sourceCharacterBuffer,
						destinationTemplateIndexInLibrary));
	}

	@Deprecated
	public native int ZAZLoadChar(int iComNo, int iBufferID, int iPageID);

	public FingerprintB.ModuleMode1Api2.ErrorCode loadCharacter(
			int destinationCharacterBuffer, int sourceTemplateIndexInLibrary) {
		return FingerprintB.ModuleMode1Api2.ErrorCode
				.ValueOf(ZAZLoadChar(noBuffer, destinationCharacterBuffer,
						sourceTemplateIndexInLibrary));
	}

	@Deprecated
	public native int ZAZUpChar(int iComNo, int iBufferID, byte pTemplet[],
			int iTempletLength[]);

	/**
	 * Success means a status of exactly 0, and then the full 512-byte buffer is wrapped, whatever
	 * length the native side writes into iTempletLength. Any non-zero status becomes a
	 * GetCharacterError result instead.
	 */
	public FingerprintModelB.CharacterResult uploadCharacter(int iBufferID) {
		int[] iTempletLength = new int[] { 0, 0 };
		byte[] pTemplet = new byte[512];
		int errorCode = ZAZUpChar(noBuffer, iBufferID, pTemplet,
				iTempletLength);
		if (errorCode == 0) {
			return new FingerprintModelB.CharacterResult(
					FingerprintB.ModuleMode1Api2.FingerprintCharacter
							.newIntance(pTemplet));
		}
		return new FingerprintModelB.CharacterResult(
				FingerprintModelB.GetCharacterError
						.fromErrorNumber(FingerprintModelB.ErrorNumber
								.fromNumber(errorCode)));

	}

	@Deprecated
	public native int ZAZDownChar(int iComNo, int iBufferID, byte pTemplet[],
			int iTempletLength);

	/**
	 * The length argument is the length of the array from sourceTemplate.toByteArray(); a null
	 * template throws NullPointerException before the native call.
	 */
	public FingerprintB.ModuleMode1Api2.ErrorCode downloadCharacter(
			int destinationCharacterBuffer,
			FingerprintB.ModuleMode1Api2.FingerprintCharacter sourceTemplate) {
		return FingerprintB.ModuleMode1Api2.ErrorCode
				.ValueOf(ZAZDownChar(noBuffer, destinationCharacterBuffer,
						sourceTemplate.toByteArray(), sourceTemplate
								.toByteArray().length));
	}

	@Deprecated
	public native int ZAZUpImage(int iComNo, char pImageData[],
			int iTempletLength[]);

	/**
	 * Returns null on any non-zero status instead of an error code. On 0, the whole 92160-char
	 * buffer is converted by charsToBytes and wrapped.
	 */
	public FingerprintB.ModuleMode1Api2.FingerprintImage uploadImage() {
		int[] iTempletLength = new int[] { 0, 0 };
		char[] pImageData = new char[92160];
		FingerprintB.ModuleMode1Api2.FingerprintImage r;
		int e = ZAZUpImage(noBuffer, pImageData, iTempletLength);
		if (e == 0) {
			r = FingerprintB.ModuleMode1Api2.FingerprintImage
					.newIntance(FingerprintModelB.FingerprintImpls
							.charsToBytes(pImageData));
		} else {
			r = null;
		}
		return r;
	}

	@Deprecated
	public native int ZAZDownImage(int iComNo, char pImageData[],
			int iTempletLength);

	/**
	 * The length argument is the char count times two, the size in bytes of the char array, e.g.
	 * 10 chars give 20.
	 */
	public FingerprintB.ModuleMode1Api2.ErrorCode downloadImage(
			FingerprintB.ModuleMode1Api2.FingerprintImage sourceImage) {
		char[] cs = FingerprintModelB.FingerprintImpls.bytesToChars(sourceImage
				.toByteArray());
		return FingerprintB.ModuleMode1Api2.ErrorCode.ValueOf(ZAZDownImage(
				noBuffer, cs, cs.length * 2));
	}

	@Deprecated
	public native int ZAZImgData2BMP(char pImageData[], String bmpPathFile);

	/**
	 * Passes the file's absolute path, so a relative File resolves against the process working
	 * directory.
	 */
	public FingerprintB.ModuleMode1Api2.ErrorCode saveImageAsBmp(
			FingerprintB.ModuleMode1Api2.FingerprintImage sourceImage,
			File destinationBmpFile) {
		return FingerprintB.ModuleMode1Api2.ErrorCode
				.ValueOf(ZAZImgData2BMP(FingerprintModelB.FingerprintImpls
						.bytesToChars(sourceImage.toByteArray()),
						destinationBmpFile.getAbsolutePath()));
	}

	@Deprecated
	public native int ZAZGetImgDataFromBMP(String bmpPathFile,
			char pImageData[], int iImageLength[]);

	/**
	 * Same buffer size and null-on-failure rule as uploadImage, with the image read from the BMP
	 * path.
	 */
	public FingerprintB.ModuleMode1Api2.FingerprintImage loadImageFromBmp(
			File sourceBmpFile) {
		int[] iTempletLength = new int[] { 0, 0 };
		char[] pImageData = new char[92160];
		int e = ZAZGetImgDataFromBMP(sourceBmpFile.getAbsolutePath(),
				pImageData, iTempletLength);
		if (e == 0) {
			return FingerprintB.ModuleMode1Api2.FingerprintImage
					.newIntance(FingerprintModelB.FingerprintImpls
							.charsToBytes(pImageData));
		} else {
			return null;
		}
	}

	@Deprecated
	public native int ZAZDelChar(int iComNo, int iStartPageID, int nDelPageNum);

	public FingerprintB.ModuleMode1Api2.ErrorCode deleteCharacters(
			int iStartPageID, int nDelPageNum) {
		return FingerprintModelB.ErrorNumber
				.fromNumber(ZAZDelChar(noBuffer, iStartPageID, nDelPageNum))
				.getErrorCode();
	}

	@Deprecated
	public native int ZAZEmpty(int iComNo);
	public FingerprintB.ModuleMode1Api2.ErrorCode emptyLibrary() {
		return FingerprintModelB.ErrorNumber.fromNumber(ZAZEmpty(noBuffer)).getErrorCode();
	}

	public native int ZAZReadParTable(int iComNo, char pParaTable[]);

	@Deprecated
	public native int ZAZHighSpeedSearch(int iComNo, int iBufferID,
			int iStartPageID, int nMbNum,
			int[] id_iscore);

	/**
	 * Same output layout as search, with slot 0 and slot 1 passed in order to SearchResult; only
	 * the native entry point differs.
	 */
	public FingerprintModelB.SearchResult highSpeedSearch(
			int characterBufferOfSample, int templateIndexOfLibrary,
			int templateCount) {
		int[] id_iscore = new int[2];
		int errorCode = ZAZHighSpeedSearch(noBuffer, characterBufferOfSample,
				templateIndexOfLibrary, templateCount, id_iscore);
		return new FingerprintModelB.SearchResult(
				FingerprintModelB.SearchError
						.fromErrorNumber(FingerprintModelB.ErrorNumber
								.fromNumber(errorCode)), id_iscore[0],
				id_iscore[1]);
	}

	@Deprecated
	public native int ZAZTemplateNum(int iComNo, int nMbNum[]);

	/**
	 * Returns a boxed Integer so that a non-zero status can yield null. Only slot 0 of the
	 * four-int array is read.
	 */
	public Integer getTemplateCount() {
		int[] iMbNum = new int[4];
		int e = ZAZTemplateNum(noBuffer, iMbNum);
		if (e == 0) {
			return iMbNum[0];
		} else {
			return null;
		}
	}

	@Deprecated
	public native int ZAZSetPwd(int iComNo, char pPassword[]);

	/**
	 * The Password must be a FingerprintImpls.PasswordImpl; Class.cast throws ClassCastException
	 * for any other implementation before the native call is made.
	 */
	public FingerprintB.ModuleMode1Api2.ErrorCode setPassword(
			FingerprintB.ModuleMode1Api2.Password password) {
		return FingerprintB.ModuleMode1Api2.ErrorCode
				.ValueOf(ZAZSetPwd(
						noBuffer,
						FingerprintModelB.FingerprintImpls
								.bytesToChars(((FingerprintModelB.FingerprintImpls.PasswordImpl) FingerprintModelB.FingerprintImpls.PasswordImpl.class
										.cast(password)).getBytes())));
	}

	@Deprecated
	public native int ZAZVfyPwd(int iComNo, char pPassword[]);

	/**
	 * Same conversion as setPassword, including the ClassCastException for other Password
	 * implementations.
	 */
	public FingerprintB.ModuleMode1Api2.ErrorCode verifyPassword(
			FingerprintB.ModuleMode1Api2.Password password) {
		return FingerprintB.ModuleMode1Api2.ErrorCode
				.ValueOf(ZAZVfyPwd(
						noBuffer,
						FingerprintModelB.FingerprintImpls
								.bytesToChars(((FingerprintModelB.FingerprintImpls.PasswordImpl) FingerprintModelB.FingerprintImpls.PasswordImpl.class
										.cast(password)).getBytes())));
	}

	@Deprecated
	public native int ZAZReadInfo(int iComNo, int iPageID, char pInfo[]);

	/**
	 * Reads into a 16-char array. On status 0 it is converted to bytes and parsed by
	 * NotePageImpl.fromBytes; otherwise the result carries a ReadNotePageError.
	 */
	public FingerprintModelB.ReadNotePageResult readInfo(
			int sourceUserInfoIndex) {
		char[] chars = new char[16];
		int errorCode = ZAZReadInfo(noBuffer, sourceUserInfoIndex, chars);
		if (errorCode == 0) {
			return new FingerprintModelB.ReadNotePageResult(
					FingerprintModelB.FingerprintImpls.NotePageImpl
							.fromBytes(FingerprintModelB.FingerprintImpls
									.charsToBytes(chars)));
		}
		return new FingerprintModelB.ReadNotePageResult(
				FingerprintModelB.ReadNotePageError
						.fromErrorNumber(FingerprintModelB.ErrorNumber
								.fromNumber(errorCode)));

	}

	@Deprecated
	public native int ZAZWriteInfo(int iComNo, int iPageID, char pInfo[]);

	/**
	 * Sends the note page bytes as chars via bytesToChars, with no separate length argument.
	 */
	public FingerprintB.ModuleMode1Api2.ErrorCode writeInfo(
			int destinationNotePageIndex,
			FingerprintB.ModuleMode1Api2.NotePage userInfo) {
		return FingerprintB.ModuleMode1Api2.ErrorCode
				.ValueOf(ZAZWriteInfo(
						noBuffer,
						destinationNotePageIndex,
						FingerprintModelB.FingerprintImpls
								.bytesToChars(userInfo.toByteArray())));
	}

	public native int ZAZSetBaud(int iComNo, int iPSValue);

	@Deprecated
	public native int ZAZSetSecurLevel(int iComNo, int iPSValue);

	public FingerprintB.ModuleMode1Api2.ErrorCode setSecurityLevel(
			int securityLevel) {
		return FingerprintB.ModuleMode1Api2.ErrorCode.ValueOf(ZAZSetSecurLevel(
				noBuffer, securityLevel));
	}

	public native int ZAZSetPacketSize(int iComNo, int iPSValue);

	@Deprecated
	public native int ZAZUpChar2File(int iComNo, int iBufferID, char FileName[]);

	/**
	 * The path reaches the native side as a zero-terminated char array, e.g. "/a" becomes {'/',
	 * 'a', 0}.
	 */
	public FingerprintB.ModuleMode1Api2.ErrorCode uploadCharacterToFile(
			int sourceCharacterBuffer, File destinationCharacterFile) {
		String path = destinationCharacterFile.getAbsolutePath();
		char[] fn = toCharArray(path);
		return FingerprintB.ModuleMode1Api2.ErrorCode
				.ValueOf(ZAZUpChar2File(noBuffer, sourceCharacterBuffer, fn));
	}

	@Deprecated
	public native int ZAZDownCharFromFile(int iComNo, int iBufferID,
			char FileName[]);

	public FingerprintB.ModuleMode1Api2.ErrorCode downloadCharacterFromFile(
			int iBufferID, File file) {
		char[] fn = toCharArray(file.getAbsolutePath());
		return FingerprintB.ModuleMode1Api2.ErrorCode
				.ValueOf(ZAZDownCharFromFile(noBuffer, iBufferID, fn));
	}

	// copies the string into a char array with a trailing zero terminator
	private char[] toCharArray(String s) {
		// The extra slot keeps the char default of 0, which supplies the terminator; a 5-char path
		// gives an array of length 6.
		char[] ret = new char[s.length() + 1];
		for (int i = 0; i < s.length(); i++) {
			ret[i] = s.charAt(i);
		}
		return ret;
	}

	@Deprecated
	public native int ZAZGetRandomData(int iComNo, char RandomData[]);
	/**
	 * Combines the first two chars, each masked to 16 bits, into one int with pRandom[0] as the
	 * high half: chars 0x1234 and 0xABCD give 0x1234ABCD. Slots 2 and 3 are not read, and a
	 * non-zero status yields null.
	 */
	public Integer getRandomNumber() {
		char[] pRandom = new char[4];
		int e = ZAZGetRandomData(noBuffer, pRandom);
		if (e == 0) {
			return (((pRandom[0] & 0xFFFF) << 16) | (pRandom[1] & 0xffff));
		}
		return null;
	}

	public native int ZAZSetChipAddr(int iComNo, char Address[]);

	public native int ZAZBT_rev(byte p[], int iLenth);

	@Deprecated
	private int legacyFlag = 1;

}
