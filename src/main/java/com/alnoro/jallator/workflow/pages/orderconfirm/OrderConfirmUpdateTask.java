/*
 * Runs one of three pieces of post-order UI work on the order confirmation activity, chosen by
 * actionType. Value 0 decides whether and how to fill the ad layout from the McUtils activity
 * model: a remote ad image, a bundled drawable for socks or McRibDeluxe orders, or nothing. It
 * then binds the app zone. Value 1 shows the warning text from the order result JSON in an alert.
 * Any other value shows the notification opt-in dialog once and records that in PersistData, so
 * later runs skip it.
 */
package com.alnoro.jallator.workflow.pages.orderconfirm;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;

import com.alnoro.jallator.tools.PersistData;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.alnoro.wrenda.commonlibrary.tools.network.NetworkUtil;
import com.alnoro.wrenda.commonlibrary.tools.zalrolix.DeeplinkUtil;
import com.zalrolix.imagelib.imageloader.FPImageLoader;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.mc.McActivityModel;
import com.zalrolix.screens.mydeals.upsell.mc.McUtils;
import com.zalrolix.screens.mydeals.upsell.product.McRibDeluxe.McRibDeluxeDataHelper;
import com.zalrolix.screens.mydeals.upsell.sku.SkuHelper;
import com.zalrolix.views.dialog.NotificationOptInPODialog;

import java.util.HashMap;

import org.json.JSONObject;

import unnamed.DialogDismissListener;

public final class OrderConfirmUpdateTask implements Runnable {
    public final int actionType;

    public final OrderConfirmActivity activity;

