/*
 * Stores a face-detection result on the cart item that owns a photo, then computes that item's
 * default edit info for the first supported size. For a local photo whose path no longer matches
 * the item's uri or preview, it first copies the path, dimensions, file size and orientations onto
 * the item, saves it and queues a forced re-upload. The result is then saved through DBManager and
 * kept on the item. A PhotoEditHelper is fed an output size fitted inside a 400dp square plus the
 * face result, and its computed ImageMeta is stored relative to the base meta under the slot name.
 * The companion holds one shared instance and runs the base controller's init when it is created.
 */
package com.alnoro.jallator.facedetection

import android.graphics.RectF
import android.text.TextUtils
import com.alnoro.jallator.Cart
import com.alnoro.jallator.PurpleRainApp
import com.alnoro.jallator.SizeTypesHelper
import com.alnoro.jallator.utilities.networking.ImageUploadHelper
import com.alnoro.jallator.workflow.pages.edit.PhotoEditHelper
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.model.SizeF
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.fplib.facedetection.FaceDetectController
import com.zalrolix.fplib.facedetection.WDFaceResult
import com.zalrolix.fplib.mode.DBManager
import com.zalrolix.fplib.photoedit.PhotoEditHelperBase
import com.zalrolix.fplib.workflow.selectphoto.common.Photo
import com.zalrolix.fplib.workflow.selectphoto.common.Source
import com.zalrolix.screens.mydeals.upsell.base.BaseSizeTypesHelper

open class FPFaceDetectController : FaceDetectController() {

