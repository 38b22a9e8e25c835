/*
 * Rewrites each outgoing call and its reply. intercept first turns the request into a
 * CustomRequestBean through extractRequestBean, which reads the body as JSON and, outside test
 * mode, swaps it for encrypted data plus a key and a nonce. buildRequest then adds the token,
 * timestamp, signature and device headers. After the call, the reply body is read in full,
 * decrypted with the reply's key header when one is present, and put back as a new body. Multipart
 * uploads skip encryption and signing in both directions.
 */
package app.net.interceptor;


import app.config.AppConfig;
import app.config.DeviceParams;

import util.CryptoUtil;
import utils.LogUtils;
import utils.StringUtils;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


import com.dravano.platform.entity.CustomRequestBean;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public final class HeaderInterceptor implements Interceptor {
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Filled once in the constructor, so it holds the DeviceParams values as they were when this
     * interceptor was built.
     */
    public Map<String, String> commonHeaders;

    public HeaderInterceptor() {
        commonHeaders = new HashMap<>();
        commonHeaders.put("ver", DeviceParams.ver);
        commonHeaders.put("vcode", DeviceParams.vcode);
        commonHeaders.put("did", DeviceParams.did);
        commonHeaders.put("dtype", DeviceParams.dtype);
        commonHeaders.put("productId", DeviceParams.productId);
        commonHeaders.put("appId", DeviceParams.appId);
        commonHeaders.put("apiVersion", DeviceParams.apiVersion);
        commonHeaders.put("country", DeviceParams.country);
        commonHeaders.put("sysLanguage", DeviceParams.sysLanguage);
        commonHeaders.put("terminal", DeviceParams.platform);

    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originRequest = chain.request();
        LogUtils.i("HeaderInterceptor", String.format("-->request url=%s, method=%s", originRequest.url(), originRequest.method()));
        CustomRequestBean customBean;
        Request newRequest;
        // If rewriting fails, the call fails: an unsigned, unencrypted request is never sent.
        try {
            customBean = extractRequestBean(originRequest);
            newRequest = buildRequest(customBean);
        } catch (Exception e) {
            e.printStackTrace();
            // Wrapping the exception in IOException lets the failure reach OkHttp's call as a
            // normal I/O error.
            throw new IOException(e);
        }
        Response originResponse = chain.proceed(newRequest);
        LogUtils.d("HeaderInterceptor", "-->response " + originResponse.request().url());
        String response;
        // Decryption mirrors the request side: it applies only to non-test, non-multipart calls,
        // and only when the reply carries a non-empty key header.
        if (!AppConfig.testMode && !customBean.isFile) {
            String key = originResponse.headers().get("key");
            LogUtils.d("HeaderInterceptor", "-->response Key = ");
            if (StringUtils.isNotEmpty(key)) {
                response = CryptoUtil.decrypt(originResponse.body().string(), key);
            } else {
                response = originResponse.body().string();
            }
        } else {
            response = originResponse.body().string();
        }
        LogUtils.d("HeaderInterceptor", "-->response body = " + response);
        // string() consumes the original body, so a new body built from the decoded text must
        // replace it for any later reader.
        return originResponse.newBuilder().body(
                ResponseBody.create(originResponse.body().contentType(), response)
        ).build();
    }

    public CustomRequestBean extractRequestBean(Request request) throws IOException {
        CustomRequestBean bean = new CustomRequestBean();
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            // Multipart bodies are kept as they are; isFile later turns off encryption, signing
            // and response decryption.
            if (requestBody instanceof MultipartBody) {
                bean.request = request;
                bean.isFile = true;
            } else {
                String requestJson;
                if (requestBody instanceof FormBody) {
                    requestJson = encodeFormParams((FormBody) requestBody);
                } else {
                    Buffer buffer = new Buffer();
                    // Any other body is copied into a buffer and decoded with its declared
                    // charset, with UTF-8 as the fallback.
                    requestBody.writeTo(buffer);
                    Charset charset = Charset.forName("UTF-8");
                    MediaType contentType = requestBody.contentType();
                    if (contentType != null) {
                        charset = contentType.charset(charset);
                    }
                    requestJson = buffer.readString(charset);
                }
                LogUtils.d("HeaderInterceptor", "-->request JSON-Params：" + requestJson);
                if (!AppConfig.testMode) {
                    // The map that encrypt returns supplies the key and nonce headers and the data
                    // that becomes the new body.
                    Map<String, String> headers = CryptoUtil.encrypt(requestJson);
                    String key = headers.get("key");
                    String nonce = headers.get("nonce");
                    bean.key = key;
                    bean.nonce = nonce;
                    requestJson = headers.get("data");
                }
                RequestBody newBody = RequestBody.create(MEDIA_TYPE_JSON, requestJson);
                // The rebuilt request always uses POST with a JSON media type, whatever the
                // original method and type were. bean.data keeps the exact body string that the
                // sign covers.
                Request newRequest = request.newBuilder().post(newBody).build();
                bean.request = newRequest;
                bean.data = requestJson;
            }
        }
        return bean;
    }

    public Request buildRequest(CustomRequestBean customBean) {
        Request request = customBean.request;
        Request.Builder requestBuilder = request.newBuilder();
        Headers.Builder headersbuilder = request.headers().newBuilder();
        String token = DeviceParams.token;
        if (StringUtils.isNotEmpty(token)) {
            headersbuilder.add("token", token);
            LogUtils.d("HeaderInterceptor", "-->request token：");
        }
        // Headers are added, not set, so a name already on the request gets a second value.
        headersbuilder.add("accept-language", DeviceParams.acceptLanguage);
        headersbuilder.add("appsFlyerId",DeviceParams.extra);
        headersbuilder.add("channel", DeviceParams.channel);
        // The same timestamp string goes into both the header and the sign, so the two match.
        String timestamp = String.valueOf(System.currentTimeMillis());
        headersbuilder.add("timestamp", timestamp);
        if (!AppConfig.testMode && !customBean.isFile) {
            //密匙
            headersbuilder.add("key", customBean.key);
            headersbuilder.add("nonce", customBean.nonce);
            String sign = generateSign(customBean.key, customBean.nonce, customBean.data, timestamp);
            headersbuilder.add("sign", sign);
        } else {
            headersbuilder.add("debugEnabled", "1");
        }
        // The constructor puts ten entries, so this branch runs. The built headers, token and sign
        // included, are applied only inside it.
        if (commonHeaders.size() > 0) {
            for (Map.Entry<String, String> entry : commonHeaders.entrySet()) {
                // Null device values become empty strings, because OkHttp's Headers.Builder
                // rejects null values.
                String value = entry.getValue() == null ? "" : entry.getValue();
                headersbuilder.add(entry.getKey(), value);
            }
            requestBuilder.headers(headersbuilder.build());
        }
        return requestBuilder.build();
    }

    //签名：按 key、data、nonce、timestamp 的顺序拼接后取摘要
    public static String generateSign(String key, String nonce, String data, String timestamp) {
        // data here is the encrypted body, not the plain JSON, because bean.data is set after
        // encryption.
        return CryptoUtil.hash(CryptoUtil.join(new String[]{key, data, nonce, timestamp}));
    }

    //表单参数转为JSON字符串，值本身是JSON时按对象或数组嵌入
    public String encodeFormParams(FormBody formBody) {
        // An empty form yields an empty body string, not "{}".
        if (formBody.size() == 0) {
            return "";
        }
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < formBody.size(); i++) {
            String name = formBody.name(i);
            String value = formBody.value(i);
            // Example: a=1 and b={"x":2} give {"a":"1","b":{"x":2}}. A JSON-looking value that
            // parses as neither an object nor an array is left out, and a repeated name keeps its
            // last value.
            if (StringUtils.isJson(value)) {
                try {
                    jsonObject.put(name, new JSONObject(value));
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.e("log", "-->not JSONObject, is jsonarray");
                    try {
                        jsonObject.put(name, new JSONArray(value));
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        LogUtils.e("log", "-->Conversion error");
                    }
                }
            } else {
                try {
                    jsonObject.put(name, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonObject.toString();
    }
}
