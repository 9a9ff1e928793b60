package uk.co.senab.actionbarpulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for ActionBar-PullToRefresh's PullToRefreshLayout (the library is not served by any
 * registry). A plain FrameLayout, so activity_main inflates; it draws no pull header.
 */
public class PullToRefreshLayout extends FrameLayout {

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshComplete() {
        // no pull gesture starts a refresh here, so there is nothing to end
    }
}
