/*
 * Runs a one-to-one chat screen for the contact id passed in the launching intent. Its layout is
 * bound to an AIChatImViewModel that loads profile, provider and IM user data, sends text, image
 * and gift messages, and reports results through observable events. initListeners configures the
 * view model, message panel and input bar. initData subscribes handlers that update the views when
 * those events fire. Gift animations arrive as URLs that are queued in pendingUrls and played one
 * at a time through the SVGA parser and the giftView callback. The system notification contact
 * gets a variant without the input bar, VIP button or list header.
 */
package aicall.beinvite;

import ui.helpers.CommonUtils;
import ui.helpers.GlideImageEngine;

import utils.KeyboardVisibilityUtils;

import utils.DeviceInfo;
import utils.CollectionUtils;
import utils.JsonUtil;
import utils.LogUtils;
import utils.StringUtils;
import utils.LinkUtils;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import app.aspect.ThrottleClick;

import app.session.AccountManager;
import app.session.InitStore;

import app.event.ServiceContainer;

import app.stats.StatisEngine;

import app.main.ViewModelFactory;

import app.language2.PersonActivity;
import app.language2.UserCenterActivity;

import chat.ChatHeaderView;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;

import image.ImageOptions;

import com.bumptech.glide.load.MultiTransformation;

import app.router.Router;

import router.PageRouter;

import dialogs.BlockDialog;
import dialogs.GiftDialog;

import busy.BusyDialog;

import com.bumptech.glide.Glide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.lifecycle.ViewModelProviders;

import com.belsavan.call.bean.ChargeVipStatusBean;
import com.belsavan.call.bean.GiftInfo;
import com.belsavan.call.bean.ImUserInfo;
import com.belsavan.call.bean.NimUserBean;
import com.belsavan.call.bean.ProviderChatBean;
import com.belsavan.call.bean.SystemUnreadCountEvent;
import com.belsavan.call.databinding.A4chat88activityBinding;
import com.belsavan.call.vm.AIChatImViewModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.dravano.platform.base.BaseActivity;
import com.dravano.platform.entity.ErrorItem;
import com.netease.nim.api.ChatItemClickListener;
import com.netease.nim.entity.MsgReplyInfo;
import com.netease.nim.holder.ChatViewHolderBase;
import com.netease.nim.listener.MarketMessageListener;
import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for its own views, for clicks inside message rows, and for market
 * message callbacks from the chat panel.
 */
public class AIChatActivity extends BaseActivity<A4chat88activityBinding, AIChatImViewModel> implements View.OnClickListener, MarketMessageListener, ChatItemClickListener {
    public static final String TAG = AIChatActivity.class.getSimpleName();

    /**
     * Replaced in initStatusBar by the "contactId" extra; initListeners and many handlers call
     * equals on it, so the launching intent must carry the extra, as launch does.
     */
    public String contactId = "";
    /**
     * Created on the first gift list result and reused afterwards; onGiftButtonClicked checks it
     * to choose between loading the list and only refreshing the balance.
     */
    public GiftDialog giftPanel;

    /**
     * First-in, first-out queue of SVGA URLs; the head is the one being decoded or played and is
     * removed only when its playback finishes.
     */
    public final List<URL> pendingUrls = new ArrayList<>();
    public ChatHeaderView headerView;
    /**
     * Set when the user is sent to the P00014 page, so onResume refreshes the message panel on
     * return; the reply-now click clears it first.
     */
    public boolean resumePending = false;
    /**
     * True from the start of a decode until its completion or error, so playNextSvga cannot start
     * a second decode of the same head URL.
     */
    private boolean svgaDecoding = false;

    /**
     * Starts the screen with the contact id stored under the same extra key that initStatusBar
     * reads back.
     */
    public static void launch(Context context, String contactId) {
        Intent i = new Intent(context, AIChatActivity.class);
        i.putExtra("contactId", contactId);
        context.startActivity(i);
    }

