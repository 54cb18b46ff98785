package com.zalrolix.fplib.workflow.selectphoto

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zalrolix.fplib.facedetection.WDFaceResult
import com.zalrolix.fplib.workflow.selectphoto.common.Album
import com.zalrolix.fplib.workflow.selectphoto.common.CustomParams
import com.zalrolix.fplib.workflow.selectphoto.common.Photo
import com.zalrolix.fplib.workflow.selectphoto.common.Source
import com.zalrolix.fplib.workflow.selectphoto.common.UniquePhotoId

/**
 * The photo picker: the app names the activity that shows it and registers the listener that
 * receives its events (the selected photos go into the app's cart through it).
 */
object SelectPhotoPicker {

    /** How the picker is used: adding pages/photos, a pop-up without duplicates, a single choice. */
    enum class PickerMode {
        MODE_SELECTPHOTO_ADDPAGES,
        MODE_SELECTPHOTO_POP_NODUPLICATE,
        MODE_SINGLECHOICE_NODUPLICATE,
    }

    /**
     * The listener's answer to a photo about to be selected (or to the picker about to close):
     * CANNOT_SELECT_DIALOG carries the title and message of the dialog that tells the user why.
     */
    enum class PhotoWillSelectReturnType {
        CAN_SELECT,
        CANNOT_SELECT,
        CANNOT_SELECT_DIALOG,
        ASK_CONFIRM_SELECT;

        var dialogTitle: String? = null
            private set
        var dialogMessage: String? = null
            private set

        /** Whether the photo (or the selection) may be taken: only CAN_SELECT allows it. */
        val isSelectable: Boolean
            get() = this == CAN_SELECT

        fun setDialog(title: String?, message: String?) {
            dialogTitle = title
            dialogMessage = message
        }
    }

    /** What the picker asks of and reports to the app while it is shown. */
    interface SelectPhotoPickerListener {
        fun photoSelected(key: String?, photo: Photo, parentAlbum: Album?, result: WDFaceResult?, autoScrolledToNext: Boolean)
        fun photoUnselected(photo: Photo)
        fun pickerCancelled()
        fun photoWillSelect(selectedPhoto: Photo, params: CustomParams?): PhotoWillSelectReturnType
        fun pickerDismissed(pActivity: Context)
        fun pickerWillDismissed(): PhotoWillSelectReturnType
        fun showSaveOrderDialog(activity: Activity)
        fun clearCart(activity: Activity)
        fun enterMultiTilesWorkflow(): Boolean
        fun getSelectedPhotoIdList(): ArrayList<UniquePhotoId>?
        fun getPreviewPhotoIdList(): List<UniquePhotoId>
        fun getDialogMessages(): HashMap<*, *>?
        fun getPreviewList(): ArrayList<String>
        fun LaunchLoginViewWithinFlowEvent(activity: Activity, source: Source?)
        fun getSelectPhotoTitle(pickerMode: PickerMode, index: Int): String?
        fun ProcessingNextOperation(curFragment: Fragment?)
    }

    private var selectPhotoActivityClass: Class<out Activity>? = null
    private var photoPickerListener: SelectPhotoPickerListener? = null

    @JvmStatic
    fun getSelectPhotoActivityClass(): Class<out Activity>? = selectPhotoActivityClass

    /** The listener of the picker sessions; null while none is registered. */
    @JvmStatic
    fun getPhotoPickerListener(): SelectPhotoPickerListener? = photoPickerListener

    /** The activity the picker is shown in. */
    @JvmStatic
    fun setSelectPhotoActivityClass(activityClass: Class<out Activity>?) {
        selectPhotoActivityClass = activityClass
    }

    @JvmStatic
    fun setPhotoPickerListener(listener: SelectPhotoPickerListener?) {
        photoPickerListener = listener
    }

    @JvmStatic
    fun removeSelectPhotoPickerListener() {
        photoPickerListener = null
    }

    /** Intent extras of the picker screen opened by showForPrints. */
    const val EXTRA_PARAMS = "select_photo_params"
    const val EXTRA_PICKER_MODE = "select_photo_picker_mode"
    const val EXTRA_MD_CALENDAR_WORKFLOW = "select_photo_md_calendar_workflow"
    const val EXTRA_CREATE_LIVE_CHAT_MENU = "select_photo_create_live_chat_menu"

    /**
     * Opens the picker for a prints workflow: registers [listener] for the session and starts the
     * registered picker activity with the params, the mode, the two screen flags and any extra
     * arguments. Nothing opens while no picker activity is registered.
     */
    @JvmStatic
    fun showForPrints(
        activity: Activity,
        params: SelectPhotoParams,
        mode: PickerMode,
        extras: Bundle?,
        isMDCalendarWorkflow: Boolean,
        createLiveChatMenu: Boolean,
        listener: SelectPhotoPickerListener?
    ) {
        val activityClass = selectPhotoActivityClass ?: return
        setPhotoPickerListener(listener)
        val intent = Intent(activity, activityClass)
        if (extras != null) intent.putExtras(extras)
        intent.putExtra(EXTRA_PARAMS, params)
        intent.putExtra(EXTRA_PICKER_MODE, mode.name)
        intent.putExtra(EXTRA_MD_CALENDAR_WORKFLOW, isMDCalendarWorkflow)
        intent.putExtra(EXTRA_CREATE_LIVE_CHAT_MENU, createLiveChatMenu)
        activity.startActivity(intent)
    }

    private var internalSelectPhotoUpdater: InternalSelectPhotoUpdater? = null

    /** The picker's own closing handler; null while no picker screen has set one. */
    @JvmStatic
    fun getInternalSelectPhotoUpdater(): InternalSelectPhotoUpdater? = internalSelectPhotoUpdater

    @JvmStatic
    fun setInternalSelectPhotoUpdater(updater: InternalSelectPhotoUpdater?) {
        internalSelectPhotoUpdater = updater
    }
}

/**
 * The picker's own handler of its closing, set by the screen that shows it (through
 * SelectPhotoPicker.setInternalSelectPhotoUpdater): asked whether the selection may close, and told
 * when it did.
 */
interface InternalSelectPhotoUpdater {
    fun willDismissed(): SelectPhotoPicker.PhotoWillSelectReturnType?
    fun dismissed(activity: Activity?)
}
