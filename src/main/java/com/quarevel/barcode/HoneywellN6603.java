/*
 * Wraps one static Decoder, hsmDecoder, behind a singleton obtained from getInstance, and gives
 * its calls typed parameters and results. All the enums but SymbologyFlag turn the decoder's
 * integer codes into constants through an unmodifiable map filled in a static block, so their
 * lookups return null for codes without a constant. The wrapper classes each own one library
 * struct or array and pass it into decoder calls that take it as input or hand it back for
 * reading, then expose its fields through getters. The forwarding methods call hsmDecoder, log
 * through DebugLog when it is enabled, and turn a library com.quarevel.barcode.DecoderException
 * into the nested DecoderException with the mapped ResultID and the same message. Because the
 * decoder is static, every caller of getInstance shares one decoder configuration.
 */
package com.quarevel.barcode;

import android.graphics.Bitmap;

import com.quarevel.barcode.HoneywellN6603.DecodeWindowing.DecodeWindowMode;
import com.quarevel.barcode.HoneywellN6603.DecodeWindowing.DecodeWindowShowWindow;
import com.quarevel.barcode.HoneywellN6603.DecoderConfigValues.EngineID;
import com.quarevel.barcode.HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag;
import com.quarevel.barcode.HoneywellN6603.DecoderConfigValues.SymbologyID;
import com.ralvivan.DebugLog;
import com.ralvivan.obfuscation.KeepMarkerInterfaces;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The private constructor and the eagerly built singlton field leave getInstance as the way to
 * obtain an instance. Because hsmDecoder is static rather than per instance, a setting changed
 * through one reference is seen through every other. The observer field is the only per-instance
 * state.
 */
public final class HoneywellN6603 implements KeepMarkerInterfaces.KeepJustThisClass {
    /**
     * Shared log tag for the DebugLog calls in this file, including those inside DecoderObserver's
     * anonymous barcodeControl.
     */
    private static final String TAG = "Decoder.java";
    /**
     * Built during class initialization, before getInstance can run, so getInstance needs no
     * locking and returns the same object to every caller.
     */
    private static final HoneywellN6603 singlton = new HoneywellN6603();
    /**
     * The one Decoder that the forwarding methods below call. Being static, it is shared by every
     * caller and does not depend on any particular reference to the singleton.
     */
    private static final Decoder hsmDecoder = new Decoder();
    /**
     * Set by setDecoderListeners to the observer whose barcodeControl was last handed to the
     * decoder, and null until that method runs.
     */
    private DecoderObserver observer;

    /**
     * Owns one DecodeOptions struct and exposes it only through getters. getDecodeOptions and
     * setDecodeOptions pass this struct itself to the decoder, so one wrapper serves both as the
     * input for set and as the holder read after get.
     */
    public static final class DecodeOptionsWrapper {

        private final DecodeOptions decodeOptions = new DecodeOptions();

        /**
         * Sets only VideoReverse, DecAttemptLimit and MultiReadCount, and stores them unchecked.
         * The other five fields that the getters read keep whatever DecodeOptions assigns when it
         * is constructed, until a getDecodeOptions call with this wrapper.
         */
        public DecodeOptionsWrapper(int videoReverse, int decAttemptLimit, int multiReadCount) {
            this.decodeOptions.VideoReverse = videoReverse;
            this.decodeOptions.DecAttemptLimit = decAttemptLimit;
            this.decodeOptions.MultiReadCount = multiReadCount;
        }

        /**
         * This getter and getDecodeMode, getLinearRange, getSearchLimit and getCallbackWaitTimeout
         * are package-private. Code outside com.quarevel.barcode sees only the three values the
         * constructor accepts.
         */
        int getPrintWeight() {
            return this.decodeOptions.PrintWeight;
        }

        int getDecodeMode() {
            return this.decodeOptions.DecodeMode;
        }

        int getLinearRange() {
            return this.decodeOptions.LinearRange;
        }

        public int getVideoReverse() {
            return this.decodeOptions.VideoReverse;
        }

        public int getDecAttemptLimit() {
            return this.decodeOptions.DecAttemptLimit;
        }

        int getSearchLimit() {
            return this.decodeOptions.SearchLimit;
        }

        int getCallbackWaitTimeout() {
            return this.decodeOptions.CallbackWaitTimeout;
        }

        public int getMultiReadCount() {
            return this.decodeOptions.MultiReadCount;
        }

        @Override
        public String toString() {
            // When DebugLog.isEnabled() is false, this falls back to Object's default text, so field values
            // appear only when DebugLog.isEnabled() is true. The other toString methods in this file follow the
            // same rule.
            if (!DebugLog.isEnabled()) {
                return super.toString();
            }
            StringBuilder sb = new StringBuilder();

            return sb.append("DecodeOptions:[")
                    .append(" printWeight:").append(this.getPrintWeight())
                    .append(" DecodeMode:").append(this.getDecodeMode())
                    .append(" LinearRange:").append(this.getLinearRange())
                    .append(" videoReverse:").append(this.getVideoReverse())
                    .append(" decAttemptLimit:").append(this.getDecAttemptLimit())
                    .append(" SearchLimit:").append(this.getSearchLimit())
                    .append(" CallbackWaitTimeout:").append(this.getCallbackWaitTimeout())
                    .append(" multiReadCount:").append(this.getMultiReadCount())
                    .append(" ]")
                    .toString();
        }
    }

    /**
     * Holder for the integer code enums. Its private constructor stops instances from being
     * created, so it acts only as a namespace.
     */
    public static final class DecoderConfigValues implements KeepMarkerInterfaces.KeepJustThisClass {

        private DecoderConfigValues() {
        }

        /**
         * Maps the decoder's integer symbology codes to constants. The codes are not contiguous:
         * 5, 14, 37, 41, 42 and 46 have no constant, so ValueOf returns null for them.
         */
        public static enum SymbologyID implements KeepMarkerInterfaces.KeepJustThisClass {
            SYM_AZTEC(0),
            SYM_CODABAR(1),
            SYM_CODE11(2),
            SYM_CODE128(3),
            SYM_CODE39(4),
            SYM_CODE93(6),
            SYM_COMPOSITE(7),
            SYM_DATAMATRIX(8),
            SYM_EAN8(9),
            SYM_EAN13(10),
            SYM_INT25(11),
            SYM_MAXICODE(12),
            SYM_MICROPDF(13),
            SYM_PDF417(15),
            SYM_POSTNET(16),
            SYM_QR(17),
            SYM_RSS(18),
            SYM_UPCA(19),
            SYM_UPCE0(20),
            SYM_UPCE1(21),
            SYM_ISBT(22),
            SYM_BPO(23),
            SYM_CANPOST(24),
            SYM_AUSPOST(25),
            SYM_IATA25(26),
            SYM_CODABLOCK(27),
            SYM_JAPOST(28),
            SYM_PLANET(29),
            SYM_DUTCHPOST(30),
            SYM_MSI(31),
            SYM_TLCODE39(32),
            SYM_TRIOPTIC(33),
            SYM_CODE32(34),
            SYM_STRT25(35),
            SYM_MATRIX25(36),
            SYM_CHINAPOST(38),
            SYM_KOREAPOST(39),
            SYM_TELEPEN(40),
            SYM_COUPONCODE(43),
            SYM_USPS4CB(44),
            SYM_IDTAG(45),
            SYM_GS1_128(47),
            SYM_HANXIN(48),
            SYM_GRIDMATRIX(49),
            SYM_POSTALS(50),
            SYM_US_POSTALS1(51),
            SYMBOLOGIES(52);

            /**
             * Code-to-constant lookup for ValueOf, filled once by the static block below.
             */
            private static final Map<Integer, SymbologyID> Id2SymbologyId;

            static {
                // A static block is needed because enum constants are constructed before the
                // enum's other static fields are initialized, so a constructor could not add its
                // constant to the map.
                final SymbologyID[] symbologyIDs = SymbologyID.values();
                final HashMap<Integer, SymbologyID> Id2SymbologyIdsRaw = new HashMap<>();
                for (SymbologyID symbologyID : symbologyIDs) {
                    Id2SymbologyIdsRaw.put(symbologyID.symbologyID(), symbologyID);
                }
                // Wrapped read-only so the lookup cannot change after class initialization.
                Id2SymbologyId = Collections.unmodifiableMap(Id2SymbologyIdsRaw);
            }

            private final int symbologyID;

            SymbologyID(int symbologyID) {
                this.symbologyID = symbologyID;
            }

            /**
             * Package-private. The forwarding methods call this to get the int they pass to
             * Decoder, while code outside the package works only with the constants.
             */
            int symbologyID() {
                return this.symbologyID;
            }

            /**
             * Unlike the built-in valueOf(String), this takes the numeric code. For a code without
             * a constant it returns null instead of throwing. SYM_ALL (100) is one such code,
             * because it is a plain field and not a constant.
             */
            public static SymbologyID ValueOf(int symbologyID) {
                return Id2SymbologyId.get(symbologyID);
            }

            /**
             * A private int, not a constant, so it appears neither in values() nor in the map. The
             * outer class can still read it because nested members of one top-level class share
             * private access. enableSymbologyAll, disableSymbologyAll and setSymbologyDefaultsAll
             * pass it where a single symbology code would go.
             */
            private static final int SYM_ALL = 100;

        }

        /**
         * Namespace for SymbologyFlag. The private constructor prevents instances.
         */
        public static final class SymbologyFlags implements KeepMarkerInterfaces.KeepJustThisClass {
            private SymbologyFlags() {
            }

            /**
             * Bit values that SymbologyConfigWrapper ORs into the Flags and Mask ints of a
             * SymbologyConfig. Option bits and the SYM_MASK_* values share one enum and overlap:
             * SYM_MASK_FLAGS and SYMBOLOGY_ENABLE are both 1, so a bit does not show which group
             * it came from. There is no reverse map; getFlags and getMaskFlags decode with bit
             * tests.
             */
            public static enum SymbologyFlag implements KeepMarkerInterfaces.KeepJustThisClass {
                SYMBOLOGY_ENABLE(1),
                SYMBOLOGY_CHECK_ENABLE(2),
                SYMBOLOGY_CHECK_TRANSMIT(4),
                SYMBOLOGY_START_STOP_XMIT(8),

                SYMBOLOGY_ENABLE_FULLASCII(32),
                SYMBOLOGY_NUM_SYS_TRANSMIT(64),

                SYMBOLOGY_2_DIGIT_ADDENDA(128),
                SYMBOLOGY_5_DIGIT_ADDENDA(256),
                SYMBOLOGY_ADDENDA_REQUIRED(512),
                SYMBOLOGY_ADDENDA_SEPARATOR(1024),

                /**
                 * 2097152 is also the value of SYMBOLOGY_AUS_POST_ALPHANUMERIC_C_TABLE. Putting
                 * either constant in a flag set sets the same bit, and getFlags reports both
                 * whenever that bit is set.
                 */
                SYMBOLOGY_UPCA_TRANSLATE_TO_EAN13(2097152),
                SYMBOLOGY_EXPANDED_UPCE(2048),
                SYMBOLOGY_UPCE1_ENABLE(4096),
                SYMBOLOGY_COMPOSITE_UPC(8192),

                SYMBOLOGY_AUSTRALIAN_BAR_WIDTH(65536),

                SYMBOLOGY_RSE_ENABLE(8388608),
                SYMBOLOGY_RSL_ENABLE(16777216),
                SYMBOLOGY_RSS_ENABLE(33554432),
                /**
                 * Equals 8388608 | 16777216 | 33554432, the three RSS bits above. In a flag set it
                 * sets all three bits. getFlags reports it only when all three are set, because
                 * the test requires every bit of a constant.
                 */
                SYMBOLOGY_RSX_ENABLE_MASK(58720256),

                SYMBOLOGY_TELEPEN_OLD_STYLE(67108864),
                SYMBOLOGY_CODABAR_CONCATENATE(536870912),

                SYMBOLOGY_AUS_POST_NUMERIC_N_TABLE(1048576),
                SYMBOLOGY_AUS_POST_ALPHANUMERIC_C_TABLE(2097152),
                SYMBOLOGY_AUS_POST_COMBINATION_N_AND_C_TABLES(4194304),
                /* values for the Mask member */
                SYM_MASK_FLAGS(1),
                SYM_MASK_MIN_LEN(2),
                SYM_MASK_MAX_LEN(4),
                /**
                 * 7 is 1 | 2 | 4, the three mask bits together. getMaskFlags does not test for it,
                 * so it never appears there. getFlags lists it whenever Flags has its low three
                 * bits set.
                 */
                SYM_MASK_ALL(7);
                private final int symbologyFlag;

