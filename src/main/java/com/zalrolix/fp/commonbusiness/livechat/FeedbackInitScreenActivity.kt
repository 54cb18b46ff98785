package com.zalrolix.fp.commonbusiness.livechat

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams
import com.zalrolix.photoart.R

/**
 * First screen of a live chat contact: the customer data the app hands to live chat
 * (LiveChatManager.dataRequestCallback.buildLiveChatData(): name, e-mail, last order) above the
 * continue button, which passes the screen's params on to the app's feedback route and closes this
 * screen. Started with the params in the nested bundle "chatParamsBundle"; SignInActivity forwards
 * that same intent here after a sign-in.
 */
class FeedbackInitScreenActivity : BaseActivity() {

    private var liveChatParams: LiveChatParams? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val params = FeedbackHelpActivity.readParams(intent) ?: LiveChatParams("Help", "")
        liveChatParams = params
        setTitle(R.string.contact_us)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val pad = (16 * resources.displayMetrics.density).toInt()
        val list = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
        }
        val callback = LiveChatManager.dataRequestCallback
        val data = callback?.buildLiveChatData()
        if (data != null) {
            addLine(list, getString(R.string.TXT_FIRST_NAME), data.firstName)
            addLine(list, getString(R.string.TXT_LAST_NAME), data.lastName)
            addLine(list, getString(R.string.TXT_EMAIL), data.email)
            addLine(list, "#", data.lastOrderNo)
        }
        list.addView(Button(this).apply {
            setText(R.string.TXT_CONTINUE)
            setOnClickListener {
                callback?.openFeedback(params)
                finish()
            }
        })
        setContentView(list)
    }

    /** One "label: value" line; empty values are left out. */
    private fun addLine(list: LinearLayout, label: String, value: String?) {
        if (TextUtils.isEmpty(value)) return
        list.addView(TextView(this).apply { text = "$label: $value" })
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
        @JvmStatic
        fun showFeedbackInitScreenActivity(activity: Activity, liveChatParams: LiveChatParams) {
            FeedbackHelpActivity.start(activity, FeedbackInitScreenActivity::class.java, liveChatParams)
        }
    }
}
