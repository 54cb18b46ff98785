package com.zalrolix.ucd.fragment

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.zalrolix.fplib.facedetection.WDFaceResult
import com.zalrolix.fplib.upload.imageupload.ImageUploadManager
import com.zalrolix.fplib.upload.imageupload.UploadPhoto
import com.zalrolix.fplib.workflow.selectphoto.common.Photo
import com.zalrolix.fplib.workflow.selectphoto.common.Source
import com.zalrolix.swbusiness.data.FoldedOverlayInfo
import com.zalrolix.ucd.imageupload.UCDLogoImageUploadRepository
import com.zalrolix.ucd.imageupload.UploadProgressDialog
import com.zalrolix.ucd.model.AssetsObject
import com.zalrolix.ucd.model.BaseUCDPhotoSlot
import com.zalrolix.ucd.model.ObjectEditMode
import com.zalrolix.ucd.model.MenuBarItem
import com.zalrolix.ucd.model.MenuBarType
import com.zalrolix.ucd.model.MenuBarUIState
import com.zalrolix.ucd.model.PhotoObject
import com.zalrolix.ucd.model.TextObject
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.model.UCDSubTemplate
import com.zalrolix.ucd.model.UCDTemplate
import com.zalrolix.ucd.repository.UCDTemplateRepository
import com.zalrolix.ucd.repository.UCDUndoRedoManager
import com.zalrolix.ucd.repository.UpdateAssetObjectTask
import com.zalrolix.ucd.repository.addItemToCartBlock
import com.zalrolix.ucd.repository.clearHistory
import com.zalrolix.ucd.repository.designHistoryState
import com.zalrolix.ucd.repository.historySize
import com.zalrolix.ucd.repository.initTemplate
import com.zalrolix.ucd.repository.insertTemplateAndConfig
import com.zalrolix.ucd.repository.recordHistory
import com.zalrolix.ucd.repository.redoHistory
import com.zalrolix.ucd.repository.undoHistory
import com.zalrolix.ucd.uistate.UCDEditDesignUIState
import com.zalrolix.ucd.uistate.UCDHistoryState
import com.zalrolix.ucd.uistate.UCDSelectLayoutDoneApiStatus
import com.zalrolix.ucd.uistate.UCDSelectLayoutUIState
import com.zalrolix.ucd.utils.UCDSessionManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The view model of the template designer (UCDDesignFragment and UCDCalendarDesignFragment). The
 * design itself lives in [repository]; this model holds what the screen shows of it: the page
 * and scale (uiState), the selection (nonDataUIState), the menu bar and edit panel states, the
 * photos picked for upload and the design history.
 */
class UCDDesignViewModel : ViewModel() {

    val repository: UCDTemplateRepository = UCDTemplateRepository

    /** The design being edited. */
    val fullData: StateFlow<UCDFullData?> = repository.fullData

    private val _uiState = MutableStateFlow(UCDViewModelUIState())
    val uiState: StateFlow<UCDViewModelUIState> = _uiState.asStateFlow()

    private val _nonDataUIState = MutableStateFlow(UCDNonDataUIState())
    val nonDataUIState: StateFlow<UCDNonDataUIState> = _nonDataUIState.asStateFlow()

    private val _menuBarUIState = MutableStateFlow(MenuBarUIState())
    val menuBarUIState: StateFlow<MenuBarUIState> = _menuBarUIState.asStateFlow()

    private val _editDesignUIState = MutableStateFlow(UCDEditDesignUIState())
    val editDesignUIState: StateFlow<UCDEditDesignUIState> = _editDesignUIState.asStateFlow()

    private val _selectLayoutUIState = MutableStateFlow<UCDSelectLayoutUIState?>(null)
    val selectLayoutUIState: StateFlow<UCDSelectLayoutUIState?> = _selectLayoutUIState.asStateFlow()

    private val _layoutDoneApiStatus = MutableStateFlow<UCDSelectLayoutDoneApiStatus?>(null)
    val layoutDoneApiStatus: StateFlow<UCDSelectLayoutDoneApiStatus?> = _layoutDoneApiStatus.asStateFlow()

