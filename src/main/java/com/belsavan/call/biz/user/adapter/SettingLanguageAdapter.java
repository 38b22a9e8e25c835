/*
 * Lists language options and marks the one whose dict key equals selectedKey with a check icon.
 * selectedKey starts from DeviceParams.acceptLanguage when the adapter is built and is replaced
 * through setSelectedKey, which rebinds all rows.
 */
package com.belsavan.call.biz.user.adapter;

import utils.StringUtils;

import app.config.DeviceParams;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.belsavan.call.R;
import com.belsavan.call.bean.DictionaryBean;
import com.belsavan.call.vm.SettingLanguageViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SettingLanguageAdapter extends BaseQuickAdapter<DictionaryBean, BaseViewHolder> {


    /**
     * Read once, when the adapter is created; a later change to DeviceParams.acceptLanguage has no
     * effect here until setSelectedKey is called.
     */
    public String selectedKey = DeviceParams.acceptLanguage;


    public SettingLanguageAdapter(SettingLanguageViewModel viewModel, List<DictionaryBean> data) {
        super(R.layout.adapter_setting_language_item, data);
    }


    @Override
    public void convert(@NonNull BaseViewHolder holder, DictionaryBean item) {

        holder.setText(R.id.tv_lang, item.getDictValue());

        // An empty or null selectedKey marks no row. setVisible uses INVISIBLE rather than GONE,
        // so unmarked rows keep the icon's space and stay aligned.
        boolean visible = StringUtils.isNotEmpty(selectedKey) && selectedKey.equals(item.getDictKey());
        holder.setVisible(R.id.iv_selected, visible);
    }

    /**
     * Replaces the key and rebinds every row, so the old mark clears and the new one appears in
     * one pass.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedKey(String localKey) {
        this.selectedKey = localKey;
        notifyDataSetChanged();
    }

}
