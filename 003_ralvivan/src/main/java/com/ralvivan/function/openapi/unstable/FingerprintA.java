/*
 * Exposes the fingerprint module through one shared facade instance and defines the value types
 * passed across it. Each instance method is synchronized on that instance and makes a single
 * FingerprintModule call, returning its result unchanged, so the facade holds no state and checks
 * no call order of its own. The nested classes wrap fixed-size byte blocks: a 32-byte record,
 * 64-byte user info, a 256-byte template and a 152 by 200 greyscale image, whose factories check
 * or normalise the input length. Two further classes pair user info with either a template or a
 * template id.
 */
package com.ralvivan.function.openapi.unstable;

import android.graphics.Color;

import com.ralvivan.FingerprintModule;
import com.ralvivan.support.util.SerialCommander.ByteUtils;

public class FingerprintA {
    /**
     * Built when the class is initialised and never reassigned here, so getInstance needs no lock
     * and returns the same object each time.
     */
    private static FingerprintA singltonFp = new FingerprintA();

    public static FingerprintA getInstance() {
        return singltonFp;
    }

    /**
     * 初始化模组，<BR>
     * 返回是否初始化成功
     *
     * @return true：成功 false：失败
     */
    public synchronized Boolean init() {
        // No init flag is kept here, so calling init twice, or calling other methods before init,
        // is not rejected by this class; what happens then depends on FingerprintModule.
        return FingerprintModule.getInstance().init();
    }

    /**
     * 释放模组
     */
    public synchronized void uninit() {
        FingerprintModule.getInstance().release();
    }

    /**
     * 录入时录制一个临时模板
     *
     * @return 得到的临时模板
     */
    public synchronized FingerprintTemplate collectTemporaryFingerprintTemplate() {
        // Like every method here it holds this facade's lock for the whole module call, so it
        // cannot overlap another call made through FingerprintA; code that calls FingerprintModule
        // directly is not covered by that lock.
        return FingerprintModule.getInstance().captureFeatureTemplate();
    }

    /**
     * Safe模式下的录入
     *
     * @return 临时模板
     */
    public synchronized FingerprintTemplate collectTemporaryFingerprintTemplateBySafeMode() {
        return FingerprintModule.getInstance().captureTemplateData();
    }

    /**
     * 采集指纹图像到模组的图像存储区
     *
     * @return true:成功 false:失败
     */
    public synchronized Boolean collectTemporaryFingerprintGraph() {
        return FingerprintModule.getInstance().captureImage();
    }

    /**
     * 将存储区的图像上传
     *
     * @return 图像
     */
    public synchronized FingerprintGraph getTemporaryFingerprintGraph() {
        return FingerprintModule.getInstance().uploadLargeImage();
    }

    /**
     * 将模组存储区的模板上传
     *
     * @return 模板
     */
    public synchronized FingerprintTemplate getTemporaryFingerprintTemplate() {
        return (FingerprintModule.getInstance().uploadFeatures());
    }

    /**
     * 将当前图像转为模板并存储到模组的存储区
     * - (convert TemporaryFingerprintGraph To TemporaryTemplate)
     *
     * @return true：成功, false：失败
     */
    public synchronized Boolean convertTemporaryFingerprintGraphToTemporaryTemplate() {
        return FingerprintModule.getInstance().convertImageToFeatureBuffer1();
    }

    /**
     * 将当前图像合成并存储到模组的存储区
     *
     * @return true：成功, false：失败
     */
    public synchronized Boolean tryUpdateTemporaryFingerprintTemplateByNewTemporaryFingerprintGraph() {
        return FingerprintModule.getInstance().convertImageToFeatureBuffer2();
    }

    /**
     * 模组信息<BR>
     * <p>
     * new ModuleInfo(<BR>
     * 启用端口,<BR>
     * 传感器参数,<BR>
     * 串口波特率,<BR>
     * 比对级别,<BR>
     * ProductSN,<BR>
     * SWVersion,<BR>
     * ManuFacture,<BR>
     * 参数bcc校验<BR>
     * )
     */
    @Deprecated
    public final static class ModuleInfo {
        private final short CFG_PORT;
        private final short CFG_Sensor;
        private final short CFG_BaudRate;
        private final short CFG_Match;
        private final byte[] ProductSN;
        private final byte[] SWVersion;
        private final byte[] ManuFacture;
        private final short ParaBcc;

