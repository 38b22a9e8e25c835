/*
 * Lists dictionary entries by their display value and highlights the one whose key matches the
 * chosen translation language.
 */
package com.belsavan.call.biz.aichat.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.belsavan.call.R;
import com.belsavan.call.bean.DictionaryBean;
import com.belsavan.call.bean.ImSetBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class AISTLAdapter extends BaseQuickAdapter<DictionaryBean, BaseViewHolder> {

    public ImSetBean imSet;

    public AISTLAdapter() {
        super(R.layout.aichatactivity1_stl_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DictionaryBean s) {
        // imSet must be set through setImSet before the first bind, and each dictKey must be
        // non-null, or this line throws; the match shows in #222222 and the others in #999DB9.
        if (s.getDictKey().equals(imSet.getTranslateLanguage())) {
            helper.setTextColor(R.id.filter_name, Color.parseColor("#222222"));
        } else {
            helper.setTextColor(R.id.filter_name, Color.parseColor("#999DB9"));
        }
        helper.setText(R.id.filter_name, s.getDictValue());
    }

    public void setImSet(ImSetBean imSet) {
        this.imSet = imSet;
    }
}
