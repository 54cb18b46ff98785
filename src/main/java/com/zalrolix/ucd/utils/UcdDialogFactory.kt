/*
 * Builds the app's dialogs and fills in some of their content on a given Activity. The dialogs
 * cover a price table, HTML and URL web views, an upsell product picker, an image selector and
 * three yes/no dialogs that share one parameter list. Everything runs through companion-object
 * functions that keep no state between calls. Each dialog call inflates fresh views, wires
 * listeners that run the caller's lambda and then dismiss, and shows the dialog, so results reach
 * the caller only through those lambdas. loadPriceData and refreshRsvpButtonVisibility show
 * nothing: they fill a binding the caller already holds, and loadPriceData builds its rows through
 * createPriceRow.
 */
package com.zalrolix.ucd.utils

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.alnoro.wrenda.commonlibrary.tools.lang.notNullOrEmpty
import com.zalrolix.mydeaslib.databinding.DialogPdpPriceListBinding
import com.zalrolix.mydeaslib.databinding.DialogRsvpBinding
import com.zalrolix.mydeaslib.databinding.ItemPriceListDettailBinding
import com.zalrolix.mydeaslib.databinding.UcdNormalContentDialogBinding
import com.zalrolix.mydeaslib.databinding.UcdNormalDialogBinding
import com.zalrolix.mydeaslib.databinding.UcdUucdImageSelectorBinding
import com.zalrolix.mydeaslib.databinding.UcdWarningDialogBinding
import com.zalrolix.mydeaslib.databinding.UpsaleSelectDialogBinding
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.product.giftscorner.helper.ResHelper
import com.zalrolix.taskmanager.impl.utils.GridScrollListener
import com.zalrolix.ucd.model.MorePriceTableValue
import com.zalrolix.ucd.model.Price
import com.zalrolix.ucd.model.SAUpsellInfo
import com.zalrolix.ucd.model.SuiteValue
import com.zalrolix.ucd.model.UUCDPhotoUploadResult
import com.zalrolix.ucd.model.UpsellProduct
import com.zalrolix.ucd.view.adapter.UpsaleSelectAdapter
import com.zalrolix.views.ItemClickSupport

/**
 * Has no instance members, so callers use the companion functions directly and need no instance.
 */
