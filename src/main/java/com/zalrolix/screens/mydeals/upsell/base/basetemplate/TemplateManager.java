package com.zalrolix.screens.mydeals.upsell.base.basetemplate;

import android.text.TextUtils;

import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiStores;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** The design templates of the upsell products, one manager for the app. */
public class TemplateManager {

    /** Told when the template of a sku has been fetched, or could not be. */
    public interface FetchTemplateCallback {
        void onFetchSuccess(MDProductFactory.MDSKUInfo skuInfo, MDProductFactory.MDProductInfo productInfo);

        void onFetchFailed(MDProductFactory.MDSKUInfo skuInfo, MDProductFactory.MDProductInfo productInfo, String error);
    }

    private static TemplateManager instance;

    /** The fetched templates by sku id. */
    public final Map<String, JSONObject> templates = new HashMap<>();

    public static synchronized TemplateManager getInstance() {
        if (instance == null) {
            instance = new TemplateManager();
        }
        return instance;
    }

    /**
     * Fetches the template of {@code sku} from its "template_url". A template fetched before, or a
     * sku without a template url, succeeds at once.
     */
    public void fetchTemplate(final MDProductFactory.MDProductInfo product, final MDProductFactory.MDSKUInfo sku,
                              final FetchTemplateCallback callback) {
        boolean fetched = sku == null || templates.containsKey(sku.skuId);
        String url = fetched || sku.skuJson == null ? null : sku.skuJson.optString("template_url");
        if (TextUtils.isEmpty(url)) {
            callback.onFetchSuccess(sku, product);
            return;
        }
        ApiClient.request(ApiClient.getService(ApiStores.class).getJSONFromUrl(url), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                templates.put(sku.skuId, data);
                callback.onFetchSuccess(sku, product);
            }

            @Override
            public void onFailure(String errorMsg) {
                callback.onFetchFailed(sku, product, errorMsg);
            }
        });
    }
}
