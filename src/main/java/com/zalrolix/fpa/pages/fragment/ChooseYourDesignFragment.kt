package com.zalrolix.fpa.pages.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.zalrolix.fpa.common.FPABaseFragment
import com.zalrolix.fpa.viewmodel.ChooseYourDesignViewModel
import com.zalrolix.fpa.viewmodel.FPAStartOverViewModel
import com.zalrolix.tracklib.ChooseDesignScreenDisplayedEvent
import com.zalrolix.tracklib.TrackEventManager
import com.zalrolix.photoart.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zalrolix.exp.FinanceMath
import com.zalrolix.fpa.common.FPATextStyle
import com.zalrolix.fpa.common.calculateScreenWidth
import com.zalrolix.fpa.common.theme.FPAThemeConst
import com.zalrolix.fpa.composeview.debounceClick
import com.zalrolix.fpa.model.NavStructure
import com.zalrolix.fpa.model.SectionCategory

class ChooseYourDesignFragment : FPABaseFragment() {
    val viewModel by viewModels<FPAStartOverViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each start/stop trace pair wraps the super call, so the timing includes the base class's
        // work.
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
        val view = super.onCreateView(inflater, container, savedInstanceState)
        stopOnCreateViewTrace()
        return view
    }


    override fun getFragmentContent(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The Compose content is hosted directly as the fragment's view (ChooseDesignContentLambda:
        // the sections, loaded on each resume; a chosen section goes through the saved-design
        // question before its page opens).
        return ComposeView(requireContext()).apply {
            setContent(composableLambdaInstance(-2042859152, true, ChooseDesignContentLambda(this@ChooseYourDesignFragment, 0)) as (@Composable () -> Unit))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        startOnViewCreatedTrace(savedInstanceState)
        super.onViewCreated(view, savedInstanceState)
        setPageTitle(getString(R.string.choose_your_design))
        stopOnViewCreatedTrace()
    }

    override fun onStart() {
        startOnStartTrace()
        super.onStart()
        // Both tracking calls fire on every start, so a return from the background counts as
        // another view.
        TrackEventManager.trackEvent(ChooseDesignScreenDisplayedEvent())
        TrackRepository.getInstance().trackEvent("choose_design_view", null)
        stopOnStartTrace()
    }

    override fun onResume() {
        startOnResumeTrace()
        super.onResume()
        stopOnResumeTrace()
    }

    override fun getChatParams(): LiveChatParams {
        // Uses the same string as the page title, so chat sees the screen as the user does.
        return LiveChatParams("ChooseDesign", getString(R.string.choose_your_design))
    }
}

/*
 * Builds a Compose screen of design categories. The first NavStructure in the list is drawn as a
 * wide banner from its data, and every later one is drawn as a sideways row of cards from its
 * childs, each card half the screen wide. Banner and cards pass the tapped SectionCategory to the
 * optional onSelect through debounceClick, so a null callback makes taps do nothing.
 * TitleDescriptionView is a separate heading block with an optional top gap.
 */
