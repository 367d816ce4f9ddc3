/*
 * Gives the app's screens one start-up path: onCreate applies the theme the manifest names and,
 * when the subclass asks for it, the full-screen window flag, and only then lets the platform
 * create the activity. A subclass later calls setupContentView, which inflates the subclass's own
 * content and then sets the title that the subclass supplies. Each subclass answers the abstract
 * questions.
 */
package com.ixlerel.dev931550.app1116675;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

/**
 * Base of both screens: applies the screen's theme and full-screen choice, inflates its content
 * and titles it.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    protected abstract boolean isAdEnabled();

    public abstract String[] getActivityClasses();

    protected abstract String getActivityTitle();

    protected abstract void inflateContent();

    protected abstract boolean isFullscreenEnabled();

    protected abstract String getScreenTag();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Theme and window flags are set before super.onCreate, so they are in place when the
        // window and its decor are built.
        setTheme(getThemeStyle());
        if (isFullscreenEnabled()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
    }

    /** The theme that the manifest gives this screen. */
    protected int getThemeStyle() {
        return ThemeHelper.resolveTheme(this);
    }

    protected void setupContentView() {
        inflateContent();
        setTitle(getActivityTitle());
    }

    /** Screens that show ads lay them out again here; no ad network is wired. */
    public void reloadAds() {
    }

    public static class AdChecker {
        /** A screen shows ads only when it names an ad network; "none" names none. */
        public boolean shouldShowAds(Context context, String network) {
            return !"none".equals(network);
        }
    }
}
