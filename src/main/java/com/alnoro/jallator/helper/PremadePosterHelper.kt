/*
 * Turns a photo into a poster project and opens the designer with it. A Java-callable entry point
 * starts a coroutine tied to the activity's lifecycle. That coroutine shows a loading dialog and
 * creates an item. It then stores the returned template and configuration, flips the template's
 * orientation if the photo's does not match, places the photo in the first photo slot, queues its
 * upload and navigates. The repository's current template is shared state: each step reads it
 * again after the previous step may have replaced it.
 */
package com.alnoro.jallator.helper

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.zalrolix.fpa.helper.FPASelectPhoto
import com.zalrolix.fpa.manager.FPAManager
import com.zalrolix.fpa.model.CreateItemParams
import com.zalrolix.fpa.pages.activity.DesignerPageConfig
import com.zalrolix.fpa.repository.FPAUcdRepository
import com.zalrolix.fplib.workflow.selectphoto.common.Photo
import com.zalrolix.fplib.workflow.selectphoto.common.Source
import com.zalrolix.photoart.R
import com.zalrolix.fplib.upload.imageupload.ImageUploadManager
import com.zalrolix.ucd.model.UCDConfigurations
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.repository.UCDTemplateRepository
import com.zalrolix.ucd.repository.insertTemplateAndConfig
import com.zalrolix.ucd.utils.UCDSessionManager
import com.zalrolix.ucd.utils.changeSize
import com.zalrolix.utils.LoadingHandler
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

object PremadePosterHelper {

    @JvmStatic
    fun startPremadePosterFlow(activity: Activity, photoUrl: String, coverOrderId: String?, photoWidth: Int, photoHeight: Int) {
        // Without a ComponentActivity there is no lifecycleScope, so the call silently does
        // nothing.
        val componentActivity = activity as? ComponentActivity ?: return
        // lifecycleScope cancels this coroutine when the activity is destroyed, which is why
        // cancellation is rethrown below.
        componentActivity.lifecycleScope.launch {
            createPremadePosterWithPhoto(photoUrl, coverOrderId, activity, photoWidth, photoHeight)
        }
    }

    /**
     * Switches the current template to the other orientation when the photo's orientation
     * does not match the template's. Returns the updated configurations, or null when nothing changed.
     */
    private suspend fun adjustOrientationByPhoto(photoWidth: Int, photoHeight: Int, ucdConfigurations: UCDConfigurations?): UCDConfigurations? {
        if (photoWidth <= 0 || photoHeight <= 0 || ucdConfigurations == null) return null
        // A square photo counts as portrait, e.g. 1000x1000 gives true.
        val isPhotoPortrait = photoHeight >= photoWidth
        val firstSub = UCDTemplateRepository.getCurrentTemplate()?.subTemplates?.firstOrNull()
        // With no sub-template both sides default to 0.0, so the template counts as portrait.
        // Example: a 4000x3000 photo against a template of webW 8, webH 10 is a mismatch and
        // continues.
        val isTemplatePortrait = (firstSub?.webH ?: 0.0) >= (firstSub?.webW ?: 0.0)
        if (isTemplatePortrait == isPhotoPortrait) return null
        // A null result from changeSize leaves the template untouched and the caller keeps its
        // configuration.
        val fullData = changeSize(UCDFullData(UCDTemplateRepository.getCurrentTemplate(), ucdConfigurations), isShowFullOrientationAdjustments = true) ?: return null
        val currentOrientation = fullData.ucdConfigurations?.customerConfig?.options?.orientation
        // Pick the first orientation that differs from the current one
        val newOrientation = fullData.ucdConfigurations?.fpaOrientation?.orientationList?.firstOrNull { it.id != currentOrientation }?.id
        if (newOrientation != null) {
            fullData.ucdConfigurations?.customerConfig?.options?.orientation = newOrientation
        }
        // Persists the switched template so later getCurrentTemplate calls see the new
        // orientation; without a user the id is an empty string.
        UCDTemplateRepository.insertTemplateAndConfig(UCDSessionManager.currentUser?.getUserId() ?: "", fullData.ucdTemplate, fullData.ucdConfigurations, true)
        return fullData.ucdConfigurations
    }

