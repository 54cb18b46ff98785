/*
 * Renders the search screen body inside a Box padded for the on-screen keyboard with imePadding.
 * While isSearching is true, it shows live suggestions from the search view model and falls back
 * to the history in historyState when the suggestions are null. Otherwise it shows the category
 * view model's results and filters inside a LoadingStateContainer backed by a remembered lazy
 * grid. Callbacks handed to the suggestion and history views are stored in the composition and
 * replaced when the view model or fragment reported by composer.I changes.
 */
package com.zalrolix.fpa.pages.fragment;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.foundation.lazy.grid.LazyGridStateKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.PersistentCompositionLocalMap;
import androidx.compose.runtime.State;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.FlowExtKt;

import com.zalrolix.fpa.common.view.LoadingStateContainerKt;
import com.zalrolix.fpa.viewmodel.FPACategoryViewModel;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.StateFlow;

public final class SearchContentLambda implements Function2 {
    public final MutableState historyState;
    public final MutableState isSearching;
    public final SearchFragment fragment;
    public final FPACategoryViewModel viewModel;

    public SearchContentLambda(MutableState mutableState, SearchFragment searchFragment, FPACategoryViewModel fPACategoryViewModel, MutableState mutableState2) {
        this.isSearching = mutableState;
        this.fragment = searchFragment;
        this.viewModel = fPACategoryViewModel;
        this.historyState = mutableState2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        List list;
        Composer composer = (Composer)obj;
        int n = ((Integer)obj2).intValue();
        // The low bits of n go to composer.A. When it returns false, no Box node is built and the
        // else branch calls composer.k.
        if (((n & 3) != 2 || !composer.getSkipping())) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(524911123, n, -1, "com.zalrolix.fpa.pages.fragment.SearchFragment.getFragmentContent.<anonymous>.<anonymous> (SearchFragment.kt:143)");
            }
            Modifier modifier = WindowInsetsPadding_androidKt.imePadding(Modifier.Companion.a);
            MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.a, false);
            // The composite key hash arrives as a long and is folded to an int with Long.hashCode,
            // which is the form init_impl_2 receives below.
            int compositeKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
            PersistentCompositionLocalMap persistentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier modifier2 = ComposedModifierKt.materializeModifier(composer, modifier);
            ComposeUiNode.O.getClass();
            Function0 function0 = ComposeUiNode.Companion.b;
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(function0);
            } else {
                composer.useNode();
            }
            // Each Updater call writes one value onto the node built above: the Box measure
            // policy, the current composition locals, the key hash and, after reconcile_impl, the
            // materialized imePadding modifier.
            Composer composer2 = Updater.constructor_impl(composer);
            Updater.set_impl(composer2, measurePolicy, ComposeUiNode.Companion.f);
            Updater.set_impl(composer2, persistentCompositionLocalMap, ComposeUiNode.Companion.e);
            Updater.init_impl_2(composer2, compositeKeyHash, ComposeUiNode.Companion.g);
            Updater.reconcile_impl(composer2, ComposeUiNode.Companion.h);
            Updater.set_impl(composer2, modifier2, ComposeUiNode.Companion.d);
            // The grid state is remembered on every pass, whichever branch runs, but only the
            // results branch below reads it.
            LazyGridState lazyGridState = LazyGridStateKt.rememberLazyGridState(0, 0, (Composer)composer, (int)0, (int)3);
            if (((Boolean)this.isSearching.getValue()).booleanValue()) {
                composer.startReplaceGroup(303119936);
                // Suggestions are collected from the search view model's StateFlow in a
                // lifecycle-aware way. A null value skips SearchSuggestion and leads to the
                // history fallback.
                List list2 = (List)FlowExtKt.collectAsStateWithLifecycle((StateFlow)this.fragment.getSearchViewModel().suggestions, (LifecycleOwner)null, (Lifecycle.State)null, (CoroutineContext)null, (Composer)composer, (int)0, (int)7).getValue();
                Object companion = Composer.Companion.getEmpty();
                Unit unit;
                // unit also serves as a flag: it stays null only when suggestions are null, and
                // only then is history considered.
                if (list2 == null) {
                    composer.startReplaceGroup(303158964);
                    composer.endReplaceGroup();
                    unit = null;
                } else {
                    composer.startReplaceGroup(303158965);
                    // The single | means composer.I runs for both the view model and the fragment
                    // on every pass. A new SearchSuggestionCallback with kind 0 is made when
                    // either call reports true or when the fetched value is the Empty marker.
                    boolean bl = composer.changedInstance(this.viewModel) | composer.changedInstance(this.fragment);
                    Object searchSuggestionCallback2 = composer.rememberedValue();
                    if (bl || searchSuggestionCallback2 == companion) {
                        searchSuggestionCallback2 = new SearchSuggestionCallback(this.viewModel, this.fragment, 0);
                        composer.updateRememberedValue(searchSuggestionCallback2);
                    }
                    SearchFragmentKt.SearchSuggestion(list2, (Function1)searchSuggestionCallback2, (Composer)composer, (int)0);
                    composer.endReplaceGroup();
                    unit = Unit.INSTANCE;
                }
                // With no suggestions, history is shown only if historyState holds a non-empty
                // list; an empty list renders nothing. historyState must not hold null, or the
                // isEmpty call throws.
                if (unit == null) {
                    list = (List)this.historyState.getValue();
                    Collection collection = list;
                    if (!collection.isEmpty()) {
                        composer.startReplaceGroup(303801223);
                        list = (List)this.historyState.getValue();
                        boolean bl = composer.changedInstance(this.viewModel) | composer.changedInstance(this.fragment);
                        Object searchSuggestionCallback3 = composer.rememberedValue();
                        if (bl || searchSuggestionCallback3 == companion) {
                            // For history, the second argument reuses SearchSuggestionCallback
                            // with kind 1. The third argument is a SearchFragmentCallback with
                            // kind 0, which depends only on the fragment.
                            searchSuggestionCallback3 = new SearchSuggestionCallback(this.viewModel, this.fragment, 1);
                            composer.updateRememberedValue(searchSuggestionCallback3);
                        }
                        Function1 function1 = (Function1)searchSuggestionCallback3;
                        boolean bl2 = composer.changedInstance(this.fragment);
                        Object searchFragmentCallback2 = composer.rememberedValue();
                        if (bl2 || searchFragmentCallback2 == companion) {
                            searchFragmentCallback2 = new SearchFragmentCallback(this.fragment, 0);
                            composer.updateRememberedValue(searchFragmentCallback2);
                        }
                        SearchFragmentKt.SearchHistory(list, function1, (Function1)searchFragmentCallback2, (Composer)composer, (int)0);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(304467258);
                        composer.endReplaceGroup();
                    }
                }
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(304582702);
                // Both flows are collected before LoadingStateContainer runs. Their State objects,
                // not their current values, are handed to FilterAnimatedContentLambda with kind 2,
                // together with the grid state and the view model.
                State state4 = FlowExtKt.collectAsStateWithLifecycle((StateFlow)this.viewModel.results, (LifecycleOwner)null, (Lifecycle.State)null, (CoroutineContext)null, (Composer)composer, (int)0, (int)7);
                State state7 = FlowExtKt.collectAsStateWithLifecycle((StateFlow)this.viewModel.filters, (LifecycleOwner)null, (Lifecycle.State)null, (CoroutineContext)null, (Composer)composer, (int)0, (int)7);
                FPACategoryViewModel fPACategoryViewModel = this.viewModel;
                LoadingStateContainerKt.LoadingStateContainer(fPACategoryViewModel, null, null, null, ComposableLambdaKt.rememberComposableLambda(1015533998, true, new FilterAnimatedContentLambda(state4, this.fragment, lazyGridState, this.viewModel, state7, 2), (Composer)composer, (int)54), (Composer)composer, (int)24576, (int)14);
                composer.endReplaceGroup();
            }
            composer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
