/*
 * Keeps items, the session's messages oldest first, and mirrors them into MsgAdapter, which puts
 * an optional header ahead of them, so every adapter position is a list index plus headerCount.
 * Pages come from MsgService.queryMessageListEx, querying backwards from the oldest shown message,
 * and are prepended. The loading flag stops overlapping queries. loadGeneration, together with the
 * captured container, discards answers meant for a replaced session. Received and sent messages
 * are filtered by session and uuid and then inserted by time. Rows are built in code and bound
 * from each message's content, its local translation and its remote quick replies.
 */
package com.netease.nim.helper;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.api.ChatItemClickListener;
import com.netease.nim.attachment.AVChatAttachment;
import com.netease.nim.attachment.GiftAttachment;
import com.netease.nim.attachment.TipAttachment;
import com.netease.nim.entity.LocalExpInfo;
import com.netease.nim.entity.MsgReplyInfo;
import com.netease.nim.holder.ChatViewHolderBase;
import com.netease.nim.listener.MarketMessageListener;
import com.netease.nim.uikit.R;
import com.netease.nim.utils.Container;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ui.helpers.CommonUtils;
import ui.helpers.ImageUtils;
import ui.helpers.ScreenUtils;
import utils.JsonUtil;

/**
 * The message list of a chat: the session's history in time order, older pages loaded when the
 * list is scrolled to its top, and the messages sent and received while it is open.
 */
public class MessageListPanelEx {
    /**
     * The page size of each history query; a page shorter than this is taken to mean that no older
     * messages remain.
     */
    public static final int LOAD_MESSAGE_COUNT = 20;

    public Container container;
    public final RecyclerView messageListView;
    /**
     * Shown messages, oldest first; index i sits at adapter position headerCount() + i.
     */
    public final List<IMMessage> items = new ArrayList<>();
    public final MsgAdapter adapter = new MsgAdapter();
    public final Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Where the first page starts when no message is shown yet; null means starting from an empty
     * message of the session.
     */
    public IMMessage anchor;
    /**
     * Cleared when a page comes back short, which stops further loads until reload sets it again.
     */
    public boolean hasMoreOld = true;
    /**
     * True while a query is in flight; a request made meanwhile is ignored, not queued.
     */
    public boolean loading;
    /**
     * Bumped by reload so that a callback started before the reload can tell that its page is
     * stale.
     */
    private int loadGeneration;
    public int vipStatus;
    public int userFirstChargeStatus;
    public View headerView;
    public View emptyView;
    public TextView chatTitleTv;
    public ChatItemClickListener chatItemClickListener;
    public MarketMessageListener marketMsgListener;

