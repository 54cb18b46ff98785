/*
 * Builds one merged request for several named APIs and runs it through RxJava, repeating it until
 * a retry condition holds and delivering the results on the main thread. requestData is the plain
 * entry point and forwards to fetchMultiData with sync-only off and preference splitting on.
 * fetchMultiData first applies a 3-second throttle against the shared lastRequestTime. It then
 * edits the caller's api list in place, builds the session and client params, and hands them to
 * RetryableApiCall, RetryCondition and the success, error and complete handlers, which share one
 * error counter and one disposed flag. Static flags such as firstCallPending and hasRegistered
 * carry state from one call to the next.
 */
package com.alnoro.jallator.utilities.networking;

import android.text.TextUtils;

import com.alnoro.jallator.PurpleRainApp;
import com.alnoro.jallator.info.Account;
import com.alnoro.jallator.info.Preference;
import com.alnoro.jallator.utilities.networking.param.MultiDataParam;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.zalrolix.config.AppConfigManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import io.reactivex.rxjava3.internal.operators.observable.ObservableRepeatUntil;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiAPIRepository {

    /**
     * Time in ms of the last request made with updateRequestTime; starting at 0 lets the first
     * throttled call through, since the gap to the current time is far above 3000.
     */
    public static long lastRequestTime = 0;
    /**
     * True until the first call that passes the throttle, which adds the extra APIs and the
     * countdown flag and then clears it.
     */
    public static boolean firstCallPending = true;
    /**
     * Set once any request lists "register"; the value from before the current call is what the
     * retry condition and success handler receive.
     */
    public static boolean hasRegistered;
    /**
     * Sent as is_relaunch "1" or "0" with register requests only; nothing in this class changes
     * it.
     */
    public static boolean relaunchFlag = true;
    /**
     * When true, no request id is made for "activity", so the client params get a null id.
     */
    public static volatile boolean activityIdDisabled;
    public static MultiAPIRepository sInstance;
    public static volatile boolean pendingRefresh;

    /**
     * Lazily creates the shared instance; the second check under the class lock stops two threads
     * that both saw null from each creating one.
     */
    public static MultiAPIRepository getInstance() {
        if (sInstance == null) {
            synchronized (MultiAPIRepository.class) {
                if (sInstance == null) {
                    sInstance = new MultiAPIRepository();
                }
            }
        }
        return sInstance;
    }

    /**
     * Requests the merged multi data APIs and delivers the result to the callback.
     *
     * @param updateRequestTime     If true, this request is stored as the last request time.
     * @param allowNeglectRequest   If true, the request is dropped when it is within 3 seconds of the last request.
     * @param requestNames          Names of the APIs to fetch.
     * @param jallaTorApiCallBack Receives the result.
     */
    public final void requestData(boolean updateRequestTime, boolean allowNeglectRequest, final ArrayList<String> requestNames, final JallaTorAPI.APICallBack jallaTorApiCallBack) {
        // Sync-only off and preference splitting on.
        fetchMultiData(updateRequestTime, allowNeglectRequest, false, true, requestNames, jallaTorApiCallBack);
    }

    /**
     * Shared method to build the merged api request and subscribe to its result.
     *
     * @param updateRequestTime   If true, this request is stored as the last request time.
     * @param allowNeglectRequest If true, the request is dropped when it is within 3 seconds of the last request.
     * @param onlyForSync         passed on to the client params
     * @param usePreference       If true and other APIs are requested as well, "preferences" is requested separately 4 seconds later.
     * @param apiList             api names to fetch; the list may be modified
     * @param jallaTorApiCallBack
     */
    public final void fetchMultiData(boolean updateRequestTime, boolean allowNeglectRequest, final boolean onlyForSync,
                                     final boolean usePreference,
                                     final ArrayList<String> apiList,
                                     final JallaTorAPI.APICallBack jallaTorApiCallBack) {

        long nowInMillis = System.currentTimeMillis();

        // Example: last request at 10,000 ms and now 12,500 ms gives 2,500 < 3,000, so the call
        // returns without any request or callback.
        if (allowNeglectRequest) {
            long duration = nowInMillis - lastRequestTime;
            if (duration < 3000) {
                Log.e("merge api", "neglect this request because it is too close with last request.");
                return;
            }
        }

        // Runs only after the throttle passes, so dropped requests never move the window.
        if (updateRequestTime) {
            lastRequestTime = nowInMillis;
        }

        String method = Preference.urlGetMultiData();
        boolean prevHasRegistered = hasRegistered;

        if (apiList.contains("register")) {
            hasRegistered = true;

            // Zero means no start time has been recorded yet, so only the first register request
            // sets it.
            if (PromoOverlayController.requestStartTime == 0) {
                PromoOverlayController.requestStartTime = nowInMillis;
            }
        }

        // The test IP is added only when the query map exists and the config returns a non-empty
        // value.
        HashMap<String, String> methodMap = JallaTorAPI.getMethodNameQueryMap(method);

        if (methodMap != null) {
            final String randomIp = AppConfigManager.getConfig().getTestIP();

            if (!TextUtils.isEmpty(randomIp)) {

                methodMap.put("_ip", randomIp);
            }
        }

        HashMap<String, String> params = new HashMap<>();
        // Without a session key, "customer" is removed from the caller's own list, so the caller
        // sees the change.
        if (!TextUtils.isEmpty(Account.getSessionKey()))
            params.put("_sessionKey", Account.getSessionKey());
        else {
            if (apiList.contains("customer")) {
                apiList.remove("customer");
            }
        }

        final long startTime = System.currentTimeMillis();

        // The id is decided here, before the first-call block below, so an "activity" that only
        // that block adds is sent with no request id. The same id goes to the client params, the
        // call and the success handler.
        String newRequestId = null;
        if (apiList.contains("activity") && !activityIdDisabled) {
            newRequestId = UUID.randomUUID().toString().toUpperCase();
        }

        String activityRequestId = newRequestId;
        JSONObject clientParams = MultiDataParam.getClientParam(activityRequestId, onlyForSync);

        // Also sets the timeout countdown flag in the client params on that first call.
        if (firstCallPending) {
            try {
                clientParams.put("is_start_timeout_countdown", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!apiList.contains("ab")) apiList.add("ab");
            if (!apiList.contains("activity")) apiList.add("activity");
            apiList.add("toggles");
            firstCallPending = false;
        }

        if (apiList.contains("register")) {

            try {

                clientParams.put("is_relaunch", relaunchFlag ? "1" : "0");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Both values are sent as JSON strings inside the form params, not as nested objects.
        params.put("client_params", clientParams.toString());
        params.put("experiment_names", MultiDataParam.getExperimentNames().toString());

        boolean preferenceShouldBeSeparated = false;
        // Split only when other APIs are also requested. Example: ["register","preferences"] sends
        // ["register"] now and ["preferences"] alone 4 s later; that later list has size 1, so it
        // is not split again, and it skips the throttle, leaves lastRequestTime alone and has a
        // null callback.
        if (apiList.contains("preferences") && apiList.size() > 1 && usePreference) {
            // schedule a separate preference call in 4s
            int delay = 4000 * 1;
            PurpleRainApp.getLastInstance().postInMainQueryDelay(() -> requestData(false, false, new ArrayList<>(java.util.Collections.singletonList("preferences")), null), (long) delay);
            apiList.remove("preferences");
            preferenceShouldBeSeparated = true;
        }
        if (apiList.contains("customer")) {
            Account.updatingAccountInfo = true;
        }
        // The counter, flag and disposable are shared by the call, the retry condition and the
        // three handlers, which is how they coordinate across repeats.
        AtomicInteger errorCounter = new AtomicInteger(0);
        final boolean shouldFetchPref = preferenceShouldBeSeparated;
        final boolean hadRegisteredBefore = prevHasRegistered;
        final CompositeDisposable compositeDisposable = new CompositeDisposable();
        String finalActivityRequestId = activityRequestId;
        AtomicBoolean disposed = new AtomicBoolean(false);
        // fromCallable runs the request again on each repeat, using apiList after all the edits
        // above.
        Observable apiCall = Observable.fromCallable(new RetryableApiCall(this, errorCounter, finalActivityRequestId, startTime,
                params, apiList, methodMap, disposed));
        // the call is repeated until the retry condition is met
        Observable repeatedCall = RxJavaPlugins.onAssembly(new ObservableRepeatUntil(apiCall,
                new RetryCondition(this, hadRegisteredBefore, apiList, disposed, errorCounter, shouldFetchPref)));
        // Each response is cast to JSONObject; the network work runs on the io scheduler and the
        // handlers run on the main thread. The handlers get the CompositeDisposable so they can
        // end the subscription.
        compositeDisposable.add(RxJavaPlugins.onAssembly(new ObservableMap(repeatedCall, response -> (JSONObject) response))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                new MergeApiSuccessConsumer(disposed, errorCounter, finalActivityRequestId, startTime, apiList, jallaTorApiCallBack, compositeDisposable, hadRegisteredBefore),
                new MergeApiErrorConsumer(errorCounter, disposed, compositeDisposable, apiList),
                new MergeApiCompleteAction(errorCounter, disposed)));
    }

    /**
     * Example: ["customer","ab"] gives {"customer":{"refresh":true},"ab":{"refresh":true}}; an
     * empty list gives "{}", and a repeated name writes the same key twice.
     */
    public static String buildRefreshParams(ArrayList borrowedItems) {
        JSONObject refreshJson = new JSONObject();
        if (!borrowedItems.isEmpty()) {
            Iterator it = borrowedItems.iterator();
            while (it.hasNext()) {
                String api = (String) it.next();
                JSONObject item = new JSONObject();
                try {
                    item.put("refresh", true);
                    refreshJson.put(api, item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return refreshJson.toString();
    }
}
