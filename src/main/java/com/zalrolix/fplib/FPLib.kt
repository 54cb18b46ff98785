/*
 * Holds process-wide library state on one lazily created FPLib singleton: the application and
 * context, the config, the verbose and paused flags, listener maps, and per-app interface maps
 * that the getters resolve by the running app's name. init must run first, because it sets the
 * lateinit config that isEnabled reads and builds the shared thumbnail display options returned by
 * getThumbnailDisplayOptions. Task manager setup is separate and static, taking either a supplied
 * configuration or a default one built around MaxSchedulerLimitStrategyImpl.
 */
package com.zalrolix.fplib

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import com.facebook.appevents.AppEventsLogger
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.data.BaseApplication
import com.alnoro.wrenda.commonlibrary.model.APP_NAME
import com.alnoro.wrenda.commonlibrary.tools.device.FileUtil
import com.zalrolix.fplib.upload.imageupload.MaxSchedulerLimitStrategyImpl
import com.zalrolix.fplib.workflow.selectphoto.common.GoogleAPIProvider
import com.zalrolix.imagelib.imageloader.FPDisplayImageOptions
import com.zalrolix.imagelib.imageloader.FPImageLoader
import com.zalrolix.imagelib.imageloader.FPImageScaleType
import com.zalrolix.photoart.R
import com.zalrolix.taskmanager.TaskConfiguration
import com.zalrolix.taskmanager.TaskManager
import org.json.JSONArray
import java.io.File
import java.util.HashMap

class FPLib {
    /**
     * Null until init runs; postToMainThread does nothing while it is null.
     */
    @JvmField
    var application: BaseApplication? = null

    @JvmField
    var appContext: Context? = null

    /**
     * Assigned only in init; calling isEnabled before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var config: FPLibConfig

    /**
     * Starts true and init clears it when the config is disabled; init never sets it back to true.
     */
    @JvmField
    var verbose = true

    /**
     * While true, isEnabled returns false even when the config is enabled.
     */
    @JvmField
    var paused = false

    fun setPendingArray(pendingArray: JSONArray?) {
        this.pendingArray = pendingArray
    }

    @JvmField
    var pendingArray: JSONArray? = null

    @JvmField
    val rebateRequestListenerMap = HashMap<String, Any>()
    @JvmField
    val storeLocatorActivityListenerMap = HashMap<String, Any>()

    //below are interfaces included in fplib
    @JvmField
    val faceDetectInterfaces: HashMap<APP_NAME, Any?> = HashMap()
    @JvmField
    val selectPhotoCommonInterfaces: HashMap<APP_NAME, Any?> = HashMap()
    @JvmField
    val commonInterfaces: HashMap<APP_NAME, Any?> = HashMap()
    @JvmField
    val amplitudeInterfaces: HashMap<APP_NAME, Any?> = HashMap()
    @JvmField
    val photoBookInterfaces: HashMap<APP_NAME, Any?> = HashMap()

    /**
     * Each getter looks up the entry for AppInfo.getRealAppName(); a missing entry gives null, and
     * an entry of another type makes the cast throw ClassCastException.
     */
    fun getAmplitudeInterface(): FPLibInterface.IAmplitudeInterface? {
        return amplitudeInterfaces[AppInfo.getRealAppName()] as FPLibInterface.IAmplitudeInterface?
    }

    fun getCommonInterface(): FPLibInterface.ICommonInterface? {
        return commonInterfaces[AppInfo.getRealAppName()] as FPLibInterface.ICommonInterface?
    }

    fun getFaceDetectInterface(): FPLibInterface.IFaceDetectInterface? {
        return faceDetectInterfaces[AppInfo.getRealAppName()] as FPLibInterface.IFaceDetectInterface?
    }

    fun getSelectPhotoCommonInterface(): FPLibInterface.ISelectPhotoCommonInterface? {
        return selectPhotoCommonInterfaces[AppInfo.getRealAppName()] as FPLibInterface.ISelectPhotoCommonInterface?
    }

    fun getSelectPhotoPhotoBookInterface(): FPLibInterface.ISelectPhotoPhotoBookInterface? {
        return photoBookInterfaces[AppInfo.getRealAppName()] as FPLibInterface.ISelectPhotoPhotoBookInterface?
    }

