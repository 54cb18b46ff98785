/*
 * Builds a contact screen with five question rows, each with a localized label and an icon, and
 * sends a tap on a row to sign-in, order history or a feedback screen. onCreateView reads the
 * LiveChatParams that newInstance stored and adds one row per label, with a 1-px divider after
 * each row except the last. onConfigurationChanged depends on that layout to find rows 2 and 3 by
 * child index. onResume shows or hides a banner taken from the app config. The click listener
 * writes FeedbackEmailParams into the shared liveChatParams before it opens the next screen.
 */
package com.alnoro.jallator.workflow.pages.home

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alnoro.jallator.FBYBaseFragment
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.info.Price
import com.alnoro.jallator.workflow.pages.account.OrderHistoryActivity
import com.alnoro.jallator.workflow.pages.login.SignInActivity
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.model.FeedbackEmailParams
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.alnoro.wrenda.commonlibrary.view.LiveText
import com.zalrolix.config.AppConfigManager
import com.zalrolix.exp.ActivityUtils
import com.zalrolix.fp.commonbusiness.livechat.FeedbackInitScreenActivity
import com.zalrolix.photoart.R
import org.json.JSONException
import org.json.JSONObject

open class FeedbackQuestionTempFragment : FBYBaseFragment() {

    private var liveText: LiveText? = null

    /**
     * Shared with the next screen: the click listener writes feedback details into this object and
     * then passes it on.
     */
    private var liveChatParams: LiveChatParams? = null

    private lateinit var questionTexts : Array<String>
    /**
     * Matched by index to questionTexts, so both arrays must keep the same order and the same
     * length of five; row i gets questionIcons[i].
     */
    private val questionIcons = intArrayOf(
        R.drawable.icon_change_order,
        R.drawable.icon_late_order,
        R.drawable.icon_order_problem,
        R.drawable.icon_app_problem,
        R.drawable.icon_suggestion
    )

    override fun release() {}

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reads the key that newInstance writes; the nullable cast lets a null argument through.
        liveChatParams = requireArguments().getSerializable("liveChatParams") as LiveChatParams?

        questionTexts = arrayOf(
            requireActivity().resources.getString(R.string.CONTACT_US_CHANGE_ORDER),
            requireActivity().resources.getString(R.string.CONTACT_US_ORDER_LATE),
            requireActivity().resources.getString(R.string.CONTACT_US_PHOTO_BOOK_PROBLEM),
            requireActivity().resources.getString(R.string.CONTACT_US_APP_PROBLEM),
            requireActivity().resources.getString(R.string.CONTACT_US_HAVE_SUGGESTION)
            )

        val view = inflater.inflate(R.layout.fragment_feedbackquestiontemp, container, false)

        liveText = view.findViewById(R.id.liveText);

        val contactUsQuestionTitle = view.findViewById<TextView>(R.id.contactUsQuestionTitle)
        // When Localize.isPL() is true, the title keeps its own letter case and is centered
        // instead of shown in all caps.
        if (contactUsQuestionTitle != null && Localize.isPL()) {
            contactUsQuestionTitle.isAllCaps = false
            contactUsQuestionTitle.gravity = Gravity.CENTER
        }

