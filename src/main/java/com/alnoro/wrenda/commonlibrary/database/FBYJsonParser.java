package com.alnoro.wrenda.commonlibrary.database;

import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class FBYJsonParser {
    private FBYJsonParser() {
    }

    /** The JSON object saved in the file, or null when it is missing or not JSON. */
    public static JSONObject getJSONFormFile(String path) {
        if (path == null) return null;
        File file = new File(path);
        if (!file.exists()) return null;
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[(int) file.length()];
            int read = 0;
            while (read < buf.length) {
                int n = in.read(buf, read, buf.length - read);
                if (n < 0) break;
                read += n;
            }
            return new JSONObject(new String(buf, 0, read, StandardCharsets.UTF_8));
        } catch (Exception e) {
            LoggerUtil.logException(e);
            return null;
        }
    }
}
