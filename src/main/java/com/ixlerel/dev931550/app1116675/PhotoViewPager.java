/*
 * A ViewPager subclass with the two standard view constructors, so it can be built in code or
 * inflated from layout XML, plus one package-visible field that the detail screen shares with it.
 */
package com.ixlerel.dev931550.app1116675;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** The detail screen's pager of photos. */
public class PhotoViewPager extends ViewPager {
    /** A page view that the pager holds on to; the detail screen clears it when a page is selected. */
    View heldPageView;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
