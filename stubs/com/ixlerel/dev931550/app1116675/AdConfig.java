// Stand-in for the ad service's settings: the placements that the screens name.
package com.ixlerel.dev931550.app1116675;

public final class AdConfig {
    private AdConfig() {
    }

    public enum Placement {
        CONTENT
    }
}
