/*
 * Wraps instant-messaging SDK operations as asynchronous InvocationFuture results: reading recent
 * contacts and inserting a local message with given content.
 */
package app.call.api;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface ImApi {

    InvocationFuture<List<RecentContact>> getRecentContacts();

    InvocationFuture<Void> insertLocalMessage(IMMessage msg, String content);
}
