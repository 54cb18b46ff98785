/*
 * Shows the pickup information text in a dialog whose box is sized from how many lines the text
 * takes. onCreate chooses the text and measures it with a StaticLayout at a fixed text width and
 * size. It turns the line count into a height in dp, scales that width-to-height box to fit the
 * screen, and applies the result to the container and the inner view. The close icon dismisses the
 * dialog.
 */
package com.alnoro.jallator.workflow.pages.home.view

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.LayoutInflater
import com.alnoro.jallator.info.Price
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.photoart.R
import com.zalrolix.photoart.main.databinding.DialogFreeCollectionsBinding

class FreeCollectionsDialog(activity: Activity) : Dialog(activity, R.style.WebViewDialog) {

    private val paddingDp = 12
    private val maxTextWidthDp = 280
    private val textSizeDp = 15
    private val extraHeightDp = 30
    /**
     * Starts as the upper bound on the box height. It is replaced by the measured height only when
     * that height falls strictly between minHeightDp and 420.
     */
    private var maxHeightDp = 420
    private val minHeightDp = 120
    private lateinit var pickupInfo: String
    private lateinit var bind: DialogFreeCollectionsBinding
    /**
     * Set only through the second constructor. When non-empty it overrides both Price.pickupInfo
     * and the default string.
     */
    private var customPickupInfo : String? = ""

    constructor(activity: Activity, info: String?) : this(activity) {
        customPickupInfo = info
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pickupInfo = Price.pickupInfo.let {
            if (it.isNullOrEmpty()) {
                context.getString(R.string.TXT_FREE_COLLECTION)
            } else {
                it
            }
        }
        if(!customPickupInfo.isNullOrEmpty()){
            pickupInfo = customPickupInfo as String
        }
        bind = DialogFreeCollectionsBinding.inflate(LayoutInflater.from(context))
        setContentView(bind.root)
        val density = context.resources.displayMetrics.density
        val textPaint = TextPaint()
        textPaint.textSize = (textSizeDp * density)
        // Used only to count lines: text at 15dp is wrapped at a 280dp width with no extra line
        // spacing.
        val staticLayout = StaticLayout(
            pickupInfo,
            textPaint,
            (maxTextWidthDp * density).toInt(),
            Layout.Alignment.ALIGN_NORMAL,
            1.0f,
            0.0f,
            false
        )
        val lineCount = staticLayout.lineCount
        val totalHeight = extraHeightDp + (textSizeDp + 1) * lineCount // line_space: 1

        Log.i("FreeCollectionsDialog", "line: $lineCount totalHeight: $totalHeight")

        // Example: 10 lines give 30 + 16 * 10 = 190, which is inside the range, so the height
        // becomes 190. 5 lines give 110 and 30 lines give 510, and both keep 420.
        if (totalHeight < maxHeightDp && totalHeight > minHeightDp) {
            maxHeightDp = totalHeight
        }

        val outMetrics = context.resources.displayMetrics
        // Tablets size the dialog against a 360dp width instead of the full screen width.
        val deviceWidth: Float = if (DeviceUtil.isPossibleTabletDevice(AppInfo.getApplication())) {
            DeviceUtil.dp2px(360f).toFloat()
        } else {
            DeviceUtil.getScreenWidth(context).toFloat()
        }
        val deviceHeight = DeviceUtil.getScreenHeight(context).toFloat()
        val imageHeight = maxHeightDp.toFloat()
        val imageWidth = maxTextWidthDp.toFloat()

        val resultWidth: Float
        // Both results are in pixels. The screen side that is tighter relative to the box ratio is
        // filled less 44dp (two 12dp paddings plus 20dp), and the other side follows the box
        // ratio. Example: a 280x190 box on a 1080x2340 screen is fitted by width.
        val resultHeight: Float
        // 和画布比例对比
        if (deviceHeight / deviceWidth > imageHeight / imageWidth) {
            // 比较窄
            resultWidth = deviceWidth - (2 * paddingDp + 20) * outMetrics.density
            resultHeight = imageHeight * resultWidth / imageWidth
        } else {
            resultHeight = deviceHeight - (2 * paddingDp + 20) * outMetrics.density
            resultWidth = imageWidth * resultHeight / imageHeight
        }
        // The container adds 12dp on each side, 24dp in total, around the scaled inner view.
        val paddingPx = (paddingDp * outMetrics.density * 2).toFloat()
        val receiptParams = bind.receiptContainer.layoutParams
        receiptParams.width = (paddingPx + resultWidth).toInt()
        receiptParams.height = (paddingPx + resultHeight).toInt()
        bind.receiptContainer.layoutParams = receiptParams
        val freeCollectionParams = bind.freeCollectionView.layoutParams
        freeCollectionParams.width = resultWidth.toInt()
        freeCollectionParams.height = resultHeight.toInt()

        bind.tvPickupInfo.text = pickupInfo

        bind.ivClose.setOnClickListener {
            dismiss()
        }
    }
}
