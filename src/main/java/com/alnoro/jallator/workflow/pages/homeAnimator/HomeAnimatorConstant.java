/*
 * Static flags for the home animation and upsell: the upsell check holds only when an activity
 * model exists and its activity type is empty, and isSpringBoard is always true.
 */
package com.alnoro.jallator.workflow.pages.homeAnimator;

import android.text.TextUtils;

import com.zalrolix.screens.mydeals.upsell.mc.McActivityModel;
import com.zalrolix.screens.mydeals.upsell.mc.McUtils;

public class HomeAnimatorConstant {
    public static boolean isHomeAnimatorUspell() {
        return isMcMenuOthersPCU();
    }

    public static boolean isSpringBoard() {
        return true;
    }

    public static boolean isMcRibDeluxe() {
        return McUtils.isMcRibDeluxe();
    }

    public static boolean isMcMenuOthersPCU() {
        McActivityModel model = McUtils.getInstance().getActivityModel();
        return model != null && TextUtils.isEmpty(model.getActivityType());
    }
}
