package com.alnoro.wrenda.commonlibrary.tools;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

/** Files downloaded into the app's download folder. */
public final class DownloadUtil {
    private DownloadUtil() {
    }

    private static File folder() {
        File dir = new File(AppInfo.getApplication().getFilesDir(), "download");
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    /** Writes the body under fileName; true when written. url is logged with a failure. */
    public static boolean writeResponseBodyToDisk(String url, ResponseBody body, String fileName) {
        if (body == null || fileName == null) return false;
        File file = new File(folder(), fileName);
        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return true;
        } catch (Exception e) {
            LoggerUtil.logException("download " + url, e);
            return false;
        }
    }

    /** The downloaded file, or null when there is none. */
    public static File getFileByName(String fileName) {
        if (fileName == null) return null;
        File file = new File(folder(), fileName);
        return file.exists() ? file : null;
    }
}
