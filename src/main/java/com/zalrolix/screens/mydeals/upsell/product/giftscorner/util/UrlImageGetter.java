package com.zalrolix.screens.mydeals.upsell.product.giftscorner.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.zalrolix.imagelib.imageloader.FPFailReason;
import com.zalrolix.imagelib.imageloader.FPImageLoader;
import com.zalrolix.imagelib.imageloader.FPImageLoadingListener;

/**
 * Loads the images of HTML shown in a text view: each image starts as an empty drawable and, once
 * loaded, takes the image scaled to the text view's width (never wider than the image), after
 * which the text view is laid out again.
 */
public class UrlImageGetter implements Html.ImageGetter {
    public final TextView textView;

    public UrlImageGetter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final LevelListDrawable drawable = new LevelListDrawable();
        drawable.setBounds(0, 0, 0, 0);
        FPImageLoader.getInstance().loadImage(source, null, null, new FPImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FPFailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage == null || loadedImage.getWidth() <= 0) {
                    return;
                }
                int width = textView.getWidth() > 0 ? Math.min(textView.getWidth(), loadedImage.getWidth()) : loadedImage.getWidth();
                int height = loadedImage.getHeight() * width / loadedImage.getWidth();
                drawable.addLevel(1, 1, new BitmapDrawable(textView.getResources(), loadedImage));
                drawable.setBounds(0, 0, width, height);
                drawable.setLevel(1);
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
        return drawable;
    }
}
