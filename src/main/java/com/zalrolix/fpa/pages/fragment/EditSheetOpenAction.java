/*
 * Opens the edit bottom sheet on a chosen panel. Every kind sets the sheet state to
 * SheetValue.Expanded and then writes one EditSelectType into the second state. Both MutableState
 * objects come from the caller; this class only writes them.
 */
package com.zalrolix.fpa.pages.fragment;

import androidx.compose.material3.SheetValue;
import androidx.compose.runtime.MutableState;

import com.alnoro.wrenda.commonlibrary.repository.TrackRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EditSheetOpenAction implements Function0 {
    public final int kind;
    public final MutableState sheetState;
    public final MutableState selectTypeState;

    public EditSheetOpenAction(MutableState sheetState, MutableState selectTypeState, int kind) {
        this.kind = kind;
        this.sheetState = sheetState;
        this.selectTypeState = selectTypeState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kind mapping: 0 is Orientation, 1 is Size, 2 is ColorSelect, 3 is RasterSelect, and
        // every other value is WallArtOption.
        switch (this.kind) {
            case 0:
                // The expanded state is set before the panel type, so both writes land in the same
                // invoke call.
                this.sheetState.setValue(SheetValue.Expanded);
                this.selectTypeState.setValue(EditSelectType.Orientation);
                return Unit.INSTANCE;
            case 1:
                this.sheetState.setValue(SheetValue.Expanded);
                this.selectTypeState.setValue(EditSelectType.Size);
                return Unit.INSTANCE;
            case 2:
                this.sheetState.setValue(SheetValue.Expanded);
                this.selectTypeState.setValue(EditSelectType.Color);
                return Unit.INSTANCE;
            case 3:
                this.sheetState.setValue(SheetValue.Expanded);
                this.selectTypeState.setValue(EditSelectType.Raster);
                return Unit.INSTANCE;
            default:
                // Only the wall-art branch logs an event. It sends "wall_art_options_view" with
                // null extra data before either state is changed.
                TrackRepository.getInstance().trackEvent("wall_art_options_view", null);
                this.sheetState.setValue(SheetValue.Expanded);
                this.selectTypeState.setValue(EditSelectType.WallArt);
                return Unit.INSTANCE;
        }
    }
}
