package com.belsavan.call.biz.im.holder;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsavan.call.biz.im.adapter.AIMessageAdapter;
import com.netease.nim.adapter.BaseQuickAdapter;
import com.netease.nim.api.RecentContactsCallback;
import com.netease.nim.helper.UserInfoHelper;
import com.netease.nim.holder.BaseViewHolder;
import com.netease.nim.holder.RecyclerViewHolder;
import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Map;

import ui.helpers.ImageUtils;

/**
 * One conversation row: the other user's avatar and name, the digest of the last message, its
 * time, the unread count and the user's online state.
 */
public abstract class RecentViewHolder extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, RecentContact> {

    public RecentViewHolder(BaseQuickAdapter adapter) {
        super(adapter);
    }

    public RecentContactsCallback getCallback() {
        return ((AIMessageAdapter) getAdapter()).getCallback();
    }

    public abstract String getContent(RecentContact recent);

    /** The online state the list last loaded for the contact ("onLineStatus" in its extension). */
    public String getOnlineStateContent(RecentContact recent) {
        Map<String, Object> extension = recent.getExtension();
        Object state = extension == null ? null : extension.get("onLineStatus");
        return state == null ? "" : state.toString();
    }

    @Override
    public void convert(BaseViewHolder holder, RecentContact recent, int position, boolean isScrolling) {
        TextView nameView = holder.getView(R.id.tv_name);
        ImageView avatarView = holder.getView(R.id.avatar);
        String contactId = recent.getContactId();
        nameView.setText(contactId);
        // The row may be reused for another contact before the user info arrives.
        holder.itemView.setTag(contactId);
        UserInfoHelper.getUser(contactId, new UserInfoHelper.FetchUserInfoListener() {
            @Override
            public void success(NimUserInfo userInfo) {
                if (contactId.equals(holder.itemView.getTag())) {
                    nameView.setText(userInfo.getName());
                    ImageUtils.loadUrlAvatar(avatarView, userInfo.getAvatar());
                }
            }

            @Override
            public void failed(String msg) {
            }
        });
        ((TextView) holder.getView(R.id.tv_message)).setText(getContent(recent));
        ((TextView) holder.getView(R.id.tv_time)).setText(recent.getTime() > 0
                ? DateUtils.getRelativeTimeSpanString(recent.getTime()) : "");
        ((TextView) holder.getView(R.id.tvOnline)).setText(getOnlineStateContent(recent));
        TextView unreadView = holder.getView(R.id.tv_message_count);
        int unread = recent.getUnreadCount();
        unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        unreadView.setText(unread > 99 ? "99+" : String.valueOf(unread));
    }
}
