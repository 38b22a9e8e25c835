package com.belsavan.call.vm;

import app.api.ApiFacade;
import contact.RecentContactStore;
import app.event.EventRegistrar;
import app.event.ServiceContainer;
import rx.ResultCallback2;
import rx.RxSchedulers;
import app.session.AccountManager;
import app.session.InitStore;
import io.reactivex.disposables.Disposable;
import utils.CollectionUtils;
import utils.JsonUtil;
import utils.LogUtils;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.belsavan.call.bean.AdsBean;
import com.belsavan.call.bean.ChargeVipStatusBean;
import com.belsavan.call.bean.DiscoverMenuBean;
import com.belsavan.call.bean.ImOnlineBean;
import com.belsavan.call.bean.RecentContactBean;
import com.belsavan.call.bean.SystemUnreadCountEvent;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.netease.nim.api.RecentContactsCallback;
import com.netease.nim.attachment.AVChatAttachment;
import com.netease.nim.attachment.GiftAttachment;
import com.netease.nim.attachment.TipAttachment;
import com.netease.nim.badger.Badger;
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

public class AIMessageViewModel extends BaseViewModel<ApiFacade> {
    public String tag = getClass().getSimpleName();
    public final List<RecentContact> recentContacts = new ArrayList<>();
    public SingleLiveEvent<Boolean> unreadRefreshed = new SingleLiveEvent<>();
    public SingleLiveEvent<Throwable> recentContactsError = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> recentContactsFailCode = new SingleLiveEvent<>();
    public SingleLiveEvent<List<AdsBean.AdsDTO>> ads = new SingleLiveEvent<>();
    public SingleLiveEvent<ChargeVipStatusBean> chargeVipStatus = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> onlineStatusUpdated = new SingleLiveEvent<>();
    public Disposable chargeVipSubscription;
    public Disposable recentContactSubscription;

    public AIMessageViewModel(@NonNull Application application, ApiFacade facade) {
        super(application, facade);
    }

    @Override
    public void registerEvents() {
        super.registerEvents();
        chargeVipSubscription = ServiceContainer.getInstance().observe(ChargeVipStatusBean.class)
                .subscribe(this::postChargeVipStatus);
        EventRegistrar.register(chargeVipSubscription);
        recentContactSubscription = ServiceContainer.getInstance().observe(RecentContactBean.class)
                .subscribe(this::handleRecentContacts);
        EventRegistrar.register(recentContactSubscription);
    }

    @Override
    public void unregisterEvents() {
        super.unregisterEvents();
        EventRegistrar.unregister(chargeVipSubscription);
        EventRegistrar.unregister(recentContactSubscription);
    }

    private void postChargeVipStatus(ChargeVipStatusBean status) {
        chargeVipStatus.postValue(status);
    }

    private void handleRecentContacts(RecentContactBean result) {
        mergeRecentContacts(result.getRecentContacts());
        RecentContactStore.getInstance().updateRecentContacts(result.getRecentContacts());
    }

    // Collects contact ids from startIndex on, wrapping to the start of the list
    public final List<String> getContactIds(List<RecentContact> contactLists, int startIndex, int endIndex) {
        int imMessageNum = endIndex - startIndex;
        List<String> providerIdList = new ArrayList<>();
        for (int i = 0; i < imMessageNum; i++) {
            if (startIndex == contactLists.size()) {
                startIndex = 0;
            }
            providerIdList.add(contactLists.get(startIndex).getContactId());
            startIndex++;
        }

        return providerIdList;
    }

    public final void applyOnlineStatus(List<RecentContact> contactLists, List<ImOnlineBean> responses,
                                        int startIndex, int endIndex) {
        if (contactLists.size() < endIndex) return;
        int length = endIndex - startIndex;
        for (int i = 0; i < length; i++) {
            if (startIndex == contactLists.size()) {
                startIndex = 0;
            }
            String onlineStatus = responses.get(i).getOnlineState();
            RecentContact recentContact = contactLists.get(startIndex);
            HashMap<String, Object> extMap = new HashMap<>();
            extMap.put("onLineStatus", onlineStatus);
            recentContact.setExtension(extMap);
            recentContacts.set(startIndex, recentContact);
            startIndex++;
        }
    }

