/*
 * Binds ShortVideoBean items into a list that uses one row layout, filling each card's provider
 * nickname, avatar, region flag, filtered tag chips and play icon, and looping a bundled SVGA
 * animation on it. A full bind goes through convert. A bind with payloads takes a partial path in
 * onBindViewHolder, chosen by the first payload's integer code. loadSvga is shared by convert, the
 * 1002 payload path and the attach hook, so the animation restarts each time a row is bound or
 * comes back on screen, and the detach hook stops it. Tag chips are drawn by a nested RecyclerView
 * that setTagList rebuilds from scratch on each bind.
 */
package com.belsavan.call.biz.video.adapter;

import ui.helpers.ImageUtils;

import image.ImageOptions;

import utils.CollectionUtils;
import utils.StringUtils;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import android.app.Activity;
import android.content.Context;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.os.Environment;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belsavan.call.R;
import com.belsavan.call.bean.LabelBean;
import com.belsavan.call.bean.ShortVideoBean;
import com.belsavan.call.biz.aidiscover.adapter.AIVideoHomeTagAdapter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoHomeAdapter extends BaseQuickAdapter<ShortVideoBean, BaseViewHolder> {

    /**
     * Used for the tag layout manager and, cast to Activity, for the tag adapter; the image loads
     * use the base adapter's getContext() instead.
     */
    public final Context context;

    /**
     * Every item uses the one layout item_video_fragment1.
     */
    public VideoHomeAdapter(Context context, List<ShortVideoBean> data) {
        super(R.layout.item_video_fragment1, data);
        this.context = context;
    }

    /**
     * Holds only the animation view of the most recently bound item. The attach and detach hooks
     * below act on the view of the holder they receive.
     */
    public SVGAImageView svgaView;

    @Override
    public void convert(BaseViewHolder helper, ShortVideoBean user) {
        // loadSvga runs before the empty check, so it also runs for items whose provider block is
        // then hidden.
        svgaView = helper.getView(R.id.svga_anim);
        loadSvga(svgaView);
        // A missing bean or missing provider info hides the whole rl_open_video block and skips
        // every other field.
        if (CollectionUtils.isEmpty(user) || CollectionUtils.isEmpty(user.getProviderInfo())) {
            helper.setGone(R.id.rl_open_video, true);
            return;
        } else {
            helper.setGone(R.id.rl_open_video, false);
        }

        //昵称
        helper.setText(R.id.tv_zb_name, user.getProviderInfo().getNickName());
        //房间封面
        Glide.with(getContext()).load(R.mipmap.bg_video_home).apply(new ImageOptions().placeholder(R.mipmap.bg_video_home)).into((ImageView) helper.getView(R.id.iv_room_img));

        //头像
        ImageUtils.loadUrlAvatar(((ImageView) helper.getView(R.id.iv_avatar)), user.getProviderInfo().getFace());
        // The flag view is hidden when the region flag string is empty, but loadUrl below is still
        // called with that value.
        helper.setGone(R.id.iv_list_country, StringUtils.isEmpty(user.getProviderInfo().getRegionFlag()));

        //国家flag
        ImageUtils.loadUrl(((ImageView) helper.getView(R.id.iv_list_country)), user.getProviderInfo().getRegionFlag());

        //标签
        if (CollectionUtils.isNotEmpty(user.getProviderInfo().getTags())) {
            // Drops every tag whose bizType is 1; for bizTypes 1, 2, 1, 3 the chips shown are the
            // 2 and the 3, in source order.
            List<LabelBean> tags = new ArrayList<>();
            for (LabelBean tag : user.getProviderInfo().getTags()) {
                if (tag.getBizType() != 1) {
                    tags.add(tag);
                }
            }
            RecyclerView mTags = helper.getView(R.id.rv_tags);
            // The tag row is shown whenever the source list is non-empty, even if filtering leaves
            // no chips.
            helper.setGone(R.id.rv_tags, false);
            setTagList(mTags, tags);
        } else {
            helper.setGone(R.id.rv_tags, true);
        }

        //播放状态为1时隐藏播放图标
        helper.setGone(R.id.iv_play, user.getPlayState() == 1);
    }

    /**
     * Puts a new layout manager and a new adapter on rvList on every call, so chips from an
     * earlier bind of a recycled row do not carry over; chips flow left to right and wrap onto new
     * lines. context must be an Activity, or the cast below throws ClassCastException.
     */
    public final void setTagList(RecyclerView rvList, List<LabelBean> tagList) {
        //布局管理器
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        //方向 ：主轴为水平方向，起点在左端
        layoutManager.setFlexDirection(FlexDirection.ROW);
        //是否换行
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        //子项在交叉轴上拉伸
        layoutManager.setAlignItems(AlignItems.STRETCH);
        //主轴上从起点排列
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        //设置布局管理器
        rvList.setLayoutManager(layoutManager);
        //创建适配器
        BaseQuickAdapter<LabelBean, BaseViewHolder> homeTagAdapter = new AIVideoHomeTagAdapter((Activity) context);
        //设置适配器
        rvList.setAdapter(homeTagAdapter);
        homeTagAdapter.addData(tagList);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // getViewOrNull yields null when the holder's layout has no svga_anim, and the stop is
        // then skipped; stopping here halts the animation of rows that scroll off screen.
        SVGAImageView detachedView = holder.getViewOrNull(R.id.svga_anim);
        if (null != detachedView && detachedView.isAnimating()) {
            detachedView.stopAnimation();
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        SVGAImageView attachedView = holder.getViewOrNull(R.id.svga_anim);
        if (null != attachedView) {
            // Parses and starts the animation again each time a row comes back on screen, because
            // detaching stopped it.
            loadSvga(attachedView);
        }
    }

    /**
     * Parses the bundled asset aixxvideoxxcall.svga with a completion callback and, once it is
     * parsed, puts it on view and plays it from frame 0. Any exception thrown inside the try,
     * including one from the cache setup, is printed, and the callback below is still set
     * afterwards.
     */
    public void loadSvga(SVGAImageView view) {
        try {
            SVGAParser svgaParser = new SVGAParser(getContext());
            svgaParser.parse("aixxvideoxxcall.svga", new SVGAParser.ParseCompletion() {
                @RequiresApi(api = Build.VERSION_CODES.P)
                @Override
                public void onComplete(@NonNull SVGAVideoEntity jsonUtils) {
                    // The callback captures view, so the parsed item goes to the view that was
                    // passed in even if svgaView has since moved to another holder.
                    view.setVideoItem(jsonUtils);
                    // 始终执行动画
                    view.setLoops(-1);
                    // With true, stepToFrame starts playback from the first frame instead of only
                    // showing it.
                    view.stepToFrame(0, true);
                }

                // A failed parse is ignored: nothing is logged and the view keeps whatever item it
                // already had.
                @Override
                public void onError() {
                }

            });

            // Installs an HTTP response cache of 128 * 1024 * 1024 = 134,217,728 bytes; this runs
            // on every loadSvga call, after parsing has been started.
            HttpResponseCache.install(new File(ContextCompat.getExternalFilesDirs(getContext(), Environment.DIRECTORY_PICTURES)[0]  // 截取缓存图片文件根目录
                    .getAbsolutePath(), "svga"), 128 * 1024 * 1024);   // 创建文件夹文件，并设置缓存大小为128M
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every hook is empty, so finish, repeat, pause and step events have no effect here.
        view.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onStep(int i, double v) {
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.size() > 0) {//如果payloads的size大于0，证明只需要更新部分数据，无需重新绑定整个Item的数据
            ShortVideoBean user = getData().get(position);
            // The same empty guard as in convert, applied before the payload is read.
            if (CollectionUtils.isEmpty(user) || CollectionUtils.isEmpty(user.getProviderInfo())) {
                holder.setGone(R.id.rl_open_video, true);
                return;
            }

            // Only the first payload is read, and it must be a non-null Integer or the cast or the
            // unboxing throws; since o is compared with int literals, == compares values, not
            // references.
            Integer o = (Integer) payloads.get(0);
            // Code 1002 repeats convert's work except for the play icon, including restarting the
            // animation and rebuilding the tag list; codes other than 1002 and 1003 change
            // nothing.
            if (o == 1002) {
                svgaView = holder.getView(R.id.svga_anim);
                loadSvga(svgaView);
                //显示开通的界面
                holder.setGone(R.id.rl_open_video, false);
                //昵称
                holder.setText(R.id.tv_zb_name, user.getProviderInfo().getNickName());
                //头像
                ImageUtils.loadUrlAvatar(((ImageView) holder.getView(R.id.iv_avatar)), user.getProviderInfo().getFace());

                //房间封面
                Glide.with(getContext()).load(R.mipmap.bg_video_home).apply(new ImageOptions().placeholder(R.mipmap.bg_video_home)).into((ImageView) holder.getView(R.id.iv_room_img));
                holder.setGone(R.id.iv_list_country, StringUtils.isEmpty(user.getProviderInfo().getRegionFlag()));

                //国家flag
                ImageUtils.loadUrl(((ImageView) holder.getView(R.id.iv_list_country)), user.getProviderInfo().getRegionFlag());

                //标签
                if (CollectionUtils.isNotEmpty(user.getProviderInfo().getTags())) {
                    List<LabelBean> tags = new ArrayList<>();
                    for (LabelBean tag : user.getProviderInfo().getTags()) {
                        if (tag.getBizType() != 1) {
                            tags.add(tag);
                        }
                    }
                    RecyclerView mTags = holder.getView(R.id.rv_tags);
                    holder.setGone(R.id.rv_tags, false);
                    setTagList(mTags, tags);
                } else {
                    holder.setGone(R.id.rv_tags, true);
                }
            }
            // Checked separately from 1002, but one payload value can match only one of the two
            // codes.
            if (o == 1003) {
                //播放状态为1时隐藏播放图标
                holder.setGone(R.id.iv_play, user.getPlayState() == 1);
            }

        } else {
            // With no payloads this is a full bind, which the base adapter routes to convert.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

}
