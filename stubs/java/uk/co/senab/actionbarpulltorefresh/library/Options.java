package uk.co.senab.actionbarpulltorefresh.library;

/**
 * Stand-in for ActionBar-PullToRefresh's Options (the library is not served by any registry).
 */
public class Options {

    float scrollDistance = 0.5f;

    public static Builder create() {
        return new Builder();
    }

    public static class Builder {
        private final Options options = new Options();

        public Builder scrollDistance(float distance) {
            options.scrollDistance = distance;
            return this;
        }

        public Options build() {
            return options;
        }
    }
}
