package com.zalrolix.calendar.workflow.pages.calendarsize

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.zalrolix.calendar.CALActivity
import com.zalrolix.calendar.info.CALDeveloperPreferences
import com.zalrolix.calendar.info.CALSKU
import java.util.Locale

/**
 * The calendar size screen of the calendar upsell: one row for each calendar SKU the upsell
 * offers (CALDeveloperPreferences.getSkus, with its count and single price). Picking a row keeps
 * only that SKU as the upsell's calendar, for a new calendar, and closes the screen. A calendar
 * begun before is offered to be continued first ([startOverManager]).
 */
class CALCalendarSizeActivity : CALActivity() {

    private var skus: List<CALSKU> = emptyList()

    @JvmField
    val startOverManager = CALStartOverEventManager()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        skus = CALDeveloperPreferences.getSkus<CALSKU>() ?: emptyList()
        val labels = skus.map { String.format(Locale.getDefault(), "%s  x%d  %.2f", it.sku, it.count, it.price) }
        val listView = ListView(this)
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, labels)
        listView.setOnItemClickListener { _, _, position, _ -> onSizeSelected(skus[position]) }
        setContentView(listView)
        startOverManager.showIfSaved(this, 8)
    }

    /** The size a continued calendar falls back to: the first one offered. */
    fun selectedSize(): CALSKU? = skus.firstOrNull()

    private fun onSizeSelected(sku: CALSKU) {
        startOverManager.proceed(this, sku, sku.sku, false)
    }

    companion object {
        @JvmField
        var initMarker: Int = 0

        /** Opens the calendar's size page (CALCalendarSizeActivityV2) through its loading page, which loads the sizes when none is held. */
        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, CALCalendarSizeLoadingActivity::class.java))
        }
    }
}
