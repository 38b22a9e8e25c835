package com.belsavan.call.biz.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsavan.call.R;
import com.belsavan.call.biz.im.adapter.AIMessageAdapter;
import com.netease.nimlib.sdk.InProcessIm;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import aicall.beinvite.AIChatActivity;
import app.browse.WebBrowseActivity;
import app.language.LoginActivity;
import app.launch.StartApp;
import app.main2.MainActivity;

/** Jobs of the messages tab and the 1-to-1 chat, driven from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConversationJobsTest {

    /** Launches, logs in as a new visitor the way a user does and opens the messages tab. */
    static StartApp toMessages() throws Exception {
        host = new StartApp();
        host.launch();
        if (host.current() instanceof LoginActivity) {
            host.step("tap ivAgree");
            host.step("tap btnVisitor");
            host.step("tap en");
            host.step("tap titleText_a7");
        }
        assertTrue(host.until(MainActivity.class, 5000));
        host.step("tap Messages");
        return host;
    }

    static StartApp host;

    /** Ends the app's activities, as a user closing it does, so that the next test starts it afresh. */
    @After
    public void close() throws Exception {
        while (host != null && host.current() != null) {
            host.current().finish();
            host.settle(100);
        }
    }

    /** The shown list whose adapter is of the given type. */
    static RecyclerView list(View view, Class<?> adapter) {
        if (view instanceof RecyclerView && adapter.isInstance(((RecyclerView) view).getAdapter()) && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((android.view.ViewGroup) view).getChildAt(i), adapter);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps a row of a list the way a finger does: its item touch listeners see the gesture. */
    static void tapRow(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void conversationsListShowsIncomingMessagesAndOpensTheChat() throws Exception {
        toMessages();
        InProcessIm.receiveMessage("im_p1003", MsgTypeEnum.text, "Hello from Sofia", null, null);
        host.settle(300);
        InProcessIm.receiveMessage("im_p1001", MsgTypeEnum.text, "Hi there", null, null);
        host.settle(2000);
        host.print();
        RecyclerView list = list(host.current().getWindow().getDecorView(), AIMessageAdapter.class);
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Lina", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Hi there", ((TextView) first.findViewById(R.id.tv_message)).getText().toString());
        assertEquals("1", ((TextView) first.findViewById(R.id.tv_message_count)).getText().toString());
        assertEquals("im_p1003", ((AIMessageAdapter) list.getAdapter()).getItem(1).getContactId());
        tapRow(list, 0);
        assertTrue(host.until(AIChatActivity.class, 3000));
    }

    /** Opens the chat with a provider from the conversation its message starts. */
    static StartApp toChat(String imId) throws Exception {
        toMessages();
        InProcessIm.receiveMessage(imId, MsgTypeEnum.text, "Hello", null, null);
        host.settle(1500);
        tapRow(list(host.current().getWindow().getDecorView(), AIMessageAdapter.class), 0);
        assertTrue(host.until(AIChatActivity.class, 3000));
        host.settle(2000);
        return host;
    }

    /** True when a shown text view of the screen reads text. */
    static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void chatTextGoesThroughTheServerThenShows() throws Exception {
        toChat("im_p1001");
        host.print();
        host.step("type inputText How are you?");
        host.step("tap sendTextButton");
        host.settle(2000);
        host.print();
        assertTrue(shows(host.current().getWindow().getDecorView(), "How are you?"));
    }

    @Test
    public void translationSettingsTurnOnAndIncomingMessagesAreTranslated() throws Exception {
        toChat("im_p1002");
        host.step("tap translateButton");
        assertTrue(texts(host).contains("English"));
        host.step("tap ais_translate_language_switch");
        host.print();
        InProcessIm.receiveMessage("im_p1002", MsgTypeEnum.text, "Namaste", null, null);
        host.settle(2000);
        assertTrue(texts(host).contains("[en] Namaste"));
        assertTrue(texts(host).contains("Auto translation: on"));
    }

    @Test
    public void emptyMessageIsNotSent() throws Exception {
        toChat("im_p1004");
        int before = ((AIChatActivity) host.current()).viewModel.messageListPanel.adapter.getItemCount();
        host.step("type inputText    ");
        host.step("tap sendTextButton");
        host.settle(1000);
        assertEquals(before, ((AIChatActivity) host.current()).viewModel.messageListPanel.adapter.getItemCount());
    }

    @Test
    public void followingTabListsOnlyFollowedPeersWithTheirUnreadBadge() throws Exception {
        toMessages();
        host.step("tap Discover");
        host.step("tap tvFollow");
        InProcessIm.receiveMessage("im_p1001", MsgTypeEnum.text, "Followed hello", null, null);
        InProcessIm.receiveMessage("im_p1005", MsgTypeEnum.text, "Stranger hello", null, null);
        host.step("tap Messages");
        host.step("tap Following");
        host.settle(2000);
        host.print();
        AIMessageFollowingFragment following = find(((androidx.fragment.app.FragmentActivity) host.current()).getSupportFragmentManager(),
                AIMessageFollowingFragment.class);
        assertEquals(1, following.adapter.getItemCount());
        assertEquals("im_p1001", following.adapter.getItem(0).getContactId());
        assertEquals(1, find(((androidx.fragment.app.FragmentActivity) host.current()).getSupportFragmentManager(),
                AIMessageAllFragment.class).followingMsgCount);
    }

    static <T> T find(androidx.fragment.app.FragmentManager fm, Class<T> type) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    @Test
    public void callHistoryEmptyViewGuidesANonVipUserToVip() throws Exception {
        toMessages();
        host.step("tap Calls");
        assertTrue(texts(host).contains("Missed #tab_text"));
        host.step("tap actionButton");
        assertTrue(host.until(WebBrowseActivity.class, 3000));
    }

    /** The texts of the top activity's window and its dialogs, as the host prints them. */
    static String texts(StartApp host) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        java.io.PrintStream old = System.out;
        System.setOut(new java.io.PrintStream(out));
        try {
            host.print();
        } finally {
            System.setOut(old);
        }
        return out.toString();
    }
}
