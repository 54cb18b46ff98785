/*
 * Records a test failure's trimmed stack trace into the printer's bundle c, after first setting
 * the printer's d field. Mode 0 also stores a readable error message under "stream", while other
 * modes store only the "stack" entry.
 */
package androidx.test.internal.runner.listener;

import androidx.test.services.events.internal.StackTrimmer;

import org.junit.runner.notification.Failure;

public final class a_2 implements Runnable {
    public final InstrumentationResultPrinter b;
    public final Failure c;
    public final int a;

    public /* synthetic */ a_2(InstrumentationResultPrinter instrumentationResultPrinter, Failure failure, int mode) {
        this.a = mode;
        this.b = instrumentationResultPrinter;
        this.c = failure;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                Failure failure = this.c;
                InstrumentationResultPrinter instrumentationResultPrinter = this.b;
                // Mode 0 writes -2 here, and the default branch writes -4.
                instrumentationResultPrinter.d = -2;
                String trimmedStackTrace = StackTrimmer.getTrimmedStackTrace(failure);
                instrumentationResultPrinter.c.putString("stack", trimmedStackTrace);
                // The message is built from failure.a.b and the same trimmed trace computed once
                // above.
                instrumentationResultPrinter.c.putString("stream", androidx.appcompat.view.menu.a_2.p("\nError in ", failure.a.b, ":\n", trimmedStackTrace));
                return;
            default:
                this.b.d = -4;
                this.b.c.putString("stack", StackTrimmer.getTrimmedStackTrace(this.c));
                return;
        }
    }
}
