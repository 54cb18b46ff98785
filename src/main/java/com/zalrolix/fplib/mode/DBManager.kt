package com.zalrolix.fplib.mode

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.zalrolix.fplib.facedetection.WDFaceResult
import com.zalrolix.fplib.workflow.selectphoto.common.Photo

/**
 * The photo library's store: face detection results kept per cart item id, so a photo is not
 * analysed again after a restart.
 */
class DBManager private constructor(context: Context) {
    private val store: SharedPreferences =
        context.applicationContext.getSharedPreferences("fplib_face_results", Context.MODE_PRIVATE)
    private val gson = Gson()

    /** Stores the result under the item id; the photo's id is kept with it. */
    fun saveFaceResult(result: WDFaceResult, photo: Photo, itemId: String?) {
        if (itemId == null) return
        store.edit()
            .putString(itemId, gson.toJson(result))
            .putString(PHOTO_ID_PREFIX + itemId, photo.id)
            .apply()
    }

    fun getFaceResult(itemId: String?): WDFaceResult? {
        val json = store.getString(itemId ?: return null, null) ?: return null
        return gson.fromJson(json, WDFaceResult::class.java)
    }

    companion object {
        private const val PHOTO_ID_PREFIX = "photo_id_"

        @Volatile
        private var instance: DBManager? = null

        @JvmStatic
        fun getInstance(context: Context): DBManager =
            instance ?: synchronized(this) {
                instance ?: DBManager(context).also { instance = it }
            }
    }
}
