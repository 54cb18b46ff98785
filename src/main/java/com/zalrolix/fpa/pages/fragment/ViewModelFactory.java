/*
 * Holds three related behaviours for the upgrades fragment, chosen by kind. Kind 0 returns a
 * GenericViewModelFactory whose creator is a kind-1 instance, so UpgradesViewModel is built only
 * when the factory calls it. Kind 1 builds that view model from the fragment's page config. Any
 * other kind reloads data on the view model the fragment already holds.
 */
package com.zalrolix.fpa.pages.fragment;

import com.zalrolix.fpa.pages.activity.UpgradesPageConfig;
import com.zalrolix.fpa.viewmodel.UpgradesViewModel;
import com.zalrolix.fpa.viewmodel.factory.GenericViewModelFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewModelFactory implements Function0 {
    public final int kind;
    public final UpgradesFragment fragment;

    public ViewModelFactory(UpgradesFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kind 1 is not run here. It is wrapped so that the factory can call it later.
                ViewModelFactory viewModelFactory = new ViewModelFactory(this.fragment, 1);
                GenericViewModelFactory<UpgradesViewModel> genericViewModelFactory = new GenericViewModelFactory<>(viewModelFactory);
                return genericViewModelFactory;
            case 1:
                UpgradesPageConfig pageConfig = this.fragment.getPageConfig();
                // A missing page config and a null id both end up as the empty string, so
                // UpgradesViewModel always gets a non-null id.
                String pageId = pageConfig != null ? pageConfig.id : null;
                if (pageId == null) {
                    pageId = "";
                }
                return new UpgradesViewModel(pageId);
            default:
                this.fragment.getViewModel().loadData();
                return Unit.INSTANCE;
        }
    }
}
