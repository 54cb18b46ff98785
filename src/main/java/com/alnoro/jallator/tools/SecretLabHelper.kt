/*
 * Provides a password-gated debug menu for the start screen and the reset actions that menu
 * triggers. checkDebugPassword either checks a password taken from a deep link against a stored
 * SHA-256 hash or, when there is no link, asks for one in a dialog; a match opens showDebugMenu.
 * showDebugMenu builds a full-screen SecretLabPopupWindow, fills its option lists according to the
 * app, and registers this helper as its listener, so the popup's callbacks come back to logout,
 * resetAppData and the other overrides. The activity property is the only shared state and must be
 * assigned before any of these run.
 */
package com.alnoro.jallator.tools

import android.graphics.drawable.ColorDrawable
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.braze.Braze
import com.google.mlkit.vision.text.DialogClickHandler
import com.alnoro.calendar.CALBaseCart
import com.alnoro.jallator.DeepLinkController
import com.alnoro.jallator.PurpleRainApp
import com.alnoro.jallator.gcm.ServerUtilities
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.info.Price
import com.alnoro.jallator.workflow.pages.home.StartActivity
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.data.InstallIDHelper
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.model.APP_NAME
import com.alnoro.wrenda.commonlibrary.model.SERVER_KIND
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.alnoro.wrenda.commonlibrary.tools.CryptoTools
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.alnoro.wrenda.commonlibrary.view.SecretLabClickListener
import com.alnoro.wrenda.commonlibrary.view.SecretLabPopupWindow
import com.alnoro.wrenda.commonlibrary.view.SecretLabShowRunnable
import com.alnoro.wrenda.commonlibrary.view.SimulateDeviceClickListener
import com.zalrolix.calendar.mode.CALLayoutTemplateManager
import com.zalrolix.calendar.mode.CALPBCart
import com.zalrolix.calendar.mode.CALPhotoBook
import com.zalrolix.calendar.mode.CALPhotoBookManager
import com.zalrolix.calendar.tools.CALPersistData
import com.zalrolix.config.AppConfigManager
import com.zalrolix.fplib.workflow.selectphoto.newphoto.NewPhotoCheckUtils
import com.zalrolix.gallerylib.manager.GalleryDataManager
import com.zalrolix.gallerylib.util.GalleryPreferences
import com.zalrolix.gallerylib.util.PreferencesInterface
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.holidaycard.model.MDCardCacheManager
import com.zalrolix.utils.DeviceMarketNameUtil

import java.io.File

/**
 * Implements the popup's action listener; showDebugMenu assigns this instance as the listener, so
 * the overrides below run when the user picks actions in the menu.
 */
class SecretLabHelper : SecretLabPopupWindow.onSecretLabActionListener {
    /**
     * Must be assigned before checkDebugPassword, showDebugMenu or hideSoftKeyboard is called;
     * reading it earlier throws UninitializedPropertyAccessException, as for any unset lateinit
     * property.
     */
    lateinit var activity: StartActivity

