package com.alnoro.wrenda.commonlibrary.tools;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.data.Localize;

/** Urls of the static pages shown in overlays. */
public final class UrlUtils {
    private UrlUtils() {
    }

    /**
     * The page path on the server in use, with the language of the app; a full url is returned
     * as it is.
     */
    public static String getOverlayUrl(String path) {
        if (path == null) return null;
        if (path.startsWith("http")) return path;
        String server = AppInfo.getServerUrl();
        if (server == null || server.isEmpty()) server = "";
        String sep = path.contains("?") ? "&" : "?";
        return server + path + sep + "_language=" + Localize.getLocaleString();
    }
}
