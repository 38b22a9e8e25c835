package app.rtm;

import com.belsavan.call.bean.RtmNotifyInfo;

/**
 * Receives the typed notifications RtmClientManager parses from peer messages.
 */
public interface RtmNotifyListener {
    void onRtmNotify(RtmNotifyInfo info);
}
