/*
 * Packs thirty unrelated zero-argument actions into one Function0 and picks the one to run from
 * classId on every invoke. Most cases return a constant or a freshly built object: Unit, fixed
 * event-name strings, a boxed IntOffset, a SolidColor or a new SnapshotStateObserver. Several
 * cases return null, some throw, and the rest forward to a static no-argument call elsewhere. The
 * only instance state is the final classId, so calls can repeat in any order with the same
 * outcome.
 */
package unnamed;

import androidx.compose.animation.core.TransitionKt;
import androidx.compose.foundation.content.internal.ReceiveContentConfigurationKt;
import androidx.compose.foundation.text.AutofillHighlightKt;
import androidx.compose.foundation.text.AutofillHighlight_androidKt;
import androidx.compose.foundation.text.BasicText_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuProviderKt;
import androidx.compose.foundation.text.handwriting.HandwritingDetectorNode;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.retain.ForgetfulRetainedValuesStore;
import androidx.compose.runtime.retain.LocalRetainedValuesStoreKt;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.runtime.snapshots.SnapshotStateObserver;
import androidx.compose.runtime.tooling.CompositionErrorContextKt;
import androidx.compose.runtime.tooling.InspectionTablesKt;
import androidx.compose.ui.graphics.SolidColor;
import androidx.compose.ui.modifier.ProvidableModifierLocal;
import androidx.compose.ui.unit.IntOffset;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.compose.LocalLifecycleOwnerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NoOpTextClickHandler implements Function0 {
    // Selects which of the grouped factory lambdas this instance runs.
    public final int classId;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0: {
                return Unit.INSTANCE;
            }
            case 1: {
                // Reaching this case always ends in an IllegalStateException with that message, so
                // the caller never gets a value back.
                ProvidableCompositionLocal providableCompositionLocal = HangingOptionsViewModelKt.a;
                throw new IllegalStateException("ExtraOptionsViewModel not provided");
            }
            case 2: {
                // Cases 2 to 9 forward to static no-argument methods and return whatever those
                // methods give back.
                return com.braze.requests.framework.d.a();
            }
            case 3: {
                return com.braze.requests.framework.d.b();
            }
            case 4: {
                return com.braze.requests.framework.d.c();
            }
            case 5: {
                return com.braze.requests.framework.g.h();
            }
            case 6: {
                return com.braze.requests.framework.g.b();
            }
            case 7: {
                return com.braze.requests.framework.g.e();
            }
            case 8: {
                return com.braze.requests.framework.g.f();
            }
            case 9: {
                return com.braze.requests.framework.g.j();
            }
            case 10: {
                DrawBehindLambda drawBehindLambda = TransitionKt.a;
                // The observer is built around a DrawBehindLambda with classId 11. Its h field is
                // filled from its own d before the return, so the caller receives it with that
                // assignment already done.
                SnapshotStateObserver snapshotStateObserver = new SnapshotStateObserver(new DrawBehindLambda(11));
                snapshotStateObserver.h = Snapshot.Companion.d(snapshotStateObserver.d);
                return snapshotStateObserver;
            }
            case 11: {
                ProvidableModifierLocal providableModifierLocal = ReceiveContentConfigurationKt.a;
                // Cases 11, 13, 16, 26 and 27 all return null.
                return null;
            }
            case 12: {
                ProvidableCompositionLocal providableCompositionLocal2 = AutofillHighlightKt.a;
                // A new SolidColor wraps the platform autofill highlight color on each call, so
                // two calls never return the same instance.
                return new SolidColor(AutofillHighlight_androidKt.autofillHighlightColor());
            }
            case 13: {
                ProvidableCompositionLocal providableCompositionLocal3 = BasicText_androidKt.a;
                return null;
            }
            case 14: {
                // invoke must return an Object, so the IntOffset value class is boxed here. Cases
                // 14 and 15 both return offsets built from IntOffset.c.
                return IntOffset.box_impl(IntOffset.c);
            }
            case 15: {
                return IntOffset.box_impl(IntOffset.c);
            }
            case 16: {
                ProvidableCompositionLocal providableCompositionLocal4 = TextContextMenuProviderKt.a;
                return null;
            }
            case 17: {
                throw null;
            }
            case 18: {
                // Cases 18 to 22 return fixed event-name strings.
                return "Mouse.onExtendDrag";
            }
            case 19: {
                return "Mouse.onExtend";
            }
            case 20: {
                return "Mouse.onDragDone";
            }
            case 21: {
                return "Mouse.onStart";
            }
            case 22: {
                return "Touch.onDragStop";
            }
            case 23: {
                throw null;
            }
            case 24: {
                throw null;
            }
            case 25: {
                ProvidableCompositionLocal providableCompositionLocal5 = LocalRetainedValuesStoreKt.a;
                // Returns the shared static ForgetfulRetainedValuesStore.a instead of creating a
                // store.
                return ForgetfulRetainedValuesStore.a;
            }
            case 26: {
                ProvidableCompositionLocal providableCompositionLocal6 = CompositionErrorContextKt.a;
                return null;
            }
            case 27: {
                ProvidableCompositionLocal providableCompositionLocal7 = InspectionTablesKt.a;
                return null;
            }
            case 28: {
                return ViewModelLazy.a();
            }
            default: {
                // Reached for 29 and for every other value outside 0 to 28, including negatives.
                return LocalLifecycleOwnerKt.a();
            }
        }
    }

    public NoOpTextClickHandler(int i) {
        this.classId = i;
    }

    public NoOpTextClickHandler(HandwritingDetectorNode handwritingDetectorNode) {
        // The node argument is not kept, and an instance built this way always runs case 17.
        this.classId = 17;
    }
}
