/*
 * Hosts the Compose upgrades screen inside a fragment whose config is read from the base class's
 * bundle parameters. Each lifecycle callback is wrapped in start/stop trace calls. The continue
 * button logs an "upgrade_click" event (outside edit mode) and then asks the view model to apply
 * the upgrade for the job id. Showing the screen logs a displayed event, plus "upgrade_view"
 * outside edit mode. Pressing back outside edit mode starts a reset of the job's upgrade before
 * the base class handles the press. The composable lists the offered upgrades as cards, highlights
 * the one matching the view model's selected key, and overlays the continue button at the bottom.
 */
package com.zalrolix.fpa.pages.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zalrolix.fpa.composeview.CommonButton
import com.zalrolix.ucd.model.ExtraOverlaysDetail
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.zalrolix.fpa.common.FPABaseFragment
import com.zalrolix.fpa.pages.activity.UpgradesPageConfig
import com.zalrolix.fpa.repository.UpgradeRepository
import com.zalrolix.fpa.viewmodel.UpgradesViewModel
import com.zalrolix.photoart.R
import com.zalrolix.tracklib.TrackEventManager
import com.zalrolix.tracklib.UpgradeScreenScreenDisplayedEvent
import com.zalrolix.ucd.repository.UCDTemplateRepository
import kotlinx.coroutines.launch

class UpgradesFragment : FPABaseFragment() {
    /**
     * The delegate is lazy, so the factory runs on first access, which happens inside setContent.
     * The result of invoke is cast, and a non-factory value would throw ClassCastException at that
     * point.
     */
    val viewModel by viewModels<UpgradesViewModel> {
        ViewModelFactory(this, 0).invoke() as ViewModelProvider.Factory
    }

    override fun getFragmentContent(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply { setContent {
        UpgradesPage(
            viewModel = viewModel,
            ctaClicksListener = {
                if (pageConfig?.isEdit != true) {
                    // The option id in the event map is null whenever any link of the
                    // configuration chain is missing.
                    mapOf("option_id" to UCDTemplateRepository.getConfigurations()?.customerConfig?.options?.optionId).let {
                        TrackRepository.getInstance().logEvent("upgrade_click", it, null)
                    }
                }
                viewModel.applyUpgrade(this@UpgradesFragment, pageConfig?.jobId ?: "")
            }
        )
    } }

    /**
     * The trace starts before super and stops after the tracking calls, so it spans the whole
     * callback.
     */
    override fun onStart() {
        startOnStartTrace()
        super.onStart()
        // Fires on every onStart, including each return to the foreground.
        TrackEventManager.track(UpgradeScreenScreenDisplayedEvent())
        if (pageConfig?.isEdit != true) {
            TrackRepository.getInstance().logEvent("upgrade_view", null, null)
        }
        stopOnStartTrace()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        startOnViewCreatedTrace(savedInstanceState)
        super.onViewCreated(view, savedInstanceState)
        // Set after super so the title applies to the view the base class has just set up.
        setPageTitle(getString(R.string.upgrade_your_poster))
        stopOnViewCreatedTrace()
    }

    /**
     * No options menu on this screen.
     */
    override fun isOptionMenuEnabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        startOnCreateTrace()
        super.onCreate(savedInstanceState)
        stopOnCreateTrace()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        startOnCreateViewTrace(savedInstanceState)
        val parent =
            super.onCreateView(inflater, container, savedInstanceState)
        stopOnCreateViewTrace()
        return parent
    }

    override fun onResume() {
        startOnResumeTrace()
        super.onResume()
        stopOnResumeTrace()
    }

    /**
     * The reset is only launched, not awaited; the base result is returned at once.
     */
    override fun onBackPressed(): Boolean {
        if (pageConfig?.isEdit != true) {
            resetUpgrade()
        }
        return super.onBackPressed()
    }

    private fun resetUpgrade() {
        // lifecycleScope is cancelled when the fragment is destroyed, so a reset still pending at
        // that point is cancelled at its next suspension.
        lifecycleScope.launch {
            // Without a job id the coroutine ends and nothing is reset.
            val jobId = pageConfig?.jobId ?: return@launch
            UpgradeRepository.resetUpgrade(jobId)
        }
    }

    /**
     * Recomputed on every access; null whenever the bundle parameters aren't an
     * UpgradesPageConfig.
     */
    val pageConfig: UpgradesPageConfig?
        get() = bundleParams as? UpgradesPageConfig
}

/**
 * The upgrades page: one card per offered upgrade (its preview, title and price); tapping a card
 * picks it (or drops it again), and the button goes on with the pick through [ctaClicksListener].
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun UpgradesPage(
    viewModel: UpgradesViewModel,
    items: List<ExtraOverlaysDetail> = viewModel.upgrades.collectAsState().value,
    ctaClicksListener: () -> Unit,
) {
    // Collected as state, so a change of selection recomposes the cards with the new highlight.
    val selectedKey by viewModel.selectedKey.collectAsState()
    Box(modifier = Modifier.fillMaxSize().background(colorResource(id = R.color.clrWhite))) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 96.dp),
        ) {
            items(items) { item ->
                val selected = item.upsellKey == selectedKey
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp)
                        .border(2.dp, if (selected) colorResource(id = R.color.primary_color) else Color(0xFFDBDBDB), RoundedCornerShape(8.dp))
                        .clip(RoundedCornerShape(8.dp))
                        .clickable { viewModel.select(item.upsellKey) },
                ) {
                    GlideImage(
                        model = item.preview,
                        contentDescription = item.title,
                        modifier = Modifier.fillMaxWidth().height(200.dp),
                        contentScale = ContentScale.Crop,
                    )
                    // A missing title shows as empty text.
                    Text(
                        text = item.title ?: "",
                        modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp),
                        color = colorResource(id = R.color.primary_color),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    // The price text is parsed as HTML, so any markup in it shows as styling; a
                    // null value gives empty text.
                    Text(
                        text = AnnotatedString.fromHtml(item.priceDesc ?: ""),
                        modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 12.dp),
                        fontSize = 15.sp,
                    )
                }
            }
        }
        // Drawn after the list so it sits on top, 30dp above the bottom. It stays tappable whether
        // or not a card is selected.
        CommonButton(
            text = stringResource(id = R.string.TXT_NEXT_IT_CONTINUE),
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 30.dp),
            onClick = ctaClicksListener,
        )
    }
}
