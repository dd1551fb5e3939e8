/*
 * A horizontal list: one child view per adapter item, laid out left to right, scrolled by a
 * one-finger drag. A tap (down and up with little movement) reports the item under the finger to
 * the OnItemClickListener. The children are rebuilt on setAdapter and whenever the adapter's data
 * changes, handing the old rows back to the adapter for reuse.
 */
package bravetor.photolab.instasquare.textHelper;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * Every adapter item becomes a real child at once, with none skipped off screen, and scrolling
 * moves the whole row with scrollTo. Selection is not supported: getSelectedView returns null and
 * setSelection does nothing.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    private int mContentWidth;
    private float mDownX, mLastX;
    private boolean mDragging;
    private final int mTouchSlop;

    /**
     * A change and an invalidation are treated the same way: all children are rebuilt from the
     * adapter.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillChildren();
        }

        @Override
        public void onInvalidated() {
            fillChildren();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * The observer is removed from the old adapter first, so that adapter's changes no longer
     * rebuild this list. A null adapter leaves no children, and the scroll goes back to the start.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        scrollTo(0, 0);
        fillChildren();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * The old child at position i is offered to getView as the convertView for position i. For
     * example, with 5 old rows and 3 items, rows 0 to 2 are offered and rows 3 and 4 are dropped.
     * The in-layout add and remove calls avoid a layout request per child, and one requestLayout
     * follows at the end.
     */
    private void fillChildren() {
        ArrayList<View> old = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            old.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View child = mAdapter.getView(i, i < old.size() ? old.get(i) : null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, params, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padding = getPaddingTop() + getPaddingBottom();
        int width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            int childWidthSpec = params.width >= 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, padding, params.height));
            width += child.getMeasuredWidth();
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + padding, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children sit side by side from the left padding, top-aligned at their measured sizes.
        // The scroll is clamped again because the content or the view may have shrunk.
        super.onLayout(changed, left, top, right, bottom);
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        mContentWidth = x - getPaddingLeft();
        scrollTo(clamp(getScrollX()), 0);
    }

    /**
     * The largest scroll is the content width minus the inner width, and never below 0. For
     * example, content 300 px in a 200 px view with 10 px padding on each side gives a maximum of
     * 120, so 150 becomes 120 and -5 becomes 0.
     */
    private int clamp(int scrollX) {
        int max = Math.max(0, mContentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
        return Math.max(0, Math.min(scrollX, max));
    }

    /**
     * Since the down event is always intercepted, children never receive touches, and their own
     * click listeners never fire; items are picked only through performItemClick below.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The list handles every touch itself: drags scroll it, taps pick an item.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only after the finger moves more than the touch slop from the down
                // point. From then on the parent may no longer intercept, so a scrolling container
                // cannot take the gesture.
                if (!mDragging && Math.abs(event.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (mDragging) {
                    // mLastX moves by the same truncated step, so the fraction carries to the next
                    // move. For example, from 100.0 to 97.6 the step is 2 and mLastX becomes 98.0,
                    // so a move to 97.0 then steps 1.
                    int dx = (int) (mLastX - event.getX());
                    scrollTo(clamp(getScrollX() + dx), 0);
                    mLastX -= dx;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mDragging && mAdapter != null) {
                    // The scroll offset is added to turn the touch into content coordinates. The
                    // first child containing the point is clicked, and a tap between or below
                    // children picks nothing.
                    int x = (int) event.getX() + getScrollX();
                    int y = (int) event.getY();
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                            performItemClick(child, i, mAdapter.getItemId(i));
                            break;
                        }
                    }
                }
                mDragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        // Every event is claimed so that the rest of the gesture keeps coming to this view.
        return true;
    }
}
