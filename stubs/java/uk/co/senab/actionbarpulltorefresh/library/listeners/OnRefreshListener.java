package uk.co.senab.actionbarpulltorefresh.library.listeners;

import android.view.View;

/**
 * Stand-in for ActionBar-PullToRefresh's OnRefreshListener (the library is not served by any
 * registry).
 */
public interface OnRefreshListener {
    void onRefreshStarted(View view);
}
