package com.zalrolix.cancelorder

import com.alnoro.wrenda.commonlibrary.data.Localize
import org.json.JSONObject

/**
 * The server's texts for the cancel screens of the current cancel type. Every getter answers ""
 * while no translation is loaded, and the screens then show their own strings.
 */
object CancelOrderTranslateHelp {

    @JvmStatic
    var isTranslated = false

    /** Text key to translated text. */
    @JvmStatic
    var translations: JSONObject? = null

    /** The language code of the app's locale, e.g. "en": the key of the server's per-language captions. */
    @JvmStatic
    val language: String
        get() = Localize.getCurrentLocale().language

    @JvmStatic
    fun getTranslation(key: String): String = translations?.optString(key, "") ?: ""

    @JvmStatic
    fun getQuestionTitle(): String = getTranslation("cancel_question_title")

    @JvmStatic
    fun getQuestionSubtitle(): String = getTranslation("cancel_question_subtitle")

    @JvmStatic
    fun getDetailReasonHint(): String = getTranslation("cancel_detail_reason_hint")
}
