package com.zalrolix.ucd.view;

import android.view.View;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.model.APP_NAME;

import kotlin.jvm.functions.Function1;

/**
 * Click listener for the two buttons of the color window. Both branches always dismiss it.
 */
public final class ColorSelectClickListener implements View.OnClickListener {
    // Selects which color window button this listener serves
    public final int classId;
    public final ColorSelectWindow window;

    public ColorSelectClickListener(ColorSelectWindow colorSelectWindow, int classId) {
        this.classId = classId;
        this.window = colorSelectWindow;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                ColorItem selectedColor = this.window.selectedColor;
                // With no selected color nothing is reported. onColorSelected takes precedence;
                // onColorSelect is used only when it is null.
                if (selectedColor != null) {
                    Function1 onColorSelected = this.window.onColorSelected;
                    if (onColorSelected != null) {
                        onColorSelected.invoke(selectedColor);
                    } else {
                        this.window.getOnColorSelect().invoke(selectedColor);
                    }
                }
                this.window.dismiss();
                return;
            default:
                ColorItem confirmedColor = this.window.confirmedColor;
                if (confirmedColor != null) {
                    // When the app is APP_NAME.PhotoArt, onColorSelect is skipped on confirm.
                    // Other apps get it before onColorConfirmed.
                    if (AppInfo.getAppName() != APP_NAME.PhotoArt) {
                        this.window.getOnColorSelect().invoke(confirmedColor);
                    }
                    Function1 onColorConfirmed = this.window.onColorConfirmed;
                    if (onColorConfirmed != null) {
                        onColorConfirmed.invoke(confirmedColor);
                    }
                }
                this.window.dismiss();
                return;
        }
    }
}
