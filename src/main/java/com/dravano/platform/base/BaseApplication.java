/*
 * Initialises app-wide state on startup. It stores itself as a static instance for getAppContext,
 * registers activity lifecycle callbacks that track the activity stack and the
 * foreground/background state, initialises AppSdk, fills DeviceParams with device and version
 * data, and applies the locale. When the app moves between foreground and background, the
 * callbacks update isInBackground and foregroundState, and appStateCallback then posts an
 * AppStateBean carrying foregroundState through ServiceContainer. Static helpers give access to
 * the main-thread Handler, a lazily made ModuleInitializer and saved language settings.
 */
package com.dravano.platform.base;

import initializer.ModuleInitializer;

import app.event.ServiceContainer;

import app.callback.VoidCallback;

import utils.DeviceInfo;
import utils.DeviceUtils;
import utils.LocaleHelper;

import app.activity.ActivityStack;
import app.cache2.ConfigItem;
import app.cache2.SharedPrefsUtil;
import app.config.DeviceParams;

import sdk.AppSdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.dravano.platform.entity.AppStateBean;

import java.util.Objects;

public class BaseApplication extends Application {

    public ModuleInitializer moduleInitializer;

    public static BaseApplication instance;

    /**
     * Holds 0 while any activity is started and 1 once all are stopped; set by the lifecycle
     * callbacks.
     */
    public static int foregroundState;

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runOnMainThread(Runnable command) {
        // Runs the command inline when already on the main looper's thread; otherwise posts it to
        // mainHandler to run later on that thread.
        boolean isRunOnMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (isRunOnMainThread) {
            command.run();
        } else {
            mainHandler.post(command);
        }
    }

    /**
     * 是否处于后台状态
     */
    public static boolean isInBackground = false;

    public static boolean setInBackground(boolean inBackground) {
        isInBackground = inBackground;
        return isInBackground;
    }

    public static Application getAppContext() {
        Objects.requireNonNull(instance, "please inherit BaseApplication or call setApplication.");
        return instance;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static ModuleInitializer getModuleInitializer(Context context) {
        // A null context falls back to the stored instance. The application context must be a
        // BaseApplication, or the cast throws ClassCastException. The initializer is created on
        // first use and then reused.
        Application application = (Application) (context == null ? BaseApplication.getAppContext() : context).getApplicationContext();
        BaseApplication base = (BaseApplication) application;
        if (base.moduleInitializer == null) {
            base.moduleInitializer = base.createModuleInitializer();
        }
        return base.moduleInitializer;
    }

    public final ModuleInitializer createModuleInitializer() {
        return new ModuleInitializer(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set here, before onCreate, so getAppContext works as early as possible; it throws
        // NullPointerException with a message if called before this point.
        instance = this;
    }

    public static boolean isInBackgroundState() {
        return isInBackground;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleHelper.applyLocale(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // appStateCallback is an instance field, so it is already set when onCreate runs.
        registerLifecycleCallbacks(this, appStateCallback);
        initCrashSdk();
        initDeviceProfile(this);
        LocaleHelper.applyLocale(this);
    }

    public static void logInfo(String language) {
        // Saves the given language under the firstSelectLanguage config item.
        SharedPrefsUtil.saveItems(ConfigItem.firstSelectLanguage().withValue(language));
    }

    public static void setChannel(String channel) {
        SharedPrefsUtil.saveItems(ConfigItem.appSelectLanguage().withValue(channel));
        // Besides being saved, the value also becomes the acceptLanguage device parameter held in
        // memory.
        DeviceParams.acceptLanguage = channel;
    }

    public void initCrashSdk() {
        AppSdk.init(this, "YOUR_APP_ID");
    }

    public void initDeviceProfile(Context appContext) {
        // Fills static DeviceParams fields once at startup from the given context and the device
        // info helpers.
        DeviceParams.vcode = String.valueOf(DeviceUtils.getVersionCode(appContext));
        DeviceParams.ver = DeviceUtils.getVersionName(appContext);
        DeviceParams.deviceModel = DeviceInfo.getDeviceModel();
        DeviceParams.did = DeviceInfo.getDid(appContext);
        DeviceParams.channel = DeviceUtils.getMetaData(appContext, "CHANNEL_VALUE");
        DeviceParams.osName = DeviceUtils.getOsName(appContext);
        DeviceParams.brand = DeviceInfo.getBrand();
        DeviceParams.osVersion = DeviceInfo.getOsVersion();
        DeviceParams.sysLanguage = DeviceInfo.getSysLanguage();
        DeviceParams.country = DeviceInfo.getCountry();
    }

    /**
     * Registers activity lifecycle callbacks that track the activity stack and the foreground state.
     *
     * @param application The application
     */
    public synchronized static void registerLifecycleCallbacks(@NonNull Application application, final VoidCallback voidCallback) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Counts activities between onStart and onStop. Only the change from 0 to 1 and from 1
            // to 0 marks a move to the foreground or background.
            private int startedActivityCount = 0;
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityStack.getInstance().push(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (startedActivityCount == 0) {
                    setInBackground(false);
                    foregroundState = 0;
                    // On entering the foreground the callback's onError is called, and on leaving
                    // it onSuccess is called; appStateCallback treats both alike.
                    if (voidCallback != null) voidCallback.onError();
                }
                startedActivityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Example: activity A stops after B starts, so the count goes 1, 2, 1 and the app
                // is never seen as in the background.
                startedActivityCount--;
                if (startedActivityCount == 0) {
                    setInBackground(true);
                    foregroundState = 1;
                    if (voidCallback != null) voidCallback.onSuccess();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStack.getInstance().removeActivity(activity);
            }
        });
    }

    public VoidCallback appStateCallback = new VoidCallback() {
        @Override
        public void onSuccess() {
            // Both branches post the current foregroundState, so subscribers learn the new state
            // from the bean: 0 for foreground or 1 for background.
            ServiceContainer.getInstance().post(new AppStateBean(foregroundState));
        }

        @Override
        public void onError() {
            ServiceContainer.getInstance().post(new AppStateBean(foregroundState));
        }
    };
}
