/*
 * Reads and writes strings in the app's default SharedPreferences. getInstance builds a new
 * wrapper on each call. An absent key reads as "". Writes use apply, which updates memory at once
 * and saves to disk in the background.
 */
package bravetor.photolab.cheesing.parser;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferencesUtils {

    private SharedPreferences preferences;

    private PreferencesUtils(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static PreferencesUtils getInstance(Context context) {
        return new PreferencesUtils(context);
    }

    public String getPrefString(String key) {
        return preferences.getString(key, "");
    }

    public void setPrefString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
