/*
 * Shows filter choices as three row kinds keyed by itemType. EMPTY renders its layout with no
 * data, FILTER shows the dictionary value as text, and CARER loads the dictionary value as an
 * image URL with the label as its caption. Selection is read from isCheck on each bind, so rows
 * must be bound again after a choice changes.
 */
package com.belsavan.call.biz.aidiscover.adapter;

import ui.helpers.ImageUtils;

import image.ImageOptions;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.belsavan.call.bean.FilterDicBean;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.netease.nim.uikit.R;

/**
 * @Description: AI Discover -> List -> Filter View -> Adapter
 */
public class AILorraDorAdapter extends BaseMultiItemQuickAdapter<FilterDicBean, BaseViewHolder> {

    public final ImageOptions imageOptions;
    public static final int EMPTY = 1;
    public static final int FILTER = 2;
    public static final int CARER = 3;

    public AILorraDorAdapter() {
        super();
        addItemType(EMPTY, R.layout.belsavan_adapter_item_empty);
        addItemType(FILTER, R.layout.belsavan_adapter_item_discover_filter);
        addItemType(CARER, R.layout.belsavan_adapter_item_discover_carer);
        // Center crop with a single placeholder for both loading and error, shared by every image
        // row.
        imageOptions = new ImageOptions().centerCrop()
                .placeholder(R.mipmap.belsavan_bg_smiple_shap)
                .error(R.mipmap.belsavan_bg_smiple_shap);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, FilterDicBean item) {
        switch (item.getItemType()) {
            case EMPTY:
                bindEmptyItem(holder,item);
                break;
            case FILTER:
                bindTextItem(holder, item);
                break;
            case CARER:
                bindImageItem(holder, item);
                break;
        }
    }

    public void bindTextItem(BaseViewHolder holder, FilterDicBean item) {
        holder.setText(R.id.tvTitle, item.getDictValue());
        // A checked row gets theme-colored text on the white shape, and an unchecked row gets
        // white text on the other shape. Both branches set color and background, so a recycled row
        // never keeps the opposite state.
        if (item.isCheck()) {
            holder.setTextColorRes(R.id.tvTitle, R.color.colorTheme);
            holder.setBackgroundResource(R.id.clContainer, R.drawable.belsavan_bg_smiple_white_shap);
        } else {
            holder.setTextColorRes(R.id.tvTitle, R.color.white);
            holder.setBackgroundResource(R.id.clContainer, R.drawable.belsavan_bg_small_trans_shap);
        }
    }


    public void bindImageItem(BaseViewHolder holder, FilterDicBean item) {
        ImageView mIvIcon = holder.getView(R.id.ivIcon);
        // Here dictValue holds the image address and dictLabel the caption, unlike the text row,
        // which shows dictValue as its title.
        ImageUtils.loadUrl(mIvIcon, item.getDictValue(), imageOptions);
        holder.setText(R.id.tvLabel,  item.getDictLabel());
        if (item.isCheck()) {
            holder.setTextColorRes(R.id.tvLabel, R.color.colorTheme);
            holder.setBackgroundResource(R.id.clImgContainer, R.drawable.belsavan_bg_smiple_white_shap);
        } else {
            holder.setTextColorRes(R.id.tvLabel, R.color.white);
            holder.setBackgroundResource(R.id.clImgContainer, R.drawable.belsavan_bg_small_trans_shap);
        }
    }


    public void bindEmptyItem(BaseViewHolder holder, FilterDicBean item) {
    }



}
