/*
 * Hosts the free upsell page. On first creation it adds one of two BaseSchnorrerFragment
 * subclasses, chosen from FreeSchnorrersHelper.upsellType, and it sends a pcu_po_view event on
 * every create. On each resume it sets both nav texts from the helper's upsell texts, putting the
 * order ID from the upsell response into the bottom text.
 */
package com.alnoro.jallator.workflow.pages.upsell.freeschnorrer

import android.os.Bundle
import android.widget.TextView

import com.alnoro.jallator.workflow.pages.upsell.FreeSchnorrersHelper
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.alnoro.wrenda.commonlibrary.tools.device.ResourceUtil
import com.zalrolix.photoart.R
import com.zalrolix.photoart.main.databinding.ActivityFreeUpsellBinding
import com.zalrolix.screens.mydeals.upsell.base.MDBasePCUActivity

import org.json.JSONObject

class FreeUpsellActivity : MDBasePCUActivity() {

    /**
     * The empty override replaces what the base class does in onBackPressedV2 with nothing.
     */
    override fun onBackPressedV2() {}

    lateinit var binding: ActivityFreeUpsellBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFreeUpsellBinding.inflate(layoutInflater)

        window.setStatusBarColor(AppInfo.getThisActivity().getColor(R.color.free_upsell_nav_color));
        setContentView(binding.getRoot())

        // After a recreation the fragment manager restores the fragment it already holds, so the
        // fragment is added only on the first creation to avoid a duplicate.
        if (savedInstanceState == null) {
            val lFragment: BaseSchnorrerFragment =
                if (FreeSchnorrersHelper.upsellType.equals("C", true)) {
                    MydealsDiscountFragment()
                } else {
                    MoreJallaTorFragment()
                }

            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.add(binding.fragmentContainer.id, lFragment, null)
            fragmentTransaction.commit()

        }

        TrackRepository.getInstance().trackEvent("pcu_po_view", null)
    }

    override fun onResume() {
        super.onResume()
        binding.navTopText
            .setText(FreeSchnorrersHelper.getUpsellText("nav_top_text"))
        binding.navTopText
            .setTypeface(ResourceUtil.getTypeface("fonts/Montserrat-Bold.ttf"))
        val navBottom: TextView = binding.navBottomText
        navBottom.setTypeface(ResourceUtil.getTypeface("fonts/Montserrat-Medium.ttf"))
        var lText: String? =
            FreeSchnorrersHelper.getUpsellText("nav_bottom_text")
        // A null bottom text leaves the view's current text unchanged.
        if (lText != null) {
            var lPoObject: JSONObject? = null
            if (FreeSchnorrersHelper.upsellResponse.has("orderInfo")) {
                lPoObject =
                    FreeSchnorrersHelper.upsellResponse.optJSONObject("orderInfo")
            }
            // If orderInfo or its orderID is missing, an empty string is substituted; for example,
            // "Order %s" with orderID 123 becomes "Order 123".
            lText =
                String.format(lText, if (lPoObject != null && lPoObject.has("orderID")) lPoObject.optString("orderID") else "")
            navBottom.setText(lText)
        }
    }

    companion object {
        const val initialCode: Int = 0

    }
}
