/*
 * Fills the reprint confirmation screen from intent extras during onCreate. It asks the shared
 * repository for several data sections and shows the chosen shipping address. It parses the
 * ordered Order from JSON, lists each reprint whose option id was selected along with its delivery
 * date, and builds a delivery-window message. The Done menu item records the cart change, clears
 * the cart and goes to the start page, and the back hook is overridden with an empty body.
 */
package com.alnoro.jallator.workflow.pages.orderconfirm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.jallator.shippingaddress.ShippingAddressManager;
import com.jallator.shippingaddress.entity.ShippingAddress;
import com.alnoro.jallator.Cart;
import com.alnoro.jallator.CommonOperationManager;
import com.alnoro.jallator.FBYActivity;
import com.alnoro.jallator.PurpleRainApp;
import com.alnoro.jallator.info.Account;
import com.alnoro.jallator.info.Price;
import com.alnoro.jallator.tools.MarketCollectTracker;
import com.alnoro.jallator.tools.SelfServiceUtil;
import com.alnoro.jallator.utilities.networking.MultiAPIRepository;
import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;
import com.alnoro.wrenda.commonlibrary.view.address.AddressCellView;
import com.zalrolix.order.Order;
import com.zalrolix.order.Reprint;
import com.zalrolix.photoart.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Summary page shown after a self-service reprint has been ordered.
 */
