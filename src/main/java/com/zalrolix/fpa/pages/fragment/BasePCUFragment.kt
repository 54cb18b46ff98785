package com.zalrolix.fpa.pages.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zalrolix.fpa.common.FPABaseFragment
import com.zalrolix.fpa.common.FPATextStyle
import com.zalrolix.fpa.model.CommonUpsellItem
import com.zalrolix.fpa.viewmodel.BasePCUViewModel
import com.zalrolix.photoart.R

/**
 * A PCU (post-customisation upsell) page: the upgrade its view model offers, with a button to take
 * it and one to decline it; the subclass says what each does.
 */
abstract class BasePCUFragment : FPABaseFragment() {

    abstract val viewModel: BasePCUViewModel

    override fun getFragmentContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                PCUPage(viewModel.offer, onCta = { onCtaClicked() }, onNoThanks = { onNoThanksClicked() })
            }
        }

    /** The upgrade is taken. */
    open fun onCtaClicked() {}

    /** The upgrade is declined. */
    open fun onNoThanksClicked() {}
}

/** The offered upgrade: picture, title, subtitle and price, then the two choices. */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun PCUPage(offer: CommonUpsellItem?, onCta: () -> Unit, onNoThanks: () -> Unit) {
    Column(
        Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        offer?.images?.firstOrNull()?.link?.takeIf { it.isNotEmpty() }?.let { link ->
            GlideImage(
                model = link,
                contentDescription = offer.title,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
            )
        }
        offer?.title?.let { Text(it, style = FPATextStyle.getBodyStyle(), textAlign = TextAlign.Center) }
        offer?.subTitle?.let { Text(it, style = FPATextStyle.getHeadlineStyle(), textAlign = TextAlign.Center) }
        offer?.priceDesc?.let { Text(it, style = FPATextStyle.getHeadlineStyle()) }
        Button(onClick = onCta, modifier = Modifier.fillMaxWidth(), enabled = offer != null) {
            Text(stringResource(R.string.pcu_take_upgrade))
        }
        TextButton(onClick = onNoThanks, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.no_thanks))
        }
    }
}
