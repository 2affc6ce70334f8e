/*
 * Defines the contract for one enum-valued setting whose constants carry integer codes. It also
 * provides factories that decide where the value is stored: create uses the GPS property store,
 * while createFromPath uses a properties file at the given path.
 */
package com.ralvivan;

import java.io.IOException;
import java.util.Set;

public class Configurations {

    private static final String TAG = "PermanentConfiguration";


    public static abstract class ConfigurationBase<T extends Enum<T> & ConfigurationBase.CodedValue> {

        public static interface CodedValue {
            int getCode();
        }

        public static final <T extends Enum<T> & CodedValue>
        ConfigurationBase<T> create(Integer id, T defaultValue, T... candidateValues) {
            return new GpsPropertyEnumConfiguration<T>(id, defaultValue, candidateValues);
        }

        /**
         * Uses the primary file path for every product model except one, which gets the fallback
         * path, then delegates to createFromPath.
         */
        public static final <T extends Enum<T> & CodedValue>
        ConfigurationBase<T> createDefault(Integer id, T defaultValue, T... candidateValues) {
            return createFromPath(
                    ProductSdk.getInstance().getProduct() != ProductSdk.ProductModel.S917Os90
                            ? Data2ConfigStore.primaryPath
                            : Data2ConfigStore.fallbackPath, id, defaultValue, candidateValues);
        }

        public static final <T extends Enum<T> & CodedValue>
        ConfigurationBase<T> createFromPath(
                String path, Integer id, T defaultValue, T... candidateValues) {
            return new Data2EnumConfiguration<T>(path, id, defaultValue, candidateValues);
        }

        public abstract T get();

        public abstract void set(T configuration) throws IOException;

        /**
         * Implementations here accept set only when this returns true.
         */
        public abstract boolean hasId();

        public abstract void clear();

        public abstract Set<T> getValidValues();


    }

}
