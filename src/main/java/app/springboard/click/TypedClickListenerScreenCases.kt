package app.springboard.click

// NOT BUILT: this file is in no compiled list (see README "ScreenCases"). It holds, unchanged, the
// cases of TypedClickListener that act on screens and models no file holds or describes: the
// designer's RSVPPhotoItemBinder, TextItemBinder and UnderlineTextItemBinder (0-2), the photo book
// size page's CALBookSizeContentView / CALBookSizeImageView / CALBookSizeInfo (7, 8) and
// FeaturedMyDealOverlayActivity with MDProductFactory.MDProductInfo (9); and the springboard cases
// 4-6, written against an earlier springboard (AppDiscoveryInfo, persistKeyMap, trackKeyMap,
// zoneType, the helper's links, installedLinks/fallbackLinks) than the one the tree holds, whose
// AppDiscoveryZoneView, SpringBoardDrawerListView and SpringBoardListView handle their own row taps
// (item.onClick, openAppStoreLoading). No project file constructs TypedClickListener.
// One function per case; only the "N ->" of the when-branch is left out.

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.graphics.shapes.StringBuildHelpers
import com.alnoro.wrenda.commonlibrary.data.PersistData
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.zalrolix.calendar.info.CALSKU
import com.zalrolix.calendar.workflow.pages.selectsize.model.CALBookSizeInfo
import com.zalrolix.fp.commonbusiness.springboard.AppDiscoveryInfo
import com.zalrolix.fp.commonbusiness.springboard.AppDiscoveryZoneView
import com.zalrolix.fp.commonbusiness.springboard.AppLinks
import com.zalrolix.fp.commonbusiness.springboard.SpringBoardDrawerListView
import com.zalrolix.fp.commonbusiness.springboard.SpringBoardHelper
import com.zalrolix.fp.commonbusiness.springboard.SpringBoardItem
import com.zalrolix.fp.commonbusiness.springboard.SpringBoardListView
import com.zalrolix.fp.commonbusiness.springboard.SprintBoardOrderEntity
import com.zalrolix.fp.commonbusiness.springboard.persistKeyMap
import com.zalrolix.fp.commonbusiness.springboard.trackKeyMap
import com.zalrolix.screens.mydeals.featured.FeaturedMyDealOverlayActivity
import com.zalrolix.screens.mydeals.upsell.MDProductFactory
import com.zalrolix.ucd.view.adapter.RSVPPhotoItemBinder
import com.zalrolix.ucd.view.adapter.TextItemBinder
import com.zalrolix.ucd.view.adapter.UnderlineTextItemBinder
import com.alnoro.jallator.tools.IntentUtils
import com.zalrolix.utils.MDAmplitudeEventHelper
import com.zalrolix.wrenda.workflow.pages.chooseyourphotobook.view.CALBookSizeContentView
import com.zalrolix.wrenda.workflow.pages.chooseyourphotobook.view.CALBookSizeImageView
import org.json.JSONException
import org.json.JSONObject

/** TypedClickListener case 0 */
internal fun TypedClickListener.case0(view: View) {
                val binder = owner as RSVPPhotoItemBinder
                val holder = payload as RSVPPhotoItemBinder.ViewHolder
                binder.items?.let {
                    // The position is checked against items before indexing. Null entries are
                    // skipped and do not trigger onItemClick.
                    if (it.size > holder.position && holder.position >= 0) {
                        binder.items!![holder.position]?.let(binder.onItemClick)
                    }
                }
}

/** TypedClickListener case 1 */
internal fun TypedClickListener.case1(view: View) {
    
                (owner as TextItemBinder).handleClick((payload as TextItemBinder.ViewHolder).item)}

/** TypedClickListener case 2 */
internal fun TypedClickListener.case2(view: View) {
    
                (owner as UnderlineTextItemBinder).handleClick((payload as UnderlineTextItemBinder.ViewHolder).item)}

/** TypedClickListener case 4 */
internal fun TypedClickListener.case4(view: View) {
                val zoneView = owner as AppDiscoveryZoneView
                val info = payload as AppDiscoveryInfo
                val helper = zoneView.appZoneDataHelper
                if (helper != null) {
                    val context = zoneView.context
                    val zoneType = info.zoneType
                    if (context != null) {
                        val link = helper.links.getLink(zoneType.appKey)
                        Log.i("AppDeepLink", "link: " + link)
                        // Event names depend on enum declaration order, so reordering zone types
                        // changes them. Ordinal 3 and any ordinal above 7 track nothing, but the
                        // link still opens.
                        val eventName = when (zoneType.ordinal) {
                            0 -> "click_fp_order_summary"
                            1 -> "click_pb_order_summary"
                            2 -> "click_pt_order_summary"
                            4 -> "click_fpa_order_summary"
                            5 -> "click_fc_order_summary"
                            6 -> "click_ink_order_summary"
                            7 -> "click_gift_order_summary"
                            else -> ""
                        }
                        if (!TextUtils.isEmpty(eventName)) {
                            // Any link containing "http" anywhere counts as "af". Everything else
                            // counts as "raw".
                            val params = StringBuildHelpers.singleEntryMap("link_type", if (link.contains("http")) "af" else "raw")
                            TrackRepository.getInstance()
                            TrackRepository.trackEvent(eventName, params, null)
                        }
                        if (!TextUtils.isEmpty(link)) {
                            IntentUtils.openLink(context, link)
                        }
                    }
                }
                // This runs for every kind 4 click, even when helper or context is null.
                AmplitudeEventHelper.orderSummaryScreenAppButtonTapped(info.trackingName)
}

