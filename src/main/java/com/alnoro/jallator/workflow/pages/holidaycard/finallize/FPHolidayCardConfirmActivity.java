/*
 * Shows the confirmation for one order in a run of finished orders, or for a single paid order.
 * loadOrderInfo reads the position from the intent and the order list from the shared Cart. It
 * fills appInfo and, for a single order, the holiday card summary. goToNextOrder and prepareMenu
 * use the same test on that position, so the menu label matches what the button does.
 */
package com.alnoro.jallator.workflow.pages.holidaycard.finallize;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;

import com.alnoro.jallator.Cart;
import com.alnoro.jallator.CommonOperationManager;
import com.alnoro.jallator.tools.MarketCollectTracker;
import com.alnoro.jallator.tools.SelfServiceUtil;
import com.alnoro.jallator.workflow.pages.orderconfirm.OrderConfirmActivity;
import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.zalrolix.fp.commonbusiness.springboard.AppZoneDataHelper;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.holidaycard.finallize.MDHolidayCardConfirmActivity;
import com.zalrolix.screens.mydeals.upsell.holidaycard.model.MDHolidayCardSummary;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * FP Holiday card confirmation activity.
 */
@Deprecated
public class FPHolidayCardConfirmActivity extends MDHolidayCardConfirmActivity {

    @Override
    public final void loadOrderInfo() {
        // The index is 0-based and defaults to the first order when the extra is missing.
        mCurrentIndex = getIntent().getIntExtra("INTENT_PAGE_INDEX", 0);
        LinkedList lastOrders = Cart.getInstance().lastOrders;
        String info ;
        if(lastOrders != null && lastOrders.size()>1 ){
            // The title shows a 1-based position, for example index 0 of 3 orders passes 1 and 3
            // to the format string.
            this.setTitle(String.format(Localize.getString(R.string.TXT_HC_CONFIRM_TITLE),mCurrentIndex+1,lastOrders.size()));
            info = String.valueOf(((Cart.LastNormalCartOrderInfo) lastOrders.get(mCurrentIndex)).orderRawInfo);
            // For several orders no summary is built; only the raw order info is used.
            mHolidayCardInfo = null ;
            // The up button is enabled only after the first order, so the first page has no way
            // back to a previous order.
            if(mCurrentIndex>0){
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }else {
            this.setTitle(Localize.getString(R.string.title_activity_orderconfirm));
            // With one order or none, the order info comes from the intent extra rather than the
            // Cart.
            info = getIntent().getStringExtra("orderInfo");
            if (!TextUtils.isEmpty(info) ){
                mHolidayCardInfo = new MDHolidayCardSummary() ;

                try {
                    MDHolidayCardSummary.convertPayResponseToOrderInfo(new JSONObject(info),mHolidayCardInfo);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }
        // If info is null or not valid JSON, the exception is caught and appInfo keeps its earlier
        // value.
        try {
            appInfo = new JSONObject(info);
        } catch (Exception e) {
        }
    }

    @Override
    public final void goToNextOrder() {
        // Moves to the next order when one remains, for example index 1 of 3 opens index 2.
        if(mCurrentIndex+1 < Cart.getInstance().lastOrders.size()){
            OrderConfirmActivity.actionStart(this,mCurrentIndex+1);
        }else {
            // On the last of several orders this does nothing; only a single order records the
            // cart change and returns home.
            if(Cart.getInstance().lastOrders.size() > 1 ){
                return ;
            }
            MarketCollectTracker.getInstance().saveCartChange(Cart.getInstance().cartGuid,
                    MarketCollectTracker.MARKETCOLLECT_CARTCAHNGE_REASON.REASON_FP_SELFSERVICE_FORCE_TO_HOME);
            SelfServiceUtil.backToHome(this);
        }

    }

    @Override
    public final void prepareMenu(Menu menu) {
        // Shows Next while another order follows and Done on the last one, the same test that
        // goToNextOrder uses.
        if(mCurrentIndex+1 < Cart.getInstance().lastOrders.size()) {
            CommonOperationManager.CommonMenuCreation(menu, R.string.TXT_NEXT, -1);
        }else {
            CommonOperationManager.CommonMenuCreation(menu, R.string.TXT_DONE, -1);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the helper gets appInfo as it stands once the superclass
        // setup returns.
        new AppZoneDataHelper(appInfo) ;
    }
}
