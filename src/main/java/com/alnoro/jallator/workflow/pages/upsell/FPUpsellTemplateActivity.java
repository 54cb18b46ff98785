/*
 * Shows a product design template for an upsell on an existing order and takes the user on to
 * payment. onCreate reads the upsell type, tracking JSON and order id from the intent, falling
 * back to UpsellManager's order id. It then picks a journal or mask fragment, shows it over any
 * other fragments, and for expedited shipping upsells starts a timer. When the timer runs out, it
 * tracks a decline and ends the flow. Back and home navigation ask for confirmation while the
 * template is visible. submitPayment opens order confirmation and stops the timer, and
 * onOrderResponse fills cartSummary and moves to payment.
 */
package com.alnoro.jallator.workflow.pages.upsell;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alnoro.jallator.Cart;
import com.alnoro.jallator.utilities.networking.JallaTorAPI;
import com.alnoro.jallator.workflow.pages.home.ResotreOrderManager;
import com.alnoro.jallator.workflow.pages.payment.sub.ProductCheckoutManager;
import com.alnoro.jallator.workflow.pages.shoppingcart.CartSummary;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.MDBaseTemplateFragment;
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom;
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE;
import com.zalrolix.screens.mydeals.upsell.product.journal.mc.McNotebookDataHelper;
import com.zalrolix.screens.mydeals.upsell.product.journal.page.JournalViewPagerFragment;
import com.zalrolix.screens.mydeals.upsell.product.mask.mc.McMaskDataHelper;
import com.zalrolix.screens.mydeals.upsell.product.mask.page.MaskViewPagerFragment;
import com.zalrolix.utils.LoadingHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import unnamed.DialogDismissListener;

public class FPUpsellTemplateActivity extends BaseUpsellPaymentActivity {
	public Button continueButton;
	public View fragmentContainer;
	public MDBaseTemplateFragment templateFragment;
	/**
	 * Shared by onCreate, submitPayment and onDestroy; once cancelled, a java.util.Timer cannot
	 * schedule again, so the timeout is set up at most once per activity instance.
	 */
	public final Timer timer = new Timer();
	/**
	 * Epoch-millisecond deadline for the expedited shipping timeout, 0 meaning not yet set; it is
	 * saved in onSaveInstanceState so a recreated activity keeps the original deadline instead of
	 * restarting the countdown.
	 */
	public long timeOutTimeStamp = 0;
	public static final int DEFAULT_CODE = 0;

