/*
 * One Function1 whose behaviour is chosen by kind: most kinds ignore their argument and return
 * Unit, while a few return a Boolean test on a view, a caption string, or a Photo parsed from
 * JSON. Each branch casts p1 to the type it expects, so a mismatched argument throws
 * ClassCastException.
 */
package com.zalrolix.ucd.view

import android.view.View
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.zalrolix.fplib.workflow.selectphoto.common.MimeTypeUtil
import com.zalrolix.fplib.workflow.selectphoto.common.Photo
import com.zalrolix.fplib.workflow.selectphoto.common.Source
import com.zalrolix.ucd.view.mduucd.PdpOptionItem
import org.json.JSONObject

class ViewCallbackDispatcher(
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // No-op default callbacks for text objects
            0 -> Unit
            1 -> Unit
            2 -> Unit
            3 -> Unit
            4 -> Unit
            5 -> Unit
            6 -> Unit
            7 -> Unit
            8 -> Unit
            // This is true only for uniform auto-size and false for every other auto-size type.
            9 -> TextViewCompat.getAutoSizeTextType(p1 as TextView) == TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
            10 -> Unit
            11 -> Unit
            // No-op default callbacks for photo objects
            12 -> Unit
            13 -> Unit
            14 -> Unit
            15 -> Unit
            16 -> Unit
            17 -> Unit
            // The tag is compared with equals, so a null tag or a tag of another type gives false.
            18 -> (p1 as View).tag == "logo_text"
            19 -> Unit
            20 -> Unit
            21 -> Unit
            // No-op default callbacks for collage photo objects
            22 -> Unit
            23 -> Unit
            24 -> Unit
            25 -> Unit
            // A null caption becomes the empty string, so the result is never null.
            26 -> (p1 as PdpOptionItem).caption ?: ""
            27 -> {
                val json = p1 as JSONObject
                val photo = Photo()
                photo.from = Source.JallaTor
                photo.id = json.optString("id")
                photo.path = json.optString("url")
                // If sizes or the size entry is missing, the path stays null; an entry that exists
                // but has no url gives optString's empty string.
                photo.thumbPath = json.optJSONObject("sizes")?.optJSONObject("s")?.optString("url")
                photo.lowResPath = json.optJSONObject("sizes")?.optJSONObject("ms")?.optString("url")
                photo.height = json.optInt("height")
                photo.width = json.optInt("width")
                // The has check means mimeType keeps its default when photo_fmt is absent.
                if (json.has("photo_fmt")) {
                    val format = json.optString("photo_fmt")!!
                    photo.mimeType = MimeTypeUtil.getMimeType(format)
                }
                photo
            }
            28 -> Unit
            else -> (p1 as View).visibility == View.VISIBLE
        }
    }
}