internal class UcdDialogFactory {
    companion object {
        /**
         * Inflates one table row. A null price gives the header row with bold column titles and a
         * tinted background; any other price gives a data row in tf. For example, retailPrice
         * "4.99" shows as "$4.99 ea", while a null or empty price shows "N/A".
         */
        private fun createPriceRow(
            activity: Activity,
            price: Price?,
            tf: Typeface?
        ): ConstraintLayout {
            // The single-argument inflate gives the row no parent, so loadPriceData supplies
            // layout params for the header row itself.
            val binding = ItemPriceListDettailBinding.inflate(activity.layoutInflater)
            if (price == null) {
                // header row
                binding.root.setBackgroundColor(ResHelper.getColor(R.color.price_detail_tab_bg))
                val tvQtyValue = binding.tvQty
                val tvRetailValue = binding.tvRetail
                val tvSaleValue = binding.tvSale
                tvQtyValue.text = ResHelper.getString(R.string.qty)
                tvRetailValue.text = ResHelper.getString(R.string.regular_price)
                tvSaleValue.text = ResHelper.getString(R.string.sale_price)
                tvSaleValue.setTextColor(Color.BLACK)
                tvQtyValue.setTypeface(tf, Typeface.BOLD)
                tvRetailValue.setTypeface(tf, Typeface.BOLD)
                tvSaleValue.setTypeface(tf, Typeface.BOLD)
            } else {
                val tvQtyValue = binding.tvQty
                val tvRetailValue = binding.tvRetail
                val tvSaleValue = binding.tvSale
                // A null minQtyStr leaves the quantity cell blank, unlike the two price cells,
                // which fall back to "N/A".
                tvQtyValue.text = price.minQtyStr?.toString() ?: ""
                tvRetailValue.text =
                    if (price.retailPrice.isNullOrEmpty()) "N/A" else "\$${price.retailPrice} ea"
                tvSaleValue.text =
                    if (price.salePrice.isNullOrEmpty()) "N/A" else "\$${price.salePrice} ea"
                binding.tvQty.setTypeface(tf)
                tvRetailValue.setTypeface(tf)
                tvSaleValue.setTypeface(tf)
            }
            return binding.root
        }

        /**
         * Fills a price dialog binding with the description, the HTML option list in the web view,
         * and one table per priceTable entry. Each table is an optional bold title, then a header
         * row, then one row per price.
         */
        fun loadPriceData(
            activity: Activity,
            tf: Typeface?,
            binding: DialogPdpPriceListBinding,
            data: MorePriceTableValue
        ) {
            val tvDesc = binding.tvDesc
            val llTableContainer = binding.llTableContainer
            tvDesc.text = data.desc
            val webView = binding.webView
            webView.settings.javaScriptEnabled = true
            webView.webViewClient = object : WebViewClient() {}
            webView.webChromeClient = WebChromeClient()
            webView.loadDataWithBaseURL(null, data.optionList ?: "", "text/html", "UTF-8", null)
            // Clearing first means a second call with new data replaces the earlier tables rather
            // than appending to them.
            llTableContainer.removeAllViews()
            data.priceTable?.forEach {
                // A null entry, or one with null or empty prices, adds nothing at all, not even
                // its title. An entry with prices but no title gets only its header and price
                // rows.
                if (it != null && !it.prices.isNullOrEmpty()) {
                    // Add title
                    if (!it.title.isNullOrEmpty()) {
                        val titleTextView = AppCompatTextView(activity, null)
                        titleTextView.typeface = tf
                        titleTextView.gravity = Gravity.CENTER
                        titleTextView.text = it.title
                        // Passing null as the typeface here replaces tf with the default typeface
                        // in bold, so titles do not keep tf.
                        titleTextView.setTypeface(null, Typeface.BOLD)
                        try {
                            // Sizes the title uniformly between 8 and 16 in steps of 1; an invalid
                            // configuration throws IllegalArgumentException, which is caught just
                            // below.
                            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                                titleTextView, 8,
                                16, 1, 1
                            )
                        } catch (e: IllegalArgumentException) {
                            // fall back to the fixed text size below
                        }
                        titleTextView.setTextColor(Color.BLACK)
                        // Gives the title a fixed size of 16 if the auto-size call above threw.
                        titleTextView.textSize = 16.0f
                        val layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        // Titles get a 10dp gap above them and header rows 5dp, so a titled table
                        // starts 10dp below the last price row of the table before it.
                        layoutParams.topMargin = DeviceUtil.dipToPixels(10.0f)
                        titleTextView.layoutParams = layoutParams
                        llTableContainer.addView(titleTextView)
                    }
                    val headerRow: View = createPriceRow(activity, null, tf)
                    val layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.topMargin = DeviceUtil.dipToPixels(5.0f)
                    headerRow.layoutParams = layoutParams
                    llTableContainer.addView(headerRow)
                    // Price rows are added without explicit layout params, so the LinearLayout
                    // gives them its default ones.
                    it.prices?.forEach { priceValue ->
                        llTableContainer.addView(createPriceRow(activity, priceValue, tf))
                    }
                }
            }
        }

        /**
         * A null data leaves binding.btnRsvp exactly as it was. An empty urlText hides it, and any other
         * value shows it with that text.
         */
        fun refreshRsvpButtonVisibility(
            binding: DialogRsvpBinding,
            data: SuiteValue?
        ) {
            if (data == null) return
            if (data.urlText.isNullOrEmpty()) {
                binding.btnRsvp.visibility = View.GONE
            } else {
                binding.btnRsvp.visibility = View.VISIBLE
                binding.btnRsvp.text = data.urlText
            }
        }

