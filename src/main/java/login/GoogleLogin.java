/*
 * Builds a Google sign-in client in the constructor and uses it to start and end sign-in for one
 * activity. The caller routes the result of request 100 to handleActivityResult, which turns it
 * into an account or a status code for the listener. The listener must be set before that result
 * arrives.
 */
package login;

import app.session.InitStore;

import android.app.Activity;
import android.content.Intent;

import com.belsavan.call.bean.InitBean;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;

/**
 * Google sign-in for the login screens: signIn starts Google's screen with request code 100, and
 * the screen hands the result back through handleActivityResult.
 */
public class GoogleLogin {

    public interface GoogleLoginListener {
        void onSuccess(GoogleSignInAccount account);

        void onFailed(int statusCode);
    }

    private final Activity activity;
    private final GoogleSignInClient client;
    private GoogleLoginListener listener;

    public GoogleLogin(Activity activity) {
        this.activity = activity;
        InitBean init = InitStore.getInstance().getInitBean();
        // This is null when the init bean or its config is missing, and then no ID token is
        // requested.
        String clientId = init == null || init.getInitConfig() == null ? null : init.getInitConfig().getGoogleServerClientIdForAnd();
        GoogleSignInOptions.Builder options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile();
        if (clientId != null) {
            // Asking for an ID token with this server client id makes the signed-in account carry
            // an ID token for that server.
            options.requestIdToken(clientId);
        }
        client = GoogleSignIn.getClient(activity, options.build());
    }

    public void setListener(GoogleLoginListener listener) {
        this.listener = listener;
    }

    public void signIn() {
        activity.startActivityForResult(client.getSignInIntent(), 100);
    }

    public void handleActivityResult(Intent data) {
        try {
            // getResult throws ApiException when sign-in did not succeed, and its status code goes
            // to onFailed.
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            listener.onSuccess(account);
        } catch (ApiException e) {
            listener.onFailed(e.getStatusCode());
        }
    }

    public void signOut() {
        client.signOut();
    }
}
