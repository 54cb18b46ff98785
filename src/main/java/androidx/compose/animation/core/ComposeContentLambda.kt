/*
 * Packs sixteen different callbacks into one Function2, picked by kind, with captured holding the
 * single object each branch needs. Most branches call a composable with the Composer passed as
 * first, plus offset with its lowest bit set and passed through updateChangedFlags. Three branches
 * use offset as plain data instead. In kind 2 it is the pager item index, in kind 6 a width used
 * for centring, and in kind 13 a pixel amount subtracted from an item width. Kinds 6 and 13 take
 * Views or view holders rather than a Composer.
 */
package androidx.compose.animation.core

import android.graphics.Point
import android.graphics.Rect
import android.view.View
import androidx.compose.foundation.lazy.layout.LazySaveableStateHolderKt
import androidx.compose.foundation.lazy.layout.MutableIntervalList
import androidx.compose.foundation.pager.PagerIntervalContent
import androidx.compose.foundation.pager.PagerLazyLayoutItemProvider
import androidx.compose.foundation.pager.PagerScopeImpl
import androidx.compose.foundation.text.CoreTextFieldKt
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.navigation.compose.DialogHostKt
import androidx.navigation.compose.DialogNavigator
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.MyDealsSDKManager
import com.zalrolix.fpa.composeview.OverlayCarouselViewKt
import com.zalrolix.fpa.pages.fragment.DesignerFragment
import com.zalrolix.fpa.pages.fragment.PDPFragmentKt
import com.zalrolix.mydeaslib.databinding.MdAdapterCategorySeriesPcuBinding
import com.zalrolix.mydeaslib.series.MTBindingViewHolder
import com.zalrolix.myorders.orderdetail.reprint.BookCoverParams
import com.zalrolix.myorders.orderdetail.reprint.ReprintItemsFragmentKt
import com.zalrolix.myorders.orderdetail.reprint.ReprintViewModel
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager
import com.zalrolix.screens.select.template.MDSelectTemplateFragment
import com.zalrolix.swbusiness.components.categories.views.CategoryViewKt
import com.zalrolix.tracklib.StorageBoxDesignFilterClickedEvent
import com.zalrolix.tracklib.TrackEventManager
import com.zalrolix.ucd.model.DetailInfo
import com.zalrolix.ucd.uistate.UCDSelectLayoutItem
import com.zalrolix.ucd.view.UCDSelectSentimentViewKt
import unnamed.OverlayInfoItem
import unnamed.PdpDetailData

/**
 * Every kind from 0 to 14 has its own branch, and the else branch takes every other value. A kind
 * that does not match the type of captured fails at the cast.
 */
