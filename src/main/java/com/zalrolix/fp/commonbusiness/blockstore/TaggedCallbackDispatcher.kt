/*
 * Routes callbacks from many listener and Rx interfaces to the object stored in target, with the
 * int tag picking which typed action runs. Each interface method starts by casting target to the
 * type that method or tag expects, then calls into it or into a static helper of that type.
 * Several methods switch on tag with a when block. subscribe, onItemClick for colour previews,
 * onLoadMore, addTheme, create and onFailure ignore tag and assume a single target type. The
 * target and tag must therefore be paired at construction, because a mismatched pair throws
 * ClassCastException when the callback fires.
 */
package com.zalrolix.fp.commonbusiness.blockstore

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.alnoro.wrenda.commonlibrary.tools.FBYMD5Utils
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.alnoro.wrenda.commonlibrary.tools.network.JSONUtil
import com.zalrolix.MyDealStatusManager
import com.zalrolix.MyDealsSDKManager
import com.zalrolix.common.MDResourceHelper
import com.zalrolix.fplib.FPLib
import com.zalrolix.fplib.FPLocalize
import com.zalrolix.fplib.facedetection.WDFaceResult
import com.zalrolix.fplib.workflow.edit.gesture.GoogleDriveDownloadImageTask
import com.zalrolix.fplib.workflow.selectphoto.v2.RemoteUrlManager
import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.gallerylib.bean.GroupDivision
import com.zalrolix.gallerylib.fragment.BasePhotoFragment
import com.zalrolix.gallerylib.googlephoto.fragment.PickerPhotoListPage
import com.zalrolix.gallerylib.googlephoto.viewmodel.GoogleViewModel
import com.zalrolix.gallerylib.manager.GalleryPreviewManager
import com.zalrolix.gallerylib.preview.fragment.PreviewFragment
import com.zalrolix.helper.BaseAppInstallHelper
import com.zalrolix.photoart.R
import com.zalrolix.repository.FPABTestRepository
import com.zalrolix.repository.MyDealsRepository
import com.zalrolix.screens.mydeals.list.MyDealsListActivity
import com.zalrolix.screens.mydeals.upsell.AppInstallTracking
import com.zalrolix.screens.mydeals.upsell.MDProductFactory
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager
import com.zalrolix.screens.mydeals.upsell.base.BaseSizeTypesHelper
import com.zalrolix.screens.mydeals.upsell.holidaycard.template.MDHolidayCardTemplateManager
import com.zalrolix.screens.mydeals.upsell.page.MDFullScreenPoActivity
import com.zalrolix.screens.mydeals.upsell.product.McRibDeluxe.DeluxeDepthFragment
import com.zalrolix.screens.mydeals.upsell.product.McRibDeluxe.DeluxeSizeFragment
import com.zalrolix.screens.mydeals.upsell.product.McRibDeluxe.McRibDeluxeDataHelper
import com.zalrolix.screens.mydeals.upsell.product.McRibDeluxe.McRibDeluxeFragment
import com.zalrolix.screens.mydeals.upsell.product.custommessage.aimessage.views.ChatGPTAnimWrapperView
import com.zalrolix.screens.mydeals.upsell.product.custommessage.aimessage.views.WandAnimEndListener
import com.zalrolix.screens.mydeals.upsell.product.custommessage.aimessage.views.WandAnimFailureListener
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.formview.widget.ColorPreviewSelectorView
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.formview.bean.ColorPreviewItem
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.viewfactory.SizePickerAndQtyFactory
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicTheme
import com.zalrolix.screens.mydeals.upsell.product.giftscorner.util.ImageUtils
import com.zalrolix.screens.mydeals.upsell.product.multipcu.MultiPCUHelper
import com.zalrolix.screens.mydeals.upsell.product.multipcu.MultiPCUItem
import com.zalrolix.screens.mydeals.upsell.product.multipcu.MultiPcuActivity
import com.zalrolix.screens.mydeals.upsell.product.pca.MDStaticPCAActivity
import com.zalrolix.screens.mydeals.upsell.template.PhotoFrameTemplate
import com.zalrolix.smsoptin.SMSTextOptInOverlay
import com.zalrolix.taskmanager.TaskEventListener
import com.zalrolix.views.AddAnotherDialog
import com.zalrolix.views.SizeAndCountPickerDialog
import com.zalrolix.views.StaggeredAdapter
import com.zalrolix.views.dialog.DeluxeItem

import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

import java.util.UUID

import org.json.JSONArray
import org.json.JSONObject

/**
 * Shared callback for many listener interfaces: [tag] selects the behaviour and [target] is the
 * object it acts on.
 */
