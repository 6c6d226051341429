/*
 * Thin static wrapper over the default MMKV instance. set picks the encode overload by the value's
 * runtime type, and getters pass straight through to decode calls. Getters without a default use
 * 0, "" or false.
 */
package com.solrato.base.jputs;

import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

public class JPMmkvUtils {
    // 存储
    public static void set(String key, Object object) {
        MMKV kv = MMKV.defaultMMKV();
        // Types not listed here, such as Short, Character or null, fall through every branch and
        // nothing is stored.
        if (object instanceof Integer) {
            kv.encode(key, (Integer) object);
        } else if (object instanceof Long) {
            kv.encode(key, (Long) object);
        } else if (object instanceof Float) {
            kv.encode(key, (Float) object);
        } else if (object instanceof Double) {
            kv.encode(key, (Double) object);
        } else if (object instanceof Boolean) {
            kv.encode(key, (Boolean) object);
        } else if (object instanceof String) {
            kv.encode(key, (String) object);
        } else if (object instanceof byte[]) {
            kv.encode(key, (byte[]) object);
        }
    }

    // 取出long类型，默认值为0
    public static long getLong(String key) {
        // A missing key and a stored 0 look the same; use hasKey to tell them apart.
        return MMKV.defaultMMKV().decodeLong(key, 0);
    }

    // 取出long类型
    public static long getLong(String key, long defaultValue) {
        return MMKV.defaultMMKV().decodeLong(key, defaultValue);
    }

    // 取出int类型
    public static int getInt(String key, int defaultValue) {
        return MMKV.defaultMMKV().decodeInt(key, defaultValue);
    }

    public static int getInt(String key) {
        return MMKV.defaultMMKV().decodeInt(key, 0);
    }

    // 取出String类型
    public static String getString(String key, String defaultValue) {
        return MMKV.defaultMMKV().decodeString(key, defaultValue);
    }

    public static String getString(String key) {
        // Missing keys read as "", not null.
        return MMKV.defaultMMKV().decodeString(key, "");
    }

    // 取出boolean类型
    public static boolean getBoolean(String key, boolean defaultValue) {
        return MMKV.defaultMMKV().decodeBool(key, defaultValue);
    }

    public static boolean getBoolean(String key) {
        return MMKV.defaultMMKV().decodeBool(key, false);
    }

    //取出double类型
    public static Double getDouble(String key) {
        // decodeDouble returns a primitive that is boxed here, so this never returns null, only
        // 0.0 when missing.
        return MMKV.defaultMMKV().decodeDouble(key, 0);
    }

    // 存储对象 Parcelable
    public static void setParcelable(String key, Parcelable obj) {
        // Parcelable values have their own setter because set does not handle them.
        MMKV.defaultMMKV().encode(key, obj);
    }

    // 取对象 Parcelable
    public static <T extends Parcelable> T getParcelable(String key, Class<T> tClass) {
        return MMKV.defaultMMKV().decodeParcelable(key, tClass);
    }

    public static boolean hasKey(String key) {
        // Lets callers distinguish an absent key from one holding the default value that the
        // getters fall back to.
        return MMKV.defaultMMKV().containsKey(key);
    }
}
