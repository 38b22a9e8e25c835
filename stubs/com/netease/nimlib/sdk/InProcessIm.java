// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves in a version with these calls:
// a small IM in the app's own process behind every service NIMClient hands out. It keeps the login
// state, the logged-in account's messages and its recent contacts with unread counts, and tells the
// observers of new messages, contact changes and status changes (on the main thread). The other
// side is the stand-in server: receiveMessage is its entry point for a message to the user,
// putUserInfo for a profile, kickOut for a login elsewhere.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.avsignalling.SignallingServiceObserver;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class InProcessIm implements AuthService, AuthServiceObserver, SignallingServiceObserver,
        MsgService, MsgServiceObserve, UserService {
    // failure codes
    static final int CODE_BAD_CREDENTIALS = 302;
    static final int CODE_NOT_LOGGED_IN = 1000;

    private static final InProcessIm INSTANCE = new InProcessIm();

    private StatusCode status = StatusCode.UNLOGIN;
    private String account;
    private String chattingAccount = MSG_CHATTING_ACCOUNT_NONE;
    private MsgAttachmentParser parser;
    private final Map<String, IMMessage> messages = new LinkedHashMap<>();
    private final Map<String, RecentContact> recentContacts = new LinkedHashMap<>();
    private final Map<String, NimUserInfo> users = new HashMap<>();
    private final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<OnlineClient>>> clientObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<ChannelCommonEvent>> signallingObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<IMMessage>>> messageObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<RecentContact>>> contactObservers = new CopyOnWriteArrayList<>();

    public static InProcessIm get() {
        return INSTANCE;
    }

    /** The logged-in account, or null. */
    public synchronized String getAccount() {
        return status == StatusCode.LOGINED ? account : null;
    }

    // ---- entry points of the stand-in server ----

    /**
     * A message from fromAccount to the logged-in user in their one-to-one session. For an image
     * the attachment is the image's address; for a custom message it is the JSON the registered
     * parser reads. Returns the stored message, or null while nobody is logged in.
     */
    public static IMMessage receiveMessage(String fromAccount, MsgTypeEnum type, String content, String attachment,
                                           Map<String, Object> remoteExtension) {
        return INSTANCE.receive(fromAccount, type, content, attachment, remoteExtension);
    }

    /**
     * A message that the logged-in account sent through the server: kept and handed to the
     * observers of new messages and contacts, as a copy synced from another end of the account.
     */
    public static void syncMessage(IMMessage message) {
        RecentContact contact;
        synchronized (INSTANCE) {
            if (INSTANCE.getAccount() == null) {
                return;
            }
            message.setDirect(MsgDirectionEnum.Out);
            contact = INSTANCE.store(message, false);
        }
        notify(INSTANCE.messageObservers, Collections.singletonList(message));
        notify(INSTANCE.contactObservers, Collections.singletonList(contact));
    }

    /** The profile of an account, as the server knows it. */
    public static void putUserInfo(String account, String name, String avatar, String extension) {
        synchronized (INSTANCE) {
            INSTANCE.users.put(account, new NimUserInfo(name, avatar, extension));
        }
    }

    /** The account logged in elsewhere: this login ends. */
    public static void kickOut() {
        synchronized (INSTANCE) {
            if (INSTANCE.status != StatusCode.LOGINED) {
                return;
            }
        }
        INSTANCE.setStatus(StatusCode.KICKOUT);
    }

    private IMMessage receive(String fromAccount, MsgTypeEnum type, String content, String attach,
                              Map<String, Object> remoteExtension) {
        IMMessage message;
        RecentContact contact;
        synchronized (this) {
            if (getAccount() == null) {
                return null;
            }
            MsgAttachment attachment = null;
            if (attach != null && type == MsgTypeEnum.image) {
                attachment = new ImageAttachment(attach, attach.substring(attach.lastIndexOf('/') + 1));
            } else if (attach != null && parser != null) {
                attachment = parser.parse(attach);
            }
            message = new IMMessage(fromAccount, SessionTypeEnum.P2P, type, content, attachment, MsgDirectionEnum.In, fromAccount);
            message.setRemoteExtension(remoteExtension);
            contact = store(message, !fromAccount.equals(chattingAccount));
        }
        notify(messageObservers, Collections.singletonList(message));
        notify(contactObservers, Collections.singletonList(contact));
        return message;
    }

    // ---- AuthService ----

    @Override
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        // Any non-empty token logs in here, and the login is complete before this call returns,
        // unlike the SDK, which checks the token with its server and reports a wrong one as a
        // failure later.
        if (info == null || isEmpty(info.getAccount()) || isEmpty(info.getToken())) {
            return Result.failed(CODE_BAD_CREDENTIALS);
        }
        setStatus(StatusCode.LOGINING);
        restore(info);
        return Result.of(info);
    }

    /** Logs the account in; the store is kept only while the account stays the same. */
    void restore(LoginInfo info) {
        synchronized (this) {
            if (!info.getAccount().equals(account)) {
                messages.clear();
                recentContacts.clear();
            }
            account = info.getAccount();
        }
        setStatus(StatusCode.LOGINED);
    }

    @Override
    public void logout() {
        setStatus(StatusCode.UNLOGIN);
    }

    private void setStatus(StatusCode code) {
        synchronized (this) {
            if (status == code) {
                return;
            }
            status = code;
        }
        notify(statusObservers, code);
    }

    // ---- observers ----

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        register(statusObservers, observer, register);
    }

    @Override
    public void observeOtherClients(Observer<List<OnlineClient>> observer, boolean register) {
        // Observers registered here are never notified in this stub, unlike the SDK, which reports
        // the account's other logged-in devices to them.
        register(clientObservers, observer, register);
    }

    @Override
    public void observeOnlineNotification(Observer<ChannelCommonEvent> observer, boolean register) {
        // Observers registered here are never notified in this stub, unlike the SDK, which hands
        // them signalling channel events.
        register(signallingObservers, observer, register);
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        register(messageObservers, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        register(contactObservers, observer, register);
    }

    private static <T> void register(List<Observer<T>> list, Observer<T> observer, boolean register) {
        if (!register) {
            list.remove(observer);
        } else if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    private static <T> void notify(List<Observer<T>> list, T event) {
        Runnable run = () -> {
            for (Observer<T> observer : list) {
                observer.onEvent(event);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            new Handler(Looper.getMainLooper()).post(run);
        }
    }

    // ---- MsgService ----

    @Override
    public synchronized void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    /**
     * resend is ignored here, and the message counts as sent as soon as it is stored, unlike the
     * SDK, which sends it to its server and can report a failure after this call returns.
     */
    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        RecentContact contact;
        synchronized (this) {
            if (getAccount() == null) {
                return Result.failed(CODE_NOT_LOGGED_IN);
            }
            message.setFromAccount(account);
            message.setDirect(MsgDirectionEnum.Out);
            contact = store(message, false);
        }
        notify(contactObservers, Collections.singletonList(contact));
        return Result.of(null);
    }

    @Override
    public InvocationFuture<Void> insertLocalMessage(IMMessage message, String fromAccount) {
        RecentContact contact;
        synchronized (this) {
            if (getAccount() == null) {
                return Result.failed(CODE_NOT_LOGGED_IN);
            }
            message.setFromAccount(fromAccount);
            message.setDirect(account.equals(fromAccount) ? MsgDirectionEnum.Out : MsgDirectionEnum.In);
            contact = store(message, false);
        }
        notify(contactObservers, Collections.singletonList(contact));
        return Result.of(null);
    }

    /** Keeps the message and makes it its session's latest. */
    private RecentContact store(IMMessage message, boolean unread) {
        messages.put(message.getUuid(), message);
        RecentContact contact = recentContacts.get(message.getSessionId());
        if (contact == null) {
            contact = new RecentContact(message.getSessionId(), message.getSessionType());
            recentContacts.put(message.getSessionId(), contact);
        }
        contact.setRecentMessage(message, unread);
        return contact;
    }

    @Override
    public synchronized void updateIMMessage(IMMessage message) {
        if (messages.containsKey(message.getUuid())) {
            messages.put(message.getUuid(), message);
        }
    }

    @Override
    public synchronized List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> found = new ArrayList<>();
        for (String uuid : uuids) {
            IMMessage message = messages.get(uuid);
            if (message != null) {
                found.add(message);
            }
        }
        return found;
    }

    /**
     * direction is ignored in this stub, so the page is always the messages before the anchor,
     * unlike the SDK, which reads newer messages for QUERY_NEW.
     */
    @Override
    public synchronized InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
                                                                            int limit, boolean asc) {
        // the anchor's session in store order, up to the anchor when it is stored, else up to its time
        boolean stored = messages.containsKey(anchor.getUuid());
        List<IMMessage> older = new ArrayList<>();
        for (IMMessage message : messages.values()) {
            if (stored && message.getUuid().equals(anchor.getUuid())) {
                break;
            }
            if (message.getSessionId().equals(anchor.getSessionId()) && message.getSessionType() == anchor.getSessionType()
                    && (stored || anchor.getTime() == 0 || message.getTime() < anchor.getTime())) {
                older.add(message);
            }
        }
        List<IMMessage> page = new ArrayList<>(older.subList(Math.max(0, older.size() - limit), older.size()));
        if (!asc) {
            Collections.reverse(page);
        }
        return Result.of(page);
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        List<RecentContact> list;
        synchronized (this) {
            if (getAccount() == null) {
                return Result.failed(CODE_NOT_LOGGED_IN);
            }
            list = new ArrayList<>(recentContacts.values());
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return Result.of(list);
    }

    @Override
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        RecentContact read = null;
        synchronized (this) {
            chattingAccount = account;
            RecentContact contact = recentContacts.get(account);
            if (contact != null && contact.clearUnread()) {
                read = contact;
            }
        }
        if (read != null) {
            notify(contactObservers, Collections.singletonList(read));
        }
    }

    // ---- UserService ----

    @Override
    public synchronized NimUserInfo getUserInfo(String account) {
        return users.get(account);
    }

    @Override
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> found = new ArrayList<>();
        synchronized (this) {
            for (String account : accounts) {
                NimUserInfo info = users.get(account);
                if (info != null) {
                    found.add(info);
                }
            }
        }
        return Result.of(found);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** A finished call: hands its value or failure code to the callback as soon as it is set. */
    static final class Result<T> implements InvocationFuture<T> {
        private final T value;
        private final int code;

        private Result(T value, int code) {
            this.value = value;
            this.code = code;
        }

        static <T> Result<T> of(T value) {
            return new Result<>(value, 0);
        }

        static <T> Result<T> failed(int code) {
            return new Result<>(null, code);
        }

        /**
         * The callback runs at once, on the caller's thread and inside this call, and onException
         * is never called, unlike the SDK, which calls back later, when the request ends.
         */
        @Override
        public void setCallback(RequestCallback<T> callback) {
            if (callback == null) {
                return;
            }
            if (code == 0) {
                callback.onSuccess(value);
            } else {
                callback.onFailed(code);
            }
        }
    }
}