        // Without the container the view is returned with no rows, and onConfigurationChanged then
        // ends in its catch block.
        val containerHolder : LinearLayout = view.findViewById(R.id.contactUsQuestionContainer) ?: return view
        for (i in questionTexts.indices) {
            val item: LinearLayout =
                View.inflate(
                    requireActivity(),
                    R.layout.contact_us_item,
                    null
                ) as LinearLayout? ?: continue
            // The tag holds the label, and the label is then used for both the visible text and
            // the content description.
            item.tag = questionTexts[i]
            // The listener routes by index, so reordering questionTexts changes which action each
            // row starts.
            item.setOnClickListener(QuestionItemClickListener(i))
            val icon = item.findViewById<ImageView>(R.id.contactUsQuestionIcon)
            icon.setImageResource(questionIcons[i])
            val name = item.findViewById<TextView>(R.id.contactUsQuestionText)
            name.text = item.tag.toString()
            item.contentDescription = item.tag.toString()
            containerHolder.addView(item)
            // Children end up as row0, divider, row1, divider, row2, divider, row3, divider, row4:
            // nine views, with row i at child index 2i and no divider after the last row.
            if (i == 0) { // First item
                item.setBackgroundResource(R.drawable.btn_default_holo_light_gray_top)
                addDivider(containerHolder)
            } else if (i == questionTexts.size - 1) { // Last item
                item.setBackgroundResource(R.drawable.btn_default_holo_light_gray_bottom)
            } else {
                addDivider(containerHolder)
            }
        }
        return view
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Returns when no view has been created yet.
        val v: View = this.view ?: return
        // Any missing view, bad cast or out-of-range child ends up in this catch, so a layout
        // change cannot crash here.
        try {
            val containerHolder : LinearLayout = v.findViewById(R.id.contactUsQuestionContainer)
            // In landscape the labels of rows 2 and 3 have their newlines replaced by spaces, and
            // portrait restores the original strings; other orientations leave the text unchanged.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { // Landscape
                // Child 4 is row 2 (2 × 2) and child 6 is row 3 (2 × 3), based on the row and
                // divider order built in onCreateView.
                var itemLayout = containerHolder.getChildAt(4)
                var textView: TextView = itemLayout.findViewById(R.id.contactUsQuestionText)
                textView.text = questionTexts[2].replace("\n", " ")
                itemLayout = containerHolder.getChildAt(6)
                textView = itemLayout.findViewById(R.id.contactUsQuestionText)
                textView.text = questionTexts[3].replace("\n", " ")
            }
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                var itemLayout = containerHolder.getChildAt(4)
                var textView: TextView = itemLayout.findViewById(R.id.contactUsQuestionText)
                textView.text = questionTexts[2]
                itemLayout = containerHolder.getChildAt(6)
                textView = itemLayout.findViewById(R.id.contactUsQuestionText)
                textView.text = questionTexts[3]
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // liveText is null when the layout has no R.id.liveText view.
        if (null == liveText)return

        // Valid JSON in bannerOnContactPage shows the banner and returns early; null content or a
        // parse failure falls through and hides it.
        val content = AppConfigManager.getConfig().bannerOnContactPage
        if (content != null) {
            try {
                val json = JSONObject(content)
                liveText!!.loadContent(json, false)
                liveText!!.visibility = View.VISIBLE
                return
            }  catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        liveText!!.visibility = View.GONE
    }

