/*
 * Pairs a drawable resource id with a selection flag, both mutable. The selection screen matches
 * models by id, so two instances with one id stand for one sticker.
 */
package bravetor.photolab.instasquare.sticker_text;

public class StickerModel {
    Integer stickerId;
    boolean isSelected;

    public StickerModel(int stickerId, boolean isSelected) {
        this.stickerId = stickerId;
        this.isSelected = isSelected;
    }

    public int getStickerId() {
        return stickerId;
    }

    public void setStickerId(int stickerId) {
        this.stickerId = stickerId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
