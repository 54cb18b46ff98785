package com.alnoro.wrenda.commonlibrary

import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.data.BaseApplication
import com.alnoro.wrenda.commonlibrary.database.SecurePreferences
import com.alnoro.wrenda.commonlibrary.model.APP_NAME

/** The smallest application the common library runs in. */
class CommonLibraryTestApp : BaseApplication() {
    private val secure = HashMap<String, SecurePreferences>()

    override fun onCreate() {
        super.onCreate()
        AppInfo.init(this, APP_NAME.PhotoArt)
    }

    override fun InitTracker() {}
    override fun activityPaused() {}
    override fun activityResumed() {}
    override fun getItemCachePath(): String = cacheDir.path
    override fun getItemFilePath(): String = filesDir.path
    override fun getSecureSharedPreferences(name: String): SecurePreferences =
        secure.getOrPut(name) { SecurePreferences(this, name) }
    override fun getTabletScreenSize(): Double = 6.0
    override fun isPossibleTabletDevice(): Boolean = false
}
