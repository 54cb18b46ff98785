/*
 * Runs a post-order upsell page that hosts a gift-box fragment and leads the user from the upsell
 * either to payment, to another upsell step, or to sign-in and address entry. onCreate reads the
 * upsell type, order info, payment method and cart summary from the launching intent, then sets up
 * the checkout button, the fragment and, when required, a timeout timer. The timeout deadline is
 * saved across recreation, and the Timer is shared by the timeout, payment submission, hideLoading
 * and onDestroy, each of which cancels it. hideLoading chooses the next step from the submitted
 * flag, the upsell state and the order type.
 */
package com.alnoro.jallator.workflow.pages.upsell;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.alnoro.jallator.Cart;
import com.alnoro.jallator.info.Account;
import com.alnoro.jallator.info.Price;
import com.alnoro.jallator.workflow.pages.home.ResotreOrderManager;
import com.alnoro.jallator.workflow.pages.login.SignInActivity;
import com.alnoro.jallator.workflow.pages.payment.sub.ProductCheckoutManager;
import com.alnoro.jallator.workflow.pages.shoppingcart.CartSummary;
import com.alnoro.jallator.workflow.pages.upsell.mydeals.MyDealsHelper;
import com.alnoro.wrenda.commonlibrary.model.SizeF;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.zalrolix.MyDealsSDKManager;
import com.zalrolix.exp.ActivityUtils;
import com.zalrolix.pay.PaymentMethod;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE;
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_UI_TYPE;
import com.zalrolix.screens.mydeals.upsell.base.IBaseUpsell;
import com.zalrolix.screens.mydeals.upsell.product.GiftBoxFragment;
import com.zalrolix.utils.LoadingHandler;

import java.io.Serializable;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import unnamed.DialogDismissListener;

/**
 * Serves as the upsell manager's listener for no-upsell requests and for items being added or
 * removed, and as the base upsell page the fragment talks to.
 */
public class FPUpsellActivity extends BaseUpsellPaymentActivity implements UpsellManager.INoUpsellRequestListener, MDUpsellManager.IUpsellAddAndRemoveListener,IBaseUpsell {

    public static final int DEFAULT_INT = 0;

    public GiftBoxFragment giftBoxFragment;
    public Button saveButton;

    /**
     * Epoch milliseconds after which the upsell is skipped automatically, with 0 meaning no
     * deadline has been set yet; it is kept through onSaveInstanceState so a recreated activity
     * resumes the same countdown.
     */
    public long timeOutTimeStamp = 0;
    /**
     * One Timer per activity instance; once any path cancels it, it cannot take new tasks, so the
     * timeout cannot be rescheduled on this instance.
     */
    public final Timer timer = new Timer();

    /**
     * Also called from the timer task, which runs on the Timer's background thread rather than the
     * UI thread.
     */
    @Override
    public void skipUpsell() {
        finishUpsellFlow(timer);
    }

