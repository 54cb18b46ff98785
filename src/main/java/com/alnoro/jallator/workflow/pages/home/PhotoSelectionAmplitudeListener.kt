/*
 * Reports photo-selection screen events to Amplitude and the track repository. The hidden, home
 * and next events pass the current upsell workflow. The displayed event picks the MC variant when
 * MC upsell is enabled, and both the displayed and next events add a calendar event when the
 * current upsell type is CALENDAR. Confirming photos counts the cart items per photo source and
 * sends those counts.
 */
package com.alnoro.jallator.workflow.pages.home

import androidx.graphics.shapes.StringBuildHelpers
import com.alnoro.jallator.Cart
import com.alnoro.jallator.helper.AmplitudeValueHelper
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.zalrolix.MyDealsSDKManager
import com.zalrolix.fplib.FPLibInterface
import com.zalrolix.fplib.workflow.selectphoto.common.Source
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE
import com.zalrolix.screens.mydeals.upsell.mc.McUtils

class PhotoSelectionAmplitudeListener : FPLibInterface.IAmplitudeInterface {
    override fun onPhotoSelectionHidden() {
        AmplitudeEventHelper.photoSelectionScreenHidden(MDUpsellFrom.getWorkflow())
    }

    override fun onPhotoSelectionHomeTapped() {
        AmplitudeEventHelper.photoSelectionScreenHomeButtonTapped(MDUpsellFrom.getWorkflow())

    }

    override fun onPhotoSelectionDisplayed() {
        val source = AmplitudeValueHelper.getSource()
        // The source is read once and goes to whichever displayed event is sent.
        if (McUtils.getInstance().isMcUpsellEnabled()) {
            AmplitudeEventHelper.mcPhotoSelectionScreenDisplayed(source, MDUpsellFrom.getWorkflow())
        } else {
            AmplitudeEventHelper.photoSelectionScreenDisplayed(source, MDUpsellFrom.getWorkflow())
        }
        if (MD_UPSELL_TYPE.CALENDAR == MyDealsSDKManager.getCurrentUpsellType()) {
            AmplitudeEventHelper.sendAmplitudeEvent("Calendars.SelectPhotos.View")
        }
        // The map starts with screen_id, and workflow is set to mydeals in SDK mode or prints
        // otherwise. activity_name is added only when the current MC code has an activity. The let
        // block runs every time and does not use its receiver.
        val params = StringBuildHelpers.singleEntryMap("screen_id", "select_photo").apply {
            put("workflow", if (MyDealsSDKManager.isSdkMode()) "mydeals" else "prints")
            MyDealsSDKManager.getInstance().let {
                if (McUtils.getInstance().hasActivity(McUtils.getInstance().getMcCode())) {
                    put("activity_name", McUtils.getInstance().getActivityName())
                }
            }
        }
        // The listener ignores the result, so the event goes out without one.
        TrackRepository.getInstance().trackEvent("enter_screen", params, null)
    }

    override fun onPhotosConfirmed() {

        val items = Cart.getInstance().items
        val photoChannel = AmplitudeEventHelper.PhotoChannel()
        // Example: a cart with three local photos and one Dropbox photo sends localCount 3 and
        // dropboxCount 1; items from any source not listed here are not counted.
        items.forEach {
            when (it.source) {
                Source.Local -> {
                    photoChannel.localCount++
                }
                Source.Facebook -> {
                    photoChannel.facebookCount++
                }
                Source.Picasa -> {
                    photoChannel.picasaCount++
                }
                Source.Instagram -> {
                    photoChannel.instagramCount++
                }
                Source.Dropbox -> {
                    photoChannel.dropboxCount++
                }
                Source.JallaTor -> {
                    photoChannel.jallaTorCount++
                }
                Source.GoogleDrive -> {
                    photoChannel.googleDriveCount++
                }
                Source.OneDrive -> {
                    photoChannel.oneDriveCount++
                }
                else -> {}
            }
        }
        AmplitudeEventHelper.photoSelectionPhotosConfirmed(photoChannel, MDUpsellFrom.getWorkflow())
    }

    override fun onPhotoSelectionNextTapped() {
        AmplitudeEventHelper.photoSelectionScreenNextButtonTapped(MDUpsellFrom.getWorkflow())
        if (MD_UPSELL_TYPE.CALENDAR == MyDealsSDKManager.getCurrentUpsellType()) {
            AmplitudeEventHelper.sendAmplitudeEvent("Calendars.SelectPhotos.Next.Click")
        }
        // Unlike the enter_screen event, this one passes a callback, and that callback's methods
        // do nothing.
        TrackRepository.getInstance().trackEvent("click_select_photo_next", null, PhotoSelectionNextTrackCallback())
    }
}
