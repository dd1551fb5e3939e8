/*
 * Lets the user pick a gallery photo for one of two editors and then opens that editor. Each
 * button starts the pick with its own request code. onActivityResult decodes the returned image
 * into the static Selectedbitmap and uses the request code to choose the screen. The decoded photo
 * is left in that field, not put in the intent.
 */
package bravetor.photolab;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import bravetor.photolab.instasquare.InstaSquereActivity;

import java.io.InputStream;

public class MainMainActivity extends AppCompatActivity {

    /**
     * Set on each answered pick, before any editor starts; a photo that cannot be decoded leaves
     * it null.
     */
    public static Bitmap Selectedbitmap;
    private static final int PICK_FOR_FRAME = 201;
    private static final int PICK_FOR_SQUARE = 202;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_main);

        findViewById(R.id.btnFrame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhoto(PICK_FOR_FRAME);
            }
        });
        findViewById(R.id.btnSquare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhoto(PICK_FOR_SQUARE);
            }
        });
    }

    private void pickPhoto(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or an answer without a URI, changes nothing and starts no editor.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            Selectedbitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // decodeStream gives null for data that is not an image, and then no editor is started.
        if (Selectedbitmap != null) {
            // Only PICK_FOR_FRAME leads to SecondActivity; any other request code reaching here
            // opens InstaSquereActivity.
            startActivity(new Intent(this, requestCode == PICK_FOR_FRAME ? SecondActivity.class : InstaSquereActivity.class));
        }
    }
}
