/*
 * Lets the user edit one line of styled text over a background image and hands the result back as
 * a picture. onCreate inflates the screen, applies any starting color, font asset and text given
 * in the launching intent, and wires three click paths: tapping the text opens an edit dialog, the
 * color row opens a color picker whose choice arrives in onColorSelected, and the font row opens a
 * list of font thumbnails. Each path updates txt_format directly, and the chosen font asset and
 * color are also kept in FontName and color. The save menu action renders txt_format to a PNG,
 * returns its bytes as the activity result and finishes.
 */
package bravetor.photolab.instasquare;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import bravetor.photolab.R;

import com.github.danielnilsson9.colorpickerview.dialog.ColorPickerDialogFragment;

import java.io.ByteArrayOutputStream;

public class TextFormatActivity extends AppCompatActivity implements ColorPickerDialogFragment.ColorPickerDialogListener{
    /**
     * Id handed to the color picker and passed back to onColorSelected and onDialogDismissed;
     * neither callback checks it, since this is the only picker the screen opens.
     */
    private static final int DIALOG_ID=0;
    LinearLayout layout;
    Toolbar toolbar;
    TextView txt_format;
    ImageView BackgroundBlurLayer;
    LinearLayout lout_txt_color,lout_txt_font;
    /**
     * Asset path of the font currently applied; null until one comes from the intent or from the
     * font list.
     */
    String FontName=null;
    /**
     * Last color applied to the text; it stays 0 when no "Color" extra was given and nothing has
     * been picked.
     */
    int color=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature and the full-screen flags are set before super.onCreate and
        // setContentView, because window features must be requested before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);

        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Add text");


        // Must run before the intent extras are applied and the listeners attached, because it
        // fills txt_format and the two option rows that those steps use.
        initilizeVariables();
        BackgroundBlurLayer = findViewById(R.id.BackgroundBlurLayer);
        // AllStaticData.BackgroundImage is used as a drawable resource id.
        BackgroundBlurLayer.setImageResource(AllStaticData.BackgroundImage);

