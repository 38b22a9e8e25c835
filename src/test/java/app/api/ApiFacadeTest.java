/*
 * Sends one fans-list request at a time through the app's repository and network stack to an
 * in-process HTTP server, and checks which callback each kind of server answer reaches. The server
 * handler rebuilds the request signature from the key, body, nonce and timestamp headers, decrypts
 * the body and records its path and paging values. It then takes the next queued reply and sends
 * it either as a bare HTTP status or as an encrypted body with its key header. startServer must
 * run first, because it points the base URL at the new port and clears the cached instances.
 * fetchFans queues a reply, subscribes, and pumps the main looper until enough outcomes have
 * arrived.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.config.AppConfig;
import app.config.DeviceParams;
import app.core.ComponentManager;
import app.di.Injection;
import app.event.ServiceContainer;
import app.remote.call.CallApiRepository;

import com.belsavan.call.bean.FansBean;
import com.dravano.platform.entity.LoginStateEvent;
import com.dravano.platform.entity.PageListBean;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedDeque;

import rx.ResultCallback2;
import rx.RxSchedulers;
import util.CryptoUtil;

/**
 * One facade call through the repository, Retrofit, OkHttp and HeaderInterceptor to a loopback
 * server that checks the signature, decrypts the body and answers encrypted, as the real one does.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiFacadeTest {
    private HttpServer server;
    /**
     * Replies the test queues for the server, taken in order, one per request. The deque is
     * concurrent because the test thread adds to it while the server's handler thread polls it.
     */
    private final Deque<String> replies = new ConcurrentLinkedDeque<>();
    /**
     * One entry per request the server received, written on the server's thread and compared on
     * the test thread, hence the synchronized wrapper.
     */
    private final List<String> seen = Collections.synchronizedList(new ArrayList<>());
    /**
     * Callback results and logout events in arrival order. It is never cleared, so each expected
     * count given to fetchFans is a running total.
     */
    private final List<String> outcomes = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free loopback port, and a backlog of 0 takes the system
        // default, so parallel runs don't clash.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
        // The URL is built from the port actually bound, which is known only after create.
        AppConfig.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        DeviceParams.acceptLanguage = "en";
        DeviceParams.channel = "test";
        // Setting these three instance fields to null keeps objects made for an earlier test's
        // server and port from being reused.
        ComponentManager.instance = null;
        CallApiRepository.instance = null;
        ApiFacade.instance = null;
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, without waiting for open exchanges to finish.
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Headers headers = exchange.getRequestHeaders();
        String data;
        try (InputStream in = exchange.getRequestBody()) {
            data = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String key = headers.getFirst("key");
        // The signature is recomputed over key, body, nonce and timestamp in that order. Any
        // mismatch is recorded, and the final assertion then fails.
        String sign = CryptoUtil.hash(CryptoUtil.join(new String[]{key, data, headers.getFirst("nonce"), headers.getFirst("timestamp")}));
        if (sign.equals(headers.getFirst("sign"))) {
            try {
                // The body is decrypted with the key sent in the header. A body that fails to
                // decrypt, or that lacks pageNum or pageSize, is recorded as unreadable.
                JSONObject body = new JSONObject(CryptoUtil.decrypt(data, key));
                seen.add(exchange.getRequestURI().getPath() + " " + body.getInt("pageNum") + " " + body.getInt("pageSize"));
            } catch (Exception e) {
                seen.add("unreadable body");
            }
        } else {
            seen.add("bad signature");
        }
        String text = replies.poll();
        // A reply such as "HTTP 502" sends status 502 with no body (length -1); substring(5) drops
        // the "HTTP " prefix.
        if (text.startsWith("HTTP ")) {
            exchange.sendResponseHeaders(Integer.parseInt(text.substring(5)), -1);
            exchange.close();
            return;
        }
        // encrypt returns the ciphertext under "data" and the key the client needs under "key",
        // which goes back as a response header.
        Map<String, String> reply = CryptoUtil.encrypt(text);
        byte[] bytes = reply.get("data").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("key", reply.get("key"));
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /**
     * The expected count is cumulative. For example, the 6001 reply adds both a logout event and a
     * failure, taking outcomes from 2 to 4.
     */
    private void fetchFans(String reply, int expectedOutcomes) throws InterruptedException {
        replies.add(reply);
        // Page 1 with size 20 is what the server must see as "1 20" in seen.
        Injection.provideRepository().getFansList(1, 20)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<PageListBean<FansBean>>() {
                    @Override
                    public void onSuccess(PageListBean<FansBean> page) {
                        outcomes.add("success " + page.getList().get(0).getNickName());
                    }

                    @Override
                    public void onFailure(int code, String errorMessage) {
                        outcomes.add("failure " + code + " " + errorMessage);
                    }
                });
        // The deadline is 10 seconds. Idling the main looper runs callbacks delivered to the main
        // thread, and the 10 ms sleep gives the I/O thread time. On timeout the method just
        // returns, and the final comparison shows what was missing.
        long end = System.currentTimeMillis() + 10000;
        while (outcomes.size() < expectedOutcomes && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void eachServerCodeReachesItsCallback() throws InterruptedException {
        // Logout events go into the same list as the callbacks, so their order relative to the
        // failures is checked too.
        ServiceContainer.getInstance().observe(LoginStateEvent.class)
                .subscribe(event -> outcomes.add("logout " + event.getCode()));

        fetchFans("{\"code\":200,\"data\":{\"list\":[{\"nickName\":\"Ann\"}]}}", 1);
        fetchFans("{\"code\":500,\"msg\":\"busy\"}", 2);
        fetchFans("{\"code\":6001,\"msg\":\"expired\"}", 4);
        // With no body at all, the failure carries the HTTP status as its code and the status line
        // as its message.
        fetchFans("HTTP 502", 5);

        assertEquals(Arrays.asList("success Ann", "failure 500 busy", "logout 70010", "failure 6001 expired",
                "failure 502 HTTP 502 Bad Gateway"), outcomes);
        String path = "/api/v1/ums/relation/selectFansList 1 20";
        // Four equal entries mean that every request, including the one answered with 502, passed
        // the signature check and decrypted to page 1, size 20.
        assertEquals(Arrays.asList(path, path, path, path), seen);
    }
}
