/*
 * The invite-and-earn screen. onCreate creates the Facebook CallbackManager and registers a
 * ShareDialog on it with shareCallback. It then sets margins on the text views and the share
 * button as fractions of the screen size, and picks a text size from the device type's ordinal.
 * The share button click goes to DispatchingClickListener(this, 5). Activity results are forwarded
 * to the same CallbackManager, and the options menu adds a live chat item that opens a help sheet
 * built from chatParams.
 */
package com.zalrolix.screens.taldavia

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.widget.ShareDialog
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.alnoro.wrenda.commonlibrary.view.SafeToast
import com.zalrolix.fp.commonbusiness.livechat.LiveChatManager
import com.zalrolix.fplib.FBYActivity
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.viewfactory.DispatchingClickListener
import com.zalrolix.views.TextCapWordsButton

class TaldaviaActivity : FBYActivity(), DialogInterface.OnCancelListener {
    /**
     * Must be created before the ShareDialog registers on it in onCreate, and it receives every
     * activity result.
     */
    lateinit var facebookCallback: CallbackManager
    private var sharedMessage: String? = null

    /** The page that opened the screen (the "fromPage" extra), read when the share button is tapped. */
    var fromPage: String? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        startOnCreateTrace(savedInstanceState)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.md_activity_taldavia)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        setTitle(resources.getString(R.string.TXT_TITLE_INVITE_AND_EARN))
        facebookCallback = CallbackManager.Factory.create()
        val mShareDialog = ShareDialog(this)
        // shareCallback is declared further down, but its property initializer runs at
        // construction, before onCreate, so it is non-null here.
        mShareDialog.registerCallback(facebookCallback, shareCallback)
        // These pixel sizes drive every margin below, so the layout scales with the screen rather
        // than using fixed dp values.
        val displayWidth = DeviceUtil.getScreenWidth(this)
        val displayHeight = DeviceUtil.getScreenHeight(this)
        val imgArrowNav = findViewById<ImageView>(R.id.image_navigation)
        val deviceType: DeviceUtil.DeviceType = DeviceUtil.checkDeviceType(AppInfo.getApplication())
        run {
            val textEarnBonus = findViewById<TextView>(R.id.text_earn_bonus)
            if (textEarnBonus != null) {
                val layoutParams = textEarnBonus.getLayoutParams()
                val marginLayoutParams = layoutParams as LinearLayout.LayoutParams
                // On a 1080x1920 screen the side margins are 1080*0.06933333 = 74.88, truncated to
                // 74, and the top is 1920*0.022653721 = 43.49, truncated to 43. The bottom is 43/2
                // = 21, halved after truncation with integer division.
                marginLayoutParams.setMargins((displayWidth * 0.06933333f).toInt(), (displayHeight * 0.022653721f).toInt(), (displayWidth * 0.06933333f).toInt(), (displayHeight * 0.022653721f).toInt() / 2)
                textEarnBonus.setLayoutParams(marginLayoutParams)
            }
        }
        run {
            val linearShareFriendsContainer = findViewById<LinearLayout>(R.id.share_friends_container)
            if (linearShareFriendsContainer != null) {
                val layoutParams = linearShareFriendsContainer.getLayoutParams()
                val marginLayoutParams = layoutParams as LinearLayout.LayoutParams
                marginLayoutParams.setMargins((displayWidth * 0.06933333f).toInt(), 0, (displayWidth * 0.06933333f).toInt(), DeviceUtil.dp2px(5f))
                linearShareFriendsContainer.setLayoutParams(marginLayoutParams)
            }
        }
        val textShareFriendsDetail = findViewById<TextView>(R.id.text_share_friends_detail)
        run {
            if (textShareFriendsDetail != null) {
                val layoutParams = textShareFriendsDetail.getLayoutParams()
                val marginLayoutParams = layoutParams as LinearLayout.LayoutParams
                // At 1080x1920 the sides are 43.2, truncated to 43. The bottom is 43.49 - 10 =
                // 33.49, truncated to 33. The 10 is subtracted before truncating.
                marginLayoutParams.setMargins((displayWidth * 0.04f).toInt(), 0, (displayWidth * 0.04f).toInt(), (displayHeight * 0.022653721f - 10).toInt())
                textShareFriendsDetail.setLayoutParams(marginLayoutParams)
            }
        }
        run {
            val textShareFriendsMaximum = findViewById<TextView>(R.id.text_share_friends_maximum)
            if (textShareFriendsMaximum != null) {
                val layoutParams = textShareFriendsMaximum.getLayoutParams()
                val marginLayoutParams = layoutParams as LinearLayout.LayoutParams
                marginLayoutParams.setMargins((displayWidth * 0.04f).toInt(), 0, (displayWidth * 0.04f).toInt(), DeviceUtil.dp2px(10f))
                textShareFriendsMaximum.setLayoutParams(marginLayoutParams)
                // Text size depends on the device type
                when (deviceType.ordinal) {
                    0 -> textShareFriendsMaximum.setTextSize(12f)
                    2 -> textShareFriendsMaximum.setTextSize(10f)
                    3 -> textShareFriendsMaximum.setTextSize(8f)
                    else -> textShareFriendsMaximum.setTextSize(8f)
                }
                textShareFriendsMaximum.setText(Localize.getString(R.string.TXT_SHARE_MAXIMUM_DETAIL))
            }
        }
        run {
            // Unlike the views above, this one is not null-checked. Assigning to the non-null
            // Button type throws if the layout lacks btnShare.
            val btnShare: Button = findViewById(R.id.btnShare)
            val layoutParams = btnShare.getLayoutParams()
            val marginLayoutParams = layoutParams as LinearLayout.LayoutParams
            // At width 1080 the side margins are 43.2 - 10 = 33.2, truncated to 33.
            marginLayoutParams.setMargins((displayWidth * 0.04f - 10).toInt(), 0, (displayWidth * 0.04f - 10).toInt(), DeviceUtil.dp2px(10f))
            btnShare.setLayoutParams(marginLayoutParams)
            // The smart cast lets setTextCapWords be called only when the button is that subclass.
            if (btnShare is TextCapWordsButton) {
                btnShare.setTextCapWords(false)
            }
            btnShare.setText(Localize.getString(R.string.TXT_TITLE_INVITE_AND_EARN))
            btnShare.setOnClickListener(DispatchingClickListener(this, 5))
        }
        val messageText = Localize.getString(R.string.TXT_SHARE_FRIENDS_DETAIL)
        // The layout's own text is replaced only when the localized string is non-empty.
        if (messageText != null && messageText.isNotEmpty()) {
            textShareFriendsDetail.setText(messageText)
        }
        // Fires every time onCreate runs, including when the activity is recreated.
        TrackRepository.getInstance().trackEvent("invite_and_earn", null, null)
        stopOnCreateTrace()
    }

    public override fun onStart() {
        startOnStartTrace()
        super.onStart()
        stopOnStartTrace()
    }

    public override fun onResume() {
        startOnResumeTrace()
        super.onResume()
        stopOnResumeTrace()
    }

    /**
     * Success and cancel are ignored. An error shows its localized message as a short toast only
     * if the message is non-empty, and any exception thrown while showing it is logged instead of
     * propagating.
     */
    private val shareCallback = object : FacebookCallback<Sharer.Result> {
        public override fun onSuccess(result: Sharer.Result) {}

        public override fun onCancel() {}
        public override fun onError(error: FacebookException) {
            try {
                val message = error.localizedMessage
                if (message != null && message.isNotEmpty()) {
                    SafeToast.makeText(this@TaldaviaActivity, message, Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                LoggerUtil.logException("exception", e)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The keyboard is hidden only for request 100 with RESULT_OK. Every result still reaches
        // facebookCallback, which is how ShareDialog outcomes reach shareCallback.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                DeviceUtil.hideSoftKeyboard(this)
            }
        }
        facebookCallback.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (menu != null) {
            // The live chat item is added before super runs. A null menu skips it, and the call
            // still returns whatever super returns.
            LiveChatManager.addLiveChatToOptionMenu(menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for every item, so items other than home and 10001 are treated as handled
        // and never reach super.
        if (item.itemId == android.R.id.home) {
            onBackPressedV2()
        } else if (item.itemId == 10001) {
            LiveChatManager.showHelpBottomSheet(this, chatParams)
        }
        return true
    }

    /**
     * Built fresh on each read from the fixed key "EarnBonusPrints" and the localized screen
     * title.
     */
    override fun getChatParams(): LiveChatParams {
            val title = getString(R.string.TXT_TITLE_INVITE_AND_EARN)
            return LiveChatParams("EarnBonusPrints", title)
        }

    public override fun release() {}
    /**
     * Cancelling a dialog that reports to this listener dismisses it. A null dialog is ignored.
     */
    override fun onCancel(dialog: DialogInterface?) {
        dialog?.dismiss()
    }
    companion object
}