    private suspend fun createPremadePosterWithPhoto(photoPath: String, coverOrderId: String?, activity: Activity, photoWidth: Int, photoHeight: Int) {
        // Each early return, the success path and any non-cancellation failure dismiss this
        // dialog.
        LoadingHandler.showLoadingDialog(Localize.getString(R.string.TXT_LOADING), Localize.getString(R.string.TXT_GETTING_HISTORY_MSG), false, activity)
        try {
            val createParams = CreateItemParams(
                isNecessityComplete = true,
                associatedPromoCode = coverOrderId
            )
            val createItemData = FPAUcdRepository.createItem(createParams)
            // Without an item id nothing can be designed or uploaded, so the flow stops.
            val itemId = createItemData.itemId ?: run {
                LoadingHandler.dismissProgress(activity)
                return
            }
            var designerUCDConfig = createItemData.ucdConfig
            val template = UCDTemplateRepository.getCurrentTemplate()
            // The item's configuration is stored first because adjustOrientationByPhoto reads the
            // current template from the repository.
            if (template != null && designerUCDConfig != null) {
                UCDTemplateRepository.insertTemplateAndConfig(
                    UCDSessionManager.currentUser?.getUserId() ?: "",
                    template.generateAdditionalParam(designerUCDConfig),
                    designerUCDConfig,
                    true
                )
            }
            // Keeps the configuration from createItem when no orientation change happened.
            designerUCDConfig = adjustOrientationByPhoto(photoWidth, photoHeight, designerUCDConfig) ?: designerUCDConfig
            // Read again after the possible orientation switch; the photo goes into the first
            // photo object of the first sub-template.
            val ucdPhotoObject = UCDTemplateRepository.getCurrentTemplate()?.subTemplates?.firstOrNull()?.photoObjects?.firstOrNull()
            if (ucdPhotoObject == null) {
                LoadingHandler.dismissProgress(activity)
                return
            }
            // The one photo path serves as id, full-resolution path and low-resolution path.
            val photo = Photo().apply {
                this.from = Source.JallaTor
                this.id = photoPath
                this.path = photoPath
                this.lowResPath = photoPath
                this.width = photoWidth
                this.height = photoHeight
            }
            UCDTemplateRepository.setPhotoToPhotoObject(photo, ucdPhotoObject)
            // Missing cart or photo object ids fall back to empty strings rather than aborting.
            val item = FPASelectPhoto.createUploadPhoto(
                selectPhoto = photo,
                cartId = designerUCDConfig?.cartId?.toString() ?: "",
                itemId = itemId,
                fpaPhotoObjectId = ucdPhotoObject.id?.toString() ?: ""
            )
            item.isFpaPhoto = true
            // The upload is queued with the application context, not the activity, so it is not
            // bound to this screen.
            ImageUploadManager.addTask(AppInfo.getApplication(), item, "fpa")
            val config = DesignerPageConfig(
                itemId,
                isPDPDesign = designerUCDConfig?.isPdpDesign ?: false,
                isPetPortrait = designerUCDConfig?.isPetPortrait ?: false,
                customTemplateId = 240,
                hasExtraTemplateData = designerUCDConfig?.hasExtraTemplateData() ?: false,
                null
            )
            // The dialog is dismissed before navigating away from the activity that shows it.
            LoadingHandler.dismissProgress(activity)
            FPAManager.goToDesigner(activity, config, false)
        } catch (e: Exception) {
            // Swallowing cancellation would break structured concurrency, so only other failures
            // are logged.
            if (e is CancellationException) throw e
            LoggerUtil.logException("PremadePosterHelper", e)
            LoadingHandler.dismissProgress(activity)
        }
    }
}
