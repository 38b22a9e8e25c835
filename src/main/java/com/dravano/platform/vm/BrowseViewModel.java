package com.dravano.platform.vm;

import repository.AppModule;

import app.event.EventRegistrar;

import app.event.ServiceContainer;

import reactive.RxSchedulers;

import reactive.StringObserver;

import utils.JsonUtil;

import events.ResultEvent;

import upload.FileParts;

import subscription.EventSubscription;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.FileBean;
import com.dravano.platform.entity.WebNotifyEvent;
import com.dravano.platform.jsondata.H5Request;
import com.dravano.platform.jsondata.Result;

import java.util.List;

import callback.Callback;
import app.net.ResponseCallback;

public class BrowseViewModel extends BaseViewModel<AppModule>
{
	public EventSubscription apiService;
	public SingleLiveEvent<ResultEvent> resultEvent = new SingleLiveEvent<>();
	public SingleLiveEvent<WebNotifyEvent> webNotifyEvent = new SingleLiveEvent<>();

	public BrowseViewModel(@NonNull Application application, AppModule model)
	{
		super(application, model);
	}

	private void emitResult(String res, Callback<String> callback)
	{
		resultEvent.setValue(new ResultEvent(res, callback));
	}

	private void postWebNotify(WebNotifyEvent centerEvent)
	{
		webNotifyEvent.postValue(centerEvent);
	}

	@Override
	public void onCreate()
	{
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
		H5Request request = JsonUtil.fromJson(data, H5Request.class);
		if (request != null)
		{
			if (TextUtils.isEmpty(request.method) || "POST".equals(request.method))
			{
				model.post(request.url, request.params)
						.compose(RxSchedulers.applySchedulers())
						.subscribe(new StringObserver()
						{
							@Override
							public void onSuccess(String response)
							{
								callback.onResult(response);
							}
						});
			}
		}
		else
		{
			callback.onResult(Result.failStr("1000"));
		}
	}

	public void uploadFiles(List<FileParts.Part> parts, ResponseCallback<List<FileBean>> callback)
	{
		model.upload(parts)
				.compose(RxSchedulers.applySchedulers())
				.subscribe(callback);
	}


}
