package com.netease.nim.api;

import android.view.View;

import com.netease.nim.holder.ChatViewHolderBase;

/**
 * A click on a view inside a chat message row.
 */
public interface ChatItemClickListener {
    void onClickListener(View v, ChatViewHolderBase holder);
}
