package com.zalrolix.fpa.pages.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Gravity
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.alnoro.jallator.helper.SelectPhotoListenerHelper
import com.zalrolix.fpa.composeview.CommonButton
import com.zalrolix.fpa.manager.FPAManager
import com.zalrolix.fplib.facedetection.WDFaceResult
import com.zalrolix.fplib.upload.imageupload.ImageUploadManager
import com.zalrolix.ucd.imageupload.toUCDUploadPhoto
import com.zalrolix.fplib.workflow.selectphoto.SelectPhotoParams
import com.zalrolix.fplib.workflow.selectphoto.SelectPhotoPicker
import com.zalrolix.fplib.workflow.selectphoto.common.Album
import com.zalrolix.fplib.workflow.selectphoto.common.Photo
import com.zalrolix.photoart.R
import com.zalrolix.ucd.model.PhotoObject
import com.zalrolix.ucd.model.TextObject
import com.zalrolix.ucd.view.UCDEditTextView
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.zalrolix.fpa.common.FPABaseFragment
import com.zalrolix.fpa.pages.activity.DesignerPageConfig
import com.zalrolix.ucd.fragment.UCDDesignViewModel
import com.zalrolix.ucd.fragment.UCDViewModelUIState
import com.zalrolix.ucd.model.UCDConfigurations
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.repository.UCDTemplateRepository
import com.zalrolix.ucd.view.UCDDesignView

/**
 * The designer page: loads the stored template of the item its DesignerPageConfig names and shows
 * it in the design view (DesignView in DesignerFragment.kt), with Continue under it. A tapped text
 * opens the text editor over the page, whose Done puts the typed text in the design; a tapped photo
 * slot opens the gallery picker, whose photo goes in the slot and is uploaded. Continue takes the
 * item on to its option pages (FPAManager.goToOptions).
 */
class DesignerFragment : FPABaseFragment() {
    /** The designer's view model; its fullData is the design the page shows. */
    val viewModel: UCDDesignViewModel by viewModels()

    /** The design view on the page, once the page has created it. */
    var designView: UCDDesignView? = null

    /** For AI posters: the view that shows the original design beside the generated poster. */
    var aiOriginalDesignView: UCDDesignView? = null

    /** The product's configurations, from the design shown. */
    val configurations: UCDConfigurations?
        get() = viewModel.fullData.value?.ucdConfigurations

    /**
     * Lays the AI poster's original design view out again for fullData, with the same sizing the
     * page's design view takes.
     */
    fun reInitAIOriginalDesignView(fullData: UCDFullData, originalDesignView: UCDDesignView) {
        val initParam = calInitSizeParam(originalDesignView.context, fullData, 0.65F, false)
        originalDesignView.initView(UCDViewModelUIState(initParam.mPageSize, false), fullData, initParam)
        originalDesignView.requestLayout()
    }

    override fun getFragmentContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val config = bundleParams as? DesignerPageConfig
        viewModel.initialize()
        config?.let { viewModel.initTemplate(it.itemId, false) }
        val editor = UCDEditTextView(requireContext())
        val page = ComposeView(requireContext()).apply {
            setContent {
                val fullData by UCDTemplateRepository.fullData.collectAsState()
                // A photo put in a slot leaves the design equal (PhotoObject.clientPhoto is outside its
                // equals), so the view draws its page again on the update's refresh request.
                LaunchedEffect(Unit) { UCDTemplateRepository.previewRefreshRequests.collect { designView?.refreshLayout() } }
                Column(modifier = Modifier.fillMaxSize()) {
                    fullData?.let { data ->
                        DesignView(
                            modifier = Modifier.weight(1f), data = data, designViewHeightRatio = 0.8f,
                            onViewCreated = { designView = this },
                            onPhotoAdd = { slot -> choosePhoto(slot) },
                            onPhotoClick = { slot -> choosePhoto(slot) },
                            onTextClick = { text -> editText(editor, text) },
                        )
                    }
                    CommonButton(
                        text = stringResource(id = R.string.TXT_NEXT_IT_CONTINUE),
                        modifier = Modifier.align(Alignment.CenterHorizontally).padding(vertical = 16.dp),
                        enabled = fullData != null,
                    ) {
                        config?.let { FPAManager.goToOptions(requireActivity(), it.itemId, configurations) }
                    }
                }
            }
        }
        return FrameLayout(requireContext()).apply {
            addView(page, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            addView(editor, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        }
    }

    /** Opens [editor] on [text]; its Done puts the typed text on the page, in the design. */
    private fun editText(editor: UCDEditTextView, text: TextObject) {
        editor.onCommit = { typed ->
            val page = viewModel.fullData.value?.ucdTemplate?.subTemplates?.firstOrNull { it.id == text.subTemplateId }
            page?.let { viewModel.updateSubTemplate(it.copy(textObjects = it.textObjects?.map { t -> if (t.id == text.id) t.copy(text = typed) else t })) }
        }
        editor.showEditor(text, configurations)
    }

    /**
     * Opens the gallery picker for the photo slot [slot]: the photo chosen there goes in the slot and
     * is sent for upload with the item's photos.
     */
    private fun choosePhoto(slot: PhotoObject) {
        viewModel.setSelectedPhoto(slot)
        val listener = object : SelectPhotoPicker.SelectPhotoPickerListener by SelectPhotoListenerHelper.getSelectPhotoPickerListener() {
            override fun photoSelected(key: String?, photo: Photo, parentAlbum: Album?, result: WDFaceResult?, autoScrolledToNext: Boolean) {
                val context = context ?: return
                val upload = photo.toUCDUploadPhoto(configurations, slot.id.toString())
                viewModel.updateSelectPhoto(photo, result, upload)
                ImageUploadManager.addTask(context, upload)
            }
        }
        SelectPhotoPicker.showForPrints(requireActivity(), SelectPhotoParams(), SelectPhotoPicker.PickerMode.MODE_SELECTPHOTO_POP_NODUPLICATE,
            null, false, false, listener)
    }
}
