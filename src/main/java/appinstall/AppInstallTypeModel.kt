package appinstall

import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.tools.zalrolix.PackageUtil

/**
 * Tells whether one app of the family is installed, chosen by [type]: 5 FP, 6 PB, 7 PT, 8 FG
 * (gifts), 9 FC, 10 INK, the order in which BaseAppInstallHelper builds its models. Each call asks
 * the package manager again, so an app installed meanwhile is seen at the next call.
 */
class AppInstallTypeModel(val type: Int) : () -> Boolean {

    override fun invoke(): Boolean {
        val context = AppInfo.getApplication()
        return when (type) {
            5 -> PackageUtil.isFPInstalled(context)
            6 -> PackageUtil.isPBInstalled(context)
            7 -> PackageUtil.isPTInstalled(context)
            8 -> PackageUtil.isGiftInstalled(context)
            9 -> PackageUtil.isFCUKInstalled(context)
            10 -> PackageUtil.isInkUSInstalled(context)
            else -> false
        }
    }
}
