package ab.damumed.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's key-value store over the default SharedPreferences. A missing key reads as "" for a
 * string, 0 for an int and an empty list for a list.
 */
public class TinyDB {

    private static final String LIST_SEPARATOR = "‚‗‚";

    private final SharedPreferences preferences;

    public TinyDB(Context appContext) {
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * The list is stored as one string joined by a separator, so an empty stored string reads as
     * an empty list.
     */
    public ArrayList<String> getListString(String key) {
        String joined = preferences.getString(key, "");
        if (TextUtils.isEmpty(joined)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(TextUtils.split(joined, LIST_SEPARATOR)));
    }

    public void putListString(String key, List<String> stringList) {
        String[] values = stringList.toArray(new String[0]);
        preferences.edit().putString(key, TextUtils.join(LIST_SEPARATOR, values)).apply();
    }
}
