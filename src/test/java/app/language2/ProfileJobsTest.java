/*
 * Exercises the profile screens end to end. On a provider's page it covers follow, block and
 * unblock, chat, the VIP gate on calls, report and media preview. It also covers the user's own
 * page and a deep-linked one, the Mine tab's menu, counts and following and fans lists, and
 * settings with its notification dot, web rows, cache clearing, language switch and logout. Most
 * tests reach main through StartApp.toMain; one logs in with an account itself. Screens are driven
 * with host.step taps by view id or text, and settle and until wait for asynchronous loads. Setup
 * gives each test a new device id and an empty prefs cache, and the Accept-Language value is saved
 * before each test and put back after it, because the language test changes that static.
 */
package app.language2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.belsavan.call.R;
import com.belsavan.call.bean.MenuBean;
import com.netease.nimlib.sdk.InProcessIm;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import aicall.beinvite.AIChatActivity;
import app.activity.ActivityStack;
import app.browse.ContainerActivity;
import app.browse.VideoActivity;
import app.browse.WebBrowseActivity;
import app.cache2.SharedPrefsUtil;
import app.config.DeviceParams;
import app.imageviewer.ImagePreviewActivity;
import app.language.LanguageSelectActivity;
import app.language.LoginActivity;
import app.launch.StartApp;
import app.main2.MainActivity;
import app.router.Router;
import app.session.AccountManager;
import app.session.InitStore;
import dialogs.InputDialog;
import server.StandInServer;

