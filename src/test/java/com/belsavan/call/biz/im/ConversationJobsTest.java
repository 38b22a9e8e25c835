/*
 * Runs the app end to end under Robolectric, from launch through the messages tab into the
 * one-to-one chat. Tests act through StartApp steps, push incoming messages with InProcessIm and
 * change account state through StandInServer. The running app lives in the static host. toMessages
 * and toChat set it, helpers read the current activity from it, and close ends it after each test.
 * Views are found by walking the view tree or the fragment tree. The printed screen text is
 * captured for contains checks.
 */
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
import com.belsavan.call.biz.user.adapter.MineFunctionAdapter;
import com.netease.nimlib.sdk.InProcessIm;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import aicall.beinvite.AICallInviteActivity;
import aicall.beinvite.AIChatActivity;
import app.browse.WebBrowseActivity;
import app.launch.StartApp;
import app.session.AccountManager;
import server.StandInServer;

/** Jobs of the messages tab and the 1-to-1 chat, driven from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConversationJobsTest {

    /** Starts the app, logs in as a new visitor and opens the messages tab. */
    static StartApp toMessages() throws Exception {
        // Stored in the static field so the helpers and close work on the same app.
        host = StartApp.toMain();
        host.step("tap Messages");
        return host;
    }

    /**
     * Shared by all helpers; every test assigns it before using one.
     */
    static StartApp host;

    @After
    public void close() throws Exception {
        if (host != null) host.close();
    }

    /** The shown list whose adapter is of the given type. */
    static RecyclerView list(View view, Class<?> adapter) {
        // The list must also be shown, so a list with the same adapter on a hidden page is
        // skipped. The search is depth-first and the first match in child order wins.
        if (view instanceof RecyclerView && adapter.isInstance(((RecyclerView) view).getAdapter()) && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((android.view.ViewGroup) view).getChildAt(i), adapter);
                if (found != null) return found;
            }
        }
        // Callers dereference the result, so a missing list fails there.
        return null;
    }

    /** Taps a row of a list the way a finger does: its item touch listeners see the gesture. */
    static void tapRow(RecyclerView list, int position) {
        // Only rows that are laid out are found, so the position must be on screen.
        View row = list.getLayoutManager().findViewByPosition(position);
        // The row's left and top are relative to the list, which is the coordinate space the
        // list's touch events use.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart read as a quick tap rather than a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void conversationsListShowsIncomingMessagesAndOpensTheChat() throws Exception {
        toMessages();
        // Sofia's message arrives first and Lina's 300 ms later. The newest conversation is
        // expected at row 0, so p1001 comes first and p1003 second.
        InProcessIm.receiveMessage("im_p1003", MsgTypeEnum.text, "Hello from Sofia", null, null);
        host.settle(300);
        InProcessIm.receiveMessage("im_p1001", MsgTypeEnum.text, "Hi there", null, null);
        host.settle(2000);
        host.print();
        RecyclerView list = list(host.current().getWindow().getDecorView(), AIMessageAdapter.class);
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Lina", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Hi there", ((TextView) first.findViewById(R.id.tv_message)).getText().toString());
        // One message from Lina gives an unread count of 1.
        assertEquals("1", ((TextView) first.findViewById(R.id.tv_message_count)).getText().toString());
        // The second row is checked through the adapter's data as well as by being laid out.
        assertEquals("im_p1003", ((AIMessageAdapter) list.getAdapter()).getItem(1).getContactId());
        assertTrue(list.getLayoutManager().findViewByPosition(1) != null);
        tapRow(list, 0);
        assertTrue(host.until(AIChatActivity.class, 3000));
    }

    /** Opens the chat with a provider from the conversation its message starts. */
    static StartApp toChat(String imId) throws Exception {
        toMessages();
        // The message creates the conversation, which puts it at row 0 to tap.
        InProcessIm.receiveMessage(imId, MsgTypeEnum.text, "Hello", null, null);
        host.settle(1500);
        tapRow(list(host.current().getWindow().getDecorView(), AIMessageAdapter.class), 0);
        assertTrue(host.until(AIChatActivity.class, 3000));
        host.settle(2000);
        return host;
    }

    /** True when a shown text view of the screen reads text. */
    static boolean shows(View view, String text) {
        // A hidden view hides its whole subtree, because the recursion stops there. The match is
        // exact: "How are you?" matches only that full text.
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
        // Steps are verb strings: tap a view by id or text, type text after the view's id, or
        // back.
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
        // The translation panel lists its languages, English among them.
        assertTrue(texts(host).contains("English"));
        // With the switch on, incoming text is shown prefixed by the language code, as in "[en]
        // Namaste".
        host.step("tap ais_translate_language_switch");
        host.print();
        InProcessIm.receiveMessage("im_p1002", MsgTypeEnum.text, "Namaste", null, null);
        host.settle(2000);
        assertTrue(texts(host).contains("[en] Namaste"));
        assertTrue(texts(host).contains("Auto translation: on"));
        // a language picked there holds when the chat opens again
        ((RecyclerView) host.find("ais_translate_language_list")).scrollToPosition(1);
        host.settle(300);
        host.step("tap Hindi");
        // Finishing the chat returns to the messages list. Reopening row 0 then shows whether
        // Hindi was kept, through the "[hi]" prefix.
        host.current().finish();
        host.settle(500);
        tapRow(list(host.current().getWindow().getDecorView(), AIMessageAdapter.class), 0);
        assertTrue(host.until(AIChatActivity.class, 3000));
        host.settle(2000);
        InProcessIm.receiveMessage("im_p1002", MsgTypeEnum.text, "Namaste again", null, null);
        host.settle(2000);
        assertTrue(texts(host).contains("[hi] Namaste again"));
    }

    @Test
    public void vipUserHasTheInputAndTheVipButton() throws Exception {
        toChat("im_p1002");
        // VIP is granted while the chat is open, and the settle lets the chat pick up the change.
        // The last line sets it back for later tests.
        StandInServer.start().setVip(userId(), true);
        host.settle(1000);
        assertTrue(host.find("inputText").isShown());
        assertTrue(host.find("vipButton").isShown());
        StandInServer.start().setVip(userId(), false);
    }

    @Test
    public void emptyMessageIsNotSent() throws Exception {
        toChat("im_p1004");
        // The chat's own adapter count is read before and after, so only an added row could change
        // it.
        int before = ((AIChatActivity) host.current()).viewModel.messageListPanel.adapter.getItemCount();
        // The typed text is only spaces.
        host.step("type inputText    ");
        host.step("tap sendTextButton");
        host.settle(1000);
        assertEquals(before, ((AIChatActivity) host.current()).viewModel.messageListPanel.adapter.getItemCount());
    }

    @Test
    public void followingTabListsOnlyFollowedPeersWithTheirUnreadBadge() throws Exception {
        toMessages();
        host.step("tap Discover");
        // its Discover page, by the title the tab strip draws (no text view the host finds by text)
        StartApp.click(pageTitle(host.current().getWindow().getDecorView(), "Discover"));
        host.settle(1500);
        // The test expects this to follow p1001.
        host.step("tap tvFollow");
        InProcessIm.receiveMessage("im_p1001", MsgTypeEnum.text, "Followed hello", null, null);
        // One message comes from the followed peer and one from a peer not followed. Only p1001
        // may be listed under Following.
        InProcessIm.receiveMessage("im_p1005", MsgTypeEnum.text, "Stranger hello", null, null);
        host.settle(1000);
        host.step("tap Messages");
        host.step("tap Following");
        host.settle(500);
        host.print();
        AIMessageFollowingFragment following = find(((androidx.fragment.app.FragmentActivity) host.current()).getSupportFragmentManager(),
                AIMessageFollowingFragment.class);
        assertEquals(1, following.adapter.getItemCount());
        assertEquals("im_p1001", following.adapter.getItem(0).getContactId());
        // The All page counts unread conversations from followed peers separately: 1 here, for
        // p1001's message.
        assertEquals(1, find(((androidx.fragment.app.FragmentActivity) host.current()).getSupportFragmentManager(),
                AIMessageAllFragment.class).followingMsgCount);
    }

    public static View pageTitle(View view, String text) {
        // Matches on the view's text field rather than a getText call, because these views are not
        // text views.
        if (view instanceof widget2.ClipTextView && text.equals(((widget2.ClipTextView) view).text)) return view;
        // The loop condition checks the type before each cast, so a leaf view ends the loop at
        // once.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = pageTitle(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Searches depth-first through each fragment and its child fragments and returns the first
     * instance of the type, or null.
     */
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
        // The empty Calls view shows this text, and its action button opens a web page.
        assertTrue(texts(host).contains("Missed #tab_text"));
        host.step("tap actionButton");
        assertTrue(host.until(WebBrowseActivity.class, 3000));
    }

    /** The chat's message list. */
    static java.util.List<IMMessage> messages() {
        // The chat's live list; its last element is the newest message.
        return ((AIChatActivity) host.current()).viewModel.messageListPanel.items;
    }

    /** The row of the chat's newest message, scrolled into view (the pictures above it load late). */
    static View lastRow() throws Exception {
        RecyclerView list = ((AIChatActivity) host.current()).viewModel.messageListPanel.messageListView;
        // The newest message is the last adapter position.
        int last = list.getAdapter().getItemCount() - 1;
        RecyclerView.ViewHolder row = null;
        // Tries up to 30 times, scrolling and settling 100 ms each, about 3 s in all. If the row
        // is still unbound it stays null and itemView throws.
        for (int i = 0; i < 30 && (row = list.findViewHolderForAdapterPosition(last)) == null; i++) {
            list.scrollToPosition(last);
            host.settle(100);
        }
        return row.itemView;
    }

    /** The address of the web page on top. */
    static String page() {
        // Web pages receive their address in the "url" extra, as the router tests show.
        return host.current().getIntent().getStringExtra("url");
    }

    static String userId() {
        // The logged-in visitor's id, used to change that account on the server.
        return AccountManager.getInstance().getUserBean().getUserId();
    }

    @Test
    public void chatShowsThePeersCardAndInfo() throws Exception {
        toChat("im_p1001");
        AIChatActivity chat = (AIChatActivity) host.current();
        assertTrue(texts(host).contains("Lina,23"));
        // The header's album holds two pictures. The chat opened from im_p1001 loads user p1001.
        assertEquals(2, chat.headerView.albumAdapter.getItemCount());
        assertEquals("p1001", chat.viewModel.imUserInfo.getUserId());
        assertTrue(texts(host).contains("Recharge to keep chatting"));
        assertTrue(texts(host).contains("Never share payment details in chat"));
    }

    @Test
    public void peerIsBlockedUnblockedAndReported() throws Exception {
        toChat("im_p1001");
        // Each action reopens the menu from the name. After blocking, the menu offers Unblock.
        host.step("tap nameText_a4");
        host.step("tap block_tv");
        assertEquals("Blocked", ShadowToast.getTextOfLatestToast());
        host.step("tap nameText_a4");
        host.step("tap Unblock");
        assertEquals("Unblocked", ShadowToast.getTextOfLatestToast());
        host.step("tap nameText_a4");
        host.step("tap report_tv");
        assertTrue(host.until(WebBrowseActivity.class, 3000));
        // Reporting opens a web page whose address carries the peer's user id.
        assertTrue(page().contains("userId=p1001"));
    }

    @Test
    public void pickedImageGoesThroughTheServerThenIsSentAsAnImImage() throws Exception {
        toChat("im_p1001");
        host.step("tap galleryButton");
        assertTrue(host.until(PictureSelectorSupporterActivity.class, 3000));
        File picked = new File(host.current().getCacheDir(), "picked.png");
        // The first four bytes of the PNG signature are enough for a file the picker treats as an
        // image.
        Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // the picker hands its pick back to the caller's listener and closes
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(
                new ArrayList<>(Collections.singletonList(LocalMedia.generateLocalMedia(host.current(), picked.getPath()))));
        // Closing the picker brings the chat back on top before the send completes.
        host.current().finish();
        host.settle(2000);
        // The picked image is the newest message. Its remote extension names the source and a
        // server message id starting with "m".
        IMMessage sent = messages().get(messages().size() - 1);
        assertEquals(MsgTypeEnum.image, sent.getMsgType());
        assertEquals("message", sent.getRemoteExtension().get("source"));
        assertTrue(String.valueOf(sent.getRemoteExtension().get("messageId")).startsWith("m"));
        // Image messages show the text "[Image]" in their row.
        assertEquals("[Image]", ((TextView) lastRow().findViewById(R.id.content_text)).getText().toString());
    }

    @Test
    public void giftNeedsBalanceThenIsSent() throws Exception {
        toChat("im_p1001");
        host.step("tap cameraButton");
        assertTrue(texts(host).contains("Rose"));
        host.step("tap Rose");
        host.step("tap send_tv");
        // 4002: no coins, the recharge page opens
        assertTrue(host.until(WebBrowseActivity.class, 3000));
        assertTrue(page().contains("/h5/recharge"));
        host.step("tap backButton");
        // After a recharge of 10 the panel shows 10.0, and after sending the rose it shows 0.0.
        // Here the rose costs all 10 coins.
        StandInServer.start().recharge(userId(), 10);
        host.step("tap cameraButton");
        assertTrue(texts(host).contains("10.0"));
        host.step("tap send_tv");
        AIChatActivity chat = (AIChatActivity) host.current();
        // A successful send closes the gift dialog.
        assertTrue(!chat.giftPanel.dialog.isShowing());
        host.step("tap cameraButton");
        assertTrue(texts(host).contains("0.0"));
        host.step("back");
    }

    @Test
    public void strategyMessageIsRepliedToAndItsCallIsBehindVip() throws Exception {
        toChat("im_p1001");
        // the recharge a gift without coins opens has the server send a strategy message
        host.step("tap cameraButton");
        host.step("tap Rose");
        host.step("tap send_tv");
        assertTrue(host.until(WebBrowseActivity.class, 3000));
        host.step("tap backButton");
        // Backing out of the gift panel leaves the strategy message as the newest one.
        host.step("back");
        IMMessage strategy = messages().get(messages().size() - 1);
        // A strategy message is marked by the strategyMessage key in its remote extension.
        assertTrue(strategy.getRemoteExtension().containsKey("strategyMessage"));
        // Without VIP, the reply action opens the VIP page instead of a call.
        host.step("tap tv_reply_now");
        assertTrue(host.until(WebBrowseActivity.class, 3000));
        assertTrue(page().contains("/h5/vip"));
        host.step("tap backButton");
        host.step("tap Sure, call me!");
        // The quick reply is stored as "1" in the message's local extension. The reply options,
        // found by their class tag, are then emptied.
        assertEquals("1", strategy.getLocalExtension().get("reply"));
        assertEquals(0, ((android.view.ViewGroup) lastRow().findViewWithTag(com.netease.nim.entity.MsgReplyInfo.class)).getChildCount());
        StandInServer.start().setVip(userId(), true);
        host.settle(1000);
        // With VIP, the same action opens the call invitation screen.
        host.step("tap tv_reply_now");
        assertTrue(host.until(AICallInviteActivity.class, 3000));
        StandInServer.start().setVip(userId(), false);
    }

    @Test
    public void systemConversationShowsItsNoticesWithoutTheMarketOrReplyBar() throws Exception {
        // Starts at the main screen directly, so the system message arrives before any tab is
        // opened.
        host = StartApp.toMain();
        InProcessIm.receiveMessage("im_system", MsgTypeEnum.text, "Welcome aboard", null, null);
        host.settle(1000);
        host.step("tap Mine");
        host.settle(1000);
        RecyclerView functions = list(host.current().getWindow().getDecorView(), MineFunctionAdapter.class);
        // Settings is the last entry of the function list, so it is scrolled into view before the
        // tap.
        functions.scrollToPosition(functions.getAdapter().getItemCount() - 1);
        host.settle(500);
        host.step("tap Settings");
        host.settle(1500);
        host.step("tap System notifications");
        assertTrue(host.until(AIChatActivity.class, 3000));
        host.settle(1000);
        assertTrue(texts(host).contains("Welcome aboard"));
        // The system conversation hides both the input bar and the reply bar.
        assertEquals(View.GONE, host.current().findViewById(R.id.inputBar).getVisibility());
        assertEquals(View.GONE, host.current().findViewById(R.id.replyBar).getVisibility());
    }

    @Test
    public void messageToAPeerWhoBlockedTheUserShowsTheBusyDialog() throws Exception {
        toChat("im_p1005");
        // Once the peer has blacklisted the user, sending shows the busy dialog naming the peer.
        // The typed text stays in the input.
        StandInServer.start().blacklist("p1005", userId());
        host.step("type inputText Still there?");
        host.step("tap sendTextButton");
        assertTrue(texts(host).contains("Nora is busy now. Please try again later."));
        assertEquals("Still there?", ((TextView) host.find("inputText")).getText().toString());
    }

    /** The texts of the top activity's window and its dialogs, as the host prints them. */
    static String texts(StartApp host) {
        // System.out is replaced only while print runs and is restored in finally even if print
        // throws. System.out is process-wide, so any other output in that window is captured too.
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