        /**
         * @param ProductSN    长度16
         * @param SWVersion    长度16
         * @param ManuFacture  长度32
         */
        public final static ModuleInfo getInstanceOf(short CFG_PORT, short CFG_Sensor, short CFG_BaudRate, short CFG_Match,
                                                     byte[] ProductSN, byte[] SWVersion, byte[] ManuFacture, short ParaBcc) {
            // The factory and the private constructor run the same length checks (16, 16 and 32
            // bytes), so an instance only holds arrays of those sizes; the four short settings and
            // ParaBcc are stored with no range check.
            if (ProductSN == null || ProductSN.length != 16)
                throw new IllegalArgumentException();
            if (SWVersion == null || SWVersion.length != 16)
                throw new IllegalArgumentException();
            if (ManuFacture == null || ManuFacture.length != 32)
                throw new IllegalArgumentException();
            return new ModuleInfo(CFG_PORT, CFG_Sensor, CFG_BaudRate, CFG_Match, ProductSN, SWVersion, ManuFacture,
                    ParaBcc);
        }

        /**
         * @param ProductSN    长度16
         * @param SWVersion    长度16
         * @param ManuFacture  长度32
         */
        private ModuleInfo(short CFG_PORT, short CFG_Sensor, short CFG_BaudRate, short CFG_Match, byte[] ProductSN,
                           byte[] SWVersion, byte[] ManuFacture, short ParaBcc) {
            if (ProductSN == null || ProductSN.length != 16)
                throw new IllegalArgumentException();
            if (SWVersion == null || SWVersion.length != 16)
                throw new IllegalArgumentException();
            if (ManuFacture == null || ManuFacture.length != 32)
                throw new IllegalArgumentException();
            this.CFG_PORT = CFG_PORT;
            this.CFG_Sensor = CFG_Sensor;
            this.CFG_BaudRate = CFG_BaudRate;
            this.CFG_Match = CFG_Match;
            // The caller's arrays are stored as given, while productSN, swVersion and manufacture
            // hand out clones, so changing a returned array does not reach the instance.
            this.ProductSN = ProductSN;
            this.SWVersion = SWVersion;
            this.ManuFacture = ManuFacture;

            this.ParaBcc = ParaBcc;
        }

        /**
         * 启用端口
         */
        public short port() {
            return this.CFG_PORT;
        }

        /**
         * 传感器参数
         */
        public short sensor() {
            return this.CFG_Sensor;
        }

        /**
         * 串口波特率
         */
        public short baudRate() {
            return this.CFG_BaudRate;
        }

        /**
         * 比对级别
         */
        public short match() {
            return this.CFG_Match;
        }

        public byte[] productSN() {
            return this.ProductSN.clone();
        }

        public byte[] swVersion() {
            return this.SWVersion.clone();
        }

        public byte[] manufacture() {
            return this.ManuFacture.clone();
        }

        public short ParaBcc() {
            return this.ParaBcc;
        }

        @Override
        public String toString() {
            // Decodes the three byte arrays with the platform default charset; ParaBcc is left out
            // of the text.
            return new StringBuilder("{ 启用端口: ").append(CFG_PORT).append(",传感器参数: ").append(CFG_Sensor)
                    .append(",串口速率: ").append(CFG_BaudRate).append(",比对级别: ").append(CFG_Match).append(",ProductSN: ")
                    .append(new String(ProductSN)).append(",SWVersion: ").append(new String(SWVersion))
                    .append(",ManuFacture: ").append(new String(ManuFacture)).append("}").toString();
        }
    }

    /**
     * 记录
     */
    public final static class Record {
        /**
         * Owned by the instance and always 32 bytes: the constructor copies into it and getAsBytes
         * returns a clone, so no caller shares this array.
         */
        private final byte[] recordBytes = new byte[32];

        /**
         * 获得记录实例.
         * <p>
         * 参数recordBytes作为记录的内容，其长度必须等于记录的长度(32),<br>
         * 否则抛出IllegalArgumentException.
         * <p>
         * recordBytes不能为null,否则抛出IllegalArgumentException
         *
         * @param recordBytes
         * @return record
         */
        public final static Record newInstanceOf(byte[] recordBytes) {
            // Strict form: only an array of exactly 32 bytes is accepted, whereas newInstanceWith
            // also takes shorter input.
            if (recordBytes == null || recordBytes.length != 32)
                throw new IllegalArgumentException();
            return new Record(recordBytes);
        }