    public MessageListPanelEx(Container container, RecyclerView messageListView, IMMessage anchor, boolean recordOnly, boolean remote, int vipStatus) {
        this.container = container;
        this.messageListView = messageListView;
        this.anchor = anchor;
        this.vipStatus = vipStatus;
        // A layout manager the caller already set is kept; otherwise the one that tolerates layout
        // during data changes is installed.
        if (messageListView.getLayoutManager() == null) {
            messageListView.setLayoutManager(new WrapContentLinearLayoutManager(messageListView.getContext()));
        }
        messageListView.setAdapter(adapter);
        messageListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // dy < 0 is a scroll toward older rows, and canScrollVertically(-1) false means
                // the top is reached, so each pull against the top asks for one more page;
                // repeated events are absorbed by the loading flag.
                if (dy < 0 && !recyclerView.canScrollVertically(-1)) {
                    loadOlderMessages();
                }
            }
        });
        // The first page is requested at once, so container must already name the session when the
        // panel is built.
        loadOlderMessages();
    }

    /** Shows another session (or the same one afresh) from its newest messages. */
    public void reload(Container container, IMMessage anchor) {
        this.container = container;
        this.anchor = anchor;
        // Makes callbacks of queries still running for the previous session drop their pages,
        // which is why loading can be cleared right away.
        loadGeneration++;
        items.clear();
        hasMoreOld = true;
        loading = false;
        // Notifies before the new load, so the adapter never reports rows that items no longer
        // holds.
        adapter.notifyDataSetChanged();
        loadOlderMessages();
    }

    /** Loads the page of messages before the oldest one shown; the first page ends at the newest. */
    public void loadOlderMessages() {
        // Returns at once while a page is in flight or after the history has run out.
        if (loading || !hasMoreOld) {
            return;
        }
        loading = true;
        // Captured so that the callback can compare them with the current fields when the answer
        // arrives.
        final Container requested = container;
        final int generation = loadGeneration;
        final boolean firstPage = items.isEmpty();
        // Later pages continue before the oldest shown message; the first page starts at the
        // anchor or, without one, at an empty message of the session with time 0.
        IMMessage from = !firstPage ? items.get(0)
                : anchor != null ? anchor : MessageBuilder.createEmptyMessage(container.account, container.sessionType, 0);
        // The final true requests ascending time order, which onOlderMessagesLoaded relies on to
        // prepend the page unchanged.
        NIMClient.getService(MsgService.class)
                .queryMessageListEx(from, QueryDirectionEnum.QUERY_OLD, LOAD_MESSAGE_COUNT, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> messages) {
                        // A page for a session that was left or reloaded meanwhile is dropped.
                        if (requested == container && generation == loadGeneration) {
                            // loading is cleared here only for a current answer; a stale answer
                            // leaves the flag to the query that is running for the new session.
                            loading = false;
                            onOlderMessagesLoaded(messages, firstPage);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // A failed page leaves hasMoreOld set, so the next pull at the top tries
                        // again.
                        loading = false;
                    }

                    @Override
                    public void onException(Throwable exception) {
                        loading = false;
                    }
                });
    }

    /** messages: the page before the oldest shown, oldest first. */
    public void onOlderMessagesLoaded(List<IMMessage> messages, boolean firstPage) {
        if (messages == null) {
            messages = new ArrayList<>();
        }
        // For example, 20 returned messages keep paging, while 7 mean the start of the history is
        // reached; a full last page costs one extra query that returns nothing.
        hasMoreOld = messages.size() >= LOAD_MESSAGE_COUNT;
        List<IMMessage> page = new ArrayList<>();
        for (IMMessage message : messages) {
            // Skips messages already shown, such as one that also arrived live while the page was
            // loading.
            if (indexOf(message) < 0) {
                page.add(message);
            }
        }
        items.addAll(0, page);
        // The page goes in front of the existing rows, so the insert starts right after the
        // header: with a header and 12 new messages it covers positions 1 to 12.
        adapter.notifyItemRangeInserted(adapter.headerCount(), page.size());
        updateEmptyView();
        // Only the first page jumps to the newest message; for older pages no scroll is forced.
        if (firstPage) {
            doScrollToBottom();
        }
    }

    public void onIncomingMessage(List<IMMessage> messages) {
        boolean added = false;
        for (IMMessage message : messages) {
            // Uses |= rather than || so that every message is still offered to addMessage after
            // one has been added.
            added |= addMessage(message);
        }
        if (added) {
            updateEmptyView();
            doScrollToBottom();
        }
    }

    public void onMsgSend(IMMessage message) {
        if (addMessage(message)) {
            updateEmptyView();
            doScrollToBottom();
        }
    }

    /** Adds a message of this session in time order; false for another session's or a shown one. */
    public boolean addMessage(IMMessage message) {
        // Drops messages of other sessions and any uuid already shown, so the same message
        // arriving twice appears once.
        if (!isMyMessage(message) || indexOf(message) >= 0) {
            return false;
        }
        int index = items.size();
        // Walks back from the end past newer messages, so a message with time 150 among times 100,
        // 200 and 300 lands at index 1; on equal times the new message goes after the existing
        // ones.
        while (index > 0 && items.get(index - 1).getTime() > message.getTime()) {
            index--;
        }
        items.add(index, message);
        // The insert position is shifted by the header, matching the adapter's numbering.
        adapter.notifyItemInserted(adapter.headerCount() + index);
        return true;
    }

    public boolean isMyMessage(IMMessage message) {
        // Matches session type and session id together; when the container's account is null,
        // nothing matches.
        return message.getSessionType() == container.sessionType
                && container.account != null && container.account.equals(message.getSessionId());
    }

    public int indexOf(IMMessage message) {
        for (int i = 0; i < items.size(); i++) {
            // Identity is the uuid, not the object, so a fresh instance of a message already shown
            // counts as shown.
            if (items.get(i).getUuid().equals(message.getUuid())) {
                return i;
            }
        }
        return -1;
    }

    public void doScrollToBottom() {
        // Scrolls to the last adapter position, the newest message; with only the header present,
        // it scrolls to the header.
        if (adapter.getItemCount() > 0) {
            messageListView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    public void setListEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    public void updateEmptyView() {
        if (emptyView != null) {
            // Visible exactly when no message is shown; the header does not count.
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    public void addHeaderView(View headerView) {
        this.headerView = headerView;
        // A header adds position 0 and shifts every row, so the whole list is refreshed.
        adapter.notifyDataSetChanged();
    }

    public void setChatTitleTv(TextView chatTitleTv) {
        this.chatTitleTv = chatTitleTv;
    }

    public void setChatItemClickListener(ChatItemClickListener chatItemClickListener) {
        this.chatItemClickListener = chatItemClickListener;
    }

    public void setMarketMsgListener(MarketMessageListener marketMsgListener) {
        this.marketMsgListener = marketMsgListener;
    }

    public void setUserFirstChargeStatus(int userFirstChargeStatus) {
        this.userFirstChargeStatus = userFirstChargeStatus;
        adapter.notifyDataSetChanged();
    }

    /** Back from a page the chat opened: the rows are drawn again with what changed. */
    public void onResume() {
        adapter.notifyDataSetChanged();
    }

    /** Leaving the chat drops the replies still waiting to be shown. */
    public void onBackPressed() {
        // Removes every runnable and message pending on uiHandler, whatever its kind.
        uiHandler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        uiHandler.removeCallbacksAndMessages(null);
    }

    /** The text a row shows for a message. */
    public static String contentOf(IMMessage message) {
        MsgAttachment attachment = message.getAttachment();
        // Custom attachments show their model's desc, images and videos a fixed label, and
        // anything else the message's text content.
        if (attachment instanceof GiftAttachment) {
            return ((GiftAttachment) attachment).getGiftModel().getDesc();
        } else if (attachment instanceof AVChatAttachment) {
            return ((AVChatAttachment) attachment).getAvModel().getDesc();
        } else if (attachment instanceof TipAttachment) {
            return ((TipAttachment) attachment).getTipModel().getDesc();
        } else if (message.getMsgType() == MsgTypeEnum.image) {
            return CommonUtils.getAppString(R.string.belsavan_im_image);
        } else if (message.getMsgType() == MsgTypeEnum.video) {
            return CommonUtils.getAppString(R.string.belsavan_im_video);
        }
        return message.getContent();
    }

    /** The translation kept on the message, or null. */
    public static String translationOf(IMMessage message) {
        Map<String, Object> extension = message.getLocalExtension();
        // With no local extension, the method returns null without parsing anything.
        LocalExpInfo info = extension == null ? null : JsonUtil.fromJson(extension.get("localExpInfo"), LocalExpInfo.class);
        return info == null ? null : info.getTranslationMsg();
    }

    /** The quick replies a strategy message offers (its remote extension "strategyMessage"), or null. */
    public static List<MsgReplyInfo> strategyRepliesOf(IMMessage message) {
        Map<String, Object> extension = message.getRemoteExtension();
        return extension == null ? null : JsonUtil.toList(extension.get("strategyMessage"), MsgReplyInfo.class);
    }

    /** The header (when set) and then one row per message. */
    public class MsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * There are only two row types: position 0 is the header when one is set, and every other
         * position is a message.
         */
        public static final int TYPE_HEADER = 0;
        public static final int TYPE_MESSAGE = 1;

        public int headerCount() {
            return headerView == null ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            return headerCount() + items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position < headerCount() ? TYPE_HEADER : TYPE_MESSAGE;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                // The header row is an empty frame; the shared headerView is moved into it when
                // the row is bound.
                FrameLayout holderView = new FrameLayout(parent.getContext());
                holderView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(holderView) {
                };
            }
            // Rows are built in code; the ids set here are how onBindViewHolder and the click
            // listeners find the views again.
            int padding = ScreenUtils.dp2pxWithContext(parent.getContext(), 8);
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setPadding(padding, padding, padding, padding);
            ImageView avatar = new ImageView(parent.getContext());
            avatar.setId(R.id.iv_user_avatar);
            int size = ScreenUtils.dp2pxWithContext(parent.getContext(), 40);
            row.addView(avatar, new LinearLayout.LayoutParams(size, size));
            LinearLayout texts = new LinearLayout(parent.getContext());
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(padding, 0, padding, 0);
            TextView content = new TextView(parent.getContext());
            content.setId(R.id.content_text);
            texts.addView(content);
            TextView translation = new TextView(parent.getContext());
            translation.setId(R.id.tv_chat_msg_translate);
            texts.addView(translation);
            LinearLayout replies = new LinearLayout(parent.getContext());
            replies.setOrientation(LinearLayout.VERTICAL);
            // The reply container has no id, so it is tagged with the MsgReplyInfo class and found
            // by that tag when bound.
            replies.setTag(MsgReplyInfo.class);
            texts.addView(replies);
            TextView callNow = new TextView(parent.getContext());
            callNow.setId(R.id.tv_reply_now);
            callNow.setText(R.string.word_call);
            texts.addView(callNow);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            ChatViewHolderBase holder = new ChatViewHolderBase(row, this);
            // One listener serves the avatar, the translation and the call view, passing on the
            // clicked view with the holder; clicks before a message is bound are ignored.
            View.OnClickListener click = v -> {
                if (chatItemClickListener != null && holder.getMessage() != null) {
                    chatItemClickListener.onClickListener(v, holder);
                }
            };
            avatar.setOnClickListener(click);
            translation.setOnClickListener(click);
            callNow.setOnClickListener(click);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder.getItemViewType() == TYPE_HEADER) {
                FrameLayout frame = (FrameLayout) holder.itemView;
                // A view can have only one parent, so headerView is first taken out of any other
                // frame, such as an older header holder; binding the frame that already holds it
                // does nothing.
                if (headerView.getParent() != frame) {
                    if (headerView.getParent() != null) {
                        ((ViewGroup) headerView.getParent()).removeView(headerView);
                    }
                    frame.removeAllViews();
                    frame.addView(headerView);
                }
                return;
            }
            ChatViewHolderBase chatHolder = (ChatViewHolderBase) holder;
            // Adapter positions count the header, so the message index is the position minus
            // headerCount.
            IMMessage message = items.get(position - headerCount());
            chatHolder.setMessage(message);
            View row = holder.itemView;
            boolean out = message.getDirect() == MsgDirectionEnum.Out;
            // Sent messages stand on the other side, with the avatar at the end.
            row.setLayoutDirection(out ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            TextView content = row.findViewById(R.id.content_text);
            content.setText(contentOf(message));
            content.setGravity(message.getMsgType() == MsgTypeEnum.tip ? Gravity.CENTER : Gravity.START);
            // Only received messages show a translation, and an empty translation hides the view
            // as a missing one does.
            String translation = out ? null : translationOf(message);
            TextView translationView = row.findViewById(R.id.tv_chat_msg_translate);
            translationView.setVisibility(translation == null || translation.isEmpty() ? View.GONE : View.VISIBLE);
            translationView.setText(translation);
            // A strategy message offers its quick replies until one is sent, and a call.
            List<MsgReplyInfo> choices = strategyRepliesOf(message);
            Map<String, Object> local = message.getLocalExtension();
            LinearLayout replies = row.findViewWithTag(MsgReplyInfo.class);
            replies.removeAllViews();
            // Replies are listed only while the local extension lacks reply equal to the string
            // "1"; because the comparison is on strings, a number 1 stored there does not hide
            // them.
            for (int i = 0; choices != null && (local == null || !"1".equals(local.get("reply"))) && i < choices.size(); i++) {
                MsgReplyInfo choice = choices.get(i);
                TextView choiceView = new TextView(row.getContext());
                choiceView.setText(choice.getContent());
                choiceView.setOnClickListener(v -> {
                    if (marketMsgListener != null) {
                        marketMsgListener.onMarketMsgItemListener(choice, chatHolder);
                    }
                });
                replies.addView(choiceView);
            }
            // The call view depends only on the message offering replies, so it stays visible
            // after a sent reply hides the choices.
            row.findViewById(R.id.tv_reply_now).setVisibility(choices == null ? View.GONE : View.VISIBLE);
            ImageView avatar = row.findViewById(R.id.iv_user_avatar);
            avatar.setVisibility(message.getMsgType() == MsgTypeEnum.tip ? View.GONE : View.VISIBLE);
            String account = message.getFromAccount();
            // The row is tagged with the sender, so that an avatar arriving late for a row
            // recycled to another sender is ignored.
            row.setTag(account);
            UserInfoHelper.getUser(account, new UserInfoHelper.FetchUserInfoListener() {
                @Override
                public void success(NimUserInfo userInfo) {
                    // Loads the avatar only if the row still shows this sender; a row recycled to
                    // another message from the same sender accepts it, and that shows the same
                    // picture.
                    if (account != null && account.equals(row.getTag())) {
                        ImageUtils.loadUrlAvatar(avatar, userInfo.getAvatar());
                    }
                }

                @Override
                public void failed(String msg) {
                }
            });
        }
    }
}
