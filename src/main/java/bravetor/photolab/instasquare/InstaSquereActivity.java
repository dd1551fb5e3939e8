/*
 * Builds a photo editing screen around one picture. A background task writes the bitmap held in
 * MainMainActivity.Selectedbitmap to a temporary JPEG at StoredPath, shows it in a zoomable view
 * and draws a blurred copy behind it. Four tabs drive the rest: background, overlay, sticker
 * (through AddStickerActivity and onActivityResult) and text (through a reused full-screen dialog
 * and two bottom bars). The fields id, s, tempText and arrayTextModel record which text sticker is
 * being edited, and flagForTextNew decides whether the save button ends a text edit or writes the
 * composed layout to a JPEG. After a save, ShareActivity opens with request code 101, and an OK
 * result from it closes this screen.
 */
package bravetor.photolab.instasquare;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import bravetor.photolab.MainMainActivity;
import bravetor.photolab.R;
import bravetor.photolab.cheesing.Glob.Globals;
import bravetor.photolab.cheesing.ShareActivity;
import bravetor.photolab.instasquare.bost.ArrayListForCheckBOSTCatagory;
import bravetor.photolab.instasquare.bost.ArrayListForCheckBOSTItem;
import bravetor.photolab.instasquare.bost.ImageAdepterForBOSTCatagory;
import bravetor.photolab.instasquare.bost.ImageAdepterForBOSTItem;
import bravetor.photolab.instasquare.gellery_action.GlideImageLoader;
import bravetor.photolab.instasquare.gellery_action.GlidePauseOnScrollListener;
import bravetor.photolab.instasquare.sticker_text.AddStickerActivity;
import bravetor.photolab.instasquare.sticker_text.Glob_Sticker;
import bravetor.photolab.instasquare.sticker_text.StickerView;
import bravetor.photolab.instasquare.textHelper.HorizontalListView;
import bravetor.photolab.instasquare.textHelper.Interface.OnTouch;
import bravetor.photolab.instasquare.textHelper.adapter.ColorAdapter;
import bravetor.photolab.instasquare.textHelper.adapter.FontAdapter2;
import bravetor.photolab.instasquare.textHelper.model.ColorModel;
import bravetor.photolab.instasquare.textHelper.model.TextModel;
import bravetor.photolab.instasquare.textHelper.stickerViewText.StickerTextView;
import bravetor.photolab.instasquare.textHelper.stickerViewText.StickerView2;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.github.danielnilsson9.colorpickerview.dialog.ColorPickerDialogFragment;
import com.jess.ui.TwoWayAdapterView;
import com.jess.ui.TwoWayGridView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.wasabeef.picasso.transformations.BlurTransformation;

/**
 * The class implements the colour-picker fragment's listener, so the colour chosen in the
 * background category comes back through onColorSelected and onDialogDismissed.
 */
public class InstaSquereActivity extends AppCompatActivity implements ColorPickerDialogFragment.ColorPickerDialogListener {
    /**
     * Points at the selected text sticker. It serves as the view id inside StickerLayout and as
     * the index into arrayTextModel. This works because each new text view gets id = count, and
     * count equals the list index of the entry added for it. It is static, so its value survives
     * across instances of this activity.
     */
    public static int id;
    /**
     * Text of the selected text sticker. The edit button passes it to openTextDialog so the dialog
     * opens prefilled.
     */
    public static CharSequence s;
    private static int REQUESTCODEFORBACKGROUND = 150;
    /**
     * Request code for AddStickerActivity. onActivityResult reads Glob_Sticker.SelectedSticker
     * when a result carries this code.
     */
    private static final int FROM_STICKER = 123;
    /**
     * Dialog id passed to ColorPickerDialogFragment.newInstance from the background category at
     * position 1.
     */
    private static final int DIALOG_ID = 0;
    /**
     * True while a text sticker is in edit mode. It is also the switch that sends iv_save clicks
     * to "finish text editing" instead of "save image". The iv_save icon changes along with it:
     * ic_done_text while true, ic_save while false.
     */
    private static boolean flagForTextNew = false;
    /**
     * Zoomable view that shows the JPEG at StoredPath. Long-pressing it opens the option dialog,
     * and touching it leaves text edit mode.
     */
    SubsamplingScaleImageView img_main;
    /**
     * Layer behind the main image. It holds the blurred copy of the photo, an image picked from
     * the gallery, a background resource or a solid colour.
     */
    ImageView img_blur;
    Integer RequestCodeForImageOne;
    private TwoWayGridView gridviewForBOSTCatagory;
    private TwoWayGridView gridviewForBOSTItem;
    RelativeLayout rlout_full_img;
    ArrayListForCheckBOSTCatagory arrayListForCheckBCatagory;
    ArrayListForCheckBOSTItem arrayListForCheckBItems;
    ArrayListForCheckBOSTCatagory arrayListForCheckOCatagory;
    ArrayListForCheckBOSTItem arrayListForCheckOItems;
    ArrayListForCheckBOSTCatagory arrayListForCheckSCatagory;
    ArrayListForCheckBOSTItem arrayListForCheckSItems;
    /**
     * Data lists for the two grids, one pair each for background (B), overlay (O) and sticker (S).
     * The lowercase fields of the same names only hold the last row object built inside a loop.
     */
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckBCatagory = new ArrayList<ArrayListForCheckBOSTCatagory>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckBItems = new ArrayList<ArrayListForCheckBOSTItem>();
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckOCatagory = new ArrayList<ArrayListForCheckBOSTCatagory>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckOItems = new ArrayList<ArrayListForCheckBOSTItem>();
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckSCatagory = new ArrayList<ArrayListForCheckBOSTCatagory>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckSItems = new ArrayList<ArrayListForCheckBOSTItem>();
    TextView textViewID;
    Boolean ColorSelected = false;
    private TextView tv_text;
    FrameLayout StickerLayout;
    FrameLayout TextLayout;
    boolean Squrere = false;
    ImageView BackgroundBlurLayer;
    LinearLayout cardViewForSelect1, cardViewForSelect2, cardViewForSelect3, cardViewForSelect4, cardViewForUnSelect1, cardViewForUnSelect2, cardViewForUnSelect3, cardViewForUnSelect4;
    private ImageView back;
    /**
     * Temporary JPEG path. setImageOnImageView writes it, and so does the request-code-11 result.
     * The main image and every blur load read from this same file.
     */
    String StoredPath = Environment.getExternalStorageDirectory() + File.separator + ".Instasquaretemp" + File.separator + "IMG1.jpeg";
    int color = 0;
    Boolean save = false;
    RelativeLayout processLout;
    ImageView bigGear;
    ImageView smallGear;
    private ImageView Overlay;
    /**
     * Request code for the system image picker started from background category position 0. The
     * picked URI becomes the image of img_blur.
     */
    private int PICK_IMAGE1 = 152;
    private int stickerId;
    ArrayList<String> sub_font;
    LinearLayout layout;
    /**
     * Image stickers in z-order, with the topmost last. onTop moves an entry to the end, and
     * onDeleteClick removes it.
     */
    private ArrayList<View> mStickers = new ArrayList<>();
    /**
     * The image sticker currently showing its edit controls. It stays null until setCurrentEdit
     * runs for the first time, which is why removeBorder checks it for null.
     */
    private StickerView mCurrentView;

    private Typeface type;
    private HorizontalListView hlv_font, colorPicker;
    private GridView gv_font2;

    /**
     * Asset file names for the font lists. Adapter position i loads fonts[i] through
     * Typeface.createFromAsset, so this array's order must match what the adapters display.
     */
    String fonts[] = {"BLANCH_CONDENSED.otf", "MavenProLight-200.otf", "Sullivan-Regular.otf", "vevey.ttf", "font22.ttf", "4.ttf", "font26.ttf", "font27.ttf", "font30.ttf", "font31.otf", "font36.TTF", "font2.ttf", "3.ttf", "font9.ttf", "font12.ttf", "font16.TTF", "font20.ttf"};
    private FontAdapter2 fontAdapter1;
    private FontAdapter2 fontAdapter2;
    Toolbar toolbar;
    ImageView iv_save;
    private LinearLayout ll_bottom, ll_bottom2, ll_dialog1, ll_drwr, ll_closedialog, ll_donedialog;

    EditText ed_ittext;
    Dialog textDialog;
    /**
     * Next id for a new text sticker. Entries are never removed from arrayTextModel, even when
     * their view is deleted, so count always equals the list size and each id equals its index.
     */
    int count = 0;
    /**
     * One TextModel per text sticker ever created, indexed by its view id. Deleted stickers keep
     * their entries, so findViewById may return null for some of them.
     */
    ArrayList<TextModel> arrayTextModel = new ArrayList<TextModel>();
    ArrayList<ColorModel> ColorList = new ArrayList<ColorModel>();
    private ColorAdapter colorAdapter;
    private boolean flagforText = false;
    private boolean flagForBG = false;
    private boolean flagForEdit = false;
    /**
     * Set after a swatch has been applied to text (1) or to a background (2). A second tap on the
     * same swatch position opens the full colour wheel instead of applying the swatch again.
     */
    private boolean flagForColorPicker1 = false;
    private boolean flagForColorPicker2 = false;
    /**
     * Toggle for the font grid drawer. True means the next ll_drwr tap collapses the grid; false
     * means it expands the grid.
     */
    private boolean flagForDrwr = true;
    /**
     * flag1 is true while the text bottom bars are considered hidden. Together with idTemp it
     * makes the bars slide in only on the first touch or when a different text sticker is touched.
     */
    private boolean flag1 = true;
    int text_color;
    int pos = 0;
    String stringForDone = "", stringForClose = "", stringForText = "";
    /**
     * Text alignment state: 0 left, 1 center, 2 right. It starts at 1 because openTextDialog sets
     * ed_ittext to center gravity.
     */
    private int flagForAlign = 1;
    StickerTextView t;
    private StickerTextView tempText;
    private ImageView iv_align;
    private int idTemp;
    int Screenheight;
    private SeekBar seek_text_size;
    Animation JumpForSticker;
    Animation JumpForBackground;
    Animation JumpForOverlay;
    Animation JumpForText;
    ImageView ImageWithoutTextBackground, ImageWithoutTextOverlay, ImageWithoutTextSticker, ImageWithTextBackground, ImageWithTextOverlay, ImageWithTextSticker;
    private InterstitialAd interstitialAdFB;

