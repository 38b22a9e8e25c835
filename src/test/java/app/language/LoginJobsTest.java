/*
 * Tests the login screen end to end from the app's launch: the terms links, visitor entry behind
 * the agreement prompt, the first-run language choice, account login through an input dialog, and
 * Facebook and Google sign-ins. The account and Google tests also replay the sign-in from a second
 * device to reach the conflict prompt. freshInstall clears the static state Robolectric keeps
 * across tests in one JVM. asDevice changes the device id both in DeviceParams and in the header
 * interceptor of an HTTP client that may already be built, so a later login appears to come from
 * another device. launch, googleResult and closePage are package-visible helpers that
 * AccountJobsTest also uses.
 */
package app.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.activity.ActivityStack;
import app.browse.WebBrowseActivity;
import app.cache2.SharedPrefsUtil;
import app.config.DeviceParams;
import app.core.ComponentManager;
import app.net.interceptor.HeaderInterceptor;
import app.launch.StartApp;
import app.main2.MainActivity;
import app.session.AccountManager;
import dialogs.InputDialog;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import server.StandInServer;

/** Login, the terms gate and the first-run language, driven from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginJobsTest {

    /** The app's singletons outlive a test in this JVM: a new test starts as a fresh install. */
    @Before
    public void freshInstall() {
        // Activities left over from an earlier test would otherwise still be counted as open
        // screens.
        ActivityStack.getActivities().clear();
        // With the instance gone, the next getInstance call builds a manager with no session.
        AccountManager.instance = null;
        SharedPrefsUtil.prefsCache.clear();
        // nanoTime gives each test its own device id, so the server does not reuse an earlier
        // test's visitor account.
        asDevice("device-" + System.nanoTime());
    }

    /** The device id that the app's requests carry from now on (read once into the HTTP client). */
    static void asDevice(String did) {
        DeviceParams.did = did;
        // Before the component graph exists there is no client yet, and the DeviceParams value is
        // what it will pick up when built.
        if (ComponentManager.instance != null) {
            for (Interceptor i : ((OkHttpClient) ComponentManager.instance.retrofit.callFactory()).interceptors()) {
                // The interceptor holds its own copy of the header map, so changing DeviceParams
                // alone would not reach requests sent by an existing client.
                if (i instanceof HeaderInterceptor) ((HeaderInterceptor) i).commonHeaders.put("did", did);
            }
        }
    }

    static StartApp launch() throws Exception {
        StartApp host = new StartApp();
        host.launch();
        // A fresh install with no session lands on login; failing here means the reset in
        // freshInstall did not take.
        assertTrue(host.current() instanceof LoginActivity);
        return host;
    }

    /** What Google's sign-in screen hands back for an account with the given id token. */
    static Intent googleResult(String idToken) {
        // The expiry is set far in the future so the account never counts as expired, and both ids
        // are derived from the token, so the same token gives the same account on every call.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g-" + idToken, idToken, "a@b.c", "Ann", "Ann", "B", null,
                Long.MAX_VALUE / 1000, "g-" + idToken, Collections.emptySet());
        return new Intent().putExtra("googleSignInAccount", account);
    }

    /** Closes the web page on top; returns its URL. */
    static String closePage(StartApp host) throws Exception {
        // Web pages carry their address in the url extra, which is what the tests compare.
        String url = host.current().getIntent().getStringExtra("url");
        host.current().finish();
        // The short settle lets the finish take effect, so current() then reports the screen
        // below.
        host.settle(300);
        return url;
    }

    @Test
    public void visitorWaitsForTermsThenPicksLanguageAndReachesMain() throws Exception {
        StartApp host = launch();
        assertEquals("BelsaVan", ((LoginActivity) host.current()).binding.tvAppName.getText().toString());
        // the terms' links open the server's agreement and privacy pages
        String base = StandInServer.start().url;
        TextView terms = ((LoginActivity) host.current()).binding.tvAgreement;
        List<String> pages = new ArrayList<>();
        // The expected list below assumes the spans come back with the agreement link before the
        // privacy link.
        for (ClickableSpan link : ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)) {
            link.onClick(terms);
            assertTrue(host.until(WebBrowseActivity.class, 3000));
            pages.add(closePage(host));
        }
        assertEquals(List.of(base + "/h5/agreement", base + "/h5/privacy"), pages);
        host.step("tap btnVisitor");
        // Tapping the visitor button alone does not log in; the agreement prompt has to be
        // accepted first.
        assertFalse(AccountManager.getInstance().isLoggedIn());
        host.step("tap Yes, I agree");
        assertTrue(host.until(LanguageSelectActivity.class, 5000));
        // 5 is the login way recorded for a visitor.
        assertEquals(5, AccountManager.getInstance().getLoginBean().getLoginWay());
        // Confirming before any language is picked leaves the selection screen open.
        host.step("tap titleText_a7");
        assertTrue(host.current() instanceof LanguageSelectActivity);
        host.step("tap English");
        host.step("tap titleText_a7");
        // a new device's first visit: the server's pop-ups, the start's over the main page's, open over the main screen
        pages.clear();
        assertTrue(host.until(WebBrowseActivity.class, 5000));
        while (host.current() instanceof WebBrowseActivity) pages.add(closePage(host));
        assertEquals(List.of(base + "/h5/welcome", base + "/h5/offer"), pages);
        assertTrue(host.until(MainActivity.class, 5000));
        assertEquals("en", AccountManager.getInstance().getUserBean().getLanguage());
    }

    @Test
    public void accountLoginRefusesAnEmptyFieldThenLogsIn() throws Exception {
        StartApp host = launch();
        host.step("tap ivAgree");
        host.step("tap btnMobile");
        InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
        // Confirming with both fields empty must keep the dialog open and leave the app logged
        // out.
        dialog.confirm();
        host.settle(1000);
        assertTrue(dialog.isShowing());
        assertFalse(AccountManager.getInstance().isLoggedIn());
        dialog.numberEdit.setText("alice");
        dialog.areaCodeEdit.setText("secret");
        dialog.confirm();
        assertTrue(host.until(LanguageSelectActivity.class, 5000));
        // 4 is the login way recorded for an account login.
        assertEquals(4, AccountManager.getInstance().getLoginBean().getLoginWay());
        String firstToken = AccountManager.getInstance().getToken();

        // the same account on another device: the app asks, and YES resends the login with no credentials
        asDevice("other-device-" + System.nanoTime());
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        assertTrue(host.until(LoginActivity.class, 3000));
        // The agree mark can still be set from the first login, and tapping it again would unset
        // it.
        if (!host.find("ivAgree").isSelected()) host.step("tap ivAgree");
        host.step("tap btnMobile");
        dialog = (InputDialog) ShadowDialog.getLatestDialog();
        dialog.numberEdit.setText("alice");
        dialog.areaCodeEdit.setText("secret");
        dialog.confirm();
        host.settle(1500);
        host.step("tap YES");
        assertTrue(host.until(LanguageSelectActivity.class, 5000));
        // The resent login issues a new token instead of returning the first device's one.
        assertNotEquals(firstToken, AccountManager.getInstance().getToken());
    }

    @Test
    public void facebookSignInResultLogsIn() throws Exception {
        StartApp host = launch();
        host.step("tap ivAgree");
        host.step("tap btnFacebook");
        // Facebook's own screen opens and reaches no Facebook service here; it hands back a sign-in as Facebook does.
        Activity facebook = host.current();
        assertTrue(facebook instanceof FacebookActivity);
        // The request the Facebook screen was started with supplies the application id and
        // permissions that the token has to match.
        LoginClient.Request request = facebook.getIntent().getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        AccessToken token = new AccessToken("fb-tok-1", request.getApplicationId(), "fb-1", request.getPermissions(), null, null,
                AccessTokenSource.WEB_VIEW, null, null, null);
        // setResult has to come before finish, so the login screen receives an OK result when the
        // Facebook screen closes.
        facebook.setResult(Activity.RESULT_OK, new Intent().putExtra(LoginFragment.RESULT_KEY,
                LoginClient.Result.Companion.createTokenResult(request, token)));
        facebook.finish();
        assertTrue(host.until(LanguageSelectActivity.class, 8000));
        // 2 is the login way recorded for a Facebook sign-in.
        assertEquals(2, AccountManager.getInstance().getLoginBean().getLoginWay());
    }

    @Test
    public void googleSignInResultLogsInAndADeviceConflictResends() throws Exception {
        StartApp host = launch();
        host.step("tap ivAgree");
        host.step("tap btnGoogle");
        host.settle(1500);
        // The tap cannot reach a real sign-in here and only shows this toast, so the result is
        // then delivered to the activity by hand.
        assertEquals("Service unavailable", ShadowToast.getTextOfLatestToast());
        ((LoginActivity) host.current()).onActivityResult(100, Activity.RESULT_OK, googleResult("tok-1"));
        assertTrue(host.until(LanguageSelectActivity.class, 5000));
        String firstToken = AccountManager.getInstance().getToken();

        // The same Google account signs in from another device: the app asks, then resends with resetStatus.
        asDevice("other-device");
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        assertTrue(host.until(LoginActivity.class, 3000));
        ((LoginActivity) host.current()).onActivityResult(100, Activity.RESULT_OK, googleResult("tok-1"));
        host.settle(1500);
        // The device conflict keeps the login screen on top until the prompt is answered.
        assertTrue(host.current() instanceof LoginActivity);
        host.step("tap YES");
        assertTrue(host.until(LanguageSelectActivity.class, 5000));
        assertEquals(1, AccountManager.getInstance().getLoginBean().getLoginWay());
        assertNotEquals(firstToken, AccountManager.getInstance().getToken());
    }
}
