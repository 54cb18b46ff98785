/*
 * Connects a photo picker to the shared cart and the upload queue by building a picker listener
 * object. When a photo is selected, a coroutine finds or creates its cart item (on the IO
 * dispatcher by default), queues its upload and then runs an optional callback. Unselecting
 * removes the item and cancels its upload. Before a selection, photoWillSelect refuses albums,
 * photos already in selectedItems under upsell type B, files over 50 MB and any selection once the
 * cart is full. The preview and id lists are built from the cart or from the passed-in
 * selectedItems.
 */
package com.alnoro.jallator.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.alnoro.jallator.Cart
import com.alnoro.jallator.Cart.CartItem
import com.alnoro.jallator.Cart.SelectedPhoto
import com.alnoro.jallator.PurpleRainApp
import com.alnoro.jallator.facedetection.FPFaceDetectController
import com.alnoro.jallator.tools.MyLog
import com.alnoro.jallator.utilities.networking.ImageUploadHelper
import com.alnoro.jallator.workflow.pages.login.SignInActivity
import com.alnoro.jallator.workflow.pages.upsell.FreeSchnorrersHelper
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.tools.device.ResourceUtil
import com.zalrolix.exp.ActivityUtils
import com.zalrolix.fplib.facedetection.WDFaceResult
import com.zalrolix.fplib.workflow.selectphoto.SelectPhotoPicker.PhotoWillSelectReturnType
import com.zalrolix.fplib.workflow.selectphoto.SelectPhotoPicker.PickerMode
import com.zalrolix.fplib.workflow.selectphoto.SelectPhotoPicker.SelectPhotoPickerListener
import com.zalrolix.fplib.workflow.selectphoto.common.Album
import com.zalrolix.fplib.workflow.selectphoto.common.CustomParams
import com.zalrolix.fplib.workflow.selectphoto.common.Photo
import com.zalrolix.fplib.workflow.selectphoto.common.Source
import com.zalrolix.fplib.workflow.selectphoto.common.UniquePhotoId
import com.zalrolix.photoart.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds no state of its own; the listener methods always reach the cart through
 * Cart.getInstance(), and itemRemote uses the cart it is given.
 */
object SelectPhotoListenerHelper {

    // Finds the cart item of a non-local photo, or adds a new one to the cart
    private fun itemRemote(cart: Cart, photo: Photo, key: String?): CartItem? {
        // Lookup order is item id, then uri; only when both miss is a new item built. An item
        // found by either lookup is returned as it is, without its key or photo name being
        // updated.
        var cartItem: CartItem? = cart.findItemByItemId(photo.id)
        if (cartItem == null) {
            cartItem = cart.findItemByUri(photo.path)
            if (cartItem == null) {
                // create a new cart item
                cartItem = when (photo.from) {
                    // JallaTor photos get a hand-built CartItem, with dimensions, orientation,
                    // mime type, size and checksum copied from the photo, instead of going through
                    // cart.addPhoto.
                    Source.JallaTor -> {
                        val path = photo.path
                        val preview = photo.lowResPath
                        var cartItem = cart.findItemByItemId(photo.id)
                        if (cartItem == null) {
                            cartItem = CartItem()
                            cartItem.itemId = CartItem.getItemIDByPhoto(photo)
                            cartItem.photoId = photo.id
                            cartItem.uri = path
                            cartItem.fallbackUri = null
                            cartItem.source = Source.JallaTor
                            cartItem.preview = preview
                            val sp = SelectedPhoto()
                            cartItem.selectedPhoto = sp
                            sp.source = Source.JallaTor
                            sp.timestampFetched = photo.timestampFetched
                            // The new item starts with the first entry of Cart.getSupportedSizes()
                            // as its size.
                            val size: String = Cart.getSupportedSizes()[0]
                            cartItem.addSizeOnce(size, true)
                            cartItem.width = photo.width
                            cartItem.height = photo.height
                            cartItem.clientOrientation = photo.tag_orientation
                            cartItem.uniformTypeIdentifier = photo.mimeType
                            cartItem.fileSize = photo.size
                            cartItem.md5 = photo.checkSum
                            cart.addItem(cartItem)
                            // The free slot is decided after the item has been added to the cart.
                            // For example, with remainingFreeCount 2 and a non-square photo,
                            // freeSlot becomes 1; a square photo gets 0 whatever the count.
                            if (cart.remainingFreeCount > 0 && !cartItem.isSquare) {
                                cartItem.freeSlot = 1
                            } else {
                                cartItem.freeSlot = 0
                            }
                            // A failed save is only logged; the item stays in the cart and is
                            // still returned.
                            if (!cart.saveCartItem(cartItem)) {
                                MyLog.error("can't create cart item cache file with carititem:" + cartItem.uri)
                            }
                            // facedetection
                            FPFaceDetectController.getsInstance().analyzePhoto(photo)
                            cartItem
                        } else {
                            cartItem
                        }
                    }
                    // Dropbox sources pass null as the fallback uri, while every other remote
                    // source passes photo.pathFallBack.
                    Source.Dropbox, Source.DropboxListAll -> {
                        cart.addPhoto(photo, photo.path, null, photo.lowResPath)
                    }
                    else -> {
                        cart.addPhoto(
                            photo,
                            photo.path,
                            photo.pathFallBack,
                            photo.lowResPath
                        )
                    }
                }
                // Key and photo name are set only on newly created items, whichever source branch
                // produced them.
                cartItem!!.key = key
                cartItem.photoName = photo.name
            }
        }
        return cartItem
    }

