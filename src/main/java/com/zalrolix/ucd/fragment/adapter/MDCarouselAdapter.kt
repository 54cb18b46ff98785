/*
 * Binds ProductInfo items as carousel rows, each with a preview area and a caption. The preview is
 * not built during binding: a ProductPreviewRunnable is posted to the row's container and fills it
 * later. The runnable reads the lifecycle scope back through this adapter's weak reference.
 * useLargeText picks the caption size.
 */
package com.zalrolix.ucd.fragment.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.zalrolix.photoart.R
import com.zalrolix.ucd.model.categorys.ProductInfo
import java.lang.ref.WeakReference

/**
 * The scope is held weakly. Once it is cleared, ProductPreviewRunnable shows the sample image
 * instead of the overlay preview.
 */
public class MDCarouselAdapter constructor(val lifecycleCoroutineScopeRef: WeakReference<LifecycleCoroutineScope>) :
    BaseQuickAdapter<ProductInfo, QuickViewHolder>() {
    /**
     * This is read only while binding, so rows already on screen keep their old size until they
     * are rebound.
     */
    var useLargeText: Boolean = false

    public override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: ProductInfo?) {
        // A null item binds nothing, so a recycled row keeps whatever it showed before.
        val productInfo = item ?: return

        val container = holder.getView<RelativeLayout>(R.id.cl_preview)
        // Posting defers the work until after layout, so the runnable sees the container's
        // measured width and height, which it passes to setupPreview.
        container.post(
            ProductPreviewRunnable(
                container,
                productInfo,
                adapter = this,
                holder,
                position
            )
        )
        val textView = holder.getView<TextView>(R.id.tv_text).apply {
            val textSize =
                if (useLargeText) this.resources.getDimension(R.dimen.dp_18) else this.resources.getDimension(
                    R.dimen.dp_12
                )
            // getDimension already returns pixels, so the size is applied as PX to avoid scaling
            // it a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
        textView.text = productInfo.caption
    }

    public override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): QuickViewHolder {
        val root =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.md_carousel_item, parent, false)
        return QuickViewHolder(root)
    }
}
