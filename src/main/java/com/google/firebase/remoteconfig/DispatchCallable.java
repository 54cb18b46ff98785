/*
 * Packs a kind number with two untyped values, so one Callable class can carry seven unrelated
 * jobs onto an executor. call casts target and argument to the types the chosen branch expects. A
 * mismatched pair therefore fails with ClassCastException only when the task runs, not when it is
 * built. Kinds 0 to 2 run for their side effect and yield null, and the rest return the delegate's
 * result.
 */
package com.google.firebase.remoteconfig;

import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.microsoft.identity.common.java.net.HttpRequest;
import com.microsoft.identity.common.java.net.UrlConnectionHttpClient;
import com.zalrolix.fplib.facedetection.FaceDetectController;
import com.zalrolix.fplib.facedetection.WDFaceResult;
import com.zalrolix.fplib.workflow.selectphoto.common.Photo;
import com.zalrolix.handwriting.renderlibrary.api.GobFileLoadManger;

import io.opentelemetry.context.Context;

import java.util.concurrent.Callable;

import okhttp3.ResponseBody;

public final class DispatchCallable implements Callable {
    public final int kind;
    /**
     * Receiver or first operand of the chosen branch; its type depends on kind, for example a
     * ConfigCacheClient for kind 2 or a ResponseBody for kind 5.
     */
    public final Object target;
    public final Object argument;

    public DispatchCallable(int i, Object target, Object argument) {
        this.kind = i;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                FirebaseRemoteConfig.c((FirebaseRemoteConfig) this.target, (CustomSignals) this.argument);
                return null;
            case 1:
                FirebaseRemoteConfig.a((FirebaseRemoteConfig) this.target, (FirebaseRemoteConfigSettings) this.argument);
                return null;
            case 2:
                ConfigCacheClient.b((ConfigCacheClient) this.target, (ConfigContainer) this.argument);
                return null;
            case 3:
                return UrlConnectionHttpClient.a((UrlConnectionHttpClient) this.target, (HttpRequest) this.argument);
            case 4:
                FaceDetectController faceDetectController = (FaceDetectController) this.target;
                Photo photo = (Photo) this.argument;
                // A cache hit skips detection and returns the cached result as is.
                WDFaceResult result = faceDetectController.getCachedResult(photo);
                // fall back to a fresh detection when nothing is cached
                return result == null ? FaceDetectController.detectFaces(photo) : result;
            case 5:
                return GobFileLoadManger.writeResponseBodyToDisk((ResponseBody) this.target, (String) this.argument);
            default:
                // Every kind outside 0 to 5 lands here, so target must be a Context and argument a
                // Callable or the casts fail.
                return Context.d((Context) this.target, (Callable) this.argument);
        }
    }
}
