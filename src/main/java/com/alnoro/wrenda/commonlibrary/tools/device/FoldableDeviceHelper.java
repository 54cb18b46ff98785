package com.alnoro.wrenda.commonlibrary.tools.device;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;

public final class FoldableDeviceHelper {
    private FoldableDeviceHelper() {
    }

    /** A foldable phone opened flat. */
    public static boolean isUnfolded() {
        return DeviceUtil.isFoldedDevice(AppInfo.getApplication());
    }
}
