/*
 * Collects a free-text detail for cancelling an order and submits the cancellation. onCreate fills
 * the title, subtitle and hint, preferring translated text, and reads the order id, cancel type,
 * reason and flow flag from the intent. Choosing the submit item sends the typed detail either
 * through the shared CancelOrderHelper or through SelfServiceUtil, depending on that flag.
 */
package com.alnoro.jallator.workflow.pages.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.alnoro.jallator.FBYActivity;
import com.alnoro.jallator.tools.SelfServiceUtil;
import com.zalrolix.cancelorder.CancelOrderHelper;
import com.zalrolix.cancelorder.CancelOrderTranslateHelp;
import com.zalrolix.photoart.R;

public class FeedbackCancelOrderDetailQuestionActivity extends FBYActivity {
    public String orderId;
    public String cancelType;
    public String reason;
    /**
     * When this is true the submit uses CancelOrderHelper; otherwise the legacy SelfServiceUtil
     * call is used.
     */
    public boolean cancelOrderV2;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedbackquestiondetailpage);
        TextView contactUsQuestionTitle = (TextView) findViewById(R.id.contactUsQuestionTitle);
        EditText cancelOrderDetailReason = (EditText) findViewById(R.id.cancel_order_detail_reason);
        String subtitle = CancelOrderTranslateHelp.getQuestionSubtitle();
        // An empty translated subtitle falls back to the bundled string resource.
        contactUsQuestionTitle.setText(TextUtils.isEmpty(subtitle) ? getString(R.string.CANCEL_ORDER_QUESTION_SUBTITLE) : subtitle);
        ActionBar supportActionBar = getSupportActionBar();
        String contactUsText = CancelOrderTranslateHelp.getQuestionTitle();
        if (TextUtils.isEmpty(contactUsText)) {
            contactUsText = getString(R.string.CANCEL_ORDER_QUESTION_TITLE);
        }
        // The title is set only when an action bar exists, along with its up button.
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            setTitle(contactUsText);
        }
        String hint = CancelOrderTranslateHelp.getDetailReasonHint();
        // An empty translated hint leaves the hint from the layout in place.
        if (!TextUtils.isEmpty(hint)) {
            cancelOrderDetailReason.setHint(hint);
        }
        Intent intent = getIntent();
        // Without an intent the fields stay null and the flag stays false, so the legacy cancel
        // path is used.
        if (intent != null) {
            this.orderId = intent.getStringExtra("orderId");
            this.cancelType = intent.getStringExtra("cancelType");
            this.reason = intent.getStringExtra("reason");
            this.cancelOrderV2 = intent.getBooleanExtra("cancel_order_v2", false);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The string resource id doubles as the menu item id, which onOptionsItemSelected checks
        // for.
        menu.add(Menu.NONE, R.string.TXT_CANCEL_ORDER_DETAIL_SUBMIT,
                Menu.NONE, getString(R.string.TXT_CANCEL_ORDER_DETAIL_SUBMIT))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            super.onBackPressedV2();
        } else if (itemId == R.string.TXT_CANCEL_ORDER_DETAIL_SUBMIT) {
            // The detail text is read when submit is pressed, not when the screen is created.
            EditText cancelOrderDetailReason = (EditText) findViewById(R.id.cancel_order_detail_reason);
            if (this.cancelOrderV2) {
                // The reason and detail go onto the shared helper before submitCancelOrder, which
                // is called with only the activity.
                CancelOrderHelper.INSTANCE.setCancelReason(this.reason);
                CancelOrderHelper.INSTANCE.setCancelReasonDetail(cancelOrderDetailReason.getText().toString());
                CancelOrderHelper.INSTANCE.submitCancelOrder(this);
            } else {
                // The legacy call gets every value directly as arguments.
                SelfServiceUtil.getInstance().cancelOrder(this, this.orderId, this.reason,
                        cancelOrderDetailReason.getText().toString(), this.cancelType);
            }
        }
        // The superclass is still called after either branch, and its result is returned.
        return super.onOptionsItemSelected(item);
    }
}
