package com.zalrolix.ucd.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zalrolix.mydeaslib.databinding.UcdPoDialogBinding
import com.zalrolix.ucd.fragment.UCDViewModelUIState
import com.zalrolix.ucd.model.CalendarUpgradePo
import com.zalrolix.ucd.model.UCDFullData
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * The calendar designer's upgrade offer, shown before the calendar goes to the cart: the offer
 * image (upgradePo.url) sized to a page box of the design's proportions that fits the screen, with
 * Upgrade, No Thanks and close. The buttons only call onUpgradeClick, onContinueClick and
 * onCloseClick (UCDPODialogButtonListener modes 0, 1 and 2); the screen decides what follows.
 */
class UCDPODialog(
    context: Context,
    val upgradePo: CalendarUpgradePo,
    val uiState: UCDViewModelUIState?,
    val fullData: UCDFullData?,
) : Dialog(context) {

    val binding: UcdPoDialogBinding = UcdPoDialogBinding.inflate(LayoutInflater.from(context))

    var onUpgradeClick: (() -> Unit)? = null
    var onContinueClick: (() -> Unit)? = null
    var onCloseClick: (() -> Unit)? = null

    /** The size the content is laid out at now (set again by the screen on rotation). */
    var contentWidth: Int = 0
    var contentHeight: Int = 0

    /** Whether the offer image is loaded at the current content size. */
    var contentLoaded: Boolean = false

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        setCancelable(false)
        binding.btnUpgrade.setOnClickListener(UCDPODialogButtonListener(this, 0))
        binding.btnNoThanks.setOnClickListener(UCDPODialogButtonListener(this, 1))
        binding.ivClose.setOnClickListener(UCDPODialogButtonListener(this, 2))
        val (w, h) = computeContentSize()
        contentWidth = w
        contentHeight = h
    }

    override fun show() {
        super.show()
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val lp = binding.root.layoutParams ?: ViewGroup.LayoutParams(contentWidth, contentHeight)
        lp.width = contentWidth
        lp.height = contentHeight
        binding.root.layoutParams = lp
        window?.setLayout(contentWidth, contentHeight)
        loadContent()
    }

    /**
     * The page box that fits the screen less a 30dp margin on each side, in the design's
     * width:height ratio (its first page; the view state's page size when the data has none; 1 when
     * neither has one).
     */
    fun computeContentSize(): Pair<Int, Int> {
        val screen = DeviceUtil.getScreenSize(context)
        val margin = DeviceUtil.dp2px(30f)
        val maxWidth = max(1, screen.width - margin * 2)
        val maxHeight = max(1, screen.height - margin * 2)
        val pageSize = uiState?.pageSize
        val ratio = fullData?.getUcdPreviewSizeRatio()
            ?: pageSize?.takeIf { it.width() > 0f && it.height() > 0f }?.let { it.width() / it.height() }
            ?: 1f
        var width = maxWidth
        var height = (width / ratio).roundToInt()
        if (height > maxHeight) {
            height = maxHeight
            width = (height * ratio).roundToInt()
        }
        return Pair(max(1, width), max(1, height))
    }

    /** Loads the offer image into the content view once per content size. */
    fun loadContent() {
        if (contentLoaded) return
        val url = upgradePo.url
        if (url.isNullOrEmpty()) {
            Log.d(TAG, "no upgrade image")
            return
        }
        contentLoaded = true
        Glide.with(context.applicationContext)
            .load(url)
            .override(contentWidth, contentHeight)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.ivContent)
    }

    companion object {
        private const val TAG = "UCDPODialog"
    }
}
