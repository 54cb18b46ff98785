package com.zalrolix.calendar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import com.alnoro.wrenda.commonlibrary.base.IBackPressable;
import com.zalrolix.calendar.tools.CALMyLog;
import com.zalrolix.photoart.R;

/**
 * Utilities for common operations.
 */

public class CALCommonOperationManager {

    /**
     *
     * CommangMenuOperation.
     * Based on the selected menu item, decide what operation to perform.
     * @param ctxOut The outside context (unused).
     * @param ctxIn The activity the menu item belongs to.
     * @param contentType unused.
     * @param item selected Menu Item.
     * @return true if this menu item was handled.
     */
    public static boolean CommangMenuOperation(Context ctxOut, Activity ctxIn, int contentType, MenuItem item) {
        // Only home and Invite_Earn are handled. Every other id returns false so the caller can go
        // on.
        int id = item.getItemId();

        if (id == android.R.id.home){
            // IBackPressable activities use their own back handling. A null activity is skipped,
            // but the item still counts as handled.
            if (ctxIn instanceof IBackPressable){
                ((IBackPressable)ctxIn).onBackPressedV2();
            }else if (ctxIn != null){
                ctxIn.onBackPressed();
            }
            return true;
        } else if (id == R.id.Invite_Earn){
            // ctxIn must not be null here. This branch only logs and then consumes the item.
            CALMyLog.log("invite & Earn from" + ctxIn.toString());
            return true;
        }

        return false;
    }

    /**
     *
     * Adds a "next" menu item to the given menu.
     *
     * @param mainMenu main menu.
     * @param viewID title string resource; if not positive, an empty title is used.
     * @param resId icon resource, or -1 for none.
     * @return the added menu item, or null if it could not be added.
     */
    public static MenuItem CommonMenuCreation(Menu mainMenu, int viewID, int resId)
    {
        // Delegates with action 1. The overload never reads the action argument.
        return CommonMenuCreation(mainMenu, viewID, resId, 1);
    }

    @SuppressLint({"InlinedApi", "NewApi"})
    public static MenuItem CommonMenuCreation(Menu mainMenu, int viewID, int resId, int action)
    {
        MenuItem addedItem = null;
        try {
            // Both branches add the same item id, R.id.navigate_next; only the title differs.
            // Calling this twice adds two items with that id.
            if (viewID > 0) {

                addedItem = mainMenu.add(0, R.id.navigate_next, 0, viewID);
                if (addedItem != null) {
                    if (resId != -1) {
                        addedItem.setIcon(resId);
                    }
                    // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM.
                    addedItem.setShowAsAction(1);
                }
            } else {

                addedItem = mainMenu.add(0, R.id.navigate_next, 0, "");
                if (addedItem != null) {
                    if (resId != -1) {
                        addedItem.setIcon(resId);
                    }
                    addedItem.setShowAsAction(1);
                }
            }
        } catch (Exception e) {
            // On any exception the error is reported and addedItem is returned as far as it got,
            // which may be null.
            CALMyLog.sendExceptionToGA(e);
        }
        return addedItem;
    }
}