    /**
     * Listener handed to every new StickerTextView. On touch it clears the image sticker border,
     * enters text edit mode and loads s and tempText from arrayTextModel at the shared id as it
     * stands at that moment.
     */
    StickerView2.OnTouchSticker onTouchSticker2 = new StickerView2.OnTouchSticker() {

        @Override
        public void onTouchedSticker() {

            // Any exception here, for example an id with no entry in arrayTextModel, is caught and
            // ignored. Steps already done before the exception stay in effect.
            try {
                onTouch.removeBorder();
                flagForTextNew = true;
                iv_save.setImageResource(R.drawable.ic_done_text);
                s = arrayTextModel.get(id).getText();
                tempText = arrayTextModel.get(id).getStickerTextView();
                // Example: touching text 2 right after text 0 makes id (2) differ from idTemp (0),
                // so the bars are shown and animated again. A repeated touch on text 2 skips the
                // animation.
                if (flag1 || id != idTemp) {
                    flag1 = false;
                    idTemp = id;
                    ll_bottom2.setVisibility(View.VISIBLE);
                    ll_bottom.setVisibility(View.VISIBLE);
                    ll_bottom.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
                    ll_bottom2.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
                }


                // Hides the control handles of every text sticker, including the one just touched.
                removeBorderText();
            } catch (Exception e) {

            }
        }
    };

    /**
     * Shared callback that takes the current image sticker out of edit mode. Text stickers and the
     * main image both call it so that only one kind of sticker shows controls at a time.
     */
    OnTouch onTouch = new OnTouch() {
        @Override
        public void removeBorder() {
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
        }
    };


    private List<PhotoInfo> mPhotoList;
    ThemeConfig theme;
    ImageLoader imageloader;
    GlidePauseOnScrollListener pauseOnScrollListener;
    FunctionConfig functionConfig;
    CoreConfig coreConfig;
    String Path;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before super.onCreate and setContentView.
        // Requesting it after the content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insta_squere);

        // Starts loading the interstitial early so it has a chance to be ready when saveImage
        // calls showFBInterstitial.
        loadFBInterstitialAd();

        toolbar = findViewById(R.id.tool_bar);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        Screenheight = displaymetrics.heightPixels;


        // initilizeVariables must run before ClickBost, which attaches listeners to back and the
        // card views. Without it those fields are still null and onCreate throws.
        initilizeVariables();
        ClickBost();


