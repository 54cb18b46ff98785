/*
 * Reports a failure to an OnSlazzerListener when run, turning the kind it was built with into an
 * error code.
 */
package com.zalrolix.fplib.workflow.slazzer;

public final class ErrorReportRunnable implements Runnable {

    public final int errorKind;
    public final SlazzerApiHelper.OnSlazzerListener listener;

    public ErrorReportRunnable(SlazzerApiHelper.OnSlazzerListener listener, int errorKind) {
        this.errorKind = errorKind;
        this.listener = listener;
    }

    @Override
    public final void run() {
        int errorCode;
        // Kind 0 becomes error 5 and any other kind becomes error 3; notifyFailure passes kind 1,
        // so it yields 3.
        switch (this.errorKind) {
            case 0:
                errorCode = 5;
                this.listener.onError(errorCode);
                break;
            default:
                errorCode = 3;
                this.listener.onError(errorCode);
        }
    }
}
