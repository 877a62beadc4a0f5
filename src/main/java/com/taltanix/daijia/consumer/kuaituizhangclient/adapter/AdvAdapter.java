/*
 * Pager adapter that turns a list of image URLs into pages. Each page is a single ImageView, built
 * when the pager asks for it and removed when the pager drops it. One ImageFetcher, made with the
 * adapter, loads the image for every page.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import org.droidparts.net.image.ImageFetcher;

/**
 * 大图轮播：每页一张网络图片
 */
public class AdvAdapter extends PagerAdapter {

    private final Activity activity;
    /**
     * The caller's list is kept as is, and getCount and instantiateItem index it directly, so
     * every position must stay below its size.
     */
    private final List<String> imgUrls;
    private final ImageFetcher imageFetcher;

    public AdvAdapter(Activity activity, List<String> imgUrls) {
        this.activity = activity;
        this.imgUrls = imgUrls;
        imageFetcher = new ImageFetcher(activity);
    }

    @Override
    public int getCount() {
        return imgUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so the page and its key
        // are matched by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The view is added empty, and the fetcher fills it from the URL at this position.
        imageFetcher.attachImage(imageView, imgUrls.get(position));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same ImageView that instantiateItem added, so no view is reused between
        // pages.
        container.removeView((View) object);
    }
}
