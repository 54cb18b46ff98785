/*
 * Maps each DeviceUtil.DeviceType ordinal, used as an array index, to a case number: ordinals 0, 2
 * and 3 get 1, 2 and 3, and any other ordinal keeps the default 0.
 */
package com.alnoro.jallator.workflow.pages.upsell;

import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;

class DeviceTypeSwitchMap {
    public static final int[] CASE_BY_DEVICE_TYPE = new int[DeviceUtil.DeviceType.values().length];

    static {
        try {
            CASE_BY_DEVICE_TYPE[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            CASE_BY_DEVICE_TYPE[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            CASE_BY_DEVICE_TYPE[3] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
