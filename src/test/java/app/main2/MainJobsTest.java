package app.main2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import aicall.beinvite.AIChatActivity;
import aicall.beinvite.AIChatVideoActivity;
import aicall.beinvite.AICallInviteActivity;
import app.activity.ActivityStack;
import app.browse.VideoActivity;
import app.browse.WebBrowseActivity;
import app.language2.MineFragment;
import app.language2.PersonActivity;
import app.launch.StartApp;
import app.match.MatchActivity;
import app.match.MatchRandomActivity;
import app.rtm.RtcManager;
import app.session.AccountManager;
import busy.BusyDialog;
import com.belsavan.call.R;
import com.belsavan.call.bean.ChannelInfo;
import com.belsavan.call.bean.DiscoverBean;
import com.belsavan.call.bean.LikeBean;
import com.belsavan.call.bean.PopularBean;
import com.belsavan.call.bean.ShortVideoBean;
import com.belsavan.call.biz.aidiscover.AIDiscoverFragment;
import com.belsavan.call.biz.aidiscover.AIDiscoverLikeFragment;
import com.belsavan.call.biz.aidiscover.AIDiscoverListFragment;
import com.belsavan.call.biz.aidiscover.AIDiscoverPopularFragment;
import com.belsavan.call.biz.im.AIMessageAllFragment;
import com.belsavan.call.biz.im.ConversationJobsTest;
import com.belsavan.call.biz.video.VideoHomeFragment;
import com.dravano.platform.base.BaseFragment;
import com.dravano.platform.entity.ErrorItem;
import com.netease.nim.reminder.ReminderManager;
import com.netease.nimlib.sdk.InProcessIm;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import dialogs.ErrorDialog;
import server.StandInServer;