    /**
     * Returns early when no cart item holds the photo id; the path sync runs before the
     * null-result check, so a changed local path is saved and re-uploaded even without a face
     * result.
     */
    final override fun saveFacesDataToPhotoItem(result: WDFaceResult?, photo: Photo) {
        val item = Cart.getInstance().findItemByPhotoId(photo.id)
        if (item == null) {
            Log.e(TAG, "saveFacesDataToPhotoItem: item == null")
            return
        }

        val mId = item.itemId

        // synchronization the newest image uri path
        if (photo.from == Source.Local){
            // TextUtils.equals treats two nulls as equal; a mismatch in either uri or preview
            // triggers the whole sync block.
            if (!TextUtils.equals(photo.path, item.uri) ||
                !TextUtils.equals(photo.path, item.preview)) {

                item.uri = photo.path
                item.preview = photo.path

                // step 1:  update the item if it is still in the cart
                if (null != Cart.getInstance().findItemByItemId(mId)) {
                    Cart.getInstance().saveCartItem(item)
                }

                // step2 :  synchronize the size and save the item
                val width = photo.width
                val height = photo.height

                item.width = width
                item.height = height
                Cart.getInstance().saveCartItem(item)

                val fileSize = photo.size
                val orint = photo.orientation
                val clientOrieanat = photo.tag_orientation

                item.fileSize = fileSize
                item.orientation = orint
                item.clientOrientation = clientOrieanat
                Cart.getInstance().saveCartItem(item)

                // step3: force the upload task
                ImageUploadHelper.addForceReUploadTask(AppInfo.getApplication(), item.toUploadPhoto())
            }
        }

        if (result == null) {
            Log.e(TAG, "saveFacesDataToPhotoItem: result == null")
            return
        }

        val db = DBManager.getInstance(PurpleRainApp.lastInstance)
        // The face result is saved keyed by the cart item id, not only by the photo.
        db.saveFaceResult(result, photo, mId)
        item.faceResult = result

        /** executes the initEditInfo algorithm, as the FaceRect data are allready  exist
         */
        val supportedSizes = Cart.getSupportedSizes()
        // Only the first supported size is prepared, so the list must hold at least one entry for
        // this index to succeed.
        val slotName = supportedSizes[0]
        // The bitmap object carries only the item's stored width and height, which are what the
        // orientation and square checks below read.
        val bitmap = PhotoEditHelperBase.BitmapObject(item.width, item.height, 4)
        val imageMetaMap = item.imageMetaMap

        // A blank slot name or a zero dimension ends the method after the face result was saved
        // but before any edit info is touched.
        if (TextUtils.isEmpty(slotName) || bitmap.width == 0 || bitmap.height == 0) {
            Log.e("Cart",
                "initEditInfo--->Do face detection! TextUtils.isEmpty(slotName) || bitmap==null || photo==null")
            return
        }

        val preImageMeta = item.getImageMeta(slotName)
        // An existing non-default meta for the slot is kept as is, so a stored edit is never
        // replaced by a recomputed one.
        if (preImageMeta != null && !preImageMeta.isDefaultValue(false)) {
            Log.e("Cart",
                "initEditInfo--->Do face detection! photo.getEditInfo()!=null && !photo.getEditInfo().isDefaultValue()")
            return
        }

        // Clean any previous edit info data in the cart item.
        // Set up fresh data to recalculate
        if (imageMetaMap.containsKey(slotName)) {
            imageMetaMap.remove(slotName)
            Cart.getInstance().saveCartItem(item)
        }
        Log.d("Cart", "initEditInfo--->Do face detection!")

        val sizeRatio = SizeTypesHelper.sharedController().findSizeType(slotName)
        var widthInches = sizeRatio.widthInches
        var heightInches = sizeRatio.heightInches
        // Both pixel bounds come from the same 400dp value, so the fit below works inside a square
        // box.
        val widthPixel = DeviceUtil.dp2px(400f)
        val heightPixel = DeviceUtil.dp2px(400f)
        var outputWidth: Float
        var outputHeight: Float

        // Adjust output size for almost square photos on non-wallet sizes
        val sizeName = sizeRatio.name
        // Example: a 4x6 inch non-wallet size on an almost square photo with a 1000px box gives
        // outputWidth 1000 and outputHeight 1000*4/6 = 666.7, with no inch swap in this branch.
        if (!BaseSizeTypesHelper.isWalletType(sizeName) && PhotoEditHelperBase.isAlmostSquare(bitmap.width, bitmap.height) &&
            widthInches < heightInches) {
            outputHeight = (widthPixel * widthInches / heightInches)
            outputWidth = widthPixel.toFloat()
        } else {

            // Adjust ratio depending on landscape or portrait orientation
            if (bitmap.width > bitmap.height) {
                if (widthInches < heightInches) {
                    val tmp = widthInches
                    widthInches = heightInches
                    heightInches = tmp
                }
            } else if (bitmap.width < bitmap.height) {
                if (widthInches > heightInches) {
                    val tmp = widthInches
                    widthInches = heightInches
                    heightInches = tmp
                }
            }

            // Fit the size ratio into the pixel area
            outputHeight = heightPixel.toFloat()
            // Example with a 1000px box: landscape 6x4 gives fitWidth 6000 > fitHeight 4000, so
            // outputHeight = 4000/6 = 666.7 and outputWidth stays 1000; portrait 4x6 gives 4000 <
            // 6000, so outputWidth = 666.7 and outputHeight stays 1000.
            val fitWidth = widthInches * outputHeight
            outputWidth = widthPixel.toFloat()
            val fitHeight = heightInches * outputWidth
            if (fitWidth > fitHeight) {
                outputHeight = fitHeight / widthInches
            } else {
                outputWidth = fitWidth / heightInches
            }

            // swap so the input size below gets the adjusted width first
            val tmp = widthInches
            widthInches = heightInches
            heightInches = tmp
        }

        // After the swap above, this SizeF holds the adjusted width then height; in the
        // almost-square branch it holds height then width, for example 6 then 4.
        val ratio = SizeF(heightInches, widthInches)
        val cropRect = RectF(0f, 0f, 0f, 0f)

        // Set up the edit helper to calculate a new edit info.
        // Empty crop rect
        val editHelper = PhotoEditHelper()
        editHelper.outputSize = SizeF(outputWidth, outputHeight)
        editHelper.cropRect = cropRect

        editHelper.inputSize = ratio
        editHelper.sizeType = sizeRatio.name


        // Bitmap
        editHelper.bitmap = bitmap

        // previous rectF
        editHelper.previousFaces = null
        val faceResult = item.faceResult
        // item.faceResult was just set to result, so the helper gets it only when its faces list
        // is non-null.
        if (faceResult != null && faceResult.faces!= null) {
            editHelper.faceResult = faceResult
        }
        // initialize must run after all inputs are set and before computeEdit reads them.
        editHelper.initialize()

        // Start edit auto adjustment with a new face result for crop adjustment.
        editHelper.computeEdit()

        // Store the new edit info into the cart item.
        val newEditInfo = PhotoEditHelperBase.ImageMeta(0)
        val baseImageMeta = editHelper.baseImageMeta()
        val imageMeta = editHelper.imageMeta
        newEditInfo.bounds = imageMeta.bounds
        // Offsets are stored as fractions of the base bounds and scale as a multiple of the base
        // scale: an offsetX of 150 against a base of 100 with base width 500 gives 0.1, and scale
        // 1.5 over 1.0 gives 1.5.
        newEditInfo.offsetX = (imageMeta.offsetX - baseImageMeta.offsetX)/baseImageMeta.bounds.width()
        newEditInfo.offsetY =
            (imageMeta.offsetY - baseImageMeta.offsetY) /baseImageMeta.bounds.height()
        newEditInfo.scale = imageMeta.scale / baseImageMeta.scale
        newEditInfo.rotation = imageMeta.rotation
        newEditInfo.mirror = imageMeta.mirror
        newEditInfo.filter = imageMeta.filter
        newEditInfo.effect = imageMeta.effect

        // please notice that the cacheMap of the cart item had changed
        imageMetaMap.put(slotName, newEditInfo)
        Cart.getInstance().saveCartItem(item)
    }

    companion object {
        private const val TAG = "FPFaceDetectController"

        @JvmField
        val sInstance: FPFaceDetectController = FPFaceDetectController().also {
            FaceDetectController.init(PurpleRainApp.lastInstance)
        }

        @JvmStatic
        fun getsInstance(): FPFaceDetectController = sInstance
    }
}
