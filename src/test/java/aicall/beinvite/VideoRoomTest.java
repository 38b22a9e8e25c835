package aicall.beinvite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.launch.StartApp;
import app.main2.MainActivity;
import app.rtm.RtcManager;
import server.StandInServer;

/** A paid call from invite to the video room and out, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoRoomTest {

    @Test
    public void paidCallOpensTheRoomAndHangUpLeavesIt() throws Exception {
        StartApp host = CallJobsTest.toMain();
        StandInServer.start().setVip(CallJobsTest.me(), true);
        StandInServer.start().recharge(CallJobsTest.me(), 500);
        AICallInviteActivity.launch(host.current(), "p1001", "popular");
        assertTrue(host.until(AIChatVideoActivity.class, 8000));
        host.settle(1000);
        AIChatVideoActivity room = (AIChatVideoActivity) host.current();
        assertTrue(RtcManager.getInstance().isInRoom());
        assertEquals(View.VISIBLE, room.binding.callingLayout.getVisibility());
        host.step("tap cameraSwitch");
        host.settle(1000);
        assertFalse(RtcManager.getInstance().isInRoom());
        assertTrue(host.until(MainActivity.class, 3000));
    }
}