    /**
     * Registered on giftView in bindClickListeners. On finish it drops the URL that just played
     * and starts the next if any remain, so three queued URLs play in order until the list is
     * empty.
     */
    public SVGACallback svgaCallback = new SVGACallback() {
        @Override
        public void onFinished() {
            // The size check keeps a finish with an empty queue, such as after onError cleared it,
            // from removing from an empty list.
            if (pendingUrls.size() > 0) {
                pendingUrls.remove(0);
            }
            if (pendingUrls.size() > 0) {
                playNextSvga();
            }
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onRepeat() {
        }

        @Override
        public void onStep(int frame, double percentage) {
        }
    };

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.a4chat88activity;
    }

    @Override
    public int getVariableId() {
        return 6;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // This is the only place contactId is assigned from the intent; everything below depends
        // on it.
        contactId = getIntent().getStringExtra("contactId");
    }


    @Override
    public void initListeners() {
        // Gives the view model the same contact id that the load calls below use.
        viewModel.imAccountId = contactId;
        bindClickListeners();

        viewModel.loadUserInfo(contactId);
        String systemNotifyId = InitStore.getInstance().getInitBean().getSystemNotifyId();
        // Provider chat data is loaded only for regular contacts; the system notification contact
        // also skips the IM user fetch further down.
        if (!contactId.equals(systemNotifyId)) {
            viewModel.loadProviderChat(contactId);
        }

        // The message panel must be created here, because the following lines configure
        // viewModel.messageListPanel.
        viewModel.initMessagePanel(this, binding.messageList, contactId);

        viewModel.messageListPanel.setChatTitleTv(binding.timeText);

        viewModel.messageListPanel.setChatItemClickListener(this);

        // Created for every contact but added to the list only in the non-system branch at the
        // end; showProviderInfo fills it later.
        headerView = new ChatHeaderView(this, contactId);

        // Any focus change clears the hint, which onResume restores when the input is blank, and
        // re-evaluates the send button. Gaining focus logs an event and, for a non-VIP account,
        // opens the P00014 page.
        binding.includedTextLayout.inputText.setOnFocusChangeListener((v, hasFocus) -> {
            binding.includedTextLayout.inputText.setHint("");
            updateSendEnabled(binding.includedTextLayout.inputText);

            if (hasFocus) {
                onEvent("E00067");

                if (!AccountManager.getInstance().isVip()) {
                    PageRouter.openPage(this, "P00014", false);
                }
            }
        });

        // Scrolls to the newest message whenever the keyboard appears, so it is not hidden behind
        // it.
        KeyboardVisibilityUtils.addListener(this, new KeyboardVisibilityUtils.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardShown(int height) {
                viewModel.messageListPanel.doScrollToBottom();
            }

            @Override
            public void onKeyboardHidden(int height) {
            }

        });

