/*
 * Shared base for checkout screens: it turns payment callbacks into order bookkeeping, tracking
 * and navigation, and leaves screen-specific reactions to abstract hooks. onPaymentError uses the
 * server's error code to choose between a hook, a cart fix-up and a dialog. onPaymentResult
 * branches on checkoutType and on the response's can_upsell, payment_log_id and type fields. It
 * then records the order, clears cart and deep-link state and calls prepareOrderConfirm, which
 * either calls submitPayment or opens the deals upsell. State is shared through singletons such as
 * Cart, UpsellManager and MyDealsSDKManager, and through the static priceUpdateRequired flag,
 * which submitCreditCardPayment hands to checkout.
 */
package com.alnoro.jallator.workflow.pages.payment;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jallator.shippingaddress.ShippingAddressStatusHelper;
import com.jallator.shippingaddress.view.ShippingAddressRepository;
import com.alnoro.jallator.Cart;
import com.alnoro.jallator.DeepLinkController;
import com.alnoro.jallator.FBYActivity;
import com.alnoro.jallator.GCMSourceManager;
import com.alnoro.jallator.helper.AmplitudeValueHelper;
import com.alnoro.jallator.helper.TrackerHelper;
import com.alnoro.jallator.info.Account;
import com.alnoro.jallator.info.Price;
import com.alnoro.jallator.tools.MarketCollectTracker;
import com.alnoro.jallator.tools.MyLog;
import com.alnoro.jallator.tools.NetConnectionChangedReceiver;
import com.alnoro.jallator.tools.PersistData;
import com.alnoro.jallator.utilities.networking.Fake1stLaunchDeeplink;
import com.alnoro.jallator.utilities.networking.JallaTorAPI;
import com.alnoro.jallator.utilities.networking.MultiAPIRepository;
import com.alnoro.jallator.workflow.pages.account.ErrorDialogFragment;
import com.alnoro.jallator.workflow.pages.orderconfirm.OrderConfirmActivity;
import com.alnoro.jallator.workflow.pages.payment.sub.ProductCheckoutManager;
import com.alnoro.jallator.workflow.pages.shoppingcart.CartSummary;
import com.alnoro.jallator.workflow.pages.shoppingcart.CartSummaryItem;
import com.alnoro.jallator.workflow.pages.upsell.FreeSchnorrersHelper;
import com.alnoro.jallator.workflow.pages.upsell.UpSellPaymentParam;
import com.alnoro.jallator.workflow.pages.upsell.UpsellManager;
import com.alnoro.jallator.workflow.pages.upsell.mydeals.MyDealsHelper;
import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams;
import com.alnoro.wrenda.commonlibrary.repository.TogglesRepository;
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper;
import com.alnoro.wrenda.commonlibrary.tools.LocalEventManager;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;
import com.alnoro.wrenda.commonlibrary.tools.network.JSONUtil;
import com.alnoro.wrenda.commonlibrary.view.SafeToast;
import com.zalrolix.MyDealStatusManager;
import com.zalrolix.MyDealsSDKManager;
import com.zalrolix.calendar.mode.CALPhotoBook;
import com.zalrolix.calendar.mode.CALPhotoBookManager;
import com.zalrolix.common.MDCart;
import com.zalrolix.common.MDProductJsonManager;
import com.zalrolix.fplib.workflow.selectphoto.newphoto.NewPhotoCheckUtils;
import com.zalrolix.mydeaslib.HolidaySource;
import com.zalrolix.pay.PaymentMethod;
import com.zalrolix.pay.braintreepayments.BrainTreeDeviceDataUtil;
import com.zalrolix.pay.params.CardPayParams;
import com.zalrolix.pay.trustly.TrustlyPayActivity;
import com.zalrolix.pay.ui.ISpinnerDatePickerUpdate;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.screens.mydeals.upsell.MDUpsellOrderType;
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE;
import com.zalrolix.screens.mydeals.upsell.holidaycard.model.MDCardCacheManager;
import com.zalrolix.screens.mydeals.upsell.holidaycard.model.MDHolidayCardCart;
import com.zalrolix.screens.mydeals.upsell.holidaycard.template.MDHolidayCardTemplateManager;
import com.zalrolix.screens.mydeals.upsell.ink_stamp.model.MDSelfInkCacheManager;
import com.zalrolix.screens.mydeals.upsell.mc.McUtils;
import com.zalrolix.screens.mydeals.upsell.product.custommessage.aimessage.chatgpt.domain.repository.ChatGPTRepository;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.DynamicPCUManager;
import com.zalrolix.utils.LoadingHandler;
import com.zalrolix.utils.MDAmplitudeEventHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class for all payment activities
 */
public abstract class BasePaymentActivity extends FBYActivity implements IForceUpdatePrice, ISpinnerDatePickerUpdate, ErrorDialogFragment.ErrorDialogListener, Observer, IPayMethodObserver {

    /**
     * Static, so one flag is shared by every instance. setPriceUpdateRequired sets it on error 53,
     * onPaymentResult and onDestroy clear it, and submitCreditCardPayment passes it into
     * CardPayParams.
     */
    public static boolean priceUpdateRequired;
    /**
     * Taken from the response's deeplink_url_add_another_canvas for non-print upsells and passed
     * to OrderConfirmActivity by openOrderConfirm.
     */
    public String addAnotherCanvasDeeplink;
    public JSONObject trackInfo; // the order JSON ("orderInfo" extra) the upsell pages were opened with
    public String upsellOrderId; // order id of the upsell
    /**
     * Filled from the pay response by CartSummary.convertPayResponseToOrderInfo. The Amplitude
     * failure events, isFreeOrder, ecommerce tracking and the order confirm page read it.
     */
    public CartSummary cartSummary = new CartSummary();
    /**
     * Set true in onPaymentResult once a response passes all the early exits and is treated as a
     * placed order.
     */
    public boolean orderPlaced = false;
    public boolean submitted = false;
    /**
     * Set from TrackerHelper.isTestCard on each payment result and passed to both purchase
     * tracking calls.
     */
    public boolean isTestCard = false;
    public final NetConnectionChangedReceiver netConnectionReceiver = new NetConnectionChangedReceiver();

