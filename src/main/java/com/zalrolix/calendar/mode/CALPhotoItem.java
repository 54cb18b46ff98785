package com.zalrolix.calendar.mode;

import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient;
import com.alnoro.wrenda.commonlibrary.tools.device.FileUtil;
import com.zalrolix.fplib.upload.imageupload.UploadPhoto;
import com.zalrolix.fplib.workflow.selectphoto.common.Source;

import org.json.JSONException;
import org.json.JSONObject;

/** A photo placed in a calendar book, with its upload state. */
public class CALPhotoItem {
    public String itemId;
    public String bookDbType;
    public String localPath;
    public String originalPath;
    public int orientation;
    public boolean uploaded;
    public long uploadTime;
    public String guid;

    public boolean isUploaded() {
        return uploaded;
    }

    /** Stores the item in its book's database. */
    public void save() {
        if (bookDbType != null) {
            CALPhotoBookDBManager.getInstance(bookDbType).saveItem(itemId, this);
        }
    }

    /** The photo to upload under the "calendar" tag. */
    public UploadPhoto toUploadPhoto() {
        return new UploadPhoto("calendar", bookDbType, itemId,
                FileUtil.convertLocalPathToUri(FileUtil.addFileHeadForPath(localPath)), localPath, "", "", "",
                Source.Local, System.currentTimeMillis(), ApiClient.SourceType.OldAPI_Normal);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("itemId", itemId);
            json.put("bookDbType", bookDbType);
            json.put("localPath", localPath);
            json.put("originalPath", originalPath);
            json.put("orientation", orientation);
            json.put("uploaded", uploaded);
            json.put("uploadTime", uploadTime);
            json.put("guid", guid);
        } catch (JSONException e) {
            // a value JSON cannot hold is left out
        }
        return json;
    }

    public static CALPhotoItem fromJson(JSONObject json) {
        CALPhotoItem item = new CALPhotoItem();
        item.itemId = json.optString("itemId", null);
        item.bookDbType = json.optString("bookDbType", null);
        item.localPath = json.optString("localPath", null);
        item.originalPath = json.optString("originalPath", null);
        item.orientation = json.optInt("orientation");
        item.uploaded = json.optBoolean("uploaded");
        item.uploadTime = json.optLong("uploadTime");
        item.guid = json.optString("guid", null);
        return item;
    }
}
