/*
 * Shows a simpler upsell screen on the same layout as the free-prints upsell. A background image
 * loaded by Glide from the po_url text is shown, with no cart photo placed over it. The banner,
 * sub-banner, button and no-thanks texts come from the upsell config, and both buttons advance to
 * the next step.
 */
package com.alnoro.jallator.workflow.pages.upsell.freeschnorrer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.buildSpannedString
import androidx.core.text.underline
import com.bumptech.glide.Glide
import com.alnoro.jallator.workflow.pages.upsell.FreeSchnorrersHelper
import com.alnoro.wrenda.commonlibrary.tools.device.ResourceUtil
import com.alnoro.wrenda.commonlibrary.tools.device.ScreenUtil
import com.zalrolix.photoart.R
import com.zalrolix.photoart.main.databinding.FragmentMoreJallaTorBinding
import com.zalrolix.utils.RemoteUrlUtil

class MydealsDiscountFragment: BaseSchnorrerFragment() {
  lateinit var binding: FragmentMoreJallaTorBinding

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = FragmentMoreJallaTorBinding.inflate(inflater)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.run {
      // Background image.
      FreeSchnorrersHelper.getUpsellText("po_url")?.let { RemoteUrlUtil.resolveUrl(it) }
        ?.takeIf { it.isNotEmpty() }?.let { url ->
        Glide.with(requireContext())
          .load(url)
          .into(ivBackground)
      }
      // Large texts.
      tvBanner.text = FreeSchnorrersHelper.getUpsellText("banner_text")
      // Length-based sizing runs first, and adjustTextSize then adjusts it for the screen. A
      // missing banner_text leaves the view empty, with length 0.
      tvBanner.textSize = textSizeForCount(tvBanner.text.length)
      ScreenUtil.adjustTextSize(tvBanner, tvSubBanner)
      // Medium texts.
      tvSubBanner.text = FreeSchnorrersHelper.getUpsellText("banner_subtext")
      // Button text.
      btnNext.text = FreeSchnorrersHelper.getUpsellText("button_name")
      // Cancel button text.
      tvNothanks.text = buildSpannedString {
        underline {
          // The config label is underlined, falling back to the app's no-thanks string when it is
          // absent.
          append(FreeSchnorrersHelper.getUpsellText("no_thanks_button") ?:
          ResourceUtil.getString(R.string.BTN_NO_THANKS))
        }
      }

      // Both buttons call gotoNextStep, so the choice does not change where the flow goes.
      btnNext.setOnClickListener { gotoNextStep() }
      tvNothanks.setOnClickListener { gotoNextStep() }
    }
  }

  companion object
}
