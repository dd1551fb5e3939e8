/*
 * A galleryfinal ImageLoader implementation that declares no members of its own.
 */
package bravetor.photolab.instasquare.gellery_action;

import cn.finalteam.galleryfinal.ImageLoader;

public class GlideImageLoader implements ImageLoader {
}
