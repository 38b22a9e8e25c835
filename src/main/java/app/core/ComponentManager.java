/*
 * Builds one Retrofit instance and hands out service proxies from it. The instance sits on an
 * OkHttp client whose only interceptor is HeaderInterceptor, uses Gson to convert bodies and uses
 * RxJava 2 to adapt calls. getInstance makes the shared instance lazily under a class lock, and
 * create returns a proxy for any service interface.
 */
package app.core;

import app.config.AppConfig;
import app.net.interceptor.HeaderInterceptor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the server's Retrofit services on one OkHttp client that signs and encrypts every request
 * through HeaderInterceptor. AppConfig.baseUrl is read when the instance is first made.
 */
public class ComponentManager {
    /**
     * Volatile, so the double-checked lock in getInstance never hands another thread a partly
     * built instance.
     */
    public static volatile ComponentManager instance;
    public final Retrofit retrofit;

    public ComponentManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static ComponentManager getInstance() {
        // The unlocked check skips the lock once the instance exists. The second check, inside the
        // lock, stops two racing first callers from each building a client.
        if (instance == null) {
            synchronized (ComponentManager.class) {
                if (instance == null) {
                    instance = new ComponentManager();
                }
            }
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
