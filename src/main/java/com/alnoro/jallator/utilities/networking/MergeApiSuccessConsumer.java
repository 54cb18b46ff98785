/*
 * Handles each response of the merged data request, using the result flag, attempt counter and
 * requested-type list that RetryableApiCall and RetryCondition also take. When the result flag is
 * set, each section of the response is routed to its store (activities, A/B data, register,
 * preferences, customer, toggles) before the success callback and disposal. Otherwise each
 * requested type receives its failure handler, and the error callback and disposal happen only
 * when no retry will follow. On every call the type list is narrowed to register alone when
 * register was among several types.
 */
package com.alnoro.jallator.utilities.networking;

import android.text.TextUtils;

import com.alnoro.jallator.info.Account;
import com.alnoro.jallator.info.FPABTest;
import com.alnoro.jallator.info.Preference;
import com.alnoro.jallator.info.Price;
import com.alnoro.wrenda.commonlibrary.data.BaseApplication;
import com.alnoro.wrenda.commonlibrary.data.PersistData;
import com.alnoro.wrenda.commonlibrary.repository.TogglesRepository;
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper;
import com.alnoro.wrenda.commonlibrary.tools.LocalEventManager;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.alnoro.wrenda.commonlibrary.tools.network.HttpHelper;
import com.zalrolix.repository.FPABTestRepository;
import com.zalrolix.screens.mydeals.upsell.mc.McActivityModel;
import com.zalrolix.screens.mydeals.upsell.mc.McTrackingUtils;
import com.zalrolix.screens.mydeals.upsell.mc.McUtils;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MergeApiSuccessConsumer implements Consumer<JSONObject> {
    public final long beginTime;
    public final CompositeDisposable disposables;
    /**
     * When true, a failed response reaches the error callback and disposal even if a register
     * retry would otherwise follow.
     */
    public final boolean forceCallBack;
    public final JallaTorAPI.APICallBack mCallback;
    public final AtomicInteger retryTime;
    public final AtomicBoolean result;
    public final ArrayList<String> requestedTypes;
    public final String tag;

    public MergeApiSuccessConsumer(AtomicBoolean result, AtomicInteger retryTime, String tag, long beginTime, ArrayList<String> requestedTypes, JallaTorAPI.APICallBack apiCallBack, CompositeDisposable compositeDisposable, boolean forceCallBack) {
        this.result = result;
        this.retryTime = retryTime;
        this.tag = tag;
        this.beginTime = beginTime;
        this.requestedTypes = requestedTypes;
        this.mCallback = apiCallBack;
        this.disposables = compositeDisposable;
        this.forceCallBack = forceCallBack;
    }

    @Override
    public void accept(JSONObject data) throws JSONException {
        JSONObject accountData;
        JSONObject priceData;
        // Set by RetryableApiCall only when the latest response had a true result field; data
        // itself is not re-checked here.
        if (this.result.get()) {
            // RetryableApiCall increments the counter after each attempt, so 1 here means the
            // first attempt's response; timing is logged once, pairing with the logBegin made when
            // the counter was 0.
            if (this.retryTime.get() == 1 && !TextUtils.isEmpty(this.tag)) {
                long current = System.currentTimeMillis();
                NetworkAPIMoniter.getInstance().logEnd(current, Preference.urlGetMultiData(), "success", this.tag);
                NetworkAPIMoniter.getInstance().logComplete(this.beginTime, Preference.urlGetMultiData(), "success", current, this.tag);
            }
            if (this.requestedTypes.contains("activity")) {
                // save activities
                McUtils.getInstance().mcActivityModelMapping.clear();
                McUtils.getInstance().mcSalePriceIdSet.clear();
                JSONArray activities = data.optJSONArray("activity");
                boolean setMC = false;
                boolean setDeal = false;
                if (activities != null && activities.length() > 0) {
                    setMC = false;
                    setDeal = false;
                    for (int i = 0; i < activities.length(); i++) {
                        JSONObject activity = activities.optJSONObject(i);
                        // Items are sorted three ways: drawer deals get a default type and
                        // position; the first item with no activity_type becomes the MC menu; any
                        // other item with no or empty position is placed under mcmenu. Every item
                        // is then parsed into the mapping.
                        if (activity.has("is_drawer_deals")) {
                            // save deal
                            if (!setDeal) {
                                // only the first drawer deal item is saved
                                PersistData.instance().putString("key_deals_menu_model", activity.toString());
                                setDeal = true;
                            }
                            if (!activity.has("activity_type") || TextUtils.isEmpty(activity.optString("activity_type"))) {
                                //add default type
                                activity.put("activity_type", "feature_deals");
                            }
                            if (!activity.has("position") || TextUtils.isEmpty(activity.optString("position"))) {
                                //add default position
                                activity.put("position", "earn_bonus_prints");
                            }
                        } else if (!setMC && !activity.has("activity_type")) {
                            // save MC deal
                            setMC = true;
                            McUtils.getInstance().saveMcMenuModel(activity);
                        } else if (!activity.has("position") || TextUtils.isEmpty(activity.optString("position"))) {
                            activity.put("position", "mcmenu");
                        }
                        // save activity to list
                        McActivityModel mcActivityModel = McUtils.parseActivityModel(activity);
                        // Keyed by activity name, so a later item with the same name replaces the
                        // earlier one.
                        McUtils.getInstance().mcActivityModelMapping.put(mcActivityModel.getActivityName(), mcActivityModel);
                        // Only items whose workflow is exactly mc are added to the sale price set.
                        if (TextUtils.equals(mcActivityModel.getWorkflow(), "mc")) {
                            McUtils.getInstance().mcSalePriceIdSet.add(mcActivityModel.getActivityName());
                        }
                    }
                }
                // remove deals model if no deal item was saved
                if (!setDeal) {
                    com.alnoro.jallator.tools.PersistData.instance().remove("key_deals_menu_model");
                }
                // remove mc menu model if no MC item was saved
                if (!setMC) {
                    McUtils.getInstance().saveMcMenuModel(null);
                }
                // Sent after the activity data is updated; the failure path sends the same event.
                LocalEventManager.INSTANCE.sendEventWithoutData("action_show_mcrib");
            }
            if (this.requestedTypes.contains("ab")) {
                JSONObject abObject = data.optJSONObject("ab");
                // A missing ab object still calls onUpdateSuccess, with null, but leaves the
                // repository's ready flag untouched.
                if (abObject != null) {
                    FPABTest.onUpdateSuccess(data.optJSONObject("ab"));
                    FPABTestRepository.setIsReady(true);
                } else {
                    FPABTest.onUpdateSuccess(null);
                }
            }
            // Unlike most sections, register and preferences are applied whenever present in the
            // response, whether or not they were requested.
            if (data.optJSONObject("register") != null) {
                accountData = data.optJSONObject("register");
                // mark success to local data
                try {
                    accountData.put("result",true);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
                PromoOverlayController.getInstance().handlePromoResponse(accountData);
                MultiAPIRepository.relaunchFlag = false;
            }
            if (data.optJSONObject("preferences") != null) {
                priceData = data.optJSONObject("preferences");
                Price.onUpdateSuccess(priceData, true);
            }
            if (this.requestedTypes.contains("customer")) {
                accountData = data.optJSONObject("customer");
                // Customer data counts only when it is non-empty and a session key exists;
                // otherwise the failure handler gets the section, or the fallback JSON when the
                // section is missing.
                if (accountData != null && accountData.length() > 0 && !TextUtils.isEmpty(Account.getSessionKey())) {
                    // mark success to local data
                    try {
                        accountData.put("result", true);
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                    Account.onUpdateSuccess(accountData);
                } else {
                    Account.onUpdateFailed(accountData == null ? HttpHelper.handleJsonException() : accountData);
                }
            }
            if (this.requestedTypes.contains("toggles")) {
                TogglesRepository.onDataUpdate(data.optJSONArray("toggles"));
            }
            Log.d("merge api", "Async request Success");
            if (this.mCallback != null) {
                this.mCallback.onSuccess(data);
            }
            // Disposes every subscription held in the CompositeDisposable, the same container the
            // error path disposes.
            this.disposables.dispose();
        } else {
            // Same single timing record as the success path, labeled fail.
            if (this.retryTime.get() == 1 && !TextUtils.isEmpty(this.tag)) {
                long currentTime = System.currentTimeMillis();
                NetworkAPIMoniter.getInstance().logEnd(currentTime, Preference.urlGetMultiData(), "fail", this.tag);
                NetworkAPIMoniter.getInstance().logComplete(this.beginTime, Preference.urlGetMultiData(), "fail", currentTime, this.tag);
            }
            // Each requested type's failure handler receives the whole response object.
            if (this.requestedTypes.contains("register")) {
                PromoOverlayController.getInstance().handlePromoResponse(data);
            }
            if (this.requestedTypes.contains("preferences")) {
                Price.onUpdateFailed(data);
            }
            if (this.requestedTypes.contains("customer")) {
                Account.onUpdateFailed(data);
            }
            if (this.requestedTypes.contains("ab")) {
                FPABTest.onUpdateFailed();
            }
            if (this.requestedTypes.contains("activity")) {
                // Clears the in-memory MC menu and both persisted menu models, then logs the home
                // screen display with the MC tracking properties.
                McUtils.getInstance().mcMenuModel = null;
                PersistData.instance().remove("key_mc_menu_model");
                PersistData.instance().remove("key_deals_menu_model");
                AmplitudeEventHelper.homeScreenDisplayed(McTrackingUtils.getAmpMcMenuTrackingProperties());
                Log.i("MC", "onUpdateFailed");
                LocalEventManager.INSTANCE.sendEventWithoutData("action_show_mcrib");
            }

            Log.e("merge api", "Async request Failed");
            // The error is reported only when no retry will follow, matching the stop rule in
            // RetryCondition: forced, register not requested, more than two attempts made, or app
            // in background. Example: a failed register request with the counter at 2 waits
            // silently; after the third attempt the counter is 3 and onError fires.
            if (this.forceCallBack || !this.requestedTypes.contains("register") || this.retryTime.get() > 2 || BaseApplication.wasInBackground) {
                this.disposables.dispose();
                if (this.mCallback != null) {
                    this.mCallback.onError(data);
                }
            }
        }
        // further retries only request the register data
        if (this.requestedTypes.contains("register") && this.requestedTypes.size()>1) {
            this.requestedTypes.clear();
            this.requestedTypes.add("register");
        }
    }
}
