/*
 * Shows one order's items, totals, payments, shipping method and tracking buttons. onCreate reads
 * orderId, orderIndex and HIDE_TRACK_BTN from the intent, binds views and calls loadOrderData.
 * That method posts the request; OrderDetailCallback fills orderSummary, orderJson and the
 * delivery fields, then calls refreshOrderViews and hideLoadingWheels, which onResume also calls.
 * Item rows are cached by key in itemViewsByKey, so a later refresh refills them instead of adding
 * rows. When opened with an index into Cart's last orders, the menu steps to the next order or
 * returns to StartActivity.
 */
package com.alnoro.jallator.workflow.pages.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alnoro.jallator.Cart;
import com.alnoro.jallator.CommonOperationManager;
import com.alnoro.jallator.FBYActivity;
import com.alnoro.jallator.SizeTypesHelper;
import com.alnoro.jallator.info.Preference;
import com.alnoro.jallator.tools.MyLog;
import com.alnoro.jallator.utilities.networking.JallaTorAPI;
import com.alnoro.jallator.workflow.pages.home.StartActivity;
import com.alnoro.jallator.workflow.pages.shoppingcart.CartSummary;
import com.alnoro.jallator.workflow.pages.shoppingcart.CartSummaryItem;
import com.alnoro.jallator.workflow.pages.shoppingcart.ShoppingCartShippingListUtils;
import com.alnoro.jallator.workflow.pages.shoppingcart.ShoppingCartUtils;
import com.alnoro.wrenda.commonlibrary.data.BaseApplication;
import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;
import com.alnoro.wrenda.commonlibrary.tools.lang.StringUtil;
import com.zalrolix.MyDealsSDKManager;
import com.zalrolix.exp.ActivityUtils;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.base.BaseSizeTypesHelper;
import com.zalrolix.utils.ChatUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  Activity to display the summary information of the selected order.
 */
public class OrderSummaryActivity extends FBYActivity {

    public static final int DEFAULT_FLAG = 0;
    /**
     * Filled by CartSummary.setupOrderInfoViaResponse in the callback; its orderId also names the
     * saved invoice file.
     */
    public final CartSummary orderSummary = new CartSummary();
    /**
     * Filled from the reply's "deliveryNos" array; with two or more entries each becomes the tag
     * of a track button.
     */
    public final ArrayList deliveryNumbers = new ArrayList();
    public String orderDate = "";
    public String shipMethodTitle = "";
    /**
     * Buttons built so far; refreshOrderViews only builds buttons for indexes past this size, so
     * repeated refreshes add none twice.
     */
    public final ArrayList trackButtons = new ArrayList();
    /**
     * Set by OrderDetailCallback from the order state and delivery numbers; read in
     * refreshOrderViews.
     */
    public boolean showTrackButtons = false;
    public String orderState;
    public String deliveryNo;
    public TextView orderIdText;
    public TextView orderDateText;
    public LinearLayout deliverButtonLayout;
    public Button trackShipmentButton;
    /**
     * Row views by item key in insertion order; addItemRow refills a cached row instead of
     * inflating a new one.
     */
    public final LinkedHashMap itemViewsByKey = new LinkedHashMap();

    /**
     * Loading dialog for the order request; OrderDetailCallback sets it to null after dismissing
     * it, and loadOrderData builds a new one when it is null.
     */
    public ProgressDialog progressDialog;

    public float googleWalletAmount;
    public float giftCardAmount = 0;

    public String googleWalletAccount;
    public String googleWalletDescription;
    /**
     * Raw order reply; refreshOrderViews builds payment rows from its "payments" array.
     */
    public JSONObject orderJson;
    /**
     * Copy of Cart's last orders taken in onCreate; orderIndex stays -1 when the activity isn't
     * opened with an index into them.
     */
    public LinkedList orders;
    public int orderIndex = -1;
    /**
     * From the HIDE_TRACK_BTN extra; when true no track buttons show, whatever showTrackButtons
     * says.
     */
    public boolean hideTrackButton = false;

    // 等比较特殊的订单界面
    public boolean isMcribOrder = false;

    /**
     * Only dismissProgressDialog touches it here, on behalf of the invoice callbacks and save
     * thread.
     */
    public ProgressDialog invoiceProgressDialog;
    public RecyclerView additionalShippingList;


    /**
     * Passes an index into Cart's last orders; onCreate uses it for the title and
     * onCreateOptionsMenu for the Next or Done item.
     */
    public static void actionStart(@NonNull Activity fromActivity, @Nullable String cartSessionKey, int customerCartIndex) {
        Intent intent = new Intent(fromActivity, OrderSummaryActivity.class);
        intent.putExtra("orderId", cartSessionKey);
        intent.putExtra("orderIndex", customerCartIndex);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        BaseApplication.startOrPendIntent(fromActivity, intent);
        ActivityUtils.overrideTransitionOpen(fromActivity, R.anim.slide_in_right, R.anim.no_animation);
    }

    /**
     * Without an orderIndex extra onCreate reads -1, so the title later becomes the order date and
     * no Next or Done item is added.
     */
    public static void actionStart(@NonNull Activity fromActivity, boolean hideTracked, @Nullable String cartSessionKey) {
        Intent intent = new Intent(fromActivity, OrderSummaryActivity.class);
        intent.putExtra("HIDE_TRACK_BTN", hideTracked);
        intent.putExtra("orderId", cartSessionKey);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        BaseApplication.startOrPendIntent(fromActivity, intent);
        ActivityUtils.overrideTransitionOpen(fromActivity, R.anim.slide_in_right, R.anim.no_animation);
    }

