/*
 * Installs a new pending completer on a Camera2CameraControl, replacing any earlier one, and may
 * start a follow-up future on the control's executor d. Both modes run the same steps, so the mode
 * passed by CaptureOptionsResolver does not change the outcome. The control's fields a, b, c, d
 * and g are read or written here, and CaptureOptionsResolver schedules this task on d.
 */
package camera2.options;

import androidx.camera.camera2.internal.Camera2CameraControlImpl;
import androidx.camera.camera2.internal.q;
import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.core.CameraControl;
import androidx.camera.core.impl.g;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class OptionsUpdateTask implements Runnable {
    public final Camera2CameraControl control;
    public final CallbackToFutureAdapter.Completer completer;
    public final int mode;

    public /* synthetic */ OptionsUpdateTask(Camera2CameraControl camera2CameraControl, CallbackToFutureAdapter.Completer completer, int mode) {
        this.mode = mode;
        this.control = camera2CameraControl;
        this.completer = completer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0: {
                Camera2CameraControl camera2CameraControl = this.control;
                // b is true for the whole update and is reset to false only on the path where a is
                // set; when a is false, b stays true after run returns.
                camera2CameraControl.b = true;
                CameraControl.OperationCanceledException exception = new CameraControl.OperationCanceledException("Camera2CameraControl was updated with new options.");
                CallbackToFutureAdapter.Completer completer = camera2CameraControl.g;
                // The earlier completer gets an OperationCanceledException before it is replaced,
                // so g holds at most one completer at a time; when none is pending, this step is
                // skipped.
                if (completer != null) {
                    completer.d(exception);
                    camera2CameraControl.g = null;
                }
                camera2CameraControl.g = this.completer;
                if (camera2CameraControl.a) {
                    Camera2CameraControlImpl camera2CameraControlImpl = camera2CameraControl.c;
                    camera2CameraControlImpl.getClass();
                    // nonCancellationPropagating keeps a cancel of the wrapped future from
                    // reaching the inner one, and the listener g(control, 13) runs on executor d
                    // once that future completes.
                    Futures.nonCancellationPropagating(CallbackToFutureAdapter.getFuture(new q(camera2CameraControlImpl, 9))).addListener(new g(camera2CameraControl, 13), camera2CameraControl.d);
                    camera2CameraControl.b = false;
                    return;
                }
                return;
            }
            default: {
                Camera2CameraControl camera2CameraControl = this.control;
                camera2CameraControl.b = true;
                CameraControl.OperationCanceledException exception = new CameraControl.OperationCanceledException("Camera2CameraControl was updated with new options.");
                CallbackToFutureAdapter.Completer completer = camera2CameraControl.g;
                if (completer != null) {
                    completer.d(exception);
                    camera2CameraControl.g = null;
                }
                camera2CameraControl.g = this.completer;
                if (camera2CameraControl.a) {
                    Camera2CameraControlImpl camera2CameraControlImpl = camera2CameraControl.c;
                    camera2CameraControlImpl.getClass();
                    Futures.nonCancellationPropagating(CallbackToFutureAdapter.getFuture(new q(camera2CameraControlImpl, 9))).addListener(new g(camera2CameraControl, 13), camera2CameraControl.d);
                    camera2CameraControl.b = false;
                    return;
                }
                return;
            }
        }
    }
}
