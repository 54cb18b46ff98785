/*
 * Shows Facebook and Google sign-in buttons according to a ThirdPartInfo and sends taps to the
 * hosting BaseSignInActivity. bindInfo sets the view's visibility, each button's visibility and
 * the button order. onClick records a tracking event and then starts the matching sign-in flow on
 * the activity.
 */
package com.zalrolix.account

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.zalrolix.mydeaslib.databinding.MdLayoutThirdPartLoginBinding

class ThirdPartSignView  constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs), View.OnClickListener {

    private val viewBinding = MdLayoutThirdPartLoginBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The cast throws at construction unless the view is inflated with a BaseSignInActivity
     * context directly, not a wrapper around it.
     */
    private val activity: BaseSignInActivity = context as BaseSignInActivity

    init {
        viewBinding.btnFacebook.setOnClickListener(this)
        viewBinding.btnGoogle.setOnClickListener(this)
    }

    fun bindInfo(thirdPartInfo: ThirdPartSignHelper.ThirdPartInfo) {
        val isShowFacebook = thirdPartInfo.faceBookShow
        val listSort = thirdPartInfo.listSort
        // Hides the whole view when both buttons are off, so the "btn" tracking event fires only
        // when at least one button is shown.
        if (!isShowFacebook && !thirdPartInfo.googleShow) {
            this@ThirdPartSignView.visibility = GONE
            return
        }
        this@ThirdPartSignView.visibility = VISIBLE
        TrackRepository.getInstance().trackEvent(
            "btn",
            activity.additionalTrackParams, null
        )
        viewBinding.btnFacebook.visibility = if (thirdPartInfo.faceBookShow) VISIBLE else GONE
        viewBinding.btnGoogle.visibility = if (thirdPartInfo.googleShow) VISIBLE else GONE
        // Only the first entry matters: "google" puts Google first, and any other value puts
        // Facebook first, so ["facebook","google"] gives Facebook then Google. An empty list keeps
        // the layout's own order. Hidden buttons are re-added too and simply stay GONE.
        if (listSort.isNotEmpty()) {
            viewBinding.layoutContainer.removeAllViews()
            if (listSort[0] == "google") {
                viewBinding.layoutContainer.addView(viewBinding.btnGoogle)
                viewBinding.layoutContainer.addView(viewBinding.btnFacebook)
            } else {
                viewBinding.layoutContainer.addView(viewBinding.btnFacebook)
                viewBinding.layoutContainer.addView(viewBinding.btnGoogle)
            }
        }
    }

    override fun onClick(v: View) {
        // Ignores taps while the activity is finishing or destroyed, so no sign-in flow starts on
        // a closing screen.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        if (v == viewBinding.btnFacebook) {
            TrackRepository.getInstance().trackEvent(
                "facebook_click",null, null
            )
            activity.startFacebookSignIn()
        } else if (v == viewBinding.btnGoogle) {
            TrackRepository.getInstance().trackEvent(
                "google_click",null, null
            )
            // A null loginByGoogle makes the tap do nothing. Only errors thrown while building the
            // request reach this catch, because the credential call runs in a coroutine that
            // handles its own exceptions.
            try {
                activity.loginByGoogle?.startGoogleSignIn(activity)
            } catch (ex: Exception) {
                LoggerUtil.logException("exception", ex)
            }
        }
    }
}
