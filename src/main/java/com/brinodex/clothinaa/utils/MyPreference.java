/*
 * Reads, writes and removes single values in the private "UserInfo" shared-preferences file, which
 * every method opens by name on each call.
 */
package com.brinodex.clothinaa.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class MyPreference {
    /**
     * Scans every stored entry for a matching key; returns null when the key is absent, and the
     * caller must cast the result.
     */
    public static Object getPreferenceValue(Context context, String key) {
        for (Map.Entry<String, ?> entry : context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getAll().entrySet()) {
            if (entry.getKey().equals(key)) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * Only String, Integer, Long, Float and Boolean values are written; any other type, or null,
     * commits an edit with no change.
     */
    public static void setPreferenceValue(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
        if (value instanceof String) {
            editor.putString(key, value.toString());
        }
        if (value instanceof Integer) {
            editor.putInt(key, ((Integer) value).intValue());
        }
        if (value instanceof Long) {
            editor.putLong(key, ((Long) value).longValue());
        }
        if (value instanceof Float) {
            editor.putFloat(key, ((Float) value).floatValue());
        }
        if (value instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        }
        if (value instanceof Float) {
            editor.putFloat(key, ((Float) value).floatValue());
        }
        // commit writes to disk synchronously, blocking the caller until the write completes.
        editor.commit();
    }

    public static void deletePreference(Context context, String key) {
        context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit().remove(key).commit();
    }
}