        /**
         * Shows caller-supplied HTML, with JavaScript enabled, in a web view inside an alert
         * dialog with a visible close icon. Nothing is reported back to the caller.
         */
        fun show65WarningDialog(activity: FragmentActivity, html: String) {
            val mAlertDialog = AlertDialog.Builder(activity, R.style.AlertDialogTheme)
            val v: View = activity.layoutInflater.inflate(R.layout.dialog_65_warning, null)
            // The builder's dialog is shown first, and setContentView then replaces its default
            // alert layout with the inflated view.
            val dialog = mAlertDialog.show()
            dialog.setContentView(v)
            val window = dialog.window
            window?.setBackgroundDrawableResource(R.drawable.rect_65_warning)
            val buttonClose: ImageView = v.findViewById(R.id.button_close)
            buttonClose.visibility = View.VISIBLE
            buttonClose.setOnClickListener { dialog.dismiss() }
            val webView: WebView = v.findViewById(R.id.dialog_webview)
            webView.settings.javaScriptEnabled = true
            webView.webViewClient = object : WebViewClient() {}
            // Both the base URL and the history URL are empty strings.
            webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "")
        }

        /**
         * Does nothing when there are no products, so onUpsaleSelected never fires in that case.
         * The dialog is not cancelable. It closes only through binding.ivClose, which calls no callback,
         * or through the confirm button. That button passes the adapter's current selection, which
         * may be null, before dismissing.
         */
        fun showSelectUpsaleDialog(
            activity: FragmentActivity,
            upsaleInfo: SAUpsellInfo,
            cartPdId: String?,
            onUpsaleSelected: (product: UpsellProduct?) -> Unit
        ) {
            // Returns before any view is inflated, so an empty product list shows no dialog at
            // all.
            if (upsaleInfo.products.isNullOrEmpty()) return
            val binding = UpsaleSelectDialogBinding.inflate(
                LayoutInflater.from(activity), null, false
            )
            val builder = AlertDialog.Builder(activity, R.style.UCDSelectPhotoPOTheme)
            val rootView = binding.root
            val confirmBtn = binding.btnConfirm
            val dialog = builder.setView(rootView)
                .setCancelable(false)
                .create()
            // Taken together, these lines end with the button using ai_sticker_btn and clickable.
            // Confirm therefore works before any item is tapped and passes whatever the adapter's
            // selection is at that moment.
            confirmBtn.setBackgroundResource(R.drawable.ai_sticker_btn_gray)
            binding.tvTitle.text = upsaleInfo.dialogTitle
            binding.tvContent.text = upsaleInfo.dialogContent
            confirmBtn.isClickable = false
            val recyclerView = binding.rvProducts
            val adapter = UpsaleSelectAdapter(cartPdId)
            adapter.submitList(upsaleInfo.products)
            // Tapping an item does nothing here; the selection is read from the adapter only when
            // confirm is pressed.
            adapter.onItemSelected = { _ -> }
            confirmBtn.setBackgroundResource(R.drawable.ai_sticker_btn)
            confirmBtn.isClickable = true
            // The GridScrollListener is attached below as an item decoration, not as a scroll
            // listener.
            val itemDecoration = GridScrollListener(recyclerView, 2, activity, adapter)
            // Adds the decoration only while the list has none, so repeated calls never stack it.
            // It then scrolls 1px down and 1px back, which triggers a scroll pass while leaving
            // the net position unchanged.
            val optimise = {
                if (recyclerView.itemDecorationCount == 0) recyclerView.addItemDecoration(itemDecoration)
                recyclerView.scrollBy(0, 1)
                recyclerView.scrollBy(0, -1)
            }
            // A one-column grid, so the products lay out as a single vertical list.
            recyclerView.layoutManager = GridLayoutManager(activity, 1)
            recyclerView.adapter = adapter
            // Runs optimise after every layout change of the list, including the first layout,
            // when the decoration is added.
            recyclerView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> optimise() }
            recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removes itself first, so this listener runs optimise once.
                    recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    optimise()
                }
            })
            // Detaches the decoration however the dialog closes, whether by close icon or by
            // confirm.
            dialog.setOnDismissListener {
                recyclerView.removeItemDecoration(itemDecoration)
            }
            binding.ivClose.setOnClickListener { dialog.dismiss() }
            confirmBtn.setOnClickListener {
                // The callback runs before dismiss, while the dialog is still showing.
                onUpsaleSelected(adapter.selectedSaItem)
                dialog.dismiss()
            }
            dialog.show()
        }

        /**
         * Shows a full-height dialog listing result through an ImageSelectorAdapter. A null
         * activity returns before anything is inflated, and neither callback fires. Add passes
         * adapter.prepareResult(result) plus the adapter; Cancel calls onCancelClick; both then
         * dismiss. Closing the dialog any other way, such as with the back key, fires neither
         * callback.
         */
        fun showUUCDImageSelector(
            activity: FragmentActivity?,
            result: UUCDPhotoUploadResult,
            onAddClick: (ret: UUCDPhotoUploadResult, checked: ImageSelectorAdapter) -> Unit,
            onCancelClick: () -> Unit
        ) {
            activity ?: return
            val binding = UcdUucdImageSelectorBinding.inflate(LayoutInflater.from(activity))
            val adapter = ImageSelectorAdapter(result)
            val recyclerView = binding.rvImages
            val addButton = binding.btnAdd
            val cancelButton = binding.btnCancel
            recyclerView.adapter = adapter
            // This anonymous subclass overrides nothing, so it behaves as a plain vertical
            // LinearLayoutManager.
            recyclerView.layoutManager = object : LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) {}
            /* Show dialog */
            val dialog = Dialog(activity, R.style.UUCDDialogTheme)
            dialog.setContentView(binding.root)
            dialog.show()
            /* Adjust dialog's layout params */
            val layoutParams = WindowManager.LayoutParams()
            // Copying the current attributes keeps the width, gravity and flags already set for
            // the window. Only the height changes to MATCH_PARENT, and y is offset by 30dp
            // relative to the window's gravity.
            layoutParams.copyFrom(dialog.window?.attributes)
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.y = DeviceUtil.dipToPixels(30.0f)
            dialog.window?.attributes = layoutParams

            /* Add item decoration */
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {})
            cancelButton.setOnClickListener {
                onCancelClick()
                dialog.dismiss()
            }
            addButton.setOnClickListener {
                onAddClick(adapter.prepareResult(result), adapter)
                dialog.dismiss()
            }
            val buttonPaddingX = DeviceUtil.dipToPixels(50.0f)
            val buttonPaddingY = DeviceUtil.dipToPixels(10.0f)
            addButton.setPadding(buttonPaddingX, buttonPaddingY, buttonPaddingX, buttonPaddingY)
            cancelButton.setPadding(buttonPaddingX, buttonPaddingY, buttonPaddingX, buttonPaddingY)
            // Row taps go to ItemClickHandler, which receives the same adapter instance that the
            // Add button later reads.
            ItemClickSupport.addTo(recyclerView)
                .setOnItemClickListener(ItemClickHandler(adapter))

            // Removes itself on the first pre-draw and returns true, so that frame draws normally
            // and the listener has no further effect.
            recyclerView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    binding.rvImages.viewTreeObserver.removeOnPreDrawListener(this)
                    return true
                }
            })
        }

        /**
         * Loads url with JavaScript enabled in an alert dialog that has a close icon and optional
         * OK and Cancel buttons. A null or empty label hides its button. All three controls only
         * dismiss and report nothing back to the caller.
         */
        fun showWebViewDialog(
            activity: FragmentActivity,
            url: String,
            btnOkLabel: String? = null,
            btnCancelLabel: String? = null
        ) {
            val mAlertDialog = AlertDialog.Builder(activity, R.style.AlertDialogTheme)
            val v: View = activity.layoutInflater.inflate(R.layout.dialog_web_view, null)
            val dialog = mAlertDialog.show()
            dialog.setContentView(v)
            val buttonClose: ImageView = v.findViewById(R.id.button_close)
            buttonClose.visibility = View.VISIBLE
            buttonClose.setOnClickListener { dialog.dismiss() }
            val btnOk = v.findViewById(R.id.button_okay) as Button
            btnOk.visibility = if (btnOkLabel.notNullOrEmpty()) View.VISIBLE else View.GONE
            // The label is set even when null or empty; the button is hidden in that case anyway.
            btnOk.text = btnOkLabel
            btnOk.setOnClickListener { dialog.dismiss() }
            val btnCancel = v.findViewById(R.id.button_cancel) as Button
            btnCancel.visibility = if (btnCancelLabel.notNullOrEmpty()) View.VISIBLE else View.GONE
            btnCancel.text = btnCancelLabel
            btnCancel.setOnClickListener { dialog.dismiss() }
            val webView = v.findViewById(R.id.dialog_webview) as WebView
            webView.settings.javaScriptEnabled = true
            webView.webViewClient = WebViewClient()
            webView.loadUrl(url)
        }

        /**
         * Yes/no dialog built on UcdNormalContentDialogBinding. It is shown immediately through
         * builder.show() and configured while already visible. Each visible control runs its
         * callback and then dismisses. cancelable only controls touch outside, and cancelling that
         * way runs no callback.
         */
        fun showNormalContentDialog(
            activity: Activity,
            title: String = "",
            message: CharSequence = "",
            cancelable: Boolean = true,
            showClose: Boolean = true,
            showBtnNoThanks: Boolean = true,
            showBtnYes: Boolean = true,
            txtNoThanks: String = "No",
            txtYes: String = "Yes",
            txtCheckBox: String = "",
            colorBtnNoThanks: Int = -1,
            textColorBtnNoThanks: Int = -1,
            onClose: () -> Unit = {},
            onNoThanks: () -> Unit = {},
            onYes: () -> Unit = {}
        ) {
            val binding = UcdNormalContentDialogBinding.inflate(activity.layoutInflater)
            val builder = AlertDialog.Builder(activity, R.style.AlertDialogTheme)
            val constraintLayout = binding.root
            val checkbox = binding.cbConfirm
            val btnYes = binding.btnYes
            val btnNoThanks = binding.btnNoThanks
            val dialog = builder.setView(constraintLayout).show()
            dialog.setCanceledOnTouchOutside(cancelable)
            binding.tvTitle.text = title
            binding.tvMessage.text = message
            binding.ivClose.apply{
                isVisible = showClose
            }
            binding.btnNoThanks.apply{
                isVisible = showBtnNoThanks
            }
            binding.btnYes.apply{
                isVisible = showBtnYes
            }
            binding.vDivider.apply{
                // binding.vDivider is visible only when both buttons are.
                isVisible = showBtnYes && showBtnNoThanks
            }

            binding.btnNoThanks.text = txtNoThanks
            binding.btnYes.text = txtYes

            // A non-empty txtCheckBox turns on the confirm gate: the checkbox is shown, No turns
            // green with white text, and Yes starts disabled at half alpha until the box is
            // checked. Unchecking disables Yes again.
            if (txtCheckBox.length > 0) {
                checkbox.text = txtCheckBox
                checkbox.isVisible = true
                btnNoThanks.background = activity.getDrawable(R.drawable.rect_bg_ucd_green_solid)
                btnNoThanks.setTextColor(activity.getColor(R.color.white))
                btnYes.isEnabled = false
                btnYes.alpha = 0.5f
                checkbox.setOnCheckedChangeListener { _, isChecked ->
                    binding.btnYes.isEnabled = isChecked
                    binding.btnYes.alpha = if (isChecked) 1f else 0.5f
                }
            } else checkbox.isVisible = false

            binding.ivClose.setOnClickListener {
                onClose()
                dialog.dismiss()
            }

            // -1 keeps the current look. colorBtnNoThanks goes to setBackgroundResource, so it is
            // a resource id, and textColorBtnNoThanks is a color resource id. Both are applied
            // after the checkbox branch, so they override its green and white.
            if (colorBtnNoThanks != -1) {
                btnNoThanks.setBackgroundResource(colorBtnNoThanks)
            }
            if (textColorBtnNoThanks != -1) {
                btnNoThanks.setTextColor(ContextCompat.getColor(activity, textColorBtnNoThanks))
            }
            btnNoThanks.setOnClickListener {
                onNoThanks()
                dialog.dismiss()
            }

            btnYes.setOnClickListener {
                onYes()
                dialog.dismiss()
            }
        }

        /**
         * Same parameters and behaviour as showNormalContentDialog, plus onShow, but uses
         * UcdNormalDialogBinding. The dialog is created and fully wired before show() at the end.
         * onShow receives the dialog once it is on screen; when onShow is null, the show listener
         * does nothing.
         */
        fun showNormalDialog(
            activity: Activity,
            title: String = "",
            message: CharSequence = "",
            cancelable: Boolean = true,
            showClose: Boolean = true,
            showBtnNoThanks: Boolean = true,
            showBtnYes: Boolean = true,
            txtNoThanks: String = "No",
            txtYes: String = "Yes",
            txtCheckBox: String = "",
            colorBtnNoThanks: Int = -1,
            textColorBtnNoThanks: Int = -1,
            onClose: () -> Unit = {},
            onNoThanks: () -> Unit = {},
            onYes: () -> Unit = {},
            onShow: ((dialog: AlertDialog) -> Unit)? = null
        ) {
            val binding = UcdNormalDialogBinding.inflate(activity.layoutInflater)
            val builder = AlertDialog.Builder(activity, R.style.AlertDialogTheme)
            val constraintLayout = binding.root
            val checkbox = binding.cbConfirm
            val btnYes = binding.btnYes
            val btnNoThanks = binding.btnNoThanks
            val dialog = builder.setView(constraintLayout).create()
            dialog.setCanceledOnTouchOutside(cancelable)
            // Registered before show() below, so the first showing reaches onShow.
            dialog.setOnShowListener { onShow?.invoke(dialog) }
            binding.tvTitle.text = title
            binding.tvMessage.text = message
            binding.ivClose.apply{
                isVisible = showClose
            }
            binding.btnNoThanks.apply{
                isVisible = showBtnNoThanks
            }
            binding.btnYes.apply{
                isVisible = showBtnYes
            }
            binding.vDivider.apply{
                isVisible = showBtnYes && showBtnNoThanks
            }

            binding.btnNoThanks.text = txtNoThanks
            binding.btnYes.text = txtYes

            // An empty txtCheckBox hides the checkbox and leaves Yes enabled at full alpha, as the
            // layout defines it.
            if (txtCheckBox.length > 0) {
                checkbox.text = txtCheckBox
                checkbox.isVisible = true
                btnNoThanks.background = activity.getDrawable(R.drawable.rect_bg_ucd_green_solid)
                btnNoThanks.setTextColor(activity.getColor(R.color.white))
                btnYes.isEnabled = false
                btnYes.alpha = 0.5f
                checkbox.setOnCheckedChangeListener { _, isChecked ->
                    binding.btnYes.isEnabled = isChecked
                    binding.btnYes.alpha = if (isChecked) 1f else 0.5f
                }
            } else checkbox.isVisible = false

            binding.ivClose.setOnClickListener {
                onClose()
                dialog.dismiss()
            }

            if (colorBtnNoThanks != -1) {
                btnNoThanks.setBackgroundResource(colorBtnNoThanks)
            }
            if (textColorBtnNoThanks != -1) {
                btnNoThanks.setTextColor(ContextCompat.getColor(activity, textColorBtnNoThanks))
            }
            btnNoThanks.setOnClickListener {
                onNoThanks()
                dialog.dismiss()
            }

            btnYes.setOnClickListener {
                onYes()
                dialog.dismiss()
            }
            dialog.show()
        }

        /**
         * Same flow as showNormalContentDialog, using the warning layout, so it is shown through
         * builder.show() before configuration. The only difference in content is the title.
         */
        fun showWarningDialog(
            activity: Activity,
            title: String = "",
            message: CharSequence = "",
            cancelable: Boolean = true,
            showClose: Boolean = true,
            showBtnNoThanks: Boolean = true,
            showBtnYes: Boolean = true,
            txtNoThanks: String = "No",
            txtYes: String = "Yes",
            txtCheckBox: String = "",
            colorBtnNoThanks: Int = -1,
            textColorBtnNoThanks: Int = -1,
            onClose: () -> Unit = {},
            onNoThanks: () -> Unit = {},
            onYes: () -> Unit = {}
        ) {
            val binding = UcdWarningDialogBinding.inflate(activity.layoutInflater)
            val builder = AlertDialog.Builder(activity, R.style.AlertDialogTheme)
            val constraintLayout = binding.root
            val checkbox = binding.cbConfirm
            val btnYes = binding.btnYes
            val btnNoThanks = binding.btnNoThanks
            val dialog = builder.setView(constraintLayout).show()
            dialog.setCanceledOnTouchOutside(cancelable)
            // The title always gets a fixed symbol and a space in front, even when title is empty.
            binding.tvTitle.text = "\u26A0\uFE0F $title"
            binding.tvMessage.text = message
            binding.ivClose.apply{
                isVisible = showClose
            }
            binding.btnNoThanks.apply{
                isVisible = showBtnNoThanks
            }
            binding.btnYes.apply{
                isVisible = showBtnYes
            }
            binding.vDivider.apply{
                isVisible = showBtnYes && showBtnNoThanks
            }

            binding.btnNoThanks.text = txtNoThanks
            binding.btnYes.text = txtYes

            if (txtCheckBox.length > 0) {
                checkbox.text = txtCheckBox
                checkbox.isVisible = true
                btnNoThanks.background = activity.getDrawable(R.drawable.rect_bg_ucd_green_solid)
                btnNoThanks.setTextColor(activity.getColor(R.color.white))
                btnYes.isEnabled = false
                btnYes.alpha = 0.5f
                checkbox.setOnCheckedChangeListener { _, isChecked ->
                    binding.btnYes.isEnabled = isChecked
                    binding.btnYes.alpha = if (isChecked) 1f else 0.5f
                }
            } else checkbox.isVisible = false

            binding.ivClose.setOnClickListener {
                onClose()
                dialog.dismiss()
            }

            if (colorBtnNoThanks != -1) {
                btnNoThanks.setBackgroundResource(colorBtnNoThanks)
            }
            if (textColorBtnNoThanks != -1) {
                btnNoThanks.setTextColor(ContextCompat.getColor(activity, textColorBtnNoThanks))
            }
            btnNoThanks.setOnClickListener {
                onNoThanks()
                dialog.dismiss()
            }

            btnYes.setOnClickListener {
                onYes()
                dialog.dismiss()
            }
        }

        /**
         * Html.ImageGetter whose getDrawable throws NullPointerException for every source and
         * never returns a drawable.
         */
        class UrlImageGetter : Html.ImageGetter {
            override fun getDrawable(source: String): Drawable? {
                throw NullPointerException()
            }
        }
    }
}
