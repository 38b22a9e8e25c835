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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import app.browse.ContainerActivity;
import app.di.Injection;
import app.language2.MineFragment;
import app.language2.SettingFragment;
import app.launch.StartApp;
import app.session.AccountManager;

/** A guest binds an account from Mine, logs out from settings, and is logged out by force. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {

    @Before
    public void freshInstall() {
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
        assertEquals(1, AccountManager.getInstance().getLoginBean().getLoginWay());
        assertFalse(host.current() instanceof ContainerActivity);
    }

    @Test
    public void logoutFromSettingsEndsTheSessionAndShowsLogin() throws Exception {
        StartApp host = StartApp.toMain();
        host.step("tap Mine");
        host.settle(1000);
        // The lists are longer than the screen: their rows are tapped as the list would tap them.
        MineFragment mine = (MineFragment) fragment(host, MineFragment.class);
        mine.onItemClick(mine.functionAdapter, mine.getView(), rowOf(mine.functionAdapter.getData(), "21418"));
        host.settle(1500);
        SettingFragment settings = (SettingFragment) fragment(host, SettingFragment.class);
        settings.onItemClick(settings.settingAdapter, settings.getView(), rowOf(settings.settingAdapter.getData(), "2141815"));
        assertTrue(host.until(LoginActivity.class, 5000));
        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertNull(AccountManager.getInstance().getToken());
        assertNull(InProcessIm.get().getAccount());
    }

    static Fragment fragment(StartApp host, Class<?> type) {
        for (Fragment f : ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("not shown: " + type);
    }

    static int rowOf(List<?> rows, String code) throws Exception {
        for (int i = 0; i < rows.size(); i++) {
            if (code.equals(rows.get(i).getClass().getMethod("getCode").invoke(rows.get(i)))) return i;
        }
        throw new AssertionError("no row " + code);
    }

    @Test
    public void imKickOutClearsTheSessionAndShowsLogin() throws Exception {
        StartApp host = StartApp.toMain();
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
        host.step("tap Mine");
        assertTrue(host.until(LoginActivity.class, 5000));
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }
}
