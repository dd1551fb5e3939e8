/*
 * Supplies swatch rows for an adapter view from a list of ColorModel, one row per entry. getView
 * reuses rows through a ViewHolder kept in the row's tag. It then styles each row with two
 * separate checks: whether it is the selected position, which makes it taller and shows iv_more,
 * and whether it is position 0, which is drawn with a drawable resource instead of a thumb color.
 */
package bravetor.photolab.instasquare.textHelper.adapter;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import bravetor.photolab.R;
import bravetor.photolab.instasquare.textHelper.model.ColorModel;

import java.util.ArrayList;

/**
 * The Class ColorAdapter.
 */
public class ColorAdapter extends BaseAdapter {

	Context context;
	ArrayList<ColorModel> frames;
	/**
	 * Starts at 1, so the second swatch is drawn as selected until setSelectedPosition is called.
	 */
	private int selectedPosition = 1;

	/**
	 * Sets the selected position.
	 *
	 * @param position the new selected position
	 */
	public void setSelectedPosition(int position) {
		// Only stores the index; rows already on screen keep their old size and iv_more state
		// until getView runs for them again.
		selectedPosition = position;
	}

	/**
	 * Instantiates a new color adapter.
	 *
	 * @param context the context
	 * @param frames the frames
	 */
	public ColorAdapter(Context context, ArrayList<ColorModel> frames) {
		this.context = context;
		this.frames = frames;
		// The inflater field is declared further down; it is only set here and is used for every
		// new row.
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return frames.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int i) {
		return frames.get(i);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so ids shift if the backing list changes.
		return i;
	}

	private LayoutInflater inflater;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holder;
		// A new row looks up its two child views once and keeps them in a ViewHolder in its tag; a
		// recycled row reads that holder back.
		if (row == null) {

			row = inflater.inflate(R.layout.item_color, null);
			holder = new ViewHolder();
			holder.ll_color = row.findViewById(R.id.ll_color);
			holder.iv_more = row.findViewById(R.id.iv_more);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		// Both branches act only on API 16 and up, and on older versions neither the row size nor
		// iv_more visibility is changed here.
		if (position == selectedPosition) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				// The selected row is 80 dp tall, against 70 dp for the others, with weight 17;
				// for example, at an xdpi of 320 the height is 80 × 2 = 160 px.
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						convertDpToPx(50),
						convertDpToPx(80),
						17f);
				holder.ll_color.setGravity(Gravity.CENTER);
				holder.ll_color.setLayoutParams(param);

				holder.iv_more.setVisibility(View.VISIBLE);

			}
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						convertDpToPx(50),
						convertDpToPx(70),
						17f);
				holder.ll_color.setGravity(Gravity.CENTER);
				holder.ll_color.setLayoutParams(param);

				holder.iv_more.setVisibility(View.GONE);

			}
		}


		// Position 0 always gets the drawable resource, so its ColorModel's thumb color is never
		// read here.
		if (position == 0) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

				holder.ll_color.setBackground(context.getResources().getDrawable(R.drawable.transparrent));
			}
		} else {
			holder.ll_color.setBackgroundColor(frames.get(position).getThumbColor());
		}

		System.gc();
		return row;
	}

	private int convertDpToPx(int dp) {
		// Scales by xdpi, the physical horizontal density, over 160 and rounds; for example, 50 dp
		// at an xdpi of 240 gives 50 × 1.5 = 75 px.
		return Math.round(dp * (context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
	}

	/**
	 * The Class ViewHolder.
	 */
	public static class ViewHolder {
		
		/** The ll_color. */
		LinearLayout ll_color;
		
		/** The iv_more. */
		ImageView iv_more;
	}
}
