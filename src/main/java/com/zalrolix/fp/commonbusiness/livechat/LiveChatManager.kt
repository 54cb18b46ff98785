package com.zalrolix.fp.commonbusiness.livechat

import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.widget.LinearLayout
import android.widget.TextView
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalrolix.photoart.R

/**
 * Live chat switch (from the server config, see Price) and the help sheet the screens open from
 * their live chat menu item (id 10001). What the sheet's rows open is supplied by the app through
 * dataRequestCallback.
 */
object LiveChatManager {
    const val MENU_ID_LIVE_CHAT = 10001

    @JvmStatic
    var isLiveChatEnabled = false
        private set

    @JvmStatic
    var dataRequestCallback: LiveChatDataRequestCallback? = null

    @JvmStatic
    fun setLiveChartOpen(open: Boolean) {
        isLiveChatEnabled = open
    }

    /** Adds the live chat item to the menu, once, while live chat is switched on. */
    @JvmStatic
    fun addLiveChatToOptionMenu(menu: Menu) {
        if (!isLiveChatEnabled || menu.findItem(MENU_ID_LIVE_CHAT) != null) return
        menu.add(Menu.NONE, MENU_ID_LIVE_CHAT, Menu.NONE, Localize.getString(R.string.start_drawer_help))
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
    }

    /**
     * Shows the help sheet over the activity: the FAQ row and, unless the screen asks for chat
     * only, the feedback row. Null params stand for a screen without a name.
     */
    @JvmStatic
    fun showHelpBottomSheet(activity: BaseActivity, liveChatParams: LiveChatParams?) {
        if (activity.isFinishing) return
        val params = liveChatParams ?: LiveChatParams(activity.javaClass.simpleName, activity.title?.toString())
        val callback = dataRequestCallback
        callback?.trackLiveChat(params)
        val dialog = BottomSheetDialog(activity)
        val list = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        fun addRow(text: String, action: () -> Unit) {
            val pad = (16 * activity.resources.displayMetrics.density).toInt()
            list.addView(TextView(activity).apply {
                this.text = text
                gravity = Gravity.CENTER_VERTICAL
                setPadding(pad, pad, pad, pad)
                setOnClickListener {
                    dialog.dismiss()
                    action()
                }
            })
        }
        addRow(Localize.getString(R.string.FAQs)) { callback?.openFaq() }
        if (!params.showChatOnly) {
            addRow(Localize.getString(R.string.start_drawer_feedback)) { callback?.openFeedback(params) }
        }
        dialog.setContentView(list)
        dialog.show()
    }
}
