package com.zalrolix.screens.mydeals.upsell.product.dynamic.template

/** Helpers of the dynamic upsell templates. */
object DynamicTemplateUtil {

    /**
     * The url schemes of images the app has itself (a bundled drawable, a file, a content uri);
     * such template images are loaded in place, not downloaded.
     */
    @JvmField
    val INNER_URL_SCHEME_LIST: List<String> = listOf("drawable", "file", "content")
}
