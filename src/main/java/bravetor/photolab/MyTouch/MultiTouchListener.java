/*
 * Touch listener for an image view: one finger drags the view, two fingers scale it by the change
 * of their distance and rotate it by the change of the angle between them. Touch points are
 * mapped through the view's own matrix first, so they stay in the parent's frame while the view
 * moves, scales and turns under the fingers.
 */
package bravetor.photolab.MyTouch;

import android.view.MotionEvent;
import android.view.View;

public class MultiTouchListener implements View.OnTouchListener {

    private int activePointerId = -1;
    private float lastX, lastY;
    private float startDistance, startAngle, startScale, startRotation;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        MotionEvent ev = MotionEvent.obtain(event);
        ev.transform(view.getMatrix());
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (ev.getPointerCount() == 2) {
                    startDistance = distance(ev);
                    startAngle = angle(ev);
                    startScale = view.getScaleX();
                    startRotation = view.getRotation();
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                if (ev.getPointerCount() >= 2) {
                    float distance = distance(ev);
                    if (startDistance > 0 && distance > 0) {
                        float scale = startScale * distance / startDistance;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    view.setRotation(startRotation + angle(ev) - startAngle);
                }
                int index = ev.findPointerIndex(activePointerId);
                if (index >= 0) {
                    if (ev.getPointerCount() == 1) {
                        view.setTranslationX(view.getTranslationX() + ev.getX(index) - lastX);
                        view.setTranslationY(view.getTranslationY() + ev.getY(index) - lastY);
                    }
                    lastX = ev.getX(index);
                    lastY = ev.getY(index);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // If the finger that drags lifts, the other one takes over from where it is.
                int index = ev.getActionIndex();
                if (ev.getPointerId(index) == activePointerId) {
                    int newIndex = index == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newIndex);
                    lastX = ev.getX(newIndex);
                    lastY = ev.getY(newIndex);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                break;
        }
        ev.recycle();
        return true;
    }

    private static float distance(MotionEvent ev) {
        float dx = ev.getX(1) - ev.getX(0);
        float dy = ev.getY(1) - ev.getY(0);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private static float angle(MotionEvent ev) {
        return (float) Math.toDegrees(Math.atan2(ev.getY(1) - ev.getY(0), ev.getX(1) - ev.getX(0)));
    }
}
