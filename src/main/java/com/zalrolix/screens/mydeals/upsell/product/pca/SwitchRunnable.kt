package com.zalrolix.screens.mydeals.upsell.product.pca

import android.util.TypedValue
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView

import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.WorkConstraintsTracker
import androidx.work.impl.constraints.listen
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.WorkSpecDao
import androidx.work.impl.utils.SynchronousExecutor
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.work.impl.workers.ConstraintTrackingWorkerKt
import androidx.work.impl.workers.setFailed
import androidx.work.impl.workers.setRetry

import app.tasks.MultiTaskRunnable

import com.braze.ui.banners.BannerView
import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.facebook.appevents.suggestedevents.ViewObserver
import com.google.common.util.concurrent.ListenableFuture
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
import com.zalrolix.views.colorwheel.CustomBrightnessSlideBar
import com.skydoves.colorpickerview.ColorPickerView
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar

import kotlinx.coroutines.Job

import org.apache.hc.core5.http.nio.support.classic.AbstractClassicEntityProducer
import org.json.JSONObject

/**
 * Runs one of several deferred actions on [target], selected by [action].
 */
class SwitchRunnable(val target: Any, val action: Int) : Runnable {
    /**
     * Each action value expects its own target type, and a mismatched target throws
     * ClassCastException. Values outside 0 to 18 fall to the BaseLoadMoreModule branch.
     */
    override fun run() {
        when (action) {
            0 -> (target as MDGiftPCAReactiveActivity).run {

                // sku not found, return;
                if (skuInfo == null) return

                // rebuild the product from its JSON and refresh the SKU
                val oldSkuCode: JSONObject? = skuInfo!!.skuJson
                // The old SKU JSON is captured before skuInfo is replaced, because putSkuInfo
                // needs both the old and the new SKU. If productInfo is null here, parsing is
                // skipped and the check below returns.
                if (productInfo != null) {
                    productInfo = MDProductFactory.parseProductInfo(productInfo!!.json, true)
                    if (productInfo != null) {
                        // update SKU
                        skuInfo = productInfo!!.getSkuInfo()
                        if (skuInfo != null) {
                            // put new SKU code
                            MDUpsellManager.getInstance().applySkuInfo(intent, oldSkuCode, skuInfo)
                        }
                        // The re-parsed product is cached even when it yields no default SKU.
                        MDProductFactory.getInstance().setProductInfo(productInfo)
                    }
                }
                // Parsing can return null, or the product can have no default SKU. In either case
                // setup stops here.
                if (productInfo == null || skuInfo == null) {
                    Log.e(
                        "MDActivity",
                        "product info is null return, productInfo = $productInfo skuInfo = $skuInfo"
                    )
                    return
                }
                // These are static fields, so every instance of the activity shares them. For
                // example, a PAD_3x4 device gets a height of 2048 and an offset of 0, while
                // unlisted device types get 1334 and 20.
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
                FPImageLoader.getInstance().loadImage(fullScreenImage, imageUrl)
                loadBanner()
                styleButton(skuInfo, personalizeButton)
            }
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
                // The dialog is hidden only while it is showing and the activity is not finishing.
                if (loadingDialog != null && loadingDialog!!.isShowing() && !isFinishing()) {
                    loadingDialog!!.hideLoading()
                }
            }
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
                if (loadingDialog != null && loadingDialog!!.isShowing() && !isFinishing()) {
                    loadingDialog!!.hideLoading()
                }
            }
            // Unlike cases 0 to 2, this case has no null check after the refresh, so setup
            // continues with whatever productInfo and skuInfo hold.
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
                loadBackground(MDUpsellManager.getInstance().getCurrentProductInfo().bannerUrl, portSize)
                setupPhotos()
                val btSkip: Button = findViewById<Button>(R.id.button_personalize)
                val btNoThanks: TextView = findViewById<TextView>(R.id.txt_nothanks)
                styleButton(skuInfo, btSkip)
                styleStrikeThroughText(skuInfo, btNoThanks)
            }
            4 -> (target as UcdFoldedView).run {
                // Views are regenerated only while attached to a parent. Any child count other
                // than 2 also forces regeneration.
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
            5 -> (target as CoroutineTasker).run {
                // The job is cancelled only after the callback reports cancellation. Otherwise
                // this does nothing.
                if (callback.isCancelled) {
                    job.cancel()
                }
            }
            6 -> (target as Tasker<Any?>).run {
                val future = realFuture
                // Any Throwable from doInBackground, including Errors, completes the future
                // exceptionally, so waiters are never left without a result.
                try {
                    future.set(
                        this.doInBackground()
                    )
                } catch (e: Throwable) {
                    future.setException(e)
                }
            }
            7 -> (target as UploadProgressDialog).updateProgress()
            8 -> (target as ColorPickerView).run {
                fireColorListener(color, true)
                d(c)
            }
            9 -> BrightnessSlideBar.g(target as BrightnessSlideBar)
            10 -> ViewObserver.a(target as ViewObserver)
            11 -> (target as AuthActivity).run {
                finish()
            }
            12 -> BannerView.a(target as BannerView)
            13 -> AbstractClassicEntityProducer.a(target as AbstractClassicEntityProducer)
            14 -> (target as UcdPdpGridItemBinding).run {
                // Both texts take 95% of textView's current pixel size. For example, 20px becomes
                // 19px. Repeated runs keep shrinking the text.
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
            15 -> InAppMessageHtmlBaseView.f(target as WebView)
            16 -> CustomBrightnessSlideBar.updateSelectorPosition(target as CustomBrightnessSlideBar)
            17 -> (target as ConstraintTrackingWorker).run {
                // A cancelled worker does no delegation work.
                if (future.isCancelled()) {
                    return
                }

                val dataArgument: Any? =
                    inputData.a.get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                // A value that is not a String counts as absent, so it fails the same way as a
                // missing or empty class name.
                val delegateClassName: String? = if (dataArgument is String) dataArgument else null
                val logger: Logger = Logger.get()
                if (delegateClassName.isNullOrEmpty()) {
                    logger.c(
                        ConstraintTrackingWorkerKt.a,
                        ("No worker to delegate to."),
                    )
                    future.setFailed() // can't delegate
                    return
                }

                // A null result means the factory could not create the named worker, and the work
                // fails.
                delegate = workerFactory.b(
                    applicationContext, (delegateClassName),
                    b
                )
                if (delegate == null) {
                    logger.a(ConstraintTrackingWorkerKt.a, "No worker to delegate to.")
                    future.setFailed()
                    return
                }
                val workManager: WorkManagerImpl =
                    WorkManagerImpl.getInstance(applicationContext)
                val workSpecDao: WorkSpecDao = workManager.c.F()
                val workSpecId: String = id.toString()

                // The spec is looked up by this worker's own id. Without a spec, constraints
                // cannot be tracked, so the work fails.
                val workSpec: WorkSpec? = workSpecDao.r(workSpecId)
                if (workSpec == null) {
                    future.setFailed()
                    return
                }
                val workConstraintsTracker =
                    WorkConstraintsTracker(workManager.trackers)
                val constraintsTrackingJob: Job = workConstraintsTracker.listen(
                    (workSpec),
                    workManager.workTaskExecutor.taskCoroutineDispatcher, this
                )

                // This listener is added before the delegate starts, so case 18 runs on the
                // tracking job however the future ends. SynchronousExecutor runs it on the
                // completing thread.
                future.addListener(
                    SwitchRunnable(constraintsTrackingJob, 18),
                    SynchronousExecutor()
                )
                // Constraints are checked once here. The delegate starts only if they already
                // hold.
                if (workConstraintsTracker.a((workSpec))) {
                    logger.a(
                        ConstraintTrackingWorkerKt.a,
                        String.format("Constraints met for delegate %s", delegateClassName)
                    )
                    try {
                        val innerFuture: ListenableFuture<ListenableWorker.Result> =
                            delegate!!.startWork()
                        // The delegate's result is handled off this thread on backgroundExecutor.
                        innerFuture.addListener(
                            MultiTaskRunnable(8, this, innerFuture),
                            backgroundExecutor
                        )
                    } catch (throwable: Throwable) {
                        val tag: String = ConstraintTrackingWorkerKt.a
                        val message = "Delegated worker $delegateClassName threw exception in startWork."
                        logger.b(tag, message, throwable)
                        // d is read while holding c. When d is set, a throwing startWork leads to
                        // a retry, and otherwise to a failure.
                        synchronized(c) {
                            if (d) {
                                logger.a(
                                    ConstraintTrackingWorkerKt.a,
                                    "Constraints were unmet, Retrying.",
                                )
                                future.setRetry()
                            } else {
                                future.setFailed()
                            }
                        }
                    }
                } else {
                    val tag: String = ConstraintTrackingWorkerKt.a
                    val message =
                        ("Constraints not met for delegate " + delegateClassName
                                + ". Requesting retry.")
                    logger.a(tag, message)
                    // Unmet constraints lead to a retry, not a failure, so the work is scheduled
                    // again.
                    future.setRetry()
                }
            }
            18 -> (target as Job).run {
                cancel(null)
            }
            else -> (target as BaseLoadMoreModule).run {
                // Nothing happens when b is null.
                b?.b()
            }
        }
    }
}