                SymbologyFlag(int symbologyFlag) {
                    this.symbologyFlag = symbologyFlag;
                }

                /**
                 * Package-private accessor that SymbologyConfigWrapper uses to combine and test
                 * bits.
                 */
                int symbologyFlag() {
                    return this.symbologyFlag;
                }
            }
        }

        /**
         * Five known engine codes. getEngineID and ImagerPropertiesWrapper.getEngineID2 translate
         * through ValueOf, so an unlisted code such as 10 comes back as null rather than as
         * UNKNOWN. UNKNOWN results only from an actual -1.
         */
        public static enum EngineID implements KeepMarkerInterfaces.KeepJustThisClass {
            UNKNOWN(-1),
            NONE(0),
            IMAGER_IT5300_ENGINE(9),
            IMAGER_N5603_ENGINE(12),
            IMAGER_N5600_ENGINE(13);

            private static final Map<Integer, EngineID> Id2EngineID;

            static {
                final EngineID[] engineIDs = EngineID.values();
                final HashMap<Integer, EngineID> Id2EngineIDRaw = new HashMap<>();
                for (EngineID engineID : engineIDs) {
                    Id2EngineIDRaw.put(engineID.engineID(), engineID);
                }
                Id2EngineID = Collections.unmodifiableMap(Id2EngineIDRaw);
            }

            private final int engineID;

            EngineID(int engineID) {
                this.engineID = engineID;
            }

            int engineID() {
                return this.engineID;
            }

            /**
             * Package-private, unlike SymbologyID.ValueOf, so only code in com.quarevel.barcode
             * can translate raw engine codes.
             */
            static EngineID ValueOf(int engineID) {
                return Id2EngineID.get(engineID);
            }

        }

        /**
         * Engine kinds reported by getEngineType. Codes outside -1 to 2 map to null.
         */
        public static enum EngineType implements KeepMarkerInterfaces.KeepJustThisClass {
            UNKNOWN(-1),
            NONE(0),
            IMAGER(1),
            LASER(2);

            private static final Map<Integer, EngineType> Id2engineTypeID;

            static {
                final EngineType[] engineTypes = EngineType.values();
                final HashMap<Integer, EngineType> Id2EngineTypeRaw = new HashMap<>();
                for (EngineType engineType : engineTypes) {
                    Id2EngineTypeRaw.put(engineType.engineType(), engineType);
                }
                Id2engineTypeID = Collections.unmodifiableMap(Id2EngineTypeRaw);
            }

            private final int engineType;

            EngineType(int engineType) {
                this.engineType = engineType;
            }

            int engineType() {
                return this.engineType;
            }

            static EngineType ValueOf(int engineType) {
                return Id2engineTypeID.get(engineType);
            }

        }

        /**
         * OCR modes for setOCRMode and getOCRMode. Non holds -1 and is an ordinary entry in the
         * map. getOCRMode yields null for any code outside -1 to 3.
         */
        public static enum OCRMode implements KeepMarkerInterfaces.KeepJustThisClass {
            Non(-1), OCR_OFF(0),
            OCR_NORMAL_VIDEO(1),
            OCR_INVERSE(2),
            OCR_BOTH(3);

            private static final Map<Integer, OCRMode> Id2OcrMode;

            static {
                final OCRMode[] ocrModes = OCRMode.values();
                final HashMap<Integer, OCRMode> Id2OCRModeRaw = new HashMap<>();
                for (OCRMode ocrModeID : ocrModes) {
                    Id2OCRModeRaw.put(ocrModeID.ocrModeID(), ocrModeID);
                }
                Id2OcrMode = Collections.unmodifiableMap(Id2OCRModeRaw);
            }

            private final int ocrModeID;

            OCRMode(int ocrModeID) {
                this.ocrModeID = ocrModeID;
            }

            int ocrModeID() {
                return this.ocrModeID;
            }

            static OCRMode ValueOf(int ocrModeID) {
                return Id2OcrMode.get(ocrModeID);
            }

        }

        /**
         * Each template is a single bit, so several fit in one int. setOCRTemplates ORs a set
         * together, and ValuesOf splits an int back into a set.
         */
        public static enum OCRTemplate implements KeepMarkerInterfaces.KeepJustThisClass {
            USER(1),
            PASSPORT(2),
            ISBN(4),
            PRICE_FIELD(8),
            MICRE13B(16);

            private static final Map<Integer, OCRTemplate> Id2OCRTemplate;

            static {
                final OCRTemplate[] ocrTemplates = OCRTemplate.values();
                final HashMap<Integer, OCRTemplate> Id2OCRTemplateRaw = new HashMap<>();
                for (OCRTemplate ocrTemplate : ocrTemplates) {
                    Id2OCRTemplateRaw.put(ocrTemplate.ocrTemplate(), ocrTemplate);
                }
                Id2OCRTemplate = Collections.unmodifiableMap(Id2OCRTemplateRaw);
            }

            private final int ocrTemplate;

            OCRTemplate(int ocrTemplate) {
                this.ocrTemplate = ocrTemplate;
            }

            int ocrTemplate() {
                return this.ocrTemplate;
            }

            /**
             * Splits a bit mask into templates by testing each constant's bit. For 5 (binary 101),
             * USER (1) and ISBN (4) match, giving {USER, ISBN}. An input of 0 gives an empty set.
             * Bits that no template uses, such as 32, are dropped without notice.
             */
            static Set<OCRTemplate> ValuesOf(int ocrTemplates) {
                final HashSet<OCRTemplate> retRaw = new HashSet<>();
                for (OCRTemplate t : OCRTemplate.values()) {
                    // The test requires the AND to equal the template's value and not merely be
                    // nonzero. Since every template here is a single bit, the two tests give the
                    // same answer.
                    if ((t.ocrTemplate() & ocrTemplates) == t.ocrTemplate()) {
                        retRaw.add(t);
                    }
                }
                // The set is read-only, so a caller of getOCRTemplates cannot add to it. To build
                // input for setOCRTemplates, copy it into a new set first.
                return Collections.unmodifiableSet(retRaw);
            }

            /**
             * Exact lookup of one template. A combined mask such as 5 is not a key and returns
             * null, which is why getOCRTemplates uses ValuesOf instead.
             */
            static OCRTemplate ValueOf(int ocrTemplate) {
                return Id2OCRTemplate.get(ocrTemplate);
            }

        }

        /**
         * Light modes as integer codes for setLightsMode and getLightsMode. Codes outside 0 to 4
         * map to null.
         */
        public static enum LightsMode implements KeepMarkerInterfaces.KeepJustThisClass {
            ILLUM_AIM_OFF(0),
            AIMER_ONLY(1),
            ILLUM_ONLY(2),
            ILLUM_AIM_ON(3),
            CONCURRENT(4);

            private static final Map<Integer, LightsMode> Id2LightsMode;

            static {
                final LightsMode[] lightsModes = LightsMode.values();
                final HashMap<Integer, LightsMode> Id2LightsModeRaw = new HashMap<>();
                for (LightsMode lightsMode : lightsModes) {
                    Id2LightsModeRaw.put(lightsMode.lightsMode(), lightsMode);
                }
                Id2LightsMode = Collections.unmodifiableMap(Id2LightsModeRaw);
            }

            private final int lightsMode;

            LightsMode(int lightsMode) {
                this.lightsMode = lightsMode;
            }

            int lightsMode() {
                return this.lightsMode;
            }

            static LightsMode ValueOf(int lightsMode) {
                return Id2LightsMode.get(lightsMode);
            }

        }
    }

    /**
     * Holds one DecodeResult struct. waitForDecodeTwo passes that struct to the decoder together
     * with the timeout, and the getters then read its fields directly. The wrapper has no setters.
     */
    public static final class DecodeResultWrapper {

        private final DecodeResult decodeResult = new DecodeResult();

        public DecodeResultWrapper() {
        }

        /**
         * String form of the result. getByteBarcodeData returns the byte form from the same
         * struct.
         */
        public String getBarcodeData2() {
            return this.decodeResult.barcodeData;
        }

        public byte getCodeId() {
            return this.decodeResult.codeId;
        }

        public byte getAimId() {
            return this.decodeResult.aimId;
        }

        public byte getAimModifier() {
            return this.decodeResult.aimModifier;
        }

        public int getLength() {
            return this.decodeResult.length;
        }

        /**
         * Returns the struct's own array, not a copy, so changes a caller makes to it show up in
         * later calls on this wrapper.
         */
        public byte[] getByteBarcodeData() {
            return this.decodeResult.byteBarcodeData;
        }

        @Override
        public String toString() {
            if (!DebugLog.isEnabled()) {
                return super.toString();
            }
            StringBuilder sb = new StringBuilder();

            // byteBarcodeData is appended through append(Object), which prints the array's type
            // and identity hash, not its bytes.
            return sb.append("DecodeResult:[")
                    .append(" barcodeData:").append(this.getBarcodeData2())
                    .append(" codeId:").append(this.getCodeId())
                    .append(" aimId:").append(this.getAimId())
                    .append(" aimModifier:").append(this.getAimModifier())
                    .append(" length:").append(this.getLength())
                    .append(" byteBarcodeData:").append(this.getByteBarcodeData())
                    .append(" ]")
                    .toString();
        }
    }

    /**
     * This shares its simple name with com.quarevel.barcode.DecoderException. That is why every catch
     * clause in this file names the library type in full, and why every throw uses this nested
     * one.
     */
    public static final class DecoderException extends Exception {

        /**
         * Exception is Serializable, so a fixed id keeps serialized forms compatible when the
         * class is recompiled. The ResultID field is an enum and is serialized by name.
         */
        private static final long serialVersionUID = 1L;
        /**
         * Never null once constructed, because the constructor rejects null before assigning it.
         */
        private ResultID resultCode;

        /**
         * Package-private, so only code in com.quarevel.barcode creates it. The forwarding methods
         * build the code with ResultID.ValueOf(e.getErrorCode()). If the library reports a code
         * outside -1 to 24, ValueOf returns null, and this constructor throws
         * IllegalArgumentException; that exception then leaves the forwarding method instead of a
         * DecoderException.
         */
        DecoderException(ResultID code, String message) {
            super(message);
            if (code == null) {
                throw new IllegalArgumentException();
            }
            this.resultCode = code;
        }

        public ResultID getResultCode() {
            return this.resultCode;
        }

        /**
         * With a null message only the class name is returned. Otherwise the code's name, its
         * number and the message are added.
         */
        @Override
        public String toString() {
            if (!DebugLog.isEnabled()) {
                return super.toString();
            }
            final String msg = this.getLocalizedMessage();
            final String name = this.getClass().getName();
            if (msg == null) {
                return name;
            }
            // For RESULT_ERR_NODECODE with the message "x", this yields the class name followed by
            // "[ ResultIDRESULT_ERR_NODECODE(5)  message:x]". There is no space between ResultID
            // and the constant name.
            return new StringBuilder()
                    .append(name)
                    .append("[")
                    .append(" ResultID").append(this.resultCode)
                    .append("(")
                    .append(this.resultCode.resultID()).append(")")
                    .append("  message:").append(msg)
                    .append("]")
                    .toString();
        }

        /**
         * Result codes carried by DecoderException. They run contiguously from -1 to 24, so
         * ValueOf returns null for any other number.
         */
        public static enum ResultID implements KeepMarkerInterfaces.KeepJustThisClass {

            RESULT_INITIALIZE(-1),

            RESULT_SUCCESS(0),
            RESULT_ERR_BADREGION(1),
            RESULT_ERR_DRIVER(2),
            RESULT_ERR_ENGINEBUSY(3),
            RESULT_ERR_MEMORY(4),
            RESULT_ERR_NODECODE(5),
            RESULT_ERR_NOIMAGE(6),
            RESULT_ERR_NORESPONSE(7),
            RESULT_ERR_NOTCONNECTED(8),
            RESULT_ERR_PARAMETER(9),
            RESULT_ERR_UNSUPPORTED(10),
            RESULT_ERR_NOTRIGGER(11),
            RESULT_ERR_BADSMARTIMAGE(12),
            RESULT_ERR_SMARTIMAGETOOLARGE(13),
            RESULT_ERR_TOO_MUCH_INTERPOLATION(14),
            RESULT_ERR_WRONGRESULTSTRUCT(15),
            RESULT_ERR_THREAD(16),
            RESULT_ERR_CANCEL(17),
            RESULT_ERR_EXCEPTION(18),
            RESULT_ERR_UNSUPPORTED_IQ_BARCODE(19),
            RESULT_ERR_LOAD_EXMFILE(20),
            RESULT_ERR_EXMFILE_INVALID(21),
            RESULT_ERR_MISSING_EXMSECTION(22),
            RESULT_ERR_PROCESSING_EXMSECTION(23),
            RESULT_ERR_NODATA(24);

