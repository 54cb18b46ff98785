package com.zalrolix.fp.commonbusiness.sweepstake

import org.json.JSONObject

/**
 * The signed-in customer's sweepstake, as the account answer gives it under "taldavia":
 * whether the drawer shows it ("is_show"), its banner image, its info page and its lines
 * ("items": [{"title", "value"}]).
 */
data class SweepStake(
    var isShowTaldavia: Boolean = false,
    var imageUrl: String? = null,
    var infoUrl: String? = null,
    var sweepStakeItemList: List<SweepStakeItem> = emptyList()
) {
    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject?): SweepStake? {
            if (json == null) {
                return null
            }
            val items = ArrayList<SweepStakeItem>()
            val array = json.optJSONArray("items")
            if (array != null) {
                for (i in 0 until array.length()) {
                    val item = array.optJSONObject(i) ?: continue
                    items.add(SweepStakeItem(item.optString("title"), item.optString("value")))
                }
            }
            return SweepStake(
                json.optBoolean("is_show", false),
                json.optString("image").ifEmpty { null },
                json.optString("info_url").ifEmpty { null },
                items
            )
        }
    }
}

/** One line of the sweepstake panel: a label and its value (entries, days left...). */
data class SweepStakeItem(val title: String, val value: String)
