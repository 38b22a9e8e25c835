/*
 * Binds a horizontal strip of album photos, where each item is one image URL string loaded into
 * the square photo view of its cell.
 */
package com.belsavan.call.biz.aidiscover.adapter;

import ui.helpers.ImageUtils;

import image.ImageOptions;

import android.content.Context;
import android.widget.ImageView;

import com.belsavan.call.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class AIAlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public AIAlbumAdapter(Context mContext) {
        super(R.layout.belsavan_adapter_discover_album);
        ImageOptions imageOptions = new ImageOptions()
                .placeholder(R.mipmap.belsavan_img_phd_sm)
                .error(R.mipmap.belsavan_img_phd_sm);
    }

    @Override
    public void convert(BaseViewHolder holder, String item) {
        // The layout must contain ivPhotoSquare, because the album preview in the feed adapter
        // uses this id to find its shared view.
        ImageView mIvPhoto = holder.getView(R.id.ivPhotoSquare);
        ImageUtils.loadUrl(mIvPhoto, item);
    }
}
