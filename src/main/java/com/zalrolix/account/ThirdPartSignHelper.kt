/*
 * Keeps the single, app-wide setting for which third-party sign-in buttons appear and in what
 * order. The setting starts from built-in defaults and is overwritten from a config JSON object.
 * updateFromConfig changes the shared thirdPartInfo in place and then notifies AppConfigManager,
 * so views that read thirdPartInfo can rebind on that notification.
 */
package com.zalrolix.account

import com.alnoro.jallator.info.CodePointLabel
import com.zalrolix.config.AppConfigManager
import org.json.JSONObject

object ThirdPartSignHelper {

    class ThirdPartInfo {
        var isHideAll = false
        var googleShow = false
        var faceBookShow = false
        var listSort: ArrayList<String> = ArrayList()

        /**
         * Compares all four fields, including list order, so two infos with the same buttons in a
         * different order are not equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ThirdPartInfo) return false

            if (isHideAll != other.isHideAll) return false
            if (googleShow != other.googleShow) return false
            if (faceBookShow != other.faceBookShow) return false
            return listSort == other.listSort
        }

        override fun hashCode(): Int {
            var result = isHideAll.hashCode()
            result = 31 * result + googleShow.hashCode()
            result = 31 * result + faceBookShow.hashCode()
            result = 31 * result + listSort.hashCode()
            return result
        }

        override fun toString(): String {
            return "ThirdPartInfo(isHideAll=$isHideAll, googleShow=$googleShow, faceBookShow=$faceBookShow, listSort=$listSort)"
        }
    }

    fun updateFromConfig(jsonObj: JSONObject?) {
        if (jsonObj == null) {
            return
        }
        try {
            // Only keys that are present change anything; a missing key keeps the previous value.
            // A value of 1 turns a button on, while any other number, or a non-numeric value
            // (which optInt reads as 0), turns it off.
            if (jsonObj.has("google_sign_in_switch")) {
                thirdPartInfo.googleShow = jsonObj.optInt("google_sign_in_switch") == 1
            }
            if (jsonObj.has("facebook_sign_in_switch")) {
                thirdPartInfo.faceBookShow = jsonObj.optInt("facebook_sign_in_switch") == 1
            }
            // The order list is replaced as a whole, so ["google","facebook"] gives exactly that
            // order. getJSONArray throws if the value is not an array, and the catch below then
            // skips the notification, though switches applied earlier in this call stay changed.
            if (jsonObj.has("third_part_login_btn_sort")) {
                val array = jsonObj.getJSONArray("third_part_login_btn_sort")
                thirdPartInfo.listSort.clear()
                for (i in 0 until array.length()) {
                    thirdPartInfo.listSort.add(array.optString(i))
                }
            }
            AppConfigManager.notifyConfigChanged(CodePointLabel(16))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Defaults used until a config arrives: Google shown, Facebook hidden, order facebook then
     * google.
     */
    val thirdPartInfo = ThirdPartInfo().apply {
        googleShow = true
        faceBookShow = false
        listSort.apply {
            add("facebook")
            add("google")
        }
    }
}
