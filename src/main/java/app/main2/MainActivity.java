/*
 * Hosts the main tabbed screen. It starts the messaging, RTM and keep-alive services and asks the
 * view model for the navigation menu. When the menu arrives, it builds one pager page per known
 * menu code and a matching bottom menu grid. Tabs change through menu clicks, the banner image and
 * intent extras posted to stateChangeEvent, and selectTab keeps the pager page, selectedIndex and
 * every MenuBean's select flag in step. View-model errors drive RTM reconnects and dialogs,
 * app-state changes stop or start the keep-alive service, and unread counts update the message
 * tab's badge.
 */
package app.main2;

import ui.helpers.ConfirmDialog;
import ui.helpers.ImageUtils;
import ui.helpers.CommonUtils;

import app.activity.ActivityStack;
import app.billing.manager.BillingManager;
import app.config.DeviceParams;
import app.crash.CrashHandler;
import app.event.ServiceContainer;
import app.launch.LaunchActivity;
import app.call.NimManager;
import app.main.BelsaVanApplication;
import app.main.ViewModelFactory;
import app.push.KeepAliveService;
import app.rtm.RtmClientManager;
import app.rtm.RtcManager;
import app.session.AccountManager;
import app.session.InitStore;
import app.browse.BrowseFragment;
import app.language2.MineFragment;

import app.permission.PermissionRequester;

import bridge.ResultCallback2;
import app.router.Router;

