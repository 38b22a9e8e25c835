package app.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.activity.ActivityStack;
import app.cache2.SharedPrefsUtil;
import app.api.ApiFacade;
import app.di.Injection;
import app.language.LoginActivity;
import app.main2.MainActivity;
import app.session.AccountManager;
import app.session.InitStore;

import com.belsavan.call.bean.LoginBean;
import com.belsavan.call.bean.RegisterBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launch, through the app's own code against the stand-in server, as StartApp hosts it. */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    /** Robolectric keeps the app's singletons from test to test; a new process starts without them. */
    @Before
    public void newProcess() {
        AccountManager.instance = null;
        ActivityStack.activities = null;
        InitStore.instance = null;
        SharedPrefsUtil.prefsCache.clear();
        AccountManager.getInstance().restoreSession();
    }

    @Test
    public void newInstallEndsOnLogin() throws Exception {
        StartApp host = new StartApp();
        host.launch();
        assertTrue(host.until(LoginActivity.class, 15000));
    }

    @Test
    public void returningUserRenewsTokenAndEndsOnMain() throws Exception {
        StartApp host = new StartApp();
        host.serve();
        // What an earlier visitor login and language choice left behind, through the app's own code.
        ApiFacade api = Injection.provideRepository();
        LoginBean login = api.register(new RegisterBean(5, null)).blockingFirst().getData();
        AccountManager.getInstance().login(login);
        api.addFollow("en", "").blockingFirst();
        AccountManager.instance = null;
        AccountManager.getInstance().restoreSession();

        host.launch();
        assertTrue(host.until(MainActivity.class, 15000));
        assertEquals(1, host.screens.size());
    }
}
