/*
 * Runs the app's launch screen and decides where the user goes next. initListeners gates the
 * start: it exits during a call, forwards the intent when other activities are open, or waits for
 * network before requesting the phone permission. Any permission result calls viewModel.init. The
 * observers set in initData then drive a chain: init config, an optional upgrade check, login,
 * user info and finally the main page. Progress is shared through the AccountManager, InitStore
 * and DeviceParams singletons, and a network receiver restarts init once connectivity returns.
 */
package app.launch;

import ui.helpers.ActivityHelper;

import ui.helpers.ImageUtils;

import app.session.AccountManager;

import app.activity.ActivityStack;

import utils.CollectionUtils;
import utils.DeviceInfo;
import utils.DeviceUtils;
import utils.LinkUtils;
import utils.LogUtils;
import utils.ParamUtil;
import utils.StringUtils;

import app.permission.PermissionRequester;

import app.dialog2.AIUpdateDialog;

import app.config.DeviceParams;

import app.rtm.RtcManager;
import app.rtm.RtmCallHandler;

import app.session.InitStore;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.belsavan.call.bean.AppUpgradeBean;
import com.belsavan.call.bean.InitBean;
import com.belsavan.call.bean.LoginBean;
import com.belsavan.call.bean.UserBean;
import com.belsavan.call.databinding.A2launch69activityBinding;
import com.belsavan.call.vm.StartViewModel;
import com.dravano.platform.base.BaseActivity;
import com.netease.nim.uikit.R;

import app.main.ViewModelFactory;

import app.main2.MainActivity;

import app.language.LoginActivity;
import app.language.LanguageSelectActivity;

import java.util.List;

import app.browse.WebBrowseActivity;

public class LaunchActivity extends BaseActivity<A2launch69activityBinding, StartViewModel> {
    public static final String TAG = "K";

