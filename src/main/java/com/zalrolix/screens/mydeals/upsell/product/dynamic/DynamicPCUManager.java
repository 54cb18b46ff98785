package com.zalrolix.screens.mydeals.upsell.product.dynamic;

import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;

import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicLayout;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicOverlay;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicTemplate;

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

    /** The templates of the running upsell, by template id (key). */
    public final HashMap<String, DynamicTemplate> templates = new HashMap<>();

    /** The PCU options of the running upsell's pages, by page key ("collage_canvas_size" ...). */
    public final HashMap<String, JSONObject> pcuOptionMap = new HashMap<>();

    /** The banner settings of the size page, by mode ("normal", "free"). */
    public final HashMap<String, JSONObject> bannerConfigs = new HashMap<>();

    /** The sku picked for the running upsell's item, and the template it is designed on. */
    public String currentSku;
    public String currentTemplateId;

    /** Keeps the template a template JSON describes, under its id. */
    public DynamicTemplate putTemplate(JSONObject json) {
        DynamicTemplate template = DynamicTemplate.fromJson(json);
        if (template.id != null) {
            templates.put(template.id, template);
        }
        return template;
    }

    /** The template of that id; null when it is not known. */
    public DynamicTemplate getTemplate(String templateId) {
        return templateId != null ? templates.get(templateId) : null;
    }

    /** The layout {@code layoutId} of template {@code templateId}; null when either is not known. */
    public DynamicLayout getLayout(String templateId, String layoutId) {
        DynamicTemplate template = getTemplate(templateId);
        if (template == null || layoutId == null) {
            return null;
        }
        return template.layouts.get(layoutId);
    }

    /** The overlay of that name in {@code template}; the template's default overlay when it has none of that name. */
    public DynamicOverlay getOverlay(DynamicTemplate template, String name) {
        DynamicOverlay overlay = template.getOverlay(name);
        return overlay != null ? overlay : template.getDefaultOverlay();
    }

    /** The overlay covering the whole {@code width} x {@code height} template when its layout names none. */
    public DynamicOverlay getDefaultOverlay(int width, int height, DynamicTemplate template) {
        DynamicOverlay overlay = template.getDefaultOverlay();
        if (overlay.width <= 0 || overlay.height <= 0) {
            overlay.width = width;
            overlay.height = height;
            overlay.right = width;
            overlay.bottom = height;
        }
        return overlay;
    }

    /** The designer templates (page JSON) of the running upsell, by key ("pcu_form_designer" ...). */
    public final HashMap<String, JSONObject> designerTemplates = new HashMap<>();

    /** The designer template of that key; null when the upsell gives none. */
    public JSONObject getDesignerTemplate(String key) {
        return designerTemplates.get(key);
    }

    /** The PCU options of the page {@code key}; null when the upsell gives none. */
    public JSONObject getPcuOptions(String key) {
        return pcuOptionMap.get(key);
    }

    /**
     * The template an item was waiting for (its pendingTemplateId) becomes the current template;
     * null: nothing is pending and the current template stays.
     */
    public void processPendingTemplate(String pendingTemplateId) {
        if (pendingTemplateId != null) {
            currentTemplateId = pendingTemplateId;
        }
    }

    /** Records the sku picked for the running upsell's item. */
    public void setSelectedSku(String sku) {
        currentSku = sku;
    }

    public void setTemplateReady(boolean templateReady, boolean resourcesReady) {
        this.templateReady = templateReady;
        this.resourcesReady = resourcesReady;
    }
}
