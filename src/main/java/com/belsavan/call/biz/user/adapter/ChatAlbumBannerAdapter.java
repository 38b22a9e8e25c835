/*
 * Shows album entries as covers loaded from each item's URL, with one placeholder used while
 * loading and on error. A gift icon is shown or hidden depending on the item's type.
 */
package com.belsavan.call.biz.user.adapter;

import ui.helpers.ImageUtils;

import image.ImageOptions;

import com.belsavan.call.R;
import com.belsavan.call.bean.ProviderAlbumBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ChatAlbumBannerAdapter extends BaseQuickAdapter<ProviderAlbumBean, BaseViewHolder> {

    /**
     * Built once in the constructor and reused for every bind, instead of building new options per
     * row.
     */
    public final ImageOptions imageOptions;

    public ChatAlbumBannerAdapter(List<ProviderAlbumBean> data) {
        super(R.layout.adapter_chat_album_banner, data);
        imageOptions =
                new ImageOptions()
                        .placeholder(R.mipmap.ai_user_ic_item_place_holder)
                        .error(R.mipmap.ai_user_ic_item_place_holder);
    }

    @Override
    public void convert(BaseViewHolder helper, ProviderAlbumBean item) {
        ImageUtils.loadUrl(helper.getView(R.id.iv_cover), item.getUrl(), imageOptions);
        final int type = item.getType();
        // Types 1 and 3 hide iv_gift, while 2 and 4 show it. Any other type returns without
        // touching the icon, so it keeps whatever visibility the recycled view last had.
        switch (type) {
            case 1:
            case 3:
                helper.setGone(R.id.iv_gift, true);
                return;
            case 2:
            case 4:
                helper.setGone(R.id.iv_gift, false);
                return;
            default:
                return;
        }
    }
}
