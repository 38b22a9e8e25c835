/*
 * Offers Google and Facebook sign-in, passes the provider's token to the view model for a server
 * login and stores the account that comes back. initViews registers the click listeners, builds
 * both provider wrappers, loads the logo and paints the title. A button click shows the loading
 * dialog, records loginType and starts that provider. The provider's callback hands its token to
 * the view model, whose loginResult or errorEvent then closes the screen or reports the error.
 * loginType links the click to cancelLogin, and onActivityResult must forward provider results so
 * that the callbacks fire.
 */
package app.language2;

import ui.helpers.ConfirmDialog;
import ui.helpers.ActivityHelper;
import ui.helpers.ImageUtils;

import utils.CollectionUtils;
import utils.LogUtils;

import login.ChatSubscription;
import login.GoogleLogin;

import dialogs.ErrorDialog;

import app.session.AccountManager;
import app.session.InitStore;

import app.aspect.ThrottleClick;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.belsavan.call.bean.FBUserBean;
import com.belsavan.call.bean.InitBean;
import com.belsavan.call.bean.LoginBean;
import com.belsavan.call.databinding.F4usery8bindg9login90fragmentBinding;
import com.belsavan.call.vm.BindLoginViewModel;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.base.BaseFragment;
import com.dravano.platform.entity.ErrorItem;
import com.netease.nim.uikit.R;

import app.main.ViewModelFactory;

public class BindLoginFragment extends BaseFragment<F4usery8bindg9login90fragmentBinding, BindLoginViewModel> implements View.OnClickListener {
    public static final String TAG = BindLoginFragment.class.getSimpleName();
    public GoogleLogin googleLogin;
    public ChatSubscription facebookLogin;

    /**
     * Set in onClick just before a provider starts and read by cancelLogin; while it is still 0,
     * cancelLogin signs out of nothing. It is never reset, so it keeps the last provider tried.
     */
    public int loginType = 0; // 1 google  2 facebook

