/*
 * Holds app-wide static values, namely an edit folder name, a share URL and a rate flag, and reads
 * boolean preferences, which default to false.
 */
package bravetor.photolab.cheesing.Glob;

import android.content.Context;
import android.preference.PreferenceManager;

public class Globals {

    public static String Edit_Folder_name = "InstasquareEditor";
    public static String urlForShareImage = "";
    public static boolean isRate = false;

    public static boolean getPrefBoolean(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }
}
