package com.zalrolix.ucd.fragment.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvobex.lib.network.responses.product.AttributeValue
import com.pelvobex.lib.network.responses.product.ProductAttribute

/**
 * The values of one product option (e.g. the sizes) on the B2B product page, one chip each. Which
 * values are shown, which are sold out and which is picked is held by the adapter's binder
 * ([getDataBinder] 0): the page sets [ItemBinder.showOptions] / [ItemBinder.soldOutOptions] (value
 * codes) and the picked value, then redraws through [ItemBinder.notifyBinderDataSetChanged]. A tap
 * on a chip that is not sold out picks it and runs [onValueSelected].
 */
class UucdPdpOptionAdapter(val attribute: ProductAttribute) :
    RecyclerView.Adapter<UucdPdpOptionAdapter.ValueViewHolder>() {

    /** Runs when the shopper picks a value of [attribute]. */
    var onValueSelected: ((ProductAttribute, AttributeValue) -> Unit)? = null

    private val binder = ItemBinder()

    /** The adapter's binder: index 0 is its only one; other indexes give null. */
    fun getDataBinder(index: Int): ItemBinder? = if (index == 0) binder else null

    /** Whether a value of this option is picked. */
    fun hasSelection(): Boolean = binder.selectedValue != null

    inner class ItemBinder {
        /** Every value of the option, as the product lists them. */
        val attributeValues: List<AttributeValue?> = attribute.values.orEmpty()

        /** Codes of the values to show; null shows them all. */
        var showOptions: List<String>? = null

        /** Codes of the values that are sold out: shown greyed, cannot be picked. */
        var soldOutOptions: List<String>? = null

        /** Value ids of the sold-out values. */
        val soldOutValues: List<String>
            get() = attributeValues.filterNotNull()
                .filter { soldOutOptions?.contains(it.code) == true }
                .map { it.valueId }

        var selectedValue: AttributeValue? = null
            private set

        internal var shownValues: List<AttributeValue> = attributeValues.filterNotNull()
            private set

        fun setSelectedValue(value: AttributeValue?) {
            selectedValue = value
        }

        /**
         * Applies [showOptions]: only the listed values stay in the list; a picked value that is
         * no longer shown is unpicked.
         */
        fun updateShowOptions() {
            val codes = showOptions
            shownValues = attributeValues.filterNotNull().filter { codes == null || codes.contains(it.code) }
            if (selectedValue != null && shownValues.none { it.valueId == selectedValue?.valueId }) {
                selectedValue = null
            }
        }

        fun isSoldOut(value: AttributeValue): Boolean = soldOutOptions?.contains(value.code) == true

        fun notifyBinderDataSetChanged() {
            notifyDataSetChanged()
        }
    }

    class ValueViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ValueViewHolder {
        val density = parent.resources.displayMetrics.density
        val textView = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (40 * density).toInt()).apply {
                val margin = (4 * density).toInt()
                setMargins(margin, margin, margin, margin)
            }
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            maxLines = 1
        }
        return ValueViewHolder(textView)
    }

    override fun getItemCount(): Int = binder.shownValues.size

    override fun onBindViewHolder(holder: ValueViewHolder, position: Int) {
        val value = binder.shownValues[position]
        val soldOut = binder.isSoldOut(value)
        val selected = binder.selectedValue?.valueId == value.valueId
        val density = holder.textView.resources.displayMetrics.density
        holder.textView.text = value.caption ?: value.title ?: value.code
        holder.textView.setTextColor(if (soldOut) Color.GRAY else Color.BLACK)
        holder.textView.background = GradientDrawable().apply {
            cornerRadius = 5 * density
            setColor(Color.WHITE)
            setStroke((if (selected) 2 * density else density).toInt(), if (selected) Color.BLACK else Color.LTGRAY)
        }
        holder.textView.isEnabled = !soldOut
        holder.textView.setOnClickListener {
            if (binder.isSoldOut(value)) return@setOnClickListener
            binder.setSelectedValue(value)
            notifyDataSetChanged()
            onValueSelected?.invoke(attribute, value)
        }
    }
}
