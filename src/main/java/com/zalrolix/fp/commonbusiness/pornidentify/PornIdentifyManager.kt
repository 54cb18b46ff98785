package com.zalrolix.fp.commonbusiness.pornidentify

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.alnoro.wrenda.commonlibrary.tools.Log
import org.json.JSONObject
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.QueryMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * The illicit-content check of photos sent to a prison address: whether the check is on, the
 * user's agreement to the facility rules, and the check itself (one server call per photo, run in
 * the background while [PornIdentifyActivity] shows it).
 */
object PornIdentifyManager {
    private const val TAG = "PornIdentifyManager"
    private const val PREFS = "porn_identify"
    private const val KEY_RULE_AGREED = "prison_rule_agreed"
    const val METHOD_IDENTIFY = "photo.identify"

    interface IdentifyService {
        @FormUrlEncoded
        @POST("./")
        fun identify(@QueryMap query: HashMap<String, String>, @FieldMap fields: HashMap<String, String>): Call<JSONObject>
    }

    /** Whether photos are checked; set from the app's configuration. */
    @Volatile
    private var identify = false
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val tasks = ArrayList<Future<*>>()

    /** The check of the current result screen: its photos and its listener. */
    internal var blockedPhotos: ArrayList<PornIdentifyPhoto> = ArrayList()
    internal var stillPhotos: ArrayList<PornIdentifyPhoto> = ArrayList()
    internal var listener: PornIdentifyListener? = null

    @JvmStatic
    fun isIdentify(): Boolean = identify

    @JvmStatic
    fun setIdentify(enabled: Boolean) {
        identify = enabled
    }

    @JvmStatic
    fun isPrisonRuleAgreed(): Boolean =
        AppInfo.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_RULE_AGREED, false)

    @JvmStatic
    fun setPrisonRuleAgreed(agreed: Boolean) {
        AppInfo.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_RULE_AGREED, agreed).apply()
    }

    /** Stops the checks not run yet. */
    @JvmStatic
    fun cancelAllTask(context: Context) {
        synchronized(tasks) {
            for (task in tasks) {
                task.cancel(true)
            }
            tasks.clear()
        }
    }

    /**
     * Opens the check screen: [blockArray] are photos already refused, [stillArray] the photos to
     * check. [listener] is told each answer and the end of the check.
     */
    @JvmStatic
    fun showPronIdentifyResult(activity: Activity, blockArray: ArrayList<PornIdentifyPhoto>, stillArray: ArrayList<PornIdentifyPhoto>, listener: PornIdentifyListener) {
        blockedPhotos = blockArray
        stillPhotos = stillArray
        this.listener = listener
        activity.startActivity(Intent(activity, PornIdentifyActivity::class.java))
    }

    /** Checks [photo] in the background; [done] runs (off the main thread) with the answer. */
    internal fun identify(photo: PornIdentifyPhoto, done: (JSONObject) -> Unit) {
        val task = executor.submit {
            val fields = HashMap<String, String>()
            fields["item_id"] = photo.itemId
            fields["url"] = photo.imageUrl ?: ""
            val answer = try {
                ApiClient.getService(IdentifyService::class.java)
                    .identify(ApiClient.getQueryMap(METHOD_IDENTIFY), fields).execute().body()
            } catch (e: Exception) {
                Log.e(TAG, "identify ${photo.itemId} failed: $e")
                null
            }
            val json = answer ?: JSONObject()
            photo.identified = answer != null
            photo.illicit = json.optBoolean("result", false)
            done(json)
        }
        synchronized(tasks) {
            tasks.add(task)
        }
    }
}