import utils.CollectionUtils;
import utils.LinkUtils;
import utils.LogUtils;
import utils.ParamUtil;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.belsavan.call.bean.MainBean;
import com.belsavan.call.bean.MenuBean;
import com.belsavan.call.bean.PopsBean;
import com.belsavan.call.biz.aidiscover.AIDiscoverFragment;
import com.belsavan.call.biz.im.AIMessageAllFragment;
import com.belsavan.call.biz.video.VideoHomeFragment;
import com.belsavan.call.databinding.A99main99activityBinding;
import com.belsavan.call.vm.MainViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.dravano.platform.base.BaseActivity;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.base.BaseFragment;
import com.dravano.platform.entity.AppStateBean;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.entity.StateChangeInfo;
import com.dravano.platform.jsondata.Result;
import com.netease.nim.reminder.ReminderItem;
import com.netease.nim.reminder.ReminderManager;
import com.netease.nim.uikit.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity<A99main99activityBinding, MainViewModel> implements ReminderManager.UnreadNumChangedCallback, OnItemClickListener, View.OnClickListener {

    public static final String logTag = MainActivity.class.getSimpleName();
    /**
     * Pages in menu order, filled by onNavigationLoaded. The pager adapter reads this live list.
     * Menu positions, pager positions and badge positions are all treated as the same index into
     * it.
     */
    public final List<BaseFragment> fragments = new ArrayList<>();
    public MainMenuAdapter menuAdapter;
    /**
     * Stays -1 until the first selectTab, so that first call never returns early. setupMenu marks
     * entry 0 selected without changing this value.
     */
    public int selectedIndex = -1;
    /**
     * The same list instance that was passed to setupMenu, so setSelect and setMsgCount change
     * those navigation beans directly. It is null until the menu loads.
     */
    public List<MenuBean> menuBeans;


    // 记录上次点击返回按钮的时间
    public long lastBackPressTime = 0;

    /**
     * Starts at 1, and handleError increments it before use on each 70012 error. The first two
     * errors give 2 and 3 and reconnect; the third gives 4 and shows the network-error dialog
     * instead.
     */
    public int mRtmRetryCount = 1;

    /**
     * Kept in a field so the instance given to observeForever in initData is the same one removed
     * in onDestroy; a new method reference would not match.
     */
    private final Observer<AppStateBean> appStateObserver = this::onAppStateChanged;

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void initListeners() {
        RtmClientManager.getInstance().init(BaseApplication.getAppContext());
        NimManager.getInstance().ensureLoggedIn();

        viewModel.unregisterListeners();
        viewModel.setContext(this);

        startAdIdFetch();
        showLoading(binding.lottieView);

        // Swiping is off, so pages change only through selectTab.
        binding.viewPager.setUserInputEnabled(false);

        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // recreate them.
        binding.viewPager.setOffscreenPageLimit(4);
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback);

        // The result comes back through mainMenuEvent, observed in initData, which calls
        // onNavigationLoaded. The loading animation started above is hidden there or in
        // handleError.
        viewModel.loadMainMenu();
        viewModel.loginRtm(AccountManager.getInstance().getLoginBean().getRtmToken(), AccountManager.getInstance().getLoginBean().getUserId());

        // Paired with the unregister in onDestroy.
        ReminderManager.getInstance().registerUnreadNumChangedCallback(this);
        requestPermissions();

        resumeIm();

        // The returned instance is discarded; the call only creates the billing singleton here,
        // and onDestroy releases it.
        BillingManager.getInstance();
    }

    /**
     * Rtm登录失败提示
     */
    public final void showRtmLoginError() {
        // Shown for error code 70013. Its one button dismisses the dialog and asks the view model
        // to exit the app.
        ConfirmDialog errorDialog = new ConfirmDialog(this);
        errorDialog.setMessage(R.string.belsavan_login_rtm_login_error);
        errorDialog.setSingleButton(getString(R.string.belsavan_base_retry), v -> {
            errorDialog.dismiss();

            viewModel.exitApp();
        });

        errorDialog.show();
    }

    /**
     * 网络差导致Rtm登录失败提示
     */
    public final void showRtmNetError() {
        // Shown once the 70012 retries run out. Its button finishes every stacked activity except
        // this one, skipping null entries, then opens LaunchActivity before finishAll clears the
        // stack.
        ConfirmDialog errorDialog2 = new ConfirmDialog(this);
        errorDialog2.setMessage(R.string.belsavan_login_rtm_login_net_error);
        errorDialog2.setSingleButton(getString(R.string.belsavan_base_retry), v -> {
            errorDialog2.dismiss();

            for (Activity activity2 : ActivityStack.getActivities()) {
                if (activity2 instanceof MainActivity) {
                    continue;
                }

                if (activity2 == null) {
                    continue;
                }

                ActivityStack.getInstance().finishActivity(activity2);
            }

            startActivityOf(LaunchActivity.class);
            ActivityStack.getInstance().finishAll();
        });

        errorDialog2.show();
    }

    @Override
    public void initData() {
        // These three observers are lifecycle-bound, so menu, error and tab events reach this
        // activity only while it is at least started.
        viewModel.mainMenuEvent.observe(this, this::onNavigationLoaded);

        viewModel.errorEvent.observe(this, errorItem -> {
            handleError(errorItem);
        });

        viewModel.stateChangeEvent.observe(this, stateChangeInfo -> {
            handleTabChange(stateChangeInfo);
        });

        // observeForever keeps app-state updates arriving even while the activity is stopped, so
        // the keep-alive service can be toggled in the background. It must be removed in
        // onDestroy, or the observer outlives the activity.
        viewModel.appStateEvent.observeForever(appStateObserver);
    }

    @Override
    public void registerCrashHandler() {
        CrashHandler.register(this);

        CommonUtils.setSoftInputVisible(this, false);
    }

    /**
     * Returns the live list, not a copy. The pager adapter calls this on every lookup, so pages
     * appended later change its count.
     */
    public static List getFragments(MainActivity mainActivity) {
        return mainActivity.fragments;
    }

    @Override
    public int getLayoutResId(Bundle bundle) {
        return com.belsavan.call.R.layout.a99main99activity;
    }

    @Override
    public int getVariableId() {
        // 数据绑定变量 id
        return 20;
    }

    public static String getTag() {
        return logTag;
    }

    /**
     * App state 1 stops the keep-alive service; any other value starts it again.
     */
    private void onAppStateChanged(AppStateBean appStateBean) {
        if (appStateBean.getAppState() == 1) {
            pauseIm();
        } else {
            resumeIm();
        }

    }

    /**
     * Every error shows its message and hides the loader; only codes 70012 and 70013 do more.
     */
    private void handleError(ErrorItem errorItem) {
        showToast(errorItem.getErrorMessage());
        binding.lottieView.setVisibility(View.GONE);

        if (70012 == errorItem.getErrorCode()) {
            // Reports the already-incremented count as text, for example "2" on the first retry.
            trackClick("E00217", String.valueOf(++mRtmRetryCount));

            if (mRtmRetryCount > 3) {
                showRtmNetError();
                return;
            }

            reconnect();
        } else if (70013 == errorItem.getErrorCode()) {
            showRtmLoginError();
        }

    }

    // 重连
    public final void reconnect() {
        viewModel.fetchRtmToken();
    }

    private void handleTabChange(StateChangeInfo stateChangeInfo) {
        // Drops indexes that have no page, for example tab 2 when only two pages were built.
        if (stateChangeInfo.getTabIndex() >= fragments.size()) {
            return;
        }

        selectTab(stateChangeInfo.getTabIndex());
    }

    /**
     * A denial only shows a hint; nothing is requested again.
     */
    private void onPermissionResult(Boolean granted) {
        if (!granted) {
            showToastRes(R.string.belsavan_permission_please_enable);
        }
    }

    public final void pauseIm() {
        KeepAliveService.stopKeepLive(this);
    }

    public final void resumeIm() {
        KeepAliveService.startKeepLive(this);
    }

    /**
     * Only logs; tab state is kept by selectTab, not by page callbacks.
     */
    public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int
                positionOffsetPixels) {
            LogUtils.info(getTag(), "-->onPageScrolled, position:" + position);
        }

        @Override
        public void onPageSelected(int position) {
            LogUtils.info(getTag(), "-->onPageSelected index：" + position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            LogUtils.info(getTag(), "-->onPageScrollStateChanged state：" + state);
        }
    };

    /**
     * Handed to the pager adapter in place of the activity's own lifecycle. Adding or removing
     * observers on it does nothing.
     */
    public final Lifecycle emptyLifecycle = new Lifecycle() {
        @Override
        public void addObserver(@NonNull LifecycleObserver observer) {

        }

        @Override
        public void removeObserver(@NonNull LifecycleObserver observer) {

        }

        @NonNull
        @Override
        public State getCurrentState() {
            return null;
        }
    };

    public void onNavigationLoaded(MainBean data) {
        // A null navigation list counts as empty and builds no pages. Each known code appends one
        // page in menu order, and unknown codes append none, so the pager can then hold fewer
        // pages than the menu has entries. Codes 2160 and 2170 both build a browse page from the
        // entry's link, and 2170 also shows the banner image.
        for (MenuBean vendorActiveConfig : data.getNavigation() == null ? new ArrayList<MenuBean>() : data.getNavigation()) {
            switch (vendorActiveConfig.getCode()) {
                case "2120":
                    fragments.add(AIDiscoverFragment.newInstance(vendorActiveConfig.getCode()));
                    break;
                case "2130":
                    fragments.add(AIMessageAllFragment.newInstance(vendorActiveConfig.getCode()));
                    break;
                case "2140":
                    fragments.add(MineFragment.newInstance(vendorActiveConfig.getCode()));
                    break;
                case "2160":
                    fragments.add(BrowseFragment.newInstance(vendorActiveConfig.getLink()));
                    break;
                case "2150":
                    fragments.add(VideoHomeFragment.newInstance());
                    break;
                case "2170":
                    fragments.add(BrowseFragment.newInstance(vendorActiveConfig.getLink()));
                    binding.imageView.setVisibility(View.VISIBLE);
                    ImageUtils.loadUrl(binding.imageView, InitStore.getInstance().getInitBean().getInitConfig().getMatchImageByIndexWhite());
                    break;
                default:
                    break;
            }
        }
        // Item count and pages are read from the fragments list at call time.
        binding.viewPager.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), emptyLifecycle) {
            @NonNull
            @Override
            public Fragment createFragment(int index) {
                return (Fragment) getFragments(MainActivity.this).get(index);
            }

            @Override
            public int getItemCount() {
                return getFragments(MainActivity.this).size();
            }
        });

        // Runs after the pages exist so that menu positions can map to pager positions. Loading is
        // hidden once both are in place.
        setupMenu(data.getNavigation());
        hideLoading(binding.lottieView);
        // Pops for the first navigation entry open first, then the cached pops, and only then is
        // the launch intent routed, after the tabs exist.
        showPopups(data);

        // 检查弹窗数据
        this.showStartupPopups();
        handleIntent(getIntent());

        // onBannerClick needs menuBeans, which setupMenu above has just set.
        binding.imageView.setOnClickListener(this::onBannerClick);
    }

    /**
     * Jumps to the third tab; with two or fewer menu entries it does nothing. If that tab's code
     * is 2150, the video page, the menu bar gets a 90% opaque black background and the banner
     * loads its black image. Otherwise the bar gets the sub-active background and the banner loads
     * the white image.
     */
    private void onBannerClick(View view) {
        if (menuBeans.size() <= 2) {
            return;
        }

        selectTab(2);

        if(menuBeans.get(2).getCode().equals("2150")){
		    binding.recyclerView.setBackgroundColor(Color.parseColor("#E6000000"));
	    }else{
            binding.recyclerView.setBackgroundResource(R.drawable.belsavan_color_main_sub_active);
	    }

        if(menuBeans.get(2).getCode().equals("2150")){
            ImageUtils.loadUrl(binding.imageView, InitStore.getInstance().getInitBean().getInitConfig().getMatchImageByIndexBlack());
        }else{
            ImageUtils.loadUrl(binding.imageView, InitStore.getInstance().getInitBean().getInitConfig().getMatchImageByIndexWhite());
        }
    }

    /**
     * Repeating the current index returns early. Otherwise it moves the pager without animation
     * and marks only the chosen entry selected; for example, index 1 of three entries sets the
     * flags to false, true, false. It then redraws the whole menu.
     */
    public void selectTab(int index) {
        if (selectedIndex == index) {
            return;
        }

        selectedIndex = index;

        binding.viewPager.setCurrentItem(index, false);

        for (int i = 0; i < menuBeans.size(); i++) {
            menuBeans.get(i).setSelect(i == index);
        }

        menuAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View
            view, int position) {
        // The menu position is used directly as the pager index. Position 2 shows the soft
        // keyboard and position 1 leaves it as is; every other position hides it.
        selectTab(position);

        if (position == 1) {
            binding.recyclerView.setBackgroundResource(R.drawable.belsavan_color_main_active);
        } else if (position == 2) {
            CommonUtils.setSoftInputVisible(this, true);
            binding.recyclerView.setBackgroundResource(R.drawable.belsavan_color_main_sub_active2);
        } else {
            binding.recyclerView.setBackgroundResource(R.drawable.belsavan_color_main_sub_active);

            CommonUtils.setSoftInputVisible(this, false);
        }
    }

    /**
     * 显示加载状态
     */
    public final void showLoading(LottieAnimationView lottieAnimationView) {
        lottieAnimationView.setVisibility(View.VISIBLE);
        // A running animation is stopped first so that the new asset plays from its start.
        if (lottieAnimationView.isAnimating()) {
            lottieAnimationView.cancelAnimation();
        }

        lottieAnimationView.setAnimation("ailoading.json");
        // 无限循环
        lottieAnimationView.setRepeatCount(-1);
        lottieAnimationView.playAnimation();
    }

    /**
     * 隐藏加载状态
     */
    public final void hideLoading(LottieAnimationView lottieAnimationView) {
        lottieAnimationView.setVisibility(View.GONE);
        if (lottieAnimationView.isAnimating()) {
            lottieAnimationView.cancelAnimation();
        }
    }

    /**
     * Asks for camera, microphone and external-storage write together, and the single boolean
     * result goes to onPermissionResult.
     */
    @SuppressLint("CheckResult")
    public void requestPermissions() {
        // 申请权限
        PermissionRequester permissionRequester = new PermissionRequester(this);
        permissionRequester
                .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> onPermissionResult(granted));
    }

    /**
     * Null or empty input becomes an empty list, so menuBeans is not null after this. The span
     * count equals the entry count so all entries sit in one row; for example, four entries give
     * four columns. The floor is 1 because GridLayoutManager rejects a span count below 1.
     */
    public final void setupMenu(List<MenuBean> listMenu) {
        if (CollectionUtils.isEmpty(listMenu)) {
            listMenu = new ArrayList<>();
        }

        menuBeans = listMenu;
        if (listMenu.size() > 0) {
            menuBeans.get(0).setSelect(true);
        }

        menuAdapter = new MainMenuAdapter(this, listMenu);
        menuAdapter.setOnItemClickListener(this);

        if (listMenu.size() < 1) {
            binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        } else {
            binding.recyclerView.setLayoutManager(new GridLayoutManager(this, listMenu.size()));
        }

        binding.recyclerView.setAdapter(menuAdapter);
    }

    @Override
    public MainViewModel createViewModel() {
        // ViewModelProviders returns the same MainViewModel across configuration changes, built by
        // the application-scoped factory.
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(getApplication())).get
                (MainViewModel.class);
    }

    /**
     * @param data 首页数据
     */
    public final void showPopups(MainBean data) {
        // 获取首页的弹窗数据
        if (CollectionUtils.isEmpty(data.getNavigation())) {
            return;
        }

        // Filters pops by the first navigation entry's code, then routes each pop's parsed jump
        // link in list order.
        List<PopsBean> popsBeans = viewModel.filterPopsByPageCode(data.getNavigation().get(0).getCode(), data);
        if (CollectionUtils.isEmpty(popsBeans)) {
            return;
        }

        for (PopsBean popsBean : popsBeans) {
            Router.open(this, LinkUtils.parseLink(popsBean.getJumpLink()), null);
        }
    }

    /**
     * 打开缓存的弹窗
     */
    public final void showStartupPopups() {
        // 检查弹窗数据
        List<PopsBean> popsBeans = this.viewModel.getCachedPops();
        if (CollectionUtils.isEmpty(popsBeans)) {
            return;
        }

        // Each cached pop is routed the same way as in showPopups.
        for (PopsBean popsBean : popsBeans) {
            Router.open(this, LinkUtils.parseLink(popsBean.getJumpLink()), null);
        }
    }

    @Override
    public void onDestroy() {
        // Undoes what initListeners and initData set up: stops keep-alive, releases billing,
        // clears service components, and removes the unread callback and the forever observer
        // before the base class runs.
        pauseIm();

        BillingManager.getInstance().onDestroy();

        ServiceContainer.getInstance().clearComponents();
        ReminderManager.getInstance().unregisterUnreadNumChangedCallback(this);
        viewModel.appStateEvent.removeObserver(appStateObserver);
        super.onDestroy();
    }

    /**
     * 处理点击返回按钮的逻辑
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first press, or any press more than 2000 ms after the last, only shows the exit
            // hint and consumes the key. A second press within 2000 ms, for example at 1500 ms,
            // releases RTC, finishes all activities and still passes the key to the base class.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                showToastRes(R.string.belsavan_base_app_exit);

                // 更新时间
                lastBackPressTime = System.currentTimeMillis();
                return true; // 表示事件已处理
            } else {
                // 两次点击间隔小于2秒，则调用默认逻辑
                RtcManager.getInstance().release();
                ActivityStack.getInstance().finishAllSafely();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Intents delivered to the running activity go through the same routing as the launch
        // intent.
        handleIntent(intent);
    }

    /**
     * 接收信息回调
     */
    @Override
    public void onUnreadNumChanged(ReminderItem item) {
        // Before the menu loads, there is no badge to update.
        if (CollectionUtils.isEmpty(menuBeans)) {
            return;
        }

        // 消息界面
        int msg_tab_index = -1;
        // Finds the first message page; its menu entry is taken to sit at the same index.
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof AIMessageAllFragment) {
                msg_tab_index = i;
                break;
            }
        }

        // Skipped when there is no message page or its index lies past the menu. For example, a
        // message page at index 1 sets menuBeans[1]'s count and redraws every entry.
        if (msg_tab_index >= 0 && msg_tab_index < menuBeans.size()) {
            menuBeans.get(msg_tab_index).setMsgCount(item.getUnread());
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 处理推送通知携带的信息
     */
    public final void handleIntent(Intent intent) {
        // Any Throwable during routing is logged and swallowed, so a bad push payload does not
        // crash this screen.
        try {
            Uri uri = intent.getData();
            // A data URI takes priority; extras are read only when there is none.
            if (uri != null) {
                Router.open(this, uri.toString(), new ResultCallback2() {
                    @Override
                    public void onResult(Result result) {
                        LogUtils.info(getTag(), "-->handlePush uri onResult:" + result.toJsonStr());
                    }
                });
            } else {
                if (CollectionUtils.isEmpty(intent.getExtras())) {
                    return;
                }

                // 参数执行路由
                String route = ParamUtil.getParam(intent, "route");
                // A non-empty route is opened as is, and the tab extra is then ignored.
                if (!TextUtils.isEmpty(route)) {
                    LogUtils.error(logTag, "route=" + route);

                    Router.open(this, route, new ResultCallback2() {
                        @Override
                        public void onResult(Result result) {
                            LogUtils.info(getTag(), "-->handlePush route onResult:" + result.toJsonStr());
                        }
                    });
                } else {
                    String tab = ParamUtil.getParam(intent, "tab");
                    if (!TextUtils.isEmpty(tab)) {
                        // Tab names map to fixed indexes: square 0, im 1, my 2; other names do
                        // nothing. Posting means handleTabChange applies the index later on the
                        // main thread and drops it if no page exists there.
                        switch (tab) {
                            case "square":
                                viewModel.stateChangeEvent.postValue(new StateChangeInfo(0));
                                break;
                            case "im": // 消息
                                viewModel.stateChangeEvent.postValue(new StateChangeInfo(1));
                                break;
                            case "my":
                                viewModel.stateChangeEvent.postValue(new StateChangeInfo(2));
                                break;
                        }
                    }
                }
            }
        } catch (Throwable th) {
            LogUtils.error(logTag, "-->handlePush Error");
        }
    }

    /**
     * 开始获取广告id
     */
    public final void startAdIdFetch() {
        // getAdvertisingIdInfo blocks and must not run on the main thread, so the fetch runs on a
        // new plain thread.
        new Thread(() -> {
            fetchAdvertisingId();
        }).start();
    }

    /**
     * 获取广告id
     */
    public static void fetchAdvertisingId() {
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(BaseApplication.getAppContext());
            String id = adInfo.getId();
            DeviceParams.appVersionName = id;

            LogUtils.info(logTag, "-->getAdId ad_id：" + DeviceParams.appVersionName);
        } catch (IOException e) {
            LogUtils.error(logTag, "-->getAdId error：" + e.getMessage());
        } catch (GooglePlayServicesNotAvailableException googlePlayServicesNotAvailableException) {
            LogUtils.error(logTag, "-->getAdId error：" + googlePlayServicesNotAvailableException.getMessage());
        } catch (GooglePlayServicesRepairableException googlePlayServicesRepairableException) {
            LogUtils.error(logTag, "-->getAdId error：" + googlePlayServicesRepairableException.getMessage());
        }

        // 回传三方
        BelsaVanApplication.submitThirdPartyInfo();
    }
}
