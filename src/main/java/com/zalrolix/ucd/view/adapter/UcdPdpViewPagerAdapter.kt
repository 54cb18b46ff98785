package com.zalrolix.ucd.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.zalrolix.imagelib.imageloader.display
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.viewfactory.DispatchingClickListener
import com.zalrolix.ucd.fragment.adapter.ThumbnailLongClickListener

/**
 * The product pictures of a designer product page, one page per URL of [urls]. Taps and long
 * presses on a picture do nothing (DispatchingClickListener kind 10, ThumbnailLongClickListener's
 * pager branch leaves the press unconsumed).
 */
class UcdPdpViewPagerAdapter(private val urls: List<String?>) : PagerAdapter() {

    override fun getCount(): Int = urls.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val image = ImageView(container.context)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        display(image, urls[position])
        image.setOnClickListener(DispatchingClickListener(this, 10))
        image.setOnLongClickListener(ThumbnailLongClickListener(this))
        container.addView(image, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
