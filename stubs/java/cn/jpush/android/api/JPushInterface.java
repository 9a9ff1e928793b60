package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush SDK's JPushInterface (the SDK is not served by any registry).
 * It holds the broadcast actions and extra the app's NotificationReceiver reads; the manifest's
 * receiver filter lists the same actions. No push service is started: pushes arrive here only as
 * broadcasts sent with these actions.
 */
public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Here init only logs, after setDebugMode(true); the real SDK's init connects to the push
     * service.
     */
    public static void init(Context context) {
        if (debugMode) {
            android.util.Log.d("JPush", "init " + context.getPackageName());
        }
    }
}