        // Tapping the outer background layer calls resetStickersFocus.
        BackgroundBlurLayer = findViewById(R.id.BackgroundBlurLayer);
        BackgroundBlurLayer.setImageResource(AllStaticData.BackgroundImage);
        BackgroundBlurLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetStickersFocus();
            }
        });
        RequestCodeForImageOne = 1000;


        // Writes the selected bitmap to StoredPath off the main thread. The gear overlay stays
        // visible until the main image reports onImageLoaded.
        new setImageOnImageView().execute();


        // At start only the unselected variant of each of the four tabs is shown. onResume repeats
        // this reset.
        cardViewForSelect1.setVisibility(View.GONE);
        cardViewForSelect2.setVisibility(View.GONE);
        cardViewForSelect3.setVisibility(View.GONE);
        cardViewForSelect4.setVisibility(View.GONE);


        mPhotoList = new ArrayList<PhotoInfo>();
        mPhotoList.clear();

        // Theme for the gallery picker library. It reuses AllStaticData.BackgroundImage for the
        // edit and preview backgrounds.
        theme = new ThemeConfig.Builder()
                .setEditPhotoBgTexture(getApplicationContext().getResources().getDrawable(AllStaticData.BackgroundImage))
                .setPreviewBg(getApplicationContext().getResources().getDrawable(AllStaticData.BackgroundImage))
                .setTitleBarTextColor(R.color.transpent)
                .setCropControlColor(R.color.transpent)
                .setTitleBarBgColor(R.color.transpent)
                .setTitleBarTextColor(R.color.white)
                .setIconFolderArrow(R.color.transpent)
                .setCheckSelectedColor(Color.BLACK)
                .build();

        imageloader = new GlideImageLoader();
        pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);
        functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(true)
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setEnableRotate(true)
                .setEnablePreview(true)
                .setCropReplaceSource(false)
                .setRotateReplaceSource(false)
                .setForceCrop(false)
                .build();


        // Each tab icon gets its own Animation instance, so their jumps can run independently.
        // JumpForText also receives its own listener in the text tab handler.
        JumpForSticker = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForText = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForBackground = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForOverlay = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);

        // Long-pressing the main image opens the option list with index 0, which the dialog's blur
        // branch checks for.
        final GestureDetector gestureDetector1 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public void onLongPress(final MotionEvent e) {
                ShowAlertDialogWithListview(0);
            }

        });
        // Every touch on the main image leaves text edit mode, hides both bottom bars, clears text
        // and image sticker borders and restores the save icon. Only after that does the event
        // reach the gesture detector.
        img_main.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                flagForTextNew = false;
                ll_bottom.setVisibility(View.GONE);
                ll_bottom2.setVisibility(View.GONE);
                removeBorderText();
                onTouch.removeBorder();
                iv_save.setImageResource(R.drawable.ic_save);
                // Resets flag1 so the next touch on a text sticker animates the bars in again.
                if (!flag1 || id == idTemp) {
                    flag1 = true;
                    ll_bottom.setVisibility(View.GONE);
                    colorPicker.setVisibility(View.GONE);
                    ll_bottom2.setVisibility(View.GONE);
                }


                // Whatever the detector returns becomes the answer to whether this touch was
                // consumed, and the detector needs the whole event stream to notice a long press.
                return gestureDetector1.onTouchEvent(event);

            }
        });

        // addText wires the text tools. Their listeners only reach iv_save when clicked, and
        // iv_save is assigned just below, so it is set by the time any of them runs.
        addText();

        ImageView iv_back = findViewById(R.id.ivback);
        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                flagForTextNew = false;
                iv_save.setImageResource(R.drawable.ic_save);
                // The toolbar back icon closes the screen directly and skips the confirmation
                // dialog shown by onBackPressed.
                finish();
            }
        });
        iv_save = findViewById(R.id.ivsave);
        iv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Outside text edit mode this saves the picture. Bars and borders are hidden first
                // so they do not appear in the captured image.
                if (!flagForTextNew) {
                    ll_bottom.setVisibility(View.GONE);
                    ll_bottom2.setVisibility(View.GONE);
                    removeBorderText();
                    onTouch.removeBorder();
                    // The drawing cache is enabled, read, passed to saveImage and then disabled.
                    // saveImage finishes writing the file before the cache is turned off.
                    rlout_full_img.setDrawingCacheEnabled(true);
                    Bitmap bitmap = rlout_full_img.getDrawingCache();
                    saveImage(bitmap);
                    rlout_full_img.setDrawingCacheEnabled(false);

                } else {
                    // Inside text edit mode the same button only closes the text tools and panels.
                    // Nothing is written to disk.
                    removeBorderText();
                    flagForTextNew = false;
                    iv_save.setImageResource(R.drawable.ic_save);
                    colorPicker.setVisibility(View.GONE);
                    hlv_font.setVisibility(View.GONE);
                    gv_font2.setVisibility(View.GONE);
                    ll_dialog1.setVisibility(View.GONE);
                    ll_drwr.setVisibility(View.GONE);
                    if (!flag1 || id == idTemp) {
                        flag1 = true;
                        ll_bottom.setVisibility(View.GONE);
                        colorPicker.setVisibility(View.GONE);
                        ll_bottom2.setVisibility(View.GONE);
                    }


                }

            }
        });
    }


    /**
     * Builds the text tools: the colour and font lists, the reusable text dialog and the click
     * handlers of both bottom bars. Every handler acts on the text sticker selected by the shared
     * id.
     */
    private void addText() {
        ((ImageView) findViewById(R.id.iv_add_text)).setImageResource(R.drawable.ic_add_text2);
        ((ImageView) findViewById(R.id.iv_edit)).setImageResource(R.drawable.ic_edit);
        ((ImageView) findViewById(R.id.iv_flip_vert)).setImageResource(R.drawable.ic_flip_vert);
        ((ImageView) findViewById(R.id.iv_flip_hori)).setImageResource(R.drawable.ic_flip_hori);
        ((ImageView) findViewById(R.id.iv_front)).setImageResource(R.drawable.ic_flip_to_front);
        ((ImageView) findViewById(R.id.btndelete)).setImageResource(R.drawable.ic_delete);
        ((ImageView) findViewById(R.id.iv_font)).setImageResource(R.drawable.ic_font_new);
        ((ImageView) findViewById(R.id.iv_text_color)).setImageResource(R.drawable.format_color_fill);


        // Swatches for the colour strip. The first entry holds a drawable plus R.integer.trans;
        // each later entry uses one R.integer colour both as the swatch and as the text colour
        // applied on tap.
        ColorList = new ArrayList<ColorModel>();
        ColorList.add(new ColorModel(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_add_text2), getResources().getInteger(R.integer.trans)));
        ColorList.add(new ColorModel(getResources().getInteger(R.integer.c3), getResources().getInteger(R.integer.c3)));
        ColorList.add(new ColorModel(getResources().getInteger(R.integer.c1), getResources().getInteger(R.integer.c1)));
        ColorList.add(new ColorModel(getResources().getInteger(R.integer.c2), getResources().getInteger(R.integer.c2)));
        ColorList.add(new ColorModel(getResources().getInteger(R.integer.c4), getResources().getInteger(R.integer.c4)));
        ColorList.add(new ColorModel(getResources().getInteger(R.integer.c5), getResources().getInteger(R.integer.c5)));
        ColorList.add(new ColorModel(getResources().getInteger(R.integer.c6), getResources().getInteger(R.integer.c6)));
        ColorList.add(new ColorModel(getResources().getInteger(R.integer.c7), getResources().getInteger(R.integer.c7)));
        ColorList.add(new ColorModel(getResources().getInteger(R.integer.c8), getResources().getInteger(R.integer.c8)));
        ColorList.add(new ColorModel(getResources().getInteger(R.integer.c9), getResources().getInteger(R.integer.c9)));
        ColorList.add(new ColorModel(getResources().getInteger(R.integer.c10), getResources().getInteger(R.integer.c10)));
        ColorList.add(new ColorModel(getResources().getInteger(R.integer.c11), getResources().getInteger(R.integer.c11)));
        ColorList.add(new ColorModel(getResources().getInteger(R.integer.c12), getResources().getInteger(R.integer.c12)));
        ColorList.add(new ColorModel(getResources().getInteger(R.integer.c13), getResources().getInteger(R.integer.c13)));
        ColorList.add(new ColorModel(getResources().getInteger(R.integer.c14), getResources().getInteger(R.integer.c14)));
        ColorList.add(new ColorModel(getResources().getInteger(R.integer.c15), getResources().getInteger(R.integer.c15)));
        ColorList.add(new ColorModel(getResources().getInteger(R.integer.c16), getResources().getInteger(R.integer.c16)));

        // Display names handed to FontAdapter2 together with the fonts array.
        sub_font = new ArrayList<>();
        sub_font.add("AbrahamLincoln");
        sub_font.add("Airship 27-Regular");
        sub_font.add("Arvil_Sans");
        sub_font.add("Bender-Inline");
        sub_font.add("BLANCH_CONDENSED");
        sub_font.add("cubano-regular-webfont");
        sub_font.add("Franchise-Bold");
        sub_font.add("GearedSlab");
        sub_font.add("governor");
        sub_font.add("Haymaker");
        sub_font.add("Liberator");
        sub_font.add("MavenProLight-200");
        sub_font.add("mensch");
        sub_font.add("Muncie");
        sub_font.add("Sullivan-Regular");
        sub_font.add("Tommaso");
        sub_font.add("ValenciaRegular");
        sub_font.add("vevey");


        // A single Dialog is built once and reused for every add and edit. All views looked up
        // with textDialog.findViewById belong to its layout.
        textDialog = new Dialog(this);
        textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        textDialog.setContentView(R.layout.dialog);
        textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        iv_align = textDialog.findViewById(R.id.iv_align);
        iv_align.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap moves to the next alignment and updates the edit box and icon. Trace:
                // state 1 goes to 2 (right), 2 goes to 0 (left), 0 goes back to 1 (center).
                if (flagForAlign == 0) {
                    flagForAlign = 1;
                    iv_align.setImageResource(R.drawable.ic_align_center);
                    ed_ittext.setGravity(Gravity.CENTER);
                } else if (flagForAlign == 1) {
                    flagForAlign = 2;
                    iv_align.setImageResource(R.drawable.ic_align_right);
                    ed_ittext.setGravity(Gravity.RIGHT);
                } else {
                    flagForAlign = 0;
                    iv_align.setImageResource(R.drawable.ic_align_left);
                    ed_ittext.setGravity(Gravity.LEFT);
                }
            }
        });


        ll_bottom = findViewById(R.id.ll_bottom);
        ll_bottom2 = findViewById(R.id.ll_bottom2);

        colorPicker = findViewById(R.id.text_picker);

        hlv_font = findViewById(R.id.hlv_font);
        gv_font2 = findViewById(R.id.gv_font2);
        ll_drwr = findViewById(R.id.ll_drwr);
        tv_text = findViewById(R.id.tv_text);

        ll_dialog1 = textDialog.findViewById(R.id.dialog1);
        seek_text_size = textDialog.findViewById(R.id.seek_text_size);
        // Progress is used as the text size in sp, and the listener clamps it. Example: progress
        // 10 becomes size 16, progress 40 stays size 40.
        seek_text_size.setProgress(30);
        seek_text_size.setMax(100);
        seek_text_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Sizes of 15 or less are raised to 16, so the text never drops below 16 sp.
                int q = progress;
                if (q <= 15) {
                    q = 16;
                }
                ed_ittext.setTextSize(q);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Both the text colour mode and the background colour mode share this adapter and strip.
        // flagforText and flagForBG decide which mode a tap serves.
        colorAdapter = new ColorAdapter(InstaSquereActivity.this, ColorList);

        colorPicker.setAdapter(colorAdapter);

        colorPicker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id1) {

                colorAdapter.setSelectedPosition(position);
                colorAdapter.notifyDataSetChanged();
                // Operator precedence groups this as (!flag1 && !flag2) || position != pos. Trace
                // in text mode: tap 3 applies the swatch and sets pos=3 and flag1; tap 3 again
                // opens the wheel and clears flag1; a third tap on 3 applies the swatch again.
                // Tapping 5 at any point applies swatch 5 directly.
                if (!flagForColorPicker1 && !flagForColorPicker2 || position != pos) {
                    if (flagforText) {
                        text_color = ColorList.get(position).getTextColor();
                        tempText.setTextColor(text_color);
                        flagForColorPicker1 = true;
                        pos = position;
                    } else if (flagForBG) {
                        text_color = ColorList.get(position).getTextColor();
                        View view1 = StickerLayout.findViewById(id);
                        view1.setBackgroundColor(text_color);
                        flagForColorPicker2 = true;
                        pos = position;
                    }
                } else if (flagforText && position == pos) {

                    // The wheel starts from text_color, the last swatch colour applied.
                    // onColorSelected does nothing, so the colour only changes when "ok" is
                    // pressed, and cancel leaves the text as it is.
                    ColorPickerDialogBuilder
                            .with(InstaSquereActivity.this)
                            .setTitle("Choose color")
                            .initialColor(text_color)
                            .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                            .density(12)
                            .setOnColorSelectedListener(new OnColorSelectedListener() {
                                @Override
                                public void onColorSelected(int selectedColor) {
                                }
                            })
                            .setPositiveButton("ok", new ColorPickerClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                    tempText.setTextColor(selectedColor);
                                }
                            })
                            .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .build()
                            .show();
                    // Clears the flag so the next tap on the same swatch applies it again instead
                    // of reopening the wheel.
                    flagForColorPicker1 = false;

                } else if (flagForBG && position == pos) {

                    // Background variant of the wheel. On "ok" it colours the StickerLayout child
                    // whose view id equals the shared id.
                    ColorPickerDialogBuilder
                            .with(InstaSquereActivity.this)
                            .setTitle("Choose color")
                            .initialColor(text_color)
                            .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                            .density(12)
                            .setOnColorSelectedListener(new OnColorSelectedListener() {
                                @Override
                                public void onColorSelected(int selectedColor) {
                                }
                            })
                            .setPositiveButton("ok", new ColorPickerClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                    View view1 = StickerLayout.findViewById(id);
                                    view1.setBackgroundColor(selectedColor);

                                }
                            })
                            .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .build()
                            .show();
                    flagForColorPicker2 = false;

                }
            }
        });

        // The horizontal list and the grid drawer use separate adapters over the same fonts, so
        // each keeps its own highlighted position.
        fontAdapter1 = new FontAdapter2(this, fonts, sub_font);
        hlv_font.setAdapter(fontAdapter1);

        hlv_font.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                fontAdapter1.setSelectedPosition(i);
                fontAdapter1.notifyDataSetChanged();
                // A new Typeface is created from assets on every tap and applied to tempText, the
                // text sticker loaded when the panel opened.
                type = Typeface.createFromAsset(getAssets(), fonts[i]);
                tempText.setTypeface(type);
            }
        });

        fontAdapter2 = new FontAdapter2(this, fonts, sub_font);
        gv_font2.setAdapter(fontAdapter2);

        gv_font2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                fontAdapter2.setSelectedPosition(i);
                fontAdapter2.notifyDataSetChanged();
                type = Typeface.createFromAsset(getAssets(), fonts[i]);
                tempText.setTypeface(type);
                // Picking from the grid collapses the drawer. The slide-in animation runs first,
                // and the grid is set to GONE 300 ms later so the animation stays visible.
                flagForDrwr = false;
                gv_font2.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
                ll_drwr.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));

                // The Handler is created on the main thread, so the delayed runnable changes
                // visibility on the UI thread.
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        gv_font2.setVisibility(View.GONE);

                    }
                };

                handler.postDelayed(r, 300);

            }

        });
        // Shows only the font strip plus the drawer handle, then toggles the grid. With
        // flagForDrwr true the grid animates closed and is hidden after 300 ms; otherwise it is
        // shown and animates open.
        ll_drwr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorPicker.setVisibility(View.GONE);
                hlv_font.setVisibility(View.GONE);
                gv_font2.setVisibility(View.GONE);
                ll_dialog1.setVisibility(View.GONE);
                ll_drwr.setVisibility(View.VISIBLE);
                hlv_font.setVisibility(View.VISIBLE);

                // flagForDrwr starts true and the font button shows the grid, so the first handle
                // tap collapses it.
                if (flagForDrwr) {
                    flagForDrwr = false;
                    gv_font2.setVisibility(View.VISIBLE);
                    gv_font2.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
                    ll_drwr.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));

                    Handler handler = new Handler();
                    Runnable r = new Runnable() {
                        public void run() {
                            gv_font2.setVisibility(View.GONE);

                        }
                    };

                    handler.postDelayed(r, 300);


                } else {

                    flagForDrwr = true;
                    gv_font2.setVisibility(View.VISIBLE);
                    gv_font2.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
                    ll_drwr.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));

                }
            }
        });
        // Opens the font panel. The bar tags become fontclose/fontdone, and the strip, grid and
        // handle all slide in.
        findViewById(R.id.iv_font).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorPicker.setVisibility(View.GONE);
                ll_dialog1.setVisibility(View.GONE);
                animationBottomBar("fontclose", "fontdone", "Font");
                fontAdapter1.notifyDataSetChanged();
                fontAdapter2.notifyDataSetChanged();
                // Reads the selected text again so s matches id before any later edit.
                s = arrayTextModel.get(id).getText();

                hlv_font.setVisibility(View.VISIBLE);
                gv_font2.setVisibility(View.VISIBLE);
                ll_drwr.setVisibility(View.VISIBLE);


                hlv_font.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
                gv_font2.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
                ll_drwr.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));

            }
        });

        // Deletes the selected text sticker from the layout and leaves text edit mode. The
        // arrayTextModel entry stays, which keeps later ids equal to their indexes.
        findViewById(R.id.btndelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view1 = StickerLayout.findViewById(id);
                colorPicker.setVisibility(View.GONE);
                hlv_font.setVisibility(View.GONE);
                gv_font2.setVisibility(View.GONE);
                ll_drwr.setVisibility(View.GONE);
                // If no child has the current id, view1 is null, and removeView with a null child
                // does not remove anything.
                StickerLayout.removeView(view1);
                removeBorderText();
                if (!flag1 || id == idTemp) {
                    flag1 = true;
                    ll_bottom.setVisibility(View.GONE);
                    colorPicker.setVisibility(View.GONE);
                    ll_bottom2.setVisibility(View.GONE);
                }
                ll_dialog1.setVisibility(View.GONE);
                flagForTextNew = false;
                iv_save.setImageResource(R.drawable.ic_save);
            }
        });

        // Adds text: all panels close and the dialog opens empty with flagForEdit false, so the
        // done step creates a new sticker.
        findViewById(R.id.iv_add_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorPicker.setVisibility(View.GONE);
                hlv_font.setVisibility(View.GONE);
                gv_font2.setVisibility(View.GONE);
                ll_dialog1.setVisibility(View.GONE);
                ll_drwr.setVisibility(View.GONE);
                flagForEdit = false;
                openTextDialog("");

            }
        });

        // Switches the colour strip to text mode, sets flagforText and clears flagForBG, so swatch
        // taps colour the text itself.
        findViewById(R.id.iv_text_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorPicker.setVisibility(View.GONE);
                hlv_font.setVisibility(View.GONE);
                gv_font2.setVisibility(View.GONE);
                ll_dialog1.setVisibility(View.GONE);
                ll_drwr.setVisibility(View.GONE);

                colorAdapter.notifyDataSetChanged();
                animationBottomBar("Colorclose", "Colordone", "Color");
                flagforText = true;
                flagForBG = false;
                // Refreshes tempText from the shared id so the colour goes to the selected
                // sticker.
                tempText = arrayTextModel.get(id).getStickerTextView();
                colorPicker.setVisibility(View.VISIBLE);
                colorPicker.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
            }
        });

        // Switches the colour strip to background mode. Swatch taps colour the background of the
        // StickerLayout child with the current id, and tempText is left unchanged.
        findViewById(R.id.iv_text_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorPicker.setVisibility(View.GONE);
                hlv_font.setVisibility(View.GONE);
                gv_font2.setVisibility(View.GONE);
                ll_dialog1.setVisibility(View.GONE);
                ll_drwr.setVisibility(View.GONE);
                colorAdapter.notifyDataSetChanged();
                animationBottomBar("BgColorclose", "BgColordone", "Bg Color");
                flagForBG = true;
                flagforText = false;
                colorPicker.setVisibility(View.VISIBLE);
                colorPicker.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
            }
        });

        // Moves the selected text view to the top of StickerLayout's drawing order.
        findViewById(R.id.iv_front).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view1 = StickerLayout.findViewById(id);
                colorPicker.setVisibility(View.GONE);
                hlv_font.setVisibility(View.GONE);
                gv_font2.setVisibility(View.GONE);
                ll_dialog1.setVisibility(View.GONE);
                ll_drwr.setVisibility(View.GONE);
                view1.bringToFront();
            }
        });
        // Mirrors the selected text horizontally by switching scaleX between 1 and -1. Trace:
        // scaleX 1 becomes -1, and -1 becomes 1.
        findViewById(R.id.iv_flip_hori).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view1 = StickerLayout.findViewById(id);
                colorPicker.setVisibility(View.GONE);
                hlv_font.setVisibility(View.GONE);
                gv_font2.setVisibility(View.GONE);
                ll_dialog1.setVisibility(View.GONE);
                ll_drwr.setVisibility(View.GONE);
                if (view1.getScaleX() > 0) {
                    view1.setScaleX(-1);
                } else {
                    view1.setScaleX(1);
                }
            }
        });

        // Vertical counterpart of the horizontal flip, switching scaleY between 1 and -1 the same
        // way.
        findViewById(R.id.iv_flip_vert).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                View view1 = StickerLayout.findViewById(id);
                colorPicker.setVisibility(View.GONE);
                hlv_font.setVisibility(View.GONE);
                gv_font2.setVisibility(View.GONE);
                ll_dialog1.setVisibility(View.GONE);
                ll_drwr.setVisibility(View.GONE);
                if (view1.getScaleY() > 0) {
                    view1.setScaleY(-1);
                } else {
                    view1.setScaleY(1);
                }
            }
        });


        //--------------------for editing-----------------------------
        findViewById(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorPicker.setVisibility(View.GONE);
                hlv_font.setVisibility(View.GONE);
                gv_font2.setVisibility(View.GONE);
                ll_dialog1.setVisibility(View.GONE);
                ll_drwr.setVisibility(View.GONE);
                // In edit mode the dialog opens with the current text s, and the done step updates
                // arrayTextModel at id instead of adding a new entry.
                flagForEdit = true;
                openTextDialog(s);

            }
        });
        // The bottom bar's done button passes to ll_done_Click, which picks its action from
        // stringForDone.
        findViewById(R.id.ll_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorPicker.setVisibility(View.GONE);
                hlv_font.setVisibility(View.GONE);
                gv_font2.setVisibility(View.GONE);
                ll_drwr.setVisibility(View.GONE);
                ll_done_Click();
            }
        });

        // The close button branches on stringForClose. matches() needs a full regex match, and
        // since these literals contain no special characters it behaves like equals.
        findViewById(R.id.ll_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorPicker.setVisibility(View.GONE);
                hlv_font.setVisibility(View.GONE);
                gv_font2.setVisibility(View.GONE);
                ll_drwr.setVisibility(View.GONE);

                // Only closing the text panel also cancels edit mode and slides the inline panel
                // away. Every other tag just resets the bar title to "Text".
                if (stringForClose.matches("textDialogclose")) {
                    flagForEdit = false;
                    animationBottomBar("", "", "Text");
                    ll_dialog1.setVisibility(View.GONE);
                    ll_bottom2.setVisibility(View.GONE);
                    ll_dialog1.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
                } else if (stringForClose.matches("fontclose")) {
                    animationBottomBar("", "", "Text");
                } else {
                    animationBottomBar("", "", "Text");
                }
            }
        });

        // Both text bars stay hidden until a text sticker is created or touched.
        ll_bottom.setVisibility(View.GONE);
        ll_bottom2.setVisibility(View.GONE);
    }

    /**
     * Wires the four tabs. Each has a selected and an unselected LinearLayout. Tapping an
     * unselected tab selects it, deselects the others and opens its grid; tapping a selected tab
     * closes the panel and leaves every tab unselected.
     */
    private void ClickBost() {

        // Returns from the item grid to the category grid and reloads whichever category set
        // belongs to the visible selected tab.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardViewForSelect1.getVisibility() == View.VISIBLE) {
                    gridviewForBOSTItem.setVisibility(View.GONE);
                    back.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                    LoadCatagoryAndItemBackground();
                } else if (cardViewForSelect2.getVisibility() == View.VISIBLE) {
                    gridviewForBOSTItem.setVisibility(View.GONE);
                    back.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                    LoadCatagoryAndItemOverlay();
                } else if (cardViewForSelect3.getVisibility() == View.VISIBLE) {
                    gridviewForBOSTItem.setVisibility(View.GONE);
                    back.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                    LoadCatagoryAndItemSticker();
                }
            }
        });

        // Tapping the selected background tab collapses it: every tab shows unselected and both
        // grids hide.
        cardViewForSelect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flagForTextNew = false;
                ImageWithoutTextBackground.startAnimation(JumpForBackground);
                cardViewForSelect1.setVisibility(View.GONE);
                cardViewForUnSelect1.setVisibility(View.VISIBLE);
                cardViewForUnSelect2.setVisibility(View.VISIBLE);
                cardViewForUnSelect3.setVisibility(View.VISIBLE);
                cardViewForUnSelect4.setVisibility(View.VISIBLE);
                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.GONE);
            }
        });

        cardViewForSelect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flagForTextNew = false;
                ImageWithoutTextOverlay.startAnimation(JumpForOverlay);
                cardViewForSelect2.setVisibility(View.GONE);
                cardViewForUnSelect2.setVisibility(View.VISIBLE);
                cardViewForUnSelect2.setVisibility(View.VISIBLE);
                cardViewForUnSelect3.setVisibility(View.VISIBLE);
                cardViewForUnSelect4.setVisibility(View.VISIBLE);
                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.GONE);
            }
        });

        cardViewForSelect3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flagForTextNew = false;
                ImageWithoutTextSticker.startAnimation(JumpForSticker);
                cardViewForSelect3.setVisibility(View.GONE);
                cardViewForUnSelect3.setVisibility(View.VISIBLE);
                cardViewForUnSelect2.setVisibility(View.VISIBLE);
                cardViewForUnSelect3.setVisibility(View.VISIBLE);
                cardViewForUnSelect4.setVisibility(View.VISIBLE);
                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.GONE);
            }
        });


        // Opens the background panel. Icons of any tab that was selected before also jump, then
        // all other tabs are set to unselected.
        cardViewForUnSelect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flagForTextNew = false;
                if (cardViewForSelect2.getVisibility() == View.VISIBLE) {
                    ImageWithoutTextOverlay.startAnimation(JumpForOverlay);
                }
                if (cardViewForSelect3.getVisibility() == View.VISIBLE) {
                    ImageWithoutTextSticker.startAnimation(JumpForSticker);
                }
                ImageWithTextBackground.startAnimation(JumpForBackground);
                cardViewForUnSelect1.setVisibility(View.GONE);
                cardViewForSelect1.setVisibility(View.VISIBLE);
                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                LoadCatagoryAndItemBackground();

                cardViewForUnSelect2.setVisibility(View.VISIBLE);
                cardViewForUnSelect3.setVisibility(View.VISIBLE);
                cardViewForUnSelect4.setVisibility(View.VISIBLE);

                cardViewForSelect2.setVisibility(View.GONE);
                cardViewForSelect3.setVisibility(View.GONE);
                cardViewForSelect4.setVisibility(View.GONE);
                resetStickersFocus();
            }
        });
        cardViewForUnSelect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flagForTextNew = false;
                ImageWithoutTextOverlay.startAnimation(JumpForOverlay);
                if (cardViewForSelect1.getVisibility() == View.VISIBLE) {
                    ImageWithoutTextBackground.startAnimation(JumpForBackground);
                }
                if (cardViewForSelect3.getVisibility() == View.VISIBLE) {
                    ImageWithoutTextSticker.startAnimation(JumpForSticker);
                }

                ImageWithTextOverlay.startAnimation(JumpForOverlay);
                cardViewForUnSelect2.setVisibility(View.GONE);
                cardViewForSelect2.setVisibility(View.VISIBLE);
                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                LoadCatagoryAndItemOverlay();

                cardViewForUnSelect1.setVisibility(View.VISIBLE);
                cardViewForUnSelect3.setVisibility(View.VISIBLE);
                cardViewForUnSelect4.setVisibility(View.VISIBLE);

                cardViewForSelect1.setVisibility(View.GONE);
                cardViewForSelect3.setVisibility(View.GONE);
                cardViewForSelect4.setVisibility(View.GONE);
                resetStickersFocus();
            }
        });
        cardViewForUnSelect3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flagForTextNew = false;
                ImageWithTextSticker.startAnimation(JumpForSticker);
                if (cardViewForSelect1.getVisibility() == View.VISIBLE) {
                    ImageWithoutTextBackground.startAnimation(JumpForBackground);
                }
                if (cardViewForSelect2.getVisibility() == View.VISIBLE) {
                    ImageWithoutTextOverlay.startAnimation(JumpForOverlay);
                }
                cardViewForUnSelect3.setVisibility(View.GONE);
                cardViewForSelect3.setVisibility(View.VISIBLE);
                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                LoadCatagoryAndItemSticker();


                cardViewForUnSelect2.setVisibility(View.VISIBLE);
                cardViewForUnSelect1.setVisibility(View.VISIBLE);
                cardViewForUnSelect4.setVisibility(View.VISIBLE);

                cardViewForSelect2.setVisibility(View.GONE);
                cardViewForSelect1.setVisibility(View.GONE);
                cardViewForSelect4.setVisibility(View.GONE);
                resetStickersFocus();
            }
        });

        // The text tab has no selected state shown. The text dialog opens only once the jump
        // animation ends.
        cardViewForUnSelect4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flagForTextNew = false;
                cardViewForUnSelect4.startAnimation(JumpForText);
                // The listener is set right after startAnimation. This works because animation
                // callbacks arrive later on the main thread, and each tap replaces the listener
                // with a fresh one.
                JumpForText.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The grids are reset only when the item grid and the category grid are
                        // both visible at the same time.
                        if ((gridviewForBOSTItem.getVisibility() == View.VISIBLE && gridviewForBOSTCatagory.getVisibility() == View.VISIBLE)) {
                            gridviewForBOSTItem.setVisibility(View.GONE);
                            back.setVisibility(View.GONE);
                            gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                        }
                        cardViewForUnSelect2.setVisibility(View.VISIBLE);
                        cardViewForUnSelect3.setVisibility(View.VISIBLE);
                        cardViewForUnSelect1.setVisibility(View.VISIBLE);

                        cardViewForSelect2.setVisibility(View.GONE);
                        cardViewForSelect3.setVisibility(View.GONE);
                        cardViewForSelect1.setVisibility(View.GONE);
                        // Opens an empty text dialog to create a new text sticker.
                        getsText();
                        resetStickersFocus();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });
    }

    /**
     * Looks up the view fields from the layout set in onCreate. It must run after setContentView,
     * or each lookup returns null.
     */
    private void initilizeVariables() {
        img_main = findViewById(R.id.img_main);
        img_blur = findViewById(R.id.img_blur);
        Overlay = findViewById(R.id.Overlay);
        gridviewForBOSTCatagory = findViewById(R.id.gridviewForBOSTCatagory);
        gridviewForBOSTItem = findViewById(R.id.gridviewForBOSTItem);
        rlout_full_img = findViewById(R.id.rlout_full_img);
        back = findViewById(R.id.back);

        cardViewForSelect1 = findViewById(R.id.card_view_select1);
        cardViewForSelect2 = findViewById(R.id.card_view_select2);
        cardViewForSelect3 = findViewById(R.id.card_view_select3);
        cardViewForSelect4 = findViewById(R.id.card_view_select4);

        cardViewForUnSelect1 = findViewById(R.id.card_view_unselect1);
        cardViewForUnSelect2 = findViewById(R.id.card_view_unselect2);
        cardViewForUnSelect3 = findViewById(R.id.card_view_unselect3);
        cardViewForUnSelect4 = findViewById(R.id.card_view_unselect4);

        BackgroundBlurLayer = findViewById(R.id.BackgroundBlurLayer);
        TextLayout = findViewById(R.id.TextLayout);
        StickerLayout = findViewById(R.id.StickerLayout);


        processLout = findViewById(R.id.processLout);
        bigGear = findViewById(R.id.bigGear);
        smallGear = findViewById(R.id.smallGear);

        // Container for a banner ad in the layout.
        layout = findViewById(R.id.BannerAd);


        ImageWithoutTextSticker = findViewById(R.id.ImageWithoutTextSticker);
        ImageWithTextSticker = findViewById(R.id.ImageWithTextSticker);
        ImageWithoutTextBackground = findViewById(R.id.ImageWithoutTextBackground);
        ImageWithTextBackground = findViewById(R.id.ImageWithTextBackground);
        ImageWithoutTextOverlay = findViewById(R.id.ImageWithoutTextOverlay);
        ImageWithTextOverlay = findViewById(R.id.ImageWithTextOverlay);


    }


    /**
     * Writes a bitmap as a JPEG into the Globals.Edit_Folder_name folder on external storage, has
     * the media scanner index it and then opens ShareActivity. On failure it only shows a toast.
     */
    private void saveImage(Bitmap bitmapToSave) {


        File filepath = Environment.getExternalStorageDirectory();
        File dir = new File(filepath.getAbsolutePath()
                + "/" + Globals.Edit_Folder_name);
        // The result of mkdirs is not checked. If the folder cannot be created, opening the stream
        // throws and the catch below shows the toast.
        dir.mkdirs();

        Date date = new Date();
        // The name has second resolution, so two saves within the same second write to one name,
        // and the later write replaces the earlier file.
        String FileName = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(date) + ".jpeg";
        File file = new File(dir, FileName);

        file.renameTo(file);
        String uriString = "file://"
                + filepath.getAbsolutePath()
                + "/"
                + Globals.Edit_Folder_name
                + "/"
                + FileName;

        String FilePath = filepath.getAbsolutePath()
                + "/"
                + Globals.Edit_Folder_name
                + "/"
                + FileName;

        // ShareActivity reads the image path from this shared global, so it has to be set before
        // the activity starts.
        Globals.urlForShareImage =FilePath;
        Log.d("cache uri=", uriString);
        // try-with-resources closes the stream even when compress or the broadcast throws.
        try (FileOutputStream output = new FileOutputStream(file)) {
            bitmapToSave.compress(
                    Bitmap.CompressFormat.JPEG, 100,
                    output);
            output.flush();
            output.close();
            // Tells the media scanner about the new file so gallery apps can list it.
            sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                    .fromFile(new File(FilePath))));

            Intent intent = new Intent(this, ShareActivity.class);
            // Request code 101: when ShareActivity returns RESULT_OK, onActivityResult finishes
            // this screen.
            startActivityForResult(intent, 101);
            // The interstitial appears over the share screen only if an ad finished loading.
            showFBInterstitial();


        } catch (Exception e) {
            // Any exception, from the file, the compression or the intents, ends up here: the
            // share screen does not open and a toast is shown.
            e.printStackTrace();
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Draws the view into a new ARGB_8888 bitmap the size of its current layout. A view with width
     * or height 0 makes createBitmap throw. The drawable wrapper returns the same bitmap b.
     */
    public Bitmap viewToBitmap(View view) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        view.draw(c);
        BitmapDrawable draw = new BitmapDrawable(getResources(), b);
        Bitmap bmp = draw.getBitmap();

        return bmp;
    }


    /**
     * Only RESULT_OK results are handled. Codes 1, PICK_IMAGE1, 11 and FROM_STICKER are checked in
     * turn, and 101 only when the code was not FROM_STICKER.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        if (resultCode == RESULT_OK) {
            // Code 1 carries a "Bitmap" byte array extra. A missing extra makes byteArray null and
            // the length access throws.
            if (requestCode == 1) {
                if (resultCode == Activity.RESULT_OK) {
                    resetStickersFocus();
                    // Only when decoding yields a bitmap is a StickerView added across
                    // StickerLayout and tracked in mStickers. Either way the tabs reset and every
                    // grid list is cleared.
                    byte[] byteArray = data.getByteArrayExtra("Bitmap");
                    Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                    if (bitmap != null) {
                        StickerView stickerView = new StickerView(getApplicationContext());

                        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        params1.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.StickerLayout);
                        params1.addRule(RelativeLayout.ALIGN_TOP, R.id.StickerLayout);
                        StickerLayout.addView(stickerView, params1);
                        mStickers.add(stickerView);
                    }
                    cardViewForUnSelect1.setVisibility(View.VISIBLE);
                    cardViewForUnSelect2.setVisibility(View.VISIBLE);
                    cardViewForUnSelect3.setVisibility(View.VISIBLE);
                    cardViewForUnSelect4.setVisibility(View.VISIBLE);
                    ArrayListForCheckBItems.clear();
                    ArrayListForCheckBCatagory.clear();
                    ArrayListForCheckOItems.clear();
                    ArrayListForCheckOCatagory.clear();
                    ArrayListForCheckSItems.clear();
                    ArrayListForCheckSCatagory.clear();
                    gridviewForBOSTItem.setVisibility(View.GONE);
                    back.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.GONE);


                }


            }
            // Puts the picked gallery image into the background layer. The drawable is cleared
            // first so the new URI is loaded from scratch.
            if (requestCode == PICK_IMAGE1) {
                if (resultCode == Activity.RESULT_OK) {
                    Uri ImageUri = data.getData();
                    img_blur.setImageDrawable(null);
                    img_blur.setImageURI(ImageUri);
                }


            }
            // Code 11 carries an "ImageUri" string extra. The decoded file replaces the temporary
            // JPEG at StoredPath, and the main view then reloads from that path.
            if (requestCode == 11) {
                if (resultCode == Activity.RESULT_OK) {
                    Uri ImageUri = Uri.parse(data.getStringExtra("ImageUri"));
                    Bitmap bitmap = BitmapFactory.decodeFile(ImageUri.getPath());
                    int height = bitmap.getHeight();
                    int witdh = bitmap.getWidth();

                    // mkdir creates only the last directory, which is enough here because external
                    // storage already exists.
                    String finalpath1 = Environment.getExternalStorageDirectory() + File.separator + ".Instasquaretemp";
                    File file1 = new File(finalpath1);
                    if (!file1.exists())//create path if necessary
                    {
                        file1.mkdir();
                    }

                    FileOutputStream out1 = null;
                    try {
                        out1 = new FileOutputStream(new File(finalpath1 + File.separator + "IMG1.jpeg"));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out1);

                    try {
                        out1.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }

                    // A square image, for example 1080x1080, gets 30 px padding on every side. A
                    // 1080x1350 image does not.
                    if (height == witdh) {
                        Squrere = true;
                    }
                    if (Squrere) {
                        img_main.setPadding(30, 30, 30, 30);
                        Log.e("Squere", "Squre");
                    }


                    img_main.setVisibility(View.VISIBLE);
                    img_main.setImage(ImageSource.uri(StoredPath));
                }

            }
            // Each sticker selected in AddStickerActivity becomes a StickerView with its own
            // delete, edit and to-top callbacks. It is added to StickerLayout and mStickers and
            // then made current.
            if (requestCode == FROM_STICKER) {

                for (int i = 0; i < Glob_Sticker.SelectedSticker.size(); i++) {
                    final StickerView stickerView = new StickerView(this);
                    stickerId = Glob_Sticker.SelectedSticker.get(i).getStickerId();
                    stickerView.setImageResource(stickerId);
                    // The listener captures its own final stickerView, so a delete removes exactly
                    // the sticker that raised it.
                    stickerView.setOperationListener(new StickerView.OperationListener() {
                        @Override
                        public void onDeleteClick() {
                            mStickers.remove(stickerView);
                            StickerLayout.removeView(stickerView);
                        }

                        @Override
                        public void onEdit(StickerView stickerView) {
                            ll_bottom.setVisibility(View.GONE);
                            ll_bottom2.setVisibility(View.GONE);
                            removeBorderText();
                            onTouch.removeBorder();
                            mCurrentView.setInEdit(false);
                            mCurrentView = stickerView;
                            mCurrentView.setInEdit(true);
                        }

                        @Override
                        public void onTop(StickerView stickerView) {
                            int position = mStickers.indexOf(stickerView);
                            if (position == mStickers.size() - 1) {
                                return;
                            }
                            StickerView stickerTemp = (StickerView) mStickers.remove(position);
                            mStickers.add(mStickers.size(), stickerTemp);
                            stickerTemp.bringToFront();
                        }
                    });

                    // addView with lp replaces the 200x200 params set on the line before, so the
                    // sticker is added match-parent and centered.
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                    stickerView.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
                    StickerLayout.addView(stickerView, lp);
                    mStickers.add(stickerView);
                    // Every sticker in the batch becomes current in turn, so after the loop the
                    // last one added shows its edit controls.
                    setCurrentEdit(stickerView);
                    removeBorderText();
                }
            } else if (requestCode == 101) {
                finish();
            }
        }

    }


    /**
     * Takes the previous sticker out of edit mode before switching, so at most one image sticker
     * shows controls at a time.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }


    /**
     * super.onBackPressed is not called, so the back key only acts through the dialog: Save writes
     * the image, and Exit finishes the screen.
     */
    @Override
    public void onBackPressed() {

        // While save is false, each back press shows the confirmation dialog.
        if (!save) {
            final SweetAlertDialog sDialog = new SweetAlertDialog(InstaSquereActivity.this, SweetAlertDialog.WARNING_TYPE);



            sDialog.setTitleText("Are you sure?")
                    .setContentText("Won't be able to recover this file!")
                    .setConfirmText("Save")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            resetStickersFocus();
                            Bitmap bitmap = viewToBitmap(rlout_full_img);
                            Date date = new Date();
                            // This path saves into the InstasquareEditor folder with a timestamp
                            // name, separate from the folder used by saveImage.
                            String pathp = Environment.getExternalStorageDirectory() + "/InstasquareEditor/" + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(date) + ".jpeg";
                            new File(pathp).getParentFile().mkdirs();
                            FileOutputStream out1 = null;
                            try {
                                out1 = new FileOutputStream(pathp);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out1);
                            try {
                                out1.close();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }


                            File file = new File(pathp);
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

                            Uri contentUri = Uri.fromFile(file);
                            mediaScanIntent.setData(contentUri);
                            sendBroadcast(mediaScanIntent);

                            Toast.makeText(getApplicationContext(), "Image Saved in " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();


                            // The same dialog changes to a success alert offering Share or Not
                            // now. Not now finishes the screen.
                            sDialog.setTitleText("Image Saved")
                                    .setContentText("Share Image?")
                                    .setConfirmText("Share")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sDialog.cancel();
                                            // Set before starting ShareActivity, which reads the
                                            // path from Globals. Its RESULT_OK under code 101
                                            // finishes this screen.
                                            Globals.urlForShareImage = pathp;
                                            startActivityForResult(new Intent(InstaSquereActivity.this, ShareActivity.class), 101);
                                        }
                                    })
                                    .setCancelText("Not now")
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            finish();
                                        }
                                    })
                                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        }
                    })
                    .setCancelText("Exit")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            finish();
                        }
                    })
                    .show();
        }

    }

    /**
     * Shows four options for the main image. Index tells the handler which image was long-pressed;
     * onCreate passes 0.
     */
    public void ShowAlertDialogWithListview(int Index) {

        List<String> DIALOG = new ArrayList<String>();
        DIALOG.add("Edit");
        DIALOG.add("Change");
        DIALOG.add("Set as blur background");
        DIALOG.add("Rotate");

        final CharSequence[] Dialog = DIALOG.toArray(new CharSequence[DIALOG.size()]);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Choose Option");
        dialogBuilder.setItems(Dialog, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {

                // Only item 2 has an effect: with Index 0 it rebuilds the blurred background from
                // StoredPath. Items 0, 1 and 3 leave the state unchanged.
                switch (item) {
                    case 2:
                        if (Index == 0) {
                            img_blur.setImageDrawable(null);
                            // NO_CACHE makes Picasso skip its memory cache, so the blur comes from
                            // the current contents of StoredPath even after the file has been
                            // rewritten.
                            Picasso
                                    .with(getApplicationContext())
                                    .load(new File(StoredPath))
                                    .transform(new BlurTransformation(getApplicationContext(), 5, 5))
                                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                                    .into(img_blur);
                        }
                        break;
                    case 0:
                        if (Index == 0) {
                        }
                        break;

                    case 1:
                        if (Index == 0) {
                        }
                        break;


                    default:

                        break;

                }
            }

        });
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }


    /**
     * Closes the font and colour panels and opens an empty dialog to add new text, the same path
     * as the add-text button.
     */
    public void getsText() {
        colorPicker.setVisibility(View.GONE);
        hlv_font.setVisibility(View.GONE);
        gv_font2.setVisibility(View.GONE);
        ll_drwr.setVisibility(View.GONE);
        flagForEdit = false;
        openTextDialog("");
    }

    /**
     * Shows the inline text panel and the full-screen dialog prefilled with s1. The close, done
     * and Enter-key listeners are reattached on every call, replacing the previous ones.
     */
    private void openTextDialog(CharSequence s1) {
        ll_dialog1.setVisibility(View.VISIBLE);
        ll_dialog1.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));

        // Resets the size slider to 30. The edit box is also given size 30 directly below, because
        // the slider listener only fires when the progress actually changes.
        seek_text_size.setProgress(30);
        ll_closedialog = textDialog.findViewById(R.id.ll_closedialog);
        ll_closedialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textDialog.dismiss();
            }
        });
        ll_donedialog = textDialog.findViewById(R.id.ll_donedialog);
        ll_donedialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_done_Click();
            }
        });
        // Sets the bar tags that tell ll_done_Click and the close button that the text panel is
        // open.
        animationBottomBar("textDialogclose", "textdialogdone", "Text");

        ed_ittext = textDialog.findViewById(R.id.edittext);
        ed_ittext.setTextSize(30);
        ed_ittext.requestFocus();
        ed_ittext.setGravity(Gravity.CENTER);
        ed_ittext.setText(s1);
        ed_ittext.setSelection(ed_ittext.getText().length());
        // Enter pressed on key down confirms the text the same way as the done button, and the
        // event is consumed so no newline is added.
        ed_ittext.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    ll_done_Click();
                    return true;
                }
                return false;
            }
        });
        textDialog.show();


        // Stretches the dialog window to full width and height.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = textDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        // Makes the dialog fill the whole window
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        tv_text.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));


        StickerLayout.invalidate();

    }


    /**
     * Stores the close, done and title tags that the bottom bar handlers branch on, and animates
     * the new title in.
     */
    private void animationBottomBar(String close, String done, String text) {
        stringForClose = close;
        stringForDone = done;
        stringForText = text;
        tv_text.setText(stringForText);
        tv_text.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
        // An empty close tag hides the close and done icons. INVISIBLE keeps their space, so the
        // bar layout does not shift.
        if (stringForClose.matches("")) {

            findViewById(R.id.iv_close).setVisibility(View.INVISIBLE);
            findViewById(R.id.iv_done).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_done).setVisibility(View.VISIBLE);

        }
    }

    /**
     * Carries out the done action named by stringForDone. For "textdialogdone" it either updates
     * the selected text sticker or creates a new one from the dialog's text, size and alignment.
     */
    private void ll_done_Click() {

        if (stringForDone.matches("textdialogdone")) {


            // Empty input only shows a toast, and the dialog stays open.
            if (ed_ittext.getText().toString().equals("")) {

                Toast.makeText(this, "add text first", Toast.LENGTH_SHORT).show();
            } else {
                animationBottomBar("", "", "Text");
                flagForTextNew = true;
                iv_save.setImageResource(R.drawable.ic_done_text);
                textDialog.dismiss();
                onTouch.removeBorder();
                ll_dialog1.setVisibility(View.GONE);
                ll_dialog1.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
                // Read before anything changes, so both the edit and the create branch use the
                // same string.
                final String st = ed_ittext.getText().toString();
                // Edit branch: the existing view at id takes the dialog's current size, text,
                // gravity and size, and its colour is set back to black.
                if (flagForEdit) {
                    flagForEdit = false;
                    t = arrayTextModel.get(id).getStickerTextView();

                    // The sticker's initial size is copied from the edit box's measured width and
                    // height.
                    t.setLayoutParams(new FrameLayout.LayoutParams(ed_ittext.getWidth(), ed_ittext.getHeight(), Gravity.CENTER));

                    t.setText(st);
                    t.setGravity(ed_ittext.getGravity());
                    // The slider itself is raised to 16 when at 15 or less, so the stored size
                    // matches the clamp in the slider listener. Example: progress 12 becomes 16.
                    if (seek_text_size.getProgress() <= 15) {
                        seek_text_size.setProgress(16);
                    }
                    t.setTextSize1(seek_text_size.getProgress());
                    // Both branches set the text colour to black, so an edit replaces any colour
                    // chosen earlier.
                    t.setTextColor(Color.BLACK);
                    ll_bottom.setVisibility(View.VISIBLE);
                    ll_bottom2.setVisibility(View.VISIBLE);
                    ll_bottom.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
                    ll_bottom2.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));

                    // Replaces the entry at id with a new TextModel for the same view and new
                    // text, which keeps index and id aligned.
                    arrayTextModel.set(id, new TextModel(id, t, st));
                    s = arrayTextModel.get(id).getText();
                    tempText = arrayTextModel.get(id).getStickerTextView();
                } else {
                    // Create branch: the new StickerTextView takes count as its view id and is
                    // appended to arrayTextModel. Trace: the first text gets id 0 at index 0 and
                    // count becomes 1; the second gets id 1.
                    removeBorderText();
                    t = new StickerTextView(getApplicationContext(), onTouchSticker2);
                    t.setLayoutParams(new FrameLayout.LayoutParams(ed_ittext.getWidth(), ed_ittext.getHeight(), Gravity.CENTER));

                    t.setText(st);
                    t.setGravity(ed_ittext.getGravity());
                    if (seek_text_size.getProgress() <= 15) {
                        seek_text_size.setProgress(16);
                    }
                    t.setTextSize1(seek_text_size.getProgress());
                    t.setTextColor(Color.BLACK);
                    // The view id has to equal the list index, because every later lookup uses
                    // arrayTextModel.get(id) and StickerLayout.findViewById(id).
                    t.setId(count);
                    id = count;
                    StickerLayout.addView(t);
                    ll_bottom.setVisibility(View.VISIBLE);
                    ll_bottom2.setVisibility(View.VISIBLE);
                    ll_bottom.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
                    ll_bottom2.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
                    t.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out));


                    // The entry is appended while count still equals the list size, so it lands at
                    // index count.
                    arrayTextModel.add(new TextModel(count, t, st));

                    s = arrayTextModel.get(id).getText();
                    tempText = arrayTextModel.get(id).getStickerTextView();

                    // Incremented last, so id and the new entry above both used the old value.
                    count++;
                }
                // Tapping a text view makes it the selection. Its view id is used directly as the
                // index into arrayTextModel.
                t.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ll_bottom.setVisibility(View.VISIBLE);
                        ll_bottom.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
                        id = v.getId();
                        s = arrayTextModel.get(v.getId()).getText();
                        tempText = arrayTextModel.get(id).getStickerTextView();

                    }
                });
            }
        } else if (stringForDone.matches("fontdone")) {
            // Any done tag other than the text dialog's only resets the bar title to "Text".
            animationBottomBar("", "", "Text");


        } else {
            animationBottomBar("", "", "Text");
        }

    }

    /**
     * Hides control handles on every text sticker ever created, including ones already deleted.
     */
    private void removeBorderText() {
        for (int i = 0; i < arrayTextModel.size(); i++) {
            // Deleted views are no longer in StickerLayout, so findViewById returns null, the
            // instanceof check fails and they are skipped.
            View view1 = StickerLayout.findViewById(arrayTextModel.get(i).getId());
            if (view1 instanceof StickerTextView) {
                ((StickerTextView) view1).setControlItemsHidden(true);
            }
        }
    }


    /**
     * Fills the category grid with background categories and replaces both grid click handlers.
     * Category positions: 0 opens the gallery, 1 opens the colour fragment, and 2 and 3 open item
     * sets whose taps set img_blur.
     */
    private void LoadCatagoryAndItemBackground() {

        ArrayListForCheckBCatagory.clear();
        ArrayListForCheckBItems.clear();

        for (int i = 0; i < AllStaticData.RBackgtoundCatagoryThumb.length; i++) {
            arrayListForCheckBCatagory = new ArrayListForCheckBOSTCatagory();
            arrayListForCheckBCatagory.setDrawableThumb(AllStaticData.RBackgtoundCatagoryThumb[i]);
            arrayListForCheckBCatagory.setType(true);
            arrayListForCheckBCatagory.setID("" + i);
            ArrayListForCheckBCatagory.add(arrayListForCheckBCatagory);
        }
        // A new adapter is built on every call, so the grid always shows the list rebuilt just
        // above.
        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckBCatagory));

        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                textViewID = view.findViewById(R.id.IDText);
                ArrayListForCheckBItems.clear();
                // The item list was cleared just above, so positions 0 and 1 leave it empty and a
                // later item tap has nothing to read.
                if (position == 0) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_PICK);
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE1);
                } else if (position == 1) {
                    // The chosen colour comes back through onColorSelected, which clears img_blur
                    // and paints its background.
                    ColorPickerDialogFragment f = ColorPickerDialogFragment.newInstance(DIALOG_ID, null, null, Color.BLACK, true);
                    f.show(getFragmentManager(), "d");
                } else if (position == 2) {
                    // Item IDs are "0" for set 2 and "1" for set 3. Thumbnails and originals are
                    // paired by the same index j.
                    for (int j = 0; j < AllStaticData.RBackgtoundOneThumb.length; j++) {
                        arrayListForCheckBItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckBItems.setID("" + 0);
                        arrayListForCheckBItems.setType(true);
                        arrayListForCheckBItems.setDrawableThumb(AllStaticData.RBackgtoundOneThumb[j]);
                        arrayListForCheckBItems.setDrawableOrignal(AllStaticData.RBackgtoundOneOrignal[j]);
                        ArrayListForCheckBItems.add(arrayListForCheckBItems);
                    }
                    gridviewForBOSTCatagory.setVisibility(View.GONE);
                    gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckBItems));
                    gridviewForBOSTItem.setVisibility(View.VISIBLE);
                    back.setVisibility(View.VISIBLE);
                } else if (position == 3) {
                    for (int j = 0; j < AllStaticData.RBackgtoundTwoThumb.length; j++) {
                        arrayListForCheckBItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckBItems.setID("" + 1);
                        arrayListForCheckBItems.setType(true);
                        arrayListForCheckBItems.setDrawableThumb(AllStaticData.RBackgtoundTwoThumb[j]);
                        arrayListForCheckBItems.setDrawableOrignal(AllStaticData.RBackgtoundTwoOrignal[j]);
                        ArrayListForCheckBItems.add(arrayListForCheckBItems);
                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckBItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Every background item built in this method has type true, so each tap replaces img_blur
        // with that item's original drawable.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {

            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {

                if (ArrayListForCheckBItems.get(position).getType()) {
                    img_blur.setImageDrawable(null);
                    img_blur.setImageResource(ArrayListForCheckBItems.get(position).getDrawableOrignal());
                }

            }
        });

    }


    /**
     * Overlay version of the background loader. Category 0 sets R.drawable.none on the Overlay
     * view, and categories 1 and 2 list item sets whose taps set that drawable.
     */
    private void LoadCatagoryAndItemOverlay() {
        ArrayListForCheckOCatagory.clear();
        ArrayListForCheckOItems.clear();

        for (int i = 0; i < AllStaticData.ROverlayCatagoryThumb.length; i++) {
            arrayListForCheckOCatagory = new ArrayListForCheckBOSTCatagory();
            arrayListForCheckOCatagory.setDrawableThumb(AllStaticData.ROverlayCatagoryThumb[i]);
            arrayListForCheckOCatagory.setType(true);
            arrayListForCheckOCatagory.setID("" + i);
            ArrayListForCheckOCatagory.add(arrayListForCheckOCatagory);
        }
        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckOCatagory));

        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                textViewID = view.findViewById(R.id.IDText);
                ArrayListForCheckOItems.clear();
                // Position 0 does not open the item grid; it puts the none drawable on Overlay
                // directly.
                if (position == 0) {
                    Overlay.setImageResource(R.drawable.none);

                } else if (position == 1) {

                    for (int j = 0; j < AllStaticData.ROverlayOneThumb.length; j++) {
                        arrayListForCheckOItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckOItems.setID("" + 0);
                        arrayListForCheckOItems.setType(true);
                        arrayListForCheckOItems.setDrawableThumb(AllStaticData.ROverlayOneThumb[j]);
                        arrayListForCheckOItems.setDrawableOrignal(AllStaticData.ROverlayOneOrignal[j]);
                        ArrayListForCheckOItems.add(arrayListForCheckOItems);
                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckOItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                    }
                } else if (position == 2) {

                    for (int j = 0; j < AllStaticData.ROverlayTwoThumb.length; j++) {
                        arrayListForCheckOItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckOItems.setID("" + 1);
                        arrayListForCheckOItems.setType(true);
                        arrayListForCheckOItems.setDrawableThumb(AllStaticData.ROverlayTwoThumb[j]);
                        arrayListForCheckOItems.setDrawableOrignal(AllStaticData.ROverlayTwoOrignal[j]);
                        ArrayListForCheckOItems.add(arrayListForCheckOItems);
                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckOItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Replaces the item handler installed by the background loader, so after this call item
        // taps change the overlay instead of the background.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {

            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {

                if (ArrayListForCheckOItems.get(position).getType()) {
                    Overlay.setImageResource(ArrayListForCheckOItems.get(position).getDrawableOrignal());
                }
            }
        });
    }

    /**
     * Clears the shared sticker selection before opening the picker, so the FROM_STICKER result
     * only contains stickers picked this time.
     */
    private void LoadCatagoryAndItemSticker() {
        Glob_Sticker.SelectedSticker.clear();
        Intent intent = new Intent(this, AddStickerActivity.class);
        startActivityForResult(intent, FROM_STICKER);
    }

    /**
     * Runs on every return to this screen, including after the sticker or gallery picker, and
     * after onActivityResult. Any open panel therefore closes and every tab shows unselected.
     */
    @Override
    protected void onResume() {
        cardViewForUnSelect1.setVisibility(View.VISIBLE);
        cardViewForUnSelect2.setVisibility(View.VISIBLE);
        cardViewForUnSelect3.setVisibility(View.VISIBLE);
        cardViewForUnSelect4.setVisibility(View.VISIBLE);
        cardViewForSelect1.setVisibility(View.GONE);
        cardViewForSelect2.setVisibility(View.GONE);
        cardViewForSelect3.setVisibility(View.GONE);
        cardViewForSelect4.setVisibility(View.GONE);
        ArrayListForCheckBItems.clear();
        ArrayListForCheckBCatagory.clear();
        ArrayListForCheckOItems.clear();
        ArrayListForCheckOCatagory.clear();
        ArrayListForCheckSItems.clear();
        ArrayListForCheckSCatagory.clear();
        gridviewForBOSTItem.setVisibility(View.GONE);
        back.setVisibility(View.GONE);
        gridviewForBOSTCatagory.setVisibility(View.GONE);
        super.onResume();
    }

    /**
     * Applies the same reset when leaving the screen, so panels are already closed while another
     * activity covers it.
     */
    @Override
    protected void onPause() {
        cardViewForUnSelect1.setVisibility(View.VISIBLE);
        cardViewForUnSelect2.setVisibility(View.VISIBLE);
        cardViewForUnSelect3.setVisibility(View.VISIBLE);
        cardViewForUnSelect4.setVisibility(View.VISIBLE);
        cardViewForSelect1.setVisibility(View.GONE);
        cardViewForSelect2.setVisibility(View.GONE);
        cardViewForSelect3.setVisibility(View.GONE);
        cardViewForSelect4.setVisibility(View.GONE);
        ArrayListForCheckBItems.clear();
        ArrayListForCheckBCatagory.clear();
        ArrayListForCheckOItems.clear();
        ArrayListForCheckOCatagory.clear();
        ArrayListForCheckSItems.clear();
        ArrayListForCheckSCatagory.clear();
        gridviewForBOSTItem.setVisibility(View.GONE);
        back.setVisibility(View.GONE);
        gridviewForBOSTCatagory.setVisibility(View.GONE);
        super.onPause();
    }


    /**
     * Prepares the main image: gears spin while the bitmap is written to StoredPath in the
     * background, then the view loads the file and the blurred background is built.
     */
    public class setImageOnImageView extends AsyncTask<Void, Void, Void> {

        /**
         * Runs on the UI thread before the background work starts, so the progress overlay is
         * visible from the first frame.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            processLout.setVisibility(View.VISIBLE);
            Animation ClockWise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise);
            Animation AntiClockWise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_anticlockwise);
            bigGear.startAnimation(ClockWise);
            smallGear.startAnimation(AntiClockWise);
        }

        /**
         * Writes MainMainActivity.Selectedbitmap as a quality-100 JPEG and records whether it is
         * square. This runs on a worker thread and does not touch any view.
         */
        @Override
        protected Void doInBackground(Void... params) {
            // The selected bitmap must be set before this screen starts; a null value throws at
            // compress.
            Bitmap bitmap = MainMainActivity.Selectedbitmap;


            String finalpath = Environment.getExternalStorageDirectory() + File.separator + ".Instasquaretemp";
            File file = new File(finalpath);
            if (!file.exists())//create path if necessary
            {
                file.mkdir();
            }

            FileOutputStream out = null;
            try {
                out = new FileOutputStream(new File(finalpath + File.separator + "IMG1.jpeg"));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }


            // Quality 100 keeps JPEG loss as low as it can be for the file the main view and the
            // blur load from.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);


            try {
                out.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }


            // Example: a 1080x1080 bitmap sets Squrere, and onPostExecute then pads the main view
            // 30 px on each side.
            if (bitmap.getHeight() == bitmap.getWidth()) {
                Squrere = true;
            }

            return null;
        }

        /**
         * Back on the UI thread: applies the padding, loads the saved file into the zoomable view
         * and registers the callback that finishes the loading state.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (Squrere) {
                img_main.setPadding(30, 30, 30, 30);
            }

            // The blur is started only from onImageLoaded, after the view has loaded the written
            // file. The gears stop and the overlay hides at the same moment.
            img_main.setImage(ImageSource.uri(StoredPath));
            img_main.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {

                @Override
                public void onReady() {

                }

                @Override
                public void onImageLoaded() {


                    // Blur radius 5 and sampling 5. NO_CACHE skips Picasso's memory cache so the
                    // current file is read.
                    Picasso.with(getApplicationContext()).load(new File(StoredPath)).transform(new BlurTransformation(getApplicationContext(), 5, 5)).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur);


                    bigGear.clearAnimation();
                    smallGear.clearAnimation();
                    processLout.setVisibility(View.GONE);

                }

                @Override
                public void onPreviewLoadError(Exception e) {

                }

                @Override
                public void onImageLoadError(Exception e) {

                }

                @Override
                public void onTileLoadError(Exception e) {

                }
            });
        }

    }

    /**
     * Called by the colour fragment from the background category. It clears the background image,
     * fills the layer with the colour and stores it in color and ColorSelected.
     */
    @Override
    public void onColorSelected(int dialogId, int color) {
        img_blur.setImageDrawable(null);
        img_blur.setBackgroundColor(color);

        this.color = color;
        ColorSelected = true;
    }

    @Override
    public void onDialogDismissed(int dialogId) {

    }

    public boolean HaveNetworkConnection() {
        boolean HaveConnectedWifi = false;
        boolean HaveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            Log.d("HaveNetworkConnection()", ni.toString());
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    HaveConnectedWifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    HaveConnectedMobile = true;
        }
        return HaveConnectedWifi || HaveConnectedMobile;
    }

    private void resetStickersFocus() {
    }

    /**
     * Creates the interstitial with the placement id from R.string.fb_interstitial and starts
     * loading it. Every callback is empty, so a load error leaves the ad unloaded and nothing
     * retries.
     */
    private void loadFBInterstitialAd() {
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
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

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }
        });
        interstitialAdFB.loadAd();
    }

    /**
     * Shows the ad only when it exists and has finished loading. Otherwise nothing happens.
     */
    private void showFBInterstitial() {
        // Show the ad if it's ready
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }
}
