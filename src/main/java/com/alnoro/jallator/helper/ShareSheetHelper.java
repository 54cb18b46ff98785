/*
 * Handles images shared from other apps in two stages. handleShareData reads a SEND or
 * SEND_MULTIPLE intent, marks onboarding done and restarts StartActivity with the image streams,
 * then removes them from the incoming intent. Later, checkDataAndStartSelectPhoto turns each URI
 * into a Photo, resolving its path and copying local Google Photos media-key items into a
 * cloudImage folder. It adds each photo to the Cart singleton with an upload task, tracks a share
 * event and opens photo selection. State is shared through Cart, PersistData flags and
 * StartActivity.needWelcome.
 */
package com.alnoro.jallator.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alnoro.jallator.Cart;
import com.alnoro.jallator.tools.PersistData;
import com.alnoro.jallator.utilities.networking.ImageUploadHelper;
import com.alnoro.jallator.workflow.pages.home.HomeBaseFragment;
import com.alnoro.jallator.workflow.pages.home.ResotreOrderManager;
import com.alnoro.jallator.workflow.pages.home.StartActivity;
import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.alnoro.wrenda.commonlibrary.tools.PermissionUtil;
import com.alnoro.wrenda.commonlibrary.tools.device.FileUtil;
import com.zalrolix.exp.ActivityUtils;
import com.zalrolix.fplib.workflow.selectphoto.common.Photo;
import com.zalrolix.fplib.workflow.selectphoto.common.Source;
import com.zalrolix.photoart.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

public class ShareSheetHelper {
    /**
     * Sets the in-memory and persisted flags so a shared image skips the welcome flow. The
     * ResotreOrderManager.getInstance() return value is discarded; the call only ensures the
     * instance exists.
     */
    public static void markOnboardingDone() {
        StartActivity.needWelcome = false;
        PersistData.instance().putBoolean("welcome_done", true);
        PersistData.instance().putBoolean("is_welcome_finished", true);
        PersistData.instance().putBoolean("squre_need_upgrade", false);
        ResotreOrderManager.getInstance();
    }

    public static void launchShareDataActivity(Intent shareIntent, Activity activity, ArrayList<Parcelable> parcelableArrayList) {
        Intent intent = new Intent(activity, StartActivity.class);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // CLEAR_TOP reuses an existing StartActivity and finishes any activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("JUMP_TO_PAGE", 0);
        intent.putExtra("INTENT_PARAM_SHARE_DATA", true);
        intent.putExtra(Intent.EXTRA_STREAM, parcelableArrayList);
        activity.startActivity(intent);
        ActivityUtils.overrideTransitionOpen(activity, R.anim.fade_in, R.anim.no_animation);
        // Clearing the type and stream means handleShareData, which requires a non-null type, will
        // not treat this same intent as a share again.
        shareIntent.setType(null);
        shareIntent.removeExtra(Intent.EXTRA_STREAM);
    }

