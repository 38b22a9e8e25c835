package app.language2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belsavan.call.bean.MenuBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.activity.ActivityStack;
import app.browse.ContainerActivity;
import app.config.DeviceParams;
import app.language.LanguageSelectActivity;
import app.language.LoginActivity;
import app.launch.StartApp;
import app.main2.MainActivity;
import app.session.AccountManager;

/** Jobs of issue 17 (provider profile, mine tab, following list, settings, language), each from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileJobsTest {
    final StartApp host = new StartApp();

    String language;

    /** The process outlives each test here: what a new process would start without is cleared. */
    @Before
    public void freshProcess() {
        ActivityStack.getActivities().clear();
        AccountManager.instance = null;
        language = DeviceParams.acceptLanguage;
    }

    @After
    public void restoreLanguage() {
        DeviceParams.acceptLanguage = language;
    }

    /** Starts the app and logs in as a new visitor the way a user does, up to MainActivity. */
    void loginAsVisitor() throws Exception {
        host.launch();
        if (!host.current().findViewById(com.belsavan.call.R.id.ivAgree).isSelected()) host.step("tap ivAgree");
        host.step("tap btnVisitor");
        if (host.current() instanceof LanguageSelectActivity) {
            host.step("tap en");
            host.step("tap titleText_a7");
        }
        assertTrue(host.until(MainActivity.class, 5000));
        host.settle(1000);
    }

    String text(int id) {
        return ((TextView) host.current().findViewById(id)).getText().toString();
    }

    /** Opens the Mine tab and returns its fragment. */
    MineFragment openMine() throws Exception {
        host.step("tap Mine");
        for (Fragment f : ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return (MineFragment) f;
        }
        throw new AssertionError("no Mine tab");
    }

    @Test
    public void providerProfileFollowsAndBlocks() throws Exception {
        loginAsVisitor();
        PersonActivity.start(host.current(), "p1001");
        assertTrue(host.until(PersonActivity.class, 3000));
        host.settle(1500);
        assertEquals("Lina", text(com.belsavan.call.R.id.nicknameText));
        host.step("tap follow_button");
        assertEquals("Followed", ShadowToast.getTextOfLatestToast());
        assertEquals("Unfollow", text(com.belsavan.call.R.id.follow_button));
        host.step("tap more_button");
        host.step("tap block_tv");
        assertEquals("Blocked", ShadowToast.getTextOfLatestToast());
        host.step("back");
        assertTrue(!(host.current() instanceof PersonActivity));
    }

    @Test
    public void mineTabShowsMenuAndFollowingOpensProfile() throws Exception {
        loginAsVisitor();
        PersonActivity.start(host.current(), "p1002");
        assertTrue(host.until(PersonActivity.class, 3000));
        host.settle(1500);
        host.step("tap follow_button");
        host.current().finish();
        assertTrue(host.until(MainActivity.class, 3000));
        MineFragment mine = openMine();
        host.settle(1500);
        assertTrue(((TextView) mine.headerView.findViewById(com.belsavan.call.R.id.tv_name_nickname)).getText().toString().startsWith("Guest"));
        MenuBean vip = (MenuBean) mine.functionAdapter.getData().get(1);
        assertEquals("21417", vip.getCode());
        assertEquals(1, vip.getItemType());
        assertEquals(android.view.View.VISIBLE, mine.binding.layoutBindLogin.btnBindLogin.getVisibility());
        host.step("tap edit_btn");
        assertTrue(host.until(ContainerActivity.class, 3000));
        host.settle(1500);
        host.step("tap Maya");
        assertTrue(host.until(PersonActivity.class, 3000));
    }

    @Test
    public void settingsSwitchLanguageRelaunchesMain() throws Exception {
        loginAsVisitor();
        MineFragment mine = openMine();
        host.settle(1000);
        mine.binding.recyclerView.scrollToPosition(mine.functionAdapter.getData().size());
        host.settle(500);
        host.step("tap Settings");
        assertTrue(host.until(ContainerActivity.class, 3000));
        host.settle(1500);
        host.step("tap Language");
        host.settle(1500);
        host.step("tap Hindi");
        host.step("tap Save");
        assertTrue(host.until(MainActivity.class, 3000));
        assertEquals("hi", DeviceParams.acceptLanguage);
    }

    @Test
    public void settingsLogoutReturnsToLogin() throws Exception {
        loginAsVisitor();
        MineFragment mine = openMine();
        host.settle(1000);
        mine.binding.recyclerView.scrollToPosition(mine.functionAdapter.getData().size());
        host.settle(500);
        host.step("tap Settings");
        assertTrue(host.until(ContainerActivity.class, 3000));
        host.settle(1500);
        host.step("tap Log out");
        assertTrue(host.until(LoginActivity.class, 3000));
    }
}
