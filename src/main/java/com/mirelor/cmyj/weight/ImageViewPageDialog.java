/*
 * Shows a list of image URLs in a full-screen dialog. A ViewPager adapter builds one ImageView per
 * page on demand and removes it when the pager drops it, and a page listener keeps the "n/total"
 * text in step. Tapping any picture closes the dialog.
 */
package com.mirelor.cmyj.weight;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mirelor.cmyj.R;

import java.util.List;

import net.lll0.base.utils.ImageLoad.ImageLoaderProxy;

/**
 * The pictures full-size on a black screen, paged, starting at index, with "n/total" below; a tap
 * closes it.
 */
public class ImageViewPageDialog extends Dialog {

    public ImageViewPageDialog(Activity activity, List<String> urls, int index) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_image_view_page);
        TextView indexTv = findViewById(R.id.image_index_tv);
        ViewPager pager = findViewById(R.id.image_view_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // An empty list gives no pages, yet the text below still reads "1/0" for index 0.
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> dismiss());
                ImageLoaderProxy.getInstance().displayImage(activity, urls.get(position), imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indexTv.setText(String.format("%d/%d", position + 1, urls.size()));
            }
        });
        pager.setCurrentItem(index);
        // The text is set directly because the listener does not fire when the requested page is
        // already the current one; index 2 of five pictures reads "3/5".
        indexTv.setText(String.format("%d/%d", index + 1, urls.size()));
    }
}
