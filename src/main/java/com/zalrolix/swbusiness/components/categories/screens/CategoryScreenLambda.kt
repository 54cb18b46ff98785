/*
 * Groups many unrelated single-argument callbacks behind one Function1 and picks one by kind on
 * each call. The kinds supply lazy-grid span sizes, a product key, view factories that take a
 * Context, task-info mapping, a parent-view lookup and SQLite statements on the ucd_* tables. The
 * delete kinds return the changed-row count, and the select kinds return item_id strings. Several
 * orphan queries compare against ucd_template, so their results depend on the order in which kinds
 * are run.
 */
package com.zalrolix.swbusiness.components.categories.screens

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.ui.unit.sp
import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import com.zalrolix.photoart.R
import com.zalrolix.swbusiness.configs.PdpConfigs
import com.zalrolix.swbusiness.data.ProductItem
import com.zalrolix.swbusiness.ui.RatingDataView
import com.zalrolix.taskmanager.impl.model.TaskSpec
import com.zalrolix.taskmanager.impl.utils.LiveDataUtils

/**
 * (Kinds 10, 13 and 14 name the search screen's result view and view model and the designer's
 * PhotoObj, which no file holds; nothing constructs those kinds. They are kept unchanged in
 * CategoryScreenLambdaScreenCases.kt.)
 *
 * Each kind is a separate single-argument callback. Every branch casts p1 to the type it expects,
 * so a wrong argument type throws ClassCastException.
 */