	@Override
	public final void onNavBarStateChanged(boolean isConnected) {
		super.onNavBarStateChanged(isConnected);
		if (templateFragment != null) {
			templateFragment.onNavBarStateChanged(isConnected);
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onBackPressedV2() {
		DeviceUtil.hideSoftKeyboard(this, fragmentContainer);
		// If the template is not showing, back behaves normally. After submission with no
		// expedited shipping upsell, back leaves only when the cart holds no items for this upsell
		// type and otherwise asks first. After submission with expedited shipping, back does
		// nothing. Before submission, it always asks.
		if (templateFragment != null && templateFragment.isVisible()) {
			if (submitted) {
				if (!UpsellManager.getInstance().isExpShippingUpsell()) {
					// Starts as an empty list so a null upsellType counts as no items and lets the
					// user leave.
					List<?> cartItems = new ArrayList<>();
					if (upsellType != null) {
						cartItems = Cart.getInstance().getItemsForUpsell(upsellType);
					}
					if (cartItems.size() == 0) {
						super.onBackPressedV2();
					} else {
						showCancelUpsellDialog();
					}
				}
			} else {
				if (templateFragment.isVisible()) {
					showCancelUpsellDialog();
				}
			}
		} else {
			super.onBackPressedV2();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		checkoutType = ProductCheckoutManager.CHECKOUT.UPSELL;

		try {
			// Intent data is read only before submission. upsellType is set before the JSON parse,
			// so it survives malformed orderInfo, while cartSummary is read after it and is
			// skipped if parsing throws.
			if (!submitted) {
				Serializable serializable = this.getIntent().getSerializableExtra("INTENT_PARAM_PRODUCT");
				if (serializable != null) {
					MD_UPSELL_TYPE product = (MD_UPSELL_TYPE) serializable;
					this.upsellType = product;
				}

				String orderInfoJson = this.getIntent().getStringExtra("orderInfo");
				this.trackInfo = new JSONObject(orderInfoJson);
				this.upsellOrderId = this.trackInfo.getJSONObject("orderInfo").getString("orderID");

				if (getIntent().hasExtra("OrderSummary")) {
					cartSummary = (CartSummary) getIntent().getSerializableExtra("OrderSummary");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// check active upsell exist
		if(TextUtils.isEmpty(this.upsellOrderId)) {
			this.upsellOrderId = UpsellManager.getInstance().orderId;
		}

		// Analytics
        JallaTorAPI.getsInstance().trackMugs("design_page", new JallaTorAPI.APICallBack() {
            @Override
            public void onSuccess(JSONObject responseObject) {
                Log.d("urlTrackMugs",responseObject != null ? responseObject.toString() : "");
            }

            @Override
            public void onError(JSONObject errorObject) {

            }
        });

		this.setContentView(R.layout.fp_activity_upsell_template);
		fragmentContainer = findViewById(R.id.layout_fragment);

		this.continueButton = (Button) this.findViewById(R.id.editor_save_button);
		this.continueButton.setText(R.string.TXT_BUTTON_CONTINUE);
		this.continueButton.setOnClickListener(new PaymentUpsellClickListener(this, 1));
		
		if(this.upsellType == MD_UPSELL_TYPE.MASK){
			McMaskDataHelper.getInstance().init();
		} else if(this.upsellType == MD_UPSELL_TYPE.JOURNAL){
			McNotebookDataHelper.getInstance().init();
		}

		getmToolbar().setContentInsetsRelative(DeviceUtil.dp2px(16), 0);
		if (getSupportActionBar() != null){
		    getSupportActionBar().setDisplayHomeAsUpEnabled(this.upsellType == MD_UPSELL_TYPE.MASK);
        }

		// Hidden until something else makes it visible; nothing in this class shows it again.
		this.continueButton.setVisibility(View.INVISIBLE);
		MD_UPSELL_TYPE productType = this.upsellType;
		// upsellType must be non-null here, since a switch on a null enum throws a
		// NullPointerException; other types get no fragment and only a generic title.
		switch (productType) {

		case JOURNAL:
			if (templateFragment == null) {
				templateFragment = new JournalViewPagerFragment();
			}
			setTitle(R.id.editor_bar_title, R.string.TXT_MAKE_MY_JOURNAL);
			break;
		case MASK:
			if (templateFragment == null) {
				templateFragment = new MaskViewPagerFragment();
			}
			setTitle(R.id.editor_bar_title, R.string.TXT_CHOOSE_MY_DESIGN);
			break;

		default:
			setTitle(R.id.editor_bar_title, R.string.TXT_CHOOSE_YOUR_DESIGN);
			break;
		}
		
		if (templateFragment != null) {
			FragmentManager fm = getSupportFragmentManager();
			// Runs queued transactions first so getFragments reflects fragments that are already
			// added before they are hidden.
			fm.executePendingTransactions();
			FragmentTransaction ft = fm.beginTransaction();
			ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
			try {
				fm.getFragments();
				// Hides every existing fragment, then shows the template if it was restored or
				// adds it otherwise; any failure falls back to replace, which clears the container
				// instead.
				for (Fragment fragment : (List<Fragment>) fm.getFragments()) {
					if (fragment != null) {
						ft.hide(fragment);
					}
				}
				if (templateFragment.isAdded()) {
					ft.show(templateFragment);
				} else {
					ft.add(R.id.layout_fragment, templateFragment, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
				ft.replace(R.id.layout_fragment, templateFragment, null);
			}

			try {
				// Allows commit after the state has been saved, so a late onCreate does not throw;
				// the template may then be lost on restore.
				ft.commitAllowingStateLoss();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}

		if(!MDUpsellFrom.isFromDeeplink(UpsellManager.getInstance().getUpsellFrom())) {
			ResotreOrderManager.setCheckoutClicked(true);
		}

		// Restores the deadline so the countdown below continues from where it was rather than
		// starting over.
		if (savedInstanceState != null) {
			Log.d("UpsellActivity", "onCreate--->savedInstanceState != null");
			if (savedInstanceState.containsKey("TimeOutTimeStamp")) {
				timeOutTimeStamp = savedInstanceState.getLong("TimeOutTimeStamp");
			}
		}
		UpsellManager.getInstance().setOrderPendingUpsell(true);

		if (!submitted) {
			// Journal and mask types skip this runnable and rely on their template fragments.
			if (this.upsellType != MD_UPSELL_TYPE.JOURNAL && this.upsellType != MD_UPSELL_TYPE.MASK) {
				runOnUiThread(new UpsellConfirmRunnable(this, 1));
			}

			Log.d("==================", "product:" + this.upsellType.toString());
			if (UpsellManager.getInstance().isExpShippingUpsell()) {

	    		if (timeOutTimeStamp == 0) {
	                // For example, at now = 1,000,000 ms, the deadline becomes 1,000,000 +
	                // 1,080,000 = 2,080,000 ms.
	                timeOutTimeStamp = System.currentTimeMillis() + 1000 * 60 * 18; // 18min
	            }

				// Runs on the Timer's own background thread, not the UI thread.
				TimerTask task = new TimerTask() {
					@Override
					public void run() {
						Log.d("==================", "refuseUpsell:");
						JallaTorAPI.getsInstance().trackMugs("no_thanks", new JallaTorAPI.APICallBack() {
							@Override
							public void onSuccess(JSONObject responseObject) {
								Log.d("urlTrackMugs",responseObject != null ? responseObject.toString() : "");
							}

							@Override
							public void onError(JSONObject errorObject) {

							}
						});

						finishUpsellFlow(timer);
					}
				};
				
				// If the deadline has already passed, for example on a recreation after 20
				// minutes, the task runs at once instead of being scheduled in the past.
				Date runTime = timeOutTimeStamp < System.currentTimeMillis() ? new Date() : new Date(timeOutTimeStamp);
				
				// Repeats every 30,000 ms after the first run until the timer is cancelled.
				timer.schedule(task, runTime, 1000 * 30);
			}
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Stops the timeout so the decline task cannot fire after the activity is gone.
		timer.cancel();
		Log.d("==================", "timer.cancel");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putLong("TimeOutTimeStamp", timeOutTimeStamp);
	}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only updates what getIntent returns; onCreate does not run again, so upsellType and the
		// order fields keep their earlier values.
		setIntent(intent);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through the same confirmation logic as back, and the item is
        // still passed on to the superclass.
        if(item.getItemId() == android.R.id.home){
            onBackPressedV2();
        }
		return super.onOptionsItemSelected(item);
	}

	public final void showCancelUpsellDialog() {
		try {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle(R.string.TXT_ARE_YOU_SURE);
			alertDialog.setMessage(R.string.DLG_TEXT_CANCEL_UPSELL);

			// Yes declines the upsell through UpsellDeclineClickListener; No only dismisses the
			// dialog.
			alertDialog.setPositiveButton(R.string.TXT_YES, new UpsellDeclineClickListener(this, 0));
			alertDialog.setNegativeButton(R.string.TXT_NO, new DialogDismissListener(13)).show();
		} catch (Exception e) {
			// Showing the dialog can fail, for example if the window is no longer valid; this is
			// logged and back is then ignored.
			e.printStackTrace();
		}

	}

	@Override
	public final void onOrderResponse(JSONObject responseObject) {
		// Merges the order response into cartSummary before payment starts, and resets the
		// checkout type in case it changed since onCreate.
		CartSummary.convertResponseToOrderInfo(responseObject, cartSummary);
		checkoutType = ProductCheckoutManager.CHECKOUT.UPSELL;
		goToPaymentActivity();
		try {
			LoadingHandler.dismissProgress(this);
		} catch (Throwable e) {
		}
	}

	@Override
	public final void submitPayment(final String params, JSONObject customRequestData) {
		openOrderConfirm(params, customRequestData);

		// Cancels after confirmation opens so the timeout can no longer decline an upsell the user
		// has just paid for.
		timer.cancel();
		Log.d("==================", "timer.cancel");
	}

	/** Shows the string {@code titleResId} in the title view {@code titleViewId} of the toolbar. */
	public final void setTitle(int titleViewId, int titleResId) {
		((TextView) findViewById(titleViewId)).setText(titleResId);
	}
}
