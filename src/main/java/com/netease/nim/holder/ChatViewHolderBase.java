package com.netease.nim.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * A chat message row: the message it shows, and a redraw after the message was changed in place.
 */
public class ChatViewHolderBase extends RecyclerView.ViewHolder {
    private final RecyclerView.Adapter<?> adapter;
    private IMMessage message;

    public ChatViewHolderBase(@NonNull View itemView, RecyclerView.Adapter<?> adapter) {
        super(itemView);
        this.adapter = adapter;
    }

    public IMMessage getMessage() {
        return message;
    }

    public void setMessage(IMMessage message) {
        this.message = message;
    }

    public void refreshCurrentItem() {
        int position = getBindingAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            adapter.notifyItemChanged(position);
        }
    }
}