    /** The user's text scale for the design's texts (1 = as designed). */
    private val _textScale = MutableStateFlow(1f)
    val textScale: StateFlow<Float> = _textScale.asStateFlow()

    /** The design state shown, and the next one forward (for redo). */
    private val _currentState = designHistoryState
    val currentState: StateFlow<UCDHistoryState> = _currentState.asStateFlow()
    private val _redoState = MutableStateFlow(UCDHistoryState())
    val redoState: StateFlow<UCDHistoryState> = _redoState.asStateFlow()

    /** A message to show, an error to show, and the end of the design flow (true when done). */
    val messageEvent = MutableLiveData<String>()
    val errorEvent = MutableLiveData<String>()
    val finishEvent = MutableLiveData<Boolean>()

    /** The fold overlay of a folder card, chosen from the card's top panel. */
    var foldedOverlayInfo: FoldedOverlayInfo? = null
        private set

    /** The asset (QR code or logo) selected for editing. */
    var selectedAsset: AssetsObject? = null
        private set

    var isQrCodeEditing: Boolean = false
        private set

    /** The item's id as given to initTemplate, and whether it is a product-page design. */
    var templateItemId: String = ""
        private set
    var isPdp: Boolean = false
        private set

    /** Photos picked into slots and sent for upload, with the slot each one fills. */
    private val uploadPhotos = mutableListOf<UploadPhoto>()
    private val uploadSlots = HashMap<String, Pair<Int?, Int?>>()
    private val faceResults = HashMap<String, WDFaceResult>()

    private var initialized = false

    /** Starts a new editing session: the undo history and the kept design states are cleared once. */
    fun initialize() {
        if (initialized) return
        initialized = true
        UCDUndoRedoManager.reset()
        repository.clearHistory()
        _currentState.value = UCDHistoryState()
        _redoState.value = UCDHistoryState()
        updateMenuBar(0, 0)
    }