    /**
     * Order matters here: config is assigned before the enabled checks below read it through
     * getInstance(), and those checks see this value only when init is called on the singleton.
     */
    fun init(application: BaseApplication, fpLibConfig: FPLibConfig) {
        this.application = application
        val appContext: Context = application.applicationContext
        this.appContext = appContext
        this.config = fpLibConfig
        AppEventsLogger.activateApp(appContext as Application)
        GoogleAPIProvider.init(fpLibConfig.googleClientId, fpLibConfig.googleApiKey)
        // For example, a memoryClass of 256 gives 16 when enabled and 32 otherwise.
        val multiple = if (getInstance().config.isEnabled()) 16 else 8
        // Memory class (MB) divided by 16 or 8; the value is not used further.
        val memCacheSize: Int = (appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).memoryClass / multiple
        var cachePath: String? = appContext.cacheDir?.path
        // Fallback when cacheDir has no path: if external storage is not mounted and is removable,
        // cacheDir is read again; otherwise FileUtil.getCacheDir supplies the directory.
        if (cachePath.isNullOrEmpty()) {
            cachePath = if (!Environment.getExternalStorageState().equals("mounted", ignoreCase = true)
                && FileUtil.isExternalStorageRemovable()) {
                appContext.cacheDir.path
            } else {
                FileUtil.getCacheDir(appContext).path
            }
        }
        val thumbnailCachePath = cachePath + "/UniversalImageLoader/thumbnail"
        val thumbnailCacheDir = File(thumbnailCachePath)
        FPImageLoader.getInstance().context = appContext
        // Both thumbnail option sets show ic_empty while loading and ic_error for an empty URI,
        // consider EXIF parameters, subsample by powers of two and decode to RGB_565, which uses 2
        // bytes per pixel instead of 4 for ARGB_8888; this set also caches on disk.
        cachedThumbnailOptions = FPDisplayImageOptions.Builder().apply {
            imageResOnLoading = R.drawable.ic_empty
            imageResForEmptyUri = R.drawable.ic_error
            cacheInMemory = true
            cacheOnDisk = true
            considerExifParams = true
            imageScaleType = FPImageScaleType.IN_SAMPLE_POWER_OF_2
            bitmapConfig = Bitmap.Config.RGB_565
        }.build()
        // Same as the cached set except that cacheOnDisk is false, so these images are kept only
        // in the memory cache.
        uncachedThumbnailOptions = FPDisplayImageOptions.Builder().apply {
            imageResOnLoading = R.drawable.ic_empty
            imageResForEmptyUri = R.drawable.ic_error
            cacheInMemory = true
            cacheOnDisk = false
            considerExifParams = true
            imageScaleType = FPImageScaleType.IN_SAMPLE_POWER_OF_2
            bitmapConfig = Bitmap.Config.RGB_565
        }.build()
        if (!getInstance().config.isEnabled()) {
            verbose = false
        }
    }

    /**
     * True only after init, when the config is enabled and paused is false.
     */
    fun isEnabled(): Boolean {
        return config.isEnabled() && !paused
    }

    /**
     * Delegates to the application; before init the runnable is dropped because application is
     * null.
     */
    fun postToMainThread(runnable: Runnable?) {
        application?.postInMainQuery(runnable)
    }

    companion object {

        @JvmField
        @Volatile
        var instance: FPLib? = null

        @JvmStatic
        fun getInstance(): FPLib {
            // The outer check skips locking once the instance exists, and the inner check stops
            // two racing threads from each creating one; the elvis result is discarded and
            // instance is read again for the return.
            instance ?: synchronized (FPLib::class.java) {
                instance ?: FPLib().also { instance = it }
            }
            return instance!!
        }

        @JvmStatic
        fun getThumbnailDisplayOptions(uncached: Boolean): FPDisplayImageOptions? {
            return if (uncached) {
                uncachedThumbnailOptions
            } else {
                cachedThumbnailOptions
            }
        }

        @JvmField
        var cachedThumbnailOptions: FPDisplayImageOptions? = null
        @JvmField
        var uncachedThumbnailOptions: FPDisplayImageOptions? = null
        
        @JvmStatic
        fun initTaskManager(context: Context) {
            initTaskManager(context, TaskConfiguration.Builder().apply {
                limitStrategy = MaxSchedulerLimitStrategyImpl()
            }.build())
        }
        
        @JvmStatic
        fun initTaskManager(context: Context, taskConfiguration: TaskConfiguration) {
            TaskManager.initialize(context, taskConfiguration)
        }

    }
}
