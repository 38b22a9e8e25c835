/*
 * Sets up process-wide services when the Android application starts and holds the camera manager
 * shared with the rest of the app. onCreate runs the init steps in a fixed order: chat client, URL
 * constants, session restore, bridge routes, push token, attribution tracker, HTTP cache, then the
 * camera on a background thread. The push token and attribution device id are stored in static
 * DeviceParams fields, and submitThirdPartyInfo later reads those fields to report them for a
 * logged-in user. The push token and the camera manager are filled in asynchronously, so they may
 * still be unset right after onCreate returns.
 */
package app.main;

import app.call.NimManager;

import app.jsbridge.HomeHandler;
import app.jsbridge.MatchTabHandler;
import app.jsbridge.OpenImTabHandler;
import app.jsbridge.SquareTabHandler;
import app.jsbridge.MyTabHandler;
import app.jsbridge.UserProfileHandler;
import app.jsbridge.VideoChatHandler;
import app.jsbridge.OpenChatHandler;
import app.jsbridge.ProfileHandler;
import app.jsbridge.MediaPickerHandler;
import app.jsbridge.PurchaseHandler;
import app.jsbridge.GooglePayHandler;
import app.jsbridge.PromoCodeHandler;
import app.jsbridge.UserInfoHandler;

import app.bridge.BackHandler;
import app.bridge.CloseActivityHandler;
import app.bridge.GetStorageHandler;
import app.bridge.LocationHandler;
import app.bridge.ModelDataHandler;
import app.bridge.OpenBrowserHandler;
import app.bridge.PutStorageHandler;
import app.bridge.RecordAudioPermissionHandler;
import app.bridge.ReloadUrlHandler;
import app.bridge.SetTitleHandler;
import app.bridge.TrackEventHandler;

import app.session.AccountManager;

import api.CallApi;
import app.remote.call.CallApiRepository;

import app.chat.ChatSubscription;

import app.core.ComponentManager;
import rx.ResultCallback2;
import rx.RxSchedulers;
import app.core.WebUrls;

import utils.DeviceUtils;
import utils.LogUtils;

import app.config.AppConfig;
import app.config.DeviceParams;

import app.attribution.AttributionTracker;
import app.logging.SdkLogLevel;
import app.router.Router;

import com.belsavan.call.R;

import android.content.Context;
import android.net.http.HttpResponseCache;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.entity.NullResult;
import com.dravano.platform.entity.ThirdKeyBean;

import io.agora.capture.video.camera.CameraVideoManager;

import java.io.File;
import java.io.IOException;

public class BelsaVanApplication extends BaseApplication {
    public static final String TAG = BelsaVanApplication.class.getSimpleName();

    /**
     * Assigned once by the background thread that initCameraAsync starts, and null until that
     * thread finishes; volatile so other threads see the assignment without locking.
     */
    public volatile CameraVideoManager cameraManager;

    public static String getTag() {
        return TAG;
    }

    /**
     * Registered by initKochava as the tracker's completion listener; the logged time is the
     * milliseconds since initKochava began, e.g. beginTime 1000 and completion at 1350 logs 350.
     */
    public static void logKochavaInit(long beginTime, ChatSubscription actualSubscription) {
        long endTime = System.currentTimeMillis();
        LogUtils.d(TAG, "-->kochava completed time:" + (endTime - beginTime));
        LogUtils.d(TAG, "-->kochava onCompletedInit：" + actualSubscription.getState());
    }

    /**
     * A failed task returns early and leaves DeviceParams.sessionId with whatever it held before;
     * a successful one stores the token there, where submitThirdPartyInfo picks it up as
     * firebaseToken.
     */
    public static void handleFcmToken(Task<String> task) {
        if (!task.isSuccessful()) {
            LogUtils.d(TAG, "-->Fetching FCM registration token failed");
            return;
        }
        // Get new FCM registration token
        String token = task.getResult();
        DeviceParams.sessionId = token;
        LogUtils.d(TAG, "-->fcm token:" + token);
    }

    // Reports the collected third-party identifiers to the server for a logged-in user
    public static void submitThirdPartyInfo() {
        if (!AccountManager.getInstance().isLoggedIn())
            return;

        // Values come from static DeviceParams fields filled by other init steps: firebaseToken
        // from sessionId (set by handleFcmToken) and kochavaId from appName (set by initKochava);
        // calling this before the token task completes sends the value present at that moment.
        ThirdKeyBean data = ThirdKeyBean.builder()
                .adid(DeviceParams.appVersionName)
                .firebaseToken(DeviceParams.sessionId)
                .kochavaId(DeviceParams.appName)
                .afID(DeviceParams.extra)
                .build();

        // The request runs on the IO scheduler and its callbacks on the main thread; either
        // outcome is only logged, with no retry.
        CallApiRepository.getInstance(ComponentManager.getInstance().create(CallApi.class))
                .bindThirdParty(data)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<NullResult>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        LogUtils.e(BelsaVanApplication.getTag(), "-->submitThirdInfo onFailure, errorCode:" + errorCode + ", errorMsg:" + errorMsg);
                    }

