/*
 * Holds A/B results from the "ab" field of the get-price response. It keeps four pieces of state:
 * an in-memory JSON, a copy persisted under "ab_test_by_get_price", a cache of parsed models and a
 * map of local result overrides. Each update clears the overrides and the cache, replaces the
 * JSON, persists or removes the copy, and reports every known experiment to Amplitude. A lookup
 * tries an override first, then the cache, then parses the entry from the JSON. When the in-memory
 * JSON is null, the persisted copy is reloaded.
 */
package com.alnoro.jallator.info;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.alnoro.wrenda.commonlibrary.data.PersistData;
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.alnoro.wrenda.commonlibrary.tools.network.GSONUtil;
import com.zalrolix.repository.FPABTestRepository;
import com.zalrolix.repository.model.BaseABModel;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class FPABTestByGetPrice {

    public static void onUpdateFailed() {

        // Failure clears the in-memory JSON and removes the persisted copy, so later lookups find
        // nothing until the next successful update.
        setABTestJsonObject(null);
    }

    public static void onUpdateSuccess(JSONObject responseJson) {
        JSONObject abJson = null;
        if (responseJson != null) {
            abJson = responseJson.optJSONObject("ab");
            setABTestJsonObject(abJson);
        } else {
            setABTestJsonObject(null);
        }
    }

    public static void initDefaultABValues() {
        // Overrides are cleared on every update, so an entry put in overrideResults lasts only
        // until the next setABTestJsonObject.
        overrideResults.clear();
    }
    public static JSONObject abTestJson = null;

    public static void setABTestJsonObject(JSONObject abTest) {
        initDefaultABValues();
        abTestJson = abTest;
        // The cache is cleared so models parsed from the previous JSON are not returned for the
        // new one.
        modelCache.clear();
        if (abTestJson != null) {
            PersistData.instance().putString("ab_test_by_get_price", abTestJson.toString());
        } else {
            PersistData.instance().remove("ab_test_by_get_price");
        }
        setExperimentsAFBUP(abTest);
    }

    private static void setExperimentsAFBUP(JSONObject abTest){
        if (abTest != null){

            String fieldName;
            Iterator<String> iterator = abTest.keys();

            while(iterator.hasNext()) {
                fieldName = iterator.next();
                BaseABModel abModel = getABTestModel(fieldName);
                if (abModel != null){
                    AmplitudeEventHelper.setUserProperty("ABTest."+abModel.getAmplitudeExperimentKey(),abModel.getAbResult());
                }
            }
        }
    }

    /**
     * Keyed by experiment name. An entry here wins over both the cache and the JSON.
     */
    public static final HashMap<String, String> overrideResults = new HashMap<>();
    public static FPABTestRepository.ABTestModel getABTestModel(String experimentValue) {
        // An empty or null name skips the overrides and goes straight to the cache.
        if (!TextUtils.isEmpty(experimentValue)) {
            // Local result override
            if (overrideResults.containsKey(experimentValue)) {
                String result = overrideResults.get(experimentValue);
                // An override model carries only the name and the result, has no JSON string, and
                // is not cached.
                FPABTestRepository.ABTestModel abTestModel = new FPABTestRepository.ABTestModel();
                abTestModel.setExperimentName(experimentValue);
                abTestModel.setAbResult(result);
                return abTestModel;
            }
        }

        FPABTestRepository.ABTestModel abTestModel = modelCache.get(experimentValue);
        if (abTestModel != null) {
            Log.i("FPABTestByGetPrice", "getABTestModel cache hit key = " + experimentValue);
            return abTestModel;
        }
        Log.i("FPABTestByGetPrice", "getABTestModel cache miss key = " + experimentValue);
        JSONObject abTestJsonObject = getAbTestJsonObject();
        if (abTestJsonObject != null) {
            JSONObject abTestModelJsonObject = abTestJsonObject.optJSONObject(experimentValue);
            if (abTestModelJsonObject != null) {
                // On a parse failure the exception is logged and null is returned. Nothing is
                // cached, so the next call parses again.
                try {
                    abTestModel = GSONUtil.getGsonInstance().fromJson(abTestModelJsonObject.toString(), FPABTestRepository.ABTestModel.class);
                    abTestModel.setJsonString(abTestModelJsonObject.toString());
                    modelCache.put(experimentValue, abTestModel);
                } catch (JsonSyntaxException e) {
                    LoggerUtil.logException("FPABTestByGetPrice", e);
                }
            }
        }

        // Null when there is no JSON, or when the JSON has no object for this name.
        return abTestModel;
    }

    public static final HashMap<String, FPABTestRepository.ABTestModel> modelCache = new HashMap<>();
    public static JSONObject getAbTestJsonObject() {
        // After onUpdateFailed the stored copy is gone, so this stays null. An unparsable stored
        // string also leaves it null, and the next call tries again.
        if (abTestJson == null) {
            // Get last saved test result as backup.
            String abTestJsonStr = PersistData.instance().preferences.getString("ab_test_by_get_price", "");
            if (!TextUtils.isEmpty(abTestJsonStr)) {
                try {
                    abTestJson = new JSONObject(abTestJsonStr);
                    // Any cached models came from whatever JSON was there before, so the cache is
                    // cleared when this reloaded JSON takes over.
                    modelCache.clear();
                } catch (Exception e) {
                    LoggerUtil.logException("FPABTestByGetPrice", e);
                }
            }

        }

        return abTestJson;
    }

}
