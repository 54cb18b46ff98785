package com.zalrolix.screens.mydeals.upsell.product.pca;

import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * The two ends of the fire-and-forget PCA e-mail request: kind 2 takes the answer, which changes
 * nothing on screen; kind 3 takes a failure, which is only logged.
 */
class PcaEmailConsumer implements Consumer<Object> {
    private final int kind;

    PcaEmailConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (kind == 3 && value instanceof Throwable) {
            LoggerUtil.logException("exception:", (Throwable) value);
        } else {
            LoggerUtil.d("PcaEmail", "email request answered: " + value);
        }
    }
}
