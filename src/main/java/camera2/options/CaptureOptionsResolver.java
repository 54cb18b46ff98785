/*
 * Bridges a Camera2CameraControl options change into a future: attachCompleter hands the completer
 * to an OptionsUpdateTask on control.d and returns a tag for the future.
 */
package camera2.options;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CaptureOptionsResolver implements CallbackToFutureAdapter.Resolver {
    public final Camera2CameraControl control;
    public final int mode;

    public /* synthetic */ CaptureOptionsResolver(Camera2CameraControl camera2CameraControl, int mode) {
        this.mode = mode;
        this.control = camera2CameraControl;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (this.mode) {
            case 0:
                // Mode 0 maps to task mode 1, and any other mode maps to task mode 0; the returned
                // string names the operation in the future's description.
                this.control.d.execute(new OptionsUpdateTask(this.control, completer, 1));
                return "addCaptureRequestOptions";
            default:
                this.control.d.execute(new OptionsUpdateTask(this.control, completer, 0));
                return "clearCaptureRequestOptions";
        }
    }
}
