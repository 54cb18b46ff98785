package com.google.mlkit.vision.text

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.zalrolix.photoart.R

/**
 * Card scan screen that PaymentActivity starts for a result. With the camera permission the camera
 * app takes a photo of the card; the text recognized inside the scan rect (CardUtils.getScanRect)
 * is read for the card number and an MM/YY expiry, and a found number is returned as the
 * "card_info" extra (CardInfo). Without a number, or when the photo is cancelled, the result is
 * RESULT_CANCELED. A refused permission offers the app's settings page.
 */
class CardScannerActivity : AppCompatActivity() {
    private val recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)

    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) takePhoto() else showPermissionDialog()
        }

    private val photoLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
            if (bitmap == null) cancel() else readCard(bitmap)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a recreation the pending launcher delivers its result; nothing is started again.
        if (savedInstanceState != null) return
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            takePhoto()
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    override fun onDestroy() {
        recognizer.close()
        super.onDestroy()
    }

    private fun takePhoto() {
        try {
            photoLauncher.launch(null)
        } catch (e: ActivityNotFoundException) {
            cancel()
        }
    }

    private fun showPermissionDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.card_scan_camera_title)
            .setMessage(R.string.card_scan_camera_message)
            .setPositiveButton(R.string.TXT_SETTINGS) { dialog, which -> openAppSettings(this, builder, dialog, which) }
            .setNegativeButton(R.string.TXT_CANCEL) { _, _ -> cancel() }
            .setCancelable(false)
            .show()
    }

    private fun readCard(bitmap: Bitmap) {
        val scanRect = CardUtils.getScanRect(bitmap.width, bitmap.height)
        recognizer.process(InputImage.fromBitmap(bitmap, 0))
            .addOnSuccessListener { text ->
                val cardInfo = findCardInfo(text, scanRect)
                if (cardInfo == null) {
                    cancel()
                } else {
                    setResult(RESULT_OK, Intent().putExtra("card_info", cardInfo))
                    finish()
                }
            }
            .addOnFailureListener { cancel() }
    }

    private fun cancel() {
        setResult(RESULT_CANCELED)
        finish()
    }

    companion object {
        /**
         * The settings button of the camera permission dialog: opens this app's settings page and
         * closes the scanner without a result.
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun openAppSettings(activity: CardScannerActivity, builder: AlertDialog.Builder, dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.packageName, null)
            )
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // no settings screen to open
            }
            activity.cancel()
        }

        /**
         * Only lines inside the scan rect count (a line without a box counts). The first line that
         * is a card number gives the number, spaces removed; the first MM/YY word of any other
         * line gives the expiry, read as 20YY.
         */
        @JvmStatic
        fun findCardInfo(text: Text, scanRect: Rect): CardInfo? {
            var number: String? = null
            var expiry: String? = null
            for (block in text.textBlocks) {
                for (line in block.lines) {
                    val box = line.boundingBox
                    if (box != null && !Rect.intersects(box, scanRect)) continue
                    val content = CardUtils.replaceNewlineWithSpace(line.text).trim()
                    if (number == null && CardUtils.isCreditCardNumber(content)) {
                        number = CardUtils.removeSpaces(content)
                    } else if (expiry == null) {
                        expiry = content.split(" ").firstOrNull { CardUtils.validateCardExpiryDate(it) }
                    }
                }
            }
            if (number == null) return null
            return if (expiry != null) {
                CardInfo(number, expiry.substring(0, 2), "20" + expiry.substring(3, 5), true)
            } else {
                CardInfo(number, "", "", false)
            }
        }
    }
}
