/*
 * Shows a read-only receipt after a self-service change to an existing order, in a cancel mode, an
 * address-change mode or any other "from" value. A caller starts it through actionStart, which
 * packs the order JSON string, a serialized CartSummary, an optional address id and the mode into
 * the intent. onCreate reads these extras, builds one row per summary entry through
 * addOrderItemRow and reads payment, customer and date data through parseOrderInfo. onResume then
 * fills the price, shipping, tax, discount and total labels from the same cartSummary and from the
 * fields onCreate set (from, payMethod, shippingMethod, orderJson). The Done menu item clears the
 * cart and returns to the self-service start page.
 */
package com.alnoro.jallator.workflow.pages.orderconfirm;

import android.util.TypedValue;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.jallator.shippingaddress.ShippingAddressManager;
import com.jallator.shippingaddress.entity.ShippingAddress;
import com.alnoro.jallator.Cart;
import com.alnoro.jallator.CommonOperationManager;
import com.alnoro.jallator.FBYActivity;
import com.alnoro.jallator.PurpleRainApp;
import com.alnoro.jallator.SizeTypesHelper;
import com.alnoro.jallator.info.Account;
import com.alnoro.jallator.info.Price;
import com.alnoro.jallator.tools.MarketCollectTracker;
import com.alnoro.jallator.tools.MyLog;
import com.alnoro.jallator.tools.SelfServiceUtil;
import com.alnoro.jallator.utilities.networking.MultiAPIRepository;
import com.alnoro.jallator.workflow.pages.shoppingcart.CartSummary;
import com.alnoro.jallator.workflow.pages.shoppingcart.CartSummaryItem;
import com.alnoro.jallator.workflow.pages.upsell.UpsellManager;
import com.alnoro.wrenda.commonlibrary.data.BaseApplication;
import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;
import com.alnoro.wrenda.commonlibrary.tools.lang.StringUtil;
import com.alnoro.wrenda.commonlibrary.view.address.AddressCellView;
import com.zalrolix.MyDealsSDKManager;
import com.zalrolix.exp.ActivityUtils;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.screens.mydeals.upsell.base.BaseSizeTypesHelper;
import com.zalrolix.utils.ChatUtils;

import unnamed.DialogDismissListener;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import org.json.JSONObject;

public class SelfServiceOrderConfirmActivity extends FBYActivity {

    /**
     * Mode chosen by the caller. onCreate replaces this default with the "from" extra, which may
     * be null. "cancel" and "changeAddress" switch the thank-you text, and "cancel" also changes
     * several price labels in onResume.
     */
    public String from = "edit";

    public CartSummary cartSummary;
    public TextView shippingInfo;
    public TextView shippingTitle;
    public TextView sizeText;
    /**
     * Read from the top-level order JSON. Replaces the thank-you text only in cancel mode and only
     * when non-empty.
     */
    public String cancelRefundIssueTitle;
    public LinearLayout taxLayout;
    public TextView taxText;
    public TextView updatedAddressText;
    public TextView thankYouText;
    public AddressCellView addressCell;
    /**
     * First set from a "PayMethod" extra, which actionStart does not put. parseOrderInfo then
     * overwrites it when the order has payments. Only the value "elv" changes anything, namely the
     * delivery text in onResume.
     */
    public String payMethod = null;
    /**
     * Parsed in onCreate. It stays null when the "orderInfo" extra is missing or malformed, and
     * onResume checks for null before looking for a warning.
     */
    public JSONObject orderJson = null;
    /**
     * optString yields "" for a missing key, so the null branches in onResume run only when
     * parsing failed before this field was assigned.
     */
    public String shippingMethod = null;
    /**
     * Holds the same list reference as the SizeTypesHelper singleton at the time this object is
     * built. onCreate searches it to decide which path formats each summary entry.
     */
    public final ArrayList sizeTypeList = SizeTypesHelper.sharedController().sizeTypes;
    /**
     * Set true when the summary has items, then cleared by any item that is not upsold unless the
     * upsell source is a deeplink or the drawer. An empty or missing item map leaves it true. Only
     * a false value lets the US info label appear.
     */
    public boolean upsellOnly = false;
    public final static int defaultZero = 0;


