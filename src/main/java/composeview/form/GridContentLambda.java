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
    public final Children children;
    public final MutableState state;
    public final Function2 onSelect;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Sentinel compared by identity with the composer's G result in every branch.
        Object empty = Composer.Companion.getEmpty();
        // Cases 0 and 1 return from inside the switch. classId 2 and any other value fall through
        // to the block after it.
        switch (this.classId) {
            case 0: {
                Composer composer = (Composer) obj;
                int flags = ((Integer) obj2).intValue();
                // The low two bits of the flags feed A. With flags 2, (2 & 3) != 2 is false; when
                // A returns false, k runs and the grid is not emitted.
                if (!composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    composer.skipToGroupEnd();
                }
                else {
                    // Trace start and end must stay paired, so both sit in the same branch behind
                    // the same isTraceInProgress check.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-769775605, flags, -1, "com.zalrolix.fpa.composeview.form.SelectElementSheet.<anonymous> (ComposeAddElement.kt:253)");
                    }
                    // Fixed(4) places items four to a row whatever the available width.
                    GridCells.Fixed columns = new GridCells.Fixed(4);
                    Arrangement arrangement = Arrangement.INSTANCE;
                    SizeTheme sizeTheme = FPAThemeConst.sizeTheme;
                    // Both arrangements are built the same way from sizeTheme.spacing, so the horizontal
                    // and vertical gaps match.
                    Arrangement.HorizontalOrVertical horizontalSpacing = SheetGridSpacing.spacedBy(sizeTheme);
                    Arrangement.HorizontalOrVertical verticalSpacing = SheetGridSpacing.spacedBy(sizeTheme);
                    // Bitwise | rather than || makes all three composer checks run on every pass.
                    // With ||, the later checks would be skipped once an earlier one returned
                    // true.
                    boolean dirty = composer.changedInstance(this.children) | composer.changed(this.state) | composer.changed(this.onSelect);
                    Object gridContent = composer.rememberedValue();
                    // Rebuild the grid content only when an input changed or nothing is remembered yet.
                    if (dirty || gridContent == empty) {
                        // The builder captures the state, the children and onSelect, so a change
                        // to any of them calls for a new builder.
                        gridContent = new GridItemsBuilder(0, this.state, this.children, this.onSelect);
                        composer.updateRememberedValue(gridContent);
                    }
                    LazyGridDslKt.LazyVerticalGrid(columns, null, null, null, false, verticalSpacing, horizontalSpacing, null, false, null, (Function1) gridContent, composer, 1769472, 0, 926);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) obj;
                int flags = ((Integer) obj2).intValue();
                if (!composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    composer.skipToGroupEnd();
                }
                else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2126009392, flags, -1, "com.zalrolix.fpa.composeview.form.RadioGroupSheet.<anonymous> (ComposeRadioGroup.kt:121)");
                    }
                    GridCells.Fixed columns = new GridCells.Fixed(4);
                    Arrangement arrangement = Arrangement.INSTANCE;
                    SizeTheme sizeTheme = FPAThemeConst.sizeTheme;
                    Arrangement.HorizontalOrVertical horizontalSpacing = SheetGridSpacing.spacedBy(sizeTheme);
                    Arrangement.HorizontalOrVertical verticalSpacing = SheetGridSpacing.spacedBy(sizeTheme);
                    boolean dirty = composer.changedInstance(this.children) | composer.changed(this.state) | composer.changed(this.onSelect);
                    Object gridContent = composer.rememberedValue();
                    if (dirty || gridContent == empty) {
                        // Same steps as case 0; only the trace key and the builder's classId of 1
                        // differ.
                        gridContent = new GridItemsBuilder(1, this.state, this.children, this.onSelect);
                        composer.updateRememberedValue(gridContent);
                    }
                    LazyGridDslKt.LazyVerticalGrid(columns, null, null, null, false, verticalSpacing, horizontalSpacing, null, false, null, (Function1) gridContent, composer, 1769472, 0, 926);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
        }
        Composer composer = (Composer) obj;
        int flags = ((Integer) obj2).intValue();
        if (!composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            composer.skipToGroupEnd();
        }
        else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-457457212, flags, -1, "com.zalrolix.fpa.composeview.form.SelectBackgroundSheet.<anonymous> (ComposeSelectBackground.kt:99)");
            }
            GridCells.Fixed columns = new GridCells.Fixed(4);
            Arrangement arrangement = Arrangement.INSTANCE;
            SizeTheme sizeTheme = FPAThemeConst.sizeTheme;
            Arrangement.HorizontalOrVertical horizontalSpacing = SheetGridSpacing.spacedBy(sizeTheme);
            Arrangement.HorizontalOrVertical verticalSpacing = SheetGridSpacing.spacedBy(sizeTheme);
            boolean dirty = composer.changedInstance(this.children) | composer.changed(this.state) | composer.changed(this.onSelect);
            Object gridContent = composer.rememberedValue();
            if (dirty || gridContent == empty) {
                // The builder always gets classId 2 here, so a GridContentLambda built with
                // classId 5 still creates builder 2.
                gridContent = new GridItemsBuilder(2, this.state, this.children, this.onSelect);
                composer.updateRememberedValue(gridContent);
            }
            LazyGridDslKt.LazyVerticalGrid(columns, null, null, null, false, verticalSpacing, horizontalSpacing, null, false, null, (Function1) gridContent, composer, 1769472, 0, 926);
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
    public GridContentLambda(int classId, MutableState state, Children children, Function2 onSelect) {
        this.classId = classId;
        this.children = children;
        this.state = state;
        this.onSelect = onSelect;
    }
}
