/*
 * Runs a photo editing screen: it shows the photo held in MainMainActivity.Selectedbitmap, lets
 * the user pick a frame, an overlay and a frame tint from three horizontal lists, and saves the
 * composed view as a JPEG. onCreate fills the three lists through getListdata, hands them to
 * adapters, and wires three tab buttons that show at most one list at a time. The three select
 * callbacks turn a list position into a drawable or colour on the frame and overlay views. Saving
 * captures mainframe's drawing cache, writes it to the shared edit folder, stores the path in
 * Globals and opens ShareActivity; an OK result from that screen closes this one. An interstitial
 * ad starts loading on creation and is shown after a save only if loading has finished.
 */
package bravetor.photolab;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import bravetor.photolab.Adapter.FrameAdapter;
import bravetor.photolab.Adapter.FrameColorAdapter;
import bravetor.photolab.Adapter.OverlayAdapter;
import bravetor.photolab.MyTouch.MultiTouchListener;
import bravetor.photolab.cheesing.Glob.Globals;
import bravetor.photolab.cheesing.ShareActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The activity implements the selection interface of each adapter, and each adapter receives it in
 * its constructor.
 */
public class SecondActivity extends AppCompatActivity implements FrameAdapter.OnFrameSelect, OverlayAdapter.OnOverlaySelect, FrameColorAdapter.OnColorSelect {
    ImageView ivframe, ivoverlay, ivselectedimage;
    LinearLayout llframe, lloverlay, llframecolor;
    RecyclerView rvframe, rvoverlay, rvframecolor;
    FrameAdapter frameAdapter;
    OverlayAdapter overlayAdapter;
    FrameColorAdapter frameColorAdapter;
    /**
     * These empty lists are replaced by getListdata; the adapters must get the replaced lists,
     * which is why getListdata runs before they are built.
     */
    ArrayList<Integer> frameModelArrayList = new ArrayList<>();
    ArrayList<Integer> overlayModelArrayList = new ArrayList<>();
    ArrayList<Integer> colorModelArrayList = new ArrayList<>();
    FrameLayout mainframe;
    /**
     * Holds the resource id of the chosen frame. Because it is static, it outlives this activity
     * instance, so onCreate resets it to frame1 so that each new editing session starts from the
     * first frame.
     */
    public static int selectedframe = R.drawable.frame1;

    private InterstitialAd interstitialAdFB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        // Loading starts this early so the ad has time to be ready when a save later calls
        // showFBInterstitial.
        loadFBInterstitialAd();
        selectedframe = R.drawable.frame1;

        ivframe = findViewById(R.id.ivframe);
        ivoverlay = findViewById(R.id.ivoverlay);
        ivselectedimage = findViewById(R.id.ivselectedimage);
        // Touch events on the photo go to a MultiTouchListener, so the photo view can be
        // manipulated under the frame and overlay.
        ivselectedimage.setOnTouchListener(new MultiTouchListener());
        ivselectedimage.setImageBitmap(MainMainActivity.Selectedbitmap);
        llframe = findViewById(R.id.llframe);
        lloverlay = findViewById(R.id.lloverlay);
        llframecolor = findViewById(R.id.llframecolor);
        rvframe = findViewById(R.id.rvframe);
        rvoverlay = findViewById(R.id.rvoverlay);
        rvframecolor = findViewById(R.id.rvframecolor);
        mainframe = findViewById(R.id.mainframe);

        // Must come before the adapters are created: getListdata assigns new ArrayList objects to
        // the three fields, and an adapter built earlier would keep the old empty list.
        getListdata();

        rvframe.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(SecondActivity.this, LinearLayout.HORIZONTAL, false);
        rvframe.setLayoutManager(layoutManager);

        rvoverlay.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(SecondActivity.this, LinearLayout.HORIZONTAL, false);
        rvoverlay.setLayoutManager(layoutManager1);

