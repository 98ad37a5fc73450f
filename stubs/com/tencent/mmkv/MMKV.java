// Stand-in for Tencent MMKV (com.tencent:mmkv): the served library needs its native code, which
// does not load on the JVM under Robolectric. This one keeps the same calls and really stores the
// values, persisted in the app's SharedPreferences file "mmkv.default", so a value written is read
// back after the process restarts. Parcelables are marshalled with Parcel and kept as Base64 text.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.Set;

/**
 * Unlike the library class, which implements SharedPreferences and SharedPreferences.Editor, this
 * stub implements neither, so an instance cannot be passed where those interfaces are expected.
 */
public class MMKV {
    private static Context appContext;
    private static MMKV defaultInstance;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Sets up storage for the process; returns the storage folder, as the library does. */
    public static synchronized String initialize(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        defaultInstance = null;
        return new File(appContext.getFilesDir(), "mmkv").getAbsolutePath();
    }

    public static synchronized MMKV defaultMMKV() {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (defaultInstance == null) {
            defaultInstance = new MMKV(appContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
        }
        return defaultInstance;
    }

    public boolean encode(String key, @Nullable String value) {
        if (value == null) {
            return prefs.edit().remove(key).commit();
        }
        return prefs.edit().putString(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, @Nullable Parcelable value) {
        if (value == null) {
            return prefs.edit().remove(key).commit();
        }
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, value.describeContents());
            String text = Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP);
            return prefs.edit().putString(key, text).commit();
        } finally {
            parcel.recycle();
        }
    }

    @Nullable
    public String decodeString(String key) {
        return decodeString(key, null);
    }

    @Nullable
    public String decodeString(String key, @Nullable String defaultValue) {
        // SharedPreferences keeps each value's type, so a key written as another type gives the
        // default here, and this holds for every decode method below; the library stores no type
        // with a value and reads whatever bytes are there instead.
        Object value = prefs.getAll().get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public int decodeInt(String key, int defaultValue) {
        Object value = prefs.getAll().get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public long decodeLong(String key, long defaultValue) {
        Object value = prefs.getAll().get(key);
        return value instanceof Long ? (Long) value : defaultValue;
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object value = prefs.getAll().get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    /** Returns null when the key is missing or its bytes do not build a T through T.CREATOR. */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        String text = decodeString(key);
        if (text == null || tClass == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            byte[] bytes = Base64.decode(text, Base64.NO_WRAP);
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator == null ? null : creator.createFromParcel(parcel);
        } catch (Exception e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    /** SharedPreferences.Editor-style write; stores at once, like the library. */
    public MMKV putInt(String key, int value) {
        encode(key, value);
        return this;
    }

    public MMKV remove(String key) {
        prefs.edit().remove(key).commit();
        return this;
    }

    @Nullable
    public String[] allKeys() {
        Set<String> keys = prefs.getAll().keySet();
        return keys.toArray(new String[0]);
    }
}
