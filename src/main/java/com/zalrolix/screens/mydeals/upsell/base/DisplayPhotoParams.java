package com.zalrolix.screens.mydeals.upsell.base;

import com.zalrolix.fplib.photoedit.PhotoEditHelperBase;

/**
 * How the photo of a design page is shown in its frame: the placement saved for it (image meta)
 * and whether it is fitted to the frame afresh instead.
 */
public class DisplayPhotoParams {
    /** The saved placement of the photo; null when it has none. */
    public final PhotoEditHelperBase.ImageMeta imageMeta;
    /** True to fit the photo to the frame afresh, ignoring {@link #imageMeta}. */
    public final boolean forceRefresh;

    public DisplayPhotoParams(PhotoEditHelperBase.ImageMeta imageMeta, boolean forceRefresh) {
        this.imageMeta = imageMeta;
        this.forceRefresh = forceRefresh;
    }
}
