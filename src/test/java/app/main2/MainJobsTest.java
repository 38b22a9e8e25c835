package app.main2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.activity.ActivityStack;
import app.language.LanguageSelectActivity;
import app.language.LoginActivity;
import app.language2.MineFragment;
import app.launch.StartApp;
import app.session.AccountManager;
import com.belsavan.call.biz.aidiscover.AIDiscoverFragment;
import com.belsavan.call.biz.aidiscover.AIDiscoverLikeFragment;
import com.belsavan.call.biz.aidiscover.AIDiscoverListFragment;
import com.belsavan.call.biz.aidiscover.AIDiscoverPopularFragment;
import com.belsavan.call.biz.im.AIMessageAllFragment;
import com.belsavan.call.biz.video.VideoHomeFragment;
import com.dravano.platform.base.BaseFragment;
import com.netease.nim.reminder.ReminderManager;


/** Jobs of the main shell, discover, popular, like, the video feed and random match, driven from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the shell test exits the app last
public class MainJobsTest {

    /** The process outlives each test here: what a new process would start without is cleared. */
    @Before
    public void freshProcess() {
        ActivityStack.getActivities().clear();
        AccountManager.instance = null;
    }

    /** Launches and logs in as a new visitor the way a user does, ending on MainActivity. */
    static StartApp toMain() throws Exception {
        StartApp host = new StartApp();
        host.launch();
        if (!((LoginActivity) host.current()).binding.ivAgree.isSelected()) host.step("tap ivAgree");
        host.step("tap btnVisitor");
        if (host.current() instanceof LanguageSelectActivity) {
            host.step("tap en");
            host.step("tap titleText_a7");
        }
        assertTrue(host.until(MainActivity.class, 5000));
        host.settle(2000);
        return host;
    }

    static AIDiscoverFragment discover(StartApp host) {
        return (AIDiscoverFragment) ((MainActivity) host.current()).fragments.get(0);
    }

    static <T> T page(StartApp host, Class<T> type) {
        for (BaseFragment f : discover(host).pageFragments) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no page " + type);
    }

    static List<Class<?>> types(List<? extends Fragment> fragments) {
        List<Class<?>> out = new ArrayList<>();
        for (Fragment f : fragments) out.add(f.getClass());
        return out;
    }

    @Test
    public void mainShellBuildsTabsShowsBadgeAndExitsOnDoubleBack() throws Exception {
        StartApp host = toMain();
        MainActivity main = (MainActivity) host.current();
        assertEquals(List.of(AIDiscoverFragment.class, VideoHomeFragment.class, AIMessageAllFragment.class, MineFragment.class),
                types(main.fragments));

        host.step("tap Mine");
        assertEquals(3, main.binding.viewPager.getCurrentItem());
        assertTrue(main.menuBeans.get(3).isSelect());

        ReminderManager.getInstance().updateContactUnreadNum(120);
        host.settle(300);
        assertEquals(120, main.menuBeans.get(2).getMsgCount());
        android.widget.TextView badge = main.binding.recyclerView.findViewHolderForAdapterPosition(2).itemView
                .findViewById(com.belsavan.call.R.id.tv_message_count);
        assertEquals("99+", badge.getText().toString());

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.settle(200);
        assertFalse(main.isFinishing());
        assertEquals(main.getString(com.netease.nim.uikit.R.string.belsavan_base_app_exit), ShadowToast.getTextOfLatestToast());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void discoverLoadsSubTabsMatchButtonHeadsAndList() throws Exception {
        StartApp host = toMain();
        AIDiscoverFragment discover = discover(host);
        assertEquals(List.of(AIDiscoverPopularFragment.class, AIDiscoverListFragment.class, AIDiscoverLikeFragment.class),
                types(discover.pageFragments));
        assertEquals(View.VISIBLE, discover.binding.btnMatchScenes.getVisibility());
        assertFalse(discover.viewModel.speedHeadEvent.getValue().isEmpty());

        AIDiscoverListFragment list = page(host, AIDiscoverListFragment.class);
        assertEquals(5, list.viewModel.discoverList.size());
    }
}
