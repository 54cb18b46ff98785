package com.alnoro.wrenda.commonlibrary.tools.device;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Paths, uris and files of the app. */
public final class FileUtil {
    public static final String FILE_HEAD = "file://";
    public static final String CONTENT_HEAD = "content://";

    private static final ExecutorService io = Executors.newSingleThreadExecutor();

    /** Told whether a file changed since a time. */
    public interface FileModifiedCallback {
        void onResult(boolean modified);
    }

    private FileUtil() {
    }

    public static boolean isFilePath(String path) {
        return path != null && path.startsWith(FILE_HEAD);
    }

    public static boolean isContentPath(String path) {
        return path != null && path.startsWith(CONTENT_HEAD);
    }

    /** A path on this device: a file path, a file:// url or a content:// uri. */
    public static boolean isLocalPath(String path) {
        return path != null && (path.startsWith("/") || isFilePath(path) || isContentPath(path));
    }

    /** Photos whose orientation is already applied: ones not read from a local file. */
    public static boolean isIgnoreOrientationPhoto(String originalPath) {
        return originalPath == null || originalPath.startsWith("http") || originalPath.startsWith("mediakey:");
    }

    /** "/a/b.jpg" to "file:///a/b.jpg"; paths that already have a scheme stay as they are. */
    public static String addFileHeadForPath(String path) {
        if (path == null || isFilePath(path) || isContentPath(path)) return path;
        return FILE_HEAD + path;
    }

    public static Uri convertFilePathToUri(String path) {
        if (path == null) return null;
        return isFilePath(path) ? Uri.parse(path) : Uri.fromFile(new File(path));
    }

    public static Uri convertLocalPathToUri(String path) {
        if (path == null) return null;
        if (isContentPath(path) || isFilePath(path)) return Uri.parse(path);
        return Uri.fromFile(new File(path));
    }

    public static Uri convertContentPathToUri(String path) {
        return path == null ? null : Uri.parse(path);
    }

    /** The file path a content uri points at, or null when the provider has none. */
    public static String getRealPathFromURI(Context context, Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) return cursor.getString(index);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    public static File getCacheDir(Context context) {
        Context c = context != null ? context : AppInfo.getApplication();
        File external = c.getExternalCacheDir();
        return external != null && !isExternalStorageRemovable() ? external : c.getCacheDir();
    }

    public static String getCachePath(Context context) {
        return getCacheDir(context).getAbsolutePath();
    }

    public static File getFileDir(Context context) {
        Context c = context != null ? context : AppInfo.getApplication();
        return c.getFilesDir();
    }

    public static String getFilePath(Context context) {
        return getFileDir(context).getAbsolutePath();
    }

    public static boolean isExternalStorageRemovable() {
        try {
            return Environment.isExternalStorageRemovable();
        } catch (Exception e) {
            return true;
        }
    }

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) return false;
        File f = new File(path.startsWith(FILE_HEAD) ? path.substring(FILE_HEAD.length()) : path);
        return f.exists() && f.delete();
    }

    /** Deletes everything inside the folder, and the folder. */
    public static void clearFileDir(File dir) {
        if (dir == null || !dir.exists()) return;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) clearFileDir(child);
                else child.delete();
            }
        }
        dir.delete();
    }

    /** The text of an asset file, or null when it cannot be read. */
    public static String loadJSONFromAsset(String name) {
        try (InputStream in = AppInfo.getApplication().getAssets().open(name)) {
            byte[] buf = new byte[in.available()];
            int read = 0;
            while (read < buf.length) {
                int n = in.read(buf, read, buf.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(buf, 0, read, StandardCharsets.UTF_8);
        } catch (Exception e) {
            LoggerUtil.logException(e);
            return null;
        }
    }

    public static void saveToInternalStorage(Context context, String fileName, String content) {
        try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            out.write((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    public static boolean deleteInternalStorageFile(Context context, String fileName) {
        return context.deleteFile(fileName);
    }

    /** Tells the callback, off the main thread, whether the file's modification time differs from lastModified. */
    public static void isFileModifiedAsync(String path, long lastModified, FileModifiedCallback callback) {
        io.execute(() -> {
            File f = new File(path == null ? "" : (path.startsWith(FILE_HEAD) ? path.substring(FILE_HEAD.length()) : path));
            boolean modified = !f.exists() || f.lastModified() != lastModified;
            if (callback != null) callback.onResult(modified);
        });
    }
}
