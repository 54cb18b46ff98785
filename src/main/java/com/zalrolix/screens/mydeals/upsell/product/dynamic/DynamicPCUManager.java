package com.zalrolix.screens.mydeals.upsell.product.dynamic;

import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The dynamic PCUs (template-driven upsell products) the app knows, by their PCU id, and the state
 * of the dynamic upsell that runs: where it was opened from and whether its template is ready.
 */
public class DynamicPCUManager {

    /** A dynamic product is being edited (cleared when a deep-link upsell finishes). */
    public boolean isDynamicEditing;


    /** One dynamic PCU and whether its template has been downloaded. */
    public static class DynamicPCU {
        public String id;
        public boolean isDownloaded;
        /** The PCU's editor opens in the FG (glide-up) style. */
        public boolean isFGStyle;
    }

    private static DynamicPCUManager instance;

    public static synchronized DynamicPCUManager getInstance() {
        if (instance == null) {
            instance = new DynamicPCUManager();
        }
        return instance;
    }

    /** The dynamic PCUs by PCU id. */
    public final Map<String, DynamicPCU> cellMap = new HashMap<>();

    /** Where the running dynamic upsell was opened from (the upsell JSON's "from"). */
    public String fromSource;

    /** The project type the dynamic upsell's design is saved as. */
    public String projectType;

    /** The key of the template picked for the running upsell (the size the user chose selects it). */
    public String templateKey;

    /** The running upsell's template has been fetched. */
    public boolean templateReady;

    /** The running upsell's template resources have been downloaded. */
    public boolean resourcesReady;

    /** The captions of the frames the user picked, by photo id (sent with the frames tracking). */
    public final Map<String, String> frameCaptionMap = new HashMap<>();

    /**
     * Drops what the running dynamic upsell has fetched, so it is fetched again: its template when
     * {@code template} is set, its resources when {@code resources} is set.
     */
    public void clearRequests(boolean template, boolean resources) {
        if (template) {
            templateReady = false;
        }
        if (resources) {
            resourcesReady = false;
        }
    }

    /**
     * Drops the state the running dynamic upsell holds for the product of {@code productJson}
     * (the current deals product, before the deals page opens), so the product's dynamic upsell
     * starts afresh: its template and resources are fetched again, and its project type, source
     * and picked frame captions are forgotten. Nothing happens without a product.
     */
    public void clearProductJson(JSONObject productJson) {
        if (productJson == null) {
            return;
        }
        clearRequests(true, true);
        projectType = null;
        fromSource = null;
        frameCaptionMap.clear();
    }

    /**
     * The dynamic PCU of the product the upsell works on: the product's PCU, else its first sku's;
     * null when there is no such product or its PCU is not known.
     */
    public DynamicPCU getCurrentPCU() {
        MDProductFactory.MDProductInfo product = MDUpsellManager.getInstance().getCurrentProductInfo();
        if (product == null) {
            return null;
        }
        String pcuId = product.dynamicPcuId;
        if (pcuId == null || pcuId.isEmpty()) {
            MDProductFactory.MDSKUInfo sku = product.getSkuInfo();
            pcuId = sku != null ? sku.dynamicPcuId : null;
        }
        return pcuId != null ? cellMap.get(pcuId) : null;
    }

    public Map<String, DynamicPCU> getDynamicPCUMap() {
        return cellMap;
    }

    public void setTemplateReady(boolean templateReady, boolean resourcesReady) {
        this.templateReady = templateReady;
        this.resourcesReady = resourcesReady;
    }
}
