package com.netease.nim.listener;

import com.netease.nim.entity.MsgReplyInfo;
import com.netease.nim.holder.ChatViewHolderBase;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * Events of a market message: its quick replies offered and picked, and a reply sent.
 */
public interface MarketMessageListener {
    void onMarketMsgItemListener(MsgReplyInfo msgReplyInfo, ChatViewHolderBase holder);

    void onMarketMsgListener(int step, IMMessage message, List<MsgReplyInfo> msgReplyInfos);

    void onMarketMsgReply(IMMessage message);
}
