package com.brinodex.clothinaa.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class MyPreference {
    /**
     * Scans every entry of the "UserInfo" file; returns null when the key is absent, and callers
     * must cast to the stored type.
     */
    public static Object getPreferenceValue(Context context, String key) {
        for (Map.Entry<String, ?> entry : context.getSharedPreferences("UserInfo", 0).getAll().entrySet()) {
            if (entry.getKey().equals(key)) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * Only String, Integer, Long, Float and Boolean are written; any other type, including null,
     * commits without storing anything.
     */
    public static void setPreferenceValue(Context context, String key, Object value) {
        SharedPreferences.Editor shrdpref = context.getSharedPreferences("UserInfo", 0).edit();
        if (value instanceof String) {
            shrdpref.putString(key, value.toString());
        }
        if (value instanceof Integer) {
            shrdpref.putInt(key, ((Integer) value).intValue());
        }
        if (value instanceof Long) {
            shrdpref.putLong(key, ((Long) value).longValue());
        }
        if (value instanceof Float) {
            shrdpref.putFloat(key, ((Float) value).floatValue());
        }
        if (value instanceof Boolean) {
            shrdpref.putBoolean(key, ((Boolean) value).booleanValue());
        }
        if (value instanceof Float) {
            shrdpref.putFloat(key, ((Float) value).floatValue());
        }
        // commit() writes synchronously, so a later read sees the value at once.
        shrdpref.commit();
    }

    public static void deletePreferece(Context context, String key) {
        context.getSharedPreferences("UserInfo", 0).edit().remove(key).commit();
    }
}
