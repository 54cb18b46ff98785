/*
 * Builds the choose-your-design screen's composable content for a ChooseYourDesignFragment in two
 * stages. Variant 0 wraps a remembered variant-1 instance of this class inside PhotoArtApp.
 * Variant 1 gets a ChooseYourDesignViewModel from the current ViewModelStoreOwner, using a
 * GenericViewModelFactory whose creator is built from the fragment's CYDPageConfig. It then
 * registers a resume action through OnResumeEffect and hands the view model to
 * LoadingStateContainer, with a FragmentContentDispatcher as content. When composer.A returns
 * false, both stages call composer.k instead of building content.
 */
package com.zalrolix.fpa.pages.fragment;

import android.os.Parcelable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;

import com.zalrolix.fpa.common.PhotoArtAppKt;
import com.zalrolix.fpa.common.view.LoadingStateContainerKt;
import com.zalrolix.fpa.common.view.OnResumeEffectKt;
import com.zalrolix.fpa.pages.activity.CYDPageConfig;
import com.zalrolix.fpa.viewmodel.ChooseYourDesignViewModel;
import com.zalrolix.fpa.viewmodel.factory.GenericViewModelFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ChooseDesignContentLambda implements Function2 {
    /**
     * 0 selects the PhotoArtApp wrapper; any other value selects the inner screen content.
     */
    public final int variant;
    public final ChooseYourDesignFragment fragment;

    public ChooseDesignContentLambda(ChooseYourDesignFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CYDPageConfig pageConfig;
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                int changed = ((Integer) obj2).intValue();
                // For changed = 2 the second argument is false; for changed = 0 or 3 it is true.
                if (((changed & 3) != 2 || !composer.getSkipping())) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2042859152, changed, -1, "com.zalrolix.fpa.pages.fragment.ChooseYourDesignFragment.getFragmentContent.<anonymous> (ChooseYourDesignFragment.kt:57)");
                    }
                    // The inner stage is given the same fragment, so both stages read one
                    // pageConfig.
                    PhotoArtAppKt.PhotoArtApp(null, true, (Function2) ComposableLambdaKt.rememberComposableLambda(1280183891, true, new ChooseDesignContentLambda(this.fragment, 1), composer, 54), composer, 432, 1);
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
                        ComposerKt.traceEventStart(1280183891, changed, -1, "com.zalrolix.fpa.pages.fragment.ChooseYourDesignFragment.getFragmentContent.<anonymous>.<anonymous> (ChooseYourDesignFragment.kt:58)");
                    }
                    Parcelable parcelable = this.fragment.getBundleParams();
                    // Any pageConfig that is not a CYDPageConfig, null included, becomes null
                    // here, and that null is still handed to ViewModelCallback.
                    if (parcelable instanceof CYDPageConfig) {
                        pageConfig = (CYDPageConfig) parcelable;
                    } else {
                        pageConfig = null;
                    }
                    // The creator is rebuilt only when the config differs from the one recorded or
                    // nothing is stored yet; otherwise the remembered creator is reused.
                    boolean configChanged = composer.changedInstance(pageConfig);
                    Object viewModelCreator = composer.rememberedValue();
                    if (configChanged || viewModelCreator == Composer.Companion.getEmpty()) {
                        viewModelCreator = new ViewModelCallback(pageConfig, 0);
                        composer.updateRememberedValue(viewModelCreator);
                    }
                    // A new factory object is made on every pass, but it always wraps the
                    // remembered creator.
                    GenericViewModelFactory genericViewModelFactory = new GenericViewModelFactory((Function0) viewModelCreator);
                    // When no owner is present, the else branch below throws IllegalStateException
                    // instead of creating a view model.
                    ViewModelStoreOwner current = LocalViewModelStoreOwner.INSTANCE.getCurrent(composer, 6);
                    if (current != null) {
                        HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = current instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) current : null;
                        // Owners that don't provide default extras get CreationExtras.Empty.
                        CreationExtras extras = hasDefaultViewModelProviderFactory != null ? hasDefaultViewModelProviderFactory.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
                        // viewModel returns the instance already held in the owner's store when
                        // one exists, so the factory's creator is used only for the first
                        // creation.
                        ChooseYourDesignViewModel chooseYourDesignViewModel = (ChooseYourDesignViewModel) ViewModelKt.viewModel(ChooseYourDesignViewModel.class, current, (String) null, genericViewModelFactory, extras, composer, 0, 0);
                        // The resume action is rebuilt only when a different view model instance
                        // comes back.
                        boolean viewModelChanged = composer.changedInstance(chooseYourDesignViewModel);
                        Object onResume = composer.rememberedValue();
                        if (viewModelChanged || onResume == Composer.Companion.getEmpty()) {
                            onResume = new ViewModelCallback(chooseYourDesignViewModel, 1);
                            composer.updateRememberedValue(onResume);
                        }
                        OnResumeEffectKt.OnResumeEffect(this.fragment, (Function0) onResume, composer, 0);
                        // The container and its content lambda receive the same view model, so
                        // both work on one instance.
                        LoadingStateContainerKt.LoadingStateContainer(chooseYourDesignViewModel, null, null, null, (Function3) ComposableLambdaKt.rememberComposableLambda(2104590488, true, new FragmentContentDispatcher(1, this.fragment, chooseYourDesignViewModel), composer, 54), composer, 24576, 14);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
