/*
 * Checks server rules through the app's own ApiFacade against a local test server: discover
 * paging, follow and blacklist state, gift charging and the match queue. Before each test the
 * server is started. as() then signs in as a device's visitor by resetting the static device
 * params and the facade singletons and registering. ok() blocks on a call and asserts code 200.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.api.ApiFacade;
import app.config.DeviceParams;
import app.core.ComponentManager;
import app.di.Injection;
import app.remote.call.CallApiRepository;

import com.belsavan.call.bean.DiscoverBean;
import com.belsavan.call.bean.LoginBean;
import com.belsavan.call.bean.MatchQueueBean;
import com.belsavan.call.bean.RegisterBean;
import com.dravano.platform.entity.BaseResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.Observable;

/**
 * The server-side rules the app's jobs read, each through the app's own facade, its Retrofit
 * service and the encrypting interceptor, against the stand-in server on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerRulesTest {
    private StandInServer server;
    private ApiFacade api;

    @Before
    public void start() throws Exception {
        server = StandInServer.start();
        // Device params are static and shared by every test in the process, so the language and
        // the channel are fixed before any sign-in.
        DeviceParams.acceptLanguage = "en";
        DeviceParams.channel = "test";
    }

    /** Signs in as the visitor of the given device (the facade is rebuilt: it reads the device id once). */
    private String as(String device) {
        DeviceParams.did = device;
        DeviceParams.token = null;
        ComponentManager.instance = null;
        CallApiRepository.instance = null;
        ApiFacade.instance = null;
        api = Injection.provideRepository();
        LoginBean login = ok(api.register(new RegisterBean(5, null)));
        DeviceParams.token = login.getToken();
        return login.getUserId();
    }

    private static <T> T ok(Observable<BaseResponse<T>> call) {
        BaseResponse<T> response = call.blockingFirst();
        // The server's message is the assertion text, so a failing call shows why it was refused.
        assertEquals(response.getMsg(), 200, response.getCode());
        return response.getData();
    }

    private static int code(Observable<? extends BaseResponse<?>> call) {
        return call.blockingFirst().getCode();
    }

    private List<String> discoverPage(int page, int size) {
        Map<String, Object> query = new HashMap<>();
        query.put("parmas", new HashMap<>());
        query.put("pageNum", page);
        query.put("pageSize", size);
        List<String> ids = new ArrayList<>();
        for (DiscoverBean bean : ok(api.getDiscoverList(query)).getList()) {
            // Each entry joins the user id and the follow status, so the follow test can look for
            // p1002:1.
            ids.add(bean.getUserId() + ":" + bean.getFollowStatus());
        }
        return ids;
    }

    @Test
    public void discoverPagesSplitTheProvidersWithoutOverlapAndEndEmpty() {
        as("paging");
        Set<String> seen = new HashSet<>();
        seen.addAll(discoverPage(1, 2));
        seen.addAll(discoverPage(2, 2));
        seen.addAll(discoverPage(3, 2));
        // Pages hold two entries each: pages 1 and 2 are full and page 3 holds one, so five
        // distinct entries mean the pages do not overlap.
        assertEquals(5, seen.size());
        assertEquals(1, discoverPage(3, 2).size());
        assertTrue(discoverPage(4, 2).isEmpty());
    }

    @Test
    public void followStateShowsInRelationsListsAndFans_andBlacklistingDropsIt() {
        String idol = as("idol");
        String fan = as("fan");
        ok(api.updateCallState("p1002", 0));
        ok(api.updateCallState(idol, 0));
        assertEquals(1, ok(api.getRelations(Collections.singletonList("p1002"))).get(0).getFollow());
        assertTrue(discoverPage(1, 10).contains("p1002:1"));
        // The follow list puts the newest follow first, so with a page size of 1, page 2 is the
        // earlier follow, p1002.
        assertEquals(idol, ok(api.getFollowList(1, 10)).getList().get(0).getToUserId());
        assertEquals("p1002", ok(api.getFollowList(2, 1)).getList().get(0).getToUserId());

        // Registering the same device id again signs in as the same user, which the fans check
        // relies on.
        as("idol");
        assertEquals(fan, ok(api.getFansList(1, 10)).getList().get(0).getFromUserId());

        as("fan");
        // Blacklists p1002 for the fan. The checks below expect the follow flag back at 0 and
        // p1002 gone from discover, whatever its follow status.
        ok(api.updateStatus(0, "p1002"));
        assertEquals(0, ok(api.getRelations(Collections.singletonList("p1002"))).get(0).getFollow());
        assertTrue(discoverPage(1, 10).stream().noneMatch(id -> id.startsWith("p1002:")));
    }

    @Test
    public void aGiftNeedsBalanceAndLowersItByItsPrice() {
        String user = as("gift");
        Map<String, Object> gift = new HashMap<>();
        gift.put("toUserId", "p1001");
        gift.put("shopId", "s1");
        gift.put("itemId", "g2");
        gift.put("number", 1);
        // With a zero balance the gift is refused with 4002 and nothing is charged.
        assertEquals(4002, code(api.postRecord(gift)));
        assertEquals(0.0, ok(api.getUserBalance()).getUserBalance(), 0);

        // Tops up directly on the server: 120 less the gift's price leaves 70, so item g2 costs
        // 50.
        server.recharge(user, 120);
        ok(api.postRecord(gift));
        assertEquals(70.0, ok(api.getUserBalance()).getUserBalance(), 0);
    }

    @Test
    public void theMatchQueueNeedsVipOrCardsAndMovesUpWhenOneAheadCancels() {
        String first = as("queue-1");
        assertEquals(4001, code(api.getMatchState("2")));
        server.setVip(first, true);
        String firstEntry = ok(api.getMatchState("2")).getId();
        server.setVip(as("queue-2"), true);
        ok(api.getMatchState("2"));
        MatchQueueBean place = ok(api.getMatchQueue());
        // queue-2 joined second, so it sits at index 2 of 2.
        assertEquals(2, place.getIndex());
        assertEquals(2, place.getCount());

        as("queue-1");
        // The first user leaves the queue by deleting the entry id it got on joining.
        ok(api.deleteItem(firstEntry));
        as("queue-2");
        // With the one ahead gone, queue-2 moves from 2 to 1.
        assertEquals(1, ok(api.getMatchQueue()).getIndex());
        // at the head, the next poll of the index matches the user with a free provider
        assertEquals(0, ok(api.getMatchQueueInfo()).getIndex());
    }
}
