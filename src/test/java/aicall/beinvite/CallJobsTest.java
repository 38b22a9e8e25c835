package aicall.beinvite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.launch.StartApp;
import app.main2.MainActivity;
import app.session.AccountManager;
import io.agora.rtm.RtmClient;
import server.StandInServer;

/** Calls: RTM login and server events, the outgoing invite behind its gates, and the video room, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CallJobsTest {

    /** Launches and logs in as a new visitor the way a user does, ending on MainActivity. */
    static StartApp toMain() throws Exception {
        StartApp host = new StartApp();
        host.launch();
        host.step("tap ivAgree");
        host.step("tap btnVisitor");
        host.step("tap en");
        host.step("tap titleText_a7");
        assertTrue(host.until(MainActivity.class, 5000));
        host.settle(1000);
        return host;
    }

    static String me() {
        return AccountManager.getInstance().getUserBean().getUserId();
    }

    @Test
    public void rtmLogsInAndServerEventsSetVipAndFirstCharge() throws Exception {
        toMain();
        assertEquals(me(), RtmClient.current.getUserId());
        assertFalse(AccountManager.getInstance().isVip());
        StandInServer.start().setVip(me(), true);
        assertTrue(AccountManager.getInstance().isVip());
        StandInServer.start().recharge(me(), 100);
        assertTrue(AccountManager.getInstance().isFirstCharged());
    }
}
