/*
 * Binds chat messages into rows of one layout and picks one of three display states per message.
 * Outgoing messages show the current account's avatar, with the translation, divider and right
 * icon hidden. Incoming messages show the avatar from imageUrl. If their local extension carries a
 * non-empty translation, the translation appears with a divider sized by alignWidth; otherwise the
 * right icon shows instead. Each state method sets all three visibilities, so a recycled row never
 * keeps the previous message's state.
 */
package com.belsavan.call.biz.aichat.adapter;

import ui.helpers.ImageUtils;
import ui.helpers.ScreenUtils;

import utils.JsonUtil;
import utils.StringUtils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.session.AccountManager;

import com.belsavan.call.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.netease.nim.entity.LocalExpInfo;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

public class AICallMsgAdapter extends BaseQuickAdapter<IMMessage,BaseViewHolder> {

    public final Context context;
    /**
     * Avatar URL for incoming messages, read on each bind, so rows bound before setImageUrl runs
     * load whatever value was stored at that time.
     */
    public String imageUrl;

    public AICallMsgAdapter(Context context) {
        super(R.layout.aicallactivity1_item);
        this.context = context;
    }


    @Override
    public void convert(BaseViewHolder holder, IMMessage msg) {
        if(null !=msg) {
            ImageView iconLeft = holder.getView(R.id.iv_left_icon);
            TextView tvContent = holder.getView(R.id.tv_content);
            View lineView = holder.getView(R.id.map_title);
            TextView tvTranslation = holder.getView(R.id.tv_translation);
            ImageView iconRight = holder.getView(R.id.iv_right_icon);
            tvContent.setText(msg.getContent());

            if (msg.getDirect() == MsgDirectionEnum.Out) {
                showSelfMessage(iconLeft, tvTranslation, lineView, iconRight);
            } else {
                // The translation is stored as JSON under the "localExpInfo" key of the message's
                // local extension; with no extension, localExpInfo stays null and the row falls to
                // the default state.
                Map<String, Object> localExtension = msg.getLocalExtension();
                LocalExpInfo localExpInfo = null;
                if (localExtension != null) {
                    localExpInfo = JsonUtil.fromJson(msg.getLocalExtension().get("localExpInfo"), LocalExpInfo.class);
                }
                if (localExpInfo != null && StringUtils.isNotEmpty(localExpInfo.getTranslationMsg())) {
                    showTranslation(iconLeft, tvTranslation, lineView, iconRight, localExpInfo.getTranslationMsg());
                    alignWidth(tvTranslation, lineView, tvContent);
                } else {
                    showDefaultState(iconLeft, tvTranslation, lineView, iconRight);
                }
            }
        }
    }

    // Sizes the divider line to the wider of the translation and the content text.
    public final void alignWidth(TextView textView, View view, TextView contentView) {
        // Measuring with UNSPECIFIED gives each text's natural single-line width, not a width
        // limited by the parent. For example, a 180px translation and 240px content give a 240px
        // divider, 1dp tall, with 15dp of space above and below.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        //对view预绘制
        textView.measure(widthSpec, widthSpec);
        int width = textView.getMeasuredWidth();

        int widthSpec2 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        //对view预绘制
        contentView.measure(widthSpec2, widthSpec2);
        int width2 = contentView.getMeasuredWidth();

        int finalWidth = Math.max(width, width2);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(finalWidth, ScreenUtils.dp2pxWithContext(context, 1f));
        layoutParams.setMargins(
                0,
                ScreenUtils.dp2pxWithContext(context, 15f),
                0,
                ScreenUtils.dp2pxWithContext(context, 15f)
        );
        view.setLayoutParams(layoutParams);
    }


    public void setImageUrl(String url) {
        this.imageUrl = url;
    }

    /**
     * split is the translated text shown under the original, and the right icon is hidden while a
     * translation shows.
     */
    public final void showTranslation(ImageView iconLeft, TextView tvTranslation, View lineView, ImageView iconRight, String split) {
        ImageUtils.loadUrlAvatar(iconLeft, imageUrl);
        tvTranslation.setVisibility(View.VISIBLE);
        tvTranslation.setText(split);
        lineView.setVisibility(View.VISIBLE);
        iconRight.setVisibility(View.GONE);
    }

    public final void showDefaultState(ImageView iconLeft, TextView tvTranslation, View lineView, ImageView iconRight) {
        ImageUtils.loadUrlAvatar(iconLeft, imageUrl);
        tvTranslation.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
        iconRight.setVisibility(View.VISIBLE);
    }

    public final void showSelfMessage(ImageView iconLeft, TextView tvTranslation, View lineView, ImageView iconRight) {
        // Outgoing rows use the signed-in user's face from AccountManager rather than imageUrl.
        ImageUtils.loadUrlAvatar(iconLeft, AccountManager.getInstance().getUserBean().getFace());
        tvTranslation.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
        iconRight.setVisibility(View.GONE);
    }
}
