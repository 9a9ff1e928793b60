package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * Stand-in for ActionBar-PullToRefresh's setup wizard (the library is not served by any
 * registry). No pull gesture is tracked, so setup hooks nothing up.
 */
public class ActionBarPullToRefresh {

    public static SetupWizard from(Activity activity) {
        return new SetupWizard();
    }

    public static class SetupWizard {
        public SetupWizard options(Options options) {
            return this;
        }

        /**
         * The listener is dropped, so onRefreshStarted never runs, unlike the library.
         */
        public SetupWizard listener(OnRefreshListener listener) {
            return this;
        }

        public void setup(PullToRefreshLayout layout) {
        }
    }
}
