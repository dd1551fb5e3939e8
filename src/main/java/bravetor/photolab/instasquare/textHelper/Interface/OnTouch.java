/*
 * Declares a single callback, removeBorder, which takes no arguments and returns nothing.
 */
package bravetor.photolab.instasquare.textHelper.Interface;

public interface OnTouch {
	public void removeBorder();
}
