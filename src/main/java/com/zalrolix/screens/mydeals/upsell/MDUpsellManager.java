package com.zalrolix.screens.mydeals.upsell;

/**
 * The state of the current my-deals / PCU upsell flow: where it was entered from and which product
 * kind it sells, and the screen that hears of cart changes.
 */
public class MDUpsellManager {

    /** A design screen that redraws when an upsell item is added to or removed from the cart. */
    public interface IUpsellAddAndRemoveListener {
        void onCartChanged();
    }

    /** An upsell screen told that there is no upsell to request. */
    public interface INoUpsellRequestListener {
        void onNoUpsellRequest();
    }

    private static final MDUpsellManager instance = new MDUpsellManager();

    /** The product kind of the current upsell. */
    public static MD_UPSELL_TYPE currentUpsellType = MD_UPSELL_TYPE.NORMAL_PRINT;

    public MDUpsellFrom upsellFrom = MDUpsellFrom.NORMAL;
    public MD_UPSELL_TYPE upsellType = MD_UPSELL_TYPE.NORMAL_PRINT;
    public IUpsellAddAndRemoveListener addRemoveListener;
    /** The order of the upsell being paid. */
    public String orderId;
    /** The my-deals drawer PO link the order confirmation sent. */
    public String myDealsDrawerPo;
    public boolean isShowingUpsell;
    private MDUpsellOrderType upsellOrderType = MDUpsellOrderType.NEW_ORDER;

    public static MDUpsellManager getInstance() {
        return instance;
    }

    public MDUpsellFrom getUpsellFrom() {
        return upsellFrom;
    }

    public void setUpsellFrom(MDUpsellFrom from) {
        this.upsellFrom = from;
    }

    public MD_UPSELL_TYPE getUpsellType() {
        return upsellType;
    }

    /** Whether the upsell goes in an order of its own or is split from the main order. */
    public MDUpsellOrderType getUpsellOrderType() {
        return upsellOrderType;
    }

    public void setUpsellOrderType(MDUpsellOrderType orderType) {
        this.upsellOrderType = orderType;
    }

    public MD_UPSELL_TYPE currentUpsellType() {
        return upsellType;
    }

    /** The upsell fields of the current flow (upsell_source, upsell_workflow, upsell_entrance). */
    public java.util.HashMap<String, String> getUpsellSource() {
        return MDUpsellSourceKt.getUpsellSource(upsellFrom);
    }

    public void setAddRemoveListener(IUpsellAddAndRemoveListener listener) {
        this.addRemoveListener = listener;
    }
}
