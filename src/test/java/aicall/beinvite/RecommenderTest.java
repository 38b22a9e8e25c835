package aicall.beinvite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.launch.StartApp;
import server.StandInServer;

/** An invite to an offline provider and the next-provider recommender, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecommenderTest {

    @Test
    public void offlineCalleeLeadsToTheNextProviderRecommender() throws Exception {
        StartApp host = CallJobsTest.toMain();
        StandInServer.start().setVip(CallJobsTest.me(), true);
        StandInServer.start().recharge(CallJobsTest.me(), 500);
        AICallInviteActivity.launch(host.current(), "p1003", "popular");
        assertTrue(host.until(AICallInviteActivity.class, 3000));
        host.settle(1500);
        host.step("tap confirmButton");
        assertTrue(host.until(AIRecommendActivity.class, 5000));
        host.settle(1500);
        assertEquals("Lina", ((AIRecommendActivity) host.current()).binding.nameText.getText().toString());
    }
}
