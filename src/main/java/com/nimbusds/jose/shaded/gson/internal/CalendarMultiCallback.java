package com.nimbusds.jose.shaded.gson.internal;

import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.zalrolix.calendar.CALActivity;
import com.zalrolix.calendar.view.CALBaseDrawerMenuScrollView;
import com.zalrolix.fplib.upload.imageupload.ImageUploadRepository;
import com.zalrolix.fplib.upload.imageupload.UploadPhoto;

import org.json.JSONObject;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

/**
 * Stateless callbacks of the calendar screens; [kind] picks the one that runs.
 * Kind 21: the drawer menu's title listener, which shows the title on the calendar activity in
 * front (CALActivity.instance). Kind 26: the cover upload's step that sends the photo and answers
 * the server's JSON (empty when the upload failed). Kind 27: the error handler of the cover
 * upload, which logs the failure.
 */
public final class CalendarMultiCallback implements CALBaseDrawerMenuScrollView.OnTitleChangeListener, Consumer<Throwable>,
        Function<UploadPhoto, JSONObject> {
    public final int kind;

    public CalendarMultiCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onTitleChanged(CharSequence title) {
        CALActivity activity = CALActivity.instance;
        if (activity != null) {
            activity.setTitle(title);
        }
    }

    @Override
    public void accept(Throwable throwable) {
        LoggerUtil.logException("exception:", throwable);
    }

    @Override
    public JSONObject apply(UploadPhoto photo) {
        JSONObject json = ImageUploadRepository.startUpload(photo);
        return json != null ? json : new JSONObject();
    }
}
