/*
 * Performs deferred work, chosen by an integer code, on screens, views and task objects passed in
 * as an untyped target. Codes 0 to 3 share one refresh path on product activities: rebuild the
 * product from its JSON, take its SKU, hand the old and new SKU to MDUpsellManager with the
 * intent, register the product with MDProductFactory, then redraw that screen. The remaining codes
 * each make one call or small check on a folded view, coroutine task, future-backed task, upload
 * dialog, auth screen, grid item binding or brightness bar.
 */
package com.zalrolix.screens.mydeals.upsell.product.pca

import android.util.TypedValue
import android.widget.Button
import android.widget.TextView

import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.model.SizeF
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.gallerylib.instagram.activity.AuthActivity
import com.zalrolix.imagelib.imageloader.FPImageLoader
import com.zalrolix.mydeaslib.databinding.UcdPdpGridItemBinding
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.MDProductFactory
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager
import com.zalrolix.swbusiness.components.categories.views.UcdFoldedView
import com.zalrolix.taskmanager.CoroutineTasker
import com.zalrolix.taskmanager.Tasker
import com.zalrolix.ucd.imageupload.UploadProgressDialog
import com.zalrolix.utils.LoadingHandler
import com.zalrolix.views.colorwheel.CustomBrightnessSlideBar

import org.json.JSONObject

/**
 * Runs one of several deferred actions on [target], selected by [action].
 */
