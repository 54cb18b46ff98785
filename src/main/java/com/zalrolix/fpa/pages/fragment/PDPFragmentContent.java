/*
 * Builds the product detail page's composable content for a PDPFragment in two nested stages.
 * Variant 0 is the outer stage: it wraps a remembered variant-1 instance of this same class inside
 * PhotoArtApp. Variant 1 collects the view model's pdpDetailFlow as state. Once a value is
 * present, it copies the detail title onto the fragment, decides whether a continue label is
 * shown, and renders PDPPageView with a remembered PdpActionLambda as the continue action. When
 * composer.A returns false, both stages call composer.k instead of building content.
 */
package com.zalrolix.fpa.pages.fragment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.res.StringResources_androidKt;

import com.zalrolix.fpa.common.PhotoArtAppKt;
import com.zalrolix.fpa.pages.activity.PDPPageConfig;
import com.zalrolix.swbusiness.utils.DesignType;
import com.zalrolix.ucd.fragment.UcdPdpViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import com.zalrolix.fpa.model.PdpInfo;
import com.zalrolix.fpa.model.PdpDetailData;

public final class PDPFragmentContent implements Function2 {
    /**
     * 0 selects the outer PhotoArtApp wrapper; any other value selects the inner page content.
     */
    public final int variant;
    public final PDPFragment fragment;

    public PDPFragmentContent(PDPFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        PdpInfo info;
        String title;
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                int changed = ((Integer) obj2).intValue();
                // For example, changed = 2 passes false as the second argument and 0 as the first,
                // while changed = 3 passes true and 1.
                if (((changed & 3) != 2 || !composer.getSkipping())) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1899073398, changed, -1, "com.zalrolix.fpa.pages.fragment.PDPFragment.getFragmentContent.<anonymous>.<anonymous> (PDPFragment.kt:83)");
                    }
                    // The nested content reuses this class with variant 1 and the same fragment,
                    // so both stages work on one PDPFragment.
                    PhotoArtAppKt.PhotoArtApp(null, true, (Function2) ComposableLambdaKt.rememberComposableLambda(-1260860967, true, new PDPFragmentContent(this.fragment, 1), composer, 54), composer, 432, 1);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                int changed = ((Integer) obj2).intValue();
                if (((changed & 3) != 2 || !composer.getSkipping())) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1260860967, changed, -1, "com.zalrolix.fpa.pages.fragment.PDPFragment.getFragmentContent.<anonymous>.<anonymous>.<anonymous> (PDPFragment.kt:84)");
                    }
                    // The state starts as null, so early passes take the else branch and
                    // PDPPageView is not called until the flow emits a detail.
                    State collectAsState = SnapshotStateKt.collectAsState(this.fragment.getPdpViewModel().pdpDetailFlow, null, composer, 0, 1);
                    if (collectAsState.getValue() != null) {
                        // Each branch opens with its own composer.p key, and both branches reach
                        // the single composer.m call below.
                        composer.startReplaceGroup(1475047226);
                        PdpDetailData pdpDetailData = (PdpDetailData) collectAsState.getValue();
                        // A title is taken only when the detail and its info are both non-null.
                        if (pdpDetailData == null || (info = pdpDetailData.getInfo()) == null) {
                            title = null;
                        } else {
                            title = info.getTitle();
                        }
                        // A null or empty title leaves the fragment's current title in place.
                        if (title != null && title.length() != 0) {
                            this.fragment.setTitle(title);
                        }
                        UcdPdpViewModel viewModel = this.fragment.getPdpViewModel();
                        // The label is resolved on every pass and then dropped unless the page
                        // config names art prints. PDPPageView therefore receives null for any
                        // other design type or when the config is missing.
                        String stringResource = StringResources_androidKt.stringResource(com.zalrolix.photoart.R.string.strContinue, composer, 0);
                        PDPPageConfig pageConfig = this.fragment.getPdpPageConfig();
                        if (pageConfig != null) {
                            String designTypeKey = pageConfig.getDesignType();
                            // The continue label is only shown for art prints.
                            if (DesignType.Companion.fromValue(designTypeKey) != DesignType.ArtPrints) {
                                stringResource = null;
                            }
                        } else {
                            stringResource = null;
                        }
                        // The continue action is rebuilt only when the fragment differs from the
                        // one recorded last time or nothing is stored yet; otherwise the object
                        // returned by composer.G is reused.
                        boolean fragmentChanged = composer.changedInstance(this.fragment);
                        Object onContinue = composer.rememberedValue();
                        if (fragmentChanged || onContinue == Composer.Companion.getEmpty()) {
                            onContinue = new PdpActionLambda(this.fragment, 1);
                            composer.updateRememberedValue(onContinue);
                        }
                        // Receives the view model, the label (which may be null) and the
                        // remembered continue action.
                        PDPFragmentKt.PDPPageView(viewModel, stringResource, (Function0) onContinue, composer, 0, 0);
                    } else {
                        composer.startReplaceGroup(1471384297);
                    }
                    // Runs after either composer.p branch, so each opened group is matched whether
                    // or not a detail was present.
                    composer.endReplaceGroup();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
