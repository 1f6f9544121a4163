/*
 * Feeds the banner pager. Each page is a new ImageView that loads its picture through
 * ImageLoaderProxy. A tap opens ImageViewPageDialog over fullUrls, which the constructor fills
 * once from the watermarked list or, if that list is empty, from the plain one.
 */
package com.mirelor.cmyj.ui.activity.detail;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.mirelor.cmyj.ui.fragment.home.api.bean.Advertise;
import com.mirelor.cmyj.weight.ImageViewPageDialog;

import java.util.ArrayList;
import java.util.List;

import net.lll0.base.utils.ImageLoad.ImageLoaderProxy;

/**
 * The goods' pictures in the banner; a tap shows them full-size from that one, in their
 * watermarked versions when there are any.
 */
public class AutoViewPagerAdapter extends PagerAdapter {
    private final Activity activity;
    private final List<Advertise> banners;
    private final List<String> fullUrls = new ArrayList<>();

    public AutoViewPagerAdapter(Activity activity, ArrayList<Advertise> banners, ArrayList<Advertise> waterBanners) {
        this.activity = activity;
        this.banners = banners;
        // The page count always comes from banners, while fullUrls may come from the other list
        // and differ in length.
        for (Advertise advertise : waterBanners.isEmpty() ? banners : waterBanners) {
            fullUrls.add(advertise.pic_url);
        }
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoaderProxy.getInstance().displayImage(activity, banners.get(position).pic_url, imageView);
        // Clamping keeps the start index inside fullUrls: with 5 banners and 3 watermarked
        // pictures, tapping page 4 opens at index 2. When waterBanners is empty, fullUrls matches
        // banners in size, so the index stays at the page's own position.
        imageView.setOnClickListener(v -> new ImageViewPageDialog(activity, fullUrls, Math.min(position, fullUrls.size() - 1)).show());
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
