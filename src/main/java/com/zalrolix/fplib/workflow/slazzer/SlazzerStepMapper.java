package com.zalrolix.fplib.workflow.slazzer;

import com.zalrolix.fplib.workflow.selectphoto.common.Photo;

import io.reactivex.rxjava3.functions.Function;

import org.json.JSONObject;

/**
 * The first step of the server cut-out pipelines: uploads the photo for the cut-out and emits the
 * server's answer (an empty JSON object when the upload gave none, which the failure check after
 * it reports). Step 1 (SlazzerApiHelper.runNewFlowPipeline) uploads the photo as
 * resolveUploadPath prepares it (large local photos downscaled); step 0 (startCutOutWorkFlow)
 * uploads the photo's own path. Runs on the io scheduler.
 */
public final class SlazzerStepMapper implements Function<Photo, JSONObject> {
    public final SlazzerApiHelper.SlazzerParams params;
    public final int step;

    public SlazzerStepMapper(SlazzerApiHelper.SlazzerParams params, int step) {
        this.params = params;
        this.step = step;
    }

    @Override
    public JSONObject apply(Photo photo) {
        String path = step == 1 ? SlazzerApiHelper.resolveUploadPath(params) : photo.path;
        JSONObject json = SlazzerApiHelper.uploadPhotoForSlazzer(params, path, photo, null);
        return json != null ? json : new JSONObject();
    }
}
