package com.zalrolix.screens.mydeals.upsell.mc;

import org.json.JSONObject;

/**
 * One MC / my-deals activity as the server's "activity" list sends it (see McUtils.parseActivityModel).
 * The JSON it was read from is kept in {@link #getJsonString()}.
 */
public class McActivityModel {
    private String activityName;
    private String workflow;
    private String activityType;
    private String position;
    private boolean drawerDeals;
    private String deepLinkUrl;
    private String linkType;
    private String experimentId;
    private String originalHomeBannerUrl;
    private String dialogButtonText;
    private boolean showDialogButton;
    private String modalMessage;
    private boolean hasFree;
    private boolean hasFreeDeluxeCanvas;
    private boolean noDiffPrice;
    private boolean newUser;
    private boolean mcActivityApi;
    private String orderConfirmAds;
    private boolean showMyDealBC;
    private String mcPo;
    private String jsonString;
    private boolean blockedByDeeplink;

    public static McActivityModel fromJson(JSONObject json) {
        McActivityModel model = new McActivityModel();
        model.jsonString = json.toString();
        model.activityName = json.optString("activity_name");
        model.workflow = json.optString("workflow");
        model.activityType = json.optString("activity_type");
        model.position = json.optString("position");
        model.drawerDeals = json.optBoolean("is_drawer_deals");
        model.deepLinkUrl = json.optString("deeplink_url");
        model.linkType = json.optString("link_type");
        model.experimentId = json.has("experiment_id") ? json.optString("experiment_id") : null;
        model.originalHomeBannerUrl = json.optString("home_banner_url");
        model.dialogButtonText = json.optString("dialog_button_text");
        model.showDialogButton = json.optBoolean("show_dialog_button");
        model.modalMessage = json.optString("modal_message");
        model.hasFree = json.optBoolean("has_free");
        model.hasFreeDeluxeCanvas = json.optBoolean("has_free_deluxe_canvas");
        model.noDiffPrice = json.optBoolean("no_diff_price");
        model.newUser = json.optBoolean("is_new_user");
        model.mcActivityApi = json.optBoolean("is_mc_activity_api", true);
        model.orderConfirmAds = json.optString("order_confirm_ads");
        model.showMyDealBC = json.optBoolean("show_mydeal_bc");
        model.mcPo = json.optString("mc_po");
        model.blockedByDeeplink = json.optBoolean("is_blocked_by_deeplink");
        return model;
    }

    public String getActivityName() { return activityName; }
    public String getWorkflow() { return workflow; }
    public String getActivityType() { return activityType; }
    public String getPosition() { return position; }
    public boolean isDrawerDeals() { return drawerDeals; }
    public String getDeepLinkUrl() { return deepLinkUrl; }
    public String getLinkType() { return linkType; }
    public String getExperimentId() { return experimentId; }
    public String getOriginalHomeBannerUrl() { return originalHomeBannerUrl; }
    public String getDialogButtonText() { return dialogButtonText; }
    public boolean isShowDialogButton() { return showDialogButton; }
    public String getModalMessage() { return modalMessage; }
    public boolean isHasFree() { return hasFree; }
    public boolean isHasFreeDeluxeCanvas() { return hasFreeDeluxeCanvas; }
    public boolean isNoDiffPrice() { return noDiffPrice; }
    public boolean isNewUser() { return newUser; }
    public boolean isMcActivityApi() { return mcActivityApi; }
    public String getOrderConfirmAds() { return orderConfirmAds; }
    public boolean getShowMyDealBC() { return showMyDealBC; }
    /** The activity is held back while another deep link is pending. */
    public boolean isBlockedByDeeplink() { return blockedByDeeplink; }
    public String getMcPo() { return mcPo; }
    public String getJsonString() { return jsonString; }
}
