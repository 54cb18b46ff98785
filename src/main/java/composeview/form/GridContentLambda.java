/*
 * Emits the body of one of three sheets, SelectElementSheet, RadioGroupSheet or
 * SelectBackgroundSheet, as a four-column lazy grid built from the captured Children. The branches
 * differ only in their trace key and label and in the classId handed to GridItemsBuilder, which
 * supplies the grid's items. Each pass first checks whether it may run, then builds or reuses a
 * GridItemsBuilder through the composer and draws the grid. When a trace is active, the work sits
 * between trace start and end calls.
 */
package composeview.form;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.lazy.grid.GridCells;
import androidx.compose.foundation.lazy.grid.LazyGridDslKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import com.zalrolix.fpa.common.theme.FPAThemeConst;
import com.zalrolix.fpa.common.theme.SizeTheme;
import com.zalrolix.ucd.model.Children;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class GridContentLambda implements Function2 {
    public final int classId;
    public final Children $children;
    public final MutableState $state$delegate;
    public final Function2 $onSelect;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Sentinel compared by identity with the composer's G result in every branch.
        Object empty = Composer.Companion.getEmpty();
        Function2 function2 = this.$onSelect;
        MutableState mutableState2 = this.$state$delegate;
        Children children = this.$children;
        // Cases 0 and 1 return from inside the switch. classId 2 and any other value fall through
        // to the block after it.
        switch (this.classId) {
            case 0: {
                Composer composer3 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                // The low two bits of the flags feed A. With flags 2, (2 & 3) != 2 is false; when
                // A returns false, k runs and the grid is not emitted.
                if (!composer3.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    composer3.skipToGroupEnd();
                }
                else {
                    // Trace start and end must stay paired, so both sit in the same branch behind
                    // the same isTraceInProgress check.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-769775605, intValue2, -1, "com.zalrolix.fpa.composeview.form.SelectElementSheet.<anonymous> (ComposeAddElement.kt:253)");
                    }
                    // Fixed(4) places items four to a row whatever the available width.
                    GridCells.Fixed fixed = new GridCells.Fixed(4);
                    Arrangement arrangement = Arrangement.INSTANCE;
                    SizeTheme sizeTheme = FPAThemeConst.sizeTheme;
                    // Both arrangements are built the same way from sizeTheme.spacing, so the horizontal
                    // and vertical gaps match.
                    Arrangement.HorizontalOrVertical spacing = SheetGridSpacing.spacedBy(sizeTheme);
                    Arrangement.HorizontalOrVertical spacing2 = SheetGridSpacing.spacedBy(sizeTheme);
                    // Bitwise | rather than || makes all three composer checks run on every pass.
                    // With ||, the later checks would be skipped once an earlier one returned
                    // true.
                    boolean $dirty = composer3.changedInstance(children) | composer3.changed(mutableState2) | composer3.changed(function2);
                    Object obj6 = composer3.rememberedValue();
                    // Rebuild the grid content only when an input changed or nothing is remembered yet.
                    if ($dirty || obj6 == empty) {
                        // The builder captures the state, the children and onSelect, so a change
                        // to any of them calls for a new builder.
                        obj6 = new GridItemsBuilder(0, mutableState2, children, function2);
                        composer3.updateRememberedValue(obj6);
                    }
                    LazyGridDslKt.LazyVerticalGrid(fixed, null, null, null, false, spacing2, spacing, null, false, null, (Function1) obj6, composer3, 1769472, 0, 926);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer4 = (Composer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                if (!composer4.shouldExecute((intValue3 & 3) != 2, intValue3 & 1)) {
                    composer4.skipToGroupEnd();
                }
                else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2126009392, intValue3, -1, "com.zalrolix.fpa.composeview.form.RadioGroupSheet.<anonymous> (ComposeRadioGroup.kt:121)");
                    }
                    GridCells.Fixed fixed2 = new GridCells.Fixed(4);
                    Arrangement arrangement2 = Arrangement.INSTANCE;
                    SizeTheme sizeTheme2 = FPAThemeConst.sizeTheme;
                    Arrangement.HorizontalOrVertical spacing3 = SheetGridSpacing.spacedBy(sizeTheme2);
                    Arrangement.HorizontalOrVertical spacing4 = SheetGridSpacing.spacedBy(sizeTheme2);
                    boolean $dirty3 = composer4.changedInstance(children) | composer4.changed(mutableState2) | composer4.changed(function2);
                    Object obj7 = composer4.rememberedValue();
                    if ($dirty3 || obj7 == empty) {
                        // Same steps as case 0; only the trace key and the builder's classId of 1
                        // differ.
                        obj7 = new GridItemsBuilder(1, mutableState2, children, function2);
                        composer4.updateRememberedValue(obj7);
                    }
                    LazyGridDslKt.LazyVerticalGrid(fixed2, null, null, null, false, spacing4, spacing3, null, false, null, (Function1) obj7, composer4, 1769472, 0, 926);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
        }
        Composer composer5 = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        if (!composer5.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            composer5.skipToGroupEnd();
        }
        else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-457457212, intValue, -1, "com.zalrolix.fpa.composeview.form.SelectBackgroundSheet.<anonymous> (ComposeSelectBackground.kt:99)");
            }
            GridCells.Fixed fixed3 = new GridCells.Fixed(4);
            Arrangement arrangement3 = Arrangement.INSTANCE;
            SizeTheme sizeTheme3 = FPAThemeConst.sizeTheme;
            Arrangement.HorizontalOrVertical spacing5 = SheetGridSpacing.spacedBy(sizeTheme3);
            Arrangement.HorizontalOrVertical spacing6 = SheetGridSpacing.spacedBy(sizeTheme3);
            boolean $dirty4 = composer5.changedInstance(children) | composer5.changed(mutableState2) | composer5.changed(function2);
            Object obj8 = composer5.rememberedValue();
            if ($dirty4 || obj8 == empty) {
                // The builder always gets classId 2 here, so a GridContentLambda built with
                // classId 5 still creates builder 2.
                obj8 = new GridItemsBuilder(2, mutableState2, children, function2);
                composer5.updateRememberedValue(obj8);
            }
            LazyGridDslKt.LazyVerticalGrid(fixed3, null, null, null, false, spacing6, spacing5, null, false, null, (Function1) obj8, composer5, 1769472, 0, 926);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * The argument order is classId, state, children, onSelect, which differs from the field
     * order.
     */
    public GridContentLambda(int i, MutableState mutableState, Children children, Function2 function2) {
        this.classId = i;
        this.$children = children;
        this.$state$delegate = mutableState;
        this.$onSelect = function2;
    }
}
