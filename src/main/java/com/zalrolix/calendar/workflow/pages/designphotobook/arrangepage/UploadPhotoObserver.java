package com.zalrolix.calendar.workflow.pages.designphotobook.arrangepage;

import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.zalrolix.calendar.mode.CALPhotoBook;
import com.zalrolix.fplib.upload.imageupload.UploadPhoto;

import org.json.JSONObject;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Takes the server's answer to the upload of a photo of a book and writes the result into the
 * photo: where the server keeps it on success, the failed state otherwise. kind says what the
 * photo is for the book (KIND_COVER: its cover image).
 */
public final class UploadPhotoObserver implements Consumer<JSONObject> {
    public static final int KIND_COVER = 1;

    public final UploadPhoto photo;
    public final CALPhotoBook book;
    public final int kind;

    public UploadPhotoObserver(UploadPhoto photo, CALPhotoBook book, int kind) {
        this.photo = photo;
        this.book = book;
        this.kind = kind;
    }

    @Override
    public void accept(JSONObject json) {
        if (json != null && json.optBoolean("result", false)) {
            photo.url = json.optString("url");
            photo.serverName = json.optString("server_name");
            photo.guid = json.optString("guid");
            photo.fileNameFromServer = json.optString("file_name");
            photo.uploadCompleteTime = System.currentTimeMillis();
            photo.uploadStatus = UploadPhoto.STATUS_SUCCESS;
        } else {
            photo.uploadStatus = UploadPhoto.STATUS_FAILED;
            Log.d("UploadPhotoObserver", "upload failed: kind " + kind + " of book " + book.bookId);
        }
    }
}
