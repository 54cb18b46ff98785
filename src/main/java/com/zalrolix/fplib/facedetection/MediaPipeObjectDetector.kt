/*
 * Runs a MediaPipe object detection model from the app's assets on a Bitmap and converts the
 * detections into a WDFaceResult. The detector is created in init and, if that failed, created
 * again on demand inside detect under a lock. detect first makes a CPU-readable ARGB_8888 copy of
 * the same size when needed and runs detection synchronously. It then merges all boxes into one
 * union box clamped to [0, 1] and maps each detection to a WDObject, with coordinates as fractions
 * of the image. Any temporary bitmap is recycled after detection, and a failure or an empty result
 * leads to a default WDFaceResult.
 */
package com.zalrolix.fplib.facedetection

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import com.google.mediapipe.framework.image.BitmapImageBuilder
import com.google.mediapipe.framework.image.MPImage
import com.google.mediapipe.tasks.components.containers.Detection
import com.google.mediapipe.tasks.core.BaseOptions
import com.google.mediapipe.tasks.vision.core.RunningMode
import com.google.mediapipe.tasks.vision.objectdetector.ObjectDetector
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.data.BaseApplication
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.zalrolix.fplib.mode.WDLabel
import com.zalrolix.fplib.mode.WDObject

class MediaPipeObjectDetector : BaseObjectDetector {

    /**
     * Used as the context from which MediaPipe loads the model asset when the detector is created.
     */
    private val application: BaseApplication = AppInfo.getApplication()

    /**
     * Stays null if loading fails. detect then retries before each call until a detector exists.
     */
    @JvmField
    var detector: ObjectDetector? = null
    /**
     * Resolved by MediaPipe against the app's assets when initDetector builds the options.
     */
    private val modelAssetPath = "efficientdet_lite0.tflite"
    /**
     * Detections whose score is under this threshold are dropped by MediaPipe before they reach
     * detect.
     */
    private val scoreThreshold: Float = 0.6f
    /**
     * At most five detections come back per image, so the union box and the object list cover at
     * most five boxes.
     */
    private val maxResults: Int = 5

    /**
     * Load failures caught in initDetector leave detector null instead of failing construction;
     * detect retries later.
     */
    init {
        initDetector()
    }

    /**
     * 计算所有检测到的对象的联合边界框
     * @param detectedObjects 检测到的对象列表
     * @return 包含所有对象的联合边界框
     */
    private fun unionBoundingBox(detectedObjects: List<Detection>): Rect {
        // 计算最小left
        val left = detectedObjects.minByOrNull { it.boundingBox().left }?.boundingBox()?.left?.toInt() ?: 0

        // 计算最小top
        val top = detectedObjects.minByOrNull { it.boundingBox().top }?.boundingBox()?.top?.toInt() ?: 0

        // 计算最大right
        val right = detectedObjects.maxByOrNull { it.boundingBox().right}?.boundingBox()?.right?.toInt() ?: 0

        // 计算最大bottom
        val bottom = detectedObjects.maxByOrNull { it.boundingBox().bottom }?.boundingBox()?.bottom?.toInt() ?: 0

        // MediaPipe gives float coordinates; toInt truncates toward zero, so a left of 12.7
        // becomes 12 and a right of 80.9 becomes 80, which can shift the union by under a pixel
        // per side.
        return Rect(left, top, right, bottom)
    }

    /**
     * 将MediaPipe的Detection转换为本地的WDObject
     * @param detection MediaPipe检测到的物体
     * @param bitmap 原始图片Bitmap，用于获取尺寸
     * @return WDObject结果
     */
    private fun toWDObject(detection: Detection, bitmap: Bitmap): WDObject {
        // MediaPipe返回的是绝对坐标，需要转换为相对坐标
        val imageW = bitmap.width.toDouble()
        val imageH = bitmap.height.toDouble()

        // 将绝对坐标转换为相对坐标
        val relativeX = detection.boundingBox().left / imageW
        val relativeY = detection.boundingBox().top / imageH
        val relativeW = detection.boundingBox().width().toDouble() / imageW
        // Unlike unionBoundingBox, the float box is used directly here, so per-object values keep
        // sub-pixel precision and are not clamped into [0, 1].
        val relativeH = detection.boundingBox().height().toDouble() / imageH

        // 转换标签，MediaPipe的Detection有多个Category，每个Category有categoryName和score
        val labels = detection.categories().map { category ->
            WDLabel(category.categoryName(), category.score())
        }

        // Each category's name and score become one WDLabel, in the order MediaPipe lists them.
        return WDObject(relativeX, relativeY, relativeW, relativeH, labels)
    }

