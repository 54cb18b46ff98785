/*
 * Base page asking the user to sign in to a gallery source. Subclasses give the source, optional
 * title, subtitle, button label and icon, and the sign-in action. init fills the inflated layout
 * and hides each view whose value is empty or zero; a "param_signin_text" argument then replaces
 * the subtitle. onResume clears the source's selection and reports the sign-in page, and the
 * helpers tell listeners about failures and build the hint text.
 */
package com.zalrolix.gallerylib.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

import com.alnoro.wrenda.commonlibrary.tools.lang.notNullOrEmpty
import com.zalrolix.gallerylib.bean.Page
import com.zalrolix.gallerylib.bean.SOURCE
import com.zalrolix.gallerylib.bean.SelectStatus
import com.zalrolix.gallerylib.databinding.GFragmentSigninBinding
import com.zalrolix.gallerylib.exp.resToString
import com.zalrolix.gallerylib.manager.GalleryManager
import com.zalrolix.gallerylib.manager.GalleryPageManager
import com.zalrolix.gallerylib.manager.GallerySelectedManager
import com.zalrolix.gallerylib.manager.GallerySignInManager
import com.zalrolix.photoart.R

//sign in fragments
abstract class BaseSignInFragment : BaseBindingFragment<GFragmentSigninBinding>() {

    //sign in source
    abstract fun getSource(): SOURCE

    //sign in title
    open fun getSignInTitle(): String? = null

    //sign in subtitle
    open fun getSignInSubtitle(): String? = null

    //sign in image
    open fun getSignInIconRes(): Int = 0

    //button label
    open fun getSignInButtonLabel(): String? = null

    //sign in button action
    abstract fun onSignIn()

    /**
     * Inflates without attaching to the container, so the fragment machinery adds the view itself.
     */
    final override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        return GFragmentSigninBinding.inflate(inflater, container, false)
    }

    /**
     * Each optional value sets both visibility and text: null or empty hides the view, but the
     * text is still assigned.
     */
    override fun init() {
        //title
        getSignInTitle().let { value ->
            viewBinding?.tvSigninTitle?.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
            viewBinding?.tvSigninTitle?.text = value
        }

        //subtitle
        getSignInSubtitle().let { value ->
            viewBinding?.tvSigninSubtitle?.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
            viewBinding?.tvSigninSubtitle?.text = value
        }

        //button
        getSignInButtonLabel().let { value ->
            viewBinding?.btnSignin?.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
            // The click listener below is attached even when the button is hidden.
            viewBinding?.btnSignin?.text = value
        }

        //icon
        getSignInIconRes().let { value ->
            viewBinding?.ivSigninIcon?.visibility = if (value > 0) View.VISIBLE else View.GONE
            // The icon is shown only for a positive resource id, so the default of 0 hides it.
            viewBinding?.ivSigninIcon?.setImageResource(value)
        }

        //button action
        viewBinding?.btnSignin?.setOnClickListener {
            onSignIn()
        }

        //sign in text passed in the arguments replaces the subtitle
        arguments
            ?.getString("param_signin_text", null)
            ?.takeIf { it.notNullOrEmpty() }
            ?.let { text ->
                viewBinding?.tvSigninSubtitle?.visibility = View.VISIBLE
                // Runs after the subtitle is set, so any non-empty argument text wins over
                // getSignInSubtitle and also makes the view visible, even when the subtitle was
                // hidden.
                viewBinding?.tvSigninSubtitle?.text = text
            }
    }

    //adjust layout margins
    fun adjustLayoutMargins() {
        // Does nothing when the binding is null. The casts assume the footer sits in a
        // ConstraintLayout and the icon, title, subtitle and button sit in a LinearLayout;
        // otherwise they throw ClassCastException.
        viewBinding?.let {
            val params = it.tvSigninFooter.layoutParams as ConstraintLayout.LayoutParams
            // The changed params are assigned back, so the view lays itself out again with the new
            // margin.
            params.bottomMargin = resources.getDimensionPixelSize(R.dimen.y30)
            it.tvSigninFooter.layoutParams = params
            // Fresh params replace the old ones completely, so any earlier margins or constraints
            // on the content block are lost. Constraining all four edges to the parent centres it.
            it.llSigninContent.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                this.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                this.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                this.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                this.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }

            // The icon becomes an x100 square, and the title, subtitle and button below each get a
            // y20 top margin.
            it.ivSigninIcon.layoutParams = (it.ivSigninIcon.layoutParams as LinearLayout.LayoutParams).apply {
                this.width = resources.getDimensionPixelSize(R.dimen.x100)
                this.height = resources.getDimensionPixelSize(R.dimen.x100)
            }

            it.tvSigninTitle.layoutParams = it.tvSigninTitle.layoutParams.apply {
                (this as LinearLayout.LayoutParams).topMargin = resources.getDimensionPixelSize(R.dimen.y20)
            }

            it.tvSigninSubtitle.layoutParams = it.tvSigninSubtitle.layoutParams.apply {
                (this as LinearLayout.LayoutParams).topMargin = resources.getDimensionPixelSize(R.dimen.y20)
            }

            it.btnSignin.layoutParams = it.btnSignin.layoutParams.apply {
                (this as LinearLayout.LayoutParams).topMargin = resources.getDimensionPixelSize(R.dimen.y20)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // On every resume, the selection for this source is reset to none before the page type is
        // reported as sign-in and false is passed to pageDataChanged.
        GallerySelectedManager.selectedItems(getSource(), SelectStatus.STAUS_NONE)

        GalleryPageManager.pageTypeChanged(getSource(), Page.PAGE_SIGN_IN)
        GalleryPageManager.pageDataChanged(false)
    }

    fun notifySignInFailure(ex: RuntimeException) {
        val source = getSource()
        // Locks on the listener collection while iterating, so code that locks the same object
        // cannot change it mid-loop. Each callback runs while that lock is held.
        synchronized(GallerySignInManager.signInListeners) {
            for (listener in GallerySignInManager.signInListeners) {
                listener.onSignInFailure(source, ex)
            }
        }
    }

    fun getSignInHint(
        source: String,
        titleResponse: String? = null
    ): String {
        // A non-empty titleResponse is used as the template; otherwise the g_signin_hint string
        // resource is used.
        val value = titleResponse.takeIf { !it.isNullOrEmpty() } ?: resToString(R.string.g_signin_hint)
        return try {
            // The source and GalleryManager.sizeString fill the template in that order. Extra
            // arguments are ignored, so a template with no specifiers comes back unchanged, while
            // a bad specifier makes the result "".
            value.format(source, GalleryManager.sizeString)
        } catch (e: Exception) {
            ""
        }
    }
}
