// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves in a version with these calls:
// sending and storing messages, recent contacts, the open chat.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {
    /** Given to setChattingAccount when no chat is open. */
    String MSG_CHATTING_ACCOUNT_NONE = "";

    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /** Stores a message in a session without sending it; fromAccount is the message's sender. */
    InvocationFuture<Void> insertLocalMessage(IMMessage message, String fromAccount);

    void updateIMMessage(IMMessage message);

    List<IMMessage> queryMessageListByUuidBlock(List<String> uuids);

    /** Up to limit messages of the anchor's session next to the anchor in the given direction, oldest first when asc. */
    InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc);

    InvocationFuture<List<RecentContact>> queryRecentContacts();

    /** The session on screen: its messages count as read. */
    void setChattingAccount(String account, SessionTypeEnum sessionType);
}