    override fun detect(bitmap: Bitmap): WDFaceResult {
        // Double-checked: the unlocked test keeps the common path lock-free, and the second test
        // under the lock stops two threads that both saw null from building two detectors.
        if(detector == null) {
            synchronized(this) {
                if(detector == null) {
                    initDetector()
                }
            }
        }
        // Copying the field into a local lets the null check smart-cast and keeps the same
        // instance for the rest of the call, even if the field changes.
        val detector = this.detector
        if(detector == null) {
            return WDFaceResult()
        }

        // 预处理：确保 Bitmap 是 ARGB_8888 格式
        var processedBitmap = bitmap
        // A HARDWARE bitmap's pixels can't be read on the CPU. Any non-ARGB_8888 input is converted
        // at the same size so coordinates still map onto the original.
        val isHardware = bitmap.config == Bitmap.Config.HARDWARE

        // If copy returns null the method returns a default result before anything needs
        // recycling.
        if (isHardware) {
            processedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false) ?: return WDFaceResult()
        } else if (bitmap.config != Bitmap.Config.ARGB_8888) {
            // Other configs are redrawn at the origin onto a new ARGB_8888 bitmap of equal size,
            // e.g. a 640x480 RGB_565 input becomes a 640x480 ARGB_8888 copy.
            processedBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(processedBitmap)
            canvas.drawBitmap(bitmap, 0f, 0f, null)
        }

        // Reference comparison: true only when one of the branches above made a new bitmap, so the
        // caller's bitmap is never recycled here.
        val needsRecycling = (processedBitmap != bitmap)
        try {
            val mpImage: MPImage = BitmapImageBuilder(processedBitmap).build()
            // In IMAGE running mode this call is synchronous and returns the result for this one
            // image.
            val result = detector.detect(mpImage)
            val detectedObjects = result.detections()

            // With no detections control leaves the try and the method returns the default result
            // below, unlike the ML Kit detector, which still returns a zero-size union box.
            if (detectedObjects.isNotEmpty()) {
                // 计算WDObject的边界框（包含所有检测到的对象）
                val unionBoundingBox = unionBoundingBox(detectedObjects)

                // MediaPipe返回的是绝对坐标，需要转换为相对坐标
                val imageW = processedBitmap.width.toDouble()
                // Same size as the input bitmap, so the fractions also apply to the caller's
                // original image.
                val imageH = processedBitmap.height.toDouble()

                // 将绝对坐标转换为相对坐标
                var relativeX = unionBoundingBox.left / imageW
                var relativeY = unionBoundingBox.top / imageH
                var relativeW = unionBoundingBox.width().toDouble() / imageW
                var relativeH = unionBoundingBox.height().toDouble() / imageH

                // 确保坐标在有效范围内 [0, 1]
                relativeX = if (relativeX < 0) 0.0 else relativeX
                relativeY = if (relativeY < 0) 0.0 else relativeY
                // The origin is clamped first and the size is then cut using the clamped origin;
                // e.g. a union starting at relativeY 0.9 with relativeH 0.2 ends with relativeH
                // 0.1.
                relativeW = if (relativeX + relativeW > 1) 1.0 - relativeX else relativeW
                relativeH = if (relativeY + relativeH > 1) 1.0 - relativeY else relativeH

                val wdObject = WDObject(relativeX, relativeY, relativeW, relativeH, emptyList())

                // 转换所有检测到的对象（也转换为相对坐标）
                val finalFaces = detectedObjects.map { detectedObject ->
                    toWDObject(detectedObject, processedBitmap)
                }

                // The finally block still recycles the temporary bitmap after this return value is
                // built; the WDObjects are built from numbers and labels only, not from the
                // bitmap.
                return WDFaceResult(wdObject, ArrayList(finalFaces))
            }
        } catch (e: Exception) {
            // Detection errors are logged and fall through to the default result.
            LoggerUtil.logException("MediaPipeObjectDetector", e)
        }finally {
            if (needsRecycling) {
                // Frees the pixel memory of the temporary copy only, which is not read again after
                // this call.
                processedBitmap.recycle()
            }
        }

        // Reached when detections are empty or an exception was caught.
        return WDFaceResult()
    }

    /**
     * Called from init and from detect; on success it sets detector, on failure it sets it to null
     * so the next detect tries again.
     */
    fun initDetector() {
        try {
            val baseOptionsBuilder = BaseOptions.builder()
                .setModelAssetPath(modelAssetPath)

            val baseOptions = baseOptionsBuilder.build()

            val optionsBuilder = ObjectDetector.ObjectDetectorOptions.builder()
                .setBaseOptions(baseOptions)
                .setRunningMode(RunningMode.IMAGE)
                .setScoreThreshold(scoreThreshold)
                .setMaxResults(maxResults)

            val options = optionsBuilder.build()
            detector = ObjectDetector.createFromOptions(application, options)

        }catch (e: UnsatisfiedLinkError){
            LoggerUtil.logException("MediaPipeObjectDetector", e)
            this.detector = null
        } catch (e: Exception) {
            // 捕获 MediaPipe 模型加载失败等异常
            LoggerUtil.logException("MediaPipeObjectDetector", e)
            this.detector = null // 确保失败时 detector 保持为 null
        }
    }

    companion object {
    }
}
