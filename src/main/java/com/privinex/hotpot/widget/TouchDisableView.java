/*
 * Sizes its first child to fill itself exactly and lays it out over its full bounds. Since
 * intercept only ever holds false, every touch event is left to the child.
 */
package com.privinex.hotpot.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 只包含一个子控件的ViewGroup，onInterceptTouchEvent返回intercept标志，
 * 为false时不拦截任何事件，全部交给子控件处理。
 */
class TouchDisableView extends ViewGroup {

    /**
     * Exactly one child is assumed; it is taken once the view is inflated.
     */
    private View child;

    private boolean intercept = false;

    public TouchDisableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        child = getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return intercept;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Needs at least one child, since child is used unguarded here and in onMeasure.
        child.layout(0, 0, r - l, b - t);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // getDefaultSize takes the parent's size for EXACTLY or AT_MOST specs and 0 when the spec
        // is unspecified. Passing that size as the child's dimension makes the child's spec
        // EXACTLY that size.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, 0, width);
        int childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, 0, height);
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);

    }
}
