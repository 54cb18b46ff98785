/*
 * Runs one of three deferred actions chosen by mode, casting target and payload to what that mode
 * needs. Mode 0 stores a clicked flag for a drawer item, opens its targetUrl with ACTION_VIEW and
 * posts a partner-click tracking request. Mode 1 closes the drawers and posts mode 0 with the same
 * item 300 ms later. Every other mode positions an overlay view over a point scaled to the source
 * view's width.
 */
package com.alnoro.jallator.workflow.pages.home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import com.alnoro.jallator.info.Preference
import com.alnoro.jallator.tools.PersistData
import com.alnoro.jallator.utilities.networking.JallaTorAPI
import com.alnoro.jallator.workflow.pages.home.drawer.DrawerItem
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import java.util.HashMap

/**
 * Both an activity and a view implement KeyEvent.Callback, so this one field carries the
 * StartActivity for modes 0 and 1 and a source View otherwise; a mismatched argument fails with a
 * ClassCastException at the cast.
 */
class HomeDrawerRunnable(
    val target: KeyEvent.Callback,
    val payload: Any,
    val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val activity = target as StartActivity
                val item = payload as DrawerItem
                val needWelcome = StartActivity.needWelcome
                // The key joins a fixed prefix with the item id, for example id "abc" gives
                // "fp_drawer_item_clicked_abc", and it is stored before launch so it is kept even
                // when no app handles the URL.
                PersistData.instance().putBoolean("fp_drawer_item_clicked_" + item.id, true)
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(item.targetUrl)
                // With no app able to open the URL, the exception is swallowed and tracking is
                // still posted.
                try {
                    activity.startActivity(intent)
                } catch (_: ActivityNotFoundException) {
                }
                JallaTorAPI.getsInstance()
                val callback = DrawerPartnerClickCallback()
                val methodNameQueryMap =
                    JallaTorAPI.getMethodNameQueryMap(Preference.urlTrackDrawerPartnerClick())
                val params = HashMap<String, String>()
                // The session key goes into the params only if one is present, before the partner
                // name and URL are added.
                JallaTorAPI.addSessionKeyIfHave(params)
                params["partner_name"] = item.id
                params["partner_url"] = item.targetUrl
                JallaTorAPI.post(callback, methodNameQueryMap, params)
            }

            1 -> {
                val activity = target as StartActivity
                val preItem = payload as DrawerItem
                activity.drawerLayout.closeDrawers()
                // The 300 ms wait lets the drawers close before mode 0 launches the item.
                activity.drawerLayout.postDelayed(
                    HomeDrawerRunnable(activity, preItem, 0),
                    300L
                )
            }

            else -> {
                // Places the overlay at the device-specific info point, scaled to the source view's width
                val source = target as View
                val overlay = payload as View

                val sizes = HomeImageHelper.sizes

                try {
                    val w = source.width
                    val h = source.height
                    val device = DeviceUtil.getDeviceType(AppInfo.getApplication())
                    // A device type with no entry in sizes or infoPoint throws at !!, the catch
                    // swallows it and the overlay keeps its old position.
                    val size = sizes[device]!!
                    val point = infoPoint[device]!!

                    val realWidth = size.width
                    val realHeight = size.height
                    val x = point.x
                    val y = point.y

                    // Example: a 540 px wide source against a real width of 1080 gives ratio 0.5,
                    // so a point at (200, 300) maps to (100, 150).
                    val ratio = w.toFloat() / realWidth
                    var calHeight = 0
                    val screenHeight = h
                    val recycledImageHeight = realHeight

                    if (recycledImageHeight * ratio > screenHeight.toFloat()) {
                        calHeight = 1
                    } else if (recycledImageHeight * ratio.toDouble() == screenHeight.toDouble()) {
                        calHeight = 0
                    } else if (recycledImageHeight * ratio < screenHeight.toFloat()) {
                        calHeight = -1
                    }

                    val targetX = (x * ratio).toInt()
                    val targetY = (y * ratio).toInt()

                    val params = overlay.layoutParams
                    val relativeParams = params as RelativeLayout.LayoutParams
                    // Subtracting a quarter of the overlay's size shifts it up and left, so a 40
                    // by 40 overlay at (100, 150) gets margins 90 and 140; the RelativeLayout cast
                    // fails into the catch for other parents.
                    relativeParams.leftMargin = targetX - overlay.width / 4
                    relativeParams.topMargin = targetY - overlay.height / 4
                    overlay.layoutParams = relativeParams
                } catch (_: Exception) {
                }
            }
        }
    }
}
