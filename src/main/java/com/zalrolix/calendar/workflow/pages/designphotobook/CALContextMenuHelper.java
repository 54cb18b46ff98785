package com.zalrolix.calendar.workflow.pages.designphotobook;

import android.view.ContextMenu;

import com.zalrolix.photoart.R;

import java.util.ArrayList;

/** Builds the context menu of the book preview's pages. */
public class CALContextMenuHelper {
    /** Group of the page items; the preview handles their ids in onContextItemSelected. */
    public static final int GROUP_PAGE = 1;
    public static final int MENU_REAR_LOGO_SHOW = 9;
    public static final int MENU_REAR_LOGO_HIDE = 10;

    private static final CALContextMenuHelper INSTANCE = new CALContextMenuHelper();

    public static CALContextMenuHelper instance() {
        return INSTANCE;
    }

    /**
     * Outside the page editor and with no slot selected, the menu acts on the whole page: it
     * offers to show or hide the rear cover's logo.
     */
    public void createContextMenu(ContextMenu menu, ArrayList selectedSlots, boolean inEditor) {
        if (inEditor || (selectedSlots != null && !selectedSlots.isEmpty())) {
            return;
        }
        menu.add(GROUP_PAGE, MENU_REAR_LOGO_SHOW, 0, R.string.cal_menu_rear_logo_show);
        menu.add(GROUP_PAGE, MENU_REAR_LOGO_HIDE, 1, R.string.cal_menu_rear_logo_hide);
    }
}