/** TypedClickListener case 5 */
internal fun TypedClickListener.case5(view: View) {
                val drawerView = owner as SpringBoardDrawerListView
                val item = payload as SpringBoardItem
                val zoneType = item.zoneType
                val appKey = zoneType.appKey
                val persistKey = persistKeyMap[zoneType]
                val trackKey = trackKeyMap[zoneType]
                // Only zone types in trackKeyMap are tracked. persistKey records that the zone was
                // clicked.
                if (trackKey != null) {
                    val params = hashMapOf<String, Any>("result" to true)
                    params["link_type"] = if (SpringBoardHelper.getLink(appKey).contains("http")) "af" else "raw"
                    TrackRepository.getInstance()
                    TrackRepository.trackEvent(trackKey, params, null)
                }
                if (persistKey != null) {
                    PersistData.instance().putBoolean(persistKey, true)
                }
                // The item's own onClick replaces opening the link entirely.
                val onClick = item.onClick
                if (onClick != null) {
                    onClick(zoneType)
                } else {
                    val link = SpringBoardHelper.getLink(appKey)
                    android.util.Log.i("SpringBoardDrawerListView", "link: " + link)
                    IntentUtils.openLink(drawerView.context, link)
                }
}

/** TypedClickListener case 6 */
internal fun TypedClickListener.case6(view: View) {
                val listView = owner as SpringBoardListView
                val entity = payload as SprintBoardOrderEntity
                val zoneType = entity.zoneType
                val appKey = zoneType.appKey
                val persistKey = persistKeyMap[zoneType]
                // Zone types without a persistKey do nothing at all: no tracking and no link.
                if (persistKey != null) {
                    // The flag is written before the JSON is built. A JSONException then skips
                    // only the tracking, and the link below still opens.
                    try {
                        PersistData.instance().putBoolean(persistKey, true)
                        val json = JSONObject()
                        json.put("app", appKey)
                        val params = hashMapOf("params" to json.toString())
                        TrackRepository.getInstance()
                        TrackRepository.trackEvent("click_my_order_springboard", params, null)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    // Use the installed app's link when the app is installed, otherwise the fallback link.
                    var link = ""
                    // An empty appKey leaves the link empty, and openLink is still called with it.
                    if (appKey.length != 0) {
                        val installedLink = SpringBoardHelper.installedLinks[appKey] ?: ""
                        if (!AppLinks.hasInstall(appKey) || installedLink.length <= 0) {
                            val fallbackLink = SpringBoardHelper.fallbackLinks[appKey]
                            if (fallbackLink != null) {
                                link = fallbackLink
                            }
                        } else {
                            link = installedLink
                        }
                    }
                    android.util.Log.i("SpringBoardListView", "link: " + link)
                    IntentUtils.openLink(listView.context, link)
                }
}

/** TypedClickListener case 7 */
internal fun TypedClickListener.case7(view: View) {
                val contentView = owner as CALBookSizeContentView
                val sku = payload as CALSKU
                // The clicked view's text is parsed as an Int. Non-numeric text throws
                // NumberFormatException.
                contentView.contentItemListener?.onSkuClick(sku, (view as TextView).text.toString().toInt())
}

/** TypedClickListener case 8 */
// A null owner makes this click a no-op.
internal fun TypedClickListener.case8(view: View) {
                (owner as CALBookSizeImageView.ViewPagerItemListener?)?.onItemClick(
                    payload as CALBookSizeInfo
                )
}

/** TypedClickListener case 9 */
internal fun TypedClickListener.case9(view: View) {
                val activity = owner as FeaturedMyDealOverlayActivity
                val info = payload as MDProductFactory.MDProductInfo
                val productName = FeaturedMyDealOverlayActivity.getProductTrackingName(info)
                val upsellType = info.upsellType
                // A null upsell type is tracked with an empty name.
                val upsellName = if (upsellType != null) upsellType.typeName else ""
                MDAmplitudeEventHelper.getInstance()
                MDAmplitudeEventHelper.trackEvent("MyDeals.FeaturedProduct.NoThanks", upsellName, productName)
                TrackRepository.getInstance()
                TrackRepository.track("pcu_featured_product_no_click", null)
                // The activity finishes only after both events are tracked.
                activity.finish()
}
