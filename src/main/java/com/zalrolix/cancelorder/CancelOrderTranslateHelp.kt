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

    /**
     * The server's cancel texts for every cancel type: each text key maps the cancel type to its
     * text ({"cancel_question_title": {"<type>": "..."}, ...}); null until the server sent them.
     */
    @JvmStatic
    var translationTable: JSONObject? = null

    /**
     * Takes the texts of [cancelType] out of [translationTable] as the current [translations]. A
     * key without a text of that type is left out; without any text nothing counts as translated.
     */
    @JvmStatic
    fun loadTranslations(cancelType: String?) {
        val table = translationTable
        if (table == null || cancelType.isNullOrEmpty()) {
            return
        }
        val loaded = JSONObject()
        val keys = table.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val text = table.optJSONObject(key)?.optString(cancelType, "") ?: ""
            if (text.isNotEmpty()) {
                loaded.put(key, text)
            }
        }
        if (loaded.length() > 0) {
            translations = loaded
            isTranslated = true
        }
    }

    @JvmStatic
    fun getTranslation(key: String): String = translations?.optString(key, "") ?: ""

    @JvmStatic
    fun getQuestionTitle(): String = getTranslation("cancel_question_title")

    @JvmStatic
    fun getQuestionSubtitle(): String = getTranslation("cancel_question_subtitle")

    @JvmStatic
    fun getDetailReasonHint(): String = getTranslation("cancel_detail_reason_hint")
}
