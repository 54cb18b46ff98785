/*
 * Packs many small one-argument filters and mappings over unrelated types (gallery beans, cart
 * items, SKU infos, JSON, views) into one Function1 class, with the branch chosen by the integer
 * filterType fixed at construction. Each call casts its argument to the type that branch expects
 * and returns a Boolean, a converted value, Unit or null, so callers must pass the matching type
 * and cast the result themselves. Instances hold only filterType, but some branches read shared
 * managers such as GalleryMimeTypeManager or MDUpsellManager on every call.
 */
package com.zalrolix.gallerylib.googledrive.repository

import android.text.TextUtils
import android.view.View
import com.onedrive.sdk.extensions.Item
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.tools.graphics.ImageUtil
import com.zalrolix.calendar.info.CALSKU
import com.zalrolix.common.MDCart
import com.zalrolix.gallerylib.exp.isSquare
import com.zalrolix.gallerylib.googledrive.bean.GoogleDriveBean
import com.zalrolix.gallerylib.googlephoto.bean.PickedMediaItem
import com.zalrolix.gallerylib.instagram.bean.InstagramBean
import com.zalrolix.gallerylib.local.bean.Folder
import com.zalrolix.gallerylib.local.bean.LocalBean
import com.zalrolix.gallerylib.manager.GalleryMimeTypeManager
import com.zalrolix.gallerylib.onedrive.bean.OneDriveBean
import com.zalrolix.gallerylib.smartalbum.SmartAlbum
import com.zalrolix.myorders.orderdetail.reprint.ReprintItem
import com.zalrolix.pay.braintreepayments.BrainTreeDeviceDataUtil
import com.zalrolix.screens.mydeals.upsell.MDProductFactory
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager
import com.zalrolix.screens.mydeals.upsell.product.dynamic.model.DynamicPhoto
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.formview.bean.ColorPreviewItem
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.formview.widget.BaseFormWidget
import org.json.JSONObject

