/*
 * Keeps the login token in a static field and in the "save" preferences file. init must run first,
 * as App does, because setToken writes through the preferences.
 */
package com.garmevex.ltjlh.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class SaveUtil {
    public static String token;
    public static String phoneContent = Build.BRAND + " " + Build.MODEL;
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("save", Context.MODE_PRIVATE);
        // An empty string, not null, when no token was stored.
        token = preferences.getString("token", "");
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String value) {
        token = value;
        preferences.edit().putString("token", value).apply();
    }
}
