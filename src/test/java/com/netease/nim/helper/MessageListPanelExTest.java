/*
 * Tests the message list panel against the in-process IM: its first page, paging back, and new
 * messages that arrive or are sent. setUp logs in a fresh account, inserts 25 messages into the
 * chat with peer, and keeps their texts in history. It also builds the Container and RecyclerView
 * that each panel takes. contents reads the panel's items as texts, so the tests can compare order
 * directly with history.
 */
package com.netease.nim.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.api.ModuleProxy;
import com.netease.nim.utils.Container;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageListPanelExTest {
    /**
     * Texts of the 25 inserted messages, oldest first; the pauses in setUp make this insert order
     * also time order.
     */
    private final List<String> history = new ArrayList<>();
    private Container container;
    private RecyclerView list;

    @Before
    public void setUp() throws InterruptedException {
        // A new account each time starts the in-process IM with an empty store.
        String me = "me" + System.nanoTime();
        NIMClient.getService(AuthService.class).login(new LoginInfo(me, "token"));
        // 25 messages of the chat with "peer", each a little later than the one before.
        for (int i = 0; i < 25; i++) {
            IMMessage message = message("peer", "m" + i);
            // The second argument alternates between peer for even i and the own account for odd
            // i.
            NIMClient.getService(MsgService.class).insertLocalMessage(message, i % 2 == 0 ? "peer" : me);
            history.add(message.getContent());
            // A 2 ms pause gives each message a later time than the one before, so ordering by
            // time matches insertion order.
            Thread.sleep(2);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new Container(activity, "peer", SessionTypeEnum.P2P, new NoProxy(), true);
        list = new RecyclerView(activity);
    }

    @Test
    public void opensOnTheNewestPageInTimeOrderAndPagesBackToTheStart() {
        // The first page holds the newest 20 of 25, history items 5 to 24, oldest first; one
        // loadOlderMessages adds the oldest 5, reaching all 25, and clears hasMoreOld.
        MessageListPanelEx panel = new MessageListPanelEx(container, list, null, false, false, 0);
        assertEquals(history.subList(5, 25), contents(panel));
        assertTrue(panel.hasMoreOld);

        panel.loadOlderMessages();
        assertEquals(history, contents(panel));
        assertFalse(panel.hasMoreOld);
        assertEquals(25, panel.adapter.getItemCount());
    }

    @Test
    public void keepsOnlyThisChatsNewMessagesOnceEachInTimeOrder() throws InterruptedException {
        MessageListPanelEx panel = new MessageListPanelEx(container, list, null, false, false, 0);
        // older is created first and, after a 2 ms pause, newest, so older has the earlier time
        // even though it is delivered after newest.
        IMMessage older = message("peer", "late arrival");
        Thread.sleep(2);
        IMMessage newest = message("peer", "newest");
        IMMessage other = message("someone else", "not here");

        // other belongs to a different session and must be dropped, and newest is later sent again
        // and must not be added twice, so 20 plus 2 gives 22.
        panel.onIncomingMessage(new ArrayList<>(List.of(newest, other)));
        panel.onMsgSend(older);
        panel.onMsgSend(newest);

        List<String> shown = contents(panel);
        assertEquals(22, shown.size());
        // The last three rows are the newest stored message, then older placed by time before
        // newest, although it came second.
        assertEquals(List.of("m24", "late arrival", "newest"), shown.subList(19, 22));
        assertFalse(shown.contains("not here"));
    }

    private static IMMessage message(String sessionId, String text) {
        // Each message is incoming, and its sender is the session id.
        return new IMMessage(sessionId, SessionTypeEnum.P2P, MsgTypeEnum.text, text, null, MsgDirectionEnum.In, sessionId);
    }

    private static List<String> contents(MessageListPanelEx panel) {
        List<String> contents = new ArrayList<>();
        for (IMMessage message : panel.items) {
            contents.add(message.getContent());
        }
        return Collections.unmodifiableList(contents);
    }

    /**
     * A proxy whose methods do nothing; sendMessage reports success and long clicks are off.
     */
    private static class NoProxy implements ModuleProxy {
        @Override
        public boolean sendMessage(IMMessage msg) {
            return true;
        }

        @Override
        public void onInputPanelExpand() {
        }

        @Override
        public void shouldCollapseInputPanel() {
        }

        @Override
        public boolean isLongClickEnabled() {
            return false;
        }

        @Override
        public void onItemFooterClick(IMMessage message) {
        }

        @Override
        public void onReplyMessage(IMMessage message) {
        }
    }
}
