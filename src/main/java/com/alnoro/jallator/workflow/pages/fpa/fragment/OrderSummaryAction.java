/*
 * Runs one OrderSummaryViewModel operation chosen by kind: kinds 0 and 2 clear the error, kind 1
 * fetches initial data, and any other kind sets the busy flow to true.
 */
package com.alnoro.jallator.workflow.pages.fpa.fragment;

import com.alnoro.jallator.workflow.pages.fpa.vm.OrderSummaryViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OrderSummaryAction implements Function0 {
    public final int kind;
    public final OrderSummaryViewModel viewModel;

    public OrderSummaryAction(OrderSummaryViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // Kind 0 is the click handler of the OK button in OrderSummaryContent, and kind 1 is the
        // on-resume handler in OrderSummaryDialogContent.
        switch (this.kind) {
            default: {
                this.viewModel.isBusyFlow().setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 2: {
                this.viewModel.clearError();
                return Unit.INSTANCE;
            }
            case 1: {
                this.viewModel.fetchInitialData();
                return Unit.INSTANCE;
            }
            case 0: 
        }
        this.viewModel.clearError();
        return Unit.INSTANCE;
    }
}
