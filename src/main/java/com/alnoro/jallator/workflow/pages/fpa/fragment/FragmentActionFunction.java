/*
 * Runs a no-argument action chosen by kind: kind 0 treats target as a MyPhotoArtFragment and
 * restarts its view model, and any other kind invokes target as a Function0.
 */
package com.alnoro.jallator.workflow.pages.fpa.fragment;

import com.alnoro.jallator.workflow.pages.fpa.vm.MyPhotoArtViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FragmentActionFunction implements Function0<Unit> {
    public final int kind;
    public final Object target;

    public FragmentActionFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            default: {
                ((Function0)this.target).invoke();
                return Unit.INSTANCE;
            }
            case 0: 
        }
        // The view model is reset first and only then asked for its initial data.
        MyPhotoArtViewModel viewModel = ((MyPhotoArtFragment)this.target).getViewModel();
        viewModel.reset();
        viewModel.fetchInitialData();
        return Unit.INSTANCE;
    }
}
