/*
 * Wraps a main view supplied by a subclass in a FrameLayout with a border view and four corner
 * handle images, and lets the user drag and rotate the whole group. One touch listener serves the
 * body and all handles, telling them apart by the tags set in init. Touching the body moves the
 * group by raw-coordinate deltas and hides the controls until the finger lifts. Pressing a handle
 * records the group's on-screen center, and each later move turns the group by the change in the
 * finger's angle around it. getMainView is called from the constructor, so subclasses must build
 * their view before their own fields initialize.
 */
package bravetor.photolab.instasquare.textHelper.stickerViewText;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import bravetor.photolab.R;
import bravetor.photolab.instasquare.InstaSquereActivity;

/**
 * The Class StickerView2.
 */
public abstract class StickerView2 extends FrameLayout implements View.OnClickListener, View.OnTouchListener {

	/** The Constant TAG. */
	public final static String TAG = "com.stickerViewText";
	
	/** The Constant SELF_SIZE_DP. */
	private final static int SELF_SIZE_DP = 100;
	
	/** The Constant BUTTON_SIZE_DP. */
	private final static int BUTTON_SIZE_DP = 10;

	/** The c1. */
	private ImageView c1;
	
	/** The c2. */
	private ImageView c2;
	
	/** The c3. */
	private ImageView c3;
	
	/** The c4. */
	private ImageView c4;
	
	/** The iv_border. */
	private BorderView iv_border;
	
	/**
	 * Gets the main view.
	 *
	 * @return the main view
	 */
	protected abstract View getMainView();

	/**
	 * Instantiates a new sticker view2.
	 *
	 * @param context the context
	 * @param onTouchSticker the on touch sticker
	 */
	public StickerView2(Context context, OnTouchSticker onTouchSticker) {
		super(context);
		init(context);
		// Set after init, but init only registers listeners, so the callback is in place before
		// mTouchListener can receive a touch.
		this.onTouchSticker = onTouchSticker;
	}

	/**
	 * These start at -1 and are first filled when a handle is pressed.
	 */
	private float this_orgX = -1, this_orgY = -1;
	private double scale_orgWidth = -1, scale_orgHeight = -1;
	private float rotate_orgX = -1, rotate_orgY = -1;
	private float rotate_newX = -1, rotate_newY = -1;
	/**
	 * The last raw screen position of a body drag; each ACTION_MOVE measures its offset from here
	 * and then overwrites it.
	 */
	private float move_orgX = -1, move_orgY = -1;
	/**
	 * The group's center in screen coordinates, fixed at a handle's ACTION_DOWN and reused by
	 * every ACTION_MOVE of that gesture.
	 */
	private double centerX, centerY;
	private int motionaction;
	OnTouchSticker onTouchSticker;

	/* (non-Javadoc)
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The listener actually registered on this view and the handles is mTouchListener, so
		// touches set up in init never reach this method.
		return false;
	}

	/**
	 * Inits the.
	 *
	 * @param context the context
	 * @return void
	 */
	private void init(Context context) {
		iv_border = new BorderView(context);

		c1 = new ImageView(context);
		c2 = new ImageView(context);
		c3 = new ImageView(context);
		c4 = new ImageView(context);

		c1.setImageResource(R.mipmap.rotate4);
		c2.setImageResource(R.mipmap.rotate2);
		c3.setImageResource(R.mipmap.rotate3);
		c4.setImageResource(R.mipmap.rotate1);

		// mTouchListener branches on these tags; all four handles share "iv_scale", so any corner
		// rotates the group.
		this.setTag("DraggableViewGroup");
		iv_border.setTag("iv_border");
		c1.setTag("iv_scale");
		c2.setTag("iv_scale");
		c3.setTag("iv_scale");
		c4.setTag("iv_scale");

		// With BUTTON_SIZE_DP of 10 at a densityDpi of 320, this is 20 px, giving a 10 px margin
		// around the border view.
		int margin = convertDpToPixel(BUTTON_SIZE_DP, this.getContext()) / 2;
		int size = convertDpToPixel(SELF_SIZE_DP, this.getContext());

		// The group starts 100 dp wide by 70 dp tall, centered in its parent; at a densityDpi of
		// 480 that is 300 × 210 px.
		LayoutParams this_params = new LayoutParams(size, convertDpToPixel(70, this.getContext()));
		this_params.gravity = Gravity.CENTER;

		LayoutParams iv_main_params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		iv_main_params.gravity = Gravity.CENTER;

		LayoutParams iv_border_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iv_border_params.gravity = Gravity.CENTER;
		iv_border_params.setMargins(margin, margin, margin, margin);

		LayoutParams iv_scale_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iv_scale_params.gravity = Gravity.BOTTOM | Gravity.RIGHT;

		LayoutParams iv_delete_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iv_delete_params.gravity = Gravity.TOP | Gravity.RIGHT;

		LayoutParams iv_flip_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iv_flip_params.gravity = Gravity.TOP | Gravity.LEFT;
		LayoutParams iv_scale_params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// This assigns to iv_flip_params again, so c3 is placed bottom-left, and iv_scale_params2,
		// used for c4, keeps FrameLayout's default top-left gravity.
		iv_flip_params.gravity = Gravity.BOTTOM | Gravity.LEFT;
		this.setLayoutParams(this_params);
		// Adding the main view first puts the border and the handles above it in drawing order.
		addView(this.getMainView(), iv_main_params);
		addView(iv_border, iv_border_params);
		addView(c1, iv_scale_params);
		addView(c2, iv_delete_params);
		addView(c3, iv_flip_params);
		addView(c4, iv_scale_params2);

		setOnTouchListener(mTouchListener);
		setOnClickListener(this);
		c1.setOnTouchListener(mTouchListener);
		c2.setOnTouchListener(mTouchListener);
		c3.setOnTouchListener(mTouchListener);
		c4.setOnTouchListener(mTouchListener);

	}


