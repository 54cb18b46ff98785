package com.zalrolix.screens.mydeals;

import com.zalrolix.swbusiness.utils.MDBasePhotoEditHelper;

/**
 * The photo edit state of a my-deals product photo, as the product pages use it: the crop ratio,
 * the shown and original sizes, and (from MDBasePhotoEditHelper) calculateImageMeta() and
 * getMatrix(ImageMeta).
 */
public class MDPhotoEditHelper extends MDBasePhotoEditHelper {
}
