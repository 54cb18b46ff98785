package com.alnoro.wrenda.commonlibrary.view

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.data.InstallIDHelper
import com.alnoro.wrenda.commonlibrary.data.PersistData
import com.alnoro.wrenda.commonlibrary.model.APP_NAME
import com.alnoro.wrenda.commonlibrary.model.SERVER_KIND

/**
 * The developer menu (secret lab): the server to use, one-tap actions, and the display and feature
 * switches, each kept as a boolean preference. Server and switches take effect on Apply; actions
 * run at once through listener.
 */
class SecretLabPopupWindow(context: Context) : PopupWindow(context) {

    /** What the menu asks of the app. */
    interface onSecretLabActionListener {
        fun hideSoftKeyboard()
        fun logout()
        fun resetAppData()
        fun resetAppDataWithoutAutoLogin()
    }

    var deletePhotoPopupWindow: PopupWindow? = null
    var secondaryPopupWindow: PopupWindow? = null
    var listener: onSecretLabActionListener? = null

    /** Labels of the switches that are on, as the menu shows them. */
    var selectedOptions: ArrayList<String> = ArrayList()
    var isNorthAmerica = false
    var appName: APP_NAME? = null
    var activity: Activity? = null
    var developItemLayout: LinearLayout? = null
    var serverKinds: Array<String?>? = null
    var actionItems: Array<String>? = null
    var displayOptions: Array<String>? = null
    var featureOptions: Array<String>? = null

    private var serverGroup: RadioGroup? = null
    private var customServerUrl: EditText? = null

    /** Fills the item list from the current settings and shows the menu over parent. */
    fun show(parent: View) {
        val layout = developItemLayout
        if (layout != null) {
            layout.removeAllViews()
            addServerItems(layout)
            actionItems?.forEach { action -> addActionItem(layout, action) }
            val options = (displayOptions ?: emptyArray()) + (featureOptions ?: emptyArray())
            selectedOptions.clear()
            options.forEach { option ->
                if (PersistData.instance().getBoolean(prefKey(option), false)) selectedOptions.add(option)
                addOptionItem(layout, option)
            }
        }
        showAtLocation(parent, Gravity.CENTER, 0, 0)
    }

    private fun addServerItems(layout: LinearLayout) {
        val names = serverKinds ?: return
        val context = layout.context
        val group = RadioGroup(context)
        val current = AppInfo.getServerKind()
        names.forEachIndexed { index, name ->
            val button = RadioButton(context)
            button.id = View.generateViewId()
            button.text = name
            group.addView(button)
            if (index < SERVER_KIND.values().size && SERVER_KIND.values()[index] == current) {
                group.check(button.id)
            }
        }
        layout.addView(group)
        val url = EditText(context)
        url.setSingleLine()
        url.setText(AppInfo.getServerUrl())
        layout.addView(url)
        serverGroup = group
        customServerUrl = url
    }

    private fun addActionItem(layout: LinearLayout, action: String) {
        val item = TextView(layout.context)
        item.text = action
        item.setPadding(0, 24, 0, 24)
        item.setOnClickListener { runAction(action) }
        layout.addView(item)
    }

    private fun addOptionItem(layout: LinearLayout, option: String) {
        val item = CheckBox(layout.context)
        item.text = option
        item.isChecked = selectedOptions.contains(option)
        item.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                if (!selectedOptions.contains(option)) selectedOptions.add(option)
            } else {
                selectedOptions.remove(option)
            }
        }
        layout.addView(item)
    }

    /** Copy UUID puts the install id on the clipboard; the two resets wipe the app's data. */
    private fun runAction(action: String) {
        when {
            action == "Copy UUID" -> {
                val context = contentView?.context ?: return
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("UUID", InstallIDHelper.getInstalledId()))
            }
            action.endsWith("with NO auto Login") -> {
                listener?.resetAppDataWithoutAutoLogin()
                closeAll()
            }
            action.startsWith("Reset First Launch") -> {
                listener?.resetAppData()
                closeAll()
            }
        }
    }

    /** Back: closes the menu without saving anything. */
    fun onBack() {
        listener?.hideSoftKeyboard()
        closeAll()
    }

    /**
     * Apply: saves every switch shown, and when another server was picked, stores it and logs out
     * (the session belongs to the old server). The last entry of serverKinds and CUSTOM take the
     * typed url.
     */
    fun apply() {
        val options = (displayOptions ?: emptyArray()) + (featureOptions ?: emptyArray())
        options.forEach { option ->
            PersistData.instance().putBoolean(prefKey(option), selectedOptions.contains(option))
        }
        val group = serverGroup
        if (group != null) {
            val index = group.indexOfChild(group.findViewById(group.checkedRadioButtonId))
            val kinds = SERVER_KIND.values()
            if (index >= 0) {
                val kind = if (index < kinds.size) kinds[index] else SERVER_KIND.CUSTOM
                val url = if (kind == SERVER_KIND.CUSTOM) customServerUrl?.text?.toString()?.trim() else ""
                if (kind != AppInfo.getServerKind() || (kind == SERVER_KIND.CUSTOM && url != AppInfo.getServerUrl())) {
                    AppInfo.setServer(kind, url)
                    listener?.logout()
                }
            }
        }
        listener?.hideSoftKeyboard()
        closeAll()
    }

    private fun closeAll() {
        deletePhotoPopupWindow?.dismiss()
        secondaryPopupWindow?.dismiss()
        dismiss()
    }

    /** Asks for the device name to simulate; an empty name goes back to the real device. */
    fun chooseSimulatedDevice(current: TextView) {
        val context = activity ?: return
        val input = EditText(context)
        input.setSingleLine()
        input.setText(PersistData.instance().getString(KEY_DEVICE_MARKET_NAME, ""))
        AlertDialog.Builder(context)
            .setTitle("Simulate Device")
            .setView(input)
            .setPositiveButton("Ok") { dialog, _ ->
                val name = input.text.toString().trim()
                PersistData.instance().putString(KEY_DEVICE_MARKET_NAME, name)
                current.text = name
                dialog.dismiss()
            }
            .setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
            .show()
    }

    companion object {
        const val KEY_DEVICE_MARKET_NAME = "DEVICE_MARKET_NAME"

        /** The preference each switch is kept under; the app reads these keys. */
        private val OPTION_KEYS = mapOf(
            "show overlay url" to "DebugShowOverlayUrl",
            "self service error code" to "SelfServiceErrorCodeOption",
            "show payment screenshot" to "DebugShowPayScreenshot",
            "disable braintree" to "DisableBraintree",
            "skip auto sending" to "SkipAutoSending",
            "tracking purchase log" to "FPPurchaseEventShowEnable"
        )

        /** A switch the app reads under no known key is kept under its own label. */
        @JvmStatic
        fun prefKey(option: String): String = OPTION_KEYS[option.lowercase()] ?: option
    }
}
