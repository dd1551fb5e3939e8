/*
 * Drawable resource ids for the square editor's backgrounds and overlays, kept in static arrays.
 * Each numbered category has a Thumb array and an Orignal array that pair by index, as their names
 * show. For example, bg_one_thumb_2 and bg_one_2 both sit at index 1. BackgroundImage starts at
 * background_default and is not final, so it can be reassigned.
 */
package bravetor.photolab.instasquare;

import bravetor.photolab.R;

public class AllStaticData {

    public static int BackgroundImage = R.drawable.background_default;

    /**
     * Four background categories in this order: gallery, color, one and two.
     */
    public static int[] RBackgtoundCatagoryThumb = {R.drawable.bg_category_gallery, R.drawable.bg_category_color,
            R.drawable.bg_category_one, R.drawable.bg_category_two};
    public static int[] RBackgtoundOneThumb = {R.drawable.bg_one_thumb_1, R.drawable.bg_one_thumb_2, R.drawable.bg_one_thumb_3};
    public static int[] RBackgtoundOneOrignal = {R.drawable.bg_one_1, R.drawable.bg_one_2, R.drawable.bg_one_3};
    public static int[] RBackgtoundTwoThumb = {R.drawable.bg_two_thumb_1, R.drawable.bg_two_thumb_2, R.drawable.bg_two_thumb_3};
    public static int[] RBackgtoundTwoOrignal = {R.drawable.bg_two_1, R.drawable.bg_two_2, R.drawable.bg_two_3};

    /**
     * Three overlay categories in this order: none, one and two.
     */
    public static int[] ROverlayCatagoryThumb = {R.drawable.overlay_category_none, R.drawable.overlay_category_one,
            R.drawable.overlay_category_two};
    public static int[] ROverlayOneThumb = {R.drawable.overlay_one_thumb_1, R.drawable.overlay_one_thumb_2, R.drawable.overlay_one_thumb_3};
    public static int[] ROverlayOneOrignal = {R.drawable.overlay_one_1, R.drawable.overlay_one_2, R.drawable.overlay_one_3};
    public static int[] ROverlayTwoThumb = {R.drawable.overlay_two_thumb_1, R.drawable.overlay_two_thumb_2, R.drawable.overlay_two_thumb_3};
    public static int[] ROverlayTwoOrignal = {R.drawable.overlay_two_1, R.drawable.overlay_two_2, R.drawable.overlay_two_3};
}
