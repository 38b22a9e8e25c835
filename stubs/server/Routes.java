// Part of the stand-in for the app's HTTP server (see StandInServer): one handler per path the app
// posts to, working on the server's in-memory state. Each handler runs under the server's lock.
package server;

import server.StandInServer.Call;
import server.StandInServer.Channel;
import server.StandInServer.Fail;
import server.StandInServer.Handler;
import server.StandInServer.Person;
import server.StandInServer.Route;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import static server.StandInServer.map;

class Routes {
    /** The IM account that sends the system notifications. */
    static final String SYSTEM_IM = "im_system";

    final StandInServer s;

    Routes(StandInServer s) {
        this.s = s;
    }

    static void register(StandInServer s) {
        Routes r = new Routes(s);
        // app frame, menus, dictionaries: open to callers without a login
        r.open("/api/v1/app/frame/appInit", r::init);
        r.open("/api/v1/app/upInfo/getAppUpInfo", c -> s.seed.upgrade);
        r.open("/api/v2/ums/account/userLogin", r::login);
        r.open("/api/v1/app/menu/queryHomePage", c -> map("navigation", r.menus("0", c.user), "homePagePops", r.pops(c, false)));
        r.open("/api/v1/app/menu/queryMenu", c -> {
            // children keyed "ads" are the menu's banner ads, with their image and link on this server
            List<Map<String, Object>> items = new ArrayList<>();
            List<Map<String, Object>> ads = new ArrayList<>();
            for (Map<String, Object> m : r.menus(c.str("code"), c.user)) {
                if ("ads".equals(m.get("key"))) {
                    m.put("icon", s.url + m.get("icon"));
                    ads.add(m);
                } else {
                    items.add(m);
                }
            }
            return map("tabs", items, "funcList", items, "banners", new ArrayList<>(), "ads", ads);
        });
        r.open("/api/v2/app/menu/treeMenu", c -> r.menus(c.str("code"), c.user));
        r.open("/api/v2/sys/dictData/queryDictListByType", c -> r.dict(c.str("dictType")));
        r.open("/api/v1/ums/tag/queryTagFilter", c -> {
            Map<String, Object> out = new HashMap<>();
            for (String type : c.list("dictTypes")) {
                out.put(type, r.dict(type));
            }
            return out;
        });
        r.open("/api/v1/sys/dictData/queryDictCollectionByType", c -> {
            Map<String, List<String>> texts = s.seed.copywriting.get(c.str("dictType"));
            return texts != null ? texts : s.seed.copywriting.get("call_text_en");
        });
        r.open("/api/v1/sys/dictData/queryDictDataListByRandom", r::randomDict);
        r.open(StandInServer.TRACE, c -> {
            s.traces.add(c.str("raw"));
            return null;
        });
        // account
        r.on("/api/v2/ums/account/renewToken", c -> r.loginBean(r.issueToken(c.user, c.header("did"))));
        r.on("/api/v2/ums/account/bind/accountBind", r::bind);
        r.on("/api/v1/ums/account/logout", c -> {
            s.byToken.remove(c.user.token);
            c.user.token = null;
            s.queue.remove(c.user);
            return null;
        });
        r.on("/api/v3/ums/account/keepalive", c -> {
            c.user.appProcess = c.str("appProcess");
            return null;
        });
        r.on("/api/v1/ums/device/submitThirdInfo", c -> {
            c.user.thirdIds.putAll(c.body);
            return null;
        });
        r.on("/api/v1/ums/info/getUserInfo", c -> r.self(c.user));
        r.on("/api/v2/ums/info/completeUserInfo", c -> {
            if (isEmpty(c.str("language"))) {
                throw new Fail(400, "language is required");
            }
            c.user.language = c.str("language");
            c.user.secondLanguage = c.str("secondLanguage");
            c.user.infoComplete = 1;
            return null;
        });
        r.on("/api/v2/ums/info/getUmsCenter", c -> {
            Map<String, Object> out = r.self(c.user);
            out.put("followers", r.related(s.follows, c.user, false).size());
            out.put("following", r.related(s.follows, c.user, true).size());
            out.put("matchCard", c.user.cards);
            out.put("userBalance", String.valueOf(c.user.balance));
            out.put("vipInfo", map("vipStatus", c.user.vip, "vipExpireTime", c.user.vipExpireTime));
            return out;
        });
        r.on("/api/v2/ums/info/getUserSelfIndex", c -> s.card(isEmpty(c.str("toUserId")) ? c.user : s.need(c.str("toUserId")), c.user));
        r.on("/api/v1/ums/info/queryUserInfoOnIm", c -> s.card(s.need(c.str("toUserId")), c.user));
        // settings
        r.on("/api/v1/ums/setting/saveSet", c -> {
            if (isEmpty(c.str("key"))) {
                throw new Fail(400, "key is required");
            }
            c.user.settings.put(c.str("key"), c.body.get("value"));
            return null;
        });
        r.on("/api/v3/ums/setting/getImSet", c -> map("translateLanguage", c.user.settings.getOrDefault("translate_language", c.user.language),
                "translateStatus", Integer.parseInt(c.user.translate.getOrDefault(s.need(c.str("targetUserId")).userId, "0"))));
        r.on("/api/v3/ums/setting/translate/saveSet", c -> {
            c.user.translate.put(s.need(c.str("targetUserId")).userId, "1".equals(c.str("status")) ? "1" : "0");
            return null;
        });
        r.on("/api/v1/im/message/translate", c -> map("text", "[" + c.str("targetLanguage") + "] " + c.str("text")));
        // relations
        r.on("/api/v1/ums/relation/states", c -> {
            List<Object> out = new ArrayList<>();
            for (String id : c.list("toUserIdList")) {
                Person p = s.need(id);
                out.add(map("toUserId", id, "follow", s.follows(c.user, p) ? 1 : 0, "blacklist", s.blocked(c.user, p) ? 1 : 0));
            }
            return out;
        });
        r.on("/api/v1/ums/relation/userFollowUser", c -> r.relate(c, s.follows, true));
        r.on("/api/v1/ums/relation/userUnFollowUser", c -> r.relate(c, s.follows, false));
        r.on("/api/v1/ums/relation/userBlacklistUser", c -> {
            s.follows.remove(c.user.userId + ">" + s.need(c.str("toUserId")).userId);
            return r.relate(c, s.blacks, true);
        });
        r.on("/api/v1/ums/relation/userUnBlacklistUser", c -> r.relate(c, s.blacks, false));
        r.on("/api/v1/ums/relation/selectFollowList", c -> c.page(r.relationRows(c.user, true)));
        r.on("/api/v1/ums/relation/selectFansList", c -> c.page(r.relationRows(c.user, false)));
        // providers
        r.on("/api/v3/provider/info/selectUmsIndexPopularPage", c -> {
            List<Person> list = r.providers(c);
            list.sort(Comparator.comparingInt((Person p) -> -p.hot));
            return c.page(r.cards(list, c.user));
        });
        r.on("/api/v3/provider/info/selectUmsIndexDiscoverPage", c -> {
            List<Person> list = r.providers(c);
            list.sort(Comparator.comparing((Person p) -> !p.online));
            return c.page(r.cards(list, c.user));
        });
        r.on("/api/v1/provider/info/selectUmsIndexLikePage", c -> {
            List<Person> list = new ArrayList<>();
            for (Person p : r.related(s.follows, c.user, true)) {
                if (p.provider) {
                    list.add(p);
                }
            }
            return c.page(r.cards(list, c.user));
        });
        r.on("/api/v1/provider/video/queryByPageParam", c -> {
            List<Object> videos = new ArrayList<>();
            for (Person p : r.providers(c)) {
                for (int i = 0; p.videos != null && i < p.videos.size(); i++) {
                    videos.add(map("id", p.userId + "_v" + i, "userId", p.userId, "bizId", p.userId, "videoUrl", s.url + p.videos.get(i),
                            "videoCoverUrl", s.face(p), "displayStatus", 1, "sortCode", videos.size() + 1, "providerInfo", s.card(p, c.user)));
                }
            }
            return c.page(videos);
        });
        r.on("/api/v1/provider/info/getInfoOnVideo", c -> s.card(r.provider(c.str("providerId")), c.user));
        r.on("/api/v1/provider/info/infoByCalling", c -> s.card(r.provider(c.str("providerId")), c.user));
        r.on("/api/v1/provider/info/infoByInvite", c -> s.card(r.provider(c.str("providerId")), c.user));
        r.on("/api/v1/provider/info/infoByRecommend", c -> s.card(r.provider(c.str("providerId")), c.user));
        r.on("/api/v3/provider/info/selectProviderIndex", c -> {
            Map<String, Object> card = s.card(r.provider(c.str("toUserId")), c.user);
            List<Object> media = new ArrayList<>();
            if (card.get("videoFace") != null) {
                media.add(map("url", card.get("videoFace"), "type", 1, "videoFaceCover", card.get("videoFaceCover")));
            }
            for (Object a : (List<?>) card.get("album")) {
                media.add(map("url", a, "type", 2));
            }
            card.put("providerAlbumList", media);
            return card;
        });
        r.on("/api/v1/provider/info/getInfoOnIm", c -> {
            Map<String, Object> card = s.card(r.provider(c.str("providerId")), c.user);
            List<Object> album = new ArrayList<>();
            for (Object a : (List<?>) card.get("album")) {
                album.add(map("id", String.valueOf(album.size() + 1), "url", a, "type", 1, "sortCode", album.size() + 1));
            }
            card.put("album", album);
            return card;
        });
        r.on("/api/v1/provider/state/list", c -> {
            List<Object> out = new ArrayList<>();
            for (String id : c.list("providerIdList")) {
                Person p = s.find(id);
                String state = p == null ? "offline" : s.onlineState(p);
                out.add(map("providerId", id, "onlineState", state, "rtmState", state));
            }
            return out;
        });
        r.on("/api/v1/rtc/recommend/info", c -> {
            // the free providers but the one named, most popular first; each ask brings the one after the last recommended
            List<Person> free = new ArrayList<>();
            for (Person p : s.people.values()) {
                if (p.provider && "online".equals(s.onlineState(p)) && !p.userId.equals(c.str("providerId")) && !s.blocked(c.user, p)) {
                    free.add(p);
                }
            }
            if (free.isEmpty()) {
                throw new Fail(4013, "nobody is free now");
            }
            free.sort(Comparator.comparingInt((Person p) -> -p.hot));
            c.user.recommended = free.get((free.indexOf(c.user.recommended) + 1) % free.size());
            return map("providerId", c.user.recommended.userId);
        });
        // wallet and gifts
        r.on("/api/v1/wallet/info/getUserBalance", c -> map("userBalance", c.user.balance));
        r.on("/api/v1/wallet/googlePay/googlePayNotify", c -> {
            throw new Fail(4005, "the purchase could not be verified");
        });
        r.on("/api/v1/up/item/queryByPage", c -> {
            List<Object> gifts = new ArrayList<>();
            for (Map<String, Object> g : s.seed.gifts) {
                Map<String, Object> gift = new HashMap<>(g);
                gift.put("icon", s.url + g.get("icon"));
                gifts.add(gift);
            }
            return c.page(gifts);
        });
        r.on("/api/v1/up/item/giveItem", r::giveGift);
        // IM and strategy messages
        r.on("/api/v1/im/message/send", r::sendIm);
        r.on("/api/v3/rtm/strategyMessage/create", r::strategy);
        r.on("/api/v3/rtm/strategyMessage/reply", c -> {
            Map<String, Object> record = s.strategyRecords.get(c.str("recordDetailId"));
            if (record == null || record.get("user") != c.user) {
                throw new Fail(4004, "no such message");
            }
            record.put("reply", c.str("content"));
            return null;
        });
        r.on("/api/v2/rtm/token", c -> map("token", "rtm-" + c.user.token, "userId", c.user.userId));
        // calls
        r.on("/api/v1/rtc/channel/invite", r::invite);
        r.on("/api/v1/rtc/channel/cancelInvite", c -> r.end(c, r.channel(c, "inviting", true), "canceled"));
        r.on("/api/v1/rtc/channel/rejectInvite", c -> r.end(c, r.channel(c, "inviting", false), "rejected"));
        r.on("/api/v1/rtc/channel/acceptInvite", r::accept);
        r.on("/api/v1/rtc/channel/close", c -> {
            Channel ch = r.channel(c, null, null);
            if (!"inviting".equals(ch.status) && !"calling".equals(ch.status)) {
                throw new Fail(4005, "the channel has ended");
            }
            s.close(ch, "canceled", "close", c.after);
            return null;
        });
        r.on("/api/v1/rtc/channelEvent/push", c -> {
            r.channel(c, null, null).events.add(c.body);
            return null;
        });
        r.on("/api/v1/rtc/order/historyByPage", r::history);
        r.on("/api/v3/rtc/salesCall/create", r::offerSalesCall);
        r.on("/api/v3/rtc/salesCall/accept", c -> {
            r.salesCall(c).put("status", "accepted");
            return map("userFirstChargeStatus", String.valueOf(c.user.firstCharge));
        });
        r.on("/api/v3/rtc/salesCall/refuse", c -> {
            r.salesCall(c).put("status", "refused:" + c.str("refuseType"));
            return null;
        });
        // random match
        r.on("/api/v1/rtc/card/getMatchCardPage", c -> map("cards", c.user.cards, "matchNumber", s.queue.size()));
        r.on("/api/v1/rtc/queue/match", c -> {
            if (!s.queue.contains(c.user)) {
                if (c.user.vip != 1 && c.user.cards <= 0) {
                    throw new Fail(4001, "no match cards left");
                }
                c.user.queueId = s.newId("q");
                s.queue.add(c.user);
            }
            return map("id", c.user.queueId, "type", c.str("type"));
        });
        r.on("/api/v1/rtc/queue/getInfo", r::queueInfo);
        r.on("/api/v1/rtc/queue/getIndex", c -> {
            r.tryMatch(c);
            return r.queueInfo(c);
        });
        r.on("/api/v1/rtc/queue/cancel", c -> {
            if (!s.queue.contains(c.user) || !Objects.equals(c.user.queueId, c.str("id"))) {
                throw new Fail(4005, "not in the queue");
            }
            s.queue.remove(c.user);
            return null;
        });
        r.on(StandInServer.UPLOAD, r::upload);
    }