            private final int resultID;

            ResultID(int resultID) {
                this.resultID = resultID;
            }

            int resultID() {
                return this.resultID;
            }

            /**
             * Declared after the constructor, but the static block fills it during class
             * initialization, before any ValueOf call can run.
             */
            private static final Map<Integer, ResultID> Id2ResultID;

            static {
                final ResultID[] resultIDs = ResultID.values();
                final HashMap<Integer, ResultID> Id2ResultRaw = new HashMap<>();
                for (ResultID resultID : resultIDs) {
                    Id2ResultRaw.put(resultID.resultID(), resultID);
                }
                Id2ResultID = Collections.unmodifiableMap(Id2ResultRaw);
            }

            /**
             * Public, unlike most lookups in this file, so callers outside the package can
             * translate a raw code. It returns null for unknown codes.
             */
            public static ResultID ValueOf(int resultID) {
                return Id2ResultID.get(resultID);
            }
        }
    }

    /**
     * Callers subclass this to supply two boolean callbacks. Each instance builds its own
     * barcodeControl, an anonymous subclass of com.quarevel.barcode.a. setDecoderListeners hands
     * that object to the decoder, and its overrides forward to onKeepGoing and onMultiRead.
     */
    public static abstract class DecoderObserver {

        /**
         * Private, so a subclass cannot replace it. In this file only setDecoderListeners reads
         * it.
         */
        private final com.quarevel.barcode.a barcodeControl = new com.quarevel.barcode.a() {

            @Override
            public boolean a() {
                // a() returns exactly what onKeepGoing returns and adds only the debug log, so the
                // subclass decides the answer.
                final boolean ret = onKeepGoing();
                if (DebugLog.isEnabled()) {
                    DebugLog.debug(TAG, "DecoderListener: onKeepGoingCallback:" + ret);
                }
                return ret;
            }

            @Override
            public boolean b() {
                // b() mirrors a(), forwarding to onMultiRead and logging its answer.
                final boolean ret = onMultiRead();
                if (DebugLog.isEnabled()) {
                    DebugLog.debug(TAG, "DecoderListener: onMultiReadCallback:" + ret);
                }
                return ret;
            }
        };

        /**
         * Whatever this returns is passed back unchanged by barcodeControl.a().
         */
        public abstract boolean onKeepGoing();

        /**
         * Whatever this returns is passed back unchanged by barcodeControl.b().
         */
        public abstract boolean onMultiRead();
    }

    /**
     * Namespace for the window types. The private constructor prevents instances.
     */
    public static final class DecodeWindowing {

        private DecodeWindowing() {
        }

        /**
         * Wraps a com.quarevel.barcode.DecodeWindowing.a struct whose int fields a to d hold the
         * corners. setDecodeWindow passes the struct of a caller's wrapper, and getDecodeWindow
         * passes a new one.
         */
        public static final class DecodeWindowWrapper {

            private final com.quarevel.barcode.DecodeWindowing.a window = new com.quarevel.barcode.DecodeWindowing.a();

            /**
             * Stores upperLeftX in a, upperLeftY in b, lowerRightX in c and lowerRightY in d, the
             * same fields the getters read. Nothing checks that the corners are in order or within
             * getDecodeWindowLimits. For (10, 20, 300, 200) the getters return 10, 20, 300 and
             * 200.
             */
            public DecodeWindowWrapper(int upperLeftX, int upperLeftY, int lowerRightX, int lowerRightY) {
                this.window.a = upperLeftX;
                this.window.b = upperLeftY;
                this.window.c = lowerRightX;
                this.window.d = lowerRightY;
            }

            /**
             * Package-private no-argument form used by getDecodeWindow, which passes the unset
             * struct to the decoder and then returns this wrapper.
             */
            DecodeWindowWrapper() {
            }

            public int getUpperLeftX() {
                return this.window.a;
            }

            public int getUpperLeftY() {
                return this.window.b;
            }

            public int getLowerRightX() {
                return this.window.c;
            }

            public int getLowerRightY() {
                return this.window.d;
            }

            @Override
            public String toString() {
                if (!DebugLog.isEnabled()) {
                    return super.toString();
                }
                StringBuilder sb = new StringBuilder();

                return sb.append("DecodeWindow:[")
                        .append(" upperLeftX:").append(this.getUpperLeftX())
                        .append(" upperLeftY:").append(this.getUpperLeftY())
                        .append(" lowerRightX:").append(this.getLowerRightX())
                        .append(" lowerRightY:").append(this.getLowerRightY())
                        .append(" ]")
                        .toString();
            }
        }

        /**
         * Read-only view of eight window bounds held in fields a to h of a
         * com.quarevel.barcode.DecodeWindowing.b struct. Both constructors are private, so code
         * outside the top-level class can get instances only from getDecodeWindowLimits.
         */
        public static final class DecodeWindowLimitsWrapper {

            private final com.quarevel.barcode.DecodeWindowing.b limits = new com.quarevel.barcode.DecodeWindowing.b();

            /**
             * Fields a and b take the upper-left X minimum and maximum, c and d upper-left Y, e
             * and f lower-right X, and g and h lower-right Y, matching the getters below.
             */
            private DecodeWindowLimitsWrapper(int upperLeft_X_Min, int upperLeft_X_Max, int upperLeft_Y_Min, int upperLeft_Y_Max, int lowerRight_X_Min, int lowerRight_X_Max, int lowerRight_Y_Min, int lowerRight_Y_Max) {
                this.limits.a = upperLeft_X_Min;
                this.limits.b = upperLeft_X_Max;
                this.limits.c = upperLeft_Y_Min;
                this.limits.d = upperLeft_Y_Max;
                this.limits.e = lowerRight_X_Min;
                this.limits.f = lowerRight_X_Max;
                this.limits.g = lowerRight_Y_Min;
                this.limits.h = lowerRight_Y_Max;
            }

            /**
             * Used by getDecodeWindowLimits, which hands this wrapper's unset struct to the
             * decoder.
             */
            private DecodeWindowLimitsWrapper() {
            }

            public int getUpperLeftXMin() {
                return this.limits.a;
            }

            public int getUpperLeftXMax() {
                return this.limits.b;
            }

            public int getUpperLeftYMin() {
                return this.limits.c;
            }

            public int getUpperLeftYMax() {
                return this.limits.d;
            }

            public int getLowerRightXMin() {
                return this.limits.e;
            }

            public int getLowerRightXMax() {
                return this.limits.f;
            }

            public int getLowerRightYMin() {
                return this.limits.g;
            }

            public int getLowerRightYMax() {
                return this.limits.h;
            }

            @Override
            public String toString() {
                if (!DebugLog.isEnabled()) {
                    return super.toString();
                }
                StringBuilder sb = new StringBuilder();

                return sb.append("DecodeWindowLimits:[")
                        .append(" upperLeft_X_Min:").append(this.getUpperLeftXMin())
                        .append(" upperLeft_X_Max:").append(this.getUpperLeftXMax())
                        .append(" upperLeft_Y_Min:").append(this.getUpperLeftYMin())
                        .append(" upperLeft_Y_Max:").append(this.getUpperLeftYMax())
                        .append(" lowerRight_X_Min:").append(this.getLowerRightXMin())
                        .append(" lowerRight_X_Max:").append(this.getLowerRightXMax())
                        .append(" lowerRight_Y_Min:").append(this.getLowerRightYMin())
                        .append(" lowerRight_Y_Max:").append(this.getLowerRightYMax())
                        .append("]")
                        .toString();
            }
        }

        /**
         * Window modes for setDecodeWindowMode. getDecodeWindowMode yields null for codes outside
         * 0 to 3.
         */
        public static enum DecodeWindowMode implements KeepMarkerInterfaces.KeepJustThisClass {
            DECODE_WINDOW_MODE_DISABLED(0),
            DECODE_WINDOW_MODE_AIMER(1),
            DECODE_WINDOW_MODE_FIELD_OF_VIEW(2),
            DECODE_WINDOW_MODE_SUB_IMAGE(3);

            private static final Map<Integer, DecodeWindowMode> Id2DecodeWindowMode;

            static {
                final DecodeWindowMode[] decodeWindowModes = DecodeWindowMode.values();
                final HashMap<Integer, DecodeWindowMode> Id2decodeWindowModesRaw = new HashMap<>();
                for (DecodeWindowMode decodeWindowMode : decodeWindowModes) {
                    Id2decodeWindowModesRaw.put(decodeWindowMode.decodeWindowMode(), decodeWindowMode);
                }
                Id2DecodeWindowMode = Collections.unmodifiableMap(Id2decodeWindowModesRaw);
            }

            private final int decodeWindowMode;

            DecodeWindowMode(int decodeWindowMode) {
                this.decodeWindowMode = decodeWindowMode;
            }

            int decodeWindowMode() {
                return this.decodeWindowMode;
            }

            static DecodeWindowMode ValueOf(int decodeWindowMode) {
                return Id2DecodeWindowMode.get(decodeWindowMode);

            }
        }

        /**
         * Show-window settings for setShowDecodeWindow. Codes outside 0 to 2 map to null.
         */
        public static enum DecodeWindowShowWindow implements KeepMarkerInterfaces.KeepJustThisClass {
            DECODE_WINDOW_SHOW_WINDOW_DISABLED(0),
            DECODE_WINDOW_SHOW_WINDOW_WHITE(1),
            DECODE_WINDOW_SHOW_WINDOW_BLACK(2);

            private static final Map<Integer, DecodeWindowShowWindow> Id2DecodeWindowShowWindow;

            static {
                final DecodeWindowShowWindow[] decodeWindowShowWindows = DecodeWindowShowWindow.values();
                final HashMap<Integer, DecodeWindowShowWindow> Id2DecodeWindowShowWindowsRaw = new HashMap<>();
                for (DecodeWindowShowWindow decodeWindowShowWindow : decodeWindowShowWindows) {
                    Id2DecodeWindowShowWindowsRaw.put(decodeWindowShowWindow.decodeWindowShowWindow(), decodeWindowShowWindow);
                }
                Id2DecodeWindowShowWindow = Collections.unmodifiableMap(Id2DecodeWindowShowWindowsRaw);
            }

            private final int decodeWindowShowWindow;

            DecodeWindowShowWindow(int decodeWindowShowWindow) {
                this.decodeWindowShowWindow = decodeWindowShowWindow;
            }

            int decodeWindowShowWindow() {
                return this.decodeWindowShowWindow;
            }

            static DecodeWindowShowWindow ValueOf(int decodeWindowShowWindow) {
                return Id2DecodeWindowShowWindow.get(decodeWindowShowWindow);
            }
        }
    }

    /**
     * Namespace for the exposure types. The private constructor prevents instances.
     */
    public static final class ExposureValues {
        private ExposureValues() {
        }

        /**
         * Keeps exposure settings in a flat int array of 15 tag/value pairs, 30 ints in all,
         * instead of in fields, so the array can go to the decoder as it is. Each typed getter and
         * setter finds its slot by scanning for its tag.
         */
        public static final class ExposureSettingsWrapper {
            // pairs of tag and value, in the layout the decoder reads and fills
            private final int[] values = new int[]{
                    ExposureSettingTag.DEC_ES_EXPOSURE_METHOD.getValue(), 0,
                    ExposureSettingTag.DEC_ES_TARGET_VALUE.getValue(), 0,
                    ExposureSettingTag.DEC_ES_TARGET_PERCENTILE.getValue(), 0,
                    ExposureSettingTag.DEC_ES_TARGET_ACCEPT_GAP.getValue(), 0,
                    ExposureSettingTag.DEC_ES_MAX_EXP.getValue(), 0,
                    ExposureSettingTag.DEC_ES_MAX_GAIN.getValue(), 0,
                    ExposureSettingTag.DEC_ES_FRAME_RATE.getValue(), 0,
                    ExposureSettingTag.DEC_ES_CONFORM_IMAGE.getValue(), 0,
                    ExposureSettingTag.DEC_ES_CONFORM_TRIES.getValue(), 0,
                    ExposureSettingTag.DEC_ES_SPECULAR_EXCLUSION.getValue(), 0,
                    ExposureSettingTag.DEC_ES_SPECULAR_SAT.getValue(), 0,
                    ExposureSettingTag.DEC_ES_SPECULAR_LIMIT.getValue(), 0,
                    ExposureSettingTag.DEC_ES_FIXED_EXP.getValue(), 0,
                    ExposureSettingTag.DEC_ES_FIXED_GAIN.getValue(), 0,
                    ExposureSettingTag.DEC_ES_FIXED_FRAME_RATE.getValue(), 0
            };

