/*
 * Start screen. Its Start and My Photos buttons open the photo picker screen and the saved-photos
 * grid, and a sideways grid shows a list of apps. When Utils.CheckNet reports a connection, the
 * list is fetched through AppListJSONParser, which answers in OnAppListReceived, and is kept in
 * Utils.splashAppLists. Without one, a JSON copy stored under the preference key "splash1_json" is
 * parsed instead. A NetworkChangeReceiver lives only between onResume and onPause. Back opens
 * ExitActivity, and this screen finishes only if that returns RESULT_OK.
 */
package bravetor.photolab.cheesing;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import bravetor.photolab.MainMainActivity;
import bravetor.photolab.R;
import bravetor.photolab.cheesing.adapter.AppLIstAdapterSplash;
import bravetor.photolab.cheesing.parser.AppList;
import bravetor.photolab.cheesing.parser.AppListJSONParser;
import bravetor.photolab.cheesing.parser.NetworkChangeReceiver;
import bravetor.photolab.cheesing.parser.PreferencesUtils;
import bravetor.photolab.cheesing.parser.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements AppListJSONParser.AppListListener {

    private static final int EXIT_REQUEST = 102;
    private RecyclerView rvSplashApps;
    private AppListJSONParser objAppListJSONParser;
    private PreferencesUtils pref;
    private NetworkChangeReceiver mNetworkBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        objAppListJSONParser = new AppListJSONParser();
        pref = PreferencesUtils.getInstance(this);

        rvSplashApps = findViewById(R.id.rv_splash_apps);
        // A span count of 2 with horizontal orientation fills two rows that scroll sideways;
        // LinearLayout.HORIZONTAL is 0, the same value as the grid's own horizontal constant.
        rvSplashApps.setLayoutManager(new GridLayoutManager(this, 2, LinearLayout.HORIZONTAL, false));

        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MainMainActivity.class));
            }
        });
        findViewById(R.id.btnMyPhotos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MyPhotosActivity.class));
            }
        });
    }

    /**
     * When online, it starts a fetch and also shows any list already held from an earlier
     * OnAppListReceived. When offline, it falls back to the stored JSON.
     */
    public void setNetworkdetail() {
        if (Utils.CheckNet(this)) {
            objAppListJSONParser.SelectAllApps(this, Utils.strURLSplashHalf);
            if (Utils.splashAppLists.size() > 0) {
                setRecyclerView(Utils.splashAppLists);
            }
        } else {
            showMoreApps();
        }
    }

    /**
     * getPrefString gives "" for a missing key, so nothing is shown then. Bad JSON or a missing
     * "data" array is logged and leaves the grid as it was.
     */
    private void showMoreApps() {
        String strResponse = pref.getPrefString("splash1_json");
        if (!TextUtils.isEmpty(strResponse)) {
            try {
                ArrayList<AppList> appLists = objAppListJSONParser.SetAppListPropertiesFromJSONArray(new JSONObject(strResponse).getJSONArray("data"));
                if (appLists != null && appLists.size() > 0) {
                    setRecyclerView(appLists);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call puts a new adapter over the given list, replacing what the grid showed.
     */
    private void setRecyclerView(ArrayList<AppList> appLists) {
        rvSplashApps.setAdapter(new AppLIstAdapterSplash(this, appLists));
    }

    @Override
    public void OnAppListReceived(ArrayList<AppList> appMasters) {
        if (appMasters != null && appMasters.size() > 0) {
            Utils.splashAppLists = appMasters;
            setRecyclerView(appMasters);
        }
    }

    @Override
    public void OnAppListReceivedExit(ArrayList<AppList> appMasters) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is registered on every resume and unregistered on every pause, so it is
        // live only while this screen is in front.
        mNetworkBroadcastReceiver = new NetworkChangeReceiver(this);
        registerReceiver(mNetworkBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mNetworkBroadcastReceiver);
    }

    @Override
    public void onBackPressed() {
        // Back does not finish here; the result of ExitActivity decides.
        startActivityForResult(new Intent(this, ExitActivity.class), EXIT_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancel from ExitActivity, keeps this screen open.
        if (requestCode == EXIT_REQUEST && resultCode == RESULT_OK) {
            finish();
        }
    }
}