class CategoryScreenLambda(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (this.kind) {
            0 -> {
                val c = p1 as PdpConfigs
                Unit
            }
            1 -> {
                // Null elements print as "null", so Pair("a", 1) gives "a=1" and Pair(null, 2)
                // gives "null=2".
                val pair = p1 as Pair<*, *>
                "${pair.first}=${pair.second}"
            }
            2 -> {
                val p = p1 as LazyGridItemSpanScope
                // A fixed span of 2 is used whatever maxLineSpan the grid reports, so on a
                // 4-column grid the item takes half a row.
                GridItemSpan(2)
            }
            3 -> {
                val p = p1 as LazyGridItemSpanScope
                GridItemSpan(2)
            }
            4 -> {
                val it = p1 as ProductItem
                it.productId
            }
            5 -> {
                val p = p1 as LazyGridItemSpanScope
                GridItemSpan(2)
            }
            6 -> {
                val it = p1 as Context
                // Null attributes and -1 are passed for the attribute set and default style.
                val ratingView =  RatingDataView(it, null, -1)
                // The fixed id lets the returned view be found again by id.
                ratingView.id = R.id.rating_data_view
                ratingView
            }
            7 -> {
                val it = p1 as Context
                val tv = TextView(it)
                tv.gravity = Gravity.CENTER_HORIZONTAL
                // 14.sp.value is the plain float 14, and the textSize setter reads it in scaled
                // pixels, so the text is 14sp.
                tv.textSize = 14.sp.value
                // Passing the current typeface keeps its family and adds only the bold style.
                tv.setTypeface(tv.typeface, Typeface.BOLD)
                tv
            }
            8 -> {
                val it = p1 as Context
                val ratingView = RatingDataView(it, null, -1)
                ratingView.id = R.id.rating_data_view
                ratingView
            }
            9 -> {
                val it = p1 as ProductItem
                Unit
            }
            11 -> {
                val it = p1 as Boolean
                Unit
            }
            12 -> {
                val it = p1 as PdpConfigs
                Unit
            }
            15 -> {
                val list = p1 as List<TaskSpec.TaskInfoPojo>
                // Each pojo that survives the filter is converted with toTaskInfo, and their order
                // is kept.
                LiveDataUtils.filterTaskInfoWithTaskId(list).map { it.toTaskInfo() }
            }
            16 -> {
                val v = p1 as View
                // Returns null when the parent is not a View, as for a detached view or a root
                // view.
                v.parent as? View
            }
            17 -> {
                val it = p1 as SQLiteConnection
                // delete from ucd_md_real_cart
                val statement = it.prepare("DELETE FROM ucd_md_real_cart")
                try {
                    statement.step()
                    // getTotalChangedRows reads the row count of this connection's last change, so
                    // it must run right after step() on the same connection.
                    getTotalChangedRows(it)
                } finally {
                    // The finally block closes the statement even when step() or the count throws.
                    statement.close()
                }
            }
            18 -> {
                val it = p1 as SQLiteConnection
                // delete from ucd_config
                val statement = it.prepare("DELETE FROM ucd_config")
                try {
                    statement.step()
                    getTotalChangedRows(it)
                } finally {
                    statement.close()
                }
            }
            19 -> {
                val it = p1 as SQLiteConnection
                // delete from ucd_template
                val statement = it.prepare("DELETE FROM ucd_template")
                try {
                    statement.step()
                    getTotalChangedRows(it)
                } finally {
                    statement.close()
                }
            }
            20 -> {
                val it = p1 as SQLiteConnection
                // delete from ucd_template where is_in_cart = 1
                val statement = it.prepare("delete from ucd_template where is_in_cart = 1")
                try {
                    statement.step()
                    getTotalChangedRows(it)
                } finally {
                    statement.close()
                }
            }
            21 -> {
                val it = p1 as SQLiteConnection
                // select item_id from ucd_config where item_id not in (select item_id from ucd_template)
                val statement = it.prepare("select item_id from ucd_config where item_id not in (select item_id from ucd_template)")
                try {
                    val list = mutableListOf<String>()
                    // step() returns true while a row is available. An empty result leaves the
                    // list empty.
                    while (statement.step()) {
                        // Column 0 is the single selected item_id column.
                        list.add(statement.getText(0))
                    }
                    list
                } finally {
                    statement.close()
                }
            }
            22 -> {
                val it = p1 as SQLiteConnection
                // select item_id from ucd_template where is_in_cart = 1
                val statement = it.prepare("select item_id from ucd_template where is_in_cart = 1")
                try {
                    val list = mutableListOf<String>()
                    while (statement.step()) {
                        list.add(statement.getText(0))
                    }
                    list
                } finally {
                    statement.close()
                }
            }
            23 -> {
                val it = p1 as SQLiteConnection
                // delete from ucd_config where item_id not in (select item_id from ucd_template)
                val statement = it.prepare("delete from ucd_config where item_id not in (select item_id from ucd_template)")
                try {
                    statement.step()
                    getTotalChangedRows(it)
                } finally {
                    statement.close()
                }
            }
            24 -> {
                val it = p1 as SQLiteConnection
                // select item_id from ucd_original_template where item_id not in (select item_id from ucd_template)
                val statement = it.prepare("select item_id from ucd_original_template where item_id not in (select item_id from ucd_template)")
                try {
                    val list = mutableListOf<String>()
                    while (statement.step()) {
                        list.add(statement.getText(0))
                    }
                    list
                } finally {
                    statement.close()
                }
            }
            25 -> {
                val it = p1 as SQLiteConnection
                // delete from ucd_original_template where item_id not in (select item_id from ucd_template)
                val statement = it.prepare("delete from ucd_original_template where item_id not in (select item_id from ucd_template)")
                try {
                    statement.step()
                    getTotalChangedRows(it)
                } finally {
                    statement.close()
                }
            }
            26 -> {
                val it = p1 as SQLiteConnection
                // delete from ucd_original_template
                val statement = it.prepare("DELETE FROM ucd_original_template")
                try {
                    statement.step()
                    getTotalChangedRows(it)
                } finally {
                    statement.close()
                }
            }
            27 -> {
                val it = p1 as SQLiteConnection
                // delete from ucd_upload_photo
                val statement = it.prepare("DELETE FROM ucd_upload_photo")
                try {
                    statement.step()
                    getTotalChangedRows(it)
                } finally {
                    statement.close()
                }
            }
            28 -> {
                val it = p1 as SQLiteConnection
                // delete from ucd_upload_photo where item_id not in (select item_id from ucd_template)
                val statement = it.prepare("delete from ucd_upload_photo where item_id not in (select item_id from ucd_template)")
                try {
                    statement.step()
                    getTotalChangedRows(it)
                } finally {
                    statement.close()
                }
            }
            else -> {
                val p = p1 as LazyGridItemSpanScope
                // Any kind not listed above lands here and spans the full row. On a 3-column grid
                // the span is 3.
                GridItemSpan(p.maxLineSpan)
            }
        }
    }
}