            /**
             * The accessors for exposure method, frame rate and the three specular settings are
             * package-private. The rest are public.
             */
            int getExposureMethod() {
                return getValue(ExposureSettingTag.DEC_ES_EXPOSURE_METHOD);
            }

            void setExposureMethod(int value) {
                setValue(ExposureSettingTag.DEC_ES_EXPOSURE_METHOD, value);
            }

            public int getTargetValue() {
                return getValue(ExposureSettingTag.DEC_ES_TARGET_VALUE);
            }

            public void setTargetValue(int value) {
                setValue(ExposureSettingTag.DEC_ES_TARGET_VALUE, value);
            }

            public int getTargetPercentile() {
                return getValue(ExposureSettingTag.DEC_ES_TARGET_PERCENTILE);
            }

            public void setTargetPercentile(int value) {
                setValue(ExposureSettingTag.DEC_ES_TARGET_PERCENTILE, value);
            }

            public int getTargetAcceptGap() {
                return getValue(ExposureSettingTag.DEC_ES_TARGET_ACCEPT_GAP);
            }

            public void setTargetAcceptGap(int value) {
                setValue(ExposureSettingTag.DEC_ES_TARGET_ACCEPT_GAP, value);
            }

            public int getMaxExp() {
                return getValue(ExposureSettingTag.DEC_ES_MAX_EXP);
            }

            public void setMaxExp(int value) {
                setValue(ExposureSettingTag.DEC_ES_MAX_EXP, value);
            }

            public int getMaxGain() {
                return getValue(ExposureSettingTag.DEC_ES_MAX_GAIN);
            }

            public void setMaxGain(int value) {
                setValue(ExposureSettingTag.DEC_ES_MAX_GAIN, value);
            }

            int getFrameRate() {
                return getValue(ExposureSettingTag.DEC_ES_FRAME_RATE);
            }

            void setFrameRate(int value) {
                setValue(ExposureSettingTag.DEC_ES_FRAME_RATE, value);
            }

            /**
             * Stored as an int, and any nonzero value reads as true, so a stored 2 also reports
             * true.
             */
            public boolean getConformImage() {
                return getValue(ExposureSettingTag.DEC_ES_CONFORM_IMAGE) != 0;
            }

            /**
             * Writes 1 or 0, the same numbers that ConformImage uses for CONFORM_IMAGE and
             * DO_NOT_CONFORM_IMAGE.
             */
            public void setConformImage(boolean value) {
                setValue(ExposureSettingTag.DEC_ES_CONFORM_IMAGE, value ? 1 : 0);
            }

            public int getConformTries() {
                return getValue(ExposureSettingTag.DEC_ES_CONFORM_TRIES);
            }

            public void setConformTries(int value) {
                setValue(ExposureSettingTag.DEC_ES_CONFORM_TRIES, value);
            }

            int getSpecularExclusion() {
                return getValue(ExposureSettingTag.DEC_ES_SPECULAR_EXCLUSION);
            }

            void setSpecularExclusion(int value) {
                setValue(ExposureSettingTag.DEC_ES_SPECULAR_EXCLUSION, value);
            }

            int getSpecularSat() {
                return getValue(ExposureSettingTag.DEC_ES_SPECULAR_SAT);
            }

            void setSpecularSat(int value) {
                setValue(ExposureSettingTag.DEC_ES_SPECULAR_SAT, value);
            }

            int getSpecularLimit() {
                return getValue(ExposureSettingTag.DEC_ES_SPECULAR_LIMIT);
            }

            void setSpecularLimit(int value) {
                setValue(ExposureSettingTag.DEC_ES_SPECULAR_LIMIT, value);
            }

            public int getFixedExp() {
                return getValue(ExposureSettingTag.DEC_ES_FIXED_EXP);
            }

            public void setFixedExp(int value) {
                setValue(ExposureSettingTag.DEC_ES_FIXED_EXP, value);
            }

            public int getFixedGain() {
                return getValue(ExposureSettingTag.DEC_ES_FIXED_GAIN);
            }

            public void setFixedGain(int value) {
                setValue(ExposureSettingTag.DEC_ES_FIXED_GAIN, value);
            }

            public int getFixedFrameRate() {
                return getValue(ExposureSettingTag.DEC_ES_FIXED_FRAME_RATE);
            }

            public void setFixedFrameRate(int value) {
                setValue(ExposureSettingTag.DEC_ES_FIXED_FRAME_RATE, value);
            }

            @Override
            public String toString() {
                if (!DebugLog.isEnabled()) {
                    return super.toString();
                }
                StringBuilder sb = new StringBuilder();

                // Reads through the same accessors, package-private ones included, so the text
                // shows exactly the values in the array.
                return sb.append("ExposureSettings:[")
                        .append(" dec_es_exposure_method:").append(this.getExposureMethod())
                        .append(" dec_es_target_value:").append(this.getTargetValue())
                        .append(" dec_es_target_percentile:").append(this.getTargetPercentile())
                        .append(" dec_es_target_accept_gap:").append(this.getTargetAcceptGap())
                        .append(" dec_es_max_exp:").append(this.getMaxExp())
                        .append(" dec_es_max_gain:").append(this.getMaxGain())
                        .append(" dec_es_frame_rate:").append(this.getFrameRate())
                        .append(" dec_es_conform_image:").append(this.getConformImage())
                        .append(" dec_es_conform_tries:").append(this.getConformTries())
                        .append(" dec_es_specular_exclusion:").append(this.getSpecularExclusion())
                        .append(" dec_es_specular_sat:").append(this.getSpecularSat())
                        .append(" dec_es_specular_limit:").append(this.getSpecularLimit())
                        .append(" dec_es_fixed_exp:").append(this.getFixedExp())
                        .append(" dec_es_fixed_gain:").append(this.getFixedGain())
                        .append(" dec_es_fixed_frame_rate:").append(this.getFixedFrameRate())
                        .append("]")
                        .toString();
            }

            /**
             * Scans the even indices, which hold tags, and returns the value in the next odd slot.
             * For TARGET_PERCENTILE (tag 2) it checks index 0 (tag 0), index 2 (tag 1) and index 4
             * (tag 2), then returns values[5]. Since all fifteen tags are in the array, the
             * IllegalArgumentException is reached only if a tag is added to the enum without its
             * pair.
             */
            private int getValue(ExposureSettingTag tag) {
                for (int i = 0; i < values.length; i += 2) {
                    final int t = values[i];
                    if (tag.getValue() == t) {
                        return values[i + 1];
                    }
                }
                throw new IllegalArgumentException();
            }

            /**
             * Same scan as getValue. It writes only the odd slot after the matching tag, so the
             * tag slots and the pair layout stay intact.
             */
            private void setValue(ExposureSettingTag tag, int value) {
                for (int i = 0; i < values.length; i += 2) {
                    final int t = values[i];
                    if (tag.getValue() == t) {
                        values[i + 1] = value;
                        return;
                    }
                }
                throw new IllegalArgumentException();
            }

            /**
             * setExposureSettings uses this, so the decoder gets a separate array. Later changes
             * to the wrapper do not reach that array, and changes to that array do not alter the
             * wrapper.
             */
            int[] copyValues() {
                return values.clone();
            }

            /**
             * Returns the live array. getExposureSettings passes it to the decoder so the getters
             * then read whatever it holds. Changing an even slot would break the tag scan.
             */
            int[] getRawValues() {
                return values;
            }

            /**
             * Tag numbers held in the array's even slots. They run from 0 to 5 and from 8 to 16,
             * leaving 6 and 7 without a tag.
             */
            private static enum ExposureSettingTag {
                DEC_ES_EXPOSURE_METHOD(0),
                DEC_ES_TARGET_VALUE(1),
                DEC_ES_TARGET_PERCENTILE(2),
                DEC_ES_TARGET_ACCEPT_GAP(3),
                DEC_ES_MAX_EXP(4),
                DEC_ES_MAX_GAIN(5),
                DEC_ES_FRAME_RATE(8),
                DEC_ES_CONFORM_IMAGE(9),
                DEC_ES_CONFORM_TRIES(10),
                DEC_ES_SPECULAR_EXCLUSION(11),
                DEC_ES_SPECULAR_SAT(12),
                DEC_ES_SPECULAR_LIMIT(13),
                DEC_ES_FIXED_EXP(14),
                DEC_ES_FIXED_GAIN(15),
                DEC_ES_FIXED_FRAME_RATE(16);

                private static final Map<Integer, ExposureSettingTag> valueMap;

                static {
                    final ExposureSettingTag[] exposureSettings = ExposureSettingTag.values();
                    final HashMap<Integer, ExposureSettingTag> Id2exposureSettingRaw = new HashMap<>();
                    for (ExposureSettingTag exposureSetting : exposureSettings) {
                        Id2exposureSettingRaw.put(exposureSetting.getValue(), exposureSetting);
                    }
                    valueMap = Collections.unmodifiableMap(Id2exposureSettingRaw);
                }

                private final int value;

                ExposureSettingTag(int value) {
                    this.value = value;
                }

                int getValue() {
                    return this.value;
                }

                static ExposureSettingTag fromValue(int value) {
                    return valueMap.get(value);

                }
            }
        }

        /**
         * Lower and upper bounds for several exposure settings, each number kept as a constant and
         * read with getValue().
         */
        static enum ExposureSettingsMinMax {

            DEC_MIN_ES_TARGET_VALUE(1),
            DEC_MAX_ES_TARGET_VALUE(255),
            DEC_MIN_ES_TARGET_PERCENTILE(1),
            DEC_MAX_ES_TARGET_PERCENTILE(99),
            DEC_MIN_ES_TARGET_ACCEPT_GAP(1),
            DEC_MAX_ES_TARGET_ACCEPT_GAP(50),
            DEC_MIN_ES_MAX_EXP(1),
            DEC_MAX_ES_MAX_EXP(7874),
            DEC_MIN_ES_MAX_GAIN(1),
            DEC_MAX_ES_MAX_GAIN(4),
            DEC_MIN_ES_CONFORM_IMAGE(0),
            DEC_MAX_ES_CONFORM_IMAGE(1),
            DEC_MIN_ES_CONFORM_TRIES(1),
            DEC_MAX_ES_CONFORM_TRIES(8),
            DEC_MIN_ES_FIXED_EXP(1),
            DEC_MAX_ES_FIXED_EXP(7874),
            DEC_MIN_ES_FIXED_GAIN(1),
            DEC_MAX_ES_FIXED_GAIN(4),
            DEC_MIN_ES_FIXED_FRAME_RATE(1),
            DEC_MAX_ES_FIXED_FRAME_RATE(30);

            private static final Map<Integer, ExposureSettingsMinMax> valueMap;

            static {
                // Many constants share a value: 1 appears ten times, and 4 and 7874 twice each.
                // Each later put replaces an earlier one, so fromValue(1) yields
                // DEC_MIN_ES_FIXED_FRAME_RATE, the last declared constant with value 1.
                final ExposureSettingsMinMax[] exposureSettingsMinMaxes = ExposureSettingsMinMax.values();
                final HashMap<Integer, ExposureSettingsMinMax> Id2ExposureSettingsMinMaxesRaw = new HashMap<>();
                for (ExposureSettingsMinMax exposureSettingsMinMax : exposureSettingsMinMaxes) {
                    Id2ExposureSettingsMinMaxesRaw.put(exposureSettingsMinMax.getValue(), exposureSettingsMinMax);
                }
                valueMap = Collections.unmodifiableMap(Id2ExposureSettingsMinMaxesRaw);
            }

            private final int value;

            ExposureSettingsMinMax(int value) {
                this.value = value;
            }

            int getValue() {
                return this.value;
            }

            static ExposureSettingsMinMax fromValue(int value) {
                return valueMap.get(value);

            }
        }

        /**
         * Exposure modes for setExposureMode. Only 0 and 2 are defined, so getExposureMode returns
         * null if the decoder reports 1.
         */
        public static enum ExposureMode {

            FIXED(0),
            HHP(2);

            private static final Map<Integer, ExposureMode> valueMap;

