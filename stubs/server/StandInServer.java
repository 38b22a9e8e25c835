// Stand-in for the app's HTTP server (AppConfig.baseUrl), which is not here: a small working server
// on 127.0.0.1 (the JDK's com.sun.net.httpserver) doing the real work on in-memory state. It speaks
// the app's wire encoding (util.CryptoUtil: AES-GCM bodies, SHA-256 signature over key, data,
// nonce, timestamp), answers in the envelope {code, msg, data}, seeds providers, menus,
// dictionaries, copywriting and gifts from stubs/server/seed.json, pushes server events to the app
// through the RTM stand-in (io.agora.rtm), has the provider join the RTC channel of a call the app
// joins (io.agora.rtc), and IM messages through the IM stand-in
// (com.netease.nimlib). Payment is not rebuilt: no purchase is ever verified, so a user stays
// unpaid; only a test's own call (recharge, setVip) makes a user paid.
package server;

import app.config.AppConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.InProcessIm;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.agora.rtc.RtcEngine;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmCallManager;
import io.agora.rtm.RtmClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public class StandInServer {
    static final String TRACE = "/api/v1/trace/record/sendTraceRecord";
    static final String UPLOAD = "/api/v1/sys/file/upload";
    static final Gson GSON = new Gson();

    private static StandInServer instance;

    public final String url;
    final HttpServer http;
    final Seed seed;
    final Map<String, Person> people = new LinkedHashMap<>();
    final Map<String, Person> byToken = new HashMap<>();
    final Map<String, Person> byLogin = new HashMap<>();
    final Set<String> follows = new LinkedHashSet<>();
    final Set<String> blacks = new LinkedHashSet<>();
    final Map<String, Channel> channels = new LinkedHashMap<>();
    final List<Person> queue = new ArrayList<>();
    final Map<String, Map<String, Object>> strategyRecords = new HashMap<>();
    final Map<String, Map<String, Object>> salesCalls = new HashMap<>();
    final List<Map<String, Object>> messages = new ArrayList<>();
    final List<String> traces = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    /** The picture every seed image path (/files/seed/*.png) answers with: a plain placeholder. */
    final byte[] placeholder;
    /** The login each device was last refused with 6104, which a reset on that device takes over. */
    final Map<String, String> refused = new HashMap<>();
    /** The pop-ups already handed to each device (did>id): each shows once. */
    final Set<String> popped = new HashSet<>();
    final Map<String, Route> routes = new HashMap<>();
    private int nextId = 1000;

    /** Starts the server once per process (later calls return it) and points the app's settings at it. */
    public static synchronized StandInServer start() throws IOException {
        if (instance == null) {
            instance = new StandInServer(GSON.fromJson(
                    new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()), StandardCharsets.UTF_8), Seed.class));
        }
        AppConfig.baseUrl = instance.url;
        AppConfig.traceRecordUrl = instance.url + TRACE;
        return instance;
    }

    StandInServer(Seed seed) throws IOException {
        this.seed = seed;
        placeholder = Files.readAllBytes(new File("stubs/server/placeholder.png").toPath());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::exchange);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        for (Person p : seed.providers) {
            p.provider = true;
            people.put(p.userId, p);
            InProcessIm.putUserInfo(p.imId, p.nickName, face(p), GSON.toJson(
                    map("userId", p.userId, "regSource", "provider", "appId", AppConfig.appId, "productId", AppConfig.productId)));
        }
        Person system = new Person();
        system.userId = "system";
        system.imId = Routes.SYSTEM_IM;
        system.nickName = "System";
        people.put(system.userId, system);
        Routes.register(this);
        RtmCallManager.peer = new ProviderPeer(this);
        RtcEngine.peer = (channelName, uid) -> {
            Person provider = callingProvider(channelName);
            if (provider != null) {
                RtcEngine.current.remoteUserJoined(Routes.rtcUid(provider));
            }
        };
        http.start();
    }

    /** The provider of the call under way in the RTC channel of that name, or null. */
    synchronized Person callingProvider(String channelName) {
        for (Channel c : channels.values()) {
            if (c.name.equals(channelName) && "calling".equals(c.status)) {
                return c.provider();
            }
        }
        return null;
    }

    // ---- test hooks: the only ways to make a user paid here ----

    /** A verified purchase of amount coins: raises the balance, marks the first charge, tells the app. */
    public void recharge(String userId, double amount) {
        Person u;
        synchronized (this) {
            u = people.get(userId);
            u.balance += amount;
            u.firstCharge = 1;
        }
        pushRtm(u, "RTM_EVENT_STRATEGY_MESSAGE_RECHARGE_SUCCESS", map("userFirstChargeStatus", "1"));
    }

    /** Opens or ends VIP, and tells the app. */
    public void setVip(String userId, boolean vip) {
        Person u;
        synchronized (this) {
            u = people.get(userId);
            u.vip = vip ? 1 : 0;
            u.vipExpireTime = vip ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000)) : null;
        }
        pushRtm(u, vip ? "UP_EVENT_OPEN_VIP_SUCCESS" : "UP_EVENT_VIP_EXPIRE", map("vipStatus", String.valueOf(u.vip)));
    }

    /** The user's call under way runs on by the given minutes: the user's next request is charged for them. */
    public synchronized void minutesPass(String userId, int minutes) {
        activeChannel(people.get(userId)).startMs -= minutes * 60000L;
    }

    /** A provider blacklists a user from the provider's own app, which is not here: the user's messages to them are refused. */
    public synchronized void blacklist(String providerId, String userId) {
        blacks.add(providerId + ">" + userId);
    }

    /** A follow made outside this app (a provider following a user from their own app). */
    public synchronized void follow(String fromUserId, String toUserId) {
        follows.add(fromUserId + ">" + toUserId);
    }

    /** Publishes an app version: appInit then says an update is out, and getAppUpInfo describes it. */
    public synchronized void publishVersion(int versionNo, int updateForce, String downloadLink) {
        seed.upgrade.put("versionNo", versionNo);
        seed.upgrade.put("updateForce", updateForce);
        seed.upgrade.put("downloadLink", downloadLink);
    }

    /** The operators add a menu entry (code, parentCode "0" for a main tab, title, sortCode, link): the menu routes hand it out from now on. */
    public synchronized void addMenu(Map<String, Object> menu) {
        seed.menus.add(menu);
    }

    /** The trace records received so far, as the JSON texts sent. */
    public synchronized List<String> traces() {
        return new ArrayList<>(traces);
    }

    /** How the provider's app answers the user's invitations from now on: "accept" (as it starts), "reject", or "ring" (left unanswered). */
    public synchronized void answerAs(String providerId, String answer) {
        people.get(providerId).answer = "accept".equals(answer) ? null : answer;
    }

    /** The provider's app calls the user: the server opens the channel and the provider's RTM client invites the user's. Returns the channel id. */
    public String call(String providerId, String userId) {
        Map<String, Object> info;
        synchronized (this) {
            Routes routes = new Routes(this);
            Person provider = people.get(providerId);
            info = routes.channelInfo(routes.newChannel(provider, people.get(userId), "1"), provider);
        }
        RtmClient.current.getRtmCallManager().receiveRemoteInvitation(providerId, GSON.toJson(info));
        return (String) info.get("id");
    }

    /** Another user's app calls the provider, who answers: the provider is in that call from now on. */
    public synchronized void busy(String providerId) {
        Person other = new Person();
        other.userId = newId("u");
        other.imId = "im_" + other.userId;
        people.put(other.userId, other);
        Channel ch = new Routes(this).newChannel(other, people.get(providerId), "1");
        ch.status = "calling";
        ch.startMs = System.currentTimeMillis();
    }

    /** The latest call between the provider and anyone, as "status reason" (reason null while it lasts). */
    public synchronized String lastCall(String providerId) {
        Channel last = null;
        for (Channel c : channels.values()) {
            if (c.provider().userId.equals(providerId)) {
                last = c;
            }
        }
        return last == null ? null : last.status + " " + last.reason;
    }

    /** The latest sales call the provider offered, as "event status". */
    public synchronized String lastSalesCall(String providerId) {
        String last = null;
        for (Map.Entry<String, Map<String, Object>> offer : salesCalls.entrySet()) {
            if (((Person) offer.getValue().get("provider")).userId.equals(providerId)
                    && (last == null || Integer.parseInt(offer.getKey().substring(1)) > Integer.parseInt(last.substring(1)))) {
                last = offer.getKey();
            }
        }
        return last == null ? null : salesCalls.get(last).get("event") + " " + salesCalls.get(last).get("status");
    }

    // ---- HTTP and wire ----

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] raw = readAll(ex.getRequestBody());
        String key = ex.getRequestHeaders().getFirst("key");
        Object answer;
        if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/files/")) {
            byte[] file;
            synchronized (this) {
                file = files.get(path.substring(7));
            }
            if (file == null && path.startsWith("/files/seed/") && path.endsWith(".png")) {
                file = placeholder;
            }
            send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file, null);
            return;
        }
        List<Runnable> after = new ArrayList<>();
        try {
            Map<String, Object> body;
            if (path.equals(UPLOAD)) {
                body = Multipart.parse(ex.getRequestHeaders().getFirst("Content-Type"), raw);
            } else {
                String text = new String(raw, StandardCharsets.UTF_8);
                if (key != null) {
                    String nonce = ex.getRequestHeaders().getFirst("nonce");
                    String sign = Wire.sha256Hex(key + text + nonce + ex.getRequestHeaders().getFirst("timestamp"));
                    if (!sign.equals(ex.getRequestHeaders().getFirst("sign"))) {
                        throw new Fail(400, "bad signature");
                    }
                    text = Wire.open(key, text);
                } else if (!path.equals(TRACE)) {
                    throw new Fail(400, "request not encrypted");
                }
                body = text.trim().startsWith("{") ? GSON.fromJson(text, new TypeToken<Map<String, Object>>() {
                }.getType()) : new HashMap<>();
                if (path.equals(TRACE)) {
                    body.put("raw", text);
                }
            }
            Route route = routes.get(path);
            if (route == null) {
                throw new Fail(404, "no such path " + path);
            }
            synchronized (this) {
                Person user = byToken.get(String.valueOf(ex.getRequestHeaders().getFirst("token")));
                if (user == null && !route.open) {
                    throw new Fail(6001, "please log in again");
                }
                Call call = new Call(user, body, ex, after);
                if (user != null) {
                    settle(user, call);
                }
                answer = map("code", 200, "msg", "success", "data", route.handler.handle(call));
            }
        } catch (Fail f) {
            answer = map("code", f.code, "msg", f.getMessage());
        } catch (RuntimeException e) {
            answer = map("code", 500, "msg", String.valueOf(e));
        }
        String json = GSON.toJson(answer);
        if (key != null) {
            String[] sealed = Wire.seal(json);
            send(ex, 200, sealed[1].getBytes(StandardCharsets.UTF_8), sealed[0]);
        } else {
            send(ex, 200, json.getBytes(StandardCharsets.UTF_8), null);
        }
        for (Runnable r : after) {
            r.run();
        }
    }

    private static void send(HttpExchange ex, int status, byte[] bytes, String key) throws IOException {
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        if (key != null) {
            ex.getResponseHeaders().add("key", key);
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- shared rules ----

    String newId(String prefix) {
        return prefix + (nextId++);
    }

    Person find(String id) {
        if (id == null) {
            return null;
        }
        Person p = people.get(id);
        if (p == null) {
            for (Person q : people.values()) {
                if (id.equals(q.imId)) {
                    return q;
                }
            }
        }
        return p;
    }

    Person need(String id) throws Fail {
        Person p = find(id);
        if (p == null) {
            throw new Fail(4004, "no such user " + id);
        }
        return p;
    }

    boolean follows(Person from, Person to) {
        return from != null && follows.contains(from.userId + ">" + to.userId);
    }

    boolean blocked(Person from, Person to) {
        return from != null && blacks.contains(from.userId + ">" + to.userId);
    }

    Channel activeChannel(Person p) {
        for (Channel c : channels.values()) {
            if (("inviting".equals(c.status) || "calling".equals(c.status)) && (c.from == p || c.to == p)) {
                return c;
            }
        }
        return null;
    }

    String onlineState(Person p) {
        return !p.online ? "offline" : activeChannel(p) != null ? "busy" : "online";
    }

    /** Charges every started minute of the user's call; a call the balance no longer covers is closed. */
    void settle(Person user, Call call) {
        Channel c = activeChannel(user);
        if (c == null || !"calling".equals(c.status) || c.payer() != user) {
            return;
        }
        long minutes = (System.currentTimeMillis() - c.startMs) / 60000 + 1;
        for (; c.paidMinutes < minutes; c.paidMinutes++) {
            if (user.balance < c.price) {
                close(c, "closed", "noBalance", call.after);
                return;
            }
            user.balance -= c.price;
        }
    }

    /** Ends a channel: a call becomes closed, an invitation takes the given end status. */
    void close(Channel c, String status, String reason, List<Runnable> after) {
        boolean missed = "inviting".equals(c.status) && c.from.provider;
        c.status = "calling".equals(c.status) ? "closed" : status;
        c.reason = reason;
        c.endMs = System.currentTimeMillis();
        Person user = c.payer();
        if ("noBalance".equals(reason)) {
            Map<String, Object> payload = map("reason", reason, "channelName", c.name);
            after.add(() -> pushRtm(user, "RTC_CHANNEL_CLOSE", payload));
        }
        if (missed) {
            after.add(() -> pushRtm(user, "APP_RED_DOT", Collections.singletonList("USER_RTC_CALL_RECORDS")));
        }
    }

    /** Sends a server notice to the user's RTM client, when it is the one logged in here. */
    void pushRtm(Person user, String eventType, Object payload) {
        RtmClient client = RtmClient.current;
        if (client != null && user != null && user.userId.equals(client.getUserId())) {
            client.receivePeerMessage("server", GSON.toJson(map("appId", AppConfig.appId, "productId", AppConfig.productId,
                    "eventType", eventType, "noticeId", newNoticeId(), "notifyMs", System.currentTimeMillis(), "payload", payload)));
        }
    }

    private synchronized String newNoticeId() {
        return newId("n");
    }

    /** Hands an IM message to the in-process IM when the recipient is the account logged in there. */
    void deliverIm(Person from, Person to, String text, Map<String, Object> ext) {
        if (to.imId.equals(InProcessIm.get().getAccount())) {
            InProcessIm.receiveMessage(from.imId, MsgTypeEnum.text, text, null, ext);
        } else if (from.imId.equals(InProcessIm.get().getAccount())) {
            IMMessage copy = new IMMessage(to.imId, SessionTypeEnum.P2P, MsgTypeEnum.text, text, null, MsgDirectionEnum.Out, from.imId);
            copy.setRemoteExtension(ext);
            InProcessIm.syncMessage(copy);
        }
    }

    String face(Person p) {
        return p.face != null ? p.face : p.album != null && !p.album.isEmpty() ? url + p.album.get(0) : null;
    }

    List<Map<String, Object>> tags(Person p) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (p.tags != null) {
            for (int i = 0; i < p.tags.size(); i++) {
                list.add(map("text", p.tags.get(i), "type", 2, "sortCode", i + 1));
            }
        }
        return list;
    }

    /** The fields every bean that shows a person reads, as the viewer sees them. */
    Map<String, Object> card(Person p, Person viewer) {
        List<String> album = new ArrayList<>();
        if (p.album != null) {
            for (String a : p.album) {
                album.add(url + a);
            }
        }
        int follow = follows(viewer, p) ? 1 : 0;
        int black = blocked(viewer, p) ? 1 : 0;
        return map("userId", p.userId, "providerId", p.userId, "imId", p.imId, "nickName", p.nickName, "face", face(p),
                "gender", p.gender, "sex", p.gender, "age", p.age, "region", p.region, "regionFlag", p.region, "regionCode", p.region,
                "country", p.region, "language", p.language, "secondLanguage", p.secondLanguage,
                "regSource", p.provider ? "provider" : "user", "source", p.provider ? "provider" : "user",
                "selfIntroduction", p.intro, "talkPrice", String.valueOf(p.talkPrice), "talkStatus", onlineState(p),
                "online", !p.online ? 0 : activeChannel(p) != null ? 2 : 1, "onlineState", onlineState(p), "followStatus", follow, "follow", follow,
                "blackStatus", black, "blacklist", black, "tagList", tags(p), "tags", tags(p), "album", album,
                "videoFace", p.videos == null || p.videos.isEmpty() ? null : url + p.videos.get(0), "videoFaceCover", face(p),
                "userCode", p.userId, "userFirstChargeStatus", p.firstCharge, "vipStatus", p.vip);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    // ---- the parts ----

    /** A user or a provider. Providers come from the seed; users from logins. */
    static class Person {
        String userId;
        String imId;
        String nickName;
        String face;
        int gender;
        int age;
        String region;
        String language;
        String secondLanguage;
        String intro;
        int talkPrice;
        boolean online;
        int hot;
        List<String> tags;
        List<String> album;
        List<String> videos;
        transient boolean provider;
        // users only
        transient int loginWay;
        transient String login;
        transient String password;
        transient String device;
        transient String token;
        transient int vip;
        transient String vipExpireTime;
        transient int firstCharge;
        transient double balance;
        transient int cards;
        transient int infoComplete;
        transient String appProcess;
        transient String queueId;
        transient Person recommended;
        // providers only: how their app answers invitations (null accepts)
        transient String answer;
        transient final Map<String, Object> settings = new HashMap<>();
        transient final Map<String, Object> thirdIds = new HashMap<>();
        transient final Map<String, String> translate = new HashMap<>();
    }

    /** A call between a user and a provider, from invitation to its end. */
    static class Channel {
        String id;
        String type;
        String orderId;
        String name;
        String source;
        Person from;
        Person to;
        int price;
        String status = "inviting";
        String reason;
        long createdMs = System.currentTimeMillis();
        long startMs;
        long endMs;
        long paidMinutes;
        final List<Object> events = new ArrayList<>();

        Person payer() {
            return from.provider ? to : from;
        }

        Person provider() {
            return from.provider ? from : to;
        }
    }

    static class Seed {
        List<Person> providers;
        List<Map<String, Object>> menus;
        Map<String, List<List<String>>> dicts;
        Map<String, Map<String, List<String>>> copywriting;
        List<Map<String, Object>> gifts;
        Map<String, Object> init;
        List<String> loginButtons;
        Map<String, Object> upgrade;
        List<Map<String, Object>> pops;
    }

    static class Fail extends Exception {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Handler {
        Object handle(Call call) throws Fail;
    }

    static class Route {
        final Handler handler;
        final boolean open;

        Route(Handler handler, boolean open) {
            this.handler = handler;
            this.open = open;
        }
    }

    /** One request: its user (null when open), its body and its headers. */
    static class Call {
        final Person user;
        final Map<String, Object> body;
        final HttpExchange exchange;
        final List<Runnable> after;

        Call(Person user, Map<String, Object> body, HttpExchange exchange, List<Runnable> after) {
            this.user = user;
            this.body = body;
            this.exchange = exchange;
            this.after = after;
        }

        String str(String key) {
            Object v = body.get(key);
            if (v instanceof Double && (Double) v == Math.floor((Double) v)) {
                return String.valueOf(((Double) v).longValue());
            }
            return v == null ? null : String.valueOf(v);
        }

        int num(String key, int def) {
            String s = str(key);
            try {
                return s == null || s.isEmpty() ? def : Integer.parseInt(s);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        @SuppressWarnings("unchecked")
        Map<String, Object> sub(String key) {
            Object v = body.get(key);
            return v instanceof Map ? (Map<String, Object>) v : new HashMap<>();
        }

        @SuppressWarnings("unchecked")
        List<String> list(String key) {
            List<String> out = new ArrayList<>();
            if (body.get(key) instanceof List) {
                for (Object o : (List<Object>) body.get(key)) {
                    out.add(String.valueOf(o));
                }
            }
            return out;
        }

        /** The page pageNum (from 1) of pageSize items, as PageListBean. */
        <T> Map<String, Object> page(List<T> all) {
            int size = Math.max(1, num("pageSize", 20));
            int from = Math.max(0, (num("pageNum", 1) - 1) * size);
            return map("list", from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        }
    }

    /** The provider side of RTM call invitations: a provider answers while the invited channel waits for them. */
    static class ProviderPeer implements RtmCallManager.Peer {
        final StandInServer server;

        ProviderPeer(StandInServer server) {
            this.server = server;
        }

        @Override
        public void onInvitationReceived(String callerId, LocalInvitation invitation) {
            boolean accept;
            String answer;
            synchronized (server) {
                Map<?, ?> info = GSON.fromJson(invitation.getContent(), Map.class);
                Channel c = info == null ? null : server.channels.get(String.valueOf(info.get("id")));
                accept = c != null && "inviting".equals(c.status) && c.to.online && c.to.userId.equals(invitation.getCalleeId());
                answer = accept ? c.to.answer : null;
                if (accept && "reject".equals(answer)) {
                    // the provider declines with a tap (reason "1")
                    server.close(c, "rejected", "1", new ArrayList<>());
                } else if (accept && answer == null) {
                    c.status = "calling";
                    c.startMs = System.currentTimeMillis();
                }
            }
            RtmCallManager manager = RtmClient.current.getRtmCallManager();
            if ("ring".equals(answer)) {
                return;
            }
            if (accept && answer == null) {
                manager.acceptLocalInvitation(invitation, "accept");
            } else {
                manager.refuseLocalInvitation(invitation, accept ? "{\"reason\":\"1\"}" : "{\"reason\":\"busy\"}");
            }
        }

        @Override
        public void onInvitationCanceled(LocalInvitation invitation) {
        }

        @Override
        public void onInvitationAnswered(RemoteInvitation invitation, boolean accepted) {
        }
    }
}