    @Override
    public int getLayoutResId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return 2131558567;
    }

    @Override
    public void initViews() {
        // onClick uses facebookLogin and googleLogin without null checks, so both are created in
        // this same call, before any click can be delivered.
        setClickListeners();
        initThirdPartyLogin();
        initView();
    }

    @Override
    public int getVariableId() {
        return 3;
    }

    @Override
    public void observeViewModelEvents() {
        viewModel.loginResult.observe(this, this::onLoginSuccess);
        viewModel.errorEvent.observe(this, this::onLoginError);
    }

    /**
     * The account is handed to AccountManager before viewModel.finish, so the session is already
     * set when the screen closes.
     */
    private void onLoginSuccess(LoginBean loginBean) {
        dismissLoadingDialog();
        AccountManager.getInstance().login(loginBean);
        viewModel.finish();
    }

    @Override
    public void initStatusBar() {
        ActivityHelper.setStatusBar(getActivity(), null);
    }

    /**
     * Chooses the reaction from the server's error code. 400 signs out of the provider and shows
     * the server text. 6100 shows the server text in a dialog, and 6102 shows a fixed string; both
     * sign out when the dialog is clicked. 6104 asks for confirmation. Any other code only shows a
     * toast and leaves the provider signed in.
     */
    private void onLoginError(ErrorItem errorItem) {
        dismissLoadingDialog();
        switch (errorItem.getErrorCode()) {
            case 400:
                cancelLogin();
                showToast(errorItem.getErrorMessage());
                break;
            case 6100:
                ErrorDialog tipsDialog = new ErrorDialog(getContext());
                tipsDialog.setOnClickListener(this::cancelLogin);
                tipsDialog.setMessage(errorItem.getErrorMessage());
                tipsDialog.show();
                break;
            case 6102:
                ErrorDialog tipsDialogs = new ErrorDialog(getContext());
                tipsDialogs.setOnClickListener(this::cancelLogin);
                tipsDialogs.setMessage(getString(R.string.belsavan_register_device_tips_account));
                tipsDialogs.show();
                break;
            case 6104:
                ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
                confirmDialog.setMessage(getString(R.string.belsavan_register_device_tips_visitors));
                // "YES" sits in the cancel-button slot and is the choice that signs out; "NO" only
                // closes the dialog, so the provider session stays.
                confirmDialog.setCancelButton("YES", view -> {
                    confirmDialog.dismiss();
                    cancelLogin();
                });
                confirmDialog.setConfirmButton("NO", view -> {
                    confirmDialog.dismiss();
                });
                confirmDialog.show();
                break;
            default:
                showToast(errorItem.getErrorMessage());
                break;
        }
    }

    /**
     * Signs out only of the provider recorded in loginType, so a rejected attempt does not leave
     * that provider's session active for the next try.
     */
    public void cancelLogin() {
        switch (loginType) {
            case 1:   // google取消登陆
                if (null != googleLogin) {
                    googleLogin.signOut();
                }
                break;
            case 2:   // facebook取消登陆
                if (null != facebookLogin) {
                    facebookLogin.logout();
                }
                break;
        }
    }

    public void setClickListeners() {
        binding.closeView.setOnClickListener(this);
        binding.facebookButton.setOnClickListener(this);
        binding.googleButton.setOnClickListener(this);
    }


    /**
     * On success the Facebook access token is sent together with the profile name, which stays
     * null when CollectionUtils.isValid rejects the bean.
     */
    public void initFacebookLogin() {
        facebookLogin = new ChatSubscription(getContext());
        facebookLogin.setListener(new ChatSubscription.FacebookListener() {
            @Override
            public void onSuccess(LoginResult result, FBUserBean bean) {
                dismissLoadingDialog();
                String name = null;
                if (CollectionUtils.isValid(bean)) {
                    name = bean.getName();
                }
                viewModel.loginWithFacebook(result.getAccessToken().getToken(), name);
            }

            @Override
            public void onError(int errCode, String message) {
                dismissLoadingDialog();

                // Codes other than 80001 and 80002 show nothing; the loading dialog has already
                // been closed above.
                switch (errCode) {
                    case 80001:
                        showToast(getString(R.string.belsavan_login_cancel));
                        break;
                    case 80002:
                        showToast(getString(R.string.belsavan_login_failed).concat(":").concat(message));
                        break;
                }
            }
        });
    }

    public void initGoogleLogin() {
        googleLogin = new GoogleLogin(getActivity());
        googleLogin.setListener(new GoogleLogin.GoogleLoginListener() {
            @Override
            public void onSuccess(GoogleSignInAccount result) {
                dismissLoadingDialog();
                // A null account counts as a failure and never reaches the view model, so no
                // loginResult or errorEvent follows.
                if (result == null) {
                    LogUtils.error(TAG, "-->google login GoogleSignInAccount is null");
                    showToast("google login failed");
                    return;
                }
                // accounts without a profile photo have no photo URL
                String photoUrl = result.getPhotoUrl() != null ? result.getPhotoUrl().toString() : null;
                // The ID token, optional photo URL and display name together form the server login
                // request for Google.
                viewModel.loginWithGoogle(result.getIdToken(), photoUrl, result.getDisplayName());
            }

            @Override
            public void onFailed(int reasonCode) {
                LogUtils.error(TAG, "-->google login onFailed reasonCode = " + reasonCode);
                dismissLoadingDialog();
                // 12501 shows the same cancel message as Facebook's 80001. Any code other than
                // 12500 and 12501 is shown raw, for example "google login error code:7".
                if (reasonCode == 12500) {
                    showToast("Service unavailable");
                } else if (reasonCode == 12501) {
                    showToast(getString(R.string.belsavan_login_cancel));
                } else {
                    showToast("google login error code:" + reasonCode);
                }
            }
        });
    }

    public void initThirdPartyLogin() {
        initFacebookLogin();
        initGoogleLogin();
    }

    public void initView() {
        InitBean bean = InitStore.getInstance().getInitBean();
        if (null != bean && null != bean.getInitConfig()) {
            // The logo is loaded only when the init config is present; otherwise the image keeps
            // whatever the layout gives it.
            ImageUtils.loadUrlWithPlaceholder(binding.logoImage, bean.getInitConfig().getAppProductLogo(), 2131689567);
        }
        setTitleGradient(binding.titleText);
    }

    /**
     * Paints the title with a vertical gradient that runs from the first color at y = 0 to opaque
     * white at y = 120 px. Shader.TileMode.REPEAT restarts the gradient every 120 px for taller
     * text, and invalidate makes the view redraw with the new shader.
     */
    public final void setTitleGradient(TextView view) {
        float length = view.getPaint().getTextSize();
        int lengths = view.getText().length();
        int color1 = Color.parseColor("#FFFF889A");
        int color2 = Color.parseColor("#FFFFFFFF");
        LinearGradient lg = new LinearGradient(0, 0, 0, 120, color1, color2, Shader.TileMode.REPEAT);
        view.getPaint().setShader(lg);
        view.invalidate();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 goes to Google. Every other code goes to Facebook's callback manager,
        // which then calls the listener set up in initFacebookLogin.
        if (requestCode == 100) {
            googleLogin.handleActivityResult(data);
        } else {
            facebookLogin.callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public BindLoginViewModel createViewModel() {
        // Scoped to this fragment through the app-context factory, so the view model, along with
        // its LiveData, outlives configuration changes of the fragment.
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(BaseApplication.getAppContext())).get(BindLoginViewModel.class);
    }


    /**
     * The loading dialog opened here is closed by the provider callbacks, and after that again by
     * the login result or error observer. loginType is set before the provider starts so that a
     * later cancelLogin signs out of the right one.
     */
    @ThrottleClick
    @Override
    public void onClick(View v) {
        if (v == binding.closeView) {
            viewModel.finish();
        } else if (v == binding.facebookButton) {
            showLoadingDialog();
            loginType = 2;
            facebookLogin.login(getActivity());
        } else if (v == binding.googleButton) {
            showLoadingDialog();
            loginType = 1;
            googleLogin.signIn();
        }
    }
}
