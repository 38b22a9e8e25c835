/*
 * Receives Firebase Cloud Messaging callbacks. A refreshed registration token is stored in
 * DeviceParams.sessionId and then submitted again through
 * BelsaVanApplication.submitThirdPartyInfo. Incoming messages are only logged, with any data map
 * passed to handleDataPayload.
 */
package app.push;

import app.config.DeviceParams;

import utils.LogUtils;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.main.BelsaVanApplication;

import java.util.Map;

public class PushMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(@NonNull String serverToken) {
        super.onNewToken(serverToken);

        LogUtils.d("FCMService", "-->Refreshed token: " + serverToken);
        updateToken(serverToken);
    }

    public final void updateToken(String serverToken) {
        // The token is assigned before submitThirdPartyInfo runs, so anything that call reads from
        // DeviceParams.sessionId sees the new value.
        DeviceParams.sessionId = serverToken;
        BelsaVanApplication.submitThirdPartyInfo();
    }


    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        LogUtils.d("FCMService", "-->From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            LogUtils.d("FCMService", "-->Message data payload: " + remoteMessage.getData());

            handleDataPayload(remoteMessage.getData());

        }

        // The notification part is checked apart from the data part, so a message carrying both is
        // logged for each.
        if (remoteMessage.getNotification() != null) {
            LogUtils.d("FCMService", "-->Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    public final void handleDataPayload(Map<String, String> body) {
        // Data payloads are currently ignored.
    }

    /**
     * Only logs; nothing is requested again when Firebase reports that pending messages were
     * deleted.
     */
    @Override
    public void onDeletedMessages() {
        LogUtils.d("FCMService", "onDeletedMessages: ");

    }
}
