package com.zalrolix.fpa.pages.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams
import com.zalrolix.fpa.common.FPABaseFragment
import com.zalrolix.fpa.viewmodel.FrameOptionsViewModel
import com.zalrolix.photoart.R
import com.zalrolix.tracklib.FrameOptionsScreenDisplayedEvent
import com.zalrolix.tracklib.TrackEventManager
import com.zalrolix.ucd.repository.UCDTemplateRepository
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalrolix.fpa.common.theme.FPAThemeConst
import com.zalrolix.fpa.composeview.CommonButton
import com.zalrolix.fpa.model.CommonUpsellItem

class FrameOptionsFragment: FPABaseFragment() {
    protected val viewModel: FrameOptionsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        startOnCreateTrace()
        super.onCreate(savedInstanceState)
        stopOnCreateTrace()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        startOnCreateViewTrace(savedInstanceState)
        val result = super.onCreateView(inflater, container, savedInstanceState)
        stopOnCreateViewTrace()
        return result
    }

    override fun onResume() {
        startOnResumeTrace()
        super.onResume()
        // This runs on every resume, so the selection is synced again with the stored
        // configuration after returning from another screen.
        val upsell = viewModel.upsell.value
        val selectedFrameOption = viewModel.selectedFrameOption
        // A null configuration means no upgrade counts as selected. Only the option preselected in
        // the upsell data can then apply.
        val customerConfig = UCDTemplateRepository.getConfigurations()?.customerConfig
        // A selected upgrade clears the frame option; otherwise restore the chosen or preselected frame option
        val upgradeSelected = customerConfig?.upsellings
            ?.firstOrNull { it.upsellKey == upsell?.upgrade?.upsellName }
            ?.selected == true
        if (upgradeSelected) {
            selectedFrameOption.value = null
        } else {
            val frameOptions = upsell?.frameOptions
            // An option the customer configuration marks selected wins over one preselected in the
            // upsell data.
            val item = frameOptions?.firstOrNull { customerConfig?.upsellings?.any { u -> u.upsellKey == it.upsellName && u.selected } == true }
                ?: frameOptions?.firstOrNull { it.selected == true }
            // When neither match exists, the current selection is left unchanged rather than
            // cleared.
            if (item != null) {
                selectedFrameOption.value = item.upsellName
            }
        }
        stopOnResumeTrace()
    }

    override fun onStart() {
        startOnStartTrace()
        super.onStart()
        TrackEventManager.track(FrameOptionsScreenDisplayedEvent())
        stopOnStartTrace()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        startOnViewCreatedTrace(savedInstanceState)
        super.onViewCreated(view, savedInstanceState)
        setPageTitle(getString(R.string.frame_options))
        stopOnViewCreatedTrace()
    }

    override fun getChatParams(): LiveChatParams? {
        return LiveChatParams("FrameOptions", getString(R.string.frame_options))
    }

    override fun getFragmentContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // The app theme, then the loading and error layer over the page once its offer is
            // loaded (FrameOptionsContent).
            setContent(composableLambdaInstance(385504680, true, FrameOptionsContent(this@FrameOptionsFragment, 0)) as (@Composable () -> Unit))
        }
    }

    /** The item the page is for: the item whose design is held. */
    private val heldItemId: String?
        get() = UCDTemplateRepository.getConfigurations()?.itemId

    // The callback keeps the continue action and its itemId in the fragment rather than the
    // composable (FrameOptionsLoadedContent hands it to the page).
    fun onContinueClicked() {
        viewModel.onContinue(heldItemId, this)
    }
}

/*
 * Composable screen that shows the frame options as a horizontally scrolling row of cards above a
 * continue button. It reads the option list from the FrameOptionsViewModel's frameOptions state.
 * Each card decides whether it is selected by comparing its item's upsellName with the view
 * model's selectedFrameName. It then hands its inner content to UpsellCardContent.
 */
@Composable
fun FrameOptionsPage(viewModel: FrameOptionsViewModel, onClose: () -> Unit = {}) {

    val frameOptions = viewModel.frameOptions.value

    // When the state holds no value or no option list, the page returns early and draws nothing,
    // not even the continue button.
    val options = frameOptions?.frameOptions ?: return

    Column {
        // weight(1f) gives the row all height left over in the column after the button, which
        // keeps the button below the cards.
        LazyRow(modifier = Modifier
            .fillMaxWidth()
            .weight(1f),
            contentPadding = PaddingValues(FPAThemeConst.horizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            items(options) {
                // Each card gets its view model from its own viewModel() default rather than from
                // the page's parameter; the two are the same instance only when both resolve from
                // the same ViewModelStoreOwner. A card takes 0.8 of the row's width, which its image's
                // height follows, its name below it.
                FrameOptionsView(it, Modifier.fillParentMaxWidth(0.8f))
            }
        }

        CommonButton(
            text = stringResource(R.string.TXT_NEXT_IT_CONTINUE),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(bottom = 20.dp),
        ) {
            // Continue only calls onClose; with the default empty lambda a tap has no effect.
            onClose.invoke()
        }
    }
}

@Composable
fun FrameOptionsView(
    item: CommonUpsellItem,
    modifier: Modifier = Modifier,
    model: FrameOptionsViewModel = viewModel()) {
    // Selection is plain name equality, so two items sharing an upsellName would both render as
    // selected.
    val isSelected = model.selectedFrameName.value == item.upsellName
    Card(
        modifier = modifier.padding(8.dp),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors().copy(containerColor = Color.White),
        border = BorderStroke(1.dp, Color.LightGray)
    ) {
        UpsellCardContent(item, isSelected, model)
    }
}
