/*
 * Builds grid cells for a list of category entries, one item_bost view per entry. getView inflates
 * a new cell on every call, tags it with a holder for its image and id text, and clears the image
 * background. Only for entries whose type flag is true does it load the thumbnail drawable through
 * Picasso, cropped to a circle. Entries with a false flag show an empty image.
 */
package bravetor.photolab.instasquare.bost;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bravetor.photolab.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class ImageAdepterForBOSTCatagory extends BaseAdapter {

    private Context context;

    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckBOSTCatagory;

    public ImageAdepterForBOSTCatagory(Context context, ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckBOSTCatagory) {
        this.context = context;
        this.ArrayListForCheckBOSTCatagory = ArrayListForCheckBOSTCatagory;
    }

    public int getCount() {
        // The grid size is the list size, so the list must not be null when the adapter is
        // attached.
        return ArrayListForCheckBOSTCatagory.size();
    }

    public Object getItem(int position) {
        return null ;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Reassigned on every getView call, so it refers only to the most recently built cell.
     */
    ViewHolderItem viewHolder;

    // create a new item view for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewHolder = new ViewHolderItem();

        View gridView = inflater.inflate(R.layout.item_bost, null);
        viewHolder.imageView = gridView.findViewById(R.id.img_theme);
        viewHolder.textViewID = gridView.findViewById(R.id.IDText);
        gridView.setTag(viewHolder);

        // The background is cleared on every cell, including cells whose flag is false and so get
        // no image.
        viewHolder.imageView.setBackgroundColor(Color.TRANSPARENT);

        // getType() is unboxed here, so every entry needs its flag set before the grid is drawn.
        if (ArrayListForCheckBOSTCatagory.get(position).getType()) {

            Picasso.with(context).load(ArrayListForCheckBOSTCatagory.get(position).getDrawableThumb())
                    .transform(new CropCircleTransformation())
                    .into(viewHolder.imageView);

        }

        return gridView;
    }

    /**
     * Holds the views of one item.
     */
    static class ViewHolderItem {

        /**
         * The Image view.
         */
        ImageView imageView;
        TextView textViewID;
    }
}
