/*
 * Runs a one-to-one video call with a remote provider. It reads a ChannelInfo from the launching
 * intent and joins an RTC channel through the RtcManager singleton. It shows the local camera
 * until the first remote frame is decoded, then switches to the remote video and starts a call
 * timer. A view model feeds profile, chat, translation, gift, balance and error events, which
 * initData observes, while RtcListener callbacks are moved onto the UI thread. Join, first-frame
 * and network-loss timers, server events, RTC errors and the leave button all end in closeRoom,
 * which marks the room closed, cancels timers, leaves the channel and then picks a countdown
 * dialog, payment page, leave animation or immediate finish.
 */
package aicall.beinvite;

import app.aspect.ThrottleClick;
import app.call.ui.GiftQueuePlayer;
import app.call.ui.VideoStreamController;
import app.dialog.AIInviteDialog;
import app.main.BelsaVanApplication;
import app.main.ViewModelFactory;
import app.rtm.RtcListener;
import app.rtm.RtcManager;
import app.session.AccountManager;
import app.session.CopyWritingPicker;
import app.session.InitStore;
import ui.helpers.ActivityHelper;
import ui.helpers.CommonUtils;
import ui.helpers.ImageUtils;
import ui.helpers.ScreenUtils;

import image.ImageOptions;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import router.PageRouter;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGAParser;

import utils.CollectionUtils;
import utils.DeviceInfo;
import utils.DeviceUtils;
import utils.KeyboardVisibilityUtils;
import utils.LogUtils;
import utils.StringUtils;

import io.agora.capture.video.camera.CaptureVideoSource;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import widget.SpacingItemDecoration;

import com.belsavan.call.bean.ChannelInfo;
import com.belsavan.call.bean.GiftInfo;
import com.belsavan.call.bean.MRtcStats;
import com.belsavan.call.bean.ProviderUserBean;
import com.belsavan.call.bean.RtmMessageEvent;
import com.belsavan.call.biz.aichat.adapter.AICallMsgAdapter;
import com.belsavan.call.databinding.A5chat55video66activityBinding;
import com.belsavan.call.vm.AIChatVideoViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravano.platform.base.BaseActivity;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.entity.ErrorItem;
import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.NIMMessage;

import io.agora.capture.video.camera.CameraVideoManager;

import java.net.URL;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own click, RTC, text-watch and list-child listener, and the view model
 * events wired in initData carry the server side of the call.
 */
