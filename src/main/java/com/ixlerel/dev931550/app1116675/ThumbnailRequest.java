/*
 * Pairs an ImageView with the asset path it should show. The cache asks it for the decode size and
 * later hands it the decoded image; the view's tag, set to the path by the caller, tells whether
 * the view still wants that image.
 */
package com.ixlerel.dev931550.app1116675;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

/** An asset image wanted in an ImageView, at the size of that view. */
public class ThumbnailRequest {
    final ImageView view;
    final String path;

    public ThumbnailRequest(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    /** The view's fixed size, or the screen's longer side for a view that fills its parent. */
    int targetSize() {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only positive layout sizes count. MATCH_PARENT and WRAP_CONTENT are negative, so they
        // fall through to the screen's longer side, for example 1920 on a 1080x1920 screen.
        int size = params == null ? 0 : Math.max(params.width, params.height);
        if (size > 0) {
            return size;
        }
        return Math.max(view.getResources().getDisplayMetrics().widthPixels,
                view.getResources().getDisplayMetrics().heightPixels);
    }

    /** Sets the image only while the view still waits for this path, as a recycled view may not. */
    void deliver(BitmapDrawable drawable) {
        if (path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}