/** The jobs of the provider profile, own page, mine tab, following and fans, settings and language, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileJobsTest {
    /**
     * Set by every test before any helper runs; the helpers read the current screen through it.
     */
    StartApp host;
    /**
     * The Accept-Language value as the test found it, put back by restoreLanguage.
     */
    String language;

    /** Each test is a new visitor: the visitor account belongs to the device. */
    @Before
    public void newDevice() {
        language = DeviceParams.acceptLanguage;
        DeviceParams.did = "device-" + System.nanoTime();
        SharedPrefsUtil.prefsCache.clear();
    }

    @After
    public void restoreLanguage() {
        DeviceParams.acceptLanguage = language;
    }

    String text(int id) {
        // Fails with a NullPointerException if the current screen has no view with that id.
        return ((TextView) host.current().findViewById(id)).getText().toString();
    }

    /** Finishes screens until one of the given class is on top. */
    void backTo(Class<?> type) throws Exception {
        while (!type.isInstance(host.current())) {
            // Each finish is followed by a settle, so current() has moved to the screen below
            // before the next check.
            host.current().finish();
            host.settle(300);
        }
    }

    /** Opens the Mine tab and returns its fragment. */
    MineFragment openMine() throws Exception {
        host.step("tap Mine");
        // Mine is a fragment inside the main activity, so it is found through the fragment manager
        // rather than kept as a reference.
        for (Fragment f : ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return (MineFragment) f;
        }
        throw new AssertionError("no Mine tab");
    }

    /** From the main screen: Mine, then its Settings row; returns the settings fragment. */
    SettingFragment openSettings() throws Exception {
        MineFragment mine = openMine();
        host.settle(1000);
        // Settings sits at the end of the menu; scrolling there lays its row out, so the text tap
        // can find it.
        mine.binding.recyclerView.scrollToPosition(mine.functionAdapter.getData().size());
        host.settle(500);
        host.step("tap Settings");
        assertTrue(host.until(ContainerActivity.class, 3000));
        host.settle(1500);
        // The container holds its fragment through fragmentRef; the cast relies on the Settings
        // row having opened a SettingFragment.
        return (SettingFragment) ((ContainerActivity) host.current()).fragmentRef.get();
    }

    /** The settings rows that show a dot, as "title:count". */
    static String dotted(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        // Only rows that are laid out are read, so rows scrolled off screen are never reported.
        for (int i = 0; i < list.getChildCount(); i++) {
            View dot = list.getChildAt(i).findViewById(R.id.tv_dot);
            if (dot != null && dot.getVisibility() == View.VISIBLE) {
                // For example, a visible dot showing 1 on the System notifications row gives
                // "System notifications:1", and no visible dots give an empty string.
                out.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_setting_title)).getText()).append(':').append(((TextView) dot).getText());
            }
        }
        return out.toString();
    }

    @Test
    public void providerProfileFollowsAndBlocks() throws Exception {
        host = StartApp.toMain();
        PersonActivity.start(host.current(), "p1001");
        assertTrue(host.until(PersonActivity.class, 3000));
        host.settle(1500);
        assertEquals("Lina", text(R.id.nicknameText));
        host.step("tap follow_button");
        assertEquals("Followed", ShadowToast.getTextOfLatestToast());
        // After following, the same button turns into the unfollow action.
        assertEquals("Unfollow", text(R.id.follow_button));
        host.step("tap more_button");
        host.step("tap block_tv");
        assertEquals("Blocked", ShadowToast.getTextOfLatestToast());
        host.step("back");
        // Back leaves the profile page instead of staying on it.
        assertTrue(!(host.current() instanceof PersonActivity));
    }

    @Test
    public void providerProfileShowsMediaAndChatsCallsUnblocksReportsPreviews() throws Exception {
        host = StartApp.toMain();
        PersonActivity.start(host.current(), "p1001");
        assertTrue(host.until(PersonActivity.class, 3000));
        host.settle(1500);
        PersonActivity person = (PersonActivity) host.current();
        assertEquals(3, person.bannerAdapter.getData().size());
        assertEquals(1, person.bannerAdapter.getData().get(0).getType());
        assertEquals(2, person.labelAdapter.getData().size());
        assertTrue(host.find("Sweet").isShown());
        host.step("tap chat_button");
        // The chat opens with the contact id formed by prefixing the user id with im_.
        assertEquals("im_p1001", host.current().getIntent().getStringExtra("contactId"));
        backTo(PersonActivity.class);
        // the call behind its gate: a user without VIP is sent to the VIP page
        host.step("tap edit_button");
        assertTrue(host.until(WebBrowseActivity.class, 3000));
        String page = host.current().getIntent().getStringExtra("url");
        assertTrue(page, page.contains("/h5/vip"));
        backTo(PersonActivity.class);
        host.step("tap more_button");
        host.step("tap block_tv");
        host.step("tap more_button");
        // Once the user is blocked, reopening the menu offers Unblock in the same row.
        assertEquals("Unblock", ((TextView) host.find("block_tv")).getText().toString());
        host.step("tap block_tv");
        assertEquals("Unblocked", ShadowToast.getTextOfLatestToast());
        host.step("tap more_button");
        host.step("tap report_tv");
        // The report page carries the reported user's id in its query.
        assertTrue(host.current().getIntent().getStringExtra("url").contains("/h5/report?userId=p1001"));
        backTo(PersonActivity.class);
        person.binding.banner.setCurrentItem(1);
        host.settle(500);
        // The media click handler is called directly with the item the banner was moved to, which
        // opens the image preview.
        person.onMediaClick(person.bannerAdapter.getData().get(1), 1);
        assertTrue(host.until(ImagePreviewActivity.class, 3000));
    }

    @Test
    public void ownUserPageShowsProfileAndEditOpensWebPage() throws Exception {
        // This test logs in with an account instead of using toMain, so it clears the activity
        // stack and the account manager itself.
        ActivityStack.getActivities().clear();
        AccountManager.instance = null;
        host = new StartApp();
        host.launch();
        host.step("tap ivAgree");
        host.step("tap btnMobile");
        InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
        dialog.numberEdit.setText("h17");
        dialog.areaCodeEdit.setText("secret");
        dialog.confirm();
        assertTrue(host.until(LanguageSelectActivity.class, 5000));
        host.settle(1500);
        host.step("tap en");
        host.step("tap titleText_a7");
        // The first run's pop-up pages are closed before main can come to the top.
        host.closePopups();
        assertTrue(host.until(MainActivity.class, 5000));
        MineFragment mine = openMine();
        host.settle(1000);
        host.step("tap icon_header_item_avatar");
        assertTrue(host.until(UserCenterActivity.class, 3000));
        host.settle(1500);
        UserCenterActivity page = (UserCenterActivity) host.current();
        assertEquals(AccountManager.getInstance().getLoginBean().getUserId(), page.userId);
        // A newly created account has no album images and no video, so the empty album view shows
        // and the video section is hidden.
        assertEquals(View.VISIBLE, page.binding.albumEmpty.getVisibility());
        assertEquals(View.GONE, page.binding.videoSection.getVisibility());
        host.step("tap editButton");
        assertTrue(host.until(WebBrowseActivity.class, 3000));
        // Edit opens the profile-edit address taken from the init config, not a fixed path.
        assertEquals(InitStore.getInstance().getInitBean().getInitConfig().getUserInfoEdit(), host.current().getIntent().getStringExtra("url"));
        backTo(MainActivity.class);

        // a user page with a face video and images, as the web bridge opens it
        Router.open(host.current(), "belsavan://main/userHome?userId=p1001", null);
        assertTrue(host.until(UserCenterActivity.class, 3000));
        host.settle(1500);
        page = (UserCenterActivity) host.current();
        assertEquals("Lina", text(R.id.nicknameText));
        assertEquals(1, page.videoAdapter.getData().size());
        assertEquals(2, page.albumAdapter.getData().size());
        // Invokes the adapter's click listener directly for position 1, which opens the image
        // preview.
        page.albumAdapter.getOnItemClickListener().onItemClick(page.albumAdapter, page.binding.albumList, 1);
        assertTrue(host.until(ImagePreviewActivity.class, 3000));
        backTo(UserCenterActivity.class);
        page.videoAdapter.getOnItemClickListener().onItemClick(page.videoAdapter, page.binding.videoList, 0);
        assertTrue(host.until(VideoActivity.class, 3000));
    }

    @Test
    public void mineTabShowsMenuAndFollowingOpensProfile() throws Exception {
        host = StartApp.toMain();
        PersonActivity.start(host.current(), "p1002");
        assertTrue(host.until(PersonActivity.class, 3000));
        host.settle(1500);
        host.step("tap follow_button");
        host.current().finish();
        assertTrue(host.until(MainActivity.class, 3000));
        // The server makes this guest a VIP, so the Mine menu shows the VIP entry with an expiry
        // date.
        StandInServer.start().setVip(AccountManager.getInstance().getUserBean().getUserId(), true);
        MineFragment mine = openMine();
        host.settle(1500);
        assertTrue(((TextView) mine.headerView.findViewById(R.id.tv_name_nickname)).getText().toString().startsWith("Guest"));
        // Index 1 of the menu data is expected to be the VIP entry, checked by its code and item
        // type.
        MenuBean vip = (MenuBean) mine.functionAdapter.getData().get(1);
        assertEquals("21417", vip.getCode());
        assertEquals(1, vip.getItemType());
        String expires = ((TextView) host.find("tv_expire_time")).getText().toString();
        // The expiry has to read as a yyyy-MM-dd date, optionally preceded by a space, and
        // followed by more text.
        assertTrue(expires, expires.matches("Expires: ?\\d{4}-\\d\\d-\\d\\d .*"));
        host.step("tap Balance");
        assertTrue(host.until(WebBrowseActivity.class, 3000));
        assertEquals(StandInServer.start().url + "/h5/recharge", host.current().getIntent().getStringExtra("url"));
        backTo(MainActivity.class);
        // A guest still has the button for binding an account.
        assertEquals(View.VISIBLE, mine.binding.layoutBindLogin.btnBindLogin.getVisibility());
        // guests have no own page
        host.step("tap icon_header_item_avatar");
        host.settle(500);
        // Tapping the avatar as a guest stays on main.
        assertTrue(host.current() instanceof MainActivity);
        // This opens the following list, where the provider followed at the start of the test is
        // shown.
        host.step("tap edit_btn");
        assertTrue(host.until(ContainerActivity.class, 3000));
        host.settle(1500);
        host.step("tap Maya");
        assertTrue(host.until(PersonActivity.class, 3000));
    }

    @Test
    public void mineCountsFollowsAndFansAndTheListsPageAndOpenProfiles() throws Exception {
        host = StartApp.toMain();
        PersonActivity.start(host.current(), "p1001");
        assertTrue(host.until(PersonActivity.class, 3000));
        host.settle(1500);
        host.step("tap follow_button");
        // The server records user p1003 as following this guest, so the fans count becomes 1.
        StandInServer.start().follow("p1003", AccountManager.getInstance().getLoginBean().getUserId());
        host.current().finish();
        assertTrue(host.until(MainActivity.class, 3000));
        MineFragment mine = openMine();
        host.settle(1500);
        // The following count reflects the one follow, and the subscriber count reflects the one
        // fan.
        assertEquals("1", ((TextView) mine.headerView.findViewById(R.id.tv_following)).getText().toString());
        assertEquals("1", ((TextView) mine.headerView.findViewById(R.id.tv_subscribe)).getText().toString());
        host.step("tap edit_btn");
        assertTrue(host.until(ContainerActivity.class, 3000));
        host.settle(1500);
        FollowFragment following = (FollowFragment) ((ContainerActivity) host.current()).fragmentRef.get();
        // an empty next page keeps the page number; a refresh replaces the rows
        following.onLoadMore(following.binding.refreshLayout);
        host.settle(1500);
        assertEquals(1, following.viewModel.page);
        following.onRefresh(following.binding.refreshLayout);
        host.settle(1500);
        // After the refresh the list holds exactly the one follow, not that row plus the earlier
        // page's rows.
        assertEquals(1, following.viewModel.follows.size());
        backTo(MainActivity.class);
        // This opens the fans list, whose only row leads to user p1003.
        host.step("tap settings_btn");
        assertTrue(host.until(ContainerActivity.class, 3000));
        host.settle(1500);
        host.step("tap Sofia");
        assertTrue(host.until(PersonActivity.class, 3000));
        assertEquals("p1003", ((PersonActivity) host.current()).userId);
    }

    @Test
    public void settingsShowCountsOpenSystemNotificationsAndClearCacheRestarts() throws Exception {
        host = StartApp.toMain();
        MainActivity first = (MainActivity) host.current();
        String system = InitStore.getInstance().getInitBean().getSystemNotifyId();
        // A text message from the system notification account leaves one unread, which settings
        // shows as a dot with that count.
        InProcessIm.receiveMessage(system, MsgTypeEnum.text, "Welcome", null, null);
        host.settle(1000);
        SettingFragment settings = openSettings();
        assertEquals("System notifications:1", dotted(settings.binding.recyclerView));
        // The Match cards row shows its count in the content text next to the title.
        assertEquals("x0", ((TextView) ((View) host.find("Match cards").getParent()).findViewById(R.id.tv_content)).getText().toString());
        host.step("tap System notifications");
        assertTrue(host.until(AIChatActivity.class, 3000));
        assertEquals(system, host.current().getIntent().getStringExtra("contactId"));
        // The message has to be shown in the chat that the row opened.
        host.find("Welcome");
        host.step("back");
        assertTrue(host.until(ContainerActivity.class, 3000));
        // Reading the chat clears the dot once settings is back on top.
        assertEquals("", dotted(settings.binding.recyclerView));
        List<String> pages = new ArrayList<>();
        for (String row : List.of("Bind account", "About", "Match cards")) {
            host.step("tap " + row);
            assertTrue(row, host.until(WebBrowseActivity.class, 3000));
            // The server base is stripped so the pages compare as paths.
            pages.add(host.current().getIntent().getStringExtra("url").replace(StandInServer.start().url, ""));
            backTo(ContainerActivity.class);
        }
        assertEquals(List.of("/h5/bind", "/h5/about", "/h5/matchCard"), pages);
        host.step("tap Clear cache");
        assertTrue(host.until(MainActivity.class, 5000));
        // Clearing the cache restarts to a new MainActivity instance, not the one the test started
        // with.
        assertNotSame(first, host.current());
    }

    @Test
    public void settingsSwitchLanguageRelaunchesMain() throws Exception {
        host = StartApp.toMain();
        openSettings();
        host.step("tap Language");
        host.settle(1500);
        host.step("tap Hindi");
        host.step("tap Save");
        host.closePopups(); // the start's pop-up, which the app keeps, opens again over the new main screen
        assertTrue(host.until(MainActivity.class, 3000));
        // Saving Hindi sets the static Accept-Language to hi, which the @After method puts back.
        assertEquals("hi", DeviceParams.acceptLanguage);
    }

    @Test
    public void settingsLogoutReturnsToLogin() throws Exception {
        host = StartApp.toMain();
        openSettings();
        host.step("tap Log out");
        assertTrue(host.until(LoginActivity.class, 3000));
    }
}
