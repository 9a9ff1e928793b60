package cn.jpush.android.api;

import android.app.Activity;

/**
 * Stand-in for the JPush SDK's InstrumentedActivity (the SDK is not served by any registry).
 * The real class adds the push service's usage statistics; this one is a plain Activity.
 */
public class InstrumentedActivity extends Activity {
}
