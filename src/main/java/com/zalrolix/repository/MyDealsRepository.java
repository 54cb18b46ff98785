package com.zalrolix.repository;

import android.text.TextUtils;

import com.alnoro.wrenda.commonlibrary.data.PersistData;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.alnoro.wrenda.commonlibrary.tools.network.JSONUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.POST;

/**
 * The account's My Deals infos, kept in PersistData between starts: the deals list the drawer
 * shows (fetched from the server), the cart's before-checkout deals info and the post-PCU deals
 * info (each a JSON object whose "list" array holds the deals).
 */
public class MyDealsRepository {

    /** The deals list of the signed-in account (new API; the session key goes with every call). */
    public interface MyDealsService {
        @POST("mydeals/list")
        Call<JSONObject> getMyDealsList();
    }

    private static final String KEY_DRAWER_INFO = "mydeals_drawer_info";
    private static final String KEY_BC_INFO = "mydeals_bc_info";
    private static final String KEY_POST_UPSELL_BC_INFO = "post_upsell_mydeals_bc_info";

    private static volatile MyDealsRepository instance;

    public static MyDealsRepository getInstance() {
        if (instance == null) {
            synchronized (MyDealsRepository.class) {
                if (instance == null) {
                    instance = new MyDealsRepository();
                }
            }
        }
        return instance;
    }

    /** Keeps the server's deals list as the drawer's deals info. */
    public static void onDealsLoaded(MyDealsRepository repository, JSONObject json) {
        repository.save(KEY_DRAWER_INFO, json);
    }

    /** Fetches the deals list, keeps it for the drawer and hands it to the callback. */
    public void getMyDealsListFromService(final ApiCallback<JSONObject> callback) {
        ApiClient.request(ApiClient.getService(ApiClient.SourceType.NewAPI, MyDealsService.class).getMyDealsList(),
                new ApiCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        onDealsLoaded(MyDealsRepository.this, data);
                        if (callback != null) callback.onSuccess(data);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        if (callback != null) callback.onFailure(errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        if (callback != null) callback.onFinish();
                    }
                });
    }

    public JSONObject loadMyDealsFromDrawerInfo() {
        return load(KEY_DRAWER_INFO);
    }

    public JSONObject loadMyDealsBCInfo() {
        return load(KEY_BC_INFO);
    }

    public JSONObject loadPostUpsellBCInfo() {
        return load(KEY_POST_UPSELL_BC_INFO);
    }

    public void clearMyDealsBCInfo() {
        PersistData.instance().remove(KEY_BC_INFO);
    }

    public void clearPostUpsellBCrInfo() {
        PersistData.instance().remove(KEY_POST_UPSELL_BC_INFO);
    }

    /** The before-checkout info opens the deals after the cart ("is_after_cart"). */
    public boolean isAfterCartMyDeals(JSONObject bcJson) {
        return JSONUtil.optBoolean(bcJson, "is_after_cart", false);
    }

    public boolean isAfterCartMyDeals() {
        return isAfterCartMyDeals(loadMyDealsBCInfo());
    }

    /**
     * Before-checkout deals are shown for a shipping country when there are such deals and their
     * info names no "countries", or names this one.
     */
    public boolean isShowMyDealsBC(String country) {
        JSONObject info = loadMyDealsBCInfo();
        if (info == null) info = loadPostUpsellBCInfo();
        if (info == null) return false;
        JSONArray countries = info.optJSONArray("countries");
        if (countries == null) return true;
        for (int i = 0; i < countries.length(); i++) {
            if (countries.optString(i).equalsIgnoreCase(country)) return true;
        }
        return false;
    }

    /** Upsell type key -> value of the before-checkout deals, merged into the cart's "upsellType". */
    public JSONObject getUpsellTypeJsonObject() {
        JSONObject info = loadMyDealsBCInfo();
        return info == null ? null : info.optJSONObject("upsellType");
    }

    private JSONObject load(String key) {
        String text = PersistData.instance().getString(key, null);
        if (TextUtils.isEmpty(text)) return null;
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            LoggerUtil.logException("my deals info", e);
            return null;
        }
    }

    private void save(String key, JSONObject json) {
        if (json == null) {
            PersistData.instance().remove(key);
        } else {
            PersistData.instance().putString(key, json.toString());
        }
    }
}
