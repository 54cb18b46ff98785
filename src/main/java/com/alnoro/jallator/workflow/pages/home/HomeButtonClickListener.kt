/*
 * Click handler for home-screen controls that picks one action by the clickType fixed at
 * construction. Branches with tracking send their events first, then open a screen: photo
 * selection for 3, the shopping cart for 0, live chat for 1, an info dialog for 2, and the
 * finished-project path for any other value. The hosting activity is cast inside each branch, so
 * the fragment must be attached to an activity of the type that branch expects.
 */
package com.alnoro.jallator.workflow.pages.home

import android.text.TextUtils
import android.view.View

import com.alnoro.jallator.FBYActivity
import com.alnoro.jallator.helper.AmplitudeEventManager
import com.alnoro.jallator.helper.HomeClicked
import com.alnoro.jallator.helper.NetworkHelper
import com.alnoro.jallator.info.FPASliderText
import com.alnoro.jallator.workflow.pages.upsell.mydeals.MyDealsHelper
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.zalrolix.fpa.manager.FPAManager

class HomeButtonClickListener(val fragment: HomeFragment, val clickType: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickType) {
            3 -> {
                AmplitudeEventManager.trackHomeClicked(HomeClicked.GET_STARTED)
                TrackRepository.getInstance().trackEvent("click_home_get_started", null)
                HomeBaseFragment.startSelectPhoto(fragment.requireActivity())
            }
            0 -> {
                AmplitudeEventManager.trackHomeClicked(HomeClicked.CART)
                TrackRepository.getInstance().trackEvent("click_home_cart", null)
                // The returned instance is discarded; this call runs before the static
                // ensureStatusListener call, and the cart opens last.
                MyDealsHelper.getInstance()
                MyDealsHelper.ensureStatusListener()
                FPAManager.openShoppingCart(fragment.requireActivity())
            }

            1 -> {
                // The cast throws if the fragment's activity is not an FBYActivity, and the same
                // activity is passed again as the BaseActivity.
                val activity = fragment.activity as FBYActivity
                activity.startLiveChatActivity(fragment.activity as BaseActivity?, activity.chatParams)
            }
            2 -> {
                val infoLink = FPASliderText.getInfoLink()
                if (!TextUtils.isEmpty(infoLink)) {
                    val mDialog = OverlayStyleProductInfoDialog(fragment.context, infoLink)
                    mDialog.show()
                }
            }

            else -> {
                TrackRepository.getInstance().trackEvent("click_home_finished_project", null)
                AmplitudeEventManager.trackHomeClicked(HomeClicked.FINISHED_PROJECT_STARTED)
                val activity = fragment.activity as StartActivity
                if (NetworkHelper.checkNetworkAvailableAndAlert(activity)) {
                    // Nothing is posted when the network check fails or drawerLayout is null;
                    // otherwise the drawer action runs after 200 ms.
                    activity.drawerLayout?.postDelayed(DrawerActionRunnable(activity, 19), 200)
                }
            }
        }
    }

}
