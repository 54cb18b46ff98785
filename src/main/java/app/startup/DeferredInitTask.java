/*
 * Each instance carries a mode fixed at construction, and its run method performs one
 * self-contained task for that mode. These tasks read and write only static state, such as
 * StartActivity flags, FaceDetectController.objectDetector and AddAnotherUtil.dialog, or files
 * under the application's files directory. Modes 18 and 23 end the process instead of returning.
 */
package app.startup;

import android.text.TextUtils;

import com.jallator.shippingaddress.data.KnowFromData;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.alnoro.jallator.PurpleRainApp;
import com.alnoro.jallator.info.Account;
import com.alnoro.jallator.utilities.networking.PromoOverlayController;
import com.alnoro.jallator.workflow.pages.home.StartActivity;
import com.alnoro.wrenda.commonlibrary.autologin.AutoLoginInfo;
import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.googleplay.AppUpdateHelper;
import com.alnoro.wrenda.commonlibrary.model.APP_NAME;
import com.alnoro.wrenda.commonlibrary.sharedpreference.SecurePreferenceFactory;
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.alnoro.wrenda.commonlibrary.tools.device.FileUtil;
import com.zalrolix.common.MDProductJsonManager;
import com.zalrolix.common.MDRealCartFileManger;
import com.zalrolix.common.MDUrgentTask;
import com.zalrolix.config.AppConfigManager;
import com.zalrolix.fplib.facedetection.FaceDetectController;
import com.zalrolix.fplib.facedetection.MLKitObjectDetector;
import com.zalrolix.fplib.facedetection.MediaPipeObjectDetector;
import com.zalrolix.screens.mydeals.upsell.product.utils.AddAnotherUtil;
import com.zalrolix.views.AddAnotherDialog;

import java.io.File;

import org.apache.commons.io.FileUtils;

/**
 * Runs one fixed start-up or housekeeping action, chosen by mode. Mode 29 and any mode not listed
 * fall through to the default case. Modes 0 to 14 and 16 replay library work and are kept in
 * DeferredInitTaskLibraryCases.
 */
public final class DeferredInitTask implements Runnable {
    /**
     * The mode is set once in a constructor and never changed; mode 27 comes from the MDUrgentTask
     * constructor.
     */
    public final int mode;

    public /* synthetic */ DeferredInitTask(int mode) {
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 15:
                KnowFromData.initialize();
                return;
            case 17:
                // The value of Account.purpleRainApp is not used. Only the session key and the
                // customer id are removed.
                PurpleRainApp purpleRainApp = Account.purpleRainApp;
                SecurePreferenceFactory.getAutoLoginInfo().remove("autologin_sessionkey");
                AppInfo.removeAutoLoginCustomerId();
                return;
            case 18:
                // Terminates the JVM with status 0, so the return after it is never reached.
                System.exit(0);
                return;
            case 19:
                AutoLoginInfo.clearOldAutoLoginInfo();
                return;
            case 20:
                boolean needWelcome = StartActivity.needWelcome;
                PromoOverlayController.getInstance().getClass();
                PromoOverlayController.sendShowPOBroadcast();
                return;
            case 21:
                StartActivity.isAppInForeground = true;
                Log.i("FBYActivity", "initLaunchView splashTimeout");
                return;
            case 22:
                AutoLoginInfo.clearAutoLoginPrefs();
                return;
            case 23:
                AppUpdateManager appUpdateManager = AppUpdateHelper.appUpdateManager;
                // Ends the process in the same way as mode 18.
                System.exit(0);
                return;
            case 24:
                boolean amplitudeEnabled = AmplitudeEventHelper.enabled;
                try {
                    String amplitudeTrafficControl = AppConfigManager.INSTANCE.getConfig().getAmpTrafficControl();
                    // The bundled asset is a fallback, used only when the remote config value is
                    // empty and the app name is one of the five listed; for any other app the
                    // empty value is passed on as it is.
                    if (TextUtils.isEmpty(amplitudeTrafficControl) && (AppInfo.getAppName() == APP_NAME.JallaTor || AppInfo.getAppName() == APP_NAME.PhotoBooks || AppInfo.getAppName() == APP_NAME.PhotoTitles || AppInfo.getAppName() == APP_NAME.PhotoArt || AppInfo.getAppName() == APP_NAME.EasyTitle)) {
                        amplitudeTrafficControl = FileUtil.loadJSONFromAsset("amplitude_send_times_configure.json");
                    }
                    AmplitudeEventHelper.initEventSessionMap(amplitudeTrafficControl);
                    Log.i("sessionTimesCheckPass", "initEventSessionMap end");
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 25:
                MDProductJsonManager productJsonManager = MDProductJsonManager.INSTANCE;
                try {
                    // Empties the real_cart folder under the files directory but keeps the folder
                    // itself; a failure, such as a missing folder, is logged and not rethrown.
                    FileUtils.cleanDirectory(new File(AppInfo.getApplication().getFilesDir(), "/real_cart"));
                    return;
                } catch (Exception e) {
                    LoggerUtil.logException("exception:", e);
                    return;
                }
            case 26:
                MDRealCartFileManger realCartFileManager = MDRealCartFileManger.INSTANCE;
                try {
                    File file = new File(AppInfo.getApplication().getFilesDir(), "/real_cart_file/mc");
                    // Nothing is deleted when the mc folder is missing or is a plain file.
                    if (file.exists() && file.isDirectory()) {
                        // Files not modified within the last 31 days are deleted.
                        long cutoffTime = System.currentTimeMillis() - 2678400000L;
                        // listFiles returns null on an I/O error, which is treated like an empty
                        // folder.
                        File[] files = file.listFiles();
                        if (files != null) {
                            for (File child : files) {
                                // Subfolders are skipped, and a file modified exactly at the
                                // cutoff is kept because the test is strict; a failed delete is
                                // ignored.
                                if (child.isFile() && child.lastModified() < cutoffTime) {
                                    child.delete();
                                }
                            }
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception e) {
                    LoggerUtil.logException("MDRealCartFileManger", e);
                    return;
                }
            case 27:
                // run returns at once for mode 27, so a task built from an MDUrgentTask has no
                // effect when run.
                return;
            case 28:
                // The detector is chosen only once: after objectDetector is set, later runs leave
                // it as it is.
                if (FaceDetectController.objectDetector == null) {
                    MediaPipeObjectDetector mediaPipeObjectDetector = new MediaPipeObjectDetector();
                    // MediaPipe is preferred; when its detector field is still null after
                    // construction, ML Kit is used instead, so objectDetector is non-null after
                    // this branch.
                    if (mediaPipeObjectDetector.detector != null) {
                        FaceDetectController.objectDetector = mediaPipeObjectDetector;
                        return;
                    } else {
                        FaceDetectController.objectDetector = new MLKitObjectDetector();
                        return;
                    }
                } else {
                    return;
                }
            default:
                // Any mode not handled above, including negative ones, dismisses the shared dialog
                // if one is held; the reference is not cleared here.
                AddAnotherDialog addAnotherDialog = AddAnotherUtil.dialog;
                if (addAnotherDialog != null) {
                    addAnotherDialog.dismiss();
                    return;
                }
                return;
        }
    }

    /**
     * The MDUrgentTask argument is ignored, and only mode 27 is recorded.
     */
    public /* synthetic */ DeferredInitTask(MDUrgentTask urgentTask) {
        this.mode = 27;
    }
}
