/*
 * Out of the build. Cases 0 to 14 and 16 of DeferredInitTask, moved here unchanged: they replay
 * start-up work of the Facebook, AppsFlyer, Braze and datatransport libraries (R8-merged lambdas
 * and a local class of InAppPurchaseActivityLifecycleTracker), which the served libraries hold
 * themselves; nothing in the project constructs DeferredInitTask with these modes. Their imports:
 * import com.appsflyer.internal.AFj1sSDK;
 * import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;
 * import com.facebook.appevents.AnalyticsUserIDStore;
 * import com.facebook.appevents.AppEventQueue;
 * import com.facebook.appevents.AppEventsLoggerImpl;
 * import com.facebook.appevents.UserDataStore;
 * import com.facebook.appevents.aam.MetadataIndexer;
 * import com.facebook.appevents.iap.InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2;
 * import com.facebook.appevents.internal.ActivityLifecycleTracker;
 * import com.facebook.appevents.ml.ModelManager;
 * import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
 */
package app.startup;

final class DeferredInitTaskLibraryCases {
    /*
            case 0:
                MetadataIndexer.a();
                return;
            case 1:
                ModelManager.c();
                return;
            case 2:
                ModelManager.b();
                return;
            case 3:
                ModelManager.a();
                return;
            case 4:
                AFj1sSDK.f();
                return;
            case 5:
                DefaultInAppMessageViewWrapper.q();
                return;
            case 6:
                AnalyticsUserIDStore.a();
                return;
            case 7:
                AppEventQueue.f();
                return;
            case 8:
                AppEventQueue.c();
                return;
            case 9:
                AppEventsLoggerImpl.Companion.a();
                return;
            case 10:
                UserDataStore.c();
                return;
            case 11:
                InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2.a();
                return;
            case 12:
                InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2.b();
                return;
            case 13:
                ActivityLifecycleTracker.e();
                return;
            case 14:
                ActivityLifecycleTracker.a();
                return;
            case 16:
                // Only touches the receiver class so that it gets initialized.
                int alarmValue = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
    */
}
