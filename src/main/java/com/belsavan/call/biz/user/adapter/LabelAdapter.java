/*
 * Draws label chips in two steps. The background is a left-to-right gradient built from the
 * label's start and end colors, or a fixed chip drawable when a color is missing. The content is
 * an image, text, or both, chosen by the label type.
 */
package com.belsavan.call.biz.user.adapter;

import ui.helpers.ImageUtils;
import ui.helpers.CommonUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;

import com.belsavan.call.R;
import com.belsavan.call.bean.LabelBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class LabelAdapter extends BaseQuickAdapter<LabelBean, BaseViewHolder> {
    public LabelAdapter(Context context, int spanCount) {
        super(R.layout.adapter_label);
    }

    @Override
    public void convert(BaseViewHolder helper, LabelBean item) {
        // Both colors must be non-null to build the gradient. Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse, for example "#FF8800" parses but
        // "orange-ish" does not.
        if (item.getStartColor() != null && item.getEndColor() != null) {
            int[] color = new int[2];
            color[0] = Color.parseColor(item.getStartColor());
            color[1] = Color.parseColor(item.getEndColor());
            GradientDrawable gradientDrawable = CommonUtils.createGradientDrawable(color, GradientDrawable.Orientation.LEFT_RIGHT, 0, 999);
            LinearLayout vText = helper.getView(R.id.lly_text);
            vText.setBackground(gradientDrawable);
        } else {
            // The fallback is applied explicitly so a recycled chip does not keep another label's
            // gradient.
            LinearLayout vText = helper.getView(R.id.lly_text);
            vText.setBackgroundResource(R.drawable.bg_label_chip);
        }
        // Each case sets the visibility of both views because holders are recycled. A type outside
        // 1 to 3 changes neither view, so they stay as they were last bound.
        switch (item.getType()) {
            case 3://图文
                helper.setGone(R.id.iv_image, false);
                helper.setGone(R.id.tv_label, false);
                helper.setText(R.id.tv_label, item.getText());
                ImageUtils.loadUrl(helper.getView(R.id.iv_image), item.getImage());
                break;
            case 1://图片
                helper.setGone(R.id.iv_image, false);
                helper.setGone(R.id.tv_label, true);
                ImageUtils.loadUrl(helper.getView(R.id.iv_image), item.getImage());
                break;
            case 2://文字
                helper.setGone(R.id.iv_image, true);
                helper.setGone(R.id.tv_label, false);
                helper.setText(R.id.tv_label, item.getText());
                break;
            default:
                break;
        }
    }
}