    /**
     * Returns true for local photos and false for all others. In both paths the upload is queued
     * before the callback runs. Only the cart lookup or creation moves to Dispatchers.IO when
     * offMainThread is set; the upload and the callback stay in the caller's context.
     */
    private suspend fun onPhotoSelected(
        photo: Photo,
        onPhotoSelectedCallback: (() -> Unit)?,
        key: String?,
        offMainThread: Boolean
    ): Boolean {
        val cart = Cart.getInstance()
        return if (photo.from != Source.Local) {
            var cartItem: CartItem?
            cartItem = if (offMainThread) {
                withContext(Dispatchers.IO) {
                    itemRemote(cart!!, photo, key)
                }
            } else {
                itemRemote(cart!!, photo, key)
            }
            // A null item skips the upload, but the callback below still runs.
            if (cartItem != null) {
                // Square items end with freeSlot 0 here, including existing items that were found
                // rather than created.
                if (cartItem.isSquare) {
                    cartItem.freeSlot = 0
                }
                val uploadPhoto = cartItem.toUploadPhoto()
                ImageUploadHelper.addTask(AppInfo.getApplication(), uploadPhoto)
            }
            onPhotoSelectedCallback?.invoke()
            false
        } else {
            // Local photos are always added through addPhoto without first looking for an existing
            // item, and their own path serves as both uri and preview.
            val cartItem = if (offMainThread) {
                withContext(Dispatchers.IO) {
                    cart.addPhoto(photo, photo.path, null, photo.path)
                }
            } else {
                cart.addPhoto(photo, photo.path, null, photo.path)
            }
            if (cartItem.isSquare) {
                cartItem.freeSlot = 0
            }

            val uploadPhoto = cartItem.toUploadPhoto()
            ImageUploadHelper.addTask(AppInfo.getApplication(), uploadPhoto)

            onPhotoSelectedCallback?.invoke()
            true
        }
    }

