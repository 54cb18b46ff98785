/*
 * A transparent activity that shows a grid share menu in a bottom sheet and closes itself on back
 * or when request code 100 returns. onCreate binds the sheet and creates the Facebook
 * CallbackManager. onResume then builds the menu whenever the sheet is not showing.
 * onConfigurationChanged rebuilds the menu only when the sheet is showing, first removing the dismiss
 * listener and dismissing the sheet. The companion functions build share strings from
 * TaldaviaDataHelper.inviteData, turning "%@" placeholders into empty text.
 */
package com.zalrolix.screens.taldavia

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View

import com.facebook.CallbackManager
import com.flipboard.bottomsheet.BottomSheetLayout
import com.flipboard.bottomsheet.commons.MenuSheetView
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.fplib.FBYActivity
import com.zalrolix.photoart.R
import com.zalrolix.ucd.fragment.aisticker.ForwardingCallback

import com.flipboard.bottomsheet.OnSheetDismissedListener

class MDShareActivity : FBYActivity() {
    /**
     * Created in onCreate. onActivityResult forwards every result to it, so it must exist before
     * any result can arrive.
     */
    lateinit var facebookCallback: CallbackManager
    lateinit var mBottomSheetLayout: BottomSheetLayout
    /**
     * One instance is added in showShareMenu and removed in onConfigurationChanged. Reusing the
     * same object lets remove() find exactly what add() registered.
     */
    val sheetDismissedListener = OnSheetDismissedListener { finish() }

    public override fun release() {}

    public override fun onCreate(savedInstanceState: Bundle?) {
        startOnCreateTrace(savedInstanceState)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.md_activity_share_transparent)
        val vSheet: View = findViewById(R.id.bottomsheet)
        // The cast throws ClassCastException if the bottomsheet view in this layout is not a
        // BottomSheetLayout.
        mBottomSheetLayout = vSheet as BottomSheetLayout
        facebookCallback = CallbackManager.Factory.create()
        stopOnCreateTrace()
    }

    public override fun onStart() {
        startOnStartTrace()
        super.onStart()
        stopOnStartTrace()
    }

    private fun showShareMenu() {
        // The sheet title comes from navigate_share, and menu item events go to
        // ForwardingCallback(this, 1).
        val sheetView = MenuSheetView(this, MenuSheetView.MenuType.GRID, resources.getString(R.string.navigate_share), ForwardingCallback(this, 1))
        sheetView.inflateMenu(R.menu.md_share_menu)
        sheetView.setMenuItemBackgroundColor(resources.getColor(R.color.primary_color))
        mBottomSheetLayout.setShouldDimContentView(false)
        mBottomSheetLayout.showWithSheetView(sheetView, null)
        // Each call registers the listener again. onConfigurationChanged removes it first so the
        // rebuilt menu does not hold two registrations.
        mBottomSheetLayout.addOnSheetDismissedListener(sheetDismissedListener)
    }

    public override fun onResume() {
        startOnResumeTrace()
        super.onResume()
        if (!mBottomSheetLayout.isSheetShowing()) {
            showShareMenu()
        }
        stopOnResumeTrace()
    }


    override fun onDestroy() {
        super.onDestroy()
        DeviceUtil.hideSoftKeyboard(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (mBottomSheetLayout.isSheetShowing()) {
            mBottomSheetLayout.removeOnSheetDismissedListener(sheetDismissedListener)
            // The listener is detached before dismissSheet(null) and the rebuild, so the teardown does not
            // reach the old registration.
            mBottomSheetLayout.dismissSheet(null)
            showShareMenu()
        }
    }

    override fun onBackPressedV2() {
        super.onBackPressedV2()
        finish()
    }

    public override fun onNavBarStateChanged(visible: Boolean) {
        super.onNavBarStateChanged(visible)
        try {
            mBottomSheetLayout.peekSheet()
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // finish() only schedules the close, so the result is still passed to facebookCallback on
        // the next line even for code 100.
        if (requestCode == 100) {
            finish()
        }
        facebookCallback.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * Example: a taldavia_message of "Join %@ now" becomes "Join  now". A missing or empty
         * message, or null inviteData, falls back to the localized text. US, UK and CA fill its
         * placeholders with two empty arguments and other locales with one.
         */
        fun getShareText() : String {
            val inviteData = TaldaviaDataHelper.inviteData
            var shareText = inviteData?.optString("taldavia_message") ?: ""
            if (shareText.isNotEmpty()) {
                if (shareText.contains("%@")) {
                    shareText = Regex("%@").replace(shareText, "")
                }
            }
            else {
                shareText = Localize.getString(R.string.TXT_SHARE_SMS_EMAIL)
                // The fallback text's placeholders are filled with empty strings
                shareText = if (Localize.isUS() || Localize.isUK() || Localize.isCA()) {
                    java.lang.String.format(shareText, "", "")
                } else {
                    java.lang.String.format(shareText, "")
                }
            }
            return shareText
        }
        /**
         * The invite link the share menu sends with the text (inviteData's "taldavia").
         * Example: "Win %@ prints" becomes "Win  prints". When the key is
         * missing, optString gives "", and "" is returned.
         */
        fun getShareUrl() : String {
            val inviteData = TaldaviaDataHelper.inviteData
            var shareText = inviteData?.optString("taldavia") ?: ""
            if (shareText.contains("%@")) {
                shareText = shareText.replace("%@", "")
            }
            return shareText
        }
    }
}
