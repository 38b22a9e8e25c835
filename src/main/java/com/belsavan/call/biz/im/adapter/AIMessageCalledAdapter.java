/*
 * Binds a video call record to a row showing avatar, nickname, status text and colour, a
 * cancel-order marker and an online icon. The statuses "cancel" and "decline" each get their own
 * colour and hide the marker. Every other status, including null, uses a third colour and shows
 * the marker.
 */
package com.belsavan.call.biz.im.adapter;

import ui.helpers.ImageUtils;
import ui.helpers.CommonUtils;

import image.ImageOptions;

import utils.StringUtils;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import com.belsavan.call.bean.VideoRecordBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.netease.nim.uikit.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class AIMessageCalledAdapter extends BaseQuickAdapter<VideoRecordBean, BaseViewHolder> {

    public final ImageOptions imageOptions = ImageOptions.create()
            .placeholder(R.mipmap.ai_user_ic_def_avatar)
            .error(R.mipmap.ai_user_ic_def_avatar);

    @SuppressLint("SimpleDateFormat")
    public AIMessageCalledAdapter(List<VideoRecordBean> data) {
        super(2131558593, data);
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void convert(BaseViewHolder helper, VideoRecordBean item) {
        // The default avatar is used both while the image loads and if loading fails.
        ImageUtils.loadUrl((ImageView) helper.getView(R.id.fl_avatar), item.getProviderFace(),
                imageOptions);
        helper.setText(R.id.tv_name, item.getProviderNickName());
        helper.setText(R.id.tv_call_status, item.getStatusDesc());
        // The constant is on the left of equals, so a null status falls through to the else branch
        // instead of throwing.
        if ("cancel".equals(item.getStatus())) {
            // setGone(id, true) hides the view, so the marker is visible only in the else branch.
            helper.setGone(R.id.empty_cancel_order, true);
            helper.setTextColor(R.id.tv_call_status,
                    CommonUtils.getAppResources().getColor(2131099709));
        } else if ("decline".equals(item.getStatus())) {
            helper.setGone(R.id.empty_cancel_order, true);
            helper.setTextColor(R.id.tv_call_status,
                    CommonUtils.getAppResources().getColor(2131099714));
        } else {
            helper.setTextColor(R.id.tv_call_status,
                    CommonUtils.getAppResources().getColor(2131099705));
            helper.setGone(R.id.empty_cancel_order, false);
        }
        //在线状态为空或离线时隐藏在线图标
        if (StringUtils.isEmpty(item.getOnlineStatus())) {
            helper.setGone(R.id.iv_online_icon, true);
        } else {
            // Any non-empty value other than "offline", such as "busy", keeps the icon visible.
            helper.setGone(R.id.iv_online_icon, "offline".equals(item.getOnlineStatus()));
        }
    }

}
