/*
 * Holds one grid entry: an id, two drawable resource ids and a type flag. The shown item adapter
 * reads only the thumbnail id and the flag. The flag must be set before the entry is displayed,
 * because the adapter unboxes it.
 */
package bravetor.photolab.instasquare.bost;

import java.util.ArrayList;

public class ArrayListForCheckBOSTItem extends ArrayList{
    String ID;
    Integer drawableOrignal;
    Integer drawableThumb;
    Boolean type;

    public Integer getDrawableOrignal() {
        return drawableOrignal;
    }

    public void setDrawableOrignal(Integer drawableOrignal) {
        this.drawableOrignal = drawableOrignal;
    }

    public Integer getDrawableThumb() {
        return drawableThumb;
    }

    public void setDrawableThumb(Integer drawableThumb) {
        this.drawableThumb = drawableThumb;
    }

    public Boolean getType() {
        return type;
    }

    public void setType(Boolean type) {
        this.type = type;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
}
