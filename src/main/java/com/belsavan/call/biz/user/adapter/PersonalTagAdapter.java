/*
 * Binds personal labels into a chip layout that shows an image, text, or both according to the
 * label type. Unlike LabelAdapter, it sets no background from the label's colors.
 */
package com.belsavan.call.biz.user.adapter;

import ui.helpers.ImageUtils;

import android.content.Context;

import com.belsavan.call.R;
import com.belsavan.call.bean.LabelBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 个人标签
 */

public class PersonalTagAdapter extends BaseQuickAdapter<LabelBean, BaseViewHolder> {

    public PersonalTagAdapter(Context context) {
        super(R.layout.adapter_personal_label);
    }

    @Override
    public void convert(BaseViewHolder helper, LabelBean item) {
        // Both visibilities are set on every bind for recycled chips, but type 1 does not set the
        // text, so tv_label keeps old text while hidden. Types outside 1 to 3 leave both views
        // unchanged.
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
