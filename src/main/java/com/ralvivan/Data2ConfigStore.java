/*
 * Holds one Properties-backed store per file path and exposes typed getters and setters over it.
 * Each value type gets its own key prefix, such as ShortOf or IntegerOf, so the same key used with
 * two types does not collide. Reads come from the in-memory Properties. Each write sets one key,
 * rewrites the whole file from memory and then reloads it, so memory matches what is on disk.
 */
package com.ralvivan;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Properties;

class Data2ConfigStore {
    private static final String TAG = "ConfigurationIoOnData2";
    static String primaryPath = "/data2/senter/private/sdk/platform/manufacture/hardware_configuration";

    static String fallbackPath = "/mnt/data2/media/senter/private/sdk/platform/manufacture/hardware_configuration";

    private final String path;
    private final Properties props = new Properties();

    private static final HashMap<String, Data2ConfigStore> instances =
            new HashMap<String, Data2ConfigStore>();

    /**
     * Caches stores by path, so every configuration naming the same path shares one Properties
     * object and one lock.
     */
    public static final synchronized Data2ConfigStore getInstance(String path) {
        Data2ConfigStore store = instances.get(path);
        if (store == null) {
            store = new Data2ConfigStore(path);
            instances.put(path, store);
        }
        return store;
    }

    Data2ConfigStore(String path) {
        this.path = path;
        reload();
    }


    /**
     * Any failure is printed and swallowed. A missing file therefore leaves props empty, and every
     * getter returns null until a later write creates the file.
     */
    private void load() {
        try {
            // 在这个分区的文件夹里面，未必有文件夹存在。
            FileConfirmer.ensureDirectory(new File(path).getParentFile());
            InputStream in = new BufferedInputStream(new FileInputStream(path));
            props.load(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for an absent or empty value. A non-numeric value makes Short.valueOf throw
     * NumberFormatException.
     */
    public synchronized Short getShort(int funcion) {
        String value = props.getProperty("ShortOf" + funcion);
        if (value == null || value.length() == 0) {
            return null;
        }
        return Short.valueOf(value);
    }

    public synchronized void putShort(int funcion, Short config) throws IOException {
        writeShort(funcion, config);
    }

    /**
     * Clearing first makes sure keys no longer in the file do not survive in memory.
     */
    public synchronized void reload() {
        props.clear();
        load();
    }


    /**
     * The key is added to memory before store writes every property back. Earlier keys are
     * therefore kept, even though opening the stream truncates the file.
     */
    private void writeShort(int function, Short config) throws IOException {
        if (props == null) {
            throw new IllegalStateException("props not init");
        }
        // 在这个分区的文件夹里面，未必有文件夹存在。
        FileConfirmer.ensureDirectory(new File(path).getParentFile());
        OutputStream fos = new FileOutputStream(path);

        props.setProperty("ShortOf" + function, String.valueOf(config));
        props.store(fos, null);
        fos.close();
        reload();
    }

    /**
     * Follows the same steps as writeShort for the other typed values; the caller passes a key
     * that already carries its prefix.
     */
    private synchronized void writeProperty(String key, String value) throws IOException {
        if (props == null) {
            throw new IllegalStateException("props not init");
        }
        FileConfirmer.ensureDirectory(new File(path).getParentFile());
        OutputStream fos = new FileOutputStream(path);
        props.setProperty(key, value);
        props.store(fos, null);
        fos.close();
        reload();
    }

    public void putString(String key, String value) throws IOException {
        writeProperty("StringOf" + key, value);

    }

    public void putInteger(String key, Integer value) throws IOException {
        writeProperty("IntegerOf" + key, String.valueOf(value));

    }

    public void putFloat(String key, Float value) throws IOException {
        writeProperty("FloatOf" + key, String.valueOf(value));
    }

    public void putDouble(String key, Double value) throws IOException {
        writeProperty("DoubleOf" + key, String.valueOf(value));
    }

    public String getString(String key) {
        return props.getProperty("StringOf" + key);
    }

    /**
     * Returns null for an absent or empty value. A value that is not an integer makes
     * Integer.valueOf throw.
     */
    public Integer getInteger(String key) {
        String value = props.getProperty(String.valueOf("IntegerOf" + key));
        if (value == null || value.length() == 0) {
            return null;
        }
        return Integer.valueOf(value);
    }

    public Float getFloat(String key) {
        String value = props.getProperty("FloatOf" + key);
        if (value == null || value.length() == 0) {
            return null;
        }
        return Float.valueOf(value);
    }

    public Double getDouble(String key) {
        String value = props.getProperty("DoubleOf" + key);
        if (value == null || value.length() == 0) {
            return null;
        }
        return Double.valueOf(value);
    }

}