        /**
         * 获得记录实例.
         * <p>
         * 参数recordBytes作为记录的内容，其内容接收方式<br>
         * -> 如果参数的长度小于记录的长度,参数中的数据写到记录的低地址段,<br>
         * -> 如果参数的长度等于记录的长度,参数中的数据全部写入,<br>
         * -> 如果参数的长度大于记录的长度,则抛出IllegalArgumentException.
         * <p>
         * recordBytes不能为null,否则抛出IllegalArgumentException
         *
         * @param recordBytes
         * @return record
         */
        public final static Record newInstanceWith(byte[] recordBytes) {
            if (recordBytes == null || recordBytes.length > 32)
                throw new IllegalArgumentException();
            // Example: a 10-byte input fills temp[0..9] and leaves temp[10..31] zero; the
            // constructor then copies temp again into recordBytes.
            byte[] temp = new byte[32];
            System.arraycopy(recordBytes, 0, temp, 0, Math.min(recordBytes.length, temp.length));
            return new Record(temp);
        }

        /**
         * 用输入数组内容初始化实例。<br>
         * 参数recordBytes作为记录的内容，其内容接收方式<br>
         * -> 如果参数的长度小于记录的长度,参数中的数据写到记录的低地址段,<br>
         * -> 如果参数的长度等于记录的长度,参数中的数据全部写入,<br>
         * -> 如果参数的长度大于记录的长度,则抛出IllegalArgumentException.<br>
         * <p>
         * recordBytes不能为null,否则抛出IllegalArgumentException
         *
         * @param recordBytes
         */
        private Record(byte[] recordBytes) {
            if (recordBytes == null || recordBytes.length > 32)
                throw new IllegalArgumentException();
            // After the length check the minimum is the input length, so a shorter input leaves
            // the remaining bytes at the zeros from the field initialiser.
            System.arraycopy(recordBytes, 0, this.recordBytes, 0, Math.min(recordBytes.length, this.recordBytes.length));
        }

