package com.alnoro.jallator.workflow.pages.fpa.fragment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.alnoro.jallator.workflow.pages.fpa.vm.OrderSummaryViewModel;
import com.zalrolix.fpa.model.ShoppingCartResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * The two slots OrderSummaryDialogContent gives LoadingStateContainer. Kind 1 is the error
 * content (first = the view model): the error dialog of the summary, whose confirm button clears
 * the error (OrderSummaryContent kind 1), whose dismiss button opens the address selection
 * (OrderSummaryDialogContent kind 0) and whose text is the error's message (OrderSummaryContent
 * kind 2). Kind 2 is the loaded content (first = the cart response of that pass): the summary
 * page, whose clicks go to OrderSummaryPaymentAction.
 */
public final class OrderSummaryStateContent implements Function3 {
    public final int kind;
    public final Object first;
    public final OrderSummaryFragment fragment;

    public OrderSummaryStateContent(int kind, Object first, OrderSummaryFragment fragment) {
        this.kind = kind;
        this.first = first;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value, Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        Object empty = Composer.Companion.getEmpty();
        OrderSummaryFragment fragment = this.fragment;
        switch (this.kind) {
            case 1: {
                Throwable error = (Throwable) value;
                OrderSummaryViewModel viewModel = (OrderSummaryViewModel) this.first;
                Object onDismiss = composer.rememberedValue();
                // Like the address dialog, the dismiss request captures nothing and does nothing:
                // the dialog goes only through its buttons, which clear the error.
                if (onDismiss == empty) {
                    onDismiss = (Function0) () -> Unit.INSTANCE;
                    composer.updateRememberedValue(onDismiss);
                }
                ComposableLambda confirmButton = ComposableLambdaKt.rememberComposableLambda(156198311, true, new OrderSummaryContent(viewModel, 1), composer, 54);
                ComposableLambda dismissButton = ComposableLambdaKt.rememberComposableLambda(1634744105, true, new OrderSummaryDialogContent(fragment, viewModel, 0), composer, 54);
                ComposableLambda text = ComposableLambdaKt.rememberComposableLambda(1705079148, true, new OrderSummaryContent(error, 2), composer, 54);
                OrderSummaryComposeCalls.SummaryAlertDialog((Function0) onDismiss, (Function2) confirmButton, (Function2) dismissButton, (Function2) ComposableSingletonsOrderSummaryFragment.contentFive112, (Function2) text, OrderSummaryComposeCalls.roundedCornerShapeDp(5), composer, 0);
                return Unit.INSTANCE;
            }
            default: {
                ShoppingCartResponse cart = (ShoppingCartResponse) this.first;
                // The click handler is rebuilt when the cart or the fragment changes.
                boolean anyChanged = composer.changedInstance(cart) | composer.changedInstance(fragment);
                Object onClick = composer.rememberedValue();
                if (anyChanged || onClick == empty) {
                    onClick = new OrderSummaryPaymentAction(cart, fragment);
                    composer.updateRememberedValue(onClick);
                }
                // The page takes its view model from the composition (its default argument).
                OrderSummaryFragmentKt.OrderSummaryPage((kotlin.jvm.functions.Function1) onClick, null, composer, 0, 2);
                return Unit.INSTANCE;
            }
        }
    }
}
