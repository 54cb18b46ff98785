/*
 * Supplier used in two unrelated ways, selected by mode. With mode 0 the target must be a
 * SelectPhotoHolderActivity, and a fresh MutableCreationExtras is built from its UCD template and
 * configurations; otherwise the target must be a State holding a List, and the list's size is
 * returned. A target of the wrong type for its mode fails with ClassCastException.
 */
package com.zalrolix.fpa.pages.activity;

import androidx.compose.runtime.State;
import androidx.lifecycle.viewmodel.MutableCreationExtras;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ViewModelExtrasProvider implements Function0 {
    // 0 builds the view model creation extras, anything else returns the list size of a state
    public final int mode;
    public final Object target;

    public ViewModelExtrasProvider(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                {
                    SelectPhotoHolderActivity activity = (SelectPhotoHolderActivity) target;
                    MutableCreationExtras extras = new MutableCreationExtras();
                    extras.set(SelectPhotoHolderActivity.ComposeViewModel.ucdTemplateKey,
                            activity.ucdTemplate);
                    extras.set(SelectPhotoHolderActivity.ComposeViewModel.ucdConfigurationsKey,
                            activity.ucdConfigurations);
                    return extras;
                }
            default:
                {
                    State state = (State) target;
                    // The size is returned boxed as an Integer; for example a state holding three
                    // entries gives 3, and an empty list gives 0.
                    return ((List) state.getValue()).size();
                }
        }
    }
}
