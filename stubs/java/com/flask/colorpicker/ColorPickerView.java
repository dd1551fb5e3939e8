// Stand-in for an outside library that is not served, written for this project.
// A hue/saturation wheel: a touch picks the colour under the finger and reports it.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

    public enum WHEEL_TYPE { FLOWER }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedColor = Color.WHITE;
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context) {
        super(context);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setOnColorSelectedListener(OnColorSelectedListener l) {
        listener = l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = resolveSize((int) (300 * getResources().getDisplayMetrics().density), widthMeasureSpec);
        setMeasuredDimension(size, resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        if (r <= 0) {
            return;
        }
        paint.setShader(new SweepGradient(cx, cy, new int[]{Color.RED, Color.YELLOW, Color.GREEN,
                Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED}, null));
        canvas.drawCircle(cx, cy, r, paint);
        paint.setShader(new RadialGradient(cx, cy, r, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, r, paint);
        paint.setShader(null);
        float[] hsv = new float[3];
        Color.colorToHSV(selectedColor, hsv);
        double a = Math.toRadians(hsv[0]);
        float x = cx + (float) Math.cos(a) * hsv[1] * r, y = cy + (float) Math.sin(a) * hsv[1] * r;
        paint.setColor(selectedColor);
        canvas.drawCircle(x, y, r / 12, paint);
    }

    /**
     * A touch sets the hue from the angle around the centre and the saturation from the distance
     * over the radius, capped at 1, with brightness always 1; the library instead picks the
     * nearest dot drawn on its wheel.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
            float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
            if (hue < 0) {
                hue += 360;
            }
            float sat = Math.min(1f, (float) Math.hypot(dx, dy) / Math.max(1f, radius()));
            setSelectedColor(Color.HSVToColor(new float[]{hue, sat, 1f}));
            if (listener != null) {
                listener.onColorSelected(selectedColor);
            }
        }
        return true;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f * 0.9f;
    }
}
