/*
 * Runs Facebook login and reports the outcome to one FacebookListener. login makes sure the SDK is
 * initialized, registers a callback on callbackManager and starts a read-permission login. On
 * success it fetches the user's profile with a Graph "me" request before it calls the listener.
 * setListener must be called before login, since every outcome, thrown errors included, goes to
 * the listener.
 */
package login;

import app.session.InitStore;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.belsavan.call.bean.FBUserBean;
import com.belsavan.call.bean.InitBean;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;

import java.util.Collections;

/**
 * Facebook login for the login screens. The screen hands its activity results to
 * callbackManager; the listener gets the login result with the user's profile, or 80001 when the
 * user canceled and 80002 when the login failed.
 */
public class ChatSubscription {

    public interface FacebookListener {
        void onSuccess(LoginResult result, FBUserBean user);

        void onError(int code, String message);
    }

    public final CallbackManager callbackManager = CallbackManager.Factory.create();
    private final Context context;
    private FacebookListener listener;

    public ChatSubscription(Context context) {
        // Keeps the application context, so this object holds no reference to a screen.
        this.context = context.getApplicationContext();
    }

    public void setListener(FacebookListener listener) {
        this.listener = listener;
    }

    public void login(Activity activity) {
        try {
            // The app id is taken from the init config only when the config is present and the id
            // is non-empty; otherwise setApplicationId is skipped before the SDK initializes.
            if (!FacebookSdk.isInitialized()) {
                InitBean init = InitStore.getInstance().getInitBean();
                if (init != null && init.getInitConfig() != null && !TextUtils.isEmpty(init.getInitConfig().getFbAppIdForAnd())) {
                    FacebookSdk.setApplicationId(init.getInitConfig().getFbAppIdForAnd());
                }
                FacebookSdk.sdkInitialize(context);
            }
            // Registered again on every login call, on the same callbackManager that the screen
            // feeds its activity results to.
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult result) {
                    // The listener gets a null user when the Graph request returned no JSON;
                    // otherwise Gson maps the JSON onto FBUserBean.
                    GraphRequest.newMeRequest(result.getAccessToken(), (json, response) ->
                            listener.onSuccess(result, json == null ? null : new Gson().fromJson(json.toString(), FBUserBean.class))
                    ).executeAsync();
                }

                @Override
                public void onCancel() {
                    listener.onError(80001, "canceled");
                }

                @Override
                public void onError(FacebookException error) {
                    listener.onError(80002, String.valueOf(error.getMessage()));
                }
            });
            LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList("public_profile"));
        } catch (RuntimeException e) {
            // A runtime failure while initializing or starting the login is reported like a login
            // error, with code 80002.
            listener.onError(80002, String.valueOf(e.getMessage()));
        }
    }

    public void logout() {
        // Skips logout when the SDK was never initialized.
        if (FacebookSdk.isInitialized()) {
            LoginManager.getInstance().logOut();
        }
    }
}