    /**
     * A maxSelectionCount of null or 0 turns the count limit off. When selectedItems is null or
     * empty, the preview lists fall back to the cart's items. offMainThread defaults to true, so
     * cart work runs on Dispatchers.IO.
     */
    fun getSelectPhotoPickerListener(
        selectedItems: Collection<CartItem>? = null,
        maxSelectionCount: Int? = 0,
        titleProvider: (() -> String)? = null,
        offMainThread: Boolean = true,
        onPhotoSelectedCallback: (() -> Unit)? = null
    ): SelectPhotoPickerListener {
        return object : SelectPhotoPickerListener {
            override fun photoSelected(
                key: String?,
                photo: Photo,
                parentAlbum: Album?,
                result: WDFaceResult?,
                autoScrolledToNext: Boolean
            ) {
                // The work is started in the last known activity's lifecycle scope and, once
                // started, runs to completion even if that activity is destroyed.
                BaseActivity.getLastPossibleActivity().lifecycleScope.launch {
                    withContext(NonCancellable) {
                        onPhotoSelected(photo,onPhotoSelectedCallback, key, offMainThread)
                    }
                }
            }

            override fun photoUnselected(photo: Photo) {
                // Removed from cart.
                var cartItem: CartItem? = Cart.getInstance().findItemByPhotoId(photo.id)
                // The uri lookup is the fallback when no item has this photo id.
                if (cartItem == null) {
                    cartItem = Cart.getInstance().findItemByUri(photo.path)
                }
                if (cartItem != null) {
                    // Removal always goes by photo.id, even when the item was found by its uri.
                    Cart.getInstance().removeItem(photo.id)
                    val uploadPhoto = cartItem.toUploadPhoto()
                    ImageUploadHelper.cancelTask(uploadPhoto.uploadKey)
                } else {
                    // For OneDrive, Dropbox and Google Drive photos a further lookup by photo id
                    // is made; for other sources nothing is removed when both lookups missed.
                    if (listOf(*arrayOf(
                            Source.OneDrive,
                            Source.Dropbox,
                            Source.DropboxListAll,
                            Source.GoogleDrive
                        )).contains(photo.from)
                    ) {
                        cartItem = Cart.getInstance().findItemByPhotoId(photo.id)
                    }
                    if (cartItem != null) {
                        Cart.getInstance().removeItem(photo.id)
                        val uploadPhoto = cartItem.toUploadPhoto()
                        ImageUploadHelper.cancelTask(uploadPhoto.uploadKey)
                    }
                }
            }

            /**
             * Cancelling the picker leaves the cart and queued uploads untouched.
             */
            override fun pickerCancelled() {

            }

            override fun photoWillSelect(
                selectedPhoto: Photo,
                params: CustomParams?
            ): PhotoWillSelectReturnType {
                // Upsell type B: a photo that is already among the selected items cannot be selected again.
                if (FreeSchnorrersHelper.isUpsellTypeB && selectedItems != null) {
                    // Only items passed in as selectedItems are compared, by photoId, not the
                    // whole cart.
                    for (cartItem in selectedItems) {
                        if (cartItem.photoId == selectedPhoto.id) {
                            return PhotoWillSelectReturnType.CANNOT_SELECT
                        }
                    }
                }
                // An album entry is refused without a dialog, unlike the size and count checks
                // below.
                if (selectedPhoto.isAlbum) {
                    return PhotoWillSelectReturnType.CANNOT_SELECT
                }
                val s: Long = selectedPhoto.size
                // The limit is 50 * 1024 * 1024 = 52,428,800 bytes. An unknown size (0) passes
                // this check, so photos of unknown size are never refused here.
                if (s > (50 * 1024 * 1024)) {
                    val type = PhotoWillSelectReturnType.CANNOT_SELECT_DIALOG
                    type.setDialog(
                        Localize.getString(R.string.TXT_FILE_TOO_LARGE_TITLE),
                        Localize.getString(R.string.TXT_FILE_TOO_LARGE_INFO)
                    )
                    return type
                }
                // The count is taken over every item in the cart, including items added before
                // this picker opened. A null item list counts as 0.
                val totalNumOfCartItems =
                    if (Cart.getInstance().items == null) 0 else Cart.getInstance().items.size
                // For example, with maxSelectionCount 3 and 3 items already in the cart, the
                // fourth photo is refused with a dialog whose title and message are formatted with
                // 3.
                if (maxSelectionCount != null && maxSelectionCount > 0 && totalNumOfCartItems >= maxSelectionCount) {
                    val type = PhotoWillSelectReturnType.CANNOT_SELECT_DIALOG
                    type.setDialog(
                        String.format(
                            ResourceUtil.getString(R.string.max_photo_selected_title),
                            maxSelectionCount
                        ),
                        String.format(
                            ResourceUtil.getString(R.string.max_photo_selected_msg),
                            maxSelectionCount
                        )
                    )
                    return type
                }
                return PhotoWillSelectReturnType.CAN_SELECT
            }

            override fun pickerDismissed(pActivity: Context) {}
            /**
             * Dismissing the picker is never blocked.
             */
            override fun pickerWillDismissed(): PhotoWillSelectReturnType {
                return PhotoWillSelectReturnType.CAN_SELECT
            }

            override fun showSaveOrderDialog(activity: Activity) {}
            /**
             * Clears the cart through the application object with the Default type, so the
             * activity's application must be a PurpleRainApp or the cast throws.
             */
            override fun clearCart(activity: Activity) {
                (activity.application as PurpleRainApp).clearCart(
                    PurpleRainApp.CLEARCARTTYPE.Default
                )
            }

            /**
             * The multi-tiles workflow is never entered from this listener.
             */
            override fun enterMultiTilesWorkflow(): Boolean {
                return false
            }

            /**
             * Returns a list only under upsell type B, otherwise null. Null items and empty ids
             * are skipped, and each id appears once.
             */
            override fun getSelectedPhotoIdList(): ArrayList<UniquePhotoId>? {
                if (FreeSchnorrersHelper.isUpsellTypeB) {
                    val idList = ArrayList<UniquePhotoId>()
                    for (item in Cart.getInstance().items) {
                        item?.let {
                            val uniqueId = it.getUniquePhotoId()
                            if (!uniqueId.isEmpty && !idList.contains(uniqueId)) {
                                idList.add(uniqueId)
                            }
                        }
                    }
                    return idList
                }
                return null
            }

            /**
             * The cart's own uniquePhotoIds take priority whenever that list is non-empty.
             * Otherwise ids are collected from selectedItems, or from the cart when selectedItems
             * is null or empty, with empty ids skipped and duplicates dropped.
             */
            override fun getPreviewPhotoIdList(): List<UniquePhotoId> {
                if (Cart.getInstance().uniquePhotoIds.isNotEmpty()) {
                    return Cart.getInstance().uniquePhotoIds
                }
                val idList = ArrayList<UniquePhotoId>()
                val items: Collection<CartItem> =
                    if (selectedItems.isNullOrEmpty()) Cart.getInstance().items else selectedItems
                for (item in items) {
                    item?.let {
                        val uniqueId = it.getUniquePhotoId()
                        if (!uniqueId.isEmpty && !idList.contains(uniqueId)) {
                            idList.add(uniqueId)
                        }
                    }
                }
                return idList
            }

            override fun getDialogMessages(): HashMap<*, *>? {
                return null
            }

            /**
             * Unlike the id lists above, these photo ids are not deduplicated; only empty ids are
             * skipped.
             */
            override fun getPreviewList(): ArrayList<String> {
                val list = ArrayList<String>()
                val items: Collection<CartItem> =
                    if (selectedItems.isNullOrEmpty()) Cart.getInstance().items else selectedItems
                for (cartItem in items) {
                    val photoId = cartItem.photoId
                    if (!TextUtils.isEmpty(photoId)) {
                        list.add(photoId)
                    }
                }
                return list
            }

            /**
             * Opens SignInActivity with SelectPage set to 1 under request code 101, so the result
             * is delivered to this activity's onActivityResult. The transition slides the new
             * screen in from the right.
             */
            override fun LaunchLoginViewWithinFlowEvent(activity: Activity, source: Source?) {
                val bundleSelectScreen = Bundle()
                bundleSelectScreen.putInt("SelectPage", 1)
                val intentSelectScreen = Intent(activity, SignInActivity::class.java)
                intentSelectScreen.putExtras(bundleSelectScreen)
                intentSelectScreen.addCategory(Intent.CATEGORY_DEFAULT)
                activity.startActivityForResult(intentSelectScreen, 101)
                ActivityUtils.overrideTransitionOpen(
                    activity,
                    R.anim.slide_in_right,
                    R.anim.no_animation
                )
            }

            /**
             * The title comes only from titleProvider and is the same for every mode and index;
             * without a provider it is null.
             */
            override fun getSelectPhotoTitle(
                pickerMode: PickerMode,
                index: Int
            ): String? {
                return titleProvider?.invoke()
            }

            override fun ProcessingNextOperation(
                curFragment: Fragment?
            ) {
            }
        }
    }
}
