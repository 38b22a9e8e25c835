/*
 * Pager tab title for a MagicIndicator navigator that jumps between the normal and selected colors
 * once a swipe passes changePercent, without blending them. It also switches text size when the
 * tab is selected or deselected.
 */
package com.belsavan.call.biz.aidiscover.ui;

import android.content.Context;
import android.view.Gravity;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ColorFlipPagerTitleView  extends SimplePagerTitleView {

    /**
     * Swipe fraction at which the color flips; a value at or below 0 flips at once, and a value
     * above 1 never flips.
     */
    public float changePercent = 0.5f;
    public int normalTextSize;
    public int selectedTextSize;

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) { // 离开
        // With the default 0.5, a leaving title keeps mSelectedColor until half the swipe, then takes
        // mNormalColor.
        if (leavePercent >= changePercent) {
            setTextColor(mNormalColor);
        } else {
            setTextColor(mSelectedColor);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {   // 进入
        // Mirror of onLeave: an entering title turns selected at or past the threshold, so with
        // 0.5 both titles swap colors at the same point.
        if (enterPercent >= changePercent) {
            setTextColor(mSelectedColor);
        } else {
            setTextColor(mNormalColor);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setGravity(Gravity.CENTER);
        // setTextSize(float) reads the value as sp, so both size fields are in sp, and they stay 0
        // until their setters are called.
        setTextSize(normalTextSize);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setGravity(Gravity.CENTER);
        setTextSize(selectedTextSize);
    }

    public float getChangePercent() {
        return changePercent;
    }

    public void setChangePercent(float changePercent) {
        this.changePercent = changePercent;
    }

    public int getNormalTextSize() {
        return normalTextSize;
    }

    public void setNormalTextSize(int normalTextSize) {
        this.normalTextSize = normalTextSize;
    }

    public int getSelectedTextSize() {
        return selectedTextSize;
    }

    public void setSelectedTextSize(int selectedTextSize) {
        this.selectedTextSize = selectedTextSize;
    }
}