            static {
                final ExposureMode[] exposureModes = ExposureMode.values();
                final HashMap<Integer, ExposureMode> Id2ExposureModesRaw = new HashMap<>();
                for (ExposureMode exposureMode : exposureModes) {
                    Id2ExposureModesRaw.put(exposureMode.getValue(), exposureMode);
                }
                valueMap = Collections.unmodifiableMap(Id2ExposureModesRaw);
            }

            private final int value;

            ExposureMode(int value) {
                this.value = value;
            }

            int getValue() {
                return this.value;
            }

            static ExposureMode fromValue(int Id2exposureMode) {
                return valueMap.get(Id2exposureMode);

            }
        }

        /**
         * Package-private enum of three method codes, 0 to 2. fromValue returns null for any other
         * code.
         */
        enum ExposureMethod {
            UNIFORM(0),
            CENTER_ONLY(1),
            CENTER_WEIGHTED(2);

            private static final Map<Integer, ExposureMethod> valueMap;

            static {
                final ExposureMethod[] exposureMethods = ExposureMethod.values();
                final HashMap<Integer, ExposureMethod> Id2ExposureMethsRaw = new HashMap<>();
                for (ExposureMethod exposureMethod : exposureMethods) {
                    Id2ExposureMethsRaw.put(exposureMethod.getValue(), exposureMethod);
                }
                valueMap = Collections.unmodifiableMap(Id2ExposureMethsRaw);
            }

            private final int value;

            ExposureMethod(int value) {
                this.value = value;
            }

            int getValue() {
                return this.value;
            }

            static ExposureMethod fromValue(int exposureMethod) {
                return valueMap.get(exposureMethod);

            }
        }

        /**
         * Its values match the 1 and 0 that ExposureSettingsWrapper.setConformImage writes.
         */
        public static enum ConformImage implements KeepMarkerInterfaces.KeepJustThisClass {
            DO_NOT_CONFORM_IMAGE(0),
            CONFORM_IMAGE(1);

            private static final Map<Integer, ConformImage> Id2ConformImage;

            static {
                final ConformImage[] conformImages = ConformImage.values();
                final HashMap<Integer, ConformImage> Id2ConformImagesRaw = new HashMap<>();
                for (ConformImage conformImage : conformImages) {
                    Id2ConformImagesRaw.put(conformImage.conformImage(), conformImage);
                }
                Id2ConformImage = Collections.unmodifiableMap(Id2ConformImagesRaw);
            }

            private final int conformImage;

            ConformImage(int conformImage) {
                this.conformImage = conformImage;
            }

            int conformImage() {
                return this.conformImage;
            }

            static ConformImage ValueOf(int conformImage) {
                return Id2ConformImage.get(conformImage);
            }
        }

        /**
         * Package-private. Its lookup is named valueOf(int), an overload beside the enum's
         * built-in valueOf(String). A call with an int picks this one and returns null for an
         * unknown code, while the String form throws for an unknown name.
         */
        enum SpecularExclusion implements KeepMarkerInterfaces.KeepJustThisClass {
            OFF(0),
            MINIMAL(1),
            MODERATE(2),
            AGGRESSIVE(3),
            SPECIAL(4);

            private static final Map<Integer, SpecularExclusion> Id2SpecularExclusion;

            static {
                final SpecularExclusion[] specularExclusions = SpecularExclusion.values();
                final HashMap<Integer, SpecularExclusion> Id2SpecularExclusionsRaw = new HashMap<>();
                for (SpecularExclusion specularExclusion : specularExclusions) {
                    Id2SpecularExclusionsRaw.put(specularExclusion.specularExclusion(), specularExclusion);
                }
                Id2SpecularExclusion = Collections.unmodifiableMap(Id2SpecularExclusionsRaw);
            }

            private final int specularExclusion;

            private SpecularExclusion(int specularExclusion) {
                this.specularExclusion = specularExclusion;
            }

            int specularExclusion() {
                return this.specularExclusion;
            }

            static SpecularExclusion valueOf(int specularExclusion) {
                return Id2SpecularExclusion.get(specularExclusion);

            }
        }
    }

    /**
     * Owns one ImageAttributes struct, which getLastImage passes to the decoder. The public
     * five-argument constructor sets five fields. IlluminationClipValue can be changed only
     * through the package-private setter.
     */
    public static final class ImageAttributesWrapper {

        private final ImageAttributes imageAttributes = new ImageAttributes();

        public ImageAttributesWrapper(int imageSize, int exposureValue, int gainValue, int illuminationValue, int illuminationMaxValue) {
            this.imageAttributes.ImageSize = imageSize;
            this.imageAttributes.ExposureValue = exposureValue;
            this.imageAttributes.GainValue = gainValue;
            this.imageAttributes.IlluminationValue = illuminationValue;
            this.imageAttributes.IlluminationMaxValue = illuminationMaxValue;
        }

        /**
         * Sets no fields, leaving the struct as ImageAttributes constructs it.
         */
        public ImageAttributesWrapper() {
        }

        public int getImageSize() {
            return this.imageAttributes.ImageSize;
        }

        public int getExposureValue() {
            return this.imageAttributes.ExposureValue;
        }

        public int getGainValue() {
            return this.imageAttributes.GainValue;
        }

        public int getIlluminationValue() {
            return this.imageAttributes.IlluminationValue;
        }

        public int getIlluminationMaxValue() {
            return this.imageAttributes.IlluminationMaxValue;
        }

        int getIlluminationClipValue() {
            return this.imageAttributes.IlluminationClipValue;
        }

        void setIlluminationClipValue(int illuminationClipValue) {
            this.imageAttributes.IlluminationClipValue = illuminationClipValue;
        }

        @Override
        public String toString() {
            if (!DebugLog.isEnabled()) {
                return super.toString();
            }
            StringBuilder sb = new StringBuilder();

            return sb.append("ImageAttributes:[")
                    .append(" imageSize:").append(this.getImageSize())
                    .append(" exposureValue:").append(this.getExposureValue())
                    .append(" gainValue:").append(this.getGainValue())
                    .append(" illuminationValue:").append(this.getIlluminationValue())
                    .append(" illuminationMaxValue:").append(this.getIlluminationMaxValue())
                    .append(" illuminationClipValue:").append(this.getIlluminationClipValue()).append("]")
                    .toString();
        }
    }

    /**
     * Read-only view of an ImagerProperties struct. The constructor is package-private, so code
     * outside the package gets instances from getImagerProperties, which passes the struct to the
     * decoder before returning the wrapper.
     */
    public static final class ImagerPropertiesWrapper {
        private final ImagerProperties imagerProperties = new ImagerProperties();

        ImagerPropertiesWrapper() {
        }

        public int getSize() {
            return this.imagerProperties.Size;
        }

        /**
         * Translates the stored int through EngineID.ValueOf, so an unlisted engine code yields
         * null.
         */
        public EngineID getEngineID2() {
            return EngineID.ValueOf(this.imagerProperties.EngineID);
        }

        public int getRows() {
            return this.imagerProperties.Rows;
        }

        public int getColumns() {
            return this.imagerProperties.Columns;
        }

        public int getBitsPerPixel() {
            return this.imagerProperties.BitsPerPixel;
        }

        public int getRotation() {
            return this.imagerProperties.Rotation;
        }

        public int getAimerXOffset() {
            return this.imagerProperties.AimerXoffset;
        }

        public int getAimerYOffset() {
            return this.imagerProperties.AimerYoffset;
        }

        public int getYDepth() {
            return this.imagerProperties.YDepth;
        }

        public int getColorFormat() {
            return this.imagerProperties.ColorFormat;
        }

        public int getNumBuffers() {
            return this.imagerProperties.NumBuffers;
        }

        /**
         * Reads the struct. getPSOCMajorRev on the outer class asks the decoder directly instead.
         */
        public int getPSOCMajorRev2() {
            return this.imagerProperties.PSOCMajorRev;
        }

        public int getPSOCMinorRev2() {
            return this.imagerProperties.PSOCMinorRev;
        }

        /**
         * Reads the struct. The outer getEngineSerialNumber asks the decoder directly instead.
         */
        public String getEngineSerialNum() {
            return this.imagerProperties.EngineSerialNum;
        }

        public int getFirmwareEngineID() {
            return this.imagerProperties.FirmwareEngineID;
        }

        public int getAimerType() {
            return this.imagerProperties.AimerType;
        }

        public int getAimerColor() {
            return this.imagerProperties.AimerColor;
        }

        public int getIllumColor() {
            return this.imagerProperties.IllumColor;
        }

        public int getOptics() {
            return this.imagerProperties.Optics;
        }

        public String getEnginePartNum() {
            return this.imagerProperties.EnginePartNum;
        }

        @Override
        public String toString() {
            if (!DebugLog.isEnabled()) {
                return super.toString();
            }
            StringBuilder sb = new StringBuilder();

            // The engine is printed through getEngineID2, so an unlisted code shows as null.
            return sb.append("ImagerProperties:[")
                    .append(" size:").append(this.getSize())
                    .append(" engineID:").append(this.getEngineID2())
                    .append(" rows:").append(this.getRows())
                    .append(" columns:").append(this.getColumns())
                    .append(" bitsPerPixel:").append(this.getBitsPerPixel())
                    .append(" rotation:").append(this.getRotation())
                    .append(" aimerXOffset:").append(this.getAimerXOffset())
                    .append(" aimerYOffset:").append(this.getAimerYOffset())
                    .append(" yDepth:").append(this.getYDepth())
                    .append(" colorFormat:").append(this.getColorFormat())
                    .append(" numberBuffers:").append(this.getNumBuffers())
                    .append(" psocMajorRev:").append(this.getPSOCMajorRev2())
                    .append(" psocMinorRev:").append(this.getPSOCMinorRev2())
                    .append(" engineSerialNumber:").append(this.getEngineSerialNum())
                    .append(" firmwareEngineID:").append(this.getFirmwareEngineID())
                    .append(" aimerType:").append(this.getAimerType())
                    .append(" aimerColor:").append(this.getAimerColor())
                    .append(" illuminationColor:").append(this.getIllumColor())
                    .append(" optics:").append(this.getOptics())
                    .append(" enginePartNumber:").append(this.getEnginePartNum()).append("]")
                    .toString();
        }
    }

    /**
     * Shares its simple name with com.quarevel.barcode.IQImagingProperties, which is why the field
     * below names that type in full. The class wraps one instance of it for getIQImage.
     */
    public static final class IQImagingProperties {
        private final com.quarevel.barcode.IQImagingProperties imagingProperties = new com.quarevel.barcode.IQImagingProperties();

        /**
         * Stores the seven arguments, unchecked, in the struct fields of the same names.
         */
        public IQImagingProperties(int aspectRatio, int x_Offset, int y_Offset, int width, int height, int resolution, int format) {
            this.imagingProperties.AspectRatio = aspectRatio;
            this.imagingProperties.X_Offset = x_Offset;
            this.imagingProperties.Y_Offset = y_Offset;
            this.imagingProperties.Width = width;
            this.imagingProperties.Height = height;
            this.imagingProperties.Resolution = resolution;
            this.imagingProperties.Format = format;
            // Reserved is set to -1 whatever the arguments are, and only the package-private
            // getter reads it.
            this.imagingProperties.Reserved = -1;
        }

        public int getAspectRatio() {
            return this.imagingProperties.AspectRatio;
        }

        public int getXOffset() {
            return this.imagingProperties.X_Offset;
        }

        public int getYOffset() {
            return this.imagingProperties.Y_Offset;
        }

        public int getWidth() {
            return this.imagingProperties.Width;
        }

        public int getHeight() {
            return this.imagingProperties.Height;
        }

        public int getResolution() {
            return this.imagingProperties.Resolution;
        }

        public int getFormat() {
            return this.imagingProperties.Format;
        }

        int getReserved() {
            return this.imagingProperties.Reserved;
        }

        @Override
        public String toString() {
            if (!DebugLog.isEnabled()) {
                return super.toString();
            }
            StringBuilder sb = new StringBuilder();

            return sb.append("IQImagingProperties:[")
                    .append(" aspectRatio:").append(this.getAspectRatio())
                    .append(" xOffset:").append(this.getXOffset())
                    .append(" yOffset:").append(this.getYOffset())
                    .append(" width:").append(this.getWidth())
                    .append(" height:").append(this.getHeight())
                    .append(" resolution:").append(this.getResolution())
                    .append(" format:").append(this.getFormat())
                    .append(" reserved:").append(this.getReserved()).append("]")
                    .toString();
        }

