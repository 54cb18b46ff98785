/*
 * Click listener for a seek bar's step buttons. classId 0 runs the decrease action and any other
 * id runs the increase action, each passed through a debounce of 200.
 */
package com.zalrolix.ucd.view;

import android.view.View;

import com.alnoro.wrenda.commonlibrary.tools.ui.DebounceUtilKt;

public final class SeekBarDebounceClickListener implements View.OnClickListener {
    // Selects which seek bar action is debounced
    public final int classId;
    public final UCDSeekBar seekBar;

    public SeekBarDebounceClickListener(UCDSeekBar seekBar, int classId) {
        this.classId = classId;
        this.seekBar = seekBar;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                // The action is fetched from the seek bar on each click, so it reflects whatever
                // the getter returns at that moment.
                DebounceUtilKt.debounce(200L, this.seekBar.getDecreaseAction());
                return;
            default:
                DebounceUtilKt.debounce(200L, this.seekBar.getIncreaseAction());
                return;
        }
    }
}
