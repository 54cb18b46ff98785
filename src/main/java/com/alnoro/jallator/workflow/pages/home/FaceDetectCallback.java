/*
 * Receives each face detection result from the photo library and passes it, with its photo, to the
 * shared controller, which saves the face data onto that photo item.
 */
package com.alnoro.jallator.workflow.pages.home;

import com.alnoro.jallator.facedetection.FPFaceDetectController;
import com.zalrolix.fplib.FPLibInterface;
import com.zalrolix.fplib.facedetection.WDFaceResult;
import com.zalrolix.fplib.workflow.selectphoto.common.Photo;

public final class FaceDetectCallback implements FPLibInterface.IFaceDetectInterface {

    @Override
    public final void onFaceDetected(WDFaceResult detectedFace, Photo photo) {
        FPFaceDetectController.getsInstance().saveFacesDataToPhotoItem(detectedFace, photo);
    }
}