// Shared function object; filterType selects which filter or mapping is applied.
class GalleryItemFilter(private val filterType: Int) :
    Function1<Any?, Any?> {
    /**
     * A wrong argument type for the chosen branch throws ClassCastException rather than returning
     * false.
     */
    override fun invoke(p1: Any?): Any? {
        return when (filterType) {
            LAMBDA_FILTER_SQUARE -> (p1 as GoogleDriveBean).isSquare
            // True means unsupported: the picked item's mime type is absent from the supported
            // list.
            LAMBDA_FILTER_NO_SUPPORT_MIME -> !GalleryMimeTypeManager.getMimeTypes().contains((p1 as PickedMediaItem).galleryMimeType)
            LAMBDA_FILTER_SQUARE_PICKED -> (p1 as PickedMediaItem).isSquare
            // True for any media type other than IMAGE and CAROUSEL_ALBUM, e.g. VIDEO gives true;
            // the next branch computes the same thing.
            LAMBDA_FILTER_IGManager_SUPPORT_VEDIO -> (p1 as InstagramBean).media_type != "IMAGE" && p1.media_type != "CAROUSEL_ALBUM"
            LAMBDA_FILTER_IG_UseFragment_SUPPORT_VEDIO -> (p1 as InstagramBean).media_type != "IMAGE" && p1.media_type != "CAROUSEL_ALBUM"
            // Maps an Int step to a Float scale, e.g. 4 gives 4 * 0.05 + 1.0 = 1.2f.
            LAMBDA_IG_LIST_FILTER_LAYOUT_ERROR_HORIZONTAL_PAGE_MARGIN -> (p1 as Int) * 0.05f + 1.0f
            // Formats with the default locale, e.g. 0.456f gives "0.46", and the decimal separator
            // follows the device locale.
            LAMBDA_IG_LIST_FILTER_LAYOUT_ERROR_CONSTRAINT_VERTICAL_BIAS -> String.format("%.2f", p1 as Float)
            // Appends a descending-order suffix to a column name, e.g. "date" becomes "date desc".
            LAMBDA_COMMON_SORT_BY_DEC -> "${p1 as String} desc"
            LAMBDA_LOCAL_FILTER_SQUARE -> (p1 as LocalBean).isSquare
            // True only when the folder id equals one of the four reserved ids; the list is
            // rebuilt on every call.
            LAMBDA_LOCAL_YEARS_FILTER_LOCALYEARS -> listOf(
                Folder.RESERVED_ID_FIRST,
                Folder.RESERVED_ID_SECOND,
                Folder.RESERVED_ID_THIRD,
                Folder.RESERVED_ID_FOURTH
            ).contains((p1 as Folder).id)

            LAMBDA_LOCAL_YEARS_FILTER_YEARS -> (p1 as Folder).folderType == Folder.FolderType.FOLDER_TYPE_YEARS_TITLE
            // Folders are always kept; items that are neither folder nor file give false.
            LAMBDA_ONEDRIVE_REPOSITORYV2_ITEMLIST_FILTER_FOLDERS_FILES     -> {
                (p1 as Item).let {
                    val isFolder = it.folder != null
                    if (isFolder) {
                        true
                    } else {
                        if (it.file == null) {
                            false
                        } else {
                            // Files are kept only with a supported mime type
                            GalleryMimeTypeManager.getMimeTypes().contains(it.file.mimeType)
                        }
                    }
                }
            }
            // Both ids share one square check.
            LAMBDA_ONEDRIVE_CHILDREN_MEDIUMTHUMBNAIL,
                LAMBDA_ONEDRIVE_CHILDREN_MEDIUMTHUMBNAIL_EMPTY_FILTER -> (p1 as OneDriveBean).isSquare

            // Only checks the argument type and returns Unit; the next such branch does the same.
            LAMBDA_SA_GRIDVIEW_ITEM_NOOP -> {
                p1 as SmartAlbum
                Unit
            }

            LAMBDA_REPRINT_ITEM -> {
                p1 as ReprintItem
                Unit
            }
            LAMBDA_REPRINT_ITEM_KEY -> (p1 as ReprintItem).key


            // Runs device data collection for its side effect and returns null.
            LAMBDA_BRAINTREE_DATA_COLLECT -> {
                BrainTreeDeviceDataUtil.collectDeviceData(p1 as String)
                null
            }
            // True only for null; a non-null value of another type throws instead of giving false.
            LAMBDA_DYNAMIC_PHOTO_MISSING -> (p1 as DynamicPhoto?) == null


            // Passes when the app is the SA build or the item is not marked non-SA, and its mime
            // type is not exactly "image/png"; TextUtils.equals treats a null mime type as
            // unequal, so it passes that part.
            LAMBDA_MDFLATIMAGEFRAGMENT ->

                (AppInfo.isSAApp() || !(p1 as MDCart.MDCartItem).isNonSa) && !TextUtils.equals((p1 as MDCart.MDCartItem).mimeType, "image/png")

            LAMBDA_MDFLATIMAGEFRAGMENT_SA -> {
                (p1 as CALSKU).isEnabled
            }


            // Shape comes from the item's width and height; only PORTRAIT gives true here, and the
            // next branch keys on SQUARE.
            LAMBDA_MDFULLSCREENIMAGEACTIVITY_PORTRAIT -> {
                val item = p1 as MDCart.MDCartItem
                ImageUtil.getImageShape(item.width, item.height) == ImageUtil.Shape.PORTRAIT
            }

            LAMBDA_MDFULLSCREENIMAGEACTIVITY_SQUARE -> {
                val item = p1 as MDCart.MDCartItem
                ImageUtil.getImageShape(item.width, item.height) == ImageUtil.Shape.SQUARE
            }
            // Reads the upsell's default sku at call time, so results follow later changes of it.
            LAMBDA_MDPRODUCTFACTORY_MDSKUINFO -> {
                (p1 as MDProductFactory.MDSKUInfo).skuId.equals(MDUpsellManager.getInstance().defaultSku)

            }
            // A mapping: builds a new ColorPreviewItem from each JSON object.
            LAMBDA_COLORPREVIEWSELECTORVIEW_COLORPREVIEWLITEM -> {
                ColorPreviewItem(p1 as JSONObject)
            }
            // A non-View argument throws rather than giving false; the two collect branches and
            // the else branch run the same test.
            LAMBDA_FORMCONTAINERVIEW_CHECKFORM -> {
                (p1 as View) is BaseFormWidget
            }
            // Returns the same object typed as BaseFormWidget, throwing if it is not one.
            LAMBDA_FORMCONTAINERVIEW_CASTFORM -> {
                p1 as BaseFormWidget
            }
            LAMBDA_FORMCONTAINERVIEW_COLLECTALLWIDGETS -> {
                (p1 as View) is BaseFormWidget
            }
            LAMBDA_FORMCONTAINERVIEW_COLLECTCHECKBOXGROUPLIST -> {
                (p1 as View) is BaseFormWidget
            }
            else -> (p1 as View) is BaseFormWidget
        }
    }

    /**
     * Ids run 0 to 28 as plain vals; each id needs its own branch above, since an unmatched id
     * falls into the else branch and is treated as a View test.
     */
    companion object {
        val LAMBDA_FILTER_SQUARE = 0
        val LAMBDA_FILTER_NO_SUPPORT_MIME = 1
        val LAMBDA_FILTER_SQUARE_PICKED = 2
        val LAMBDA_FILTER_IGManager_SUPPORT_VEDIO = 3
        val LAMBDA_FILTER_IG_UseFragment_SUPPORT_VEDIO = 4
        val LAMBDA_IG_LIST_FILTER_LAYOUT_ERROR_HORIZONTAL_PAGE_MARGIN = 5
        val LAMBDA_IG_LIST_FILTER_LAYOUT_ERROR_CONSTRAINT_VERTICAL_BIAS = 6
        val LAMBDA_COMMON_SORT_BY_DEC = 7
        val LAMBDA_LOCAL_FILTER_SQUARE = 8
        val LAMBDA_LOCAL_YEARS_FILTER_LOCALYEARS = 9
        val LAMBDA_LOCAL_YEARS_FILTER_YEARS = 10
        val LAMBDA_ONEDRIVE_REPOSITORYV2_ITEMLIST_FILTER_FOLDERS_FILES = 11
        val LAMBDA_ONEDRIVE_CHILDREN_MEDIUMTHUMBNAIL = 12
        val LAMBDA_ONEDRIVE_CHILDREN_MEDIUMTHUMBNAIL_EMPTY_FILTER = 13
        val LAMBDA_SA_GRIDVIEW_ITEM_NOOP = 14
        val LAMBDA_REPRINT_ITEM = 15
        val LAMBDA_REPRINT_ITEM_KEY = 16
        val LAMBDA_BRAINTREE_DATA_COLLECT = 17
        val LAMBDA_DYNAMIC_PHOTO_MISSING = 18
        val LAMBDA_MDFLATIMAGEFRAGMENT = 19
        val LAMBDA_MDFLATIMAGEFRAGMENT_SA = 20
        val LAMBDA_MDFULLSCREENIMAGEACTIVITY_PORTRAIT = 21
        val LAMBDA_MDFULLSCREENIMAGEACTIVITY_SQUARE = 22
        val LAMBDA_MDPRODUCTFACTORY_MDSKUINFO = 23
        val LAMBDA_COLORPREVIEWSELECTORVIEW_COLORPREVIEWLITEM = 24
        val LAMBDA_FORMCONTAINERVIEW_CHECKFORM = 25
        val LAMBDA_FORMCONTAINERVIEW_CASTFORM = 26
        val LAMBDA_FORMCONTAINERVIEW_COLLECTALLWIDGETS = 27
        val LAMBDA_FORMCONTAINERVIEW_COLLECTCHECKBOXGROUPLIST = 28
    }
}
