/*
 * Displays provider media thumbnails in a strip in which at most one entry is highlighted. convert
 * loads each cover with rounded options, paints the row background from the item's select flag,
 * and shows the gift icon only for type 1. selectItem rewrites the select flag of every item so
 * only the given position stays selected, then rebinds, so the flags on the beans are the single
 * source of the highlight.
 */
package com.belsavan.call.biz.user.adapter;

import ui.helpers.ImageUtils;
import ui.helpers.CommonUtils;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import image.ImageOptions;

import utils.CollectionUtils;

import com.belsavan.call.R;
import com.belsavan.call.bean.ProviderMediaInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 滑动圆角 item
 */

public class PersonAlbumBannerAdapter extends BaseQuickAdapter<ProviderMediaInfo, BaseViewHolder> {

    /**
     * Created once; the 20 px radius gives these covers larger corners than the 9 px used by
     * PersonAlbumAdapter.
     */
    public final ImageOptions imageOptions;

    public PersonAlbumBannerAdapter(List<ProviderMediaInfo> data) {
        super(R.layout.adapter_user_album_info_banner, data);
        imageOptions =
                new ImageOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(20))
                        .placeholder(R.mipmap.ai_user_ic_item_place_holder)
                        .error(R.mipmap.ai_user_ic_item_place_holder);
    }

    @Override
    public void convert(BaseViewHolder helper, ProviderMediaInfo item) {
        ImageUtils.loadUrl(helper.getView(R.id.iv_cover), item.getUrl(), imageOptions);
        // An unselected row is set to white explicitly, so a recycled row that was selected loses
        // the highlight.
        if (item.isSelect()) {
            helper.setBackgroundResource(R.id.ll_root, R.drawable.bg_item_select);
        } else {
            helper.setBackgroundColor(R.id.ll_root, CommonUtils.getAppResources().getColor(R.color.white));
        }
        final int type = item.getType();
        // Only type 1 shows iv_gift and types 2 to 4 hide it. Any other value leaves the icon as
        // the recycled view last had it.
        switch (type) {
            case 1:
                helper.setGone(R.id.iv_gift, false);
                return;
            case 2:
            case 3:
            case 4:
                helper.setGone(R.id.iv_gift, true);
                return;
            default:
                return;
        }
    }

    /**
     * Every item is rewritten. For example, position 2 in a list of five marks index 2 true and
     * indices 0, 1, 3 and 4 false, while a position outside 0 to size-1 clears the selection from
     * all of them.
     */
    public void selectItem(int position) {
        if (CollectionUtils.isEmpty(getData())) return;
        for (int i = 0; i < getData().size(); i++) {
            ProviderMediaInfo providerMediaInfo = getData().get(i);
            if (position == i) {
                providerMediaInfo.setSelect(true);
            } else {
                providerMediaInfo.setSelect(false);
            }
        }
        // A full rebind is needed because the previously selected row must repaint as well as the
        // new one.
        this.notifyDataSetChanged();
    }
}
