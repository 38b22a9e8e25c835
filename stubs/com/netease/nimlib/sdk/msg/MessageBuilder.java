// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves in a version with these calls:
// builds the messages the app sends.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InProcessIm;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class MessageBuilder {

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        return new IMMessage(sessionId, sessionType, MsgTypeEnum.image, null,
                new ImageAttachment(file.getPath(), displayName), MsgDirectionEnum.Out, InProcessIm.get().getAccount());
    }

    /** A message with nothing in it, only good as a history query's anchor; time 0 anchors after the newest. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        return new IMMessage(sessionId, sessionType, null, null, null, null, null, time);
    }
}