    /**
     * Loads the stored design of [itemId] into the repository; the screen shows loading until it
     * is there. The loaded design is the first kept state of the history.
     */
    fun initTemplate(itemId: String, isPdp: Boolean) {
        templateItemId = itemId
        this.isPdp = isPdp
        _uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            try {
                repository.initTemplate(itemId)
                if (repository.historySize == 0) {
                    val index = repository.recordHistory(-1)
                    showState(index)
                }
            } catch (e: Exception) {
                Log.e(TAG, "initTemplate failed: ${e.message}")
                errorEvent.value = e.message
            } finally {
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }

    /** Reloads the design being edited from the device store. */
    fun refreshTemplates() {
        viewModelScope.launch {
            repository.refreshTemplates()
        }
    }

    /**
     * Makes the kept state [index] the current one; the redo position is the one after it. The
     * menu bar offers undo while there is a state before it and redo while there is one after it.
     */
    fun showState(index: Int) {
        val size = repository.historySize
        _currentState.value = UCDHistoryState(index, size)
        _redoState.value = UCDHistoryState(index + 1, size)
        updateMenuBar(index, size)
    }

    private fun updateMenuBar(index: Int, size: Int) {
        val hasLogo = fullData.value?.ucdTemplate?.subTemplates.orEmpty().any { page -> page.assetObjects.orEmpty().any { it.isLogo == 1 } }
        _menuBarUIState.value = MenuBarUIState(
            listOfNotNull(
                MenuBarItem(MenuBarType.Undo, index > 0),
                MenuBarItem(MenuBarType.Redo, index + 1 < size),
                MenuBarItem(MenuBarType.AddText),
                if (hasLogo) MenuBarItem(MenuBarType.AddLogo) else null,
            )
        )
    }

    /** Steps back to the kept state before the current one (undo); nothing on the first state. */
    suspend fun undo() {
        if (currentState.value.index <= 0) return
        repository.undoHistory(currentState.value.index - 1)
        showState(currentState.value.index)
    }

    /**
     * Adds a new text box to page [subTemplateId], centred on the page at half its width, and keeps
     * the change as a state of the undo history. The box starts empty for the customer to type in.
     * Returns the new text, or null without that page.
     */
    suspend fun addTextObject(subTemplateId: Int): TextObject? {
        var textObject: TextObject? = null
        editPage(subTemplateId) { page, pages ->
            val pageW = page.webW ?: 0.0
            val pageH = page.webH ?: 0.0
            val newId = (pages.flatMap { it.textObjects.orEmpty() }.mapNotNull { it.id }.maxOrNull() ?: 0) + 1
            val added = TextObject(id = newId, subTemplateId = subTemplateId, text = "", x = pageW / 4, y = pageH * 0.4, w = pageW / 2, h = pageH * 0.2)
            textObject = added
            UCDUndoRedoManager.addObject(added, page, com.zalrolix.ucd.repository.UCDUndoRedoObjectType.Text)
            page.copy(textObjects = page.textObjects.orEmpty() + added)
        }
        return textObject
    }

    /**
     * Gives page [subTemplateId] the background colour [color] (kept in the page's undo history and
     * as a state of the design history); nothing without that page.
     */
    fun updateBackgroundColor(subTemplateId: Int, color: String) {
        viewModelScope.launch {
            editPage(subTemplateId) { page, _ ->
                page.copy(backgroundColor = color).also {
                    UCDUndoRedoManager.updateSubTemplate(page, it, page, com.zalrolix.ucd.repository.UCDUndoRedoObjectType.SubTemplate)
                }
            }
        }
    }

    /**
     * Puts [edit]'s copy of page [subTemplateId] (given the page and all pages; it keeps itself in the
     * page's undo history) in the design and records the design as a new state of the history;
     * nothing without that page.
     */
    private suspend fun editPage(subTemplateId: Int, edit: (UCDSubTemplate, List<UCDSubTemplate>) -> UCDSubTemplate) {
        val data = fullData.value ?: return
        val template = data.ucdTemplate ?: return
        val subTemplates = template.subTemplates ?: return
        val page = subTemplates.firstOrNull { it.id == subTemplateId } ?: return
        val edited = edit(page, subTemplates)
        repository.updateFullData(data.copy(ucdTemplate = template.copy(subTemplates = subTemplates.map { if (it.id == subTemplateId) edited else it })))
        recordState()
    }

    /**
     * Puts [subTemplate], an edited copy of its page, in the design (kept in the page's undo history
     * and as a state of the design history); nothing without that page.
     */
    fun updateSubTemplate(subTemplate: UCDSubTemplate) {
        val id = subTemplate.id ?: return
        viewModelScope.launch {
            editPage(id) { page, _ ->
                subTemplate.also { UCDUndoRedoManager.updateSubTemplate(page, it, page, com.zalrolix.ucd.repository.UCDUndoRedoObjectType.SubTemplate) }
            }
        }
    }

    /** Keeps the design as it is now as a new state of the history. */
    fun recordState() {
        val index = repository.recordHistory(_currentState.value.index)
        showState(index)
    }

    fun updateScale(scale: Double) {
        _uiState.update { it.copy(scale = scale) }
    }

    fun updateCurrentSubTemplate(subTemplateId: Int) {
        _uiState.update { it.copy(currentSubTemplate = subTemplateId) }
    }

    /** The page being edited: the sub-template whose id is uiState's currentSubTemplate. */
    fun getCurrentSubTemplate(): UCDSubTemplate? =
        fullData.value?.ucdTemplate?.subTemplates?.firstOrNull { it.id == _uiState.value.currentSubTemplate }

    /** True when the design holds objects of more than one item (several items designed together). */
    fun isMultiItemMode(): Boolean {
        val subTemplates = fullData.value?.ucdTemplate?.subTemplates ?: return false
        val itemIds = HashSet<String>()
        subTemplates.forEach { subTemplate ->
            subTemplate.photoObjects?.forEach { photo -> photo.ucdItemId?.let { itemIds.add(it) } }
            subTemplate.textObjects?.forEach { text -> text.ucdItemId?.let { itemIds.add(it) } }
        }
        return itemIds.size > 1
    }

    fun setFoldedOverlayInfo(info: FoldedOverlayInfo?) {
        foldedOverlayInfo = info
    }

    fun setQrCodeEditing(editing: Boolean) {
        isQrCodeEditing = editing
    }

    fun setSelectedAsset(asset: AssetsObject?) {
        selectedAsset = asset
    }

    fun setSelectedPhoto(photo: PhotoObject?) {
        _nonDataUIState.update { it.copy(selectedPhoto = photo, selectedPhotoId = photo?.id) }
    }

    fun setSelectedText(text: TextObject?) {
        _nonDataUIState.update { it.copy(selectedTextId = text?.id) }
    }

    /** The slot (photo, text or asset) the customer has selected on the page; null when none. */
    var selectedObject: BaseUCDPhotoSlot? = null
        private set

    private val _objectEditing = MutableStateFlow(false)
    /** True while the selected object's editor is open. */
    val objectEditing: StateFlow<Boolean> = _objectEditing.asStateFlow()

    fun setSelectedObject(slot: BaseUCDPhotoSlot?) {
        selectedObject = slot
        selectedAsset = slot as? AssetsObject
    }

    fun setObjectEditing(editing: Boolean) {
        _objectEditing.value = editing
    }

    /**
     * Adds, removes or replaces (by id) [asset] among the assets of its page (the page of its
     * subTemplateId, else the current page) through UpdateAssetObjectTask, which keeps it in the
     * page's undo history. The change is kept as a state of the design history unless [skipHistory].
     */
    fun applyObjectEdit(asset: AssetsObject, mode: ObjectEditMode, skipHistory: Boolean) {
        val target = if (asset.subTemplateId == null) asset.copy(subTemplateId = _uiState.value.currentSubTemplate) else asset
        if (mode == ObjectEditMode.Delete && selectedAsset?.id == asset.id) selectedAsset = null
        viewModelScope.launch {
            UpdateAssetObjectTask(target, mode, false).run()
            if (!skipHistory) recordState()
        }
    }

    /** Leaves every editor: no asset, no QR editing, nothing selected. */
    fun clearEditingState() {
        selectedAsset = null
        isQrCodeEditing = false
        _nonDataUIState.value = UCDNonDataUIState()
    }

    /** The names of the fonts the design's texts may use, as the configurations offer them. */
    fun getFontConfigs(): List<String> =
        fullData.value?.ucdConfigurations?.localFontSamples?.keys?.toList() ?: emptyList()

    /**
     * Puts [photo] in the selected slot and keeps [uploadPhoto] (and the face result) for the
     * merge once it is uploaded.
     */
    fun updateSelectPhoto(photo: Photo, result: WDFaceResult?, uploadPhoto: UploadPhoto) {
        val selected = _nonDataUIState.value.selectedPhoto
        synchronized(uploadPhotos) {
            uploadPhotos.removeAll { it.photoId == uploadPhoto.photoId }
            uploadPhotos.add(uploadPhoto)
            uploadSlots[uploadPhoto.photoId] = Pair(selected?.subTemplateId, selected?.id)
            if (result != null) faceResults[uploadPhoto.photoId] = result
        }
        if (selected == null) return
        viewModelScope.launch {
            val template = fullData.value?.ucdTemplate ?: return@launch
            template.subTemplates?.forEach { subTemplate ->
                subTemplate.photoObjects?.forEach { slot ->
                    if (slot.id == selected.id && slot.subTemplateId == selected.subTemplateId) {
                        repository.setPhotoToPhotoObject(photo, slot)
                    }
                }
            }
            repository.updateTemplateData(template.copy(), true)
            recordState()
        }
    }

    /** The page the [uploadPhoto] was picked for; null when it is not one of this design's uploads. */
    fun findSubTemplateId(uploadPhoto: UploadPhoto?): Int? {
        if (uploadPhoto == null) return null
        return synchronized(uploadPhotos) { uploadSlots[uploadPhoto.photoId]?.first }
    }

    /** Forgets the upload of [uploadPhoto]; answers the index it had, or null when it was not kept. */
    fun removeUploadPhoto(uploadPhoto: UploadPhoto?): Int? {
        if (uploadPhoto == null) return null
        synchronized(uploadPhotos) {
            val index = uploadPhotos.indexOfFirst { it.photoId == uploadPhoto.photoId }
            if (index < 0) return null
            uploadPhotos.removeAt(index)
            uploadSlots.remove(uploadPhoto.photoId)
            faceResults.remove(uploadPhoto.photoId)
            return index
        }
    }

    /**
     * Writes the server file of every finished upload into the slot it was picked for (of the
     * items [itemIds], or of every item when empty), then calls [onComplete] on the main thread.
     */
    fun mergeUploadPhotoToTemplate(itemIds: List<String> = emptyList(), onComplete: (() -> Unit)? = null) {
        viewModelScope.launch {
            val finished = synchronized(uploadPhotos) {
                uploadPhotos.filter { it.uploadStatus == UploadPhoto.STATUS_SUCCESS && (itemIds.isEmpty() || itemIds.contains(it.itemId)) }
                    .map { it to uploadSlots[it.photoId] }
            }
            val template = fullData.value?.ucdTemplate
            if (template != null && finished.isNotEmpty()) {
                val newTemplate = mergeUploads(template, finished)
                repository.updateTemplateData(newTemplate, true)
                recordState()
            }
            onComplete?.invoke()
        }
    }

    private fun mergeUploads(template: UCDTemplate, finished: List<Pair<UploadPhoto, Pair<Int?, Int?>?>>): UCDTemplate {
        val subTemplates = template.subTemplates?.map { subTemplate ->
            val photoObjects = subTemplate.photoObjects?.map { slot ->
                val upload = finished.firstOrNull { (_, target) ->
                    target != null && target.first == slot.subTemplateId && target.second == slot.id
                }?.first
                if (upload == null) slot
                else slot.copy(file = upload.fileNameFromServer ?: upload.serverName ?: slot.file, signedUrl = upload.url ?: slot.signedUrl)
                    .also { it.clientPhoto = slot.clientPhoto }
            }
            subTemplate.copy(photoObjects = photoObjects)
        }
        return template.copy(subTemplates = subTemplates)
    }

    /** Merges the finished uploads of the design session [sessionId] (all of this design's uploads). */
    fun mergeUploadedPhotos(sessionId: String?) {
        Log.d(TAG, "mergeUploadedPhotos session = $sessionId")
        mergeUploadPhotoToTemplate()
    }

    /** After an upload finished: merges it and keeps the design for [openFrom]. */
    fun onPhotoUploaded(openFrom: String?) {
        mergeUploadPhotoToTemplate()
        autoSaveToXmlFile(templateItemId, openFrom)
    }

    /** Uploads a logo (non-slot) photo; the server answer's message or error is shown. */
    fun uploadNonFlashPhoto(photo: Photo?) {
        if (photo == null) return
        val config = fullData.value?.ucdConfigurations
        val uploadPhoto = UploadPhoto(
            "logo", config?.cartId, config?.itemId ?: templateItemId, null, photo.path ?: "",
            photo.size.toString(), photo.checkSum ?: "", null, photo.from ?: Source.Local,
            photo.lastmodified, ApiClient.SourceType.UCD
        )
        viewModelScope.launch {
            val response = try {
                UCDLogoImageUploadRepository.startUpload(uploadPhoto)
            } catch (e: Exception) {
                null
            }
            val logoUrl = response?.highres_url
            if (response?.success == true && !logoUrl.isNullOrEmpty()) {
                // The uploaded logo goes into the selected asset, or into every logo asset of the
                // current page when none is selected.
                placeLogo(logoUrl)
            } else {
                errorEvent.value = response?.msg
            }
        }
    }

    private suspend fun placeLogo(logoUrl: String) {
        val template = fullData.value?.ucdTemplate ?: return
        val target = selectedAsset
        val pageId = _uiState.value.currentSubTemplate
        val subTemplates = template.subTemplates?.map { subTemplate ->
            val assets = subTemplate.assetObjects?.map { asset ->
                val isTarget = if (target != null) {
                    asset.id == target.id && asset.subTemplateId == target.subTemplateId
                } else {
                    subTemplate.id == pageId && (asset.isLogo ?: 0) > 0
                }
                if (isTarget) asset.copy(signedUrl = logoUrl) else asset
            }
            subTemplate.copy(assetObjects = assets)
        }
        repository.updateTemplateData(template.copy(subTemplates = subTemplates), true)
        recordState()
    }

    /** Keeps the design being edited on the device (as the item [itemId] opened from [openFrom]). */
    fun autoSaveToXmlFile(itemId: String, openFrom: String?) {
        val data = fullData.value ?: return
        val userId = UCDSessionManager.currentUser?.getUserId() ?: ""
        viewModelScope.launch {
            try {
                repository.insertTemplateAndConfig(userId, data.ucdTemplate, data.ucdConfigurations, false)
            } catch (e: Exception) {
                Log.e(TAG, "autoSave $itemId from $openFrom failed: ${e.message}")
            }
        }
    }

    /** Goes back to the design as it was loaded (the first kept state) and forgets the undo history. */
    fun resetDesign() {
        viewModelScope.launch {
            repository.redoHistory(0)
            showState(0)
            UCDUndoRedoManager.reset()
        }
    }

    /**
     * Saves the design: the photos still uploading are shown in the upload progress sheet, and the
     * design is kept on the device for every item of [itemIds].
     */
    fun saveDesign(context: Context, fragmentManager: FragmentManager, itemIds: List<String>) {
        _editDesignUIState.update { it.copy(isSaving = true) }
        showUploadProgress(context, fragmentManager)
        val data = fullData.value
        val userId = UCDSessionManager.currentUser?.getUserId() ?: ""
        viewModelScope.launch {
            try {
                repository.insertTemplateAndConfig(userId, data?.ucdTemplate, data?.ucdConfigurations, false)
                Log.d(TAG, "saveDesign items = $itemIds")
            } finally {
                _editDesignUIState.update { it.copy(isSaving = false) }
            }
        }
    }

    /** Shows the upload progress sheet of the photos not uploaded yet; none left ends the flow. */
    fun showUploadProgress(context: Context, fragmentManager: FragmentManager) {
        val pending = synchronized(uploadPhotos) { uploadPhotos.filter { it.uploadStatus != UploadPhoto.STATUS_SUCCESS } }
        _editDesignUIState.update { it.copy(isUploading = pending.isNotEmpty()) }
        if (pending.isEmpty()) {
            finishEvent.value = true
            return
        }
        pending.forEach { ImageUploadManager.addTask(context, it) }
        UploadProgressDialog.newInstance(pending).show(fragmentManager, "ucd_upload_progress")
    }

    /**
     * Adds item [itemId] to the cart. [onComplete] runs when the server answered; an answer with
     * an item id ends the flow, any other shows its message.
     */
    fun addItemToCart(
        itemId: String,
        comments: String?,
        proofRequestedId: String?,
        customServiceId: String?,
        slug: String?,
        openFrom: String?,
        source: String?,
        parentItemId: String?,
        onComplete: () -> Unit,
    ) {
        Log.d(TAG, "addItemToCart $itemId slug = $slug openFrom = $openFrom parent = $parentItemId")
        viewModelScope.launch {
            val response = try {
                repository.addItemToCartBlock(itemId)
            } catch (e: Exception) {
                null
            }
            onComplete()
            if (response != null && !response.item_id.isNullOrEmpty()) {
                finishEvent.value = true
            } else {
                errorEvent.value = response?.message
            }
        }
    }

    /** Adds every item of [itemIds] to the cart one after the other, then calls [onComplete]. */
    fun batchAddItemToCard(itemIds: List<String>, onComplete: () -> Unit) {
        viewModelScope.launch {
            var failed: String? = null
            for (id in itemIds) {
                val response = try {
                    repository.addItemToCartBlock(id)
                } catch (e: Exception) {
                    null
                }
                if (response == null || response.item_id.isNullOrEmpty()) {
                    failed = response?.message ?: id
                    break
                }
            }
            onComplete()
            if (failed == null) finishEvent.value = true else errorEvent.value = failed
        }
    }

    /** Loads the preview answer of design [designId] and hands it to [callBack]. */
    fun previewDesign(designId: String, callBack: DesignPreviewCallback) {
        viewModelScope.launch {
            previewDesign(callBack, this@UCDDesignViewModel, designId)
        }
    }

    companion object {
        private const val TAG = "UCDDesignViewModel"
    }
}

/** Receives the preview answer of a design; null when it could not be loaded. */
typealias DesignPreviewCallback = (com.zalrolix.ucd.model.UCDPreviewResponse?) -> Unit
