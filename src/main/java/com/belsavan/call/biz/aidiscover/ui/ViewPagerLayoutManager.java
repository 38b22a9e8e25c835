/*
 * Turns a LinearLayoutManager into a one-page-at-a-time pager: a PagerSnapHelper snaps each scroll
 * to a single page, and each scroll records its delta. An optional OnViewPagerListener hears when
 * a lone child is attached, when a page settles as selected, and when a page detaches, with the
 * direction taken from the last delta. Every callback checks the listener for null first.
 */
package com.belsavan.call.biz.aidiscover.ui;

import pager.OnViewPagerListener;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ViewPagerLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {
    public final PagerSnapHelper pagerSnapHelper;
    /**
     * Last dx or dy passed to a scroll, in pixels; only its sign is read, when a child detaches.
     */
    public int scrollDelta;

    public OnViewPagerListener viewPagerListener;

    public ViewPagerLayoutManager(Context context, int orientation) {
        this(context, orientation, false);
    }

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        pagerSnapHelper = new PagerSnapHelper();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        pagerSnapHelper.attachToRecyclerView(view);
        // Removing first keeps this manager registered only once if the RecyclerView is attached
        // again.
        view.removeOnChildAttachStateChangeListener(this);
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {

        // Fires only when the attach leaves exactly one child, such as the first page after the
        // initial layout.
        if (null != viewPagerListener && getChildCount() == 1) {
            viewPagerListener.initComplete();
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {

        // A positive delta reports true; a zero or negative delta reports false, so a detach with
        // no scroll counts as the false case.
        if (scrollDelta > 0) {
            if (null != viewPagerListener) {
                viewPagerListener.onPageRelease(true, getPosition(view));
            }
        } else {
            if (null != viewPagerListener) {
                viewPagerListener.onPageRelease(false, getPosition(view));
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
        case RecyclerView.SCROLL_STATE_IDLE:
            View viewIdle = pagerSnapHelper.findSnapView(this);
            if (viewIdle == null) return;
            int positionIdle = getPosition(viewIdle);
            // Requiring one child keeps onPageSelected from firing while two pages are still
            // partly shown; the flag is true for the last adapter position, e.g. position 9 of 10
            // items.
            if (null != viewPagerListener && getChildCount() == 1) {
                viewPagerListener.onPageSelected(positionIdle, positionIdle == getItemCount() - 1);
            }
            break;
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {

        scrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {

        scrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler,state);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.viewPagerListener = listener;
    }
}