    /**
     * A null stream returns without creating the file. The caller owns and closes the input
     * stream; only the output stream is closed here.
     */
    public static void copyStreamToFile(InputStream inputStream, File outputFile) throws IOException {
        if (inputStream != null) {
            byte[] buffer = new byte[8192];
            int bytesRead;
            // The target file is created or truncated before any byte is read, so a failed read
            // leaves a partial file behind.
            OutputStream output = Files.newOutputStream((outputFile).toPath());
            try {
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    output.write(buffer, 0, bytesRead);
                }
                output.flush();
            } finally {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Reads the EXTRA_STREAM list that launchShareDataActivity stored. A null list skips straight
     * to photo selection, and each URI that cannot be resolved or is not an image is skipped with
     * continue.
     */
    public static void checkDataAndStartSelectPhoto(Intent shareIntent, Activity activity) {

        ArrayList<Uri> imageUris = shareIntent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        if (imageUris != null) {
            // Checked once for the whole batch. Without storage permission, the size probe, the
            // MIME check and the cloud copy are all skipped, and the photo is added with its
            // resolved path.
            boolean hasStoragePermission = PermissionUtil.getInstance().hasPermission(activity, PermissionUtil.STORAGE_PERMISSION);
            for (Uri uri : imageUris) {
                Photo photo = new Photo();
                String scheme = uri.getScheme();
                // Content URIs keep the URI string as the path. Other schemes are mapped to a file
                // path, and the photo is dropped if none is found.
                if (scheme != null && scheme.startsWith("content")) {
                    photo.uri = uri.toString();
                    photo.path = photo.uri;
                    if (photo.uri.startsWith("content://com.google.android.apps.photos.contentprovider")) {
                        try {
                            photo.path = photo.path.replace("content://com.google.android.apps.photos.contentprovider/", "");
                            photo.path = URLDecoder.decode(photo.path, "UTF-8");
                            if (photo.path.contains("content:")) {
                                photo.path = photo.path.substring(photo.path.indexOf("content:"));
                            } else if (photo.path.contains("mediakey:")) {
                                photo.path = photo.path.substring(photo.path.indexOf("mediakey:"));
                            }
                            // A leftover percent sign means the inner value was encoded twice, so
                            // it is decoded a second time.
                            if (photo.path.contains("%")) {
                                photo.path = URLDecoder.decode(photo.path, "UTF-8");
                            }
                        } catch (Exception e) {
                            LoggerUtil.logException("Exception", e);
                        }
                        if (photo.path.contains("/REQUIRE_ORIGINAL")) {
                            photo.path = photo.path.substring(0, photo.path.indexOf("/REQUIRE_ORIGINAL"));
                        }
                    }
                } else {
                    photo.path = FileUtil.getRealPathFromURI(activity, uri);
                    if (TextUtils.isEmpty(photo.path)) {
                        continue;
                    }
                }
                photo.from = Source.Local;
                // The name and the id are both the resolved path.
                photo.name = photo.path;
                photo.id = photo.path;

                if (hasStoragePermission) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inJustDecodeBounds reads only the image header, filling outWidth, outHeight
                    // and outMimeType without allocating pixels.
                    options.inJustDecodeBounds = true;
                    boolean isContentScheme = FileUtil.isContentPath(photo.path) || photo.path.startsWith("mediakey:/local");
                    if (isContentScheme) {
                        // The bounds are read from the original URI, not from the rewritten path.
                        try (InputStream inputStream = AppInfo.getApplication().getContentResolver().openInputStream(uri)) {
                            BitmapFactory.decodeStream(inputStream, null, options);
                        } catch (Exception e2) {
                            LoggerUtil.logException("Exception", e2);
                        }
                    } else {
                        BitmapFactory.decodeFile(FileUtil.convertFilePathToUri(photo.path).getPath(), options);
                    }
                    // A null or non-image MIME type, which includes a stream that failed to open
                    // or decode, drops the photo.
                    if (options.outMimeType != null && options.outMimeType.startsWith("image/")) {
                        // Width and height stay unset when the header reports non-positive sizes.
                        if (options.outWidth > 0 && options.outHeight > 0) {
                            photo.width = options.outWidth;
                            photo.height = options.outHeight;
                        }
                        if (photo.path.startsWith("mediakey:/local:")) {
                            // The file name is the media key plus an extension taken from the MIME
                            // type; for example, "mediakey:/local:abc" with "image/jpeg" becomes
                            // "abc.jpeg" in cloudImage.
                            String extension = options.outMimeType.replace("image/", "");
                            File cloudImgFile = createTemporalFile(photo.path.replace("mediakey:/local:", "") + "." + extension);
                            // A key that resolves outside cloudImage, such as one containing
                            // "../", drops the photo.
                            if (!isInCloudImageDirectory(cloudImgFile)) {
                                continue;
                            }
                            // An existing copy is reused. Otherwise the stream is copied, and a
                            // failed copy yields a null path that the empty check below rejects.
                            if (!cloudImgFile.exists()) {
                                photo.path = getPathFromInputStreamUri(activity, uri, cloudImgFile);
                            } else {
                                photo.path = cloudImgFile.getAbsolutePath();
                            }
                        }
                    } else {
                        continue;
                    }
                }

                // Every path variant points at the same resolved path, and all timestamps use the
                // moment of sharing.
                photo.originalPath = photo.path;
                photo.pathFallBack = photo.path;
                photo.lowResPath = photo.path;
                photo.thumbPath = photo.path;
                photo.timestamp = System.currentTimeMillis();
                photo.takenTime = photo.timestamp;
                photo.lastmodified = photo.timestamp;
                photo.latestmodifieditemstamp = photo.timestamp;

                // This catches the null path from a failed cloud copy.
                if (TextUtils.isEmpty(photo.path)) {
                    continue;
                }

                Cart.CartItem item;
                // from is set to Local above, so every shared photo takes this branch and gets the
                // original URI string as sourceUri.
                if (photo.from == Source.Local) {
                    item = Cart.getInstance().addPhoto(photo, photo.path, null, photo.path);
                    item.sourceUri = photo.uri;
                } else {
                    item = Cart.getInstance().findItemByItemId(photo.id);
                    if (item == null) {
                        item = Cart.getInstance().findItemByUri(photo.path);
                    }
                    if (item == null) {
                        item = Cart.getInstance().addPhoto(photo, photo.path, photo.pathFallBack, photo.lowResPath);
                        item.externalId = "";
                        item.sourceUri = photo.name;
                    }
                }
                item.fromShare = true;
                // Square items have cropType reset to 0.
                if (item.isSquare()) {
                    item.cropType = 0;
                }
                // Each accepted photo queues its own upload task.
                ImageUploadHelper.addTask(AppInfo.getApplication(), item.toUploadPhoto());
            }

            // The tracked count is the number of URIs received, including any that were skipped.
            int numbers = imageUris.size();
            HashMap<String,Object> dic = new HashMap<>();
            dic.put("share_photo_numbers", numbers);
            dic.put("cart_id", Cart.getInstance().cartGuid);
            TrackRepository.getInstance().trackEvent("share_sheet", dic, null);
        }
        // Photo selection opens even when the intent carried no stream list.
        HomeBaseFragment.startSelectPhoto(activity);
    }

    /**
     * Returns a File in the cloudImage folder under the app file directory. It creates the folder
     * if it is missing but not the file itself, and the mkdirs result is ignored.
     */
    public static File createTemporalFile(String filename) {
        String cacheDirectory = FileUtil.getFileDir(AppInfo.getApplication()).getAbsolutePath() + "/cloudImage";
        File cloudImgFile = new File(cacheDirectory);
        if (!cloudImgFile.exists()) {
            cloudImgFile.mkdirs();
        }
        cloudImgFile = new File(cacheDirectory, filename);

        return cloudImgFile;
    }

    /**
     * Canonical paths resolve ".." segments and symlinks. The trailing separator stops a sibling
     * such as "cloudImage2" from matching. An IOException counts as outside, so the photo is
     * dropped.
     */
    private static boolean isInCloudImageDirectory(File file) {
        try {
            String base = new File(FileUtil.getFileDir(AppInfo.getApplication()).getAbsolutePath() + "/cloudImage").getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            LoggerUtil.logException("Exception", e);
            return false;
        }
    }

    /**
     * Returns the file path after copying the URI's stream into the file. It returns null when the
     * URI has no authority or the copy throws, and in the second case it deletes the partial file.
     */
    public static String getPathFromInputStreamUri(Context context, Uri uri, File file) {
        InputStream inputStream = null;
        String path = null;
        if (uri.getAuthority() != null) {
            try {
                inputStream = context.getContentResolver().openInputStream(uri);
                ShareSheetHelper.copyStreamToFile(inputStream, file);
                path = file.getPath();
            } catch (IOException ex) {
                LoggerUtil.logException("Exception", ex);
                file.delete();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        return path;
    }

    public static void handleShareData(Intent shareIntent, Activity activity) {
        if (shareIntent != null) {
            String action = shareIntent.getAction();
            String type = shareIntent.getType();

            if (type != null && (type.startsWith("image/") || type.equals("*/*"))) {
                if (Intent.ACTION_SEND.equals(action)) {
                    // A single shared URI is wrapped in a list so both actions hand
                    // launchShareDataActivity the same shape.
                    Uri imageUri = shareIntent.getParcelableExtra(Intent.EXTRA_STREAM);
                    if (imageUri != null) {
                        ShareSheetHelper.markOnboardingDone();
                        ArrayList<Parcelable> parcelableArrayList = new ArrayList<>();
                        parcelableArrayList.add(imageUri);
                        ShareSheetHelper.launchShareDataActivity(shareIntent, activity, parcelableArrayList);
                    }
                } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
                    ArrayList<Parcelable> parcelableArrayList = shareIntent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                    if (parcelableArrayList != null) {
                        ShareSheetHelper.markOnboardingDone();
                        ShareSheetHelper.launchShareDataActivity(shareIntent, activity, parcelableArrayList);
                    }
                }
            }
        }
    }
}
