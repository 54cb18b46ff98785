/*
 * Bundles several unrelated one-argument callbacks into one invocable object, with the behaviour
 * fixed by the index given at construction. Most cases are match predicates over SKUs, photo
 * slots, photos, assets and names. Others swap the list layout of a series fragment, record an
 * order value in a map, refresh a preview, look up a layout element, run a template query or
 * complete a future. The captured target and the call argument are cast per case.
 */
package com.zalrolix.screens.mydeals.upsell.product.dynamic

import android.text.TextUtils
import androidx.sqlite.SQLiteConnection
import com.zalrolix.screens.mydeals.upsell.ItemInfo
import com.zalrolix.screens.mydeals.upsell.MDProductFactory
import com.zalrolix.screens.mydeals.upsell.product.dynamic.model.DynamicPhoto
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.DynamicFragment
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.list.ListPageCarouselImpl
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.list.ListPageFlatImpl
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.list.ListPageNetflixImpl
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.list.SeriesPcuListFragment
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicLayout
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicPhotoSlot
import com.zalrolix.swbusiness.kt.PhotoItem
import com.zalrolix.ucd.database.UCDTemplateDao_Impl
import com.zalrolix.ucd.model.AssetsObject
import com.zalrolix.ucd.model.PhotoObject
import java.util.Locale
import java.util.concurrent.CompletableFuture
import org.json.JSONObject

/**
 * Single-argument action whose behaviour is selected by [caseIndex]; [target] is the
 * object the selected action works on.
 */
class DynamicActionHandler(
    val target: Any?, val caseIndex: Int
) : (Any?) -> Any? {
    /**
     * Each case casts target and arg to the types it expects, so a caller passing the wrong pair
     * for its caseIndex gets a ClassCastException. Cases that do not return a value fall through
     * to return Unit.
     * (Cases 18, 19, 21-28 and the old else replayed library code; see
     * DynamicActionHandlerLibraryCases.kt. Cases 6-9, 13, 14 and 20 drive editor views and
     * screens no file holds; see DynamicActionHandlerScreenCases.kt.)
     */
    override fun invoke(arg: Any?): Any? {
        when (caseIndex) {
            0 -> {
                with(target as MDProductFactory.MDSKUInfo) {
                    val item = arg as ItemInfo
                    return sku == item.sku
                }
            }

            1 -> {
                with(target as DynamicPhoto){
                    return TextUtils.equals((arg as DynamicPhotoSlot).id, slotId)
                }
            }
            2 -> {
                with(target as SeriesPcuListFragment) {
                    // A null argument and any string other than "2up", "carousel" or "netflix"
                    // both throw, and the fragment's impl is replaced before any view is touched.
                    this.impl = when (arg as String? ?: throw Exception("Unknown UIType")) {
                        "2up" -> ListPageFlatImpl(this)
                        "carousel" -> ListPageCarouselImpl(this)
                        "netflix" -> ListPageNetflixImpl(this)
                        else -> throw Exception("Unknown UIType")
                    }
                    // The container is cleared first so only the new implementation's root layout
                    // is shown; onShown runs before reload, so the page is attached when it starts
                    // loading.
                    contentContainer.removeAllViews()
                    contentContainer.addView(impl!!.rootLayout)
                    impl?.onShown()
                    impl!!.reload()
                }
            }
            // A second call overwrites the earlier "orig_order" value; the previous value returned
            // by put is discarded, so this case returns Unit.
            3 -> {
                (target as HashMap<String, String>).put(
                    "orig_order",
                    arg as String
                )
            }

            4 -> {
                // The match ignores case, but only the item name is trimmed: JSON "Latte" matches
                // item " latte ", while JSON " Latte" does not match item "latte".
                return (arg as JSONObject).optString("name").lowercase(Locale.getDefault()) == (target as ItemInfo).name.trim().lowercase(Locale.getDefault())
            }

            5 -> {
                with(target as DynamicFragment){
                    // When canRefresh is false the call does nothing.
                    if (canRefresh()) {
                        previewController.refresh()
                    }
                }
            }

            10 -> {
                return (target as DynamicLayout).findElement(arg as String)
            }
            11 -> {
                return (arg as PhotoItem).id == (target as PhotoItem).id
            }
            12 -> {
                return UCDTemplateDao_Impl.queryTemplates(target as UCDTemplateDao_Impl, arg as SQLiteConnection)
            }
            // A null argument completes the future with null; completing an already completed
            // future has no effect.
            15 -> {
                (target as CompletableFuture<Long>).complete(arg as Long?)
            }
            16 -> {
                // A null target makes the right side null, so it matches only an argument whose id
                // is also null.
                return (arg as AssetsObject).id == (target as AssetsObject?)?.id
            }
            17 -> {
                with(target as PhotoObject) {
                    val photo = arg as PhotoObject
                    // Photos match on equal id, or on a shared positive groupId: groups 5 and 5
                    // match, while 0 and 0 never do because a null groupId counts as 0.
                    return photo.id == id || ((photo.groupId ?: 0) > 0 && photo.groupId == groupId)
                }
            }
        }
        // Indices with no branch, and the cases that return no value, end here.
        return Unit
    }

}
