/*
 * Renders one fan row: an avatar with a default-avatar fallback, the nickname, an optional region
 * flag image and the region text.
 */
package com.belsavan.call.biz.user.adapter;

import ui.helpers.ImageUtils;

import image.ImageOptions;

import utils.StringUtils;

import com.belsavan.call.R;
import com.belsavan.call.bean.FansBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class FansAdapter extends BaseQuickAdapter<FansBean, BaseViewHolder> {

    /**
     * Both the loading placeholder and the error image come from the uikit module's default
     * avatar, so a missing or failing face URL still shows an avatar.
     */
    public final ImageOptions imageOptions;

    public FansAdapter(List<FansBean> data) {
        super(R.layout.adapter_fans, data);
        imageOptions =
                ImageOptions.create()
                        .placeholder(com.netease.nim.uikit.R.mipmap.ai_user_ic_def_avatar)
                        .error(com.netease.nim.uikit.R.mipmap.ai_user_ic_def_avatar);
    }

    @Override
    public void convert(BaseViewHolder helper, FansBean item) {

        ImageUtils.loadUrl(helper.getView(R.id.iv_avatar), item.getFace(), imageOptions);
        helper.setText(R.id.tv_name, item.getNickName());

        // An empty flag URL removes the flag view entirely (GONE). Otherwise the view is made
        // visible again, which matters for recycled rows, and the flag loads without the avatar
        // options.
        if (StringUtils.isEmpty(item.getRegionFlag())) {
            helper.setGone(R.id.iv_flag, true);
        } else {
            helper.setGone(R.id.iv_flag, false);
            ImageUtils.loadUrl(helper.getView(R.id.iv_flag), item.getRegionFlag());
        }

        // The region string is written into the view with id tv_age.
        helper.setText(R.id.tv_age, item.getRegion());
    }
}
