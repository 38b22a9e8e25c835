/*
 * Drives the account jobs from the main screen: a guest binding a Google sign-in, logging out from
 * settings, being kicked out by the IM layer, and a session the server has ended. Each test starts
 * from the fresh-install reset that LoginJobsTest provides and reaches main through
 * StartApp.toMain. It then checks the screen on top, AccountManager's session and the IM account.
 */
package app.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.netease.nimlib.sdk.InProcessIm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.browse.ContainerActivity;
import app.di.Injection;
import app.launch.StartApp;
import app.session.AccountManager;

/** A guest binds an account from Mine, logs out from settings, and is logged out by force. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {

    @Before
    public void freshInstall() {
        // Reuses the login suite's reset, so both suites start with a cleared activity stack, no
        // account manager, an empty prefs cache and a new device id.
        new LoginJobsTest().freshInstall();
    }

    @Test
    public void guestBindsAGoogleAccountFromMine() throws Exception {
        StartApp host = StartApp.toMain();
        host.step("tap Mine");
        host.step("tap btnBindLogin");
        assertTrue(host.current() instanceof ContainerActivity);
        host.step("tap googleButton");
        ((ContainerActivity) host.current()).onActivityResult(100, Activity.RESULT_OK, LoginJobsTest.googleResult("tok-bind"));
        host.settle(2000);
        // 1 is the login way the Google path records, as the login tests also assert.
        assertEquals(1, AccountManager.getInstance().getLoginBean().getLoginWay());
        assertFalse(host.current() instanceof ContainerActivity);
    }

    @Test
    public void logoutFromSettingsEndsTheSessionAndShowsLogin() throws Exception {
        StartApp host = StartApp.toMain();
        host.step("tap Mine");
        host.settle(1000);
        host.step("tap Settings");
        host.settle(1500);
        host.step("tap Log out");
        assertTrue(host.until(LoginActivity.class, 5000));
        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertNull(AccountManager.getInstance().getToken());
        // Logout has to clear the IM account as well as the app's token.
        assertNull(InProcessIm.get().getAccount());
    }

    @Test
    public void imKickOutClearsTheSessionAndShowsLogin() throws Exception {
        StartApp host = StartApp.toMain();
        // Ends the session from the IM side rather than from the app.
        InProcessIm.kickOut();
        assertTrue(host.until(LoginActivity.class, 5000));
        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertNull(AccountManager.getInstance().getToken());
        assertNull(InProcessIm.get().getAccount());
    }

    @Test
    public void aSessionTheServerEndedIsAnswered6001AndLogsOutToLogin() throws Exception {
        StartApp host = StartApp.toMain();
        // The server forgets the session (as a logout elsewhere does); the app's next request is answered 6001.
        Injection.provideRepository().logout().blockingFirst();
        // Opening Mine sends a request, and its 6001 answer is what logs the app out.
        host.step("tap Mine");
        assertTrue(host.until(LoginActivity.class, 5000));
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }
}
