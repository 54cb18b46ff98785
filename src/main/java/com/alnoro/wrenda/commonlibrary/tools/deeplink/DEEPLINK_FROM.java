package com.alnoro.wrenda.commonlibrary.tools.deeplink;

/** Where a deeplink came from: a push message, or anything else (links, overlays, web pages). */
public enum DEEPLINK_FROM {
    PUSH,
    OTHERS
}
