package com.netease.nim.api;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * What a chat screen does for its message list: sending, and the input panel around the list.
 */
public interface ModuleProxy {
    boolean sendMessage(IMMessage msg);

    void onInputPanelExpand();

    void shouldCollapseInputPanel();

    boolean isLongClickEnabled();

    void onItemFooterClick(IMMessage message);

    void onReplyMessage(IMMessage message);
}