class TaggedCallbackDispatcher(val target: Any, val tag: Int) :
    OnSuccessListener<Any?>,
    OnFailureListener,
    Consumer<Any>,
    Function<Any, Any>,
    OnItemChildClickListener,
    OnLoadMoreListener,
    AddAnotherDialog.ClickCallBack,
    SizeAndCountPickerDialog.ResultListener,
    MDResourceHelper.OnImageLoadedListener,
    StaggeredAdapter.OnItemClickListener,
    ObservableOnSubscribe<Any>,
    OnItemClickListener,
    JSONUtil.JSONIterator,
    TaskEventListener.Factory {

    /**
     * [ObservableOnSubscribe]
     */
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        // subscribe does not read tag; the target must be the wand animation wrapper view.
        val target = target as ChatGPTAnimWrapperView

        // The failure listener and the end listener below get the same emitter, so either
        // animation outcome reports into the same subscription.
        target.wandLottie.setFailureListener(
            WandAnimFailureListener(
                target,
                emitter
            )
        )
        // Each call to subscribe passes its own emitter to both listeners, so a new subscriber is
        // tied to the listeners registered for it.
        target.wandLottie.addAnimatorListener(
            WandAnimEndListener(
                target,
                emitter
            )
        )
    }

    /**
     * [Consumer]
     */
    override fun accept(value: Any) {
        // Tags 4, 12 and 14 have their own branches here; every other tag falls through to the
        // image error callback.
        when (tag) {
            // The target is a java.util.function.Consumer, and the emitted value must be a face
            // detection result.
            4 -> (target as java.util.function.Consumer<WDFaceResult>).accept(value as WDFaceResult)

            // The repository and the loaded deals response are both passed to its static handler.
            12 -> MyDealsRepository.onDealsLoaded(target as MyDealsRepository, value as JSONObject)

            14 -> {
                val data = target as MDProductFactory.MDProductInfo
                val response = value as JSONObject
                // optJSONObject gives null when "ab_test" is missing or is not an object, so the
                // A/B data is only stored when the response carries it.
                val abTest = response.optJSONObject("ab_test")
                if (abTest != null) {
                    FPABTestRepository.addABTestJSON(
                        data.productCode,
                        abTest
                    )
                    // The model is read back after the add, so the user property reflects the JSON
                    // just stored; for product code "P1" the property name is "ABTest.P1".
                    val model = FPABTestRepository.getABTestModel(data.productCode)
                    if (model != null) {
                        AmplitudeEventHelper.setUserProperty(
                            "ABTest." + data.productCode,
                            model.getAbResult()
                        )
                    }
                }
                // Runs whether or not ab_test was present, so the pending entry for this product
                // code is cleared on every response.
                FPABTestRepository.pendingABResult.remove(data.productCode)
            }

            else -> {
                // The emitted value is ignored; only the error hook on the target is called.
                val error = target as ImageUtils.ImageProcessedCallbackOnError
                error.onError()
            }
        }
    }

    /**
     * [Function]
     */
    override fun apply(value: Any): Any {
        // Tag 6 verifies a Google Drive download; any other tag maps a Boolean to a holiday card
        // template load result.
        return when (tag) {
            6 -> {
                val target = target as GoogleDriveDownloadImageTask
                // The destination is filesDir + "/source-gd-" + the MD5 hash of the photo path, so
                // the same source path always maps to the same local file; appContext must be set,
                // or !! throws.
                val path = FPLib.getInstance().appContext!!
                    .filesDir.absolutePath +
                        "/source-gd-" + FBYMD5Utils.getStringHash(target.photo.path)
                // The helper is given the remote path, the photo id and the destination, and
                // returns the local location it produced.
                val local =
                    RemoteUrlManager.googleDriveLocalUrl(target.photo.path, target.photo.id, path)
                // An empty result or a checksum mismatch means the download is not usable
                if (TextUtils.isEmpty(local) || FBYMD5Utils.getFileHash(local) != target.photo.checkSum) {
                    ""
                } else {
                    // On success the computed destination path is returned, not the value of
                    // local; callers get an empty string otherwise.
                    path
                }
            }
            else -> {
                // The value must be a Boolean; the manager's static mapper builds the result.
                MDHolidayCardTemplateManager.mapLoadResult(
                    target as MDHolidayCardTemplateManager,
                    value as Boolean
                )
            }
        }
    }

    /**
     * [OnItemChildClickListener]
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Tag 7 handles gallery select-all, tag 10 handles loading more Google photos, and any
        // other tag handles Multi-PCU row buttons.
        when (tag) {
            7 -> {
                val target = target as BasePhotoFragment<*, *>
                // getOrNull returns null for an out-of-range position, and rows that are not
                // gallery beans are ignored.
                val item = adapter.data.getOrNull(position)
                val baseGalleryBean: BaseGalleryBean? = if (item is BaseGalleryBean) item else null
                if (baseGalleryBean != null) {
                    // Only the select-all view reacts, and only on group division rows.
                    if (view.id == R.id.tv_select_all) {
                        val groupDivision: GroupDivision? = if (baseGalleryBean is GroupDivision) baseGalleryBean else null
                        if (groupDivision != null) {
                            target.onSelectAllClicked(adapter, groupDivision)
                        }
                    }
                }
            }

            10 -> {
                val target = target as PickerPhotoListPage
                // Other child views of the row are ignored for this tag.
                if (view.id == R.id.btn_add_more_photo) {
                    (target.viewModelGoogle.value as GoogleViewModel).requestMorePhotos("click")
                }
            }
            else -> {
                // The adapter data is indexed directly, so position must lie within the target
                // adapter's list.
                val target = target as MultiPcuActivity
                val data = target.adapter.data[position] as MultiPCUItem
                if (view.id == R.id.cta) {
                    // The same CTA url is sent in the tracking event and then used for the link or
                    // the upsell.
                    val cta = data.cta_button_url
                    AppInstallTracking.trackingEvent(
                        "multi_app_pcu_click",
                        hashMapOf(
                            "params[tap_link]" to cta
                        )
                    )
                    // isNullOrEmpty covers both a null list and an empty one.
                    if (data.products.isNullOrEmpty()) {
                        // Without a list of products, just open the app link.
                        BaseAppInstallHelper.openAppLink(cta)
                    } else {
                        val json = JSONObject()
                        // The product list is wrapped under the "products" key, which is the JSON
                        // shape passed to createProductInfo.
                        json.putOpt("products", JSONArray(data.products))

                        val productInfo = MDProductFactory.getInstance().createProductInfo(json, false)
                        // When no product info can be built, nothing is launched, but
                        // pendingScroll is still set below.
                        if (productInfo != null) {
                            MDProductFactory.getInstance().registerProductInfo(productInfo)
                            // The upsell starts from whatever activity AppInfo reports as current,
                            // not from the target activity.
                            val thisActivity = AppInfo.getThisActivity()
                            MDUpsellManager.getInstance()
                                .startUpsell(thisActivity, MultiPCUHelper.upsellContext, productInfo, MDUpsellFrom.NORMAL_POST_PCU, true, "multi-pcu", cta)
                        }
                    }
                    // Set after either CTA branch, whether the app link or the upsell path ran.
                    target.pendingScroll = true
                } else if (view.id == R.id.btn_no_thanks) {
                    // The row is removed before saveOrFinish runs, so the callback sees the
                    // adapter without it.
                    target.adapter.removeAt(position)
                    // Called only for the no-thanks button, after the row has left the adapter.
                    target.saveOrFinish()
                }
            }
        }
    }

    /**
     * [OnItemClickListener]
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Ignores tag; the target is the colour preview selector and every row is assumed to be a
        // ColorPreviewItem.
        val target = target as ColorPreviewSelectorView
        // Clear the flag on the currently selected item, then set it on the clicked item
        val cancelSelectedItem = target.adapter.data.firstOrNull { (it as ColorPreviewItem).isSelected } as ColorPreviewItem?
        cancelSelectedItem?.isSelected = false
        // Clearing runs before setting, so clicking the item that is already selected leaves it
        // selected after both steps.
        target.adapter.notifyItemChanged(target.adapter.getItemPosition(cancelSelectedItem))
        // An out-of-range position yields null, which leaves nothing selected and passes null to
        // updatePreview.
        val selectedItem = target.adapter.data.getOrNull(position) as ColorPreviewItem?
        selectedItem?.isSelected = true
        target.adapter.notifyItemChanged(position)

        // The preview updates before either listener runs, so listeners see the new formValue.
        target.updatePreview(selectedItem)

        // Trigger content change listener
        target.contentChangeListener?.invoke(target.formValue, target)

        // Trigger content change debounce listener
        target.contentDebounceChangeListener?.invoke(target.formValue, target)
    }

    /**
     * [OnLoadMoreListener]
     */
    override fun onLoadMore() {
        // Ignores tag; the target must be the preview fragment.
        val target = target as PreviewFragment
        // Source and page UUID are read once outside the lock, so every listener receives the same
        // pair.
        val source = target.getSource()
        val pageUUID = target.getPageUUID()
        // Notify every registered preview listener while holding the listener collection's lock.
        synchronized(GalleryPreviewManager.listeners) {
            // Iteration happens inside the synchronized block on the same collection, so the list
            // is not walked while another thread that locks it changes it.
            for (listener in GalleryPreviewManager.listeners) {
                listener.onLoadMoreRequested(source, pageUUID)
            }
        }
    }

    /**
     * [StaggeredAdapter.OnItemClickListener]
     */
    override fun onItemClick(item: DeluxeItem) {
        // Tag 18 updates the depth page and its preview; any other tag passes the item to the size
        // fragment's static helper.
        when (tag) {
            18 -> {
                val target = target as DeluxeDepthFragment
                // The old size is read before the SKU is replaced, because the previous selection
                // position is derived from it.
                val selectedSize = McRibDeluxeDataHelper.getInstance().selectedSku.size
                // For example, if the old size sits third in the selector, the value is 2 and it
                // is later passed as the previous position.
                val selectedItemPosition: Int = target.sizeSelector.indexOfSize(selectedSize)

                // The shared helper and the fragment are both given the new SKU, so later reads
                // from either agree.
                McRibDeluxeDataHelper.getInstance().selectedSku = item.skuInfo
                target.selectedSku = item.skuInfo

                target.sizeSelector.refreshSize(selectedSize)
                // Receives the previous index and the size of the newly chosen SKU.
                target.sizeSelector.updateSelection(selectedItemPosition, McRibDeluxeDataHelper.getInstance().selectedSku.size)

                // Update the current page's preview if it exists
                val selectedSizeContainer = target.viewPager.findViewWithTag<ViewGroup>("select_size_image_container" + target.currentIndex)
                // The container is found by tag for the current page; if that page view does not
                // exist, no preview is redrawn.
                if (selectedSizeContainer != null) {
                    val drawable = selectedSizeContainer.findViewById<ImageView>(R.id.select_size_tshirt_add_image).drawable
                    if (drawable != null) {
                        // The drawable is cast to BitmapDrawable, so any other drawable type
                        // throws here.
                        val bitmap = (drawable as BitmapDrawable).bitmap
                        if (bitmap != null) {
                            // The first template is built from the shown bitmap with the session's
                            // template option.
                            var newUpsellTemplate = PhotoFrameTemplate.createUpsellTemplate(
                                bitmap, null, MDUpsellManager.getInstance().getUpsellSession().templateOption
                            )
                            // When productSize is set, the bitmap-based template is replaced with
                            // one built from the size; for a width of 12.7 and a height of 18.2,
                            // toInt gives 12 and 18, and the area is 216.
                            val productSize = target.productSize
                            if (productSize != null) {
                                val width = productSize.width.toInt()
                                val height = productSize.height.toInt()
                                newUpsellTemplate = PhotoFrameTemplate.createUpsellTemplate(
                                    null,
                                    BaseSizeTypesHelper.createSizeDescription(
                                        "1*1",
                                        width * height,
                                        width,
                                        height,
                                        width.toFloat(),
                                        height.toFloat(),
                                        105
                                    ),
                                    MDUpsellManager.getInstance().getUpsellSession().templateOption
                                )
                            }
                            // Renders into the page found by currentIndex, passing the pager's
                            // current item.
                            target.bindPhotoFrame(
                                selectedSizeContainer,
                                newUpsellTemplate,
                                target.horizontalPadding,
                                target.verticalPadding,
                                target.viewPager.currentItem,
                                null
                            )
                        }
                    }
                }
            } else -> {
                // The static helper receives the fragment and the clicked item.
                DeluxeSizeFragment.applySelectedItem(target as DeluxeSizeFragment, item)
            }
        }
    }

    /**
     * [JSONUtil.JSONIterator]
     */
    override fun addTheme(theme: String, data: JSONObject) {
        // Ignores tag; the target map is keyed by theme name, so a repeated name overwrites the
        // earlier DynamicTheme.
        val themes = target as HashMap<String, DynamicTheme>
        themes.put(theme, DynamicTheme(theme, data.optString("text_color")))
    }

    /**
     * [AddAnotherDialog.ClickCallBack]
     */
    override fun onClick(dismissed: Boolean) {
        // Tag 13 acts on the deals list activity; any other tag treats the target as the dialog
        // itself.
        when (tag) {
            13 -> {
                val target = target as MyDealsListActivity
                if (dismissed) {
                    // A dismissed click only closes the dialog; checkout runs only on the other
                    // path.
                    target.dialog.dismiss()
                } else {
                    // preLoading is cleared before checkout starts, so the checkout call sees it
                    // as false.
                    MyDealsSDKManager.getInstance().preLoading = false
                    MyDealStatusManager.myDealsCheckOut(target, false)
                }
            } else -> {
                (target as AddAnotherDialog).dismiss()
            }
        }
    }

    /**
     * [MDResourceHelper.OnImageLoadedListener]
     */
    override fun onImageLoaded(url: String, imageView: View, bitmap: Bitmap?) {
        // Tag 17 sizes the header image, tag 27 shows a full-screen image, and any other tag hides
        // the SMS opt-in failure layout.
        when (tag) {
            17 -> {
                val target = target as McRibDeluxeFragment
                // The view's parent must use RelativeLayout params, or this cast throws.
                val layoutParams = imageView.layoutParams as RelativeLayout.LayoutParams
                if (bitmap != null) {
                    layoutParams.width = DeviceUtil.getScreenWidth(target.activity)
                    // Height keeps the bitmap's aspect ratio at full screen width; a 1080 px
                    // screen and a 600x400 bitmap give 1080 * 400 / 600 = 720.
                    layoutParams.height = DeviceUtil.getScreenWidth(target.activity) * bitmap.height / bitmap.width
                }
                // Applied even when bitmap is null, so the scale type and the header callback
                // still run with the existing size.
                imageView.layoutParams = layoutParams
                (imageView as ImageView).scaleType = ImageView.ScaleType.FIT_XY
                target.onHeaderImageLoaded()
            }
            27 -> {
                val target = target as MDStaticPCAActivity
                // Only a bitmap with positive width and height replaces the image; otherwise the
                // view keeps its content.
                if (bitmap != null && bitmap.width > 0 && bitmap.height > 0) {
                    target.fullScreenImage.setImageBitmap(bitmap)
                }
            }
            else -> {
                // The url, the view and the bitmap are all ignored on this path.
                val target = target as SMSTextOptInOverlay
                target.binding.failureLayout.visibility = View.GONE
            }
        }
    }

    /**
     * [SizeAndCountPickerDialog.ResultListener]
     */
    override fun onResult(id: Int, selection: String) {
        // Tag 16 sets the full-screen page quantity; any other tag only logs the chosen tee size.
        when (tag) {
            16 -> {
                val target = target as MDFullScreenPoActivity
                // The id is the quantity; with id 3 the text is the localized label, a space and
                // "3", and the same value is stored in quantity.
                target.binding.tvQuantity.text = FPLocalize.getString(R.string.TXT_UPSELL_QUANTITY) + " " + id
                target.quantity = id
            }
            else -> {
                // The id is ignored here; the selection is mapped to a display label.
                val target = target as SizePickerAndQtyFactory
                val size = target.getSizeLabel(selection)

                val json = JSONObject()
                json.put("size", size)
                // The event carries only the mapped size under the "size" key.
                AmplitudeEventHelper.sendAmplitudeEvent("Tee.size.clicked", json)
            }
        }
    }

    /**
     * [TaskEventListener.Factory]
     */
    override fun create(taskId: UUID): TaskEventListener {
        // taskId is ignored, so every task gets the same listener object.
        return target as TaskEventListener
    }

    /**
     * [OnFailureListener]
     */
    override fun onFailure(e: Exception) {
        // Ignores tag and the exception; the target only learns that the read failed.
        val target = target as BlockStoreManager.OnStoreDataGetListener
        target.onFailed()
    }

    /**
     * [OnSuccessListener]
     */
    override fun onSuccess(result: Any?) {
        // Tags 0, 8 and any unlisted tag all treat the target as a BackgroundCategoryCallback;
        // tags 2 and 3 both use CodePointLabel. Both are compiled Kotlin lambda classes (a
        // function of one argument), so the target is called through the function type.
        when (tag) {
            // Every branch casts the target to the same one-argument function and calls it with
            // result, which may be null; the returned value is discarded.
            0 -> {
                val callback = target as (Any?) -> Any?
                callback.invoke(result)
            }
            2 -> {
                val callback = target as (Any?) -> Any?
                callback.invoke(result)
            }
            3 -> {
                val callback = target as (Any?) -> Any?
                callback.invoke(result)
            }
            // This local target shadows the property but the call is the same as in the other
            // branches.
            5 -> {
                val target = target as (Any?) -> Any?
                target.invoke(result)
            }

            8 -> {
                val callback = target as (Any?) -> Any?
                callback.invoke(result)
            }

            else -> {
                val callback = target as (Any?) -> Any?
                callback.invoke(result)
            }
        }
    }
}
