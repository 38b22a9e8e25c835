/*
 * Caches the video player, cover image, play button and SVGA loading animation of one video item,
 * so an adapter can bind and toggle them without repeated view lookups.
 */
package com.belsavan.call.biz.user.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.opensource.svgaplayer.SVGAImageView;

public class VideoHolder extends RecyclerView.ViewHolder {

    public VideoView videoView;
    public ImageView coverImage;
    public ImageView playButton;
    public SVGAImageView loadingView;

    /**
     * Constructor
     *
     * @param itemView view with VideoView class
     */
    public VideoHolder(@NonNull View itemView) {
        super(itemView);
        // Each lookup returns null if the inflated item layout lacks that id, so the layout must
        // contain all four views.
        videoView = itemView.findViewById(R.id.vod_ad_video);
        coverImage = itemView.findViewById(R.id.iv_album_video_cover);
        playButton = itemView.findViewById(R.id.iv_album_video_only_video);
        loadingView = itemView.findViewById(R.id.svg_video_loading);
    }
}
