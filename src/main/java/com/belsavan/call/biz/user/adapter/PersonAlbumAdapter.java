/*
 * Shows a list of plain image URL strings as thumbnails. They are center-cropped with rounded
 * corners, and a placeholder is used both while loading and on error.
 */
package com.belsavan.call.biz.user.adapter;

import ui.helpers.ImageUtils;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import image.ImageOptions;

import com.belsavan.call.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 个人封面适配器
 */

public class PersonAlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Built once and shared by every bind. RoundedCorners takes its radius in pixels, so the
     * corners are 9 px at any screen density.
     */
    public final ImageOptions imageOptions;

    public PersonAlbumAdapter() {
        super(R.layout.adapter_user_album_info);
        imageOptions = new ImageOptions()
                .transforms(new CenterCrop(), new RoundedCorners(9))
                .placeholder(R.mipmap.ai_user_ic_item_place_holder)
                .error(R.mipmap.ai_user_ic_item_place_holder);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        // The item itself is the URL, and there is no per-item state to reset.
        ImageUtils.loadUrl(helper.getView(R.id.iv_cover), item, imageOptions);
    }
}
