package com.zalrolix.ucd.view;

import android.view.View;

import com.alnoro.wrenda.commonlibrary.tools.ui.DebounceUtilKt;

/**
 * Click listener for two seek bar actions. classId 0 runs the first, any other value the second,
 * and both use the same 200 debounce interval.
 */
public final class SeekBarDebounceClickListener implements View.OnClickListener {
    // Selects which seek bar action is debounced
    public final int classId;
    public final UCDSeekBar seekBar;

    public SeekBarDebounceClickListener(UCDSeekBar uCDSeekBar, int classId) {
        this.classId = classId;
        this.seekBar = uCDSeekBar;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.classId;
        UCDSeekBar uCDSeekBar = this.seekBar;
        switch (i) {
            case 0:
                int i2 = UCDSeekBar.SEEK_FLAG;
                DebounceUtilKt.debounce(200L, uCDSeekBar.getDecreaseAction());
                return;
            default:
                int i3 = UCDSeekBar.SEEK_FLAG;
                DebounceUtilKt.debounce(200L, uCDSeekBar.getIncreaseAction());
                return;
        }
    }
}
