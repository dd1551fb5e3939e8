/*
 * Lists font choices, drawing each row's sample text in the typeface loaded from the asset path at
 * that index of frames, with a label taken from sub_font at the same index. Every row shows the
 * same sample text, the current value of InstaSquereActivity.s. Rows are reused through
 * RecordHolder kept in the row tag. The context must be an Activity, and sub_font
 * must hold at least as many labels as frames has paths.
 */
package bravetor.photolab.instasquare.textHelper.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bravetor.photolab.R;
import bravetor.photolab.instasquare.InstaSquereActivity;

import java.util.ArrayList;

public class FontAdapter2 extends BaseAdapter {

    Context context;
    String frames[];

    /**
     * Sets the selected position.
     *
     * @param position the new selected position
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    private int selectedPosition = 0;

    public FontAdapter2(Context context, String[] frames, ArrayList<String> sub_font) {
        this.context = context;
        this.frames = frames;
        // Replaces the field's initial empty list; getView indexes this list by the same position
        // as frames.
        this.sub_font = sub_font;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The count comes from frames alone, so a shorter sub_font list throws
        // IndexOutOfBoundsException in getView.
        return frames.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the font path.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private LayoutInflater inflater;
    private ArrayList<String> sub_font = new ArrayList<String>();


    @Override
    public View getView(int position, View row, ViewGroup parent) {
        RecordHolder holder = null;
        if (row == null) {
            // Casts the context to Activity, so an adapter built with any other Context throws
            // ClassCastException on the first new row.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            // Passes the parent with attachToRoot false so the row's layout params from
            // item_font_2 are kept.
            row = inflater.inflate(R.layout.item_font_2, parent, false);
            holder = new RecordHolder();
            holder.txt_font = row.findViewById(R.id.img_grid_item);
            holder.sub_font = row.findViewById(R.id.sub_font);

            row.setTag(holder);
        } else {
            holder = (RecordHolder) row.getTag();
        }

        // Loads the typeface from assets every time a row is bound, including recycled rows.
        holder.type = Typeface.createFromAsset(context.getAssets()
                , frames[position]);
        holder.txt_font.setText(InstaSquereActivity.s);
        holder.txt_font.setTypeface(holder.type);
        holder.sub_font.setText(sub_font.get(position));
        return row;
    }

    static class RecordHolder {
        TextView txt_font, sub_font;
        Typeface type;
    }
}
