/*
 * Runs a repeating heartbeat on the Handler from BaseApplication.getMainHandler() for as long as
 * this started service lives. onCreate reads the interval and an on/off switch from the init
 * config. When the switch is on, it posts keepLiveTask, which reports whether the app is in the
 * foreground and then reposts itself after keepLiveIntervalMs. startKeepLive and stopKeepLive
 * start and stop the service, and onDestroy removes the pending task so no further heartbeats run.
 */
package app.push;

import app.call.api.CallApi;

import app.remote.call.CallApiRepository;

import app.core.ComponentManager;

import rx.ResultCallback2;

import rx.RxSchedulers;

import utils.LogUtils;

import app.billing.manager.BillingManager;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.entity.NullResult;

import app.activity.ActivityStack;

import app.session.InitStore;

/**
 * 定时任务
 */
public class KeepAliveService extends Service {
    public static final String logTag = KeepAliveService.class.getSimpleName();

    /**
     * Static, so the value set by the latest onCreate is shared by any code reading it through the
     * class.
     */
    public static long keepLiveIntervalMs; // 默认间隔为 10秒
    public Handler handler;
    public CallApi liveRepository;

    public final Runnable keepLiveTask = new Runnable() {

        @Override
        public void run() {
            LogUtils.d(logTag, "-->start taskKeepLive");
            reportKeepLive();
            // Reposting from inside the task is what makes it repeat; removing keepLiveTask in
            // cancelKeepLive breaks the chain.
            handler.postDelayed(keepLiveTask, keepLiveIntervalMs);
        }
    };


    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = BaseApplication.getMainHandler();
        liveRepository = CallApiRepository.getInstance(ComponentManager.getInstance().create(api.CallApi.class));
        // The config gives seconds; for example 30 becomes 30000 ms, while 0 or a negative value
        // falls back to 10000 ms.
        keepLiveIntervalMs = InitStore.getInstance().getInitBean().getInitConfig().getUmsKeepaliveIntvl();
        if (keepLiveIntervalMs <= 0) {// 兼容没配置
            keepLiveIntervalMs = 10_000;
        } else {
            keepLiveIntervalMs *= 1000; //秒单位转换成毫秒
        }
        // The interval is computed even when this flag is 0, but in that case the task is never
        // posted.
        int umsKeepaliveEnable = InitStore.getInstance().getInitBean().getInitConfig().getUmsKeepaliveEnable(); // 0 不开启
        if (umsKeepaliveEnable == 0) {
           return;
        }
        scheduleKeepLive();
    }


    /**
     * 停止心跳轮询
     */
    public static void stopKeepLive(Context context) {
        context.stopService(new Intent(context, KeepAliveService.class));
    }

    /**
     * 启动轮询
     */
    public static void startKeepLive(Context context) {
        context.startService(new Intent(context, KeepAliveService.class));
    }

    public final void reportKeepLive() {
        if (liveRepository == null) {
            LogUtils.e(logTag, "-->app data source is null");
            return;
        }
        // Sent with each heartbeat as "foreground" or "background", depending on whether
        // ActivityStack reports the app as active at that moment.
        String status = ActivityStack.getInstance().isAppActive() ? "foreground" : "background";
        liveRepository.removeItem(status)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<NullResult>() {
                    @Override
                    public void onSuccess(NullResult item) {
                        LogUtils.d(logTag, "-->keepLive onSuccess");
                    }

                    @Override
                    public void onFailure(int errorCode, String errMsg) {
                        LogUtils.e(logTag, "-->keepLive onFailure: code=" + errorCode + ",msg=" + errMsg);
                    }
                });
        // Each heartbeat also calls queryPurchases for as long as BillingManager reports busy, so
        // the query repeats at the heartbeat interval.
        if (BillingManager.getInstance().isBusy()) {
            BillingManager.getInstance().queryPurchases(2);
        }
    }

    /**
     * 开始轮询定时器
     */
    public final void scheduleKeepLive() {
        if (handler != null) {
            // post rather than postDelayed sends the first heartbeat at once; later ones wait
            // keepLiveIntervalMs.
            handler.post(keepLiveTask);
        }
    }

    /**
     * 取消轮询定时器
     */
    public final void cancelKeepLive() {
        if (handler != null) {
            LogUtils.d(logTag, "-->stop taskKeepLive");
            handler.removeCallbacks(keepLiveTask);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.d(logTag, "-->whiteService->onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // 释放定时器
        cancelKeepLive();
        super.onDestroy();
    }



}
