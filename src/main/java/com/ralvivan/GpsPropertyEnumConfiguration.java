/*
 * Applies the same validation and get/set rules as the file-backed enum setting, but keeps the
 * short code in the GPS property region handled by GpsPropertyStore, keyed by the id. Its checks
 * ensure every candidate has a unique code that fits in a short, so a stored value maps back to
 * exactly one constant.
 */
package com.ralvivan;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

final class GpsPropertyEnumConfiguration<T extends Enum<T> & Configurations.ConfigurationBase.CodedValue>
        extends Configurations.ConfigurationBase<T> {

    private static final String TAG = "ConfigurationAsEnumOnGpsProperty";
    private final Integer configId;
    private final T defaultValue;
    private final T[] candidateValues;
    private final Set<T> validValues;
    private final HashMap<Integer, T> valueByCode = new HashMap<Integer, T>();


    /**
     * A null default is allowed; get returns it whenever there is no id or no stored code.
     */
    GpsPropertyEnumConfiguration(Integer id, T defaultValueCanBeNull, T... candidateValues) {
        if (candidateValues == null) {
            throw new IllegalArgumentException();
        }
        //defaultValueCanBeNull 被允许为null
        if (id == null) {
            //如果该Configuration还没有实现，就要禁止它的构造者声称有候选值。
            if (candidateValues.length > 0) {
                throw new IllegalArgumentException();
            }
        } else {
            //如果已经实现，则要禁止构造者声称没有候选值。
            if (candidateValues.length == 0) {
                throw new IllegalArgumentException();
            }
        }
        //开始构造
        configId = id;
        defaultValue = defaultValueCanBeNull;
        this.candidateValues = candidateValues.clone();
        //验证候选值：无null，无重复，Code 无重复且能转为 short
        HashSet<T> candidateValuesAsSetRaw = new HashSet<T>();
        for (int i = 0; i < candidateValues.length; i++) {
            final T candidate = candidateValues[i];
            if (candidate == null) {//不能有null
                throw new IllegalArgumentException();
            }
            if (candidateValuesAsSetRaw.contains(candidate)) {//不能超过一个。
                throw new IllegalArgumentException();
            }
            // Compares codes, not constants, because two constants sharing a code would make the
            // stored short ambiguous when read.
            if (valueByCode.containsKey(candidate.getCode())) {//不能Code一样
                throw new IllegalArgumentException();
            }
            //Code 必须能无损转为 short，即高17位全为0或全为1。
            final int candidateValue = candidate.getCode();
            // Code 300 shifted right by 15 gives 0, so it passes. Code 70000 gives 2, which is
            // neither 0 nor 0x1ffff, so it is rejected because casting it to short would change
            // it.
            final int highBits = (candidateValue >> 15) & 0x1ffff;
            if (!(highBits == 0x00 || highBits == 0x1ffff)) {
                throw new IllegalArgumentException();
            }
            candidateValuesAsSetRaw.add(candidate);
            valueByCode.put(candidateValue, candidateValues[i]);
        }
        //candidateValuesAsSetRaw 不可变
        validValues =
                Collections.unmodifiableSet(candidateValuesAsSetRaw);
    }

    @Override
    public final T get() {
        if (configId == null) {
            if (DebugLog.isEnabled()) {
                DebugLog.verbose(TAG, " get: getConfigId()==null,so return ", defaultValue);
            }
            return defaultValue;
        }
        // The id is unboxed here. The cache accepts any int, but GpsPropertyStore writes only ids
        // 0 to 255.
        T ret = loadValue(configId);
        if (ret == null) {
            if (DebugLog.isEnabled()) {
                DebugLog.verbose(TAG, " get: getConfiguration==null:", defaultValue);
            }
            return defaultValue;
        }
        if (DebugLog.isEnabled()) {
            DebugLog.verbose(TAG, " get: getConfiguration:", ret);
        }
        return ret;
    }

    @Override
    public final void set(T configuration) throws IOException {
        if (configuration == null) {
            throw new IllegalArgumentException();
        }
        //只支持有ID的情况下set
        if (hasId() == false) {
            throw new UnsupportedOperationException();
        }
        storeValue(configId, configuration);
        if (DebugLog.isEnabled()) {
            DebugLog.verbose(TAG, configuration.getClass().getSimpleName() + " set:", configuration);
        }
    }

    @Override
    public final boolean hasId() {
        return configId != null;
    }

    @Override
    public final void clear() {
        // Re-reads the whole GPS property region into the shared static cache, which affects every
        // setting of this kind.
        GpsPropertyStore.reload();
    }

    @Override
    public Set<T> getValidValues() {
        return validValues;
    }

    private T loadValue(int index) {
        Short stored = GpsPropertyStore.getShort(index);
        if (stored == null) {
            return null;
        }
        // Throws rather than returning the default when the region holds a code that no candidate
        // has, so stored data outside the candidates surfaces as an exception.
        T value = valueByCode.get((int) stored);
        if (value == null) {
            throw new IllegalStateException("unkown configuration");
        }

        return value;
    }

    private void storeValue(int index, T candidate) throws IOException {
        if (candidate == null) {
            throw new IllegalArgumentException();
        }
        if (validValues.contains(candidate) == false) {
            throw new IllegalArgumentException();
        }
        // The cast is lossless because the constructor admitted only codes that fit in a short.
        GpsPropertyStore.putShort(index, (short) candidate.getCode());
    }

}
