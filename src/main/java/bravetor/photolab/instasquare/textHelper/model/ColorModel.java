/*
 * Holds one swatch's appearance, either a drawable or a thumb color, together with a text color.
 * Each constructor sets only one of the first two: the drawable constructor leaves thumbColor at
 * 0, and the int constructor leaves transImage null. ColorAdapter reads getThumbColor for every
 * row after the first.
 */
package bravetor.photolab.instasquare.textHelper.model;

import android.graphics.drawable.Drawable;

/**
 * The Class ColorModel.
 */
public class ColorModel {

	/**
	 * Instantiates a new color model.
	 *
	 * @param transImage the trans image
	 * @param textColor the text color
	 */
	public ColorModel(Drawable transImage, int textColor) {
		// thumbColor stays 0 with this constructor.
		this.textColor = textColor;
		this.transImage=transImage;
	}

	/**
	 * Instantiates a new color model.
	 *
	 * @param thumbColor the thumb color
	 * @param textColor the text color
	 */
	public ColorModel(int thumbColor, int textColor) {
		// transImage stays null with this constructor.
		this.thumbColor = thumbColor;
		this.textColor = textColor;
	}

	/** The thumb color. */
	int thumbColor;
	
	/** The text color. */
	int textColor;

	/**
	 * Gets the thumb color.
	 *
	 * @return the thumb color
	 */
	public int getThumbColor() {
		return thumbColor;
	}

	/**
	 * Gets the trans image.
	 *
	 * @return the trans image
	 */
	public Drawable getTransImage() {
		return transImage;
	}

	/**
	 * Sets the trans image.
	 *
	 * @param transImage the new trans image
	 */
	public void setTransImage(Drawable transImage) {
		this.transImage = transImage;
	}

	/** The trans image. */
	Drawable transImage;
	
	/**
	 * Sets the thumb color.
	 *
	 * @param thumbColor the new thumb color
	 */
	public void setThumbColor(int thumbColor) {
		this.thumbColor = thumbColor;
	}

	/**
	 * Gets the text color.
	 *
	 * @return the text color
	 */
	public int getTextColor() {
		return textColor;
	}

	/**
	 * Sets the text color.
	 *
	 * @param textColor the new text color
	 */
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

}
