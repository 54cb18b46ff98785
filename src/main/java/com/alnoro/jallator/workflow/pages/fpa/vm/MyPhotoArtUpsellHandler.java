/*
 * Handles the result of a photo-art template edit by opening the upsell screen. It is a
 * two-argument callback: it takes an edit-template response and an upsell source, hides the view
 * model's loading state, marks the shared upsell manager to show its upsell with that source, and
 * shows it over the activity it holds.
 */
package com.alnoro.jallator.workflow.pages.fpa.vm;

import android.app.Activity;

import com.zalrolix.MyDealsSDKManager;
import com.zalrolix.fpa.model.EditTemplateResponse;
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MyPhotoArtUpsellHandler implements Function2 {

    public final MyPhotoArtViewModel viewModel;
    public final Activity activity;

    public MyPhotoArtUpsellHandler(MyPhotoArtViewModel myPhotoArtViewModel, Activity activity) {
        this.viewModel = myPhotoArtViewModel;
        this.activity = activity;
    }


    @Override
    public final Object invoke(Object responseObject, Object upsellFromObject) {
        // The arguments come in untyped because of Function2, so passing any other types throws
        // ClassCastException here.
        EditTemplateResponse response = (EditTemplateResponse) responseObject;
        MDUpsellFrom upsellFrom = (MDUpsellFrom) upsellFromObject;
        this.viewModel.hideLoading();

        response.getMdData();
        MyDealsSDKManager.getInstance();
        MDUpsellManager.getInstance().setShowUpsell(true);
        MDUpsellManager manager = MDUpsellManager.getInstance();
        // The source is set on the shared manager before showUpsell, so the screen opens with this
        // caller's source.
        manager.setUpsellFrom(upsellFrom);

        manager.showUpsell(activity,false,false,false,false);

        // A Kotlin Function2 must return a value, so Unit stands in for no result.
        return Unit.INSTANCE;
    }
}