        /**
         * Image formats. Codes other than 0 and 1 map to null.
         */
        public static enum IQImageFormat implements KeepMarkerInterfaces.KeepJustThisClass {
            RAW_BINARY(0),
            RAW_GRAY(1);

            private static final Map<Integer, IQImageFormat> Id2IQImageFormat;

            static {
                final IQImageFormat[] iQImageFormats = IQImageFormat.values();
                final HashMap<Integer, IQImageFormat> Id2IQImageFormatsRaw = new HashMap<>();
                for (IQImageFormat iQImageFormat : iQImageFormats) {
                    Id2IQImageFormatsRaw.put(iQImageFormat.iQImageFormat(), iQImageFormat);
                }
                Id2IQImageFormat = Collections.unmodifiableMap(Id2IQImageFormatsRaw);
            }

            private final int iqImageFormat;

            IQImageFormat(int iqImageFormat) {
                this.iqImageFormat = iqImageFormat;
            }

            int iQImageFormat() {
                return this.iqImageFormat;
            }

            static IQImageFormat ValueOf(int iQImageFormat) {
                return Id2IQImageFormat.get(iQImageFormat);
            }
        }
    }

    /**
     * Builds or reads one SymbologyConfig. The public constructors pack flag sets into ints, and
     * the getters unpack them again with bit tests.
     */
    public static final class SymbologyConfigWrapper {
        private final SymbologyConfig symbologyConfig;

        /**
         * Delegates with minLength and maxLength both 0.
         */
        public SymbologyConfigWrapper(SymbologyID symbologyID, Set<SymbologyFlag> masks, Set<SymbologyFlag> flags) {
            this(symbologyID, masks, flags, 0, 0);
        }

        /**
         * ORs each set into an int. Masks {SYM_MASK_FLAGS, SYM_MASK_MAX_LEN} become 1 | 4 = 5, and
         * flags {SYMBOLOGY_ENABLE, SYMBOLOGY_CHECK_ENABLE} become 1 | 2 = 3. Empty sets give 0,
         * and a null ID or set throws NullPointerException. Nothing keeps mask constants out of
         * flags or the reverse, and the lengths are stored unchecked.
         */
        public SymbologyConfigWrapper(SymbologyID symbologyID, Set<SymbologyFlag> masks, Set<SymbologyFlag> flags, int minLength, int maxLength) {
            this.symbologyConfig = new SymbologyConfig(symbologyID.symbologyID());
            int flag = 0;
            for (SymbologyFlag symbologyFlag : masks) {
                flag = flag | symbologyFlag.symbologyFlag();
            }
            this.symbologyConfig.Mask = flag;

            int flag1 = 0;
            for (SymbologyFlag symbologyFlag : flags) {
                flag1 = flag1 | symbologyFlag.symbologyFlag();
            }
            this.symbologyConfig.Flags = flag1;
            this.symbologyConfig.MinLength = minLength;
            this.symbologyConfig.MaxLength = maxLength;
        }

        /**
         * ID-only form used by getSymbologyConfig and getSymbologyConfigDefaults. The other fields
         * stay as SymbologyConfig's constructor leaves them.
         */
        SymbologyConfigWrapper(SymbologyID symbologyID) {
            this.symbologyConfig = new SymbologyConfig(symbologyID.symbologyID());
        }

        /**
         * Reverse lookup of the stored int. Returns null if that int has no constant.
         */
        public SymbologyID getSymbologyID() {
            return SymbologyID.ValueOf(this.symbologyConfig.symID);
        }

        /**
         * Tests only the three single mask bits, so SYM_MASK_ALL is never in the result. A mask of
         * 6 gives {SYM_MASK_MIN_LEN, SYM_MASK_MAX_LEN}. Each call builds a new, modifiable set.
         */
        public Set<SymbologyFlag> getMaskFlags() {
            final int mask = this.symbologyConfig.Mask;
            final HashSet<SymbologyFlag> maskRaw = new HashSet<>();
            SymbologyFlag[] maskFlags = new SymbologyFlag[]{
                    SymbologyFlag.SYM_MASK_FLAGS,
                    SymbologyFlag.SYM_MASK_MIN_LEN,
                    SymbologyFlag.SYM_MASK_MAX_LEN
            };
            for (SymbologyFlag symbologyFlag : maskFlags) {
                if ((mask & symbologyFlag.symbologyFlag()) == symbologyFlag.symbologyFlag()) {
                    maskRaw.add(symbologyFlag);
                }
            }
            return maskRaw;
        }

        /**
         * Tests every SymbologyFlag, mask values and multi-bit constants included, so one bit can
         * produce several constants. A Flags value of 3 gives SYMBOLOGY_ENABLE,
         * SYMBOLOGY_CHECK_ENABLE, SYM_MASK_FLAGS and SYM_MASK_MIN_LEN.
         */
        public Set<SymbologyFlag> getFlags() {
            final HashSet<SymbologyFlag> symbologyFlags = new HashSet<>();
            final int flags = this.symbologyConfig.Flags;
            for (SymbologyFlag symbologyFlag : SymbologyFlag.values()) {
                if ((flags & symbologyFlag.symbologyFlag()) == symbologyFlag.symbologyFlag()) {
                    symbologyFlags.add(symbologyFlag);
                }
            }
            return symbologyFlags;

        }

        public int getMinLength() {
            return this.symbologyConfig.MinLength;
        }

        public int getMaxLength() {
            return this.symbologyConfig.MaxLength;
        }

        @Override
        public String toString() {
            if (!DebugLog.isEnabled()) {
                return super.toString();
            }
            StringBuilder sb = new StringBuilder();

            // Mask and flags print through getMaskFlags and getFlags, so an overlapping bit shows
            // up under several names.
            String s = sb.append(" SymbologyConfig:[")
                    .append(" symID:").append(this.getSymbologyID())
                    .append(" Mask:").append(this.getMaskFlags())
                    .append(" flags").append(this.getFlags())
                    .append(" minLength:").append(this.getMinLength())
                    .append(" maxLength:").append(this.getMaxLength()).append("]")
                    .toString();
            return s;
        }
    }

    private HoneywellN6603() {
    }

    /**
     * Logs each call when debugging and returns the eagerly built instance. There is no lazy
     * creation and no locking.
     */
    public static final HoneywellN6603 getInstance() {
        if (DebugLog.isEnabled()) {
            DebugLog.debug(HoneywellN6603.TAG, "getInstance");
        }
        return HoneywellN6603.singlton;
    }

	/*해독 라이브러리 연결과 관련한 함수보기*/