    /**
     * Builds one payment row. The sign and colour come from the amount and "payment_state".
     * Example with a formatted price P: amount 12.5 gives "-P", and state "1" then strips the
     * minus and adds the success line. Amount -5 gives P in red, and state "1" prefixes "-" and
     * adds the refund line. State "2" strips the minus. State "7" strips it, greys the row and
     * strikes the amount through.
     */
    public final LinearLayout createPaymentMethodView(JSONObject paymentJson) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout view = null;
        // isMcribOrder is set in refreshOrderViews before payments are built, so the row matches
        // the item layout.
        if (this.isMcribOrder) {
            view = (LinearLayout) inflater.inflate(R.layout.layout_ordersummary_mcrib_payment_method, null);
        } else {
            view = (LinearLayout) inflater.inflate(R.layout.layout_ordersummary_payment_method, null);
        }
        TextView ccLast4 = (TextView) view.findViewById(R.id.cc_number_last4);
        TextView ccGrand = (TextView) view.findViewById(R.id.cc_grand_total);
        double amount = (float) paymentJson.optDouble("amount");
        String amountFormated;

        // A negative amount is formatted from its absolute value, so it carries no minus until
        // state "1" adds one; other states show it unsigned in red.
        if (amount < 0.0) {
            amountFormated = Localize.getRegionPrice(Math.abs((float) amount));
            ccLast4.setTextColor(ContextCompat.getColor(OrderSummaryActivity.this, R.color.clrRed));
            ccGrand.setTextColor(ContextCompat.getColor(OrderSummaryActivity.this, R.color.clrRed));
        } else {
            amountFormated = "-" + Localize.getRegionPrice((float) amount);
        }
        // payment state
        String paymentState = paymentJson.optString("payment_state"); // 1 = success; 2 = pending; 7 = voided
        // payment type
        String ptype = paymentJson.optString("ptype");  // e.g., "cc";
        String paymentMethod = "";
        // Types are matched ignoring case. An unknown type shows its raw code with a colon, and
        // some labels have no colon.
        if (ptype.equalsIgnoreCase("cc")) {
            String last4 = paymentJson.optString("cc_last4");
            paymentMethod = Localize.getString(R.string.TXT_CREDIT_CARD) + "*" + last4;
        } else if (ptype.equalsIgnoreCase("paypal") || ptype.equalsIgnoreCase("OTCH")) {
            paymentMethod = Localize.getString(R.string.TXT_PAYPAL);
        } else if (ptype.equalsIgnoreCase("KlarnaAuth")) {
            paymentMethod = Localize.getString(R.string.TXT_KLARNA_TITLE) + ":";
        } else if (ptype.equalsIgnoreCase("elv")) {
            paymentMethod = Localize.getString(R.string.title_activity_elv) + ":";
        } else if (ptype.equalsIgnoreCase("cab")) {
            paymentMethod = Localize.getString(R.string.TXT_CLICKANDBUY) + ":";
        } else if (ptype.equalsIgnoreCase("applePay"))
            paymentMethod = Localize.getString(R.string.TXT_APPLY_PAY) + ":";
        else if (ptype.equalsIgnoreCase("androidPay"))
            paymentMethod = Localize.getString(R.string.Android_Pay) + ":";
        else if (ptype.equalsIgnoreCase("GPAY"))
            paymentMethod = Localize.getString(R.string.Google_Pay) + ":";
        else if (ptype.equalsIgnoreCase("IDEL"))
            paymentMethod = Localize.getString(R.string.TXT_IDEAL) + ":";
        else if (ptype.equalsIgnoreCase("BNCT"))
            paymentMethod = Localize.getString(R.string.TXT_BANCONTACT) + ":";
        else if (ptype.equalsIgnoreCase("P24"))
            paymentMethod = Localize.getString(R.string.TXT_P24);
        else if (ptype.equalsIgnoreCase("KPNS"))
            paymentMethod = Localize.getString(R.string.TXT_SOFORT);
        else if (ptype.equalsIgnoreCase("MYBK"))
            paymentMethod = Localize.getString(R.string.TXT_MY_BANK);
        else
            paymentMethod = ptype + ":";

        if (paymentState.equals("2")) {

            paymentMethod = paymentMethod + "\n" + getResources().getString(R.string.PENDING_SETTLEMENT);
            // replace removes every hyphen in the formatted text, not just the leading one.
            amountFormated = amountFormated.replace("-", "");

        } else if (paymentState.equals("7")) {

            paymentMethod = paymentMethod + "\n" + getResources().getString(R.string.TRANSACTION_VOIDED);

            amountFormated = amountFormated.replace("-", "");
            ccLast4.setTextColor(ContextCompat.getColor(OrderSummaryActivity.this, R.color.gray_colors_light_border));
            ccGrand.setTextColor(ContextCompat.getColor(OrderSummaryActivity.this, R.color.gray_colors_light_border));
        } else if (paymentState.equals("1") && amount > 0) {

            paymentMethod = paymentMethod + "\n" + getResources().getString(R.string.PAYMENT_SUCCESSFUL);

            amountFormated = amountFormated.replace("-", "");
        } else if (paymentState.equals("1") && amount < 0) {

            paymentMethod = paymentMethod + "\n" + getResources().getString(R.string.REFUND_SUCCESSFUL);

            amountFormated = "-" + amountFormated;
        }

