/*
 * Gives the one shared size-type helper and fills its size list whenever that list is found empty.
 */
package com.zalrolix.screens.mydeals.upsell;

import android.annotation.SuppressLint;

import com.zalrolix.screens.mydeals.upsell.base.BaseSizeTypesHelper;

@SuppressLint("DefaultLocale")
public class MDSizeTypesHelper extends BaseSizeTypesHelper {
    public final static MDSizeTypesHelper instance = new MDSizeTypesHelper();

    public static MDSizeTypesHelper sharedController() {
        // Fill the size list on first access.
        MDSizeTypesHelper result = MDSizeTypesHelper.instance;
        // loadSizeTypes checks for an empty list again while holding its lock, so two callers
        // racing here still fill the list only once.
        if (result != null) {
            if (result.sizeTypes.isEmpty()) {
                result.loadSizeTypes();
            }
        }
        return result;
    }
}
