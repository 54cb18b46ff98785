/*
 * Order history screen that hosts a single MyOrdersFragment, passing on the notification info,
 * origin and selected order state extras from the intent that launched it. It also supplies
 * live-chat parameters and finishes itself when the up or home menu item is chosen.
 */
package com.alnoro.jallator.workflow.pages.account;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alnoro.jallator.FBYActivity;
import com.alnoro.jallator.tools.MyLog;
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams;
import com.zalrolix.photoart.R;

@SuppressLint({"HandlerLeak", "HandlerLeak"})
public class OrderHistoryActivity extends FBYActivity {
    
    @Override
    public final LiveChatParams getChatParams() {
        String displayName = getString(R.string.TITLE_MY_ORDERS);
        String chatName = "MyOrders";

        return new LiveChatParams(chatName, displayName);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.fbyorderhistory_activity);

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            setTitle(R.string.TITLE_MY_ORDERS);

            FragmentManager fragmentManager = getSupportFragmentManager();

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Any missing extra arrives as null and is passed to the fragment unchanged.
            MyOrdersFragment detailFragment =
                    MyOrdersFragment.newInstance(getIntent().getStringExtra("notification_info"), getIntent().getStringExtra("from_where"), getIntent().getStringExtra("select_order_state"));
            fragmentTransaction.add(R.id.root_layout, detailFragment);
            try {
                // commit throws IllegalStateException once the activity's state has been saved;
                // the fallback still adds the fragment, at the cost of losing it if that state is
                // later restored.
                fragmentTransaction.commit();
            } catch (IllegalStateException e) {
                fragmentTransaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            // Any other setup failure is reported through MyLog instead of crashing, so the screen
            // may be left without its fragment.
            MyLog.sendExceptionToGA(e);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home
                || item.getItemId() == R.string.navigate_home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
