/*
 * Binds DictionaryBean entries into language chips. Each chip shows the entry's dict value and
 * gets a highlight background only while the entry is selected, and the item's index picks which
 * highlight is used.
 */
package com.belsavan.call.biz.login.adapter;

import androidx.annotation.NonNull;

import com.belsavan.call.R;
import com.belsavan.call.bean.DictionaryBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AILanguageAdapter extends BaseQuickAdapter<DictionaryBean, BaseViewHolder> {


    public AILanguageAdapter(List<DictionaryBean> data) {
        super(R.layout.item_ai_language, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DictionaryBean item) {
        helper.setText(R.id.tv_language, item.getDictValue());
        // Copies the selection into the view's selected state, so any state-list resources in the
        // item layout follow the same flag as the background below.
        helper.getView(R.id.tv_language).setSelected(item.isSelected());
        if (item.isSelected()) {
            // Index 1 gets bill_bg_item and every other index gets the dark variant, so two
            // selected items can look different.
            if (item.getIndex() == 1) {
                helper.getView(R.id.tv_language).setBackgroundResource(R.drawable.bill_bg_item);
            } else {
                helper.getView(R.id.tv_language).setBackgroundResource(R.drawable.bill_bg_item_dark);
            }
        } else {
            // Resource id 0 clears the background, so a recycled chip does not keep the highlight
            // from a previously selected entry.
            helper.getView(R.id.tv_language).setBackgroundResource(0);
        }
    }
}
