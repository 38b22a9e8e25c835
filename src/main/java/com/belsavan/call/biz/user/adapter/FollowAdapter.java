/*
 * Renders one followed-user row from FollowBean: an avatar with a default fallback, the nickname,
 * a region flag when one is present, and the region text.
 */
package com.belsavan.call.biz.user.adapter;

import ui.helpers.ImageUtils;

import image.ImageOptions;

import utils.StringUtils;

import com.belsavan.call.R;
import com.belsavan.call.bean.FollowBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class FollowAdapter extends BaseQuickAdapter<FollowBean, BaseViewHolder> {

    /**
     * Created once per adapter; the default avatar serves both while the face URL loads and when
     * it fails.
     */
    public final ImageOptions imageOptions;

    public FollowAdapter(List<FollowBean> data) {
        super(R.layout.adapter_follow, data);
        imageOptions =
                ImageOptions.create()
                        .placeholder(com.netease.nim.uikit.R.mipmap.ai_user_ic_def_avatar)
                        .error(com.netease.nim.uikit.R.mipmap.ai_user_ic_def_avatar);
    }

    @Override
    public void convert(BaseViewHolder helper, FollowBean item) {
        ImageUtils.loadUrl(helper.getView(R.id.iv_avatar), item.getFace(), imageOptions);
        helper.setText(R.id.tv_name, item.getNickName());

        // The flag view is hidden (GONE) when its URL is empty, so the row closes up. When the URL
        // is present the view is shown explicitly, because a recycled row may have hidden it.
        if (StringUtils.isEmpty(item.getRegionFlag())) {
            helper.setGone(R.id.iv_flag, true);
        } else {
            helper.setGone(R.id.iv_flag, false);
            ImageUtils.loadUrl(helper.getView(R.id.iv_flag), item.getRegionFlag());
        }

        // tv_age receives the region string, not an age.
        helper.setText(R.id.tv_age, item.getRegion());
    }
}