    public OrderConfirmUpdateTask(OrderConfirmActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void run() {
        OrderConfirmActivity activity = this.activity;
        int adResId;
        boolean socksMc;
        switch (actionType) {
            case 0:
                McActivityModel mcActivityModel = McUtils.getInstance().getActivityModel();
                String deepLinkUrl = mcActivityModel != null ? mcActivityModel.getDeepLinkUrl() : null;
                McActivityModel mcActivityModelUser = McUtils.getInstance().getActivityModel();
                // A missing activity model counts as no deep link and not a new user, so neither
                // check skips the ad.
                boolean isNewUser = mcActivityModelUser != null ? mcActivityModelUser.isNewUser() : false;
                // A deep link containing "marlowe=1" counts as a BNC link. For such links, or for
                // new users, ad setup is skipped, but the app zone is still bound.
                boolean isBNCLink = (TextUtils.isEmpty(deepLinkUrl) || !deepLinkUrl.contains("marlowe=1")) ? false : true;
                if (isNewUser || isBNCLink) {
                    activity.bindAppZone();
                    return;
                }
                String adTitle = TextUtils.isEmpty(activity.mcAdTitle) ? McUtils.getInstance().mcTitle : activity.mcAdTitle;
                // adTitle falls back from activity.mcAdTitle to McUtils mcTitle. If none of these
                // conditions holds, the ad layout is left untouched and only the app zone is bound.
                if (!McUtils.getInstance().isMenuOrder()
                        || adTitle == null || adTitle.isEmpty() || activity.forceShowAd || activity.isCalendar()) {
                    // For example, a menu order with title "Spring" that is neither forced nor a
                    // calendar skips this block, while a non-menu order always enters it.
                    View mcAdLayout = activity.findViewById(R.id.ad_layout);
                    mcAdLayout.setVisibility(View.VISIBLE);
                    McActivityModel mcActivityModelReal = McUtils.getInstance().getActivityModel();
                    if (mcActivityModelReal != null) {
                        Log.i("McAdView", "McActivityModel " + mcActivityModelReal.getActivityName());
                    }
                    // A bundled drawable is used only when there is no model or the model has no
                    // order-confirm ad URL.
                    if (mcActivityModelReal == null || TextUtils.isEmpty(mcActivityModelReal.getOrderConfirmAds())) {
                        McActivityModel fallbackModel = McUtils.getInstance().getActivityModel();
                        deepLinkUrl = fallbackModel != null ? fallbackModel.getDeepLinkUrl() : null;
                        MDProductFactory.getInstance();
                        // Socks detection needs both a ready SKU map and a deep link; without
                        // either, the order is treated as not socks.
                        if (!SkuHelper.skuMapReady || TextUtils.isEmpty(deepLinkUrl)) {
                            socksMc = false;
                        } else {
                            HashMap<String, String> params = NetworkUtil.urlGetParameters(deepLinkUrl);
                            if (params != null && !params.isEmpty()) {
                                // Only the first product code in the products parameter is
                                // checked, using a synchronous SKU lookup.
                                String[] productCodes = DeeplinkUtil.parseProducts(params.get("products"));
                                if (productCodes != null && productCodes.length > 0) {
                                    MDProductFactory.getInstance();
                                    String productCode = productCodes[0];
                                    MDProductFactory.MDSKUInfo mdskuInfo = SkuHelper.getSkuSync(productCode);
                                    socksMc = mdskuInfo != null ? TextUtils.equals(mdskuInfo.productType, "socks") : false;
                                } else {
                                    socksMc = false;
                                }
                            } else {
                                socksMc = false;
                            }
                        }
                        boolean hasFree = false;
                        if (socksMc) {
                            McUtils mcUtils = McUtils.getInstance();
                            // A free item counts only when an mc code is set and the activity
                            // model reports isHasFree.
                            if (!TextUtils.isEmpty(mcUtils.getMcCode())) {
                                McActivityModel freeItemModel = mcUtils.getActivityModel();
                                if (freeItemModel != null) {
                                    hasFree = freeItemModel.isHasFree();
                                }
                            }
                        }
                        // Integer.MIN_VALUE means there is no fallback ad image
                        if (socksMc && hasFree) {
                            adResId = R.drawable.mc_socks_order_confirm_ad;
                        } else if (McUtils.isMcRibDeluxe() && !McRibDeluxeDataHelper.getInstance().dynamicMcEnabled) {
                            adResId = R.drawable.mc_canvas_order_confirm_ad;
                        } else {
                            adResId = Integer.MIN_VALUE;
                        }
                        if (adResId == Integer.MIN_VALUE) {
                            // With no image, the whole ad layout is hidden again, undoing the
                            // VISIBLE set above.
                            mcAdLayout.setVisibility(View.GONE);
                        } else {
                            // The drawable is decoded on the calling thread and passed with a null
                            // second argument.
                            activity.loadMcAdBanner(BitmapFactory.decodeResource(activity.getResources(), adResId), null);
                        }
                    } else if (TextUtils.isEmpty(mcActivityModelReal.getActivityType())) {
                        FPImageLoader.getInstance().loadImage(mcActivityModelReal.getOrderConfirmAds(), null, null, new OrderConfirmImageListener(activity, mcActivityModelReal));
                    }
                }
                // Reached on every path of case 0, so the app zone is always bound once the ad layout is
                // settled.
                activity.bindAppZone();
                return;
            case 1:
                // Nothing is shown when the order JSON is missing or has no warning key.
                JSONObject mOrderResultObj = activity.getOrderJson();
                if (mOrderResultObj != null && mOrderResultObj.has("warning")) {
                    String warningMessage = mOrderResultObj.optString("warning", "");
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(R.string.DLG_TITLE_WARNING);
                        builder.setMessage(warningMessage);
                        builder.setPositiveButton(R.string.TXT_OK, new DialogDismissListener(3));
                        builder.create().show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            default:
                // All four conditions must hold: opt-in not suppressed on the activity,
                // notifications disabled for the app, the dialog never shown before, and a
                // pushOptInItem to display.
                if (!activity.pushOptInSuppressed && !NotificationManagerCompat.from(activity).areNotificationsEnabled() && !PersistData.instance().prefs.getBoolean("notification_optin_po_shown", false) && activity.pushOptInItem != null) {
                    NotificationOptInPODialog dialog = new NotificationOptInPODialog(activity, activity.pushOptInItem);
                    // The user must choose a button, because a tap outside does not close the
                    // dialog.
                    dialog.setCanceledOnTouchOutside(false);
                    // Both dismiss listeners close the dialog, and the activity click goes to
                    // ActivityClickListener with action 1.
                    dialog.dismissListener = new NotificationOptInDismissListener(dialog, 0);
                    dialog.activityClickListener = new ActivityClickListener(activity, dialog, 1);
                    dialog.secondDismissListener = new NotificationOptInDismissListener(dialog, 1);
                    dialog.show();
                    // The activity keeps a reference to the dialog that was just shown.
                    activity.notificationOptInDialog = dialog;
                    // The flag is written only after show returns, so if show throws, the flag
                    // stays unset and the dialog can appear on a later run.
                    PersistData.instance().putBoolean("notification_optin_po_shown", true);
                }
        }
    }
}
