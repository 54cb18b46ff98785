package com.alnoro.wrenda.commonlibrary.tools;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class FBYMD5Utils {
    private FBYMD5Utils() {
    }

    /** Lower-case hex MD5 of the UTF-8 text; "" for null. */
    public static String getStringHash(String text) {
        if (text == null) return "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return toHex(md.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            LoggerUtil.logException(e);
            return "";
        }
    }

    /** Lower-case hex MD5 of the file's bytes; "" when it cannot be read. */
    public static String getFileHash(String path) {
        if (path == null) return "";
        try (InputStream in = new FileInputStream(path.startsWith("file://") ? path.substring(7) : path)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) md.update(buf, 0, n);
            return toHex(md.digest());
        } catch (Exception e) {
            LoggerUtil.logException(e);
            return "";
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }
}
