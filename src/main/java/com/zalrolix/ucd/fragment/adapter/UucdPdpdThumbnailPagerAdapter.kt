/*
 * Pages through product thumbnail images. The page count comes from thumbnails. Each page inflates
 * item_thumbnail_product, upgrades http URLs, attaches click and long-click listeners that are
 * given this adapter and the page position, and loads the image with Glide. GIFs, WebPs and other
 * formats each take their own load path. Because getItemPosition returns POSITION_NONE, replacing
 * thumbnails and calling notifyDataSetChanged recreates every page.
 */
package com.zalrolix.ucd.fragment.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.request.target.Target
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.tools.graphics.ImageUtil
import com.alnoro.wrenda.commonlibrary.tools.lang.notNullOrEmpty
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.viewfactory.DispatchingClickListener

public class UucdPdpdThumbnailPagerAdapter : PagerAdapter() {
    /**
     * A null list gives a count of zero. It must stay non-null while pages exist, because
     * instantiateItem dereferences it with !!.
     */
    @JvmField
    public var thumbnails: List<ThumbnailUrlInfo>? = null
    /** A long press opens the full-screen preview of the product's thumbnails. */
    @JvmField
    public var previewEnabled: Boolean = false
    /** The product the thumbnails show, named in the preview. */
    @JvmField
    public var productId: String? = null
    @JvmField
    public var productName: String? = null
    /**
     * When true, images are requested at 80 by 80 pixels. Otherwise they load at their original
     * size.
     */
    public var sizeLimited: Boolean = false
    public val circular: Boolean = true
    public var placeholderUrl: String = ""
    public var fallbackUrl: String = ""


    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Each page's key object is its inflated root view, which is what instantiateItem returns.
        return view == `object`
    }

    override fun getCount(): Int = thumbnails?.size ?: 0

    /**
     * Reporting every page as gone makes the pager destroy and rebuild all pages on a data change.
     */
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        if (`object` is View) {
            container.removeView(`object`)
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // ViewPager calls this only for positions below getCount, so the list is non-null and the
        // index is in range here.
        val thumbnails: List<ThumbnailUrlInfo> = this.thumbnails!!
        val info: ThumbnailUrlInfo = thumbnails[position]
        val thumbnailContainer: View = LayoutInflater.from(container.context).inflate(
            R.layout.item_thumbnail_product, null
        )
        val imageThumbnail: ImageView = thumbnailContainer.findViewById(R.id.image_thumbnail)

        // Upgrade plain http thumbnail URLs to https
        val url: String? = info.url.let { url ->
            if (url?.startsWith("http:") == true) {
                url.replaceFirst("http", "https")
            } else {
                url
            }
        }

        // Listeners receive the position, so a click reports which page was tapped.
        imageThumbnail.setOnClickListener(DispatchingClickListener(this, position))
        imageThumbnail.setOnLongClickListener(ThumbnailLongClickListener(this, position))

        val width: Int = if (sizeLimited) {
            80
        } else {
            Target.SIZE_ORIGINAL
        }

        // A null or empty URL leaves the ImageView blank, but the page is still added.
        if (url.notNullOrEmpty()) {
            if (ImageUtil.isGif(url)) {
                // GIFs are loaded as animated GIFs.
                Glide.with(imageThumbnail)
                    .asGif().load(url).override(width, width)
                    .into(imageThumbnail)
            } else if (ImageUtil.isWebp(url)) {
                Glide.with(imageThumbnail)
                    .load(url).override(width, width)
                    .into(imageThumbnail)
            } else {
                // All other formats are loaded through the application context, so the request is
                // not tied to the view's lifecycle. It uses the full disk cache, and any GIF
                // animation is disabled.
                Glide.with(AppInfo.getApplication()).load(url).override(width, width).skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .set(GifOptions.DISABLE_ANIMATION, true)
                    .into(imageThumbnail)
            }
        }

        // ViewPager requires instantiateItem to add the page to the container itself before
        // returning its key.
        container.addView(thumbnailContainer)
        return thumbnailContainer
    }
}
