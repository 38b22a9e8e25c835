/*
 * Produces the one-line preview text for a row in the recent-conversation list: the content getter
 * hands off to descOfMsg, and the online-state text is passed through unchanged from the base
 * holder. descOfMsg picks the text by message type, showing plain text as is, fixed localised
 * labels for images and videos, and a digest from the holder's callback for tips and other
 * attachments.
 */
package com.belsavan.call.biz.im.holder;

import ui.helpers.CommonUtils;

import utils.CollectionUtils;

import com.netease.nim.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class AICommonRecentViewHolder extends RecentViewHolder {

    public AICommonRecentViewHolder(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    public String getContent(RecentContact recent) {
        return descOfMsg(recent);
    }

    @Override
    public String getOnlineStateContent(RecentContact recent) {
        return super.getOnlineStateContent(recent);
    }

    /**
     * The order of checks matters: the type tests run before the attachment test, so an image or
     * video shows its fixed label rather than the callback's digest. Tip and attachment digests
     * come back as null when no callback is set.
     */
    public String descOfMsg(RecentContact recent) {
        if (recent.getMsgType() == MsgTypeEnum.text) {
            return recent.getContent();
        } else if (recent.getMsgType() == MsgTypeEnum.tip) {
            return getCallback() != null ? getCallback().getDigestOfTipMsg(recent) : null;
        } else if (recent.getMsgType() == MsgTypeEnum.image) {
            if (recent.getAttachment() instanceof ImageAttachment) {
                FileAttachment attachment = (ImageAttachment) recent.getAttachment();
                // Placeholder image shown while the real one is still loading
                if (CollectionUtils.isNotEmpty(attachment) && attachment.getDisplayName().equals("hy_market_loading")) {
                    return "...";
                }
            }
            // Images that are not the loading placeholder, including those whose attachment is not
            // an ImageAttachment, fall back to the generic image label.
            return CommonUtils.getAppString(R.string.belsavan_im_image);
        } else if (recent.getMsgType() == MsgTypeEnum.video) {
            return CommonUtils.getAppString(R.string.belsavan_im_video);
        } else if (recent.getAttachment() != null) {
            return getCallback() != null ?  getCallback().getDigestOfAttachment(recent, recent.getAttachment()) : null;
        } else if (recent.getSessionType() == SessionTypeEnum.Ysf) {
            return recent.getContent();
        } else {
            return "[unknown]";
        }
    }
}