    public final void updateUnreadCount(boolean updateOnNotifyChange) {
        sortRecentContacts(recentContacts);

        int unreadNum = 0;
        int systemUnreadCount = 0;
        Iterator<RecentContact> iterator = recentContacts.iterator();
        while (iterator.hasNext()) {
            RecentContact contact = iterator.next();
            if (contact.getContactId().equals(InitStore.getInstance().getInitBean().getSystemNotifyId())) {
                systemUnreadCount = contact.getUnreadCount();
                iterator.remove();
            } else {
                unreadNum += contact.getUnreadCount();
            }
        }

        if (systemUnreadCount > 0) {
            ServiceContainer.getInstance().post(new SystemUnreadCountEvent(systemUnreadCount));
        }
        unreadRefreshed.postValue(true);

        if (updateOnNotifyChange) {
            recentContactsCallback.onUnreadCountChange(unreadNum);

            // badger
            Badger.updateBadgerCount(unreadNum);
        }
    }

    public final void mergeRecentContacts(List<RecentContact> changedList) {
        for (RecentContact contact : changedList) {
            int index = -1;
            for (int i = 0; i < recentContacts.size(); i++) {
                if (contact.getContactId().equals(recentContacts.get(i).getContactId())
                        && contact.getSessionType() == (recentContacts.get(i).getSessionType())) {
                    index = i;
                }
            }

            if (index >= 0) {
                recentContacts.remove(index);
            }

            recentContacts.add(contact);
        }

        updateUnreadCount(true);
    }

    public final void setRecentContacts(List<RecentContact> recentContacts1) {
        recentContacts.clear();
        if (recentContacts1 != null) {
            recentContacts.addAll(recentContacts1);
        }

        updateUnreadCount(true);
    }

    public void loadDiscoverMenu(String code) {
        if (AccountManager.getInstance().getUserBean().getVipStatus() == 1) return;

        Map<String, String> params = new ArrayMap<>();
        params.put("code", code);
        model.getDiscoverMenu(params).compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<DiscoverMenuBean>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        LogUtils.e(tag, "-->errorCode = " + code + "，errorMsg = " + msg);
                    }

                    @Override
                    public void onSuccess(DiscoverMenuBean result) {
                        LogUtils.d(tag, "-->getDiscoverMenuList success");
                        if (CollectionUtils.isNotEmpty(result) && CollectionUtils.isNotEmpty(result.getAds())) {
                            ads.postValue(result.getAds());
                        }
                    }
                });
    }

    public void loadOnlineStatus(List<RecentContact> contactLists, int startIndex, int endIndex) {
        if (CollectionUtils.isEmpty(contactLists)) return;
        if (startIndex <= -1) return;
        if (endIndex <= 0) return;
        if (contactLists.size() < endIndex) return;

        List<String> providerIdList = getContactIds(contactLists, startIndex, endIndex);
        LogUtils.d(tag, "providerIdList: " + JsonUtil.toJson(providerIdList));
        model.getOnlineStatus(providerIdList).compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<List<ImOnlineBean>>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        LogUtils.e(tag, "-->errorCode = " + code + "，errorMsg = " + msg);
                    }

                    @Override
                    public void onSuccess(List<ImOnlineBean> result) {
                        if (CollectionUtils.isNotEmpty(result)) {
                            applyOnlineStatus(contactLists, result, startIndex, endIndex);
                            onlineStatusUpdated.postValue(true);
                        }
                    }
                });
    }

    public final Comparator<RecentContact> recentContactComparator = (o1, o2) -> {
        // 先比较置顶tag
        boolean stickOnTop1 = StickTopCache.isStickTop(o1);
        boolean stickOnTop2 = StickTopCache.isStickTop(o2);
        if (stickOnTop1 ^ stickOnTop2) {
            return stickOnTop1 ? -1 : 1;
        } else {
            long time = o1.getTime() - o2.getTime();
            return time == 0 ? 0 : (time > 0 ? -1 : 1);
        }
    };

    public final void sortRecentContacts(List<RecentContact> list) {
        if (list.size() == 0) {
            return;
        }
        Collections.sort(list, recentContactComparator);
    }

    public void loadRecentContacts() {
        model.getRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> recentContacts) {
                setRecentContacts(recentContacts);
            }

            @Override
            public void onFailed(int code) {
                LogUtils.e(tag, "-->getRecentContact onFailed:" + code);
                recentContactsFailCode.postValue(code);
            }

            @Override
            public void onException(Throwable exception) {
                LogUtils.e(tag, "-->getRecentContact onException:" + exception.getMessage());
                recentContactsError.postValue(exception);
            }
        });
    }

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
            } else {
                return null;
            }
        }

        @Override
        public String getDigestOfTipMsg(RecentContact recent) {
            String msgId = recent.getRecentMessageId();
            List<String> uuids = new ArrayList<>(1);
            uuids.add(msgId);
            List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
            if (msgs != null && !msgs.isEmpty()) {
                IMMessage msg = msgs.get(0);
                Map<String, Object> content = msg.getRemoteExtension();
                if (content != null && !content.isEmpty()) {
                    return (String) content.get("content");
                }
            }
            return null;
        }
    };
}