        // The extra is read twice with the same default of 0, so the text view and the color field
        // end up holding the same value.
        if(getIntent().hasExtra("Color")){
            txt_format.setTextColor(getIntent().getIntExtra("Color", 0));

            color =getIntent().getIntExtra("Color", 0);
        }
        if(getIntent().hasExtra("Font")){
            // The "Font" extra is used as a path inside the app's assets, loaded with
            // Typeface.createFromAsset and applied in the NORMAL style.
            txt_format.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(),
                    getIntent().getStringExtra("Font")),Typeface.NORMAL);

            FontName=getIntent().getStringExtra("Font");
        }if(getIntent().hasExtra("Text")){
            // Without a "Text" extra the view keeps whatever text the layout defines.
            txt_format.setText(getIntent().getStringExtra("Text"));
        }

        txt_format.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // get the dialog_add_text view
                LayoutInflater layoutInflater = LayoutInflater
                        .from(TextFormatActivity.this);
                // Inflated with no parent because the dialog, not this screen, hosts the view.
                View promptsView = layoutInflater.inflate(R.layout.dialog_add_text, null);

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        TextFormatActivity.this);

                // set dialog_add_text to alertdialog builder
                alertDialogBuilder.setView(promptsView);
                alertDialogBuilder.setTitle("Add text");

                final EditText add_txt = promptsView
                        .findViewById(R.id.add_txt);
                // The edit box starts with the text already shown, so pressing OK without changes
                // leaves it as it is.
                add_txt.setText(txt_format.getText().toString());

                // With setCancelable(false) the back key cannot close the dialog, so it ends only
                // through OK or Cancel.
                alertDialogBuilder
                        .setCancelable(false)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // get user input and set it to the text view
                                        txt_format.setText(add_txt.getText().toString());
                                    }
                                })
                        .setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Cancel drops the edited text, and txt_format keeps its
                                        // previous value.
                                        dialog.cancel();
                                    }
                                });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();
            }
        });
        lout_txt_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(),"color",Toast.LENGTH_LONG).show();

                // The picker opens on the text's current color. The choice is delivered to
                // onColorSelected, which this activity provides as the picker's listener.
                ColorPickerDialogFragment f = ColorPickerDialogFragment.newInstance(
                        DIALOG_ID, null, null, txt_format.getCurrentTextColor(),true);
                // Shown through the framework fragment manager under the tag "d".
                f.show(getFragmentManager(), "d");
            }
        });
        lout_txt_font.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog_style = new Dialog(TextFormatActivity.this);
                dialog_style.setContentView(R.layout.dialog_txt_font);
                ListView lst_style=dialog_style.findViewById(R.id.list_style);



                // FontList and FontRID are parallel arrays of 20 entries each. The row at a
                // position shows FontRID[position], and tapping it loads FontList[position], so
                // both arrays must keep the same length and order. The adapter sizes the list from
                // FontRID, so a longer FontRID would index past the end of FontList.
                final String FontList[] ={
                       "font_abc_1.ttf",
                       "font_abc_2.ttf",
                       "font_abc_3.otf",
                       "font_abc_4.otf",
                       "font_abc_5.ttf",
                       "font_abc_6.ttf",
                       "font_abc_7.ttf",
                       "font_abc_8.ttf",
                       "font_abc_01.ttf",
                       "font_abc_02.ttf",
                       "font_abc_03.ttf",
                       "font_abc_04.otf",
                       "font_abc_05.ttf",
                       "font_abc_06.ttf",
                       "font_abc_07.ttf",
                       "font_abc_08.ttf",
                       "font_abc_09.ttf",
                       "font_abc_10.TTF",
                       "font_abc_12.otf",
                       "font_abc_13.ttf",
                };

                Integer FontRID[] = {
                        R.drawable.font_abc_thumb_1,
                        R.drawable.font_abc_thumb_2,
                        R.drawable.font_abc_thumb_3,
                        R.drawable.font_abc_thumb_4,
                        R.drawable.font_abc_thumb_5,
                        R.drawable.font_abc_thumb_6,
                        R.drawable.font_abc_thumb_7,
                        R.drawable.font_abc_thumb_8,
                        R.drawable.font_abc_thumb_01,
                        R.drawable.font_abc_thumb_02,
                        R.drawable.font_abc_thumb_03,
                        R.drawable.font_abc_thumb_04,
                        R.drawable.font_abc_thumb_05,
                        R.drawable.font_abc_thumb_06,
                        R.drawable.font_abc_thumb_07,
                        R.drawable.font_abc_thumb_08,
                        R.drawable.font_abc_thumb_09,
                        R.drawable.font_abc_thumb_10,
                        R.drawable.font_abc_thumb_12,
                        R.drawable.font_abc_thumb_13,
                };


                // The adapter only draws thumbnails and never receives the font names.
                TextFormatFontListAdapter textFormatFontListAdapter = new TextFormatFontListAdapter(
                        TextFormatActivity.this, FontRID);
                lst_style.setAdapter(textFormatFontListAdapter);
                lst_style.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // For example, position 0 applies "font_abc_1.ttf" (thumbnail
                        // font_abc_thumb_1) and position 8 applies "font_abc_01.ttf". The dialog
                        // is then cancelled, so a single tap both applies the font and closes the
                        // list.
                        FontName=FontList[position];
                        txt_format.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(),FontList[position]),Typeface.NORMAL);
                        dialog_style.cancel();
                    }
                });
                dialog_style.show();
            }
        });

    }

    /**
     * Binds the text view and the color and font option rows from activity_add_text; it must run
     * after setContentView, or every lookup returns null.
     */
    private void initilizeVariables() {
        txt_format=findViewById(R.id.txt_format);
        lout_txt_color=findViewById(R.id.lout_txt_color);
        lout_txt_font=findViewById(R.id.lout_txt_font);
        BackgroundBlurLayer=findViewById(R.id.BackgroundBlurLayer);
        layout=findViewById(R.id.BannerAd);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.text_format, menu);

        // Returning true makes the inflated text_format menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
         // Only the save item is handled here. Every other item falls through to the superclass,
         // and so does save after finish().
         if(item.getItemId() == R.id.action_save){

            Intent returnIntent = new Intent();
            // The drawing cache is enabled and built so that getDrawingCache returns a bitmap of
            // txt_format as it is currently laid out, with its color and typeface.
            txt_format.setDrawingCacheEnabled(true);
            txt_format.buildDrawingCache();
            Bitmap b=txt_format.getDrawingCache();
             ByteArrayOutputStream stream = new ByteArrayOutputStream();
             // PNG is lossless, so the quality value of 100 has no effect.
             b.compress(Bitmap.CompressFormat.PNG, 100, stream);
             byte[] byteArray = stream.toByteArray();
               // The result carries only the PNG bytes under the "Bitmap" extra; the font name and
               // the color are not included.
               returnIntent.putExtra("Bitmap", byteArray);
            setResult(RESULT_OK,returnIntent);
            finish();

         }


        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onColorSelected(int dialogId, int color) {

        txt_format.setTextColor(color);
        this.color=color;

    }

    @Override
    public void onDialogDismissed(int dialogId) {

    }
}
