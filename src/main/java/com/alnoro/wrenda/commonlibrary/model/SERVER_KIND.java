package com.alnoro.wrenda.commonlibrary.model;

/** Which server the app talks to; CUSTOM is a url entered in the developer settings. */
public enum SERVER_KIND {
    LIVE,
    STAGING,
    QA,
    CUSTOM
}
