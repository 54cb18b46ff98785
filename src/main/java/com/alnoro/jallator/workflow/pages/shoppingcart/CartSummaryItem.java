/*
 * Holds the display and pricing state of one shopping-cart line as public, serializable fields
 * with defaults, plus an ItemStatus that is read and written only through its getter and setter.
 * SubItem is a nested serializable holder with a JSON factory.
 */
package com.alnoro.jallator.workflow.pages.shoppingcart;

import androidx.annotation.Nullable;

import java.io.Serializable;

import org.json.JSONObject;

public class CartSummaryItem implements Serializable {
    /**
     * The fixed UID keeps existing serialized forms readable after compatible changes to this
     * class.
     */
    private static final long serialVersionUID = 2482883868395700174L;
    public static class SubItem implements Serializable {
        /**
         * Returns null for a null object and otherwise a new SubItem.
         */
        public static SubItem fromJson(@Nullable JSONObject jsonObject) {
            if (jsonObject == null) return null;
            SubItem subItem = new SubItem();
            jsonObject.optString("sub_caption");
            jsonObject.optString("sub_amount");
            jsonObject.optString("sub_type");
            jsonObject.optString("upselling_key");
            return subItem;
        }
    }

    /**
     * Cancellation and refund states for the line, split by whether the part is free; an item's
     * status is null until setStatus is called.
     */
    public enum ItemStatus {
        NON_FREE_PART,
        NON_FREE_PART_CANCEL,
        NON_FREE_REFUND,
        FREE_PART,
        FREE_PART_CANCEL,
        ALL_CANCEL
    }
    public int item_count = 0;
    public float item_price = (float) 0.0;
    public float item_price_org = (float) 0.0;
    public float item_amount = (float) 0.0;
    public float item_amout_org = (float) 0.0;
    public int free_origin = 0;
    public float amount_origin = (float) 0.0;
    public float item_voucher = 0;
    public String item_type;
    public String item_group;
    public String item_size;
    public String item_size_mainkey;
    public String item_caption;
    public String sub_caption;
    public String preview_url;
    /**
     * Boxed Boolean, so it can hold null if assigned. It starts as FALSE.
     */
    public Boolean item_free_type = Boolean.FALSE;
    public String     upsellingKey;
    public String     upsellSource;
    public String     upsellWorkflow;
    public boolean item_upsold = false;
    /** Upsold by a PCA page (its upsell source is "pca", as the PCA pages post it). */
    public boolean ispca = false;
    public String item_depth;
    /**
     * CartSummary sorts entries by this value, so an item whose sort order was never assigned
     * comes after every item that has one.
     */
    public int item_sort = Integer.MAX_VALUE;
    public boolean is_cancelled = false;
    public boolean is_utd_api_product = false;
    /**
     * -1 marks that no product type id has been set.
     */
    public int productTypeId = -1;
    public String type = "product";
    public SubItem subItem; // sub item

    public String    state_display;
    public boolean is_shipped = false;
    public String    itemKey;
    public boolean    isCopyItem;
    public int         pr_quantity;
    public boolean  isReturnPending;
    public String    realCartId;
    public String     aiTemplateName;

    private ItemStatus status;
    public ItemStatus getStatus() {
        return status;
    }

    public void setStatus(ItemStatus status) {
        this.status = status;
    }
}
