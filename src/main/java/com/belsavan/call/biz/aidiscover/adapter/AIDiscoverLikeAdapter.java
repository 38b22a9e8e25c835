/*
 * Fills one "guess you like" card per LikeBean with an online badge, a round-cropped avatar, an
 * optional country flag, the nickname and the call price. Every branch sets both states of each
 * toggled view, so a recycled holder never keeps the previous user's visibility.
 */
package com.belsavan.call.biz.aidiscover.adapter;

import ui.helpers.ImageUtils;

import image.ImageOptions;

import utils.StringUtils;

import android.widget.ImageView;

import com.belsavan.call.R;
import com.belsavan.call.bean.LikeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * @Description AI发现 -> 猜你喜欢
 */
public class AIDiscoverLikeAdapter
        extends BaseQuickAdapter<LikeBean, BaseViewHolder> {

    public final ImageOptions avatarOptions;

    public AIDiscoverLikeAdapter(List<LikeBean> list) {
        super(R.layout.belsavan_adapter_discover_like, list);
        // Built once and shared by every cell, so each bind reuses the same circle-crop options
        // and the same large round placeholder, which also shows when loading fails.
        avatarOptions = ImageOptions.circleCropOptions().placeholder(R.mipmap.belsavan_img_phd_rd_lg)
                .error(R.mipmap.belsavan_img_phd_rd_lg);
    }

    @Override
    public void convert(BaseViewHolder holder, LikeBean item) {
        holder.setGone(R.id.tvOnline, item.getOnline() == 0);
        ImageView mIvAvatar = holder.getView(R.id.ivAvatar);
        ImageUtils.loadUrl(mIvAvatar, item.getFace(), avatarOptions);
        if (StringUtils.isEmpty(item.getRegionFlag())) {
            holder.setGone(R.id.ivCountry, true);
        } else {
            holder.setGone(R.id.ivCountry, false);
            ImageView ivCountry = holder.getView(R.id.ivCountry);
            ImageUtils.loadUrl(ivCountry, item.getRegionFlag());
        }
        if (StringUtils.isEmpty(item.getNickName())) {
            // An empty nickname hides the name view but keeps its space, unlike the flag, which is
            // removed from the layout.
            holder.setVisible(R.id.tvUsername, false);
        } else {
            holder.setVisible(R.id.tvUsername, true);
            holder.setText(R.id.tvUsername, item.getNickName());
        }
        holder.setText(R.id.tvPrice, item.getTalkPrice());
    }
}
