package com.zalrolix.fp.commonbusiness.sweepstake

import androidx.lifecycle.MutableLiveData
import org.json.JSONObject

/**
 * Keeps the sweepstake of the signed-in account for the drawer. The account code hands over each
 * account answer (null at sign-out, with isClear set); the drawer observes sweepStakeLiveData and
 * reads isOpen / needsRefresh to know when its panel must be bound again.
 */
class TaldaviaDrawerHelper private constructor() {

    val sweepStakeLiveData = MutableLiveData<SweepStake?>()

    /** The last sweepstake handed over; null when signed out or when the account has none. */
    var sweepStake: SweepStake? = null
        private set

    /** The drawer shows the sweepstake entry. */
    val isShowTaldavia: Boolean
        get() = sweepStake?.isShowTaldavia == true

    companion object {
        @JvmStatic
        val instance: TaldaviaDrawerHelper by lazy { TaldaviaDrawerHelper() }

        /** The drawer is open now. */
        @JvmField
        var isOpen = false

        /** The account was signed out: the panel's data was dropped. */
        @JvmField
        var isClear = false

        /** The sweepstake changed (or was cleared) since the panel was last bound. */
        @JvmField
        var needsRefresh = false

        @JvmStatic
        fun updateDrawerInfo(accountInfo: JSONObject?) {
            val helper = instance
            val sweepStake = SweepStake.fromJson(accountInfo?.optJSONObject("taldavia"))
            needsRefresh = isClear || sweepStake != helper.sweepStake
            if (accountInfo != null) {
                isClear = false
            }
            helper.sweepStake = sweepStake
            helper.sweepStakeLiveData.postValue(sweepStake)
        }
    }
}