class ComposeContentLambda(val captured: Any?, val offset: Int, val kind: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                val c1 = captured as InfiniteTransition
                // Here offset is a changed-flags value. Bit 0 is ORed in before
                // updateChangedFlags, and the same pattern repeats in every composable branch
                // below.
                c1.a(first as Composer, RecomposeScopeImplKt.updateChangedFlags(offset or 1))
            }
            1 -> {
                val c1 = captured as Function3<*, *, *, *>
                LazySaveableStateHolderKt.LazySaveableStateHolderProvider(
                    c1,
                    first as Composer,
                    RecomposeScopeImplKt.updateChangedFlags(offset or 1)
                )
            }
            2 -> {
                val c1 = captured as PagerLazyLayoutItemProvider
                run {
                    val composer = first as Composer
                    val changed = second as Int
                    // Runs the body unless the low two bits of changed equal 2 and the composer
                    // permits skipping. Otherwise the group is skipped so the previous output
                    // stays in place.
                    if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                        if (isTraceInProgress()) {
                            traceEventStart(
                                1142237095,
                                changed,
                                -1,
                                "androidx.compose.foundation.pager.PagerLazyLayoutItemProvider.Item.<anonymous> (LazyLayoutPager.kt:210)"
                            )
                        }
                        // Here offset is the item's global index across all intervals.
                        val localIndex = offset
                        // The list read through c1.b.e() is indexed by the global position and
                        // returns the interval holding that item.
                        val interval = (c1.b.e() as MutableIntervalList<*>)[localIndex]
                        // Converts to an index local to the interval. Example: with intervals
                        // starting at 0 and 5, global index 7 falls in the second interval and
                        // gives 7 - 5 = 2.
                        val indexInPage = localIndex - interval.startIndex
                        (interval.value as PagerIntervalContent).item.invoke(PagerScopeImpl, indexInPage, composer, 0)
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    } else {
                        composer.skipToGroupEnd()
                    }
                }
            }
            3 -> {
                val c1 = captured as TextFieldSelectionManager
                CoreTextFieldKt.TextFieldCursorHandle(
                    c1,
                    first as Composer,
                    RecomposeScopeImplKt.updateChangedFlags(offset or 1)
                )
            }
            4 -> {
                val c1 = captured as TextLinkScope
                c1.a(first as Composer, RecomposeScopeImplKt.updateChangedFlags(offset or 1))
            }
            5 -> {
                val c1 = captured as DialogNavigator
                DialogHostKt.DialogHost(c1, first as Composer, RecomposeScopeImplKt.updateChangedFlags(offset or 1))
            }
            6 -> {
                val c1 = captured as MDSelectTemplateFragment
                run {
                    // In this branch first is an item index and second is the tapped item's View,
                    // not a Composer.
                    val index = first as Int
                    val itemView = second as View
                    val visibleRect = Rect()
                    c1.getBinding().recyclerView.getChildVisibleRect(itemView, visibleRect, Point())
                    // Scrolls so that the tapped item ends up centered in the list.
                    val scrollX = visibleRect.left - (offset - itemView.width) / 2
                    c1.getBinding().recyclerView.smoothScrollBy(scrollX, 0)

                    // The category is selected after the scroll starts, so the selection change
                    // does not wait for the animation.
                    c1.selectCategory(index)

                    // The tracking event fires only when the current upsell product type counts as
                    // a storage-box type.
                    if (MyDealsSDKManager.isStorageBoxType(MDUpsellManager.getInstance().getProductType())) {
                        TrackEventManager.track(StorageBoxDesignFilterClickedEvent())
                    }
                }
            }
            7 -> {
                val c1 = captured as OverlayInfoItem
                OverlayCarouselViewKt.OverlayView(c1, first as Composer, RecomposeScopeImplKt.updateChangedFlags(offset or 1))
            }
            8 -> {
                val c1 = captured as DesignerFragment
                c1.DesignerContent(first as Composer, RecomposeScopeImplKt.updateChangedFlags(offset or 1))
            }
            9 -> {
                val c1 = captured as DetailInfo
                PDPFragmentKt.DetailInfoView(c1, first as Composer, RecomposeScopeImplKt.updateChangedFlags(offset or 1))
            }
            10 -> {
                val c1 = captured as PdpDetailData
                PDPFragmentKt.PDPDetailView(c1, first as Composer, RecomposeScopeImplKt.updateChangedFlags(offset or 1))
            }
            11 -> {
                val c1 = captured as BookCoverParams
                ReprintItemsFragmentKt.BookCover(c1, first as Composer, RecomposeScopeImplKt.updateChangedFlags(offset or 1))
            }
            12 -> {
                val c1 = captured as ReprintViewModel
                ReprintItemsFragmentKt.ReprintItemsScreen(
                    c1,
                    first as Composer,
                    RecomposeScopeImplKt.updateChangedFlags(offset or 1)
                )
            }
            13 -> {
                val c1 = captured as MdAdapterCategorySeriesPcuBinding
                run {
                    // first is a view holder and second is not read.
                    val holder = first as MTBindingViewHolder
                    val itemView = holder.itemView
                    val layoutParams = itemView.layoutParams
                    // Example: on a 1080 px screen with offset 20, the width is 1080 / 2.8 - 20 ≈
                    // 365.7, which toInt truncates to 365.
                    layoutParams.width =
                        (DeviceUtil.getScreenWidth(c1.pcuView.context).toFloat() / 2.8 - offset).toInt()
                    // Reassigning layoutParams is what makes the view pick up the new width.
                    itemView.layoutParams = layoutParams
                }
            }
            14 -> {
                val c1 = captured as View
                CategoryViewKt.CategoryAndroidView(c1, first as Composer, RecomposeScopeImplKt.updateChangedFlags(offset or 1))
            }
            else -> {
                val c1 = captured as UCDSelectLayoutItem.UCDSentimentOption
                UCDSelectSentimentViewKt.UCDSelectSentimentItem(
                    c1,
                    first as Composer,
                    RecomposeScopeImplKt.updateChangedFlags(offset or 1)
                )
            }
        }
        // The result is always Unit, so callers get nothing back from any branch.
        return Unit
    }
}