    /**
     * Product kind being paid for. NORMAL_PRINT turns on the Amplitude failure events, and most
     * cleanup in onPaymentResult and prepareOrderConfirm branches on this value.
     */
    public MD_UPSELL_TYPE upsellType = MD_UPSELL_TYPE.NORMAL_PRINT;
    /**
     * Selects the branch onPaymentResult takes and the checkout factory submitCreditCardPayment
     * uses.
     */
    public ProductCheckoutManager.CHECKOUT checkoutType = ProductCheckoutManager.CHECKOUT.NORMAL;
    /**
     * submitCreditCardPayment sets this to CREDIT_CARD. onPaymentResult uses it for the UK/IE rule
     * and for ecommerce tracking.
     */
    public PaymentMethod paymentMethod = PaymentMethod.CREDIT_CARD;
    public boolean upsellShown = false;

    public BasePaymentActivity() {
        new Handler();
    }

    /**
     * Reads the show_paypal_later toggle; the value becomes the last argument of CardPayParams in
     * submitCreditCardPayment.
     */
    public static boolean enablePaypalPayLater() {
        return TogglesRepository.getToggleValue("show_paypal_later");
    }

    /**
     * Handles a failed payment in this order: tracks it, restores the toolbar, dismisses progress,
     * clears payment state through the subclass, then acts on the response's error code. autoRetry
     * and resetPayAfterMessage reach showErrorDialog as its resetPayments and goBackToCart
     * parameters.
     */
    @Override
    public void onPaymentError(final JSONObject result, boolean autoRetry, boolean resetPayAfterMessage) {
        if (upsellType == MD_UPSELL_TYPE.NORMAL_PRINT) {
            String errorType = "ApiError";
            // A null result, or one flagged network_error, counts as NetworkError; any other
            // failure stays ApiError.
            if (result == null || JSONUtil.optBoolean(result, "network_error", false)) {
                errorType = "NetworkError";
            }

            AmplitudeEventHelper.checkOutPaymentFailure(AmplitudeValueHelper.getInstance().buildOrder(cartSummary, null),
                    errorType);
        }

        // Toolbar failures are only printed, and the method carries on unless printing itself
        // throws.
        try {
            // restore the toolbar's navigation
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayShowHomeEnabled(true);
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                supportActionBar.setHomeButtonEnabled(true);
            }
            TextView subtitle = getmToolbar().findViewById(com.zalrolix.photoart.R.id.home_subtitle);
            if (subtitle != null) {
                subtitle.setPadding(0, subtitle.getPaddingTop(), subtitle.getPaddingRight(), subtitle.getPaddingBottom());
            }
            invalidateOptionsMenu();
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception printFailure) {
                MyLog.sendExceptionToGA(printFailure);
                return;
            }
        }

        try {
            try {
                LoadingHandler.dismissProgress(this);
            } catch (Throwable e) {
                // ignore exception
            }
            // Runs before the error code is read, so every branch below starts from a cleared
            // payment state.
            clearPaymentState();

            // A free count the server returns is applied even when the response also holds an
            // error.
            if (result.has("customerInfo")) {
                JSONObject customerInfo = result.getJSONObject("customerInfo");
                if (customerInfo != null && customerInfo.has(Account.FREE_NUM_KEY)) {
                    int freeCount = customerInfo.getInt(Account.FREE_NUM_KEY);
                    Account.updateFreeCount(freeCount);
                }
            }
            if (result.has("error")) {
                // Codes 12, 53, 15 and 23 each return from their own branch. Code 11 with
                // missingFiles, and any other code, fall through to showErrorDialog.
                int error = result.getInt("error");
                if (12 == error) {
                    onCartExpired();
                    return;
                } else if (53 == error) {
                    // The flag is raised before the dialog, so the next card submission carries it
                    // in CardPayParams.
                    setPriceUpdateRequired();
                    showErrorDialog(result, autoRetry, resetPayAfterMessage);
                    return;
                } else if (15 == error) {
                    // Code 15 replaces the holiday card cart's GUID and returns without showing a
                    // dialog.
                    MDHolidayCardCart.resetAndRecreateCartGUID(new MDHolidayCardCart.MDCartCreationCallback() {
                        @Override
                        public void onFinished() {
                        }

                        @Override
                        public void onError(String msg) {
                        }
                    });
                    return;
                } else if (23 == error) {
                    // Code 23 shows the server-described dialog of showAlertDialog instead of the
                    // plain error dialog.
                    showAlertDialog(result);
                    return;
                } else if (11 == error && result.has("missingFiles")) {
                    // clear the selection of every local item the server reports as missing
                    JSONArray missingArray = result.optJSONArray("missingFiles");
                    if (missingArray != null) {
                        // count is how many ids match local cart items, and each matched item has
                        // its photo selection wiped. Unmatched ids collect in missingServerFiles.
                        // For missingFiles ["a","b","c"] with only "a" in the cart, count ends at
                        // 1 and ["b","c"] is passed on; when every id matches, nothing is.
                        int count = 0;
                        ArrayList<String> missingServerFiles = new ArrayList<>();
                        for (int i = 0; i < missingArray.length(); i++) {
                            String missingItemId = null;
                            try {
                                missingItemId = (String) missingArray.get(i);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Cart.CartItem item = Cart.getInstance().findItemByItemId(missingItemId);
                            if (item != null) {
                                item.selectedPhoto.selected = false;
                                item.selectedPhoto.uri = null;
                                item.selectedPhoto.photoId = "";
                                item.selectedPhoto.itemId = "";
                                count++;
                            } else {
                                missingServerFiles.add(missingItemId);
                            }
                        }
                        // pass on the ids that are not in the local cart
                        if (count < missingArray.length()) {
                            MDProductJsonManager.INSTANCE.addMissingFiles(missingServerFiles);
                        }
                    }
                }
                // Reached for code 11 and for any code without its own branch.
                showErrorDialog(result, autoRetry, resetPayAfterMessage);
            } else if (!TextUtils.isEmpty(result.optString("message"))) {
                showErrorDialog(result, autoRetry, resetPayAfterMessage);
            }
        } catch (Exception e) {
            // Any exception in the handling above is reported, not rethrown.
            MyLog.sendExceptionToGA(e);
        }
    }

    @Override
    public void onCountUpdated(int totalStep, int currentStep) {

    }

    /**
     * Called from onPaymentError, from the positive button of showAlertDialog and, when
     * resetPayments is set, from the error dialog's OK.
     */
    public abstract void clearPaymentState();

    /**
     * Called from onPaymentError for error code 12.
     */
    public abstract void onCartExpired();

    /**
     * Called from onPaymentDismissed after its toast.
     */
    public abstract void onNetworkFailure();

    /**
     * Shows the submitting loading dialog; onRequestStarted also lands here. LoadingHandler
     * failures are swallowed.
     */
    @Override
    public void onPaymentCancelled() {
        try {
            LoadingHandler.showLoadingDialog(Localize.getString(com.zalrolix.photoart.R.string.TXT_PAYPAL_SUBMITTING),
                    Localize.getString(com.zalrolix.photoart.R.string.TXT_GETTING_HISTORY_MSG), false, this);
        } catch (Throwable e) {
            // ignore exception
        }
    }

    @Override
    public final void onPaymentReset() {
        // Final and identical to onPaymentCancelled. Subclasses hook into onErrorDialogConfirmed, which
        // the error dialog's OK button calls.
        try {
            LoadingHandler.showLoadingDialog(Localize.getString(com.zalrolix.photoart.R.string.TXT_PAYPAL_SUBMITTING),
                    Localize.getString(com.zalrolix.photoart.R.string.TXT_GETTING_HISTORY_MSG), false, this);
        } catch (Throwable e) {
            // ignore exception
        }
    }

    /**
     * Hook run by the error dialog's OK button; does nothing by default.
     */
    public void onErrorDialogConfirmed() {
    }

    /**
     * Treats a dismissed payment as a network failure: tracks it for print orders, shows a long
     * toast, lets the subclass react, then dismisses progress.
     */
    @Override
    public void onPaymentDismissed() {
        if (upsellType == MD_UPSELL_TYPE.NORMAL_PRINT) {
            AmplitudeEventHelper.checkOutPaymentFailure(AmplitudeValueHelper.getInstance().buildOrder(cartSummary, null),
                    "NetworkError");
        }
        SafeToast.makeText(this,
                Localize.getString(com.zalrolix.photoart.R.string.DLG_TEXT_NETWORK_ERROR_PAYMENT),
                Toast.LENGTH_LONG).show();

        onNetworkFailure();

        try {
            LoadingHandler.dismissProgress(this);
        } catch (Throwable e) {
            // ignore exception
        }
    }

    /**
     * Called from onPaymentResult when a response ends without upsell: a can_upsell false
     * response, or an UPDATE_CART payment that has none. Most of these paths save the last normal
     * order first.
     */
    public abstract void onOrderCompleteNoUpsell();

    /**
     * Called for a duplicateOrder response on non-print upsells, before the cart is cleared.
     */
    public abstract void onDuplicateOrder();

    /**
     * Called when the response carries a payment_log_id, after progress is dismissed.
     */
    public abstract void onPaymentLogged();

    /**
     * Show different alert view according to different response
     */
    public final void showAlertDialog(final JSONObject result) {
        // The buttons array gives the negative label at index 0 and the positive label at index 1;
        // an empty or missing entry leaves that label null. For buttons ["Cancel","Retry"], Cancel
        // dismisses and Retry clears payment state.
        String title = result.optString("title");
        String msg = result.optString("message");
        String positive = null;
        String negative = null;

        JSONArray buttons = result.optJSONArray("buttons");
        if (buttons != null) {
            negative = !TextUtils.isEmpty(buttons.optString(0)) ? buttons.optString(0) : null;
            positive = !TextUtils.isEmpty(buttons.optString(1)) ? buttons.optString(1) : null;
        }
        new AlertDialog.Builder(this).setTitle(title)
                .setMessage(msg)
                .setNegativeButton(negative, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(positive, (dialog, which) -> clearPaymentState())
                .create()
                .show();
    }

    /**
     * Shows a connecting message chosen by method: the five redirect methods listed each get their
     * own text, and any other method gets the generic submitting text. It also hides the soft
     * keyboard and swallows failures.
     */
    @Override
    public final void onPaymentMethodSelected(PaymentMethod method) {

        try {
            String msg;
            if (method == PaymentMethod.IDEAL) {
                msg = getString(com.zalrolix.photoart.R.string.TXT_IDEAL_CONNECTING);
            } else if (method == PaymentMethod.BANCONTACT) {
                msg = getString(com.zalrolix.photoart.R.string.TXT_BANCONTACT_CONNECTING);
            } else if (method == PaymentMethod.P24) {
                msg = getString(com.zalrolix.photoart.R.string.TXT_P24_CONNECTING);
            } else if (method == PaymentMethod.SOFORT_BRAIN_TREE) {
                msg = getString(com.zalrolix.photoart.R.string.TXT_KLARNA_CONNECTING);
            } else if (method == PaymentMethod.GIRO) {
                msg = getString(com.zalrolix.photoart.R.string.TXT_GIRO_CONNECTING);
            } else {
                msg = getString(com.zalrolix.photoart.R.string.TXT_PAYPAL_SUBMITTING);
            }
            LoadingHandler.showLoadingDialog(msg,
                    Localize.getString(com.zalrolix.photoart.R.string.TXT_GETTING_HISTORY_MSG), false, this);
            DeviceUtil.hideSoftKeyboard(this);
        } catch (Throwable e) {
            // ignore exception
        }
    }


    /**
     * Handles a successful payment response. Early exits depend on checkoutType and on the
     * can_upsell, payment_log_id and type fields. What remains records the order, clears cart,
     * source and deep-link state, sends tracking and calls prepareOrderConfirm. A caught Throwable
     * is printed and prepareOrderConfirm is still tried, skipping the final dismissProgress.
     */
    @Override
    public final void onPaymentResult(JSONObject result, PaymentMethod type) {
        try {
            // Read before clearDeepLinkData runs further down; this value is what the ecommerce
            // tracking call receives.
            final String deeplink = DeepLinkController.sharedController().getDeepLinkUrl();
            ChatGPTRepository.clearSession();
            // The response settles the price, so the shared flag is cleared before any branch
            // runs.
            if (priceUpdateRequired) {
                priceUpdateRequired = false;
            }

            MDUpsellManager.getInstance().myDealsDrawerPo = result.optString("order_confirm_my_deals_drawer_po");

            if (!Account.isReturningUser()) {
                ShippingAddressStatusHelper.setLastEditAddress(null);
                ShippingAddressRepository.getInstance().loadAddresses(Account.getEmail());
            }

            if (upsellType == MD_UPSELL_TYPE.NORMAL_PRINT && !FreeSchnorrersHelper.INSTANCE.isUpsellTypeB()) {
                UpsellManager.getInstance().upsellDataCache.clear();
            }
            Cart.getInstance().abTestJson = null;

            // Read before Account.updateDirectly applies the response's customerInfo, whereas
            // isSingleOrder is read after it.
            final boolean isFirstOrder = TextUtils.isEmpty(Account.getLastOrderNo());
            PersistData.instance().putBoolean("has_new_order_last_launch", true);

            Account.updateDirectly(result.optJSONObject("customerInfo"));
            final boolean isSingleOrder = Account.orderCountInFpSystem() <= 1;

            isTestCard = TrackerHelper.isTestCard(result);

            // UPSELL_ASK_PRICE: a new upsell order goes to onOrderResponse. Otherwise can_upsell,
            // which defaults to true here, chooses between showing the upsell, a plain order
            // response and completing without upsell.
            if (checkoutType == ProductCheckoutManager.CHECKOUT.UPSELL_ASK_PRICE) {
                if (UpsellManager.getInstance().getOrderType() == MDUpsellOrderType.NEW_ORDER) {
                    onOrderResponse(result);
                    return;
                }
                if (JSONUtil.optBoolean(result, "can_upsell", true)) {
                    // shouldShowUpsell is false unless a subclass overrides it, so by default this
                    // takes the else branch and disables the deals upsell.
                    if (shouldShowUpsell()) {
                        CartSummary.convertResponseToOrderInfo(result, cartSummary);
                        onCartIdReceived(UpsellManager.getInstance().activeDeeplink);
                        return;
                    } else {
                        upsellShown = false;
                        UpsellManager.getInstance().setMdUpsellEnabled(false);
                        onOrderResponse(result);
                        return;
                    }
                } else {
                    CartSummary summary = new CartSummary();
                    boolean success = CartSummary.convertPayResponseToOrderInfo(result, summary);
                    // The last order is stored only when the response converts, but
                    // onOrderCompleteNoUpsell runs either way.
                    if (success) {
                        Cart.LastNormalCartOrderInfo last = new Cart.LastNormalCartOrderInfo();
                        last.orderJson = result.toString();
                        last.paymentType = "cc";
                        last.cartSummary = summary;
                        Cart.getInstance().saveLastNormalCartOrder(last);
                    }
                    onOrderCompleteNoUpsell();
                    return;
                }
            }

            // May be null; the STAMP cleanup below checks for that.
            JSONObject orderInfo = result.optJSONObject("orderInfo");

            // paying from the order confirm page
            if (checkoutType == ProductCheckoutManager.CHECKOUT.UPDATE_CART) {
                // UPDATE_CART: a new upsell order, or a can_upsell response (defaulting to false
                // here), clears calendar and card state and moves on to the deals flow. Any other
                // response is saved and completed without upsell.
                MDUpsellOrderType orderType = UpsellManager.getInstance().getOrderType();
                CALPhotoBook.CALBookType bookType = CALPhotoBook.CALBookType.RectangleCalendar;

                if (orderType == MDUpsellOrderType.NEW_ORDER) {
                    if (CALPhotoBookManager.getInstance(bookType).getCurrentBook() != null) {
                        CALPhotoBookManager.getInstance(bookType).setCurrentBook(null);
                    }

                    MyDealsSDKManager.getInstance().onOrderConfirmed();

                    if (upsellType == MD_UPSELL_TYPE.HOLIDAY_CARD) {
                        MDCardCacheManager.clearCardItems();
                        MDCardCacheManager.getInstance().setLastClicked(MDHolidayCardTemplateManager.getHolidayId(), 3);
                    }
                    if (upsellType == MD_UPSELL_TYPE.STAMP && orderInfo != null) {
                        CartSummary cardSummary = new CartSummary();
                        CartSummary.convertItems(orderInfo, cardSummary);
                        if (cardSummary.items_map != null) {
                            for (Map.Entry<String, CartSummaryItem> entry : cardSummary.items_map.entrySet()) {
                                CartSummaryItem item = entry.getValue();
                                if (item.productTypeId == 1) {
                                    MDCardCacheManager.clearCardItems();
                                    MDCardCacheManager.getInstance().setLastClicked(MDHolidayCardTemplateManager.getHolidayId(), 3);
                                    break;
                                }
                            }
                        }
                    }
                    // A PCU product that was not reached from the deals list opens the deals page.
                    // Otherwise the deals payment runs if it should show, and the no-thanks path
                    // runs if not.
                    if (MyDealsSDKManager.getInstance().hasPcuProduct()
                            && !MDUpsellFrom.isDeals(MyDealsSDKManager.getInstance().getUpsellFrom())) {
                        MDCart.getInstance().setUpsellType(upsellType);
                        openMyDealsPage();
                        return;
                    }

                    UpsellManager.getInstance().onProductInfoChanged(MyDealsSDKManager.getInstance().getSetting_CurrentProduct());
                    if (MyDealsSDKManager.getInstance().shouldShowMyDeals()) {
                        goToMyDealsPayment();
                    } else {
                        MyDealStatusManager.myDealsNoThanks(this);
                    }
                    return;
                }

                // determine if we need mydeals upsell
                if (JSONUtil.optBoolean(result, "can_upsell", false)) {
                    if (CALPhotoBookManager.getInstance(bookType).getCurrentBook() != null) {
                        CALPhotoBookManager.getInstance(bookType).setCurrentBook(null);
                    }

                    MyDealsSDKManager.getInstance().onOrderConfirmed();

                    if (upsellType == MD_UPSELL_TYPE.HOLIDAY_CARD) {
                        MDCardCacheManager.clearCardItems();
                        MDCardCacheManager.getInstance().setLastClicked(MDHolidayCardTemplateManager.getHolidayId(), 3);
                    }
                    if (upsellType == MD_UPSELL_TYPE.STAMP && orderInfo != null) {
                        CartSummary cardSummary = new CartSummary();
                        CartSummary.convertItems(orderInfo, cardSummary);
                        if (cardSummary.items_map != null) {
                            for (Map.Entry<String, CartSummaryItem> entry : cardSummary.items_map.entrySet()) {
                                CartSummaryItem item = entry.getValue();
                                if (item.productTypeId == 1) {
                                    MDCardCacheManager.clearCardItems();
                                    MDCardCacheManager.getInstance().setLastClicked(MDHolidayCardTemplateManager.getHolidayId(), 3);
                                    break;
                                }
                            }
                        }
                    }

                    if (MyDealsSDKManager.getInstance().hasPcuProduct()
                            && !MDUpsellFrom.isDeals(MyDealsSDKManager.getInstance().getUpsellFrom())) {
                        MDCart.getInstance().setUpsellType(upsellType);
                        openMyDealsPage();
                        // Unlike the new-order path, this path also resets the upsell flags before
                        // returning.
                        upsellShown = false;
                        UpsellManager.getInstance().setMdUpsellEnabled(false);
                        return;
                    }

                    UpsellManager.getInstance().onProductInfoChanged(MyDealsSDKManager.getInstance().getSetting_CurrentProduct());
                    if (MyDealsSDKManager.getInstance().shouldShowMyDeals()) {
                        goToMyDealsPayment();
                    } else {
                        MyDealStatusManager.myDealsNoThanks(this);
                    }
                    upsellShown = false;
                    UpsellManager.getInstance().setMdUpsellEnabled(false);
                    return;
                }

                // Saved even when the conversion reports failure, unlike the UPSELL_ASK_PRICE
                // branch.
                CartSummary summary = new CartSummary();
                CartSummary.convertPayResponseToOrderInfo(result, summary);
                Cart.LastNormalCartOrderInfo last = new Cart.LastNormalCartOrderInfo();
                last.orderJson = result.toString();
                last.paymentType = "cc";
                last.cartSummary = summary;
                Cart.getInstance().saveLastNormalCartOrder(last);
                onOrderCompleteNoUpsell();
                return;
            }

            // An UPSELL checkout whose response says can_upsell false ends here. The default of
            // true lets responses without the field continue.
            if (checkoutType == ProductCheckoutManager.CHECKOUT.UPSELL
                    && !JSONUtil.optBoolean(result, "can_upsell", true)) {
                CartSummary summary = new CartSummary();
                CartSummary.convertPayResponseToOrderInfo(result, summary);
                Cart.LastNormalCartOrderInfo last = new Cart.LastNormalCartOrderInfo();
                last.orderJson = result.toString();
                last.paymentType = "cc";
                last.cartSummary = summary;
                Cart.getInstance().saveLastNormalCartOrder(last);
                onOrderCompleteNoUpsell();
                return;
            }

            // A payment_log_id response stops here, before any order bookkeeping.
            if (!TextUtils.isEmpty(result.optString("payment_log_id"))) {
                try {
                    LoadingHandler.dismissProgress(this);
                } catch (Throwable e) {
                    // ignore exception
                }
                onPaymentLogged();
                return;
            }

            // Trustly needs a redirect: its url is opened and the method returns before the
            // closing dismissProgress.
            if ("TrustlyAuth".equals(result.optString("type"))) {
                TrustlyPayActivity.show(this, result.optString("url"));
                return;
            }

            // Past the early exits, the response is treated as a placed order.
            Cart.getInstance().lastTotal = -1.0;
            Log.e("result", result.toString());
            // Non-print upsells clear the whole cart and reset the shipping method to stdship,
            // both in memory and in PersistData. A duplicateOrder response stops before that.
            if (upsellType != MD_UPSELL_TYPE.NORMAL_PRINT) {
                if (result.optBoolean("duplicateOrder", false)) {
                    onDuplicateOrder();
                    return;
                }
                Cart.getInstance().clearCart();
                Cart.getInstance().shippingMethod = "stdship";
                PersistData.instance().putString("cart_shipping_method", "stdship");
            }

            // Only a NORMAL checkout records the purchase in MarketCollectTracker and resets it.
            if (checkoutType == ProductCheckoutManager.CHECKOUT.NORMAL) {
                MarketCollectTracker.saveCartChange(Cart.getInstance().getCartGuid(),
                        MarketCollectTracker.MARKETCOLLECT_CARTCAHNGE_REASON.REASON_PURCHASED);
                MarketCollectTracker.getInstance().reset();
            }

            // Push source data is reset in memory and removed from PersistData, then the deep-link
            // data is cleared; the deep link was captured at the top for tracking.
            GCMSourceManager.getInstance().sourceData = new JSONObject();
            PersistData.instance().remove("GCMSourceInPersistData");
            DeepLinkController.sharedController().clearDeepLinkData();
            NewPhotoCheckUtils photoCheckUtils = NewPhotoCheckUtils.INSTANCE;
            // Stored in seconds: the millisecond clock divided by 1000.
            photoCheckUtils.setPhotoRemindLocalOrderTime(System.currentTimeMillis() / 1000L);
            photoCheckUtils.resetBanner();

            // The promo code is copied before the conversion fills the rest of cartSummary.
            cartSummary.promo = Cart.getInstance().getPromoCode();
            orderPlaced = true;
            CartSummary.convertPayResponseToOrderInfo(result, cartSummary);

            // getJSONObject throws when orderInfo is absent, and the outer catch then still calls
            // prepareOrderConfirm.
            JSONObject orderJson = result.getJSONObject("orderInfo");
            // A null orderID skips order id storage, last-order saving and tracking, and is only
            // reported.
            if (!orderJson.isNull("orderID")) {
                String orderId = orderJson.getString("orderID");

                MDUpsellManager mdUpsellManager = MDUpsellManager.getInstance();
                // && binds tighter than ||, so this reads: NEW_ORDER || (SPLIT_FIRST_ORDER &&
                // (from drawer || from deeplink)).
                if (UpsellManager.getInstance().getOrderType() == MDUpsellOrderType.NEW_ORDER
                        || mdUpsellManager.getUpsellOrderType() == MDUpsellOrderType.SPLIT_FIRST_ORDER
                        && (MDUpsellFrom.isFromDrawer(mdUpsellManager.getUpsellFrom())
                        || MDUpsellFrom.isFromDeeplink(mdUpsellManager.getUpsellFrom()))) {
                    // UK or IE users with a remembered card who pay by credit card have isActive
                    // cleared when the grand total is at least 0.001, so a total of 0.0 leaves it
                    // as it was. Otherwise pay_again from post_upsell_mydeals_drawer decides, and
                    // it is false when that key is missing.
                    if ((Localize.isUK() || Localize.isIE()) && Account.getRememberForUser()
                            && paymentMethod == PaymentMethod.CREDIT_CARD) {
                        if (cartSummary != null && cartSummary.grandtotal >= 0.001F) {
                            UpsellManager.getInstance().isActive = false;
                        }
                    } else if (result.has("post_upsell_mydeals_drawer")) {
                        JSONObject drawer = result.optJSONObject("post_upsell_mydeals_drawer");
                        if (drawer != null) {
                            UpsellManager.getInstance().isActive = drawer.optBoolean("pay_again");
                        }
                    }
                }

                // The order id is kept in UpsellManager, under upsell_order_id in PersistData, and
                // in upsellOrderId, which later feeds CardPayParams and resetPay.
                UpsellManager upsellManager = UpsellManager.getInstance();
                upsellManager.orderId = orderId;
                if (orderId == null) {
                    PersistData.instance().remove("upsell_order_id");
                } else {
                    PersistData.instance().putString("upsell_order_id", upsellManager.orderId);
                }
                upsellOrderId = UpsellManager.getInstance().orderId;
                // Both carts leave checkout mode once the order has an id.
                Cart.getInstance().inCheckout = false;
                MDCart.getInstance().inCheckout = false;

                // A separate CartSummary is converted for the stored last order, so the
                // cartSummary field is not the object saved with it.
                CartSummary summary = new CartSummary();
                CartSummary.convertPayResponseToOrderInfo(result, summary);
                Cart.LastNormalCartOrderInfo last = new Cart.LastNormalCartOrderInfo();
                last.orderJson = result.toString();
                last.paymentType = "cc";
                last.cartSummary = summary;
                Cart.getInstance().saveLastNormalCartOrder(last);

                // Tracking runs after saving, using the deep link captured at the start and
                // isFirstOrder from before the account update.
                TrackerHelper.sendoutEcommerceTracking(this, cartSummary, orderId, deeplink, isTestCard,
                        isFirstOrder, isSingleOrder, paymentMethod);
                TrackerHelper.sendPurchaseTrackingForFrame(cartSummary, upsellType, isTestCard);
            } else {
                MyLog.sendExceptionToGA("order id is null from server!");
            }

            PersistData.instance().putBoolean("CopyOrder_stored", true);

            // Only a response with orderInfo leads to order confirm preparation. Non-print upsells
            // save deeplink_url as a fake first-launch promo and take the add-another-canvas link.
            // Print orders delete any saved fake promo.
            if (result.optJSONObject("orderInfo") != null) {
                McUtils.getInstance().pendingDeeplink = null;
                if (upsellType != MD_UPSELL_TYPE.NORMAL_PRINT) {
                    String deeplinkUrl = result.optString("deeplink_url");
                    if (!TextUtils.isEmpty(deeplinkUrl)) {
                        Fake1stLaunchDeeplink.saveFake1stLaunchPromoCode(deeplinkUrl);
                        Fake1stLaunchDeeplink.hackFake1stLaunchPromoCode();
                    }
                    addAnotherCanvasDeeplink = result.optString("deeplink_url_add_another_canvas");
                    McUtils.getInstance().addAnotherCanvasDeeplink = addAnotherCanvasDeeplink;
                } else {
                    Fake1stLaunchDeeplink.deleteFake1stLaunchPromoCode();
                }
                prepareOrderConfirm(result);
            }

            if (!orderJson.isNull("orderID") && upsellType != MD_UPSELL_TYPE.NORMAL_PRINT) {
                UpsellManager.getInstance().onProductInfoChanged(MyDealsSDKManager.getInstance().getSetting_CurrentProduct());
            }

            // an instant book keeps the progress dialog
            MDProductFactory.MDProductInfo productInfo = MyDealsSDKManager.getInstance().getSetting_CurrentProduct();
            if (productInfo != null && productInfo.upsellType == MD_UPSELL_TYPE.INSTANT_BOOK) {
                return;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                prepareOrderConfirm(result);
            } catch (Throwable ignored) {
                // ignore exception
            }
            return;
        }
        // Reached only when no branch above returned and no Throwable was caught.
        try {
            LoadingHandler.dismissProgress(this);
        } catch (Throwable e) {
            // ignore exception
        }
    }

    /**
     * Hook for UPSELL_ASK_PRICE responses that carry a new upsell order or have no upsell to show;
     * does nothing by default.
     */
    public void onOrderResponse(JSONObject res) {

    }

    /**
     * Keeps the last four characters after three masked groups, and %S upper-cases them.
     * "4111111111111111" gives "•••• •••• •••• 1111"; a shorter input such as "12" is shown whole
     * after the mask.
     */
    public final String maskCardNumber(String cardNumber) {
        String mask;
        if (cardNumber.length() >= 4) {
            mask = cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
            return String.format("\u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022 %S", mask);
        } else {
            return String.format("\u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022 %S", cardNumber);
        }

    }

    /**
     * True only for print orders whose grand total is exactly zero; any other upsellType never
     * counts as free here.
     */
    public final boolean isFreeOrder() {
        return upsellType == MD_UPSELL_TYPE.NORMAL_PRINT && cartSummary.grandtotal == 0;
    }

    /**
     * Shows the same loading dialog as onPaymentCancelled.
     */
    public void onRequestStarted() {
        onPaymentCancelled();
    }

    public final void openOrderConfirm(String cartId, JSONObject res) {
        LinkedList<Cart.LastNormalCartOrderInfo> orders = Cart.lastOrders;
        if (null != orders && orders.size() > 0) {
            Cart.LastNormalCartOrderInfo info = orders.get(0);
        }
        // Passes the current shipping method and addAnotherCanvasDeeplink along with the response;
        // launch failures are reported, not thrown.
        try {
            String shipMethod = Cart.getInstance().shippingMethod;
            OrderConfirmActivity.actionStart(this, res.toString(), cartSummary, shipMethod, cartId, addAnotherCanvasDeeplink, 0);
        } catch (Exception e) {
            MyLog.sendExceptionToGA(e);
        }
    }

    /**
     * Starts the ab/activity multi-data request and clears calendar and card state for the product
     * kind. It then either submits the payment or sends the user into the deals upsell.
     */
    public final void prepareOrderConfirm(JSONObject res) {
        ArrayList<String> groupList = new ArrayList<>();
        groupList.add("ab");
        groupList.add("activity");
        // Set to waiting before the request, so a reader sees a pending state until a callback
        // sets success or failed and broadcasts action_multi_data.
        OrderConfirmActivity.multiDataState = OrderConfirmActivity.MultiDataAsyncType.waiting;

        MultiAPIRepository.getInstance().requestData(true, false, groupList,
                new JallaTorAPI.APICallBack() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        OrderConfirmActivity.multiDataState = OrderConfirmActivity.MultiDataAsyncType.success;
                        LocalEventManager.INSTANCE.sendEventWithoutData("action_multi_data");
                    }

                    @Override
                    public void onError(JSONObject result) {
                        OrderConfirmActivity.multiDataState = OrderConfirmActivity.MultiDataAsyncType.failed;
                        LocalEventManager.INSTANCE.sendEventWithoutData("action_multi_data");
                    }
                });

        if (CALPhotoBookManager.getInstance(CALPhotoBook.CALBookType.RectangleCalendar).getCurrentBook() != null) {
            CALPhotoBookManager.getInstance(CALPhotoBook.CALBookType.RectangleCalendar).setCurrentBook(null);
        }

        // HOLIDAY_CARD always clears card items, while STAMP and NORMAL_PRINT clear them only when
        // the order holds an item with productTypeId 1. A missing orderInfo makes requireNonNull
        // throw, and only the NORMAL_PRINT path catches that here.
        if (upsellType == MD_UPSELL_TYPE.HOLIDAY_CARD) {
            MDCardCacheManager.clearCardItems();
            MDCardCacheManager.getInstance().setLastClicked(MDHolidayCardTemplateManager.getHolidayId(), 3);
        } else if (upsellType == MD_UPSELL_TYPE.STAMP) {
            CartSummary cardSummary = new CartSummary();
            JSONObject orderInfo = res.optJSONObject("orderInfo");
            CartSummary.convertItems(Objects.requireNonNull(orderInfo), cardSummary);
            for (Map.Entry<String, CartSummaryItem> entry : cardSummary.items_map.entrySet()) {
                CartSummaryItem item = entry.getValue();
                if (item.productTypeId == 1) {
                    MDCardCacheManager.clearCardItems();
                    MDCardCacheManager.getInstance().setLastClicked(MDHolidayCardTemplateManager.getHolidayId(), 3);
                    break;
                }
            }
        } else if (upsellType == MD_UPSELL_TYPE.NORMAL_PRINT) {
            try {
                CartSummary cardSummary = new CartSummary();
                JSONObject orderInfo = res.optJSONObject("orderInfo");
                CartSummary.convertItems(Objects.requireNonNull(orderInfo), cardSummary);
                for (Map.Entry<String, CartSummaryItem> entry : cardSummary.items_map.entrySet()) {
                    CartSummaryItem item = entry.getValue();
                    if (item.productTypeId == 1) {
                        MDCardCacheManager.clearCardItems();
                        MDCardCacheManager.getInstance().setLastClicked(MDHolidayCardTemplateManager.getHolidayId(), 3);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        MyDealsSDKManager.getInstance().onOrderConfirmed();

        // Print and tile orders always submit; other kinds may go to the deals page or to deals
        // payment instead.
        if (upsellType == MD_UPSELL_TYPE.NORMAL_PRINT || upsellType == MD_UPSELL_TYPE.TILE) {
            submitPayment("CC", res);
        } else {
            if (MyDealsSDKManager.getInstance().hasPcuProduct()
                    && !MDUpsellFrom.isDeals(MyDealsSDKManager.getInstance().getUpsellFrom())) {
                openMyDealsPage();
                return;
            }

            // Deals that should show and that come from a loop or from NORMAL_POST_PCU go to deals
            // payment. The exception is a FreeSchnorrersHelper.upsellType of "C" in any case,
            // which submits instead.
            if (MyDealsSDKManager.getInstance().shouldShowMyDeals()
                    && (MDUpsellFrom.isLoopDeals(MyDealsSDKManager.getInstance().getUpsellFrom())
                    || MyDealsSDKManager.getInstance().getUpsellFrom() == MDUpsellFrom.NORMAL_POST_PCU)) {
                if (StringsKt.equals(FreeSchnorrersHelper.upsellType, "C", true)) {
                    submitPayment("CC", res);
                    return;
                }
                goToMyDealsPayment();
                return;
            }

            MDUpsellFrom upsellFrom = MyDealsSDKManager.getInstance().getUpsellFrom();
            // A drawer-list PCU tells UpsellManager there is no upsell before the fallback
            // submission.
            if (MDUpsellFrom.PCU_FROM_DRAWER_LIST == upsellFrom) {
                UpsellManager.getInstance().notifyNoUpsellAndClear(null);
            }
            submitPayment("CC", res);
        }
    }

    /**
     * Called by prepareOrderConfirm with "CC" and the pay response.
     */
    public abstract void submitPayment(String paymentType, JSONObject extra);


    /**
     * With the looper on and an upsell not from NORMAL_POST_PCU, the deals list opens, and
     * resetPay for upsellOrderId goes to BrainTreeDeviceDataUtil.waitDeviceData as a callback.
     * Every other case starts the normal deals upsell.
     */
    public final void goToMyDealsPayment() {
        UpSellPaymentParam upSellPaymentParam = new UpSellPaymentParam();
        if (MyDealsSDKManager.getInstance().isLooperEnabled()) {
            if (MyDealsSDKManager.getInstance().getUpsellFrom() == MDUpsellFrom.NORMAL_POST_PCU) {
                MyDealsHelper.getInstance().startNormalDealsUpsell(this, upSellPaymentParam);
            } else {
                JallaTorAPI api = JallaTorAPI.getsInstance();
                BrainTreeDeviceDataUtil.waitDeviceData(
                        () -> api.resetPay(upsellOrderId, false, null));
                MyDealsHelper.getInstance().openMyDealsList(this);
            }
        } else {
            MyDealsHelper.getInstance().startNormalDealsUpsell(this, upSellPaymentParam);
        }
    }

    /**
     * Live chat context for this page: the fixed name Payment plus the localized page title.
     */
    @Override
    public final LiveChatParams getChatParams() {
        String pageTitle = getString(com.zalrolix.photoart.R.string.title_activity_payment);
        LiveChatParams params = new LiveChatParams("Payment", pageTitle);
        return params;
    }

    /**
     * Hook that receives UpsellManager's activeDeeplink when shouldShowUpsell is true; does
     * nothing by default.
     */
    public void onCartIdReceived(final String newCartId) {
        // do nothing
    }

    /**
     * False here, so only a subclass override lets UPSELL_ASK_PRICE responses reach
     * onCartIdReceived.
     */
    public boolean shouldShowUpsell() {
        return false;
    }

    /**
     * Routes the same way as goToMyDealsPayment but without resetPay. Preloading is turned off
     * first, and progress is dismissed after the page is started.
     */
    public final void continueUpsellPayment() {
        MyDealsSDKManager.getInstance().setPreLoading(false);
        UpSellPaymentParam upSellPaymentParam = new UpSellPaymentParam();
        if (MyDealsSDKManager.getInstance().isLooperEnabled()) {
            if (MyDealsSDKManager.getInstance().getUpsellFrom() == MDUpsellFrom.NORMAL_POST_PCU) {
                MyDealsHelper.getInstance().startNormalDealsUpsell(this, upSellPaymentParam);
            } else {
                MyDealsHelper.getInstance().openMyDealsList(this);
            }
        } else {
            MyDealsHelper.getInstance().startNormalDealsUpsell(this, upSellPaymentParam);
        }

        try {
            LoadingHandler.dismissProgress(this);
        } catch (Throwable e) {
            // ignore exception
        }

    }

    public final void openMyDealsPage() {
        UpSellPaymentParam upSellPaymentParam = new UpSellPaymentParam();
        // Clear DPU's current product Json: what the dynamic upsell fetched for it is fetched again
        if (MDUpsellManager.getInstance().getCurrentProductInfo() != null) {
            DynamicPCUManager.getInstance().clearRequests(true, true);
        }
        MyDealsHelper.openMyDealsList(this);
    }

    /**
     * With PCU off, the normal deals upsell starts. With PCU on, both caches get the pcu holiday
     * source before the upsell starts with this order result.
     */
    public final void startPcuUpsell(JSONObject result, boolean isEnablePcu) {
        if (!isEnablePcu) {
            MyDealsHelper.getInstance().startNormalDealsUpsell(this, new UpSellPaymentParam());
            return;
        }

        // set pcu before go pcu
        MDCardCacheManager.getInstance().setHolidaySource(HolidaySource.pcu);
        MDSelfInkCacheManager.getInstance().holidaySource = HolidaySource.pcu;

        UpSellPaymentParam upSellPaymentParam = new UpSellPaymentParam(0);
        upSellPaymentParam.enabled = true;
        MyDealsHelper.getInstance().startUpsellWithOrder(this, result, upSellPaymentParam);
    }

    /**
     * Sets the static flag, which every payment activity sees.
     */
    public void setPriceUpdateRequired() {
        priceUpdateRequired = true;
    }

    /**
     * Because the flag is static, clearing it here also clears it for any other live payment
     * activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        priceUpdateRequired = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!MDUpsellFrom.isFromDeeplink(UpsellManager.getInstance().getUpsellFrom())) {
            McUtils mcUtils = McUtils.getInstance();
            MyDealsSDKManager.getInstance().getUpsellFrom();
            if (!mcUtils.isMcUpsellEnabled()) {
                MDUpsellFrom.isFromDrawer(UpsellManager.getInstance().getUpsellFrom());
            }
        }
    }

    public abstract void onObserverUpdate();

    /**
     * Observer bridge: every notification is forwarded to onObserverUpdate.
     */
    @Override
    public final void update(Observable observable, Object o) {
        onObserverUpdate();
    }

    /**
     * show error dialog
     */
    public final void showErrorDialog(final JSONObject result, final boolean resetPayments, final boolean goBackToCart) {
        // Error code 10 on a non-print upsell asks Price for an update and finishes the screen
        // without a dialog. Other codes show the server's title and message with an OK button.
        int errorCode = result.optInt("error");
        if (10 == errorCode && upsellType != MD_UPSELL_TYPE.NORMAL_PRINT) {
            Price.requestUpdate(null);
            finish();
            return;
        }
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(result.optString("title"));
            builder.setMessage(result.optString("message"));
            builder.setPositiveButton(com.zalrolix.photoart.R.string.TXT_OK, (dialog, which) -> {
                // With both flags set, OK only finishes, so onErrorDialogConfirmed is skipped. Otherwise
                // the state is cleared when resetPayments is set, then onErrorDialogConfirmed runs.
                if (resetPayments) {
                    if (goBackToCart) {
                        // go back cart
                        finish();
                        return;
                    }
                    clearPaymentState();
                }
                onErrorDialogConfirmed();
            });
            builder.create().show();
        } catch (Exception e) {
            MyLog.sendExceptionToGA(e);
        }
    }

    /**
     * Dismisses the error dialog fragment it is handed.
     */
    @Override
    public final void onErrorDismissed(DialogFragment dialog) {
        dialog.dismiss();
    }

    /**
     * Starts a card checkout: shows the loading dialog and tracks the request. It then builds
     * CardPayParams from upsellOrderId, UpsellManager's isActive, the account's email, card
     * country and recharge agreement id, priceUpdateRequired and the pay-later toggle. These go to
     * the checkout factory for checkoutType; exceptions are only printed.
     */
    public void submitCreditCardPayment() {
        try {
            LoadingHandler.showLoadingDialog(Localize.getString(com.zalrolix.photoart.R.string.TXT_PAYPAL_SUBMITTING),
                    Localize.getString(com.zalrolix.photoart.R.string.TXT_GETTING_HISTORY_MSG), false, this);
            paymentMethod = PaymentMethod.CREDIT_CARD;
            AmplitudeEventHelper.checkOutPaymentRequested(AmplitudeValueHelper.getInstance().buildOrder(cartSummary, paymentMethod.name()));
            // The deals Amplitude event is sent only when deals product JSON is present.
            if (MyDealsHelper.getInstance().hasProductJson()) {
                MDAmplitudeEventHelper.getInstance().checkOutPaymentRequested(paymentMethod.name());
            }

            CardPayParams params = new CardPayParams("cc", "", "", "", "", false,
                    true, upsellOrderId, UpsellManager.getInstance().isActive,
                    false, Account.getEmail(),
                    Account.getCCCountry(), Account.getRechargeAgreementId(),
                    priceUpdateRequired, enablePaypalPayLater());
            ProductCheckoutManager.getCheckoutFactory(checkoutType).startCreditCardCheckout(this, upsellType, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
