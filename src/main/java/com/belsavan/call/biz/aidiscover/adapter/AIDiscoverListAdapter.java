/*
 * Renders the main AI discover feed, turning each DiscoverBean into a card with status, avatar,
 * price, follow button, a video block, a wrapped tag list and a horizontal album strip. A new
 * AITagAdapter and a new AIAlbumAdapter are created on each bind that has tags or photos. A click
 * on an album photo goes through ItemClickListener back to showAlbumPreview here, carrying the
 * tapped index. Follow changes can be pushed as payload 1, which redraws only the follow button.
 */
package com.belsavan.call.biz.aidiscover.adapter;

import ui.helpers.ImageUtils;

import image.ImageOptions;

import utils.CollectionUtils;
import utils.StringUtils;

import app.imageviewer.PreviewTracker;
import app.session.InitStore;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belsavan.call.bean.DiscoverBean;
import com.belsavan.call.bean.LabelBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.dravano.platform.view.dragdropview.config.DiootoConfig;
import com.dravano.platform.view.dragdropview.config.ImageModel;
import com.netease.nim.uikit.R;

import java.util.ArrayList;
import java.util.List;

import me.panpf.sketch.SketchImageView;

/**
 * @Description AI发现首页列表
 */
public class AIDiscoverListAdapter
        extends BaseQuickAdapter<DiscoverBean, BaseViewHolder> {
    public final ImageOptions avatarOptions;
    public final Context context;
    /**
     * A mutable switch read by convert; when it is false, every video block is hidden regardless
     * of the item's video face.
     */
    public boolean videoEnabled;

    public AIDiscoverListAdapter(Context context, List<DiscoverBean> list, boolean videoEnabled) {
        super(R.layout.belsavan_adapter_discover_list, list);
        this.context = context;
        this.videoEnabled = videoEnabled;
        avatarOptions = new ImageOptions()
                .placeholder(R.mipmap.belsavan_img_phd)
                .error(R.mipmap.belsavan_img_phd);
    }

    /**
     * Only stores the flag, so rows already on screen keep their old video state until they are
     * bound again.
     */
    public void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    @Override
    public void convert(BaseViewHolder holder, DiscoverBean item) {
        int online = item.getOnline();
        // 0 hides the status row, 1 shows the online label and shape, and 2 shows the busy ones.
        // Any other value changes nothing, so a recycled holder keeps whatever status it showed
        // last.
        switch (online) {
            case 0:
                holder.setGone(R.id.status_layout, true);
                break;
            case 1:
                holder.setVisible(R.id.status_layout, true);
                holder.setText(R.id.tvUserStatusShape, context.getString(R.string.belsavan_discover_online));
                holder.setBackgroundResource(R.id.iv_user_online_status, R.drawable.belsavan_discover_online_shape);
                break;
            case 2:
                holder.setVisible(R.id.status_layout, true);
                holder.setText(R.id.tvUserStatusShape, context.getString(R.string.belsavan_discover_busy));
                holder.setBackgroundResource(R.id.iv_user_online_status, R.drawable.belsavan_discover_busy_shape);
                break;
            default:
                break;
        }
        ImageView mIvAvatar = holder.getView(R.id.ivFace);
        ImageUtils.loadUrl(mIvAvatar, item.getFace(), avatarOptions);
        ImageView ivOne = holder.getView(R.id.ivBgVideo);

        // The video background always gets the same local placeholder image and takes nothing from
        // the item.
        Glide.with(getContext())
                .load(R.mipmap.belsavan_img_phd_spic)
                .apply(new ImageOptions().placeholder(R.mipmap.belsavan_img_phd_spic))
                .into(ivOne);
        holder.setText(R.id.tvNickname, item.getNickName());
        holder.setText(R.id.tvPrice, item.getTalkPrice());
        // The follow button shows only when followStatus is 0; any other status hides it but keeps
        // its space.
        holder.setVisible(R.id.tvFollow, item.getFollowStatus() == 0);
        // The video block shows only when the item has a video face and video is enabled. Inside
        // that block, a followStatus of 1 removes the follow button from the layout instead of
        // just hiding it. For example, status 1 with video gives gone, and status 1 without video
        // gives hidden.
        if (!StringUtils.isNotEmpty(item.getVideoFace()) || !videoEnabled) {
            holder.setGone(R.id.layoutVideo, true);
        } else {
            holder.setVisible(R.id.layoutVideo, true);
            holder.setGone(R.id.tvFollow, item.getFollowStatus() == 1);
        }
        // 标签
        RecyclerView mTagRecyclerView = holder.getView(R.id.mTagRecyclerView);
        if (CollectionUtils.isNotEmpty(item.getTagList())) {
            holder.setGone(R.id.mTagRecyclerView, false);
            bindTags(mTagRecyclerView, item.getTagList());
        } else {
            holder.setGone(R.id.mTagRecyclerView, true);
        }
        // 相册
        RecyclerView mPhotoRecyclerView = holder.getView(R.id.mPhotoRecyclerView);
        // The album is bound on every pass, even when it is empty, so the strip's visibility is
        // always reset for a recycled holder.
        bindAlbum(mPhotoRecyclerView, item);
    }

    /**
     * A fresh layout manager and AIAlbumAdapter are set on each bind rather than reused. The click
     * listener captures this item, so a tap opens the preview of this card's album.
     */
    public void bindAlbum(RecyclerView recyclerView, DiscoverBean item) {
        if (CollectionUtils.isEmpty(item.getAlbum())) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            BaseQuickAdapter<String, BaseViewHolder> adapter = new AIAlbumAdapter(context);
            recyclerView.setAdapter(adapter);
            adapter.setList(item.getAlbum());
            adapter.setOnItemClickListener(new ItemClickListener(this, recyclerView, item));
        }
    }

    /**
     * The context must be an Activity because of the cast below, or binding throws
     * ClassCastException. Tags flow left to right in rows and wrap onto new lines.
     */
    public final void bindTags(RecyclerView tagRecyclerView, List<LabelBean> list) {
        FlexboxLayoutManager manager = new FlexboxLayoutManager(context);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setAlignItems(AlignItems.STRETCH);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        tagRecyclerView.setLayoutManager(manager);
        BaseQuickAdapter<LabelBean, BaseViewHolder> adapter = new AITagAdapter((Activity) context);
        tagRecyclerView.setAdapter(adapter);
        // The adapter is new on each bind, so adding data here never appends to a previous item's
        // tags.
        adapter.addData(list);
    }

    /**
     * Builds one ImageModel per album URL and opens the viewer at the tapped index. The album
     * strip and its ivPhotoSquare views act as the shared view. Nothing opens when the album is
     * empty.
     */
    public void showAlbumPreview(RecyclerView recyclerView, DiscoverBean discoverBean, int currentPosition) {
        if (CollectionUtils.isNotEmpty(discoverBean.getAlbum()) && discoverBean.getAlbum().size() > 0) {
            List<ImageModel> models = new ArrayList<>();
            for (String url : discoverBean.getAlbum()) {
                models.add(new ImageModel(5, url));
            }
            if (models.size() <= 0) {
                return;
            }
            new PreviewTracker(getContext())
                    .setStartPosition(0)
                    .setImageModels(models)
                    .setStyle(DiootoConfig.STYLE_SINGLE)
                    .setImmersive(true)
                    .setCurrentIndex(currentPosition, 0)
                    .setReport(InitStore.getInstance().getInitBean().getInitConfig().getReport())
                    .setUserId(discoverBean.getUserId())
                    .setSharedView(recyclerView, R.id.ivPhotoSquare)
                    .setOnImageClick((imageView, position) -> loadPreviewImage(models, imageView, position))
                    .show();
        }
    }

    public static void loadPreviewImage(List<ImageModel> imageURls, SketchImageView imageView,
                                         int position) {
        imageView.displayImage(imageURls.get(position).getUrl());
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position,
                                 @NonNull List<Object> payloads) {
        // Only the first payload is read, and it must be an Integer or the cast throws. Payload 1
        // sets the follow button from the current data; for example, followStatus 1 after a follow
        // makes it gone. Any other payload value leaves the holder untouched, with no full rebind.
        if (payloads.size() > 0) {
            DiscoverBean discoverBean = getData().get(position);
            int payload = (int) payloads.get(0);
            if (payload == 1) {
                View tvFollow = holder.getView(R.id.tvFollow);
                tvFollow.setVisibility(discoverBean.getFollowStatus() == 1 ? View.GONE : View.VISIBLE);
            }
        } else
            super.onBindViewHolder(holder, position, payloads);
    }
}