    private fun addDivider(list: LinearLayout) {
        // The divider is a TextView 1 dp high, converted to pixels, and filled with the
        // contact_us_border color.
        val view = TextView(requireActivity())
        view.height = DeviceUtil.dp2px(1f)
        view.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.contact_us_border))

        list.addView(view)
    }

    /**
     * position is the row index given in onCreateView, 0 to 4.
     */
    private inner class QuestionItemClickListener(private val position: Int) : View.OnClickListener {
        override fun onClick(view: View?) {
            // Each branch below calls requireActivity, so a detached fragment has to stop here.
            if (activity == null)return
            // Row 0: a signed-in user opens FeedbackQuestionTempActivity with a fade; a signed-out
            // user goes to sign-in with that activity name as the target.
            if (position == 0) {
                if (Account.hasLogin()) {
                    val intent =
                        Intent(requireActivity(), FeedbackQuestionTempActivity::class.java)
                    requireActivity().startActivity(intent)
                    ActivityUtils.overrideTransitionOpen(
                        requireActivity(),
                        R.anim.fade_in,
                        R.anim.no_animation
                    )
                } else {
                    //not logged in , go to login page
                    SignInActivity.startSignIn(1, "FeedbackQuestionTempActivity", requireActivity())
                }
                return
            }
            // Row 1: a signed-in user opens order history with the reprint state and the
            // contact-us origin as extras; a signed-out user goes to sign-in with
            // OrderHistoryActivity as the target.
            if (position == 1) {
                if (Account.hasLogin()) {
                    //is logged in, go to order history page
                    val intent = Intent(requireActivity(), OrderHistoryActivity::class.java)
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.putExtra("select_order_state", "reprint")
                    intent.putExtra("from_where", "from_contact_us")
                    startActivity(intent)
                    ActivityUtils.overrideTransitionOpen(
                        requireActivity(),
                        R.anim.slide_in_right,
                        R.anim.no_animation
                    )
                } else {
                    //not logged in , go to login page
                    SignInActivity.startSignIn(
                        1,
                        "OrderHistoryActivity",
                        requireActivity()
                    )
                }
                return
            }

            //go to questions page
            var productTitle: String = ""
            var reason: String = ""
            val urgency: String
            when (position) {
                2 -> {
                    urgency = "High"
                    reason = "Order Problem"
                }
                3 -> {
                    urgency = "Urgent"
                    reason = "App Problem"
                }
                4 -> {
                    urgency = "Low"
                    reason = "Suggestion"
                }
                1 -> {
                    productTitle = "WISMO"
                    urgency = ""
                }
                else -> {
                    urgency = ""
                }
            }
            val feedbackEmailParams = FeedbackEmailParams()
            feedbackEmailParams.urgency = urgency
            feedbackEmailParams.reason = reason
            // productTitle is set only when it is non-empty; otherwise FeedbackEmailParams keeps
            // its own default.
            if (!TextUtils.isEmpty(productTitle)) {
                feedbackEmailParams.productTitle = productTitle
            }
            liveChatParams!!.feedbackEmailParams = feedbackEmailParams
            val intent = Intent()

            // Only row 2 goes through sign-in while signed out. The params travel in a nested
            // bundle under chatParamsBundle, and ForwardPage names the screen to open after
            // sign-in, chosen by the same live-chat test used below. Rows 3 and 4 open the
            // feedback screen directly even when the user is signed out.
            if (!Account.hasLogin() && position == 2) {
                val bundle = Bundle()
                bundle.putSerializable("liveChatParams", liveChatParams)
                intent.putExtra("chatParamsBundle", bundle)

                intent.setClass(requireActivity(), SignInActivity::class.java)
                if (Price.liveChatEnabled && !liveChatParams!!.emailOnly) {
                    intent.putExtra(
                        "ForwardPage",
                        "FeedbackInitScreenActivity"
                    )
                } else {
                    intent.putExtra(
                        "ForwardPage",
                        "FeedbackQuestionActivity"
                    )
                }
                intent.putExtra("SelectPage", 1)
                requireActivity().startActivity(intent)
                ActivityUtils.overrideTransitionOpen(
                    requireActivity(),
                    R.anim.fade_in,
                    R.anim.no_animation
                )
            } else {
                // Live chat opens when Price.liveChatEnabled is true and the params are not
                // emailOnly; otherwise the email question screen opens.
                if (Price.liveChatEnabled && !liveChatParams!!.emailOnly) {
                    FeedbackInitScreenActivity.showFeedbackInitScreenActivity(
                        requireActivity(),
                        liveChatParams!!
                    )
                } else {
                    FeedbackQuestionActivity.showFeedbackQuestionActivity(
                        requireActivity(),
                        liveChatParams!!
                    )
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(liveChatParams: LiveChatParams?): FeedbackQuestionTempFragment {
            val fragment = FeedbackQuestionTempFragment()
            val bundle = Bundle()
            bundle.putSerializable("liveChatParams", liveChatParams)
            fragment.arguments = bundle
            return fragment
        }
    }
}
