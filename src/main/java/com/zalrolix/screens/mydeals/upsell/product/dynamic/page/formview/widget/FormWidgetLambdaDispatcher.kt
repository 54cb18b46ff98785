/*
 * Maps an integer selector to one of many single-argument functions, each of which casts its
 * argument and returns a type test, a field or a converted value. Each invoke call runs only the
 * branch for its selector, and any selector without its own branch falls to the else branch, which
 * expects a PdpConfigs. An argument of the wrong type throws ClassCastException at the cast. Two
 * branches run SQL on the sku_info table through a passed SQLiteConnection: one reads every row
 * into SkuEntity objects and the other deletes all rows.
 */
package com.zalrolix.screens.mydeals.upsell.product.dynamic.page.formview.widget

import android.graphics.drawable.Drawable
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.sqlite.SQLiteConnection
import com.alnoro.wrenda.commonlibrary.tools.lang.StringUtil
import com.zalrolix.fplib.mode.WDPhoto
import com.zalrolix.screens.mydeals.upsell.MDProductFactory
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.detail.optStringList
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicLayoutWithOverlays
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicTemplateUtil
import com.zalrolix.screens.mydeals.upsell.sku.SkuEntity
import com.zalrolix.swbusiness.configs.PdpConfigs
import org.json.JSONObject

// Single-argument callbacks shared by several screens, chosen by [selector].
class FormWidgetLambdaDispatcher(
    @JvmField val selector: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (selector) {
            0 -> (value as View) is BaseFormWidget
            1 -> value as BaseFormWidget
            2 -> (value as View).let {
                // True only for a required widget whose formValue is a non-empty String. A
                // non-String value becomes null through the safe cast and so counts as empty.
                it is BaseFormWidget && it.params.required && (it.formValue as? String).isNullOrEmpty().not()
            }
            3 -> (value as BaseFormWidget).formKey
            4 -> (value as View) is BaseFormWidget
            // A missing addition object gives null, which never equals "color", so the result is
            // false rather than an exception.
            5 -> (value as JSONObject).optString("type") == "color_size_selector" &&
                    value.optJSONObject("addition")
                        ?.optString("selector_type") == "color"
            6 -> (value as IndexedValue<*>).index
            7 -> (value as JSONObject).optString("type") == "color_size_selector" &&
                    value.optJSONObject("addition")
                        ?.optString("selector_type") == "size"
            8 -> (value as JSONObject).let {
                val r = DynamicLayoutWithOverlays.SubOverlay()
                r.colorValue = it.optString("id")
                r.color = it.optString("color")
                r.displayColors = it.optStringList("display_colors")
                r.overlay = it.optString("overlay")
                // The url is given the same string as overlay.
                r.url = r.overlay
                r.alternativeOverlays.addAll(it.optStringList("alternative_overlays"))
                r
            }
            // The whole string must equal a list entry exactly; a prefix match does not count.
            9 -> DynamicTemplateUtil.INNER_URL_SCHEME_LIST.contains(value as String)
            10 -> (value as View) is ColorSizeSelectorView
            11 -> (value as View) is ColorSizeSelectorView
            12 -> (value as ColorSizeSelectorView).formValue
            13 -> (value as View) is IDiffPrice
            14 -> (value as IDiffPrice).diffPrice
            15 -> (value as View) is ITotalDiffPrice
            16 -> (value as View) is ColorSizeSelectorView
            17 -> (value as WDPhoto).photo.id
            18 -> (value as WDPhoto).photo.uniquePhotoId
            19 -> (value as String?).isNullOrEmpty()
            20 -> StringUtil.stringToFloat(value as String?)
            21 -> {
                value as OnBackPressedCallback
                Unit
            }

            22 -> {
                value as Drawable
                Unit
            }

            23 -> {
                value as Int
                0
            }

            // Reads the part after the first "++", so "y++2" gives 2 and "a++3++5" gives 3.
            // Without a separator the result is 1, and a non-numeric part throws
            // NumberFormatException.
            24 -> {
                (value as String).split("++").getOrNull(1)?.toInt() ?: 1
            }

            // Produces the text that branch 24 parses. For example, buttonName "x|y" with quantity
            // 2 gives "y++2". Without a "|", the template prints "null++2".
            25 -> {
                (value as MDProductFactory.MDSKUInfo).let {
                    "${it.buttonName.split("|").getOrNull(1)}" +
                            "++${it.quantity}"
                }
            }

            26 -> {
                val _connection = value as SQLiteConnection
                // A missing sku_key or sku_json column throws before any row is read.
                val _stmt: androidx.sqlite.SQLiteStatement = _connection.prepare("SELECT * FROM sku_info")
                try {
                    val _cursorIndexOfSkuKey: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "sku_key")
                    val _cursorIndexOfSkuJson: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "sku_json")
                    val _result: MutableList<com.zalrolix.screens.mydeals.upsell.sku.SkuEntity> = mutableListOf()
                    // step() moves one row per call and returns false after the last row, so an
                    // empty table yields an empty list.
                    while (_stmt.step()) {
                        val _item: SkuEntity
                        val _tmpSkuKey: String
                        _tmpSkuKey = _stmt.getText(_cursorIndexOfSkuKey)
                        val _tmpSkuJson: String
                        _tmpSkuJson = _stmt.getText(_cursorIndexOfSkuJson)
                        _item = SkuEntity(_tmpSkuKey,_tmpSkuJson)
                        _result.add(_item)
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }

            27 -> {
                val _connection = value as SQLiteConnection
                val _stmt: androidx.sqlite.SQLiteStatement = _connection.prepare("DELETE FROM sku_info")
                try {
                    // A single step() is enough to run the DELETE, which removes every row.
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                Unit
            }

            // For example, the pair ("a", 1) gives "a=1".
            28 -> {
                (value as Pair<*, *>)
                    .let { "${it.first}=${it.second}" }
            }

            else -> {
                value as PdpConfigs
                Unit
            }
        }
    }
}
