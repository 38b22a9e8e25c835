/*
 * Lists video entries by showing each one's cover frame from getVideoFaceCover, center-cropped
 * with 20 px rounded corners.
 */
package com.belsavan.call.biz.user.adapter;

import ui.helpers.ImageUtils;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import image.ImageOptions;

import com.belsavan.call.R;
import com.belsavan.call.bean.VideoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 个人封面适配器
 */

public class PersonVideoAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

    /**
     * Only transforms are set: unlike the album adapters, no placeholder or error drawable is
     * configured.
     */
    public final ImageOptions imageOptions;

    public PersonVideoAdapter() {
        super(R.layout.adapter_user_video_info);
        imageOptions = new ImageOptions()
                .transforms(new CenterCrop(), new RoundedCorners(20));
    }

    @Override
    public void convert(BaseViewHolder helper, VideoBean item) {
        // The cover URL is the only field bound; the video itself is not loaded here.
        ImageUtils.loadUrl(helper.getView(R.id.iv_video_cover), item.getVideoFaceCover(), imageOptions);
    }
}
