package com.zalrolix.screens.mydeals.upsell.ink_stamp.template

import org.json.JSONObject

/**
 * The designs (templates) of the self-inking stamp upsell, as the template request returns them:
 * its "templates" array, each with its "template_id". The request's keys and the results the
 * template load reports are named here.
 */
object MDSelfInkTemplateManager {

    /** The load failed without a message of the server's. */
    const val RESULT_DEFAULT_ERROR = "self_ink_template_error"
    /** The templates were loaded. */
    const val RESULT_SUCCESS = "self_ink_template_success"

    const val KEY_CLIENT_ID = "client_id"
    const val KEY_INSTALL_ID = "install_id"
    const val KEY_TEMPLATES = "templates"
    const val KEY_ERROR_MESSAGE = "error_message"
    /** The saved id of template i is kept under this key + i. */
    const val KEY_TEMPLATE_ID_PREFIX = "template_id_"
    /** The number of saved template ids. */
    const val KEY_TEMPLATE_COUNT = "template_count"

    /** One stamp design and the JSON it was read from. */
    class Template(val templateID: String, val json: JSONObject)

    /** The holiday (season) the templates read last are for ("holiday_id"); empty before any are read. */
    @JvmStatic
    var holidayId: String = ""

    /** The templates read last, in the server's order. */
    @JvmStatic
    val templates: MutableList<Template> = mutableListOf()

    /**
     * Reads the "templates" of [json]; [replace] drops the templates read before. Entries without a
     * "template_id" are skipped. True when at least one template was read.
     */
    @JvmStatic
    fun parseTemplates(json: JSONObject, replace: Boolean): Boolean {
        val array = json.optJSONArray(KEY_TEMPLATES) ?: return false
        val parsed = ArrayList<Template>()
        for (i in 0 until array.length()) {
            val item = array.optJSONObject(i) ?: continue
            val id = item.optString("template_id")
            if (id.isNotEmpty()) {
                parsed.add(Template(id, item))
            }
        }
        if (parsed.isEmpty()) {
            return false
        }
        if (replace) {
            templates.clear()
        }
        templates.addAll(parsed)
        holidayId = json.optString("holiday_id")
        return true
    }
}