                    @Override
                    public void onSuccess(NullResult response) {
                        LogUtils.d(BelsaVanApplication.getTag(), "-->submitThirdInfo onSuccess");
                    }
                });
    }

    /**
     * Runs on the thread started by initCameraAsync and uses the application context, so the
     * manager is not tied to any Activity's lifetime.
     */
    private void initCameraManager() {
        Context context = getApplicationContext();
        cameraManager = new CameraVideoManager(context);
    }

    public final void initKochava() {
        final long beginTime = System.currentTimeMillis();
        LogUtils.d(TAG, "-->Kochava init beginTime:" + beginTime);

        AttributionTracker.getInstance().start(getApplicationContext(), "YOUR_KOCHAVA_APP_GUID");
        // The device id is read right after start and copied into DeviceParams.appName, which
        // submitThirdPartyInfo sends as kochavaId.
        final String kochavaDeviceId = AttributionTracker.getInstance().getDeviceId();
        LogUtils.d(TAG, "-->kochava deviceId：" + kochavaDeviceId);
        DeviceParams.appName = kochavaDeviceId;

        AttributionTracker.getInstance().setCompletedInitListener(actualSubscription -> logKochavaInit(beginTime, actualSubscription));

        // Tracker logging follows AppConfig.debug: full debug output in debug builds, none
        // otherwise.
        if (AppConfig.debug) {
            AttributionTracker.getInstance().setLogLevel(SdkLogLevel.DEBUG);
        } else {
            AttributionTracker.getInstance().setLogLevel(SdkLogLevel.NONE);
        }
    }

    public final void initFcmToken() {
        // Without Google Play services no token is requested and DeviceParams.sessionId is left
        // unchanged; otherwise the token arrives later through handleFcmToken.
        if (!DeviceUtils.isGmsAvailable()) return;
        FirebaseMessaging
                .getInstance()
                .getToken()
                .addOnCompleteListener(task -> handleFcmToken(task));
    }

    // Maps web bridge paths to their native handlers
    public final void initRouter() {
        // Each bridge path gets one handler instance created here at startup; paths are registered
        // through three different methods (external, internal, callback) on the shared Router
        // instance.
        Router.instance.addExternal("/home", new HomeHandler())
                .addExternal("/match", new MatchTabHandler())
                .addExternal("/square", new SquareTabHandler())
                .addExternal("/im", new OpenImTabHandler())
                .addExternal("/chat", new OpenChatHandler())
                .addExternal("/my", new MyTabHandler())
                .addExternal("/providerHome", new ProfileHandler())
                .addExternal("/userHome", new UserProfileHandler())
                .addInternal("/goNative", new VideoChatHandler())
                .addCallback("/chooseAndUpload", new MediaPickerHandler())
                .addCallback("/getGoodsList", new PurchaseHandler())
                .addCallback("/pay", new GooglePayHandler())
                .addCallback("/closeNative", new PromoCodeHandler())
                .addCallback("/getUserInfo", new UserInfoHandler())
                .addCallback("/back", new BackHandler())
                .addCallback("/close", new CloseActivityHandler())
                .addCallback("/getStorage", new GetStorageHandler())
                .addCallback("/putStorage", new PutStorageHandler())
                .addCallback("/getLocation", new LocationHandler())
                .addCallback("/modelData", new ModelDataHandler())
                .addCallback("/openBrowser", new OpenBrowserHandler())
                .addCallback("/requestPermission", new RecordAudioPermissionHandler())
                .addCallback("/reloadUrl", new ReloadUrlHandler())
                .addCallback("/setTitle", new SetTitleHandler())
                .addCallback("/trackEvent", new TrackEventHandler());
    }

    public void initHttpCache() {
        try {
            // The cache lives in an "http" subfolder of the app cache directory with a limit of
            // 128 * 1024 * 1024 = 134,217,728 bytes; an IOException is only printed and startup
            // continues without the cache.
            HttpResponseCache.install(new File(getApplicationContext().getCacheDir(), "http"), 128 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void initConstants() {
        // Copies the profile page URLs from string resources into static WebUrls fields so other
        // code can read them without a Context.
        WebUrls.userHome = DeviceUtils.getString(R.string.USER_HOME_URL);
        WebUrls.providerHome = DeviceUtils.getString(R.string.PROVIDER_HOME_URL);
    }

    public final void initCameraAsync() {
        // Each call starts a new plain thread, so a second call would build another manager and
        // replace the field.
        new Thread(this::initCameraManager).start();
    }

    public CameraVideoManager getCameraManager() {
        // Returns null until the background thread from initCameraAsync has assigned the manager.
        return cameraManager;
    }

    @Override
    public void onCreate() {
        // The steps below run in this order on the main thread; only the push token request and
        // camera creation finish later.
        super.onCreate();

        NimManager.getInstance().init(this);
        initConstants();
        AccountManager.getInstance().restoreSession();
        initRouter();
        initFcmToken();
        initKochava();
        initHttpCache();
        initCameraAsync();
    }

}