public class AIChatVideoActivity extends BaseActivity<A5chat55video66activityBinding, AIChatVideoViewModel>
        implements View.OnClickListener, RtcListener, TextWatcher,
        View.OnFocusChangeListener, OnItemChildClickListener {

    public static final String TAG = AIChatVideoActivity.class.getSimpleName();

    public ChannelInfo channelInfo;

    /**
     * Seconds left in the exit dialog countdown. It is replaced from config in initStatusBar and
     * decremented by both countdown tasks, and nothing here resets it.
     */
    public int countdownSeconds = 5;
    /**
     * Delay in milliseconds before hangUpTask runs after network loss. initListeners overwrites it
     * with the join timeout seconds times 1000, so 20 becomes 20000, before the network receiver
     * is registered.
     */
    public int disconnectDelay = 15;
    public GiftQueuePlayer chatHelper;
    public AICallMsgAdapter msgAdapter;
    public AIInviteDialog countdownDialog;
    public VideoStreamController rtcHelper;
    /**
     * Set first thing in closeRoom. It stops message 0x200 from closing a second time and tells
     * releaseResources that the channel was already left.
     */
    private boolean roomClosed;
    /**
     * Bound to the looper of the thread that builds the activity. Message 0x100 refreshes the
     * countdown button text from countdownSeconds, and 0x200, sent by hangUpTask, closes with type
     * 7 unless closeRoom already ran. Every runnable here is posted on this handler, so
     * releaseResources can drop them all at once.
     */
    public final Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x100:
                    if (countdownDialog != null) {
                        countdownDialog.setButtonText(
                                "OK<font color='red'>(" + countdownSeconds + "s)</font>", true);
                    }
                    break;
                case 0x200:
                    if (!roomClosed) {
                        closeRoom(7);
                    }
                    break;
            }
        }
    };

    /**
     * Launch entry point. The channel goes into an extra that initStatusBar reads back with
     * getSerializableExtra, and FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
     */
    public static void start(Context context, ChannelInfo channelInfo) {
        Intent intent = new Intent(context, AIChatVideoActivity.class);
        intent.putExtra("channelInfo", channelInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // Called when the leave animation finishes playing
    public final SVGACallback leaveAnimCallback = new SVGACallback() {
        @Override
        public void onFinished() {
            // If the view model marks the invitation accepted, the exit route is skipped and the
            // screen just closes.
            if (viewModel.invitationAccepted) {
                finishActivity();
                return;
            }

            // showLeaveAnimation stored this tag, 1 for a self leave and 2 for the remote side
            // leaving, and it picks both the icon and the exit route.
            Integer tag = (Integer) binding.durationText.getTag();
            binding.muteButton.setVisibility(View.VISIBLE);

            if (tag.intValue() == 1) {
                binding.muteButton.setImageResource(2131689491);
            }
            else {
                binding.muteButton.setImageResource(2131689492);
            }

            handleRoomExit(tag);
        }

        @Override
        public void onPause() {}

        @Override
        public void onStep(int frame, double percentage) { }

        @Override
        public void onRepeat() { }
    };

    /**
     * Messages go in at index 0 because the list uses a reverse layout, so the newest item sits at
     * the bottom and scrolling to 0 keeps it in view.
     */
    private void insertMessage(IMMessage message){

        msgAdapter.addData(0,message);
        binding.controlView.smoothScrollToPosition(0);
    }

    /**
     * Code 70008 closes as type 2 for any channel. Codes 70009 and 70015 close as type 3 only when
     * the event names this call's RTC channel, so events for other channels are ignored.
     */
    private void handleRtmEvent(RtmMessageEvent rtmMessageEvent){

        if (rtmMessageEvent.getEventCode() == 70008) {
            closeRoom(2);
        }
        else if (rtmMessageEvent.getEventCode() == 70009 &&
                channelInfo.getRtcChannelName().equals(rtmMessageEvent.getChannelName())) {
            closeRoom(3);
        }

        if (rtmMessageEvent.getEventCode() == 70015
                && channelInfo.getRtcChannelName().equals(rtmMessageEvent.getChannelName())) {
            closeRoom(3);
        }
    }

    private void handleMessageList(List<GiftInfo> giftInfos) {

        chatHelper.setGifts(giftInfos);
    }

    private void handleAmount(Double amount) {
        chatHelper.updateProgress(amount);
    }

    /**
     * After a gift is sent, the gift player is paused and the balance reloaded; the new balance
     * returns through balanceEvent into handleAmount.
     */
    private void onStatusChanged(Boolean status) {
        chatHelper.pause();
        viewModel.refreshBalance();
    }

    /**
     * Each gift animation URL is queued, then playNext asks the player to advance.
     */
    private void handleUrl(URL url) {
        chatHelper.enqueue(url);
        chatHelper.playNext();
    }

    /**
     * The loading dialog is dismissed for every code. 201 clears the input box, 199 closes the
     * screen and 202 hides nameText; any other code only dismisses.
     */
    private void handleServerCode(Integer integer){

        dismissLoadingDialog();

        switch (integer){

            case 201:
                binding.inputEdit.setText("");
                break;

            case 199:
                finishActivity();
                break;

            case 202:
                binding.nameText.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 4002 and 4006 both open the pay flow two seconds later and differ only in autoOpen, false or
     * true. 90001 is logged without a toast, and any other code shows its message.
     */
    private void handleErrorItem(ErrorItem errorItem) {

        LogUtils.e(TAG, "-->errorCode：" + errorItem.getErrorCode()
                + "，errorMsg：" + errorItem.getErrorMessage());

        dismissLoadingDialog();

        switch (errorItem.getErrorCode()) {

            case 4002:
                scheduleDelayedExit(false);
                break;

            case 4006:
                scheduleDelayedExit(true);
                break;

            case 90001:
                break;

            default:
                showToast(errorItem.getErrorMessage());
                break;
        }
    }

    /**
     * Fills the header from the provider profile and gives the remote view the avatar to show.
     * msgAdapter may still be null here, because loadProviderUser is called in initListeners
     * before the adapter is created. The status text joins region and age: region R with age 25
     * gives "R，25", and a region without an age keeps the trailing comma.
     */
    public final void bindUserInfo(ProviderUserBean providerUserBean) {

        ImageUtils.loadUrl(binding.beautyButton, providerUserBean.getFace(),
                ImageOptions.avatarOptions());

        if (msgAdapter != null) {
            msgAdapter.setImageUrl(providerUserBean.getFace());
        }

        binding.hintText.setText(StringUtils
                .ellipsize(providerUserBean.getNickName(),16));

        rtcHelper.setRemoteSource(providerUserBean.getFace());

        int follow = providerUserBean.getFollow();

        // The follow button is hidden once the user already follows
        binding.nameText.setVisibility(follow == 1 ? View.GONE : View.VISIBLE);

        SpannableStringBuilder builder = new SpannableStringBuilder("");
        if (StringUtils.isNotEmpty(providerUserBean.getRegion())) {
            builder.append(providerUserBean.getRegion()).append("，");
        }

        if (providerUserBean.getAge() != null) {
            builder.append("" + providerUserBean.getAge());
        }

        binding.statusText.setText(builder);
    }

    private void onPaymentRequest(boolean option) {
        showPayDialog(option);
    }

    /**
     * Reads the launch extras. initListeners, the click handlers and closeRoom all dereference
     * channelInfo, so it must be set before them; countdownSeconds takes the configured dialog
     * countdown.
     */
    @Override
    public void initStatusBar() {

        channelInfo = (ChannelInfo) getIntent().getSerializableExtra("channelInfo");

        countdownSeconds = InitStore.getInstance().getInitBean().getInitConfig().getAppPopUpCountdown();
    }

    /**
     * Wires each view model event to its handler. Translations return through
     * translatedMessageEvent into updateMessage, and new chat lines through newMessageEvent into
     * insertMessage.
     */
    @Override
    public void initData() {

        viewModel.providerUserEvent.observe(this, this::bindUserInfo);

        viewModel.statusCodeEvent.observe(this, this::handleServerCode);

        viewModel.rtmMessageEvent.observe(this, this::handleRtmEvent);

        viewModel.giftListEvent.observe(this, this::handleMessageList);

        viewModel.balanceEvent.observe(this, this::handleAmount);

        viewModel.giftSentEvent.observe(this, this::onStatusChanged);

        viewModel.newMessageEvent.observe(this, this::insertMessage);

        viewModel.svgaUrlEvent.observe(this, this::handleUrl);

        viewModel.translatedMessageEvent.observe(this, this::updateMessage);

        viewModel.errorEvent.observe(this, this::handleErrorItem);
    }

    /**
     * Order matters here. rtcHelper and chatHelper must exist before the setup methods use them.
     * disconnectDelay is computed before registerNetworkReceiver can post hangUpTask. initRtc
     * starts the join before the join and first-frame timeouts are armed.
     */
    @Override
    public void initListeners() {

        RtcManager.getInstance().setMuted(true);

        rtcHelper = new VideoStreamController(createCameraManager());

        chatHelper = new GiftQueuePlayer(this);

        viewModel.setPeerAccount(channelInfo.getToUserId());
        viewModel.loadProviderUser(channelInfo.getToUserId());
        viewModel.loadImSetting();

        setupRtcViews();

        setupMessageList();

        setupGiftPanel();

        setupLayoutListener();

        binding.cameraSwitch.setOnClickListener(this);
        binding.nameText.setOnClickListener(this);
        binding.avatarImage.setOnClickListener(this);
        binding.speakerButton.setOnClickListener(this);
        binding.hangupButton.setOnClickListener(this);

        binding.inputEdit.addTextChangedListener(this);

        // With reverse layout, position 0 is drawn at the bottom, which matches insertMessage
        // adding at 0.
        binding.controlView.setLayoutManager(new LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, true));

        binding.controlView.addItemDecoration(new SpacingItemDecoration(0, ScreenUtils
                .dp2pxWithContext(this, 5.0F)));

        msgAdapter = new AICallMsgAdapter(this);
        binding.controlView.setAdapter(msgAdapter);
        msgAdapter.setOnItemChildClickListener(this);
        // Only the translate view inside each item reports child clicks, and onItemChildClick
        // handles them.
        msgAdapter.addChildClickViewIds(R.id.translateView);
        // This blank header counts in adapter positions, which updateMessage adds back when
        // scrolling.
        msgAdapter.addHeaderView(new View(this));

        // Leave animations played in giftView report back through leaveAnimCallback.
        binding.giftView.setCallback(leaveAnimCallback);

        initRtc();

        viewModel.loadGiftList();

        disconnectDelay = InitStore.getInstance().getInitBean().
                getInitConfig().getRtcJoinChannelTimeOut() * 1000;

        registerNetworkReceiver();

        startJoinTimeout();

        startFirstFrameTimeout();
    }

    @Override
    public AIChatVideoViewModel createViewModel() {

        return ViewModelProviders.of(this,
                ViewModelFactory.getInstance(BaseApplication.getAppContext())).
                get(AIChatVideoViewModel.class);
    }

    /**
     * After the base handler setup, this also makes the status bar transparent.
     */
    @Override
    public void registerCrashHandler() {

        super.registerCrashHandler();

        ActivityHelper.setTransparentStatusBar(this, null);
    }

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return 2131558406;
    }

    @Override
    public int getVariableId() {
        return 5;
    }

    /**
     * Each RTC callback here is handed to the UI thread with runOnUiThread before it touches
     * views, the handler or room state.
     */
    @Override
    public void onJoinSuccess(final String channel, final int uid, final int elapsed) {
        this.runOnUiThread(() -> joinRoomSuccess(channel, uid));
    }

    @Override
    public void onUserOffline(final int uid, final int reason) {
        this.runOnUiThread(() -> onUserLeaveRoom(uid, reason));
    }

    @Override
    public void onLeaveChannel(MRtcStats stats) {
        LogUtils.e("room", "-->onLeaveRoom, self leave room");
        trackClick("B00002", "callback");
    }

    /**
     * Error 123 closes as type 5 on the UI thread, which finishes at once; every other code goes
     * to onUnknownError.
     */
    @Override
    public void onRtcError(final int err) {

        LogUtils.e("room", "-->onError，errorCode：" + err);
        trackEvent("B00007", "callback", String.valueOf(err));

        switch (err) {
            case 123:
                this.runOnUiThread(() -> closeRoom(5));
                break;

            default:
                onUnknownError(err);
                break;
        }
    }

    /**
     * Only logs, tracks and shows a toast; it closes nothing.
     */
    @Override
    public void onConnectionLost() {
        LogUtils.e("room", "-->onConnectionLost");
        trackClick("B00006", "callback");
        showToastRes(R.string.belsavan_base_net_not_good);
    }

    @Override
    public void onUserJoined(int uid, final int elapsed) {
        this.runOnUiThread(() -> onUserJoinedRoom(uid));
    }

    /**
     * The first decoded remote frame is what ends the first-frame timeout.
     */
    @Override
    public void onRemoteVideoDecoded(final int uid, final int width, final int height,
                                     final int elapsed) {

        this.runOnUiThread(() -> onFirstRemoteVideoDecoded(uid));
    }

    @Override
    public void onNetworkTypeChanged(int type) {
        LogUtils.d(TAG, "-->onNetworkTypeChanged:" + type);
    }

    /**
     * cameraSwitch leaves as type 0, which closeRoom treats as a self leave with animation 1.
     * nameText calls finishCall with the peer id. avatarImage hides the keyboard and resumes the
     * gift player 100 ms later. speakerButton sends the trimmed text and ignores blank input.
     * hangupButton opens the provider page.
     */
    @Override
    @ThrottleClick
    public void onClick(View v) {
        if (v == binding.cameraSwitch) {
            onEvent("E00021");
            closeRoom(0);
            return;
        }
        if (v == binding.nameText) {
            onEvent("E00026");
            viewModel.finishCall(channelInfo.getToUserId());
            return;
        }
        if (v == binding.avatarImage) {
            onEvent("E00023");
            CommonUtils.hideSoftInput(this);
            handler.postDelayed(() -> chatHelper.resume(), 100L);
            return;
        }
        if (v == binding.speakerButton) {
            trackClick("E00027", channelInfo.getToUserId());
            String text = binding.inputEdit.getText().toString().trim();
            if (StringUtils.isEmpty(text)) {
                return;
            }
            viewModel.sendTextMessage(text);
            return;
        }
        if (v == binding.hangupButton) {
            onEvent("E00335");
            viewModel.openProviderPage(this, channelInfo.getToUserId());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    /**
     * Send is enabled for any non-empty text, including text that is only spaces; onClick trims
     * such text and drops it.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (StringUtils.isEmpty(s.toString())) {
            binding.speakerButton.setEnabled(false);
        } else {
            binding.speakerButton.setEnabled(true);
        }
    }

    /**
     * Asks the view model to translate the tapped received message, and updateMessage later puts
     * the translated copy in its place.
     */
    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter,
                                 @NonNull View view, int position) {

        IMMessage iMMessage = (IMMessage) adapter.getData().get(position);

        if (view.getId() == R.id.translateView){

            viewModel.translateReceivedMessage(iMMessage);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {}

    /**
     * On each touch down outside the input row the keyboard is hidden, and the event is still
     * passed on so the touch reaches its target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            LinearLayout layout = binding.inputLayout;
            if (CommonUtils.isTouchOutside(layout, event) && CommonUtils.isTouchOutside(layout, event)) {
                CommonUtils.hideKeyboard(layout);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * The back key is consumed after logging the event, so it does not close the call here;
     * leaving goes through cameraSwitch or closeRoom.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onEvent("E00021");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The local camera is stopped while paused and restarted in onResume, and page tracking
     * carries the peer id.
     */
    @Override
    public void onPause() {
        super.onPause();
        rtcHelper.stopCamera();
        HashMap<String, Object> map = new HashMap<>();
        map.put("toUserId", channelInfo.getToUserId());
        trackForwardWithParams("P00006", map);
    }

    @Override
    public void onResume() {
        super.onResume();
        rtcHelper.startCamera();
        HashMap<String, Object> map = new HashMap<>();
        map.put("toUserId", channelInfo.getToUserId());
        trackLoadWithParams("P00006", map);
    }

    @Override
    public void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    /**
     * Converts the configured seconds to milliseconds, so 20 gives a 20000 ms delay;
     * joinRoomSuccess cancels it.
     */
    public final void startJoinTimeout() {
        int rtcJoinChannelTimeOut = InitStore.getInstance().getInitBean()
                .getInitConfig().getRtcJoinChannelTimeOut();
        handler.postDelayed(joinTimeoutTask, rtcJoinChannelTimeOut * 1000L);
    }

    /**
     * If the join never succeeds, this cancels all three timers and closes as type 1, which shows
     * the network-error countdown dialog.
     */
    public final Runnable joinTimeoutTask = new Runnable() {
        @Override
        public void run() {
            removeJoinTimeoutTask();
            removeFirstFrameTimeoutTask();
            removeHangUpTask();
            closeRoom(1);
        }
    };

    public final void removeJoinTimeoutTask() {
        handler.removeCallbacks(joinTimeoutTask);
    }

    /**
     * Same pattern for the first remote frame. onFirstRemoteVideoDecoded cancels it; otherwise
     * closeRoom(6) shows the countdown dialog that can open the recommend page.
     */
    public final void startFirstFrameTimeout() {
        int rtcOnFirstRemoteVideoDecodedTimeOut = InitStore.getInstance().getInitBean()
                .getInitConfig().getRtcOnFirstRemoteVideoDecodedTimeOut();
        handler.postDelayed(firstFrameTimeoutTask, rtcOnFirstRemoteVideoDecodedTimeOut * 1000L);
    }

    public final Runnable firstFrameTimeoutTask = new Runnable() {
        @Override
        public void run() {
            removeJoinTimeoutTask();
            removeFirstFrameTimeoutTask();
            removeHangUpTask();
            closeRoom(6);
        }
    };

    public final void removeFirstFrameTimeoutTask() {
        handler.removeCallbacks(firstFrameTimeoutTask);
    }

    // closeRoomType: 1/7 network error, 2 balance exhausted, 3/5 ended remotely or by error,
    // 4 remote user left, 6 no remote video, others the user left
    public final synchronized void closeRoom(int closeRoomType) {
        LogUtils.i("room", "-->close type:" + closeRoomType);
        roomClosed = true;
        stopAllTasks();
        if (RtcManager.getInstance().isInRoom()) {
            RtcManager.getInstance().leaveRoom();
        }
        viewModel.reportRtcClose(channelInfo.getId());
        switch (closeRoomType) {
            case 1:
            case 7:
                showCountdownDialog(false, CommonUtils.getString(R.string.belsavan_base_net_exception));
                break;
            // A user who has charged before gets showPayDialog; otherwise the recharge page opens.
            // This branch does not finish the screen.
            case 2:
                if (AccountManager.getInstance().isFirstCharged()) {
                    showPayDialog(true);
                    break;
                }
                openPaymentPage(true);
                break;
            case 3:
            case 5:
                finishActivity();
                break;
            case 4:
                showLeaveAnimation(2);
                break;
            // Shows the countdown dialog with the random join-fail text and a close button;
            // confirm or timeout opens the recommend page.
            case 6:
                showCountdownDialog(true, null);
                break;
            default:
                showLeaveAnimation(1);
                break;
        }
    }

    /**
     * Only a remote leave (type 2) on order type "2" whose provider's regSource is "market" opens
     * the pay flow and keeps the screen. A remote leave on order type "2" with any other source
     * just finishes. Every other case opens the evaluate page and then finishes; for example,
     * order type "1" with type 1 opens the evaluate page for the channel id and closes.
     */
    public final void handleRoomExit(int type) {
        if ("2".equals(channelInfo.getOrderType()) && type == 2) {
            if (CollectionUtils.isNotEmpty(viewModel.providerUserEvent.getValue())
                    && "market".equals(viewModel.providerUserEvent.getValue().getRegSource())) {
                if (!AccountManager.getInstance().isFirstCharged()) {
                    openPaymentPage(true);
                } else {
                    showPayDialog(true);
                }
                return;
            }
        } else {
            openReportPage();
        }
        finishActivity();
    }

    /**
     * cameraSwitch is disabled so this leave cannot be started again from it, and the type is
     * stored in durationText's tag for leaveAnimCallback to read back.
     */
    public final void showLeaveAnimation(int type) {
        binding.cameraSwitch.setEnabled(false);
        binding.leaveLayout.setVisibility(View.VISIBLE);
        String assetName;
        String tips;
        if (type == 1) {
            assetName = "ai12user12leave12room.svga";
            tips = "Leave the room now";
        } else {
            assetName = "ai1provider1leave1room.svga";
            tips = "She have Leave the room";
        }
        binding.durationText.setText(tips);
        binding.durationText.setTag(Integer.valueOf(type));
        playLeaveSvga(assetName, type);
    }

    /**
     * On a parse error the exit route runs at once; on success the animation plays and
     * leaveAnimCallback.onFinished continues the exit.
     */
    public final void playLeaveSvga(String assetName, int type) {
        new SVGAParser(this).decodeFromAssets(assetName, new SVGAParser.ParseCompletion() {
            @Override
            public void onError() {
                LogUtils.e(TAG, "-->SVGAParser onError");
                handleRoomExit(type);
            }

            @Override
            public void onComplete(SVGAVideoEntity entity) {
                SVGADrawable drawable = new SVGADrawable(entity);
                binding.giftView.setImageDrawable(drawable);
                binding.giftView.startAnimation();
            }
        });
    }

    /**
     * Sets up the engine with a capture video source, encoder and video config, registers this
     * activity as listener and then joins.
     */
    public final void initRtc() {

        RtcManager.getInstance().init();
        RtcManager.getInstance().getEngine().
                setVideoSource(new CaptureVideoSource());
        RtcManager.getInstance().applyVideoEncoderConfig();
        RtcManager.getInstance().configureVideo();
        RtcManager.getInstance().addListener(this);

        joinRtcChannel();
    }

    /**
     * Network loss arms hangUpTask after disconnectDelay ms and reconnection cancels it, so only
     * an outage that lasts the whole delay closes the room as type 7. removeCallbacks drops every
     * pending copy if several loss broadcasts arrived.
     */
    public final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (ConnectivityManager.CONNECTIVITY_ACTION
                    .equals(intent.getAction())) {

                if (DeviceInfo.isNetworkConnected()) {
                    LogUtils.d(TAG, "-->network connected, remove task");
                    handler.removeCallbacks(hangUpTask);
                } else {
                    LogUtils.e(TAG, "-->network unconnected run disconnect " +
                            "task, time:" + disconnectDelay);
                    handler.postDelayed(hangUpTask, disconnectDelay);
                }
            }
        }
    };

    /**
     * Registered in initListeners and unregistered in releaseResources. The pair must stay
     * balanced, because unregisterReceiver throws for a receiver that is not registered.
     */
    public final void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    public final void unregisterNetworkReceiver() {
        unregisterReceiver(networkReceiver);
    }

    /**
     * Goes through message 0x200, so the roomClosed check in the handler decides whether to close.
     */
    public final Runnable hangUpTask = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(0x200);
        }
    };

    public final void removeHangUpTask() {
        handler.removeCallbacks(hangUpTask);
    }

    /**
     * Joins with the channel name, token and uid from ChannelInfo; the outcome arrives through
     * onJoinSuccess or the join timeout.
     */
    public final void joinRtcChannel(){

        onEvent("B00000");

        RtcManager.getInstance().joinRoom(channelInfo.getRtcChannelName(),
                channelInfo.getRtcToken(), channelInfo.getRtcUid());
    }

    public final void setupRtcViews(){
        rtcHelper.setLocalContainer(binding.videoContainer);
        rtcHelper.setRemoteContainer(binding.rootLayout);
        rtcHelper.addLocalPreview(this);
        // The remote side shows the provider's picture (set in bindUserInfo) until its video comes.
        rtcHelper.addRemoteView(this);
    }

    /**
     * Hides callingLayout until the first remote frame, when showRemoteVideo shows it again, and
     * starts the local camera.
     */
    public final void setupMessageList() {
        binding.callingLayout.setVisibility(View.GONE);
        rtcHelper.startCamera();
    }

    /**
     * An empty gift selection shows a toast instead of sending. The balance is refreshed before
     * the panel lays out, so its progress comes through handleAmount.
     */
    public final void setupGiftPanel() {
        chatHelper.bindView(binding.giftPanel);
        chatHelper.setListener(new GiftQueuePlayer.Listener() {
            @Override
            public void onBeforeLayout() {
                viewModel.refreshBalance();
            }

            @Override
            public void onGiftSend(GiftInfo info) {
                if (CollectionUtils.isEmpty(info)) {
                    showToast(getString(R.string.belsavan_gift_choose_gift));
                    return;
                }
                viewModel.sendGift(info);
            }
        });
    }

    // Resizes the input area and message list when the soft keyboard hides or shows
    public final void setupLayoutListener() {
        KeyboardVisibilityUtils.addListener(this, new KeyboardVisibilityUtils.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardHidden(int height) {
                // -1 is MATCH_PARENT width. With the keyboard shown, the spacer takes the keyboard
                // height and the list shrinks to 200dp; with it hidden, the spacer returns to 30dp
                // and the list to 300dp.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1,
                        ScreenUtils.dp2pxWithContext(AIChatVideoActivity.this, 30.0F));
                binding.bottomSpace.setLayoutParams(params);
                binding.inputContainer.setBackgroundResource(2131231145);
                binding.inputLayout.setBackgroundResource(2131231141);
                binding.inputEdit.setTextColor(getResources().getColor(R.color.white));
                LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(-1,
                        ScreenUtils.dp2pxWithContext(AIChatVideoActivity.this, 300.0F));
                binding.controlView.setLayoutParams(listParams);
            }

            @Override
            public void onKeyboardShown(int height) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, height);
                binding.bottomSpace.setLayoutParams(params);
                binding.inputContainer.setBackgroundResource(2131231141);
                binding.inputLayout.setBackgroundResource(2131231140);
                binding.inputEdit.setTextColor(getResources().getColor(2131099703));
                LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(-1,
                        ScreenUtils.dp2pxWithContext(AIChatVideoActivity.this, 200.0F));
                binding.controlView.setLayoutParams(listParams);
            }
        });
    }

    public final void openPayPage(boolean auto) {

    }

    public final void onUnknownError(int errorCode) {

    }

    /**
     * Both pay routes check isFinishing and isDestroyed, since they can run from delayed handler
     * posts or after closeRoom.
     */
    public final void openPaymentPage(boolean autoOpen) {
        if (!isFinishing() && !isDestroyed()) {
            PageRouter.openRechargePage(this, "P00006", autoOpen);
        }
    }

    public final void showPayDialog(boolean autoOpen) {
        if (!isFinishing() && !isDestroyed()) {
            String toUserId = channelInfo.getToUserId();
            // The view model is told the peer id and page source before routing to the page for
            // that source.
            viewModel.handleCallCode(toUserId, channelInfo.getPageSource());
            PageRouter.openPage(this, channelInfo.getPageSource(), toUserId, "P00006", autoOpen);
        }
    }

    public final void openReportPage() {
        PageRouter.openEvaluatePage(this, channelInfo.getId());
    }

    public final void finishActivity() {
        finish();
    }

    /**
     * Cancels the join timeout and marks RtcManager as in the room, which closeRoom,
     * onUserLeaveRoom and releaseResources check before leaving.
     */
    private void joinRoomSuccess(String channel, int uid) {

        LogUtils.i("room", "-->onJoinRoomSuccess self join room, roomId："
                + channel + ", uid:" + uid);

        removeJoinTimeoutTask();

        trackClick("B00001", "callback");

        openPayPage(true);

        RtcManager.getInstance().setInRoom(true);
    }

    private void onUserJoinedRoom(int uid) {
        LogUtils.i("room", "-->onUserJoinedRoom remote user join room, uid:"
                + uid);

        trackClick("B00003", "callback");

        openPayPage(false);
    }

    /**
     * Cancels the first-frame timeout, reveals callingLayout, starts the chronometer from now,
     * stops the local camera and attaches the remote video for this uid.
     */
    private void onFirstRemoteVideoDecoded(int uid) {
        LogUtils.i("room", "-->onFirstRemoteVideoDecoded, uid:" + uid);
        removeFirstFrameTimeoutTask();

        showRemoteVideo();

        startCallTimer();

        rtcHelper.stopCamera();

        rtcHelper.addRemoteVideo(this, uid);
    }

    public final void showRemoteVideo() {
        binding.callingLayout.setVisibility(View.VISIBLE);
    }

    public final void startCallTimer() {
        // Setting the base to elapsedRealtime makes the chronometer count from zero.
        binding.chronometer.setBase(SystemClock.elapsedRealtime());
        binding.chronometer.start();
    }

    public final void stopCallTimer() {
        binding.chronometer.stop();
    }

    public final void scheduleDelayedExit(boolean autoOpen) {
        // The 2000 ms delay sits on the handler, so releaseResources drops it if the screen is
        // destroyed first.
        handler.postDelayed(() -> onPaymentRequest(autoOpen), 2000L);
    }

    /**
     * Opens the recommend screen for the same peer and closes this one; a jumpNext countdown
     * dialog ends here.
     */
    public final void exitRoom() {
        AIRecommendActivity.launch(this, channelInfo.getToUserId());
        finish();
    }

    /**
     * Closes as type 4 only after our own join succeeded, so a remote offline before that is
     * ignored.
     */
    private void onUserLeaveRoom(int uid, int reason) {

        LogUtils.i("room", "-->onUserLeaveRoom, remote user leave room. uid:" + uid);

        trackEvent("B00004", "callback", String.valueOf(reason));

        if (RtcManager.getInstance().isInRoom()) {
            closeRoom(4);
        }
    }

    /**
     * Stops the chronometer and gift playback and cancels the join, first-frame and hang-up tasks.
     * The dialog countdown tasks are not touched, so a dialog shown afterwards can still run its
     * countdown.
     */
    public final void stopAllTasks() {
        stopCallTimer();
        binding.giftPanel.stopPlay(true);
        handler.removeCallbacks(joinTimeoutTask);
        handler.removeCallbacks(firstFrameTimeoutTask);
        handler.removeCallbacks(hangUpTask);
    }

    /**
     * Removes the RTC listener and drops every handler callback and message (null token). It
     * leaves the channel only if closeRoom has not already done so, then releases the stream
     * controller and unregisters the network receiver.
     */
    public final void releaseResources() {
        RtcManager.getInstance().removeListener(this);
        handler.removeCallbacksAndMessages(null);
        if (!roomClosed && RtcManager.getInstance().isInRoom()) {
            RtcManager.getInstance().leaveRoom();
        }
        rtcHelper.release();
        unregisterNetworkReceiver();
    }

    /**
     * Replaces the first received message whose uuid matches the translated one, keeps its index,
     * then scrolls there counting the header; a match at data index 2 with one header scrolls to
     * 3. Outgoing, null and uuid-less items are skipped, and with no match the list is unchanged.
     */
    public final void updateMessage(IMMessage message) {
        int i = 0;
        while (i < msgAdapter.getData().size()) {
            NIMMessage item = (IMMessage) msgAdapter.getData().get(i);
            if (CollectionUtils.isEmpty(item) || item.getDirect() == MsgDirectionEnum.Out
                    || StringUtils.isEmpty(item.getUuid()) || !message.getUuid().equals(item.getUuid())) {
                i++;
                continue;
            }
            msgAdapter.removeAt(i);
            msgAdapter.addData(i, message);
            RecyclerView view = binding.controlView;
            view.scrollToPosition(i + msgAdapter.getHeaderLayoutCount());
            break;
        }
    }

    // jumpNext: when the countdown ends, open the next page instead of just closing
    public final void showCountdownDialog(boolean jumpNext, String message) {
        // Shown only while the activity is alive, and a null or empty message falls back to a
        // random join-fail text. Confirm and close both dismiss the dialog and cancel the tick.
        // The first tick is posted one second after showing.
        if (DeviceUtils.isActivityAlive(this)) {
            countdownDialog = new AIInviteDialog(this);
            String content = StringUtils.isEmpty(message)
                    ? CopyWritingPicker.getInstance().randomJoinFail() : message;
            String confirmText = "OK<font color='red'>(" + countdownSeconds + "s)</font>";
            countdownDialog.setContent(2131689483, content, confirmText, true);
            countdownDialog.setCloseVisible(jumpNext);
            countdownDialog.setListener(new AIInviteDialog.InviteListener() {
                @Override
                public void onConfirm() {
                    dismissCountdownDialog();
                    removeDialogCountdown(jumpNext);
                    if (jumpNext) {
                        exitRoom();
                    } else {
                        finishActivity();
                    }
                }

                @Override
                public void onClose() {
                    dismissCountdownDialog();
                    removeDialogCountdown(jumpNext);
                    finishActivity();
                }
            });
            countdownDialog.show();
            handler.postDelayed(jumpNext ? dialogCountdownTask : dialogCloseCountdownTask, 1000L);
        }
    }

    public final void dismissCountdownDialog() {
        Dialog dialog = countdownDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Ticks once a second: decrement, refresh the button through 0x100, repost; when
     * countdownSeconds reaches 0 it dismisses and finishes. Starting at 5, the label reads 4, 3,
     * 2, 1 and the screen closes on the fifth tick.
     */
    public final Runnable dialogCloseCountdownTask = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;

            if (countdownSeconds == 0) {
                handler.removeCallbacks(this);
                dismissCountdownDialog();
                finishActivity();
            } else {
                handler.sendEmptyMessage(0x100);
                handler.postDelayed(this, 1000L);
            }
        }
    };

    /**
     * Removes the same task that showCountdownDialog posted, chosen by jumpNext.
     */
    public final void removeDialogCountdown(boolean jumpNext) {
        handler.removeCallbacks(jumpNext ? dialogCountdownTask : dialogCloseCountdownTask);
    }

    public final BelsaVanApplication getAppInstance() {
        return (BelsaVanApplication) getApplication();
    }

    public final CameraVideoManager createCameraManager() {
        return getAppInstance().getCameraManager();
    }

    /**
     * Same tick as dialogCloseCountdownTask, but reaching 0 opens the recommend page through
     * exitRoom instead of only finishing.
     */
    public final Runnable dialogCountdownTask = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;

            if (countdownSeconds == 0) {
                handler.removeCallbacks(this);
                dismissCountdownDialog();
                exitRoom();
            } else {
                handler.sendEmptyMessage(0x100);
                handler.postDelayed(this, 1000L);
            }
        }
    };
}
