package com.alnoro.wrenda.commonlibrary.autologin;

import android.content.ComponentName;

/** An installed app of the family whose login provider can be read: the provider's component. */
public class MatchedPackageInfo {
    public final ComponentName app;

    public MatchedPackageInfo(ComponentName app) {
        this.app = app;
    }
}