    /**
     * Created lazily by registerNetworkReceiver; it stays null when the screen never had to wait
     * for network.
     */
    public NetworkChangeReceiver connectivityReceiver;

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.a2launch69activity;
    }

    // Data-binding variable id of the view model
    @Override
    public int getVariableId() {
        return 16;
    }

    @Override
    public void initListeners() {
        // Checked first, so an active room or a pending invitation ends the launch with no routing
        // at all.
        if (shouldExitApp()) {
            finish();
            return;
        }
        // When other activities are already open, a logged-in user only has this intent forwarded,
        // while a logged-out user falls through to the next check and this screen just closes.
        if (ActivityStack.hasMultipleActivities() && AccountManager.getInstance().isLoggedIn()) {
            handleLaunchIntent();
            return;
        }
        if (ActivityStack.hasMultipleActivities()) {
            finish();
            return;
        }
        // Without network the flow pauses here; the receiver later restarts it by calling
        // viewModel.init directly, skipping the permission request.
        if (!DeviceInfo.isNetworkAvailable()) {
            LaunchActivity.this.showToastRes(R.string.belsavan_base_net_error);
            registerNetworkReceiver();
        } else {
            requestPhonePermission();
        }
    }

    @Override
    public void initData() {
        // Each handler issues the next request, so the order init, upgrade, login, user info comes
        // from these results arriving, not from this method.
        viewModel.initResult.observe(this, this::handleInitConfig);
        viewModel.loginResult.observe(this, this::handleLogin);
        viewModel.userResult.observe(this, this::handleUserInfo);
        viewModel.upgradeResult.observe(this, this::handleAppUpgrade);
    }

    @Override
    public void registerCrashHandler() {
        ActivityHelper.registerCrashHandler(this, null);
    }

    public void unregisterNetworkReceiver() {
        // Does nothing when no receiver was ever created; the field is not cleared afterwards.
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }
    }

    @Override
    public StartViewModel createViewModel() {
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(getApplication())).get(StartViewModel.class);
    }

    public void routeByLoginState() {
        if (AccountManager.getInstance().isLoggedIn()) {
            // The login result comes back through loginResult to handleLogin.
            viewModel.requestLogin();
        } else {
            openLoginPage();
        }
    }

    public void registerNetworkReceiver() {
        // Repeated calls reuse one receiver instance.
        if (connectivityReceiver == null) {
            connectivityReceiver = new NetworkChangeReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, intentFilter);
    }

    public void showUpgradeDialog(AppUpgradeBean bean) {
        // Compares the server's versionNo with the installed version code. For example, 12 against
        // an installed 12 skips the dialog and routing continues, while 13 shows it.
        if (bean.getVersionNo() <= DeviceUtils.getVersionCode(this)) {
            routeByLoginState();
            return;
        }
        AIUpdateDialog dialog = new AIUpdateDialog(this);
        // An updateForce of 1 hides the close button; routing resumes only through the close
        // listener.
        dialog.setCloseButtonHidden(bean.getUpdateForce() == 1);
        dialog.showTitle(bean.getUpdateDesc());
        dialog.setActionUrl(bean.getDownloadLink());
        dialog.setCloseListener(this::resumeAfterUpgrade);
        dialog.show();
    }

    @SuppressLint("CheckResult")
    public void requestPhonePermission() {
        PermissionRequester requester = new PermissionRequester(this);
        requester.permission(Manifest.permission.READ_PHONE_STATE).request(this::onPermissionResult);
    }

    public void closeMatchingActivities(List<String> urls) {
        // A null or empty list does nothing, and only web pages on the activity stack are checked.
        if (CollectionUtils.isEmpty(urls)) {
            return;
        }
        for (Activity activity : ActivityStack.getActivities()) {
            if (activity instanceof WebBrowseActivity) {
                closeActivityIfMatches(urls, (WebBrowseActivity) activity);
            }
        }
    }

    public void closeActivityIfMatches(List<String> urls, WebBrowseActivity webBrowseActivity) {
        for (String url : urls) {
            if (webBrowseActivity.getUrl().contains(url)) {
                ActivityStack.getInstance().finishActivity(webBrowseActivity);
            }
        }
    }

    // A page is secure when its host is one of the init config's secure domains or under one
    public final boolean isSecurePage(String url) {
        // The host is null for strings with no authority, which gives false.
        String host = Uri.parse(url).getHost();
        List<String> domains = InitStore.getInstance().getInitBean().getConfigCollection().getSecureDomain();
        if (host == null || domains == null) {
            return false;
        }
        for (String domain : domains) {
            // The dot prefix makes domain "example.com" accept "example.com" and "a.example.com"
            // but reject "badexample.com".
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    public final boolean shouldExitApp() {
        return RtcManager.getInstance().isInRoom()
                || RtmCallHandler.getInstance().hasPendingInvitation();
    }

    private void resumeAfterUpgrade() {
        routeByLoginState();
    }

    private void handleAppUpgrade(AppUpgradeBean response) {
        // Closes the loading dialog opened in handleInitConfig before either branch.
        dismissLoadingDialog();
        if (CollectionUtils.isNotEmpty(response)) {
            showUpgradeDialog(response);
        } else {
            routeByLoginState();
        }
    }

    private void handleLogin(LoginBean user) {
        // An empty login result sends the user to the login page.
        if (CollectionUtils.isEmpty(user)) {
            openLoginPage();
            return;
        }
        // The login is stored before its status code is read, so language selection also sees a
        // logged-in account.
        AccountManager.getInstance().login(user);
        if (AccountManager.getInstance().getLoginBean().getStatusCode() == 6007) {
            Intent intent = copyIntentData(new Intent(this, LanguageSelectActivity.class));
            startActivity(intent);
            finish();
            return;
        }
        // The result lands in handleUserInfo.
        viewModel.requestUserInfo();
    }

    private void onPermissionResult(Boolean result) {
        // The permission outcome is ignored; init runs whether or not it was granted.
        viewModel.init();
    }

    private void handleInitConfig(InitBean response) {
        // When init fails, jumpIfInitialized falls back to a previously stored InitBean and login.
        if (CollectionUtils.isEmpty(response)) {
            jumpIfInitialized();
            return;
        }
        // Stored in DeviceParams statics for use outside this screen.
        DeviceParams.appPackage = response.getInitConfig().getH5Version();
        DeviceParams.appLogo = response.getInitConfig().getAppProductLogo();
        binding.titleView.setText(response.getInitConfig().getAppProductName());
        ImageUtils.loadUrlWithPlaceholder(binding.logoView, response.getInitConfig().getAppProductLogo(),R.drawable.yx_default_error);
        // An updateStatus of 1 starts the upgrade check behind a loading dialog; any other value
        // goes straight to login routing.
        if (response.getUpdateStatus() == 1) {
            showLoadingDialog();
            viewModel.requestAppUpgrade();
        } else {
            routeByLoginState();
        }
    }

    private void handleUserInfo(UserBean response) {
        if (CollectionUtils.isNotEmpty(response)) {
            AccountManager.getInstance().setUserBean(response);
        }
        // The main page opens even when user info is empty; the stored user bean is then left as
        // it was.
        openMainPage();
    }

    public void jumpIfInitialized() {
        boolean hasInit = InitStore.getInstance().getInitBean() != null;
        boolean hasLogin = AccountManager.getInstance().isLoggedIn();
        // Missing either cached config or login sends the user through normal routing, which may
        // lead to the login page.
        if (!hasInit || !hasLogin) {
            routeByLoginState();
            return;
        }
        if (AccountManager.getInstance().getLoginBean().getStatusCode() == 6007) {
            Intent intent = copyIntentData(new Intent(this, LanguageSelectActivity.class));
            startActivity(intent);
        } else {
            LogUtils.info(TAG, "-->initFailure\uff0cjump KuviiMainActivity");
            startActivityOf(MainActivity.class);
        }
        finish();
    }

    public final boolean handleIntentRoute() {
        // handleLaunchIntent reaches this branch only when handleDeepLink threw, because a
        // non-null URI otherwise returns true there. The main page opens but false is returned, so
        // handleLaunchIntent also calls finish.
        if (getIntent().getData() != null) {
            openMainPage();
            return false;
        }
        if (getIntent().getExtras() == null) {
            return false;
        }
        String routeValue = ParamUtil.getStringParam(getIntent(), "route");
        String tabValue = ParamUtil.getStringParam(getIntent(), "tab");
        // Either a non-empty "route" or "tab" extra opens the main page with the intent data
        // copied.
        if (StringUtils.isNotEmpty(routeValue) || StringUtils.isNotEmpty(tabValue)) {
            openMainPage();
            return true;
        }

        return false;
    }

    public final void handleLaunchIntent() {
        // Deep links take priority over route extras; if neither applies, this screen just closes
        // and leaves the existing stack in front.
        if (handleDeepLink()) {
            return;
        }
        if (handleIntentRoute()) {
            return;
        }
        finish();
    }

    public void openLoginPage() {
        // Finishing right after start keeps this screen out of the back stack.
        Intent intent = copyIntentData(new Intent(this, LoginActivity.class));
        startActivity(intent);
        finish();
    }

    public void openMainPage() {
        Intent intent = copyIntentData(new Intent(this, MainActivity.class));
        startActivity(intent);
        finish();
    }

    // Opens "main/web" links whose page is on a secure domain in the web page and closes pages
    // listed in "closeUrls"
    public final boolean handleDeepLink() {
        try {
            // Any URI, matching or not, finishes this screen and returns true. An exception
            // returns false, so handleIntentRoute gets a chance.
            Uri data = getIntent().getData();
            if (data == null) {
                return false;
            }
            String host = data.getHost();
            String path = data.getPath();
            if ("main".equals(host) && "/web".equals(path)) {
                String pageUrl = data.getQueryParameter("url");
                String closeUrlsJson = data.getQueryParameter("closeUrls");
                if (StringUtils.isNotEmpty(closeUrlsJson)) {
                    // Pages are closed before the new page opens, so an old copy of the same page
                    // is gone first.
                    closeMatchingActivities(LinkUtils.parseUrls(closeUrlsJson));
                }
                // A url outside the secure domains is dropped silently.
                if (StringUtils.isNotEmpty(pageUrl) && isSecurePage(pageUrl)) {
                    WebBrowseActivity.start(this, pageUrl);
                }
            }
            finish();
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super; it does nothing when no receiver was created.
        unregisterNetworkReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page id as trackLoad in onResume, pairing the two events.
        trackForward("P00001");
    }

    @Override
    public void onResume() {
        super.onResume();
        trackLoad("P00001");
    }

    public class NetworkChangeReceiver extends BroadcastReceiver {

        public NetworkChangeReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast that finds the network available starts init again.
            if (DeviceInfo.isNetworkAvailable()) {
                viewModel.init();
            }
        }
    }
}
