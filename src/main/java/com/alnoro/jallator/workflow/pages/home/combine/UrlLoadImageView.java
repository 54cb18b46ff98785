/*
 * An image view that shows a banner from a URL and prefers a bundled asset copy when the URL's
 * file name matches a known remote file. It reports the resulting size through an optional
 * listener. setUrl is the single entry point. An empty or repeated URL only re-reports the current
 * image's size, and a matched asset is set as the background at once. Any other URL is loaded
 * through MDResourceHelper, with onLoadingStart called before the load and onLoadingEnd in its
 * callback. fromAssets records which of the two display paths was last taken.
 */
package com.alnoro.jallator.workflow.pages.home.combine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.zalrolix.common.MDResourceHelper;
import com.zalrolix.imagelib.imageloader.FPImageSize;

import java.io.IOException;

import org.apache.commons.io.FilenameUtils;

public class UrlLoadImageView extends AppCompatImageView {
    public static final int NO_STATE = 0;
    /**
     * Set to true after the asset path and false when a network load starts; skipped calls leave
     * it unchanged.
     */
    public boolean fromAssets = false;
    /**
     * Optional and null-checked on every use; it must be set before setUrl to receive the
     * callbacks of that call.
     */
    public OnLoadingEndListener loadingEndListener;
    /**
     * Last URL accepted by setUrl; an empty URL does not overwrite it.
     */
    public String url;

    public interface OnLoadingEndListener {
        /**
         * Receives the intrinsic size of the drawable on the cached and asset paths, and the
         * bitmap size on the network path.
         */
        void onLoadingEnd(int width, int height);

        void onLoadingStart();
    }

    public UrlLoadImageView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setOnLoadingEndListener(OnLoadingEndListener onLoadingEndListener) {
        this.loadingEndListener = onLoadingEndListener;
    }

    public void setUrl(@Nullable String url2) {
        // Example: calling setUrl("a.png") twice loads once; the second call only reports the
        // current image drawable's size. After the asset path the image drawable is null, so such
        // a repeat reports nothing.
        if (TextUtils.isEmpty(url2) || (url2 != null && url2.equals(this.url))) {
            Drawable drawable = getDrawable();
            if (drawable != null) {
                OnLoadingEndListener onLoadingEndListener = this.loadingEndListener;
                if (onLoadingEndListener != null) {
                    onLoadingEndListener.onLoadingEnd(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    return;
                }
                return;
            }
            return;
        }
        // The URL is stored before loading starts, so a second call with the same URL during a
        // network load is treated as a repeat.
        this.url = url2;
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        String str = null;
        // getName keeps the part after the last path separator, so
        // "dir/sub/uk_mc_hybird_android_normal_48.png" gives "uk_mc_hybird_android_normal_48.png".
        String name = FilenameUtils.getName(url2);
        // Known remote banner files have bundled copies in the assets
        if (name != null) {
            // Names must match exactly and are case-sensitive; an unknown name leaves str null,
            // which leads to a network load.
            switch (name) {
                case "us_mc_hybird_android_pad_24.png":
                    str = "localpo_en_US_files/mc_first_po_pad_24.png";
                    break;
                case "us_mc_hybird__android_pad_48.png":
                    str = "localpo_en_US_files/mc_first_po_pad_48.png";
                    break;
                case "us_mc_hybird__android_pad_72.png":
                    str = "localpo_en_US_files/mc_first_po_pad_72.png";
                    break;
                case "us_mc_hybird_android_aspect_ratio_2_24.png":
                    str = "localpo_en_US_files/mc_first_po_ratio2_24.png";
                    break;
                case "us_mc_hybird_android_aspect_ratio_2_48.png":
                    str = "localpo_en_US_files/mc_first_po_ratio2_48.png";
                    break;
                case "us_mc_hybird_android_aspect_ratio_2_72.png":
                    str = "localpo_en_US_files/mc_first_po_ratio2_72.png";
                    break;
                case "uk_mc_hybird_android_normal_24.png":
                    str = "localpo_en_UK_files/mc_first_po_normal_24.png";
                    break;
                case "uk_mc_hybird_android_normal_48.png":
                    str = "localpo_en_UK_files/mc_first_po_normal_48.png";
                    break;
                case "uk_mc_hybird_android_normal_72.png":
                    str = "localpo_en_UK_files/mc_first_po_normal_72.png";
                    break;
                case "us_mc_hybird_android_normal_24.png":
                    str = "localpo_en_US_files/mc_first_po_normal_24.png";
                    break;
                case "us_mc_hybird_android_normal_48.png":
                    str = "localpo_en_US_files/mc_first_po_normal_48.png";
                    break;
                case "us_mc_hybird_android_normal_72.png":
                    str = "localpo_en_US_files/mc_first_po_normal_72.png";
                    break;
                case "uk_mc_hybird_android_aspect_ratio_2_24.png":
                    str = "localpo_en_UK_files/mc_first_po_ratio2_24.png";
                    break;
                case "uk_mc_hybird_android_aspect_ratio_2_48.png":
                    str = "localpo_en_UK_files/mc_first_po_ratio2_48.png";
                    break;
                case "uk_mc_hybird_android_aspect_ratio_2_72.png":
                    str = "localpo_en_UK_files/mc_first_po_ratio2_72.png";
                    break;
                case "uk_mc_hybird_android_pad_24.png":
                    str = "localpo_en_UK_files/mc_first_po_pad_24.png";
                    break;
                case "uk_mc_hybird__android_pad_48.png":
                    str = "localpo_en_UK_files/mc_first_po_pad_48.png";
                    break;
                case "uk_mc_hybird__android_pad_72.png":
                    str = "localpo_en_UK_files/mc_first_po_pad_72.png";
                    break;
            }
        }
        Drawable assetDrawable = null;
        if (!TextUtils.isEmpty(str)) {
            try {
                // An IOException is only printed, and a null result from createFromStream is
                // handled the same way; both fall through to the network load.
                assetDrawable = Drawable.createFromStream(getContext().getAssets().open(str), null);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (assetDrawable != null) {
            // The asset is drawn as the background, not the image content, which is cleared so an
            // earlier network image does not cover it; fromAssets records which path was taken.
            setImageDrawable(null);
            setBackgroundDrawable(assetDrawable);
            this.fromAssets = true;
            OnLoadingEndListener listener = this.loadingEndListener;
            if (listener != null) {
                // The asset path reports its size at once and never calls onLoadingStart.
                listener.onLoadingEnd(assetDrawable.getIntrinsicWidth(), assetDrawable.getIntrinsicHeight());
                return;
            }
            return;
        }
        // Network path: the listener sees onLoadingStart now and onLoadingEnd only once the loader
        // delivers a non-null bitmap.
        this.fromAssets = false;
        OnLoadingEndListener listener = this.loadingEndListener;
        if (listener != null) {
            listener.onLoadingStart();
        }
        Log.i("MC", "displayImage Url: " + this.url);
        // The requested decode size is 1440 by 1440, and this view is passed as the image target.
        MDResourceHelper.getInstance().loadImage(this.url, new FPImageSize(1440, 1440), this, -1,
                (imageUrl, view, bitmap) -> {
                    // As on the other paths, the listener gets the size of what was loaded.
                    if (bitmap != null && loadingEndListener != null) {
                        loadingEndListener.onLoadingEnd(bitmap.getWidth(), bitmap.getHeight());
                    }
                });
    }
}
