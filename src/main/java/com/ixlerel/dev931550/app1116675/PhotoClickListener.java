/*
 * Callback that reports a tapped photo by its adapter position.
 */
package com.ixlerel.dev931550.app1116675;

public interface PhotoClickListener {
    void onPhotoClick(int position);
}
