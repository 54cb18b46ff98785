/*
 * Supplies nested composable content for CategoryFragment in two stages, selected by kind. Kind 0
 * calls PhotoArtApp and hands it a remembered copy of this class with kind 1. Kind 1 calls
 * LoadingStateContainer with the fragment's view model and a remembered CategoryPageContent. The
 * fragment, the enabled and expanded flags, and the ComposeView pass unchanged from stage to
 * stage.
 */
package com.zalrolix.fpa.pages.fragment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;

import com.zalrolix.fpa.common.PhotoArtAppKt;
import com.zalrolix.fpa.common.view.LoadingStateContainerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CategoryContentLambda implements Function2 {
    public final ComposeView composeView;
    public final CategoryFragment fragment;
    public final boolean enabled;
    public final boolean expanded;
    public final int kind;

    public CategoryContentLambda(CategoryFragment categoryFragment, boolean bl, boolean bl2, ComposeView composeView, int n) {
        this.kind = n;
        this.fragment = categoryFragment;
        this.enabled = bl;
        this.expanded = bl2;
        this.composeView = composeView;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer)p0;
                int n = ((Integer)p1).intValue();
                // composer.A receives n & 1 and whether the low two bits of n differ from 2; for n
                // = 2 those are 0 and false. When it returns false nothing is emitted, and the
                // else branch calls composer.k instead.
                if (((n & 3) != 2 || !composer.getSkipping())) {
                    // Trace start and trace end run only while a trace is in progress, and they
                    // must stay paired around the body.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1396543288, n, -1, "com.zalrolix.fpa.pages.fragment.CategoryFragment.getFragmentContent.<anonymous>.<anonymous> (CategoryFragment.kt:110)");
                    }
                    // The inner lambda is built with kind 1, so its own invocation takes the
                    // default branch below.
                    PhotoArtAppKt.PhotoArtApp(null, true, (Function2)ComposableLambdaKt.rememberComposableLambda(815418219, (boolean)true, (Function2)new CategoryContentLambda(this.fragment, this.enabled, this.expanded, this.composeView, 1), (Composer)composer, (int)54), composer, 432, 1);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
        Composer composer = (Composer)p0;
        int n = ((Integer)p1).intValue();
        if (((n & 3) != 2 || !composer.getSkipping())) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(815418219, n, -1, "com.zalrolix.fpa.pages.fragment.CategoryFragment.getFragmentContent.<anonymous>.<anonymous>.<anonymous> (CategoryFragment.kt:111)");
            }
            LoadingStateContainerKt.LoadingStateContainer(this.fragment.getViewModel(), null, null, null, ComposableLambdaKt.rememberComposableLambda(182116848, true, new CategoryPageContent(this.fragment, this.enabled, this.expanded, this.composeView), composer, 54), composer, 24576, 14);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