public class SelfServiceReprintOrderConfirmActivity extends FBYActivity {
    public TextView shippingInfoView ;
    /**
     * A value of -1 means the extra was absent; only when both are set are they used directly in
     * the shipping message, otherwise the days come from Price.
     */
    public int minDate = -1 ;
    public int maxDate = -1 ;
    public String orderId;
    public String addressId;
    public String shippingMethod ;
    /**
     * Parallel to optionIds: the delivery date at index k belongs to the option id at index k, so
     * this list must be at least as long as optionIds and in the same order.
     */
    public ArrayList deliverDates ;
    public ArrayList optionIds ;
    public AddressCellView addressCell ;
    public Order order;
    public Typeface typeface = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_selfservice_reprint_orderconfirm);

        Toolbar toolbar = this.getmToolbar();
        toolbar.setContentInsetsRelative(DeviceUtil.dp2px(16), 0);

        // The section request is issued before the intent is checked, so it runs even when
        // onCreate returns early below.
        ArrayList<String> sections = new ArrayList<String>();
        sections.add("register");
        sections.add("ab");
        sections.add("activity");
        sections.add("preferences");
        sections.add("customer");
        MultiAPIRepository.getInstance().requestData(true, false,sections, null);

        Intent intent = this.getIntent();
        // Without an intent every field keeps its default and none of the views are filled.
        if ( intent == null ) {
            return ;
        }
        typeface = ResourcesCompat.getFont(this, R.font.roboto_medium);

        minDate = intent.getIntExtra("minDate", -1) ;
        maxDate = intent.getIntExtra("maxDate", -1) ;
        orderId = intent.getStringExtra("orderid") ;
        addressId = intent.getStringExtra("addressId") ;
        optionIds = intent.getStringArrayListExtra("optionIds") ;

        // Tablets of type PAD_3x4 read the dates from deliverdates and every other device from
        // deliverdates_s; either list is indexed by position in optionIds.
        if (DeviceUtil.checkDeviceType(PurpleRainApp.getLastInstance())
                == DeviceUtil.DeviceType.PAD_3x4) {
            deliverDates = intent.getStringArrayListExtra("deliverdates") ;
        } else {
            deliverDates = intent.getStringArrayListExtra("deliverdates_s") ;
        }

        shippingMethod = intent.getStringExtra("shippingMethod");

        addressCell = (AddressCellView)this.findViewById(R.id.address_cell);
        if ( !TextUtils.isEmpty(addressId) && addressCell != null) {
            try {
                // The address book is fetched before the manager is asked for the address; its
                // return value is not used here.
                Account.getAddressBook();
                ShippingAddress addr = ShippingAddressManager.getInstance().getAddressById(addressId);
                if ( addr != null &&  addressCell != null) {
                    addressCell.setCellMode(AddressCellView.CELLMODE.CELL_REPRINT_ORDER_CONFIRM);
                    addressCell.setAddress(addr);
                    addressCell.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Any failure while resolving the address is only printed, leaving the cell in its
                // layout's default visibility.
                e.printStackTrace();
            }
        }

        String orderJson = intent.getStringExtra("selected_order");
        // Malformed JSON leaves order null, which produces an empty reprint list and no order date
        // in the header.
        if (!TextUtils.isEmpty(orderJson)) {
            try {
                order = (Order) Order.convertObject(new JSONObject(orderJson));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        // For each reprint, every selected option id equal to its optionId ignoring case adds a
        // copy carrying the delivery date at that index. Example: reprints with ids A and B,
        // optionIds [b, c] and deliverDates [d1, d2] give one entry B with d1; a repeated id adds
        // one entry per repeat.
        ArrayList<Reprint> reptList = new ArrayList<>();
        if (order != null && order.reprints != null) {
            ArrayList<Reprint> repts = order.reprints;
            for (int i = 0; i < repts.size(); ++i) {
                String optionId = repts.get(i).optionId;
                // optionIds and deliverDates are read only here and must be non-null whenever the
                // order has reprints.
                for (int k = 0; k < optionIds.size(); ++k) {
                    if (optionId.equalsIgnoreCase((String) optionIds.get(k))) {
                        Reprint rep = new Reprint();
                        rep.optionId = optionId;
                        rep.title = repts.get(i).title;
                        rep.deliverDate = (String) deliverDates.get(k);
                        rep.productTypeId = repts.get(i).productTypeId;
                        reptList.add(rep);
                    }
                }
            }
        }

        RelativeLayout headerView = (RelativeLayout)this.findViewById(R.id.purchased_header);
        if ( headerView != null ) {
            // This local view shadows the orderId field, which is why the text below uses
            // this.orderId.
            TextView orderId = (TextView)headerView.findViewById(R.id.order_id);
            if ( orderId != null ) {
                // With orderId 123 the header reads the uppercased localized order label, a space,
                // then 123.
                orderId.setText(Localize.getString(R.string.strOrder).toUpperCase() +" " + this.orderId);
            }

            TextView dateOrdered = (TextView)headerView.findViewById(R.id.order_date);
            if ( dateOrdered != null && order != null ) {
                dateOrdered.setText(order.dateOrdered);
            }
        }

        // Updating reprint list viewer
        for ( int k = 0; k < reptList.size(); ++ k ) {
            Reprint rept = (Reprint)reptList.get(k);
            // The container is looked up again on every pass; each inflated row is attached to it
            // before its child views are filled.
            LinearLayout listItemView = (LinearLayout) this.findViewById(R.id.purchased_list);
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            RelativeLayout item = (RelativeLayout)inflater.inflate(R.layout.reprint_myorders_list_item, null);
            if ( item == null ) {
                continue ;
            }

            listItemView.addView(item);

            ProgressBar pb = (ProgressBar)item.findViewById(R.id.loading);
            TextView prodDesc = (TextView)item.findViewById(R.id.purchased_info_gene);
            TextView shippingMsg = (TextView)item.findViewById(R.id.purchased_info_shipping_date);
            TextView arrivalDate = (TextView)item.findViewById(R.id.purchased_info_arrive_date);
            View imageDiv = (View)item.findViewById(R.id.image_arrow);
            View divider = (View)item.findViewById(R.id.slidming_menu_div);

            // replaceFirst doubles only the first space, so a title like Photo Book shows as Photo
            // Book; the pattern here is a single literal space.
            prodDesc.setText(rept.title.replaceFirst(" ", "  "));
            prodDesc.setTypeface(typeface);

            // Product type 18 gets the manufacturing status text; every other type gets the
            // reprinting text.
            if(rept.productTypeId == 18) {
                shippingMsg.setText(Localize.getString(R.string.TXT_MANUFACTURING));
            } else {
                shippingMsg.setText(Localize.getString(R.string.TXT_REPRINTING));
            }

            arrivalDate.setText(String.format(Localize.getString(R.string.TXT_ARRIVE_BY), rept.deliverDate));

            // INVISIBLE hides the arrow but keeps its space in the layout, whereas GONE removes
            // the divider's space too.
            imageDiv.setVisibility(View.INVISIBLE);
            divider.setVisibility(View.GONE);

        }
        // Looked up even when typeface is null, and the setText at the end of onCreate relies on
        // this view existing.
        shippingInfoView = (TextView)this.findViewById(R.id.order_summary_shippinginfo);
        if ( shippingInfoView != null && typeface != null) {
            shippingInfoView.setTypeface(typeface);
        }

        // Boolean flag for if this is a giftbox-only reprint
        boolean gbOnly = false;

        // Setting the appropriate "thank you" message.
        if ( reptList.size() == 1 && reptList.get(0).productTypeId == 18 ) {
            // Reached only when the list holds exactly one entry and it is of type 18; two such
            // entries leave gbOnly false.
            TextView thankYou = (TextView)this.findViewById(R.id.order_confirme_thankyou);
            thankYou.setText(getString(R.string.TXT_MISSING_PHOTO_BOX_INFO));
            gbOnly = true;
        }

        // This shipping info string will be built as we go
        String msgInfo = intent.getStringExtra("orderComplateMessage");
        // A non-empty orderComplateMessage extra is shown as is and skips all of the building
        // below.
        if (TextUtils.isEmpty(msgInfo) ){
            if (minDate != -1 && maxDate != -1) {
                // Anything other than expship, compared ignoring case, including a missing method,
                // is treated as standard shipping.
                if ( TextUtils.isEmpty(shippingMethod) ||
                        shippingMethod.compareToIgnoreCase("expship") != 0) {
                    // Standard Shipping
                    if (gbOnly) {
                        // Gift Box-only order
                        msgInfo = String.format(Localize.getString(R.string.TXT_REPRINT_GIFT_BOX_ONLY_STD_CONFIRM_INFO),
                                minDate,
                                maxDate);
                    } else {
                        // Non-Gift Box-only order
                        msgInfo = String.format(Localize.getString(R.string.TXT_REPRINT_STD_CONFIRM_INFO),
                                minDate,
                                maxDate);
                    }
                } else {
                    // Express shipping
                    if (gbOnly) {
                        msgInfo = String.format(Localize.getString(R.string.TXT_REPRINT_GIFT_BOX_ONLY_CONFIRM_INFO),
                                minDate,
                                maxDate);
                    } else {
                        msgInfo = String.format(Localize.getString(R.string.TXT_REPRINT_CONFIRM_INFO),
                                minDate,
                                maxDate);
                    }
                }
            }else {
                if(TextUtils.isEmpty(shippingMethod) ||
                        shippingMethod.compareToIgnoreCase("expship") != 0){
                    // min holds the StdMax type and max the StdMin type; because max is passed
                    // first, the message gets the StdMin days first and the StdMax days second,
                    // the same min-then-max order used in the express branch.
                    Price.FBYShippingDayType min = Price.FBYShippingDayType.FBYShippingDayStdMax;
                    Price.FBYShippingDayType max = Price.FBYShippingDayType.FBYShippingDayStdMin;
                    if(gbOnly) {
                        msgInfo = String.format(this.getResources()
                                        .getString(R.string.TXT_REPRINT_GIFT_BOX_ONLY_STD_CONFIRM_INFO)
                                , Price.getShippingDay(max)
                                , Price.getShippingDay(min));
                    } else {
                        msgInfo = String.format(this.getResources()
                                        .getString(R.string.TXT_REPRINT_STD_CONFIRM_INFO)
                                , Price.getShippingDay(max)
                                , Price.getShippingDay(min));
                    }
                } else if (shippingMethod.compareToIgnoreCase("expship") == 0) {
                    // Reached only for expship, since the condition just above failed, so this
                    // branch always runs when evaluated.
                    Price.FBYShippingDayType max = Price.FBYShippingDayType.FBYShippingDayExpMax;
                    Price.FBYShippingDayType min = Price.FBYShippingDayType.FBYShippingDayExpMin;
                    if(gbOnly) {
                        msgInfo = String.format(this.getResources()
                                .getString(R.string.TXT_REPRINT_GIFT_BOX_ONLY_CONFIRM_INFO)
                                , Price.getShippingDay(min)
                                , Price.getShippingDay(max));
                    } else {
                        msgInfo = String.format(this.getResources()
                                .getString(R.string.TXT_REPRINT_CONFIRM_INFO)
                                , Price.getShippingDay(min)
                                , Price.getShippingDay(max));
                    }
                }
            }
        }
        // Every branch above assigns msgInfo when the extra is empty, so the view always receives
        // a message.
        shippingInfoView.setText(msgInfo);
        setTitle(Localize.getString(R.string.TXT_REPRINT_SUMMARY));
    }

    /**
     * Overridden with an empty body, so this hook does nothing on this screen.
     */
    @Override
    public final void onBackPressedV2() {
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        CommonOperationManager.CommonMenuCreation(menu, R.string.TXT_DONE, -1);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The cart guid is read and the change recorded before clearCart runs, so the record
        // refers to the cart being discarded.
        if (item.getItemId() == R.id.navigate_next) {
            MarketCollectTracker.getInstance().saveCartChange(
                Cart.getInstance().cartGuid,
                MarketCollectTracker.MARKETCOLLECT_CARTCAHNGE_REASON.REASON_FP_SELFSERVICE_REPRINT
            );
            // Clearing the cart gives us a fresh start
            PurpleRainApp.getLastInstance().clearCart(PurpleRainApp.CLEARCARTTYPE.BacktoHome_ResetUpsell);
            // Going to start page
            SelfServiceUtil.getInstance().goToStartPage(SelfServiceReprintOrderConfirmActivity.this);
            return true;
        }
        // Any other item falls through to the base handling.
        return super.onOptionsItemSelected(item);
    }

}
