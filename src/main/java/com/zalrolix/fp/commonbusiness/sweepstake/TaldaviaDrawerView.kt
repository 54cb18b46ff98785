package com.zalrolix.fp.commonbusiness.sweepstake

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import app.taldavia.SweepstakeClickListener
import com.bumptech.glide.Glide
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.viewfactory.DispatchingClickListener
import com.zalrolix.screens.taldavia.TaldaviaActivity

/**
 * The sweepstake panel at the bottom of the drawer: the sweepstake's banner image above one row
 * per sweepstake line (label on the left, value on the right, 54dp tall). sweepStake is the last
 * one given to it. A tap on the banner shows the sweepstake's info page (TaldaviaInfoDialog); a tap
 * on a line opens the invite-and-earn screen, where more entries are earned.
 */
class TaldaviaDrawerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var sweepStake: SweepStake? = null

    /** The panel's views: the banner image and the list of sweepstake lines. */
    class Binding(val imageView: ImageView, val recyclerView: RecyclerView)

    val binding: Binding

    init {
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        val imageView = ImageView(context)
        imageView.adjustViewBounds = true
        column.addView(imageView, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val recyclerView = RecyclerView(context)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.isNestedScrollingEnabled = false
        column.addView(recyclerView, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(column, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        binding = Binding(imageView, recyclerView)
        imageView.setOnClickListener(DispatchingClickListener(this, 17))
    }

    /** Shows the sweepstake's lines and keeps it as the current one. */
    fun bindSweepStake(sweepStake: SweepStake) {
        this.sweepStake = sweepStake
        binding.recyclerView.adapter = Adapter(sweepStake)
    }

    /** Binds a changed sweepstake again, banner included; the panel is then up to date. */
    fun refresh(sweepStake: SweepStake) {
        bindSweepStake(sweepStake)
        loadBanner()
        TaldaviaDrawerHelper.needsRefresh = false
    }

    /** The panel became visible: its banner, dropped while it was hidden, is loaded again. */
    fun onShown() {
        loadBanner()
    }

    private fun loadBanner() {
        val url = sweepStake?.imageUrl
        if (url.isNullOrEmpty()) {
            binding.imageView.setImageDrawable(null)
            return
        }
        Glide.with(binding.imageView).load(url).into(binding.imageView)
    }

    /** One 54dp row per sweepstake line: the label on the left, the value on the right. */
    inner class Adapter(private val sweepStake: SweepStake) : RecyclerView.Adapter<Adapter.ViewHolder>() {

        inner class ViewHolder(row: LinearLayout, val title: TextView, val value: TextView) : RecyclerView.ViewHolder(row)

        /** A line was tapped: the invite-and-earn screen opens, told it came from the drawer. */
        fun handleItemClick(item: SweepStakeItem, holder: ViewHolder) {
            val context = holder.itemView.context
            context.startActivity(Intent(context, TaldaviaActivity::class.java).putExtra("fromPage", "drawer"))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val row = LinearLayout(parent.context)
            row.orientation = LinearLayout.HORIZONTAL
            row.gravity = Gravity.CENTER_VERTICAL
            row.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.dipToPixels(parent.context, 54f).toInt()
            )
            val title = TextView(parent.context)
            row.addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            val value = TextView(parent.context)
            value.gravity = Gravity.END
            row.addView(value, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            return ViewHolder(row, title, value)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = sweepStake.sweepStakeItemList[position]
            holder.title.text = item.title
            holder.value.text = item.value
            holder.itemView.setOnClickListener(SweepstakeClickListener(this, item, holder, 0))
        }

        override fun getItemCount(): Int = sweepStake.sweepStakeItemList.size
    }
}
