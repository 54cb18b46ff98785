/*
 * Lazily loads the stored invite JSON from preferences under "key_invite_data" and caches the
 * parsed object in memory for the share screens.
 */
package com.zalrolix.screens.taldavia

import androidx.lifecycle.MutableLiveData

import com.alnoro.wrenda.commonlibrary.data.PersistData
import com.zalrolix.fp.commonbusiness.sweepstake.SweepStake

import org.json.JSONObject

object TaldaviaDataHelper {
    private var cachedInviteData: JSONObject? = null
    private val sweepStake: SweepStake = SweepStake()
    private val inviteMyFriendLiveData = MutableLiveData<TaldaviaResponse>()

    /**
     * A missing, empty or unparsable value returns null and leaves the cache null, so preferences
     * are read again on the next access. Once a parse succeeds, the object is kept and later
     * preference changes are not seen.
     */
    val inviteData: JSONObject?
        get() {
            if (cachedInviteData == null) {
                val preferences = PersistData.instance().preferences
                val inviteText: String? = preferences.getString("key_invite_data", null)
                cachedInviteData = if (inviteText == null || inviteText.length == 0) {
                    null
                } else {
                    try {
                        JSONObject(inviteText)
                    } catch (ex: Exception) {
                        null
                    }
                }
            }
            return cachedInviteData
        }
}