@Composable
fun ChooseYourDesignPage(data: List<NavStructure>, onSelect : ((Any) -> Unit)? = null) {
    LazyColumn(
        Modifier
            .fillMaxSize()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Only the position picks the layout: index 0 becomes the banner and every other index
        // becomes a card row. An empty list gives an empty column.
        data.forEachIndexed { index, item ->
            when (index) {
                0 ->
                    item { DesignItemBannerView(item.data, onSelect) }

                else -> {
                    item { DesignItemView2Column(item.childs, onSelect) }

                }
            }
        }
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun DesignItemBannerView(data: SectionCategory, onSelect : ((Any) -> Unit)? = null) {
    // The aspect ratio fixes the height at width / 2.2857, so a 360dp-wide banner is about 157.5dp
    // tall.
    Box(Modifier
        .debounceClick { onSelect?.invoke(data) }
        .fillMaxWidth()
        .aspectRatio(2.2857f)) {
        GlideImage(
            model = data.thumbnailUrl,
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // The optional icon is drawn after the background image, so it sits on top in the
        // top-right corner at 40% of the banner height.
        data.thumbnailIcon?.run {
            GlideImage(
                model = this,
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .fillMaxHeight(0.4f),
                contentScale = ContentScale.FillHeight
            )
        }

        Row(
            Modifier
                .fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically

        ) {
            // The margin is read as a fraction of the row width. Positive values are clamped into
            // 0.01..0.99, so 1.5 becomes 0.99 and leaves the text only 0.01. Zero or negative
            // values fall back to 0.4058.
            val textMarginLeft = data.textMarginLeft
            // Share of the row left empty before the text; a default ratio applies when no margin is set
            val weight = if (FinanceMath.isGreater(textMarginLeft, 0f)) textMarginLeft.coerceIn(0.01f, 0.99f) else 0.4058f

            // Compose's weight modifier throws on values that are not positive, so the spacer is
            // only added when the weight is above zero.
            if (FinanceMath.isGreater(weight, 0f))
                Spacer(modifier = Modifier.weight(weight))
            // The text column takes the rest of the row, 1 - weight. With the default 0.4058, it
            // gets 0.5942 of the width to the right of the spacer.
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(10.dp)
                    .weight(1f - weight),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                // With no thumbnailText the title is shown as text. Otherwise thumbnailText is
                // loaded as an image at 60% of the column width and the title is not shown.
                if (data.thumbnailText.isNullOrEmpty()) {
                    Text(
                        text = data.sectionTitle ?: "",
                        textAlign = TextAlign.Start,
                        style = FPATextStyle.getHeadlineStyle()
                    )
                } else {
                    GlideImage(
                        model = data.thumbnailText,
                        contentDescription = "",
                        modifier = Modifier
                            .fillMaxWidth(0.6f),
                        contentScale = ContentScale.FillWidth
                    )
                }

                // The price line and its gap appear only when priceDesc is neither null nor empty.
                // It is parsed as HTML, so markup inside it styles the text.
                data.priceDesc?.takeIf { it.isNotEmpty() }?.run {
                    Spacer(modifier = Modifier.height(10.dp))
                    Text(
                        text = AnnotatedString.fromHtml(this),
                        color = Color.Blue,
                        textAlign = TextAlign.Start,
                        modifier = Modifier,
                        style = FPATextStyle.getHeadlineStyle()
                    )
                }
            }
        }
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
@JvmName("DesignItemView")
fun DesignItemView(dp: Dp? = null, data: SectionCategory, onSelect : ((Any) -> Unit)? = null) {
    Column(
        modifier = Modifier
            .debounceClick { onSelect?.invoke(data) }
            .then(if (dp != null) Modifier.width(dp) else Modifier.fillMaxWidth())
    ) {
        GlideImage(
            model = data.thumbnailUrl,
            contentDescription = "",
            modifier = Modifier
                .aspectRatio(1.114f)
                .fillMaxWidth(),
            contentScale = ContentScale.Crop
        )

        Row(
            Modifier
                .fillMaxWidth()
                .padding(10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top

        ) {
            Text(
                text = data.sectionTitle ?: "",
                modifier = Modifier.weight(1f),
                textAlign = data.priceDesc.run { if (isNullOrEmpty()) TextAlign.Start else null },
                style = FPATextStyle.getHeadlineStyle().copy(fontWeight = FontWeight.SemiBold)
            )

            // Unlike the banner, this path shows a non-null but empty priceDesc as an empty Text.
            data.priceDesc?.run {
                Text(
                    text = AnnotatedString.fromHtml(this),
                    color = Color.Blue,
                    modifier = Modifier,
                    style = FPATextStyle.getHeadlineStyle()
                )
            }
        }
    }
}

@Composable
fun DesignItemView2Column(data: List<SectionCategory>, onSelect : ((Any) -> Unit)? = null) {
    val screenSize = calculateScreenWidth()
    val sizeTheme = FPAThemeConst.sizeTheme
    // Half of the screen width minus one gap lets exactly two cards fit beside each other. With a
    // 360dp screen and 16dp spacing, each card is 172dp wide.
    val itemWidth: Dp = (screenSize - sizeTheme.spacing) / 2
    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(sizeTheme.spacing),
        userScrollEnabled = data.size > 2
    ) {
        items(data) {
            DesignItemView(itemWidth, it, onSelect)
        }
    }
}

@Composable
fun TitleDescriptionView(title: String, description: String, hasTopSpacing: Boolean = false) {
    // The sides get 14dp and the bottom 10dp. The top gets 10dp only when hasTopSpacing is true.
    Column(
        Modifier.padding(start = 14.dp, top = if (hasTopSpacing) 10.dp else 0.dp, end = 14.dp, bottom = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (title.isNotEmpty()) {
            Text(
                text = title,
                textAlign = TextAlign.Start,
                style = FPATextStyle.getHeadlineStyle()
            )
        }

        // The 5dp gap comes with the description, so it is still added when the title is empty and
        // nothing is drawn above it.
        if (description.isNotEmpty()) {
            Spacer(modifier = Modifier.size(5.dp))
            Text(
                text = description,
                textAlign = TextAlign.Start,
                style = FPATextStyle.getHeadlineStyle()
            )
        }
    }
}
