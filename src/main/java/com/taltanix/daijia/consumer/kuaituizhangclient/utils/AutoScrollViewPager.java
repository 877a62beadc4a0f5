/*
 * Adds no behaviour to ViewPager and has only the one-argument constructor, so it is built in
 * code.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * The pager of the full-size images.
 */
public class AutoScrollViewPager extends ViewPager {

    public AutoScrollViewPager(Context context) {
        super(context);
    }
}
