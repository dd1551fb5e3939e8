/*
 * Fetches a JSON app catalog with Volley, turns its "data" array into AppList objects, and hands
 * the result to the Context passed in, which must implement AppListListener. SelectAllApps and
 * SelectAllAppsExit send the same GET request shape. They differ in the preference key that caches
 * the raw response, in whether the privacy and account links are copied into Utils, and in which
 * callback receives the list. Every failure path, from request setup through network errors to
 * parsing, reports null through the matching callback.
 */
package bravetor.photolab.cheesing.parser;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppListJSONParser {

    private PreferencesUtils pref;
    /**
     * Static, so it is shared by all parser instances; it is created from the context of the first
     * call and reused afterwards.
     */
    private static RequestQueue requestQueue;

    //  Handler For Listener
    AppListListener objAppListListener;

    //  Interface for app list callbacks
    public interface AppListListener {
        /**
         * Receives the parsed splash list, or null when anything along the way failed.
         */
        void OnAppListReceived(ArrayList<AppList> lstDashboardMaster);

        /**
         * Receives the parsed exit list, or null on any failure.
         */
        void OnAppListReceivedExit(ArrayList<AppList> lstDashboardMaster);
    }

    //region Set Appstore PROPERTY FETCH FROM JSON Array
    /**
     * Below method is used to parse the response
     */
    public ArrayList<AppList> SetAppListPropertiesFromJSONArray(JSONArray jsonArray) {
        // Each element needs the string keys application_name, application_link and icon_link. If
        // any element lacks one, getString throws and the whole result becomes null instead of a
        // partial list. An empty array yields an empty list.
        ArrayList<AppList> lstAppMasters = new ArrayList<>();

        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                AppList objAppList = new AppList();
                objAppList.setAppName(jsonArray.getJSONObject(i).getString("application_name"));
                objAppList.setAppUrl(jsonArray.getJSONObject(i).getString("application_link"));
                objAppList.setAppImage(jsonArray.getJSONObject(i).getString("icon_link"));

                lstAppMasters.add(objAppList);
            }
        } catch (Exception e) {
            lstAppMasters = null;
        }

        return lstAppMasters;
    }

    public void SelectAllApps(final Context context, String appListMethod) {

        // Fetched before the request so the response handler can cache the raw JSON.
        pref = PreferencesUtils.getInstance(context);
        try {

            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }
            // The URL is the base, then the method path, then "/" and APP_ID; callers pass a path
            // piece such as Utils.strURLSplashHalf.
            String strAppRequest = Utils.strURL + appListMethod + "/" + Utils.APP_ID;

            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, strAppRequest, new JSONObject(), new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    try {
                        Log.e("reponse v splash", response.toString());
                        if (response != null) {

                            // The raw response is saved before the link keys are read, so it stays
                            // cached even when privacy_link or ac_link is missing. A missing key
                            // throws and the catch reports null.
                            pref.setPrefString("splash1_json", response.toString());
                            Utils.privacyPolicy = response.getString("privacy_link");
                            Utils.accountLink = response.getString("ac_link");

                            // getJSONArray throws when "data" is absent, which also ends in the
                            // catch below.
                            JSONArray jsonArray = response.getJSONArray("data");
                            if (jsonArray != null) {
                                // This cast requires the context to implement AppListListener.
                                objAppListListener = (AppListListener) context;
                                objAppListListener.OnAppListReceived(SetAppListPropertiesFromJSONArray(jsonArray));
                            }
                        } else {
                            objAppListListener = (AppListListener) context;
                            objAppListListener.OnAppListReceived(null);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        objAppListListener = (AppListListener) context;
                        objAppListListener.OnAppListReceived(null);
                    }
                }
            }, new Response.ErrorListener() {
                // Volley errors such as timeouts or failed HTTP status report null to the
                // listener.
                @Override public void onErrorResponse(VolleyError error) {
                    Log.e("Error", "Error: " + error.getMessage());
                    objAppListListener = (AppListListener) context;
                    objAppListListener.OnAppListReceived(null);
                }
            }
            );

            // The request runs asynchronously and this method returns right away; the result
            // arrives later through one of the two listeners.
            requestQueue.add(jsObjRequest);

        } catch (Exception ex) {
            // Reached if building or queueing the request throws; the listener still receives
            // null.
            ex.printStackTrace();
            objAppListListener = (AppListListener) context;
            objAppListListener.OnAppListReceived(null);
        }
    }

    public void SelectAllAppsExit(final Context context, String appListMethod) {

        // Mirrors SelectAllApps, but caches under "exit_json", leaves the Utils links untouched,
        // and answers through OnAppListReceivedExit.
        pref = PreferencesUtils.getInstance(context);
        try {

            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }
            String strAppRequest = Utils.strURL + appListMethod + "/" + Utils.APP_ID;

            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, strAppRequest, new JSONObject(), new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    try {
                        Log.e("reponse v exit", response.toString());
                        if (response != null) {
                            // The raw exit response is cached before "data" is read, so it is
                            // stored even if parsing then fails.
                            pref.setPrefString("exit_json", response.toString());
                            JSONArray jsonArray = response.getJSONArray("data");
                            if (jsonArray != null) {
                                objAppListListener = (AppListListener) context;
                                objAppListListener.OnAppListReceivedExit(SetAppListPropertiesFromJSONArray(jsonArray));
                            }
                        } else {
                            objAppListListener = (AppListListener) context;
                            objAppListListener.OnAppListReceivedExit(null);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        objAppListListener = (AppListListener) context;
                        objAppListListener.OnAppListReceivedExit(null);
                    }
                }
            }, new Response.ErrorListener() {
                @Override public void onErrorResponse(VolleyError error) {
                    Log.e("Error", "Error: " + error.getMessage());
                    objAppListListener = (AppListListener) context;
                    objAppListListener.OnAppListReceivedExit(null);
                }
            }
            );

            requestQueue.add(jsObjRequest);

        } catch (Exception ex) {
            ex.printStackTrace();
            objAppListListener = (AppListListener) context;
            objAppListListener.OnAppListReceivedExit(null);
        }
    }
    //endregion

}
