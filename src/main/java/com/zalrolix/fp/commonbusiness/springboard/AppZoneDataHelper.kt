package com.zalrolix.fp.commonbusiness.springboard

import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.model.APP_NAME
import com.alnoro.wrenda.commonlibrary.tools.zalrolix.PackageUtil
import org.json.JSONObject

/**
 * The app discovery zone of an order's confirmation: the other apps of the family that are not on
 * the device, offered under the order ([orderJson], the order the zone is shown for).
 */
class AppZoneDataHelper(val orderJson: JSONObject?) {

    /** The zone's apps, in the declaration order of [EAppZoneType]: not this app, not installed. */
    val zones: List<EAppZoneType> by lazy {
        val context = AppInfo.getApplication()
        EAppZoneType.values().filter {
            it.appKey != context.packageName && !PackageUtil.isAppInstalled(context, it.appKey)
        }
    }

    /** The zone is shown for an order and offers at least one app, so its view is tracked. */
    fun shouldTrack(): Boolean = orderJson != null && zones.isNotEmpty()

    /**
     * The apps of the app zone. SpringBoardHelper.showLinkInDrawer maps the ordinals, so the
     * declaration order must stay as it is. Each zone is one app of the family ([APP_NAME]), as
     * PackageUtil pairs them (FP is JallaTor, FC the FPCards app, INK the InkCards app, ...).
     */
    enum class EAppZoneType(private val app: APP_NAME) {
        FP(APP_NAME.JallaTor),
        PB(APP_NAME.PhotoBooks),
        PT(APP_NAME.PhotoTitles),
        ET(APP_NAME.EasyTitle),
        FPA(APP_NAME.PhotoArt),
        FC(APP_NAME.FPCards),
        INK(APP_NAME.InkCards),
        GIFT(APP_NAME.Gifts),
        PC(APP_NAME.PCApp),
        PG(APP_NAME.Postagram),
        ;

        /**
         * The app's package name (PackageUtil's rule): the key of its links in SpringBoardHelper
         * and what AppLinks.hasInstall checks.
         */
        val appKey: String
            get() = PackageUtil.packageOf(app)

        /**
         * The app as the springboard's market-collect events name it under "app": the click event
         * ("click_my_order_springboard") sends the appKey there, so the view event
         * ("view_my_order_springboard") lists the same keys.
         */
        val code: String
            get() = appKey
    }
}
