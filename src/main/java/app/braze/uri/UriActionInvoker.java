/*
 * Defers one static call on the stored UriAction. Kind 0 selects k, kind 1 selects e, and any
 * other kind, negatives included, selects c; each invoke calls again and returns its result.
 */
package app.braze.uri;

import com.braze.ui.actions.UriAction;

import kotlin.jvm.functions.Function0;

public final class UriActionInvoker implements Function0 {
    public final UriAction action;
    public final int kind;

    public UriActionInvoker(UriAction action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return UriAction.k(this.action);
            case 1:
                return UriAction.e(this.action);
            default:
                return UriAction.c(this.action);
        }
    }
}
