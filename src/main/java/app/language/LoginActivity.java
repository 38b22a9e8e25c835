/*
 * Runs the login screen: it shows the sign-in buttons the init config enables, marks the method
 * used last time, and requires the user agreement to be accepted before any login starts. A button
 * click records the chosen method in loginType and then starts the Facebook, Google, mobile-number
 * or visitor flow. Each flow ends in a LoginViewModel call. The view model's loginEvent stores the
 * session and asks for user info, and userInfoEvent then opens the next screen and finishes this
 * one. errorEvent closes the loading dialog and shows a dialog or a toast that depends on the
 * error code.
 */
package app.language;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import app.aspect.ThrottleClick;
import app.cache2.ConfigItem;
import app.cache2.SharedPrefsUtil;
import app.main.ViewModelFactory;
import app.main2.MainActivity;
import app.session.AccountManager;
import app.session.InitStore;

import com.belsavan.call.bean.FBUserBean;
import com.belsavan.call.bean.InitBean;
import com.belsavan.call.bean.LoginBean;
import com.belsavan.call.bean.LoginBtnBean;
import com.belsavan.call.bean.UserBean;
import com.belsavan.call.databinding.A1login2sactivityBinding;
import com.belsavan.call.vm.LoginViewModel;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.dravano.platform.base.BaseActivity;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.entity.ErrorItem;
import com.netease.nim.uikit.R;

import ui.helpers.ActivityHelper;
import ui.helpers.CommonUtils;
import ui.helpers.ConfirmDialog;
import ui.helpers.ImageUtils;

import app.router.Router;
import utils.CollectionUtils;
import utils.LogUtils;
import utils.StringUtils;
import login.ChatSubscription;
import login.GoogleLogin;
import dialogs.AgreementDialog;
import dialogs.ErrorDialog;
import dialogs.InputDialog;

public class LoginActivity extends BaseActivity<A1login2sactivityBinding, LoginViewModel> implements View.OnClickListener {

    public static final String TAG = LoginActivity.class.getSimpleName();
    /**
     * Created in setupLoginProviders. Its callbackManager receives every activity result whose
     * request code is not the Google one.
     */
    public ChatSubscription facebookLogin;
    public GoogleLogin googleLogin;
    /**
     * Method picked by the last button click (1 Google, 2 Facebook, 4 Mobile, 5 Visitor). It stays
     * 0 until a click, and at 0 neither dispatchLoginType nor cancelLogin does anything.
     */
    public int loginType = 0;

