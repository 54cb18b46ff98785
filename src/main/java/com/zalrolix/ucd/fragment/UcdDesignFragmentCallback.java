/*
 * Acts as a no-argument Kotlin callback for a UCDDesignFragment; actionId picks what it does, and
 * every branch returns Unit. Ids 0 and 2 forward to the host activity's back handling when the
 * activity implements IBackPressable, and id 1 only logs. Any other id rebuilds the design's
 * scale, configurations, templates and selection from the fragment's view model.
 */
package com.zalrolix.ucd.fragment;

import androidx.fragment.app.FragmentActivity;

import com.alnoro.wrenda.commonlibrary.base.IBackPressable;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.zalrolix.ucd.model.UCDFullData;
import com.zalrolix.ucd.model.UCDSubTemplate;
import com.zalrolix.ucd.view.UCDDesignView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UcdDesignFragmentCallback implements Function0 {
    public final int actionId;
    public final UCDDesignFragment fragment;

    public UcdDesignFragmentCallback(UCDDesignFragment designFragment, int actionId) {
        this.actionId = actionId;
        this.fragment = designFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 0: {
                FragmentActivity activity = this.fragment.getActivity();
                IBackPressable backPressable = activity instanceof IBackPressable ? (IBackPressable) activity : null;
                // Returns without navigating when the activity is absent or lacks IBackPressable.
                if (backPressable == null) {
                    return Unit.INSTANCE;
                }
                backPressable.onBackPressedV2();
                return Unit.INSTANCE;
            }
            case 1:
                Log.d(this.fragment.logTag, "initUUCDUploadObserver onCancelClick");
                return Unit.INSTANCE;
            case 2: {
                FragmentActivity activity = this.fragment.getActivity();
                IBackPressable backPressable = activity instanceof IBackPressable ? (IBackPressable) activity : null;
                if (backPressable == null) {
                    return Unit.INSTANCE;
                }
                backPressable.onBackPressedV2();
                return Unit.INSTANCE;
            }
            default:
                // Runs in a fixed sequence. The scale is recomputed and applied before the design
                // view redraws. Configurations are reapplied and templates refreshed, and only
                // then is the current sub-template read back and reselected, so the selection uses
                // the refreshed view-model state.
                this.fragment.updateDesignScale();
                UCDDesignView designView = this.fragment.getDesignView();
                if (designView != null) {
                    designView.invalidate();
                }
                // fullData may hold no value yet; in that case null configurations are passed
                // along with the true flag.
                UCDFullData value = (UCDFullData) this.fragment.getViewModel().getFullData().getValue();
                this.fragment.updateEditViewVisibility(value != null ? value.getUcdConfigurations() : null, true);
                this.fragment.getViewModel().refreshTemplates();
                UCDSubTemplate subTemplate = this.fragment.getViewModel().getCurrentSubTemplate();
                // The view model's current page is reselected: its arrows and edit menu are
                // rebuilt. With no current sub-template nothing is reselected.
                if (subTemplate != null && subTemplate.getId() != null) {
                    this.fragment.updateSwipeArrows(subTemplate.getId());
                    this.fragment.updateEditMenu();
                }
                return Unit.INSTANCE;
        }
    }
}
