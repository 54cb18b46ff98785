/*
 * Applies one action to each input, chosen by kind, using the shared items list. Kinds 1, 2, 3 and
 * the default append a label, a parsed order, the JSON object or a String. Kinds 4 to 8 only read
 * the list to test an id. Kind 0 places the items as Placeables and kind 9 draws them as colors.
 * Because items is held by reference, what the appending kinds add is what the placing, lookup and
 * drawing kinds later see.
 */
package androidx.compose.foundation.text.selection

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Placeable
import com.zalrolix.fplib.mode.WDLabel
import com.zalrolix.order.Order
import com.zalrolix.ucd.model.AssetsObject
import com.zalrolix.ucd.model.LinkedRasterObject
import com.zalrolix.ucd.model.PhotoObject
import com.zalrolix.ucd.model.RasterObject
import com.zalrolix.ucd.model.TextObject
import com.zalrolix.ucd.repository.UCDUndoRedoManager
import org.json.JSONObject

/**
 * kind selects the action taken on each item. items is shared and is appended to, searched, placed
 * or drawn, depending on kind.
 */
class SharedListLambda(kind: Int, list: ArrayList<Any?>) : (Any?) -> Any {
    val kind: Int = kind
    val items: ArrayList<Any?> = list

    override fun invoke(it: Any?): Any {
        when (this.kind) {
            0 -> {
                // Every item must be a Placeable, and each is placed at (0, 0), so all items share
                // the same origin.
                val scope = it as Placeable.PlacementScope
                val size = items.size
                for (i in 0 until size) {
                    with(scope) { (items[i] as Placeable).place(0, 0) }
                }
                return Unit
            }
            1 -> {
                val labelObject = it as JSONObject?
                if (labelObject != null) {
                    // A label is made only when both "text" and "confidence" are present; a null
                    // input or a missing key appends nothing.
                    val confidenceLabel: WDLabel?
                    if (labelObject.has("text") && labelObject.has("confidence")) {
                        val text = labelObject.optString("text")
                        // The double is narrowed to Float, so for example 0.1234567891 is stored
                        // as about 0.12345679.
                        val confidence: Float = labelObject.optDouble("confidence").toFloat()
                        confidenceLabel = WDLabel(text, confidence)
                    } else {
                        confidenceLabel = null
                    }
                    if (confidenceLabel != null) {
                        items.add(confidenceLabel)
                    }
                }
                return Unit
            }
            2 -> {
                // When parseOrder returns null the input is dropped and items is left unchanged.
                val order: Order? = Order.Companion.parseOrder(it as JSONObject?)
                if (order != null) {
                    items.add(order)
                }
                return Unit
            }
            3 -> {
                val json = it as JSONObject?
                if (json != null) {
                    items.add(json)
                }
                return Unit
            }
            4 -> {
                // Kinds 4 to 8 differ only in the cast, and an input of another type fails with
                // ClassCastException.
                val obj = it as AssetsObject
                val manager = UCDUndoRedoManager
                // The result is whether obj.id is in items.
                return items.contains(obj.id)
            }
            5 -> {
                val obj = it as PhotoObject
                val manager = UCDUndoRedoManager
                return items.contains(obj.id)
            }
            6 -> {
                val obj = it as RasterObject
                val manager = UCDUndoRedoManager
                return items.contains(obj.id)
            }
            7 -> {
                val obj = it as LinkedRasterObject
                val manager = UCDUndoRedoManager
                return items.contains(obj.id)
            }
            8 -> {
                val obj = it as TextObject
                val manager = UCDUndoRedoManager
                return items.contains(obj.id)
            }
            9 -> {
                val scope = it as DrawScope
                // One 45 degree pie slice per color, starting at the top
                items.forEachIndexed { colorIndex, item ->
                    val color = item as Color
                    // The arc box starts at minus half the size and is twice as large, so its
                    // centre is the canvas centre; for a 100 by 100 canvas it spans -50 to 150.
                    // Slice i starts at i * 45 - 90 degrees, so index 2 starts at 0, and a ninth
                    // color starts at 270 and draws over the first slice.
                    val x = -scope.size.width / 2.0f
                    val y = -scope.size.height / 2.0f
                    val topLeft = Offset(x, y)
                    val width = scope.size.width * 2.0f
                    val height = scope.size.height * 2.0f
                    scope.drawArc(
                        color,
                        colorIndex * 45.0f + -90.0f,
                        45.0f,
                        true,
                        topLeft,
                        Size(width, height)
                    )
                }
                return Unit
            }
            else -> {
                // Any unlisted kind treats the input as a String; a value of another type fails
                // the cast.
                items.add(it as String)
                return Unit
            }
        }
    }
}