	/**
	 * The Class BorderView.
	 */
	private class BorderView extends View {
		
		/**
		 * Instantiates a new border view.
		 *
		 * @param context the context
		 */
		public BorderView(Context context) {
			super(context);
		}

		/**
		 * Instantiates a new border view.
		 *
		 * @param context the context
		 * @param attrs the attrs
		 */
		public BorderView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		/**
		 * Instantiates a new border view.
		 *
		 * @param context the context
		 * @param attrs the attrs
		 * @param defStyle the def style
		 */
		public BorderView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		/* (non-Javadoc)
		 * @see android.view.View#onDraw(android.graphics.Canvas)
		 */
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			// The cast holds because the border view was added with FrameLayout.LayoutParams in
			// init.
			LayoutParams params = (LayoutParams) this.getLayoutParams();
			Log.v(TAG, "params.leftMargin: " + params.leftMargin);

			Rect border = new Rect();
			border.left = this.getLeft() - params.leftMargin;
			border.top = this.getTop() - params.topMargin;
			border.right = this.getRight() - params.rightMargin;
			border.bottom = this.getBottom() - params.bottomMargin;

			Paint borderPaint = new Paint();
			borderPaint.setStrokeWidth(7);
			borderPaint.setColor(getResources().getColor(R.color.white_trans));
			borderPaint.setStyle(Paint.Style.STROKE);
			canvas.drawRect(border, borderPaint);
		}

	}


	private double getLength(double x1, double y1, double x2, double y2) {
		// Euclidean distance; for example, (0,0) to (3,4) gives 5.
		return Math.sqrt(Math.pow(y2 - y1, 2) + Math.pow(x2 - x1, 2));
	}

	/**
	 * Gets the relative pos.
	 *
	 * @param absX the abs x
	 * @param absY the abs y
	 * @return the relative pos
	 */
	private float[] getRelativePos(float absX, float absY) {
		Log.v("ken", "getRelativePos getX:" + ((View) StickerView2.this.getParent()).getX());
		Log.v("ken", "getRelativePos getY:" + ((View) StickerView2.this.getParent()).getY());

		// Subtracts the parent's position within its own parent; for example, an absX of 300 with
		// a parent getX of 40 gives 260.
		float[] pos = new float[] { absX - ((View) StickerView2.this.getParent()).getX(),
				absY - ((View) StickerView2.this.getParent()).getY() };
		Log.v(TAG, "getRelativePos absY:" + absY);
		Log.v(TAG, "getRelativePos relativeY:" + pos[1]);

		return pos;

	}

	private OnTouchListener mTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			// getTag must not be null here; init tags the group and all handles before this
			// listener is attached. Every body event also stores this view's id in
			// InstaSquereActivity.id.
			if (view.getTag().equals("DraggableViewGroup")) {
				InstaSquereActivity.id = view.getId();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Controls are hidden for the whole drag and shown again on ACTION_UP.
					setControlItemsHidden(true);

					onTouchSticker.onTouchedSticker();

					move_orgX = event.getRawX();
					move_orgY = event.getRawY();
					break;

				case MotionEvent.ACTION_MOVE:
					// The offset is taken from the previous event, and the base is updated
					// afterwards so steps do not add up twice; for example, a finger moving from x
					// 500 to 520 shifts the group 20 px right.
					float offsetX = event.getRawX() - move_orgX;
					float offsetY = event.getRawY() - move_orgY;

					setX(getX() + offsetX);
					setY(getY() + offsetY);

					move_orgX = event.getRawX();
					move_orgY = event.getRawY();
					break;

				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					setControlItemsHidden(false);
					break;
				}
			} else if (view.getTag().equals("iv_scale")) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					Log.v(TAG, "iv_scale action down");
					this_orgX = getX();
					this_orgY = getY();
					scale_orgWidth = StickerView2.this.getLayoutParams().width;
					scale_orgHeight = StickerView2.this.getLayoutParams().height;
					rotate_orgX = event.getRawX();
					rotate_orgY = event.getRawY();

					// The center adds the group's offset within its parent, the parent's own X and
					// half the width.
					centerX = getX() + ((View) StickerView2.this.getParent()).getX() + StickerView2.this.getWidth() / 2.0F;
					int result = 0;
					// Looks up the platform's status_bar_height dimension; if none is found, the
					// result stays 0 and no offset is added.
					int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
					if (resourceId > 0) {
						result = getResources().getDimensionPixelSize(resourceId);
					}
					double statusBarHeight = result;
					// Adds the status bar height because raw Y counts from the top of the screen;
					// for example, a getY of 100, a parent Y of 50, a 72 px bar and a height of
					// 210 give a centerY of 327.
					centerY = getY() + ((View) StickerView2.this.getParent()).getY() + statusBarHeight + StickerView2.this.getHeight()
							/ 2.0F;
					break;

				case MotionEvent.ACTION_UP:
					Log.v(TAG, "iv_scale action up");

					break;

				case MotionEvent.ACTION_MOVE: {
					Log.v(TAG, "iv_scale action move");

					rotate_newX = event.getRawX();
					rotate_newY = event.getRawY();
					int size = convertDpToPixel(SELF_SIZE_DP, StickerView2.this.getContext());

					// atan2 gives the direction from center to finger in degrees: 0 straight
					// right, 90 straight down, since screen y grows downward. The group turns by
					// the change from the previous finger position, so pressing a handle and moving
					// slightly turns it only slightly.
					double angle = Math.atan2(event.getRawY() - centerY, event.getRawX() - centerX) * 180 / Math.PI;
					Log.v(TAG, "log angle: " + angle);
					double angleOrg = Math.atan2(rotate_orgY - centerY, rotate_orgX - centerX) * 180 / Math.PI;

					StickerView2.this.setRotation((float) (StickerView2.this.getRotation() + angle - angleOrg));
					Log.v(TAG, "getRotation(): " + StickerView2.this.getRotation());

					// An empty hook in this class; subclasses can override it to react after each
					// rotation step.
					onRotating();
					rotate_orgX = rotate_newX;
					rotate_orgY = rotate_newY;

					postInvalidate();
					requestLayout();

					break;
				}
				}
			}
			// Consuming every event keeps the rest of the gesture, ACTION_MOVE and ACTION_UP,
			// coming to this listener after ACTION_DOWN.
			return true;
		}
	};

	/**
	 * Sets the control items hidden.
	 *
	 * @param isHidden the is hidden
	 * @return void
	 */
	public void setControlItemsHidden(boolean isHidden) {

		// INVISIBLE rather than GONE keeps the border and handles in the layout, so hiding them
		// does not resize the group.
		if (isHidden) {
			iv_border.setVisibility(View.INVISIBLE);
			c1.setVisibility(View.INVISIBLE);
			c2.setVisibility(View.INVISIBLE);
			c3.setVisibility(View.INVISIBLE);
			c4.setVisibility(View.INVISIBLE);
		} else {
			iv_border.setVisibility(View.VISIBLE);
			c1.setVisibility(View.VISIBLE);
			c2.setVisibility(View.VISIBLE);
			c3.setVisibility(View.VISIBLE);
			c4.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * On scaling.
	 *
	 * @param scaleUp the scale up
	 * @return void
	 */
	protected void onScaling(boolean scaleUp) {
	};

	/**
	 * On rotating.
	 *
	 * @return void
	 */
	protected void onRotating() {
	};

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		// Shows the border and all four handles again.
		setControlItemsHidden(false);
	}

	private static int convertDpToPixel(float dp, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Scales by densityDpi over 160 and truncates, unlike the xdpi-based rounding used
		// elsewhere; for example, 100 dp at 420 dpi gives 262.5, truncated to 262.
		float px = dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
		return (int) px;
	}

	/**
	 * Callback invoked when the sticker is touched.
	 */
	public interface OnTouchSticker {
		
		/**
		 * On touched sticker.
		 *
		 * @return void
		 */
		public void onTouchedSticker();
	}
}
