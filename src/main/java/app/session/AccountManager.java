/*
 * Keeps the current session in a lazily created singleton: a logged-in flag, the login data and
 * the user profile. Both beans are mirrored to shared preferences as JSON, and getters reload them
 * from there when memory is empty. Token, VIP and first-charge values are pushed into static
 * DeviceParams fields for other code to read. restoreSession rebuilds the flag and token from
 * storage at startup. login and logout2 bracket a session, and logout2 also signs out of NIM, RTM,
 * the RTC room, Google and Facebook.
 */
package app.session;

import app.call.NimManager;
import app.cache2.ConfigItem;
import app.cache2.SharedPrefsUtil;
import app.config.DeviceParams;
import app.feature.FeatureFlags;
import app.rtm.RtcManager;
import app.rtm.RtmClientManager;
import utils.JsonUtil;
import utils.LogUtils;
import utils.StringUtils;

import com.belsavan.call.bean.LoginBean;
import com.belsavan.call.bean.UserBean;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.dravano.platform.base.BaseApplication;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

/**
 * 管理当前session，用户基本信息
 */
public class AccountManager {
    /**
     * Changed only by restoreSession, login and logout2.
     */
    public boolean loggedIn;//已经登录
    public static final String TAG = "OXXO6OO";
    public LoginBean loginBean;
    public UserBean userBean;

    public static AccountManager instance;

    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public final void ensureLoginBean() {
        if (loginBean == null) {
            loginBean = new LoginBean();
        }
    }

    public final void ensureUserBean() {
        if (userBean == null) {
            userBean = new UserBean();
        }
    }

    /**
     * Falls back to the stored JSON on first access; if that yields null, ensureLoginBean
     * substitutes an empty bean, so this never returns null.
     */
    public LoginBean getLoginBean() {
        if (loginBean == null) {
            loginBean = JsonUtil.fromJson(SharedPrefsUtil.getValue(ConfigItem.loginInfoData()), LoginBean.class);
            ensureLoginBean();
        }
        return loginBean;
    }

    public UserBean getUserBean() {
        if (userBean == null) {
            userBean = JsonUtil.fromJson(SharedPrefsUtil.getValue(ConfigItem.userInfoData()), UserBean.class);
            ensureUserBean();

        }
        return userBean;
    }

    /**
     * Unlike getLoginBean, returns null instead of creating an empty bean when nothing usable is
     * stored.
     */
    public String getToken() {
        if (loginBean == null) {
            loginBean = JsonUtil.fromJson(SharedPrefsUtil.getValue(ConfigItem.loginInfoData()), LoginBean.class);
            if (loginBean == null) {
                return null;
            }
        }
        return loginBean.getToken();
    }

    /**
     * 判断第一次充值状态
     */
    public boolean isFirstCharged() {
        // Does not reload from storage, so this is false until setUserBean or getUserBean has
        // filled userBean; only a status of exactly 1 counts.
        if (userBean == null) {
            return false;
        }
        return userBean.getUserFirstChargeStatus() == 1;
    }

    public boolean isVip() {
        if (userBean == null) {
            return false;
        }
        return userBean.getVipStatus() == 1;
    }

    public void restoreSession() {
        // An empty stored string means logged out. Otherwise the session counts as logged in only
        // if the JSON parses and carries a non-empty token.
        String loginBeanStr = SharedPrefsUtil.getValue(ConfigItem.loginInfoData());
        if (StringUtils.isEmpty(loginBeanStr)) {
            loggedIn = false;
        } else {
            loginBean = JsonUtil.fromJson(loginBeanStr, LoginBean.class);
            loggedIn = loginBean != null && StringUtils.isNotEmpty(loginBean.getToken());
        }
        // Runs in both branches; when loginBean is still null, getToken reads storage again and
        // may leave DeviceParams.token null.
        DeviceParams.token = getToken();
    }

    /**
     * loginBean must be non-null because its token is read at once. Memory and DeviceParams are
     * updated before the NIM login and the write to preferences.
     */
    public void login(LoginBean loginBean) {
        this.loginBean = loginBean;
        loggedIn = true;
        DeviceParams.token = loginBean.getToken();
        //登录就登录网易IM
        NimManager.getInstance().login2();
        SharedPrefsUtil.saveItems(ConfigItem.loginInfoData().withValue(JsonUtil.toJson(loginBean)));
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
        DeviceParams.firstBuy = userBean.getVipStatus();
        SharedPrefsUtil.saveItems(ConfigItem.userInfoData().withValue(JsonUtil.toJson(userBean)));
    }

    /**
     * Silently does nothing when no profile is in memory; it does not reload from storage first.
     */
    public void updateProfile(String face, String nickName, String langugae) {
        if (userBean == null) {
            return;
        }
        userBean.setFace(face);
        userBean.setNickName(nickName);
        userBean.setLanguage(langugae);
        SharedPrefsUtil.saveItems(ConfigItem.userInfoData().withValue(JsonUtil.toJson(userBean)));
    }

    /**
     * Clears memory and the stored login data; the stored user info is left in preferences.
     */
    public void logout2() {
        loggedIn = false;
        loginBean = null;
        userBean = null;
        DeviceParams.token = "";
        DeviceParams.firstBuy = 0;
        SharedPrefsUtil.saveItems(ConfigItem.loginInfoData().withValue(null));
        //登出网易
        NIMClient.getService(AuthService.class).logout();
        //登出Rtm
        RtmClientManager.getInstance().logout(null);
        //退出Room
        RtcManager.getInstance().leaveRoom();
        signOutGoogle();
        signOutFacebook();
    }

    /**
     * Updates memory and DeviceParams.vipSta only; unlike setUserBean, nothing is written to
     * preferences.
     */
    public void setVipStatus(int vipStatus) {
        ensureUserBean();
        userBean.setVipStatus(vipStatus);
        //同步到DeviceParams
        DeviceParams.vipSta = vipStatus;
    }

    /**
     * In memory and DeviceParams.firstBuy only, not persisted.
     */
    public void setFirstChargeStatus(int firstChargeStatus) {
        ensureUserBean();
        userBean.setUserFirstChargeStatus(firstChargeStatus);
        //同步到DeviceParams
        DeviceParams.firstBuy = firstChargeStatus;
    }

    /**
     * Google 退出登录
     */
    public void signOutGoogle() {
        // Rebuilds options like those used for sign-in, falling back to a placeholder client id
        // when the init config has none. The sign-out runs asynchronously, and its completion only
        // logs.
        String googleClientId = InitStore.getInstance().getInitBean().getInitConfig().getGoogleServerClientIdForAnd();
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .requestIdToken(googleClientId == null ? "YOUR_GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com" : googleClientId)//WebClientId
                .requestProfile()
                .build();
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(BaseApplication.getAppContext(), gso);
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(task -> onGoogleSignOut(task));
    }

    /**
     * Facebook 退出登录
     */
    public void signOutFacebook() {
        // Skipped when the feature flag is off or no Facebook access token is current.
        if (!FeatureFlags.isFacebookEnabled()) {
            return;
        }
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
            LogUtils.info(TAG, "-->FaceBook signOut");
        }
    }

    /**
     * Logs whether or not the sign-out task succeeded.
     */
    public static void onGoogleSignOut(Task<Void> task) {
        LogUtils.info(TAG, "-->Google signOut");
    }

    /**
     * Memory only; updateProfile is the path that also persists the language.
     */
    public void setLanguage(String language) {
        ensureUserBean();
        userBean.setLanguage(language);
    }
}
