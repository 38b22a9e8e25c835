/*
 * Runs four call-signalling actions, each as a two-stage chain. First an ApiFacade request runs on
 * the IO scheduler and delivers its result on the main thread. Only if that succeeds is the
 * matching RtmCallHandler singleton operation started. The outcome of either stage goes to the
 * ChannelCallback in view, so setView must come before a call's results arrive or they are
 * dropped.
 */
package app.call;

import app.api.ApiFacade;
import app.net.ErrorItemCallback;
import rx.ResultCallback2;
import rx.RxSchedulers;
import app.rtm.ChannelCallback;
import app.rtm.RtmCallHandler;
import utils.JsonUtil;

import com.belsavan.call.bean.AnswerCallBean;
import com.belsavan.call.bean.ChannelInfo;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.entity.NullResult;

public class CallChannelManager {

	/**
	 * Null until setView is called; every callback checks it first, so results that arrive with no
	 * view attached are silently discarded.
	 */
	public ChannelCallback view;

	public CallChannelManager() {
	}

	public void createChannel(ApiFacade api, String roomId, String content, String orderId, String wechatId) {
		api.getChannelInfo("2", roomId, content, orderId, wechatId)
				.compose(RxSchedulers.ioToMain())
				.subscribe(new ResultCallback2<ChannelInfo>() {

					@Override
					public void onFailed(int code, String message) {
						// Each failure path passes its own fixed code: 10001 here for the API
						// stage, 1000 below for the invitation stage. The view can therefore tell
						// which stage of createChannel failed.
						if (view != null)
							view.onChannelError(10001, new ErrorItem(code, message));
					}

					@Override
					public void onSuccess(ChannelInfo bean) {
						// wechatId is stored on the bean before it is serialized, so it travels
						// inside the invitation's JSON payload.
						bean.setPageSource(wechatId);
						String message = JsonUtil.toJson(bean);
						// content is the invitation's first argument and the JSON the second. The
						// view hears onChannelReady only after the invitation is sent, not when
						// the API call returns.
						RtmCallHandler.getInstance().sendLocalInvitation(content, message, new ErrorItemCallback<Void>() {
							@Override
							public void onSuccess(Void param) {
								if (view != null)
									view.onChannelReady(bean);
							}

							@Override
							public void onError(ErrorItem error) {
								if (view != null)
									view.onChannelError(1000, error);
							}
						});
					}
				});
	}

	public void requestChannelCheck(ApiFacade api, String orderId, String message, String type) {
		api.sendGift(orderId, message)
				.compose(RxSchedulers.ioToMain())
				.subscribe(new ResultCallback2<NullResult>() {

					@Override
					public void onFailed(int code, String reason) {
						if (view != null)
							view.onChannelError(10004, new ErrorItem(code, reason));
					}

					@Override
					public void onSuccess(NullResult bean) {
						// Only type reaches the refusal; orderId and message are used solely by
						// the sendGift request.
						RtmCallHandler.getInstance().refuseByOrderId(type, new ErrorItemCallback<Void>() {
							@Override
							public void onSuccess(Void param) {
								if (view != null)
									view.onChannelLeft();
							}

							@Override
							public void onError(ErrorItem error) {
								if (view != null)
									view.onChannelError(2001, error);
							}
						});
					}
				});
	}

	public void reportCallState(ApiFacade api, String field, String state) {
		api.modifyField(field, state).compose(RxSchedulers.ioToMain())
				.subscribe(new ResultCallback2<NullResult>() {

					@Override
					public void onFailed(int code, String message) {
						if (view != null)
							view.onChannelError(10003, new ErrorItem(code, message));
					}

					@Override
					public void onSuccess(NullResult bean) {
						// The local invitation is cancelled only after the state report succeeds.
						// On success the view receives the same state string that was reported.
						RtmCallHandler.getInstance().cancelLocalInvitation(new ErrorItemCallback<Void>() {
							@Override
							public void onSuccess(Void param) {
								if (view != null)
									view.onChannelMessage(state);
							}

							@Override
							public void onError(ErrorItem error) {
								if (view != null)
									view.onChannelError(1001, error);
							}
						});
					}
				});
	}

	public void joinRtcChannel(ApiFacade api, ChannelInfo bean) {
		api.answerCall(bean.getId())
				.compose(RxSchedulers.ioToMain())
				.subscribe(new ResultCallback2<AnswerCallBean>() {

					@Override
					public void onFailed(int code, String message) {
						if (view != null)
							view.onChannelError(10002, new ErrorItem(code, message));
					}

					@Override
					public void onSuccess(AnswerCallBean resp) {
						// The RTC channel name, token and uid are copied onto the caller's bean in
						// place before the remote invitation is accepted. The same mutated bean is
						// then passed to onChannelUpdated.
						bean.setRtcChannelName(resp.getRtcChannelName());
						bean.setRtcToken(resp.getRtcToken());
						bean.setRtcUid(resp.getRtcUid());
						RtmCallHandler.getInstance().acceptRemoteInvitation(new ErrorItemCallback<Void>() {
							@Override
							public void onSuccess(Void param) {
								if (view != null)
									view.onChannelUpdated(bean);
							}

							@Override
							public void onError(ErrorItem error) {
								if (view != null)
									view.onChannelError(2000, error);
							}
						});
					}
				});
	}

	/**
	 * Only unregisters the callback from RtmCallHandler. The view field keeps its reference, so
	 * pending API results can still reach it.
	 */
	public void detachView(ChannelCallback callback) {
		// 移除隧道通信接口
		RtmCallHandler.getInstance().removeListener(callback);
	}

	public void setView(ChannelCallback callback) {
		// Sets view and registers the same callback with RtmCallHandler; detachView undoes only
		// the registration.
		this.view = callback;
		// 绑定页面后，给予当前页隧道通信接口
		RtmCallHandler.getInstance().addListener(callback);
	}
}
