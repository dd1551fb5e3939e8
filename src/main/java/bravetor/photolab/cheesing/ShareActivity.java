/*
 * Shows the just-saved image from Globals.urlForShareImage and runs a progress bar that ends with
 * a saved message after about three seconds. Its buttons share the image either through a system
 * chooser or to one fixed target package each. A horizontal two-row list of other apps is filled
 * from a network request whose result is cached in Utils.splashAppLists, or, when offline, from
 * JSON kept in preferences. A connectivity receiver is registered in onResume and unregistered in
 * onPause. onCreate also prepares an interstitial ad shown when leaving, and a delayed rate-us
 * dialog unless Globals.isRate or the stored isRate flag is already true.
 */
package bravetor.photolab.cheesing;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import bravetor.photolab.R;
import bravetor.photolab.cheesing.Glob.Globals;
import bravetor.photolab.cheesing.adapter.AppLIstAdapterShare;
import bravetor.photolab.cheesing.parser.AppList;
import bravetor.photolab.cheesing.parser.AppListJSONParser;
import bravetor.photolab.cheesing.parser.NetworkChangeReceiver;
import bravetor.photolab.cheesing.parser.PreferencesUtils;
import bravetor.photolab.cheesing.parser.Utils;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener,AppListJSONParser.AppListListener 
{
    private ImageView ivHome, shareImage;
    private ProgressBar progressBar;
    private TextView txtSave;
    /**
     * Written by the progress thread and read by UI-thread runnables; it starts at 0 and is never
     * reset, so the bar runs once per activity instance.
     */
    private int progressStatus = 0;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * on the UI thread and may touch views.
     */
    private Handler handler = new Handler();
    private ImageView ivMore, ivFacebook, ivTwitter, ivInsta, ivWhatsapp;
    /**
     * Must be assigned before loadAdmobAd runs, since that method dereferences this field.
     */
    private InterstitialAd mInterstitialAdMob;

    /*Rate US Dailog Box*/
    private int height, width;
    private Random randon;
    private PreferencesUtils pref;

    /**
     * Created anew in each onResume and unregistered in onPause, so each registration pairs with
     * one unregister call.
     */
    private NetworkChangeReceiver mNetworkBroadcastReceiver;

    RecyclerView rvSplashApps;
    RecyclerView.LayoutManager layoutManager;
    private AppLIstAdapterShare objAppListAdapter;
    private AppListJSONParser objAppListJSONParser;
    /**
     * Online, requests a fresh list and shows the cached Utils.splashAppLists if it has entries;
     * offline, falls back to the JSON stored in preferences.
     */
    public void setNetworkdetail()
    {

        if (Utils.CheckNet(this))
        {
            requestAppList();
            if (Utils.splashAppLists.size() > 0) {
                setRecyclerView(Utils.splashAppLists);
            }else {
            requestAppList();
            }

        }
        else
        {
            showMoreApps();
        }

    }
    private void showMoreApps() {

        // The preference key splash1_json holds a JSON object whose data array lists the apps; a
        // missing or empty string skips parsing and leaves the list untouched.
        String strResponse = pref.getPrefString("splash1_json");
        if (!TextUtils.isEmpty(strResponse))
        {
            try {
                JSONObject jObject = new JSONObject(strResponse);
                JSONArray jArray = jObject.getJSONArray("data");
                if (jArray.length() != 0)
                {
                    ArrayList<AppList> mArrAppLists = objAppListJSONParser.SetAppListPropertiesFromJSONArray(jArray);
                    setRecyclerView(mArrAppLists);
                }

            } catch (JSONException e) {
                // Malformed JSON or a missing data array is only logged, so the list stays as it
                // was.
                e.printStackTrace();
            }

        }

    }

    /**
     * Makes the list visible and replaces any previous adapter with a new one over the given apps.
     */
    private void setRecyclerView(ArrayList<AppList> lstAppLists) {
        rvSplashApps.setVisibility(View.VISIBLE);
        objAppListAdapter = new AppLIstAdapterShare(ShareActivity.this, lstAppLists);
        rvSplashApps.setAdapter(objAppListAdapter);
    }

    private void requestAppList() {

        // The parser fetches from Utils.strURLSplashHalf and reports back through
        // OnAppListReceived, since this activity is its listener.
        objAppListJSONParser.SelectAllApps(this, Utils.strURLSplashHalf);
    }

    @Override
    protected void onResume() {
        super.onResume();

        mNetworkBroadcastReceiver = new NetworkChangeReceiver(this);
        // Listens for connectivity broadcasts only while the screen is in the foreground; the
        // receiver gets this activity so it can react to changes.
        registerReceiver(mNetworkBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here keeps the receiver from outliving the visible activity; unregistering
        // a receiver that is not registered would throw.
        unregisterReceiver(mNetworkBroadcastReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // The ad object is built first and only then loaded, because loadAdmobAd reads
        // mInterstitialAdMob.
        mInterstitialAdMob =   showAdmobFullAd();
      loadAdmobAd();
        // The rate dialog is posted 1.5 seconds after creation only when neither the in-memory
        // flag nor the stored isRate preference is set, and shows only if the screen is not being
        // left by then; ShowRateDialog sets the in-memory flag itself.
        if (!Globals.isRate && !Globals.getPrefBoolean(this, "isRate")) {

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (!isFinishing()) {
                        ShowRateDialog(ShareActivity.this);
                    }
                }
            }, 1500);

        }
        // The parser and preferences must exist before setNetworkdetail, showMoreApps or a parser
        // callback reads them.
        objAppListJSONParser = new AppListJSONParser();
        pref = PreferencesUtils.getInstance(this);

        rvSplashApps = findViewById(R.id.rv_splash_apps);
        setRecyclerViewLayout();
        bindView();
    }

    private void setRecyclerViewLayout() {
        rvSplashApps.setHasFixedSize(true);
        // Two spans with horizontal orientation lay items in two rows that scroll sideways,
        // filling each column top to bottom.
        layoutManager = new GridLayoutManager(this, 2, LinearLayout.HORIZONTAL, false);
        rvSplashApps.setLayoutManager(layoutManager);
    }

    private void bindView() {
		
        ivHome = findViewById(R.id.icHome);
        ivHome.setOnClickListener(this);
        shareImage = findViewById(R.id.main_share_image);
        progressBar = findViewById(R.id.progressBar);
        txtSave = findViewById(R.id.txt_save);

        ivMore = findViewById(R.id.ivMore);
        ivMore.setOnClickListener(this);
        ivFacebook = findViewById(R.id.ivFacebook);
        ivFacebook.setOnClickListener(this);
        ivTwitter = findViewById(R.id.ivTwitter);
        ivTwitter.setOnClickListener(this);
        ivInsta = findViewById(R.id.ivInsta);
        ivInsta.setOnClickListener(this);
        ivWhatsapp = findViewById(R.id.ivWhatsapp);
        ivWhatsapp.setOnClickListener(this);

        // The preview loads and the progress bar starts as soon as the views are bound.
        setImageBitmap();
        setProgressBar();

    }

    private void setImageBitmap()
    {
        Glide.with(this).load(Globals.urlForShareImage).into(shareImage);
    }


    public void onClick(View view)
    {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT,  Globals.Edit_Folder_name+ " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Globals.urlForShareImage)));
        switch (view.getId()) {
            // Home and back both report RESULT_OK to the caller, show the interstitial if one is
            // loaded, and close the screen.
            case R.id.icHome:
                setResult(RESULT_OK);
		  showAdmobInterstitial();
                finish();
                break;
            case R.id.ivMore:
                startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                break;
            case R.id.ivFacebook:
                try {
                    // Restricting the intent to one package makes startActivity throw
                    // ActivityNotFoundException when that app is absent, and the catch turns this
                    // into a toast.
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ivTwitter:
                try {
                    shareIntent.setPackage("com.twitter.android");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Twitter doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ivInsta:
                try {
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ivWhatsapp:
                try {
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    private void setProgressBar() {
        new Thread(new Runnable() {
            public void run() {
                // Steps the value from 0 to 100 with a 30 ms sleep per step, so the bar fills in
                // about 100 × 30 = 3000 ms; an interruption only cuts that step's sleep short.
                while (progressStatus < 100) {
                    progressStatus += 1;
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Views may only change on the UI thread, so each step posts its update
                    // through the main-thread handler.
                    handler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(progressStatus);
                            // Only an update that sees 100 replaces the label with the saved
                            // message.
                            if (progressStatus == 100) {
                                txtSave.setText(null);
                                txtSave.setText("Image Has Been Saved.");
                            }
                        }
                    });
                }
            }
        }).start();
    }

    public void onBackPressed() {
        setResult(RESULT_OK);
	showAdmobInterstitial();
        finish();
    }

    @Override
    public void OnAppListReceived(ArrayList<AppList> appMasters) {
        // A null or empty result is ignored and the shown list stays; a non-empty one is cached in
        // Utils.splashAppLists, where setNetworkdetail looks for it, and displayed.
        if (appMasters != null && appMasters.size() > 0) {
            Utils.splashAppLists = appMasters;
            setRecyclerView(appMasters);
        }
    }

    /**
     * The exit-list callback the listener interface requires is left empty on this screen.
     */
    @Override
    public void OnAppListReceivedExit(ArrayList<AppList> appMasters) {

    }

    /*************
     * Custom Make Builder For Rate US..
     **********/
    private void ShowRateDialog(Context context) {
        // Setting the flag first keeps the check in onCreate from scheduling the dialog again
        // while it stays true.
        Globals.isRate = true;

        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rate_us_dailog);
        // Back presses cannot cancel the dialog; it closes only through the close icon or after
        // the rate action.
        dialog.setCancelable(false);
        width = getWindowManager().getDefaultDisplay().getWidth();
        height = getWindowManager().getDefaultDisplay().getHeight();
        randon = new Random();

        ImageView ivCloseRate = dialog.findViewById(R.id.ivCloseRate);

        TextView tv_rateNow = dialog.findViewById(R.id.tv_rateNow);

        final ImageView ivBootom1 = dialog.findViewById(R.id.ivBootom1);
        final ImageView ivBootom2 = dialog.findViewById(R.id.ivBootom2);
        final ImageView ivBootom3 = dialog.findViewById(R.id.ivBootom3);
        final ImageView ivBootom4 = dialog.findViewById(R.id.ivBootom4);
        final ImageView ivBootom5 = dialog.findViewById(R.id.ivBootom5);

        tv_rateNow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // On tapping rate, the five images move down by the same dp offsets they rose by,
                // with negative scales that mirror them, over 1.5 seconds.
                runOnUiThread(new Runnable() {
                    public void run() {
                        ivBootom1.animate().scaleX(-1.5f).scaleY(-1.5f).translationY(dipToPixels(85)).translationX(dipToPixels(75)).setDuration(1500);
                        ivBootom2.animate().scaleX(-2.f).scaleY(-2.f).translationY(dipToPixels(120)).translationX(dipToPixels(45)).setDuration(1500);
                        ivBootom3.animate().scaleX(-3.f).scaleY(-3.f).translationY(dipToPixels(140)).setDuration(1500);
                        ivBootom4.animate().scaleX(-2.f).scaleY(-2.f).translationY(dipToPixels(120)).translationX(-dipToPixels(45)).setDuration(1500);
                        ivBootom5.animate().scaleX(-1.5f).scaleY(-1.5f).translationY(dipToPixels(85)).translationX(-dipToPixels(75)).setDuration(1500);
                    }
                });

                Handler handler = new Handler();
                // The store page opens 1.5 seconds later, matching the animation, and the finally
                // block dismisses the dialog whether or not the launch worked.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A market: URI with the package name opens this app's store listing;
                            // if nothing handles it, startActivity throws and a toast is shown
                            // instead.
                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(myAppLinkToMarket);
                        } catch (Exception e) {
                            Toast.makeText(ShareActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                        } finally {
                            dialog.dismiss();
                        }
                    }
                }, 1500);
            }
        });

        ivCloseRate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

        // Once shown, the images grow to 1.5 to 3 times their size and move up and outward by the
        // listed dp offsets over 1.5 seconds, the outer pairs mirrored on the x axis.
        runOnUiThread(new Runnable() {
            public void run() {
                ivBootom1.animate().scaleX(1.5f).scaleY(1.5f).translationY(-dipToPixels(85)).translationX(-dipToPixels(75)).setDuration(1500);
                ivBootom2.animate().scaleX(2.f).scaleY(2.f).translationY(-dipToPixels(120)).translationX(-dipToPixels(45)).setDuration(1500);
                ivBootom3.animate().scaleX(3.f).scaleY(3.f).translationY(-dipToPixels(140)).setDuration(1500);
                ivBootom4.animate().scaleX(2.f).scaleY(2.f).translationY(-dipToPixels(120)).translationX(dipToPixels(45)).setDuration(1500);
                ivBootom5.animate().scaleX(1.5f).scaleY(1.5f).translationY(-dipToPixels(85)).translationX(dipToPixels(75)).setDuration(1500);
            }
        });
    }

    /**
     * Converts density-independent pixels using the current display density; at a density of 2.0,
     * 85 dp becomes 170 px.
     */
    public float dipToPixels(float dipValue) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }


    /***********Admob Add....**************/
    private InterstitialAd showAdmobFullAd()
    {
        // Builds the interstitial with the unit id from resources but does not load it, so
        // loadAdmobAd must follow.
        InterstitialAd mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getString(R.string.admob_inter));

        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {

            }
            public void onAdClosed()
            {
                // Loading a new ad after each close means a later showAdmobInterstitial has one
                // ready.
                loadAdmobAd();
            }
            public void onAdOpened()
            {
            }
        });

        return mInterstitialAd;
    }

    private void loadAdmobAd()
    {
        // Create a new ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    private void showAdmobInterstitial()
    {
        // If no ad has finished loading, nothing is shown and the caller goes straight on to
        // finish the activity.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

}
