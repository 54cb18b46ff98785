/*
 * Handles the three buttons of the same-design or different-design choice. Each mode fetches the
 * quantity layout from the helper, sends one click event through the layout's ViewConfig callback,
 * and sets the different-design flag. It then reports onQuantitySelected with the current view
 * type and quantity. Mode 1 also resets the helper's view model for a new set of designs and moves
 * it to step 1. Every callback call is skipped while viewConfig is null, and viewConfig is read
 * again before each call.
 */
package com.zalrolix.ucd.view;

import android.view.View;

import com.zalrolix.ucd.fragment.PCDifferentDesignViewModel;

public final class QuantityDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final DifferentDesignHelper helper;

    public QuantityDialogClickListener(DifferentDesignHelper helper, int mode) {
        this.mode = mode;
        this.helper = helper;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                // Mode 0 handles the same-design choice: it reports the click, clears the
                // different-design flag and reports the quantity with false.
                UucdQuantityLayout uucdQuantityLayout = this.helper.getLayout();
                ViewConfig config = uucdQuantityLayout.viewConfig;
                if (config != null) {
                    config.callback.onSameDesignClick();
                }
                // viewConfig is read again rather than reused. If a callback replaces or clears
                // it, the following steps use the current value.
                ViewConfig currentConfig = uucdQuantityLayout.viewConfig;
                if (currentConfig != null) {
                    currentConfig.callback.setDifferentDesign(false);
                }
                ViewConfig latestConfig = uucdQuantityLayout.viewConfig;
                if (latestConfig != null) {
                    UucdQuantityViewCallback uucdQuantityViewCallback = latestConfig.callback;
                    ViewConfig typeConfig = uucdQuantityLayout.viewConfig;
                    ViewType viewType = null;
                    if (typeConfig != null) {
                        viewType = typeConfig.viewType;
                    }
                    if (viewType == null) {
                        // If the config has no viewType, a MinusPlusInputType built with 3 is
                        // reported instead. This means onQuantitySelected never receives a null
                        // type.
                        viewType = new MinusPlusInputType(3);
                    }
                    uucdQuantityViewCallback.onQuantitySelected(viewType, uucdQuantityLayout.getCurrentQuantity(), false);
                    return;
                }
                return;
            }
            // Mode 1 handles the different-design choice and is the only path that passes true to
            // setDifferentDesign and onQuantitySelected.
            case 1: {
                UucdQuantityLayout uucdQuantityLayout = this.helper.getLayout();
                ViewConfig config = uucdQuantityLayout.viewConfig;
                if (config != null) {
                    config.callback.onDifferentDesignClick();
                }
                ViewConfig currentConfig = uucdQuantityLayout.viewConfig;
                if (currentConfig != null) {
                    currentConfig.callback.setDifferentDesign(true);
                }
                ViewConfig latestConfig = uucdQuantityLayout.viewConfig;
                if (latestConfig != null) {
                    UucdQuantityViewCallback uucdQuantityViewCallback = latestConfig.callback;
                    ViewConfig typeConfig = uucdQuantityLayout.viewConfig;
                    ViewType viewType = null;
                    if (typeConfig != null) {
                        viewType = typeConfig.viewType;
                    }
                    if (viewType == null) {
                        viewType = new MinusPlusInputType(3);
                    }
                    uucdQuantityViewCallback.onQuantitySelected(viewType, uucdQuantityLayout.getCurrentQuantity(), true);
                }
                // These view-model steps run even when viewConfig is null. The quantity is read
                // again from the layout, after the callbacks above have run.
                PCDifferentDesignViewModel viewModel = this.helper.viewModel;
                viewModel.setQuantity(this.helper.getLayout().getCurrentQuantity());
                viewModel.resetDesigns();
                // The quantity and the reset must come before the step change, so that observers
                // of currentStep see the new quantity and the cleared designs.
                viewModel.currentStep.setValue(1);
                return;
            }
            // The default mode handles dismissal. It sends onDismissClick and otherwise matches
            // mode 0, including reporting false and not touching the view model.
            default: {
                UucdQuantityLayout uucdQuantityLayout = this.helper.getLayout();
                ViewConfig config = uucdQuantityLayout.viewConfig;
                if (config != null) {
                    config.callback.onDismissClick();
                }
                ViewConfig currentConfig = uucdQuantityLayout.viewConfig;
                if (currentConfig != null) {
                    currentConfig.callback.setDifferentDesign(false);
                }
                ViewConfig latestConfig = uucdQuantityLayout.viewConfig;
                if (latestConfig != null) {
                    UucdQuantityViewCallback uucdQuantityViewCallback = latestConfig.callback;
                    ViewConfig typeConfig = uucdQuantityLayout.viewConfig;
                    ViewType viewType = null;
                    if (typeConfig != null) {
                        viewType = typeConfig.viewType;
                    }
                    if (viewType == null) {
                        viewType = new MinusPlusInputType(3);
                    }
                    uucdQuantityViewCallback.onQuantitySelected(viewType, uucdQuantityLayout.getCurrentQuantity(), false);
                    return;
                }
                return;
            }
        }
    }
}
