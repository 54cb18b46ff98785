package com.zalrolix.screens.mydeals.upsell.product.giftscorner.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zalrolix.imagelib.imageloader.FPImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The pager of a gift's images: one page per image URL. A tap on a page tells the listener its
 * position. After the lists change (dataChanged), notifyDataSetChanged builds every page anew.
 */
public class ThumbnailPagerAdapter extends PagerAdapter {

    /** Told which image was tapped. */
    public interface OnThumbnailSelectListener {
        void onThumbnailSelected(int position);
    }

    /** How a thumbnail is shown (for images mapped to swatches). */
    public static class ThumbnailParam {
    }

    public List images = new ArrayList<>();
    public List thumbnails = new ArrayList<>();
    /** The lists were replaced: the pages shown are stale. */
    public boolean dataChanged;
    public String productId;
    public String productTitle;
    public OnThumbnailSelectListener thumbnailSelectListener;

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setContentDescription(productTitle);
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Object image = images.get(position);
        if (image != null) {
            FPImageLoader.getInstance().displayImage(image.toString(), imageView, null, null, null, null);
        }
        imageView.setOnClickListener(v -> {
            if (thumbnailSelectListener != null) {
                thumbnailSelectListener.onThumbnailSelected(position);
            }
        });
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return dataChanged ? POSITION_NONE : POSITION_UNCHANGED;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        dataChanged = false;
    }
}
