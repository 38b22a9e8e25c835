/*
 * Feeds a banner with provider media. It creates a video holder for type 1 and an image holder for
 * every other type, and records each bound holder by position in holderArray so callers can reach
 * a page's views. For videos, setupVideo attaches the URL and two listeners: the prepared listener
 * starts playback and hides the cover, loader and play button, and the completion listener reloads
 * the URL and starts again, which makes the video loop. View types come from getRealData, so they
 * follow the data item rather than the banner's looping position.
 */
package com.belsavan.call.biz.user.adapter;

import ui.helpers.ImageUtils;

import utils.StringUtils;
import utils.VideoUtils;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belsavan.call.R;
import com.belsavan.call.bean.ProviderMediaInfo;
import com.belsavan.call.biz.user.adapter.viewholder.ImageHolder;
import com.belsavan.call.biz.user.adapter.viewholder.VideoHolder;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

/**
 * 个人媒体 轮播图 适配器
 */
public class PersonMediaAdapter extends BannerAdapter<ProviderMediaInfo, RecyclerView.ViewHolder> {
    /**
     * The context is kept for VideoUtils.setVideoUrl on setup and on every loop restart.
     */
    public final Context context;

    public PersonMediaAdapter(Context context, List<ProviderMediaInfo> datas) {
        super(datas);
        this.context = context;
    }

    // 按位置缓存已绑定的 ViewHolder
    public final SparseArray<RecyclerView.ViewHolder> holderArray = new SparseArray<>();

    /**
     * Returns the adapter's own map, not a copy, keyed by the position given to onBindView.
     */
    public SparseArray<RecyclerView.ViewHolder> getHolderArray() {
        return holderArray;
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, ProviderMediaInfo data, int position, int size) {
        // The view type is the item's own type from getItemViewType, so case 1 here matches the
        // VideoHolder that onCreateHolder builds for type 1.
        int itemViewType = holder.getItemViewType();
        switch (itemViewType) {
            case 1:
                VideoHolder mHolder = (VideoHolder) holder;
                // Binding the same position again replaces the stored holder, because
                // SparseArray.append falls back to put when the key is not above the largest key.
                holderArray.append(position, mHolder);
                // With no cover URL the cover is hidden, so a recycled holder does not show
                // another video's frame.
                if (StringUtils.isEmpty(data.getVideoFaceCover())) {
                    mHolder.coverImage.setVisibility(View.GONE);
                } else {
                    mHolder.coverImage.setVisibility(View.VISIBLE);
                    ImageUtils.loadUrl(mHolder.coverImage, data.getVideoFaceCover());
                }
                // Without a URL the video view is neither given a source nor given listeners.
                if (StringUtils.isNotEmpty(data.getUrl())) {
                    setupVideo(mHolder, data);
                }
                break;
            case 2:
            case 3:
            case 4:
                ImageHolder mHolder2 = (ImageHolder) holder;
                ImageUtils.loadUrl(mHolder2.imageView, data.getUrl());
                holderArray.append(position, mHolder2);
                break;
        }
    }

    /**
     * Unknown types fall to the default branch and get the image layout, so every view type
     * produces a holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new VideoHolder(BannerUtils.getView(parent, R.layout.user_adapter_media_video));
            case 2:
            case 3:
            case 4:
                return new ImageHolder(BannerUtils.getView(parent, R.layout.user_adapter_media_img));
            default:
                return new ImageHolder(BannerUtils.getView(parent, R.layout.user_adapter_media_img));
        }
    }

    /**
     * Reading the type from the real data keeps a looped copy of an item on the same holder kind
     * as the original.
     */
    @Override
    public int getItemViewType(int position) {
        // 这样就可以在 onCreateHolder 中根据不同的 viewType 创建不同的 ViewHolder
        return getRealData(position).getType();
    }

    /**
     * The order matters: the source is set, then the view is configured, and the listeners are
     * attached last so they are in place before preparation finishes. requestFocus then gives the
     * video view focus.
     */
    public void setupVideo(VideoHolder holder, ProviderMediaInfo data) {
        VideoUtils.setVideoUrl(context, holder.videoView, data.getUrl());
        VideoUtils.setupVideoView(holder.videoView);
        holder.videoView.setOnCompletionListener(mp -> onVideoCompletion(holder, data, mp));
        holder.videoView.setOnPreparedListener(mp -> onVideoPrepared(holder, data, mp));
        holder.videoView.requestFocus();
    }

    /**
     * Clears the overlays that cover the video once playback is under way, and stops the loader's
     * animation before hiding it.
     */
    public void resetVideoHolder(VideoHolder holder) {
        holder.loadingView.stopAnimation();
        holder.loadingView.setVisibility(View.GONE);
        holder.playButton.setVisibility(View.GONE);
        holder.coverImage.setVisibility(View.GONE);
    }

    private void onVideoCompletion(VideoHolder holder, ProviderMediaInfo data, MediaPlayer mediaPlayer) {
        // 循环播放
        VideoUtils.setVideoUrl(context, holder.videoView, data.getUrl());
        holder.videoView.start();
    }

    /**
     * If the player is not yet playing, it is started and the overlays are cleared at once. If it
     * is already playing, clearing waits for the first rendered frame through an info listener, so
     * the cover is not removed before any video is visible.
     */
    private void onVideoPrepared(VideoHolder holder, ProviderMediaInfo data, MediaPlayer mediaPlayer) {
        if (!mediaPlayer.isPlaying()) {
            // 开始播放
            mediaPlayer.start();
            resetVideoHolder(holder);
            // Play state 1 is written onto the data item, so it persists beyond this holder.
            data.setPlayState(1);
        } else {
            mediaPlayer.setOnInfoListener((mp, what, extra) -> onVideoInfo(holder, data, mp, what, extra));
        }
    }

    /**
     * Returns true only for the rendering-start event, marking it handled; every other info code
     * returns false and changes nothing.
     */
    private boolean onVideoInfo(VideoHolder holder, ProviderMediaInfo data, MediaPlayer mediaPlayer, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            resetVideoHolder(holder);
            data.setPlayState(1);
            return true;
        }
        return false;
    }
}