    void open(String path, Handler h) {
        s.routes.put(path, new Route(h, true));
    }

    void on(String path, Handler h) {
        s.routes.put(path, new Route(h, false));
    }

    // ---- app frame and content ----

    Object init(Call c) {
        Map<String, Object> config = new HashMap<>(s.seed.init);
        config.put("report", s.url + "/h5/report");
        config.put("vipPage", s.url + "/h5/vip");
        config.put("callPage", s.url + "/h5/recharge");
        config.put("evaluate", s.url + "/h5/evaluate");
        config.put("userInfoEdit", s.url + "/h5/userEdit");
        config.put("insufficientBalance", s.url + "/h5/recharge");
        config.put("appUmsProtocol", s.url + "/h5/agreement");
        config.put("appUmsPrivateProtocol", s.url + "/h5/privacy");
        List<Object> buttons = new ArrayList<>();
        for (String code : s.seed.loginButtons) {
            buttons.add(map("code", code, "text", code, "hideStatus", 0));
        }
        int latest = ((Number) s.seed.upgrade.get("versionNo")).intValue();
        return map("updateStatus", latest > Integer.parseInt(c.header("vcode")) ? 1 : 0, "updateForce", s.seed.upgrade.get("updateForce"), "authStatus", 0,
                "initConfig", config, "listBtn", buttons, "popsInfos", pops(c, true), "systemNotifyId", SYSTEM_IM,
                "configCollection", map("rechargeUrl", Collections.singletonList(s.url + "/h5/recharge"),
                        "secureDomain", Collections.singletonList(java.net.URI.create(s.url).getHost())));
    }

