/*
 * Runs when the system splash screen ends: it removes that splash and then either shows a fake
 * splash view over the activity with a looping coroutine, or tears that view and loop down, as the
 * config decides. The view, the job and the looping flag all live on the helper's fake splash
 * object. Because that state is shared, a repeated exit reuses one view and, while the flag is
 * set, starts no second loop.
 */
package com.zalrolix.views

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import com.alnoro.jallator.workflow.pages.home.ConstantTouchListener
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.photoart.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class FakeSplashExitListener(private val helper: SplashScreenHelper.Impl) : SplashScreen.OnExitAnimationListener {
    override fun onSplashScreenExit(splashScreenViewProvider: SplashScreenViewProvider) {
        splashScreenViewProvider.remove()
        helper.fakeSplashScreen.apply {
            if (config.shouldShowFakeSplash()) {
                // The view is styled and attached only when it has no parent, so a repeated exit
                // does not add it twice.
                if (fakeSplashScreenView.parent == null) {
                    fakeSplashScreenView.setBackgroundColor(startActivity.getColor(R.color.colorPrimary))
                    val imageView =
                        fakeSplashScreenView.findViewById<ImageView>(R.id.splashscreen_icon_view)
                    // MATCH_PARENT is -1, so on Android 12 and up the size > 0 check fails and the
                    // icon keeps its layout size. Below Android 12 the icon is forced to 160 dp in
                    // pixels.
                    val size = when {
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> ViewGroup.LayoutParams.MATCH_PARENT
                        else -> DeviceUtil.dp2px(160f)
                    }
                    if (size > 0) {
                        val layoutParams = imageView.layoutParams
                        layoutParams.width = size
                        layoutParams.height = size
                        imageView.layoutParams = layoutParams
                    }
                    imageView.setImageResource(R.drawable.ic_launcher_splash)

                    val brandingView = fakeSplashScreenView.findViewById<View>(R.id.splashscreen_branding_view)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        brandingView.setBackgroundResource(R.drawable.splash_brand)
                    }
                    fakeSplashScreenView.setOnTouchListener(ConstantTouchListener(3))
                    // The view is added to the activity's root view, so it draws above the
                    // content. If that root is not a ViewGroup, nothing is added.
                    startActivity.findViewById<ViewGroup>(android.R.id.content).rootView?.let { it as? ViewGroup }
                        ?.addView(fakeSplashScreenView)
                }

                // While a loop is marked running, a later exit returns here instead of launching a
                // second one.
                if (isFakeSplashScreenLooping) return
                isFakeSplashScreenLooping = true
                fakeSplashScreenJob = MainScope().launch(
                    block = FakeSplashScreenStartLooping(this)
                )
            } else {
                // Hiding path: the view is detached if attached and any loop job is cancelled. The
                // flag is cleared so a later exit can start a new loop.
                fakeSplashScreenView.parent?.let { it as? ViewGroup }
                        ?.removeView(fakeSplashScreenView)
                fakeSplashScreenJob?.cancel()
                isFakeSplashScreenLooping = false
            }
        }
    }
}
