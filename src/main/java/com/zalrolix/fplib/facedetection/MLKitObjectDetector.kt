/*
 * Runs ML Kit's on-device object detector on a Bitmap and turns its answer into a WDFaceResult.
 * detect blocks on the suspend detectInternal. detectInternal feeds the image to a single-image,
 * multi-object, classifying client, merges all boxes into one union box and converts each
 * detection into a WDObject. All coordinates are divided by the bitmap's width and height, so they
 * come out as fractions of the image, and only the union box is clamped into [0, 1]. An exception
 * during detection is printed and replaced by a default WDFaceResult.
 */
package com.zalrolix.fplib.facedetection

import android.graphics.Bitmap
import android.graphics.Rect
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.objects.DetectedObject
import com.google.mlkit.vision.objects.ObjectDetection
import com.google.mlkit.vision.objects.ObjectDetector
import com.google.mlkit.vision.objects.defaults.ObjectDetectorOptions
import com.zalrolix.fplib.mode.WDLabel
import com.zalrolix.fplib.mode.WDObject
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await

class MLKitObjectDetector : BaseObjectDetector {
    
    /**
     * Built once per instance and reused for every call; SINGLE_IMAGE_MODE treats each bitmap on
     * its own rather than as part of a stream.
     */
    private val objectDetector: ObjectDetector = run {
        val options = ObjectDetectorOptions.Builder()
            .setDetectorMode(ObjectDetectorOptions.SINGLE_IMAGE_MODE)
            .enableMultipleObjects()  // 启用检测多个物体
            .enableClassification()   // 启用分类
            .build()
        ObjectDetection.getClient(options)
    }
    
    private suspend fun detectInternal(bitmap: Bitmap): WDFaceResult {
        // A rotation of 0 tells ML Kit the bitmap is already upright; await suspends until the
        // Task finishes and rethrows its failure, which the catch below turns into a default
        // result.
        return try {
            // 创建InputImage对象
            val image = InputImage.fromBitmap(bitmap, 0)
            
            // 执行检测
            val detectedObjects = objectDetector.process(image).await()
            
            // 计算WDObject的边界框（包含所有检测到的对象）
            val unionBoundingBox = unionBoundingBox(detectedObjects)

            // ML Kit返回的是绝对坐标，需要转换为相对坐标
            val imageW = bitmap.width.toDouble()
            val imageH = bitmap.height.toDouble()

            // 将绝对坐标转换为相对坐标
            var relativeX = unionBoundingBox.left / imageW
            var relativeY = unionBoundingBox.top / imageH
            var relativeW = unionBoundingBox.width().toDouble() / imageW
            var relativeH = unionBoundingBox.height().toDouble() / imageH

            // 确保坐标在有效范围内 [0, 1]
            relativeX = if (relativeX < 0) 0.0 else relativeX
            relativeY = if (relativeY < 0) 0.0 else relativeY
            // X and Y are floored at 0 first, then width and height are cut so the box ends at 1
            // at most, using the already clamped origin; e.g. relativeX 0.8 with relativeW 0.3
            // gives relativeW 0.2.
            relativeW = if (relativeX + relativeW > 1) 1.0 - relativeX else relativeW
            relativeH = if (relativeY + relativeH > 1) 1.0 - relativeY else relativeH

            // With no detections the union is Rect(0, 0, 0, 0), so this becomes a zero-size box at
            // the origin and the object list below is empty.
            val wdObject = WDObject(relativeX, relativeY, relativeW, relativeH, emptyList())
            
            // 转换所有检测到的对象（也转换为相对坐标）
            val finalFaces = detectedObjects.map { detectedObject ->
                toWDObject(detectedObject, bitmap)
            }
            
            WDFaceResult(wdObject, ArrayList(finalFaces))
        } catch (e: Exception) {
            // Any failure, including one from the detector's Task, is printed and mapped to a
            // default WDFaceResult instead of propagating.
            e.printStackTrace()
            WDFaceResult()
        }
    }
    
    /**
     * 计算所有检测到的对象的联合边界框
     * @param detectedObjects 检测到的对象列表
     * @return 包含所有对象的联合边界框
     */
    private fun unionBoundingBox(detectedObjects: List<DetectedObject>): Rect {
        // 计算最小left
        val left = detectedObjects.minByOrNull { it.boundingBox.left }?.boundingBox?.left ?: 0

        // 计算最小top
        val top = detectedObjects.minByOrNull { it.boundingBox.top }?.boundingBox?.top ?: 0

        // 计算最大right
        val right = detectedObjects.maxByOrNull { it.boundingBox.right }?.boundingBox?.right ?: 0

        // 计算最大bottom
        val bottom = detectedObjects.maxByOrNull { it.boundingBox.bottom }?.boundingBox?.bottom ?: 0

        // Example: boxes (10, 20, 50, 60) and (30, 5, 80, 40) as left, top, right, bottom give
        // (10, 5, 80, 60); an empty list gives all zeros.
        return Rect(left, top, right, bottom)
    }
    
    /**
     * 将ML Kit的DetectedObject转换为本地的WDObject
     * @param detectedObject ML Kit检测到的物体
     * @param bitmap 原始图片Bitmap，用于获取尺寸
     * @return WDObject结果
     */
    private fun toWDObject(detectedObject: DetectedObject, bitmap: Bitmap): WDObject {
        // ML Kit返回的是绝对坐标，需要转换为相对坐标
        val imageW = bitmap.width.toDouble()
        val imageH = bitmap.height.toDouble()

        // 将绝对坐标转换为相对坐标
        val relativeX = detectedObject.boundingBox.left / imageW
        val relativeY = detectedObject.boundingBox.top / imageH
        val relativeW = detectedObject.boundingBox.width().toDouble() / imageW
        val relativeH = detectedObject.boundingBox.height().toDouble() / imageH

        // 转换标签
        val labels = detectedObject.labels.map { label ->
            WDLabel(label.text, label.confidence)
        }
        
        // Per-object boxes are not clamped, so a box reaching past the image edge yields values
        // below 0 or above 1; labels keep the order and confidence values ML Kit returned.
        return WDObject(relativeX, relativeY, relativeW, relativeH, labels)
    }

    override fun detect(bitmap: Bitmap): WDFaceResult {
        // runBlocking holds the calling thread until detection completes, giving callers a plain
        // synchronous result.
        return runBlocking {
            detectInternal(bitmap)
        }
    }
}