        // Only afterTextChanged is used: every edit re-evaluates whether send is enabled.
        binding.includedTextLayout.inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendEnabled(binding.includedTextLayout.inputText);
            }
        });

        viewModel.messageListPanel.setMarketMsgListener(this);

        // Chooses between the input bar and the VIP button from the stored user's VIP status.
        refreshVipVisibility();

        if (!contactId.equals(systemNotifyId)) {
            viewModel.fetchImUserInfo(contactId, false);
        }
        // Both banner texts come from the init config; subtitleText is also a click target handled
        // in onClick.
        binding.subtitleText.setText(InitStore.getInstance().getInitBean().getInitConfig().getImRechargeGuide());
        binding.countText.setText(InitStore.getInstance().getInitBean().getInitConfig().getImRiskKuviirning());

        // The system notification conversation is read-only and resets its unread count
        if (contactId.equals(systemNotifyId)) {
            viewModel.setEmptyView(binding.mediaView);
            binding.replyBar.setVisibility(View.GONE);

            binding.includedTextLayout.vipButton.setVisibility(View.GONE);
            binding.titleText.setBackgroundResource(R.drawable.ic_top_back);
            binding.nameText.setVisibility(View.INVISIBLE);

            ServiceContainer.getInstance().post(new SystemUnreadCountEvent(0));

            // Runs after refreshVipVisibility above, so for the system contact it overrides
            // whatever that call made visible.
            hideVipViews();
        } else {
            viewModel.messageListPanel.addHeaderView(headerView);
        }

    }

    /**
     * Enables the send button only when the input text is not empty after StringUtils.trim.
     */
    public final void updateSendEnabled(EditText inputText) {
        String texts;
        texts = inputText.getText().toString();

        binding.includedTextLayout.sendButton.setEnabled(!TextUtils.isEmpty(StringUtils.trim(texts)));
    }

    @Override
    public AIChatImViewModel createViewModel() {
        // Goes through the app-wide factory; ViewModelProviders scopes the instance to this
        // activity, so it outlives configuration changes.
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(getApplication())).get(AIChatImViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        // Wires each view model event to one handler below; these handlers are how load and send
        // results reach the views.
        viewModel.userEvent.observe(this, this::showNickname);
        viewModel.providerChatEvent.observe(this, this::handleProviderInfo);
        viewModel.errorEvent.observe(this, this::handleError);
        viewModel.imUserInfoEvent.observe(this, this::handleUserInfo);
        viewModel.messageSentEvent.observe(this, this::handleInputCleared);
        viewModel.collapseInputEvent.observe(this, this::hideKeyboardOnFailure);
        viewModel.giftListEvent.observe(this, this::showGiftPanel);
        viewModel.balanceEvent.observe(this, this::updateGiftProgress);
        viewModel.giftSvgaUrlEvent.observe(this, this::enqueueSvga);
        viewModel.giftSentEvent.observe(this, this::refreshGiftPanel);
        viewModel.blackStatusEvent.observe(this, this::showBlockToast);
        viewModel.vipStatusEvent.observe(this, this::handleVipStatus);
    }

    /**
     * Status 0 shows the unblock message, and any other value shows the block message.
     */
    private void showBlockToast(Integer status) {
        if (status == 0) {
            showToast(getString(R.string.unblock_success));
        } else {
            showToast(getString(R.string.block_success));
        }
    }

    private void handleVipStatus(ChargeVipStatusBean bean) {
        refreshVipVisibility();
        // Only the exact string "1" maps to 1; null or any other value gives 0.
        viewModel.messageListPanel.setUserFirstChargeStatus("1".equals(bean.getVipStatus()) ? 1 : 0);
    }

    private void refreshGiftPanel(Boolean ok) {
        // Reached only after a gift send started from the listener that showGiftPanel installs, so
        // giftPanel has been created by then.
        giftPanel.dismiss();
    }

    private void showNickname(NimUserBean user) {
        binding.timeText.setText(user.getName());
    }

    private void handleUserInfo(ImUserInfo user) {
        dismissLoadingDialog();
        // Opens the block dialog only when both the user info and its black status pass
        // CollectionUtils.isNotEmpty.
        if (CollectionUtils.isNotEmpty(user) && CollectionUtils.isNotEmpty(user.getBlackStatus())) {
            showBlockDialog(user);
        }
    }

    private void handleProviderInfo(ProviderChatBean res) {
        dismissLoadingDialog();

        // An empty result leaves the title and header as they were.
        if (CollectionUtils.isEmpty(res)) return;

        showProviderInfo(res);
    }

    private void handleError(ErrorItem err) {
        dismissLoadingDialog();

        // Error 4002 routes to recharge, 4003 opens the busy dialog with the contact's name and
        // avatar, and any other code shows its message as a toast.
        if (err.getErrorCode() == 4002) {
            openRecharge();
        } else if (err.getErrorCode() == 4003) {
            showProfileDialog();
        } else {
            showToast(err.getErrorMessage());
        }
    }

    private void hideKeyboardOnFailure(Boolean ok) {
        // Hides the keyboard only when the collapse event carries false.
        if (!ok) {
            CommonUtils.hideKeyboard(this);
        }
    }

    private void handleInputCleared(Boolean ok) {
        // Clears the input only on a successful send, so a failed message keeps the typed text.
        if (ok) {
            binding.includedTextLayout.inputText.setText("");
        }
    }

    /**
     * Appends to the queue and tries to play. If an animation or decode is already running,
     * playNextSvga returns early and svgaCallback reaches this URL later.
     */
    private void enqueueSvga(URL url) {
        pendingUrls.add(url);
        playNextSvga();
    }

    /**
     * The balance event both updates and shows the existing dialog; if no dialog exists yet, the
     * balance is not shown.
     */
    private void updateGiftProgress(Double balance) {
        if (giftPanel != null) {
            giftPanel.setBalance(balance);
            giftPanel.show();
        }
    }

    public void hideVipViews() {
        binding.includedTextLayout.vipButton.setVisibility(View.GONE);
        binding.inputBar.setVisibility(View.GONE);
    }

    public void openRecharge() {
        // Reports event type 4 for this contact before opening P00014 with the contact id.
        viewModel.triggerMsgEvent(contactId, 4);
        PageRouter.openPage(this, "P00014", contactId, "P00014", false);
    }

    public void openImConversation() {
        // When offline, shows a debounced toast instead of launching the invite screen.
        if (!DeviceInfo.isNetworkConnected()) {
            CommonUtils.showToastDebounced(CommonUtils.getAppString(R.string.belsavan_base_net_error));
            return;
        }
        AICallInviteActivity.launch(this, contactId, "imConversation");
    }

    /**
     * Marks that onResume must refresh the message panel, then opens P00014 without the contact
     * id.
     */
    public final void enableResumeRefresh() {
        resumePending = true;
        PageRouter.openPage(this, "P00014", false);
    }

    /**
     * Decodes the queue head only when nothing is animating, no decode is running and the queue is
     * not empty. The head stays in the list during decode and play, and svgaCallback removes it.
     */
    public final void playNextSvga() {
        if (binding.giftView.isAnimating() || svgaDecoding || pendingUrls.size() == 0) {
            return;
        }
        svgaDecoding = true;
        new SVGAParser(this).decodeFromURL(pendingUrls.get(0), new SVGAParser.ParseCompletion() {
            @Override
            public void onError() {
                svgaDecoding = false;
                // A decode error empties the whole queue, so any URLs queued behind the failed one
                // are dropped too.
                pendingUrls.clear();
                LogUtils.error(TAG, "---->SVGAParser onError");
            }

            @RequiresApi(api = 28)
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                svgaDecoding = false;
                SVGADrawable drawable = new SVGADrawable(videoItem);
                binding.giftView.setImageDrawable(drawable);
                // When playback ends, svgaCallback runs and advances the queue.
                binding.giftView.startAnimation();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public final void showProviderInfo(ProviderChatBean bean) {
        updateOnlineState(bean.getOnlineState());
        String nickName = StringUtils.ellipsize(bean.getNickName(), 16);
        binding.timeText.setText(nickName + "," + bean.getAge());
        binding.iconImage.setVisibility(View.VISIBLE);

        if (headerView != null) {
            headerView.setProviderChatInfo(bean);
        }

        // String.format("%08X") writes the int as eight uppercase hex digits with leading zeros
        // kept, so the '#' prefix gives parseColor an #AARRGGBB string. For example, 0x0000FF00
        // becomes "#0000FF00".
        int defaultColor = 0x4D241050;
        // The blur uses radius 25 on an image downsampled by 3, and the colour filter is applied
        // after it.
        MultiTransformation<Bitmap> multi = new MultiTransformation<>(
                new BlurTransformation(25, 3),
                new ColorFilterTransformation(Color.parseColor("#" + String.format("%08X", defaultColor))));
        Glide.with(AIChatActivity.this)
                .load(bean.getFace())
                .apply(ImageOptions.bitmapTransform(multi))
                .into(binding.iconImage);
    }

    public void updateOnlineState(String onlineState) {
        // The reply bar is hidden for a blank state or exactly "offline"; any other non-blank
        // value shows it.
        if (StringUtils.isBlank(onlineState)) {
            binding.replyBar.setVisibility(View.GONE);
        } else {
            binding.replyBar.setVisibility("offline".equals(onlineState) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Every view here routes to onClick, which tells them apart by reference. giftView also gets
     * the SVGA callback that drives the animation queue.
     */
    public final void bindClickListeners() {
        binding.titleText.setOnClickListener(this);
        binding.nameText.setOnClickListener(this);
        binding.includedTextLayout.cameraButton.setOnClickListener(this);
        binding.includedTextLayout.galleryButton.setOnClickListener(this);
        binding.includedTextLayout.sendTextButton.setOnClickListener(this);
        binding.includedTextLayout.functionFrame.setOnClickListener(this);
        binding.includedTextLayout.translateButton.setOnClickListener(this);
        binding.badgeView.setOnClickListener(this);
        binding.subtitleText.setOnClickListener(this);

        binding.giftView.setCallback(svgaCallback);
    }

    public void showBlockDialog(final ImUserInfo bean) {
        // Blocking logs an event and passes the chosen status to the view model. Reporting appends
        // the contact's user id as a parameter to the configured report link and opens it through
        // Router.
        new BlockDialog(this, bean.getBlackStatus(), new BlockDialog.BlockDialogListener() {
            @Override
            public void onBlock(int status) {
                onEvent("E00069");
                viewModel.updateBlackStatus(status);
            }

            @Override
            public void onReport() {
                onEvent("E00070");
                String report = InitStore.getInstance().getInitBean().getInitConfig().getReport();
                Map<String, String> map = new HashMap<>();
                map.put("userId", bean.getUserId());
                report = LinkUtils.appendParams(report, map);
                Router.open(AIChatActivity.this, report, null);
            }
        }).show();
    }

    public void showProfileDialog() {
        // Reads the name and avatar from viewModel.nimUser, so that user must already be loaded.
        BusyDialog busyDialog = new BusyDialog(this);
        busyDialog.showBusy(viewModel.nimUser.getName(), viewModel.nimUser.getAvatar());
        busyDialog.show();
    }

    private void showGiftPanel(List<GiftInfo> list) {
        // Replaces giftPanel with a new dialog for the received list. Laying it out requests the
        // balance. Sending checks that a gift is chosen and the network is up, logs the recipient
        // and item id as JSON, then asks the view model to send.
        giftPanel = new GiftDialog(this, list, new GiftDialog.GiftSelectListener() {
            @Override
            public void onBeforeLayout() {
                viewModel.loadUserBalance();
            }

            @Override
            public void onSelectionChanged() {
                StatisEngine.getInstance().postEvent("E00071", "click", null);
            }

            @Override
            public void onGiftSend(GiftInfo gift) {
                if (gift == null) {
                    showToast(getString(R.string.belsavan_gift_choose_gift));
                    return;
                }

                if (!DeviceInfo.isNetworkConnected()) {
                    CommonUtils.showToastDebounced(CommonUtils.getAppString(R.string.belsavan_base_net_error));
                    return;
                }

                Map<String, Object> params = new HashMap<>();
                params.put("toUserId", contactId);
                params.put("itemId", gift.getId());
                String json = JsonUtil.toJson(params);
                StatisEngine.getInstance().postEvent("E00072", "click", json);

                viewModel.sendGift(gift);
            }
        });
        giftPanel.show();
    }

    /**
     * The first click loads the gift list, whose event creates and shows the dialog. Later clicks
     * only refresh the balance, whose event shows the existing dialog again.
     */
    public void onGiftButtonClicked() {
        if (!DeviceInfo.isNetworkConnected()) {
            CommonUtils.showToastDebounced(CommonUtils.getAppString(R.string.belsavan_base_net_error));
            return;
        }

        if (giftPanel == null) {
            viewModel.loadGiftList();
        } else {
            viewModel.loadUserBalance();
        }
    }

    public void refreshVipVisibility() {
        // VIP status 0 shows the input bar and 1 shows the VIP button; any other value hides both.
        binding.inputBar.setVisibility(AccountManager.getInstance().getUserBean().getVipStatus() == 0 ? View.VISIBLE : View.GONE);
        binding.includedTextLayout.vipButton.setVisibility(AccountManager.getInstance().getUserBean().getVipStatus() == 1 ? View.VISIBLE : View.GONE);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down outside both the function layout and its frame, the keyboard is
        // hidden. The event is still passed to super, so taps keep working.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            LinearLayout layout = binding.includedTextLayout.functionLayout;
            FrameLayout header = binding.includedTextLayout.functionFrame;

            if (CommonUtils.isTouchOutside(layout, ev) && CommonUtils.isTouchOutside(header, ev)) {
                CommonUtils.hideKeyboard(layout);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // Lets the message panel handle back first, then finishes normally.
        viewModel.messageListPanel.onBackPressed();
        super.onBackPressed();
    }

    @Override
    @ThrottleClick
    public void onClick(View v) {
        // Views are matched by reference, and each branch returns, so one click triggers one
        // action.
        if (v == binding.titleText) {
            onEvent("E00061");
            finish();
            return;
        }

        if (v == binding.nameText) {
            onEvent("E00062");
            viewModel.loadImUserInfo(contactId);
            return;
        }

        if (v == binding.includedTextLayout.sendTextButton) {
            trackClick("E00064", contactId);
            // Sends the trimmed text; the input is cleared only when messageSentEvent reports
            // success.
            viewModel.sendTextMessage(binding.includedTextLayout.inputText.getText().toString().trim());
            return;
        }

        if (v == binding.includedTextLayout.galleryButton) {
            onEvent("E00065");

            // Opens the image picker with no crop engine and at most one selection; only the first
            // result's real path is sent.
            PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage())
                    .setCropEngine((com.luck.picture.lib.engine.CropFileEngine) null)
                    .setImageEngine(GlideImageEngine.getInstance())
                    .setMaxSelectNum(1)
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            if (CollectionUtils.isNotEmpty(result)) {
                                viewModel.sendImageMessage(result.get(0).getRealPath());
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
            return;
        }

        if (v == binding.includedTextLayout.cameraButton) {
            // The camera button hides the keyboard and then starts the gift flow.
            onEvent("E00066");
            CommonUtils.hideKeyboard(this);
            onGiftButtonClicked();
            return;
        }

        // Both views open the invite screen, subject to the network check in openImConversation.
        if (v == binding.includedTextLayout.functionFrame || v == binding.badgeView) {
            trackClick("E00220", contactId);

            openImConversation();
            return;
        }

        if (v == binding.subtitleText) {
            trackClick("E00219", contactId);

            // VIP users go to recharge; other users go to P00014 and mark the panel for a refresh
            // on resume.
            if (AccountManager.getInstance().isVip()) {
                openRecharge();
            } else {
                enableResumeRefresh();
            }
            return;
        }

        if (v == binding.includedTextLayout.translateButton) {
            onEvent("E00334");
            viewModel.showTranslationDialog(this, contactId);
        }
    }


    @Override
    @ThrottleClick
    public void onClickListener(View v, ChatViewHolderBase holder) {
        // Handles clicks inside message rows, matched by view id rather than by reference.
        if (v.getId() == R.id.tv_chat_msg_translate) {
            viewModel.translateMessage(holder);
            return;
        }

        if (v.getId() == R.id.iv_user_avatar) {
            // Until nimUser and its ext info are loaded, avatar taps show a loading toast. For the
            // system notification contact they do nothing.
            if (CollectionUtils.isEmpty(viewModel.nimUser) || CollectionUtils.isEmpty(viewModel.nimUser.getUserExtInfo())) {
                showToastRes(R.string.belsavan_base_loading);
                return;
            } else {
                if (contactId.equals(InitStore.getInstance().getInitBean().getSystemNotifyId())) {
                    return;
                }
                PersonActivity.start(this, viewModel.nimUser.getUserExtInfo().getUserId());
            }

            return;
        }

        if (v.getId() == R.id.iv_reply_user_avatar) {
            // The reply avatar opens the user center for the signed-in account, not for the
            // contact.
            Bundle bundle = new Bundle();
            bundle.putString("userId", AccountManager.getInstance().getUserBean().getUserId());
            startActivityWithBundle(UserCenterActivity.class, bundle);
            return;
        }
        if (v.getId() == R.id.tv_reply_vip_un) {
            if (AccountManager.getInstance().isVip()) {
                openRecharge();
            } else {
                enableResumeRefresh();
            }
            return;
        }
        if (v.getId() == R.id.tv_reply_now) {
            // Cleared before the branch below; the non-VIP path sets it again through
            // enableResumeRefresh. The event is logged with the contact's user id when nimUser is
            // loaded.
            resumePending = false;
            if (CollectionUtils.isEmpty(viewModel.nimUser)) {
                onEvent("E00103");
            } else {
                trackClick("E00103", viewModel.nimUser.getUserExtInfo().getUserId());
            }

            if (AccountManager.getInstance().isVip()) {
                openImConversation();
            } else {
                enableResumeRefresh();
            }

        }
    }

    @Override
    public void onMarketMsgItemListener(MsgReplyInfo msgReplyInfo, ChatViewHolderBase holderBase) {
        // Forwards the chosen reply's record detail id, id and content together with the row
        // holder that was tapped.
        viewModel.replyMessage(msgReplyInfo.getRecordDetailId(), msgReplyInfo.getId(), msgReplyInfo.getContent(), holderBase);
    }

    @Override
    public void onMarketMsgListener(int step, IMMessage imMessage, List<MsgReplyInfo> msgReplyInfos) {

    }

    @Override
    public void onMarketMsgReply(IMMessage message) {
        // Waits a random delay from StringUtils.randomInt(2, 5) seconds on the panel's UI handler
        // before inserting a loading message. For example, a draw of 3 posts with 3000 ms.
        int delaySeconds = StringUtils.randomInt(2, 5);
        viewModel.messageListPanel.uiHandler.postDelayed(() -> {
            resendMessage(message);
        }, delaySeconds * 1000L);
    }

    private void resendMessage(IMMessage message) {
        viewModel.insertLoadingMessage(message);
    }

    @Override
    public void onPause() {
        super.onPause();
        trackForward("P00014");
        // Hiding the keyboard and clearing focus fires the focus listener, which empties the hint;
        // onResume puts it back.
        CommonUtils.hideKeyboard(this);

        binding.includedTextLayout.inputText.clearFocus();
    }

    /**
     * Restores the hint when the input is blank. Otherwise it rewrites the trimmed text and puts
     * the cursor at its end, so "hi " becomes "hi" with the cursor after it. The panel refresh
     * runs only after a P00014 visit that set resumePending.
     */
    @Override
    public void onResume() {
        super.onResume();
        trackLoad("P00014");
        String content = binding.includedTextLayout.inputText.getText().toString().trim();
        if (StringUtils.isBlank(content)) {
            binding.includedTextLayout.inputText.setHint(R.string.belsavan_enter_something);
        } else {
            binding.includedTextLayout.inputText.setText(content);
            binding.includedTextLayout.inputText.setSelection(content.length());
        }
        if (resumePending) viewModel.messageListPanel.onResume();
    }

}
