/*
 * Full-screen picker that lets the user mark up to nine stickers from six categories shown in a
 * grid, with a side drawer to switch categories. All state lives in the static lists of
 * Glob_Sticker: the grid shows Glob_Sticker.stickerList, and each tap toggles a model's flag while
 * adding it to or removing it from Glob_Sticker.SelectedSticker. Choosing a drawer item refills
 * stickerList from another category list and rebuilds the adapter, keeping the flags of stickers
 * already chosen. The Done button ends the activity with RESULT_OK and no Intent data, so the
 * selection itself stays in SelectedSticker.
 */
package bravetor.photolab.instasquare.sticker_text;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bravetor.photolab.R;

public class AddStickerActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {


    private ImageView iv_Done;
    private RelativeLayout iv_Drawer_Open;
    private DrawerLayout drawer;
    private GridView gridSticker;
    private MultipleStickerAdapter stickerAdapter;
    private TextView tv_Stickers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_add_sticker);

        tv_Stickers = findViewById(R.id.tv_Stickers);
        // SelectedSticker is static and setLists never clears it, so the count starts from
        // whatever was chosen on an earlier visit.
        tv_Stickers.setText(Glob_Sticker.SelectedSticker.size() + "/9 Stickers Selected");

        iv_Done = findViewById(R.id.iv_Done);
        iv_Done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();
            }
        });

        // Order matters: setUpStickerLists creates the stickerAdapter that the tap handler uses,
        // and setUpDrawers assigns drawer, which the next line and onBackPressed dereference.
        setUpStickerLists();
        setUpDrawers();
        drawer.openDrawer(Gravity.LEFT);
    }
    private void setUpDrawers() {
        iv_Drawer_Open = findViewById(R.id.iv_Drawer_Open);
        iv_Drawer_Open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.LEFT);
            }
        });

        drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);
    }
    private void setUpStickerLists() {
        Glob_Sticker.setLists();
        Glob_Sticker.setStickers(Glob_Sticker.List1);
        gridSticker = findViewById(R.id.gridStickerList);
        setUpGrid();
        gridSticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                StickerModel model = Glob_Sticker.stickerList.get(i);
                // Deselecting always succeeds, but selecting is refused once nine are held, so
                // SelectedSticker never grows past nine through this screen.
                if (model.isSelected()){
                    model.setSelected(false);
                    // Selected entries may be other instances with the same sticker id
                    for (int j = 0; j < Glob_Sticker.SelectedSticker.size(); j++) {
                        if (Glob_Sticker.SelectedSticker.get(j).getStickerId() == model.getStickerId()) {
                            Glob_Sticker.SelectedSticker.remove(j);
                            break;
                        }
                    }
                }else{
                    if(Glob_Sticker.SelectedSticker.size() == 9){
                        Toast.makeText(AddStickerActivity.this,"Can't select more then 9 stickers",Toast.LENGTH_SHORT).show();
                    }else {
                        model.setSelected(true);
                        Glob_Sticker.SelectedSticker.add(model);
                    }
                }
                tv_Stickers.setText(Glob_Sticker.SelectedSticker.size() + "/9 Stickers Selected");
                // The flag was changed on the model the adapter already holds, so a refresh is
                // enough to show or hide its selected mark.
                stickerAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Builds a new adapter on the current stickerList and is called after every setStickers, so
     * the grid starts afresh for the chosen category.
     */
    private void setUpGrid() {
        stickerAdapter = new MultipleStickerAdapter(this, Glob_Sticker.stickerList);
        gridSticker.setAdapter(stickerAdapter);
    }
    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and only a second press leaves the activity, without
        // RESULT_OK being set.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each category item maps to one of the six id lists. An unmatched id leaves the grid
        // unchanged but still closes the drawer and reports the item as handled.
        if (id == R.id.category1) {
            Glob_Sticker.setStickers(Glob_Sticker.List1);
            setUpGrid();
        } else if (id == R.id.category2) {
            Glob_Sticker.setStickers(Glob_Sticker.List2);
            setUpGrid();
        } else if (id == R.id.category3) {
            Glob_Sticker.setStickers(Glob_Sticker.List3);
            setUpGrid();
        } else if (id == R.id.category4) {
            Glob_Sticker.setStickers(Glob_Sticker.List4);
            setUpGrid();
        } else if (id == R.id.category5) {
            Glob_Sticker.setStickers(Glob_Sticker.List5);
            setUpGrid();
        }else if(id == R.id.category6){
            Glob_Sticker.setStickers(Glob_Sticker.List6);
            setUpGrid();
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
