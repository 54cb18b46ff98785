package com.zalrolix.screens;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalrolix.common.MDResourceHelper;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The template page of a template upsell (FPUpsellTemplateActivity): a pager with one page per
 * design of the current upsell product (its skus' images), which the user swipes through. The
 * activity tells it when the system navigation bar shows or hides.
 */
public class MDBaseTemplateFragment extends Fragment {
    public ViewPager viewPager;

    /** The images of the designs shown, one page each: the current upsell product's sku images. */
    public List<String> getTemplateImageUrls() {
        List<String> urls = new ArrayList<>();
        MDProductFactory.MDProductInfo productInfo = MDUpsellManager.getInstance().getCurrentProductInfo();
        if (productInfo != null) {
            for (MDProductFactory.MDSKUInfo sku : productInfo.skuList) {
                if (sku != null && !TextUtils.isEmpty(sku.imageUrl)) {
                    urls.add(sku.imageUrl);
                }
            }
        }
        return urls;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewPager = new ViewPager(inflater.getContext());
        viewPager.setId(View.generateViewId());
        final List<String> urls = getTemplateImageUrls();
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup parent, int position) {
                ImageView page = new ImageView(parent.getContext());
                page.setScaleType(ImageView.ScaleType.FIT_CENTER);
                parent.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                MDResourceHelper.getInstance().loadImage(urls.get(position), page, null);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup parent, int position, @NonNull Object object) {
                parent.removeView((View) object);
            }
        });
        return viewPager;
    }

    /** Told when the system navigation bar shows (true) or hides; pages with bottom controls re-lay them out. */
    public void onNavBarStateChanged(boolean shown) {
    }
}
