/*
 * Forwards each intent it receives to ShoppingCartActivity when that was BaseActivity's last
 * recorded activity, and otherwise to PaymentActivity. It then finishes itself.
 */
package com.alnoro.jallator.workflow.pages.payment;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alnoro.wrenda.commonlibrary.base.BaseActivity;
import com.zalrolix.fpa.pages.activity.ShoppingCartActivity;

import java.util.Objects;

public class PaymentBrowserSwitchActivity extends AppCompatActivity {

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        routeToLastScreen(getIntent());
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        routeToLastScreen(intent);
    }

    public final void routeToLastScreen(Intent intent){
        // The incoming intent is reused, so its data and extras reach the target. A null intent is
        // replaced with an empty one.
        Intent newIntent = intent != null ? intent : new Intent();
        // With CLEAR_TOP and SINGLE_TOP, an existing instance of the target in the task is brought
        // forward and receives onNewIntent instead of a new copy being stacked.
        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);

        if(Objects.equals(BaseActivity.getLastActivityName(), ShoppingCartActivity.class.getName())){
            newIntent.setClass(this, ShoppingCartActivity.class);
            startActivity(newIntent);
        }else {
            // Default route to payment page
            newIntent.setClass(this, PaymentActivity.class);
            startActivity(newIntent);
        }

        finish();
    }
}
