/*
 * Runs an exit-confirmation screen with up to three grids of promoted apps, a rate button, and Yes
 * and No buttons. onCreate prepares an interstitial ad and binds the views and lists, then loads
 * the app list from a network request answered through OnAppListReceivedExit, from the static
 * cache in Utils.exitAppLists, or offline from JSON saved in preferences. setRecyclerView splits
 * that list by index into three backing lists, which both the grid adapters and the grid click
 * handlers read. Yes leads, directly or after the ad closes, to a full-screen dialog whose button
 * sets RESULT_OK and finishes.
 */
package bravetor.photolab.cheesing;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import bravetor.photolab.R;
import bravetor.photolab.cheesing.adapter.AppList_AdapterExit2;
import bravetor.photolab.cheesing.parser.AppList;
import bravetor.photolab.cheesing.parser.AppListJSONParser;
import bravetor.photolab.cheesing.parser.NetworkChangeReceiver;
import bravetor.photolab.cheesing.parser.PreferencesUtils;
import bravetor.photolab.cheesing.parser.Utils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitActivity extends Activity implements AppListJSONParser.AppListListener {

    private PreferencesUtils pref;
    /**
     * The grids are fed by appList, appList1 and appList2 in that order, and the position a grid
     * reports indexes straight into its own list.
     */
    ExpandableGridView  grid_list,grid_list1,grid_list2;
    private TextView no, yes,btnRate,tv_recomm_app,tv_awsm_app,tv_like_app;
    AppListJSONParser objAppListJSONParser;
    private LinearLayout loutApps;
    ArrayList<AppList> appList,appList1,appList2;
    private InterstitialAd mInterstitialAdMob;
    /**
     * These are exclusive end indexes for displayList: looptime1 for the first grid, counting from
     * 0, and looptime2 for the second, counting from 6.
     */
    int looptime1,looptime2,looptime3;
    BroadcastReceiver mNetworkBroadcastReceiver;

    /**
     * Builds the interstitial without loading it. When a shown ad is closed, its listener requests
     * the next ad and then opens the final dialog, so closing the ad ends at the same dialog as
     * the path with no ad.
     */
    private InterstitialAd showAdmobFullAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_inter));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                loadAdmobAd();
                openFinalDialog();
            }
        });
        return interstitialAd;
    }

    private void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The ad is shown only once it has loaded; otherwise the final dialog opens at once so the tap
     * on Yes still reaches it.
     */
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        } else {
            openFinalDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        // The field must be set before loadAdmobAd, which calls loadAd on it.
        mInterstitialAdMob = showAdmobFullAd();
        loadAdmobAd();
        objAppListJSONParser=new AppListJSONParser();
        pref = PreferencesUtils.getInstance(this);
        // bindConfirmExit must run before setNetworkdetail because it finds the views and creates
        // the lists that setRecyclerView and displayList write into; a cached list shown earlier
        // would hit null fields.
        bindConfirmExit();
        setNetworkdetail();

        grid_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Connectivity is checked again on each click, then the app's stored URL is opened
                // with ACTION_VIEW; if no activity handles the URL, a toast reports it instead of
                // a crash.
                if (isOnline()) {
                    Intent myAppLinkToMarket = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(appList.get(position).getAppUrl()));
                    try {
                        startActivity(myAppLinkToMarket);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(ExitActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(ExitActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();

                }

            }
        });

        grid_list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same handling, but positions index appList1, which holds source items from index
                // 6 up to index 9 at most.
                if (isOnline()) {
                    Intent myAppLinkToMarket = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(appList1.get(position).getAppUrl()));
                    try {
                        startActivity(myAppLinkToMarket);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(ExitActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(ExitActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();

                }

            }
        });

        grid_list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions here index appList2, which holds the source items from index 10 on.
                if (isOnline()) {
                    Intent myAppLinkToMarket = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(appList2.get(position).getAppUrl()));
                    try {
                        startActivity(myAppLinkToMarket);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(ExitActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(ExitActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();

                }

            }
        });

    }

    private void bindConfirmExit() {
        no = findViewById(R.id.btnNo);
        yes = findViewById(R.id.btnYes);
        btnRate=findViewById(R.id.btnRate);
        grid_list = findViewById(R.id.gvAppList);
        grid_list.setExpanded(true);
        grid_list1=findViewById(R.id.gvAppList1);
        grid_list1.setExpanded(true);
        grid_list2=findViewById(R.id.gvAppList2);
        grid_list2.setExpanded(true);
        tv_recomm_app=findViewById(R.id.tv_recomm_app);
        tv_awsm_app=findViewById(R.id.tv_awsm_app);
        tv_like_app=findViewById(R.id.tv_like_app);

        // The headers and the apps container start hidden, and displayList shows them only once a
        // list arrives.
        tv_recomm_app.setVisibility(View.GONE);
        tv_awsm_app.setVisibility(View.GONE);
        tv_like_app.setVisibility(View.GONE);
        loutApps=findViewById(R.id.loutApps);
        loutApps.setVisibility(View.GONE);
        // Created once here and afterwards only cleared and refilled by setRecyclerView, never
        // replaced.
        appList = new ArrayList<>();
        appList1=new ArrayList<>();
        appList2 = new ArrayList<>();

        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store link is built from this app's own package name.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());

                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK with CLEAR_TASK starts the store page in its own task and clears any
                // existing task it would join.
                myAppLinkToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ExitActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }

            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Utils.CheckNet decides whether an ad is tried; without a connection the final
                // dialog opens at once.
                if (Utils.CheckNet(ExitActivity.this)) {
                    showAdmobInterstitial();
                } else {
                    openFinalDialog();
                }
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes without calling setResult, so the caller receives the default cancelled
                // result.
                finish();
            }
        });
    }

    private void openFinalDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = (int) (metrics.heightPixels * 1.0);
        int width = (int) (metrics.widthPixels * 1.0);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setContentView(R.layout.dialog_exit);
        dialog.getWindow().setLayout(width, height);
        // Back is swallowed by the key listener below, while an outside touch may still cancel the
        // dialog.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        TextView final_yes = dialog.findViewById(R.id.final_yes);
        ImageView check = dialog.findViewById(R.id.check);
        // The check view's drawable must be an AnimationDrawable or this cast throws a
        // ClassCastException; setVisible with restart true, then start, runs the animation from
        // its first frame.
        AnimationDrawable frameAnimation = (AnimationDrawable) check.getDrawable();
        frameAnimation.setCallback(check);
        frameAnimation.setVisible(true, true);
        frameAnimation.start();
        final_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                check.clearAnimation();
                // The result is set before finish so the caller receives RESULT_OK.
                setResult(RESULT_OK);
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }


    /**
     * Splits the list by index: items 0 to 5 go to the first grid, 6 to 9 to the second, and 10
     * onward to the third. With 4 items only the first grid fills, with 8 the grids get 6 and 2,
     * and with 14 they get 6, 4 and 4. The lists are cleared first so a repeated call does not
     * append duplicates.
     */
    private void setRecyclerView(final ArrayList<AppList> lstAppLists) {
            appList.clear();
            appList1.clear();
            appList2.clear();
            if(lstAppLists.size()<6){
                looptime1= lstAppLists.size();
                displayList(true,false,false,lstAppLists);

            }else{
                looptime1=6;

                // Exactly 10 items still fit in two grids, because the second range stops at index
                // 9.
                if(lstAppLists.size()<=10){
                    looptime2= lstAppLists.size();
                    displayList(true,true,false,lstAppLists);
                }else{
                    looptime2=10;
                    looptime3= lstAppLists.size();
                    displayList(true,true,true,lstAppLists);

                }

            }
    }

    /**
     * Each flag either fills and shows its grid and header or hides them. setRecyclerView only
     * passes true for a leading run of flags, so a later grid never appears without the earlier
     * ones.
     */
    private void displayList(boolean list1, boolean list2, boolean list3,final ArrayList<AppList> lstAppLists) {
        if (list1) {
            loutApps.setVisibility(View.VISIBLE);
            for ( int d = 0; d< looptime1; d++) {
                appList.add(lstAppLists.get(d));
                Log.d("size", "setRecyclerView: " + appList.size());

            }
            final AppList_AdapterExit2 adapterApp = new AppList_AdapterExit2(this, appList);
            // runOnUiThread runs setAdapter at once when already on the main thread and otherwise
            // posts it there.
            runOnUiThread(new Runnable() {
                public void run() {
                    grid_list.setAdapter(adapterApp);
                }
            });
            grid_list.setVisibility(View.VISIBLE);
            tv_recomm_app.setVisibility(View.VISIBLE);
            // An empty source list leaves the first grid empty, and its header is hidden again.
            if (appList.size() == 0) {
                tv_recomm_app.setVisibility(View.GONE);
            } else {
                tv_recomm_app.setVisibility(View.VISIBLE);
            }
        } else {
            grid_list.setVisibility(View.GONE);
            tv_recomm_app.setVisibility(View.GONE);

        }
        if (list2) {
            for ( int d = 6; d< looptime2; d++) {
                appList1.add(lstAppLists.get(d));
                Log.d("size", "setRecyclerView: " + appList1.size());

            }

            final AppList_AdapterExit2 adapterApp1 = new AppList_AdapterExit2(this, appList1);
            runOnUiThread(new Runnable() {
                public void run() {
                    grid_list1.setAdapter(adapterApp1);
                }
            });
            grid_list1.setVisibility(View.VISIBLE);
            tv_awsm_app.setVisibility(View.VISIBLE);
        } else {
            grid_list1.setVisibility(View.GONE);
            tv_awsm_app.setVisibility(View.GONE);
        }
        if (list3) {
            // This range ends at the source size rather than a loop bound, so every item from
            // index 10 on is shown.
            for ( int d = 10; d< lstAppLists.size(); d++) {
                appList2.add(lstAppLists.get(d));
                Log.d("size", "setRecyclerView: " + appList2.size());

            }

            final AppList_AdapterExit2 adapterApp2 = new AppList_AdapterExit2(this, appList2);
            runOnUiThread(new Runnable() {
                public void run() {
                    grid_list2.setAdapter(adapterApp2);
                }
            });
            grid_list2.setVisibility(View.VISIBLE);
            tv_like_app.setVisibility(View.VISIBLE);
        } else {
            grid_list2.setVisibility(View.GONE);
            tv_like_app.setVisibility(View.GONE);
        }

    }

    private void requestAppList() {
        // Passes this activity, which implements AppListListener; the list is expected back
        // through OnAppListReceivedExit.
        objAppListJSONParser.SelectAllAppsExit(ExitActivity.this, Utils.strURLExitHalf);
    }

    /**
     * Back does nothing, so the screen is left only through the Yes or No paths.
     */
    @Override
    public void onBackPressed() {

    }

    public void setNetworkdetail() {
        // When online, a request is always sent and any cached list from an earlier response is
        // shown right away. When offline, the list comes from the JSON saved in preferences.
        if (isOnline()) {
            requestAppList();
            if (Utils.exitAppLists.size() > 0) {
                setRecyclerView(Utils.exitAppLists);
            }else{
                requestAppList();
            }

        } else {
            showMoreApps();
        }
    }

    @Override
    public void OnAppListReceived(ArrayList<AppList> appMasters) {

    }

    @Override
    public void OnAppListReceivedExit(ArrayList<AppList> appMasters) {
        // A null list is ignored and leaves the grids as they are. A non-null list replaces the
        // static cache so a later visit can show it before the request returns.
        if (appMasters != null) {

            if (appMasters.size() == 0) {
                tv_recomm_app.setVisibility(View.GONE);
            } else {
                tv_recomm_app.setVisibility(View.VISIBLE);
            }
            Utils.exitAppLists = appMasters;
            setRecyclerView(appMasters);
        }
    }

    /**
     * Returns true only when the active network is connected or connecting and either the wifi or
     * the mobile network reports the same; any other network type counts as offline.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            return (mobile != null && mobile.isConnectedOrConnecting()) || (wifi != null && wifi.isConnectedOrConnecting());
        }
        return false;
    }

    private void showMoreApps() {
        // Expects a saved object with a "data" array; a null or empty string, an empty array or
        // malformed JSON all leave the grids hidden.
        String strResponse= pref.getPrefString("exit_json");
        if(!TextUtils.isEmpty(strResponse)) {
            try {
                JSONObject jObj = new JSONObject(strResponse);
                JSONArray jArray = jObj.getJSONArray("data");
                if (jArray.length() != 0) {
                    ArrayList<AppList> appList = objAppListJSONParser
                            .SetAppListPropertiesFromJSONArray(jArray);
                    setRecyclerView(appList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is registered on each resume and unregistered on each pause, so each
        // registration is paired with one removal.
        mNetworkBroadcastReceiver = new NetworkChangeReceiver(this);
      registerReceiver(mNetworkBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
    @Override
    protected void onPause() {
        super.onPause();
       unregisterReceiver(mNetworkBroadcastReceiver);
    }
}
