/*
 * Binds each LabelBean to an item_home_video_tag row in a BaseQuickAdapter list. Every bound row
 * gets a translucent white rounded background and shows the label text. Only biz type 2 also shows
 * a loaded avatar image.
 */
package com.belsavan.call.biz.aidiscover.adapter;

import ui.helpers.ImageUtils;
import ui.helpers.CommonUtils;

import image.ImageOptions;

import utils.CollectionUtils;

import ui.helpers.ScreenUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import com.belsavan.call.R;
import com.belsavan.call.bean.LabelBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class AIVideoHomeTagAdapter extends BaseQuickAdapter<LabelBean, BaseViewHolder> {

    public Context context;

    public AIVideoHomeTagAdapter(Context context) {
        super(R.layout.item_home_video_tag);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, LabelBean item) {
        // Items rejected by CollectionUtils.isValid return before any binding, so a recycled row
        // keeps whatever it showed before.
        if (!CollectionUtils.isValid(item)) {
            return;
        }
        // Both gradient stops are the same color, so the drawable is a flat fill; its corner
        // radius is 15 dp converted to pixels for this context.
        int[] colors = {Color.parseColor("#4dffffff"), Color.parseColor("#4dffffff")};
        View backView = helper.getView(2131362383);
        backView.setBackground(CommonUtils.createGradientDrawable(colors,
                GradientDrawable.Orientation.LEFT_RIGHT, 0, ScreenUtils.dp2px(context, 15.0)));

        // setGone(id, false) makes a view visible; the else branch hides the avatar so a recycled
        // type-2 row does not keep its image.
        if (item.getBizType() == 2) {
            helper.setGone(R.id.avatar, false);
            helper.setGone(R.id.tvContent, false);
            helper.setText(R.id.tvContent, item.getText());
            ImageUtils.loadUrl((ImageView) helper.getView(R.id.avatar), item.getImage(), ImageOptions.getDefault());

        } else {
            helper.setGone(R.id.avatar, true);
            helper.setGone(R.id.tvContent, false);
            helper.setText(R.id.tvContent, item.getText());
        }
    }
}
