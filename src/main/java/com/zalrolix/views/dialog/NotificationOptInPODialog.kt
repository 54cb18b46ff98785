package com.zalrolix.views.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialog
import app.listeners.NotificationOptInClickListener
import com.alnoro.jallator.workflow.pages.orderconfirm.ActivityClickListener
import com.alnoro.jallator.workflow.pages.orderconfirm.NotificationOptInDismissListener
import com.bumptech.glide.Glide
import com.zalrolix.photoart.R
import com.zalrolix.views.dialog.entity.PushOptInPOItem

/**
 * Asks the user to turn on push notifications after an order: the item's picture, a button that
 * opts in, a close button and a decline button. The host sets the three listeners before showing
 * it; a listener left null makes its button do nothing.
 */
class NotificationOptInPODialog(context: Context, val item: PushOptInPOItem?) : AppCompatDialog(context) {

    /** Runs on the opt-in button. */
    @JvmField
    var activityClickListener: ActivityClickListener? = null

    /** Runs on the close button. */
    @JvmField
    var dismissListener: NotificationOptInDismissListener? = null

    /** Runs on the decline button. */
    @JvmField
    var secondDismissListener: NotificationOptInDismissListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_notification_optin_po)

        val image = findViewById<ImageView>(R.id.notification_optin_po_image)
        val url = item?.url
        if (image != null && !TextUtils.isEmpty(url)) {
            Glide.with(context).load(url).into(image)
        }
        findViewById<View>(R.id.notification_optin_po_enable)?.setOnClickListener(NotificationOptInClickListener(this, 0))
        findViewById<View>(R.id.notification_optin_po_close)?.setOnClickListener(NotificationOptInClickListener(this, 1))
        findViewById<View>(R.id.notification_optin_po_decline)?.setOnClickListener(NotificationOptInClickListener(this, 2))
        updateLayout()
    }

    /**
     * Sizes the window to 90% of the current screen width, so it follows a rotation when the host
     * calls it again after a configuration change.
     */
    fun updateLayout() {
        val window = window ?: return
        val width = (context.resources.displayMetrics.widthPixels * 0.9f).toInt()
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
