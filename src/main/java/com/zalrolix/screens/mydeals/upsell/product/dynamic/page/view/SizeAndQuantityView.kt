package com.zalrolix.screens.mydeals.upsell.product.dynamic.page.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.zalrolix.photoart.databinding.MdViewSizeAndQtyBinding
import com.zalrolix.screens.mydeals.upsell.ItemInfo

/**
 * The size and quantity row of a product page: the sizes offered (binding.itemLayout, one
 * checked) and, when the page counts with it, the quantity stepper (binding.qtySquare).
 */
class SizeAndQuantityView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val binding: MdViewSizeAndQtyBinding =
        MdViewSizeAndQtyBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        orientation = VERTICAL
    }

    /**
     * Offers the sizes (the first checked); the stepper shows, named by qtyInfo, only with a
     * qtyInfo.
     */
    fun init(sizes: List<ItemInfo>, qtyInfo: QtyInfo?) {
        binding.itemLayout.setData(sizes)
        if (qtyInfo != null) {
            binding.qtySquare.init(qtyInfo)
            binding.qtySquare.visibility = View.VISIBLE
        } else {
            binding.qtySquare.visibility = View.GONE
        }
    }
}
