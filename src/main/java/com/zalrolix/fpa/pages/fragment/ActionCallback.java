/*
 * Adapts a stored Function0 into a callback that runs it and yields Unit. invoke reads variant and
 * action into locals once, then runs action in whichever case matches. Only cases 1 and 2 check
 * action for null first. Every other case, default included, calls it directly and so throws
 * NullPointerException when action is null.
 */
package com.zalrolix.fpa.pages.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A no-argument wrapper around action. variant picks the branch, and every branch returns Unit.INSTANCE.
 */
public final class ActionCallback implements Function0 {
    /**
     * Chooses the case in invoke. Values outside 0 to 18 reach default, which behaves like the
     * numbered cases.
     */
    public final int variant;
    /**
     * Must be non-null unless variant is 1 or 2, because all other cases call it without a check.
     */
    public final Function0 action;

    public ActionCallback(Function0 action, int variant) {
        this.variant = variant;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        Function0 action = this.action;
        // ActionButtonContent builds this class with variants 8, 11 and 16, all of which call
        // action unguarded.
        switch (variant) {
            case 0:
                {
                    action.invoke();
                    return Unit.INSTANCE;
                }
            case 1:
                // In cases 1 and 2 a null action is simply skipped and Unit is still returned, so
                // a missing handler can be passed as null for these two variants only.
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            case 2:
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            case 3:
                {
                    action.invoke();
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    action.invoke();
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    action.invoke();
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    action.invoke();
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    action.invoke();
                    return Unit.INSTANCE;
                }
            case 8:
                {
                    action.invoke();
                    return Unit.INSTANCE;
                }
            case 9:
                {
                    action.invoke();
                    return Unit.INSTANCE;
                }
            case 10:
                {
                    action.invoke();
                    return Unit.INSTANCE;
                }
            case 11:
                {
                    action.invoke();
                    return Unit.INSTANCE;
                }
            case 12:
                {
                    action.invoke();
                    return Unit.INSTANCE;
                }
            case 13:
                {
                    action.invoke();
                    return Unit.INSTANCE;
                }
            case 14:
                {
                    action.invoke();
                    return Unit.INSTANCE;
                }
            case 15:
                {
                    action.invoke();
                    return Unit.INSTANCE;
                }
            case 16:
                {
                    action.invoke();
                    return Unit.INSTANCE;
                }
            case 17:
                {
                    action.invoke();
                    return Unit.INSTANCE;
                }
            case 18:
                {
                    action.invoke();
                    return Unit.INSTANCE;
                }
            // Any variant not listed, such as 19 or -1, lands here and runs action without a null
            // check.
            default:
                {
                    action.invoke();
                    return Unit.INSTANCE;
                }
        }
    }
}