        rvframecolor.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager2 = new LinearLayoutManager(SecondActivity.this, LinearLayout.HORIZONTAL, false);
        rvframecolor.setLayoutManager(layoutManager2);

        // Each adapter gets the same list object that the select callbacks later index, so a
        // position reported for a row maps to the same resource id here.
        frameAdapter = new FrameAdapter(this, SecondActivity.this, frameModelArrayList);
        rvframe.setAdapter(frameAdapter);
        overlayAdapter = new OverlayAdapter(this, SecondActivity.this, overlayModelArrayList);
        rvoverlay.setAdapter(overlayAdapter);
        frameColorAdapter = new FrameColorAdapter(this, SecondActivity.this, colorModelArrayList);
        rvframecolor.setAdapter(frameColorAdapter);


        // Each tab highlights itself, dims the other two and hides their lists, then toggles its
        // own list. For example, tapping the frame tab while frames are showing hides them,
        // leaving all three lists hidden.
        llframe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llframe.setBackgroundColor(getResources().getColor(R.color.select));
                lloverlay.setBackgroundColor(getResources().getColor(R.color.unselect));
                llframecolor.setBackgroundColor(getResources().getColor(R.color.unselect));
                rvoverlay.setVisibility(View.GONE);
                rvframecolor.setVisibility(View.GONE);
                if (rvframe.getVisibility() == View.GONE) {
                    rvframe.setVisibility(View.VISIBLE);
                } else {
                    rvframe.setVisibility(View.GONE);
                }
            }
        });

        lloverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lloverlay.setBackgroundColor(getResources().getColor(R.color.select));
                llframe.setBackgroundColor(getResources().getColor(R.color.unselect));
                llframecolor.setBackgroundColor(getResources().getColor(R.color.unselect));
                rvframe.setVisibility(View.GONE);
                rvframecolor.setVisibility(View.GONE);
                if (rvoverlay.getVisibility() == View.GONE) {
                    // The overlay and colour tabs refresh their adapter before showing the list;
                    // the frame tab does not.
                    overlayAdapter.notifyDataSetChanged();
                    rvoverlay.setVisibility(View.VISIBLE);
                } else {
                    rvoverlay.setVisibility(View.GONE);
                }
            }
        });

        llframecolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llframecolor.setBackgroundColor(getResources().getColor(R.color.select));
                lloverlay.setBackgroundColor(getResources().getColor(R.color.unselect));
                llframe.setBackgroundColor(getResources().getColor(R.color.unselect));
                rvoverlay.setVisibility(View.GONE);
                rvframe.setVisibility(View.GONE);
                if (rvframecolor.getVisibility() == View.GONE) {
                    frameColorAdapter.notifyDataSetChanged();
                    rvframecolor.setVisibility(View.VISIBLE);
                } else {
                    rvframecolor.setVisibility(View.GONE);
                }
            }
        });

        findViewById(R.id.ivback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.ivsave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cache must be enabled before getDrawingCache is read. saveImage compresses
                // the bitmap synchronously, so disabling the cache afterwards, which releases it,
                // happens only once the JPEG has been written.
                mainframe.setDrawingCacheEnabled(true);
                Bitmap frameBitmap = mainframe.getDrawingCache();
                saveImage(frameBitmap);
                mainframe.setDrawingCacheEnabled(false);
            }
        });

    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into the edit folder under external storage,
     * names it from the current time, asks the media scanner to index it, then opens ShareActivity
     * with request code 101 and tries to show the interstitial.
     */
    private void saveImage(Bitmap image) {

        File filepath = Environment.getExternalStorageDirectory();
        File dir = new File(filepath.getAbsolutePath() + "/" + Globals.Edit_Folder_name );
        // mkdirs creates the folder and any missing parents; if the folder already exists it does
        // nothing.
        dir.mkdirs();
        Date date = new Date();
        // The name follows year-month-day_hour-minute-second, so two saves within the same second
        // produce the same name and the second write replaces the first file.
        String mdate = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(date);
        String mName = mdate + ".jpeg";
        File file = new File(dir, mName);
        file.renameTo(file);
        final String cacheUri = "file://" + filepath.getAbsolutePath() + "/" + Globals.Edit_Folder_name + "/" + mName;
        String path = filepath.getAbsolutePath() + "/" + Globals.Edit_Folder_name + "/" + mName;
        // The share path is set before the write, so Globals holds it even when the catch branch
        // runs.
        Globals.urlForShareImage = path;
        Log.d("cache uri=", cacheUri);
        // Any exception, including a failed open or compress, skips the scan, share and ad steps
        // and shows a toast instead.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // The scan broadcast lets gallery apps pick up the new file without waiting for a full
            // media rescan.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            // Request code 101 is matched in onActivityResult to close this editor when sharing
            // ends with RESULT_OK.
            startActivityForResult(new Intent(SecondActivity.this, ShareActivity.class), 101);
            showFBInterstitial();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the three lists in display order: 50 frame drawables, 17 overlay drawables and 21
     * colour resource ids. The colour list holds resource ids rather than colour values, so
     * oncoloritemselect resolves each one through getResources.
     */
    private void getListdata() {
        frameModelArrayList = new ArrayList<>();
        frameModelArrayList.add(R.drawable.frame1);
        frameModelArrayList.add(R.drawable.frame2);
        frameModelArrayList.add(R.drawable.frame3);
        frameModelArrayList.add(R.drawable.frame4);
        frameModelArrayList.add(R.drawable.frame5);
        frameModelArrayList.add(R.drawable.frame6);
        frameModelArrayList.add(R.drawable.frame7);
        frameModelArrayList.add(R.drawable.frame8);
        frameModelArrayList.add(R.drawable.frame9);
        frameModelArrayList.add(R.drawable.frame10);
        frameModelArrayList.add(R.drawable.frame11);
        frameModelArrayList.add(R.drawable.frame12);
        frameModelArrayList.add(R.drawable.frame13);
        frameModelArrayList.add(R.drawable.frame14);
        frameModelArrayList.add(R.drawable.frame15);
        frameModelArrayList.add(R.drawable.frame16);
        frameModelArrayList.add(R.drawable.frame17);
        frameModelArrayList.add(R.drawable.frame18);
        frameModelArrayList.add(R.drawable.frame19);
        frameModelArrayList.add(R.drawable.frame20);
        frameModelArrayList.add(R.drawable.frame21);
        frameModelArrayList.add(R.drawable.frame22);
        frameModelArrayList.add(R.drawable.frame23);
        frameModelArrayList.add(R.drawable.frame24);
        frameModelArrayList.add(R.drawable.frame25);
        frameModelArrayList.add(R.drawable.frame26);
        frameModelArrayList.add(R.drawable.frame27);
        frameModelArrayList.add(R.drawable.frame28);
        frameModelArrayList.add(R.drawable.frame29);
        frameModelArrayList.add(R.drawable.frame30);
        frameModelArrayList.add(R.drawable.frame31);
        frameModelArrayList.add(R.drawable.frame32);
        frameModelArrayList.add(R.drawable.frame33);
        frameModelArrayList.add(R.drawable.frame34);
        frameModelArrayList.add(R.drawable.frame35);
        frameModelArrayList.add(R.drawable.frame36);
        frameModelArrayList.add(R.drawable.frame37);
        frameModelArrayList.add(R.drawable.frame38);
        frameModelArrayList.add(R.drawable.frame39);
        frameModelArrayList.add(R.drawable.frame40);
        frameModelArrayList.add(R.drawable.frame41);
        frameModelArrayList.add(R.drawable.frame42);
        frameModelArrayList.add(R.drawable.frame43);
        frameModelArrayList.add(R.drawable.frame44);
        frameModelArrayList.add(R.drawable.frame45);
        frameModelArrayList.add(R.drawable.frame46);
        frameModelArrayList.add(R.drawable.frame47);
        frameModelArrayList.add(R.drawable.frame48);
        frameModelArrayList.add(R.drawable.frame49);
        frameModelArrayList.add(R.drawable.frame50);

        overlayModelArrayList = new ArrayList<>();
        overlayModelArrayList.add(R.drawable.img1);
        overlayModelArrayList.add(R.drawable.img2);
        overlayModelArrayList.add(R.drawable.img3);
        overlayModelArrayList.add(R.drawable.img4);
        overlayModelArrayList.add(R.drawable.img5);
        overlayModelArrayList.add(R.drawable.img6);
        overlayModelArrayList.add(R.drawable.img7);
        overlayModelArrayList.add(R.drawable.img8);
        overlayModelArrayList.add(R.drawable.img9);
        overlayModelArrayList.add(R.drawable.img10);
        overlayModelArrayList.add(R.drawable.img11);
        overlayModelArrayList.add(R.drawable.img12);
        overlayModelArrayList.add(R.drawable.img13);
        overlayModelArrayList.add(R.drawable.img14);
        overlayModelArrayList.add(R.drawable.img15);
        overlayModelArrayList.add(R.drawable.img16);
        overlayModelArrayList.add(R.drawable.img17);

        colorModelArrayList = new ArrayList<>();
        colorModelArrayList.add(R.color.color1);
        colorModelArrayList.add(R.color.color2);
        colorModelArrayList.add(R.color.color3);
        colorModelArrayList.add(R.color.color4);
        colorModelArrayList.add(R.color.color5);
        colorModelArrayList.add(R.color.color6);
        colorModelArrayList.add(R.color.color7);
        colorModelArrayList.add(R.color.color8);
        colorModelArrayList.add(R.color.color9);
        colorModelArrayList.add(R.color.color10);
        colorModelArrayList.add(R.color.color11);
        colorModelArrayList.add(R.color.color12);
        colorModelArrayList.add(R.color.color13);
        colorModelArrayList.add(R.color.color14);
        colorModelArrayList.add(R.color.color15);
        colorModelArrayList.add(R.color.color16);
        colorModelArrayList.add(R.color.color17);
        colorModelArrayList.add(R.color.color18);
        colorModelArrayList.add(R.color.color19);
        colorModelArrayList.add(R.color.color20);
        colorModelArrayList.add(R.color.color21);
    }

    @Override
    public void onframeitemselect(int position) {
        // Position indexes frameModelArrayList directly; a position outside 0 to 49 would throw
        // IndexOutOfBoundsException.
        selectedframe = frameModelArrayList.get(position);
        ivframe.setImageResource(frameModelArrayList.get(position));
    }

    @Override
    public void onoverlayitemselect(int position) {
        ivoverlay.setImageResource(overlayModelArrayList.get(position));
    }

    @Override
    public void oncoloritemselect(int position) {
        // The colour filter belongs to the ImageView rather than to one drawable, so the tint
        // carries over when onframeitemselect later swaps the frame image.
        ivframe.setColorFilter(getResources().getColor(colorModelArrayList.get(position)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 101 closes the editor; a cancelled share returns the user
        // here with the current frame, overlay and tint still applied.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                finish();
            }
        }
    }

    private void loadFBInterstitialAd() {
        // The ad unit id is read from the fb_interstitial string resource.
        interstitialAdFB = new InterstitialAd(SecondActivity.this, getResources().getString(R.string.fb_interstitial));
        // Every callback in this listener is empty, so load results and errors are not acted on;
        // the only check on the ad's state is isAdLoaded in showFBInterstitial.
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAdFB.loadAd();
    }

    private void showFBInterstitial() {
        // The null and loaded checks mean a failed or unfinished load simply skips the ad, and the
        // save and share flow goes on without it.
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }
}
