package com.belsavan.call.vm;

import app.api.ApiFacade;

import app.event.EventRegistrar;

import app.event.ServiceContainer;

import rx.ResultCallback2;

import rx.RxSchedulers;

import app.session.InitStore;

import io.reactivex.disposables.Disposable;

import utils.CollectionUtils;

import utils.LogUtils;

import android.app.Application;

import androidx.annotation.NonNull;

import com.belsavan.call.bean.FollowingMsgCountEvent;
import com.belsavan.call.bean.ImOnlineBean;
import com.belsavan.call.bean.RecentContactBean;
import com.belsavan.call.bean.RelationBean;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;
import com.netease.nim.api.RecentContactsCallback;
import com.netease.nim.attachment.AVChatAttachment;
import com.netease.nim.attachment.GiftAttachment;
import com.netease.nim.attachment.TipAttachment;
import com.netease.nim.cache.StickTopCache;
import com.netease.nim.reminder.ReminderManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AIMessageFollowingViewModel extends BaseViewModel<ApiFacade> {
    public static final String TAG = "AIMessageFollowingViewModel";
    public final List<RecentContact> recentContacts = new ArrayList<>();
    public SingleLiveEvent<Boolean> contactsLoadedEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> onlineStatusLoadedEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Throwable> exceptionEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> failedCodeEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> followingStatusEvent = new SingleLiveEvent<>();
    public Disposable disposable;

    public AIMessageFollowingViewModel(@NonNull Application application, ApiFacade model) {
        super(application, model);
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }
    public void onIndexSelected(int index) {
    }

    public Comparator<RecentContact> contactComparator = (recent1, recent2) -> {
        // 先比较置顶tag
        boolean isSticky1 = StickTopCache.isStickTop(recent1);
        boolean isSticky2 = StickTopCache.isStickTop(recent2);
        if (isSticky1 ^ isSticky2) {
            return isSticky1 ? -1 : 1;
        } else {
            // Sticky contacts come first; otherwise newer time sorts first. The sign is taken from
            // the long difference rather than casting it to int, so large gaps keep their sign.
            // For example, times 2000 and 1000 give 1000, which returns -1, so the 2000 contact
            // comes first.
            long time = recent1.getTime() - recent2.getTime();
            return time == 0 ? 0 : (time > 0 ? -1 : 1);
        }
    };

    public final RecentContactsCallback recentContactsCallback = new RecentContactsCallback() {
        @Override
        public void onRecentContactsLoaded() {
        }

        @Override
        public void onUnreadCountChange(int unreadCount) {
            ReminderManager.getInstance().updateContactUnreadNum(unreadCount);
        }

        @Override
        public void onItemClick(RecentContact recent) {
        }

        @Override
        public String getDigestOfAttachment(RecentContact recentContact, MsgAttachment attachment) {
            if (attachment instanceof GiftAttachment) {
                return ((GiftAttachment) attachment).getGiftModel().getDesc();
            } else if (attachment instanceof AVChatAttachment) {
                return ((AVChatAttachment) attachment).getAvModel().getDesc();
            } else if (attachment instanceof TipAttachment) {
                return ((TipAttachment) attachment).getTipModel().getDesc();
            }
            // Any other attachment type yields no digest.
            return null;
        }

        @Override
        public String getDigestOfTipMsg(RecentContact recent) {
            String msgId = recent.getRecentMessageId();
            List<String> uuids = new ArrayList<>(1);
            uuids.add(msgId);
            // Blocking lookup of the single most recent message by its uuid.
            List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
            if (msgs != null && !msgs.isEmpty()) {
                IMMessage msg = msgs.get(0);
                Map<String, Object> content = msg.getRemoteExtension();
                if (content != null && !content.isEmpty()) {
                    // The digest is the "content" entry of the remote extension. Null is returned
                    // when the message or extension is missing.
                    return (String) content.get("content");
                }
            }

            return null;
        }
    };

    public void loadFollowRelations(List<String> accounts) {
        ((ApiFacade) model).getRelations(accounts)
                    .compose(RxSchedulers.ioToMain())
                    .subscribe(new ResultCallback2<List<RelationBean>>() {
                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                        }

                        @Override
                        public void onSuccess(List<RelationBean> relations) {
                            if (CollectionUtils.isNotEmpty(relations)) {
                                if (relations.size() > 0) {
                                    List<String> followingUids = new ArrayList<>(relations.size());
                                    for (RelationBean relation : relations) {
                                        if (relation.getFollow() == 1)
                                            followingUids.add(relation.getToUserId());
                                    }
                                    int messageCount = 0;
                                    // Contacts that are not followed are dropped from the shared
                                    // list. Only the kept contacts' unread counts are summed for
                                    // the posted count.
                                    for (Iterator<RecentContact> it = recentContacts.iterator(); it.hasNext(); ) {
                                        RecentContact currentRecentContact = it.next();
                                        if (!followingUids.contains(currentRecentContact.getContactId())) {
                                            it.remove();
                                        } else {
                                            messageCount += currentRecentContact.getUnreadCount();
                                        }
                                    }
                                    followingStatusEvent.postValue(followingUids.size() > 0);
                                    ServiceContainer.getInstance().post(new FollowingMsgCountEvent(messageCount));
                                }
                            } else {
                                // An empty or null result leaves the list untouched and reports no
                                // followings.
                                followingStatusEvent.postValue(false);
                            }
                        }
                    });
    }
    private void onRecentContactBeanReceived(RecentContactBean recentContactBean) {
        List<RecentContact> contactList = recentContactBean.getRecentContacts();
        mergeRecentContacts(contactList);
    }
    @Override
    public void registerEvents() {
        super.registerEvents();
        // Kept in a field so unregisterEvents can unregister the same subscription.
        disposable = ServiceContainer.getInstance()
                .observe(RecentContactBean.class)
                .subscribe(this::onRecentContactBeanReceived);
        EventRegistrar.register(disposable);
    }

    @Override
    public void unregisterEvents() {
        super.unregisterEvents();
        EventRegistrar.unregister(disposable);
    }

    /**
     * 合并消息更新极其展示信息
     */
    public final void mergeRecentContacts(List<RecentContact> recentContacts) {
        for (RecentContact recentContact : recentContacts) {
            int replaceIndex = -1;
            for (int i = 0; i < this.recentContacts.size(); i++) {
                // Contacts match on both contact id and session type. A match is removed and the
                // new one appended; refreshContacts then restores the sorted position.
                if (recentContact.getContactId().equals(this.recentContacts.get(i).getContactId())
                        && recentContact.getSessionType() == this.recentContacts.get(i).getSessionType()) {
                    replaceIndex = i;
                }
            }

            if (replaceIndex >= 0) {
                this.recentContacts.remove(replaceIndex);
            }

            this.recentContacts.add(recentContact);
        }

        refreshContacts(true);
    }

    public final void replaceRecentContacts(List<RecentContact> recentContacts) {
        this.recentContacts.clear();
        // Null is treated as an empty list, and the loaded event still fires.
        if (recentContacts != null) {
            this.recentContacts.addAll(recentContacts);
        }

        refreshContacts(true);
    }
    public final void refreshContacts(boolean delay) {
        sortContacts(recentContacts);
        Iterator<RecentContact> it = recentContacts.iterator();
        while (it.hasNext()) {
            RecentContact assistant = it.next();
            // Runs on every refresh because a merge can bring the system notify account back into
            // the list.
            if (assistant.getContactId().equals(InitStore.getInstance().getInitBean().getSystemNotifyId())) {
                it.remove();
            }
        }
        contactsLoadedEvent.postValue(true);
    }

    public final List<String> getContactIdsInRange(List<RecentContact> recentContacts, int start, int end) {
        // Counts the ids inclusively and wraps past the end of the list. Start 2 and end 5 gives 4
        // ids (2, 3, 4, 5). With size 10, start 8 and end 2 gives 10 - 6 + 1 = 5 ids (8, 9, 0, 1,
        // 2).
        int num = start < end ? end - start + 1 : recentContacts.size() - (start - end) + 1;
        List<String> uniqueIds = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            if (start == recentContacts.size()) {
                start = 0;
            }
            uniqueIds.add(recentContacts.get(start).getContactId());
            start++;
        }
        return uniqueIds;
    }

    public final void applyOnlineStatusRange(List<RecentContact> recentContacts, List<ImOnlineBean> rsp, int start, int end) {
        if (recentContacts.size() < end) {
            return;
        }
        // Writes end - start entries, taking the response by position. Start 2 and end 5 sets rows
        // 2, 3 and 4 from rsp[0], rsp[1] and rsp[2]. When start >= end, nothing is written.
        int range = end - start;
        for (int i = 0; i < range; i++) {
            if (start == recentContacts.size()) {
                start = 0;
            }
            ImOnlineBean imOnlineBean = rsp.get(i);
            String imOnlineStatus = imOnlineBean.getOnlineState();
            RecentContact contact = recentContacts.get(start);
            // A fresh map replaces the whole extension, so any other keys the contact held are
            // dropped.
            Map<String, Object> extensionMap = new HashMap<>();
            extensionMap.put("onLineStatus", imOnlineStatus);
            contact.setExtension(extensionMap);
            // The same index is written into this.recentContacts, so the list passed in is
            // expected to share its order.
            this.recentContacts.set(start, contact);
            start++;
        }
    }

    public final void sortContacts(List<RecentContact> list) {
        // An empty list needs no sort.
        if (list.size() == 0) {
            return;
        }
        Collections.sort(list, contactComparator);
    }
    public void fetchRecentContacts() {
        ((ApiFacade) model).getRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> recentContacts) {
                AIMessageFollowingViewModel.this.replaceRecentContacts(recentContacts);
            }

            @Override
            public void onFailed(int code) {
                LogUtils.e(TAG, "-->getRecentContact onFailed:" + code);
                failedCodeEvent.postValue(code);
            }

            @Override
            public void onException(Throwable exception) {
                LogUtils.e(TAG, "-->getRecentContact onException:" + exception.getMessage());
                exceptionEvent.postValue(exception);
            }
        });
    }
    public void loadOnlineStatus(List<RecentContact> recentContacts, int start, int end) {
        // Requires start >= 0, end >= 1 and end no larger than the list size; otherwise nothing is
        // requested.
        if (CollectionUtils.isEmpty(recentContacts) || start <= -1 || end <= 0) {
            return;
        }
        if (recentContacts.size() < end) {
            return;
        }
        List<String> uniqueIds = getContactIdsInRange(recentContacts, start, end);
        ((ApiFacade) model).getOnlineStatus(uniqueIds)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<List<ImOnlineBean>>() {

                    @Override
                    public void onSuccess(List<ImOnlineBean> imOnlineBeans) {
                        if (CollectionUtils.isNotEmpty(imOnlineBeans)) {
                            // Only a non-empty response updates contacts or signals completion.
                            // Errors are logged only.
                            applyOnlineStatusRange(recentContacts, imOnlineBeans, start, end);
                            onlineStatusLoadedEvent.postValue(true);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        LogUtils.e(TAG, "-->errorCode = " + errorCode + "，errorMsg = " + errorMsg);
                    }
                });
    }
}
