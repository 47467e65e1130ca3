/*
 * Handles push callbacks: incoming messages become a string map passed to NotificationHelper, new
 * tokens trigger Firebase setup and topic resubscription, and dropped messages fall back to
 * scheduling the periodic poll. A message with no parsed data map gets one built from its bundle
 * and cached on it before use.
 */
package com.fenrerix.koy;

import android.os.BaseBundle;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.HashMap;

import unnamed.PayloadMap;
import unnamed.PreviewRunnable;
import unnamed.MessagingSetup;
import unnamed.NotificationHelper;
import unnamed.RemoteMessage;

public class FcmMessagingService extends FirebaseMessagingService {
    @Override
    public final void onMessageReceived(RemoteMessage message) {
        PayloadMap data = message.data;
        BaseBundle bundle = message.bundle;
        // Only string-valued bundle entries are kept, skipping google. and gcm. prefixed keys and
        // the from, message_type and collapse_key transport keys; storing the result in
        // message.data lets later reads reuse it.
        if (data == null) {
            data = new PayloadMap(0);
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String) {
                    String valueText = (String) value;
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                        data.put(key, valueText);
                    }
                }
            }
            message.data = data;
        }
        // A separate copy keeps the issued_at fallback below out of the message's own data.
        HashMap<String, String> displayData = new HashMap<>();
        displayData.putAll(data);
        // Without issued_at, fall back to the send time in seconds
        if (!displayData.containsKey("issued_at")) {
            Object sent = bundle.get("google.sent_time");
            long sentAtMs;
            if (sent instanceof Long) {
                sentAtMs = (Long) sent;
            } else if (sent instanceof String) {
                try {
                    sentAtMs = Long.parseLong((String) sent);
                } catch (NumberFormatException e) {
                    Log.w("FirebaseMessaging", "Invalid sent time: " + sent);
                    sentAtMs = 0L;
                }
            } else {
                sentAtMs = 0L;
            }
            // Example: a sent time of 5500 ms becomes "5"; a missing or unparsable sent time gives
            // "0".
            displayData.put("issued_at", Long.toString(sentAtMs / 1000L));
        }
        NotificationHelper.showNotification(this, displayData, false);
    }

    @Override
    public final void onNewToken(String token) {
        MessagingSetup.configureFirebase(this);
        // Only tokens of 20 or more characters go to the background PreviewRunnable; null or
        // shorter tokens still get topic subscriptions updated.
        if (token != null && token.length() >= 20) {
            new Thread(new PreviewRunnable(this, token, (byte) 10)).start();
        }
        MessagingSetup.updateTopicSubscriptions(this);
    }

    @Override
    public final void onDeletedMessages() {
        NotificationJobService.scheduleJob(this);
        MessagingSetup.initializeMessaging(this);
    }
}