class SwitchRunnable(val target: Any, val action: Int) : Runnable {
    /**
     * Each action value expects its own target type, and a mismatched target throws
     * ClassCastException. Values without a branch do nothing; the cases that replayed a library's
     * own code are kept, out of the build, in SwitchRunnableLibraryCases.kt.
     */
    override fun run() {
        when (action) {
            // Every return inside these run blocks leaves run() itself, because run is inline, so
            // a missing SKU or failed rebuild skips all of the drawing below.
            0 -> (target as MDGiftPCAReactiveActivity).run {

                // sku not found, return;
                if (skuInfo == null) return

                // rebuild the product from its JSON and refresh the SKU
                val oldSkuCode: JSONObject? = skuInfo!!.skuJson
                // oldSkuCode holds the SKU JSON from before the refresh, and applySkuInfo below
                // receives it together with the intent and the new SKU.
                if (productInfo != null) {
                    // Reparses from the product's own JSON; a null result leaves productInfo null,
                    // and the check further down then logs and returns.
                    productInfo = MDProductFactory.parseProductInfo(productInfo!!.json, true)
                    if (productInfo != null) {
                        // update SKU
                        skuInfo = productInfo!!.getSkuInfo()
                        if (skuInfo != null) {
                            // put new SKU code
                            MDUpsellManager.getInstance().applySkuInfo(intent, oldSkuCode, skuInfo)
                        }
                        // The rebuilt product is registered even when it yields no SKU; the
                        // log-and-return check below then stops the screen update.
                        MDProductFactory.getInstance().setProductInfo(productInfo)
                    }
                }
                // This branch is also taken when productInfo was already null on entry, in which
                // case nothing was reparsed and the intent was not touched.
                if (productInfo == null || skuInfo == null) {
                    Log.e(
                        "MDActivity",
                        "product info is null return, productInfo = $productInfo skuInfo = $skuInfo"
                    )
                    return
                }
                // The reference height and margin are set on the class rather than on this
                // instance, so every instance shares them, and they are set before adjustLayout
                // runs. For example, a PHONE_1x2 device gets 2960 and 52, while any type other
                // than PAD_3x4 and PHONE_1x2 falls through to 1334 and 20.
                val deviceType: DeviceUtil.DeviceType = DeviceUtil.getDeviceType(AppInfo.getApplication())
                if (deviceType == DeviceUtil.DeviceType.PAD_3x4) {
                    MDGiftPCAReactiveActivity.referenceHeight = 2048f
                    MDGiftPCAReactiveActivity.referenceMargin = 0f
                } else if (deviceType == DeviceUtil.DeviceType.PHONE_1x2) {
                    MDGiftPCAReactiveActivity.referenceHeight = 2960f
                    MDGiftPCAReactiveActivity.referenceMargin = 52f
                } else {
                    MDGiftPCAReactiveActivity.referenceHeight = 1334f
                    MDGiftPCAReactiveActivity.referenceMargin = 20f
                }
                adjustLayout()
                val imageUrl: String? = skuInfo!!.imageUrl
                // The image shown comes from the refreshed SKU's URL, not from the SKU held before
                // the reparse.
                FPImageLoader.getInstance().displayImage(imageUrl, fullScreenImage, null, null)
                loadBanner()
                styleButton(skuInfo, personalizeButton)
            }
            // Uses the same refresh and null check as case 0; only the redraw steps after the
            // check differ.
            1 -> (target as MDInkPCAActivity).run {

                // sku not found, return;
                if (skuInfo == null) return

                // rebuild the product from its JSON and refresh the SKU
                val oldSkuCode: JSONObject? = skuInfo!!.skuJson
                if (productInfo != null) {
                    productInfo = MDProductFactory.parseProductInfo(productInfo!!.json, true)
                    if (productInfo != null) {
                        // update SKU
                        skuInfo = productInfo!!.getSkuInfo()
                        if (skuInfo != null) {
                            // put new SKU code
                            MDUpsellManager.getInstance().applySkuInfo(intent, oldSkuCode, skuInfo)
                        }
                        MDProductFactory.getInstance().setProductInfo(productInfo)
                    }
                }
                if (productInfo == null || skuInfo == null) {
                    Log.e(
                        "MDActivity",
                        "product info is null return, productInfo = $productInfo skuInfo = $skuInfo"
                    )
                    return
                }
                MDInkPCAActivity.updateDesignSize()
                setupTitles()
                setupPhotoViews()
                setupDescriptions()
                styleButton(skuInfo, personalizeButton)
                // The screen's loading dialog (LoadingHandler's, one per activity) is hidden only while
                // it is showing and the activity is not finishing.
                if (!isFinishing()) {
                    LoadingHandler.dismissProgress(this)
                }
            }
            // Identical to case 1 except for the activity type whose members it uses.
            2 -> (target as MDPBEmailAndPOActivity).run {

                // sku not found, return;
                if (skuInfo == null) return

                // rebuild the product from its JSON and refresh the SKU
                val oldSkuCode: JSONObject? = skuInfo!!.skuJson
                if (productInfo != null) {
                    productInfo = MDProductFactory.parseProductInfo(productInfo!!.json, true)
                    if (productInfo != null) {
                        // update SKU
                        skuInfo = productInfo!!.getSkuInfo()
                        if (skuInfo != null) {
                            // put new SKU code
                            MDUpsellManager.getInstance().applySkuInfo(intent, oldSkuCode, skuInfo)
                        }
                        MDProductFactory.getInstance().setProductInfo(productInfo)
                    }
                }
                if (productInfo == null || skuInfo == null) {
                    Log.e(
                        "MDActivity",
                        "product info is null return, productInfo = $productInfo skuInfo = $skuInfo"
                    )
                    return
                }
                MDPBEmailAndPOActivity.updateDesignSize()
                setupTitles()
                setupPhotoViews()
                setupDescriptions()
                styleButton(skuInfo, personalizeButton)
                if (!isFinishing()) {
                    LoadingHandler.dismissProgress(this)
                }
            }
            // This case keeps the refresh but has no log-and-return check after it, so drawing
            // goes ahead whenever a SKU existed on entry.
            3 -> (target as MDStaticPCAActivity).run {
                if (skuInfo == null) return

                val oldSkuCode: JSONObject? = skuInfo!!.skuJson
                if (productInfo != null) {
                    productInfo = MDProductFactory.parseProductInfo(productInfo!!.json, true)
                    if (productInfo != null) {
                        skuInfo = productInfo!!.getSkuInfo()
                        if (skuInfo != null) {
                            MDUpsellManager.getInstance().applySkuInfo(intent, oldSkuCode, skuInfo)
                        }
                        MDProductFactory.getInstance().setProductInfo(productInfo)
                    }
                }
                MDStaticPCAActivity.loadDeviceImageResources()
                val portSize = SizeF.fromAndroidSize(DeviceUtil.getScreenSizeF(this))
                // The banner URL comes from MDUpsellManager's current product rather than from
                // this activity's productInfo field, and portSize is the screen size from
                // DeviceUtil converted to SizeF.
                loadBackground(MDUpsellManager.getInstance().getCurrentProductInfo().bannerUrl, portSize)
                setupPhotos()
                val btSkip: Button = findViewById<Button>(R.id.button_personalize)
                val btNoThanks: TextView = findViewById<TextView>(R.id.txt_nothanks)
                // The same refreshed skuInfo styles both the personalize button and the no-thanks
                // text.
                styleButton(skuInfo, btSkip)
                styleStrikeThroughText(skuInfo, btNoThanks)
            }
            // Nothing happens while the view has no parent. Once it is attached, the children are
            // regenerated whenever the count is anything other than 2, including 0. With exactly 2
            // children, they are regenerated only when either one has zero width, for example
            // widths 120 and 0.
            4 -> (target as UcdFoldedView).run {
                if (parent != null) {
                    if (childCount == 2) { // When a child view was measured with zero width, we need to regenerate it
                        if (getChildAt(0).width == 0 || getChildAt(1).width == 0) {
                            generateView()
                        }
                    } else {
                        generateView()
                    }
                }
            }
            // The job is cancelled only once callback reports cancellation; otherwise this action
            // leaves the job running.
            5 -> (target as CoroutineTasker<*>).run {
                if (callback.isCancelled) {
                    job.cancel()
                }
            }
            // doInBackground runs on whichever thread executes this Runnable. Its result, or any
            // Throwable it throws (including Errors), is stored in realFuture, so nothing escapes
            // run().
            6 -> (target as Tasker<Any?>).run {
                val future = realFuture
                try {
                    future.set(
                        this.doInBackground()
                    )
                } catch (e: Throwable) {
                    future.setException(e)
                }
            }
            7 -> (target as UploadProgressDialog).updateProgress()
            11 -> (target as AuthActivity).run {
                finish()
            }
            // Both text and text1 are sized from textView's current pixel size rather than their
            // own, so repeated runs do not compound. For example, 40 px on textView gives each of
            // them 38 px, and textView stays at 40.
            14 -> (target as UcdPdpGridItemBinding).run {
                text.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    (textView.getTextSize() * 0.95).toFloat()
                )
                text1.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    (textView.getTextSize() * 0.95).toFloat()
                )
                textView.requestLayout()
            }
            // The slide bar is passed to a helper called on the class instead of being updated
            // through an instance method.
            16 -> CustomBrightnessSlideBar.updateSelectorPosition(target as CustomBrightnessSlideBar)
        }
    }
}
