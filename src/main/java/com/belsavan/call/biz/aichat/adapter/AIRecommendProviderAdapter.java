/*
 * Binds label items into the same row layout as the invite labels and adds a per-item background.
 * Each bind first chooses the row background: a left-to-right gradient from the item's start and
 * end colours, or a fixed drawable. It then shows an image, text or both according to the item's
 * type, as the invite label adapter does.
 */
package com.belsavan.call.biz.aichat.adapter;

import ui.helpers.ImageUtils;
import ui.helpers.CommonUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import com.belsavan.call.R;
import com.belsavan.call.bean.LabelBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class AIRecommendProviderAdapter extends BaseQuickAdapter<LabelBean,BaseViewHolder> {

    public AIRecommendProviderAdapter(Context context) {
        super(R.layout.f1aiinvitefragment1_label_item);
    }

    @Override
    public void convert(BaseViewHolder holder, LabelBean labelBean) {
        // The gradient is applied only when both colours are set; otherwise the row gets the
        // layout's background back. Color.parseColor throws IllegalArgumentException on a malformed
        // colour string.
        if(labelBean.getStartColor()!=null && labelBean.getEndColor() != null){
            // Index 0 is the start colour at the left edge and index 1 the end colour at the
            // right, given the LEFT_RIGHT orientation.
            int[] colors={
                    Color.parseColor(labelBean.getStartColor()),
                    Color.parseColor(labelBean.getEndColor())
            };
            View content_layout = holder.getView(R.id.content_layout);
            content_layout.setBackground(CommonUtils.createGradientDrawable(colors, GradientDrawable.Orientation.LEFT_RIGHT, 0, 999));
        } else {
            holder.getView(R.id.content_layout).setBackgroundResource(R.drawable.belsavan_bg_small_trans_shap);
        }
        // Type 1 shows only the image, type 2 only the text and type 3 both; other type values
        // leave the visibility as the recycled row had it.
        switch (labelBean.getType()) {
            case 2:
                holder.setGone(R.id.iv_start, true);
                holder.setGone(R.id.content_text, false);
                holder.setText(R.id.content_text, labelBean.getText());
                break;
            case 1:
                holder.setGone(R.id.iv_start, false);
                holder.setGone(R.id.content_text, true);
                ImageUtils.loadUrl((ImageView) holder.getView(R.id.iv_start), labelBean.getImage());
                break;
            case 3:
                holder.setGone(R.id.iv_start, false);
                holder.setGone(R.id.content_text, false);
                holder.setText(R.id.content_text, labelBean.getText());
                ImageUtils.loadUrl((ImageView) holder.getView(R.id.iv_start), labelBean.getImage());
                break;
        }
    }
}