    fun checkDebugPassword(deepLink: String) {
        val activity = this.activity;
        // A non-empty deep link takes the silent path: the password comes from its query
        // parameters, and nothing is shown unless it matches. An empty or null link goes to the
        // dialog branch below.
        if (!TextUtils.isEmpty(deepLink)) run {
            val password = if (TextUtils.isEmpty(deepLink)) null else DeepLinkController.urlGetParameters(
                deepLink
            ).get("password") as String?
            // The password itself is never written to the log
            Log.i("showDebugMenu", "password: " + (if (TextUtils.isEmpty(password)) "empty" else "***"))
            // Only a non-empty password is hashed; an empty or missing parameter yields false. A
            // match requires the SHA-256 result to equal Price.secretLabPasswordHash exactly, and
            // a mismatch ends the method without any message.
            if (if (!TextUtils.isEmpty(password)) CryptoTools.getSHA256(password) == Price.secretLabPasswordHash else false) {
                Log.i("showDebugMenu", "isPasswordMatch")
                showDebugMenu()
            }
        } else {
            // With no deep link, the user types the password into a single-line field in a dialog
            // that back presses and outside touches cannot dismiss; its only button passes this
            // helper and the field to DialogClickHandler.
            var builder: AlertDialog.Builder =
                AlertDialog.Builder(activity)
            var layout: ViewGroup = LinearLayout(activity)
            var editText: EditText = EditText(activity)
            // The field fills the dialog width, inset 10dp on each side, converted to pixels by
            // DeviceUtil.dp2px.
            editText.setLayoutParams(
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    leftMargin = DeviceUtil.dp2px(10f)
                    rightMargin = DeviceUtil.dp2px(10f)
                })
            layout.addView(editText);
            editText.setSingleLine()
            editText.setInputType(InputType.TYPE_CLASS_TEXT)
            builder.setTitle("Please input your password")
                .setCancelable(false)
                .setView(layout)
                .setPositiveButton("Ok", DialogClickHandler(1, this, editText))
                .create().show();
        }
    }

    override fun hideSoftKeyboard() {
        DeviceUtil.hideSoftKeyboard(this.activity)
    }

    /**
     * Logs the user out and clears the stored push registration ID.
     */
    override fun logout() {
        Account.logoutByUser()
        ServerUtilities.setRegisterID(null)
    }

    /**
     * Wipes login, config, install identity, analytics, deep-link and photo-book state so the app
     * starts over as on a first launch. Steps run in order; a step that throws outside the guarded
     * blocks ends the method and leaves the later steps undone.
     */
    override fun resetAppData() {
        Account.logoutByUser()
        AppConfigManager.clearAppConfig()
        InstallIDHelper.writeInstalledId("")
        ServerUtilities.setRegisterID(null)
        Braze.wipeData(AppInfo.getApplication())
        // Clears the remembered install referrer and stored deep link, and drops the saved app
        // version code.
        DeepLinkController.sharedController().installReferrer = ""
        PersistData.instance().putString(DeepLinkController.DEEP_LINK_KEY, "")
        PersistData.instance().remove("app_version_code")
        MDCardCacheManager.getInstance().setPCUShown(false)
        AmplitudeEventHelper.resetUser()
        NewPhotoCheckUtils.reset()
        GalleryDataManager.clear()
        // Clears the upload status, then resets the RectangleCalendar and InstantBook managers one
        // by one, because each book type has its own instance.
        CALPhotoBookManager.clearPhotoItemUploadStatus()
        CALPhotoBookManager.getInstance(CALPhotoBook.CALBookType.RectangleCalendar).reset()
        CALPhotoBookManager.getInstance(CALPhotoBook.CALBookType.InstantBook).reset()
        val cart = CALPBCart.getInstance()
        // If clearing the promo code or the current book throws, the finally block still empties
        // and saves the cart, but the exception then leaves resetAppData and skips every step
        // after this block.
        try {
            CALBaseCart.PromoCode.getInstance().code = ""
            CALPhotoBookManager.getInstance().resetCurrentBook()
        } finally {
            // Failures while clearing the cart, its checkout flags and the gift and tracking keys
            // are only logged, so the reset goes on to the template steps. The cart is saved last
            // so that the cleared state is what gets persisted.
            try {
                cart.clearItems()
                CALPBCart.getInstance().clearState()
                CALPBCart.setCheckoutClicked(false)
                CALPBCart.curResId = null
                CALPersistData.instance().remove("appsflyer_data")
                CALPersistData.instance().remove("cart_gift_recipient")
                CALPersistData.instance().remove("cart_gift_message")
                CALPersistData.instance().remove("cart_gift_from")
                cart.save()
            } catch (exception: Throwable) {
                LoggerUtil.logException(
                    "exception:",
                    exception
                )
            }
        }
        CALLayoutTemplateManager.getInstance(CALPhotoBook.CALBookType.RectangleCalendar)
            .clearTemplates()
        CALLayoutTemplateManager.getInstance(CALPhotoBook.CALBookType.InstantBook)
            .clearTemplates()
        CALPersistData.instance(CALPhotoBook.CALBookType.InstantBook)
            .remove("key_zip_file_name")

        // Empties every key in the RectangleCalendar store; apply() writes the change to disk
        // asynchronously.
        CALPersistData.instance(
            CALPhotoBook.CALBookType.RectangleCalendar
        ).preferences.edit().clear().apply()
        DeepLinkController.sharedController().clearPendingDeepLink()
        DeepLinkController.sharedController()
        PersistData.instance().remove("lauchedoverlayurl_history")
        InstallIDHelper.writeInstalledId("")
        // Deletes matching preference files, first in the shared_prefs directory and then in the
        // app data root, one level deep in each; deletePreferenceFile decides which names go. Any
        // exception here, including one from a directory that cannot be listed, is logged and the
        // reset goes on.
        try {
            with(
                File(
                    PurpleRainApp.lastInstance.getBaseContext().getFilesDir()
                        .getParent() + "/shared_prefs/"
                )
            ) {
                val deleteRoot: File = File(
                    PurpleRainApp.lastInstance.getBaseContext().getFilesDir()
                        .getParent()
                )
                var files: Array<File> = listFiles()
                for (filename: File in files) {
                    deletePreferenceFile(filename);
                }
                files = deleteRoot.listFiles()
                for (filename: File in files) {
                    deletePreferenceFile(filename)
                }
            }
        } catch (e: Exception) {
            MyLog.error(java.lang.String.valueOf(e))
        }


        // Keep the overlay url debug flag across the reset
        var value = 
            com.alnoro.wrenda.commonlibrary.data.PersistData.instance().preferences.getBoolean(
                "DebugShowOverlayUrl",
                false
            )
        // Clears the store only after the overlay flag has been read above, so the flag can be
        // written back afterwards.
        PersistData.instance().prefs.clear()
        val registeredPreferences = GalleryPreferences.registeredPreferences
        // Holds the registry list's monitor while clearing each registered gallery preference, so
        // the iteration is consistent as long as code that registers entries locks the same
        // object.
        synchronized(registeredPreferences) {
            for (preferences: PreferencesInterface in registeredPreferences) {
                preferences.clear()
            }
        }
        com.alnoro.wrenda.commonlibrary.data.PersistData.instance().putBoolean(
            "DebugShowOverlayUrl",
            value
        )

    }

    /**
     * Runs the full reset and then sets notAutoLogin; the flag is written after the reset so that
     * none of the clearing steps can remove it.
     */
    override fun resetAppDataWithoutAutoLogin() {
        resetAppData()
        com.alnoro.wrenda.commonlibrary.data.PersistData.instance().putBoolean("notAutoLogin", true)
    }

    /**
     * Builds the debug popup from scratch on each call: a new window, an empty selection list, no
     * nested popups, and this helper as listener. Nothing is shown until the runnable posted at
     * the end runs.
     */
    fun showDebugMenu() {
        val activity: StartActivity = activity
        var is_us: Boolean = Localize.isUS()
        val appName = com.alnoro.wrenda.commonlibrary.data.AppInfo.getAppName()
        var secretLabPopupWindow = SecretLabPopupWindow(activity)
        secretLabPopupWindow.deletePhotoPopupWindow = null
        secretLabPopupWindow.listener = this
        secretLabPopupWindow.secondaryPopupWindow = null
        secretLabPopupWindow.selectedOptions = ArrayList()

        // North America means a US or Canadian locale, but the CalendarApp build is always treated
        // as North American, whatever the locale.
        secretLabPopupWindow.isNorthAmerica =
            is_us || Localize.isCA()

        if (AppInfo.getAppName() == APP_NAME.CalendarApp) {
            secretLabPopupWindow.isNorthAmerica = true
        }

        secretLabPopupWindow.appName = appName

        secretLabPopupWindow.activity = activity
        var inflate: View? = null
        inflate = LayoutInflater.from(activity).inflate(R.layout.popupwindow_secret_lab, null)

        // The back and apply views each get a SecretLabClickListener bound to the popup, with the
        // indices 0 and 1 respectively.
        secretLabPopupWindow.developItemLayout = inflate.findViewById(R.id.develop_item)
        inflate.findViewById<View>(R.id.iv_back).setOnClickListener(SecretLabClickListener(secretLabPopupWindow, 0))
        inflate.findViewById<View>(R.id.tv_apply).setOnClickListener(SecretLabClickListener(secretLabPopupWindow, 1))
        var layoutCurrentDevice: View? = null
        layoutCurrentDevice = inflate.findViewById(R.id.include_layout_simulate_device)
        val textCurrentDevice: TextView = layoutCurrentDevice.findViewById(R.id.tv_current_device)
        // DeviceMarketNameUtil is initialised before its persisted DEVICE_MARKET_NAME is read;
        // when no name is stored, the label shows an empty string.
        DeviceMarketNameUtil.init()
        textCurrentDevice.setText(
            DeviceMarketNameUtil.persistInstance.preferences.getString("DEVICE_MARKET_NAME", "")
        )
        layoutCurrentDevice.setOnClickListener(SimulateDeviceClickListener(secretLabPopupWindow, textCurrentDevice, 0))
        secretLabPopupWindow.setContentView(inflate)
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the popup covers the whole screen; making
        // it focusable lets it take key and input focus from the activity.
        secretLabPopupWindow.setWidth(-1)
        secretLabPopupWindow.setHeight(-1)
        secretLabPopupWindow.setBackgroundDrawable(ColorDrawable(-0x80000000))
        secretLabPopupWindow.setFocusable(true)

        // Server names are the SERVER_KIND values in declaration order plus one trailing custom
        // entry, so the array is one longer than the enum. With three kinds, indices 0 to 2 hold
        // their names and index 3 holds "HOLIDAYCARD CUSTOM".
        val values = SERVER_KIND.values()
        val count = values.size
        val serverNames = arrayOfNulls<String>(count + 1)
        for (index in 0 until count) {
            serverNames[index] = values[index].toString()
        }
        serverNames[count] = "HOLIDAYCARD CUSTOM"
        secretLabPopupWindow.serverKinds = serverNames

        // Branches on the enum ordinal, so the lists follow the position of each APP_NAME
        // constant; reordering or inserting constants changes which list an app gets. The four
        // branches share the same action items and differ only in display and feature options. An
        // ordinal in none of the branches leaves those three arrays unset.
        when (appName.ordinal) {
            0, 1, 2, 3, 5, 6, 7, 9, 10, 11, 12 -> {
                secretLabPopupWindow.actionItems =
                    arrayOf(
                        "Copy UUID",
                        "Reset First Launch/UUID/Deeplink",
                        "Reset First Launch/UUID/Deeplink with NO auto Login"
                    )
                secretLabPopupWindow.displayOptions = arrayOf(
                    "Show Overlay Url",
                    "Face Detection Area",
                    "Show Address Debug Dialog",
                    "Show Payment Screenshot",
                    "Show Template Desc In Carousel",
                    "Show Best Photo Debug Info"
                )
                secretLabPopupWindow.featureOptions =
                    arrayOf(
                        "Disable CC luhn test",
                        "Tracking purchase log",
                        "Disable SmartyStreet feature",
                        "Disable Braintree",
                        "Skip Auto Sending",
                        "Track Event Accelerator",
                        "Enforce password login",
                        "Sync Device Id",
                        "Allow Screenshot"
                    )
            }
            4 -> {
                secretLabPopupWindow.actionItems =
                    arrayOf(
                        "Copy UUID",
                        "Reset First Launch/UUID/Deeplink",
                        "Reset First Launch/UUID/Deeplink with NO auto Login"
                    )
                secretLabPopupWindow.displayOptions = arrayOf(
                    "Show Overlay Url",
                    "Face Detection area",
                    "Text view border",
                    "Raster area border",
                    "Template ID",
                    "Self Service Error Code",
                    "Address Debug Dialog",
                    "Show Payment Screenshot",
                    "Show Template Filter",
                    "Show SmartAlbum Debug Info"
                )
                secretLabPopupWindow.featureOptions =
                    arrayOf(
                        "Disable CC Luhn Test",
                        "Tracking purchase log",
                        "Clear templates",
                        "Disable SmartyStreet feature",
                        "Disable Braintree",
                        "Skip Auto Sending",
                        "Track Event Accelerator",
                        "Enforce password login",
                        "Sync Device Id",
                        "Show Template List",
                        "Test Install Referrer",
                        "Enforce Schnorrer Upsell",
                        "Allow Screenshot"
                    )
            }
            8 -> {
                secretLabPopupWindow.actionItems =
                    arrayOf(
                        "Copy UUID",
                        "Reset First Launch/UUID/Deeplink",
                        "Reset First Launch/UUID/Deeplink with NO auto Login"
                    )
                secretLabPopupWindow.displayOptions = arrayOf(
                    "Show Overlay Url",
                    "Face Detection Area",
                    "Show Address Debug Dialog",
                    "Show Payment Screenshot",
                    "Template ID"
                )
                secretLabPopupWindow.featureOptions =
                    arrayOf(
                        "Disable CC luhn test",
                        "Tracking purchase log",
                        "Disable SmartyStreet feature",
                        "Disable Braintree",
                        "Skip Auto Sending",
                        "Test IP",
                        "Track Event Accelerator",
                        "Enforce password login",
                        "Sync Device Id",
                        "Allow Screenshot"
                    )
            }
            13 -> {
                secretLabPopupWindow.actionItems =
                    arrayOf(
                        "Copy UUID",
                        "Reset First Launch/UUID/Deeplink",
                        "Reset First Launch/UUID/Deeplink with NO auto Login"
                    )
                secretLabPopupWindow.displayOptions = arrayOf(
                    "Show Overlay Url",
                    "Face Detection Area",
                    "Show Address Debug Dialog",
                    "Show Payment Screenshot",
                    "Show Template Desc In Carousel"
                )
                secretLabPopupWindow.featureOptions =
                    arrayOf(
                        "Disable CC luhn test",
                        "Tracking purchase log",
                        "Disable SmartyStreet feature",
                        "Disable Braintree",
                        "Skip Auto Sending",
                        "Test IP",
                        "Track Event Accelerator",
                        "Enforce password login",
                        "Sync Device Id",
                        "Allow Screenshot"
                    )
            }
            else -> {}
        }
        if (activity != null) {
            val contentView: View = activity.getWindow().getDecorView()
                .findViewById(android.R.id.content)
            Log.i("showDebugMenu", "SecretLabPopupWindow show")
            // Showing is deferred by posting SecretLabShowRunnable to the content view, so it runs
            // on the main thread after the current work, with the content view passed along with
            // the popup.
            contentView.post(SecretLabShowRunnable(secretLabPopupWindow, contentView, 0))
        }
    }

    companion object {
        /**
         * Deletes a file only when its name contains one of the listed fragments and it exists as
         * a regular file; directories and non-matching names are left alone. Matching is a plain
         * substring test, so any name with "secure_" anywhere in it qualifies. The result of
         * delete() is ignored.
         */
        fun deletePreferenceFile(filename: File) {
            if ((filename.getName().contains("purlerain_perferences")
                        || filename.getName().contains("secure_")
                        || filename.getName().contains("pref_autologin")
                        || filename.getName().contains("secure_pref_autologin")
                        || filename.getName().contains("onedrive--pref")
                        || filename.getName().contains("clouddrive_pref")
                        || filename.getName().contains("sp_zalrolix_from_factory")
                        || filename.getName().contains("sp_zalrolix_enc_from_factory"))
                && filename.exists() && filename.isFile()
            ) {
                filename.delete()
            }
        }
    }

}
