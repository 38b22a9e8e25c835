/*
 * Connects a web page shown in the app to native code and to the screen's title bar state.
 * Requests from the page arrive with a Callback that receives a JSON result string:
 * runOnBackground hands them to the observing screen through resultEvent, and handleH5Request
 * sends POST requests through the model. WebNotifyEvents from ServiceContainer are subscribed in
 * onCreate, reposted to webNotifyEvent and released in onDestroy. Title and window settings from
 * the page land in UiState's LiveData fields.
 */
package com.dravano.platform.vm;

import di.AppModule;

import app.event.EventRegistrar;

import app.event.ServiceContainer;

import rx.RxSchedulers;

import reactive.StringObserver;

import utils.JsonUtil;

import jsbridge.JsEvent;

import okhttp3.MultipartBody;

import io.reactivex.disposables.Disposable;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.FileBean;
import com.dravano.platform.entity.WebNotifyEvent;
import com.dravano.platform.jsondata.H5Request;
import com.dravano.platform.jsondata.Result;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import callback.Callback;
import app.net.ResponseCallback;

public class BrowseViewModel extends BaseViewModel<AppModule>
{
	public Disposable apiService;
	public SingleLiveEvent<JsEvent> resultEvent = new SingleLiveEvent<>();
	public SingleLiveEvent<WebNotifyEvent> webNotifyEvent = new SingleLiveEvent<>();
	public final UiState uiState = new UiState();

	public BrowseViewModel(@NonNull Application application, AppModule model)
	{
		super(application, model);
	}

	private void emitResult(String res, Callback<String> callback)
	{
		resultEvent.setValue(new JsEvent(res, callback));
	}

	private void postWebNotify(WebNotifyEvent centerEvent)
	{
		// postValue is used because the subscription may deliver on any thread.
		webNotifyEvent.postValue(centerEvent);
	}

	@Override
	public void onCreate()
	{
		// The returned Disposable is kept so onDestroy can pass the same one to
		// EventRegistrar.unregister.
		apiService = ServiceContainer.getInstance()
				.observe(WebNotifyEvent.class)
				.subscribe(this::postWebNotify);
		EventRegistrar.register(apiService);
	}

	@Override
	public void onDestroy()
	{
		EventRegistrar.unregister(apiService);
	}

	public void runOnBackground(String data, Callback<String> callback)
	{
		// Empty or null data is answered at once with failure code 1000; otherwise the event is
		// set on the main thread, as LiveData setValue requires.
		if (TextUtils.isEmpty(data))
		{
			callback.onResult(Result.failStr("1000"));
		}
		else
		{
			BaseApplication.runOnMainThread(() -> emitResult(data, callback));
		}
	}

	public void handleH5Request(String data, Callback<String> callback)
	{
		// Only a parsed request whose method is missing or exactly "POST" is sent; a lowercase
		// "post", any other method or unparseable JSON is answered with failure code 1000.
		H5Request request = JsonUtil.fromJson(data, H5Request.class);
		if (request != null)
		{
			if (TextUtils.isEmpty(request.method) || "POST".equals(request.method))
			{
				// The response is delivered on the main thread and passed to the callback
				// unchanged.
				model.post(request.url, request.params)
						.compose(RxSchedulers.ioToMain())
						.subscribe(new StringObserver()
						{
							@Override
							public void onSuccess(String response)
							{
								callback.onResult(response);
							}
						});
			}
			else
			{
				callback.onResult(Result.failStr("1000"));
			}
		}
		else
		{
			callback.onResult(Result.failStr("1000"));
		}
	}

	public UiState getUiState()
	{
		return uiState;
	}

	@Override
	public void setTitle(String title)
	{
		uiState.titleText.setValue(title);
	}

	/**
	 * Takes the keys titleBarColor, titleTextColor, windowType (text) and barHidden,
	 * jsBackHandler ("true" or "1") that the page sends; other keys are ignored.
	 */
	@Override
	public void onModelData(Map<String, Serializable> data)
	{
		// A key present with a null value is stored as the text "null".
		if (data.containsKey("titleBarColor")) uiState.titleBarColor.setValue(String.valueOf(data.get("titleBarColor")));
		if (data.containsKey("titleTextColor")) uiState.titleTextColor.setValue(String.valueOf(data.get("titleTextColor")));
		if (data.containsKey("windowType")) uiState.windowType.setValue(String.valueOf(data.get("windowType")));
		if (data.containsKey("barHidden")) uiState.barHidden.setValue(isTrue(data.get("barHidden")));
		if (data.containsKey("jsBackHandler")) uiState.jsBackHandler.setValue(isTrue(data.get("jsBackHandler")));
	}

	/**
	 * Matches the text form, so Boolean true, Integer 1, "true" and "1" count as true, while
	 * "TRUE" or "yes" do not.
	 */
	private static boolean isTrue(Serializable value)
	{
		return "true".equals(String.valueOf(value)) || "1".equals(String.valueOf(value));
	}

	/** What the page set of its screen's title bar and window. */
	public static class UiState
	{
		public final MutableLiveData<String> titleText = new MutableLiveData<>();
		public final MutableLiveData<String> titleBarColor = new MutableLiveData<>();
		public final MutableLiveData<String> titleTextColor = new MutableLiveData<>();
		public final MutableLiveData<Boolean> barHidden = new MutableLiveData<>();
		public final MutableLiveData<String> windowType = new MutableLiveData<>();
		public final MutableLiveData<Boolean> jsBackHandler = new MutableLiveData<>();

		public MutableLiveData<String> getTitleText() { return titleText; }

		public MutableLiveData<String> getTitleBarColor() { return titleBarColor; }

		public MutableLiveData<String> getTitleTextColor() { return titleTextColor; }

		public MutableLiveData<Boolean> getBarHidden() { return barHidden; }

		public MutableLiveData<String> getWindowType() { return windowType; }

		public MutableLiveData<Boolean> getJsBackHandler() { return jsBackHandler; }
	}

	/**
	 * The upload runs on the io scheduler and its result reaches the callback on the main thread.
	 */
	public void uploadFiles(List<MultipartBody.Part> parts, ResponseCallback<List<FileBean>> callback)
	{
		model.upload(parts)
				.compose(RxSchedulers.ioToMain())
				.subscribe(callback);
	}


}