        /**
         * 转换为字节数组
         */
        public byte[] getAsBytes() {
            return this.recordBytes.clone();
        }

        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("{Record:{");
            stringBuilder.append(new StringBuilder("length:").append(recordBytes.length).toString());
            stringBuilder.append(",");
            stringBuilder.append(
                    new StringBuilder("recordBytes:").append(ByteUtils.formatHex(this.recordBytes)).toString());
            stringBuilder.append("}}");
            return stringBuilder.toString();
        }
    }

    /**
     * 指纹模板及可选的映射数据
     */
    public static final class FingerprintTemplateAndUserInfo {
        private final UserInfo userInfo;
        private final FingerprintTemplate template;

        /**
         * @param userInfo
         * @param userMb
         */
        public final static FingerprintTemplateAndUserInfo newInstanceOf(UserInfo userInfo,
                                                                         FingerprintTemplate userMb) {
            // Both parts are required and either null throws IllegalArgumentException, so the
            // accessors below never return null; the wrapped objects are shared as references, not
            // copied.
            if (userInfo ==
                    null)
                throw new IllegalArgumentException();
            if (userMb == null)
                throw new IllegalArgumentException();
            return new FingerprintTemplateAndUserInfo(userInfo, userMb);
        }

        /**
         * @param userInfo
         * @param userMb
         */
        private FingerprintTemplateAndUserInfo(UserInfo userInfo, FingerprintTemplate userMb) {
            this.userInfo = userInfo;
            this.template = userMb;
        }

        /**
         * @return the userInfo
         */
        public UserInfo userInfo() {
            return userInfo;
        }

        /**
         * @return the template
         */
        public FingerprintTemplate template() {
            return template;
        }

        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("{TemplateAndAdditionalInfo:{");
            stringBuilder.append(new StringBuilder("userInfo:").append(this.userInfo).toString());
            stringBuilder.append(",");
            stringBuilder.append(new StringBuilder("template:").append(this.template).toString());
            stringBuilder.append("}}");
            return stringBuilder.toString();
        }
    }

    public static final class UserInfoAndFingerprintTemplateId {
        private final UserInfo userInfo;
        private final int templateId;

        /**
         * @param userInfo
         * @param templateId
         */
        public final static UserInfoAndFingerprintTemplateId newInstanceOf(UserInfo userInfo,
                                                                           int templateId) {
            // Only userInfo is checked; templateId is stored as any int, including zero or
            // negative values.
            if (userInfo == null)
                throw new IllegalArgumentException();
            return new UserInfoAndFingerprintTemplateId(userInfo, templateId);
        }

        /**
         * @param userInfo
         * @param templateId
         */
        private UserInfoAndFingerprintTemplateId(UserInfo userInfo, int templateId) {
            this.userInfo = userInfo;
            this.templateId = templateId;
        }

        /**
         * @return the userInfo
         */
        public UserInfo userInfo() {
            return userInfo;
        }

        /**
         * @return the templateId
         */
        public int templateId() {
            return templateId;
        }

        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("{TemplateAndAdditionalInfo:{");
            stringBuilder.append(new StringBuilder("userInfo:").append(this.userInfo).toString());
            stringBuilder.append(",");
            stringBuilder.append(new StringBuilder("templateId:").append(this.templateId).toString());
            stringBuilder.append("}}");
            return stringBuilder.toString();
        }
    }

    /**
     * 模板补充信息
     */
    public static final class UserInfo {
        /**
         * Always 64 bytes: both factories pass a 64-byte array and the constructor clones it, and
         * getBytes hands out another clone.
         */
        private final byte[] userInfoBytes;

        /**
         * @param userInfo 长度64
         */
        public final static UserInfo newInstanceOf(byte[] userInfo) {
            // Strict form: exactly 64 bytes, no padding.
            if (userInfo == null || userInfo.length != 64)
                throw new IllegalArgumentException();
            return new UserInfo(userInfo);
        }

        /**
         * @param userInfo 长度不超过64
         */
        public final static UserInfo newInstanceWith(byte[] userInfo) {
            if (userInfo == null || userInfo.length > 64)
                throw new IllegalArgumentException();
            // Zero-pads short input, e.g. 20 bytes fill ui[0..19] and leave ui[20..63] zero; the
            // constructor then clones ui, so the data is copied twice.
            byte[] ui = new byte[64];
            System.arraycopy(userInfo, 0, ui, 0, Math.min(userInfo.length, ui.length));
            return new UserInfo(ui);
        }

        private UserInfo(byte[] userInfo) {
            // Cloning here means later changes to the array passed into newInstanceOf do not alter
            // this UserInfo.
            this.userInfoBytes = userInfo.clone();
        }

        /**
         * 转换为字节数组
         */
        public byte[] getBytes() {
            return this.userInfoBytes.clone();
        }

        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("{TemplateAdditionalInfo:{");
            stringBuilder
                    .append(new StringBuilder("length:").append(userInfoBytes.length).toString());
            stringBuilder.append(",");
            stringBuilder.append(new StringBuilder("userInfoBytes:")
                    .append(ByteUtils.formatHex(userInfoBytes)).toString());
            stringBuilder.append("}}");
            return stringBuilder.toString();
        }
    }

    /**
     * 指纹模板
     */
    public static final class FingerprintTemplate {
        private final byte[] templateBytes;

        /**
         * 创建指纹模板实例
         *
         * @param userMb 指纹模板字节数据(256Bytes)
         * @return 指纹模板实例
         */
        public static final FingerprintTemplate newInstanceOf(byte[] userMb) {
            // Only exactly 256 bytes are accepted, with no padding form; the input is cloned on
            // the way in and getAsBytes clones on the way out, so the content is fixed once
            // created.
            if (userMb == null || userMb.length != 256)
                throw new IllegalArgumentException();
            return new FingerprintTemplate(userMb);
        }

        /**
         * 创建指纹模板实例
         *
         * @param userMb 指纹模板字节数据(256Bytes)
         */
        private FingerprintTemplate(byte[] userMb) {
            this.templateBytes = userMb.clone();
        }

        /**
         * 返回字节数组
         *
         * @return 指纹模板字节数据(256Bytes)
         */
        public byte[] getAsBytes() {
            return this.templateBytes.clone();
        }

        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("{Template:{");
            stringBuilder
                    .append(new StringBuilder("length:").append(templateBytes.length).toString());
            stringBuilder.append(",");
            stringBuilder.append(new StringBuilder("templateBytes:")
                    .append(ByteUtils.formatHex(templateBytes)).toString());
            stringBuilder.append("}}");
            return stringBuilder.toString();
        }
    }

    /**
     * 指纹图像(黑白)
     */
    public static final class FingerprintGraph {
        /**
         * Both arrays hold 152 * 200 = 30400 entries: the raw bytes and the same values as colour
         * ints, so getWidth() * getHeight() matches their length.
         */
        private final byte[] fingerprintGraphByBytes;
        private final int[] fingerprintGraphByInts;

        /**
         * 创建指纹图像实例
         *
         * @param fingerprintGraphByBytes 字节数据
         * @return 指纹图像实例
         */
        public static final FingerprintGraph newInstanceOf(byte[] fingerprintGraphByBytes) {
            // Rejects null and empty input; any other length is accepted and normalised to 30400
            // bytes by the constructor.
            if (fingerprintGraphByBytes == null || fingerprintGraphByBytes.length <= 0)
                throw new IllegalArgumentException();
            return new FingerprintGraph(fingerprintGraphByBytes);
        }

        /**
         * 创建指纹图像实例
         *
         * @param fingerprintGraphByBytes 字节数据
         */
        private FingerprintGraph(byte[] fingerprintGraphByBytes) {
            if (fingerprintGraphByBytes == null || fingerprintGraphByBytes.length <= 0)
                throw new IllegalArgumentException();
            // Working on a clone means none of the branches below write into the caller's array.
            byte[] temp = fingerprintGraphByBytes.clone();
            // 截断或补齐到 152*200 字节
            if (temp.length > 152 * 200)
                this.fingerprintGraphByBytes = ByteUtils.copyRange(temp, 0, 152 * 200);
            else if (temp.length == 152 * 200)
                this.fingerprintGraphByBytes = temp.clone();
            else {
                // Shorter input is zero-padded at the end, e.g. 1000 bytes fill indices 0..999 and
                // indices 1000..30399 stay 0; longer input goes to ByteUtils.copyRange with the
                // range 0 to 30400.
                this.fingerprintGraphByBytes = new byte[152 * 200];
                System.arraycopy(temp, 0, this.fingerprintGraphByBytes, 0, temp.length);
            }
            // The colour array is sized and filled from the normalised byte data, so its length
            // is always 30400.
            this.fingerprintGraphByInts = new int[this.fingerprintGraphByBytes.length];
            for (int i = 0, j = this.fingerprintGraphByBytes.length; i < j; i++) {
                int k = this.fingerprintGraphByBytes[i];
                // Masking undoes the sign extension of the byte, keeping k in 0..255; without it
                // 0x80 would become -128. Example: byte -1 gives k = 255 and Color.rgb(255, 255,
                // 255), opaque white 0xFFFFFFFF.
                k &= 0xFF;
                this.fingerprintGraphByInts[i] = Color.rgb(k, k, k);
            }
        }

        /**
         * 返回字节数据
         *
         * @return 字节数据
         */
        public byte[] getBytes() {
            return this.fingerprintGraphByBytes.clone();
        }

        /**
         * 转换为24位真彩色数据
         *
         * @return 24位真彩色数据
         */
        public int[] getAsColorsByInts() {
            return this.fingerprintGraphByInts.clone();
        }

        /**
         * 返回指纹图像宽度
         *
         * @return 指纹图像宽度
         */
        public int getWidth() {
            // Constant, not read from the data; it matches the 30400-byte buffer only together
            // with the height of 200.
            return 152;
        }

        /**
         * 返回指纹图像高度
         *
         * @return 指纹图像高度
         */
        public int getHeight() {
            return 200;
        }

        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("{FpGraph:{");
            stringBuilder
                    .append(new StringBuilder("length:").append(fingerprintGraphByBytes.length).toString());
            stringBuilder.append(",");
            stringBuilder.append(new StringBuilder("fingerprintGraphByBytes:")
                    .append(ByteUtils.formatHex(fingerprintGraphByBytes)).toString());
            stringBuilder.append("}}");
            return stringBuilder.toString();
        }
    }

    /**
     * 获得模组信息
     */
    @Deprecated
    public synchronized ModuleInfo getModuleInfo() {
        // Deprecated together with the ModuleInfo type it returns.
        return FingerprintModule.getInstance().getModuleInfo();
    }

    /**
     * 产生一个随机数
     *
     * @return 随机数
     */
    public synchronized Integer generatesARandomNumber() {
        return FingerprintModule.getInstance().getRandomNumber();
    }

    /**
     * Safe模式下的录入,<BR>
     * 并且将该临时模板正式添加到对应模组的库中
     *
     * @param userInfo 模板补充信息
     * @return 模板id
     */
    public synchronized Integer collectTemporaryFingerprintTemplateBySafeModeAndAddItIntoTemplateLibrary(
            UserInfo userInfo) {
        // userInfo is forwarded as is; unlike the nested factories, this facade does not check it
        // for null.
        return FingerprintModule.getInstance().registerFingerprint(userInfo);
    }

    /**
     * 库中模板1:N匹配
     *
     * @return 匹配到的模板补充信息及模板id
     */
    public synchronized UserInfoAndFingerprintTemplateId verifyFingerOnSensorWithTemplatesInLibrary() {
        // A match comes back as the template id paired with its UserInfo in a
        // UserInfoAndFingerprintTemplateId.
        return FingerprintModule.getInstance().matchOnChip();
    }

    /**
     * 把外部模板录入到指定的id中
     *
     * @param mbInfo 指纹模板及补充信息
     * @param id     索引
     * @return true:成功 false:失败
     */
    public synchronized Boolean enrollFingerprintTemplateIntoTemplateLibrary(
            FingerprintTemplateAndUserInfo mbInfo,
            int id) {
        // The id is forwarded with no range check; an mbInfo built through newInstanceOf always
        // carries both a template and user info.
        return FingerprintModule.getInstance().storeTemplate(mbInfo, id);
    }

    /**
     * 将传感器上的手指与指定的模板进行1：1比对
     *
     * @param template 指纹模板
     */
    public synchronized Integer matchFingerOnSensorWithTheSpecifiedFingerprintTemplate(
            FingerprintTemplate template) {
        return FingerprintModule.getInstance().matchTemplate(template);
    }

    /**
     * 获取指纹模板
     *
     * @param id 索引
     * @return 指纹模板及可选的映射数据
     */
    public synchronized FingerprintTemplateAndUserInfo getFingerprintTemplateFromTemplateLibrary(
            int id) {
        return FingerprintModule.getInstance().downloadTemplate(id);
    }

    /**
     * 将当前临时模板存储到模板库中
     *
     * @param additionalInfo 可选的补充信息
     * @return 所在索引id号
     */
    public synchronized Integer enrollTemporaryFingerprintTemplateIntoTemplateLibrary(
            UserInfo additionalInfo) {
        // Unlike enrollFingerprintTemplateIntoTemplateLibrary, no id is passed in; the returned
        // Integer is the id the module reports.
        return FingerprintModule.getInstance().registerTemplate(additionalInfo);
    }

    /**
     * <p>
     * 说明：删除指定id指纹模板
     * <p>
     *
     * @param index 指定id
     * @return true:成功 false:失败
     */
    public synchronized Boolean deleteFingerprintTemplateFromTemplateLibrary(int index) {
        return FingerprintModule.getInstance().deleteTemplate(index);
    }

    /**
     * 获取当前模板库指纹数量
     *
     * @return 模板库指纹数量
     */
    public synchronized Integer getTotalNumberOfFingerprintTemplatesInTemplateLibrary() {
        return FingerprintModule.getInstance().getTemplateCount();
    }

    /**
     * 删除所有模板
     *
     * @return true:成功 false:失败
     */
    public synchronized Boolean clearFingerprintTemplateLibrary() {
        return FingerprintModule.getInstance().clearLibrary();
    }

    /**
     * 将指定的记录写入到指定的id处
     *
     * @param record 32bytes
     * @param id
     */
    public synchronized Boolean writeRecordIntoTheSpecifiedId(Record record, int id) {
        // A Record always holds exactly 32 bytes, so the id is the only argument here that no
        // shown code checks.
        return FingerprintModule.getInstance().writeRecord(record, id);
    }

    /**
     * 从指定的id处读取记录
     *
     * @param id
     * @return record
     */
    public synchronized Record readRecordFromTheSpecifiedId(int id) {
        return FingerprintModule.getInstance().readRecord(id);
    }
}
