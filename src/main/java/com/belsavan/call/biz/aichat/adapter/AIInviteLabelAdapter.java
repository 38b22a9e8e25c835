/*
 * Binds label items into a row that shows an image, text or both, chosen by the label's type. For
 * the handled types, each bind sets both views' visibility, so recycled rows are reset.
 */
package com.belsavan.call.biz.aichat.adapter;

import ui.helpers.ImageUtils;

import android.content.Context;
import android.widget.ImageView;

import com.belsavan.call.R;
import com.belsavan.call.bean.LabelBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class AIInviteLabelAdapter extends BaseQuickAdapter<LabelBean,BaseViewHolder> {

    public AIInviteLabelAdapter(Context context) {
        super(R.layout.f1aiinvitefragment1_label_item);
    }

    @Override
    public void convert(BaseViewHolder holder, LabelBean labelBean) {
        // Type 1 shows only the image, type 2 only the text and type 3 both; setGone(id, true)
        // hides a view. Any other type leaves the row's views as they were.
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
