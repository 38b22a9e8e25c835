// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves in a version with these calls:
// a message of a session.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Map;
import java.util.UUID;

/**
 * IMMessage is a class with public constructors in this stub, unlike the SDK, where it is an
 * interface and messages are made by MessageBuilder or by the SDK itself.
 */
public class IMMessage implements NIMMessage {
    private final String uuid = UUID.randomUUID().toString();
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final MsgTypeEnum msgType;
    private final String content;
    private final MsgAttachment attachment;
    private final long time;
    private MsgDirectionEnum direct;
    private String fromAccount;
    private Map<String, Object> localExtension;
    private Map<String, Object> remoteExtension;
    private String env;
    private int subtype;

    public IMMessage(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, String content,
                     MsgAttachment attachment, MsgDirectionEnum direct, String fromAccount) {
        this(sessionId, sessionType, msgType, content, attachment, direct, fromAccount, System.currentTimeMillis());
    }

    public IMMessage(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, String content,
                     MsgAttachment attachment, MsgDirectionEnum direct, String fromAccount, long time) {
        this.time = time;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.content = content;
        this.attachment = attachment;
        this.direct = direct;
        this.fromAccount = fromAccount;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    public long getTime() {
        return time;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    public void setDirect(MsgDirectionEnum direct) {
        this.direct = direct;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public Map<String, Object> getLocalExtension() {
        return localExtension;
    }

    public void setLocalExtension(Map<String, Object> localExtension) {
        this.localExtension = localExtension;
    }

    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    /** The server environment the message is meant for. */
    public void setEnv(String env) {
        this.env = env;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }
}