    /**
     * The extra keys written here are the ones onCreate reads back. The CartSummary goes in as a
     * Serializable and comes out through getSerializableExtra. The screen slides in from the right
     * while the caller stays still.
     */
    public static void actionStart(@NonNull Activity activity, String orderJson, CartSummary cartSummary, @Nullable String addressId, String from) {
        Intent intent = new Intent(activity, SelfServiceOrderConfirmActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("orderInfo", orderJson);
        intent.putExtra("OrderSummary", cartSummary);
        intent.putExtra("addressId", addressId);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        BaseApplication.startOrPendIntent(activity, intent);
        ActivityUtils.overrideTransitionOpen(activity, R.anim.slide_in_right, R.anim.no_animation);
    }


    /**
     * Inflates one row and appends it to the detail list, so rows appear in the order of the
     * calls. Each label is filled only when the row layout has it. The amount turns red for free,
     * cancelled or return-pending items.
     */
    public void addOrderItemRow(int count, String title, String price, String amount, CartSummaryItem cartItem) {
        LinearLayout orderLayout = (LinearLayout) findViewById(R.id.orderconfirm_datail_list);
        // The parent is passed so the row's layout params from XML apply, but attachToRoot is
        // false. The row is therefore added by hand on the next line.
        LinearLayout itemLayout = (LinearLayout) ((LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.common_cart_item_linearlayout, orderLayout, false);
        orderLayout.addView(itemLayout);
        TextView lblCount = (TextView) itemLayout.findViewById(R.id.lbCommonCount);
        if (lblCount != null)
            lblCount.setText(String.valueOf(count));
        TextView lblCommonSizeTitle = (TextView) itemLayout.findViewById(R.id.lblCommonSizeTitle);
        if (lblCommonSizeTitle != null && !TextUtils.isEmpty(title)) {
            StringUtil.adjustMaxLine(lblCommonSizeTitle, title, true);
        }
        TextView lblCommonSize = (TextView) itemLayout.findViewById(R.id.lblCommonSize);
        if (lblCommonSize != null) {
            // INVISIBLE rather than GONE keeps the size label's space in the row when the item has
            // no size.
            if (cartItem.item_size == null || cartItem.item_size.isEmpty()) {
                lblCommonSize.setVisibility(View.INVISIBLE);
            } else {
                lblCommonSize.setVisibility(View.VISIBLE);
                lblCommonSize.setText(cartItem.item_size);
            }
        }
        TextView lblPrice = (TextView) itemLayout.findViewById(R.id.lblCommonPrice);
        if (lblPrice != null) {
            // The unit price label is hidden for every row. Its text and colour are still set
            // below.
            lblPrice.setVisibility(View.GONE);
            if (cartSummary.grandtotolOrg == cartSummary.grandtotal)
                lblPrice.setText(price);
            else {
                lblPrice.setText(price);
            }
            // Case-insensitive match against the localized FREE string: a price of "Free" matches
            // "FREE" and turns red.
            if (price.compareToIgnoreCase(getResources().getString(R.string.strFREE)) == 0)
                lblPrice.setTextColor(getResources().getColor(R.color.clrRed));
        }
        TextView lblAmount = (TextView) itemLayout.findViewById(R.id.lblCommonAmount);
        if (lblAmount != null) {
            lblAmount.setText(amount);
            if (getString(R.string.strFREE).equalsIgnoreCase(price)
                    || getString(R.string.TXT_CANCELLED).equalsIgnoreCase(amount)
                    || getString(R.string.Return_Pending).equalsIgnoreCase(amount)) {
                lblAmount.setTextColor(getColor(R.color.clrRed));
            }
        }

        // A non-empty state_display replaces whatever amount text was set above. Because it runs
        // last, its red colour always wins.
        if (!TextUtils.isEmpty(cartItem.state_display)) {
            lblAmount.setText(cartItem.state_display);
            lblAmount.setTextColor(getColor(R.color.clrRed));
        }
    }

    /**
     * Expects the top-level JSON to hold an "orderInfo" object. getJSONObject throws when it is
     * missing, or when json is null, and the catch then skips the customer and date steps. So the
     * null checks on orderInfo below only see a present object.
     */
    public void parseOrderInfo(JSONObject json) {
        try {
            JSONObject orderInfo = json.getJSONObject("orderInfo");
            if (orderInfo != null) {
                JSONObject payments = orderInfo.optJSONObject("payments");
                if (payments != null) {
                    // Each non-null key overwrites payMethod in turn, so the last one in this list
                    // wins. For example, with both "cc" and "paypal" present the result is
                    // "paypal". isNull is true for a missing key and for JSON null alike.
                    if (!payments.isNull("cc")) payMethod = "cc";
                    if (!payments.isNull("paypal")) payMethod = "paypal";
                    if (!payments.isNull("KlarnaAuth")) payMethod = "KlarnaAuth";
                    if (!payments.isNull("elv")) payMethod = "elv";
                    if (!payments.isNull("cab")) payMethod = "cab";
                    if (!payments.isNull("gw")) payMethod = "gw";
                    if (!payments.isNull("GPAY")) payMethod = "GPAY";
                    if (!payments.isNull("BNCT")) payMethod = "BNCT";
                    if (!payments.isNull("IDEL")) payMethod = "IDEL";
                    if (!payments.isNull("SAMS")) payMethod = "SAMS";
                    if (!payments.isNull("P24")) payMethod = "P24";
                    if (!payments.isNull("GIRO")) payMethod = "GIRO";
                    if (!payments.isNull("KPNS")) payMethod = "KPNS";
                    if (!payments.isNull("MYBK")) payMethod = "MYBK";
                }
            }
            // Each key is read only when present, so a missing one does not skip the order date
            // below, which shares this try block.
            JSONObject customerInfo = json.optJSONObject("customerInfo");
            if (customerInfo != null) {
                JSONObject defaultValues = customerInfo.optJSONObject(Account.DEFAULT_VALUES_KEY);
                if (defaultValues != null) Account.updateShippingAddress(defaultValues);
                // getInt throws on a non-numeric value, which jumps to the catch and leaves the
                // order date unset.
                if (customerInfo.has(Account.FREE_NUM_KEY)) Account.updateFreeCount(customerInfo.getInt(Account.FREE_NUM_KEY));
            }
            if (orderInfo != null) {
                if (!orderInfo.isNull("date_ordered")) {
                    String date_ordered = orderInfo.getString("date_ordered");
                    TextView labelOrderDate = (TextView) findViewById(R.id.lblOrderDate);
                    labelOrderDate.setText(date_ordered);
                }
            }
        } catch (Exception e) {
            // Parse errors are only printed. Whatever was read before the failure stays applied.
            e.printStackTrace();
        }
    }

    /**
     * Compares the trimmed text already shown in the shipping label with the given original price.
     * If they match, the original label is hidden. Otherwise it shows the original price struck
     * through. The shipping label must be filled before this call, as onResume does.
     */
    public void showOriginalShipping(String shipping) {
        String sh = ((TextView) findViewById(R.id.orderconfirm_lblShipping)).getText().toString().trim();
        if (sh.equals(shipping.trim())) {
            findViewById(R.id.orderconfirm_lblShippingOrg).setVisibility(View.INVISIBLE);
        } else {
            ((TextView) findViewById(R.id.orderconfirm_lblShippingOrg)).setText(shipping);
            ((TextView) findViewById(R.id.orderconfirm_lblShippingOrg)).setPaintFlags(((TextView) findViewById(R.id.orderconfirm_lblShippingOrg)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * Runs once per creation in this order: layout, toolbar inset, background data request, upsell
     * reset, intent checks, label setup, item rows, order parsing. Finishing early leaves the
     * activity without cartSummary or orderJson.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfservice_orderconfirm);
        getmToolbar().setContentInsetsRelative(DeviceUtil.dp2px(16), 0);

        ArrayList<String> reqKeys = new ArrayList<>();
        reqKeys.add("register");
        reqKeys.add("ab");
        reqKeys.add("activity");
        reqKeys.add("preferences");
        reqKeys.add("customer");
        // Starts a background request for the listed keys. Nothing on this page reads the result.
        MultiAPIRepository.getInstance().requestData(true, false, reqKeys, null);

        // Upsell mode is ended and its product list emptied on every creation, before the intent
        // is checked, so this also happens when the page finishes right away.
        UpsellManager.getInstance().leaveUpsellMode();
        if (UpsellManager.getInstance().productInfos != null) {
            UpsellManager.getInstance().productInfos.clear();
        }

        Intent inNext = getIntent();
        // Finishing with a return stops any view from being bound when there is no intent or no
        // summary to show.
        if (inNext == null) {
            finish();
            return;
        }
        cartSummary = (CartSummary) inNext.getSerializableExtra("OrderSummary");
        if (cartSummary == null) {
            finish();
            return;
        }

        setTitle(Localize.getString(R.string.title_activity_orderconfirm));

        sizeText = (TextView) findViewById(R.id.tv_size);
        shippingTitle = (TextView) findViewById(R.id.orderconfirm_shipping_title);
        shippingInfo = (TextView) findViewById(R.id.order_summary_shippinginfo);

        // getFont may return null. Each label below gets the font only when both the label and the
        // font exist.
        Typeface tf = ResourcesCompat.getFont(this, R.font.roboto_medium);

        TextView lblOrderID = (TextView) findViewById(R.id.lblOrderID);
        if (lblOrderID != null && tf != null) {
            lblOrderID.setTypeface(tf);
        }

        TextView lblOrderDate = (TextView) findViewById(R.id.lblOrderDate);
        if (lblOrderDate != null && tf != null) {
            lblOrderDate.setTypeface(tf);
        }
        thankYouText = findViewById(R.id.order_confirme_thankyou);
        if (thankYouText != null && tf != null) {
            thankYouText.setTypeface(tf);
        }

        TextView lblOrderGrandtotaltitle = (TextView) findViewById(R.id.orderconfirm_grandtotal_title);
        if (lblOrderGrandtotaltitle != null && tf != null) {
            lblOrderGrandtotaltitle.setTypeface(tf);
        }

        TextView lblOrderGrandtotal = (TextView) findViewById(R.id.orderconfirm_lblGrandtotal);
        if (lblOrderGrandtotal != null && tf != null) {
            lblOrderGrandtotal.setTypeface(tf);
        }
        taxLayout = (LinearLayout) findViewById(R.id.lblTaxLinearLayout);
        // Hidden by default. onResume shows it only for the US with a non-zero tax.
        taxLayout.setVisibility(View.GONE);
        taxText = (TextView) findViewById(R.id.orderconfirm_lblTax);

        // A missing or malformed string makes the JSONObject constructor below throw, which leaves
        // orderJson null.
        String json = getIntent().getStringExtra("orderInfo");
        payMethod = getIntent().getStringExtra("PayMethod");
        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        if (from != null) {
            // Cancel mode gets its own thank-you text. The server title at the
            // cancelRefundIssueTitle step can still replace it.
            if ("cancel".equals(from)) {
                thankYouText.setText(R.string.TXT_SELF_SERVICE_ORDER_CANCELLED);
            } else if ("changeAddress".equals(from)) {
                shippingInfo.setVisibility(View.VISIBLE);
                updatedAddressText = findViewById(R.id.tv_updated_address);
                updatedAddressText.setVisibility(View.VISIBLE);
                String addressId = getIntent().getStringExtra("addressId");
                addressCell = (AddressCellView) findViewById(R.id.address_cell);
                try {
                    // Throws when there is no address book, which jumps to the catch and leaves
                    // the address cell hidden.
                    Objects.requireNonNull(Account.getAddressBook());
                    ShippingAddress address = ShippingAddressManager.getInstance().getAddressById(addressId);
                    // The cell becomes visible only when both the view and the address exist. A
                    // null or unknown addressId leaves it hidden.
                    if (addressCell != null && address != null) {
                        addressCell.setCellMode(AddressCellView.CELLMODE.CELL_NOTOUCH);
                        addressCell.setAddress(address);
                        addressCell.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                thankYouText.setText(R.string.TXT_SELF_SERVICE_ORDER_CHANEG_ADDRESS);
                // The rows are still built below. Only their container is hidden in this mode.
                findViewById(R.id.order_confirm_item_layout).setVisibility(View.GONE);
            }
        }
        try {
            orderJson = new JSONObject(json);
            JSONObject orderInfo = orderJson.getJSONObject("orderInfo");
            // In cancel mode the refund-issue message fills shippingInfo. onResume does not
            // overwrite shippingInfo in cancel mode, so this message stays.
            if ("cancel".equals(this.from) && !TextUtils.isEmpty(orderJson.optString("msg_cancel_refund_issue"))) {
                shippingInfo.setText(orderJson.optString("msg_cancel_refund_issue"));
            }
            cancelRefundIssueTitle = orderJson.optString("msg_cancel_refund_issue_title");
            if ("cancel".equals(this.from) && !TextUtils.isEmpty(cancelRefundIssueTitle)) {
                thankYouText.setText(cancelRefundIssueTitle);
            }
            shippingMethod = orderInfo.optString("shippingMethod");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // True when any item has a size. It decides whether the size column header is shown.
        boolean hasSize = false;
        if (cartSummary.items_map != null && !cartSummary.items_map.isEmpty()) {
            upsellOnly = true;
            Set<String> keys = cartSummary.items_map.keySet();
            for (String key : keys) {
                CartSummaryItem cartItem = cartSummary.items_map.get(key);
                // An entry takes the size-type path when sizeTypeList has an element matched by
                // SizeTypeMatcher for this key. Every other entry takes the caption path below.
                boolean isFreeProduct = CollectionsKt.firstOrNull(sizeTypeList, new SizeTypeMatcher(key, 1)) != null;
                if (isFreeProduct) {
                    // On this path a row is added only for a positive count and a size type found
                    // by the item's main key. Otherwise the entry gets no row but still counts
                    // toward upsellOnly and hasSize.
                    if (cartItem != null && cartItem.item_count > 0) {
                        BaseSizeTypesHelper.SizeTypeDescription found = SizeTypesHelper.sharedController().findSizeType(cartItem.item_size_mainkey);
                        if (found != null) {
                            String item_name = found.multilineLabel;
                            String availableCreditStr = "";
                            String amoutStr = "";
                            // The entry whose key equals the size type's free offer code shows
                            // FREE in both columns. Any other entry formats each price above
                            // 0.001, so 4.99 becomes a regional price and 0.0005 becomes FREE.
                            if (TextUtils.equals(key, found.freeOfferCode)) {
                                availableCreditStr = getResources().getString(R.string.strFREE);
                                amoutStr = getResources().getString(R.string.strFREE);
                            } else {
                                if (cartItem.item_price_org > 0.001f) {
                                    availableCreditStr = Localize.getRegionPrice(cartItem.item_price_org);
                                } else {
                                    availableCreditStr = getResources().getString(R.string.strFREE);
                                }
                                if (cartItem.item_amout_org > 0.001f) {
                                    amoutStr = Localize.getRegionPrice(cartItem.item_amout_org);
                                } else {
                                    amoutStr = getResources().getString(R.string.strFREE);
                                }
                            }
                            // Return pending takes precedence over cancelled. Either one replaces
                            // the price in the amount column.
                            if (cartItem.isReturnPending) {
                                amoutStr = getString(R.string.Return_Pending);
                            } else if (cartItem.is_cancelled) {
                                amoutStr = getString(R.string.TXT_CANCELLED);
                            }
                            addOrderItemRow(cartItem.item_count, item_name, availableCreditStr, amoutStr, cartItem);
                        }
                    }
                } else {
                    // Entries that match no size type use the item's own caption and prices. The
                    // amount is worked out once and shared by both caption branches.
                    String server_key = cartItem.item_size_mainkey;
                    String freeStr = "";
                    String amoutStr = "";
                    if (cartItem.item_amout_org > 0.001f) {
                        amoutStr = Localize.getRegionPrice(cartItem.item_amout_org);
                    } else {
                        amoutStr = getString(R.string.strFREE);
                    }
                    if (cartItem.isReturnPending) {
                        amoutStr = getString(R.string.Return_Pending);
                    } else if (cartItem.is_cancelled) {
                        amoutStr = getString(R.string.TXT_CANCELLED);
                    }


                    // Keys starting with "backprinting" use the stored caption as it is, even when
                    // it is empty.
                    if (server_key.startsWith("backprinting")) {
                        String itemName = cartItem.item_caption;
                        if (cartItem.item_price_org > 0.001f) {
                            freeStr = Localize.getRegionPrice(cartItem.item_price_org);
                        } else {
                            freeStr = getResources().getString(R.string.strFREE);
                        }
                        addOrderItemRow(cartItem.item_count, itemName, freeStr, amoutStr, cartItem);
                    } else {
                        String item_name = cartItem.item_caption;
                        // An empty caption falls back to the product factory's caption for the
                        // main key, then to the raw main key itself.
                        if (TextUtils.isEmpty(item_name)) {
                            MyDealsSDKManager.getInstance();
                            item_name = MDProductFactory.getProductCaption(server_key);

                            if (TextUtils.isEmpty(item_name)) {
                                item_name = cartItem.item_size_mainkey;
                            }
                        }
                        if (cartItem.item_price_org > 0.001f) {
                            freeStr = Localize.getRegionPrice(cartItem.item_price_org);
                        } else {
                            freeStr = getResources().getString(R.string.strFREE);
                        }
                        addOrderItemRow(cartItem.item_count, item_name, freeStr, amoutStr, cartItem);
                    }
                }

                // The upsell source is the same for every item. So when it is a deeplink or the
                // drawer, upsellOnly stays true, and otherwise a single item that is not upsold
                // makes it false.
                if (!cartItem.item_upsold && !MDUpsellFrom.isFromDeeplink(MDUpsellManager.getInstance().getUpsellFrom())
                        && !MDUpsellFrom.isFromDrawer(MDUpsellManager.getInstance().getUpsellFrom())) {
                    upsellOnly = false;
                }
                if (cartItem.item_size != null && !cartItem.item_size.isEmpty()) {
                    hasSize = true;
                }
            }
            // INVISIBLE keeps the header's space when no item has a size.
            if (hasSize) {
                sizeText.setVisibility(View.VISIBLE);
            } else {
                sizeText.setVisibility(View.INVISIBLE);
            }
        } else {
            // An empty or missing item map means no rows, upsellOnly stays true and the size
            // header keeps its layout visibility.
            upsellOnly = true;
        }

        try {
            // With a null orderJson, parseOrderInfo throws inside its own try and returns, so the
            // code below still runs.
            parseOrderInfo(orderJson);
            try {
                ((TextView) findViewById(R.id.lblOrderID)).setText(String.format(Localize.getString(R.string.TXT_ORDER_NUMBER_FORMAT),
                        orderJson.getJSONObject("orderInfo").getString("orderID")));
            } catch (Exception e) {
                MyLog.sendExceptionToGA(e);
            }
            // The US info label is shown only for orders with at least one item that counts as not
            // upsold, and never in cancel mode.
            if (!upsellOnly && Localize.isUS()) {
                if (!from.equalsIgnoreCase("cancel")) {
                    Typeface regularFont = ResourcesCompat.getFont(this, R.font.roboto_regular);
                    TextView orderconfirm_PCU_info = (TextView) findViewById(R.id.orderconfirm_PCU_info);
                    if (orderconfirm_PCU_info != null && regularFont != null) {
                        orderconfirm_PCU_info.setTypeface(regularFont);
                    }
                    orderconfirm_PCU_info.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the chat item and a Done item to the toolbar menu.
        ChatUtils.addChatMenuItem(menu);
        CommonOperationManager.CommonMenuCreation(menu, R.string.TXT_DONE, -1);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // The cart guid is read for the tracker before clearCart runs, because the argument is
        // evaluated first. The cart is then cleared with the BacktoHome_ResetUpsell type and the
        // user is sent to the self-service start page.
        if (itemId == R.id.navigate_next) {
            MarketCollectTracker.getInstance().saveCartChange(Cart.getInstance().cartGuid, MarketCollectTracker.MARKETCOLLECT_CARTCAHNGE_REASON.REASON_FP_SELFSERVICE_DONE);
            PurpleRainApp.getLastInstance().clearCart(PurpleRainApp.CLEARCARTTYPE.BacktoHome_ResetUpsell);
            SelfServiceUtil.getInstance().goToStartPage(SelfServiceOrderConfirmActivity.this);
            return true;
        } else if (itemId == 10001) {
            // live chat menu item
            startLiveChatActivity(this, getChatParams());
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    // Back navigation is disabled on this page.
    @Override
    public void onBackPressedV2() {

    }

    @Override
    public void onConfigurationChanged(Configuration newconfig) {
        try {
            super.onConfigurationChanged(newconfig);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            MyLog.error(e.toString());
        }
    }

    @Override
    public LiveChatParams getChatParams() {
        String title = Localize.getString(R.string.title_activity_orderconfirm);
        return new LiveChatParams("SelfServiceConfirm", title);
    }

    @Override
    public void onResume() {
        try {
            if (!from.equalsIgnoreCase("cancel")) {
                // Outside cancel mode, a subtotal at or below 0.0001 shows the "free" text in red.
                // Cancel mode always shows the formatted amount, so a zero subtotal appears as a
                // price.
                if (cartSummary.subtotalOrg <= 0.0001f) {
                    ((TextView) findViewById(R.id.orderconfirm_lblSubtotal)).setText(R.string.free);
                    ((TextView) findViewById(R.id.orderconfirm_lblSubtotal)).setTextColor(ContextCompat.getColor(this, R.color.clrRed));
                } else {
                    ((TextView) findViewById(R.id.orderconfirm_lblSubtotal)).setText(Localize.getRegionPrice(cartSummary.subtotalOrg));
                    ((TextView) findViewById(R.id.orderconfirm_lblSubtotal)).setTextColor(ContextCompat.getColor(this, R.color.text_colors_primary_black));
                }
            } else {
                ((TextView) findViewById(R.id.orderconfirm_lblSubtotal)).setText(Localize.getRegionPrice(cartSummary.subtotalOrg));
                ((TextView) findViewById(R.id.orderconfirm_lblSubtotal)).setTextColor(ContextCompat.getColor(this, R.color.text_colors_primary_black));
            }
            if (updatedAddressText != null) {
                // The updated-address label exists only in address-change mode. It is sized to ten
                // twelfths of the shipping info size, so 36px becomes 30px.
                updatedAddressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, shippingInfo.getTextSize() * 10.0f / 12);
            }
            // No drop in shipping hides the original price. For example, 5.99 against 5.99 hides
            // it, while 5.99 against 0.00 takes the else branch and strikes the original through.
            // Free shipping reads "free" in red except in cancel mode.
            if (cartSummary.shippingOrg - cartSummary.shipping < 0.001f) {
                findViewById(R.id.orderconfirm_lblShippingOrg).setVisibility(View.INVISIBLE);
                if (cartSummary.shipping <= 0.0001f && !"cancel".equalsIgnoreCase(from)) {
                    String str = getResources().getString(R.string.free);
                    ((TextView) findViewById(R.id.orderconfirm_lblShipping)).setText(str);
                    ((TextView) findViewById(R.id.orderconfirm_lblShipping)).setTextColor(ContextCompat.getColor(this, R.color.clrRed));
                } else {
                    String str = Localize.getRegionPrice(cartSummary.shipping);
                    ((TextView) findViewById(R.id.orderconfirm_lblShipping)).setText(str);
                    ((TextView) findViewById(R.id.orderconfirm_lblShipping)).setTextColor(ContextCompat.getColor(this, R.color.text_colors_primary_black));
                }
            } else {
                String str = Localize.getRegionPrice(cartSummary.shipping);
                ((TextView) findViewById(R.id.orderconfirm_lblShipping)).setText(str);
                // In cancel mode the original shipping label keeps its current visibility.
                // showOriginalShipping can still hide it when the formatted prices are equal.
                if (!from.equalsIgnoreCase("cancel")) {
                    findViewById(R.id.orderconfirm_lblShippingOrg).setVisibility(View.VISIBLE);
                    showOriginalShipping(Localize.getRegionPrice(cartSummary.shippingOrg));
                }
            }
            //orderconfirm_shipping_title
            if (!TextUtils.isEmpty(cartSummary.shoppingCartShipping.shippingName)) {
                shippingTitle.setText(cartSummary.shoppingCartShipping.shippingName);
            } else if ("expship".equalsIgnoreCase(shippingMethod)) {
                shippingTitle.setText(getResources().getString(R.string.strExpeditedShipping));
            } else {
                shippingTitle.setText(getResources().getString(R.string.strStandardShipping));
            }

            String expectedArriveDay = cartSummary.arriveDays;
            ((TextView) findViewById(R.id.orderconfirm_txtUpgrade)).setText(expectedArriveDay);

            // The arrival-days text is set just above for every mode and then hidden in cancel
            // mode.
            if (from.equalsIgnoreCase("cancel")) {
                TextView upgradeView = (TextView) findViewById(R.id.orderconfirm_txtUpgrade);
                if (upgradeView != null) {
                    upgradeView.setVisibility(View.GONE);
                }
            } else {
                // The delivery window uses the server's min and max dates when both are non-zero.
                // Otherwise it uses the shipping day counts from Price for the method. A non-empty
                // orderCompleteMessage replaces every computed text.
                if (cartSummary.shoppingCartShipping != null && cartSummary.shoppingCartShipping.minDate != 0 && cartSummary.shoppingCartShipping.maxDate != 0) {
                    String str = String.format(getResources().getString(R.string.order_summary_stand_ship_info),
                            cartSummary.shoppingCartShipping.minDate,
                            cartSummary.shoppingCartShipping.maxDate);
                    shippingInfo.setText(TextUtils.isEmpty(cartSummary.orderCompleteMessage) ? str : cartSummary.orderCompleteMessage);
                } else if (shippingMethod == null) {
                    String str = String.format(getResources().getString(R.string.order_summary_stand_ship_info),
                            Price.getShippingDay(Price.FBYShippingDayType.FBYShippingDayStdMin),
                            Price.getShippingDay(Price.FBYShippingDayType.FBYShippingDayStdMax));
                    shippingInfo.setText(TextUtils.isEmpty(cartSummary.orderCompleteMessage) ? str : cartSummary.orderCompleteMessage);
                } else if (shippingMethod.compareToIgnoreCase("expship") == 0) {
                    String str = String.format(getResources().getString(R.string.order_summary_stand_ship_info),
                            Price.getShippingDay(Price.FBYShippingDayType.FBYShippingDayExpMin),
                            Price.getShippingDay(Price.FBYShippingDayType.FBYShippingDayExpMax));
                    shippingInfo.setText(TextUtils.isEmpty(cartSummary.orderCompleteMessage) ? str : cartSummary.orderCompleteMessage);
                } else {
                    String str = String.format(getResources().getString(R.string.order_summary_stand_ship_info),
                            Price.getShippingDay(Price.FBYShippingDayType.FBYShippingDayStdMin),
                            Price.getShippingDay(Price.FBYShippingDayType.FBYShippingDayStdMax));
                    shippingInfo.setText(TextUtils.isEmpty(cartSummary.orderCompleteMessage) ? str : cartSummary.orderCompleteMessage);
                }
                // For "elv" payments this block replaces the text just set with the elv version.
                // It appends the extra-days sentence only when that count is above zero.
                if ("elv".equalsIgnoreCase(payMethod)) {
                    if (cartSummary.shoppingCartShipping != null && cartSummary.shoppingCartShipping.minDate != 0 && cartSummary.shoppingCartShipping.maxDate != 0) {
                        String str = String.format(getResources().getString(R.string.order_summary_elv_info),
                                cartSummary.shoppingCartShipping.minDate,
                                cartSummary.shoppingCartShipping.maxDate);
                        int extraDays = Price.getShippingDay(Price.FBYShippingDayType.FBYShippingDayElvExtraDay);
                        if (extraDays > 0) {
                            str += String.format(getResources().getString(R.string.order_summary_elv_extra_info), extraDays);
                        }
                        shippingInfo.setText(TextUtils.isEmpty(cartSummary.orderCompleteMessage) ? str : cartSummary.orderCompleteMessage);
                    } else if (shippingMethod == null) {
                        String str = String.format(getResources().getString(R.string.order_summary_elv_info),
                                Price.getShippingDay(Price.FBYShippingDayType.FBYShippingDayElvStdMin),
                                Price.getShippingDay(Price.FBYShippingDayType.FBYShippingDayElvStdMax));
                        int extraDays = Price.getShippingDay(Price.FBYShippingDayType.FBYShippingDayElvExtraDay);
                        if (extraDays > 0) {
                            str = str + String.format(getResources().getString(R.string.order_summary_elv_extra_info), extraDays);
                        }
                        shippingInfo.setText(TextUtils.isEmpty(cartSummary.orderCompleteMessage) ? str : cartSummary.orderCompleteMessage);

                    } else if (shippingMethod.compareToIgnoreCase("expship") == 0) {
                        String str = String.format(getResources().getString(R.string.order_summary_elv_info),
                                Price.getShippingDay(Price.FBYShippingDayType.FBYShippingDayElvStdMin),
                                Price.getShippingDay(Price.FBYShippingDayType.FBYShippingDayElvStdMax));
                        int extraDays = Price.getShippingDay(Price.FBYShippingDayType.FBYShippingDayElvExtraDay);
                        if (extraDays > 0) {
                            str = str + String.format(getResources().getString(R.string.order_summary_elv_extra_info), extraDays);
                        }
                        shippingInfo.setText(TextUtils.isEmpty(cartSummary.orderCompleteMessage) ? str : cartSummary.orderCompleteMessage);
                    } else {
                        String str = String.format(getResources().getString(R.string.order_summary_elv_info),
                                Price.getShippingDay(Price.FBYShippingDayType.FBYShippingDayElvStdMin),
                                Price.getShippingDay(Price.FBYShippingDayType.FBYShippingDayElvStdMax));
                        int extraDays = Price.getShippingDay(Price.FBYShippingDayType.FBYShippingDayElvExtraDay);
                        if (extraDays > 0) {
                            str = str + String.format(getResources().getString(R.string.order_summary_elv_extra_info), extraDays);
                        }
                        shippingInfo.setText(TextUtils.isEmpty(cartSummary.orderCompleteMessage) ? str : cartSummary.orderCompleteMessage);
                    }
                }
            }

            // Tax is shown only for the US. An exact zero hides the row, and any other value, even
            // 0.001, shows it formatted.
            if (Localize.isUS()) {
                //set tax value
                if (Float.compare(cartSummary.tax, 0) == 0) {
                    taxLayout.setVisibility(View.GONE);
                } else {
                    taxLayout.setVisibility(View.VISIBLE);
                    taxText.setText(Localize.getRegionPrice(cartSummary.tax));
                }
            }

            View discountView = findViewById(R.id.layout_discount);
            View creditsView = findViewById(R.id.layout_credits);
            // A grand total without a drop of at least 0.001 hides both the discount row and the
            // credits row. Otherwise each row shows with a minus sign when its amount is above
            // 0.001. For example, a 3.00 discount shows "-" plus the formatted 3.00.
            if (cartSummary.grandtotolOrg - cartSummary.grandtotal < 0.001f) {
                discountView.setVisibility(View.GONE);
                creditsView.setVisibility(View.GONE);
            } else {
                // show discount
                float discounts = CartSummary.getDiscount(cartSummary);
                if (discounts < 0.001f) {
                    discountView.setVisibility(View.GONE);
                } else {
                    discountView.setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.orderconfirm_lblDiscounttotal)).setText("-" + Localize.getRegionPrice(discounts));
                }
                //show credits
                float credits = cartSummary.stored_credits_discount;
                if (credits < 0.001f) {
                    creditsView.setVisibility(View.GONE);
                } else {
                    creditsView.setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.orderconfirm_lblCreditstotal)).setText("-" + Localize.getRegionPrice(credits));
                }
            }
            // price difference against the amount already paid
            if (cartSummary.pss_customer_paid != 0) {
                findViewById(R.id.llPaidAmount).setVisibility(View.VISIBLE);
                findViewById(R.id.llAdditionalPayment).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.orderconfirm_lblGrandtotal)).setText(Localize.getRegionPrice(cartSummary.new_total));
                ((TextView) findViewById(R.id.tvPaidAmount)).setText(Localize.getRegionPrice(cartSummary.pss_customer_paid));
                ((TextView) findViewById(R.id.tvAdditionalPayment)).setText(Localize.getRegionPrice(cartSummary.grandtotal));
                if (cartSummary.grandtotal >= 0 && !"cancel".equals(from)) {
                    ((TextView) findViewById(R.id.tvAdditionalPaymentTitle)).setText(Localize.getString(R.string.strAdditionalPayment));
                } else {
                    ((TextView) findViewById(R.id.tvAdditionalPaymentTitle)).setText(Localize.getString(R.string.strRefundAmount));
                }
            } else {
                String str = Localize.getRegionPrice(cartSummary.grandtotal);
                ((TextView) findViewById(R.id.orderconfirm_lblGrandtotal)).setText(str);
            }
            // Compares the label text as shown, so in the paid layout this checks new_total
            // against the original total. When they differ, the original is shown struck through.
            String sGrandTotalOrg = Localize.getRegionPrice(cartSummary.grandtotolOrg);
            if (((TextView) findViewById(R.id.orderconfirm_lblGrandtotal)).getText().toString().trim().equals(sGrandTotalOrg.trim())) {
                findViewById(R.id.orderconfirm_lblGrandtotalOrg).setVisibility(View.INVISIBLE);
            } else {
                TextView tvSubTotol = (TextView) findViewById(R.id.orderconfirm_lblGrandtotalOrg);
                if (tvSubTotol != null) {
                    tvSubTotol.setText(sGrandTotalOrg);
                    tvSubTotol.setPaintFlags(tvSubTotol.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }

            TextView promoInfo = (TextView) findViewById(R.id.orderconfirm_promocode_info);
            // A non-empty promo code is shown through the promo format string. Otherwise the promo
            // label is hidden.
            if (!cartSummary.promo.isEmpty() && promoInfo != null) {
                promoInfo.setText(String.format(getResources().getString(R.string.payment_promocode_info), cartSummary.promo));
            } else {
                if (promoInfo != null) {
                    promoInfo.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs outside the label try, so the warning still shows when label filling failed. It
        // appears again on every resume while the order JSON has a "warning" key.
        if (orderJson != null && orderJson.has("warning")) {
            String warningContent = orderJson.optString("warning", "");
            try {
                AlertDialog.Builder dlg = new AlertDialog.Builder(this);
                dlg.setTitle(R.string.DLG_TITLE_WARNING);
                dlg.setMessage(warningContent);
                dlg.setPositiveButton(R.string.TXT_OK, new DialogDismissListener(6));
                dlg.create().show();
            } catch (Exception e1) {
                MyLog.sendExceptionToGA(e1);
            }
        }
        // The parent's onResume runs only after all labels and the dialog are handled.
        super.onResume();
    }
}
