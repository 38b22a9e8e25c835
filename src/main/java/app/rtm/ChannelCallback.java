/*
 * Declares the events a channel session reports: readiness, updates, leaving, errors with an
 * ErrorItem, incoming message JSON and closing.
 */
package app.rtm;

import com.belsavan.call.bean.ChannelInfo;
import com.dravano.platform.entity.ErrorItem;

public interface ChannelCallback {
    void onChannelReady(ChannelInfo info);

    void onChannelUpdated(ChannelInfo info);

    void onChannelLeft();

    void onChannelError(int code, ErrorItem error);

    void onChannelMessage(String messageJson);

    void onChannelClosed();
}
