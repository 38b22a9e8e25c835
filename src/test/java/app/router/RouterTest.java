/*
 * Checks which screen each link opens once the application has registered its routes. URLs are run
 * through Router.open from a bare activity, and the intent it starts is inspected. Also checks
 * that routes meant only for page scripts start nothing through Router.open, and that an unknown
 * path passed to Router.execute gets NOT_IMPLEMENT.
 */
package app.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import aicall.beinvite.AIChatActivity;
import app.browse.WebBrowseActivity;
import app.language2.PersonActivity;
import app.language2.UserCenterActivity;
import app.main.BelsaVanApplication;
import app.main2.MainActivity;
import app.match.MatchActivity;

import com.dravano.platform.jsondata.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    @Before
    public void registerRoutes() {
        // Routes are registered again before each test on a new application object, so no test
        // depends on another's setup.
        new BelsaVanApplication().initRouter();
    }

    /**
     * Returns the intent the router started, or null when the URL started no activity.
     */
    private static Intent open(String url) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Router.open(activity, url, null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The URL is the assertion message, so a failure names the link. A null extra skips the extra
     * check. A null value asserts that the extra is absent, since getStringExtra returns null for
     * a missing key.
     */
    private static void assertOpens(String url, Class<?> screen, String extra, String value) {
        Intent intent = open(url);
        assertEquals(url, screen.getName(), intent.getComponent().getClassName());
        if (extra != null) {
            assertEquals(url, value, intent.getStringExtra(extra));
        }
    }

    @Test
    public void eachRouteOpensItsScreen() {
        // The home route opens the main screen with no tab extra, while the other main routes name
        // their tab.
        assertOpens("belsavan://main/home", MainActivity.class, "tab", null);
        assertOpens("belsavan://main/match", MainActivity.class, "tab", "match");
        assertOpens("belsavan://main/square", MainActivity.class, "tab", "square");
        assertOpens("belsavan://main/im", MainActivity.class, "tab", "im");
        assertOpens("belsavan://main/my", MainActivity.class, "tab", "my");
        // The toUserId query value is handed over as contactId: 7 here.
        assertOpens("belsavan://main/chat?toUserId=7", AIChatActivity.class, "contactId", "7");
        assertOpens("https://h5.test/providerHome?userId=8", PersonActivity.class, "userId", "8");
        assertOpens("belsavan://main/userHome?userId=9", UserCenterActivity.class, "userId", "9");
        assertOpens("belsavan://main/goNative?pageCode=randomMatch", MatchActivity.class, null, null);
        // An https path with no route of its own opens the web page, carrying the whole URL
        // including its query.
        assertOpens("https://h5.test/page?a=1", WebBrowseActivity.class, "url", "https://h5.test/page?a=1");
    }

    @Test
    public void pageScriptRoutesStayOutOfLinks() {
        // The path and the second argument together give the type. With 2, chat gives 1, goNative
        // gives 2 and getUserInfo gives 0. With 3, getUserInfo gives 3.
        assertEquals(1, new Router.Link("https://h5.test/chat", 2).type);
        assertEquals(2, new Router.Link("https://h5.test/goNative", 2).type);
        assertEquals(0, new Router.Link("https://h5.test/getUserInfo", 2).type);
        assertEquals(3, new Router.Link("https://h5.test/getUserInfo", 3).type);
        Result[] answer = new Result[1];
        // An unknown path is answered through the callback rather than by starting a screen.
        Router.execute(Robolectric.buildActivity(Activity.class).setup().get(), "/nowhere", r -> answer[0] = r);
        assertEquals(Result.NOT_IMPLEMENT, answer[0]);
        // A script-only path opens nothing, so no intent is started.
        assertNull(open("/getUserInfo"));
    }
}
