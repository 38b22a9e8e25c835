/*
 * Draws one tag chip per LabelBean. The chip has an optional left-to-right gradient background
 * from the bean's start and end colors. Its icon and text show only for bizType 1 or 2.
 */
package com.belsavan.call.biz.aidiscover.adapter;

import ui.helpers.ImageUtils;
import ui.helpers.CommonUtils;

import image.ImageOptions;

import utils.CollectionUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import com.belsavan.call.R;
import com.belsavan.call.bean.LabelBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * @Description: AI Discover -> List -> Tag -> Adapter
 */
public class AITagAdapter extends BaseQuickAdapter<LabelBean, BaseViewHolder> {


    public AITagAdapter(Context mContext) {
        super(R.layout.belsavan_adapter_item_tag);
    }

    @Override
    public void convert(BaseViewHolder holder, LabelBean item) {
        if (CollectionUtils.isNotEmpty(item)) {
            // 渐变色
            if (item.getStartColor() != null && item.getEndColor() != null) {
                // Both strings go through Color.parseColor, which throws IllegalArgumentException
                // on a string that is not a color format it supports.
                int[] colors = {Color.parseColor(item.getStartColor()), Color.parseColor(item.getEndColor())};
                holder.getView(R.id.clBg).setBackground(
                        CommonUtils.createGradientDrawable(
                                colors,
                                GradientDrawable.Orientation.LEFT_RIGHT,
                                0,
                                999));
            } else {
                // Clearing the background matters for a recycled chip, which would otherwise keep
                // the previous tag's gradient.
                holder.getView(R.id.clBg).setBackground(null);
            }
            // Any other bizType removes both icon and text, leaving only the background.
            if (item.getBizType() == 1 || item.getBizType() == 2) {
                // Resource
                holder.setGone(R.id.ivImg, false);
                holder.setGone(R.id.tvTxt, false);
                holder.setText(R.id.tvTxt, item.getText());
                ImageView mIvImage = holder.getView(R.id.ivImg);
                ImageUtils.loadUrl(mIvImage, item.getImage(), ImageOptions.circleCropOptions());
            } else {
                holder.setGone(R.id.ivImg, true);
                holder.setGone(R.id.tvTxt, true);
            }
        }
    }
}