    public void connectDecoderLibrary() throws DecoderException {
        // The forwarding methods from here on share one shape. They call hsmDecoder and log on
        // success. On the library's DecoderException they log, print its stack trace, then throw
        // the nested DecoderException with the mapped ResultID and the library's message. The
        // stack trace is printed whether or not DebugLog is enabled. Only the library exception is
        // caught; other runtime exceptions pass through unchanged.
        if (DebugLog.isEnabled()) {
            DebugLog.debug(TAG, "connectDecoderLibrary: into");
        }
        try {
            HoneywellN6603.hsmDecoder.connectDecoderLibrary();
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "connectDecoderLibrary: ok");
            }
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "connectDecoderLibrary: error:" + e.getMessage());
            }
            e.printStackTrace();
            // The library exception is not attached as a cause, so its stack trace survives only
            // in the printStackTrace output just above.
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Same shape as connectDecoderLibrary, but without the entry log.
     */
    public void disconnectDecoderLibrary() throws DecoderException {
        try {
            HoneywellN6603.hsmDecoder.disconnectDecoderLibrary();
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "disconnectDecoderLibrary: ok");
            }
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "disconnectDecoderLibrary: error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Passes the numeric code of ResultCode and returns the decoder's string. A null ResultCode
     * throws NullPointerException, which the catch does not intercept.
     */
    public String getErrorMessage(DecoderException.ResultID ResultCode) throws DecoderException {
        try {
            String ret = HoneywellN6603.hsmDecoder.getErrorMessage(ResultCode.resultID());
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "getErrorMessage:ResultID:" + ResultCode.name() + " ok:" + ret);
            }
            return ret;
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "getErrorMessage:ResultID:" + ResultCode.name() + " error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }

    }

    /**
     * Returns the limit the decoder reports, unchanged.
     */
    public int getMaxMessageLength() throws DecoderException {
        try {
            int ret = HoneywellN6603.hsmDecoder.getMaxMessageLength();
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "getMaxMessageLength: ok:" + ret);
            }
            return ret;
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "getMaxMessageLength: error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

	/*해독 엔딘과 관련한 함수보기*/

    public DecoderConfigValues.EngineID getEngineID() throws DecoderException {
        // The raw engine code goes through EngineID.ValueOf, so an unlisted code produces null
        // rather than UNKNOWN.
        try {
            DecoderConfigValues.EngineID ret = DecoderConfigValues.EngineID.ValueOf(HoneywellN6603.hsmDecoder.getEngineID());
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "getEngineID: ok:" + ret.name());
            }
            return ret;
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "getEngineID: error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Asks the decoder directly. ImagerPropertiesWrapper.getPSOCMajorRev2 instead reads the struct
     * that getImagerProperties passed to the decoder.
     */
    public int getPSOCMajorRev() throws DecoderException {
        try {
            int ret = HoneywellN6603.hsmDecoder.getPSOCMajorRev();
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "getPSOCMajorRev: ok:" + ret);
            }
            return ret;
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "getPSOCMajorRev: error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Minor-revision counterpart of getPSOCMajorRev, also queried directly.
     */
    public int getPSOCMinorRev() throws DecoderException {
        try {
            int ret = HoneywellN6603.hsmDecoder.getPSOCMinorRev();
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "getPSOCMinorRev: ok:" + ret);
            }
            return ret;
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "getPSOCMinorRev: error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Direct query. The serial string is returned and logged exactly as the decoder gives it.
     */
    public String getEngineSerialNumber() throws DecoderException {
        try {
            String ret = HoneywellN6603.hsmDecoder.getEngineSerialNumber();
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "getEngineSerialNumber: ok:" + ret);
            }
            return ret;
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "getEngineSerialNumber: error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Translated through EngineType.ValueOf, so codes outside -1 to 2 give null.
     */
    public DecoderConfigValues.EngineType getEngineType() throws DecoderException {
        try {
            DecoderConfigValues.EngineType ret = DecoderConfigValues.EngineType.ValueOf(HoneywellN6603.hsmDecoder.getEngineType());
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "getEngineType: ok:" + ret.name());
            }
            return ret;
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "getEngineType: error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

	/*버전정보*/

    public String getAPIRevision() throws DecoderException {
        // The revision strings from here down are returned as the decoder gives them, with no
        // parsing or checks.
        try {
            String ret = HoneywellN6603.hsmDecoder.getAPIRevision();
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "getAPIRevision: ok:" + ret);
            }
            return ret;
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "getAPIRevision: error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Returns the decoder's revision string unchanged.
     */
    public String getDecoderRevision() throws DecoderException {
        try {
            String ret = HoneywellN6603.hsmDecoder.getDecoderRevision();
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "getDecoderRevision: ok:" + ret);
            }
            return ret;
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "getDecoderRevision: error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Package-private, unlike the neighbouring revision getters, so only code in
     * com.quarevel.barcode can read this revision.
     */
    String getSecondaryDecoderRevision() throws DecoderException {
        try {
            String ret = HoneywellN6603.hsmDecoder.getSecondaryDecoderRevision();
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "getSecondaryDecoderRevision: ok:" + ret);
            }
            return ret;
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "getSecondaryDecoderRevision: error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Returns the control-logic revision string unchanged.
     */
    public String getControlLogicRevision() throws DecoderException {
        try {
            String ret = HoneywellN6603.hsmDecoder.getControlLogicRevision();
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "getControlLogicRevision: ok:" + ret);
            }
            return ret;
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "getControlLogicRevision: error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Package-private, like getSecondaryDecoderRevision.
     */
    String getDecThreadsRevision() throws DecoderException {
        try {
            String ret = HoneywellN6603.hsmDecoder.getDecThreadsRevision();
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "getDecThreadsRevision: ok:" + ret);
            }
            return ret;
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "getDecThreadsRevision: error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Returns the scan-driver revision string unchanged.
     */
    public String getScanDriverRevision() throws DecoderException {
        try {
            String ret = HoneywellN6603.hsmDecoder.getScanDriverRevision();
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "getScanDriverRevision: ok:" + ret);
            }
            return ret;
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "getScanDriverRevision: error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

	/*IMAGE 관리 함수보기*/

    public ImagerPropertiesWrapper getImagerProperties() throws DecoderException {
        // The wrapper is built before the try so that both the success log and the error log can
        // print it. The decoder receives its struct, and the same wrapper is returned.
        ImagerPropertiesWrapper imgProp = new ImagerPropertiesWrapper();
        try {
            HoneywellN6603.hsmDecoder.getImagerProperties(imgProp.imagerProperties);
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "getImagerProperties: ImagerProperties:" + imgProp.toString() + " ok");
            }
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "getImagerProperties: ImagerProperties:" + imgProp.toString() + " error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
        return imgProp;
    }

    public byte[] getLastImage(ImageAttributesWrapper imgAtt) throws DecoderException {
        try {
            // Passes imgAtt's struct with the call and returns the decoder's array as it is; the
            // log prints the array's identity, not its bytes. A null imgAtt throws
            // NullPointerException before the decoder is reached.
            byte[] ret = HoneywellN6603.hsmDecoder.getLastImage(imgAtt.imageAttributes);
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "getLastImage: ImageAttributes:" + imgAtt.toString() + " ok:" + ret);
            }
            return ret;
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "getLastImage: ImageAttributes:" + imgAtt.toString() + " error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * The image bytes are kept out of the log; only width and height are printed. The array and
     * the dimensions go to the decoder unchecked.
     */
    public void setLastImage(byte[] img, int w, int h) throws DecoderException {
        try {
            HoneywellN6603.hsmDecoder.setLastImage(img, w, h);
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "setLastImage:img:omitted w:" + w + " h:" + h + " ok:");
            }
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "setLastImage: img:omitted w:" + w + " h:" + h + " error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Passes the caller's IQImagingProperties struct and bitmap through. The bitmap is not logged.
     */
    public void getIQImage(IQImagingProperties IQParams, Bitmap bitmap) throws DecoderException {
        try {
            HoneywellN6603.hsmDecoder.getIQImage(IQParams.imagingProperties, bitmap);
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "getIQImage: IQParams:" + IQParams.toString()  + "bitmap:ommited ok");
            }
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "getIQImage: IQParams:" + IQParams.toString()  + "bitmap:ommited error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Sends the mode's integer code.
     */
    public void setDecodeWindowMode(DecodeWindowMode nMode) throws DecoderException {
        try {
            HoneywellN6603.hsmDecoder.setDecodeWindowMode(nMode.decodeWindowMode());
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "setDecodeWindowMode:nMode:" + nMode + " ok");
            }
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "setDecodeWindowMode:nMode:" + nMode + " error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Returns null if the decoder reports a code outside 0 to 3.
     */
    public DecodeWindowMode getDecodeWindowMode() throws DecoderException {
        try {
            DecodeWindowMode ret = DecodeWindowMode.ValueOf(HoneywellN6603.hsmDecoder.getDecodeWindowMode());
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "getDecodeWindowMode: ok:" + ret.name());
            }
            return ret;
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "getDecodeWindowMode: error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Passes the wrapper's own struct, not a copy.
     */
    public void setDecodeWindow(DecodeWindowing.DecodeWindowWrapper window) throws DecoderException {
        try {
            HoneywellN6603.hsmDecoder.setDecodeWindow(window.window);
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "setDecodeWindow:window:" + window + " ok");
            }
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "setDecodeWindow:window:" + window + " error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Uses the package-private no-argument constructor, passes its unset struct, and returns the
     * same wrapper after the call.
     */
    public DecodeWindowing.DecodeWindowWrapper getDecodeWindow() throws DecoderException {
        DecodeWindowing.DecodeWindowWrapper window = new DecodeWindowing.DecodeWindowWrapper();
        try {
            HoneywellN6603.hsmDecoder.getDecodeWindow(window.window);
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "getDecodeWindow:window:" + window + " ok");
            }
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "getDecodeWindow:window:" + window + " error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
        return window;
    }

    /**
     * Same approach as getDecodeWindow, with a limits struct. The private constructor is reachable
     * here because both classes share one top-level class.
     */
    public DecodeWindowing.DecodeWindowLimitsWrapper getDecodeWindowLimits() throws DecoderException {
        DecodeWindowing.DecodeWindowLimitsWrapper limits = new DecodeWindowing.DecodeWindowLimitsWrapper();
        try {
            HoneywellN6603.hsmDecoder.getDecodeWindowLimits(limits.limits);
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "getDecodeWindowLimits: limits:" + limits + " ok");
            }
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "getDecodeWindowLimits: limits:" + limits + " error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
        return limits;
    }

    /**
     * Sends the show-window setting's code.
     */
    public void setShowDecodeWindow(DecodeWindowShowWindow nMode) throws DecoderException {
        try {
            HoneywellN6603.hsmDecoder.setShowDecodeWindow(nMode.decodeWindowShowWindow());
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "setShowDecodeWindow:nMode:" + nMode + " ok");
            }
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "setShowDecodeWindow:nMode:" + nMode + " error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Returns null for a reported code outside 0 to 2.
     */
    public DecodeWindowShowWindow getShowDecodeWindow() throws DecoderException {
        try {
            DecodeWindowShowWindow ret = DecodeWindowShowWindow.ValueOf(HoneywellN6603.hsmDecoder.getShowDecodeWindow());
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "getShowDecodeWindow: ok:" + ret.name());
            }
            return ret;
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "getShowDecodeWindow: error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

	/*심벌과 관련한 함수보기*/

    public void enableSymbology(SymbologyID symID) throws DecoderException {
        // Passes one symbology's code. SYMBOLOGIES (52) is also a constant, so the parameter type
        // admits it here as well.
        try {
            HoneywellN6603.hsmDecoder.enableSymbology(symID.symbologyID());
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "enableSymbology:symID:" + symID  + " ok");
            }
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "enableSymbology:symID:" + symID  + " error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    public void enableSymbologyAll() throws DecoderException {
        try {
            // Passes SYM_ALL where enableSymbology passes a single symbology's code.
            HoneywellN6603.hsmDecoder.enableSymbology(DecoderConfigValues.SymbologyID.SYM_ALL);
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "enableSymbologyAll: ok");
            }
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "enableSymbologyAll: error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Counterpart of enableSymbology, sending the same code.
     */
    public void disableSymbology(SymbologyID symID) throws DecoderException {
        try {
            HoneywellN6603.hsmDecoder.disableSymbology(symID.symbologyID());
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "disableSymbology:symID:" + symID  + " ok");
            }
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "disableSymbology:symID:" + symID  + " error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Passes SYM_ALL, as enableSymbologyAll does.
     */
    public void disableSymbologyAll() throws DecoderException {
        try {
            HoneywellN6603.hsmDecoder.disableSymbology(DecoderConfigValues.SymbologyID.SYM_ALL);
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "disableSymbologyAll: ok");
            }
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "disableSymbologyAll: error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Sends one symbology's code.
     */
    public void setSymbologyDefaults(SymbologyID symID) throws DecoderException {
        try {
            HoneywellN6603.hsmDecoder.setSymbologyDefaults(symID.symbologyID());
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "setSymbologyDefaults:symID:" + symID  + " ok");
            }
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "setSymbologyDefaults:symID:" + symID  + " error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Passes SYM_ALL, as the other All methods do.
     */
    public void setSymbologyDefaultsAll() throws DecoderException {
        try {
            HoneywellN6603.hsmDecoder.setSymbologyDefaults(DecoderConfigValues.SymbologyID.SYM_ALL);
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "setSymbologyDefaultsAll: ok");
            }
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "setSymbologyDefaultsAll: error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Passes the struct built by the wrapper's constructor, with its OR-combined Mask and Flags.
     */
    public void setSymbologyConfig(SymbologyConfigWrapper symConfig) throws DecoderException {
        try {
            HoneywellN6603.hsmDecoder.setSymbologyConfig(symConfig.symbologyConfig);
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "setSymbologyConfig:symConfig:" + symConfig + " ok");
            }
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "setSymbologyConfig:symConfig:" + symConfig + " error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    void getSymbologyConfig(SymbologyConfigWrapper symConfig) throws DecoderException {
        // The text is taken before the decoder call, so the logs can show the wrapper both as it
        // was passed in and as it is afterwards.
        String paramters = symConfig.toString();
        try {
            // these two IDs are not queried from the decoder; the config is left as it is
            if (symConfig.getSymbologyID()==SymbologyID.SYM_POSTALS){
                return;
            }
            if (symConfig.getSymbologyID()==SymbologyID.SYMBOLOGIES){
                return;
            }
            HoneywellN6603.hsmDecoder.getSymbologyConfig(symConfig.symbologyConfig);
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "getSymbologyConfig:symConfig:" + paramters +  " ok:symConfig:" + symConfig);
            }
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "getSymbologyConfig:symConfig:" + paramters +  " error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Builds an ID-only wrapper, runs the package-private overload on it, and returns it. For
     * SYM_POSTALS and SYMBOLOGIES the returned wrapper still holds only the ID.
     */
    public SymbologyConfigWrapper getSymbologyConfig(SymbologyID symbologyID) throws DecoderException {
        SymbologyConfigWrapper symbologyConfig = new SymbologyConfigWrapper(symbologyID);
        getSymbologyConfig(symbologyConfig);
        return symbologyConfig;

    }


    void getSymbologyConfigDefaults(SymbologyConfigWrapper symConfig) throws DecoderException {
        // Mirrors getSymbologyConfig(SymbologyConfigWrapper) but calls getSymbologyConfigDefaults
        // on the decoder.
        String paramters = symConfig.toString();
        try {
            // these two IDs are not queried from the decoder; the config is left as it is
            if (symConfig.getSymbologyID()==SymbologyID.SYM_POSTALS){
                return;
            }
            if (symConfig.getSymbologyID()==SymbologyID.SYMBOLOGIES){
                return;
            }
            HoneywellN6603.hsmDecoder.getSymbologyConfigDefaults(symConfig.symbologyConfig);
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "getSymbologyConfigDefaults:symConfig:" + paramters +  " ok:symConfig:" + symConfig);
            }
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "getSymbologyConfigDefaults:symConfig:" + paramters +  " error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Same construction as getSymbologyConfig(SymbologyID), but reads the defaults.
     */
    public SymbologyConfigWrapper getSymbologyConfigDefaults(SymbologyID symbologyID) throws DecoderException {
        SymbologyConfigWrapper symbologyConfig = new SymbologyConfigWrapper(symbologyID);
        getSymbologyConfigDefaults(symbologyConfig);
        return symbologyConfig;

    }

    /**
     * Sends the symbology code and returns the decoder's int unchanged.
     */
    public int getSymbologyMinRange(SymbologyID symID) throws DecoderException {
        try {
            int ret = HoneywellN6603.hsmDecoder.getSymbologyMinRange(symID.symbologyID());
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "getSymbologyMinRange:symID:" + symID  + " ok:" + ret);
            }
            return ret;
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "getSymbologyMinRange:symID:" + symID  + " error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }

    }

    /**
     * Upper-bound counterpart of getSymbologyMinRange.
     */
    public int getSymbologyMaxRange(SymbologyID symID) throws DecoderException {
        try {
            int ret = HoneywellN6603.hsmDecoder.getSymbologyMaxRange(symID.symbologyID());
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "getSymbologyMaxRange:symID:" + symID  + " ok:" + ret);
            }
            return ret;
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "getSymbologyMaxRange:symID:" + symID  + " error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }

    }

	/*Decoder 제어와 관련한 설정함수*/

    public void setLightsMode(DecoderConfigValues.LightsMode Mode) throws DecoderException {
        // Sends the mode's code.
        try {
            HoneywellN6603.hsmDecoder.setLightsMode(Mode.lightsMode());
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "setLightsMode:Mode:" + Mode + " ok");
            }
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "setLightsMode:Mode:" + Mode + " error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Returns null for a reported code outside 0 to 4.
     */
    public DecoderConfigValues.LightsMode getLightsMode() throws DecoderException {
        try {
            DecoderConfigValues.LightsMode ret = DecoderConfigValues.LightsMode.ValueOf(HoneywellN6603.hsmDecoder.getLightsMode());
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "getLightsMode: ok:" + ret);
            }
            return ret;
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "getLightsMode: error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * The limit goes to the decoder without a range check.
     */
    public void setDecodeAttemptLimit(int limit) throws DecoderException {
        try {
            HoneywellN6603.hsmDecoder.setDecodeAttemptLimit(limit);
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "setDecodeAttemptLimit:limit:" + limit + " ok");
            }
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "setDecodeAttemptLimit:limit:" + limit + " error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    public void setOCRTemplates(Set<DecoderConfigValues.OCRTemplate> ocrTemplates) throws DecoderException {
        // The set is combined before the try, so a null set throws NullPointerException outside
        // the error handling. {USER, PRICE_FIELD} becomes 1 | 8 = 9, and an empty set sends 0.
        int value = 0;
        for (DecoderConfigValues.OCRTemplate ocrTemplate : ocrTemplates) {
            value = value | ocrTemplate.ocrTemplate();
        }
        try {
            HoneywellN6603.hsmDecoder.setOCRTemplates(value);
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "setOCRTemplates:ocrTemplates:" + ocrTemplates + " ok");
            }
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "setOCRTemplates:ocrTemplates:" + ocrTemplates + " error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Converted with ValuesOf, so the result is a read-only set and bits that match no template
     * are dropped.
     */
    public Set<DecoderConfigValues.OCRTemplate> getOCRTemplates() throws DecoderException {
        try {
            Set<DecoderConfigValues.OCRTemplate> ret = DecoderConfigValues.OCRTemplate.ValuesOf(HoneywellN6603.hsmDecoder.getOCRTemplates());
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "getOCRTemplates: ok:" + ret);
            }
            return ret;
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "getOCRTemplates: error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * The template bytes are passed unchanged and not logged.
     */
    public void setOCRUserTemplate(byte[] template) throws DecoderException {
        try {
            HoneywellN6603.hsmDecoder.setOCRUserTemplate(template);
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "setOCRUserTemplate:template:omitted ok");
            }
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "setOCRUserTemplate:template:omitted error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Returns the decoder's array directly. The log shows only its identity.
     */
    public byte[] getOCRUserTemplate() throws DecoderException {
        try {
            byte[] ret = HoneywellN6603.hsmDecoder.getOCRUserTemplate();
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "getOCRUserTemplate: ok:" + ret);
            }
            return ret;
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "getOCRUserTemplate: error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Sends the mode's code; Non sends -1.
     */
    public void setOCRMode(DecoderConfigValues.OCRMode mode) throws DecoderException {
        try {
            HoneywellN6603.hsmDecoder.setOCRMode(mode.ocrModeID());
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "setOCRMode:mode:" + mode + " ok");
            }
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "setOCRMode:mode:" + mode + " error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Returns null for a reported code outside -1 to 3.
     */
    public DecoderConfigValues.OCRMode getOCRMode() throws DecoderException {
        try {
            DecoderConfigValues.OCRMode ret = DecoderConfigValues.OCRMode.ValueOf(HoneywellN6603.hsmDecoder.getOCRMode());
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "getOCRMode: ok:" + ret);
            }
            return ret;
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "getOCRMode: error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

	/*디코딩 함수보기*/

    public void waitForDecode(int dwTimeout) throws DecoderException {
        // Passes the timeout unchanged. The decoded text and its attributes are then read with
        // separate calls such as getBarcodeData and getBarcodeLength, whereas waitForDecodeTwo
        // also takes a result holder.
        try {
            HoneywellN6603.hsmDecoder.waitForDecode(dwTimeout);
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "waitForDecode:dwTimeout:" + dwTimeout + " ok");
            }
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "waitForDecode:dwTimeout:" + dwTimeout + " error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * result's DecodeResult struct goes with the call, so the outcome is read through result's
     * getters. Both the success and the error log print the wrapper.
     */
    public void waitForDecodeTwo(int dwTimeout, DecodeResultWrapper result) throws DecoderException {
        try {
            HoneywellN6603.hsmDecoder.waitForDecodeTwo(dwTimeout, result.decodeResult);
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "waitForDecodeTwo:dwTimeout:" + dwTimeout + " result:" + result + " ok");
            }
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "waitForDecodeTwo:dwTimeout:" + dwTimeout + " result:" + result + " error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Passes the timeout unchanged, as waitForDecode does.
     */
    public void waitMultipleDecode(int dwTimeout) throws DecoderException {
        try {
            HoneywellN6603.hsmDecoder.waitMultipleDecode(dwTimeout);
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "waitMultipleDecode:dwTimeout:" + dwTimeout + " ok");
            }
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "waitMultipleDecode:dwTimeout:" + dwTimeout + " error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Returns the decoder's array itself. It is logged by identity, not by content.
     */
    public byte[] getBarcodeByteData() throws DecoderException {
        try {
            byte[] ret = HoneywellN6603.hsmDecoder.getBarcodeByteData();
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "getBarcodeByteData: ok:" + ret);
            }
            return ret;
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "getBarcodeByteData: error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Returns the code identifier byte the decoder reports.
     */
    public byte getBarcodeCodeID() throws DecoderException {
        try {
            byte ret = HoneywellN6603.hsmDecoder.getBarcodeCodeID();
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "getBarcodeCodeID: ok:" + ret);
            }
            return ret;
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "getBarcodeCodeID: error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Returns the AIM identifier byte the decoder reports.
     */
    public byte getBarcodeAimID() throws DecoderException {
        try {
            byte ret = HoneywellN6603.hsmDecoder.getBarcodeAimID();
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "getBarcodeAimID: ok:" + ret);
            }
            return ret;
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "getBarcodeAimID: error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Returns the AIM modifier byte the decoder reports.
     */
    public byte getBarcodeAimModifier() throws DecoderException {
        try {
            byte ret = HoneywellN6603.hsmDecoder.getBarcodeAimModifier();
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "getBarcodeAimModifier: ok:" + ret);
            }
            return ret;
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "getBarcodeAimModifier: error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Returns the length as the decoder reports it.
     */
    public int getBarcodeLength() throws DecoderException {
        try {
            int ret = HoneywellN6603.hsmDecoder.getBarcodeLength();
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "getBarcodeLength: ok:" + ret);
            }
            return ret;
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "getBarcodeLength: error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Returns the decoder's string, which the debug log prints in full.
     */
    public String getBarcodeData() throws DecoderException {
        try {
            String ret = HoneywellN6603.hsmDecoder.getBarcodeData();
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "getBarcodeData: ok:" + ret);
            }
            return ret;
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "getBarcodeData: error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Returns the decoder's int unchanged.
     */
    public int getLastDecodeTime() throws DecoderException {
        try {
            int ret = HoneywellN6603.hsmDecoder.getLastDecodeTime();
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "getLastDecodeTime: ok:" + ret);
            }
            return ret;
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "getLastDecodeTime: error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Passes the caller's Bitmap to the decoder. The bitmap is not logged.
     */
    public void getSingleFrame(Bitmap bitmap) throws DecoderException {
        try {
            HoneywellN6603.hsmDecoder.getSingleFrame(bitmap);
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "getSingleFrame:bitmap:omitted ok");
            }
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "getSingleFrame:bitmap:omitted error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Same as getSingleFrame, but for a preview frame.
     */
    public void getPreviewFrame(Bitmap bitmap) throws DecoderException {
        try {
            HoneywellN6603.hsmDecoder.getPreviewFrame(bitmap);
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "getPreviewFrame:bitmap:omitted ok");
            }
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "getPreviewFrame:bitmap:omitted error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * No arguments or result; only the library exception is converted.
     */
    public void startScanning() throws DecoderException {
        try {
            HoneywellN6603.hsmDecoder.startScanning();
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "startScanning: ok");
            }
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "startScanning: error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Counterpart of startScanning with the same handling.
     */
    public void stopScanning() throws DecoderException {
        try {
            HoneywellN6603.hsmDecoder.stopScanning();
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "stopScanning: ok");
            }
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "stopScanning: error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Returns the decoder's int unchanged.
     */
    public int getImageWidth() throws DecoderException {
        try {
            int ret = HoneywellN6603.hsmDecoder.getImageWidth();
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "getImageWidth: ok:" + ret);
            }
            return ret;
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "getImageWidth: error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Returns the decoder's int unchanged.
     */
    public int getImageHeight() throws DecoderException {
        try {
            int ret = HoneywellN6603.hsmDecoder.getImageHeight();
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "getImageHeight: ok:" + ret);
            }
            return ret;
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "getImageHeight: error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Sends 0 for FIXED or 2 for HHP.
     */
    public void setExposureMode(ExposureValues.ExposureMode exposureMode) throws DecoderException {
        try {
            HoneywellN6603.hsmDecoder.setExposureMode(exposureMode.getValue());
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "setExposureMode:ExposureMode:" + exposureMode  + " ok");
            }
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "setExposureMode:ExposureMode:" + exposureMode  + " error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    public ExposureValues.ExposureMode getExposureMode() throws DecoderException {
        try {
            // fromValue returns null for any code other than 0 and 2.
            final int exposureModeId = HoneywellN6603.hsmDecoder.getExposureMode();
            final ExposureValues.ExposureMode exposureMode = ExposureValues.ExposureMode.fromValue(exposureModeId);
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "getExposureMode: ok:" + exposureMode);
            }
            return exposureMode;
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "getExposureMode: error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    public void setExposureSettings(ExposureValues.ExposureSettingsWrapper array) throws DecoderException {
        try {
            // Sends a clone from copyValues, so the wrapper keeps its own array apart from what
            // the decoder receives.
            HoneywellN6603.hsmDecoder.setExposureSettings(array.copyValues());
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "setExposureSettings:ExposureSettings:" + array + " ok");
            }
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "setExposureSettings:ExposureSettings:" + array + " error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }

    }

    public ExposureValues.ExposureSettingsWrapper getExposureSettings() throws DecoderException {
        try {
            // The new wrapper is made inside the try. Its live array from getRawValues is passed,
            // so the getters read whatever the array holds after the call. Its tag slots must keep
            // their tags for those getters to work.
            final ExposureValues.ExposureSettingsWrapper buf = new ExposureValues.ExposureSettingsWrapper();
            HoneywellN6603.hsmDecoder.getExposureSettings(buf.getRawValues());
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "getExposureSettings: ok:" + buf);
            }
            return buf;
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "getExposureSettings: error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }

    }

    /**
     * The caller supplies the wrapper, whose struct is passed directly. The success log prints it
     * after the call.
     */
    public void getDecodeOptions( DecodeOptionsWrapper options) throws DecoderException {
        try {
            HoneywellN6603.hsmDecoder.getDecodeOptions(options.decodeOptions);
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "getDecodeOptions:DecodeOptions:" + options  + " ok");
            }
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "getDecodeOptions:DecodeOptions:" + options  + " error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Passes the caller's struct as it is.
     */
    public void setDecodeOptions( DecodeOptionsWrapper options) throws DecoderException {
        try {
            HoneywellN6603.hsmDecoder.setDecodeOptions(options.decodeOptions);
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "setDecodeOptions:DecodeOptions:" + options  + " ok");
            }
        } catch (com.quarevel.barcode.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(TAG, "setDecodeOptions:DecodeOptions:" + options  + " error:" + e.getMessage());
            }
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    public void setDecoderListeners(final DecoderObserver observer) {
        // There is no try block here, so anything thrown by the decoder call propagates unchanged.
        // A null observer throws NullPointerException when its barcodeControl is read.
        if (DebugLog.isEnabled()) {
            DebugLog.debug(TAG, "setDecoderListeners:" + observer);
        }
        // Assigned before the decoder call, so the field is updated even if that call throws.
        this.observer = observer;
        HoneywellN6603.hsmDecoder.setDecoderListeners(observer.barcodeControl);
    }


    /**
     * The raw tag and value pass through unchecked and unlogged; only the library exception is
     * converted.
     */
    public void setDecodeParameter(int tag, int value) throws DecoderException {
        try {
            HoneywellN6603.hsmDecoder.setDecodeParameter(tag, value);
        } catch (com.quarevel.barcode.DecoderException e) {
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Returns the decoder's value for the raw tag directly. Nothing is logged.
     */
    public int getDecodeParameter(int tag) throws DecoderException {
        try {
            return HoneywellN6603.hsmDecoder.getDecodeParameter(tag);
        } catch (com.quarevel.barcode.DecoderException e) {
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }

    /**
     * Hands errnum to the decoder and converts any library exception the way the other forwarding
     * methods do. Nothing is logged.
     */
    public void Thrower(int errnum) throws DecoderException {
        try {
            HoneywellN6603.hsmDecoder.Thrower(errnum);
        } catch (com.quarevel.barcode.DecoderException e) {
            e.printStackTrace();
            throw new DecoderException(DecoderException.ResultID.ValueOf(e.getErrorCode()), e.getMessage());
        }
    }
}
