package com.zalrolix.fp.commonbusiness.livechat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.widget.LinearLayout
import android.widget.TextView
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams
import com.zalrolix.photoart.R

/**
 * The help screen (drawer "Help", the rate dialog's feedback choice): the FAQ row and, unless the
 * params ask for chat only, the contact row. As on the help sheet, what the rows open is supplied
 * by the app through LiveChatManager.dataRequestCallback.
 */
class FeedbackHelpActivity : BaseActivity() {

    private var liveChatParams: LiveChatParams? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val params = readParams(intent) ?: LiveChatParams("Help", "")
        liveChatParams = params
        setTitle(R.string.start_drawer_help)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        addRow(list, getString(R.string.FAQs)) { LiveChatManager.dataRequestCallback?.openFaq() }
        if (!params.showChatOnly) {
            addRow(list, getString(R.string.contact_us)) {
                LiveChatManager.dataRequestCallback?.openFeedback(params)
            }
        }
        setContentView(list)
    }

    private fun addRow(list: LinearLayout, text: String, action: () -> Unit) {
        val pad = (16 * resources.displayMetrics.density).toInt()
        list.addView(TextView(this).apply {
            this.text = text
            gravity = Gravity.CENTER_VERTICAL
            setPadding(pad, pad, pad, pad)
            setOnClickListener { action() }
        })
    }

    override fun getChatParams(): LiveChatParams? = liveChatParams

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != android.R.id.home) {
            return super.onOptionsItemSelected(item)
        }
        onBackPressedV2()
        return true
    }

    companion object {
        /** The params travel in the nested bundle "chatParamsBundle", as for the other feedback screens. */
        @JvmStatic
        fun showFeedbackHelpActivity(activity: Activity, liveChatParams: LiveChatParams) {
            start(activity, FeedbackHelpActivity::class.java, liveChatParams)
        }

        internal fun start(activity: Activity, screen: Class<out Activity>, liveChatParams: LiveChatParams) {
            val intent = Intent(activity, screen)
            val bundle = Bundle()
            bundle.putSerializable("liveChatParams", liveChatParams)
            intent.putExtra("chatParamsBundle", bundle)
            activity.startActivity(intent)
        }

        internal fun readParams(intent: Intent?): LiveChatParams? =
            intent?.getBundleExtra("chatParamsBundle")?.getSerializable("liveChatParams") as LiveChatParams?
    }
}