    /** The seed's pop-ups not yet handed to the caller's device, for the app's start (pageCode "launch") or its pages; each once a device. */
    List<Object> pops(Call c, boolean launch) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> pop : s.seed.pops) {
            if ("launch".equals(pop.get("pageCode")) == launch && s.popped.add(c.header("did") + ">" + pop.get("id"))) {
                Map<String, Object> item = new HashMap<>(pop);
                item.put("jumpLink", s.url + pop.get("jumpLink"));
                out.add(item);
            }
        }
        return out;
    }

    List<Map<String, Object>> menus(String parent, Person user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : s.seed.menus) {
            if (Objects.equals(parent, m.get("parentCode"))) {
                Map<String, Object> item = new HashMap<>(m);
                item.put("id", m.get("code"));
                item.put("name", m.get("title"));
                item.put("hideStatus", 0);
                item.put("vipStatus", user == null ? 0 : user.vip);
                if (String.valueOf(m.get("link")).startsWith("/")) {
                    item.put("link", s.url + m.get("link"));
                }
                out.add(item);
            }
        }
        return out;
    }

    List<Map<String, Object>> dict(String type) throws Fail {
        List<List<String>> rows = s.seed.dicts.get(type);
        if (rows == null) {
            throw new Fail(4004, "no dictionary " + type);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        // a row is [key, value] or [key, value, label]
        for (List<String> row : rows) {
            String value = row.get(1).startsWith("/") ? s.url + row.get(1) : row.get(1);
            out.add(map("id", type + "_" + (out.size() + 1), "dictType", type, "dictLabel", row.get(row.size() > 2 ? 2 : 0), "dictKey", row.get(0),
                    "dictValue", value, "dictSort", out.size() + 1));
        }
        return out;
    }

    Object randomDict(Call c) throws Fail {
        List<Map<String, Object>> rows = dict(c.str("dictType"));
        Collections.shuffle(rows);
        return rows.subList(0, Math.min(rows.size(), c.num("count", rows.size())));
    }

    // ---- accounts ----

    Object login(Call c) throws Fail {
        int way = c.num("loginWay", 0);
        String did = c.header("did");
        // a reset (resetStatus 1) takes over the login this device was refused with 6104
        String refused = c.num("resetStatus", 0) == 1 ? s.refused.get(did) : null;
        String key;
        if (way == 5) {
            key = "visitor:" + did;
        } else if (way == 4 && !isEmpty(c.str("userName")) && !isEmpty(c.str("passWord"))) {
            key = "account:" + c.str("userName");
        } else if (way == 4 && refused != null) {
            key = refused;
        } else if ((way == 1 || way == 2) && !isEmpty(c.str("thirdToken"))) {
            key = (way == 1 ? "google:" : "facebook:") + c.str("thirdToken");
        } else {
            throw new Fail(400, "incomplete login");
        }
        Person u = s.byLogin.get(key);
        if (u == null) {
            u = new Person();
            u.userId = s.newId("u");
            u.imId = "im_" + u.userId;
            u.nickName = !isEmpty(c.str("nickName")) ? c.str("nickName") : !isEmpty(c.str("name")) ? c.str("name") : "Guest " + u.userId;
            u.face = c.str("face");
            u.login = key;
            u.loginWay = way;
            u.password = c.str("passWord");
            s.people.put(u.userId, u);
            s.byLogin.put(key, u);
        } else if (way == 4 && !key.equals(refused) && !Objects.equals(u.password, c.str("passWord"))) {
            throw new Fail(4005, "wrong account or password");
        } else if (u.token != null && !Objects.equals(u.device, did) && c.num("resetStatus", 0) != 1) {
            s.refused.put(did, key);
            throw new Fail(6104, "This account is signed in on another device");
        }
        return loginBean(issueToken(u, did));
    }

    Object bind(Call c) throws Fail {
        int way = c.num("bindWay", 0);
        String id = way == 4 ? c.str("name") : c.str("thirdToken");
        if (isEmpty(id) || (way != 1 && way != 2 && way != 4)) {
            throw new Fail(400, "incomplete binding");
        }
        String key = (way == 1 ? "google:" : way == 2 ? "facebook:" : "account:") + id;
        Person owner = s.byLogin.get(key);
        if (owner != null && owner != c.user) {
            throw new Fail(6102, "This account is already bound to another user");
        }
        s.byLogin.remove(c.user.login);
        s.byLogin.put(key, c.user);
        c.user.login = key;
        c.user.loginWay = way;
        if (!isEmpty(c.str("nickName"))) {
            c.user.nickName = c.str("nickName");
        }
        if (!isEmpty(c.str("face"))) {
            c.user.face = c.str("face");
        }
        return loginBean(c.user);
    }

    Person issueToken(Person u, String did) {
        s.byToken.remove(u.token);
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.device = did;
        s.byToken.put(u.token, u);
        return u;
    }

    Map<String, Object> loginBean(Person u) {
        return map("token", u.token, "userId", u.userId, "imId", u.imId, "imToken", u.token, "rtmToken", "rtm-" + u.token,
                "loginWay", u.loginWay, "userType", 1, "statusCode", u.infoComplete == 1 ? 200 : 6007,
                "expireTime", System.currentTimeMillis() + 7L * 24 * 3600 * 1000, "third_name", u.nickName, "third_avatar_url", u.face);
    }

    Map<String, Object> self(Person u) {
        Map<String, Object> out = s.card(u, u);
        out.put("infoCompleteStatus", u.infoComplete);
        out.put("translateStatus", "1".equals(String.valueOf(u.settings.get("translate"))) ? 1 : 0);
        return out;
    }

    // ---- relations ----

    Object relate(Call c, java.util.Set<String> set, boolean add) throws Fail {
        Person to = s.need(c.str("toUserId"));
        if (to == c.user) {
            throw new Fail(400, "cannot relate to yourself");
        }
        if (add) {
            set.add(c.user.userId + ">" + to.userId);
        } else {
            set.remove(c.user.userId + ">" + to.userId);
        }
        return null;
    }

    /** Whom the user follows (outgoing) or who follows the user, newest first. */
    List<Person> related(java.util.Set<String> set, Person user, boolean outgoing) {
        List<Person> out = new ArrayList<>();
        for (String pair : set) {
            String[] ends = pair.split(">");
            if (ends[outgoing ? 0 : 1].equals(user.userId)) {
                out.add(0, s.people.get(ends[outgoing ? 1 : 0]));
            }
        }
        return out;
    }

    List<Object> relationRows(Person user, boolean outgoing) {
        List<Object> rows = new ArrayList<>();
        for (Person p : related(s.follows, user, outgoing)) {
            rows.add(map("fromUserId", outgoing ? user.userId : p.userId, "toUserId", outgoing ? p.userId : user.userId,
                    "nickName", p.nickName, "face", s.face(p), "region", p.region, "regionFlag", p.region));
        }
        return rows;
    }

    // ---- providers ----

    Person provider(String id) throws Fail {
        Person p = s.need(id);
        if (!p.provider) {
            throw new Fail(4004, "not a provider " + id);
        }
        return p;
    }

    /** The providers the user has not blacklisted, filtered by parmas.region and parmas.language. */
    List<Person> providers(Call c) {
        Map<String, Object> filter = c.sub("parmas");
        List<Person> out = new ArrayList<>();
        for (Person p : s.people.values()) {
            if (p.provider && !s.blocked(c.user, p)
                    && (isEmpty((String) filter.get("region")) || filter.get("region").equals(p.region))
                    && (isEmpty((String) filter.get("language")) || filter.get("language").equals(p.language))) {
                out.add(p);
            }
        }
        return out;
    }

    List<Object> cards(List<Person> list, Person viewer) {
        List<Object> out = new ArrayList<>();
        for (Person p : list) {
            Map<String, Object> card = s.card(p, viewer);
            card.put("type", 1);
            out.add(card);
        }
        return out;
    }

    /** The most popular online provider in no call, other than except and not blacklisted. */
    Person freeProvider(Person user, String except) {
        Person best = null;
        for (Person p : s.people.values()) {
            if (p.provider && "online".equals(s.onlineState(p)) && !p.userId.equals(except) && !s.blocked(user, p)
                    && (best == null || p.hot > best.hot)) {
                best = p;
            }
        }
        return best;
    }

    // ---- gifts and messages ----

    Object giveGift(Call c) throws Fail {
        Map<String, Object> gift = null;
        for (Map<String, Object> g : s.seed.gifts) {
            if (g.get("id").equals(c.str("itemId"))) {
                gift = g;
            }
        }
        if (gift == null) {
            throw new Fail(4004, "no such gift");
        }
        Person to = s.need(c.str("toUserId"));
        double cost = Double.parseDouble((String) gift.get("price")) * Math.max(1, c.num("number", 1));
        if (c.user.balance < cost) {
            throw new Fail(4002, "insufficient balance");
        }
        c.user.balance -= cost;
        s.messages.add(map("from", c.user.userId, "to", to.userId, "gift", gift.get("id"), "number", c.num("number", 1)));
        return null;
    }

    Object sendIm(Call c) throws Fail {
        Person to = s.need(c.str("toUserImId"));
        if (s.blocked(to, c.user)) {
            throw new Fail(4003, "you cannot message this user");
        }
        Object body = c.body.get("body");
        String text = body instanceof Map ? String.valueOf(((Map<?, ?>) body).get("content")) : String.valueOf(body);
        Map<String, Object> message = map("id", s.newId("m"), "from", c.user.userId, "to", to.userId,
                "messageType", c.num("messageType", 0), "source", c.str("source"), "body", text, "time", System.currentTimeMillis());
        s.messages.add(message);
        Map<String, Object> ext = map("messageId", message.get("id"), "source", c.str("source"));
        if (c.num("messageType", 0) == 0) {
            Person from = c.user;
            c.after.add(() -> s.deliverIm(from, to, text, ext));
        }
        return ext;
    }

    Object strategy(Call c) throws Fail {
        Person provider = provider(c.str("providerUserId"));
        List<List<String>> texts = s.seed.dicts.get("strategy_message");
        String text = texts.get(Math.floorMod(Objects.hashCode(c.str("eventCode")), texts.size())).get(1);
        String id = s.newId("r");
        s.strategyRecords.put(id, map("user", c.user, "provider", provider, "event", c.str("eventCode"), "text", text));
        // the quick replies the user may answer with, each naming this record
        List<Object> replies = new ArrayList<>();
        for (List<String> reply : s.seed.dicts.get("strategy_reply")) {
            replies.add(map("id", reply.get(0), "recordDetailId", id, "content", reply.get(1)));
        }
        Person user = c.user;
        c.after.add(() -> s.deliverIm(provider, user, text, map("recordDetailId", id, "eventCode", c.str("eventCode"), "strategyMessage", replies)));
        return null;
    }

    // ---- calls ----

    Object invite(Call c) throws Fail {
        Person to = provider(c.str("toUserId"));
        for (Channel old : s.channels.values()) {
            if (old.from == c.user && "inviting".equals(old.status)) {
                s.close(old, "canceled", "replaced", c.after);
            }
        }
        if (!to.online) {
            throw new Fail(4013, to.nickName + " is offline now");
        }
        if (s.activeChannel(to) != null) {
            throw new Fail(4012, to.nickName + " is in another call");
        }
        if (c.user.balance < to.talkPrice) {
            throw new Fail(4002, "insufficient balance");
        }
        Channel ch = newChannel(c.user, to, c.str("type"));
        ch.source = c.str("source");
        return channelInfo(ch, c.user);
    }

    Channel newChannel(Person from, Person to, String type) {
        Channel ch = new Channel();
        ch.id = s.newId("c");
        ch.orderId = s.newId("o");
        ch.name = "room_" + ch.id;
        ch.type = type;
        ch.from = from;
        ch.to = to;
        ch.price = ch.provider().talkPrice;
        s.channels.put(ch.id, ch);
        return ch;
    }

    Map<String, Object> channelInfo(Channel ch, Person me) {
        return map("id", ch.id, "type", ch.type, "orderId", ch.orderId, "orderType", ch.type, "fromUserId", ch.from.userId,
                "toUserId", ch.to.userId, "rtcChannelName", ch.name, "rtcToken", "rtc-" + ch.id + "-" + me.userId,
                "rtcUid", rtcUid(me), "pageSource", ch.source);
    }

    static int rtcUid(Person p) {
        return Integer.parseInt(p.userId.substring(1));
    }

    /** The channel named by "id" or "channelId" (its id or order id) that the user takes part in, in the given status, as caller or callee when asked. */
    Channel channel(Call c, String status, Boolean caller) throws Fail {
        String id = c.str("id") != null ? c.str("id") : c.str("channelId");
        Channel ch = s.channels.get(id);
        for (Channel other : s.channels.values()) {
            if (ch == null && other.orderId.equals(id)) {
                ch = other;
            }
        }
        if (ch == null || (ch.from != c.user && ch.to != c.user)) {
            throw new Fail(4004, "no such channel");
        }
        if ((status != null && !status.equals(ch.status)) || (caller != null && (ch.from == c.user) != caller)) {
            throw new Fail(4005, "the channel is " + ch.status);
        }
        return ch;
    }

    Object end(Call c, Channel ch, String status) {
        s.close(ch, status, c.str("reason"), c.after);
        return null;
    }

    Object accept(Call c) throws Fail {
        Channel ch = channel(c, "inviting", false);
        if (c.user.balance < ch.price) {
            throw new Fail(4002, "insufficient balance");
        }
        ch.status = "calling";
        ch.startMs = System.currentTimeMillis();
        return map("callStatus", 1, "rtcChannelName", ch.name, "rtcChannelType", ch.type, "rtcToken", "rtc-" + ch.id + "-" + c.user.userId,
                "rtcUid", rtcUid(c.user), "signalUid", rtcUid(c.user));
    }

    /** A provider offers the user a call; the user answers it by calling them. */
    Object offerSalesCall(Call c) throws Fail {
        Person provider = provider(c.str("providerUserId"));
        if (!"online".equals(s.onlineState(provider))) {
            throw new Fail(4012, provider.nickName + " cannot call now");
        }
        String id = s.newId("s");
        s.salesCalls.put(id, map("user", c.user, "provider", provider, "event", c.str("eventCode"), "status", "offered"));
        Map<String, Object> card = s.card(provider, c.user);
        Map<String, Object> payload = map("id", id, "type", "2", "userId", provider.userId, "userImId", provider.imId,
                "nickName", provider.nickName, "face", card.get("face"), "gender", provider.gender,
                "source", "provider", "tags", card.get("tags"));
        Person user = c.user;
        c.after.add(() -> s.pushRtm(user, "RTC_EVENT_SALES_CALL", payload));
        return null;
    }

    Map<String, Object> salesCall(Call c) throws Fail {
        Map<String, Object> offer = s.salesCalls.get(c.str("id"));
        if (offer == null || offer.get("user") != c.user) {
            throw new Fail(4004, "no such call");
        }
        if (!"offered".equals(offer.get("status"))) {
            throw new Fail(4005, "the call was " + offer.get("status"));
        }
        return offer;
    }

    Object history(Call c) {
        String type = (String) c.sub("parmas").get("type");
        List<Channel> ended = new ArrayList<>();
        for (Channel ch : s.channels.values()) {
            if ((ch.from == c.user || ch.to == c.user) && ch.endMs > 0) {
                ended.add(0, ch);
            }
        }
        List<Object> rows = new ArrayList<>();
        for (Channel ch : ended) {
            Person p = ch.provider();
            // the app's tabs ask for type "" (all), "1" (missed: a provider's call left unanswered) or "2" (the others)
            String kind = ch.startMs == 0 && ch.from.provider ? "1" : "2";
            String status = "canceled".equals(ch.status) ? "cancel" : "rejected".equals(ch.status) ? "decline" : ch.status;
            long duration = ch.startMs == 0 ? 0 : (ch.endMs - ch.startMs) / 1000;
            if (isEmpty(type) || type.equals(kind)) {
                rows.add(map("id", ch.id, "type", kind, "status", status,
                        "statusDesc", ch.startMs == 0 ? ("1".equals(kind) ? "Missed" : "cancel".equals(status) ? "Canceled" : "Declined")
                                : String.format("%02d:%02d", duration / 60, duration % 60),
                        "duration", duration, "orderTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(ch.createdMs)),
                        "providerId", p.userId, "providerImId", p.imId, "providerNickName", p.nickName, "providerFace", s.face(p),
                        "providerSource", "provider"));
            }
        }
        return c.page(rows);
    }

    // ---- random match ----

    Object queueInfo(Call c) {
        return map("index", s.queue.indexOf(c.user) + 1, "count", s.queue.size());
    }

    /** The user at the head of the queue is matched with a free provider, and told so over RTM. */
    void tryMatch(Call c) {
        Person user = c.user;
        Person provider = s.queue.isEmpty() || s.queue.get(0) != user ? null : freeProvider(user, null);
        if (provider == null) {
            return;
        }
        s.queue.remove(user);
        boolean byCard = user.cards > 0;
        if (byCard) {
            user.cards--;
        }
        Channel ch = newChannel(user, provider, "1");
        ch.status = "calling";
        ch.startMs = System.currentTimeMillis();
        ch.paidMinutes = byCard ? 1 : 0;
        Map<String, Object> info = channelInfo(ch, user);
        Map<String, Object> payload = map("channelId", ch.id, "channelType", ch.type, "orderId", ch.orderId, "orderType", ch.type,
                "price", String.valueOf(ch.price), "rtcChannelName", ch.name,
                "channelInfo", map("status", "calling", "countdown", 0, "reduceCardTime", byCard ? 60 : 0),
                "user", rtcUser(user, info.get("rtcToken")), "provider", rtcUser(provider, "rtc-" + ch.id + "-" + provider.userId));
        c.after.add(() -> s.pushRtm(user, "RTC_MATCH_NOTIFY", payload));
    }

    Map<String, Object> rtcUser(Person p, Object token) {
        Map<String, Object> card = s.card(p, null);
        return map("userId", p.userId, "imId", p.imId, "nickName", p.nickName, "face", card.get("face"), "gender", p.gender,
                "source", card.get("source"), "tags", card.get("tags"), "rtcToken", token, "rtcUid", p.provider ? 0 : rtcUid(p));
    }

    // ---- uploads ----

    Object upload(Call c) {
        List<Object> out = new ArrayList<>();
        for (Object o : (List<?>) c.body.get("files")) {
            Object[] file = (Object[]) o;
            String name = s.newId("f") + "-" + file[0];
            s.files.put(name, (byte[]) file[1]);
            out.add(map("fileUrl", s.url + "/files/" + name));
        }
        return out;
    }

    static boolean isEmpty(String v) {
        return v == null || v.isEmpty();
    }
}
