/*
 * A screen that asks why an order is being cancelled and acts on the reason the user taps.
 * onCreate reads the order id, cancel type and v2 flag from the intent. It then builds one row per
 * reason from the server list in Price.cancelReasons, or from five built-in reasons when that list
 * is null, and stores each reason's JSON object as its row's tag. QuestionItemClickListener reads
 * that tag back: a free-text reason opens the detail screen with the same extras, code 0 goes
 * back, and other codes cancel through CancelOrderHelper or SelfServiceUtil depending on the v2
 * flag.
 */
package com.alnoro.jallator.workflow.pages.home

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alnoro.jallator.FBYActivity
import com.alnoro.jallator.info.Price
import com.alnoro.jallator.tools.SelfServiceUtil
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.cancelorder.CancelOrderHelper
import com.zalrolix.cancelorder.CancelOrderTranslateHelp
import com.zalrolix.exp.ActivityUtils
import com.zalrolix.photoart.R
import com.zalrolix.utils.ChatUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

open class FeedbackCancelOrderQuestionActivity : FBYActivity() {
    var orderId: String? = null
    var cancelType: String? = null
    var cancelOrderV2 = false
    /**
     * These built-in captions are matched by index to reasonCodes.
     */
    val reasonTitleIds = intArrayOf(
        R.string.CANCEL_ORDER_QUESTION_NOT_CANCEL,
        R.string.CANCEL_ORDER_QUESTION_ADD_OR_REMOVE,
        R.string.CANCEL_ORDER_QUESTION_FASTER,
        R.string.CANCEL_ORDER_QUESTION_NOT_MEAN,
        R.string.CANCEL_ORDER_QUESTION_CANCEL
    )
    /**
     * Code 0 only closes the screen, while the other codes are sent as the cancel reason.
     */
    val reasonCodes = arrayOf("0", "202", "203", "204", "205")
    /**
     * Filled in onCreate and reused as the live chat topic by getChatParams.
     */
    var reasonTitle = ""

