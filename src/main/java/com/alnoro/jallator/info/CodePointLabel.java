package com.alnoro.jallator.info;

import com.zalrolix.fpa.api.FPAAddressInvalidException;

import kotlin.jvm.functions.Function1;

/**
 * One-argument function of the order summary; kind 7 is the shouldShowError test the summary
 * gives its LoadingStateContainer: an invalid-address error is shown by the summary's own error
 * dialog (the one with the select-address button), any other error by the container's default
 * dialog.
 */
public final class CodePointLabel implements Function1 {
    public final int kind;

    public CodePointLabel(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        return value instanceof FPAAddressInvalidException;
    }
}
