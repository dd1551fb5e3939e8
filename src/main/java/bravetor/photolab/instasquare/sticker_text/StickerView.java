/*
 * A full-size view that draws one sticker bitmap through a Matrix, first centred at half the
 * view's smaller side. In edit mode it also draws a border round the image, a delete handle at the
 * top-left corner and a scale/rotate handle at the bottom-right corner, both painted here. A touch
 * on the image moves it and reports onEdit and onTop; a drag of the corner handle scales and turns
 * the image round its centre; a tap on the delete handle reports onDeleteClick. A touch anywhere
 * else is not taken, so it reaches the views below.
 */
package bravetor.photolab.instasquare.sticker_text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class StickerView extends View {

    private static final int MODE_NONE = 0, MODE_MOVE = 1, MODE_SCALE = 2, MODE_DELETE = 3;

    private Bitmap mBitmap;
    private final Matrix mMatrix = new Matrix();
    private final Matrix mStartMatrix = new Matrix();
    private boolean mPlaced;
    private boolean isInEdit;
    private OperationListener operationListener;
    private int mMode = MODE_NONE;
    private float lastX, lastY;
    private float centerX, centerY, startDistance, startAngle;
    private final float handleRadius;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);
    }

    public void setImageResource(int resId) {
        mBitmap = BitmapFactory.decodeResource(getResources(), resId);
        mPlaced = false;
        placeImage();
        invalidate();
    }

    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeImage();
    }

    /**
     * Centres the image, its longer side half the view's shorter side, once the view has a size.
     */
    private void placeImage() {
        if (mPlaced || mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min(getWidth(), getHeight()) / 2f / Math.max(mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate((getWidth() - mBitmap.getWidth() * scale) / 2f, (getHeight() - mBitmap.getHeight() * scale) / 2f);
        mPlaced = true;
    }

    /**
     * The image's corners in view coordinates: top-left, top-right, bottom-right, bottom-left.
     */
    private float[] corners() {
        float w = mBitmap.getWidth(), h = mBitmap.getHeight();
        float[] pts = {0, 0, w, 0, w, h, 0, h};
        mMatrix.mapPoints(pts);
        return pts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, mMatrix, bitmapPaint);
        if (isInEdit) {
            float[] p = corners();
            canvas.drawLines(new float[]{p[0], p[1], p[2], p[3], p[2], p[3], p[4], p[5],
                    p[4], p[5], p[6], p[7], p[6], p[7], p[0], p[1]}, borderPaint);
            float c = handleRadius / 2;
            // Delete handle: a red disc with a white cross.
            handlePaint.setColor(Color.RED);
            canvas.drawCircle(p[0], p[1], handleRadius, handlePaint);
            canvas.drawLine(p[0] - c, p[1] - c, p[0] + c, p[1] + c, borderPaint);
            canvas.drawLine(p[0] - c, p[1] + c, p[0] + c, p[1] - c, borderPaint);
            // Scale and rotate handle: a blue disc with a white ring.
            handlePaint.setColor(0xFF2196F3);
            canvas.drawCircle(p[4], p[5], handleRadius, handlePaint);
            canvas.drawCircle(p[4], p[5], c, borderPaint);
        }
    }

    private boolean onHandle(float hx, float hy, float x, float y) {
        return Math.hypot(x - hx, y - hy) <= handleRadius * 1.5f;
    }

    private boolean insideImage(float x, float y) {
        Matrix inverse = new Matrix();
        if (!mMatrix.invert(inverse)) {
            return false;
        }
        float[] pt = {x, y};
        inverse.mapPoints(pt);
        return pt[0] >= 0 && pt[1] >= 0 && pt[0] <= mBitmap.getWidth() && pt[1] <= mBitmap.getHeight();
    }

    private float angle(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float[] p = corners();
                if (isInEdit && onHandle(p[0], p[1], x, y)) {
                    mMode = MODE_DELETE;
                } else if (isInEdit && onHandle(p[4], p[5], x, y)) {
                    mMode = MODE_SCALE;
                    mStartMatrix.set(mMatrix);
                    centerX = (p[0] + p[4]) / 2;
                    centerY = (p[1] + p[5]) / 2;
                    startDistance = (float) Math.hypot(x - centerX, y - centerY);
                    startAngle = angle(x, y);
                } else if (insideImage(x, y)) {
                    mMode = MODE_MOVE;
                    lastX = x;
                    lastY = y;
                    if (operationListener != null) {
                        operationListener.onEdit(this);
                        operationListener.onTop(this);
                    }
                } else {
                    // Not on this sticker: leave the touch to the views below.
                    return false;
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (mMode == MODE_MOVE) {
                    mMatrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                } else if (mMode == MODE_SCALE) {
                    float distance = (float) Math.hypot(x - centerX, y - centerY);
                    // Stops shrinking before the image gets smaller than its handles.
                    if (startDistance > 0 && distance > handleRadius) {
                        float scale = distance / startDistance;
                        mMatrix.set(mStartMatrix);
                        mMatrix.postScale(scale, scale, centerX, centerY);
                        mMatrix.postRotate(angle(x, y) - startAngle, centerX, centerY);
                        invalidate();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mMode == MODE_DELETE && operationListener != null) {
                    float[] p = corners();
                    if (onHandle(p[0], p[1], x, y)) {
                        operationListener.onDeleteClick();
                    }
                }
                mMode = MODE_NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mMode = MODE_NONE;
                return true;
        }
        return mMode != MODE_NONE;
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }
}
