/*
 * Robolectric tests that start the app to its main screen, drive it with the host's step, until
 * and settle calls, and check the message tab: call history and its tabs, paging of call and video
 * records, the empty-history recommendation, the conversations banner, the new-message notice and
 * the call text for the user's language. Each test stores its running app in host so the After
 * method can close it, and the Before method clears the in-memory preferences so each start is a
 * new visitor. toMain and callLinaAndHangUp set up state on the server. Later assertions read that
 * state back through fragments that the recursive find locates.
 */
package com.belsavan.call.biz.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belsavan.call.R;
import com.netease.nimlib.sdk.InProcessIm;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import aicall.beinvite.AICallInviteActivity;
import aicall.beinvite.AIChatActivity;
import aicall.beinvite.AIChatVideoActivity;
import aicall.beinvite.BeInviteActivity;
import app.cache2.SharedPrefsUtil;
import app.browse.WebBrowseActivity;
import app.config.DeviceParams;
import app.dialog.MessageNoticeDialog;
import app.language2.PersonActivity;
import app.launch.StartApp;
import app.main2.MainActivity;
import app.remote.call.CallApiRepository;
import app.session.AccountManager;
import server.StandInServer;

/** Call history, video-call records, the conversations banner, the new-message notice and call copywriting, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageJobsTest {
    /**
     * The app started by the current test, set by toMain or by StartApp.toMain directly; it stays
     * null if a test fails before starting, which close checks.
     */
    StartApp host;

    /** A new install: the preferences kept in memory by an earlier start (the device id, so the visitor) go too. */
    @Before
    public void newInstall() {
        // Only the in-memory cache is cleared; the paging test also assigns a fresh random
        // DeviceParams.did before it starts.
        SharedPrefsUtil.prefsCache.clear();
    }

    @After
    public void close() throws Exception {
        // Closing the host ends this test's app so the next test starts on its own; the null check
        // covers tests that failed before assigning host.
        if (host != null) host.close();
    }

    /** Starts the app as a new visitor made VIP (and, when paid, with coins) by the server. */
    void toMain(boolean paid) throws Exception {
        host = StartApp.toMain();
        // The user id is read only after the app reaches main, so VIP and coins go to the visitor
        // that this start created.
        String me = AccountManager.getInstance().getUserBean().getUserId();
        StandInServer.start().setVip(me, true);
        // The 500 coins are given only when paid, which the tests that place a call through
        // callLinaAndHangUp ask for.
        if (paid) StandInServer.start().recharge(me, 500);
    }

    /** A paid video call with Lina, hung up (then its evaluation page closed): the server records it. */
    void callLinaAndHangUp() throws Exception {
        // p1001 is the provider whom later assertions expect to be named Lina.
        AICallInviteActivity.launch(host.current(), "p1001", "popular");
        assertTrue(host.until(AIChatVideoActivity.class, 8000));
        host.settle(1000);
        // The call screen is left through the step named cameraSwitch; the WebBrowseActivity that
        // follows must be finished, or the wait for MainActivity fails.
        host.step("tap cameraSwitch");
        assertTrue(host.until(WebBrowseActivity.class, 3000));
        host.current().finish();
        assertTrue(host.until(MainActivity.class, 3000));
    }

    <T> T fragment(Class<T> type) {
        return find(((FragmentActivity) host.current()).getSupportFragmentManager(), type);
    }

    /**
     * Depth-first search over each fragment and then its child manager, returning the first
     * instance of type in list order, or null when none matches at any depth; this reaches
     * fragments nested inside tab hosts.
     */
    static <T> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if row has
     * no view with that id.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void callHistoryListsCallsWithOnlineStatesByTabAndTheAvatarCalls() throws Exception {
        toMain(true);
        callLinaAndHangUp();
        host.step("tap Messages");
        host.step("tap Calls");
        host.settle(1000);
        AIMessageCalledFragment calls = fragment(AIMessageCalledFragment.class);
        // findViewByPosition returns null until the list has laid out, which is why settle(1000)
        // runs before it.
        View row = calls.binding.recyclerView.getLayoutManager().findViewByPosition(0);
        assertEquals(1, calls.adapter.getItemCount());
        assertEquals("Lina", text(row, R.id.tv_name));
        assertEquals("online", calls.adapter.getData().get(0).getOnlineStatus());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_online_icon).getVisibility());
        // The only record is the call that was answered and hung up, so the Missed tab shows the
        // empty layout and hides the list; All brings the list back.
        host.step("tap Missed");
        assertEquals(View.VISIBLE, calls.binding.emptyLayout.getRoot().getVisibility());
        assertEquals(View.GONE, calls.binding.recyclerView.getVisibility());
        host.step("tap All");
        assertEquals(View.VISIBLE, calls.binding.recyclerView.getVisibility());
        host.step("tap avatar");
        // the paid call goes through the invite to the room with her
        assertTrue(host.until(AIChatVideoActivity.class, 8000));
        host.settle(1000);
        assertEquals("Lina", ((AIChatVideoActivity) host.current()).binding.hintText.getText().toString());
        host.step("tap cameraSwitch");
    }

    @Test
    public void callHistoryPagesEachRecordOnceAndAMissedCallRefreshesItFromTheTop() throws Exception {
        // A random device id makes a fresh visitor, so the history holds only the 21 records made
        // below.
        DeviceParams.did = UUID.randomUUID().toString();
        toMain(true);
        CallApiRepository calls = CallApiRepository.instance;
        // 21 records is one more than the first page of 20 asserted below, so onLoadMore must
        // bring exactly 1 more.
        for (int i = 0; i < 21; i++) {
            // blockingFirst waits on each request, so all 21 records exist on the server before
            // the Calls tab opens.
            String id = calls.getChannelInfo("1", "popular", "p1004", "provider", null).blockingFirst().getData().getId();
            calls.modifyField(id, "1").blockingFirst();
        }
        host.step("tap Messages");
        host.step("tap Calls");
        host.settle(1000);
        AIMessageCalledFragment history = fragment(AIMessageCalledFragment.class);
        assertEquals(20, history.adapter.getItemCount());
        history.onLoadMore(history.binding.refreshLayout);
        host.settle(1000);
        assertEquals(21, history.adapter.getItemCount());
        // An incoming call from p1002, hung up on the invite screen, reloads the list from the
        // top: the count drops back to one page of 20, with p1002 at position 0.
        StandInServer.start().call("p1002", AccountManager.getInstance().getUserBean().getUserId());
        assertTrue(host.until(BeInviteActivity.class, 5000));
        host.settle(1000);
        host.step("tap hangupImage");
        assertTrue(host.until(MainActivity.class, 5000));
        host.settle(1000);
        assertEquals(20, history.adapter.getItemCount());
        assertEquals("p1002", history.adapter.getData().get(0).getProviderId());
    }

    @Test
    public void emptyCallHistoryShowsTheRecommendedProviderWhoseProfileAVipOpens() throws Exception {
        // No call is placed, so the history is empty and the empty layout carries a recommended
        // provider whose id starts with p.
        toMain(false);
        host.step("tap Messages");
        host.step("tap Calls");
        host.settle(1000);
        AIMessageCalledFragment calls = fragment(AIMessageCalledFragment.class);
        assertEquals(View.VISIBLE, calls.binding.emptyLayout.getRoot().getVisibility());
        String recommended = calls.selectedProvider.getProviderId();
        assertTrue(recommended.startsWith("p"));
        host.step("tap actionButton");
        assertTrue(host.until(PersonActivity.class, 3000));
        // The profile opened by actionButton must be the same recommended provider, passed as the
        // userId extra.
        assertEquals(recommended, host.current().getIntent().getStringExtra("userId"));
    }

    @Test
    public void videoRecordsPageWithoutLosingOrRepeatingRowsAndOpenTheProfile() throws Exception {
        // With a single record, load-more must not repeat it and refresh must not drop or double
        // it, so the size stays 1 after each.
        toMain(true);
        callLinaAndHangUp();
        host.step("tap Messages");
        host.step("tap Video calls");
        AIVideoRecordFragment records = fragment(AIVideoRecordFragment.class);
        assertEquals(1, records.adapter.getData().size());
        assertEquals("Lina", text(records.binding.recyclerView.getLayoutManager().findViewByPosition(0), R.id.tvFourth_a10));
        records.onLoadMore(records.binding.refreshLayout);
        host.settle(1000);
        assertEquals(1, records.adapter.getData().size());
        records.onRefresh(records.binding.refreshLayout);
        host.settle(1000);
        assertEquals(1, records.adapter.getData().size());
        host.step("tap Lina");
        assertTrue(host.until(PersonActivity.class, 3000));
        assertEquals("p1001", host.current().getIntent().getStringExtra("userId"));
    }

    @Test
    public void conversationsBannerFromTheMenuOpensItsLink() throws Exception {
        // Started without VIP or coins; the banner comes from the menu and has exactly one real
        // page.
        host = StartApp.toMain();
        host.step("tap Messages");
        host.settle(1000);
        AIMessageFragment conversations = fragment(AIMessageFragment.class);
        assertEquals(View.VISIBLE, conversations.binding.banner.getVisibility());
        assertEquals(1, conversations.binding.banner.getRealCount());
        // The ViewPager2's first child holds the page views, and its first child is the one banner
        // page that gets clicked.
        ViewGroup pages = (ViewGroup) conversations.binding.banner.getViewPager2().getChildAt(0);
        pages.getChildAt(0).performClick();
        assertTrue(host.until(WebBrowseActivity.class, 3000));
        // The whole extras bundle is turned into text because the test only needs the link path to
        // appear somewhere in it.
        assertTrue(String.valueOf(host.current().getIntent().getExtras()).contains("/h5/vip"));
    }

    /** The notice shown now, or null. */
    static MessageNoticeDialog notice() {
        // A notice that was shown and then dismissed still comes back from getLatestDialog, so
        // isShowing is checked as well.
        return ShadowDialog.getLatestDialog() instanceof MessageNoticeDialog && ShadowDialog.getLatestDialog().isShowing()
                ? (MessageNoticeDialog) ShadowDialog.getLatestDialog() : null;
    }

    @Test
    public void newMessageNoticeShowsOffTheChatAndATapOpensTheChat() throws Exception {
        host = StartApp.toMain();
        // A text message from im_p1002 while the main screen is in front raises the notice with
        // sender Maya and the message text.
        InProcessIm.receiveMessage("im_p1002", MsgTypeEnum.text, "Are you there?", null, null);
        host.settle(500);
        MessageNoticeDialog notice = notice();
        assertNotNull(notice);
        assertEquals("Maya", ((TextView) notice.findViewById(R.id.nickname_tv)).getText().toString());
        assertEquals("Are you there?", ((TextView) notice.findViewById(R.id.description_tv)).getText().toString());
        long t = SystemClock.uptimeMillis();
        // A down at (100, 40) and an up 50 ms later at the same point make one tap; it opens the
        // chat and closes the notice.
        notice.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 40, 0));
        notice.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 40, 0));
        assertTrue(host.until(AIChatActivity.class, 3000));
        assertFalse(notice.isShowing());
        // With AIChatActivity in front, a message from another sender raises no notice, so
        // notice() returns null.
        InProcessIm.receiveMessage("im_p1003", MsgTypeEnum.text, "Hello from Sofia", null, null);
        host.settle(500);
        assertEquals(null, notice());
    }

    @Test
    @Config(qualifiers = "hi")
    public void callPopUpShowsTheCopywritingOfTheUsersLanguage() throws Exception {
        toMain(false);
        assertEquals("hi", DeviceParams.acceptLanguage);
        AICallInviteActivity.launch(host.current(), "p1001", "popular");
        assertTrue(host.until(AICallInviteActivity.class, 3000));
        assertEquals("Call ho raha hai, kripya pratiksha karein...",
                ((AICallInviteActivity) host.current()).callHelper.descText.getText().toString());
    }
}
