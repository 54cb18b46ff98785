/*
 * Function0 that returns SelectPhotoHolderActivity.ComposeViewModel.KEY on every call and holds no
 * state of its own.
 */
package com.zalrolix.fpa.pages.activity;

import kotlin.jvm.functions.Function0;

public final class ComposeViewModelKeyGetter implements Function0 {
    @Override
    public final Object invoke() {
        return SelectPhotoHolderActivity.ComposeViewModel.KEY;
    }
}