    @Override
    public boolean shouldShowUpsell() {
        // All four conditions must hold: 3DS enabled, a pending deeplink, a GIFTBOX upsell and a
        // page that was not opened as submitted.
        return Price.is3DSEnabled() && UpsellManager.getInstance().isDeeplinkPending && upsellType == MD_UPSELL_TYPE.GIFTBOX && !submitted;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // giftBoxFragment is only created for the GIFTBOX type, so for other types results stop at
        // the superclass.
        if (giftBoxFragment != null) {
            giftBoxFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressedV2() {
        // For the listed product types the back action does nothing; for any other type, such as
        // GIFTBOX, it asks for confirmation before leaving.
        if (upsellType == MD_UPSELL_TYPE.TSHIRT ||
            upsellType == MD_UPSELL_TYPE.PLATE ||
            upsellType == MD_UPSELL_TYPE.CANVAS_SHIP ||
            upsellType == MD_UPSELL_TYPE.EASEL ||
            upsellType == MD_UPSELL_TYPE.WALLFRAME ||
            upsellType == MD_UPSELL_TYPE.POSTER ||
            upsellType == MD_UPSELL_TYPE.ACRYLIC ||
            upsellType == MD_UPSELL_TYPE.ORNAMENT ||
            upsellType == MD_UPSELL_TYPE.WOODENHEART ||
            upsellType == MD_UPSELL_TYPE.PHOTOBUNDLE ||
            upsellType == MD_UPSELL_TYPE.GROCERY ||
            upsellType == MD_UPSELL_TYPE.PUZZLE ||
            upsellType == MD_UPSELL_TYPE.MAGNET ||
            upsellType == MD_UPSELL_TYPE.MASK ||
            upsellType == MD_UPSELL_TYPE.POPSOCKET ||
            upsellType == MD_UPSELL_TYPE.TOTE ||
            upsellType == MD_UPSELL_TYPE.TILE) {
        } else {
            refreshUpsell();
        }
    }

    @Override
    public void refreshUpsell() {
        try {
            // Yes hands the decision to UpsellDeclineClickListener and No only dismisses; any
            // failure to build or show the dialog is printed and the back action is ignored.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.TXT_ARE_YOU_SURE);
            builder.setMessage(R.string.DLG_TEXT_CANCEL_UPSELL);
            builder.setPositiveButton(R.string.TXT_YES, new UpsellDeclineClickListener(this, 1)).setNegativeButton(R.string.TXT_NO, new DialogDismissListener(12)).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MDUpsellManager.getInstance().getUpsellItems();
        // With pending upsell items the checkout updates the cart; with none it runs as a plain
        // upsell checkout, and onOrderResponse later switches it to UPSELL anyway.
        boolean hasUpsells = !MDUpsellManager.getInstance().getUpsellItems().isEmpty();
        if (hasUpsells) {
            this.checkoutType = ProductCheckoutManager.CHECKOUT.UPDATE_CART;
        } else {
            this.checkoutType = ProductCheckoutManager.CHECKOUT.UPSELL;
        }
        // The extras are read in order, so an exception, for example from a missing or malformed
        // orderInfo, skips every later field, leaving upsellOrderId, paymentMethod and cartSummary
        // at their earlier values.
        if (!submitted) {
            try {
                Serializable s = getIntent().getSerializableExtra("INTENT_PARAM_PRODUCT");
                if (s != null) {
                    this.upsellType = (MD_UPSELL_TYPE) s;
                }
                String orderInfo = getIntent().getStringExtra("orderInfo");
                this.trackInfo = new JSONObject(orderInfo);
                // The order id sits one level down, at orderInfo.orderID inside the JSON string
                // that is itself passed as the orderInfo extra.
                this.upsellOrderId = trackInfo.getJSONObject("orderInfo").getString("orderID");
                this.paymentMethod = (PaymentMethod) getIntent().getSerializableExtra("PayMethod");
                if (getIntent().hasExtra("OrderSummary")) {
                    this.cartSummary = (CartSummary) getIntent().getSerializableExtra("OrderSummary");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Falls back to the manager's order id when the intent gave none or parsing failed.
        if (TextUtils.isEmpty(upsellOrderId)) {
            upsellOrderId = UpsellManager.getInstance().orderId;
        }
        setContentView(R.layout.fp_activity_upsell);
        setmToolbar(R.id.editor_actionbar);
        this.saveButton = (Button) findViewById(R.id.editor_save_button);

        // A submitted page always shows Checkout; otherwise the upsell UI type picks between
        // Submit Order and Checkout.
        if (submitted) {
            saveButton.setText(R.string.TXT_CHECKOUT);
        } else {
            if (MyDealsSDKManager.getInstance().getUpsellConfig().uiType == MD_UPSELL_UI_TYPE.UIFinalizeHidden) {
                saveButton.setText(R.string.MY_DEALS_SUBMIT_ORDER);
            } else {
                saveButton.setText(R.string.TXT_CHECKOUT);
            }
        }
        saveButton.setOnClickListener(new PaymentUpsellClickListener(this, 0));
        // Only the gift box gets a fragment and hides the toolbar; for other types the transaction
        // below has nothing to add.
        if (upsellType == MD_UPSELL_TYPE.GIFTBOX) {
            getmToolbar().setVisibility(View.GONE);
            giftBoxFragment = new GiftBoxFragment();
        }
        if (submitted) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // The arguments are set before the transaction attaches the fragment, since a
            // fragment's arguments cannot be replaced once it is added and its state saved.
            Bundle bundle = new Bundle();
            bundle.putBoolean("INTENT_PARAM_FROM_MYDEALS", submitted);
            if (giftBoxFragment != null) {
                giftBoxFragment.setArguments(bundle);
            }
        }
        if (upsellType == MD_UPSELL_TYPE.PHOTOBUNDLE) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Reuses a fragment that is already attached; otherwise a created one is added into
        // R.id.layout_product.
        if (giftBoxFragment != null && giftBoxFragment.isAdded()) {
            transaction.show(giftBoxFragment);
        } else if (giftBoxFragment != null) {
            transaction.replace(R.id.layout_product, giftBoxFragment, null);
        }
        // commit throws IllegalStateException after the activity state has been saved; the
        // fallback commits anyway and accepts that the change may be lost on restore.
        try {
            transaction.commit();
        } catch (IllegalStateException e2) {
            transaction.commitAllowingStateLoss();
        }
        ResotreOrderManager.setCheckoutClicked(true);
        // A restored deadline replaces the 0 default, so the check below does not push it back by
        // a further 18 minutes.
        if (savedInstanceState != null) {
            Log.d("UpsellActivity", "onCreate--->savedInstanceState != null");
            if (savedInstanceState.containsKey("TimeOutTimeStamp")) {
                timeOutTimeStamp = savedInstanceState.getLong("TimeOutTimeStamp");
            }
        }
        MyDealsHelper.getInstance().isUpsellShown = true;
        if (!submitted) {
            // Only types outside this list get the confirmation runnable posted; the list matches
            // the one in onBackPressedV2 except that it leaves out EASEL.
            if (!(upsellType == MD_UPSELL_TYPE.TSHIRT ||
                    upsellType == MD_UPSELL_TYPE.PLATE ||
                    upsellType == MD_UPSELL_TYPE.WALLFRAME ||
                    upsellType == MD_UPSELL_TYPE.POSTER ||
                    upsellType == MD_UPSELL_TYPE.EASEL ||
                    upsellType == MD_UPSELL_TYPE.CANVAS_SHIP ||
                    upsellType == MD_UPSELL_TYPE.ACRYLIC ||
                    upsellType == MD_UPSELL_TYPE.ORNAMENT ||
                    upsellType == MD_UPSELL_TYPE.GROCERY ||
                    upsellType == MD_UPSELL_TYPE.PUZZLE ||
                    upsellType == MD_UPSELL_TYPE.MAGNET ||
                    upsellType == MD_UPSELL_TYPE.WOODENHEART ||
                    upsellType == MD_UPSELL_TYPE.PHOTOBUNDLE ||
                    upsellType == MD_UPSELL_TYPE.MASK ||
                    upsellType == MD_UPSELL_TYPE.POPSOCKET ||
                    upsellType == MD_UPSELL_TYPE.TOTE ||
                    upsellType == MD_UPSELL_TYPE.TILE)) {

                runOnUiThread(new UpsellConfirmRunnable(this, 0));
            }
            Log.d("==================", "product:" + this.upsellType.toString());
            // Whether a timeout applies depends on where the upsell was opened from; submitted
            // pages never get one.
            if (MDUpsellManager.isTimerRequired(MDUpsellManager.getInstance().upsellFrom)) {
                // The upsell times out 18 minutes after it was first opened; checked every 30 seconds
                if (timeOutTimeStamp == 0) {
                    timeOutTimeStamp = System.currentTimeMillis() + 18 * 60 * 1000;
                }
                // Timer tasks run on the Timer's own thread, so skipUpsell is called off the UI
                // thread, and it repeats every 30 seconds until the timer is cancelled.
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        Log.d("==================", "refuseUpsell:");
                        skipUpsell();
                    }
                };
                Date date;
                // A deadline that has already passed, such as one restored 20 minutes after the
                // page opened with 1,080,000 ms allowed, fires immediately; otherwise the first
                // run waits for the deadline.
                if (timeOutTimeStamp < System.currentTimeMillis()) {
                    date = new Date();
                }else {
                    date = new Date(timeOutTimeStamp);
                }
                timer.schedule(timerTask, date, 30000);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the repeating task from calling skipUpsell after the activity is
        // gone.
        timer.cancel();
        Log.d("==================", "timer.cancel");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only later getIntent calls see the new extras; the fields onCreate already read are not
        // refreshed.
        setIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through the same back handling as the back action; the three checkout-related
        // ids take the hideLoading route; the event is always reported as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressedV2();
        } else if ((item.getItemId() == R.string.TXT_FINALIZE_ORDER || item.getItemId() == R.string.TXT_CHECKOUT) || item.getItemId() == R.string.TXT_FEEDBACKQUESTION_SUBMIT) {
            hideLoading();
        }
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the deadline under the same key onCreate reads back, including 0 when no timer
        // was needed.
        outState.putLong("TimeOutTimeStamp", timeOutTimeStamp);
    }

    /**
     * Does nothing before setContentView has bound saveButton; disabling also greys the text with
     * the disable color.
     */
    public void setCheckoutEnabled(boolean enabled) {
        if (saveButton != null) {
            if (enabled) {
                saveButton.setEnabled(true);
                saveButton.setTextColor(-1);
                return;
            }
            saveButton.setEnabled(false);
            saveButton.setTextColor(ContextCompat.getColor(this, R.color.radio_button_disable_color));
        }
    }

    @Override
    public void onOrderResponse(JSONObject jsonData) {
        // The response is merged into the existing cartSummary, and the checkout type is set to
        // UPSELL before the payment screen is opened so that screen sees it.
        CartSummary.convertResponseToOrderInfo(jsonData, cartSummary);
        this.checkoutType = ProductCheckoutManager.CHECKOUT.UPSELL;
        goToPaymentActivity();
        try {
            LoadingHandler.dismissProgress(this);
        } catch (Throwable e) {
        }
    }

    @Override
    public void submitPayment(String orderData, JSONObject orderResponse) {
        openOrderConfirm(orderData, orderResponse);
        // Cancelled after the confirmation is opened so the timeout cannot skip an upsell that has
        // already been paid.
        timer.cancel();
        Log.d("==================", "timer.cancel");
    }

    @Override
    public void onCartChanged() {
    }

    @Override
    public void hideLoading() {
        // Any route out through hideLoading ends the timeout first, so choosing a next step is
        // never raced by skipUpsell.
        if (timer != null) {
            timer.cancel();
        }
        // On an unsubmitted page only GIFTBOX acts: shown upsell goes on to the upsell activity
        // with a normal checkout; an active upsell goes to handleUpsellState; otherwise payment
        // starts with more than one My Deals item, or for a credit card; any other case does
        // nothing.
        if (!submitted) {
            if (upsellType == MD_UPSELL_TYPE.GIFTBOX) {
                if (upsellShown) {
                    checkoutType = ProductCheckoutManager.CHECKOUT.NORMAL;
                    UpsellManager.getInstance().isActive = true;
                    goToUpsellActivity();
                } else if (UpsellManager.getInstance().isActive) {
                    handleUpsellState();
                } else {
                    if (MyDealsHelper.isMyDealsEnabled() && MDUpsellManager.getInstance().getUpsellItems().size() > 1) {
                        startPayment(false);
                    } else if (paymentMethod == PaymentMethod.CREDIT_CARD) {
                        startPayment(true);
                    }
                }
            }
            return;
        }
        // A submitted page with a pending upsell order mirrors the branch above, except that a
        // shown upsell continues payment when My Deals is on and otherwise tells the manager there
        // is no upsell and clears it.
        if (UpsellManager.hasPendingUpsellOrder()) {
            if (UpsellManager.getInstance().isActive || upsellShown) {
                if (upsellShown) {
                    if (MyDealsHelper.isMyDealsEnabled()) {
                        continueUpsellPayment();
                    } else {
                        UpsellManager.getInstance().notifyNoUpsellAndClear(this);
                    }
                } else {
                    handleUpsellState();
                }
            } else if (MyDealsHelper.isMyDealsEnabled() && MDUpsellManager.getInstance().getUpsellItems().size() > 1) {
                startPayment(false);
            } else if (paymentMethod == PaymentMethod.CREDIT_CARD) {
                startPayment(true);
            }
            return;
        }
        // By the upsell's order type, as handleUpsellState dispatches: 0 (a new order of its own)
        // still needs an account and a shipping address; the others go on directly
        int action = UpsellManager.getOrderType().ordinal();
        if (action == 0) {
            if (Account.hasLogin()) {
                Account.getAddressBook().showAddressSelection(this, false);
            } else {
                // Everything the sign-in flow needs to rebuild this page is bundled under
                // jumpParam, with trackInfo sent as an empty string when parsing failed.
                Intent intent = new Intent(this, SignInActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("orderInfo", trackInfo == null ? "" : trackInfo.toString());
                bundle.putSerializable("OrderSummary", cartSummary);
                bundle.putSerializable("ShippingMethod", Cart.getInstance().shippingMethod);
                bundle.putSerializable("INTENT_PARAM_FROM_MYDEALS", submitted);
                bundle.putSerializable("INTENT_PARAM_PRODUCT", upsellType);
                bundle.putSerializable("INTENT_PARAM_ORDER_ID", upsellOrderId);
                bundle.putSerializable("INTENT_PARAM_CHECKOUT_WAY", checkoutType);
                bundle.putSerializable("PayMethod", paymentMethod);
                intent.putExtra("jumpParam", bundle);
                try {
                    // SelectPage is 0 only for a deeplinked CANVAS_SHIP upsell and 1 in every
                    // other case, including when the check itself throws.
                    if (MDUpsellFrom.isFromDeeplink(UpsellManager.getInstance().getUpsellFrom())) {
                        if (MDUpsellManager.getInstance().getUpsellType() == MD_UPSELL_TYPE.CANVAS_SHIP) {
                            intent.putExtra("SelectPage", 0);
                        } else {
                            intent.putExtra("SelectPage", 1);
                        }
                    } else {
                        intent.putExtra("SelectPage", 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent.putExtra("ForwardPage", "ShippingAddressActivity");
                intent.addCategory("android.intent.category.DEFAULT");
                startActivity(intent);
                ActivityUtils.overrideTransitionOpen(this, R.anim.slide_in_right, R.anim.no_animation);
            }
        } else if (action == 1 || action == 2) {
            // Order types with ordinal 1 or 2 move straight on; any other ordinal leaves the page
            // as it is.
            goToUpsellActivity();
        }
    }

    @Override
    public void onError2() {
    }
    
    @Override
    public void showLoading() {

    }



    @Override
    public void onSizeSelected(SizeF sizeF) {

    }

    /** The gift-box page has a single page, so there is no page to switch to. */
    public void setCurrentPage(int page) {
    }
}
