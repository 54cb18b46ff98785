/*
 * Wraps the app's calls to the server's "/api/" endpoint, where a query map built from a key picks
 * the server method. Each helper builds a field map, adds the stored session key when one exists,
 * and passes it to post, postCustomType or uploadMultipart. Those enqueue a Retrofit call whose
 * answer flows into an APICallBack. APICallBack sends a JSON body with a true "result" to
 * onSuccess, raises a session-expired local event for error 3, and reports other outcomes through
 * onError. postSync is the one blocking path and returns the JSON directly, and createFeedback is
 * the only call handed to the app's background queue.
 */
package com.alnoro.jallator.utilities.networking;

import android.os.Bundle;
import android.text.TextUtils;

import com.jallator.shippingaddress.ShippingAddressManager;
import com.jallator.shippingaddress.data.KnowFromData;
import com.jallator.shippingaddress.entity.ShippingAddress;
import com.alnoro.jallator.Cart;
import com.alnoro.jallator.DeepLinkController;
import com.alnoro.jallator.PurpleRainApp;
import com.alnoro.jallator.info.Account;
import com.alnoro.jallator.info.Preference;
import com.alnoro.jallator.tools.MyLog;
import com.alnoro.jallator.tools.PersistData;
import com.alnoro.jallator.utilities.networking.param.MultiDataParam;
import com.alnoro.jallator.workflow.pages.upsell.mydeals.MyDealsHelper;
import com.alnoro.wrenda.commonlibrary.data.AppDataStore;
import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.alnoro.wrenda.commonlibrary.model.APP_NAME;
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient;
import com.alnoro.wrenda.commonlibrary.tools.AppsFlyerManager;
import com.alnoro.wrenda.commonlibrary.tools.GoogleAdidHelper;
import com.alnoro.wrenda.commonlibrary.tools.LocalEventManager;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;
import com.alnoro.wrenda.commonlibrary.tools.network.HttpHelper;
import com.alnoro.wrenda.commonlibrary.tools.network.NetworkUtil;
import com.zalrolix.MyDealsSDKManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JallaTorAPI {

    /**
     * Filled lazily by getsInstance; the instance methods resetPay and createFeedback are reached
     * through it.
     */
    public static JallaTorAPI instance = null;

    /**
     * synchronized so that two threads calling at the same moment still create a single instance,
     * and every later call returns that same object.
     */
    public synchronized static JallaTorAPI getsInstance(){
        if(instance == null){
            instance = new JallaTorAPI();
        }
        return instance;
    }


    /**
     * Asks ApiClient for the IJallaTorService bound to the PhotoArt app and the old normal API
     * source, on every call; each request helper in this class goes through it.
     */
    public static IJallaTorService getService(){
        return ApiClient.getServiceByApp(APP_NAME.PhotoArt, ApiClient.SourceType.OldAPI_Normal, IJallaTorService.class);
    }

    /**
     * Returns null for a null or empty key. Otherwise it returns ApiClient's query map for that
     * key, which the POST calls send as URL query parameters to pick the server method.
     */
    public static HashMap<String, String> getMethodNameQueryMap(String key) {
        if(TextUtils.isEmpty(key)) return null;
        return ApiClient.getQueryMap(APP_NAME.PhotoArt, key);
    }

    /**
     * Both non-null branches read the cart source from MyDealsSDKManager, either when the remote
     * cart is supported or when MyDealsHelper holds product JSON. Otherwise null is returned, and
     * postTrackingRequest then leaves out the "source" field.
     */
    public static String getCartSource() {
        if (MyDealsSDKManager.supportRemoteCart()) {
            return MyDealsSDKManager.getInstance().getCartSource();
        } else if (MyDealsHelper.getInstance().hasProductJson()) {
            return MyDealsSDKManager.getInstance().getCartSource();
        } else {
            return null;
        }
    }


    /**
     * Counterpart of addSessionKeyIfHave for the Object-valued maps sent by postCustomType;
     * "_sessionKey" is written only when Account holds a non-empty key.
     */
    public static void addSessionKeyAsCustomTypeIfHave(HashMap<String, Object> params){
        if(!TextUtils.isEmpty(Account.getSessionKey())){
            if(params == null){
                params = new HashMap<>();
            }
            params.put("_sessionKey", Account.getSessionKey());
        }
    }
    /**
     * Writes Account's session key as "_sessionKey" into the map the caller is about to send, and
     * only when the key is non-empty, so logged-out requests go without the field.
     */
    public static void addSessionKeyIfHave(HashMap<String, String> params){
        if(!TextUtils.isEmpty(Account.getSessionKey())){
            if(params == null){
                params = new HashMap<>();
            }
            params.put("_sessionKey", Account.getSessionKey());
        }
    }



    /**
     * Base for every asynchronous callback in this class. onResponse and onFailure are final, so
     * subclasses decide only what onSuccess and onError do with the JSON that this class sorts for
     * them.
     */
    public static abstract class APICallBack implements Callback<JSONObject> {
        public abstract void onSuccess(final JSONObject result);
        public abstract void onError(final JSONObject result);
        @Override
        public final void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
            // A non-2xx HTTP status skips body parsing and goes straight to onError with
            // HttpHelper's error JSON.
            if (response.isSuccessful()) {
                try {
                    JSONObject result = response.body();
                    // A 2xx answer with no parsed body is reported the same way as a bad status.
                    if (result == null) {
                        onError(HttpHelper.handleJsonException());
                        return;
                    }

                    // optBoolean gives false when "result" is missing or not a boolean, so such
                    // answers take the error branch.
                    if(result.optBoolean("result")){
                        // An exception thrown inside onSuccess is printed and dropped here, so it
                        // never reaches the outer catch and never turns into an onError call.
                        try {
                            this.onSuccess(result);
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }else {
                        // Error code 3 sends the "action.session.key.expired" local event instead
                        // of calling onError, so the caller's callback gets no answer for it.
                        if (result.optInt("error") == 3) {
                            Bundle bundle = new Bundle();
                            // isNull is true both for a missing key and for a JSON null, so only
                            // real values are copied into the bundle.
                            if (!result.isNull("email"))
                                bundle.putString("email", result.optString("email"));
                            if (!result.isNull("title"))
                                bundle.putString("title", result.optString("title"));
                            if (!result.isNull("message"))
                                bundle.putString("message", result.optString("message"));
                            LocalEventManager.INSTANCE.sendEvent(bundle, "action.session.key.expired");
                        }else {
                            // A "server_json_error" field is reported to TrackRepository together
                            // with the call before onError runs.
                            if(result.has("server_json_error")){
                                TrackRepository.getInstance().trackServerJsonError(call, result);
                            }

                            this.onError(result);
                        }
                    }

                } catch (Exception e) {
                    // Exceptions raised in this block outside onSuccess, for example while
                    // building the bundle or tracking, end here and are reported through onError
                    // with HttpHelper's error JSON.
                    onError(HttpHelper.handleJsonException());
                }
            } else {
                onError(HttpHelper.handleJsonException());
            }
        }

        @Override
        public final void onFailure(Call<JSONObject> call, Throwable t) {
            // Transport failures are logged as "AndroidApiError" only while a network is
            // available, so offline failures go untracked; onError runs in both cases.
            if(NetworkUtil.isNetworkAvailable(AppInfo.getApplication())){
                TrackRepository.getInstance().trackError("AndroidApiError", t);
            }

            onError(HttpHelper.handleJsonException());
        }
    }

    /**
     * Empty callback with final methods. post and postCustomType enqueue it when given null, so
     * the answer still passes through APICallBack's tracking and session-expired handling before
     * it is dropped.
     */
    public static class FinalizeCallback extends APICallBack {
        @Override
        public final void onSuccess(JSONObject result) {}
        @Override
        public final void onError(JSONObject result) {}
    }

    /**
     * Builds the form POST from the query map and fields and enqueues it. If building throws, the
     * exception is printed and no callback method runs at all.
     */
    public static void post(APICallBack apiCallBack, HashMap<String,String> urlParam, final HashMap<String, String> fieldMap) {
        try {
            Call<JSONObject> call = getService().postRequest(urlParam, fieldMap);
            if (call != null)
                // null apiCallBack: quick call with no-effect finish.
                call.enqueue(apiCallBack == null ? new FinalizeCallback() : apiCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /** Sends the fields to the API the url params name; the same as {@link #post}. */
    public static void sendRequest(APICallBack apiCallBack, HashMap<String,String> urlParam, final HashMap<String, String> fieldMap) {
        post(apiCallBack, urlParam, fieldMap);
    }

    /**
     * Same flow as post, but for Object-valued fields; trackEventWithMap sends through it.
     */
    public static void postCustomType(APICallBack apiCallBack, HashMap<String,String> urlParam, final HashMap<String, Object> fieldMap) {
        try {
            Call<JSONObject> call = getService().postRequestCustomType(urlParam, fieldMap);
            if (call != null)
                // null apiCallBack: quick call with no-effect finish.
                call.enqueue(apiCallBack == null ? new FinalizeCallback() : apiCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs the call with execute, so the calling thread blocks until the answer arrives. A 2xx
     * answer returns its body, while a non-2xx status leaves body() null and null is returned.
     * Only an IOException is turned into HttpHelper's error JSON; other exceptions reach the
     * caller.
     */
    public static JSONObject postSync(HashMap<String,String> urlParam, final HashMap<String, String> fieldMap) {
        JSONObject jsonObject = null;
        try {
            Call<JSONObject> call = getService().postRequestSync(urlParam, fieldMap);
            if (call != null) {
                Response<JSONObject> response = call.execute();
                jsonObject = response.body();
            }
        } catch (IOException e) {
            MyLog.error(e.getLocalizedMessage());
            if(jsonObject == null) {
                jsonObject = HttpHelper.handleJsonException();
            }
        }
        return jsonObject;
    }


    /**
     * Turns each field into a text/plain part and skips entries with an empty key or a null value.
     * For example, {"a":"1","b":null} sends only part "a". fieldMap must not be null, since
     * isEmpty is called on it.
     */
    public static void uploadMultipart(APICallBack apiCallBack, final HashMap<String, String> fieldMap, HashMap<String,String> urlParam) {
        HashMap<String, RequestBody> requestBodyHashMap = new HashMap<>();
        if (!fieldMap.isEmpty()) {
            for (Map.Entry<String, String> entry : fieldMap.entrySet()) {
                if (TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }
                if(entry.getValue() == null){
                    continue;
                }
                String name = entry.getKey();
                String value = entry.getValue();
                requestBodyHashMap.put(name, RequestBody.create(MediaType.parse("text/plain"), value));
            }
        }

        // The file part list stays empty, so the multipart request carries only the text parts
        // built above.
        ArrayList<MultipartBody.Part> parts = new ArrayList<>();

        Call<JSONObject> call = getService().postRequestUpload(urlParam, requestBodyHashMap, parts);
        // Unlike post, the callback is enqueued as given, with no FinalizeCallback standing in for
        // null and no catch around building or enqueueing.
        call.enqueue(apiCallBack);

    }

    /**
     * Posts the cart id and session key to the method that Preference.urlCheckOrder() names.
     */
    public static void checkOrder(String cartID, APICallBack callBack){
        HashMap<String, String> methodNameQueryMap = getMethodNameQueryMap(Preference.urlCheckOrder());
        HashMap<String, String> params = new HashMap<>();
        addSessionKeyIfHave(params);
        params.put("cart_id", cartID);
        post(callBack, methodNameQueryMap, params);
    }

    /**
     * Asks for the instant book preview of the cart: the same multipart post as uploadMultipart,
     * with the caller's fields and method query.
     */
    public static void requestInstantPreview(APICallBack callBack, HashMap<String, String> params, HashMap<String, String> urlQuery) {
        uploadMultipart(callBack, params, urlQuery);
    }

    /**
     * Drops the pending, unpaid upsell order upsellOrderId on the server. isSilent is sent as
     * "silent" ("1"/"0"); the answer carries "result" and the refreshed "customerInfo".
     */
    public final void resetPay(String upsellOrderId, boolean isSilent, APICallBack callBack) {
        HashMap<String, String> methodNameQueryMap = getMethodNameQueryMap(Preference.urlResetPay());
        HashMap<String, String> params = new HashMap<>();
        addSessionKeyIfHave(params);
        params.put("order_id", upsellOrderId);
        params.put("silent", isSilent ? "1" : "0");
        post(callBack, methodNameQueryMap, params);
    }

    /**
     * When the cart has no items, nothing is sent and callBack is never called; otherwise the
     * cart's cartGuid goes out as "cart_id".
     */
    public static void collectCartId(APICallBack callBack){
        List<Cart.CartItem> cartItems = Cart.getInstance().getItems();
        if(cartItems != null && cartItems.size()>0){
            HashMap<String, String> methodNameQueryMap = getMethodNameQueryMap(Preference.urlCollectCartId());
            HashMap<String, String> params = new HashMap<>();
            addSessionKeyIfHave(params);
            params.put("cart_id", Cart.getInstance().cartGuid);
            try {
                // Any failure reading the first item's photo id, such as a missing selectedPhoto,
                // is ignored, and the request goes out without "first_photo_id".
                params.put("first_photo_id", cartItems.get(0).selectedPhoto.photoId);
            } catch (Exception ignored){}
            post(callBack, methodNameQueryMap, params);
        }
    }

    /**
     * Writes cart, device and ad data straight into the caller's params map, so that map is
     * changed, and then sends it as multipart rather than as a form post. The callback goes to
     * uploadMultipart unchanged, so a null one is not replaced.
     */
    public static void postTrackingRequest(String apiKey, HashMap<String, String> params, APICallBack callback){
        HashMap<String, String> methodNameQueryMap = getMethodNameQueryMap(apiKey);

        // Add datas
        String source = getCartSource();
        if (!TextUtils.isEmpty(source)) {
            params.put("source", source);
        }

        // factors
        JSONObject clientParam = MultiDataParam.getClientParam(null, false);
        if(clientParam != null){
            params.put("client_params", clientParam.toString());
        }

        // android-id
        if(!TextUtils.isEmpty(DeviceUtil.getAndroidID(PurpleRainApp.getLastInstance()))){
            params.put("android_id", DeviceUtil.getAndroidID(PurpleRainApp.getLastInstance()));
        }

        // ad tracking ids
        if(!TextUtils.isEmpty(GoogleAdidHelper.getGoogleAdvertisingId())) params.put("aaid", GoogleAdidHelper.getGoogleAdvertisingId()); // google-aid
        if(!TextUtils.isEmpty(AppsFlyerManager.getAppsFlyerId(PurpleRainApp.getLastInstance()))) params.put("afid", AppsFlyerManager.getAppsFlyerId(PurpleRainApp.getLastInstance())); // appsflyer id
        // Always present: "1" when limit-ad-tracking is on, "0" otherwise.
        params.put("limit_ad_tracking", GoogleAdidHelper.isIsLimitAdTracking() ? "1" : "0");

        // transaction hash
        params.put("transaction_hash", (String) AppDataStore.getInstance().getValue("", "transaction_hash"));

        // add user token
        addSessionKeyIfHave(params);
        // send.
        uploadMultipart(callback, params, methodNameQueryMap);
    }

    /**
     * Sends a market-collect event; "result" is added only when the results string is non-empty.
     */
    public static void postMarketEvent(String event, String results, APICallBack callback){
        HashMap<String, String> methodNameQueryMap = getMethodNameQueryMap(Preference.urlMarketCollect());
        HashMap<String, String> params = new HashMap<>();
        addSessionKeyIfHave(params);
        params.put("event", event);
        if(!TextUtils.isEmpty(results)){
            params.put("result", results);
        }
        post(callback, methodNameQueryMap, params);
    }

    /**
     * Adds the session key into the caller's map and posts it with no callback, so the answer ends
     * in FinalizeCallback.
     */
    public static void postMarketParams(HashMap<String, String> params){
        HashMap<String, String> methodNameQueryMap = getMethodNameQueryMap(Preference.urlMarketCollect());
        addSessionKeyIfHave(params);
        post(null, methodNameQueryMap, params);
    }

    // for payload protection feedback
    public static void postPayloadProtectionFeedback(String source, String validOrder, APICallBack callback){
        HashMap<String, String> methodNameQueryMap = getMethodNameQueryMap(Preference.urlPayloadProtectionFeedback());
        HashMap<String, String> params = new HashMap<>();
        addSessionKeyIfHave(params);
        params.put("response_via", source);
        params.put("task_id", validOrder);
        post(callback, methodNameQueryMap, params);
    }

    /**
     * The first argument goes out as "cart_id" and the two ints as decimal strings; e = 2 and f =
     * 5 give "act_ret"="2" and "fail_type"="5".
     */
    public static void trackInvalidCard(String event, int e, int f, APICallBack callback){
        HashMap<String, String> methodNameQueryMap = getMethodNameQueryMap(Preference.urlTrackingInvalidCard());
        HashMap<String, String> params = new HashMap<>();
        addSessionKeyIfHave(params);
        params.put("cart_id", event);
        params.put("act_ret", String.valueOf(e));
        params.put("fail_type", String.valueOf(f));
        post(callback, methodNameQueryMap, params);
    }

    // for 3ds-error-report
    public static void reportThreeDsError(String s){
        // Fire-and-forget market event "3ds_error"; the failure text goes in "failed_result" only
        // when it is non-empty.
        HashMap<String, String> methodNameQueryMap = getMethodNameQueryMap(Preference.urlMarketCollect());
        HashMap<String, String> params = new HashMap<>();
        addSessionKeyIfHave(params);
        params.put("event", "3ds_error");
        if(!TextUtils.isEmpty(s)){
            params.put("failed_result", s);
        }
        post(null, methodNameQueryMap, params);
    }

    // for ab-timeout-report
    public static void reportAbTimeoutResult(String s){
        // Same market-collect route, with event "ab_timeout_result" and an optional "result".
        HashMap<String, String> methodNameQueryMap = getMethodNameQueryMap(Preference.urlMarketCollect());
        HashMap<String, String> params = new HashMap<>();
        addSessionKeyIfHave(params);
        params.put("event", "ab_timeout_result");
        if(!TextUtils.isEmpty(s)){
            params.put("result", s);
        }
        post(null, methodNameQueryMap, params);
    }

    // for android_debug_is_in_3ds_progress.
    public static void track3dsDebugInfo(){
        HashMap<String, String> head = new HashMap<>();
        // The stored flag goes out as the string "true" or "false", with false when it was never
        // set.
        head.put("android_debug_is_in_3ds_progress", PersistData.instance().prefs.getBoolean("is_in_3ds_progress", false)+"");
        TrackRepository.getInstance().trackEvent("3ds_debug_info", head, new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // The flag is cleared only after a successful send, so after a failure the next
                // call reports the same value again.
                PersistData.instance().remove("is_in_3ds_progress");
            }
            @Override
            public void onFailure(String message) {}
            @Override
            public void onFinish() {}
        });
    }

    // for api analysis data
    public static void postAnalysisData(String data, String aBegin, String aEnd, APICallBack callback){
        // Posts the three analysis strings as given under the "api_analysis_data" event, with no
        // empty checks.
        HashMap<String, String> methodNameQueryMap = getMethodNameQueryMap(Preference.urlMarketCollect());
        HashMap<String, String> params = new HashMap<>();
        addSessionKeyIfHave(params);
        params.put("event", "api_analysis_data");
        params.put("analysis_data", data);
        params.put("analysis_begin_data", aBegin);
        params.put("analysis_end_data", aEnd);
        post(callback, methodNameQueryMap, params);
    }


    /**
     * Builds a market-collect event with an optional "screen_id". Every entry of param is then
     * copied over it, so a caller entry with the same key replaces "event", "screen_id" or
     * "_sessionKey".
     */
    public static void trackScreenEvent(String event, String viewId, HashMap<String, String> param, APICallBack callback){
        HashMap<String, String> methodNameQueryMap = getMethodNameQueryMap(Preference.urlMarketCollect());
        HashMap<String, String> params = new HashMap<>();
        addSessionKeyIfHave(params);
        params.put("event", event);
        if(!TextUtils.isEmpty(viewId)){
            params.put("screen_id", viewId);
        }
        String from = null;
        if(!TextUtils.isEmpty(from)){
            params.put("event_from", from);
        }
        if(param != null){
            for (Map.Entry<String ,String> p: param.entrySet()) {
                params.put(p.getKey(), p.getValue());
            }
        }

        // add more info for enter_screen events
        if("enter_screen".equals(event)){
            String deeplinkUrl = DeepLinkController.sharedController().getDeepLinkUrl();
            if (deeplinkUrl != null) {
                params.put("deeplink", deeplinkUrl);
            }

            // Always sent, as an empty string.
            params.put("deeplink_referral", "");

            // Null address fields go out as empty strings, and referredFromId goes out through
            // String.valueOf.
            ShippingAddress address = Cart.getInstance().shippingAddress;
            if (address != null) {
                String address1 = address.address1 == null ? "" : address.address1;
                params.put("cart_address1", address1);
                String referralOther = address.referredOtherText == null ? "" : address.referredOtherText;
                params.put("cart_referral_other", referralOther);
                params.put("cart_referral_id", String.valueOf(address.referredFromId));
            }

            String referralList = null;
            // "referral_list" is added only when the shipping-address configuration exists and
            // KnowFromData returns a non-null list.
            if (ShippingAddressManager.getInstance().configuration != null) {
                referralList = KnowFromData.getReferral();
            }
            if (referralList != null) {
                params.put("referral_list", referralList);
            }
        }
        post(callback, methodNameQueryMap, params);
    }


    /**
     * params is copied after "event", so an "event" key in params replaces it; params must be
     * non-null, since putAll is called on it. Values go out as Objects through postCustomType.
     */
    public static void trackEventWithMap(String event, HashMap<String, ?> params, APICallBack callback){
        HashMap<String, String> methodNameQueryMap = getMethodNameQueryMap(Preference.urlMarketCollect());
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        addSessionKeyAsCustomTypeIfHave(stringObjectHashMap);
        stringObjectHashMap.put("event", event);
        stringObjectHashMap.putAll(params);
        postCustomType(callback, methodNameQueryMap, stringObjectHashMap);
    }

    public static void trackMugs(String event, APICallBack callback){
        HashMap<String, String> methodNameQueryMap = getMethodNameQueryMap(Preference.urlTrackMugs());
        HashMap<String, String> params = new HashMap<>();
        addSessionKeyIfHave(params);
        params.put("type", event);
        post(callback, methodNameQueryMap, params);
    }

    /**
     * "pushType" is always "FCM" and is_upgrade is sent as "first_launch" "1"/"0".
     * "cleanup_device_id" is added only for a non-empty fid.
     */
    public static void registerPushToken(String pushToken, boolean is_upgrade, String fid, APICallBack callback) {
        HashMap<String, String> methodNameQueryMap = getMethodNameQueryMap(Preference.urlRegisterPushToken());
        HashMap<String, String> params = new HashMap<>();
        addSessionKeyIfHave(params);
        params.put("pushToken", pushToken);
        params.put("pushType", "FCM");
        params.put("first_launch", is_upgrade?"1":"0");
        if (!TextUtils.isEmpty(fid)) {
            params.put("cleanup_device_id", fid);
        }
        post(callback, methodNameQueryMap, params);
    }

    /**
     * A null subject, priority or account email, and a null or empty orderID, become empty
     * strings. An empty tag or category is left out, and category goes under "specificOrder".
     * requester, email, desc, platform and source are put exactly as given.
     */
    public final void createFeedback(final String requester, final String email, final String desc, final String subject, final String priority, final String orderID, final String platform, String category, final String tag, final String source, HashMap<String, String> params, final APICallBack callback){
        HashMap<String, String> methodNameQueryMap = getMethodNameQueryMap(Preference.urlCreateFeedback());
        HashMap<String, String> fieldMap = new HashMap<>();
        addSessionKeyIfHave(fieldMap);
        fieldMap.put("requester", requester);
        fieldMap.put("email", email);
        fieldMap.put("account", Account.getEmail() == null? "": Account.getEmail());
        fieldMap.put("desc", desc);
        fieldMap.put("region", Localize.getCountryCode());
        fieldMap.put("subject", subject == null ? "" : subject);
        fieldMap.put("priority", priority==null?"" : priority);
        fieldMap.put("orderID", TextUtils.isEmpty(orderID) ? "" : orderID);
        if (!TextUtils.isEmpty(tag)) {
            fieldMap.put("tag", tag);
        }

        if (category != null && !category.isEmpty()) {
            fieldMap.put("specificOrder", category);
        }
        fieldMap.put("platform", platform);
        fieldMap.put("client", Preference.getClientID());
        fieldMap.put("source", source);

        // The request goes to the app's background queue instead of being enqueued here. The extra
        // params map is handed over separately from fieldMap.
        AsyncApiRequest request = new AsyncApiRequest(JallaTorAPI.this, methodNameQueryMap, fieldMap, params, callback);
        PurpleRainApp.getLastInstance().postInBackground(request);

    }

}
