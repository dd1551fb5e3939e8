/*
 * A galleryfinal PauseOnScrollListener subtype whose constructor takes a pause-on-scroll flag and
 * a pause-on-fling flag.
 */
package bravetor.photolab.instasquare.gellery_action;

import cn.finalteam.galleryfinal.PauseOnScrollListener;

public class GlidePauseOnScrollListener extends PauseOnScrollListener {

    public GlidePauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
    }
}
