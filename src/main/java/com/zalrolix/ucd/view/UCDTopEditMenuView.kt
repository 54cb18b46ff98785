/*
 * Lays out the photo editor's top menu bar from a MenuBarUIState, shows or hides each action
 * group, and forwards taps to the given callbacks. bindMenuState first calls updateButtonStates
 * for visibility and enabled state. It then splits the screen width into five cells to cap label
 * and icon widths, and wires the click listeners. Finally it turns on auto-size for one label and,
 * once layout has run, copies that label's pixel size to the other tagged labels through
 * syncTextSizes. A Covers entry overrides everything and leaves only the covers group visible.
 */
package com.zalrolix.ucd.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.mydeaslib.databinding.UcdTopEditMenuBinding
import com.zalrolix.photoart.R
import com.zalrolix.ucd.fragment.TopEditActionCallback
import com.zalrolix.ucd.model.MenuBarType
import com.zalrolix.ucd.model.MenuBarUIState
import com.zalrolix.utils.findAllViewsWithTag
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * 编辑页顶部菜单栏
 */
class UCDTopEditMenuView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle) {
    /**
     * Inflated with attachToParent set to true, so the layout's children become children of this
     * FrameLayout as soon as it is constructed.
     */
    val binding: UcdTopEditMenuBinding = UcdTopEditMenuBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * 使用AutoSize属性
     */
    private fun setAutoSizeProperty(tv: AppCompatTextView) {
        // 在 6sp 到 18sp 之间按 1sp 步长自动缩放
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            tv, 6, 18, 1, TypedValue.COMPLEX_UNIT_SP
        )
    }

    /**
     * 同步字体大小，让其他菜单文字与 view 的字号一致
     */
    fun syncTextSizes(view: TextView) {
        // The reference view is skipped, so only the other labels tagged "top_edit_item_text" are
        // changed to match it.
        binding.root.findAllViewsWithTag("top_edit_item_text").forEach {
            if (it is AppCompatTextView && it != view) {
                // 如果不清理autosize,那么返回的是调整后，一般会小于你设置的值,也就不会等于你设置的textSize
                // 如果清理autoSize,会使用设置的TextSize，但是可以观察到，当切换多次属性的时候，显示的字体会有行数的变化
                TextViewCompat.setAutoSizeTextTypeWithDefaults(it, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
                // getTextSize returns pixels, hence the PX unit. The value is read when this runs,
                // so it reflects auto-sizing only after layout, which is why callers post this
                // call.
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getTextSize())
            }
        }
    }

    fun bindMenuState(
        menuBarState: MenuBarUIState,
        undoFunc: TopEditActionCallback,
        redoFunc: TopEditActionCallback,
        addTextFunc: TopEditActionCallback,
        addLogoFunc: TopEditActionCallback,
        addQrFunc: TopEditActionCallback,
        coversFunc: TopEditActionCallback
    ) {
        // Runs first because the logo and covers visibility set later in this method must override
        // what it sets.
        updateButtonStates(menuBarState)

        // 获取屏幕宽度
        val screenWidth = DeviceUtil.getScreenSize(context).width

        // Example: a 1080 px screen gives 216 px cells. The left label cap is then 4/7 × 216 =
        // 123.4, rounded to 123.
        val gridTextWidth = screenWidth / 5f // 每个格子宽度

        // - 文本描述文字最大宽度 tvLeftMaxSize：格子宽度的4/7
        val tvLeftMaxSize = (4f / 7f * gridTextWidth).roundToInt()

        // - 图标最大宽度 itemIconMaxWidth：格子宽度的1/4.5，但不超过20dp
        val itemIconMaxWidth = min(gridTextWidth / 4.5f,
            DeviceUtil.getDimensionPixelSize(AppInfo.getApplication(), R.dimen.dp_20).toFloat()
        )

        // The right label width is the cell minus two dp_5 gaps and the icon cap. With a 216 px
        // cell, a 48 px icon cap and dp_5 at 15 px, that gives 216 − 30 − 48 = 138.
        val tvRightMaxSize = (gridTextWidth - DeviceUtil.getDimensionPixelSize(AppInfo.getApplication(), R.dimen.dp_5) * 2 - itemIconMaxWidth).roundToInt()

        // 输出计算结果日志
        Log.d("UCDTopEditMenuView", "tvLeftMaxSize = $tvLeftMaxSize, screenWidth = $screenWidth")

        val redo = binding.groupRedo
        val undo = binding.groupUndo
        val addQr = binding.groupAddQrCode
        val addLogo = binding.groupAddLogo
        val covers = binding.groupCovers
        val addText = binding.groupAddText
        val tvLeftAddText = binding.tvLeftAddText
        tvLeftAddText.maxWidth = tvLeftMaxSize
        // 左边
        binding.tvLeftText.maxWidth = tvLeftMaxSize

        val tvAddLogo = binding.tvAddLogo
        tvAddLogo.maxWidth = tvRightMaxSize

        val tvAddText = binding.tvAddText
        tvAddText.maxWidth = tvRightMaxSize

        // 限制图标最大宽度
        binding.root.findAllViewsWithTag("top_edit_item_icon").forEach {
            if (it is ImageView) {
                // Converting to Int truncates the float cap, for example 48.9 becomes 48.
                it.maxWidth = itemIconMaxWidth.toInt()
            }
        }

        // Each bind replaces the previous listeners, so calling this method again rebinds to the
        // newest callbacks.
        undo.setOnClickListener {
            undoFunc.invoke()
        }
        redo.setOnClickListener {
            redoFunc.invoke()
        }
        addText.setOnClickListener {
            addTextFunc.invoke()
        }
        // 二维码
        addQr.setOnClickListener {
            addQrFunc.invoke()
        }
        // logo
        val addLogoItem = menuBarState.leftMenuBar.find { it.type == MenuBarType.AddLogo }
        addLogoItem?.let {
            addLogo.visibility = View.VISIBLE
            addLogo.setOnClickListener {
                addLogoFunc.invoke()
            }
        } ?: run {
            addLogo.visibility = View.GONE
        }

        // 有 logo 时对 logo 文字自动缩放，否则对添加文字自动缩放
        if (menuBarState.leftMenuBar.any { it.type == MenuBarType.AddLogo }) {
            // The auto-sized label acts as the reference size. Posting defers the sync until after
            // layout, so its shrunken size can be read.
            setAutoSizeProperty(tvAddLogo)
            // 布局完成后同步其他文字字号
            tvAddLogo.post { syncTextSizes(binding.tvAddLogo) }
        } else {
            setAutoSizeProperty(tvAddText)
            // 布局完成后同步其他文字字号
            tvAddText.post { syncTextSizes(binding.tvAddText) }
        }
        // Hides every other group, including the logo group just made visible above, and shows
        // only covers.
        if (menuBarState.leftMenuBar.any { it.type == MenuBarType.Covers }) {
            redo.visibility = View.GONE
            undo.visibility = View.GONE
            addText.visibility = View.GONE
            addQr.visibility = View.GONE
            addLogo.visibility = View.GONE
            covers.visibility = View.VISIBLE
            covers.setOnClickListener {
                coversFunc.invoke()
            }
        } else {
            // Overrides the VISIBLE that updateButtonStates may have set for a Covers entry only
            // when no Covers entry exists.
            covers.visibility = View.GONE
        }
    }

    // 更新实际按钮的显示状态和启用状态
    fun updateButtonStates(menuBarState: MenuBarUIState) {
        // 更新按钮显示状态
        binding.groupUndo.visibility = if (menuBarState.leftMenuBar.any { it.type == MenuBarType.Undo }) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.groupRedo.visibility = if (menuBarState.leftMenuBar.any { it.type == MenuBarType.Redo }) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.groupAddText.visibility = if (menuBarState.leftMenuBar.any { it.type == MenuBarType.AddText }) View.VISIBLE else View.GONE
        // No presence check exists here for AddLogo or Covers, so this method alone only ever
        // makes those groups visible and never hides them.
        binding.groupAddQrCode.visibility = if (menuBarState.leftMenuBar.any { it.type == MenuBarType.AddQRCODE }) View.VISIBLE else View.GONE

        // 更新按钮启用状态
        menuBarState.leftMenuBar.forEach {
            when (it.type) {
                MenuBarType.Undo -> {
                    binding.groupUndo.isEnabled = it.isEnabled
                    // A disabled group is shown at half opacity. Only undo, redo and add-text get
                    // enabled and alpha handling.
                    binding.groupUndo.alpha = if (it.isEnabled) 1.0f else 0.5f
                    binding.groupUndo.visibility = View.VISIBLE
                }

                MenuBarType.Redo -> {
                    binding.groupRedo.isEnabled = it.isEnabled
                    binding.groupRedo.alpha = if (it.isEnabled) 1.0f else 0.5f
                    binding.groupRedo.visibility = View.VISIBLE
                }

                // These types have no group in this bar and are ignored.
                MenuBarType.Layout,
                MenuBarType.Shape,
                MenuBarType.CustomColors,
                MenuBarType.ZOOM -> {}

                MenuBarType.AddText -> {
                    binding.groupAddText.isEnabled = it.isEnabled
                    binding.groupAddText.alpha = if (it.isEnabled) 1.0f else 0.5f
                    binding.groupAddText.visibility = View.VISIBLE
                }

                // The logo group gets only visibility here. Its enabled state and alpha are left
                // as they were.
                MenuBarType.AddLogo -> {
                    binding.groupAddLogo.visibility = View.VISIBLE
                }

                MenuBarType.AddQRCODE -> {
                    binding.groupAddQrCode.visibility = View.VISIBLE
                }

                MenuBarType.Covers -> {
                    binding.groupCovers.visibility = View.VISIBLE
                }
            }
        }
    }

    companion object
}
