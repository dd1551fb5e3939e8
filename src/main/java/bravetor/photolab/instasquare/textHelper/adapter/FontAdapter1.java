package bravetor.photolab.instasquare.textHelper.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

public class FontAdapter1 {

    static class RecordHolder {
        TextView txt_font, sub_font;
        Typeface type;
    }
}
