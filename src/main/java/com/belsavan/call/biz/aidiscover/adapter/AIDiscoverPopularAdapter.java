/*
 * Renders the popular list with two row kinds: type 1 is a user card and type 2 is a top banner of
 * ads. convert dispatches on getItemType to bindDiscoverItem or bindBanner. The constructor's
 * context must be a LifecycleOwner, because bindBanner casts it to one so the banner follows that
 * lifecycle.
 */
package com.belsavan.call.biz.aidiscover.adapter;

import ui.helpers.ImageUtils;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import image.ImageOptions;

import utils.CollectionUtils;

import android.content.Context;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;

import com.belsavan.call.bean.AdsBean;
import com.belsavan.call.bean.LabelBean;
import com.belsavan.call.bean.PopularBean;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.netease.nim.uikit.R;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description AI Discover -> Popular List -> Adapter
 */
public class AIDiscoverPopularAdapter extends BaseMultiItemQuickAdapter<PopularBean, BaseViewHolder> {

    public final Context context;
    /**
     * Center crop runs before the 10-pixel rounding, so the corners are cut on the cropped image
     * that fills the banner.
     */
    public final ImageOptions roundedOptions;


    public AIDiscoverPopularAdapter(Context context, List<PopularBean> list) {
        super(list);
        this.context = context;
        addItemType(1, R.layout.belsavan_adapter_discover_popular);
        addItemType(2,R.layout.belsavan_adapter_discover_top_banner);
        roundedOptions = new ImageOptions()
                .transform(new CenterCrop(), new RoundedCorners(10));
    }



    @Override
    public void convert(BaseViewHolder holder, PopularBean item) {
        switch (item.getItemType()) {
            case 1: {
                bindDiscoverItem(holder,item);
                break;
            }
            case 2: {
                // The banner is bound only when the item carries ads; otherwise the recycled view
                // keeps whatever banner it had.
                if (CollectionUtils.isNotEmpty(item.getUserAds()) && CollectionUtils.isNotEmpty(item.getUserAds().getAds())) {
                    Banner mBanner = holder.getView(R.id.mBanner);
                    bindBanner(mBanner, item.getUserAds().getAds());
                }
                break;
            }
        }
    }

    public void bindDiscoverItem(BaseViewHolder holder, PopularBean item) {
        int online = item.getOnline();
        // Uses the same mapping as the discover feed: 0 hides the status, 1 shows online, 2 shows
        // busy, and other values change nothing.
        switch (online) {
            case 0:
                holder.setGone(R.id.status_layout, true);
                break;
            case 1:
                holder.setVisible(R.id.status_layout, true);
                holder.setText(R.id.tvUserStatusShape, getContext().getResources().getString(R.string.belsavan_discover_online));
                holder.setBackgroundResource(R.id.iv_user_online_status, R.drawable.belsavan_discover_online_shape);
                break;
            case 2:
                holder.setVisible(R.id.status_layout, true);
                holder.setText(R.id.tvUserStatusShape, getContext().getResources().getString(R.string.belsavan_discover_busy));
                holder.setBackgroundResource(R.id.iv_user_online_status, R.drawable.belsavan_discover_busy_shape);
                break;
            default:
                break;
        }
        ImageView mIvAvatar = holder.getView(R.id.ivImage);
        // These options are built anew on each bind, with a medium placeholder used both while
        // loading and on failure.
        ImageUtils.loadUrl(mIvAvatar, item.getFace(), new ImageOptions().placeholder(R.mipmap.belsavan_img_phd_md).error(R.mipmap.belsavan_img_phd_md));
        holder.setText(R.id.tvName, item.getNickName());
        holder.setText(R.id.tvPrice, item.getTalkPrice());
        // The flag starts hidden, then each tag with bizType 1 and type 3 decides it, so the last
        // matching tag wins. For example, a first match with an image followed by a second match
        // without one leaves the flag hidden.
        if (CollectionUtils.isEmpty(item.getTagList())) {
            holder.setGone(R.id.ivCountry, true);
        } else {
            holder.setGone(R.id.ivCountry, true);
            for (LabelBean bean : item.getTagList()
            ) {
                if (bean.getBizType() == 1 && bean.getType() == 3) {
                    if (CollectionUtils.isEmpty(bean.getImage())) {
                        holder.setGone(R.id.ivCountry, true);
                    } else {
                        holder.setGone(R.id.ivCountry, false);
                        ImageView ivCountry = holder.getView(R.id.ivCountry);
                        ImageUtils.loadUrl(ivCountry, bean.getImage());
                    }
                }
            }
        }
    }



    /**
     * Keeps only ads with hideStatus 0. For example, three ads with statuses 0, 1, 0 give a
     * two-slide banner that changes slide every 5000 ms.
     */
    public void bindBanner(Banner mBanner, List<AdsBean.AdsDTO> list) {
        List<AdsBean.AdsDTO> ads = new ArrayList<>();
        for (AdsBean.AdsDTO bean : list
        ) {
            if (bean.getHideStatus() == 0) {
                ads.add(bean);
            }
        }
        mBanner.setLoopTime(5000L)
                .addBannerLifecycleObserver((LifecycleOwner) context)
                .setIndicator(new CircleIndicator(context));
        mBanner.setAdapter(new BannerImageAdapter<AdsBean.AdsDTO>(ads) {
            @Override
            public void onBindView(BannerImageHolder holder, AdsBean.AdsDTO data, int position, int size) {
                // Reads from the filtered list by position, which is the same list handed to the
                // banner adapter.
                ImageUtils.loadUrl(holder.imageView,
                        ads.get(position).getIcon(),
                        roundedOptions);
            }
        });
        mBanner.setOnBannerListener((data, position) -> onBannerClick(data, position));

    }

    public static void onBannerClick(Object data, int position) {
    }

}
