/*
 * Serves ImApi by forwarding to the IM SDK's MsgService and returning its InvocationFuture, so
 * callers attach a callback to receive the result. A shared instance comes from getInstance, which
 * keeps the services passed on its first call.
 */
package app.remote.call;

import app.call.api.ImApi;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class ImMessageRepository implements ImApi {


    public static volatile ImMessageRepository instance = null;
    public MsgService msgService;
    public MsgServiceObserve msgServiceObserve;

    public ImMessageRepository(MsgService msgService, MsgServiceObserve msgServiceObserve) {
        this.msgService = msgService;
        this.msgServiceObserve = msgServiceObserve;
    }

    /**
     * Double-checked locking on a volatile field; once the instance exists, later arguments are
     * ignored.
     */
    public static ImMessageRepository getInstance(MsgService msgService, MsgServiceObserve msgServiceObserve) {
        if (instance == null) {
            synchronized (ImMessageRepository.class) {
                if (instance == null) {
                    instance = new ImMessageRepository(msgService, msgServiceObserve);
                }
            }
        }
        return instance;
    }

    @Override
    public InvocationFuture<List<RecentContact>> getRecentContacts() {
        // Returns the SDK's future for the stored recent-contact list.
        return msgService.queryRecentContacts();
    }

    @Override
    public InvocationFuture<Void> insertLocalMessage(IMMessage message, String imSessionId) {
        // The message is inserted locally under imSessionId through the SDK.
        return msgService.insertLocalMessage(message, imSessionId);
    }


}
