/*
 * Feeds a GridView with square cells, one per StickerModel in the list it was given, each showing
 * the sticker image and a selected mark. It reads that list live, so the activity's in-place
 * changes to stickerList plus notifyDataSetChanged keep the cells current. The item id is simply
 * the position.
 */
package bravetor.photolab.instasquare.sticker_text;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import bravetor.photolab.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MultipleStickerAdapter extends BaseAdapter {
    Context context;
    ArrayList<StickerModel> stickers;
    private LayoutInflater inflater;
    private int width;

    public MultipleStickerAdapter(Context context, ArrayList<StickerModel> stickers) {
        this.context = context;
        this.stickers = stickers;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return stickers.size();
    }

    @Override
    public Object getItem(int i) {
        return stickers.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public class ViewHolder {
        FrameLayout fl_Main;
        ImageView iv_Sticker;
        ImageView iv_Selected;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        View row = convertView;
        ViewHolder holder = null;

        // Each cell is a quarter of the screen width on each side, for example 270 by 270 pixels
        // on a 1080-pixel-wide display.
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        width = displaymetrics.widthPixels;

        // The size and view lookups happen once per inflated cell. Recycled cells reuse the holder
        // stored in the tag and keep the size set when they were inflated.
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.sticker_grid_item, null);
            holder = new ViewHolder();
            holder.fl_Main = row.findViewById(R.id.fl_Main);
            holder.iv_Sticker = row.findViewById(R.id.iv_Sticker);
            holder.iv_Selected = row.findViewById(R.id.iv_Selected);
            holder.fl_Main.setLayoutParams(new LinearLayout.LayoutParams(width / 4, width / 4));
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        int stickerId = stickers.get(position).getStickerId();

        Glide.with(context).load(stickerId).into(holder.iv_Sticker);

        // Both branches are needed because a recycled cell may still carry the mark from the
        // sticker it showed before.
        if(stickers.get(position).isSelected()){
            holder.iv_Selected.setVisibility(View.VISIBLE);
        }else{
            holder.iv_Selected.setVisibility(View.GONE);
        }

        System.gc();
        return row;
    }
}
