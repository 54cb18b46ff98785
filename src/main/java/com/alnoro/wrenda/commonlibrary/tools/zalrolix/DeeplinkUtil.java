package com.alnoro.wrenda.commonlibrary.tools.zalrolix;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class DeeplinkUtil {
    private DeeplinkUtil() {
    }

    /** The target url of an App Link's data bundle ("target_url"), or null. */
    public static Uri getTargetUrlFromInboundIntent(Bundle appLinkData) {
        if (appLinkData == null) return null;
        String target = appLinkData.getString("target_url");
        return TextUtils.isEmpty(target) ? null : Uri.parse(target);
    }

    /** "A,B, C" to {"A","B","C"}; null for an empty value. */
    public static String[] parseProducts(String products) {
        if (TextUtils.isEmpty(products)) return null;
        List<String> out = new ArrayList<>();
        for (String p : products.split(",")) {
            String t = p.trim();
            if (!t.isEmpty()) out.add(t);
        }
        return out.toArray(new String[0]);
    }
}
