/*
 * Holds app-wide static state: the catalog lists, the pieces used to build request URLs, and the
 * links filled from the splash response, plus a connectivity check.
 */
package bravetor.photolab.cheesing.parser;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

public class Utils {

    public static ArrayList<AppList> splashAppLists = new ArrayList<>();
    public static ArrayList<AppList> exitAppLists = new ArrayList<>();

    public static String APP_ID = "192";

    public static String strURL = "https://appcatalog.example/catalog/service";
    public static String strURLSplashHalf = "/app_link/bravetor_splash";
    public static String strURLExitHalf = "/app_link/bravetor_exit";

    /**
     * Empty until a splash response handled by AppListJSONParser sets these two values.
     */
    public static String privacyPolicy = "";
    public static String accountLink = "";

    /**
     * Returns true only when an active network exists and reports connected; a null active
     * network, meaning none, gives false.
     */
    public static Boolean CheckNet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

}
