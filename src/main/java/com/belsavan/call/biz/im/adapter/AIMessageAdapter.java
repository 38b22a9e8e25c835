/*
 * Adapts recent contacts to one row layout backed by AICommonRecentViewHolder, keys each row by
 * session type and contact id, and holds a callback for recent-contact events.
 */
package com.belsavan.call.biz.im.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.belsavan.call.biz.im.holder.AICommonRecentViewHolder;
import com.netease.nim.adapter.BaseMultiItemQuickAdapter;
import com.netease.nim.api.RecentContactsCallback;
import com.netease.nim.holder.BaseViewHolder;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * 会话列表adapter
 */
public class AIMessageAdapter extends BaseMultiItemQuickAdapter<RecentContact, BaseViewHolder> {

    public RecentContactsCallback callback;

    public AIMessageAdapter(RecyclerView rv, List<RecentContact> data) {
        super(rv, data);
        // View type 1 is the only type registered, and it matches getViewType, which returns 1 for
        // every contact.
        addItemType(1, 2131558601, AICommonRecentViewHolder.class);

    }

    public RecentContactsCallback getCallback() {
        return callback;
    }

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    @Override
    public String getItemKey(RecentContact item) {
        // Joins the numeric session type value and the contact id, so type 0 with contact "abc"
        // gives "0_abc". The same id under two session types therefore gets two different keys.
        return item.getSessionType().getValue() + "_" + item.getContactId();
    }

    @Override
    public int getViewType(RecentContact recentContact) {
        return 1;
    }
}