    open inner class QuestionItemClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // A view without a JSONObject tag is ignored.
            val item = v.tag as JSONObject? ?: return
            val reasonCode = item.optString("id")
            // optInt returns 0 when msg is missing, so such a reason is acted on at once rather
            // than treated as free text.
            val isFreeText = item.optInt("msg")
            if (isFreeText == 1) {
                // Open a activity to ask for the reason
                val intent = Intent(
                    this@FeedbackCancelOrderQuestionActivity,
                    FeedbackCancelOrderDetailQuestionActivity::class.java
                )
                intent.putExtra("orderId", orderId)
                intent.putExtra("cancelType", cancelType)
                intent.putExtra("reason", reasonCode)
                intent.putExtra("cancel_order_v2", cancelOrderV2)
                ActivityUtils.overrideTransitionOpen(
                    this@FeedbackCancelOrderQuestionActivity,
                    R.anim.slide_in_right,
                    R.anim.no_animation
                )
                startActivity(intent)
            } else {
                if (reasonCode == "0") {
                    this@FeedbackCancelOrderQuestionActivity.onBackPressedV2()
                } else {
                    if (cancelOrderV2) {
                        // The v2 flow stores the reason with an empty detail on CancelOrderHelper
                        // and asks for confirmation instead of cancelling directly.
                        CancelOrderHelper.cancelReason = reasonCode
                        CancelOrderHelper.cancelReasonDetail = ""
                        CancelOrderHelper
                            .showCancelConfirmAlert(this@FeedbackCancelOrderQuestionActivity)
                    } else {
                        // The older flow cancels straight away, with an empty detail and an empty
                        // order id if none came in the intent.
                        SelfServiceUtil.instance.cancelOrder(
                            this@FeedbackCancelOrderQuestionActivity,
                            orderId ?: "", reasonCode, "", cancelType
                        )
                    }
                }
            }
        }
    }

    override fun getChatParams(): LiveChatParams {
        return LiveChatParams("CancellationReason", reasonTitle)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedbackquestiontemp)
        val ab = supportActionBar
        // The translated title is used first, and the string resource only when that title comes
        // back empty.
        reasonTitle = CancelOrderTranslateHelp.getQuestionTitle()
        if (reasonTitle.isEmpty()) {
            reasonTitle = getString(R.string.CANCEL_ORDER_QUESTION_TITLE)
        }
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true)
            // The activity title is set only when there is an action bar.
            title = reasonTitle
        }
        val data = intent
        if (data != null) {
            orderId = data.getStringExtra("orderId")
            cancelType = data.getStringExtra("cancelType")
            cancelOrderV2 = data.getBooleanExtra("cancel_order_v2", false)
        }
        val title = findViewById<View>(R.id.contactUsQuestionTitle) as TextView
        title.isAllCaps = false
        title.gravity = Gravity.CENTER
        val titleString = CancelOrderTranslateHelp.getQuestionSubtitle()
        title.text =
            if (titleString.isEmpty()) getString(R.string.CANCEL_ORDER_QUESTION_SUBTITLE) else titleString
        val container = findViewById<View>(R.id.contactUsQuestionContainer) as LinearLayout
        // A non-null server list is used as is, and the fallback is built only when it is null.
        var questionList = Price.cancelReasons
        if (questionList == null) {
            questionList = JSONArray()
            try {
                for (i in reasonTitleIds.indices) {
                    val item = JSONObject()
                    item.put("id", reasonCodes[i])
                    item.put("caption", resources.getString(reasonTitleIds[i]))
                    // Only the last built-in reason, code 205, is marked free text, so tapping it
                    // opens the detail screen.
                    item.put("msg", if (i == reasonTitleIds.size - 1) 1 else 0)
                    questionList.put(item)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        for (i in 0 until questionList.length()) {
            val item = questionList.optJSONObject(i)
            val view = View.inflate(this, R.layout.contact_us_item, null) as LinearLayout? ?: continue
            view.tag = item
            view.setOnClickListener(QuestionItemClickListener())
            var caption: String? = null
            // caption_v2 maps language keys to captions, and a missing or empty entry for the
            // current language falls back to the plain caption.
            val captions = item.optJSONObject("caption_v2")
            if (captions != null) {
                val language = captions.optString(CancelOrderTranslateHelp.language)
                if (language != null) {
                    caption = if (language.isEmpty()) item.optString("caption") else language
                }
            } else {
                caption = item.optString("caption")
            }
            val icon = view.findViewById<View>(R.id.contactUsQuestionIcon) as ImageView
            // The icon is always hidden, so the check below always adds the 15dp left padding.
            icon.visibility = View.GONE
            val text = view.findViewById<View>(R.id.contactUsQuestionText) as TextView
            text.text = caption
            if (icon.visibility == View.GONE) {
                text.setPadding(DeviceUtil.dp2px(15f), 0, 0, 0)
            }
            container.addView(view)
            // The first row gets the top background and a 1dp separator, the last row gets the
            // bottom background and no separator, and middle rows get only a separator. With five
            // reasons, rows 0 to 3 are each followed by a line and row 4 is not. A single reason
            // takes the first-row branch.
            if (i == 0) {
                view.setBackgroundResource(R.drawable.btn_default_holo_light_gray_top)
                val line = TextView(this)
                line.height = DeviceUtil.dp2px(1f)
                line.setBackgroundColor(ContextCompat.getColor(this, R.color.contact_us_border))
                container.addView(line)
            } else if (i == questionList.length() - 1) {
                view.setBackgroundResource(R.drawable.btn_default_holo_light_gray_bottom)
            } else {
                val line = TextView(this)
                line.height = DeviceUtil.dp2px(1f)
                line.setBackgroundColor(ContextCompat.getColor(this, R.color.contact_us_border))
                container.addView(line)
            }
        }
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        ChatUtils.addChatMenu(menu)
        return super.onCreateOptionsMenu(menu)
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up navigation calls the parent's onBackPressedV2, then still falls through to the
            // base handler below.
            super.onBackPressedV2()
        } else if (item.itemId == 10001) {
            // live chat menu item
            startLiveChatActivity(this, chatParams)
        }
        return super.onOptionsItemSelected(item)
    }
}
