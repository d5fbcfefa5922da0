package com.miriren.labs.pencildrawing.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal strip of its adapter's views, side by side, each as wide as it measures and as
 * high as the strip. A drag or a fling scrolls it; a tap calls the item click listener with the
 * tapped position. It rebuilds its items when the adapter's data change, keeping the scroll
 * offset. All items are kept as children (the strips hold at most a few hundred).
 */
public class HorizontialListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    private int mOffset;
    private int mContentWidth;
    private final Scroller mScroller;
    private final GestureDetector mGesture;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillItems();
        }

        @Override
        public void onInvalidated() {
            fillItems();
        }
    };

    public HorizontialListView(Context context) {
        this(context, null);
    }

    public HorizontialListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops a running fling. Returning true makes the detector report the rest
                // of the gesture.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Once a drag starts, the parent can no longer take the touch away.
                getParent().requestDisallowInterceptTouchEvent(true);
                // distanceX is positive when the finger moves left, which raises the offset and
                // moves the items left.
                setOffset(mOffset + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because the offset grows opposite to the finger. The fling
                // is bounded to 0..maxOffset, and computeScroll moves it on each frame.
                mScroller.fling(mOffset, 0, (int) -velocityX, 0, 0, maxOffset(), 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Hit test on x only. Child i is adapter position i, since fillItems adds one
                // child per position in order.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null)
            mAdapter.unregisterDataSetObserver(mObserver);
        mAdapter = adapter;
        if (mAdapter != null)
            mAdapter.registerDataSetObserver(mObserver);
        // A new adapter starts at the left. The old adapter's views are dropped so they are not
        // offered to it for reuse.
        mOffset = 0;
        removeAllViewsInLayout();
        fillItems();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Scrolls the strip so that its content starts x pixels left of its left edge.
     */
    public void scrollTo(int x) {
        // A running fling would overwrite the new offset. x is clamped on the next layout, not
        // here.
        mScroller.forceFinished(true);
        mOffset = x;
        requestLayout();
    }

    /**
     * Asks the adapter for every item again, handing each position its old view to reuse.
     */
    private void fillItems() {
        List<View> old = new ArrayList<View>();
        for (int i = 0; i < getChildCount(); i++)
            old.add(getChildAt(i));
        removeAllViewsInLayout();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // Reuse is by position: the view that showed position i is offered again, so getView
            // must accept any view the adapter made.
            View child = mAdapter.getView(i, i < old.size() ? old.get(i) : null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null)
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            // Each child is added without a layout request of its own; one requestLayout follows
            // the loop.
            addViewInLayout(child, -1, params, true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int padding = getPaddingTop() + getPaddingBottom();
        boolean exact = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            // With an exact height every item gets the strip's inner height; otherwise each item's
            // own height is resolved against the parent spec.
            int childHeightSpec = exact
                    ? MeasureSpec.makeMeasureSpec(getMeasuredHeight() - padding, MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(heightMeasureSpec, padding, params.height);
            // Only a positive width is fixed. Wrap-content and match-parent items measure
            // unbounded, so no item is squeezed to the strip's width.
            child.measure(params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // Without a height of its own the strip is as high as its highest item.
        if (!exact)
            setMeasuredDimension(getMeasuredWidth(), resolveSize(maxHeight + padding, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        mContentWidth = 0;
        for (int i = 0; i < getChildCount(); i++)
            mContentWidth += getChildAt(i).getMeasuredWidth();
        // Clamped once the content width is known, for example after items go or the strip
        // narrows. Content of 1000 in 400 inner pixels allows offsets of 0 to 600.
        mOffset = Math.max(0, Math.min(mOffset, maxOffset()));
        int x = getPaddingLeft() - mOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Items are top-aligned at the top padding.
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    private int maxOffset() {
        // Before the first layout mContentWidth is 0, so the offset can only be 0.
        return Math.max(0, mContentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    private void setOffset(int x) {
        x = Math.max(0, Math.min(x, maxOffset()));
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).offsetLeftAndRight(mOffset - x);
        mOffset = x;
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            setOffset(mScroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The strip takes every touch, so that items with clickable views inside still scroll
        // and reach the item click listener.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGesture.onTouchEvent(event);
        // The detector's answer is ignored. Returning true keeps every event of the gesture coming
        // here.
        return true;
    }
}
