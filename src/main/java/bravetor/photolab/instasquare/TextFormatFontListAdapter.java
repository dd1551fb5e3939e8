/*
 * Supplies the rows of the font list. Each row is a newly inflated text_list_item whose image
 * Picasso fills from one drawable id. The list length comes from the id array, not from the
 * ArrayAdapter's own item list, which stays empty.
 */
package bravetor.photolab.instasquare;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import bravetor.photolab.R;

import com.squareup.picasso.Picasso;

public class TextFormatFontListAdapter extends ArrayAdapter<String> {
	private Activity context;
	private Integer[] FontRID;

	
	public TextFormatFontListAdapter(Activity context,Integer[] mFontRID) {
		super(context, R.layout.text_list_item);
		this.context=context;
		this.FontRID=mFontRID;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater=context.getLayoutInflater();
		View rowView=inflater.inflate(R.layout.text_list_item, null,true);
		
		ImageView img_font=rowView.findViewById(R.id.text_item); 
		// Picasso loads the drawable resource into the row image asynchronously.
		Picasso.with(context).load(FontRID[position]).into(img_font);
		return rowView;	
	}

	@Override
	public int getCount() {
		return FontRID.length;
	}
}
