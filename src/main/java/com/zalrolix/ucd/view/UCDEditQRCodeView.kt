/*
 * Hosts the QR code editing panel. showEditQRCode fills it from an asset (text, logo color,
 * transparent-background flag, signed image URL), stores the caller's callbacks, wires the
 * listeners and loads the current image through QrCodeImageTarget. Changes to text, color or the
 * logo toggle go through updateQRCode, which passes the current state to the generateQrcode
 * callback. Button taps are dispatched in onClick, and hideEditor removes listeners, resets
 * selectedColor and logoChecked, and hides the view. Focus changes in the text field move the QR
 * content block by re-constraining it inside the root ConstraintLayout.
 */
package com.zalrolix.ucd.view

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.provider.MediaStore
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.mydeaslib.databinding.ViewUcdQrCodeEditBinding
import com.zalrolix.photoart.R
import com.zalrolix.ucd.model.AssetsObject
import com.zalrolix.ucd.model.UCDConfigurations
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.model.UCDSubTemplate
import com.zalrolix.ucd.model.getColorsList
import com.zalrolix.ucd.utils.UcdDialogFactory
import com.zalrolix.utils.ClarityUtil

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class UCDEditQRCodeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), View.OnClickListener,
    View.OnFocusChangeListener, KeyboardListenTextEditView.OnKeyboardHideListener {

    private var config: UCDConfigurations? = null
    private var data: UCDFullData? = null
    /**
     * Latest bitmap from the image load; the download branch of onClick saves only this and does
     * nothing while it is null.
     */
    internal var qrBitmap: Bitmap? = null
    var assetsObj: AssetsObject? = null
    private var subTemplate: UCDSubTemplate? = null
    /**
     * Inflated without a parent and added in init; exposed as a field so QrCodeImageTarget and
     * QrTextWatcher can reach the child views.
     */
    @JvmField
    val binding = ViewUcdQrCodeEditBinding.inflate(LayoutInflater.from(context))
    /**
     * These handlers are replaced by whatever showEditQRCode receives, so they only apply to
     * events before its first call.
     */
    private var onTextFocus: ((Boolean) -> Unit) = { UCDViewEventCallback(28)(it) }
    private var onReset: (() -> Unit)? = null
    var onDone: () -> Unit = UnitResultAction(26)
    private var onDismiss: () -> Unit = UnitResultAction(27)
    var onDelete: ((AssetsObject?) -> Unit) = { UCDViewEventCallback(29)(it) }
    /**
     * Null until showEditQRCode runs, so updateQRCode has no effect before then. Arguments are the
     * text, the color code, a transparent flag of 0 or 1, a force flag of 0 or 1, the asset and
     * the sub template.
     */
    private var generateQrcode: ((text: String, color: String, transparent: Int, force: Int, assets: AssetsObject?, sub: UCDSubTemplate?) -> Unit)? = null
    /**
     * Recomputed by updateQRCode from the text and logoChecked; showEditQRCode seeds it from the
     * asset.
     */
    private var logoBackTransparent: Boolean = false
    var logoChecked: Boolean = false
    var qrCodeText: String? = null
    private var logoColor: String? = null
    private var appName: String = ""
    /**
     * Hex color code without the '#'; empty means no color chosen. showEditQRCode parses it with a
     * '#' prefix, and hideEditor clears it.
     */
    internal var selectedColor = ""
    /**
     * Lazy, so showEditQRCode adds and hideEditor removes the same watcher instance.
     */
    private val textWatcher by lazy { QrTextWatcher(this) }

    init {
        addView(binding.root)
        binding.cbToggle.setOnCheckedChangeListener(QRCodeCheckedListener(this))
        // The app label becomes the download folder name; onClick falls back to AppInfo if it
        // comes out empty.
        appName = context.packageManager.getApplicationLabel(context.applicationInfo).toString()
    }

    fun setDownloadClickable(to: Boolean) {
        // Enabling needs both the flag and non-empty qrCodeText. Otherwise the icon and label take
        // the hint color and the click listener is removed, so a successful load for an asset with
        // empty text still leaves download disabled.
        if (to && !TextUtils.isEmpty(qrCodeText)) {
            binding.ivDownload.clearColorFilter()
            binding.tvDownLoad.setTextColor(resources.getColor(R.color.primary_color, null))
            binding.clDownload.setOnClickListener(this@UCDEditQRCodeView)
        } else {
            val color = resources.getColor(R.color.color_edit_hint, null)
            binding.ivDownload.setColorFilter(color)
            binding.tvDownLoad.setTextColor(color)
            binding.clDownload.setOnClickListener(null)
        }
    }

    /**
     * Must run before the panel is usable. It stores the asset and callbacks, registers the
     * listeners that hideEditor later removes, syncs color, toggle and text, and starts the image
     * load when a signed URL exists.
     */
    fun showEditQRCode(
        assets: AssetsObject?,
        data: UCDFullData?,
        config: UCDConfigurations?,
        subTemplate: UCDSubTemplate?,
        onTextFocus: ((Boolean) -> Unit) = { UCDViewEventCallback(25)(it) },
        onReset: (() -> Unit) = UnitResultAction(23),
        onDelete: ((AssetsObject?) -> Unit) = { UCDViewEventCallback(26)(it) },
        generateQrcode: ((String, String, Int, Int, AssetsObject?, UCDSubTemplate?) -> Unit) = GenerateQrCallback(),
        onDone: () -> Unit = UnitResultAction(24),
        onDismiss: () -> Unit = UnitResultAction(25)
    ) {
        this.data = data
        this.config = config
        assetsObj = assets
        // Only the exact string "0000" marks a transparent logo background; any other value, or a
        // null asset, gives false.
        logoBackTransparent = assets?.logoBackColor == "0000"
        qrCodeText = assets?.qrCodeText
        // The '#' is stripped so the code matches the form of selectedColor. For example,
        // "#ff0000" becomes "ff0000", then "FF0000" below, and is parsed as "#FF0000".
        logoColor = assets?.logoColor?.replace("#", "")
        this.subTemplate = subTemplate
        visibility = VISIBLE
        this.onTextFocus = onTextFocus
        this.onReset = onReset
        this.onDelete = onDelete
        this.generateQrcode = generateQrcode
        this.onDone = onDone
        this.onDismiss = onDismiss
        val binding = this.binding
        val editText = binding.etText
        val ivColor = binding.ivColor
        binding.tvDone.setOnClickListener(this@UCDEditQRCodeView)
        binding.tvCancel.setOnClickListener(this@UCDEditQRCodeView)
        ivColor.setOnClickListener(this@UCDEditQRCodeView)
        binding.ivDel.setOnClickListener(this@UCDEditQRCodeView)
        ivColor.setOnClickListener(this@UCDEditQRCodeView)
        binding.keyboardDone.setOnClickListener(this@UCDEditQRCodeView)
        editText.setOnFocusChangeListener(this@UCDEditQRCodeView)
        editText.setOnKeyboardHideListener(this@UCDEditQRCodeView)
        binding.ivClear.setOnClickListener(this@UCDEditQRCodeView)
        editText.setOnEditorActionListener(EditorDoneListener(DEFAULT_FLAG, this@UCDEditQRCodeView))
        editText.addTextChangedListener(textWatcher)
        ClarityUtil.maskViewClarity(binding.ivQr)
        // Only a GradientDrawable background is tinted; with any other background, the swatch and
        // selectedColor stay unchanged.
        val colorView = ivColor.background // set color to view
        if (colorView is GradientDrawable) {
            var colorCode = logoColor?.uppercase()
            // For an asset without text, a color already held in selectedColor takes precedence
            // over the asset's logo color.
            if (TextUtils.isEmpty(qrCodeText) && !TextUtils.isEmpty(selectedColor)) {
                colorCode = selectedColor
            }
            // If both sources are empty, selectedColor keeps its previous value and the swatch is
            // not recolored.
            if (!TextUtils.isEmpty(colorCode)) {
                selectedColor = colorCode.toString()
                colorView.setColor(Color.parseColor("#$colorCode"))
            }
        }
        // An existing QR takes its toggle from the asset's transparent flag; a new one keeps the
        // current logoChecked.
        logoChecked = if (!TextUtils.isEmpty(qrCodeText)) logoBackTransparent else logoChecked
        // Setting isChecked fires the checked-change listener registered in init whenever the
        // state actually changes.
        binding.cbToggle.isChecked = logoChecked
        // setText runs the text watcher, which enables or disables Done to match.
        binding.etText.setText(qrCodeText)
        if (TextUtils.isEmpty(qrCodeText)) {
            setDownloadClickable(false)
        } else {
            setDownloadClickable(true)
        }

        // Cleared before the new load, so a download tap before the bitmap arrives saves nothing,
        // even though download may already be enabled above.
        qrBitmap = null
        // Without a signed URL no load starts, and the image view keeps whatever it last showed.
        if (!TextUtils.isEmpty(assetsObj?.signedUrl)) {
            Glide.with(this).asBitmap().load(assetsObj?.signedUrl).into(QrCodeImageTarget(this))
        }
    }

    fun updateQRCode(force: Boolean = false) {
        // The transparent flag is sent only with text and the toggle on. For example, empty text
        // with logoChecked true sends 0; null text is sent as "".
        logoBackTransparent = !TextUtils.isEmpty(qrCodeText) && logoChecked
        generateQrcode?.invoke(qrCodeText ?: "", selectedColor, if (logoBackTransparent) 1 else 0, if (force) 1 else 0, assetsObj, subTemplate)
    }

    // 当文本编辑框隐藏的时候重置按钮状态
    override fun onKeyboardHide() {
        // Posted to run 200 ms later, after which the focus callback and clearFocus run
        // immediately.
        this.postDelayed(DelayedRunnable(this, 0), 200L)
        onTextFocus.invoke(false)
        val binding = this.binding
        binding.etText.clearFocus()
        // Regenerates only when the field differs from the stored text, so closing the keyboard
        // without edits triggers no callback; force is 0 here, unlike in hideEditor.
        if (!TextUtils.equals(qrCodeText, binding.etText.text.toString())) {
            qrCodeText = binding.etText.text.toString()
            updateQRCode(false)
        }
    }

    /**
     * onDismiss runs on every call, but the rest runs only while visible, so a second call only
     * repeats onDismiss.
     */
    fun hideEditor() {
        onDismiss.invoke()
        if (visibility == View.VISIBLE) {
            if (!TextUtils.isEmpty(qrCodeText)) {
                // A non-empty QR is regenerated with the force flag set to 1 on the way out.
                updateQRCode(true)
            }
            val constraintSet = ConstraintSet()
            val binding = this.binding
            constraintSet.clone(binding.clRoot)
            // Re-anchors the content below the top bar, the same layout that losing focus
            // restores.
            constraintSet.connect(binding.clQrContent.id, ConstraintSet.TOP, binding.vTopBar.id, ConstraintSet.BOTTOM, 0)
            constraintSet.applyTo(binding.clRoot)
            this.postDelayed(DelayedRunnable(this, 0), 200L)
            val editText = binding.etText
            val ivColor = binding.ivColor
            // Removes the listeners registered in showEditQRCode except those on tvDone and
            // tvCancel.
            ivColor.setOnClickListener(null)
            binding.ivDel.setOnClickListener(null)
            ivColor.setOnClickListener(null)
            binding.keyboardDone.setOnClickListener(null)
            editText.setOnFocusChangeListener(null)
            editText.setOnKeyboardHideListener(null)
            binding.ivClear.setOnClickListener(null)
            editText.setOnEditorActionListener(null)
            editText.removeTextChangedListener(textWatcher)
            // Resetting these makes the next showEditQRCode start from the asset's color and
            // toggle rather than this session's values.
            selectedColor = ""
            logoChecked = false
            visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        val viewId = v?.id
        val binding = this.binding
        // Dispatches by view id, and a null view matches no branch.
        when (viewId) {
            R.id.tv_done -> {
                // Confirming with empty text deletes the asset through onDelete instead of saving.
                if (TextUtils.isEmpty(qrCodeText)) {
                    onDelete.invoke(assetsObj)
                    DeviceUtil.hideSoftKeyboard(this.context, binding.etText)
                    hideEditor()
                    return
                } else {
                    if (qrCodeText.orEmpty().matches("^(http://|https://|www\\.).*".toRegex())) {
                        DeviceUtil.hideSoftKeyboard(this.context, binding.etText)
                        hideEditor()
                        onDone.invoke()
                        return
                    }
                    val yes = resources.getString(R.string.TXT_YES).uppercase()
                    val cancel = resources.getString(R.string.no_let_me_check_again).uppercase()
                    val description = resources.getString(R.string.ucd_confirm_qr_code_message)
                    val spannableDescription = SpannableString(description)
                    val redColor = Color.RED
                    // Colors the first 8 characters red, so the message string must be at least 8
                    // characters long or setSpan throws.
                    spannableDescription.setSpan(
                        ForegroundColorSpan(redColor), 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // Falls back to BaseActivity.getLastPossibleActivity when the view's context
                    // is not an Activity.
                    val activity = context as? Activity ?: BaseActivity.getLastPossibleActivity()
                    // The YES label is passed as txtNoThanks and the check-again label as txtYes,
                    // so the confirming button triggers onNoThanks.
                    UcdDialogFactory.showNormalDialog(activity, resources.getString(R.string.ucd_confirm_qr_code), spannableDescription, cancelable = false,
                        txtNoThanks = yes, txtYes = cancel, onNoThanks = { QRCodeViewAction(this, 0)() }, onShow = { UCDViewEventCallback(27)(it) })
                }
            }
            R.id.tv_cancel -> {
                DeviceUtil.hideSoftKeyboard(this.context, binding.etText)
                hideEditor()
                // Cancel also invokes onDone after hideEditor, the same order as the URL path of
                // Done.
                onDone.invoke()
            }
            R.id.keyboard_done -> {
                DeviceUtil.hideSoftKeyboard(this.context, binding.etText)
                // Calls onKeyboardHide directly so the typed text is committed and regenerated if
                // it changed.
                onKeyboardHide()
            }
            // Clearing the field runs the text watcher, which disables Done.
            R.id.iv_clear -> binding.etText.setText("")
            R.id.iv_del -> {
                val activity = context as? Activity ?: BaseActivity.getLastPossibleActivity()
                val delete = resources.getString(R.string.ucd_delete_qr_message)
                val title = resources.getString(R.string.ucd_delete_qr)
                val cancel = resources.getString(R.string.TXT_CANCEL).uppercase()
                val confirm = resources.getString(R.string.TXT_DEL).uppercase()
                // Deletion happens only through onYes after the user confirms.
                UcdDialogFactory.showNormalDialog(
                    activity = activity, title = title, message = delete, cancelable = false, txtNoThanks = cancel,
                    txtYes = confirm, onYes = { QRCodeViewAction(this, 2)() }
                )
            }
            R.id.iv_color -> {
                // Without a config the list is empty. noSelected is then true, as it is whenever
                // no entry is checked, and it is passed as the second ColorItem argument.
                val colorList = config?.getColorsList(data?.ucdTemplate, subTemplate, selectedColor) ?: emptyList()
                val noSelected = colorList.none { it.isChecked }
                val initColor = ColorItem(selectedColor, noSelected, true)
                val colorSelectWindow = ColorSelectWindow(
                    colorList, initColor, ColorChangeCallback(this, 0), true, data, "", ColorChangeCallback(this, 1)
                )
                // The view's context must be a FragmentActivity; this cast has no fallback, unlike
                // the dialog branches.
                colorSelectWindow.show((context as FragmentActivity).supportFragmentManager, "color_select")
            }
            R.id.cl_download -> {
                // The timestamp has one-second resolution, so two saves within the same second get
                // the same display name.
                val dateString: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
                val fileName = "qrcode_$dateString"
                if (TextUtils.isEmpty(appName)) {
                    appName = AppInfo.getAppName().name
                }
                qrBitmap?.let { bitmap ->
                    val pathName = "Pictures/$appName"
                    val format = Bitmap.CompressFormat.PNG
                    // save the bitmap to the shared pictures collection and open it
                    val contentUri = MediaStore.Images.Media.getContentUri("external_primary")
                    val values = ContentValues()
                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                    values.put(MediaStore.MediaColumns.WIDTH, bitmap.width)
                    values.put(MediaStore.MediaColumns.HEIGHT, bitmap.height)
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, pathName)
                    // insert creates the media entry before any bytes are written.
                    val uri = context.contentResolver.insert(contentUri, values)
                    try {
                        context.contentResolver.openOutputStream(uri!!)?.use { stream ->
                            if (bitmap.compress(format, 100, stream)) {
                                // The scan broadcast and the viewer intent are sent only when
                                // compression succeeds; the viewer gets read permission on the new
                                // Uri.
                                context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                intent.setDataAndType(uri, "image/png")
                                try {
                                    context.startActivity(intent)
                                } catch (e: Exception) {
                                    LoggerUtil.logException("exception:", e)
                                }
                            }
                        }
                    } catch (e: IOException) {
                        // Open or write failures are only printed, and the inserted entry is left
                        // in place.
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        val binding = this.binding
        val constraintSet = ConstraintSet()
        // Gaining focus hides the toggle, icon and bottom bar, shows the clear and keyboard-done
        // buttons, notifies onTextFocus(true), and connects the content top to ConstraintSet.UNSET
        // instead of the top bar.
        if (hasFocus) {
            binding.ivClear.visibility = VISIBLE
            binding.cbQrCodeBarCode.visibility = GONE
            binding.ivIcon.visibility = GONE
            binding.clToggle.visibility = GONE
            binding.llBottom.visibility = GONE
            binding.keyboardDone.visibility = VISIBLE
            onTextFocus.invoke(true)
            constraintSet.clone(binding.clRoot)
            constraintSet.connect(binding.clQrContent.id, ConstraintSet.TOP, ConstraintSet.UNSET, ConstraintSet.BOTTOM, 0)
            constraintSet.applyTo(binding.clRoot)

        } else {
            binding.ivClear.visibility = GONE
            constraintSet.clone(binding.clRoot)
            constraintSet.connect(binding.clQrContent.id, ConstraintSet.TOP, binding.vTopBar.id, ConstraintSet.BOTTOM, 0)
            constraintSet.applyTo(binding.clRoot)
        }
    }

    companion object {
        /**
         * Flag passed to EditorDoneListener when the text field is wired in showEditQRCode.
         */
        const val DEFAULT_FLAG = 0
    }

}