        // Voided payments get both a strikethrough and a grey colour span over the whole amount
        // text.
        if (paymentState.equals("7")) {

            SpannableString amountSpanned = new SpannableString(amountFormated);
            amountSpanned.setSpan(new StrikethroughSpan(), 0, amountFormated.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            amountSpanned.setSpan(new ForegroundColorSpan(ContextCompat.getColor(OrderSummaryActivity.this, R.color.gray_colors_light_border)), 0, amountFormated.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ccGrand.setText(amountSpanned);
        } else {

            ccGrand.setText(amountFormated);
        }
        ccLast4.setText(paymentMethod);
        return view;
    }

    /**
     * Add a new item row, or refill the existing row that has the same key.
     */
    public final void addItemRow(int qty, String convkey, String caption, String sizeStr, String price,
            String amount, final CartSummaryItem result) {
        final LinkedHashMap viewMaps = this.itemViewsByKey;
        // The amount column shows a status instead of the amount; return pending wins over
        // cancelled when both flags are set.
        String productStatus = amount;
        if (result.isReturnPending) {
            productStatus = getString(R.string.Return_Pending);
        } else if (result.is_cancelled) {
            productStatus = getString(R.string.TXT_CANCELLED);
        }
        boolean contains = viewMaps.containsKey(convkey);
        // A cached row is refilled in place; its size text stays as it was when the row was
        // created, because sizeStr is only used for new rows.
        if (contains) {
            LinearLayout view = (LinearLayout) viewMaps.get(convkey);
            if (view != null) {
                fillItemRow(view, qty, caption, price, productStatus, result);
            }
            return;
        }
        LinearLayout lineLayout = findViewById(R.id.cart_items_detail);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout itemView;
        // The two layouts differ: the isMcribOrder row shows the size, the common row hides both
        // its size and its tv_price views.
        if (isMcribOrder) {
            itemView = (LinearLayout) inflater.inflate(R.layout.layout_order_confirm_mcrib_product_item, lineLayout, false);

            // 订单号显示的尺寸
            final TextView sizeText = itemView.findViewById(R.id.lblCommonSize);
            sizeText.setText(sizeStr);
        } else {
            itemView = (LinearLayout) inflater.inflate(R.layout.common_cart_item_linearlayout, lineLayout, false);

            // 不显示Size和Price
            final TextView sizeText = itemView.findViewById(R.id.tv_price);
            itemView.findViewById(R.id.lblCommonSize).setVisibility(View.GONE);
            sizeText.setVisibility(View.GONE);
        }

        // The row is added before filling, and its key is recorded only after, so a later call
        // with the same key takes the refill path.
        lineLayout.addView(itemView);
        fillItemRow(itemView, qty, caption, price, productStatus, result);

        viewMaps.put(convkey, itemView);

    }

    /**
     * Must run before the first refreshOrderViews, which uses these fields without null checks
     * except for trackShipmentButton.
     */
    public final void bindViews() {
        this.orderIdText = findViewById(R.id.lblOrderID);
        this.orderDateText = findViewById(R.id.lblOrderDate);
        this.deliverButtonLayout = findViewById(R.id.deliver_bt_linearlayout);
        this.trackShipmentButton = findViewById(R.id.track_shipment_btn);
        additionalShippingList = findViewById(R.id.rv_additional_shipping);
        // The same listener class serves the track button, the save_invoice view and the
        // per-number buttons, told apart by the int argument.
        this.trackShipmentButton.setOnClickListener(new OrderSummaryClickListener(this, 1));
        findViewById(R.id.save_invoice).setOnClickListener(new OrderSummaryClickListener(this, 0));
        // Spanish text uses a 14sp size for the order id and date.
        if (Localize.isLaunguageES()) {
            this.orderIdText.setTextSize(14);
            this.orderDateText.setTextSize(14);
        }
    }

    /**
     * Fill the item row with real data.
     */
    public final void fillItemRow(LinearLayout itemView, int qty, String caption, String price, String amount, CartSummaryItem result) {
        // Each view is null-checked because the two row layouts don't contain the same views.
        TextView qtyText = itemView.findViewById(R.id.lbCommonCount);
        if (qtyText != null) {
            qtyText.setText(String.valueOf(qty));
        }

        final TextView itemSizeTitle = itemView.findViewById(R.id.lblCommonSizeTitle);
        if (itemSizeTitle != null) {
            // Newlines become spaces; captions over 15 characters may wrap to two lines, for
            // example "Canvas Print 16x20" (18 characters).
            String useCaption=caption.replace("\n"," ");
            if (useCaption.length()>15) {
                itemSizeTitle.setMaxLines(2);
            }
            itemSizeTitle.setText(useCaption);
        }
        final TextView sizeText = itemView.findViewById(R.id.lblCommonPrice);
        if (sizeText != null) {
            // The price view is filled and coloured but always hidden.
            sizeText.setVisibility(View.GONE);
            sizeText.setText(price);
            if (price.compareToIgnoreCase(getResources().getString(R.string.strFREE)) == 0) {
                sizeText.setTextColor(getResources().getColor(R.color.clrRed));
            }
        }
        final TextView amountText = itemView.findViewById(R.id.lblCommonAmount);
        if (amountText != null) {
            amountText.setText(amount);
            // Free, return pending and cancelled texts are compared ignoring case with the
            // localized strings and shown in red.
            if (getString(R.string.strFREE).equalsIgnoreCase(amount) || getString(R.string.Return_Pending).equalsIgnoreCase(amount)||getString(R.string.TXT_CANCELLED).equalsIgnoreCase(amount)) {
                amountText.setTextColor(getResources().getColor(R.color.clrRed));
            }
            // The item's status can replace the text set above, including a return pending or
            // cancelled label. NON_FREE_PART shows amount_origin, or FREE in red when it is at
            // most 0.001. NON_FREE_REFUND shows returned if shipped, else cancelled. Any status
            // other than FREE_PART with a state_display shows that text in red.
            if (result.getStatus() == CartSummaryItem.ItemStatus.NON_FREE_PART) {
                boolean actualPriceFree = result.amount_origin <= 0.001F;
                int freeColor;

                freeColor = getResources().getColor(R.color.clrRed);
                int normalColor = getResources().getColor(R.color.shopping_cart_gray_text);
                amountText.setText(actualPriceFree ? getResources().getString(R.string.strFREE) : Localize.getRegionPrice_EffectiveInteger(result.amount_origin));
                amountText.setTextColor(actualPriceFree ? freeColor : normalColor);
            } else if (result.getStatus() == CartSummaryItem.ItemStatus.NON_FREE_REFUND) {
                if(result.is_shipped) {
                    amountText.setText(getResources().getString(R.string.TXT_RETURNED));
                } else {
                    amountText.setText(getString(R.string.TXT_CANCELLED));
                }
                amountText.setTextColor(getResources().getColor(R.color.clrRed));
            } else if (result.getStatus() != CartSummaryItem.ItemStatus.FREE_PART && !TextUtils.isEmpty(result.state_display)) {
                amountText.setText(result.state_display);
                amountText.setTextColor(getResources().getColor(R.color.clrRed));
            }
        }


    }

    /**
     * Only the invoice dialog is closed, and nothing is done while finishing; any exception from
     * dismiss is logged rather than thrown.
     */
    public final void dismissProgressDialog() {
        try {
            if (!isFinishing()) {
                if (invoiceProgressDialog != null) {
                    invoiceProgressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            MyLog.error(e.toString());
        }
    }

    /**
     * Hide all wheels.
     */
    public final void hideLoadingWheels() {
        // INVISIBLE keeps the wheels' space, so the totals layout doesn't shift when they hide.
        findViewById(R.id.wheelShipping).setVisibility(View.INVISIBLE);
        findViewById(R.id.wheelTax).setVisibility(View.INVISIBLE);
        findViewById(R.id.wheelDiscounttotal).setVisibility(View.INVISIBLE);
        findViewById(R.id.wheelCreditstotal).setVisibility(View.INVISIBLE);
        findViewById(R.id.wheelGrandtotal).setVisibility(View.INVISIBLE);
    }

    /**
     * Reuses an existing dialog or builds one, then posts the order request with the session key
     * when one exists and the given orderID. OrderDetailCallback receives the reply.
     */
    public final void loadOrderData(String orderId) {

        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this);
        }
        this.progressDialog.setTitle(R.string.TXT_PAYMENT_PROCESSING);
        this.progressDialog.setMessage(Localize.getString(R.string.TXT_GETTING_HISTORY_MSG));
        this.progressDialog.show();

        JallaTorAPI.getsInstance();
        OrderDetailCallback callback = new OrderDetailCallback(this);
        HashMap<String, String> methodNameQueryMap = JallaTorAPI.getMethodNameQueryMap(Preference.urlOrder());
        HashMap<String, String> params = new HashMap<>();
        JallaTorAPI.addSessionKeyIfHave(params);
        params.put("orderID", orderId);
        JallaTorAPI.post(callback, methodNameQueryMap, params);

    }

    /**
     * Refresh activity related views.
     */
    public final void refreshOrderViews() {

        // When browsing last orders onCreate already set an "n of m" title, so the date title is
        // only used otherwise.
        if (orderIndex >= 0 && orders != null && !orders.isEmpty()) {
            // do nothing
        } else {
            setTitle(orderDate);
        }
        orderIdText.setText("#" + orderSummary.orderId);
        this.orderDateText.setText(orderDate);
        //商品里有等比类型,显示等比的订单界面
        if (orderSummary.items_map != null && !orderSummary.items_map.isEmpty()) {
            Collection<CartSummaryItem> values = orderSummary.items_map
                    .values();
            // The loop stops at the first item that meets one of three rules. The first two rules
            // set isMcribOrder to true; the third sets it from whether that item has a size.
            for (CartSummaryItem summaryItem : values) {
                // Rule one: an upsell workflow "mc" with source "pcu" and a non-empty size.
                if ("mc".equals(summaryItem.upsellWorkflow) && "pcu".equals(summaryItem.upsellSource) && !TextUtils.isEmpty(summaryItem.item_size)) {
                    isMcribOrder = true;
                    break;
                } else if (!TextUtils.isEmpty(orderSummary.from) && (!TextUtils.isEmpty(summaryItem.item_size) || !TextUtils.isEmpty(summaryItem.item_depth)) && ("mccanvas".equals(orderSummary.from)
                                                                                                                  || TextUtils.equals(
                        "mcmagnet",
                        orderSummary.from))) {
                    isMcribOrder = true;
                    break;
                } else if (52 == summaryItem.productTypeId
                                   || 2 == summaryItem.productTypeId || 115 == summaryItem.productTypeId || 114 == summaryItem.productTypeId) {
                    isMcribOrder = !TextUtils.isEmpty(summaryItem.item_size);
                    break;
                }
            }
        }
        ViewGroup totalViewGroup = findViewById(R.id.container_total);
        //重新渲染等比的订单界面
        if (isMcribOrder) {
            findViewById(R.id.common_order_title).setVisibility(View.GONE);
            findViewById(R.id.mcrib_order_title).setVisibility(View.VISIBLE);
            totalViewGroup.removeAllViews();
            totalViewGroup.addView(LayoutInflater.from(this).inflate(R.layout.mcrib_order_summary_total, null, false));
        }

        TextView labelChange;
        final LinearLayout taxLayout = findViewById(R.id.lblTaxLinearLayout);
        // Tax stays hidden unless the region check further down shows it.
        taxLayout.setVisibility(View.GONE);
        final TextView taxLabel = findViewById(R.id.lblTax);
        // Loaded once and reused for every item key in the loop.
        final List<BaseSizeTypesHelper.SizeTypeDescription> sizeTypeDescriptions = SizeTypesHelper.sharedController().loadSizeTypes();

        Map<String, CartSummaryItem> cartSummaryItems = orderSummary.items_map;
        if (cartSummaryItems != null && !cartSummaryItems.isEmpty()) {
            Set<String> keySet = cartSummaryItems.keySet();
            for (String idKey : keySet) {
                CartSummaryItem result = cartSummaryItems.get(idKey);
                BaseSizeTypesHelper.SizeTypeDescription findResult = null;
                final SizeTypesHelper helper = SizeTypesHelper.sharedController();
                // A key matches a size type by its name, ignoring case, or by exactly its
                // freeOfferCode; matching items take this branch and skip the caption logic below.
                findResult = CollectionsKt.firstOrNull(sizeTypeDescriptions, description -> idKey.equalsIgnoreCase(description.name) || idKey.equals(description.freeOfferCode));
                if (findResult != null) {
                    // Null entries and items with a count of zero or less get no row.
                    if (result == null || result.item_count <= 0) {
                        continue;
                    }
                    // The row label comes from the size type of item_size_mainkey, not the matched
                    // one; with no such size type no row is added.
                    BaseSizeTypesHelper.SizeTypeDescription target = helper.findSizeType(result.item_size_mainkey);
                    if (target != null) {
                        String itemTitle = target.multilineLabel;
                        String priceStr;
                        String amount = null;
                        // The free-offer key shows FREE for both price and amount whatever the
                        // stored values are.
                        if (TextUtils.equals(idKey, target.freeOfferCode)) {
                            priceStr = getResources().getString(R.string.strFREE);
                            amount = getResources().getString(R.string.strFREE);
                        } else {
                            float item_price_org = result.item_price_org;
                            // Values at or below 0.001 count as free; for example 0.0005 shows
                            // FREE and 0.01 shows a price.
                            priceStr = (item_price_org <= 0.001F) ? getResources().getString(R.string.strFREE) : Localize.getRegionPrice_EffectiveInteger(item_price_org);
                            float amountOrg = result.item_amout_org;
                            amount = (amountOrg <= 0.001F) ? getResources().getString(R.string.strFREE) : Localize.getRegionPrice_EffectiveInteger(
                                    amountOrg);

                        }
                        addItemRow(result.item_count, idKey, itemTitle, result.item_size, priceStr, amount, result);
                    }
                    continue;
                }
                String itemCaption = null;
                // Backprinting items use item_caption as it is; all others fall back to an
                // MDProductFactory caption, then to the main key itself.
                if (result.item_size_mainkey.startsWith("backprinting")) {
                    itemCaption = result.item_caption;
                    int qty = result.item_count;
                    String sizeStr = result.item_size;
                    float item_price_org = result.item_price_org;
                    String priceStr = (item_price_org <= 0.001F) ? getResources().getString(R.string.strFREE) : Localize.getRegionPrice_EffectiveInteger(item_price_org);
                    float amountOrg = result.item_amout_org;
                    String amount = (amountOrg <= 0.001F) ? getResources().getString(R.string.strFREE) : Localize.getRegionPrice_EffectiveInteger(amountOrg);
                    addItemRow(qty, idKey, itemCaption, sizeStr, priceStr, amount, result);
                } else {
                    itemCaption = result.item_caption;
                    if (TextUtils.isEmpty(itemCaption)) {

                        MyDealsSDKManager.getInstance();
                        MDProductFactory mdProductFactory = MDProductFactory.getInstance();
                        itemCaption = mdProductFactory.getCaption(result.item_size_mainkey);
                        if (TextUtils.isEmpty(itemCaption)) {
                            itemCaption = result.item_size_mainkey;
                        }
                    }
                    int qty = result.item_count;
                    String sizeStr = result.item_size;
                    float item_price_org = result.item_price_org;
                    String priceStr = (item_price_org <= 0.001F) ? getResources().getString(R.string.strFREE) : Localize.getRegionPrice_EffectiveInteger(item_price_org);
                    float amountOrg = result.item_amout_org;
                    String amount = (amountOrg <= 0.001F) ? getResources().getString(R.string.strFREE) : Localize.getRegionPrice_EffectiveInteger(amountOrg);
                    addItemRow(qty, idKey, itemCaption, sizeStr, priceStr, amount, result);
                }
            }
        }

        // These are looked up in totalViewGroup because the isMcribOrder branch may have replaced
        // its content.
        final TextView cc_total_subtotal = totalViewGroup.findViewById(R.id.lblSubtotal);
        final TextView cc_total_shipping = totalViewGroup.findViewById(R.id.lblShipping);
        final TextView cc_total_shipping_org = totalViewGroup.findViewById(R.id.lblShippingOrg);
        final TextView tv_manufacture_title = findViewById(R.id.tv_manufacture_title);
        final TextView tv_manufacture_price = findViewById(R.id.tv_manufacture_price);

        // Subtotal and shipping at or below 0.0001 show FREE in red, but not when every item is
        // cancelled; then the price is shown, for example a formatted 0.
        if (orderSummary.subtotalOrg <= 0.0001f && !orderSummary.is_all_cancelled) {
            cc_total_subtotal.setText(R.string.free);
            cc_total_subtotal.setTextColor(ContextCompat.getColor(this, R.color.clrRed));
        } else {
            cc_total_subtotal.setText(Localize.getRegionPrice(orderSummary.subtotalOrg));
            cc_total_subtotal.setTextColor(ContextCompat.getColor(this, android.R.color.tertiary_text_light));
        }
        if (orderSummary.shipping <= 0.0001f && !orderSummary.is_all_cancelled) {
            cc_total_shipping.setText(R.string.free);
            cc_total_shipping.setTextColor(ContextCompat.getColor(this, R.color.clrRed));
        } else {
            cc_total_shipping.setText(Localize.getRegionPrice(orderSummary.shipping));
            cc_total_shipping.setTextColor(ContextCompat.getColor(this, android.R.color.tertiary_text_light));
        }
        //等比屏蔽配送原价展示
        if (isMcribOrder) {
            cc_total_shipping_org.setVisibility(View.GONE);
        } else if (orderSummary.is_all_cancelled || orderSummary.shippingOrg - orderSummary.shipping < 0.001F) {
            cc_total_shipping_org.setVisibility(View.INVISIBLE);
        } else {
            cc_total_shipping_org.setVisibility(View.VISIBLE);
            // The formatted strings are compared because two values 0.001 or more apart can round
            // to the same text; then no struck price is shown.
            if (cc_total_shipping.getText().toString()
                        .compareTo(Localize.getRegionPrice(orderSummary.shippingOrg))
                        == 0) {
                cc_total_shipping_org.setVisibility(View.INVISIBLE);
            } else {
                cc_total_shipping_org.setText(Localize.getRegionPrice(orderSummary.shippingOrg));
                cc_total_shipping_org.setPaintFlags(cc_total_shipping_org
                                                            .getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
        // MF handle
        if (tv_manufacture_title != null) {
            // The title gets a trailing colon if it lacks one; an empty name hides the whole
            // manufacture row.
            if (!TextUtils.isEmpty(orderSummary.manufactureName)) {
                ((View) tv_manufacture_title.getParent()).setVisibility(View.VISIBLE);
                if (orderSummary.manufactureName != null && (!orderSummary.manufactureName
                                                                     .endsWith(":"))) {
                    tv_manufacture_title.setText(orderSummary.manufactureName + ":");
                } else {
                    tv_manufacture_title.setText(orderSummary.manufactureName);
                }
                if (!TextUtils.isEmpty(orderSummary.manufacturePrice)) {
                    // A fee above 0.001 is shown as a formatted price. A value parsing to 0.001 or
                    // less is shown as its raw text, unless it is exactly "0", which is formatted
                    // as a price.
                    float manufacFee = StringUtil.stringToFloat(orderSummary.manufacturePrice);
                    if (manufacFee > 0.001) {
                        tv_manufacture_price.setText(Localize.getRegionPrice(manufacFee));
                    } else {
                        //如果是文档提供的标识符(FREE等), 那么就直接按照字符串显示.
                        if (!orderSummary.manufacturePrice.equals("0")) {
                            tv_manufacture_price.setText(orderSummary.manufacturePrice);
                        } else {
                            tv_manufacture_price.setText(Localize.getRegionPrice(manufacFee));
                        }
                    }
                } else {
                    tv_manufacture_price.setText(orderSummary.manufacturePrice);
                }
            } else {
                ((View) tv_manufacture_title.getParent()).setVisibility(View.GONE);
            }
        }
        // Only the US region can show the tax row, and only for a nonzero tax.
        if (Localize.isUS()) {
            if (Float.compare(orderSummary.tax, 0) == 0) {
                taxLayout.setVisibility(View.GONE);
            } else {
                taxLayout.setVisibility(View.VISIBLE);
                taxLabel.setText(Localize.getRegionPrice(orderSummary.tax));
            }
        }
        ShoppingCartUtils.updateAddTax(findViewById(R.id.lbl_add_tax), orderSummary.additionalTaxName, orderSummary.additionalTax);

        labelChange = findViewById(R.id.lblGrandtotal);
        // When grandtotolOrg exceeds grandtotal by less than 0.001 both reduction rows hide.
        // Otherwise each shows with a minus prefix when it is 0.001 or more. For example, a
        // discount of 2 and no credits shows only the discount row.
        if (orderSummary.grandtotolOrg - orderSummary.grandtotal < 0.001F) {
            findViewById(R.id.layout_discount).setVisibility(View.GONE);
            findViewById(R.id.layout_credits).setVisibility(View.GONE);
        } else {
            float discount = CartSummary.getDiscount(orderSummary);

            boolean hasDiscount = discount >= 0.001F;
            if (!hasDiscount) {
                findViewById(R.id.layout_discount).setVisibility(View.GONE);
            } else {
                findViewById(R.id.layout_discount).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.lblDiscounttotal)).setText(
                        "-" + Localize.getRegionPrice(discount));
            }
            float creditds = orderSummary.stored_credits_discount;
            boolean hasCredits = creditds >= 0.001F;
            if (!hasCredits) {
                findViewById(R.id.layout_credits).setVisibility(View.GONE);
            } else {
                findViewById(R.id.layout_credits).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.lblCreditstotal)).setText(
                        "-" + Localize.getRegionPrice(creditds));
            }
        }
        // The grand total is always shown, whether or not there are reductions.
        labelChange.setText(Localize.getRegionPrice(orderSummary.grandtotal));

        final ConstraintLayout vatLayout = findViewById(R.id.cl_vat);
        // A description replaces the label and hides the rate; otherwise the rate is shown in
        // brackets, for example "(19%)". With neither, the whole VAT block is hidden even though
        // its number and fee are still set.
        if(orderSummary.vatFee > 0){
            vatLayout.setVisibility(View.VISIBLE);
            TextView vatRate = vatLayout.findViewById(R.id.tv_vat_rate);
            if (!TextUtils.isEmpty(orderSummary.vatDesc)) {
                ((TextView)vatLayout.findViewById(R.id.tv_vat_label)).setText(orderSummary.vatDesc);
                vatRate.setVisibility(View.INVISIBLE);
            } else if (!TextUtils.isEmpty(orderSummary.vatRate)) {
                vatRate.setVisibility(View.VISIBLE);
                vatRate.setText("("+orderSummary.vatRate+")");
            } else {
                vatLayout.setVisibility(View.GONE);
            }
            ((TextView)vatLayout.findViewById(R.id.tv_vat_number)).setText(orderSummary.vatNumber);
            ((TextView)vatLayout.findViewById(R.id.tv_vat_fee)).setText(Localize.getRegionPrice(orderSummary.vatFee.floatValue()));
        }else {
            vatLayout.setVisibility(View.GONE);
        }

        // The gift card row shows only above 0.001, with a "- " prefix.
        if (giftCardAmount > 0.001) {
            findViewById(R.id.order_summary_giftcard).setVisibility(View.VISIBLE);
            String giftcardAmountFormatted = "- " + Localize.getRegionPrice_EffectiveInteger(giftCardAmount);
            TextView ccfgift = (TextView) findViewById(R.id.cc_giftcard);
            ccfgift.setText(giftcardAmountFormatted);
        } else {
            findViewById(R.id.order_summary_giftcard).setVisibility(View.GONE);
        }

        LinearLayout layout = (LinearLayout) findViewById(R.id.payment_method_layout);
        // Payment rows are built anew on every refresh, unlike item rows.
        layout.removeAllViews();

        if (orderJson != null) {
            JSONArray paymentsJson = orderJson.optJSONArray("payments");
            if (paymentsJson != null) {
                for (int i = 0; i < paymentsJson.length(); i++) {
                    try {
                        JSONObject paymentJson = paymentsJson.getJSONObject(i);
                        String ptype = paymentJson.optString("ptype");  // e.g., "cc";

                        // "gw" and "voucher" payments get no row; a "gw" entry only stores the
                        // wallet fields used below.
                        if (!ptype.equalsIgnoreCase("gw") && !ptype.equalsIgnoreCase("voucher")) {
                            LinearLayout paymentMothodLayout = createPaymentMethodView(paymentJson);
                            layout.addView(paymentMothodLayout, new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        } else {
                            if (ptype.equalsIgnoreCase("gw")) {
                                googleWalletAccount = paymentJson.optString("google_wallet_account");
                                googleWalletDescription = paymentJson.optString("google_wallet_description");
                                googleWalletAmount = (float) paymentJson.optDouble("amount");
                            }
                        }
                    } catch (Exception e) {
                        // A malformed entry is skipped and the loop goes on with the next payment.
                        e.printStackTrace();
                    }
                }
            }
        }

        View google_wallet_layout = findViewById(R.id.google_wallet_layout);

        // A non-empty wallet account hides the whole payments layout and shows the wallet block
        // instead, with the account in lower case.
        if (googleWalletAccount != null && !googleWalletAccount.isEmpty()) {
            layout.setVisibility(View.GONE);
            google_wallet_layout.setVisibility(View.VISIBLE);
            String userName_lower = googleWalletAccount.toLowerCase();
            ((TextView) findViewById(R.id.text_username)).setText(userName_lower);
            String descriptions = googleWalletDescription;
            ((TextView) findViewById(R.id.text_payment_descriptions)).setText(descriptions);
            String googleWalletAmountForamted = "- " + Localize.getRegionPrice(googleWalletAmount);
            ((TextView) findViewById(R.id.cc_grand_total_wallet)).setText(
                    googleWalletAmountForamted);
        } else {
            layout.setVisibility(View.VISIBLE);
            google_wallet_layout.setVisibility(View.GONE);
        }
        // The cart shipping name wins; the ship method title from the callback, which ends in ":",
        // is used only when that name is empty.
        String shippingMethod = TextUtils.isEmpty(orderSummary.shoppingCartShipping.shippingName) ? shipMethodTitle : orderSummary.shoppingCartShipping.shippingName;
        TextView shipping_method_title = (TextView) findViewById(R.id.shipping_method_title);
        shipping_method_title.setText(shippingMethod);

        // Logic for showing track shipment buttons: one button for each delivery number.
        if (this.showTrackButtons && this.trackShipmentButton != null && !hideTrackButton) {
            //Check for shipment tracking numbers
            ArrayList deliveryNos = this.deliveryNumbers;
            // With two or more numbers the single button is hidden and one button per number is
            // added, labelled with its 1-based position and tagged with the number. With one or
            // none the single button shows.
            int dnSize = deliveryNos.size();
            this.deliverButtonLayout.setVisibility(View.VISIBLE);
            if (dnSize > 1) {
                this.trackShipmentButton.setVisibility(View.GONE);
                // Side margins are 10dp and the top margin is 1.5 times that, in integer pixels:
                // 25px gives 37px.
                int spacePadding = DeviceUtil.dp2px(10);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = spacePadding;
                params.rightMargin = spacePadding;
                params.topMargin = spacePadding * 3 / 2;
                params.gravity = Gravity.CENTER_HORIZONTAL;
                for (int i = 0; i < dnSize; i++) {
                    // Only indexes past the buttons already built get a new button, so a second
                    // refresh with the same numbers adds nothing.
                    if (i + 1 > this.trackButtons.size()) {
                        Button btnTrack = new AppCompatButton(this);
                        btnTrack.setLayoutParams(params);
                        btnTrack.setTextColor(Color.WHITE);
                        btnTrack.setPadding(spacePadding, 0, spacePadding, 0);
                        String btnLabel = Localize.getString(R.string.TXT_TRACK_PACKAGE) + " " + (i + 1);
                        btnTrack.setText(btnLabel);
                        ViewCompat.setBackgroundTintList(btnTrack, ContextCompat.getColorStateList(this, R.color.btn_default_holo_light_color));
                        deliverButtonLayout.addView(btnTrack);
                        btnTrack.setTag(deliveryNos.get(i));
                        btnTrack.setOnClickListener(new OrderSummaryClickListener(this, 2));
                        this.trackButtons.add(btnTrack);
                    }
                }
            } else {
                this.trackShipmentButton.setVisibility(View.VISIBLE);
            }
        }

        // The discount title is replaced only when the sale value is positive and its title is
        // non-empty.
        if (orderSummary.sale_8x10_discount_value > 0 && !TextUtils.isEmpty(orderSummary.sale_8x10_discount_title)) {
            TextView titleDiscountTv = findViewById(R.id.titleDiscount);
            if (titleDiscountTv != null) {
                titleDiscountTv.setText(orderSummary.sale_8x10_discount_title);
            }
        }
        ShoppingCartShippingListUtils.bindShippingList(additionalShippingList, orderSummary.shippingList, findViewById(R.id.ll_shipping_container), null, 1);

    }

    @Override
    public final LiveChatParams getChatParams() {
        // The chat topic is "ViewInvoice" with the localized view-invoice text as its message.
        String message = Localize.getString(R.string.TXT_VIEW_INVOICE);
        LiveChatParams chatParams = new LiveChatParams("ViewInvoice", message);
        return chatParams;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is printed and the activity stays open in whatever state was
        // reached.
        try {
            setContentView(R.layout.activity_ordersummary);
            final ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            orderIndex = getIntent().getIntExtra("orderIndex", -1);
            final String orderId = getIntent().getStringExtra("orderId");
            hideTrackButton = getIntent().getBooleanExtra("HIDE_TRACK_BTN", false);
            // Cart loads the last orders before the copy, so orders reflects the current list;
            // orders can be null.
            Cart.getInstance().loadLastOrders();
            orders = Cart.getInstance().copyLastOrders();
            // With several last orders the title is formatted with orderIndex + 1 and the count,
            // for example index 0 of 3 passes 1 and 3; with exactly one a fixed title is used.
            if (orderIndex >= 0 && orders != null && orders.size() > 1) {
                setTitle(String.format(Localize.getString(R.string.TXT_HC_CONFIRM_TITLE), orderIndex + 1, orders.size()));
            } else if (orderIndex >= 0 && orders != null && orders.size() == 1) {
                setTitle(Localize.getString(R.string.title_activity_orderconfirm));
            }

            // Views are bound before the request so the callback's refresh finds them; the font is
            // applied afterwards, once the views exist.
            bindViews();
            loadOrderData(orderId);
            Typeface typeface = ResourcesCompat.getFont(OrderSummaryActivity.this, R.font.roboto_medium);
            if (typeface != null) {
                orderIdText.setTypeface(typeface);
                orderDateText.setTypeface(typeface);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds the live chat item, and a Next or Done item when browsing the last orders.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        ChatUtils.addChatMenu(menu);
        // Next appears while a later order exists; Done appears on the last of several; a single
        // order gets neither.
        if (orderIndex >= 0) {
            if (orderIndex < orders.size() - 1) {
                CommonOperationManager.CommonMenuCreation(menu, R.string.TXT_NEXT, -1);
            } else if (orders.size() > 1) {
                CommonOperationManager.CommonMenuCreation(menu, R.string.TXT_DONE, -1);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        // The loading dialog is closed before the window goes away; the last orders in Cart are
        // cleared after super.onDestroy().
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        Cart.getInstance().clearLastOrders();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Going up from the first browsed order also clears Cart's last orders.
                if (orderIndex == 0) {
                    Cart.getInstance().clearLastOrders();
                }
                super.onBackPressedV2();
                break;
            default:
                // live chat menu item
                if (item.getItemId() == 10001) {
                    startLiveChatActivity(this, getChatParams());
                } else if (item.getItemId() == R.id.navigate_next) {
                    // Before the last order it opens the next one with orderIndex + 1. On the last
                    // it clears the last orders and returns to StartActivity with CLEAR_TOP and a
                    // fade transition.
                    if (orderIndex < orders.size() - 1) {
                        actionStart(this, ((CartSummary) ((Cart.LastNormalCartOrderInfo) orders.get(orderIndex + 1)).cartSummary).orderId, orderIndex + 1);
                    } else {
                        Cart.getInstance().clearLastOrders();
                        Intent intent = new Intent(this, StartActivity.class);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        this.startActivity(intent);
                        ActivityUtils.overrideTransitionOpen(this, R.anim.fade_in, R.anim.no_animation);
                    }
                }
                break;

        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public final void onResume() {
        super.onResume();
        try {

            // On the first resume the order data usually hasn't arrived, so this draws an empty
            // summary that the callback redraws later; exceptions are only printed.
            refreshOrderViews();
            hideLoadingWheels();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
