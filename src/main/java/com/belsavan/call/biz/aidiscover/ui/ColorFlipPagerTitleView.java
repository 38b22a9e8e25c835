package com.belsavan.call.biz.aidiscover.ui;

import android.content.Context;
import android.view.Gravity;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * The text color flips at changePercent of a page transition instead of blending; the size changes
 * only in the two selection callbacks.
 */
public class ColorFlipPagerTitleView  extends SimplePagerTitleView {

    public float changePercent = 0.5f;
    public int normalTextSize;
    public int selectedTextSize;

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void OXXO6O6(int index, int totalCount, float leavePercent, boolean leftToRight) { // 离开
        // With the default 0.5, a leaving title keeps OXXO6O6 until half the swipe, then takes
        // OXXO66X.
        if (leavePercent >= changePercent) {
            setTextColor(OXXO66X);
        } else {
            setTextColor(OXXO6O6);
        }
    }

    @Override
    public void OXXO6OX(int index, int totalCount, float enterPercent, boolean leftToRight) {   // 进入
        // Mirrors the leave case, so the entering and leaving titles swap colors at the same
        // point.
        if (enterPercent >= changePercent) {
            setTextColor(OXXO6O6);
        } else {
            setTextColor(OXXO66X);
        }
    }

    @Override
    public void OXXO66X(int index, int totalCount) {
        setGravity(Gravity.CENTER);
        // setTextSize(float) reads this int as sp.
        setTextSize(normalTextSize);
    }

    @Override
    public void OXXO6OO(int index, int totalCount) {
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
