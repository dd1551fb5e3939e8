/*
 * Lists the files in the Globals.Edit_Folder_name folder on external storage and shows their
 * absolute paths in a grid through MyPhotoGridAdapter.
 */
package bravetor.photolab.cheesing;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import bravetor.photolab.R;
import bravetor.photolab.cheesing.Glob.Globals;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class MyPhotosActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_photos);

        ArrayList<String> paths = new ArrayList<>();
        File[] files = new File(Environment.getExternalStorageDirectory(), Globals.Edit_Folder_name).listFiles();
        // listFiles gives null when the folder is missing or unreadable, and the grid is then
        // empty.
        if (files != null) {
            // File compares by pathname, so the files appear in name order.
            Arrays.sort(files);
            for (File file : files) {
                paths.add(file.getAbsolutePath());
            }
        }
        ((GridView) findViewById(R.id.gridPhotos)).setAdapter(new MyPhotoGridAdapter(this, paths));
    }
}
