/*
 * Pairs an int id and a CharSequence with a StickerTextView, but does not link the two. The
 * no-argument constructor leaves the view null, id 0 and text null. Changing the text here does
 * not change what the view shows.
 */
package bravetor.photolab.instasquare.textHelper.model;

import bravetor.photolab.instasquare.textHelper.stickerViewText.StickerTextView;

/**
 * The Class TextModel.
 */
public class TextModel {

	/**
	 * Instantiates a new text model.
	 */
	public TextModel() {

	}

	/**
	 * Gets the text.
	 *
	 * @return the text
	 */
	public CharSequence getText() {
		return text;
	}

	/**
	 * Sets the text.
	 *
	 * @param text the new text
	 */
	public void setText(CharSequence text) {
		// Only updates this field; the StickerTextView's displayed text is changed separately
		// through its own setText.
		this.text = text;
	}

	/**
	 * Instantiates a new text model.
	 *
	 * @param id the id
	 * @param stickerTextView the sticker text view
	 * @param text the text
	 */
	public TextModel(int id, StickerTextView stickerTextView, CharSequence text) {
		// The view is stored by reference, not copied.
		this.stickerTextView = stickerTextView;
		this.id = id;
		this.text = text;
	}

	/** The sticker text view. */
	StickerTextView stickerTextView;
	
	/** The id. */
	int id;
	
	/** The text. */
	CharSequence text;

	/**
	 * Gets the sticker text view.
	 *
	 * @return the sticker text view
	 */
	public StickerTextView getStickerTextView() {
		return stickerTextView;
	}

	/**
	 * Sets the sticker text view.
	 *
	 * @param stickerTextView the new sticker text view
	 */
	public void setStickerTextView(StickerTextView stickerTextView) {
		this.stickerTextView = stickerTextView;
	}

	/**
	 * Gets the id.
	 *
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * Sets the id.
	 *
	 * @param id the new id
	 */
	public void setId(int id) {
		this.id = id;
	}
}
