package com.alnoro.wrenda.commonlibrary.tools.network;

import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Plain HTTP GETs outside the Retrofit services. */
public final class HttpHelper {
    private static final OkHttpClient client = new OkHttpClient();

    private HttpHelper() {
    }

    /** The body of the url as text, or null on failure. Blocking. */
    public static String getContent(String url) {
        if (url == null) return null;
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            return response.isSuccessful() && body != null ? body.string() : null;
        } catch (Exception e) {
            LoggerUtil.logException(e);
            return null;
        }
    }

    /** Downloads the url into the file; true when it was written. Blocking. */
    public static boolean pull(String url, String filePath) {
        if (url == null || filePath == null) return false;
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) return false;
            File file = new File(filePath);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) parent.mkdirs();
            try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            LoggerUtil.logException(e);
            return false;
        }
    }

    /** The answer used when a request failed or its body was not JSON: result false with a message. */
    public static JSONObject handleJsonException() {
        JSONObject json = new JSONObject();
        try {
            json.put("result", false);
            json.put("message", "network error");
        } catch (Exception ignored) {
        }
        return json;
    }
}