    @Override
    public LoginViewModel createViewModel() {
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(getApplication())).get(LoginViewModel.class);
    }

    @Override
    public void onPause() {
        super.onPause();
        trackForward("P00003");
    }

    @Override
    public void onResume() {
        super.onResume();
        trackLoad("P00003");
    }

    @Override
    public void initListeners() {
        // Listeners are bound and both providers are created before loadInitConfig changes the
        // buttons, so a visible button already has its handler and provider.
        bindClickListeners();
        setupLoginProviders();
        loadInitConfig();
    }

    @Override
    public void initData() {
        // These three observers are the only way results come back from the view model. The
        // loading dialog shown by a login method is closed in navigateAfterLogin, in showError or
        // in a provider callback.
        viewModel.loginEvent.observe(this,this::onLoginBeanReceived);
        viewModel.userInfoEvent.observe(this, this::navigateAfterLogin);
        viewModel.errorEvent.observe(this, this::showError);
    }

    @Override
    public void registerCrashHandler() {
        ActivityHelper.setupCrashHandler(this, null);
    }

    /**
     * use last login type to show its marker and hide the others
     */
    public void updateLoginButtons(){
        // 2 = Facebook, 1 = Google, 4 = Mobile, 5 = Visitor
        if(viewModel.loginType.get()==2){
            // Each branch passes the marker to show first and the other three to hide. For
            // example, a stored value of 2 shows only tvLastFacebook.
            showOnly(binding.tvLastFacebook,binding.tvLastGoogle,binding.tvLastMobile,binding.tvLastVisitor);
        }else if(viewModel.loginType.get() ==1){
            showOnly(binding.tvLastGoogle,binding.tvLastFacebook,binding.tvLastMobile,binding.tvLastVisitor);
        }else if(viewModel.loginType.get()==4){
            // The mobile button is made visible here even if the config list did not enable it, so
            // the last-used method can always be reached.
            binding.btnMobile.setVisibility(View.VISIBLE);
            showOnly(binding.tvLastMobile,binding.tvLastGoogle,binding.tvLastFacebook,binding.tvLastVisitor);
        } else if(viewModel.loginType.get() ==5) {
            showOnly(binding.tvLastVisitor,binding.tvLastMobile,binding.tvLastGoogle,binding.tvLastFacebook);
        }else{
            // Any other stored value, including the default 0 when no login has been saved,
            // relabels the visitor marker with the quick-login text and shows it.
            binding.tvLastVisitor.setText(R.string.belsavan_login_quick);
            showOnly(binding.tvLastVisitor,binding.tvLastFacebook,binding.tvLastMobile,binding.tvLastGoogle);
        }
    }

    public void showOnly(View target, View... others) {
        // The others get GONE rather than INVISIBLE, so they take no space in the layout.
        target.setVisibility(View.VISIBLE);
        for (View v : others) {
            v.setVisibility(View.GONE);
        }
    }

    public final void loginAsVisitor() {
        // If the agreement is not accepted, the dialog is shown and nothing else happens.
        // Accepting it replays dispatchLoginType with loginType.
        if(!isAgreementAccepted()) return;
        showLoadingDialog();
        viewModel.loginAsVisitor();
    }

    public final void startFacebookLogin() {
        if (!isAgreementAccepted()) return;

        showLoadingDialogWithTitle("");
        // The loading dialog stays open until the Facebook listener's onSuccess or onError closes
        // it.
        facebookLogin.login(this);
    }

    public final void startGoogleLogin() {
        if (!isAgreementAccepted()) return;

        showLoadingDialogWithTitle("");
        googleLogin.signIn();
    }

    public final void showMobileLogin() {
        if(!isAgreementAccepted()) return;

        InputDialog dialog = new InputDialog(this);
        // The keyboard is hidden on every dismiss, whether the input was confirmed or cancelled.
        dialog.setOnDismissListener(this::onDialogDismissed);
        dialog.setOnConfirm((number, areaCode) -> onInputConfirmed(dialog, number, areaCode));
        dialog.show();
    }

    private void onDialogDismissed(DialogInterface dia) {
        CommonUtils.hideKeyboard(LoginActivity.this);
    }

    private void onInputConfirmed(InputDialog dialog, String number, String areaCode) {
        dialog.dismiss();
        showLoadingDialog();
        viewModel.loginWithAccount(number,areaCode);
    }

    private void navigateAfterLogin(UserBean bean) {
        dismissLoadingDialog();
        // The account state is read after AccountManager.login has stored the bean in
        // onLoginBeanReceived. A status code of 6007 sends the user to LanguageSelectActivity, and
        // any other code goes to MainActivity.
        Intent i = AccountManager.getInstance().getLoginBean().getStatusCode() == 6007 ?
                new Intent(LoginActivity.this, LanguageSelectActivity.class) :
                new Intent(LoginActivity.this, MainActivity.class);
        startActivity(copyIntentData(i));
        // Finishing keeps the login screen off the back stack once the user is signed in.
        finish();
    }

    private void onLoginBeanReceived(LoginBean bean) {
        // The session must be stored before fetchUserInfo, because navigateAfterLogin later reads
        // the status code back from AccountManager.
        AccountManager.getInstance().login(bean);
        viewModel.fetchUserInfo();
        // The view model's loginType is persisted as the latest-login tag only when it is nonzero.
        // showLoginButtons loads that value from preferences.
        if(viewModel.loginType.get() !=0) {
            SharedPrefsUtil.saveItems(ConfigItem.latestLoginTag().withValue(viewModel.loginType.get()));
        }
    }

    public final void dispatchLoginType(int type){
        // This replays a login choice after the agreement dialog is confirmed. Codes other than 1,
        // 2, 4 and 5, including 0, do nothing.
        switch (type){
            case 2:
                startFacebookLogin();
                break;
            case 1:
                startGoogleLogin();
                break;
            case 4:
                showMobileLogin();
                break;
            case 5:
                loginAsVisitor();
                break;
            default:
                break;
        }
    }

    private void showError(ErrorItem errorItem){
        // The loading dialog is closed first, so each error path ends with no spinner left open.
        dismissLoadingDialog();
        switch (errorItem.getErrorCode()){
            case 6100:
                ErrorDialog dialog = new ErrorDialog(LoginActivity.this);
                // Closing either error dialog calls cancelLogin, which signs out of the provider
                // named by loginType.
                dialog.setOnClickListener(this::cancelLogin);
                dialog.setMessage(errorItem.getErrorMessage());
                dialog.show();
                break;
            case 6102:
                ErrorDialog errorDialog = new ErrorDialog(LoginActivity.this);
                errorDialog.setOnClickListener(this::cancelLogin);
                // Unlike 6100, this dialog shows a fixed resource string instead of the server
                // message.
                errorDialog.setMessage(getString(R.string.belsavan_register_device_tips_account));
                errorDialog.show();
                break;
            case 6104:
                ConfirmDialog confirmDialog = new ConfirmDialog(LoginActivity.this);
                confirmDialog.setMessage(getString(R.string.belsavan_register_device_tips_visitors));
                // The button labelled "YES" is set as the cancel button but calls resetLogin. The
                // "NO" confirm button calls cancelLogin.
                confirmDialog.setCancelButton("YES",(v)->onVisitorConfirmed(confirmDialog, v));
                confirmDialog.setConfirmButton("NO",(v)-> onVisitorCancelled(confirmDialog,v));
                confirmDialog.show();
                break;
            default:
                showToast(errorItem.getErrorMessage());
        }
    }

    private void onVisitorConfirmed(ConfirmDialog dialog, View view) {
        dialog.dismiss();
        showLoadingDialog();
        // The loading dialog is shown again because resetLogin gives its result through the same
        // observers.
        viewModel.resetLogin();
    }

    private void onVisitorCancelled(ConfirmDialog dialog, View view) {
        dialog.dismiss();
        cancelLogin();
    }

    @Override
    @ThrottleClick
    public void onClick(View v) {
        if (v == binding.btnFacebook) {
            onEvent("E00003");
            // loginType must be set before the start call. If the agreement dialog appears,
            // onAgreeConfirmed replays dispatchLoginType with this value.
            loginType = 2;
            startFacebookLogin();
        } else if (v == binding.btnGoogle) {
            onEvent("E00004");
            loginType = 1;
            startGoogleLogin();
        } else if(v == binding.btnMobile) {
            onEvent("E00104");
            loginType = 4;
            showMobileLogin();
        } else if (v == binding.btnVisitor) {
            onEvent("E00009");
            loginType = 5;
            loginAsVisitor();
        } else if(v == binding.ivAgree){
            onEvent("E00005");
            // Toggles the agreement state, mirrors it on the checkbox and saves it, so
            // loadInitConfig restores it on the next launch.
            viewModel.loginEnabled.set(!viewModel.loginEnabled.get());
            binding.ivAgree.setSelected(viewModel.loginEnabled.get());
            SharedPrefsUtil.saveItems(ConfigItem.isAgreeFlag().withValue(viewModel.loginEnabled.get()));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The ClickableSpans set in setupAgreementText are anonymous inner classes that hold this
        // activity. Removing every span drops those references from the TextView's text before the
        // window goes away.
        CharSequence charSequence = binding.tvAgreement.getText();
        if (charSequence instanceof Spannable) {
            Spannable sp = ((Spannable) charSequence);
            Object[] spans = sp.getSpans(0, charSequence.length(), Object.class);
            for (Object span : spans) {
                sp.removeSpan(span);
            }
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the Google sign-in request code
        if (requestCode == 100) {
            googleLogin.handleActivityResult(data);
        } else {
            // Any request code other than 100 is given to the Facebook callback manager.
            facebookLogin.callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void onAgreeConfirmed(AgreementDialog dialog, View view) {
        // Accepting through the dialog sets the same saved flag as tapping ivAgree, then continues
        // the login the user had asked for.
        viewModel.loginEnabled.set(true);
        binding.ivAgree.setSelected(viewModel.loginEnabled.get());
        SharedPrefsUtil.saveItems(ConfigItem.isAgreeFlag().withValue(viewModel.loginEnabled.get()));
        dialog.dismiss();
        dispatchLoginType(loginType);
    }

    public boolean isAgreementAccepted() {
        // Returns false after showing the dialog. Callers must stop, and dispatchLoginType
        // restarts the flow if the user agrees.
        if(viewModel.loginEnabled.get()) return true;
        showAgreementDialog();
        return false;
    }

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.a1login2sactivity;
    }

    @Override
    public int getVariableId() {
        // binding variable id of the view model
        return 19;
    }

    public void setupAgreementText() {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // The text is built as "agree to", then the user agreement link, then "and", then the
        // privacy policy link. Each link span covers its whole segment.
        CharSequence agreeTo = new SpannableString(getResources().getString(R.string.belsavan_login_agree_to));
        SpannableStringBuilder userAgreement = new SpannableStringBuilder(getResources().getString(R.string.belsavan_login_user_agreement));
        userAgreement.setSpan(new ClickableSpan() {
            @Override
            @ThrottleClick
            public void onClick(View view) {
                onEvent("E00006");
                InitBean initBean = InitStore.getInstance().getInitBean();
                // If the init config has not loaded, the tap only logs the event and opens
                // nothing.
                if (initBean == null || initBean.getInitConfig() == null) return;
                Router.open(LoginActivity.this, initBean.getInitConfig().getAppUmsProtocol(), null);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The span's default draw state is replaced with the main theme colour and no
                // underline.
                ds.setColor(ContextCompat.getColor(LoginActivity.this, R.color.mirage_color_main));
                ds.setUnderlineText(false);
            }
        }, 0, userAgreement.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

        CharSequence andText = new SpannableString(getResources().getString(R.string.belsavan_login_and));
        SpannableStringBuilder privacyPolicy = new SpannableStringBuilder(getResources().getString(R.string.belsavan_login_privacy_policy));
        privacyPolicy.setSpan(new ClickableSpan() {
            @Override
            @ThrottleClick
            public void onClick(View view) {
                onEvent("E00006");
                InitBean initBean = InitStore.getInstance().getInitBean();
                if (initBean == null || initBean.getInitConfig() == null) return;
                Router.open(LoginActivity.this, initBean.getInitConfig().getAppUmsPrivateProtocol(), null);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(LoginActivity.this, R.color.mirage_color_main));
                ds.setUnderlineText(false);
            }
        }, 0, privacyPolicy.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(agreeTo).append(userAgreement).append(andText).append(privacyPolicy);
        binding.tvAgreement.setText(stringBuilder);
        // ClickableSpan only receives taps when a LinkMovementMethod is set on the TextView.
        binding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // A highlight colour of 0 is fully transparent, so a tapped link gets no background
        // highlight.
        binding.tvAgreement.setHighlightColor(0);
    }

    public void cancelLogin() {
        // Signs out only the provider that was last chosen. Mobile, visitor and 0 need no provider
        // logout.
        switch (loginType){
            case 1:
                if (googleLogin != null) googleLogin.signOut();
                break;
            case 2:
                if (facebookLogin != null) facebookLogin.logout();
                break;
            default:
                break;
        }
    }

    public void loadInitConfig() {
        // The saved agreement flag is restored before anything else, so isAgreementAccepted and
        // the checkbox agree from the start.
        viewModel.loginEnabled.set(SharedPrefsUtil.getValue(ConfigItem.isAgreeFlag()).booleanValue());
        binding.ivAgree.setSelected(viewModel.loginEnabled.get());
        InitBean initBean = InitStore.getInstance().getInitBean();
        // Without init config, the buttons, app name and background keep their layout defaults.
        // The agreement text is still built below.
        if (initBean != null && initBean.getInitConfig() != null) {
            showLoginButtons(initBean);//show the login methods enabled by the config
            binding.tvAppName.setText(initBean.getInitConfig().getAppProductName());
            String bgImage = initBean.getInitConfig().getAppProductLoginBackgroundImage();
            // The remote background loads only when a URL is given, and login_bg is shown while it
            // loads.
            if(StringUtils.isNotEmpty(bgImage)){
                ImageUtils.loadUrlWithPlaceholder(binding.ivLoginBg, bgImage, R.drawable.login_bg);
            }
        }
        setupAgreementText();
    }

    public void showLoginButtons(InitBean initBean) {
        // The last saved login method is read here, before updateLoginButtons uses it to pick a
        // marker.
        viewModel.loginType.set(SharedPrefsUtil.getValue(ConfigItem.latestLoginTag()).intValue());
        if (initBean.getListBtn() != null && !CollectionUtils.isEmpty(initBean.getListBtn())) {
            for (LoginBtnBean item : initBean.getListBtn()) {
                // A button is shown only when its code matches exactly and its hide status is 0.
                // Other codes or statuses leave it unchanged.
                if (item.getCode().equals("Facebook") && item.getHideStatus() == 0) {
                    binding.btnFacebook.setVisibility(View.VISIBLE);
                }else if (item.getCode().equals("Google") && item.getHideStatus() == 0) {
                    binding.btnGoogle.setVisibility(View.VISIBLE);
                }else if (item.getCode().equals("Mobile") && item.getHideStatus() == 0) {
                    binding.btnMobile.setVisibility(View.VISIBLE);
                }else if (item.getCode().equals("Visitor") && item.getHideStatus() == 0) {
                    binding.btnVisitor.setVisibility(View.VISIBLE);
                }
            }
            // The last-login markers are updated only when the config has a non-empty button list.
            updateLoginButtons();
        }
    }

    public void bindClickListeners() {
        binding.btnFacebook.setOnClickListener(this);
        binding.btnGoogle.setOnClickListener(this);
        binding.btnMobile.setOnClickListener(this);
        binding.btnVisitor.setOnClickListener(this);
        binding.ivAgree.setOnClickListener(this);
    }

    public void showAgreementDialog() {
        AgreementDialog dialog = new AgreementDialog(LoginActivity.this);
        // The dialog is given only a confirm action. Dismissing it any other way leaves the
        // agreement unaccepted and starts no login.
        dialog.setConfirmButton(getString(R.string.belsavan_yes_i_agree_user_agreement), (v) -> onAgreeConfirmed(dialog, v));
        dialog.show();
    }

    public void setupFacebookLogin() {
        facebookLogin = new ChatSubscription(LoginActivity.this);
        facebookLogin.setListener(new ChatSubscription.FacebookListener() {
            @Override
            public void onSuccess(LoginResult data, FBUserBean userInfo) {
                dismissLoadingDialog();
                String name = null;
                // The Facebook profile is optional. With no user info the view model receives a
                // null name and only the access token.
                if(CollectionUtils.isNotNull(userInfo)) {
                    name = userInfo.getName();
                }
                ((LoginViewModel) peekViewModelAgain(LoginActivity.this)).loginWithFacebook(data.getAccessToken().getToken(), name);
            }

            @Override
            public void onError(int status, String errorMessage) {
                dismissLoadingDialog();
                // Any status other than the two cases closes the loading dialog and shows no
                // message.
                switch (status) {
                    // cancelled
                    case 80001:
                        showToast(getString(R.string.belsavan_login_cancel));
                        break;
                    // failed
                    case 80002:
                        showToast(getString(R.string.belsavan_login_failed).concat(":").concat(errorMessage));
                        break;
                }
            }
        });
    }

    public void setupGoogleLogin() {
        googleLogin = new GoogleLogin(LoginActivity.this);
        googleLogin.setListener(new GoogleLogin.GoogleLoginListener() {
            @Override
            public void onSuccess(GoogleSignInAccount account) {
                // A null account closes the spinner and stops. Otherwise the spinner stays open
                // while the view model sends the ID token.
                if(account ==null){
                    LogUtils.d(TAG,"-->google login GoogleSignInAccount is null");
                    dismissLoadingDialog();
                    return;
                }
                ((LoginViewModel) peekViewModel(LoginActivity.this)).loginWithGoogle(account.getIdToken());
            }

            @Override
            public void onFailed(int reasonCode) {
                LogUtils.d(TAG,"-->google login onFailed reasonCode = "+reasonCode);
                dismissLoadingDialog();
                // 12500 shows a service-unavailable toast and 12501 shows the cancel message. Any
                // other code is shown in the toast as it is.
                if (reasonCode == 12500) {
                    showToast("Service unavailable");
                } else if (reasonCode == 12501) {
                    showToast(getString(R.string.belsavan_login_cancel));
                } else {
                    showToast("google login error code:"+reasonCode);
                }
            }
        });
    }

    public void setupLoginProviders() {
        // Both providers must exist before any click, because the start methods and
        // onActivityResult use them without null checks.
        setupGoogleLogin();
        setupFacebookLogin();
    }

    /**
     * This accessor and the next one both return the instance's viewModel field. The listener
     * callbacks use them to reach it.
     */
    public static BaseViewModel peekViewModel(LoginActivity instance){
        return instance.viewModel;
    }
    public static BaseViewModel peekViewModelAgain(LoginActivity instance){
        return instance.viewModel;
    }
    public static String getTag(){
        return TAG;
    }
}
