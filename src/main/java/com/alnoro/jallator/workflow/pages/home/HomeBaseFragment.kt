/*
 * Serves as a base for home fragments: it adds a LiveText banner to the parent of the fragment's
 * view and fills it from the bannerOnHome config each time the fragment resumes. Setting
 * animatorStatus to IS_PLAYING keeps the banner hidden on any refresh. The companion holds a
 * shared select-photo listener and an entry point to the photo workflow that ignores fast repeated
 * taps.
 */
package com.alnoro.jallator.workflow.pages.home

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.alnoro.jallator.FBYBaseFragment
import com.alnoro.jallator.helper.SelectPhotoListenerHelper
import com.alnoro.wrenda.commonlibrary.tools.android.GestureUtil
import com.alnoro.wrenda.commonlibrary.view.LiveText
import com.zalrolix.config.AppConfigManager
import com.zalrolix.fpa.manager.FPAManager
import com.zalrolix.fplib.workflow.selectphoto.SelectPhotoPicker
import org.json.JSONException
import org.json.JSONObject

open class HomeBaseFragment : FBYBaseFragment() {

    protected open var liveText: LiveText? = null

    var animatorStatus: AnimatorStatus = AnimatorStatus.NO_NEED

    override fun onResume() {
        super.onResume()
        refreshBanner()
    }

    // The banner stays hidden while the animator is playing.
    fun refreshBanner() {
        if (null == liveText) {
            return
        }
        // Valid JSON loads into the banner and returns. The banner is then shown unless an
        // animation is playing, and null content or a parse failure hides it.
        val content = AppConfigManager.getConfig().bannerOnHome
        if (content != null) {
            try {
                val json = JSONObject(content)
                liveText!!.loadContent(json, false)
                if (animatorStatus != AnimatorStatus.IS_PLAYING) {
                    liveText!!.visibility = View.VISIBLE
                }else{
                    liveText!!.visibility = View.GONE
                }
                return
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        liveText!!.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The banner is added to the parent of this fragment's view, not inside the view, so it
        // sits beside the fragment content.
        val bannerParentView = view.parent as ViewGroup
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Removes any earlier banner from its parent before making a new one, so a recreated view
        // does not leave two banners in place.
        liveText?.let { (it.parent as? ViewGroup)?.removeView(it) }
        liveText = LiveText(requireActivity(), null)
        liveText!!.layoutParams = layoutParams
        liveText!!.setOnTouchListener(ConstantTouchListener(0))

        bannerParentView.addView(liveText)
    }

    override fun release() {}

    enum class AnimatorStatus {
        NO_NEED, IS_PLAYING, END
    }

    companion object {
        @JvmField
        val selectPhotoListener: SelectPhotoPicker.SelectPhotoPickerListener =
            SelectPhotoListenerHelper.getSelectPhotoPickerListener()

        @JvmStatic
        fun startSelectPhoto(activity: Activity) {
            // Returns without starting the workflow when GestureUtil.isFastDoubleClick(1000)
            // reports true.
            if (GestureUtil.isFastDoubleClick(1000)) {
                return
            }
            FPAManager.startFPAWorkflow(activity)
        }
    }
}
