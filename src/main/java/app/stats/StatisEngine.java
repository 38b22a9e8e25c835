/*
 * Sends analytics events as JSON over OkHttp to the trace-record endpoint. postEvent wraps the
 * name, page and optional data in an EventBean, and dispatchEvent serializes the bean with
 * JsonUtil. uploadTraceRecord then adds device and session headers from DeviceParams and posts the
 * body asynchronously, only logging the outcome. The singleton owns one OkHttpClient with
 * 30-second connect and read timeouts, and the static eventData map is shared across postEvent
 * calls.
 */
package app.stats;

import app.config.AppConfig;
import app.config.DeviceParams;

import payload.JsonPayload;

import utils.JsonUtil;
import utils.LogUtils;
import utils.StringUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import android.text.TextUtils;

import com.dravano.platform.entity.EventBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class StatisEngine {
    public static StatisEngine instance;
    /**
     * Static and reused: every non-JSON post clears and refills it, and every constructor call
     * replaces it.
     */
    public static Map<String, String> eventData;
    public OkHttpClient httpClient;
    public StatisEngine(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        httpClient = builder
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .build();
        eventData = new HashMap<>();
    }
    public static StatisEngine getInstance() {
        if (instance == null) {
            synchronized (StatisEngine.class) {
                if (instance == null) {
                    instance = new StatisEngine();
                }
            }
        }
        return instance;
    }
    public String nullToEmpty(String val) {
        // Header values pass through here because OkHttp's Headers.Builder.add rejects null
        // values; both null and "" come back as "".
        if (TextUtils.isEmpty(val)) {
            return "";
        } else {
            return val;
        }
    }
    public void postEvent(String name, String page, String data) {
        EventBean bean;
        // There are three cases. JSON text is kept as a JsonPayload, other text is wrapped as a
        // map under the key data, and empty data gives a null payload. For example, "abc" is not
        // JSON, so the bean carries the map data=abc.
        if (StringUtils.isNotEmpty(data)) {
            if (StringUtils.isJson(data)) {
                bean = new EventBean(page, name, new JsonPayload(data));
            } else {
                // Cleared before the put, so the map holds exactly this one entry when the bean is
                // built.
                eventData.clear();
                eventData.put("data", data);
                bean = new EventBean(page, name, eventData);
            }
        } else {
            bean = new EventBean(page, name, null);
        }
        dispatchEvent(bean);
    }
    public void uploadTraceRecord(String content) {
        //请求头
        Headers.Builder builder = new Headers.Builder();
        builder.add("token", nullToEmpty(DeviceParams.token));//token
        builder.add("did", DeviceParams.did);//deviceId
        builder.add("appId", nullToEmpty(DeviceParams.appId));
        builder.add("productId", nullToEmpty(DeviceParams.productId));//productId
        builder.add("vcode", nullToEmpty(DeviceParams.vcode));//vcode
        builder.add("ver", nullToEmpty(DeviceParams.ver));//ver
        builder.add("dtype", nullToEmpty(DeviceParams.dtype));//dtype
        builder.add("channel", nullToEmpty(DeviceParams.channel));//channel
        builder.add("apiVersion", nullToEmpty(DeviceParams.apiVersion));//apiVersion
        builder.add("country", nullToEmpty(DeviceParams.country));//country
        builder.add("sysLanguage", nullToEmpty(DeviceParams.sysLanguage));//sysLanguage
        builder.add("accept-language", nullToEmpty(DeviceParams.acceptLanguage));//accept-language
        // Milliseconds since the epoch, taken when the request is built.
        builder.add("timestamp", String.valueOf(System.currentTimeMillis()));//timestamp
        //请求体
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        //完整的请求信息
        Request request = new Request.Builder()
                .url(AppConfig.traceRecordUrl)//请求地址
                .headers(builder.build())//请求头
                .post(requestBody)//请求体
                .build();
        // enqueue returns at once, and the callbacks run later on an OkHttp worker thread, where
        // results are only logged.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                LogUtils.e("StatisEngine", "-->record upload onError：" + e.getMessage());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-2xx responses are logged with the status message and closed, since their
                // body is never read on this path.
                if (!response.isSuccessful()) {
                    LogUtils.e("StatisEngine", "-->record upload onFailure：" + response.message());
                    response.close();
                    return;
                }
               // string() reads the whole body and closes it.
               String result = response.body().string();
                if(TextUtils.isEmpty(result)){
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Success is decided by the JSON code field, not the HTTP status. For example,
                    // {"code":200} logs success, while {"code":500} or a body with no code logs
                    // nothing.
                    if (jsonObject.has("code") && 200 == jsonObject.getInt("code")) {
                        LogUtils.i("StatisEngine", "-->record upload onSuccess");
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 将事件序列化为JSON后上传
     */
    public void dispatchEvent(EventBean bean) {
        uploadTraceRecord(JsonUtil.toJson(bean));
    }
}
