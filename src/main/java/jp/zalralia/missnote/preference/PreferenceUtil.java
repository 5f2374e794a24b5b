/*
 * Thin wrappers that store, read and test string values by key in one private SharedPreferences
 * file, which each call reopens by name.
 */
package jp.zalralia.missnote.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {

    private static final String PREFERENCE_NAME = "miss_note_pref";

    public static void write(Context context, String key, String value) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putString(key, value);
        // commit writes synchronously; its success result is ignored.
        e.commit();
    }

    public static String get(Context context, String key, String defValue) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return pref.getString(key, defValue);
    }

    /**
     * A key counts as present only if its stored string is non-empty, so a key stored as "" reads
     * as absent.
     */
    public static boolean exists(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return pref.getString(key, "").length() > 0;
    }
}
