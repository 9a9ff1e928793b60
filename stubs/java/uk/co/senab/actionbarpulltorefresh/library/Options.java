package uk.co.senab.actionbarpulltorefresh.library;

/**
 * Stand-in for ActionBar-PullToRefresh's Options (the library is not served by any registry).
 * No pull gesture is tracked, so the settings are not kept.
 */
public class Options {

    public static Builder create() {
        return new Builder();
    }

    public static class Builder {

        public Builder scrollDistance(float distance) {
            return this;
        }

        public Options build() {
            return new Options();
        }
    }
}
