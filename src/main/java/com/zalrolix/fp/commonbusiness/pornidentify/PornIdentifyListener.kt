package com.zalrolix.fp.commonbusiness.pornidentify

import org.json.JSONObject

/** The caller's side of the illicit-content check shown by [PornIdentifyManager.showPronIdentifyResult]. */
interface PornIdentifyListener {
    /** The server's answer for one photo. */
    fun onPhotoIdentified(newPhoto: PornIdentifyPhoto, jsonObject: JSONObject)

    /**
     * The check ended: [checkedArray] holds the photos to take out of the order. [fromPrison] is
     * true when the check ran for a prison address; [shouldCheckPhoto] is true when photos were
     * checked on the server (false when only the already blocked photos were shown).
     */
    fun onIdentifyFinished(identifyActivity: PornIdentifyActivity, checkedArray: ArrayList<PornIdentifyPhoto>, fromPrison: Boolean, shouldCheckPhoto: Boolean)

    /** The page that explains the facility's photo restrictions, shown above the results. */
    fun getOverlayUrl(): String
}
