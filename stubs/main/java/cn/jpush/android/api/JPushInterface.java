/*
 * Push broadcast names and two static calls.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the push service's client, which no registry here serves: the broadcast actions
 * and extras that SgzReceiver reads (under this stand-in's own names, which the manifest's receiver
 * filter uses) and the two calls it makes. A push is delivered by sending one of these broadcasts.
 */
public class JPushInterface {

    private static final String PREFIX = "cn.jpush.android.api.";

    public static final String ACTION_REGISTRATION_ID = PREFIX + "ACTION_REGISTRATION_ID";
    public static final String ACTION_MESSAGE_RECEIVED = PREFIX + "ACTION_MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = PREFIX + "ACTION_NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = PREFIX + "ACTION_NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = PREFIX + "ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = PREFIX + "ACTION_CONNECTION_CHANGE";

    public static final String EXTRA_REGISTRATION_ID = PREFIX + "EXTRA_REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = PREFIX + "EXTRA_MESSAGE";
    public static final String EXTRA_EXTRA = PREFIX + "EXTRA_EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = PREFIX + "EXTRA_NOTIFICATION_ID";
    public static final String EXTRA_MSG_ID = PREFIX + "EXTRA_MSG_ID";
    public static final String EXTRA_RICHPUSH_FILE_PATH = PREFIX + "EXTRA_RICHPUSH_FILE_PATH";
    public static final String EXTRA_CONNECTION_CHANGE = PREFIX + "EXTRA_CONNECTION_CHANGE";

    private static final String PREFS = "push_stub";

    /** Records that the user opened the notification with this message id. */
    public static void reportNotificationOpened(Context context, String msgId) {
        Log.i("JPushInterface", "notification opened: " + msgId);
    }

    /** This device's registration id, made once and kept. */
    public static String getRegistrationID(Context context) {
        // Makes and keeps a local random UUID; the real call returns the id the service assigned,
        // which is empty until the device registers.
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("registration_id", id).apply();
        }
        return id;
    }
}
