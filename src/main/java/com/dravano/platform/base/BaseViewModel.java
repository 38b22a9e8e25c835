package com.dravano.platform.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dravano.platform.bus.event.SingleLiveEvent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.io.Serializable;
import java.util.Map;

/**
 * Base of every screen's view model. It holds the model (the data source) under both names the
 * subclasses use, follows the screen's lifecycle, and asks the screen for loading dialogs, toasts,
 * navigation and closing through the events of {@link #getUiEvents()}.
 * <p>The screen calls {@link #onCreate()} and {@link #onDestroy()} itself; the lifecycle hands on
 * start, resume, pause and stop.
 */
public class BaseViewModel<M> extends AndroidViewModel implements DefaultLifecycleObserver {

    public M model;
    public M mModel;
    public UIChangeLiveData uiEvents;
    public WeakReference<Activity> activityRef;

    public BaseViewModel(@NonNull Application application, M model) {
        super(application);
        this.model = model;
        this.mModel = model;
    }

    public void attachActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Receives the screen's intent extras or fragment arguments.
     */
    public void initArguments(Bundle bundle) {
    }

    public UIChangeLiveData getUiEvents() {
        if (uiEvents == null) {
            uiEvents = new UIChangeLiveData();
        }
        return uiEvents;
    }

    public void showLoading() {
        getUiEvents().showDialogEvent.postValue(null);
    }

    public void showLoading(String title) {
        getUiEvents().showDialogEvent.postValue(title);
    }

    public void hideLoading() {
        getUiEvents().finishEvent.postValue(null);
    }

    public void showToast(String msg) {
        getUiEvents().toastEvent.postValue(msg);
    }

    public void startActivity(Class<?> clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put(EventKeys.ACTIVITY_CLASS, clazz);
        getUiEvents().startActivityEvent.postValue(params);
    }

    public void finish() {
        getUiEvents().closeEvent.postValue(null);
    }

    /**
     * The page's script sets the title; screens with a title bar override this.
     */
    public void setTitle(String title) {
    }

    /**
     * The page's script hands its model data (bar colours, visibility, window type) to the
     * screen; screens that show it override this.
     */
    public void onModelData(Map<String, Serializable> data) {
    }

    /**
     * Subscribes this model to the app's event bus; called on create.
     */
    public void registerEvents() {
    }

    /**
     * Releases what {@link #registerEvents()} subscribed; called on destroy.
     */
    public void unregisterEvents() {
    }

    public void onCreate() {
        registerEvents();
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        unregisterEvents();
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        onStart();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        onResume();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        onPause();
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        onStop();
    }

    /**
     * Keys of the maps that the start-activity and forward events carry.
     */
    public static final class EventKeys {
        public static final String ACTIVITY_CLASS = "ACTIVITY_CLASS";
        public static final String FRAGMENT = "FRAGMENT";
        public static final String BUNDLE = "BUNDLE";
    }

    /**
     * The requests a view model makes of its screen.
     */
    public static final class UIChangeLiveData {
        public final SingleLiveEvent<String> showDialogEvent = new SingleLiveEvent<>();
        public final SingleLiveEvent<Void> finishEvent = new SingleLiveEvent<>();
        public final SingleLiveEvent<String> toastEvent = new SingleLiveEvent<>();
        public final SingleLiveEvent<Map<String, Object>> startActivityEvent = new SingleLiveEvent<>();
        public final SingleLiveEvent<Map<String, Object>> forwardEvent = new SingleLiveEvent<>();
        public final SingleLiveEvent<Void> closeEvent = new SingleLiveEvent<>();
        public final SingleLiveEvent<Void> backEvent = new SingleLiveEvent<>();

        public SingleLiveEvent<String> getShowDialogEvent() {
            return showDialogEvent;
        }

        public SingleLiveEvent<Void> getFinishEvent() {
            return finishEvent;
        }

        public SingleLiveEvent<String> getToastEvent() {
            return toastEvent;
        }

        public SingleLiveEvent<Map<String, Object>> getStartActivityEvent() {
            return startActivityEvent;
        }

        public SingleLiveEvent<Map<String, Object>> getForwardEvent() {
            return forwardEvent;
        }

        public SingleLiveEvent<Void> getCloseEvent() {
            return closeEvent;
        }

        public SingleLiveEvent<Void> getBackEvent() {
            return backEvent;
        }
    }
}
