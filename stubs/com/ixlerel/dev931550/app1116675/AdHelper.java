// Stand-in for the ad service: no ad network is wired, so the ad slot stays empty.
package com.ixlerel.dev931550.app1116675;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdHelper {
    private AdHelper() {
    }

    public static void showContentAd(Activity activity, LinearLayout adLayout) {
        loadAds(activity, adLayout, AdConfig.Placement.CONTENT);
    }

    public static void loadAds(Activity activity, LinearLayout adLayout, AdConfig.Placement placement) {
        if (adLayout != null) {
            adLayout.setVisibility(View.GONE);
        }
    }
}
