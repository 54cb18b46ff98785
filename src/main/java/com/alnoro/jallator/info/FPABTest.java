/*
 * Applies the "ab_test" section of a server response to FPABTestRepository and tells the rest of
 * the app about it. On success it resets the defaults and stores the JSON. It then sends each
 * known experiment's result to Amplitude as a user property and to Clarity as a tag, and posts
 * abReady. After that it marks the repository ready, sends two local events, refreshes the drawer
 * items and syncs the calendar PDP hide flag. On failure it only clears the pending deep link flag
 * and syncs the PDP flag, leaving abReady and repository readiness as they were.
 */
package com.alnoro.jallator.info;

import androidx.lifecycle.MutableLiveData;

import com.alnoro.jallator.DeepLinkController;
import com.alnoro.jallator.workflow.pages.home.drawer.DrawerItemHelper;
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper;
import com.alnoro.wrenda.commonlibrary.tools.LocalEventManager;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.zalrolix.calendar.info.CALDeveloperPreferences;
import com.zalrolix.repository.FPABTestRepository;
import com.zalrolix.repository.model.BaseABModel;
import com.zalrolix.utils.ClarityUtil;

import java.util.Iterator;

import org.json.JSONObject;

public class FPABTest {

    public static void onUpdateFailed() {
        DeepLinkController.abTestDeepLinkPending = false;
        CALDeveloperPreferences.setIsHidePDP(FPABTestRepository.hideCalendarPDP());
    }

    /**
     * Starts false. It is set with postValue, so callers may run on any thread. It becomes true
     * even when the response carried no A/B JSON.
     */
    public static final MutableLiveData abReady = new MutableLiveData<>(false);

    public static void onUpdateSuccess(JSONObject responseJson) {
        Log.i("FPABTest", "AB onUpdateSuccess");
        JSONObject abJson = null;
        // A null response still goes through setABTestJsonObject(null), so the defaults are
        // applied and abReady is posted.
        if (responseJson != null) {
            abJson = responseJson.optJSONObject("ab_test");
            setABTestJsonObject(abJson);
        } else {
            setABTestJsonObject(null);
        }

        // This is set only after the JSON is stored, so anything that checks readiness afterwards
        // sees the new results.
        FPABTestRepository.setIsReady(true);

        LocalEventManager manager = LocalEventManager.INSTANCE;
        manager.sendEventWithoutData("action_show_freeprint_your_world");
        manager.sendEventWithoutData("action_show_invite_earn");
        Log.i("DrawerItemHelper", "abReady");
        DrawerItemHelper.INSTANCE.refreshDrawerItems();
        CALDeveloperPreferences.setIsHidePDP(FPABTestRepository.hideCalendarPDP());
    }

    public static void setABTestJsonObject(JSONObject abTest) {
        // Initialize default A/B experiments first
        FPABTestRepository.initDefaultABValues();
        FPABTestRepository.setABTestJsonObject(abTest);
        setExperimentsAFBUP(abTest);
        abReady.postValue(true);
    }

    /**
     * A null argument does nothing.
     */
    public static void setExperimentsAFBUP(JSONObject abTest){
        if (abTest != null){
            String fieldName;
            Iterator<String> iterator = abTest.keys();
            while(iterator.hasNext()) {
                fieldName = iterator.next();
                BaseABModel abModel = FPABTestRepository.getABTestModel(fieldName);
                // Keys the repository has no model for are skipped. For a key whose model has
                // experiment key "X" and result "B", both Amplitude and Clarity get "ABTest.X" =
                // "B".
                if (abModel != null){
                    String eventKey = "ABTest."+abModel.getAmplitudeExperimentKey();
                    String eventValue = abModel.getAbResult();
                    AmplitudeEventHelper.setUserProperty(eventKey,eventValue);
                    ClarityUtil.setCustomTag(eventKey,eventValue);
                }
            }
        }
    }

}