/** Jobs of the main shell, discover, popular, like, the video feed and random match, driven from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the stand-in server and the visitor account live on between tests: the match tests pay and leave providers busy, so they run last
public class MainJobsTest {
    StartApp host;

    /** Closes the app, so that its screens stop listening before the next test starts it again. */
    @After
    public void close() throws Exception {
        // StartApp.close finishes the top activity and settles 100 ms until none is left, so each
        // screen runs its pause, stop and destroy before the next launch.
        if (host != null) host.close();
    }

    static AIDiscoverFragment discover(StartApp host) {
        // Casts whatever is on top to MainActivity, so callers must have the main screen on top;
        // with another screen over it the cast throws ClassCastException.
        return (AIDiscoverFragment) ((MainActivity) host.current()).fragments.get(0);
    }

    static <T> T page(StartApp host, Class<T> type) {
        // The first page fragment of that type in pageFragments' order; none of it fails the test
        // with the class named instead of a null later.
        for (BaseFragment f : discover(host).pageFragments) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no page " + type);
    }

    static List<Class<?>> types(List<? extends Fragment> fragments) {
        // Only the classes are kept, so a tab or page layout compares, in order, against a List.of
        // classes.
        List<Class<?>> out = new ArrayList<>();
        for (Fragment f : fragments) out.add(f.getClass());
        return out;
    }

    /** The shown row of a list at that position. */
    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the
        // position must be on screen or this throws NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<String> ids(List<?> beans) {
        List<String> out = new ArrayList<>();
        for (Object b : beans) {
            // Anything that is not one of the first three bean types is cast to ShortVideoBean; a
            // discover page of p1001 and p1002 gives [p1001, p1002], equal to List.of in order.
            out.add(b instanceof DiscoverBean ? ((DiscoverBean) b).getUserId() : b instanceof PopularBean ? ((PopularBean) b).getUserId()
                    : b instanceof LikeBean ? ((LikeBean) b).getUserId() : ((ShortVideoBean) b).getUserId());
        }
        return out;
    }

    /** Ends what was opened over the main screen, as the user backing out of it. */
    static void backTo(StartApp host, MainActivity main) throws Exception {
        // Each finish is picked up by StartApp.follow during the 300 ms settle, which pops the
        // screen and restarts and resumes the one below; main must stay in the stack for the loop
        // to end.
        while (host.current() != main) {
            host.current().finish();
            host.settle(300);
        }
    }

    /** The started screen of that type the app keeps, or null. */
    static Activity opened(Class<?> type) {
        // Looks in the app's own ActivityStack rather than the host's screens, so it still finds
        // the invite screen after the gate page has covered it; the first match in that list wins.
        for (Activity a : ActivityStack.getActivities()) if (type.isInstance(a)) return a;
        return null;
    }

    /** A call from a list opens the invite screen for her, which sends a visitor on to a VIP or recharge page. */
    static void callReachesGate(StartApp host, String server, String userId, String pageSource) throws Exception {
        // The settle lets follow open the screen the click started before opened() looks it up; if
        // no invite screen started, invite is null and the next line throws.
        host.settle(500);
        Activity invite = opened(AICallInviteActivity.class);
        assertEquals(userId, invite.getIntent().getStringExtra("userId"));
        assertEquals(pageSource, invite.getIntent().getStringExtra("pageSource"));
        // The invite screen stays underneath while the gate page opens over it, so its extras are
        // read first, then until waits up to 5 s for the web page on top.
        assertTrue(host.until(WebBrowseActivity.class, 5000));
        // The URL doubles as the failure message, so a wrong gate shows which page did open.
        assertTrue(shownUrl(host), shownUrl(host).startsWith(server + "/h5/vip") || shownUrl(host).startsWith(server + "/h5/recharge"));
    }

    static String shownUrl(StartApp host) {
        // Reads the url extra of whatever is on top, so it only means the web page's address after
        // until has seen WebBrowseActivity there.
        return host.current().getIntent().getStringExtra("url");
    }

    static String me() {
        // The visitor id from toMain's login; the server calls follow, setVip, recharge, busy and
        // lastCall are keyed by it or by provider ids.
        return AccountManager.getInstance().getUserBean().getUserId();
    }

    @Test
    public void discoverCardsPageFollowReportCallAndOpenProfile() throws Exception {
        // toMain clears the activity stack and account, launches and logs in as a visitor, so
        // every test starts on a new main screen while the server keeps what earlier tests did.
        host = StartApp.toMain();
        MainActivity main = (MainActivity) host.current();
        // Taken for its url, which every expected video, report and gate link begins with.
        String server = StandInServer.start().url;
        // Item 1 of the discover pager is the list page, in the popular, list, like order that
        // discoverLoadsSubTabs pins.
        discover(host).binding.viewPage.setCurrentItem(1);
        host.settle(1000);
        AIDiscoverListFragment list = page(host, AIDiscoverListFragment.class);
        RecyclerView rows = list.binding.recyclerView;

        // pages of two, online providers first; an empty page leaves the page number where it was
        list.viewModel.pageSize = 2;
        // The refresh reloads page 1 with the new size of two.
        list.onRefresh(list.binding.refreshLayout);
        host.settle(800);
        assertEquals(List.of("p1001", "p1002"), ids(list.viewModel.discoverList));
        list.onLoadMore(list.binding.refreshLayout);
        host.settle(800);
        list.onLoadMore(list.binding.refreshLayout);
        host.settle(800);
        list.onLoadMore(list.binding.refreshLayout);
        host.settle(800);
        // With five providers online first, three load-mores ask for pages 2, 3 and 4: p1004
        // p1003, then p1005, then an empty page.
        assertEquals(List.of("p1001", "p1002", "p1004", "p1003", "p1005"), ids(list.viewModel.discoverList));
        // The empty fourth page leaves pageNum at 3.
        assertEquals(3, list.viewModel.pageNum);

        // follow: the button goes and the Like list has her
        row(rows, 0).findViewById(R.id.aiDiscoverListFollow).performClick();
        // The follow goes through the server, and the settle lets the reply update the bean and
        // rebind row 0.
        host.settle(800);
        assertEquals(1, list.viewModel.discoverList.get(0).getFollowStatus());
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.tvFollow).getVisibility());
        assertEquals(main.getString(R.string.belsavan_user_follow_success), ShadowToast.getTextOfLatestToast());
        AIDiscoverLikeFragment like = page(host, AIDiscoverLikeFragment.class);
        // The Like page is refreshed explicitly so its list is read after the follow, giving just
        // p1001.
        like.onRefresh(like.binding.refreshLayout);
        host.settle(800);
        assertEquals(List.of("p1001"), ids(like.viewModel.likeList));

        // report: her video opens with the report link
        row(rows, 0).findViewById(R.id.aiDiscoverReportIcon).performClick();
        // until settles in 100 ms steps, each following started screens, so the video screen is on
        // top within 3 s or the test fails.
        assertTrue(host.until(VideoActivity.class, 3000));
        assertEquals(server + "/files/seed/p1001.mp4", host.current().getIntent().getStringExtra("videoUrl"));
        assertEquals(server + "/h5/report", host.current().getIntent().getStringExtra("reportUrl"));
        backTo(host, main);

        // A call from the list carries pageSource discover to the invite screen.
        row(rows, 0).findViewById(R.id.aiDiscoverItemListCallIcon).performClick();
        callReachesGate(host, server, "p1001", "discover");
        backTo(host, main);

        // A tap on the row itself, not one of its buttons, opens her profile.
        row(rows, 0).performClick();
        assertTrue(host.until(PersonActivity.class, 3000));
        assertEquals("p1001", host.current().getIntent().getStringExtra("userId"));
    }

    @Test
    public void discoverListLoadMoreEndsAndALaterPullRefreshes() throws Exception {
        host = StartApp.toMain();
        discover(host).binding.viewPage.setCurrentItem(1);
        host.settle(1000);
        AIDiscoverListFragment list = page(host, AIDiscoverListFragment.class);
        list.viewModel.pageSize = 2;
        // autoLoadMore goes through the refresh layout's own load-more path; state None afterwards
        // means the load finished, and pageNum 2 that page 2 arrived.
        list.binding.refreshLayout.autoLoadMore();
        host.settle(1500);
        assertEquals(RefreshState.None, list.binding.refreshLayout.getState());
        assertEquals(2, list.viewModel.pageNum);
        // autoRefresh goes back to page 1 with the size still two, so only the first two providers
        // remain.
        list.binding.refreshLayout.autoRefresh();
        host.settle(1500);
        assertEquals(RefreshState.None, list.binding.refreshLayout.getState());
        assertEquals(List.of("p1001", "p1002"), ids(list.viewModel.discoverList));
    }

    @Test
    public void discoverListAnswers4003And4002AndReloadsWhenTheUserTurnsVip() throws Exception {
        host = StartApp.toMain();
        StandInServer server = StandInServer.start();
        discover(host).binding.viewPage.setCurrentItem(1);
        host.settle(1000);
        AIDiscoverListFragment list = page(host, AIDiscoverListFragment.class);

        // a follow made elsewhere shows only once the list reloads, which turning VIP does
        server.follow(me(), "p1002");
        // After the settle, isVip confirms the app saw the change before the list is checked.
        server.setVip(me(), true);
        host.settle(1500);
        assertTrue(AccountManager.getInstance().isVip());
        // Index 1 is p1002 in the online-first order, p1001 then p1002.
        assertEquals(1, list.viewModel.discoverList.get(1).getFollowStatus());

        // Posting to errorEvent drives the fragment's error handling without a failing request;
        // code 4003 shows a BusyDialog.
        list.viewModel.errorEvent.postValue(new ErrorItem(4003, "busy"));
        host.settle(500);
        Dialog busy = ShadowDialog.getLatestDialog();
        assertTrue(busy instanceof BusyDialog && busy.isShowing());
        // Dismissed so the next error's result is not judged under this dialog.
        busy.dismiss();

        list.viewModel.errorEvent.postValue(new ErrorItem(4002, "insufficient balance"));
        // No settle before until, since until settles on its own while it waits.
        assertTrue(host.until(WebBrowseActivity.class, 3000));
        assertEquals(server.url + "/h5/recharge", shownUrl(host));
    }

    @Test
    public void filterByRegionOrLanguageNarrowsTheListsAndClearing() throws Exception {
        host = StartApp.toMain();
        AIDiscoverFragment discover = discover(host);
        discover.binding.viewPage.setCurrentItem(1);
        host.settle(1000);
        AIDiscoverListFragment list = page(host, AIDiscoverListFragment.class);
        AIDiscoverPopularFragment popular = page(host, AIDiscoverPopularFragment.class);

        // step taps by id through StartApp.click, which refuses a hidden, zero-size or covered
        // view, then settles 1.5 s.
        host.step("tap btnFilter");
        assertTrue(discover.filterDialog.isShowing());
        // A confirm button with height shows the dialog was laid out, not only flagged as showing.
        assertTrue(discover.filterDialog.confirmButton.getHeight() > 0);
        // Tapping a region by its text both applies it and closes the dialog; the list and popular
        // pages narrow to the same two providers.
        host.step("tap Philippines");
        assertFalse(discover.filterDialog.isShowing());
        assertEquals(List.of("p1001", "p1004"), ids(list.viewModel.discoverList));
        assertEquals(List.of("p1001", "p1004"), ids(popular.popularList));
        assertEquals(View.VISIBLE, discover.binding.filterTitle.getVisibility());

        host.step("tap btnFilter");
        // A language choice replaces the region: only p1002 is left and the header shows HI.
        host.step("tap Hindi");
        assertEquals(List.of("p1002"), ids(list.viewModel.discoverList));
        assertEquals(List.of("p1002"), ids(popular.popularList));
        assertEquals("HI", discover.binding.viewHeader.getText().toString());

        host.step("tap btnFilter");
        // Confirming with nothing chosen clears the filter, so both pages are back to all five.
        host.step("tap tv_confirm");
        assertEquals(5, list.viewModel.discoverList.size());
        assertEquals(5, popular.popularList.size());
    }

    @Test
    public void mainShellBuildsTabsShowsBadgeAndExitsOnDoubleBack() throws Exception {
        host = StartApp.toMain();
        MainActivity main = (MainActivity) host.current();
        assertEquals(List.of(AIDiscoverFragment.class, AIMessageAllFragment.class, MineFragment.class, VideoHomeFragment.class),
                types(main.fragments));

        // Found by its text, the Mine tab is pager item 2 and its menu bean turns selected.
        host.step("tap Mine");
        assertEquals(2, main.binding.viewPager.getCurrentItem());
        assertTrue(main.menuBeans.get(2).isSelect());

        // The bean keeps the whole 120 while the badge reads 99+, so the cap is only in what is
        // shown.
        ReminderManager.getInstance().updateContactUnreadNum(120);
        host.settle(300);
        assertEquals(120, main.menuBeans.get(1).getMsgCount());
        android.widget.TextView badge = main.binding.recyclerView.findViewHolderForAdapterPosition(1).itemView
                .findViewById(com.belsavan.call.R.id.tv_message_count);
        assertEquals("99+", badge.getText().toString());

        // Only key-down events are sent; the first press keeps main and shows the exit toast, the
        // second finishes it at once, so it is checked without a settle.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.settle(200);
        assertFalse(main.isFinishing());
        assertEquals(main.getString(com.netease.nim.uikit.R.string.belsavan_base_app_exit), ShadowToast.getTextOfLatestToast());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void discoverLoadsSubTabsMatchButtonHeadsAndList() throws Exception {
        // a sub-tab that this app has no page for gets no title, so each title stays on its own page
        StandInServer.start().addMenu(new HashMap<>(Map.of("code", "21219", "parentCode", "2120", "title", "Live", "sortCode", 5)));
        // The menu goes in before launch, so the discover fragment sees the extra sub-tab when it
        // first loads; the HashMap gives addMenu a mutable copy of Map.of.
        host = StartApp.toMain();
        AIDiscoverFragment discover = discover(host);
        assertEquals(List.of(AIDiscoverPopularFragment.class, AIDiscoverListFragment.class, AIDiscoverLikeFragment.class),
                types(discover.pageFragments));
        assertNull(ConversationJobsTest.pageTitle(discover.binding.indicator, "Live"));
        assertEquals(View.VISIBLE, discover.binding.btnMatchScenes.getVisibility());
        // A non-empty speedHeadEvent means the heads for the match button were loaded.
        assertFalse(discover.viewModel.speedHeadEvent.getValue().isEmpty());

        AIDiscoverListFragment list = page(host, AIDiscoverListFragment.class);
        // The list page's first load holds all five providers.
        assertEquals(5, list.viewModel.discoverList.size());
    }

    @Test
    public void popularGridAndLikeListPageInviteAndOpenProfiles() throws Exception {
        host = StartApp.toMain();
        MainActivity main = (MainActivity) host.current();
        String server = StandInServer.start().url;
        AIDiscoverPopularFragment popular = page(host, AIDiscoverPopularFragment.class);
        RecyclerView grid = popular.binding.recyclerView;

        // the hottest first, in pages; an empty page leaves the page number where it was
        popular.viewModel.pageSize = 3;
        // With pages of three, hottest first, the refresh gives p1001 p1003 p1002.
        popular.onRefresh(popular.binding.refreshLayout);
        host.settle(800);
        assertEquals(List.of("p1001", "p1003", "p1002"), ids(popular.popularList));
        popular.onLoadMore(popular.binding.refreshLayout);
        host.settle(800);
        popular.onLoadMore(popular.binding.refreshLayout);
        host.settle(800);
        // Two load-mores bring p1005 p1004, then an empty page.
        assertEquals(List.of("p1001", "p1003", "p1002", "p1005", "p1004"), ids(popular.popularList));
        // The empty page leaves pageNum at 2.
        assertEquals(2, popular.viewModel.pageNum);

        // The grid's invite button carries pageSource popular.
        row(grid, 0).findViewById(R.id.tv_invite).performClick();
        callReachesGate(host, server, "p1001", "popular");
        backTo(host, main);

        // Grid row 1 is p1003, the second hottest.
        row(grid, 1).performClick();
        assertTrue(host.until(PersonActivity.class, 3000));
        assertEquals("p1003", host.current().getIntent().getStringExtra("userId"));
        backTo(host, main);

        // The follow is made on the server directly, so the Like page is switched to and refreshed
        // by hand.
        StandInServer.start().follow(me(), "p1004");
        discover(host).binding.viewPage.setCurrentItem(2);
        host.settle(1000);
        AIDiscoverLikeFragment like = page(host, AIDiscoverLikeFragment.class);
        like.onRefresh(like.binding.refreshLayout);
        host.settle(800);
        // Only the first entry is checked, since the server keeps follows that earlier tests made.
        assertEquals("p1004", ids(like.viewModel.likeList).get(0));
        row(like.binding.recyclerView, 0).performClick();
        assertTrue(host.until(PersonActivity.class, 3000));
        assertEquals("p1004", host.current().getIntent().getStringExtra("userId"));
    }

    @Test
    public void randomMatchGateQueueNotifyAndConnect() throws Exception {
        host = StartApp.toMain();
        StandInServer server = StandInServer.start();
        // Without VIP and with no match cards the match button must lead to the VIP gate.
        server.setVip(me(), false);
        host.step("tap btnMatchScenes");
        MatchActivity match = (MatchActivity) host.current();
        assertTrue(match.slowAvatarAnimator != null); // the first floating head has shown
        assertEquals(0, match.currentMatch.getCards());
        assertEquals(View.GONE, match.binding.bottomBar.getVisibility());

        // neither VIP nor holding cards: the VIP page
        host.step("tap avatarImage_a88");
        // The match gate's VIP page carries pageSource P00004.
        assertTrue(host.current() instanceof WebBrowseActivity);
        assertTrue(shownUrl(host), shownUrl(host).startsWith(server.url + "/h5/vip?pageSource=P00004"));
        // Finishing the web page and settling brings MatchActivity back on top.
        host.current().finish();
        host.settle(500);

        server.setVip(me(), true);
        server.recharge(me(), 600);
        // The settle lets the app pick up the new VIP state and balance before the next tap.
        host.settle(500);
        // the waiting screen joins the queue, is matched over RTM and opens the call with the room the notice names
        host.step("tap avatarImage_a88");
        // Five seconds covers joining the queue, the RTM notice and opening the call screen.
        assertTrue(host.until(AIChatVideoActivity.class, 5000));
        ChannelInfo room = ((AIChatVideoActivity) host.current()).channelInfo;
        assertEquals("P00005", room.getPageSource());
        assertEquals(me(), room.getFromUserId());
        assertEquals("p1001", room.getToUserId());
        assertEquals("calling null", server.lastCall("p1001"));
        // After the tap, RtcManager reports no room, so the call left its room.
        host.step("tap cameraSwitch");
        assertFalse(RtcManager.getInstance().isInRoom());
    }

    @Test
    public void randomMatchWaitsInQueueWhileAllAreBusyCancelsOnBackAndAnswersErrors() throws Exception {
        host = StartApp.toMain();
        StandInServer server = StandInServer.start();
        // p1001, p1002 and p1004 are marked busy on the server.
        for (String p : List.of("p1001", "p1002", "p1004")) server.busy(p);
        server.setVip(me(), true);
        discover(host).binding.viewPage.setCurrentItem(1);
        host.settle(1000);
        View first = row(page(host, AIDiscoverListFragment.class).binding.recyclerView, 0);
        // The first discover row shows the busy label for a busy provider.
        assertEquals(host.current().getString(R.string.belsavan_discover_busy), ((TextView) first.findViewById(R.id.tvUserStatusShape)).getText().toString());
        host.step("tap btnMatchScenes");
        MatchActivity match = (MatchActivity) host.current();
        host.step("tap avatarImage_a88");
        MatchRandomActivity random = (MatchRandomActivity) host.current();
        // The waiting screen's label starts with 1 before the numbers text.
        assertEquals("1" + random.getString(R.string.belsavan_match_numbers), random.binding.labelText.getText().toString());

        // Back from the waiting screen returns to MatchActivity, whose tip then starts with 0.
        random.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.settle(1500);
        assertTrue(host.current() == match);
        assertTrue(match.binding.tipText.getText().toString(), match.binding.tipText.getText().toString().startsWith("0"));

        match.viewModel.errorEvent.postValue(new ErrorItem(4004, "the match has ended"));
        host.settle(500);
        Dialog error = ShadowDialog.getLatestDialog();
        // 4004 shows an ErrorDialog; it is dismissed so the next error is shown alone.
        assertTrue(error instanceof ErrorDialog && error.isShowing());
        error.dismiss();
        match.viewModel.errorEvent.postValue(new ErrorItem(4001, "no match cards left"));
        host.settle(500);
        // host.find searches the top activity's shown dialogs too, so 4001's message is found by
        // its text.
        assertTrue(host.find("You have no match cards left.").isShown());
        ShadowDialog.getLatestDialog().dismiss();
        match.viewModel.errorEvent.postValue(new ErrorItem(4002, "insufficient balance"));
        // 4002, as on the discover list, opens the recharge page.
        assertTrue(host.until(WebBrowseActivity.class, 3000));
        assertEquals(server.url + "/h5/recharge", shownUrl(host));
    }

    @Test
    public void feedOfShortVideosPagesPlaysPausesOpensProfileChatCallGateAndReport() throws Exception {
        host = StartApp.toMain();
        MainActivity main = (MainActivity) host.current();
        StandInServer server = StandInServer.start();
        host.step("tap Videos");
        // The fragment is taken from the pager's current item, the one that tapping Videos
        // selected.
        VideoHomeFragment video = (VideoHomeFragment) main.fragments.get(main.binding.viewPager.getCurrentItem());
        RecyclerView feed = video.binding.videoHomeRecyclerView;
        assertEquals(List.of("p1001", "p1002", "p1004"), ids(video.viewModel.videos));
        assertEquals("Lina", video.viewModel.videos.get(0).getProviderInfo().getNickName());
        assertEquals("Lina", ((TextView) row(feed, 0).findViewById(R.id.tv_zb_name)).getText().toString());

        // With pages of two: a refresh gives two, load-mores give one and then an empty page.
        video.viewModel.pageSize = 2;
        video.onRefresh(video.binding.videoHomeRefreshLayout);
        host.settle(800);
        assertEquals(2, video.viewModel.videos.size());
        video.onLoadMore(video.binding.videoHomeRefreshLayout);
        host.settle(800);
        video.onLoadMore(video.binding.videoHomeRefreshLayout);
        host.settle(800);
        assertEquals(3, video.viewModel.videos.size());
        // The empty page leaves pageNum at 2.
        assertEquals(2, video.viewModel.pageNum);

        // a tap pauses, the next plays again
        row(feed, 0).performClick();
        // Play state 0 with the play icon shown means paused; the next tap gives 1 with the icon
        // gone.
        host.settle(300);
        assertEquals(0, video.viewModel.videos.get(0).getPlayState());
        assertEquals(View.VISIBLE, row(feed, 0).findViewById(R.id.iv_play).getVisibility());
        row(feed, 0).performClick();
        host.settle(300);
        assertEquals(1, video.viewModel.videos.get(0).getPlayState());
        assertEquals(View.GONE, row(feed, 0).findViewById(R.id.iv_play).getVisibility());

        row(feed, 0).findViewById(R.id.video_person_avatar).performClick();
        assertTrue(host.until(PersonActivity.class, 3000));
        assertEquals("p1001", host.current().getIntent().getStringExtra("userId"));
        backTo(host, main);
        row(feed, 0).findViewById(R.id.video_send_message).performClick();
        assertTrue(host.until(AIChatActivity.class, 3000));
        // The chat opens for her contact id, the provider id with its im_ prefix.
        assertEquals("im_p1001", host.current().getIntent().getStringExtra("contactId"));
        backTo(host, main);

        // the call: her strategy message comes, and a user without a first charge gets the recharge page
        List<IMMessage> got = new ArrayList<>();
        // The observer is registered before the call so the message her call sends is caught.
        InProcessIm.get().observeReceiveMessage(got::addAll, true);
        row(feed, 0).findViewById(R.id.video_call).performClick();
        assertTrue(host.until(WebBrowseActivity.class, 3000));
        assertTrue(shownUrl(host), shownUrl(host).startsWith(server.url + "/h5/recharge"));
        assertEquals("im_p1001", got.get(0).getFromAccount());
        backTo(host, main);
        // The recharge passes the first-charge gate, and VIP off makes the invite screen hold the
        // call.
        server.recharge(me(), 1000);
        server.setVip(me(), false); // the invite screen's own VIP gate then holds the call
        host.settle(500);
        row(feed, 0).findViewById(R.id.video_call).performClick();
        host.settle(1500);
        // opened finds the invite screen in the app's stack even if a gate page has covered it.
        assertEquals("p1001", opened(AICallInviteActivity.class).getIntent().getStringExtra("userId"));
        backTo(host, main);

        // The more button opens a menu whose report_tv item step then taps by id.
        row(feed, 0).findViewById(R.id.video_more).performClick();
        host.settle(300);
        host.step("tap report_tv");
        assertTrue(host.current() instanceof WebBrowseActivity);
        // The report link from the feed carries reportType=3.
        assertTrue(shownUrl(host), shownUrl(host).startsWith(server.url + "/h5/report?") && shownUrl(host).contains("reportType=3"));
    }
}
