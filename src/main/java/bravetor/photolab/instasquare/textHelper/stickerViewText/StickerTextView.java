/*
 * Makes a sticker whose content is a TextView, inheriting dragging, rotating and corner handles
 * from StickerView2. Each setter forwards straight to that TextView, which is created during the
 * superclass constructor.
 */
package bravetor.photolab.instasquare.textHelper.stickerViewText;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

/**
 * The Class StickerTextView.
 */
public class StickerTextView extends StickerView2 {

	/**
	 * Instantiates a new sticker text view.
	 *
	 * @param context the context
	 * @param onTouchSticker the on touch sticker
	 */
	public StickerTextView(Context context, OnTouchSticker onTouchSticker) {
		super(context, onTouchSticker);
	}

	/** The iv_main. */
	private TextView iv_main;

	/* (non-Javadoc)
	 * @see StickerView2#getMainView()
	 */
	@Override
	public View getMainView() {
		// Created lazily because StickerView2's constructor calls getMainView through init before
		// this class's fields are set. iv_main has no initializer, so the view built then is not
		// overwritten afterwards, and the setters below can rely on it.
		if (iv_main == null) {
			iv_main = new TextView(getContext());
		}
		return iv_main;
	}

	/**
	 * Sets the text.
	 *
	 * @param bmp the bmp
	 * @return void
	 */
	public void setText(CharSequence bmp) {
		iv_main.setText(bmp);
	}

	/**
	 * Sets the text size1.
	 *
	 * @param dp the dp
	 * @return void
	 */
	public void setTextSize1(float dp) {
		// TextView.setTextSize(float) reads the value in scaled pixels (sp), not dp or px.
		iv_main.setTextSize(dp);
	}

	/**
	 * Sets the gravity.
	 *
	 * @param gravity the gravity
	 * @return void
	 */
	public void setGravity(int gravity) {
		iv_main.setGravity(gravity);
	}

	/**
	 * Sets the typeface.
	 *
	 * @param type the type
	 * @return void
	 */
	public void setTypeface(Typeface type) {
		iv_main.setTypeface(type);
	}

	/**
	 * Sets the text color.
	 *
	 * @param color the color
	 * @return void
	 */
	public void setTextColor(int color) {
		iv_main.setTextColor(color);
	}

	private int convertDpToPx(float dp) {
		return Math.round(dp * (getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
	}

	/**
	 * Gets the text.
	 *
	 * @return the text
	 */
	public String getText() {
		// Converts through toString, so any spans in the displayed text are dropped.
		return iv_main.getText().toString();
	}

}
