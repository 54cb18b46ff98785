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
                ColorSelectWindow colorSelectWindow = this.window;
                ColorItem colorItem = colorSelectWindow.selectedColor;
                // With no selected color nothing is reported. onColorSelected takes precedence;
                // onColorSelect is used only when it is null.
                if (colorItem != null) {
                    Function1 function12 = colorSelectWindow.onColorSelected;
                    if (function12 != null) {
                        function12.invoke(colorItem);
                    } else {
                        colorSelectWindow.getOnColorSelect().invoke(colorItem);
                    }
                }
                colorSelectWindow.dismiss();
                return;
            default:
                ColorSelectWindow colorSelectWindow2 = this.window;
                ColorItem colorItem2 = colorSelectWindow2.confirmedColor;
                if (colorItem2 != null) {
                    // When the app is APP_NAME.PhotoArt, onColorSelect is skipped on confirm.
                    // Other apps get it before onColorConfirmed.
                    if (AppInfo.getAppName() != APP_NAME.PhotoArt) {
                        colorSelectWindow2.getOnColorSelect().invoke(colorItem2);
                    }
                    Function1 function13 = colorSelectWindow2.onColorConfirmed;
                    if (function13 != null) {
                        function13.invoke(colorItem2);
                    }
                }
                colorSelectWindow2.dismiss();
                return;
        }
    }
}
