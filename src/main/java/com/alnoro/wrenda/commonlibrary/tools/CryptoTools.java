package com.alnoro.wrenda.commonlibrary.tools;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class CryptoTools {
    private CryptoTools() {
    }

    /** Lower-case hex SHA-256 of the UTF-8 text; "" for null. */
    public static String getSHA256(String text) {
        if (text == null) return "";
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return FBYMD5Utils.toHex(md.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            LoggerUtil.logException(e);
            return "";
        }
    }
}
