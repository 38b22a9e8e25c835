package aicall.beinvite;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.browse.WebBrowseActivity;
import app.launch.StartApp;

/** The outgoing invite behind its VIP gate, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InviteGateTest {

    @Test
    public void unpaidCallerIsSentToTheVipPage() throws Exception {
        StartApp host = CallJobsTest.toMain();
        AICallInviteActivity.launch(host.current(), "p1001", "popular");
        assertTrue(host.until(WebBrowseActivity.class, 6000));
        assertTrue(host.current().getIntent().getDataString() + " " + host.current().getIntent().getExtras(),
                String.valueOf(host.current().getIntent().getExtras()).contains("/h5/vip"));
    }
}
